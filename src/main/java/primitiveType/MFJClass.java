/*
 * Holds a class value as a BaseClassValue tree and offers queries and algebraic operators on it.
 * The __infoOn methods go down from the root along a path of nested class names with
 * extractBcUsingPath. They report constructor parameter types, implemented types, nested class
 * names, member names or a member's signature types, wrapped relative to that path. Most
 * __operator methods extract the body at a path, rebuild it, rebuild each enclosing class back to
 * the root, and return a new MFJClass. All operators except restrict then check the result against
 * the static MFJHelper.wholeApplication and MFJHelper.startingPoint whenever wholeApplication is
 * set.
 */
package primitiveType;

import drameLor.AbsoluteName;

import env.RunTimeEnv;
import env.Subtyping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import calveZa.Translator;

import primitiveType.PredefinedExceptions.ImplementsRelationBroken;

import structure.astNode.Ast;
import structure.astNode.Ast.AbstractField;
import structure.astNode.Ast.AbstractMethod;
import structure.astNode.Ast.ArrayType;
import structure.astNode.Ast.BaseClassValue;
import structure.astNode.Ast.ClassName;
import structure.astNode.Ast.ClassPath;
import structure.astNode.Ast.Constructor;
import structure.astNode.Ast.Expression;
import structure.astNode.Ast.Field;
import structure.astNode.Ast.IAbstract;
import structure.astNode.Ast.IDefined;
import structure.astNode.Ast.IMember;
import structure.astNode.Ast.IMemberName;
import structure.astNode.Ast.Member;
import structure.astNode.Ast.MemberName;
import structure.astNode.Ast.Method;
import structure.astNode.Ast.NestedClass;
import structure.astNode.Ast.Path;
import structure.astNode.Ast.Type;
import structure.astNode.Ast.VariableName;
import structure.astNode.Members;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;
import structure.astNode.Sequence;

import tools.Assertions;
import tools.DataStructures;

import fenteRex.FenteRex;
import fenteRex.VisitorMemberAlias;
import fenteRex.VisitorMemberMakeAbstract;
import fenteRex.VisitorMemberMakeAbstractNormalizeParameters;
import fenteRex.VisitorMoveFrom;
import fenteRex.VisitorRedirectClass;
import fenteRex.VisitorRedirectMember;

import quadaTia.VisitorCollectUsedTypesStar;
import quadaTia.VisitorRenameFromToVariableZero;

import briraVia.VisitorFollowAbsoluteName;

import torsaLor.VisitorWFImplements;

// A class value of the "Algebra of classes" in MFJ
public class MFJClass  {

	/**
	 * The root of the tree; equals and hashCode depend only on it, and operators build new trees
	 * instead of changing it.
	 */
	public final BaseClassValue value;

	/**
	 * Runs the given value through VisitorMoveFrom with delta before storing it; the cast throws
	 * ClassCastException if the visitor returns another kind of expression.
	 */
	public MFJClass(BaseClassValue value,ClassPath delta){
		this.value = (BaseClassValue) VisitorMoveFrom.runExpression(value,delta);
	} 
	/**
	 * Stores the value unchanged; operators use it because their results are built from the tree
	 * already stored.
	 */
	private MFJClass(BaseClassValue value){
		this.value = value;
	} 
	
	///////////////////
	// Two MFJClass are equal if the structure of their semantic value is the same
	///////////////////
	
	@Override
	public String toString() {
		return value.toString();
	}
	@Override
	public boolean equals(Object other) {
		// Null and any object of a different runtime class, subclasses included, are unequal;
		// otherwise the two trees are compared structurally.
		if (other == null || !other.getClass().equals(getClass())){
			return false;
		}	
		return value.equals(((MFJClass)other).value);
	}
	@Override
	public int hashCode() {
		// Delegates to the tree, so MFJClass objects that are equal also hash alike.
		return value.hashCode();
	}
		
	///////////////////
	// Methods to manipulate the concrete class
	///////////////////
	
	/**
	 * Used only internally to retrieve the AST
	 */
	public BaseClassValue __extractCLZero(){
		// Returns the stored tree itself; no copy is made here.
		return this.value;
	}
	
	// A function that visits the value of the current class and returns the types of the arguments of 
	// the constructor of the class that is included in the subpath specified by the argument
	public MFJTypeValue[] __infoOnConstructor(MFJPath location){		
		// Throws MissingNestedClass when a name on the path is not a nested class; an empty path
		// selects the root.
		BaseClassValue bc = extractBcUsingPath(this.value,location.path);
		return wrapTypeCollection(location, bc.constructor.params.types);
	}
	
	// A function that visits the value of the current class and returns the types of the interfaces implemented
	// by the class that is included in the subpath specified by the argument
	public MFJTypeValue[] __infoOnImplements(MFJPath location){		
		BaseClassValue bc = extractBcUsingPath(this.value,location.path);
		return wrapTypeCollection(location,bc.impl);
	}
	
	/**
	 * Fills the array in the collection's iteration order, each type wrapped against
	 * location.path.
	 */
	private MFJTypeValue[] wrapTypeCollection( MFJPath location, Collection<Type> types){
		MFJTypeValue[] result = new MFJTypeValue[types.size()];
		int i=0;
		for(Type n : types){
			result[i++] = wrapMFJTypeValue(n,location.path);
		}
		return result;	
	}
	
	// Given a value of class and given the root of a subpath of that argument
	// return the nested classes defined in the part of that value included in the subtree
	// taken as input
	public MFJPath[] __infoOnCNames(MFJPath location){
		BaseClassValue bc = extractBcUsingPath(this.value,location.path);
		// Only names bound to NestedClass members; fields and methods, defined or abstract, are
		// excluded.
		Set<MemberName> ks = bc.members.keySet(NestedClass.class);
		MFJPath[] result = new MFJPath[ks.size()];
		int i=0;
		for(MemberName n : ks){
			// Each result is a one-element path holding only the nested name, relative to location
			// rather than the root: location [A] with nested B gives [B], not [A, B].
			result[i++] = new MFJPath(new Path(DataStructures.<ClassName>AL( (ClassName)n)));
		}
		return result;
	}
	
	// Given a value of class and given the root of a subpath of that argument
	// return the internal member names defined in the part of that val.of class included in the subtree
	// taken as input
	public MFJIName[] __infoOnINames(MFJPath location){
		BaseClassValue bc = extractBcUsingPath(this.value,location.path);		
		// Keys of IMember members only, so nested class names are left out; each key is cast to
		// IMemberName.
		Set<MemberName> ks =  bc.members.keySet(IMember.class);
		MFJIName[] result = new MFJIName[ks.size()];
		int i=0;
		for(MemberName n : ks){
			result[i++] = new MFJIName((IMemberName)n);
		}
		return result;
	}
	
	// Informations on the types included in the signature of an internal member
	public MFJTypeValue[] __infoOnTypes(MFJIName name, MFJPath location){
		BaseClassValue bc = extractBcUsingPath(this.value,location.path);
		
		// A name absent at this level, even if it exists in another nested class, raises
		// MissingInternalMember carrying name and location.
		if (!bc.members.isContained(IMember.class,name.value)){
			throw new PredefinedExceptions.MissingInternalMember(name,location);
		}
		
		IMember m = bc.members.get(IMember.class, name.value);
		// Collects the field type or return type first, then the parameter types in order: a
		// method int m(A a, B b) gives [int, A, B], a field of type T gives [T], and a member of
		// none of the four kinds gives an empty array.
		ArrayList<Type> result = new ArrayList<Type>();
		
		if (m instanceof Field){
			result.add(((Field)m).type);
		}
		if (m instanceof AbstractField){
			result.add(((AbstractField)m).type);
		}
		if (m instanceof Method){
			result.add(((Method)m).returnType);
		}
		if (m instanceof AbstractMethod){
			result.add(((AbstractMethod)m).returnType);
		}
		if (m instanceof Method){
			result.addAll(((Method)m).params.types);
		}
		if (m instanceof AbstractMethod){
			result.addAll(((AbstractMethod)m).params.types);
		}		
		return wrapTypeCollection(location,result);
		
	}
	
	///////////////////
	// This section implements the algebraic operation of MFJ
	///////////////////

	/**
	 * The sum operation of MFJ seen on the level of mfj values
	 */
	public MFJClass __operatorSum(MFJClass other){
		// Both error-report names start at Translator.lambda.p and are only extended with nested
		// class names, so exceptions raised while merging can name the nested class involved.
		BaseClassValue v = operatorSumAux(new MFJPath(Translator.lambda.p),new MFJPath(Translator.lambda.p), this.value, other.value);
		
		ImplementsRelationBroken typeV = null;
		// The check is skipped when no whole application is set; the assignment inside the
		// condition keeps the returned ImplementsRelationBroken so it can be thrown.
		if ((MFJHelper.wholeApplication!=null) && (typeV = VisitorWFImplements.run(MFJHelper.wholeApplication, MFJHelper.startingPoint, v))!=null){
			throw typeV;
		}
		
		// The single-argument constructor stores the merged tree without another VisitorMoveFrom
		// pass.
		return new MFJClass(v);
	} 
	
	/**
	 * Merges two bodies: implemented types are unioned in a HashSet, so duplicates collapse;
	 * members are merged in three passes; constructors must take the same parameter types; and the
	 * result is abstract only if both inputs are.
	 */
	private static BaseClassValue operatorSumAux(MFJPath firstName,MFJTypeValue secondName, BaseClassValue  firstClass, BaseClassValue  secondClass){

		HashSet<Type> impl = new HashSet<Type>(firstClass.impl);
		impl.addAll(secondClass.impl);
		
		Members m = new Members();
		
		// Concrete members go first from both sides, so a field or method name present in both
		// always raises NonCompatibleInternalMembers, even when the two definitions are identical.
		fillConcreteMembers(firstClass, m,firstName,secondName);
		fillConcreteMembers(secondClass, m,firstName,secondName);

		// Abstract members come after the concrete ones, so a declaration meeting a definition of
		// the same name is only checked with compatible, and the definition stays.
		fillAbstractMembers(firstClass, m,firstName,secondName);
		fillAbstractMembers(secondClass, m,firstName,secondName);

		// Nested classes go last; a name present on both sides is merged recursively.
		fillNestedClasses(firstClass, m,firstName,secondName);
		fillNestedClasses(secondClass, m,firstName,secondName);

		// Only the type lists must match; parameter names may differ and are reconciled by
		// composeConstructors.
		if (!firstClass.constructor.params.types.equals(secondClass.constructor.params.types)){
			throw new PredefinedExceptions.IncompatibleConstructors(firstName, secondName);
		}
						
		Constructor c = composeConstructors(firstClass.constructor,secondClass.constructor);
		
		// For example, an abstract body summed with a concrete one yields a concrete body.
		return new BaseClassValue(firstClass.isAbstract && secondClass.isAbstract,
				impl,m,c);		
	}

	private static void fillNestedClasses(BaseClassValue bc, Members m, MFJPath firstName, MFJTypeValue secondName) {
		for(NestedClass nc : bc.members.values(NestedClass.class)){
			
			// A nested class already placed by the first body is summed with this one, the earlier
			// body as first operand, and both report names are extended with nc.name so errors
			// point at the nested class.
			if (m.isContained(Member.class, nc.name)){

				NestedClass nc2 = (NestedClass)m.get(Member.class, nc.name);
				MFJPath fn = new MFJPath(firstName.path.pushLast(nc.name));
				MFJTypeValue sn =  appendClassName(secondName,nc.name);
				
				BaseClassValue bcComp = operatorSumAux(
						fn,sn, 
						(BaseClassValue)nc2.body,
						(BaseClassValue)nc.body);
				
				nc2 = new NestedClass(nc.name,bcComp);
				m.put(nc2.name,nc2);
			} else {
				m.put(nc.name,nc);
			}
		}
	}
	
	/**
	 * Extends either kind of location by one class name; any other MFJTypeValue raises a user
	 * error.
	 */
	public static MFJTypeValue appendClassName(MFJTypeValue t,ClassName name){
		if (t instanceof MFJPath){
			return new MFJPath(((MFJPath)t).path.pushLast(name));
		}
		if (t instanceof MFJClassPath){
			return appendClassName((MFJClassPath)t,name);
		}
		throw Assertions.userErrorAssert("Operaion supported only on cpath e path");
	}
	
	public static MFJClassPath appendClassName(MFJClassPath t,ClassName name){
		// Clones the absolute name before pushing, so the caller's MFJClassPath keeps its name.
		AbsoluteName n = t.name.clone();
		n.pushClassName(name);
		return new MFJClassPath(n);
	}
	
	
	
	/**
	 * Keeps c1's parameters and appends c2's field initialisations after c1's, once c2's
	 * parameters are renamed to c1's by position. The loop count comes from c1; the caller has
	 * already required equal parameter type lists.
	 */
	private static Constructor composeConstructors(Constructor c1, Constructor c2){
				
		for(int i = 0 ; i < c1.params.names.size() ; i++){
			// Each c2 parameter first goes to a fresh var_V name, so renaming to c1's names in the
			// next loop cannot merge two parameters that share names in another order, as with c1
			// (x, y) and c2 (y, x).
			VariableName nVn = new VariableName("var_V"+i);
			c2 = new VisitorRenameFromToVariableZero(c2.params.names.get(i), nVn).visit(c2);
		}
		
		for(int i = 0 ; i < c1.params.names.size() ; i++){
			c2 = new VisitorRenameFromToVariableZero(c2.params.names.get(i), 
						c1.params.names.get(i)).visit(c2);
		}
		
		ArrayList<IMemberName> names = new ArrayList<IMemberName>(c1.names);
		ArrayList<Expression> expression = new ArrayList<Expression>(c1.expressions);
		names.addAll(c2.names);
		expression.addAll(c2.expressions);
		return new Constructor(
				c1.params,
				names, 
				expression);
	}

	/**
	 * A declaration whose name is already present must be compatible with the member there, which
	 * is kept; otherwise the declaration is added. Both name arguments of the exception are the
	 * clashing name.
	 */
	private static void fillAbstractMembers(BaseClassValue bc, Members m, MFJPath firstName, MFJTypeValue secondName) {
		for(AbstractField f : bc.members.values(AbstractField.class)){
			if (m.isContained(Member.class, f.name)){
				if (!compatible(f,m.get(Member.class, f.name))){
					throw new PredefinedExceptions.NonCompatibleInternalMembers(
							new MFJIName(f.name), new MFJIName(f.name), firstName, secondName);
				}
			} else {
				m.put(f.name, f);
			}			
		}
		for(AbstractMethod f : bc.members.values(AbstractMethod.class)){
			if (m.isContained(Member.class, f.name)){
				if (!compatible(f,m.get(Member.class, f.name))){
					throw new PredefinedExceptions.NonCompatibleInternalMembers(
							new MFJIName(f.name), new MFJIName(f.name), firstName, secondName);
				}
			} else {
				m.put(f.name, f);
			}			
		}
	}

	/**
	 * Any repeated name among concrete fields and methods is an error; since m starts empty in
	 * operatorSumAux, clashes come from the second body or from a field and method sharing a name.
	 */
	private static void fillConcreteMembers(BaseClassValue bc, Members m, MFJPath firstName, MFJTypeValue secondName) {
		for(Field f : bc.members.values(Field.class)){
			if (m.isContained(Member.class, f.name)){
				throw new PredefinedExceptions.NonCompatibleInternalMembers(
						new MFJIName(f.name), new MFJIName(f.name), firstName, secondName);
			} else {
				m.put(f.name, f);
			}			
		}
		for(Method f : bc.members.values(Method.class)){
			if (m.isContained(Member.class, f.name)){
				throw new PredefinedExceptions.NonCompatibleInternalMembers(
						new MFJIName(f.name), new MFJIName(f.name), firstName , secondName);
			} else {
				m.put(f.name, f);
			}			
		}

	}
	
	// Two members are compatible if their abstract forms, with normalized parameters and a common name, are equal
	private static boolean compatible(Member f, Member ff){
		VisitorMemberMakeAbstractNormalizeParameters v = new VisitorMemberMakeAbstractNormalizeParameters();
		VisitorMemberAlias vAl = new VisitorMemberAlias(new IMemberName("mem_M"));
		// Renaming both to mem_M means only the signatures count: two declarations named m and n
		// with the same types match.
		return f.accept(v).accept(vAl).equals(ff.accept(v).accept(vAl));
	}
	
	/**
	 * The restrict operation of MFJ seen on the level of mfj values
	 */
	public MFJClass __operatorRestrict(MFJIName nname, MFJPath path){
		// Unlike the other operators, the result is not checked against the whole application's
		// implements relation.
		return new MFJClass(operatorRestrictAux(this.value,nname.value,path.path));
	}
		
	/**
	 * Turns a defined member at this level into its abstract form; the name must exist
	 * (MissingInternalMember) and be defined (MissingDefinedInternalMember).
	 */
	private static BaseClassValue operatorRestrictAuxLocal(BaseClassValue bcPath, IMemberName name, Path path){
		if (!bcPath.members.isContained(Member.class,name)){
			throw new PredefinedExceptions.MissingInternalMember(new MFJIName(name),new MFJPath(path));
		}
		if (!bcPath.members.isContained(IDefined.class,name)){
			throw new PredefinedExceptions.MissingDefinedInternalMember(new MFJIName(name),new MFJPath(path));
		}
		
		Member m = bcPath.members.get(Member.class,name);
		m = m.accept(new VisitorMemberMakeAbstract());
		
		// Members are rebuilt from the values through Sequence.mMember, and the entry under name
		// is replaced by its abstract form.
		Members ms = Sequence.mMember(bcPath.members.values().toArray(new Member[0]));	
		ms.put(name, m);
		
		Constructor	c = bcPath.constructor;
		// The test reads bcPath.members, where the member is still a Field. A field's
		// initialisations are dropped and the parameters kept: names [f, g] with expressions [e1,
		// e2], restricted on f, become [g] and [e2].
		if (bcPath.members.isContained(Field.class, name)){
			ArrayList<IMemberName> mn = new ArrayList<IMemberName>();
			ArrayList<Expression> exp = new ArrayList<Expression>();
			for(int i = 0 ; i < c.names.size() ; i++){
				if (!c.names.get(i).equals(name)){
					mn.add(c.names.get(i));
					exp.add(c.expressions.get(i));
				}
			}			
			c = new Constructor(c.params,mn,exp);
		}		
		return new BaseClassValue(bcPath.isAbstract,bcPath.impl,ms,c);
	}
	
	/**
	 * Extracts the body at path, restricts it there, and rebuilds the enclosing classes around it.
	 */
	private static BaseClassValue operatorRestrictAux(BaseClassValue bc, IMemberName name, Path path){
		BaseClassValue bcPath = extractBcUsingPath(bc,path);
		bcPath = operatorRestrictAuxLocal(bcPath, name, path);		
		return injectBcUsingPath( bc,bcPath,path );

	}
	
	/**
	 * The source is a path inside this value or an absolute class path in the whole application;
	 * either body is relocated and placed as a nested class at destination, merged with any
	 * existing one.
	 */
	public MFJClass __operatorClassAlias(MFJTypeValue source, MFJPath destination){
		BaseClassValue v = null;
		if (source instanceof MFJPath){
			v = operatorClassAliasAux1((MFJPath)source,destination);
		} 
		if (source instanceof MFJClassPath){
			v = operatorClassAliasAux2((MFJClassPath)source,destination);
		}
		
		ImplementsRelationBroken typeV = null;
		if ((MFJHelper.wholeApplication!=null) && (typeV = VisitorWFImplements.run(MFJHelper.wholeApplication, MFJHelper.startingPoint, v))!=null){
			throw typeV;
		}

		
		return new MFJClass(v);
	}
	
	private BaseClassValue operatorClassAliasAux1(MFJPath source, MFJPath destination){
		
		BaseClassValue bcs = extractBcUsingPath(this.value,source.path);
		// The delta from the source position to the destination's enclosing class comes from
		// ClassPath.to and is applied to the copied body with VisitorMoveFrom.
		ClassPath cp = new ClassPath(0,source.path); 
		cp = cp.to(destination.path.popLast());		
		bcs = VisitorMoveFrom.runBaseClassValue(bcs, cp);
		
		return operatorClassAliasAux(this.value, bcs, destination, source);		
	}
	
	private BaseClassValue operatorClassAliasAux2(MFJClassPath source, MFJPath destination){

		// The body is looked up in MFJHelper.wholeApplication, so this branch needs that field and
		// startingPoint set.
		BaseClassValue bcs = 
				(BaseClassValue) VisitorFollowAbsoluteName.run(source.name, MFJHelper.wholeApplication);
		int lengthDestination = destination.path.classNames.size();
		// The outer count of the delta from startingPoint is raised by the destination length:
		// destination [A, B] adds 2.
		ClassPath delta = MFJHelper.startingPoint.deltaWRT(source.name);
		delta = new ClassPath(delta.n+lengthDestination, delta.p);
		
		bcs = VisitorMoveFrom.runBaseClassValue(bcs, delta);
		
		return operatorClassAliasAux(this.value, bcs, destination, source);				
	}
	
	
	private static BaseClassValue operatorClassAliasAux(BaseClassValue bc, BaseClassValue bcs, MFJPath destination, MFJTypeValue source){
		
		// The last name of destination is the new nested class; the rest is the path to its
		// enclosing class, which must exist.
		Path cutPath = destination.path.popLast();
		ClassName n = destination.path.getLast();
		
		BaseClassValue bcd = extractBcUsingPath(bc,cutPath);
		
		Members bcdm = Sequence.mMember(bcd.members.values().toArray(new Member[0]));
		// A free name receives the body as is; an existing nested class is summed with it,
		// existing body first, so clashing members raise the sum's exceptions.
		if (!bcdm.isContained(NestedClass.class, n)){
			bcdm.put(n, new NestedClass(n, bcs));
		} else{
			BaseClassValue aux =  (BaseClassValue) bcdm.get(NestedClass.class, n).body;
			aux = operatorSumAux(destination, source, aux, bcs);
			bcdm.put(n, new NestedClass(n, aux));
		}
		
		bcd = new BaseClassValue(bcd.isAbstract, bcd.impl, bcdm, bcd.constructor);
		// Only the enclosing class's members change; its abstract flag, implemented types and
		// constructor are kept.
		return injectBcUsingPath(bc, bcd, cutPath);		
	}
	
	/**
	 * The alias operation of MFJ seen on the level of mfj values. If the result breaks the
	 * implements relation of the whole application, that error is thrown
	 */
	public MFJClass __operatorAlias(MFJIName nname, MFJIName nname2, MFJPath path){
		
		IMemberName name = nname.value;
		IMemberName name2 = nname2.value;		

		// The alias is applied only at the level named by path, and that level is then put back
		// into the root.
		BaseClassValue bc = extractBcUsingPath(this.value,path.path);

		bc = operatorAliasAux(name, name2, bc,path);

		BaseClassValue v = injectBcUsingPath(value,bc,path.path);
		ImplementsRelationBroken typeV = null;
		if ((MFJHelper.wholeApplication!=null) && (typeV = VisitorWFImplements.run(MFJHelper.wholeApplication, MFJHelper.startingPoint, v))!=null){
			throw typeV;
		}

		return new MFJClass(v);		
	} 
	
	/**
	 * Goes down from the root one nested class per name; the exception reports the whole path, not
	 * the failing step. An empty path returns bc itself.
	 */
	private static BaseClassValue extractBcUsingPath(BaseClassValue bc , Path path){
		for(ClassName cn : path.classNames){
			if (!bc.members.isContained(NestedClass.class, cn )){
				throw new PredefinedExceptions.MissingNestedClass(new MFJPath( path ));
			}
			bc = (BaseClassValue) bc.members.get(NestedClass.class, cn).body;
		}
		return bc;
	}
	
	/**
	 * Rebuilds the chain of enclosing classes after a nested body changed: path [A, B] replaces B
	 * inside A, then A inside the root, keeping each level's flag, implemented types and
	 * constructor. An empty path means bc replaces enclosing.
	 */
	private static BaseClassValue injectBcUsingPath(BaseClassValue enclosing, BaseClassValue bc, Path path){
		if (path.isEmpty()) {
			return bc;
		}
		ClassName cn = path.getFirst();
		path = path.popFirst();
		Members enclosingm = Sequence.mMember(enclosing.members.values().toArray(new Member[0]));
		NestedClass nc = enclosingm.get(NestedClass.class, cn);
		// Every caller extracts along the same path first, so each step exists.
		assert(nc != null);
		BaseClassValue old = (BaseClassValue)nc.body;
		old = injectBcUsingPath(old,bc,path);
		enclosingm.put(cn,new NestedClass(cn,old));
		return new BaseClassValue(enclosing.isAbstract, enclosing.impl, enclosingm, enclosing.constructor);
	}

	/**
	 * Same descent as injectBcUsingPath, but at the end of the path it removes the named member of
	 * any kind together with its constructor initialisation.
	 */
	private static BaseClassValue removeMemberUsingPath(BaseClassValue enclosing, Path path, MemberName name){
		if (path.isEmpty()) {			
			Members enclosingm = Sequence.mMember(enclosing.members.values().toArray(new Member[0]));
			assert(enclosingm.isContained(Member.class, name));
			enclosingm.remove(Member.class, name);
			// The entry is removed from the constructor returned by the FenteRex visit, not from
			// enclosing.constructor; indexOf finds only the first occurrence of the name.
			Constructor theConstructor = (Constructor)enclosing.constructor.accept(new FenteRex());
			if (theConstructor.names.contains(name)){
				int i = theConstructor.names.indexOf(name);
				assert(i >= 0);
				theConstructor.names.remove(i);
				theConstructor.expressions.remove(i);
			}
			return new BaseClassValue(enclosing.isAbstract, enclosing.impl, enclosingm, theConstructor);
		}
		
		ClassName cn = path.getFirst();
		path = path.popFirst();
		Members enclosingm = Sequence.mMember(enclosing.members.values().toArray(new Member[0]));
		NestedClass nc = enclosingm.get(NestedClass.class, cn);
		assert(nc != null);
		BaseClassValue old = (BaseClassValue)nc.body;
		old = removeMemberUsingPath(old,path,name);
		enclosingm.put(cn,new NestedClass(cn,old));
		return new BaseClassValue(enclosing.isAbstract, enclosing.impl, enclosingm, enclosing.constructor);
	}

	/**
	 * The member under name stays; name2 receives an aliased copy when it is free or holds a
	 * compatible declaration. Two definitions or incompatible members raise
	 * NonCompatibleInternalMembers; a compatible definition already under name2 is left as it is.
	 */
	private static BaseClassValue operatorAliasAux(IMemberName name,IMemberName name2, BaseClassValue bc,MFJPath path){
			
		Members ms = Sequence.mMember(bc.members.values().toArray(new Member[0]));

		if (!bc.members.isContained(IMember.class, name)){
			throw new PredefinedExceptions.MissingInternalMember(new MFJIName(name),path);
		}
		Member selected = bc.members.get(Member.class, name);

		if (bc.members.isContained(Member.class, name2)){
			Member destination = bc.members.get(Member.class, name2);
			if (	!compatible(destination,selected) || 
					(destination instanceof IDefined) && (selected instanceof IDefined)){
				throw new PredefinedExceptions.NonCompatibleInternalMembers(new MFJIName(name),new MFJIName(name2),path,path);
			} else {
				if (destination instanceof IAbstract){
					ms.put(name2,selected.accept(new VisitorMemberAlias(name2)));
				}
			}
		} else {
			ms.put(name2,selected.accept(new VisitorMemberAlias(name2)));
		}
		
		Constructor	c = bc.constructor;
		// For a field, each initialisation of name is duplicated under name2 just before it, with
		// the same expression: [f, g] aliased from f to f2 becomes [f2, f, g].
		if (selected instanceof Field){
			ArrayList<IMemberName> mn = new ArrayList<IMemberName>();
			ArrayList<Expression> exp = new ArrayList<Expression>();
			for(int i = 0 ; i < c.names.size() ; i++){
				if (c.names.get(i).equals(name)){
					mn.add(name2);
					exp.add(c.expressions.get(i));
				}
				mn.add(c.names.get(i));
				exp.add(c.expressions.get(i));
			}			
			c = new Constructor(c.params,mn,exp);
		}
		
		
		return new BaseClassValue(bc.isAbstract,bc.impl,ms,c);

	}
		
	/**
	 * Removes the nested class at source and redirects its uses to destination, once the checks
	 * show the destination can stand in for it.
	 */
	public MFJClass __operatorClassRedirect(MFJPath source, MFJTypeValue destination){
		
		// The operation needs a last name to remove from an enclosing class.
		if (source.path.isEmpty()){
			throw new PredefinedExceptions.EmptyPathProvided();
		}

		Type t = adaptType(destination);
		
		if (t.equals(new ClassPath(0, source.path))){
			throw new PredefinedExceptions.MemberRedirectedOnItself();			
		}
		
		// Only classes without nested classes can be redirected.
		if (!extractBcUsingPath(this.value, source.path).members.keySet(NestedClass.class).isEmpty()){
			throw new PredefinedExceptions.NoNestedRequired();						
		}
		
		// For a class destination, source's own references are first redirected in bcLess; the
		// destination is then checked against it in an environment positioned at source's
		// enclosing class.
		if (t instanceof ClassPath){
			ClassPath ct = (ClassPath)t;
			RunTimeEnv env1 = new RunTimeEnv(MFJHelper.startingPoint);
			env1 = env1.push(this.value);
			env1 = env1.in(source.path.popLast());
			BaseClassValue bcLess = extractBcUsingPath(this.value, source.path);
			bcLess =  (BaseClassValue) bcLess.accept(new VisitorRedirectClass(source.path, t));
			if (destination instanceof MFJPath){
				if (!isRedirectableTo(env1, ct.to(source.path.popLast()),bcLess)){
					throw new PredefinedExceptions.NoNRedirectableToDestination();			
				}
			} else {
				assert(destination instanceof MFJClassPath);
				// The outer count from adaptType is raised by source.path.size() - 1, the depth of
				// source's enclosing class: source [A, B] with n = 3 gives n = 4.
				if (!isRedirectableTo(env1, new ClassPath( (ct.n+source.path.size()-1),ct.p),bcLess)){
					throw new PredefinedExceptions.NoNRedirectableToDestination();			
				}
			}			
		} else {
			// A predefined or array destination is accepted only for an abstract source with no
			// members at all.
			if (!pathDenoteAbstractEmpty(this.value,source.path)){
				throw new PredefinedExceptions.NoNRedirectableToDestination();			
			}
		}

		// The class is removed and its references redirected only after every check passes.
		BaseClassValue v = operatorClassRedirectAux(value, source.path, t);
		
		ImplementsRelationBroken typeV = null;
		if ((MFJHelper.wholeApplication!=null) && (typeV = VisitorWFImplements.run(MFJHelper.wholeApplication, MFJHelper.startingPoint, v))!=null){
			throw typeV;
		}

		return new MFJClass(v);
	} 
	
	/**
	 * True only for an abstract body whose member key set is empty, nested classes included.
	 */
	private static boolean pathDenoteAbstractEmpty(BaseClassValue value, Path path){
		BaseClassValue bc = extractBcUsingPath(value, path);

		if (!bc.isAbstract){
			return false;
		}
		
		return bc.members.keySet().isEmpty();
				
	}
	
	private MFJTypeValue wrapMFJTypeValue(Type type, Path location){
		// Array types are unwrapped level by level: int[][] becomes two nested MFJArrayType around
		// the wrapped int.
		if (!(type instanceof ArrayType)){
			return wrapMFJTypeValueNoArr(type,location);
		}
		return new MFJArrayType(wrapMFJTypeValue(((ArrayType)type).value,location));				
	}
	
	private MFJTypeValue wrapMFJTypeValueNoArr(Type type, Path location){
		assert(!(type instanceof ArrayType));
		if (type instanceof PredefinedType){
			return new MFJPredefinedType((PredefinedType)type);
		}
		if (type instanceof PredefinedClass){
			return new MFJPredefinedClass((PredefinedClass)type);
		}
		
		if (type instanceof ClassPath){
			ClassPath cp = (ClassPath)type;
			// A class path climbing more outer levels than location has points outside this value
			// and is returned as MFJClassPath with a null name: location [A, B] with n = 3 gives
			// that result.
			if (cp.n > location.size()){
				return new MFJClassPath(null);
			}
			// Otherwise it is moved from location to the root, where its outer count is asserted
			// to be zero, and returned as a plain path.
			cp = cp.moveFrom(new ClassPath(0,location));
			assert(cp.n == 0);
			return new MFJPath(cp.p);
		}
		throw Assertions.codeNotReachable();
	}
	
	private Type adaptType(MFJTypeValue destination){
		if (destination instanceof MFJArrayType){
			return new ArrayType(adaptType(((MFJArrayType) destination).type));
		}
		
		if (destination instanceof MFJClassPath){
			// The delta from startingPoint to the absolute name gets one more outer level.
			ClassPath delta = MFJHelper.startingPoint.deltaWRT(((MFJClassPath) destination).name);
			return new ClassPath(delta.n+1, delta.p);
		}
		
		if (destination instanceof MFJPath){			
			return new ClassPath(0, ((MFJPath)destination).path);
		}
		
		if (destination instanceof MFJPredefinedClass){
			return ((MFJPredefinedClass)destination).type;
		}
		
		if (destination instanceof MFJPredefinedType){
			return ((MFJPredefinedType)destination).type;
		}
		
		throw Assertions.codeNotReachable();
	}
	
	public static BaseClassValue operatorClassRedirectAux(BaseClassValue bc, Path source, Type destination){

		// The nested class is removed from its enclosing class before VisitorRedirectClass walks
		// the whole value, so the walk sees the value without it.
		BaseClassValue bc1 = removeMemberUsingPath(bc, source.popLast(), source.getLast());
		bc1 = (BaseClassValue) bc1.accept(new VisitorRedirectClass(source, destination));
				
		return bc1;
	}


	public MFJClass __operatorRedirect(MFJIName nname2, MFJPath path, MFJIName nname ){
		
		// Argument order differs from the helper's: nname2 is the member removed, and nname is the
		// one its uses are redirected to.
		BaseClassValue v = operatorRedirectAux(value, nname2.value,path.path,nname.value);

		ImplementsRelationBroken typeV = null;
		if ((MFJHelper.wholeApplication!=null) && (typeV = VisitorWFImplements.run(MFJHelper.wholeApplication, MFJHelper.startingPoint, v))!=null){
			throw typeV;
		}

		return new MFJClass(v);
	} 

	/**
	 * Both members must exist at location, differ and agree after normalize; then source is
	 * removed and VisitorRedirectMember walks the whole value from Translator.lambda.p with an
	 * empty RunTimeEnv.
	 */
	private static BaseClassValue operatorRedirectAux(BaseClassValue bc, IMemberName source, Path location, IMemberName destination){
		
		BaseClassValue checkMe = extractBcUsingPath(bc, location);
		
		if (!checkMe.members.isContained(IMember.class, source)){
			throw new PredefinedExceptions.MissingInternalMember(new MFJIName(source),new MFJPath(location));
		}
		
		if (!checkMe.members.isContained(IMember.class, destination)){
			throw new PredefinedExceptions.MissingInternalMember(new MFJIName(destination),new MFJPath(location));
		}

		if (source.equals(destination)){
			throw new PredefinedExceptions.MemberRedirectedOnItself();			
		}
		
		IMember m1 = checkMe.members.get(IMember.class, source);
		IMember m2 = checkMe.members.get(IMember.class, destination);
		
		m1 = normalize(m1);
		m2 = normalize(m2);
		
		if (!m1.equals(m2)){
			throw new PredefinedExceptions.NonCompatibleInternalMembers(new MFJIName(source), new MFJIName(destination), new MFJPath(location), new MFJPath(location));
		}
		
		BaseClassValue bc1 = removeMemberUsingPath(bc, location, source);
		
		bc1 = (BaseClassValue) bc1.accept(new VisitorRedirectMember(source, location, destination, Translator.lambda.p, new RunTimeEnv()));
				
		return bc1;
	}
	
	/**
	 * Aliases to mem_M, then makes the member abstract, so neither the name nor whether the member
	 * is defined affects equality.
	 */
	private static IMember normalize(IMember m1){
		VisitorMemberAlias v = new VisitorMemberAlias(new IMemberName("mem_M"));
		m1 = (IMember) m1.accept(v);
		m1 = (IMember) m1.accept(new VisitorMemberMakeAbstract());
		return m1;
	}

	
	/**
	 * Returns false at the first failure. ct must be a subtype of each type data implements after
	 * removeOuterType. It must hold every internal member of data with an equal abstract form.
	 * When data is concrete, ct must be concrete with equal constructor parameters. Extra members
	 * in ct are allowed.
	 */
	private static boolean isRedirectableTo(RunTimeEnv env1, ClassPath ct, BaseClassValue data){
		
		Iterable<Type> ts = VisitorCollectUsedTypesStar.removeOuterType(data.impl);
		for(Type t : ts){
			if (!Subtyping.isSubtypeOf(env1, ct, t)){
				return false;
			}
		}
		
		assert (env1.exists(ct)) : ct + " " + env1;
		
		BaseClassValue bc = (BaseClassValue)env1.cBody(ct);
		// ct's body is run through VisitorMoveFrom with ct before its members are compared with
		// data's.
		bc = VisitorMoveFrom.runBaseClassValue(bc, ct);
		
		for(MemberName m : data.members.keySet(IMember.class)){
			
			if (!bc.members.isContained(IMember.class, m)){
				return false;
			}
			
			IMember mm1 = bc.members.get(IMember.class, m);
			mm1 = (IMember) mm1.accept(new VisitorMemberMakeAbstract());
			IMember mm2 = data.members.get(IMember.class, m);
			mm2 = (IMember) mm2.accept(new VisitorMemberMakeAbstract());

			if (!mm1.equals(mm2)){
				return false;
			}
		}
		
		if (!data.isAbstract){
			if (bc.isAbstract){
				return false;
			}
			if (!bc.constructor.params.equals(data.constructor.params)){
				return false;
			}
		}
		
		return true;
	}

	
	
	
	
}
