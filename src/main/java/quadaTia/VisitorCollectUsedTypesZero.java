/*
 * Collects the class paths used outside class values, plus, from each class value reached, only
 * its implemented types as VisitorCollectImplements returns them.
 */
package quadaTia;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

public class VisitorCollectUsedTypesZero
extends VisitorCollecter<ClassPath> {


	@Override
	public NoResult visit(BaseClassValue e) {
		collected.addAll(new VisitorCollectImplements().run(e));//impl
		return noResult;
	}

	@Override
	public NoResult visit(ClassPath p) {
		collected.add(p);
		return noResult;
	}


}
