/*
 * Base for collectors: run traverses start and returns the collected set itself, asserting first
 * that it is empty, so one instance serves one run.
 */
package quadaTia;

import java.util.HashSet;

import structure.astNode.Ast;

import torsaLor.TorsaLor;

public abstract class VisitorCollecter<T> extends TorsaLor{

	HashSet<T> collected = new HashSet<>();
	public HashSet<T> run(Ast start){
		assert(collected.isEmpty());
		start.accept(this);
		return collected;
	}
}
