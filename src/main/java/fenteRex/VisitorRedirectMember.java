package fenteRex;

import env.RunTimeEnv;
import env.Sigma;

import structure.astNode.Ast;
import structure.astNode.PredefinedClass;

import visitors.VisitorDefault;
import visitors.VisitorUtils;

/**
 * the visitor rewrites all references to the field x defined in A.p (or a unfolding as B.q.r)
 * into the same field in K.u
 */
public class VisitorRedirectMember extends VisitorDefault<Ast> {

    // the name of the source field
    private final Ast.IMemberName source;

    // the name of the destination field
    private final Ast.IMemberName destination;

    // path that points to the source member
    private final Ast.Path location;

    // the path of the class explored
    private Ast.Path p;

    // environment
    private RunTimeEnv env;

    // constructor

    public VisitorRedirectMember(Ast.IMemberName source, Ast.Path location, Ast.IMemberName destination, Ast.Path p, RunTimeEnv env) {
        // location is the class path that declares source; p is the class currently explored.
        this.source = source;
        this.destination = destination;
        this.location = location;
        this.p = p;
        this.env = env;
    }

    // push the new elements on the environnement

    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        // The base class is pushed onto env so that type lookups inside it see its members. The
        // old env is restored so sibling code does not see them.
        RunTimeEnv oldE = env;
        env = env.push(e);

        Ast.BaseClassValue bc = VisitorUtils.propagateCloneInBaseClass(e, this);

        env = oldE;
        return bc;
    }

    // run the rewrite rule in each expression

    @Override
    public Ast visit(Ast.Field e) {
        // Each member body starts at level 0 with an empty Sigma: no local variable is in scope at
        // the start of a member.
        return (new VisitorRedirectMemberExpression(source, destination, location, env, p, 0, Sigma.empty())).visit(e);
    }

    @Override
    public Ast visit(Ast.AbstractField e) {
        return (new VisitorRedirectMemberExpression(source, destination, location, env, p, 0, Sigma.empty())).visit(e);
    }

    @Override
    public Ast visit(Ast.Method e) {
        return (new VisitorRedirectMemberExpression(source, destination, location, env, p, 0, Sigma.empty())).visit(e);
    }

    @Override
    public Ast visit(Ast.AbstractMethod e) {
        return (new VisitorRedirectMemberExpression(source, destination, location, env, p, 0, Sigma.empty())).visit(e);
    }

    // the nested class name is kept, only its body is rewritten
    @Override
    public Ast.Member visit(Ast.NestedClass e) {
        // compute the new value
        Ast.Path oldP = p;
        // p follows the nested class while its body is visited and is restored afterwards. This
        // keeps paths of later siblings correct.
        p = p.pushLast(e.name);
        // The body is cast to BaseClassValue; a body of any other kind fails here with
        // ClassCastException.
        Ast.BaseClassValue newBody = (Ast.BaseClassValue) e.body.accept(this);
        p = oldP;

        // return the right expression
        if (newBody.equals(e.body)) return e;
        // Only the body can differ; the nested class keeps its name.
        return new Ast.NestedClass(e.name, newBody);
    }

    // constructor
    @Override
    public Ast visit(Ast.Constructor e) {
        return (new VisitorRedirectMemberExpression(source, destination, location, env, p, 0, Sigma.empty())).visit(e);
    }

    // builtin
    @Override
    public Ast visit(Ast.ClassPath classPath) {
        // Type references are returned as they are, because only member names are redirected.
        return classPath;
    }

    @Override
    public Ast visit(PredefinedClass predefinedClassIdentifier) {
        return predefinedClassIdentifier;
    }

}
