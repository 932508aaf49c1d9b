/*
 * Extends the identity rebuild with a Sigma environment of the variables in scope. Constructors
 * and methods start a fresh Sigma from their parameters, and methods also bind "this" to
 * Translator.lambda. Blocks work on a clone, and foreach and catch clauses bind their variable for
 * their body. Each of these saves the previous Sigma and restores it afterwards, so bindings never
 * leak outward.
 */
package fenteRex;

import env.Sigma;

import java.util.ArrayList;

import calveZa.Translator;

import structure.astNode.Ast;

import visitors.VisitorUtils;

public class FenteRexSigma extends FenteRex {
  protected Sigma sigma;

  public FenteRexSigma(final Sigma sigma) {
    this.sigma = sigma;
  }

  @Override
  public Ast.Constructor visit(final Ast.Constructor e) {
    final Sigma oldS = sigma;
    sigma = new Sigma(e.params);
    final Ast.Constructor result = super.visit(e);
    sigma = oldS;
    return result;
  }

  @Override
  public Ast.Method visit(final Ast.Method e) {
    final Sigma oldS = sigma;
    sigma = new Sigma(e.params);
    sigma = sigma.push(new Ast.VariableName("this"), Translator.lambda);
    final Ast.Method result = super.visit(e);
    sigma = oldS;
    return result;
  }

  @Override
  public Ast.Block visit(final Ast.Block e) {
    final Sigma oldS = sigma;
    sigma = sigma.clone();
    final Ast.Block result = super.visit(e);
    sigma = oldS;
    return result;
  }

  @Override
  public Ast.VariableDeclaration visit(final Ast.VariableDeclaration e) {
    // Not restored here, so the declared variable stays visible to later statements until the
    // enclosing block's visit restores the saved Sigma.
    sigma = sigma.push(e.name, e.type);
    return super.visit(e);
  }

  @Override
  public Ast.Foreach visit(final Ast.Foreach e) {
    final Sigma oldS = sigma;
    sigma = sigma.push(e.name, e.type);
    final Ast.Foreach result = super.visit(e);
    sigma = oldS;
    return result;
  }

  @Override
  public Ast visit(final Ast.Try e) {
    // Goes through this class's Block override, so the try body gets its own scope.
    final Ast.Block _try = visit(e._try);
    final ArrayList<Ast.Type> types = VisitorUtils.visitCollection(e.types, this);
    final ArrayList<Ast.VariableName> names = VisitorUtils.visitCollection(e.names, this);
    final ArrayList<Ast.Block> blocks = new ArrayList<>();
    final Sigma oldS = sigma;
    for (int i=0;i<e.blocks.size();i++) {
      // Each catch variable is pushed onto the saved outer Sigma, not the previous iteration's, so
      // handler bindings never pile up.
      sigma = oldS.push(e.names.get(i), e.types.get(i)) ;
      blocks.add(visit(e.blocks.get(i)));
    }
    sigma = oldS;
    if (_try.equals(e._try) && types == e.types && names == e.names && blocks == e.blocks)
      return e;
    return new Ast.Try(_try, types, names, blocks);
  }


}
