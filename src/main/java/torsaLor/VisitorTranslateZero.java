/*
 * Translates AST nodes into Java source text by appending fragments with c(), building on the
 * string visitor and overriding the node kinds that need special Java forms. cTilde stores the
 * AST-building code for each base class value under a fresh _M name and emits an MFJClass wrapper
 * in its place. generateConstants later writes those stored entries as static fields, so it has to
 * run after the translations that record them. Types, paths and class paths are resolved relative
 * to myName. Fields become private storage plus getter and setter methods, and field reads and
 * writes are rewritten into calls to them.
 */
package torsaLor;

import drameLor.AbsoluteName;

import compiler.Mfjc;

import java.util.HashMap;

import calveZa.Translator;

import primitiveType.MFJArrayType;
import primitiveType.MFJClass;
import primitiveType.MFJClassPath;
import primitiveType.MFJHelper;
import primitiveType.MFJPath;
import primitiveType.MFJPredefinedClass;
import primitiveType.MFJPredefinedType;

import structure.astNode.Ast;
import structure.astNode.BinOp;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;
import structure.astNode.UnOp;

/* Concrete translator for 0, with a nice String based representation
 */
public class VisitorTranslateZero extends VisitorToString {
  /**
   * The absolute name that every relative class path in the translated code is resolved against;
   * the constructor asserts that it is non-null.
   */
  private AbsoluteName myName;

  public VisitorTranslateZero(AbsoluteName myName) {
    super();
    assert myName != null;
    this.myName = myName;
  }

  /**
   * Maps each generated member name to Java code that rebuilds a base class AST; cTilde fills it
   * and generateConstants emits it, in HashMap iteration order.
   */
  private HashMap<String, StringBuffer> generatedConstants = new HashMap<>();

  // can generate only a phase o time: before element returned from this method i can generate new constans
  //
  public void generateConstants() {
    // Emits one private static field for each entry recorded so far; entries that cTilde adds
    // after this call are not emitted by it.
    for (var s : generatedConstants.keySet()) {
      c("private static " + Ast.BaseClassValue.class.getCanonicalName() + " " + s + " = "
          + generatedConstants.get(s) + ";\n");
    }
  }

  public String cTilde(Ast.BaseClassValue e) {
    // generate new variable for e
    String memberName = "_M" + generatedConstants.size();
    generatedConstants.put(memberName, VisitorToAstJavaCode.run(e));
    // use it
    return "new " + MFJClass.class.getCanonicalName() + "(" + memberName + "," +
        MFJHelper.class.getCanonicalName() + ".startingPoint.deltaWRT(" + "new " +
        AbsoluteName.class.getCanonicalName() + "(\"" + myName.toString() + "\")" + "))";
  }

  /**
   * Emits a Java expression that builds the runtime type value, recursing on array element types.
   * For example, an array of a predefined type becomes new MFJArrayType( new
   * MFJPredefinedType(PredefinedType.X)).
   */
  private void visitTypeValue(Ast.Type e) {
    c(" new ");
    if (e instanceof Ast.ClassPath) {
      c(MFJClassPath.class.getCanonicalName());
      c("(new " + AbsoluteName.class.getCanonicalName() + "(");
      // moveFrom resolves the relative class path against myName, and the result is embedded as a
      // string literal.
      c("\"" + myName.moveFrom((Ast.ClassPath) e).toString() + "\"");
      c("))");
    } else if (e instanceof PredefinedClass) {
      c(MFJPredefinedClass.class.getCanonicalName());
      c("(" + PredefinedClass.class.getCanonicalName() + ".");
      c(((PredefinedClass) e).name());
      c(")");
    } else if (e instanceof PredefinedType) {
      c(MFJPredefinedType.class.getCanonicalName());
      c("(" + PredefinedType.class.getCanonicalName() + ".");
      c(((PredefinedType) e).name());
      c(")");
    } else if (e instanceof Ast.ArrayType) {
      c(MFJArrayType.class.getCanonicalName());
      c("(");
      visitTypeValue(((Ast.ArrayType) e).value);
      c(")");
    }
  }

  @Override
  public NoResult visit(Ast.TypeValue e) {
    visitTypeValue(e.value);
    return noResult;
  }

  @Override
  public NoResult visit(Ast.IMemberNameValue e) {
    c(Translator.nTilde(e));
    return noResult;
  }

  @Override
  public NoResult visit(Ast.ClassPath e) {
    c(Translator.iName(myName, e));
    return noResult;
  }

  @Override
  public NoResult visit(Ast.BaseClassValue e) {
    c(cTilde(e));
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Constructor e) {
    // Emits the parameters, then a body that assigns each name to its matching expression in
    // order; the assert requires the two lists to pair up.
    e.params.accept(this);
    c("{");
    assert e.names.size() == e.expressions.size();
    for (int i = 0; i < e.names.size(); i++) {
      c("this.");
      e.names.get(i).accept(this);
      c("=");
      e.expressions.get(i).accept(this);
      c(";");
    }
    c("}");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Field e) {
    // Each field becomes three members: private storage, a no-argument getter with the same name,
    // and a one-argument setter that stores its argument and returns it, so an assignment still
    // yields a value.
    c("private");
    e.type.accept(this);
    visit(e.name);
    c(";");

    c("public");
    e.type.accept(this);
    visit(e.name);
    c("(){return ");
    visit(e.name);
    c(";}\n");

    c("public");
    e.type.accept(this);
    visit(e.name);
    c("(");
    e.type.accept(this);
    c(" _Vx){");
    visit(e.name);
    c("= _Vx;");
    c("return _Vx;}\n");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.AbstractField e) {
    // An abstract field gets only the abstract getter and setter signatures and no storage.
    c("public");
    c("abstract");
    e.type.accept(this);
    visit(e.name);
    c("();");

    c("public");
    c("abstract");
    e.type.accept(this);
    visit(e.name);
    c("(");
    e.type.accept(this);
    c(" _Vx);");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Method e) {
    c("public");
    return super.visit(e);
  }

  @Override
  public NoResult visit(Ast.AbstractMethod e) {
    c("public");
    return super.visit(e);
  }

  @Override
  public NoResult visit(Ast.New e) {
    // generate new name for e.type
    c("new");
    // A class path becomes the concrete class name from Translator.cName, and a predefined class
    // uses javaCRepr rather than the javaIRepr used when it appears as a plain type.
    if (e.type instanceof Ast.ClassPath) {
      c(Translator.cName(myName, (Ast.ClassPath) e.type));
    } else if (e.type instanceof PredefinedClass) {
      c(((PredefinedClass) e.type).javaCRepr());
    } else {
      e.type.accept(this);
    }
    visit(e.params);
    return noResult;
  }

  @Override
  public NoResult visit(Ast.BinOpExp e) {
    // ClassSum becomes a method call on the left operand, and close() finishes the call after the
    // right operand.
    if (e.op.equals(BinOp.ClassSum)) {
      e.left.accept(this);
      c(".__operatorSum(");
      e.right.accept(this);
      return close();
    } else if (e.op.equals(BinOp.Equals)) {
      // " === " like
      c(MFJHelper.class.getCanonicalName());
      c(".__areEquals(");
      e.left.accept(this);
      c(",");
      e.right.accept(this);
      c(")");
      return noResult;
    }
    return super.visit(e);
  }

  @Override
  public NoResult visit(Ast.RestrictExp e) {
    e.targhet.accept(this);
    c(".__operatorRestrict(");
    e.eIname.accept(this);
    comma();
    e.ePath.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.AliasClassExp e) {
    e.targhet.accept(this);
    c(".__operatorClassAlias(");
    e.left.accept(this);
    comma();
    e.right.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.AliasMemberExp e) {
    e.targhet.accept(this);
    c(".__operatorAlias(");
    e.left.accept(this);
    comma();
    e.right.accept(this);
    comma();
    e.ePath.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.RedirectClassExp e) {
    e.targhet.accept(this);
    c(".__operatorClassRedirect(");
    e.left.accept(this);
    comma();
    e.right.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.RedirectMemberExp e) {
    e.targhet.accept(this);
    c(".__operatorRedirect(");
    e.left.accept(this);
    comma();
    e.ePath.accept(this);
    comma();
    e.right.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.FieldAccess e) {
    // Fields are stored privately, so a field read is emitted as a call to the getter generated
    // for that field.
    super.visit(e);
    c("()");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Print e) {
    c(Mfjc.class.getCanonicalName() + ".print(");
    e.expression.accept(this);
    c(") ;");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Throw e) {
    // The cast makes the thrown value fit the single RuntimeException catch that try blocks
    // generate.
    c("throw (RuntimeException)");
    e.expression.accept(this);
    c(";");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.GetInfoPathExp e) {
    e.targhet.accept(this);
    c(".");
    c("__infoOn" + e.kind.name() + "(");
    e.ePath.accept(this);
    return close();
  }

  @Override
  public NoResult visit(Ast.GetTypesExp e) {
    e.targhet.accept(this);
    c(".");
    c("__infoOnTypes(");
    e.eIname.accept(this);
    comma();
    e.ePath.accept(this);
    return close();
  }

  /**
   * Counts the catch variables emitted by this visitor so that each try gets a distinct name.
   */
  private int countCathVar = 0;

  @Override
  public NoResult visit(Ast.Try e) {
    c("try");

    // The first try gets catchVar_V0 and a nested one gets catchVar_V1, so an inner catch does not
    // reuse the outer variable.
    String auxName = "catchVar_V" + countCathVar++;

    visit(e._try);
    assert e.types.size() == e.names.size() && e.types.size() == e.blocks.size();
    // One catch dispatches through an instanceof chain in the order the types are listed, so the
    // first match wins. The matching branch casts the exception and binds it to the declared name,
    // and the final else rethrows it when no type matches.
    c("catch(RuntimeException " + auxName + ") {");
    for (int i = 0; i < e.types.size(); i++) {
      c("if(" + auxName + " instanceof ");
      e.types.get(i).accept(this);
      c("){\n");
      e.types.get(i).accept(this);
      c(" ");
      e.names.get(i).accept(this);
      c("=(");
      e.types.get(i).accept(this);
      c(")" + auxName + ";\n");
      visit(e.blocks.get(i));
      c("\n} else \n");
    }
    c("throw " + auxName + ";\n}");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.UnOpExp e) {
    // Copy becomes a postfix .mfjCopy() call; every other unary operator is emitted as a prefix
    // before its operand.
    if (e.op.equals(UnOp.Copy)) {
      e.inner.accept(this);
      c(".mfjCopy()");
    } else {
      c(e.op.repr());
      e.inner.accept(this);
    }
    return noResult;
  }

  @Override
  public NoResult visit(PredefinedType e) {
    c(e.javaRepr());
    return noResult;
  }

  @Override
  public NoResult visit(PredefinedClass e) {
    c(e.javaIRepr());
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Path e) {
    // costruisci un nome nella classe 0
    c("new " + MFJPath.class.getCanonicalName());
    c("(");
    c(VisitorToAstJavaCode.run(e));
    c(")");
    return noResult;
  }

  @Override
  public NoResult visit(Ast.Assignament e) {
    // try to do something if e.leftExpression is Ast.`FieldAccess`
    if (e.leftExpression instanceof Ast.FieldAccess) {
      var left = ((Ast.FieldAccess) e.leftExpression);
      left.reciver.accept(this);
      c(".");
      visit(left.value);
      c("(");
      e.assignedValue.accept(this);
      c(");");
    } else {
      super.visit(e);
    }
    return noResult;
  }

  @Override
  public NoResult visit(Ast.NewArrayE e) {
    c(MFJHelper.class.getCanonicalName());
    c(".__newArrayE(");
    c("new");
    ((Ast.ArrayType)e.type).value.accept(this);
    c("[");
    e.len.accept(this);
    c("],");
    e.item.accept(this);
    c(")");
    return noResult;
  }

}
