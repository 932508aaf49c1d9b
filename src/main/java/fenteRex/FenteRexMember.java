/*
 * Member visitor that returns fields, abstract fields, methods, abstract methods and nested
 * classes unchanged, giving subclasses a base where they override only the member kinds they
 * transform.
 */
package fenteRex;

import structure.astNode.Ast;

import visitors.VisitorDefault;

public class FenteRexMember extends VisitorDefault<Ast.Member> {
  @Override
  public Ast.Member visit(final Ast.Field e) {
    return e;
  }

  @Override
  public Ast.Member visit(final Ast.AbstractField e) {
    return e;
  }

  @Override
  public Ast.Member visit(final Ast.Method e) {
    return e;
  }

  @Override
  public Ast.Member visit(final Ast.AbstractMethod e) {
    return e;
  }

  @Override
  public Ast.Member visit(final Ast.NestedClass e) {
    return e;
  }
}
