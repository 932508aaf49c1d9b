/*
 * Walks an expression and, for every nested class whose body is not a class value, records under
 * the body's path that it is not abstract, the class paths the body uses directly and the types it
 * instantiates outside class values.
 */
package briraVia;

import drameLor.AbsoluteName;
import drameLor.AbsoluteNameData;
import drameLor.AbsoluteNameMap;

import java.util.HashSet;

import structure.astNode.Ast;
import structure.astNode.Ast.*;

import quadaTia.VisitorCollectNew;
import quadaTia.VisitorCollectUsedTypesZero;

public class VisitorFillDrameLorMetaExpressions
extends VisitorDrameLor{
	public static AbsoluteNameMap run(Expression e){
		VisitorFillDrameLorMetaExpressions v = new VisitorFillDrameLorMetaExpressions();
		e.accept(v);
		// The consistency check only runs when assertions are enabled.
		assert(v.map.isConsistent(e));
		return v.map;
	}

	AbsoluteName name = new AbsoluteName();
	public AbsoluteNameMap map = new AbsoluteNameMap();

	@Override	Ast explore(Ast e,Object newName){
		name.data.add(newName);
		Ast result = e.accept(this);
		name.data.remove(name.data.size()-1);
		return result;
	}

	@Override
	public NestedClass visit(NestedClass e) {
		if(e.body instanceof  BaseClassValue)
			return super.visit(e);
		// The body's path is this node's path with key 0 appended, matching the key the inherited
		// visit gives the body.
		AbsoluteName n = name.clone();
		n.data.add(0);
		HashSet<ClassPath> usedZero = new VisitorCollectUsedTypesZero().run(e.body);
		HashSet<ClassPath> newCP = new VisitorCollectNew().run(e.body);
		map.data.put(n,new AbsoluteNameData(false, null, usedZero, newCP));

		return super.visit(e);
	}





}
