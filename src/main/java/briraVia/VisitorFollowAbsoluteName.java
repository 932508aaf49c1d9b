/*
 * Finds the node at a given path by matching path keys against the keys explore receives, leaving
 * the walk by throwing the found node in a WrapperException that run catches.
 */
package briraVia;

import drameLor.AbsoluteName;

import structure.astNode.Ast;

import tools.DataStructures;

public class VisitorFollowAbsoluteName
extends VisitorDrameLor{

	AbsoluteName name;
	
	public VisitorFollowAbsoluteName(AbsoluteName n){
		name = n.clone();
	}
	public static Ast run(AbsoluteName n,Ast e){
		VisitorFollowAbsoluteName v = new VisitorFollowAbsoluteName(n);
		if(n.data.isEmpty())
			return e;
		try{e.accept(v);}
		catch(DataStructures.WrapperException ee){	return (Ast)ee.wrappedElement;	}
		throw new Error("Invalid absoluteName-out " + n);
	}
	
	@Override
	Ast explore(Ast e,Object newName){
		// Keys compare with equals, so an Integer key never matches a String one; branches that do
		// not match are returned untouched.
		if(!name.data.get(0).equals(newName))//scarto questo ramo perche'non mi interessa
			return e;
		name.data.remove(0);
		if(name.data.isEmpty())//sono arrivato
			throw new DataStructures.WrapperException(e);

		// When the path goes on but nothing below matches, accept returns normally and the Error
		// follows.
		e.accept(this);
		throw new Error("Invalid absoluteName-in " + name );
		
	}
	
}
