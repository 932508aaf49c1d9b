/*
 * Makes members abstract and renames each abstract method's parameters by position while keeping
 * their types, for example parameters a and b become var_V0 and var_V1.
 */
package fenteRex;

import java.util.ArrayList;

import structure.astNode.Ast;

public class VisitorMemberMakeAbstractNormalizeParameters extends VisitorMemberMakeAbstract {
  @Override
  public Ast.AbstractMethod visit(final Ast.AbstractMethod e) {
    final ArrayList<Ast.VariableName> n = new ArrayList<>();
    for (int i = 0; i < e.params.names.size(); i++)
      n.add(new Ast.VariableName("var_V" + i));
    return new Ast.AbstractMethod(e.returnType, e.name, new Ast.ParamsDec(e.params.types, n));
  }
}
