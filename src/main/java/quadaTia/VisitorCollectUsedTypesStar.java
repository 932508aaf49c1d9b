/*
 * Collects every class path reached, including those inside class values, lowering n by one for
 * each class value the path is carried out of and dropping paths whose n is already zero at that
 * step.
 */
package quadaTia;

import java.util.HashSet;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import visitors.VisitorUtils;

public class VisitorCollectUsedTypesStar
extends VisitorCollecter<ClassPath> {

	@Override
	public NoResult visit(BaseClassValue e) {
		VisitorCollectUsedTypesStar v = new VisitorCollectUsedTypesStar();
		VisitorUtils.propagateReadInBaseClass(e, v);
		collected.addAll(removeOuter(v.collected));
		return noResult;
	}

	@Override
	public NoResult visit(ClassPath p) {
		collected.add(p);
		return noResult;
	}
	/**
	 * For example ClassPath(2,p) becomes (1,p), while (0,p) is left out.
	 */
	public static HashSet<ClassPath> removeOuter(HashSet<ClassPath> set){
		HashSet<ClassPath> result = new HashSet<>();
		for(ClassPath cp : set)
			if(cp.n>0)
				result.add(new ClassPath(cp.n-1,cp.p));
		return result;
	}
	/**
	 * Works like removeOuter, but types that are not class paths are kept as they are.
	 */
	public static HashSet<Type> removeOuterType(HashSet<Type> set){
		HashSet<Type> result = new HashSet<>();
		for(Type cp : set)
			if(cp instanceof ClassPath){
				ClassPath cpp = (ClassPath)cp;
				if(cpp.n>0)
					result.add(new ClassPath(cpp.n-1,cpp.p));
			} else{
				result.add(cp);
			}
		return result;
	}	
	
	/**
	 * Enters start's contents directly, so paths written straight inside start keep their n and
	 * only those in nested class values are lowered.
	 */
	public HashSet<ClassPath> runBaseClass(BaseClassValue start){
		assert(collected.isEmpty());
		VisitorUtils.propagateReadInBaseClass(start,this);
		return collected;
	}


}
