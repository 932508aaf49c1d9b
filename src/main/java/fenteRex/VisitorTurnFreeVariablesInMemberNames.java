/*
 * Turns each variable access that is neither bound in sigma nor named "this" into a member-name
 * value, and leaves nested base classes as they are. Both run methods build the visitor from the
 * defined variables and turn a wrapped failure back into the checked VariableAlreadyDefined.
 */
package fenteRex;

import env.Sigma;

import structure.astNode.Ast;
import structure.integrity.ClassNotWellFormed;

import tools.DataStructures;

/**
 * turn free variable in memberName
 */
public class VisitorTurnFreeVariablesInMemberNames extends FenteRexSigma {

    public VisitorTurnFreeVariablesInMemberNames(Sigma sigma) {
        super(sigma);
    }

    public static Ast.Expression run(Ast.Expression e, Sigma defined) throws ClassNotWellFormed.VariableAlreadyDefined {
        VisitorTurnFreeVariablesInMemberNames v = new VisitorTurnFreeVariablesInMemberNames(defined);
        try {
            return (Ast.Expression) e.accept(v);
        } catch (DataStructures.WrapperException ex) {
            // The wrapper carries the checked exception through accept, and it is rethrown here as
            // the type that run declares.
            throw (ClassNotWellFormed.VariableAlreadyDefined) ex.wrappedElement;
        }
    }

    public static Ast.Statement run(Ast.Statement e, Sigma defined) throws ClassNotWellFormed.VariableAlreadyDefined {
        VisitorTurnFreeVariablesInMemberNames v = new VisitorTurnFreeVariablesInMemberNames(defined);
        try {
            return (Ast.Statement) e.accept(v);
        } catch (DataStructures.WrapperException ex) {
            throw (ClassNotWellFormed.VariableAlreadyDefined) ex.wrappedElement;
        }
    }


    @Override
    public Ast.Expression visit(Ast.VariableAccess e) {
        // A bound variable stays a variable access.
        if (sigma.containsKey(e.value)) return e;

        // do not replace this by something else
        if (e.value.value.equals("this")) return e;

        // For example, a free access x becomes a member-name value named x.
        return new Ast.IMemberNameValue(new Ast.IMemberName(e.value.value));
    }


    @Override
    public Ast.BaseClassValue visit(Ast.BaseClassValue e) {
        // Base class bodies are not entered, so their free variables stay variable accesses.
        return e;
    }

}
