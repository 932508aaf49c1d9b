/*
 * Prints an AST as the text of a Java expression that rebuilds it: each node becomes "new
 * <canonical class name>( args )", with children written recursively as the arguments, lists as
 * calls on Sequence and enums as qualified constants. All output goes into one StringBuffer per
 * visitor; run creates a visitor, walks the node and returns that buffer. Each node's arguments
 * are written in a fixed order, so for the produced call to resolve, that order has to match a
 * constructor of the node class. Tokens written through c end in a space, while open and the
 * nativeRepr helpers add none.
 */
package torsaLor;

import java.util.Collection;
import java.util.Iterator;

import calveZa.Escape;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.BinOp;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;
import structure.astNode.Sequence;
import structure.astNode.UnOp;

public class VisitorToAstJavaCode extends TorsaLor{
	StringBuffer result=new StringBuffer();
	/**
	 * Example: an IntValue holding 5 yields "new structure.astNode.Ast.IntValue( 5) ": open writes
	 * the prefix, nativeRepr writes the bare number and close writes ") ".
	 */
	public static StringBuffer run(Ast node){
		VisitorToAstJavaCode v=new VisitorToAstJavaCode();
		node.accept(v);
		return v.result;
	}
	private void c(Object o){
		result.append(o);
		result.append(" ");
	}
	/**
	 * The text is passed through Escape.javaEscapeString and then wrapped in double quotes.
	 */
	public void nativeRepr(String o){
		result.append("\"");
		result.append(Escape.javaEscapeString(o));
		result.append("\"");
	}
	public void nativeRepr(int o){
		result.append(o);
	}
	public void nativeRepr(boolean o){
		result.append(o);
	}
	/**
	 * Example: seq(Type.class,"al") writes "structure.astNode.Sequence.alType ", the Sequence call
	 * whose argument list commaSepList writes next.
	 */
	private void seq(Class<?> clazz,String s){
		c(Sequence.class.getCanonicalName()+"."+s+clazz.getSimpleName());
	}
	/**
	 * Uses the runtime class, so a subclass instance is printed under its own class name.
	 */
	private void open(Ast e){
		result.append("new ");
		result.append(e.getClass().getCanonicalName());
		result.append("( ");
	}
	private NoResult close(){
		c(")");
		return noResult;
	}
	private void comma(){
		c(",");
	}
	/**
	 * An empty collection gives "() "; otherwise items are separated by " , ", so two items give
	 * "( item1 , item2 ) ", where each item already ends in its own ") ".
	 */
	private<T extends Ast> void commaSepList(Collection<T> collection){
		Iterator<T> it=collection.iterator();
		if(!it.hasNext()){
			c("()");
			return;
		}
		c("(");
		it.next().accept(this);
		while(it.hasNext()){
			c(",");
			it.next().accept(this);
		}
		c(")");
	}
	@Override public NoResult visit(IntValue e){
		open(e);
		nativeRepr(e.value);
		return close();	
	}
	@Override public NoResult visit(StringValue e) {
		open(e);
		nativeRepr(e.value);
		return close();
	}
	@Override public NoResult visit(BoolValue e) {
		open(e);
		nativeRepr(e.value);
		return close();
	}
	@Override public NoResult visit(IMemberNameValue e) {
		open(e);
		visit(e.value);
		return close();
	}
	@Override public NoResult visit(ClassName e) {
		open(e);
		nativeRepr(e.value);
		return close();
	}
	@Override public NoResult visit(IMemberName e) {
		open(e);
		nativeRepr(e.value);
		return close();
	}
	@Override public NoResult visit(VariableName e) {
		open(e);
		nativeRepr(e.value);
		return close();
	}
	@Override public NoResult visit(VariableAccess e) {
		open(e);
		visit(e.value);
		return close();
	}
	@Override public NoResult visit(FieldAccess e){
		open(e);
		e.reciver.accept(this);
		comma();
		visit(e.value);
		return close();
	}
	@Override public NoResult visit(MethodCall e) {
		open(e);
		e.reciver.accept(this);
		comma();
		visit(e.value);
		comma();
		visit(e.params);
		return close();
	}
	/**
	 * Arguments are the abstract flag, implemented types via Sequence.hsType, members via
	 * Sequence.mMember in the iteration order of the members map's values, and then the
	 * constructor.
	 */
	@Override public NoResult visit(BaseClassValue e) {
		open(e);
		c(e.isAbstract);
		comma();
		seq(Type.class,"hs");	commaSepList(e.impl);
		comma();
		seq(Member.class,"m");	commaSepList(e.members.values());
		comma();
		visit(e.constructor);
		return close();
	}
	/**
	 * Types are written before names, the reverse of the order the base traversal visits them.
	 */
	@Override public NoResult visit(ParamsDec e) {
		open(e);
		seq(Type.class,"al");		commaSepList(e.types);
		comma();
		seq(VariableName.class,"al");	commaSepList(e.names);
		return close();
	}
	@Override public NoResult visit(ParamsUse e) {
		open(e);
		seq(Expression.class,"al");	commaSepList(e.actual);
		return close();
	}
	@Override public NoResult visit(Constructor e) {
		open(e);
		e.params.accept(this);
		comma();
		seq(IMemberName.class,"al");	commaSepList(e.names);
		comma();
		seq(Expression.class,"al");		commaSepList(e.expressions);
		return close();
	}
	@Override public NoResult visit(Field e) {
		open(e);
		e.type.accept(this);
		comma();
		e.name.accept(this);
		return close();
	}
	@Override public NoResult visit(AbstractField e) {
		open(e);
		e.type.accept(this);
		comma();
		visit(e.name);
		return close();
	}
	@Override public NoResult visit(Method e) {
		open(e);
		e.returnType.accept(this);
		comma();
		visit(e.name);
		comma();
		visit(e.params);
		comma();
		visit(e.body);
		return close();
	}
	@Override public NoResult visit(Block e) {
		open(e);
		seq(Statement.class,"al");		commaSepList(e.statements);
		return close();
	}
	@Override public NoResult visit(If e) {
		open(e);
		e.condition.accept(this);
		comma();
		e.then.accept(this);
		comma();
		e._else.accept(this);
		return close();
	}
	@Override public NoResult visit(While e) {
		open(e);
		e.condition.accept(this);
		comma();
		e.body.accept(this);
		return close();
	}
	@Override public NoResult visit(VariableDeclaration e) {
		open(e);
		e.type.accept(this);
		comma();
		visit(e.name);
		comma();
		e.initialization.accept(this);
		return close();
	}
	@Override public NoResult visit(Return e) {
		open(e);
		e.expression.accept(this);
		return close();
	}
	@Override public NoResult visit(AbstractMethod e) {
		open(e);
		e.returnType.accept(this);
		comma();
		visit(e.name);
		comma();
		visit(e.params);
		return close();
	}
	@Override public NoResult visit(New e) {
		open(e);
		e.type.accept(this);
		comma();
		visit(e.params);
		return close();
	}
	@Override public NoResult visit(Print e) {
		open(e);
		e.expression.accept(this);
		return close();
	}
	/**
	 * The operator is written as a qualified enum constant: BinOp's class name, a dot and
	 * e.op.name(), each followed by a space.
	 */
	@Override public NoResult visit(BinOpExp e) {
		open(e);
		e.left.accept(this);
		comma();
		c(BinOp.class.getName());
		c(".");
		c(e.op.name());
		comma();
		e.right.accept(this);
		return close();
	}
	@Override public NoResult visit(UnOpExp e) {
		open(e);
		c(UnOp.class.getName());
		c(".");
		c(e.op.name());
		comma();
		e.inner.accept(this);
		return close();
	}
	@Override public NoResult visit(RestrictExp e) {
		open(e);
		e.targhet.accept(this);
		comma();
		e.eIname.accept(this);
		comma();
		e.ePath.accept(this);
		return close();
	}
	@Override public NoResult visit(AliasClassExp e) {
		open(e);
		e.targhet.accept(this);
		comma();
		e.left.accept(this);
		comma();
		e.right.accept(this);
		return close();
	}
	@Override public NoResult visit(RedirectClassExp e) {
		open(e);
		e.targhet.accept(this);
		comma();
		e.left.accept(this);
		comma();
		e.right.accept(this);
		return close();
	}
	@Override public NoResult visit(NewArray e) {
		open(e);
		e.type.accept(this);
		comma();
		visit(e.params);
		return close();
	}
	@Override public NoResult visit(NewArrayE e) {
		open(e);
		e.type.accept(this);
		comma();
		e.len.accept(this);
		comma();
		e.item.accept(this);
		return close();
	}
	@Override public NoResult visit(StmExp e) {
		open(e);
		e.expression.accept(this);
		return close();
	}
	@Override public NoResult visit(Assignament e) {
		open(e);
		e.leftExpression.accept(this);
		comma();
		e.assignedValue.accept(this);
		return close();
	}
	@Override public NoResult visit(Throw e) {
		open(e);
		e.expression.accept(this);
		return close();
	}
	@Override public NoResult visit(AccessArray e) {
		open(e);
		e.targhet.accept(this);
		comma();
		e.inner.accept(this);
		return close();
	}
	@Override public NoResult visit(GetInfoPathExp e) {
		open(e);
		// The kind is written as a qualified constant built from the canonical name of its runtime
		// class and its name().
		c(e.kind.getClass().getCanonicalName());
		c(".");
		c(e.kind.name());
		comma();
		e.targhet.accept(this);
		comma();
		e.ePath.accept(this);
		return close();
	}
	/**
	 * The try block comes first, then three parallel lists of catch types, catch names and catch
	 * blocks, each wrapped in its own Sequence call.
	 */
	@Override public NoResult visit(Try e) {
		open(e);
		visit(e._try);
		comma();
		seq(Type.class,"al");		commaSepList(e.types);
		comma();
		seq(VariableName.class,"al");	commaSepList(e.names);
		comma();
		seq(Block.class,"al");		commaSepList(e.blocks);
		return close();
	}
	@Override public NoResult visit(Foreach e) {
		open(e);
		e.type.accept(this);
		comma();
		visit(e.name);
		comma();
		e.expression.accept(this);
		comma();
		e.body.accept(this);
		return close();
	}
	@Override public NoResult visit(TypeValue e){
		open(e);
		e.value.accept(this);
		return close();	
	}
	/**
	 * Enum constants are not constructed; the output is a parenthesized qualified reference such
	 * as "( structure.astNode.PredefinedType . X ) ".
	 */
	@Override public NoResult visit(PredefinedType e){
		c("(");
		c(PredefinedType.class.getCanonicalName());
		c(".");
		c(e.name());
		return close();	
	}
	@Override public NoResult visit(PredefinedClass e){
		c("(");
		c(PredefinedClass.class.getCanonicalName());
		c(".");
		c(e.name());
		return close();	
	}
	@Override public NoResult visit(ArrayType e){
		open(e);
		e.value.accept(this);
		return close();
	}
	@Override public NoResult visit(NestedClass e){
		open(e);
		visit(e.name);
		comma();
		e.body.accept(this);
		return close();	
	}
	@Override public NoResult visit(ClassPath e){
		open(e);
		// c appends any object, so e.n is written in its string form.
		c(e.n);
		comma();
		visit(e.p);
		return close();	
	}
	@Override public NoResult visit(Path e){
		open(e);
		seq(ClassName.class,"al");	commaSepList(e.classNames);
		return close();
	}
	@Override public NoResult visit(AliasMemberExp e){
		open(e);
		e.targhet.accept(this);
		comma();
		e.left.accept(this);
		comma();
		e.right.accept(this);
		comma();
		e.ePath.accept(this);
		return close();
	}
	/**
	 * The path comes before the right-hand side here, unlike AliasMemberExp, where it comes last.
	 */
	@Override public NoResult visit(RedirectMemberExp e){
		open(e);
		e.targhet.accept(this);
		comma();
		e.left.accept(this);
		comma();
		e.ePath.accept(this);
		comma();
		e.right.accept(this);
		return close();
	}
	@Override public NoResult visit(GetTypesExp e){
		open(e);
		e.targhet.accept(this);
		comma();
		e.eIname.accept(this);
		comma();
		e.ePath.accept(this);
		return close();
	}
}
