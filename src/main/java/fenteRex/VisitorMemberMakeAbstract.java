/*
 * Turns a field into an AbstractField and a method into an AbstractMethod with the same type, name
 * and parameters, dropping the body; already-abstract members pass through unchanged.
 */
package fenteRex;

import structure.astNode.Ast;

public class VisitorMemberMakeAbstract extends FenteRexMember {

  @Override
  public Ast.AbstractField visit(final Ast.Field e) {
    return visit(new Ast.AbstractField(e.type, e.name));
  }

  @Override
  public Ast.AbstractField visit(final Ast.AbstractField e) {
    return e;
  }

  @Override
  public Ast.AbstractMethod visit(final Ast.Method e) {
    // Converted members are sent back through visit, so a subclass override of the abstract case
    // also reshapes them.
    return visit(new Ast.AbstractMethod(e.returnType, e.name, e.params));
  }

  @Override
  public Ast.AbstractMethod visit(final Ast.AbstractMethod e) {
    return e;
  }

}
