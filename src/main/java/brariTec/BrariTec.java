/*
 * Lets a subclass check or act on each matched pair of nodes from two syntax trees of the same
 * shape. The field other holds the counterpart of the node being visited. Each visit method casts
 * other to its own node class and pairs each child with the same child of the counterpart through
 * managePair. It then calls doOp on the node itself, so every child pair is handled before its
 * parent pair. Child collections are paired by index, by equality or by member key, depending on
 * their collection type.
 */
package brariTec;

import java.util.ArrayList;
import java.util.Collection;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.Members;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

import torsaLor.TorsaLor;

// Walks two trees in parallel and applies doOp to every pair of corresponding nodes.
public abstract class BrariTec extends TorsaLor{

	/**
	 * Counterpart in the second tree of the node being visited, which starts as that tree's root;
	 * it must have the same node class as the visited node, or the cast in that visit method
	 * throws ClassCastException.
	 */
	public Ast other;
	
	/**
	 * Package-private, so only classes in this package, such as the two checkers, can create one.
	 */
	BrariTec(Ast other){ this.other = other;
	}
	
	/**
	 * Called once per matched pair, after all of that pair's children have been handled; e comes
	 * from the first tree and other from the second.
	 */
	public abstract NoResult doOp(Ast e, Ast other);
	
	// Visits e while "other" temporarily points to its counterpart.
	private NoResult managePair(Ast e, Ast other){
		// e must not be null, since accept is called on it. Restoring the saved value matters:
		// without it, a parent's later child pairs and its own doOp would receive the last child's
		// counterpart instead of the parent's.
		Ast saved = this.other;
		this.other= other;
		e.accept(this);
		this.other=saved;
		return noResult;
	}
	
	/**
	 * Pairs by equality, not position: each element of es is visited with every element of os
	 * equal to it, so the order of os does not matter. Example: es [a, b] and os [b2, a2], where a
	 * equals a2 and b equals b2, pairs a with a2 and b with b2.
	 */
	private <K extends Ast> void manageSet(Collection<K> es, Collection<K> os)
	{
		Object[] osArray = os.toArray();
		// Like the assert below, this runs only when assertions are enabled (-ea); it requires the
		// two collections to be equal.
		assert es.equals(os): es +" "+ os;
		for(K e : es){
			boolean find = false;
			for(Object o:osArray){
				// The loop does not stop at the first match, so an element with several equal
				// counterparts is visited once per counterpart.
				if(e.equals(o) ){
					managePair(e, (K)o);
					find=true;
				}
			}
			// Every element of es must have at least one equal element in os.
			assert find;
			
		}
	}
	
	/**
	 * Pairs members by name: the two key sets must match, and each member is visited with the
	 * member stored under the same key in os.
	 */
	private void manageSet(Members es, Members os)
	{
		assert es.keySet().equals(os.keySet());
		
		for(MemberName k: es.keySet()){
			managePair(es.get( Member.class,k), os.get( Member.class, k));
		}
			
			
	}
	
	/**
	 * Pairs strictly by index, so both lists must be in the same order; the assert implies equal
	 * sizes, and without -ea a shorter os makes os.get(i) throw IndexOutOfBoundsException.
	 */
	private <K extends Ast> void manageSet(ArrayList<K> es, ArrayList<K> os)
	{
		assert es.equals(os);
		for(int i=0; i < es.size();i++){
			managePair(es.get(i), os.get(i));
		}
			
			
	}
	

	/**
	 * Leaf nodes have no children to pair, so they go straight to doOp.
	 */
	@Override 
	public NoResult visit(IntValue e) {return doOp(e, other);}
	
	@Override 
	public NoResult visit(StringValue e){return doOp(e, other);}
	
	@Override 
	public NoResult visit(BoolValue e){return doOp(e, other); }
	
	@Override 
	public NoResult visit(IMemberNameValue e){return doOp(e, other);}
	
	@Override 
	public NoResult visit(ClassName e){return doOp(e, other);}
	
	
	@Override 
	public NoResult visit(IMemberName e){return doOp(e, other);}
	
	
	@Override 
	public NoResult visit(VariableName e){return doOp(e, other);}
	
	
	/**
	 * Typical composite case: each child is paired with the same field of the counterpart, then
	 * the node itself goes to doOp.
	 */
	@Override 
	public NoResult visit(VariableAccess e) {
		managePair(e.value, ((VariableAccess)other).value);
		return doOp(e, other);}

	@Override 
	public NoResult visit(FieldAccess e) {
		managePair(e.reciver, ((FieldAccess)other).reciver);
		managePair(e.value,  ((FieldAccess)other).value);
		return doOp(e, other); }


	@Override 
	public NoResult visit(MethodCall e) {
		managePair(e.reciver, ((MethodCall)other).reciver);
		managePair(e.value, ((MethodCall)other).value);
		managePair(e.params, ((MethodCall)other).params);
		return doOp(e, other); }
	
	/**
	 * Which manageSet overload runs for impl and members follows from each field's declared type
	 * at compile time: an ArrayList pairs by index, a Members by key, any other Collection by
	 * equality.
	 */
	@Override 
	public NoResult visit(BaseClassValue e) {
		manageSet(e.impl,  ((BaseClassValue)other).impl) ;
		manageSet(e.members, ((BaseClassValue)other).members);
		managePair(e.constructor,((BaseClassValue)other).constructor);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit(ParamsDec e) {
		manageSet(e.names, ((ParamsDec)other).names) ;
		manageSet(e.types, ((ParamsDec)other).types);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit(ParamsUse e) {
		manageSet(e.actual, ((ParamsUse)other).actual) ;
		return doOp(e, other);}
	
	
	/**
	 * The constructor's params are a single node paired directly, while names and expressions are
	 * collections paired element by element.
	 */
	@Override 
	public NoResult visit(Constructor e) {
		managePair(e.params, ((Constructor)other).params);
		 manageSet(e.names, ((Constructor)other).names) ;
		 manageSet(e.expressions, ((Constructor)other).expressions);
		return doOp(e, other); }
	
	
	@Override 
	public NoResult visit(Field e) {
		managePair(e.type, ((Field)other).type);
		managePair(e.name, ((Field)other).name);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit(AbstractField e) {
		managePair(e.type, ((AbstractField)other).type);
		managePair(e.name, ((AbstractField)other).name);
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(Method e) {
		managePair(e.returnType, ((Method)other).returnType);
		managePair(e.name, ((Method)other).name);
		managePair(e.params, ((Method)other).params);
		managePair(e.body, ((Method)other).body);
		return doOp(e, other); }
	
	
	@Override 
	public NoResult visit(Block e){
		  manageSet(e.statements, ((Block)other).statements);
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(If e) {
		managePair(e.condition, ((If)other).condition);
		managePair(e.then, ((If)other).then);
		managePair(e._else, ((If)other)._else);
		
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(While e) {
		managePair(e.condition, ((While)other).condition);
		managePair(e.body, ((While)other).body);

		return doOp(e, other); }
	
	@Override 
	public NoResult visit(VariableDeclaration e) {
		managePair(e.type, ((VariableDeclaration)other).type);
		managePair(e.name, ((VariableDeclaration)other).name);
		managePair(e.initialization, ((VariableDeclaration)other).initialization);
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(Return e){ 
		managePair(e.expression, ((Return)other).expression); 
	return doOp(e, other);}

	@Override 
	public NoResult visit(AbstractMethod e) {
		managePair(e.returnType, ((AbstractMethod)other).returnType);
		managePair(e.name, ((AbstractMethod)other).name);
		managePair(e.params, ((AbstractMethod)other).params);
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(New e){ 
		managePair(e.type, ((New)other).type);
		managePair(e.params, ((New)other).params);
		
	return doOp(e, other);}
	
	@Override 
	public NoResult visit(Print e){ 
		managePair(e.expression, ((Print)other).expression);
	return doOp(e, other);}
	
	@Override 
	public NoResult visit(BinOpExp e) {
		managePair(e.left, ((BinOpExp)other).left);
		managePair(e.right, ((BinOpExp)other).right);
		return doOp(e, other); }

	@Override 
	public NoResult visit(UnOpExp e) {
		managePair(e.inner, ((UnOpExp)other).inner);
		return doOp(e, other);}
	
	@Override 
	public NoResult visit(RestrictExp e) {
		managePair(e.targhet, ((RestrictExp)other).targhet);
		managePair(e.eIname, ((RestrictExp)other).eIname);
		managePair(e.ePath, ((RestrictExp)other).ePath );

		return doOp(e, other); }
	
	@Override 
	public NoResult visit(AliasClassExp e){
		managePair(e.targhet, ((AliasClassExp)other).targhet);
		managePair(e.left, ((AliasClassExp)other).left);
		managePair(e.right, ((AliasClassExp)other).right);

		return doOp(e, other); }
	
	@Override 
	public NoResult visit(RedirectClassExp e) {
		managePair(e.targhet, ((RedirectClassExp)other).targhet);
		managePair(e.left, ((RedirectClassExp)other).left);
		managePair(e.right, ((RedirectClassExp)other).right);
		return doOp(e, other);}
	
	
	@Override 
	public NoResult visit(NewArray e){ 
		managePair(e.type,((NewArray)other).type);
		managePair(e.params,((NewArray)other).params);
 		return doOp(e, other);}
	
	@Override 
	public NoResult visit(NewArrayE e){ 
		managePair(e.type,((NewArrayE)other).type);
		managePair(e.len,((NewArrayE)other).len);
		managePair(e.item,((NewArrayE)other).item);
	return doOp(e, other);}
	
	@Override 
	public NoResult visit(StmExp e) {
		managePair(e.expression, ((StmExp)other).expression);
	return doOp(e, other);
	}
	
	@Override 
	public NoResult visit(Assignament e) {
		managePair(e.leftExpression, ((Assignament)other).leftExpression);
		managePair(e.assignedValue, ((Assignament)other).assignedValue);
	return doOp(e, other);}
	
	@Override 
	public NoResult visit(Throw e) {
		managePair(e.expression, ((Throw)other).expression);
	return doOp(e, other);}
	
	@Override 
	public NoResult visit(AccessArray e) {
		managePair(e.targhet, ((AccessArray)other).targhet);
		managePair(e.inner, ((AccessArray)other).inner);
	return doOp(e, other);}

	@Override 
	public NoResult visit(GetInfoPathExp e) {
		managePair(e.targhet, ((GetInfoPathExp)other).targhet);
		managePair(e.ePath, ((GetInfoPathExp)other).ePath);
		return doOp(e, other);}
	
	
	/**
	 * The catch types, names and blocks are paired as three separate collections, so a type is
	 * only ever paired with a type from the other tree.
	 */
	@Override  
	public NoResult visit (Try e){
		managePair(e._try, ((Try)other)._try);
		 manageSet(e.types, ((Try)other).types);
		 manageSet(e.names, ((Try)other).names);
		 manageSet(e.blocks, ((Try)other).blocks);
		 
		 return doOp(e, other);
	}
	
	@Override 
	public NoResult visit (Foreach e){
		managePair(e.type, ((Foreach)other).type);
		managePair(e.name, ((Foreach)other).name);
		managePair(e.expression, ((Foreach)other).expression);
		managePair(e.body, ((Foreach)other).body);
		return doOp(e, other);
	}
	
	@Override 
	public NoResult visit (TypeValue e){ 
		managePair(e.value, ((TypeValue)other).value);
		return doOp(e, other); }
	
	/**
	 * Predefined types and classes are treated as leaves, with no children paired.
	 */
	@Override 
	public NoResult visit (PredefinedType e){ return doOp(e, other); }
	
	@Override 
	public NoResult visit (PredefinedClass e){  return doOp(e, other);}
	

	@Override 
	public NoResult visit (ArrayType e){ 
		managePair(e.value, ((ArrayType)other).value);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit (NestedClass e){
		managePair(e.name, ((NestedClass)other).name);
		managePair(e.body, ((NestedClass)other).body);
		return doOp(e, other); }
	
	
	@Override 
	public NoResult visit (ClassPath e){ 
		managePair(e.p, ((ClassPath)other).p);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit (Path e){ 
		 manageSet( e.classNames ,((Path)other).classNames);
		return doOp(e, other); }
	
	@Override 
	public NoResult visit (AliasMemberExp e){ 
		managePair(e.targhet, ((AliasMemberExp)other).targhet);
		managePair(e.left, ((AliasMemberExp)other).left);
		managePair(e.right, ((AliasMemberExp)other).right);
		managePair(e.ePath, ((AliasMemberExp)other).ePath);

		return doOp(e, other);  }
	
	@Override 
	public NoResult visit (RedirectMemberExp e){
		managePair(e.targhet, ((RedirectMemberExp)other).targhet);
		managePair(e.left, ((RedirectMemberExp)other).left);
		managePair(e.ePath, ((RedirectMemberExp)other).ePath);
		managePair(e.right, ((RedirectMemberExp)other).right);

		return doOp(e, other);  }
	
	
	@Override 
	public NoResult visit (GetTypesExp e){
		managePair(e.targhet, ((GetTypesExp)other).targhet);
		managePair(e.eIname, ((GetTypesExp)other).eIname);
		managePair(e.ePath, ((GetTypesExp)other).ePath );

		return doOp(e, other);  }
}
