/*
 * Defines the abstract syntax tree of a small object language as one interface that nests marker
 * interfaces (traits) for statements, expressions, values, types and members, plus one node class
 * per construct, with nearly all fields final. Each concrete node implements accept by calling
 * v.visit(this), so operations such as printing or evaluation live in Visitor implementations, and
 * overload resolution on the static node type picks the right visit method. equals and hashCode
 * delegate to EqualAst and HashAst, so structural comparison is defined outside the nodes. Path
 * and ClassPath hold the only real logic: copy-on-write list operations on class names and
 * arithmetic that combines a count with a path of names.
 */
package structure.astNode;

import java.util.ArrayList;
import java.util.HashSet;

import torsaLor.VisitorToString;

import visitors.Visitor;

/**
 * accept is the single operation every node must supply; the type parameter lets one visitor
 * return strings, another values or types, without casts at the call site.
 */
public interface Ast {
    <T> T accept(Visitor<T> v);      // Visitor Desing Pattern

    /**
     * Rendering is routed through VisitorToString, so changing how a node prints means changing
     * that visitor, not the node. Every concrete node here extends this class directly or through
     * IdHolder, except IMemberNameValue.
     */
    abstract class AstImpl implements Ast {
        public String toString() {
            return new VisitorToString().run(this).toString();
        }
    }

    /* ---------------------------------------------------------------------------------------------
     *  -- Start Traits --
     * ---------------------------------------------------------------------------------------------
     */
    interface ValidStmExp extends Ast {

    }

    /**
     * Marker for nodes allowed in statement position; Block, Print, Foreach, Try, If, While,
     * VariableDeclaration, Assignament, StmExp, Return and Throw implement it.
     */
    interface Statement extends Ast {

    }

    /**
     * Marker for nodes that yield a value; a Statement field never accepts one of these without
     * wrapping, which is what StmExp is for.
     */
    interface Expression extends Ast {

    }

    /**
     * Because Value extends Expression, literal and runtime values such as IntValue or
     * BaseClassValue can sit anywhere an Expression is expected.
     */
    interface Value extends Expression {

    }

    /**
     * Narrows Member.getName from MemberName to IMemberName through a covariant return, so code
     * holding an IMember gets the member-name type without a cast.
     */
    interface IMember extends Member {
        /**
         * Field, AbstractField, Method and AbstractMethod each return their name field here.
         */
        IMemberName getName();
        /**
         * For Field and AbstractField this is the declared type; for Method and AbstractMethod it
         * is the return type.
         */
        Type valueType();

    }

    /**
     * Kind axis: IField versus IMethod. It is combined with the definedness axis below, so Field
     * is IField plus IDefined and AbstractField is IField plus IAbstract.
     */
    interface IField extends IMember {
    }

    /**
     * Method pairs this with IDefined and AbstractMethod pairs it with IAbstract, so a visitor can
     * test kind and definedness independently.
     */
    interface IMethod extends IMember {

    }

    /**
     * Tags members that carry no definition; AbstractMethod has no body field and AbstractField
     * has the same shape as Field.
     */
    interface IAbstract extends IMember {

    }

    /**
     * Tags members with a definition; Method is the one that adds a body Block.
     */
    interface IDefined extends IMember {

    }

    /**
     * Common view of identifiers usable as member names; both IMemberName and ClassName implement
     * getRepr by returning their raw string.
     */
    interface MemberName extends Ast {
        String getRepr();
    }


    /**
     * Members that are named by a ClassName rather than an IMemberName; NestedClass implements it.
     */
    interface CMember extends Member {
        abstract ClassName getName();
    }

    /**
     * Implemented by ClassPath and ArrayType; a TypeValue wraps a Type when a type must travel as
     * an expression.
     */
    interface Type extends Ast {
    }

    /**
     * Root of the member hierarchy: anything a class body holds is reachable through getName,
     * whose result type is narrowed by IMember and CMember.
     */
    interface Member extends Ast {
        MemberName getName();
    }

    /* ---------------------------------------------------------------------------------------------
     *  -- End Traits --
     * ---------------------------------------------------------------------------------------------
     */


    /*
     * ---------------------------------------------------------------------------------------------
     *  -- Enums (And classes implementing traits) --
     * ---------------------------------------------------------------------------------------------
     */

    class BaseClassValue extends AstImpl implements Value {
        /**
         * True when the class is declared abstract; kept as a flag rather than inferred from
         * members.
         */
        public final boolean isAbstract;
        /**
         * A HashSet, so membership and duplicate removal depend on Type.hashCode and equals, which
         * go through HashAst and EqualAst; two structurally equal ClassPath values count once.
         */
        public final HashSet<Type> impl;
        /**
         * The class body; Members is a separate node type not declared in this interface.
         */
        public final Members members;
        /**
         * Single constructor per class value, holding its parameters and per-name initial
         * expressions.
         */
        public final Constructor constructor;

        /**
         * Stores the given set and nodes as references, so a caller that later changes the HashSet
         * changes this value too.
         */
        public BaseClassValue(boolean isAbstract, HashSet<Type> impl, Members members, Constructor constructor) {
            this.impl = impl;
            this.members = members;
            this.constructor = constructor;
            this.isAbstract = isAbstract;
        }

        /**
         * Dispatches to the visit overload for BaseClassValue; the same one-line pattern repeats
         * in every node below.
         */
        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        /**
         * Structural equality lives in EqualAst, so nodes used as HashSet elements or map keys
         * compare by content rather than identity.
         */
        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        /**
         * Must agree with equals for HashSet and HashMap use: two nodes EqualAst treats as equal
         * need equal HashAst results, so the two helpers have to be changed together.
         */
        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Lets a member name travel as a Value and hence as an Expression. It implements Value
     * directly rather than extending AstImpl, so its toString is not produced by VisitorToString.
     */
    class IMemberNameValue implements Value {
        public final IMemberName value;

        public IMemberNameValue(IMemberName v) {
            value = v;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Integer literal; the Java int field bounds it to 32-bit signed range.
     */
    class IntValue extends AstImpl implements Value  {
        public final int value;

        public IntValue(int value) {
            this.value = value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * String literal node holding the text as a Java String.
     */
    class StringValue extends AstImpl implements Value  {
        public final String value;

        public StringValue(String value) {
            this.value = value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Boolean literal node.
     */
    class BoolValue extends AstImpl implements Value  {
        public final boolean value;

        public BoolValue(boolean value) {
            this.value = value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    // This is hella O(N). to fix with a map o smth
    class Path extends AstImpl implements Value {
        /**
         * Ordered sequence of class names. getFirst and popFirst work on the front, getLast,
         * popLast and pushLast on the back.
         */
        public final ArrayList<ClassName> classNames;

        /**
         * Takes the list by reference without copying; the methods below copy before changing
         * anything, so the Path they are called on is left as it was.
         */
        public Path(ArrayList<ClassName> cns) {
            classNames = cns;
        }

        /**
         * True when there are no class names; several ClassPath methods branch on this before
         * touching the ends of the list.
         */
        public boolean isEmpty() {
            return classNames.isEmpty();
        }
        /**
         * Number of class names; ClassPath.auxTo adds it to a count.
         */
        public int size() {
            return classNames.size();
        }

        /**
         * Copies then drops the last name, e.g. [A,B,C] gives a new Path [A,B] and the receiver
         * stays [A,B,C]. On an empty Path, ArrayList.remove(-1) throws IndexOutOfBoundsException,
         * so callers check isEmpty first, as ClassPath.popLast does.
         */
        public Path popLast() {
            ArrayList<ClassName> arr = new ArrayList<>(classNames);
            arr.remove(arr.size()-1);
            return new Path(arr);
        }

        /**
         * Throws IndexOutOfBoundsException when the list is empty.
         */
        public ClassName getLast() {
            return classNames.get(classNames.size()-1);
        }

        /**
         * Copy-and-remove at index 0, e.g. [A,B] gives [B]; throws IndexOutOfBoundsException on an
         * empty Path.
         */
        public Path popFirst() {
            ArrayList<ClassName> arr = new ArrayList<>(classNames);
            arr.remove(0);
            return new Path(arr);
        }

        /**
         * Throws IndexOutOfBoundsException on an empty Path; ClassPath.auxTo checks emptiness
         * before calling it.
         */
        public ClassName getFirst() {
            return classNames.get(0);
        }


        /**
         * Copy-and-append, e.g. [A,B].pushLast(C) gives [A,B,C] while the receiver keeps [A,B].
         */
        public Path pushLast(ClassName name) {
            ArrayList<ClassName> al = new ArrayList<>(classNames);
            al.add(name);
            return new Path(al);
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Class type written as a non-negative count n together with a Path p; the methods below
     * either trade names in p against the count or splice paths together, always returning new
     * instances.
     */
    class ClassPath extends AstImpl implements Type {
        /**
         * Non-negative counter; popLast increases it once p has no names left, and to and moveFrom
         * add to it.
         */
        public final int n;
        /**
         * Sequence of class names that follows the count.
         */
        public final Path p;

        public ClassPath(int n, Path p) {
            // Only checked when the JVM runs with assertions enabled (-ea); otherwise a negative n
            // is stored unchecked.
            assert (n >= 0);
            this.n = n;
            this.p = p;
        }

        /**
         * Removes a name from p while one exists, and once p is empty increments n instead, e.g.
         * (0,[A]) gives (0,[]), then (1,[]), then (2,[]).
         */
        public ClassPath popLast() {
            if (this.p.isEmpty()) {
                return new ClassPath(this.n+1, this.p);
            }
            return new ClassPath(this.n, this.p.popLast());
        }

        /**
         * Delegates to Path.getLast, so it throws IndexOutOfBoundsException when p is empty even
         * if n is positive.
         */
        public ClassName getLast() {
            return this.p.getLast();
        }

        /**
         * Public entry point; all the work is done by the recursive auxTo.
         */
        public ClassPath to(Path pathTo) {
            return auxTo(pathTo);
        }

        /**
         * While n is 0, strips names shared at the front of p and pathTo, then adds the remaining
         * length of pathTo to n. Example: (0,[A,B,C]).to([A,D]) matches A, recurses as
         * (0,[B,C]).to([D]), finds B differs from D and returns (1,[B,C]). With n already 2,
         * (2,[X]).to([A,B]) returns (4,[X]).
         */
        private ClassPath auxTo(Path pathTo) {
            // An empty target returns the receiver itself, not a copy; this also ends the
            // recursion once every target name is matched.
            if (pathTo.isEmpty()) {
                return this;
            }

            // Name matching only applies when n is 0 and p still has names. Otherwise, for example
            // (0,[A]).to([A,B]) after matching A becomes (0,[]).to([B]), falls through and returns
            // (1,[]).
            if (this.n == 0 && !this.p.isEmpty()) {
                assert(this.n == 0);
                // pathTo is known non-empty here because of the check above, so getFirst cannot
                // throw on either side.
                if (!this.p.getFirst().equals(pathTo.getFirst())) {
                    // Standard case with unrelated paths Z Y X ./X/ W V
                    return new ClassPath(this.n + pathTo.size(), this.p);
                }
                // Each recursive step shortens both paths by one, so the depth is at most the
                // shorter of the two lengths.
                return (new ClassPath(0, this.p.popFirst())).auxTo(pathTo.popFirst());
            }
            // Covers a positive n and an empty p: every remaining target name adds one to the
            // count and p is kept unchanged.
            return new ClassPath(this.n + pathTo.size(), this.p);
        }


        /**
         * Re-bases this path onto cps: the count n of this cancels up to n trailing names of
         * cps.p, then this.p is appended and cps.n is kept. Example: this (1,[D]) from cps
         * (0,[A,B,C]) drops C and gives (0,[A,B,D]).
         */
        public ClassPath moveFrom(ClassPath cps) {
            // These locals shadow the field n; inside this method n is this.n and m is the count
            // of cps.
            int n = this.n;
            Path cBar = this.p;
            int m = cps.n;
            Path cBarPrime = cps.p;
            // k is the number of names in cps.p that can be cancelled by this count.
            int k = cBarPrime.classNames.size();


            // More cancellations than available names: the surplus adds to cps's count and this.p
            // stays, e.g. this (3,[D]) from cps (2,[A]) gives (2+2,[D]) = (4,[D]).
            if (n > k) {
                return new ClassPath(m + (n - k), cBar);
            }


            // How do i not copy here?
            ArrayList<ClassName> c1k = new ArrayList<>(cBarPrime.classNames);

            // cut off n class
            for (int i = 0; i < n; i++) {
                // Works on the copy made above, so cps.p is left unchanged. The loop runs n times
                // with n at most k, so the list never underflows; when n equals k it empties fully
                // and the result is (m, this.p).
                c1k.remove(c1k.size()-1);
            }

            // push before dots ( probably can be done in place without allocating a copy )
            c1k.addAll(cBar.classNames);

            // Like the constructor's check, this only runs with assertions enabled.
            assert(m >= 0);

            // m is passed through unchanged on this branch, since no cancellation exceeded the
            // names of cps.
            return new ClassPath(m, new Path(c1k));
        }


        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Array of an element type; nesting expresses more dimensions, e.g. ArrayType(ArrayType(t))
     * for a two-dimensional array of t.
     */
    class ArrayType extends AstImpl implements Type  {
        public final Type value;

        public ArrayType(Type t) {
            this.value = t;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Wraps a Type so it can be used where an Expression or Value is expected; the wrapped type is
     * only reached through the value field.
     */
    class TypeValue extends AstImpl implements Value {
        public final Type value;

        public TypeValue(Type cp) {
            this.value = cp;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Shared storage for identifier text. The subclasses are separate classes, so whether a
     * VariableName and a ClassName with the same text are equal is decided by EqualAst.
     */
    abstract class IdHolder extends AstImpl {
        public final String value;

        public IdHolder(String value) {
            this.value = value;
        }
    }

    /**
     * Name of a local variable or parameter; used by ParamsDec, Foreach, Try, VariableDeclaration
     * and VariableAccess.
     */
    class VariableName extends IdHolder {
        public VariableName(String value) {
            super(value);
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Member name for fields and methods; also usable through the MemberName view, where getRepr
     * returns the stored string.
     */
    class IMemberName extends IdHolder implements MemberName {
        public IMemberName(String value) {
            super(value);
        }

        public String getRepr() {
            return value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Name of a class; it is both the element of a Path and the name type of CMember.
     */
    class ClassName extends IdHolder implements MemberName {
        public ClassName(String value) {
            super(value);
        }

        public String getRepr() {
            return value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Field with a declared type and name and no initializer; initial values come from Constructor
     * expressions instead.
     */
    class Field extends AstImpl implements Member, IField, IDefined {
        public final Type type;
        public final IMemberName name;

        public Field(Type type, IMemberName name) {
            this.type = type;
            this.name = name;
        }

        public Type valueType() {
            return type;
        }

        public IMemberName getName() {
            return name;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Same fields as Field but tagged IAbstract; it reaches Member only through IField and IMember
     * rather than listing it directly.
     */
    class AbstractField extends AstImpl implements IField, IAbstract  {
        public final Type type;
        public final IMemberName name;

        public AbstractField(Type type, IMemberName name) {
            this.type = type;
            this.name = name;
        }

        public Type valueType() {
            return type;
        }

        public IMemberName getName() {
            return name;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Defined method: return type, name, declared parameters and a body Block.
     */
    class Method extends AstImpl implements Member, IMethod, IDefined {
        public final Type returnType;
        public final IMemberName name;
        public final ParamsDec params;
        public final Block body;

        public Method(Type returnType, IMemberName name, ParamsDec params, Block body) {
            this.returnType = returnType;
            this.name = name;
            this.params = params;
            this.body = body;
        }

        public Type valueType() {
            return returnType;
        }

        public IMemberName getName() {
            return name;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Same as Method without a body; visitors tell it apart through the IAbstract tag or its
     * class.
     */
    class AbstractMethod extends AstImpl implements Member, IMethod, IAbstract  {
        public final Type returnType;
        public final IMemberName name;
        public final ParamsDec params;

        public AbstractMethod(Type returnType, IMemberName name, ParamsDec params) {
            this.returnType = returnType;
            this.name = name;
            this.params = params;
        }

        public Type valueType() {
            return returnType;
        }

        public IMemberName getName() {
            return name;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Class member whose body is typed as any Expression rather than BaseClassValue, so the nested
     * class is whatever that expression produces.
     */
    class NestedClass extends AstImpl implements CMember {
        public final ClassName name;
        public final Expression body;

        public NestedClass(ClassName name, Expression body) {
            this.name = name;
            this.body = body;
        }

        public ClassName getName() {
            return name;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Formal parameters held as two parallel lists: the type at index i belongs to the name at
     * index i. The constructor does not check that the lengths match.
     */
    class ParamsDec extends AstImpl {
        // Order is important
        public final ArrayList<Type> types;
        /**
         * Order matches types index by index; reordering one list without the other silently pairs
         * the wrong type and name.
         */
        public final ArrayList<VariableName> names;

        public ParamsDec(ArrayList<Type> types, ArrayList<VariableName> names) {
            this.types = types;
            this.names = names;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Actual arguments in call order; the list field is not final and can be replaced after
     * construction.
     */
    class ParamsUse extends AstImpl {
        public ArrayList<Expression> actual;

        public ParamsUse(ArrayList<Expression> actual) {
            this.actual = actual;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }


    /**
     * Class constructor: declared parameters plus member names and expressions held as two
     * separate lists with no length check here, so any pairing by index is up to the code that
     * builds and reads them.
     */
    class Constructor extends AstImpl {
        public final ParamsDec params;
        public final ArrayList<IMemberName> names;
        public final ArrayList<Expression> expressions;

       public Constructor(ParamsDec params, ArrayList<IMemberName> names, ArrayList<Expression> expressions) {
            this.params = params;
            this.names = names;
            this.expressions = expressions;
        }


        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /*
     * ---------------------------------------------------------------------------------------------
     *  -- Statements --
     * ---------------------------------------------------------------------------------------------
    */



    class Block extends AstImpl implements Statement {
        /**
         * Statements in execution order; an empty list is a valid empty block, which Try relies on
         * when there is no finally.
         */
        public final ArrayList<Statement> statements;

        public Block(ArrayList<Statement> statements) {
            this.statements = statements;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Statement that holds one expression to print.
     */
    class Print extends AstImpl implements Statement {
        public final Expression expression;

        public Print(Expression expression) {
            this.expression = expression;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Loop that binds name, of the given type, for iteration over expression and runs body; body
     * is any Statement, not only a Block.
     */
    class Foreach extends AstImpl implements Statement {
        public final Type type;
        public final VariableName name;
        public final Expression expression;
        public final Statement body;

        public Foreach(Type type, VariableName name, Expression expression, Statement body) {
            this.type = type;
            this.name = name;
            this.expression = expression;
            this.body = body;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    class Try extends AstImpl implements Statement {
        // (->) Catch and terminator share the same scope
        public final ArrayList<VariableName> names;
        // Multiple catches and a finally
        public final ArrayList<Type> types;
        /**
         * The protected block; the catches and the finally are held in the lists above and below.
         */
        public final Block _try;

        // If finally is not present it is an empty block. (It also affects parsing def)
        // Last block is the finally
        public final ArrayList<Block> blocks;

        /**
         * Argument order differs from field order: the try block comes first, then catch types,
         * catch names and the blocks list whose last entry is the finally.
         */
        public Try(Block _try, ArrayList<Type> types, ArrayList<VariableName> names, ArrayList<Block> blocks) {
            this._try = _try;
            this.types = types;
            this.names = names;
            this.blocks = blocks;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Conditional whose branches are Statements, so either can be a single statement or a Block.
     */
    class If extends AstImpl implements Statement {
        public final Expression condition;
        public final Statement then;
        public final Statement _else;

        public If(Expression condition, Statement then, Statement _else) {
            this.condition = condition;
            this.then = then;
            this._else = _else;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Loop with a condition Expression and a Statement body.
     */
    class While extends AstImpl implements Statement {
        public final Expression condition;
        public final Statement body;

        public While(Expression condition, Statement body) {
            this.condition = condition;
            this.body = body;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }


    class VariableDeclaration extends AstImpl implements Statement {
        // This are emperative semantics im not even going to check for shadowing
        // while parsing and just hope later that these scoped variables are used properly
        // -- Also i know that i should not have to pass the type in the parsing. This needed for the interpreter
        public final Type type;
        /**
         * Declared variable; nothing here checks it against names already in scope.
         */
        public final VariableName name;
        // If there is no init i tag it as null
        public final Expression initialization;


        /**
         * Pass null as initialization for a declaration without an initializer, and check for it
         * when visiting.
         */
        public VariableDeclaration(Type type, VariableName name, Expression initialization) {
            this.type = type;
            this.name = name;
            this.initialization = initialization;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * The target is a general Expression, so a VariableAccess, FieldAccess or AccessArray can all
     * stand on the left side.
     */
    class Assignament extends AstImpl implements Statement {
        public final Expression leftExpression;
        public final Expression assignedValue;

        public Assignament(Expression leftExpression, Expression assignedValue) {
            this.leftExpression = leftExpression;
            this.assignedValue = assignedValue;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Wraps an expression in statement position. It accepts any Expression; the ValidStmExp marker
     * on New and MethodCall is not enforced by this type. The field is not final.
     */
    class StmExp extends AstImpl implements Statement {
        public Expression expression;
        public StmExp(Expression expression) {
            this.expression = expression;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Return statement holding one expression; the field is mutable.
     */
    class Return extends AstImpl implements Statement {
        public Expression expression;
        public Return(Expression expression) {
            this.expression = expression;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Throw statement holding one expression; the field is mutable like Return's.
     */
    class Throw extends AstImpl implements Statement {
        public Expression expression;
        public Throw(Expression expression) {
            this.expression = expression;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }


    /*
     * ---------------------------------------------------------------------------------------------
     *  -- Expressions --
     * ---------------------------------------------------------------------------------------------
     */
    class New extends AstImpl implements Expression, ValidStmExp {
        /**
         * Type to instantiate; a ClassPath here names the class through the count-plus-path form.
         */
        public final Type type;
        /**
         * Constructor arguments in call order.
         */
        public final ParamsUse params;

        /**
         * New also implements ValidStmExp, as MethodCall does.
         */
        public New(Type type, ParamsUse params) {
            this.type = type;
            this.params = params;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Array creation from a length expression and an item expression, unlike NewArray, which lists
     * its elements through ParamsUse.
     */
    class NewArrayE extends AstImpl implements Expression {
        public final Type type;
        public final Expression len;
        public final Expression item;

        public NewArrayE(Type type, Expression len, Expression item) {
            this.type = type;
            this.len = len;
            this.item = item;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Array creation with explicit elements given in order through ParamsUse.
     */
    class NewArray extends AstImpl implements Expression {
        public final Type type;
        public final ParamsUse params;

        public NewArray(Type type, ParamsUse params) {
            this.type = type;
            this.params = params;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Binary operation; BinOp is a separate type not declared in this interface.
     */
    class BinOpExp extends AstImpl implements Expression {
        public final BinOp op;
        public final Expression left;
        public final Expression right;

        /**
         * Parameters follow source order (left, op, right) while the fields list op first, so take
         * care with positional arguments.
         */
        public BinOpExp(Expression left, BinOp op, Expression right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Unary operation applying op to a single inner expression.
     */
    class UnOpExp extends AstImpl implements Expression {
        public final UnOp op;
        public final Expression inner;

        public UnOpExp(UnOp op, Expression inner) {
            this.op = op;
            this.inner = inner;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Array access made of two sub-expressions, targhet and inner.
     */
    class AccessArray extends AstImpl implements Expression {
        public final Expression targhet;
        public final Expression inner;

        public AccessArray(Expression targhet, Expression inner) {
            this.targhet = targhet;
            this.inner = inner;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * All three operands are general Expressions rather than an IMemberName or a Path, so the name
     * and path are whatever a visitor obtains from evaluating them.
     */
    class RestrictExp extends AstImpl implements Expression {
        public final Expression targhet;
        public final Expression eIname;
        public final Expression ePath;

        public RestrictExp(Expression targhet, Expression iname, Expression path) {
            this.targhet = targhet;
            this.eIname = iname;
            this.ePath = path;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Three-operand expression: a target plus left and right expressions, all unevaluated.
     */
    class AliasClassExp extends AstImpl implements Expression {
        public final Expression targhet;
        public final Expression left;
        public final Expression right;

        public AliasClassExp(Expression targhet, Expression left, Expression right) {
            this.targhet = targhet;
            this.left = left;
            this.right = right;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Same shape and constructor order as AliasClassExp; only the visit overload it reaches
     * differs.
     */
    class RedirectClassExp extends AstImpl implements  Expression {
        public final Expression targhet;
        public final Expression left;
        public final Expression right;

        public RedirectClassExp(Expression targhet, Expression left, Expression right) {
            this.targhet = targhet;
            this.left = left;
            this.right = right;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Constructor order is (targhet, left, right, path).
     */
    class AliasMemberExp extends AstImpl implements Expression {
        public final Expression targhet;
        public final Expression left;
        public final Expression right;
        public final Expression ePath;

        public AliasMemberExp(Expression targhet, Expression left, Expression right, Expression path) {
            this.targhet = targhet;
            this.left = left;
            this.right = right;
            this.ePath = path;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    class RedirectMemberExp extends AstImpl implements Expression {
        public final Expression targhet;
        public final Expression left;
        public final Expression right;
        public final Expression ePath;

        /**
         * Unlike AliasMemberExp, the path comes third and right comes last in this constructor, so
         * swapping one node type for the other requires reordering the arguments.
         */
        public RedirectMemberExp(Expression targhet, Expression left, Expression ePath, Expression right) {
            this.targhet = targhet;
            this.left = left;
            this.right = right;
            this.ePath = ePath;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Same three-expression shape and constructor order as RestrictExp.
     */
    class GetTypesExp extends AstImpl implements  Expression {
        public final Expression targhet;
        public final Expression eIname;
        public final Expression ePath;

        public GetTypesExp(Expression targhet, Expression iname, Expression path) {
            this.targhet = targhet;
            this.eIname = iname;
            this.ePath = path;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    // Yes this is just a decorated path
    // The checks of validity are pushed to the user
    class GetInfoPathExp extends AstImpl implements  Expression {
        /**
         * Selects which piece of information a GetInfoPathExp asks for; the visitor branches on
         * it, so a new constant needs handling there.
         */
        public enum InfoKind { Constructor, Implements, INames, CNames }

        public final InfoKind kind;
        public final Expression targhet;
        public final Expression ePath;

        /**
         * Like the other expressions here, targhet and path are unevaluated Expressions.
         */
        public GetInfoPathExp(InfoKind kind, Expression targhet, Expression path) {
            this.kind = kind;
            this.targhet = targhet;
            this.ePath = path;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }


    /**
     * Reading member value from the expression reciver; the constructor takes the receiver first
     * although the field order is the reverse.
     */
    class FieldAccess extends AstImpl implements Expression {
        public final IMemberName value;
        public final Expression reciver;

        public FieldAccess(Expression reciver, IMemberName value) {
            this.value = value;
            this.reciver = reciver;

        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Call of member value on reciver with arguments params; marked ValidStmExp alongside New.
     */
    class MethodCall extends AstImpl implements Expression, ValidStmExp {
        public final IMemberName value;
        public final ParamsUse params;
        public final Expression reciver;

        /**
         * Receiver first, then method name, then arguments.
         */
        public MethodCall(Expression reciver, IMemberName value, ParamsUse params) {
            this.value = value;
            this.params = params;
            this.reciver = reciver;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }

    /**
     * Read of a variable by name; resolving which declaration it refers to is left to the visitor.
     */
    class VariableAccess extends AstImpl implements Expression {
        public final VariableName value;

        public VariableAccess(VariableName value) {
            this.value = value;
        }

        public <T> T accept(Visitor<T> v) {
            return v.visit(this);
        }

        public boolean equals(Object other) {
            return EqualAst.areEquals(this, other);
        }

        public int hashCode() {
            return HashAst.hash(this);
        }
    }
}
