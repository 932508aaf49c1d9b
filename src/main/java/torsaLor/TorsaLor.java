/*
 * Walks an AST depth-first, visiting every child of each node and returning the shared noResult
 * marker, so subclasses can override only the node kinds they care about and inherit the descent
 * for the rest. Literals, names and predefined types are leaves and stop at once. Each composite
 * visit reaches its children in a fixed order, and subclasses that keep state while walking, such
 * as a set of names in scope, rely on that order. Class bodies are not walked member by member
 * here but handed to VisitorUtils.propagateReadInBaseClass together with this visitor.
 */
package torsaLor;

import structure.astNode.Ast.*;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

import visitors.Visitor;
import visitors.VisitorUtils;

public class TorsaLor implements Visitor<TorsaLor.NoResult>{
	/**
	 * The private constructor makes noResult below the only instance, so every visit returns that
	 * same object; it carries no data.
	 */
	public static class NoResult{private NoResult(){}}
	public static final NoResult noResult=new NoResult();

	/**
	 * Value and name nodes have no children, so the walk ends here.
	 */
	public NoResult visit(IntValue e) {return noResult;}
	public NoResult visit(StringValue e) {return noResult;}
	public NoResult visit(BoolValue e) {return noResult;}
	public NoResult visit(IMemberNameValue e) {return noResult;}
	public NoResult visit(ClassName e) {return noResult;}
	public NoResult visit(IMemberName e) {return noResult;}
	public NoResult visit(VariableName e) {return noResult;}

	
	public NoResult visit(VariableAccess e) {
		return visit(e.value);
	}
	/**
	 * Receiver first, then the member name; a method call also visits its arguments, last.
	 */
	public NoResult visit(FieldAccess e){
		e.reciver.accept(this);
		visit(e.value);
		return noResult;
	}

	public NoResult visit(MethodCall e) {
		e.reciver.accept(this);
		visit(e.value);
		visit(e.params);
		return noResult;
	}

	/**
	 * Members are not walked here; VisitorUtils.propagateReadInBaseClass receives this visitor, so
	 * what is reached inside the class depends on that helper.
	 */
	public NoResult visit(BaseClassValue e) {
		VisitorUtils.propagateReadInBaseClass(e, this);
		return noResult;
	}

	/**
	 * All names are visited before all types, not pairing each name with its type.
	 */
	public NoResult visit(ParamsDec e) {
		for(VariableName n:e.names)
			visit(n);
		for(Type n:e.types)
			n.accept(this);
		return noResult;
	}

	public NoResult visit(ParamsUse e) {
		for(Expression ee:e.actual)
			ee.accept(this);
		return noResult;
	}

	/**
	 * Parameters, then member names, then expressions, each list in order.
	 */
	public NoResult visit(Constructor e) {
		visit(e.params);
		for(IMemberName n:e.names)
			visit(n);
		for(Expression ee:e.expressions)
			ee.accept(this);
		return noResult;
	}

	public NoResult visit(Field e) {
		e.type.accept(this);
		visit(e.name);
		return noResult;
	}
	public NoResult visit(AbstractField e) {
		e.type.accept(this);
		visit(e.name);
		return noResult;
	}
	public NoResult visit(Method e) {
		e.returnType.accept(this);
		visit(e.name);
		visit(e.params);
		visit(e.body);
		return noResult;
	}

	public NoResult visit(Block e) {
		for(Statement s:e.statements)
			s.accept(this);
		return noResult;
	}

	/**
	 * Both branches are walked whatever the condition is.
	 */
	public NoResult visit(If e) {
		e.condition.accept(this);
		e.then.accept(this);
		e._else.accept(this);
		return noResult;
	}

	public NoResult visit(While e) {
		e.condition.accept(this);
		e.body.accept(this);
		return noResult;
	}

	/**
	 * Type, then name, then initializer; VisitorCheckNoVariablesDeclaredTwiceZero registers the
	 * name before calling this, so the initializer is walked with the name already in scope.
	 */
	public NoResult visit(VariableDeclaration e) {
		e.type.accept(this);
		visit(e.name);
		e.initialization.accept(this);
		return noResult;
	}
	public NoResult visit(Return e) {
		e.expression.accept(this);
		return noResult;
	}
	public NoResult visit(AbstractMethod e) {
		e.returnType.accept(this);
		visit(e.name);
		visit(e.params);
		return noResult;
	}
	public NoResult visit(New e) {
		e.type.accept(this);
		visit(e.params);
		return noResult;
	}
	public NoResult visit(Print e) {
		return e.expression.accept(this);
	}
	public NoResult visit(BinOpExp e) {
		e.left.accept(this);
		e.right.accept(this);
		return noResult;
	}
	public NoResult visit(UnOpExp e) {
		return e.inner.accept(this);
	}
	public NoResult visit(RestrictExp e) {
		e.targhet.accept(this);
		e.eIname.accept(this);
		e.ePath.accept(this);
		return noResult;
	}
	public NoResult visit(AliasClassExp e) {
		e.targhet.accept(this);
		e.left.accept(this);
		e.right.accept(this);
		return noResult;
	}
	public NoResult visit(RedirectClassExp e) {
		e.targhet.accept(this);
		e.left.accept(this);
		e.right.accept(this);
		return noResult;
	}

	public NoResult visit(NewArray e) {
		e.type.accept(this);
		visit(e.params);
		return noResult;
	}

	public NoResult visit(StmExp e) {
		return e.expression.accept(this);
	}

	public NoResult visit(Assignament e) {
		e.leftExpression.accept(this);
		e.assignedValue.accept(this);
		return noResult;
	}

	public NoResult visit(Throw e) {
		return e.expression.accept(this);	
	}
	@Override public NoResult visit(AccessArray e) {
		e.targhet.accept(this);
		e.inner.accept(this);
		return noResult;
	}
	@Override public NoResult visit(GetInfoPathExp e) {
		e.targhet.accept(this);
		e.ePath.accept(this);
		return noResult;
	}
	/**
	 * The try block first, then all catch types, all catch names and all catch blocks, as three
	 * separate passes rather than one pass per clause.
	 */
	@Override public NoResult visit(Try e) {
		visit(e._try);
		for(Type cn:e.types)
			cn.accept(this);
		for(VariableName vn:e.names)
			visit(vn);
		for(Block b:e.blocks)
			visit(b);
		return noResult;
	}
	/**
	 * Type, loop variable, iterated expression, then body.
	 */
	@Override public NoResult visit(Foreach e) {
		e.type.accept(this);
		visit(e.name);
		e.expression.accept(this);
		e.body.accept(this);
		return noResult;
	}
	@Override public NoResult visit(TypeValue e){
		e.value.accept(this);
		return noResult;
	}
	@Override public NoResult visit(PredefinedType e){
		return noResult;
	}
	@Override public NoResult visit(PredefinedClass e){
		return noResult;
	}
	@Override public NoResult visit(ArrayType e){
		e.value.accept(this);
		return noResult;
	}
	@Override public NoResult visit(NestedClass e){
		visit(e.name);
		e.body.accept(this);
		return noResult;
	}
	/**
	 * Only the path is walked; e.n is not visited.
	 */
	@Override public NoResult visit(ClassPath e){
		visit(e.p);
		return noResult;
	}
	@Override public NoResult visit(Path e){
		for(ClassName cn:e.classNames)
			visit(cn);
		return noResult;
	}
	@Override public NoResult visit(AliasMemberExp e){
		e.targhet.accept(this);
		e.left.accept(this);
		e.right.accept(this);
		e.ePath.accept(this);
		return noResult;
	}
	/**
	 * Unlike AliasMemberExp, the path is visited before the right-hand side.
	 */
	@Override public NoResult visit(RedirectMemberExp e){
		e.targhet.accept(this);
		e.left.accept(this);
		e.ePath.accept(this);
		e.right.accept(this);
		return noResult;
	}
	@Override public NoResult visit(GetTypesExp e){
		e.targhet.accept(this);
		e.eIname.accept(this);
		e.ePath.accept(this);
		return noResult;
	}
	@Override public NoResult visit(NewArrayE e){
		e.type.accept(this);
		e.len.accept(this);
		e.item.accept(this);
		return noResult;
	}
}
