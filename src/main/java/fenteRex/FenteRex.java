/*
 * Rebuilds an AST bottom-up as an identity transform that subclasses override to rewrite chosen
 * nodes. Each visit first transforms the node's children, either through accept or by calling the
 * matching visit overload directly. It then returns the original node when every child comes back
 * equal, and builds a fresh node only otherwise, so unchanged subtrees stay shared with the input.
 * Leaves such as literals, names and predefined types and classes come back as they are, which
 * ends the recursion. Lists go through VisitorUtils.visitCollection, and a node is reused only
 * when that helper hands back the very same list instance.
 */
package fenteRex;

import java.util.ArrayList;

import structure.astNode.Ast;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

import visitors.Visitor;
import visitors.VisitorUtils;

/**
 * Each child's result is cast back to its category, such as Expression, Type or Statement, so an
 * overriding subclass must return a node of the same category or a ClassCastException follows.
 */
public class FenteRex implements Visitor<Ast> {

  /**
   * Literal and name leaves have no children, so they are returned unchanged; an override of one
   * of these overloads is how a subclass rewrites that kind of leaf everywhere it appears.
   */
  @Override
  public Ast.IntValue visit(final Ast.IntValue e) {
    return e;
  }

  @Override
  public Ast.StringValue visit(final Ast.StringValue e) {
    return e;
  }

  @Override
  public Ast.BoolValue visit(final Ast.BoolValue e) {
    return e;
  }

  @Override
  public Ast.Expression visit(final Ast.IMemberNameValue e) {
    return e;
  }

  @Override
  public Ast.ClassName visit(final Ast.ClassName e) {
    return e;
  }

  @Override
  public Ast.IMemberName visit(final Ast.IMemberName e) {
    return e;
  }

  @Override
  public Ast.VariableName visit(final Ast.VariableName e) {
    return e;
  }

  @Override
  public Ast.Expression visit(final Ast.VariableAccess e) {
    // Calls the VariableName overload directly instead of accept so the result keeps that static
    // type; the call is still virtual, so a subclass override of visit(VariableName) takes effect
    // here.
    final Ast.VariableName v = visit(e.value);
    // Comparison uses equals, so a rewrite that yields an equal but distinct name still returns
    // the original node.
    if (v.equals(e.value))
      return e;
    return new Ast.VariableAccess(v);
  }

  @Override
  public Ast.Expression visit(final Ast.FieldAccess e) {
    // The receiver can be any expression, so it is dispatched through accept and cast back to
    // Expression only when a new node is built.
    final Ast r = e.reciver.accept(this);
    final Ast.IMemberName v = visit(e.value);
    if (r.equals(e.reciver) && v.equals(e.value))
      return e;
    return new Ast.FieldAccess((Ast.Expression) r, v);
  }

  @Override
  public Ast.Expression visit(final Ast.MethodCall e) {
    final Ast r = e.reciver.accept(this);
    final Ast.IMemberName v = visit(e.value);
    // The argument list goes through the ParamsUse overload, which returns its input when no
    // argument changed.
    final Ast.ParamsUse p = visit(e.params);
    if (r.equals(e.reciver) && v.equals(e.value) && p.equals(e.params))
      return e;
    return new Ast.MethodCall((Ast.Expression) r, v, p);
  }

  @Override
  public Ast.BaseClassValue visit(final Ast.BaseClassValue e) {
    // Base class values are handled entirely by the shared helper, which is given this visitor to
    // use on the contents.
    return VisitorUtils.propagateCloneInBaseClass(e, this);
  }

  @Override
  public Ast.ParamsDec visit(final Ast.ParamsDec e) {
    // Names and types are visited as two independent lists; nothing here checks that they keep the
    // same length.
    final ArrayList<Ast.VariableName> names = VisitorUtils.visitCollection(e.names, this);
    final ArrayList<Ast.Type> types = VisitorUtils.visitCollection(e.types, this);
    // Reference comparison: a node is reused only if visitCollection returned the original lists
    // themselves, not equal copies.
    if (names == e.names && types == e.types)
      return e;
    // The constructor takes types before names, the reverse of the visiting order above.
    return new Ast.ParamsDec(types, names);
  }

  @Override
  public Ast.ParamsUse visit(final Ast.ParamsUse e) {
    final ArrayList<Ast.Expression> actual = VisitorUtils.visitCollection(e.actual, this);
    if (actual == e.actual)
      return e;
    return new Ast.ParamsUse(actual);
  }

  @Override
  public Ast.Constructor visit(final Ast.Constructor e) {
    final Ast.ParamsDec p = visit(e.params);
    final ArrayList<Ast.IMemberName> names = VisitorUtils.visitCollection(e.names, this);
    final ArrayList<Ast.Expression> expressions = VisitorUtils.visitCollection(e.expressions, this);
    // Mixes equals for the parameter declaration with reference identity for the two lists.
    if (p.equals(e.params) && expressions == e.expressions && names == e.names)
      return e;
    return new Ast.Constructor(p, names, expressions);
  }

  @Override
  public Ast.Field visit(final Ast.Field e) {
    // Field types are dispatched through accept, so a subclass that rewrites ClassPath or
    // ArrayType reaches types nested in members.
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    final Ast.IMemberName name = visit(e.name);
    if (type.equals(e.type) && name.equals(e.name))
      return e;
    return new Ast.Field(type, name);
  }

  @Override
  public Ast.AbstractField visit(final Ast.AbstractField e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    final Ast.IMemberName name = visit(e.name);
    if (type.equals(e.type) && name.equals(e.name))
      return e;
    return new Ast.AbstractField(type, name);
  }

  @Override
  public Ast.Method visit(final Ast.Method e) {
    final Ast.Type returnType = (Ast.Type) e.returnType.accept(this);
    final Ast.IMemberName name = visit(e.name);
    final Ast.ParamsDec p = visit(e.params);
    // The body goes through visit(Block) directly, so a subclass Block override applies to method
    // bodies as well, for example the scoping done in FenteRexSigma.
    final Ast.Block b = visit(e.body);
    if (returnType.equals(e.returnType) && name.equals(e.name) && p.equals(e.params) && b.equals(e.body))
      return e;
    return new Ast.Method(returnType, name, p, b);
  }

  @Override
  public Ast.Block visit(final Ast.Block e) {
    final ArrayList<Ast.Statement> stms = VisitorUtils.visitCollection(e.statements, this);
    if (stms == e.statements)
      return e;
    return new Ast.Block(stms);
  }

  @Override
  public Ast.If visit(final Ast.If e) {
    final Ast.Expression c = (Ast.Expression) e.condition.accept(this);
    final Ast.Statement then = (Ast.Statement) e.then.accept(this);
    // Both branches are visited unconditionally, so _else must be a statement node, not null, or
    // accept throws a NullPointerException.
    final Ast.Statement _else = (Ast.Statement) e._else.accept(this);
    if (c.equals(e.condition) && then.equals(e.then) && _else.equals(e._else))
      return e;
    return new Ast.If(c, then, _else);
  }

  @Override
  public Ast.While visit(final Ast.While e) {
    final Ast.Expression c = (Ast.Expression) e.condition.accept(this);
    final Ast.Statement body = (Ast.Statement) e.body.accept(this);
    if (c.equals(e.condition) && body.equals(e.body))
      return e;
    return new Ast.While(c, body);
  }

  @Override
  public Ast.VariableDeclaration visit(final Ast.VariableDeclaration e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    final Ast.VariableName name = visit(e.name);
    // The initializer is always visited, so a declaration needs a non-null initialization
    // expression here.
    final Ast.Expression init = (Ast.Expression) e.initialization.accept(this);
    if (type.equals(e.type) && name.equals(e.name) && init.equals(e.initialization))
      return e;
    return new Ast.VariableDeclaration(type, name, init);
  }

  @Override
  public Ast.Return visit(final Ast.Return e) {
    final Ast.Expression ee = (Ast.Expression) e.expression.accept(this);
    if (ee.equals(e.expression))
      return e;
    return new Ast.Return(ee);
  }

  @Override
  public Ast.AbstractMethod visit(final Ast.AbstractMethod e) {
    final Ast.Type returnType = (Ast.Type) e.returnType.accept(this);
    final Ast.IMemberName name = visit(e.name);
    final Ast.ParamsDec p = visit(e.params);
    if (returnType.equals(e.returnType) && name.equals(e.name) && p.equals(e.params))
      return e;
    return new Ast.AbstractMethod(returnType, name, p);
  }

  @Override
  public Ast.New visit(final Ast.New e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    final Ast.ParamsUse p = visit(e.params);
    if (type.equals(e.type) && p.equals(e.params))
      return e;
    return new Ast.New(type, p);
  }

  @Override
  public Ast.Print visit(final Ast.Print e) {
    final Ast.Expression ee = (Ast.Expression) e.expression.accept(this);
    if (ee.equals(e.expression))
      return e;
    return new Ast.Print(ee);
  }

  @Override
  public Ast.Expression visit(final Ast.BinOpExp e) {
    final Ast.Expression left = (Ast.Expression) e.left.accept(this);
    final Ast.Expression right = (Ast.Expression) e.right.accept(this);
    if (left.equals(e.left) && right.equals(e.right))
      return e;
    // Only the operands are visited; the operator is copied into the new node unchanged.
    return new Ast.BinOpExp(left, e.op, right);
  }

  @Override
  public Ast.Expression visit(final Ast.UnOpExp e) {
    final Ast.Expression inner = (Ast.Expression) e.inner.accept(this);
    if (inner.equals(e.inner))
      return e;
    return new Ast.UnOpExp(e.op, inner);
  }


  @Override
  public Ast.Expression visit(final Ast.RestrictExp e) {
    // All three subexpressions are visited in order: target, then eIname, then ePath.
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression eIname = (Ast.Expression) e.eIname.accept(this);
    final Ast.Expression ePath = (Ast.Expression) e.ePath.accept(this);
    if (targhet.equals(e.targhet) && eIname.equals(e.eIname) && ePath.equals(e.ePath))
      return e;
    return new Ast.RestrictExp(targhet, eIname, ePath);
  }

  @Override
  public Ast.Expression visit(final Ast.AliasClassExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression left = (Ast.Expression) e.left.accept(this);
    final Ast.Expression right = (Ast.Expression) e.right.accept(this);
    if (targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right))
      return e;
    return new Ast.AliasClassExp(targhet, left, right);
  }

  @Override
  public Ast.Expression visit(final Ast.RedirectClassExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression left = (Ast.Expression) e.left.accept(this);
    final Ast.Expression right = (Ast.Expression) e.right.accept(this);
    if (targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right))
      return e;
    return new Ast.RedirectClassExp(targhet, left, right);
  }

  @Override
  public Ast visit(final Ast.NewArray e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    // The size arguments reuse the ParamsUse overload, so they are rebuilt only if some argument
    // changed.
    final Ast.ParamsUse params = visit(e.params);
    if (type.equals(e.type) && params.equals(e.params))
      return e;
    return new Ast.NewArray(type, params);
  }

  @Override
  public Ast visit(final Ast.StmExp e) {
    final Ast.Expression expression = (Ast.Expression) e.expression.accept(this);
    if (expression.equals(e.expression))
      return e;
    return new Ast.StmExp(expression);
  }

  @Override
  public Ast visit(final Ast.Assignament e) {
    // The left-hand side is visited as an ordinary expression, so a rewrite of variable or field
    // access also rewrites assignment targets.
    final Ast.Expression left = (Ast.Expression) e.leftExpression.accept(this);
    final Ast.Expression assignedValue = (Ast.Expression) e.assignedValue.accept(this);
    if (left.equals(e.leftExpression) && assignedValue.equals(e.assignedValue))
      return e;
    return new Ast.Assignament(left, assignedValue);
  }

  @Override
  public Ast visit(final Ast.Throw e) {
    final Ast.Expression expression = (Ast.Expression) e.expression.accept(this);
    if (expression.equals(e.expression))
      return e;
    return new Ast.Throw(expression);
  }

  @Override
  public Ast visit(final Ast.AccessArray e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression inner = (Ast.Expression) e.inner.accept(this);
    if (targhet.equals(e.targhet) && inner.equals(e.inner))
      return e;
    return new Ast.AccessArray(targhet, inner);
  }

  @Override
  public Ast visit(final Ast.GetInfoPathExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression ePath = (Ast.Expression) e.ePath.accept(this);
    if (targhet.equals(e.targhet) && ePath.equals(e.ePath))
      return e;
    // kind is not a child node and is carried over as is.
    return new Ast.GetInfoPathExp(e.kind, targhet, ePath);
  }

  @Override
  public Ast visit(final Ast.Try e) {
    // The try body and each catch part are visited as separate lists of types, names and blocks;
    // FenteRexSigma replaces this to bind each catch name while its block is visited.
    final Ast.Block _try = visit(e._try);
    final ArrayList<Ast.Type> types = VisitorUtils.visitCollection(e.types, this);
    final ArrayList<Ast.VariableName> names = VisitorUtils.visitCollection(e.names, this);
    final ArrayList<Ast.Block> blocks = VisitorUtils.visitCollection(e.blocks, this);
    if (_try.equals(e._try) && types == e.types && names == e.names && blocks == e.blocks)
      return e;
    return new Ast.Try(_try, types, names, blocks);
  }

  @Override
  public Ast.Foreach visit(final Ast.Foreach e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    final Ast.VariableName name = visit(e.name);
    final Ast.Expression expression = (Ast.Expression) e.expression.accept(this);
    final Ast.Statement body = (Ast.Statement) e.body.accept(this);
    if (type.equals(e.type) && name.equals(e.name) && expression.equals(e.expression) && body.equals(e.body))
      return e;
    return new Ast.Foreach(type, name, expression, body);
  }

  @Override
  public Ast.TypeValue visit(final Ast.TypeValue e) {
    // Type values and array types wrap one inner type, which is dispatched through accept and cast
    // back to Type.
    final Ast.Type t = (Ast.Type) e.value.accept(this);
    if (e.value.equals(t))
      return e;
    return new Ast.TypeValue(t);
  }

  @Override
  public PredefinedType visit(final PredefinedType e) {
    return e;
  }

  @Override
  public PredefinedClass visit(final PredefinedClass e) {
    return e;
  }

  @Override
  public Ast.ArrayType visit(final Ast.ArrayType e) {
    final Ast.Type t = (Ast.Type) e.value.accept(this);
    if (e.value.equals(t))
      return e;
    return new Ast.ArrayType(t);
  }

  @Override
  public Ast.NestedClass visit(final Ast.NestedClass e) {
    final Ast.ClassName n = visit(e.name);
    final Ast.Expression ee = (Ast.Expression) e.body.accept(this);
    if (n.equals(e.name) && ee.equals(e.body))
      return e;
    return new Ast.NestedClass(n, ee);
  }

  @Override
  public Ast.Type visit(final Ast.ClassPath e) {
    // Only the path is visited; the number n is copied unchanged, and VisitorMoveFrom overrides
    // this to recompute it.
    final Ast.Path p = visit(e.p);
    if (p.equals(e.p))
      return e;
    return new Ast.ClassPath(e.n, p);
  }

  @Override
  public Ast.Path visit(final Ast.Path e) {
    final ArrayList<Ast.ClassName> cns = VisitorUtils.visitCollection(e.classNames, this);
    // Unlike the other list visits, this compares with ArrayList.equals, so an element-wise equal
    // list also keeps the original Path.
    if (cns.equals(e.classNames))
      return e;
    return new Ast.Path(cns);
  }

  @Override
  public Ast visit(final Ast.AliasMemberExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression left = (Ast.Expression) e.left.accept(this);
    final Ast.Expression right = (Ast.Expression) e.right.accept(this);
    final Ast.Expression ePath = (Ast.Expression) e.ePath.accept(this);
    if (targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right) && ePath.equals(e.ePath))
      return e;
    return new Ast.AliasMemberExp(targhet, left, right, ePath);
  }

  @Override
  public Ast visit(final Ast.RedirectMemberExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression left = (Ast.Expression) e.left.accept(this);
    final Ast.Expression right = (Ast.Expression) e.right.accept(this);
    final Ast.Expression ePath = (Ast.Expression) e.ePath.accept(this);
    if (targhet.equals(e.targhet) && left.equals(e.left) && right.equals(e.right) && ePath.equals(e.ePath))
      return e;
    // ePath is passed before right here, unlike the AliasMemberExp constructor call above.
    return new Ast.RedirectMemberExp(targhet, left, ePath, right);
  }

  @Override
  public Ast visit(final Ast.GetTypesExp e) {
    final Ast.Expression targhet = (Ast.Expression) e.targhet.accept(this);
    final Ast.Expression eIname = (Ast.Expression) e.eIname.accept(this);
    final Ast.Expression ePath = (Ast.Expression) e.ePath.accept(this);
    if (targhet.equals(e.targhet) && eIname.equals(e.eIname) && ePath.equals(e.ePath))
      return e;
    return new Ast.GetTypesExp(targhet, eIname, ePath);
  }

  @Override
  public Ast visit(final Ast.NewArrayE e) {
    final Ast.Type type = (Ast.Type) e.type.accept(this);
    // The length and the item expression are visited independently after the element type.
    final Ast.Expression len = (Ast.Expression) e.len.accept(this);
    final Ast.Expression item = (Ast.Expression) e.item.accept(this);
    if (type.equals(e.type) && len.equals(e.len) && item.equals(e.item))
      return e;
    return new Ast.NewArrayE(type, len, item);
  }
}
