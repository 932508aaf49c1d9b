package env;

import java.util.HashMap;

import structure.astNode.Ast;
import structure.integrity.ClassNotWellFormed;

import tools.DataStructures;

/**
 * A {@code variableName} -> {@code type} mapping.
 * 
 * 
 *
 */
public class Sigma {
	HashMap<Ast.VariableName, Ast.Type> data;
	/**
	 * creates an empty {@code env.Sigma}
	 */
	public Sigma() {
		data = new HashMap<Ast.VariableName, Ast.Type>();
	}

	/**
	 * constructor directly setting the field
	 */
	public Sigma(HashMap<Ast.VariableName, Ast.Type> data) {
		// The given map is kept as is, so later changes through it show in this Sigma.
		this.data = data;
	}
	/**
	 * creates a {@code env.Sigma} using the information in a {@code ast.ParamsDec}
	 */
	public Sigma(Ast.ParamsDec params) {
		HashMap<Ast.VariableName, Ast.Type> data = new HashMap<Ast.VariableName, Ast.Type>();
		// names and types are parallel lists. A repeated name keeps its last type here, unlike
		// push, which rejects duplicates.
		for(int i=0;i<params.names.size();i++)
			data.put(params.names.get(i), params.types.get(i));
		this.data=data;
	}

	@Override public int hashCode() {return data.hashCode();}
	@Override public String  toString() {return data.toString();}
	@Override public boolean equals(Object other) {
	if(other==null || !this.getClass().equals(other.getClass()))return false;
	return data.equals(((Sigma)other).data);
	}
	
	/**
	 * The map is copied but keys and types are shared. This copy is what keeps push from changing
	 * the receiver.
	 */
	@Override public Sigma clone() {return new Sigma(new HashMap<Ast.VariableName, Ast.Type>(this.data));}
	
	/**
	 * @return the default "empty" {@code env.Sigma}
	 */
	public static Sigma empty(){return _empty;}
	
	/**
	 * the default "empty" {@code env.Sigma}
	 */
	public static Sigma _empty=new Sigma();
	
	/**
	 * NONdestructive addition; fails if the variable is already defined
	 */
	public Sigma push(Ast.VariableName x, Ast.Type t) {
		// A duplicate name is reported as VariableAlreadyDefined inside an unchecked
		// WrapperException.
		if(containsKey(x))throw new DataStructures.WrapperException(new ClassNotWellFormed.VariableAlreadyDefined(x.value));
		Sigma result=this.clone();
		result.data.put(x,t);
		return result;
	}
	/**
	 * as in a HashMap
	 */
	public Ast.Type get(Ast.VariableName x) {return data.get(x);}

	/**
	 * as in a HashMap
	 */
	public boolean containsKey(Ast.VariableName x){return data.containsKey(x);}

	



}
