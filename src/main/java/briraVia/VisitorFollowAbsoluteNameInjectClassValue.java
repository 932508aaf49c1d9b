/*
 * Returns a tree in which the node at the given path is replaced by bc; only the nodes along that
 * path are rebuilt, and an empty path gives bc itself.
 */
package briraVia;

import drameLor.AbsoluteName;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

public class VisitorFollowAbsoluteNameInjectClassValue
extends VisitorDrameLor{
	private AbsoluteName name;
	private Ast.BaseClassValue bc;
	private boolean find = false;
	public VisitorFollowAbsoluteNameInjectClassValue(AbsoluteName n,BaseClassValue bc){
		name = n.clone();
		this.bc = bc;
	}
	public static Ast run(AbsoluteName n,BaseClassValue bc,Ast e){
		VisitorFollowAbsoluteNameInjectClassValue v = new VisitorFollowAbsoluteNameInjectClassValue(n,bc);
		if(n.data.isEmpty())
			return bc;
		return e.accept(v);
	}
	
	@Override
	Ast explore(Ast e,Object newName){
		// Once find is set, every later explore returns its child unchanged, so at most one node
		// is replaced.
		if(!find && name.data.get(0).equals(newName)){
			name.data.remove(0);
			if(name.data.isEmpty()){
				find = true;
				return bc;
			}

			return e.accept(this);			
		}
		return e;
	}
	
}
