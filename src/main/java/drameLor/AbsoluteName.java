/*
 * Represents a position in nested class code as a flat list of frames, each a String class name
 * followed by Integer entries. pushClassName and pushPath add a name and 0, and popFrame removes
 * one frame. moveFrom applies a relative ClassPath, going up some levels and then down a path.
 * deltaWRT computes the ClassPath that leads from one name to another. toString and the String
 * constructor convert to and from an "a"-prefixed, "_T"-separated text.
 */
package drameLor;

import java.util.ArrayList;

import org.antlr.runtime.RecognitionException;

import structure.antlrGenerated.MFJGrammarParser;
import structure.astNode.Ast;

import tools.Assertions;

public class AbsoluteName implements Cloneable{
	public ArrayList<Object> data;
	
	public AbsoluteName(){
		data = new ArrayList<>();
	}
	
	public AbsoluteName(ArrayList<Object> data){
		this.data = data;
	}
	
	/**
	 * Reverses toString: piece 0, the prefix, is skipped and numeric pieces become Integer, so
	 * "a_TA_T0" gives [A, 0].
	 */
	public AbsoluteName(String data){
		String[] datas = data.split("_T");
		this.data = new ArrayList<>();
		for(int i = 1; i < datas.length;i++){
			try{
				this.data.add(Integer.parseInt(datas[i]));
			}catch(NumberFormatException e){
				this.data.add(datas[i]);
			}
		}
	}
	
	public int hashCode(){
		return data.hashCode();
	}
	
	public  String toString(){
		StringBuffer result = new StringBuffer();
		result.append("a");
		for(Object o : data){
			result.append("_T"+o);
		}
		assert result.toString().lastIndexOf(' ') == -1 :result;
		return result.toString();
	}
	
	public boolean equals(Object other){
		// A null argument throws NullPointerException here.
		if(!getClass().equals(other.getClass())){
			return false;
		}
		return data.equals(((AbsoluteName)other).data);
	}
	
	public AbsoluteName clone(){
		// Copies the list, so popFrame on the clone leaves this name unchanged.
		return new AbsoluteName(new ArrayList<Object>(data));
	}
	
	/**
	 * Removes trailing Integers, then the String under them, so [A,0,B,0] becomes [A,0]. An empty
	 * list throws IndexOutOfBoundsException.
	 */
	public void popFrame(){
		Object o;
		do{
			o = data.get(data.size() - 1);
			data.remove(data.size() - 1);
		}while(o instanceof Integer);
		assert o instanceof String;
	}
	
	public void pushPath(Ast.Path p){
		for(Ast.ClassName n : p.classNames){
			data.add(n.getRepr());			
			data.add(0);
		}
	}
	
	public void pushClassName(Ast.ClassName n){
		data.add(n.getRepr());			
		data.add(0);
	}
	
	/**
	 * Goes mod.n frames up from a copy, then down mod.p, so [A,0,B,0] with ClassPath(1, C) gives
	 * [A,0,C,0].
	 */
	public AbsoluteName moveFrom(Ast.ClassPath mod){
		AbsoluteName result = clone();
		for(int i = 0;i < mod.n;i++){
			result.popFrame();
		}
		result.pushPath(mod.p);
		return result;
	}
	
	public Ast.ClassPath deltaWRT(AbsoluteName destination){
		AbsoluteName source = clone();
		destination = destination.clone();
		// Strips the common prefix, whole frames only. What is left of destination becomes the path,
		// and each frame left in source adds one level up. For example, [A,0,B,0] to [A,0,C,0]
		// gives ClassPath(1, C).
		ArrayList<Object> frame = new ArrayList<>();
		while(!source.data.isEmpty() && !destination.data.isEmpty() &&
				source.data.get(0).equals(destination.data.get(0))){
			// Clearing on each String keeps frame holding only the latest shared frame.
			if(source.data.get(0) instanceof String) frame.clear();
			frame.add(source.data.remove(0));
			destination.data.remove(0);			
		}
		// A frame shared only in part is put back on both sides.
		if((!source.data.isEmpty() && source.data.get(0) instanceof Integer) ||
				(!destination.data.isEmpty() && destination.data.get(0) instanceof Integer)){
			source.data.addAll(0, frame);
			destination.data.addAll(0, frame);
		}
		Ast.Path p = destination.extractPath();		
		int lev = 0;
		while(!source.data.isEmpty()){
			source.popFrame();
			lev++;
		}		
		return new Ast.ClassPath(lev, p);
	}

	private Ast.Path extractPath() {
		ArrayList<Ast.ClassName> result = new ArrayList<Ast.ClassName>();
		// Expects (String, 0) pairs. Each name is reparsed with the grammar parser, and a parse
		// failure goes to userErrorAssert.
		assert data.size() % 2 == 0;
		for(int i = 0;i < data.size();i+=2){
			assert data.get(i) instanceof String;
			assert data.get(i+1).equals(0);
			try {
				MFJGrammarParser p = MFJGrammarParser.stringParser((String) data.get(i));
				result.add(p.className());
			} catch (RecognitionException e) {
				Assertions.userErrorAssert("invalid className");
			}
		}
		return new Ast.Path(result);
	}
}
