/*
 * Collects the class paths instantiated with new, without entering any class value.
 */
package quadaTia;

import java.util.HashSet;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import visitors.VisitorUtils;

public class VisitorCollectNew 
extends VisitorCollecter<ClassPath> {
	@Override
	public NoResult visit(BaseClassValue e) {
		return noResult;
	}
	@Override
	public NoResult visit(New e) {
		if(e.type instanceof ClassPath)
			collected.add((ClassPath)e.type);
		return noResult;
	}
	/**
	 * Starts inside the given class's contents, so its own new expressions are collected while
	 * nested class values are still skipped; paths keep their n.
	 */
	public HashSet<ClassPath> runBaseClass(BaseClassValue e){
		assert(collected.isEmpty());
		VisitorUtils.propagateReadInBaseClass(e,this);
		return collected;
	}

	
	
}
