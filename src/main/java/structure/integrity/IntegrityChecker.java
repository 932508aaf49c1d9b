/*
 * Validates parsed class declarations and reports parse errors. checkBaseClass sorts a class's
 * members into a single constructor and a name-keyed member container, rejects duplicate members
 * and supertypes, and supplies a constructor when none is declared. It then checks that every
 * field name appears among the constructor's names. Smaller checks reject reserved identifiers and
 * repeated parameter names, all by throwing ClassNotWellFormed subtypes, which are also
 * RecognitionExceptions.
 */
package structure.integrity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.antlr.runtime.RecognitionException;

import structure.astNode.Ast;
import structure.astNode.Ast.BaseClassValue;
import structure.astNode.Ast.Constructor;
import structure.astNode.Ast.Expression;
import structure.astNode.Ast.Field;
import structure.astNode.Ast.IMemberName;
import structure.astNode.Ast.Member;
import structure.astNode.Ast.MemberName;
import structure.astNode.Ast.ParamsDec;
import structure.astNode.Ast.Type;
import structure.astNode.Ast.VariableName;
import structure.astNode.Members;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

import tools.Assertions;
import tools.DataStructures;

public class IntegrityChecker {
	
	/**
	 * Holds the simple class names "Object" and "RuntimeException".
	 */
	static public final  HashSet<String> classDirectMapType = DataStructures.S(Object.class.getSimpleName(), RuntimeException.class.getSimpleName());
	
	/**
	 * ClassNotWellFormed errors print their own message; any other recognition error prints the
	 * offending token (empty if absent) and its line and column.
	 */
	static public void printHintOverError(RecognitionException re){
		if(re instanceof ClassNotWellFormed){
			ClassNotWellFormed nwf = (ClassNotWellFormed) re;
			System.err.println(nwf.getClass().getSimpleName()+" around "+nwf.message);
		}else{
			System.err.println("Token '"+(re.token!=null ? re.token.getText(): "")+"' not expected");
			System.err.println("In line"+re.line+" : "+re.charPositionInLine);
		}
		re.getStackTrace();
	}
	
	/**
	 * Rejects a name equal to the text of any predefined class, any predefined type, or "this".
	 */
	static public void checkForbidden(String s)throws RecognitionException{
		for (PredefinedClass predefinedClass : PredefinedClass.values()) {
			if(predefinedClass.repr().equals(s)){
				throw  new ClassNotWellFormed.ForbiddenId(s);
			}
		}
		for (PredefinedType predefinedType : PredefinedType.values()) {
			if(predefinedType.repr().equals(s)){
				throw  new ClassNotWellFormed.ForbiddenId(s);
			}
		}
		if("this".equals(s)){
			throw new ClassNotWellFormed.ForbiddenId(s);
		}
		
	}
	
	/**
	 * Duplicates are found by comparing list size with set size, so this depends on VariableName
	 * equality. Example: [a, b, a] gives set {a, b}, and removing each once leaves [a], so "a" is
	 * reported.
	 */
	static public void checkDuplication(ArrayList<VariableName> list)throws RecognitionException{
		HashSet<VariableName> set = new HashSet<VariableName>(list);
		if(list.size()!=set.size()){
			// Works on a copy so the caller's list is left unchanged.
			list = new ArrayList<VariableName>(list);
			for (VariableName n: set) {
				list.remove(n);
			}
			assert !list.isEmpty();
			throw new ClassNotWellFormed.DuplicatedParameterName(list.iterator().next().value);
		}
	}

	
	/**
	 * Checks run in a fixed order: at most one constructor, unique member names, unique
	 * supertypes, then field initialization. The first failure found is thrown.
	 */
	static public Ast.BaseClassValue checkBaseClass(boolean isAbstract, ArrayList<Type> impl, ArrayList<Ast> members)throws RecognitionException{
		Constructor c = null;
		Members m = new Members();
		for (Ast a: members) {
			if(a instanceof Constructor){
				if( c!=null){
					throw new ClassNotWellFormed.MoreThanOneConstructor("");
				}
				c = (Constructor) a;
			}else if( a instanceof Member){
				Member mm = (Member) a;
				// A second Member with a name already present is rejected.
				if(m.isContained(Member.class, mm.getName())){
					throw new ClassNotWellFormed.DuplicatedMemberName(mm.getName().toString());
				}
				m.put(mm.getName(), mm);
			}else{
				throw Assertions.codeNotReachable();
			}
		}
		
		HashSet<Type> implRes = new HashSet<Type>(impl);
		if(impl.size()!= implRes.size()){
			provideDuplicateImplError(impl, implRes);
		}
		// With no declared constructor, one is built from empty lists, so this class can only pass
		// the field check if no field's name ends up among that constructor's names.
		if(c==null){
			c = new Constructor(new ParamsDec(new ArrayList<>(), new ArrayList<>()), new ArrayList<>(), new ArrayList<>());
		}
		final BaseClassValue result =new BaseClassValue(isAbstract, implRes, m, c);
		checkAllFieldInitializedInConstructor(result);
		return result;
	}

	/**
	 * Each distinct type is removed once from a copy, so what remains are the repeats. The first
	 * of these is reported.
	 */
	private static void provideDuplicateImplError(ArrayList<Type> impl, final HashSet<Type> implRes)
			throws ClassNotWellFormed.DuplicatedSupertypeName {
		impl = new ArrayList<Type>(impl);
		for (Type cn : implRes) {
			impl.remove(cn);
		}
		assert !impl.isEmpty();
		throw new ClassNotWellFormed.DuplicatedSupertypeName(impl.iterator().next().toString());
	}

	static public void checkWellFormedApplication(Expression e)throws RecognitionException{
		
	}
	
	/**
	 * Required fields minus the constructor's names must be empty. Which missing field is reported
	 * depends on set iteration order.
	 */
	public static void checkAllFieldInitializedInConstructor(Ast.BaseClassValue bc)throws RecognitionException {
		HashSet<IMemberName> inited = new HashSet<IMemberName>(bc.constructor.names);
	 	Set<MemberName> required = bc.members.keySet(Field.class);
    	required.removeAll(inited);
    	if(!required.isEmpty()){
    		throw new ClassNotWellFormed.NotInitializedField(required.iterator().next().toString());
    	}
	}
	
}
