package env;

import java.util.HashSet;

import structure.astNode.Ast;

public class Subtyping {
	/**
	 * corrisponds to the set of rules:
	 * <ul>
	 * <li>{@code C &le;:<span><span> C} -  initial consequence</li>
	 * <li>{@code C &le;:<span><span> C' &rArr; C &le;:<span><span> new C().C' }if {@code implements C'} </li>
	 * 
	 */
	private static boolean isDirectOrRelfSubtypeOf(RunTimeEnv env, Ast.ClassPath source, Ast.Type targhet){
		// A class path with no class in env is not a subtype of anything, not even of itself,
		// because this check comes before the equality test.
		if(!env.exists(source))return false;

		if(source.equals(targhet))return true;
		// Assumes every existing class path has a BaseClassValue body.
		Ast.BaseClassValue bc=(Ast.BaseClassValue) env.cBody(source);
		for(Ast.Type cpi:bc.impl){
			// Implemented class paths are converted with moveFrom(source) before comparing. Other
			// implemented types are compared as written.
			if(cpi instanceof Ast.ClassPath)cpi=((Ast.ClassPath)cpi).moveFrom(source);														
			if(targhet.equals(cpi))return true;
		}
		return false;	
	}
	/**
	 * corrisponds to the rules:
	 * <ul>
	 * <li>{@code C &le;:<span><span> C' &rArr; C &le;:<span><span> new C.C' }  if {@code implements C }</li>
	 * <li>{@code C &le;:<span><span> C' &rArr; C &le;:<span><span> new C().C' } if {@code implements C }</li>
	 * 
	 */
	private static boolean isTransSubtypeOf(HashSet<Ast.ClassPath> visited, RunTimeEnv env, Ast.ClassPath source, Ast.Type targhet){
		if(!env.exists(source))return false;
		Ast.BaseClassValue bc=(Ast.BaseClassValue) env.cBody(source);
		for(Ast.Type cpi:bc.impl){
			// Only class paths are followed further. Java classes end the chain.
			if(!(cpi instanceof Ast.ClassPath))continue;
				
			Ast.ClassPath cpip=((Ast.ClassPath)cpi).moveFrom(source);										
			if(isSubtypeOf(visited,env,cpip,targhet))return true;
		}
		return false;
	}
	
	/**
	 * the visited set stops the search on cycles of implemented class paths
	 */
	private static boolean isSubtypeOf(HashSet<Ast.ClassPath> visited, RunTimeEnv env, Ast.ClassPath source, Ast.Type targhet){
		// The set is shared by the whole search. A path reached a second time gives false, so
		// implements cycles terminate.
		if(visited.contains(source))return false;
		visited.add(source);
		if(isDirectOrRelfSubtypeOf(env,source,targhet))return true;
		return isTransSubtypeOf(visited,env,source,targhet);
	}
	/**
	 * it is supposed to return the relation:
	 **{@code 
	 * C &le;:<span><span> C'}
	 *
	 * given the two types.
	 * <p>No transitivity over Java classes
	 */
	public static boolean isSubtypeOf(RunTimeEnv env, Ast.ClassPath source, Ast.Type targhet){
		// Each query starts with an empty visited set.
		return isSubtypeOf(new HashSet<Ast.ClassPath>(), env, source, targhet);
	}
}
