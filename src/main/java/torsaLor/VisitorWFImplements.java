package torsaLor;

import drameLor.AbsoluteName;

import env.RunTimeEnv;

import java.util.Set;

import calveZa.Translator;

import primitiveType.MFJClassPath;
import primitiveType.MFJHelper;
import primitiveType.MFJPath;
import primitiveType.MFJTypeValue;
import primitiveType.PredefinedExceptions;

import structure.astNode.Ast;

import tools.DataStructures;

import visitors.VisitorUtils;

public class VisitorWFImplements extends TorsaLor {
  /*
 o è WF se OGNI classe che implementa a deve avere i campi e metodi di a
   note : i campi di a possono essere in realtà campi o metodi astratti in a
   */

  Ast.Path p = Translator.lambda.p;
  private RunTimeEnv env;

  public static PredefinedExceptions.ImplementsRelationBroken run(Ast.Expression ct, AbsoluteName n, Ast.Expression e) {
    return run(new RunTimeEnv(n), e);
  }

  private static PredefinedExceptions.ImplementsRelationBroken run(RunTimeEnv env, Ast.Expression e) {
    // Returns null when every implements relation holds. Otherwise it returns the first violation,
    // since the thrown wrapper stops the visit.
    try {
      e.accept(new VisitorWFImplements(env));
      return null;
    } catch (DataStructures.WrapperException wrapper) {
      return (PredefinedExceptions.ImplementsRelationBroken) wrapper.wrappedElement;
    }
  }

  private VisitorWFImplements(RunTimeEnv env) {
    this.env = env;
  }

  @Override
  public NoResult visit(Ast.NestedClass e) {
    // track the path of the nested class while visiting it
    Ast.Path oldP = p;
    p = p.pushLast(e.name);
    super.visit(e);
    // Restored after the visit so sibling classes see their own path.
    p = oldP;
    return noResult;
  }

  @Override
  public NoResult visit(Ast.BaseClassValue e) {
    // add e to the env
    RunTimeEnv oldE = env;
    // Pushed before checking so e's implemented class paths resolve relative to e.
    env = env.push(e);
    // TODO: do something if ther class imple it self
    // for each class it is imple
    for (Ast.Type t : e.impl) {
      if (t instanceof Ast.ClassPath)
        checkSatisfied(env, 0, p, (Ast.ClassPath) t, e.members.keySet(Ast.IMember.class));
    }
    // vista della base class
    VisitorUtils.propagateReadInBaseClass(e, this);
    // remove e from the env
    env = oldE;
    return noResult;
  }

  /**
   * Level counts base classes entered inside member bodies; subtracting it rebases t onto p. For
   * example t.n=3 at level 1 gives (2, t.p) before moving from p.
   */
  public static void checkSatisfied(RunTimeEnv env, int level, Ast.Path p, Ast.ClassPath t, Set<Ast.MemberName> set) {
    // search class t
    Ast.Expression v = env.cBody(t);
    assert v instanceof Ast.BaseClassValue;
    Ast.BaseClassValue bc = (Ast.BaseClassValue) v;
    // check that the given members include every member of t
    if (set.containsAll(bc.members.keySet(Ast.IMember.class)))
      return;
    assert t.n >= level : t + " " + level + " " + p;
    Ast.ClassPath cp = new Ast.ClassPath(t.n - level, t.p);
    cp = cp.moveFrom(new Ast.ClassPath(0, p));
    MFJTypeValue exc = null;
    // With no startingPoint the reported type stays null.
    if (MFJHelper.startingPoint != null)
      if (cp.n == 0)
        exc = new MFJPath(cp.p);
      else
        exc = new MFJClassPath(
            MFJHelper.startingPoint.moveFrom(new Ast.ClassPath(cp.n - 1, cp.p)));
    throw new DataStructures.WrapperException(new PredefinedExceptions.ImplementsRelationBroken(
        exc,
        new MFJPath(p))
    );
  }

  @Override
  public NoResult visit(Ast.Field e) {
    return new VisitorWFImplementsExpression(env, p).visit(e);
  }

  @Override
  public NoResult visit(Ast.AbstractField e) {
    return new VisitorWFImplementsExpression(env, p).visit(e);
  }

  @Override
  public NoResult visit(Ast.Method e) {
    return new VisitorWFImplementsExpression(env, p).visit(e);
  }

  @Override
  public NoResult visit(Ast.AbstractMethod e) {
    return new VisitorWFImplementsExpression(env, p).visit(e);
  }
}
