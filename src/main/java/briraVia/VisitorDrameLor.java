/*
 * Rebuilds an AST bottom-up, sending each child of a node through the abstract explore hook
 * together with a key that names the child's place in its parent. Ordered children get integer
 * keys, class members get their name's repr, and a class's constructor gets "_Tc", so a sequence
 * of keys spells a path from the root down to any node. Each visit rebuilds its node only when
 * some explored child differs by equals, and otherwise returns the node it was given, so unchanged
 * subtrees stay shared. Parts that are not explored, such as types, names and operators, are
 * carried into a rebuilt node as they are.
 */
package briraVia;

import java.util.ArrayList;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.Members;

import fenteRex.FenteRex;

//una versione identica a FenteRex tranne per il fatto che visita BC con visit ed ha un explore
//oltre che per il fatto che gestisce il nome assoluto
public abstract class VisitorDrameLor
extends FenteRex{
	/**
	 * Subclasses decide what happens to each child: the returned node takes the child's place in
	 * the parent, and returning the given node leaves that place unchanged; key is the child's
	 * position as set by the visit methods below.
	 */
	abstract Ast explore(Ast node,Object key);

	/**
	 * The receiver is key 0 and the member name key 1; a replacement for the name must still be an
	 * IMemberName or the cast fails.
	 */
	@Override	public Expression visit(FieldAccess e) {
		Ast reciver= explore(e.reciver,0);
		Ast value =  explore(e.value,1);
		if (reciver.equals(e.reciver)&&value.equals(e.value)) return e;
		return new FieldAccess((Expression)reciver,(IMemberName)value);
	}
	/**
	 * Keys 0, 1 and 2 go to receiver, member name and argument list; the list is one ParamsUse
	 * child whose arguments get keys of their own below it.
	 */
	@Override	public Expression visit(MethodCall e) {
		Ast reciver= explore(e.reciver,0);
		Ast value =  explore(e.value,1);
		Ast params =  explore(e.params,2);

		if (reciver.equals(e.reciver)&&value.equals(e.value)&&params.equals(e.params)) return e;
		return new MethodCall((Expression)reciver,(IMemberName)value,(ParamsUse)params);
	}
	//---------------------------------------
	@Override public BaseClassValue visit(BaseClassValue e) {//chiamo direttamente BC
		Members ms = new Members();
		for(Member m : e.members.values())
			ms.put(m.getName(),(Member)explore(m,m.getName().getRepr()));
		Ast c = explore(e.constructor,"_Tc");

		if(ms.equals(e.members) && c.equals(e.constructor))
			return e;
		return new BaseClassValue(e.isAbstract,e.impl,ms,(Constructor)c);
	}
	//---------------------------------
	
	@Override	public ParamsUse visit(ParamsUse e) {
		// Each argument gets its position as key, counting from 0; the lists are compared element
		// by element with equals, so unchanged arguments return the original ParamsUse.
		int i=0;
		ArrayList<Expression> al =  new ArrayList<Expression>();
		for(Expression ee : e.actual)
			al.add((Expression)explore(ee,i++));
		if (al.equals(e.actual)) return e;
		return new ParamsUse(al);
	}
	@Override	public Constructor visit(Constructor e) {
		// Only the constructor's expressions are explored, keyed 0, 1, ... in order; its params
		// and names are reused as they are.
		int i=0;
		ArrayList<Expression> al =  new ArrayList<Expression>();
		for(Expression ee : e.expressions)
			al.add((Expression)explore(ee,i++));


		if (al.equals(e.expressions) ) return e;
		return new Constructor(e.params,e.names, al);
	}
	@Override	public Method visit(Method e) {
		// The body is the method's only explored child, key 0; return type, name and parameters
		// are not visited.
		Ast body = explore(e.body,0);
		if(body.equals(e.body)) return e;
		return new Method(e.returnType,e.name,e.params,(Block)body);
	}


	@Override	public Block visit(Block e) {
		// Statements are keyed by position, so in a block of statements a, b, c the statement c is
		// reached with key 2.
		int i=0;
		ArrayList<Statement> al =  new ArrayList<Statement>();
		for(Statement s : e.statements)
			al.add((Statement)explore(s,i++));
		if(al.equals(e.statements)) return e;
		return new Block(al);
	}
	@Override	public If visit(If e) {
		// Condition, then-branch and else-branch take keys 0, 1 and 2.
		Ast condition = explore(e.condition,0);
		Ast then = explore(e.then,1);
		Ast _else = explore(e._else,2);

		if(condition.equals(e.condition)&&then.equals(e.then)&&_else.equals(e._else)) return e;
		return new If((Expression)condition,(Statement)then,(Statement)_else);
	}
	@Override	public While visit(While e) {
		Ast condition = explore(e.condition,0);
		Ast body= explore(e.body,1);
		if (condition.equals(e.condition)&&body.equals(e.body)) return e;
		return new While((Expression)condition,(Statement)body);
	}
	@Override	public VariableDeclaration visit(VariableDeclaration e) {
		Ast initialization = explore(e.initialization,0);
		if(initialization.equals(e.initialization)) return e;
		return new VariableDeclaration(e.type,e.name,(Expression)initialization);
	}
	@Override	public Return visit(Return e) {
		Ast expression = explore(e.expression,0);
		if( expression.equals(e.expression)) return e;
		return new Return((Expression)expression);
	}
	@Override public New visit(New e)
	{
		// The argument list is key 0 and the created type is kept; NewArray does the same.
		Ast params = explore(e.params,0);
		if(params.equals(e.params)) return e;
		return new New(e.type,(ParamsUse)params);
	}
	@Override	public Print visit(Print e) {
		Ast expression = explore(e.expression,0);
		if(expression.equals(e.expression)) return e;
		return new Print((Expression)expression);
	}
	@Override	public BinOpExp visit(BinOpExp e) {
		Ast left = explore(e.left,0);
		Ast right = explore(e.right,1);
		if(left.equals(e.left) && right.equals(e.right)) return e;
		return new BinOpExp((Expression)left,e.op,(Expression)right);
	}
	@Override	public UnOpExp visit(UnOpExp e) {
		Ast inner = explore(e.inner,0);
		if(inner.equals(e.inner)) return e;
		return new UnOpExp(e.op,(Expression)inner);
	}
	@Override	public RestrictExp visit(RestrictExp e) {
		// Target, eIname and ePath take keys 0, 1 and 2; GetTypesExp uses the same layout.
		Ast targhet = explore(e.targhet,0);
		Ast eIname = explore(e.eIname,1);
		Ast ePath = explore(e.ePath,2);
		if(targhet.equals(e.targhet) && eIname.equals(e.eIname) && ePath.equals(e.ePath)) return e;
		return new RestrictExp((Expression)targhet,(Expression)eIname,(Expression)ePath);
	}
	@Override	public AliasClassExp visit(AliasClassExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast left = explore(e.left,1);
		Ast right = explore(e.right,2);
		if(targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right)) return e;
		return new AliasClassExp((Expression)targhet,(Expression)left,(Expression)right);
	}
	@Override	public RedirectClassExp visit(RedirectClassExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast left = explore(e.left,1);
		Ast right = explore(e.right,2);
		if(targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right)) return e;
		return new RedirectClassExp((Expression)targhet,(Expression)left,(Expression)right);
	}
	@Override	public NewArray visit(NewArray e) {
		Ast params = explore(e.params,0);
		if(params.equals(e.params)) return e;
		return new NewArray(e.type,(ParamsUse)params);
	}
	@Override	public StmExp visit(StmExp e) {
		Ast expression = explore(e.expression,0);
		if(expression.equals(e.expression)) return e;
		return new StmExp((Expression)expression);
	}
	@Override	public Assignament visit(Assignament e) {
		// The left-hand side is key 0 and the assigned value key 1.
		Ast left = explore(e.leftExpression,0);
		Ast value = explore(e.assignedValue,1);
		if (left.equals(e.leftExpression) && value.equals(e.assignedValue)) return e;
		return new Assignament((Expression)left,(Expression)value);
	}
	@Override	public Throw visit(Throw e) {
		Ast expression = explore(e.expression,0);
		if (expression.equals(e.expression)) return e;
		return new Throw((Expression)expression);
	}
	@Override	public AccessArray visit(AccessArray e) {
		Ast targhet = explore(e.targhet,0);
		Ast inner = explore(e.inner,1);
		if (targhet.equals(e.targhet) && inner.equals(e.inner)) return e;
		return new AccessArray((Expression)targhet,(Expression)inner);
	}
	@Override	public GetInfoPathExp visit(GetInfoPathExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast ePath = explore(e.ePath,1);
		if (targhet.equals(e.targhet) && ePath.equals(e.ePath)) return e;
		return new GetInfoPathExp(e.kind,(Expression)targhet,(Expression)ePath);
	}
	@Override	public Try visit(Try e) {
		// The try block takes key 0 and the same counter continues into the catch blocks, so with
		// two catch blocks they get keys 1 and 2; catch types and names are not explored.
		int i=0;

		Ast _try = explore(e._try,i++);
		ArrayList<Block> al =  new ArrayList<Block>();
		for(Block b : e.blocks)
			al.add((Block)explore(b,i++));
		if (_try.equals(e._try)&&al.equals(e.blocks)) return e;
		return new Try((Block)_try,e.types,e.names,al);
	}
	@Override	public Foreach visit(Foreach e) {
		Ast expression = explore(e.expression,0);
		Ast body= explore(e.body,1);
		if (expression.equals(e.expression)&&body.equals(e.body)) return e;
		return new Foreach(e.type,e.name,(Expression)expression,(Statement)body);
	}
	@Override	public NestedClass visit(NestedClass e) {
		// The body is key 0, and VisitorFillDrameLorMetaExpressions relies on this when it
		// records names ending in 0.
		Ast body = explore(e.body,0);
		if(body.equals(e.body)) return e;
		return new NestedClass(e.name,(Expression)body);
	}
	@Override	public AliasMemberExp visit(AliasMemberExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast left = explore(e.left,1);
		Ast right = explore(e.right,2);
		// Here right is key 2 and ePath key 3.
		Ast ePath = explore(e.ePath,3);
		if(targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right) && ePath.equals(e.ePath)) return e;
		return new AliasMemberExp((Expression)targhet,(Expression)left,(Expression)right,(Expression)ePath);
	}
	@Override	public RedirectMemberExp visit(RedirectMemberExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast left = explore(e.left,1);
		// ePath is key 2 and right key 3, the opposite order to AliasMemberExp, so a path built
		// through one of these nodes does not carry over to the other.
		Ast ePath = explore(e.ePath,2);
		Ast right = explore(e.right,3);
		if(targhet.equals(e.targhet) && left.equals(e.left) && ePath.equals(e.ePath) && right.equals(e.right)) return e;
		return new RedirectMemberExp((Expression)targhet,(Expression)left,(Expression)ePath,(Expression)right);
	}
	@Override	public GetTypesExp visit(GetTypesExp e) {
		Ast targhet = explore(e.targhet,0);
		Ast eIname = explore(e.eIname,1);
		Ast ePath = explore(e.ePath,2);
		if(targhet.equals(e.targhet) && eIname.equals(e.eIname) && ePath.equals(e.ePath)) return e;
		return new GetTypesExp((Expression)targhet,(Expression)eIname,(Expression)ePath);
	}
	@Override	public NewArrayE visit(NewArrayE e) {
		// The length is key 1 and the item key 2; no child of this node gets key 0.
		Ast len = explore(e.len,1);
		Ast item = explore(e.item,2);
		if(len.equals(e.len) && item.equals(e.item)) return e;
		return new NewArrayE(e.type, (Expression)len, (Expression)item);
	}

}
