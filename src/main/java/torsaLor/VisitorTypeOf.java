/*
 * Computes the static type of an expression only when it resolves to a class path that exists in
 * env, or to arrays of one; any other case throws ExternType. Variables are looked up in sigma.
 * Member accesses first type the receiver, then find the member in the receiver's class body and
 * re-express the member's type relative to the receiver's path. Node kinds without an override are
 * handled by VisitorDefault.
 */
package torsaLor;

import env.RunTimeEnv;
import env.Sigma;

import structure.astNode.Ast;

import visitors.VisitorDefault;

public class VisitorTypeOf extends VisitorDefault<Ast.Type> {
  /**
   * An unchecked signal with no message, meaning that the type cannot be resolved inside env.
   */
  public static class ExternType extends RuntimeException {
  }

  RunTimeEnv env;
  Sigma sigma;

  public VisitorTypeOf(RunTimeEnv env, Sigma sigma) {
    super();
    this.env = env;
    this.sigma = sigma;
  }

  @Override
  public Ast.Type visit(Ast.VariableAccess e) {
    Ast.Type t = sigma.get(e.value);
    // check if it is a Ast.ClassPath in current range
    if (t instanceof Ast.ClassPath && env.exists((Ast.ClassPath) t)) {
      return t;
    } else
      throw new ExternType();
  }

  @Override
  public Ast.Type visit(Ast.FieldAccess e) {
    return visitIMember(e.reciver, e.value);
  }

  @Override
  public Ast.Type visit(Ast.MethodCall e) {
    return visitIMember(e.reciver, e.value);
  }

  /**
   * The member's declared type is relative to class cp, so moveFrom(cp) re-expresses it relative
   * to the current scope before the existence check.
   */
  private Ast.Type visitIMember(Ast.Expression reciver, Ast.IMemberName value) {
    // 1  calculate the type of reciver
    Ast.Type t = reciver.accept(this);
    // t must be a Ast.ClassPath that exits in env
    if (!(t instanceof Ast.ClassPath))
      throw new ExternType();
    Ast.ClassPath cp = (Ast.ClassPath) t;
    if (!env.exists(cp)) {
      throw new ExternType();
    }
    // take class t wrt env
    Ast.BaseClassValue bc = (Ast.BaseClassValue) env.cBody(cp);
    // 2   take the field value
    assert bc.members.isContained(Ast.IMember.class, value) : value + " " + bc;
    // When assertions are disabled, a missing member throws ExternType here instead of failing the
    // assert.
    if (!bc.members.isContained(Ast.IMember.class, value))
      throw new ExternType();
    Ast.IMember f = bc.members.get(Ast.IMember.class, value);
    // take type of field value
    Ast.Type tt = f.valueType();
    // check that it is classath and exists in env
    if (!(tt instanceof Ast.ClassPath))
      throw new ExternType();
    Ast.ClassPath tcp = (Ast.ClassPath) tt;
    tcp = tcp.moveFrom(cp);
    if (!env.exists(tcp)) {
      throw new ExternType();
    }
    return tcp;
  }

  @Override
  public Ast.Type visit(Ast.New e) {
    if (e.type instanceof Ast.ClassPath && env.exists((Ast.ClassPath) e.type))
      return e.type;
    else
      throw new ExternType();
  }

  @Override
  public Ast.Type visit(Ast.NewArray e) {
    Ast.Type t = e.type;
    // Strips every array layer to check the base class path, but returns the full array type.
    while (t instanceof Ast.ArrayType) {
      t = ((Ast.ArrayType)t).value;
    }
    if (t instanceof Ast.ClassPath && env.exists((Ast.ClassPath) t))
      return e.type;
    else
      throw new ExternType();
  }


  @Override
  public Ast.Type visit(Ast.NewArrayE e) {
    Ast.Type t = e.type;
    while (t instanceof Ast.ArrayType) {
      t = ((Ast.ArrayType)t).value;
    }
    if (t instanceof Ast.ClassPath && env.exists((Ast.ClassPath) t))
      return e.type;
    else
      throw new ExternType();
  }

  @Override
  public Ast.Type visit(Ast.AccessArray e) {
    // Indexing removes one array layer, so a target of type T[][] yields T[].
    Ast.Type t = e.targhet.accept(this);
    if (!(t instanceof Ast.ArrayType)) throw new ExternType();
    return ((Ast.ArrayType)t).value;
  }
}
