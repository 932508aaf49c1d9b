/*
 * Declares a generic visitor over the AST node kinds, with one visit overload per node class that
 * returns a result of type T; VisitorDefault gives throwing defaults and VisitorUtils drives
 * visitors over collections and base classes.
 */
package visitors;

import structure.astNode.Ast.*;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

/**
 * The overload is chosen by the argument's static type, so code holding a node only as Ast must go
 * through the node's accept method, as VisitorUtils does, to reach the matching overload.
 */
public interface Visitor<T>{
    // Ast
    T visit(IntValue intValue);
    T visit(StringValue stringValue);
    T visit(BoolValue boolValue);
    T visit(TypeValue typeValue);
    T visit(IMemberNameValue imnValue);
    /**
     * PredefinedType and PredefinedClass come from structure.astNode rather than being nested in
     * Ast, yet they are dispatched through this same interface.
     */
    T visit(PredefinedType predefinedType);
    T visit(PredefinedClass predefinedClass);
    T visit(ArrayType arrayType);
    T visit(ClassName classNaming);
    T visit(NestedClass nestedClass);
    T visit(ClassPath classPath);
    T visit(Path path);
    T visit(IMemberName iMemberName);
    T visit(VariableName variableName);
    T visit(VariableAccess variableAccess);
    T visit(FieldAccess fieldAccess);
    T visit(MethodCall methodCall);
    T visit(BaseClassValue baseClassValue);
    T visit(ParamsDec paramsDec);
    T visit(ParamsUse paramsUse);
    T visit(Constructor constructor);
    T visit(Field field);
    T visit(AbstractField abstractField);
    T visit(Method method);
    T visit(Block block);
    T visit(If anIf);
    T visit(While aWhile);
    T visit(VariableDeclaration variableDeclaration);
    T visit(Return aReturn);
    T visit(AbstractMethod abstractMethod);
    T visit(New aNew);
    T visit(NewArray newArray);
    T visit(NewArrayE newArrayE);
    T visit(Print print);
    T visit(BinOpExp binOpExp);
    T visit(UnOpExp unOpExp);
    T visit(RestrictExp restrictExp);
    T visit(AliasClassExp aliasClassExp);
    T visit(RedirectClassExp redirectClassExp);
    T visit(AliasMemberExp aliasMemberExp);
    T visit(RedirectMemberExp redirectMemberExp);
    T visit(GetTypesExp getTypesExp);
    T visit(StmExp stmExp);
    T visit(Assignament variableAssignament);
    T visit(Throw throwStm);
    T visit(AccessArray accessArray);
    T visit(GetInfoPathExp getMember);
    T visit(Try tryStm);
    T visit(Foreach foreach);
}
