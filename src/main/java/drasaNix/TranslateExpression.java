/*
 * Wraps one translated expression as text that begins with the MFJClass type name and an empty
 * parameter list, then returns that expression; generateConstants runs after translation.
 */
package drasaNix;

import primitiveType.MFJClass;
import primitiveType.MFJHelper;

import structure.astNode.Ast;

import torsaLor.VisitorTranslateZero;

public class TranslateExpression {

  public static StringBuffer run (Ast.Expression e){
    VisitorTranslateZero result = new VisitorTranslateZero(MFJHelper.startingPoint);
    StringBuffer javaCode = result.run(e);
    javaCode.insert(0, MFJClass.class.getCanonicalName()+" (){return ");
    javaCode.append(";}");
    result.generateConstants();
    return javaCode;
  }

}
