/*
 * Walks a whole tree and, for each class value that VisitorIsNoMoreMeta accepts, records in map
 * its absolute path with whether it is abstract, the class paths it uses and the types it
 * instantiates.
 */
package briraVia;

import drameLor.AbsoluteName;
import drameLor.AbsoluteNameData;
import drameLor.AbsoluteNameMap;

import java.util.HashSet;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import quadaTia.VisitorCollectNew;
import quadaTia.VisitorCollectUsedTypesStar;

import torsaLor.VisitorIsNoMoreMeta;

public class VisitorFillDrameLorClassValues
extends VisitorDrameLor{
	public static AbsoluteNameMap run(Ast e){
		VisitorFillDrameLorClassValues v = new VisitorFillDrameLorClassValues();
		e.accept(v);
		return v.map;
	}

	AbsoluteName name = new AbsoluteName();
	public AbsoluteNameMap map = new AbsoluteNameMap();

	/**
	 * Pushes the key before descending and pops it after, so name holds the path from the root to
	 * the node being visited.
	 */
	@Override	Ast explore(Ast e,Object newName){
		name.data.add(newName);
		Ast result = e.accept(this);
		name.data.remove(name.data.size()-1);
		return result;
	}

	@Override
	public BaseClassValue visit(BaseClassValue e) {
		boolean isDirectAbs = e.isAbstract;
		
		if(!VisitorIsNoMoreMeta.run(e))//e' una classe meta veloce
			return super.visit(e);
		// A class also counts as abstract when any of its members is an IAbstract.
		if(!e.members.values(IAbstract.class).isEmpty())
			isDirectAbs=true;
	
		
		// Each collector is a fresh instance because run and runBaseClass assert an empty set;
		// name is cloned below because it keeps changing as the walk goes on.
		HashSet<ClassPath> usedCP = new VisitorCollectUsedTypesStar().run(e);
		HashSet<ClassPath> usedZero = new VisitorCollectUsedTypesStar().runBaseClass(e);
		HashSet<ClassPath> newCP = new VisitorCollectNew().runBaseClass(e);

		map.data.put(name.clone(),new AbsoluteNameData(isDirectAbs, usedCP, usedZero, newCP));
		return super.visit(e);
	}




}
