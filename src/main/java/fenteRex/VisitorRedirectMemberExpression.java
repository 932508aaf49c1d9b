package fenteRex;

import env.RunTimeEnv;
import env.Sigma;

import structure.astNode.Ast;

import torsaLor.VisitorTypeOf;

import visitors.VisitorUtils;

/**
 * rewrite the statement Ast.FieldAccess from p.x to p.y
 * <p>
 * the location of the source field is given
 * <p>
 * the new member name y is given too
 */
public class VisitorRedirectMemberExpression extends FenteRexSigma {

    // the name of the source field
    private final Ast.IMemberName source;

    // the name of the destination field
    private final Ast.IMemberName destination;

    // path that points to the source member
    private final Ast.Path location;

    // environment
    private RunTimeEnv env;

    // path to the location of the rewrite rule
    private final Ast.Path p;

    // number of base classes crossed
    private int level;

    // constructor
    // rewrite all x in p.x into p.y

    public VisitorRedirectMemberExpression(Ast.IMemberName source, Ast.IMemberName destination, Ast.Path location, RunTimeEnv env, Ast.Path p, int level, Sigma sigma) {
        super(sigma);
        this.source = source;
        this.destination = destination;
        this.location = location;
        this.env = env;
        this.p = p;
        this.level = level;
    }

    //////////////////////////////////////////////

    // return the destination if oldName is source and the type of the reciver is the class at location

    // oldName : the name of the field currently checked
    // reciver : the reciver of the field

    private Ast.IMemberName newName(Ast.IMemberName oldName, Ast.Expression reciver) {

        // the name is not the rewrite rule path --> ignore
        if (!oldName.equals(source)) return oldName;

        // the path of the type of the reciver
        Ast.ClassPath cp;

        // rename the member only if the type is the declaring class
        // compute the type of the reciver
        try {
            // The receiver is typed with env and the current sigma, so local variables in scope
            // are resolved.
            Ast.Type t = reciver.accept(new VisitorTypeOf(env, sigma));

            // only class paths can point to the declaring class
            if (!(t instanceof Ast.ClassPath)) return oldName;

            // the global path of the class
            cp = (Ast.ClassPath) t;
        } catch (VisitorTypeOf.ExternType eo) {
            // An extern type can never be the declaring class at location, so the name is kept.
            return oldName;
        }

        // the type refers to a class declared inside the visited base classes
        if (cp.n < level) return oldName;

        // the type is relative to the location of e --> make it global
        cp = new Ast.ClassPath(cp.n - level, cp.p);    // we are at level of visitor
        // The path is first made relative to the visitor's start by removing the entered base
        // classes, then made global from p. For example, n 3 at level 2 becomes n 1 relative to p.
        // Only n 0 after moveFrom is a global path.
        cp = cp.moveFrom(new Ast.ClassPath(0, p));    // we are at p

        // not the declaring class of memberName
        if (cp.n != 0) return oldName;

        // Both the name and the declaring class must match before the member is renamed.
        if (!cp.p.equals(location)) return oldName;

        // we have the field requested
        return destination;
    }

    ///////////////////////////////////////////////////


    // what really does the job
    // rewrite statement
    @Override
    public Ast.FieldAccess visit(Ast.FieldAccess e) {
        Ast.Expression reciver = (Ast.Expression) e.reciver.accept(this);
        // The type is computed on the receiver as it was before rewriting.
        Ast.IMemberName name = newName(e.value, e.reciver);
        // If nothing changed, e itself is returned so unchanged subtrees stay shared.
        if (reciver.equals(e.reciver) && name.equals(e.value)) return e;
        return new Ast.FieldAccess(reciver, name);
    }

    // method call
    @Override
    public Ast.MethodCall visit(Ast.MethodCall e) {
        Ast.Expression reciver = (Ast.Expression) e.reciver.accept(this);
        // The arguments are rewritten too, since they may contain redirected accesses.
        Ast.ParamsUse param = this.visit(e.params);

        Ast.IMemberName name = newName(e.value, e.reciver);
        if (reciver.equals(e.reciver) && name.equals(e.value) && param.equals(e.params))
            return e;
        else return new Ast.MethodCall(reciver, name, param);
    }

    // go into baseClassValue one level deeper
    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        // Inside a base class, relative paths point one level further out, and receiver types
        // are computed with the base class on env; both are restored on exit.
        RunTimeEnv oldE = env;
        env = env.push(e);
        level++;
        Ast.BaseClassValue bc = VisitorUtils.propagateCloneInBaseClass(e, this);
        level--;
        env = oldE;
        return bc;
    }

}
