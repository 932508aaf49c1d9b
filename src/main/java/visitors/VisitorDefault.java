/*
 * Gives a base implementation of Visitor in which every visit overload throws
 * UnsupportedOperationException. A concrete visitor extends it and overrides only the node kinds
 * it handles, so reaching an unhandled kind fails at once rather than yielding a silent default
 * such as null. No state is kept, so there is no required call order.
 */
package visitors;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

/**
 * Subclasses must override every overload their traversal can reach, including those that
 * VisitorUtils reaches by calling accept on impl types and members and visit on the constructor.
 */
public class VisitorDefault<T> implements Visitor<T> {

    @Override
    public T visit(IntValue intValue) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(StringValue stringValue) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(BoolValue boolValue) { throw new UnsupportedOperationException(); }

    /**
     * Ast.TypeValue names the same nested type as the imported TypeValue; the qualified form makes
     * no difference to dispatch.
     */
    @Override
    public T visit(Ast.TypeValue typeValue) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(IMemberNameValue imnValue) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(PredefinedType predefinedType) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(PredefinedClass predefinedClass) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(ArrayType arrayType) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(ClassName classNaming) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(NestedClass nestedClass) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(ClassPath classPath) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Path path) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(IMemberName iMemberName) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(VariableName variableName) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(VariableAccess variableAccess) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(FieldAccess fieldAccess) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(MethodCall methodCall) { throw new UnsupportedOperationException(); }

    /**
     * A subclass overriding this overload can delegate to propagateCloneInBaseClass or
     * propagateReadInBaseClass instead of walking impl, members and constructor itself.
     */
    @Override
    public T visit(BaseClassValue baseClassValue) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.ParamsDec paramsDec) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.ParamsUse paramsUse) { throw new UnsupportedOperationException(); }

    /**
     * VisitorUtils calls this overload directly on a base class's constructor, so any visitor
     * passed there must override it.
     */
    @Override
    public T visit(Ast.Constructor constructor) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Field field) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(AbstractField abstractField) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Method method) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.Block block) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.If anIf) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.While aWhile) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.VariableDeclaration variableDeclaration) { throw new UnsupportedOperationException(); }

    @Override
    public T visit(Ast.Return aReturn) { throw new UnsupportedOperationException(); }

    /**
     * Abstract members throw too; since VisitorUtils visits every value in a base class's members,
     * a visitor run over abstract classes needs this and the AbstractField overload.
     */
    @Override public T visit(Ast.AbstractMethod abstractMethod) { throw new UnsupportedOperationException(); }

    @Override public T visit(New aNew) { throw new UnsupportedOperationException(); }

    @Override public T visit(NewArray newArray) { throw new UnsupportedOperationException(); }

    @Override public T visit(NewArrayE newArrayE) { throw new UnsupportedOperationException(); }

    @Override public T visit(Print print) { throw new UnsupportedOperationException(); }

    @Override public T visit(BinOpExp binOpExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(UnOpExp unOpExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(RestrictExp restrictExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(AliasClassExp aliasClassExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(RedirectClassExp redirectClassExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(AliasMemberExp aliasMemberExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(RedirectMemberExp redirectMemberExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(GetTypesExp getTypesExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(StmExp stmExp) { throw new UnsupportedOperationException(); }

    @Override public T visit(Assignament variableAssignament) { throw new UnsupportedOperationException(); }

    @Override public T visit(Throw throwStm) { throw new UnsupportedOperationException(); }

    @Override public T visit(AccessArray accessArray) { throw new UnsupportedOperationException(); }

    @Override public T visit(GetInfoPathExp getMember) { throw new UnsupportedOperationException(); }

    @Override public T visit(Try tryStm) { throw new UnsupportedOperationException(); }

    /**
     * Because this class is not abstract, each overload declared in Visitor needs a body here, so
     * adding a node kind to Visitor requires a matching default here for the code to compile.
     */
    @Override public T visit(Foreach foreach) { throw new UnsupportedOperationException(); }
}
