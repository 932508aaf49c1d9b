/*
 * Shifts class paths relative to cp, with level counting the BaseClassValue nodes around the
 * current point. A ClassPath with n at least level has level removed, is moved with moveFrom(cp),
 * and then gets level added back. For example, at level 1 a path with n 3 becomes n 2 before the
 * move. A path with n below level is returned unchanged.
 */
package fenteRex;

import structure.astNode.Ast;

public class VisitorMoveFrom extends FenteRex {
  int level = 0;
  Ast.ClassPath cp;

  private VisitorMoveFrom(final Ast.ClassPath cp) {
    this.cp = cp;
  }

  public static Ast.BaseClassValue runBaseClassValue(final Ast.BaseClassValue bc, Ast.ClassPath cp) {
    // The last element is popped before a base class value is visited; runExpression uses cp as
    // given.
    cp = cp.popLast();
    final VisitorMoveFrom v = new VisitorMoveFrom(cp);
    return (Ast.BaseClassValue) bc.accept(v);
  }

  public static Ast.Expression runExpression(final Ast.Expression e, final Ast.ClassPath cp) {
    final VisitorMoveFrom v = new VisitorMoveFrom(cp);
    return (Ast.Expression) e.accept(v);
  }

  @Override
  public Ast.BaseClassValue visit(final Ast.BaseClassValue e) {
    level++;
    final Ast.BaseClassValue result = super.visit(e);
    level--;
    return result;
  }

  @Override
  public Ast.ClassPath visit(final Ast.ClassPath e) {
    if (e.n >= level) {
      final Ast.ClassPath c1 = new Ast.ClassPath(e.n - level, e.p);
      final Ast.ClassPath c2 = c1.moveFrom(cp);
      return new Ast.ClassPath(level + c2.n, c2.p);
    }

    return e;
  }
}
