/*
 * At each class value, gathers the class paths implemented by that class and by the class values
 * inside it, lowering each path's n by one and dropping those at zero.
 */
package quadaTia;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import visitors.VisitorUtils;

public class VisitorCollectImplements
extends VisitorCollecter<ClassPath> {

	@Override
	public NoResult visit(BaseClassValue e) {
		VisitorCollectImplements v = new VisitorCollectImplements();
		VisitorUtils.propagateReadInBaseClass(e,v);
		
		for(Type t : e.impl)
			if(t instanceof ClassPath)
				v.collected.add((ClassPath)t);
		collected.addAll(VisitorCollectUsedTypesStar.removeOuter(v.collected));
		// There is no super call, so nested classes are reached only through the inner collector.
		return noResult;
	}

}
