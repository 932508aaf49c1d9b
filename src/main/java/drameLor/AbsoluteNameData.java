/*
 * Holds per-name flags and class-path sets. The constructor sets directNonExecutable and
 * nonExecutable from one argument and stores the three sets as given. The later flags start false.
 */
package drameLor;

import java.util.HashSet;

import structure.astNode.Ast;

public class AbsoluteNameData {
	public boolean directNonExecutable;
	public boolean nonExecutable;
	public AbsoluteNameData(boolean nonExecutable, HashSet<Ast.ClassPath> usedCP, HashSet<Ast.ClassPath> usedInternalZero, HashSet<Ast.ClassPath> newCP) {
		this.directNonExecutable = nonExecutable;
		this.nonExecutable = nonExecutable;
		this.usedCP = usedCP;
		this.usedInternalZero = usedInternalZero;
		this.newCP = newCP;
	}
	public boolean missDependence = false;
	public boolean referToImpossibleName = false;
	public boolean alreadyCompiled = false;	
	
	public boolean required = false;
	public HashSet<Ast.ClassPath> usedCP;
	public HashSet<Ast.ClassPath> usedInternalZero;
	public HashSet<Ast.ClassPath> newCP;

}
