package fenteRex;

import structure.astNode.Ast;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

import tools.Assertions;

import visitors.VisitorUtils;

/**
 * replace the class A.p by a new type Type
 **/
public class VisitorRedirectClassExpression extends FenteRex {

    // SOURCE
    public Ast.Path pathSource;

    // DESTINATION
    public Ast.Type typeDestination;

    // PATH TO THE LOCATION OF THE REWRITE RULE
    public Ast.Path explored;

    // THE LEVEL
    public int level;

    public VisitorRedirectClassExpression(Ast.Path pathSource, Ast.Type typeDestination, Ast.Path explored, int level) {
        this.pathSource = pathSource;
        this.typeDestination = typeDestination;
        this.explored = explored;
        this.level = level;
    }

    // base class
    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        // Level counts the base classes entered. A class path inside them needs that many extra
        // outward steps, so it must be decremented on the way out.
        level++;
        Ast.BaseClassValue bc = VisitorUtils.propagateCloneInBaseClass(e, this);
        level--;
        return bc;
    }

    // class name
    @Override
    public Ast.Type visit(Ast.ClassPath e) {

        // constraints on n
        if (e.n < level) return e;

        // the type
        Ast.ClassPath c1 = new Ast.ClassPath(e.n - level, e.p);

        // replace relative by global path
        c1 = c1.moveFrom(new Ast.ClassPath(0, explored));

        // test if we have to rewrite the type
        if (! c1.equals(new Ast.ClassPath(0, pathSource))) return e;

        // do the replacement
        {
            // Array wrappers are peeled off and put back afterwards. For example, a destination
            // wrapped twice gives arrayDepth 2: the inner type is redirected, then wrapped twice
            // again.
            int arrayDepth = 0;
            Ast.Type t = typeDestination;
            while (t instanceof Ast.ArrayType) {
                t = ((Ast.ArrayType) t).value;
                arrayDepth++;
            }

            // Only ClassPath, PredefinedType and PredefinedClass may remain here; anything else
            // raises codeNotReachable.
            t = redirectNoArray(t);
            for (int j = 0; j < arrayDepth; j++) t = new Ast.ArrayType(t);
            return t;
        }
    }

    // rewrite a type strictly non array
    // the type that must replace
    private Ast.Type redirectNoArray(Ast.Type t) throws Error {

        // the redirection is external
        if (t instanceof Ast.ClassPath) {
            // The destination is made relative to explored, then shifted outward past the entered
            // base classes. For example, result.n 1 at level 2 gives n 3.
            Ast.ClassPath destination = (Ast.ClassPath) t;

            // make the destination relative to explored
            Ast.ClassPath result = destination.to(explored);

            // shifted by level
            return new Ast.ClassPath(result.n + level, result.p);
        }

        // builtin
        else if (t instanceof PredefinedType) return t;
        else if (t instanceof PredefinedClass) return t;

            // error
        else throw Assertions.codeNotReachable();
    }

}
