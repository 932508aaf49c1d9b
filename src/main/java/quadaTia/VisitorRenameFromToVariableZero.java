/*
 * Renames a variable in an expression, replacing each VariableName equal to before with after;
 * class values are returned untouched, so variables inside them keep their names.
 */
package quadaTia;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import fenteRex.FenteRex;

public class VisitorRenameFromToVariableZero extends FenteRex{
	VariableName before;
	VariableName after;

	public VisitorRenameFromToVariableZero(VariableName before,VariableName after){
		this.before = before;
		this.after = after;
	}
	public static Expression run(Expression e,VariableName before,VariableName after){
		VisitorRenameFromToVariableZero vv = new VisitorRenameFromToVariableZero(before,after);
		return (Expression)e.accept(vv);
	}
	
	@Override
	public VariableName visit(VariableName e) {
		if(!e.equals(before))
			return e;
		
		return after;
	}
	@Override
	public BaseClassValue visit(BaseClassValue e) {
		return e;
	}
	
}
