/*
 * Reports whether every nested class reachable in an expression has a plain class body; any other
 * body aborts the walk with a WrapperException, and run then returns false.
 */
package torsaLor;

import structure.astNode.Ast.*;

import tools.DataStructures.WrapperException;

public class VisitorIsNoMoreMeta extends TorsaLor{
	private VisitorIsNoMoreMeta(){
	}
	public static boolean run(Expression e){
		try{
			e.accept(new VisitorIsNoMoreMeta());
		}
		catch(WrapperException ee){
			return false;
		}
		return true;
	}
	@Override public NoResult visit(NestedClass e){
		if(e.body instanceof BaseClassValue)
			return super.visit(e);
		throw new WrapperException(null);
	}
}
