package fenteRex;

import structure.astNode.Ast;

/**
 * change the field name A into the field name B
 * <p>
 * but only if this field is declared directly inside
 */
public class VisitorRenameMemberNameZero extends FenteRex {

    Ast.IMemberName before;
    Ast.IMemberName after;

    public VisitorRenameMemberNameZero(Ast.IMemberName before, Ast.IMemberName after) {
        this.before = before;
        this.after = after;
    }


    public static Ast run(Ast e, Ast.IMemberName before, Ast.IMemberName after) {
        VisitorRenameMemberNameZero v = new VisitorRenameMemberNameZero(before, after);
        return e.accept(v);
    }


    @Override
    public Ast.IMemberName visit(Ast.IMemberName e) {
        // Only names equal to before are replaced; all other names pass through.
        if (!e.equals(before)) return e;
        return after;
    }

    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        // Base class values are not entered, so members of nested classes keep their names.
        return e;
    }
}
