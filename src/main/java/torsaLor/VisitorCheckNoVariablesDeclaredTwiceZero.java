/*
 * Rejects a variable declaration whose name is already in scope, including one that shadows an
 * enclosing declaration or parameter, by carrying a set of defined names down the tree. Methods,
 * constructors, blocks, catch clauses and foreach bodies start a fresh visitor on a copy of the
 * set, so names declared inside them do not leak to the siblings that follow. A violation is
 * thrown as a WrapperException around VariableAlreadyDefined, which run(BaseClassValue) unwraps.
 */
package torsaLor;

import java.util.Collection;
import java.util.HashSet;

import org.antlr.runtime.RecognitionException;

import structure.astNode.Ast.*;
import structure.integrity.ClassNotWellFormed.VariableAlreadyDefined;

import tools.DataStructures.WrapperException;

public class VisitorCheckNoVariablesDeclaredTwiceZero extends TorsaLor{
	/**
	 * Names in scope at this point; null in the class-level visitor, which relies on methods and
	 * constructors building their own set.
	 */
	HashSet<VariableName> defined;
	
	static final VariableName thisVarName=new VariableName("this");
	
	public static void run(Statement e){
		VisitorCheckNoVariablesDeclaredTwiceZero vv=new VisitorCheckNoVariablesDeclaredTwiceZero(new HashSet<VariableName>());
		e.accept(vv);
	}
	
	/**
	 * Members and then the constructor are each checked in their own scope; the cast expects the
	 * wrapped element to be a RecognitionException.
	 */
	public static void run(BaseClassValue e) throws RecognitionException {
		try{
			VisitorCheckNoVariablesDeclaredTwiceZero vv=new VisitorCheckNoVariablesDeclaredTwiceZero();
			for(Member m:e.members.values())
				m.accept(vv);
			e.constructor.accept(vv);
		}
		catch(WrapperException wrapper){
			throw (RecognitionException)wrapper.wrappedElement;
		}
	}
	/**
	 * Nested class bodies are not descended into.
	 */
	@Override public NoResult visit(BaseClassValue e){
		return noResult;
	}
	private VisitorCheckNoVariablesDeclaredTwiceZero(Collection<VariableName> defined){
		this.defined=new HashSet<VariableName>(defined);
	}
	private VisitorCheckNoVariablesDeclaredTwiceZero(){
		this.defined=null;
	}
	public NoResult superVisit(Constructor e) {
		return super.visit(e);
	}
	@Override public NoResult visit(Constructor e) {
		// Parameter names form the starting scope; unlike methods, this is not added.
		return new VisitorCheckNoVariablesDeclaredTwiceZero(e.params.names).superVisit(e);
	}
	public NoResult superVisit(Method e) {
		return super.visit(e);
	}
	@Override public NoResult visit(Method e) {
		// Example: parameters a and b give the scope {a, b, this}, so declaring a, b or this in
		// the body throws; duplicate parameter names collapse into one set entry.
		HashSet<VariableName> def=new HashSet<VariableName>(e.params.names);
		def.add(thisVarName);
		return new VisitorCheckNoVariablesDeclaredTwiceZero(def).superVisit(e);
	}
	public NoResult superVisit(Block e) {
		return super.visit(e);
	}
	@Override public NoResult visit(Block e) {
		// Copying the set drops declarations made inside the block once it ends, while outer names
		// stay visible and may not be redeclared.
		return new VisitorCheckNoVariablesDeclaredTwiceZero(defined).superVisit(e);
	}
	@Override public NoResult visit(VariableDeclaration e){
		// The name is added before the super visit, so the initializer already sees it as defined.
		if(defined.contains(e.name)) throw new WrapperException(new VariableAlreadyDefined(e.name.value));
		defined.add(e.name);
		return super.visit(e);
	}
	@Override public NoResult visit(Try e){
		visit(e._try);
		assert (e.types.size()==e.names.size() && e.types.size()==e.blocks.size());
		for(int i=0;i<e.types.size();i++){
			if(defined.contains(e.names.get(i))) throw new WrapperException(new VariableAlreadyDefined(e.names.get(i).value));
			HashSet<VariableName> def=new HashSet<VariableName>(defined);
			def.add(e.names.get(i));
			// superVisit is called directly because def is already a fresh copy; catch types are
			// not walked.
			new VisitorCheckNoVariablesDeclaredTwiceZero(def).superVisit(e.blocks.get(i));
		}
		return noResult;
	}
	@Override public NoResult visit(Foreach e){
		// The iterated expression is checked in the enclosing scope, before the loop variable
		// joins it.
		e.expression.accept(this);
		if(defined.contains(e.name)) throw new WrapperException(new VariableAlreadyDefined(e.name.value));
		HashSet<VariableName> def=new HashSet<VariableName>(defined);
		def.add(e.name);
		e.body.accept(new VisitorCheckNoVariablesDeclaredTwiceZero(def));
		return noResult;
	}
}
