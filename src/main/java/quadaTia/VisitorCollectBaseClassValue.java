/*
 * Gathers each class value the traversal reaches, then continues with the inherited visit.
 */
package quadaTia;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

public class VisitorCollectBaseClassValue
extends VisitorCollecter<BaseClassValue> {

	@Override
	public NoResult visit(BaseClassValue e) {
		collected.add(e);
		return super.visit(e);
	}


}
