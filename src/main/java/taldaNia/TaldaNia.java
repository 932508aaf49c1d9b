package taldaNia;

import drameLor.AbsoluteName;
import drameLor.AbsoluteNameData;
import drameLor.AbsoluteNameMap;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;

import calveZa.Translator;

import lowLevel.eval.Eval;
import lowLevel.generate.Generate;
import lowLevel.producer.JavaCompilationError;

import drasaNix.DependencyComputer;
import drasaNix.TranslateExpression;

import primitiveType.MFJClass;
import primitiveType.MFJHelper;

import structure.astNode.Ast;

import tools.Assertions;
import tools.DataStructures;

import briraVia.VisitorFillDrameLorClassValues;
import briraVia.VisitorFillDrameLorMetaExpressions;
import briraVia.VisitorFollowAbsoluteName;
import briraVia.VisitorFollowAbsoluteNameInjectClassValue;

import torsaLor.VisitorIsNoMoreMeta;

//program execution main cycle: 
//we have the metaChecker and the metaExecutor working together to make the new program "grow"
//metaChecker: given an expression, tells statically if it is executable or not
//metaExecutor: given a statically executable expression, execute it
public class TaldaNia {
	
	public static boolean isFullyCompiled(Ast.Expression e){
		return VisitorIsNoMoreMeta.run(e);
	}
		
	public static void checkedTaldaNia(ExpVisualizer visualizer) {
		printApplicationStatus(MFJHelper.wholeApplication);
		// An empty name means no expression is being executed.
		MFJHelper.startingPoint = new AbsoluteName(); //no startingPoint			
		
		//the complete map of the program
		AbsoluteNameMap map = updateMap(MFJHelper.wholeApplication, null);
		// Each run executes exactly one meta-expression, so the map is rebuilt after every
		// injection.
		while(!isFullyCompiled(MFJHelper.wholeApplication)) {
			MFJHelper.wholeApplication = run(MFJHelper.wholeApplication, map);			
			if(visualizer != null){
				visualizer.notify(MFJHelper.wholeApplication);
			}			
			map = updateMap(MFJHelper.wholeApplication, map);			
		}
		try{
			// Once the loop ends, every name becomes required, so the whole application is
			// generated.
			markAllRequired(map);
			generateAllRequired(MFJHelper.wholeApplication, map);
		}catch(JavaCompilationError jce){
			throw new CheckError("Final result ill-typed", jce);
		}			
	}
	
	private static AbsoluteNameMap updateMap(Ast.Expression ct, AbsoluteNameMap map) {
		AbsoluteNameMap map2 = map;		
		map = VisitorFillDrameLorClassValues.run(ct);
		DependencyComputer.completeMap(ct, map);
		if(map2 == null){
			return map;
		}else{
			//names already compiled in the previous map stay compiled in the new one
			for(AbsoluteName n : map2.data.keySet()){
				// Only names present in both maps keep the flag, so new names start out
				// uncompiled.
				if(!map.data.containsKey(n) || !(map2.data.get(n).alreadyCompiled)){
					continue;
				}
				map.data.get(n).alreadyCompiled = true;
			}
		}
		return map;
	}			
	
	//one iteration
	//precondition: map is fully calculated
	public static Ast.Expression run(Ast.Expression ct, AbsoluteNameMap map) {	
		AbsoluteNameMap eMap = VisitorFillDrameLorMetaExpressions.run(ct);
		//need to verify externally that eMap is included into map
		//that is, any absoluteName in eMap is a key of map

		int passes = 0;
		// The first compilable expression in HashMap order is executed. The loop then breaks, so
		// ct is never followed with names from before the injection.
		for(AbsoluteName n : eMap.data.keySet()){
			assert eMap.isConsistent(ct);
			Ast.Expression e = (Ast.Expression) VisitorFollowAbsoluteName.run(n, ct);
			AbsoluteNameData eData = eMap.data.get(n);				
			AbsoluteName nn = n.clone();
			// nn is the frame enclosing the expression, and its relative class paths are resolved
			// from here.
			nn.popFrame();
			MFJHelper.startingPoint = nn;
			// This check comes before isCompilable, so a reference to a missing class is reported
			// instead of being skipped as not ready.
			if(DependencyComputer.expReferToUnpossibleNames(nn, eData, map)){
				throw new MetaCheckError(
					"Expression [["+ErrorFormatting.formatErrorString(e.toString())+"]] refers (even indirectly) to a class path that"
					+ " is not existing" ,null);
			}
			// Its dependencies are not ready yet, so another expression is tried.
			if(!DependencyComputer.isCompilable(nn, eData, map)){
				continue;
			}
			if(!DependencyComputer.isExecutable(nn, eData, map)){
				throw new MetaCheckError(
						"Expression [["+ErrorFormatting.formatErrorString(e.toString())+"]] is not executable" ,null);							
			}						
			// Only the classes this expression uses, plus classes nested in required ones, are
			// generated before it runs.
			markRequired(map, nn, eData.usedInternalZero);
			try{
				generateAllRequired(ct, map);
			}catch(JavaCompilationError jce){
				//required class does NOT compile
				throw new MetaCheckError("Required class has compilation errors", jce);
			}
			MFJHelper.startingPoint = nn;
			Ast.BaseClassValue bc = executeExpression(e);					
			ct = (Ast.Expression) VisitorFollowAbsoluteNameInjectClassValue.run(n, bc, ct);	
			passes++;
			break;
		}		
		// Nothing advanced and ct is unchanged, so no later pass could advance either.
		if(passes == 0){
			throw new CircError("Circularity detected ", null); 
		}
		return ct;
	}
	
	public static void markAllRequired(AbsoluteNameMap map) {
		for(AbsoluteNameData info : map.data.values()){
			info.required = true;
		}		
	}

	public static void markRequired(AbsoluteNameMap map, AbsoluteName n, HashSet<Ast.ClassPath> usedCP) {				
		for(Ast.ClassPath cp : usedCP){
			AbsoluteName nn = n.moveFrom(cp);
			assert map.data.containsKey(nn) : nn;
			AbsoluteNameData info = map.data.get(nn);
			// Stopping at already-required names ends recursion on cyclic dependencies.
			if(info.required){
				continue;
			}
			info.required = true;
			// A class's usedCP are relative to the frame that encloses it.
			nn.popFrame(); //without outermost class name
			markRequired(map, nn, info.usedCP);
		}
		markNestedRequired(map);
	}

	//all classes nested in a required class are required
	private static void markNestedRequired(AbsoluteNameMap map) {
		for(AbsoluteName n : map.data.keySet()){
			AbsoluteNameData info = map.data.get(n);
			if(info.required){
				continue;
			}
			// A name becomes required if any enclosing frame is required. The walk stops at the
			// first enclosing name missing from the map.
			n = n.clone(); //starting from n
			while(!n.data.isEmpty()){
				n.popFrame();
				if(!map.data.containsKey(n)){
					break;
				}
				if(!map.data.get(n).required){
					continue;
				}
				info.required = true;
			}			
		}		
	}

	//translates, compiles and runs the expression, returning the resulting class value
	private static Ast.BaseClassValue executeExpression(Ast.Expression e) {
		StringBuffer eJ = TranslateExpression.run(e);

		Eval.CompiledExpression eC;
		try {
			eC = Eval.compile(eJ.toString());
		} catch (JavaCompilationError compileError) {
			throw new MetaCheckError("Compilation error in the (meta-)expression", compileError);
		}
		try {
			// The compiled expression must return an MFJClass, and its value is what gets
			// injected.
			return ((MFJClass) eC.invoke()).value;
		} catch (IllegalArgumentException argEx) {
			throw Assertions.codeNotReachable();
		} catch (IllegalAccessException accessEx) {
			throw Assertions.codeNotReachable();
		} catch (InvocationTargetException targetEx) {
			// An exception thrown by the meta-code becomes MetaRedError, with the original
			// exception as cause.
			throw new MetaRedError("", targetEx.getCause());
		}
	}

	//the required classes are translated to java and compiled
	public static void generateAllRequired(Ast.Expression ct, AbsoluteNameMap map) throws JavaCompilationError {
		// The top of the application must already be a class value.
		assert ct instanceof Ast.BaseClassValue;
		Ast.BaseClassValue application = (Ast.BaseClassValue)ct;
		HashMap<String, StringBuffer> code = new HashMap<>();
		for(AbsoluteName n : map.data.keySet()){
			AbsoluteNameData info = map.data.get(n);								
			if (!info.required){
				continue;
			}
			Ast.BaseClassValue bc = (Ast.BaseClassValue) VisitorFollowAbsoluteName.run(n, application);	
			DataStructures.Tuple2<StringBuffer, StringBuffer> r = new Translator().runBaseClassValue(n, map, bc); //generate code			
			// The first part may be null, and then only the second declaration is emitted.
			if(r._1 != null){
				code.put(Translator.cDecName(n), r._1);
			}
			code.put(Translator.iDecName(n), r._2);
			info.alreadyCompiled = true;
		}
		Generate.javaGeneration(code); //compile code	
	}	

	public static void printApplicationStatus(Ast.Expression ct){
	}

	public interface ExpVisualizer {
	
		void notify(Ast.Expression newExp);
	
	}

}
