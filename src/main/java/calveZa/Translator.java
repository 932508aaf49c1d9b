/*
 * Turns a resolved class body into Java source text: an interface declaring accessors and method
 * signatures, and, unless the class is marked directly non-executable, a class implementing it.
 * Generated names combine a shared generation number with an absolute name. Each produce call uses
 * its own translation visitor, so the two texts share no buffer.
 */
package calveZa;

import drameLor.AbsoluteName;
import drameLor.AbsoluteNameMap;

import compiler.Mfjc;

import env.RunTimeEnv;
import env.Subtyping;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import primitiveType.MFJIName;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.PredefinedClass;

import tools.DataStructures;

import torsaLor.VisitorToAstJavaCode;
import torsaLor.VisitorTranslateZero;

public class Translator {

  /**
   * Root class path: level 0 with an empty list of class names, used wherever names are resolved
   * from the top.
   */
  public static final ClassPath lambda = new ClassPath(0, new Path(new ArrayList<ClassName>()));
  /**
   * Shared mutable counter placed in every generated name, so changing it changes the names
   * emitted for the same absolute name.
   */
  public static int generationNumber = 0;
  public static final String varDisambiguator = "_V";
  public static final String typeDisambiguator = "_T";
  public static final String inameDisambiguator = "_M";

  /**
   * Use-site interface name: with generationNumber 2 the result is programCode, then ".i2", then
   * the name moved relative to e.
   */
  public static String iName(AbsoluteName name, ClassPath e){
    name = name.moveFrom(e);
    return Mfjc.programCode+".i"+generationNumber+name;
  }

  public static String cName(AbsoluteName name, ClassPath e){
    name = name.moveFrom(e);
    return Mfjc.programCode+".c"+generationNumber+name;
  }

  /**
   * Declaration form of cName, written after "public class"; it has no program prefix and the name
   * is not moved.
   */
  public static String cDecName(AbsoluteName name){
    assert(name != null);
    return "c"+generationNumber+name;
  }

  public static String iDecName(AbsoluteName name){
    assert(name != null);
    return "i"+generationNumber+name;
  }

  public static String nTilde(IMemberNameValue e){
    return "new "+MFJIName.class.getCanonicalName()+"("+VisitorToAstJavaCode.run(e.value)+")";
  }

  /**
   * True when, in a runtime environment built from name, the root path is a subtype of the
   * predefined runtime-exception type; the generated class then extends RuntimeException.
   */
  public boolean isThrowable(AbsoluteName name, AbsoluteNameMap map, BaseClassValue bc){
    return Subtyping.isSubtypeOf(new RunTimeEnv(name), Translator.lambda, PredefinedClass.TypeRunTimeException);
  }

  // Returns the class source (null when not executable) and the interface source.
  public DataStructures.Tuple2<StringBuffer, StringBuffer> runBaseClassValue(AbsoluteName name, AbsoluteNameMap map, BaseClassValue bc){
    // map must hold an entry for name, since directNonExecutable is read from it directly.
    return DataStructures.T((map.data.get(name).directNonExecutable)?null:produceClass(name, map, bc), produceInterface(name, map, bc));
  }

  private StringBuffer produceInterface(AbsoluteName name, AbsoluteNameMap map, BaseClassValue bc) {
    VisitorTranslateZero f = new VisitorTranslateZero(name);
    f.c("public interface");
    f.c(iDecName(name));
    // Works on a copy so bc.impl is left unchanged; if no other types remain, no extends clause is
    // written.
    HashSet<Type> localImpl = new HashSet<>(bc.impl);
    localImpl.remove(PredefinedClass.TypeObject);
    localImpl.remove(PredefinedClass.TypeRunTimeException);
    Iterator<Type> implIterator = localImpl.iterator();
    if (implIterator.hasNext()){
      f.c("extends");
      implIterator.next().accept(f);
      while (implIterator.hasNext()){
        f.c(",");
        implIterator.next().accept(f);
      }
    }
    f.c("{\n");
    // Each field, concrete or abstract, yields a getter with no parameters and a setter whose
    // single parameter, named _Vx, has the field's type.
    for (Field field : bc.members.values(Field.class)){
      field.type.accept(f);
      field.name.accept(f);
      f.c("();\n");
      field.type.accept(f);
      field.name.accept(f);
      f.c("(");
      field.type.accept(f);
      f.c(" "+varDisambiguator+"x);\n");
    }
    for (AbstractField abstractField : bc.members.values(AbstractField.class)){
      abstractField.type.accept(f);
      abstractField.name.accept(f);
      f.c("();\n");
      abstractField.type.accept(f);
      abstractField.name.accept(f);
      f.c("(");
      abstractField.type.accept(f);
      f.c(" "+varDisambiguator+"x);\n");
    }
    for (Method method : bc.members.values(Method.class)){
      method.returnType.accept(f);
      f.visit(method.name);
      f.visit(method.params);
      f.c(";\n");
    }
    for (AbstractMethod abstractMethod : bc.members.values(AbstractMethod.class)){
      abstractMethod.returnType.accept(f);
      f.visit(abstractMethod.name);
      f.visit(abstractMethod.params);
      f.c(";\n");
    }
    f.c("\n}\n");
    return f.result;
  }

  private StringBuffer produceClass(AbsoluteName name, AbsoluteNameMap map, BaseClassValue bc) {
    VisitorTranslateZero f = new VisitorTranslateZero(name);
    f.c("public class");
    f.c(cDecName(name));
    if (isThrowable(name, map, bc)){
      f.c("extends RuntimeException ");
    }
    f.c("implements");
    f.c(iName(name, Translator.lambda));
    f.c("{\n");
    f.c("public");
    f.c(cDecName(name));
    f.visit(bc.constructor);
    f.c("\n");
    for (Member memberC : bc.members.values(IMember.class)){
      memberC.accept(f);
      f.c("\n");
    }
    f.c("\n");
    // Runs after every member has been visited, just before the closing brace.
    f.generateConstants();
    f.c("\n");
    f.c("}");
    f.c("\n");
    return f.result;
  }

  /**
   * Returns a fixed tree that assigns the integer 3 to a variable named x.
   */
  public static Ast eval(){
    return new Assignament(new VariableAccess(new VariableName("x")), new IntValue(3));
  }



}
