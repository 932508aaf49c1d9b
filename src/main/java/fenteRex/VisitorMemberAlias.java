/*
 * Renames a member by rebuilding each field, abstract field, method or abstract method with
 * newName while keeping type, parameters and body; nested classes fall through to the inherited
 * unchanged case.
 */
package fenteRex;

import structure.astNode.Ast;

public class VisitorMemberAlias extends FenteRexMember {
  Ast.IMemberName newName;

  public VisitorMemberAlias(final Ast.IMemberName newName) {
    this.newName = newName;
  }

  @Override
  public Ast.Field visit(final Ast.Field e) {
    return new Ast.Field(e.type, newName);
  }

  @Override
  public Ast.AbstractField visit(final Ast.AbstractField e) {
    return new Ast.AbstractField(e.type, newName);
  }

  @Override
  public Ast.Method visit(final Ast.Method e) {
    return new Ast.Method(e.returnType, newName, e.params, e.body);
  }

  @Override
  public Ast.AbstractMethod visit(final Ast.AbstractMethod e) {
    return new Ast.AbstractMethod(e.returnType, newName, e.params);
  }

}
