/*
 * Rewrites a class tree so that every reference to the class at pathSource becomes
 * typeDestination. This top-level visitor walks the members of base classes and keeps explored as
 * the path of the class being walked. It hands each class path, constructor, field and method to a
 * new VisitorRedirectClassExpression at level 0, together with the current explored. Nested
 * classes extend explored with their name while their body is visited, and restore it afterwards.
 */
package fenteRex;

import calveZa.Translator;

import structure.astNode.Ast;

import visitors.VisitorUtils;

/**
 * Is the top level visitor for redirect class
 *
 * see VisitorRedirectClassExpression instead
 */
public class VisitorRedirectClass extends FenteRex {

    // path explored
    public Ast.Path explored = Translator.lambda.p;

    public Ast.Path pathSource;
    public Ast.Type typeDestination;

    public VisitorRedirectClass(Ast.Path pathSource, Ast.Type typeDestination) {
        this.pathSource = pathSource;
        this.typeDestination = typeDestination;
    }

    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        return VisitorUtils.propagateCloneInBaseClass(e, this);
    }

    // path
    @Override
    public Ast.Type visit(Ast.ClassPath e) {
        // Level starts at 0 because explored already names the enclosing class, so the delegate
        // counts only the base classes it crosses inside this node.
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    // constructor
    @Override
    public Ast.Constructor visit(Ast.Constructor e) {
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    // field
    @Override
    public Ast.Field visit(Ast.Field e) {
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    @Override
    public Ast.AbstractField visit(Ast.AbstractField e) {
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    // method
    @Override
    public Ast.Method visit(Ast.Method e) {
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    @Override
    public Ast.AbstractMethod visit(Ast.AbstractMethod e) {
        return (new VisitorRedirectClassExpression(pathSource, typeDestination, explored, 0)).visit(e);
    }

    @Override
    public Ast.NestedClass visit(Ast.NestedClass e) {
        // The nested class name is rewritten first, and the rewritten name is the one pushed onto
        // explored.
        Ast.ClassName name = visit(e.name);

        Ast.Path oldExplored = explored;
        explored = explored.pushLast(name);
        Ast.Expression newBody = (Ast.Expression) e.body.accept(this);
        // Restoring explored keeps later sibling members resolving their relative paths against
        // the enclosing class rather than this nested one.
        explored = oldExplored;

        // Returns the original node when nothing changed, so untouched subtrees keep their
        // identity.
        if (name.equals(e.name) && newBody.equals(e.body)) return e;
        return new Ast.NestedClass(name, newBody);
    }

}
