/*
 * Maps each AbsoluteName to its AbsoluteNameData, taking equality and hashing from the HashMap.
 * Both helpers walk an expression by name through VisitorFollowAbsoluteName.
 */
package drameLor;

import java.util.HashMap;

import structure.astNode.Ast;

import briraVia.VisitorFollowAbsoluteName;

public class AbsoluteNameMap {
	public HashMap<AbsoluteName, AbsoluteNameData> data;	
	
	public AbsoluteNameMap(){
		data = new HashMap<>();
	}

	public int hashCode(){
		return data.hashCode();
	}
	
	public boolean equals(Object other){
		if(!getClass().equals(other.getClass())){
			return false;
		}
		return data.equals(((AbsoluteNameMap)other).data);
	}

	public static Ast.BaseClassValue retriveBaseClass(AbsoluteName name, Ast.Expression e) {
		assert e != null;
		// The cast expects the node found at name to be a BaseClassValue; any other node throws
		// ClassCastException.
		return (Ast.BaseClassValue) VisitorFollowAbsoluteName.run(name, e);
	}
	
	//verify that all classPaths referred by the DrameLor that are inside ct are indeed existing
	public boolean isConsistent(Ast.Expression ct) {
		for(AbsoluteName n : data.keySet()){
			VisitorFollowAbsoluteName.run(n, ct);
		}		
		return true;
	}

}
