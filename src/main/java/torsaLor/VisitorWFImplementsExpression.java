package torsaLor;

import env.RunTimeEnv;

import structure.astNode.Ast;

import visitors.VisitorUtils;

/*
from Implements wf i have called this on some nodes, from where:
BaseclassValue-> ok
Field
AbstractField
is so simple to run also problems with methods.. so just visit them until you finde a baseclass

 */
public class VisitorWFImplementsExpression extends TorsaLor {

  final Ast.Path p;
  int level = 0;
  private RunTimeEnv env;

  VisitorWFImplementsExpression(RunTimeEnv env, Ast.Path p) {
    this.env = env;
    this.p = p;
  }

  @Override
  public NoResult visit(Ast.BaseClassValue e) {
    // add e to the env
    level++;
    RunTimeEnv oldE = env;
    env = env.push(e);
    // TODO: do something if ther class imple it self
    // for each class it is imple
    for (Ast.Type t : e.impl) {
      if (t instanceof Ast.ClassPath)
        VisitorWFImplements.checkSatisfied(env, level, p, (Ast.ClassPath) t, e.members.keySet(Ast.IMember.class));
    }
    // vista della base class
    VisitorUtils.propagateReadInBaseClass(e, this);
    // remove e from the env
    env = oldE;
    // Paired with the increment above, so level returns to its value on entry.
    level--;
    return noResult;
  }


}
