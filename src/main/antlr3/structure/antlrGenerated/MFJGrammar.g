grammar MFJGrammar;

options {
  language = Java;
}

@header {
package structure.antlrGenerated;

import java.util.ArrayList;

import calveZa.Translator;

import env.Sigma;

import fenteRex.VisitorTurnFreeVariablesInMemberNames;

import structure.astNode.Ast;
import structure.astNode.BinOp;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;
import structure.astNode.UnOp;
import structure.integrity.IntegrityChecker;

import torsaLor.VisitorCheckNoVariablesDeclaredTwiceZero;
}

@lexer::header {
package structure.antlrGenerated;
}

@members {
  public static MFJGrammarParser stringParser(String s) {
    return new MFJGrammarParser(new CommonTokenStream(new MFJGrammarLexer(new ANTLRStringStream(s))));
  }

  // A syntax error is raised out of the rule, never recovered from.
  protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
    throw new MismatchedTokenException(ttype, input);
  }

  public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
    throw e;
  }

  private static boolean isPredefinedType(String s) {
    for (PredefinedType t : PredefinedType.values())
      if (t.repr().equals(s))
        return true;
    return false;
  }

  // A class path, or the predefined type or class the token names, starts here.
  private boolean isTypeStart() {
    Token t = input.LT(1);
    return t.getType() == CLASSID || t.getType() == EMPTYPATH || t.getText().equals("outer")
      || (t.getType() == ID && isPredefinedType(t.getText()));
  }
}

@rulecatch {
  catch (RecognitionException re) {
    // The checks on class values carry no position: they get the last token read.
    if (re.token == null && input.LT(-1) != null) {
      re.token = input.LT(-1);
      re.line = re.token.getLine();
      re.charPositionInLine = re.token.getCharPositionInLine();
    }
    throw re;
  }
}

application returns [Ast.Expression r]
  : c=classValue EOF { $r = $c.r; IntegrityChecker.checkWellFormedApplication($r); }
  ;

imemberName returns [Ast.IMemberName r]
  : i=ID EOF { IntegrityChecker.checkForbidden($i.text); $r = new Ast.IMemberName($i.text); }
  ;

path returns [Ast.Path r]
  : p=pathLiteral EOF { $r = $p.r; }
  ;

className returns [Ast.ClassName r]
  : c=CLASSID EOF { IntegrityChecker.checkForbidden($c.text); $r = new Ast.ClassName($c.text); }
  ;

classValue returns [Ast.BaseClassValue r]
@init {
  boolean isAbstract = false;
  ArrayList<Ast.Type> impl = new ArrayList<Ast.Type>();
  ArrayList<Ast> members = new ArrayList<Ast>();
}
  : ('abstract' { isAbstract = true; })?
    ('implements' t=type { impl.add($t.r); } (',' t=type { impl.add($t.r); })*)?
    '{' (m=member { members.add($m.r); })* '}'
    {
      $r = IntegrityChecker.checkBaseClass(isAbstract, impl, members);
      VisitorCheckNoVariablesDeclaredTwiceZero.run($r);
    }
  ;

member returns [Ast r]
@init {
  ArrayList<Ast.IMemberName> names = new ArrayList<Ast.IMemberName>();
  ArrayList<Ast.Expression> expressions = new ArrayList<Ast.Expression>();
}
  : c=CLASSID '=' e=expression
    {
      IntegrityChecker.checkForbidden($c.text);
      $r = new Ast.NestedClass(new Ast.ClassName($c.text), VisitorTurnFreeVariablesInMemberNames.run($e.r, new Sigma()));
    }
  | 'abstract' t=type i=ID { IntegrityChecker.checkForbidden($i.text); }
    ( ';' { $r = new Ast.AbstractField($t.r, new Ast.IMemberName($i.text)); }
    | '(' p=params ')' ';' { $r = new Ast.AbstractMethod($t.r, new Ast.IMemberName($i.text), $p.r); }
    )
  | t=type i=ID { IntegrityChecker.checkForbidden($i.text); }
    ( ';' { $r = new Ast.Field($t.r, new Ast.IMemberName($i.text)); }
    | '(' p=params ')' b=block
      {
        Sigma inScope = new Sigma($p.r).push(new Ast.VariableName("this"), Translator.lambda);
        $r = new Ast.Method($t.r, new Ast.IMemberName($i.text), $p.r,
          (Ast.Block) VisitorTurnFreeVariablesInMemberNames.run($b.r, inScope));
      }
    )
  | 'constructor' '(' p=params ')' '{'
    ( th=ID { $th.text.equals("this") }? '.' f=ID '=' e=expression ';'
      {
        names.add(new Ast.IMemberName($f.text));
        expressions.add(VisitorTurnFreeVariablesInMemberNames.run($e.r, new Sigma($p.r)));
      }
    )*
    '}' { $r = new Ast.Constructor($p.r, names, expressions); }
  ;

params returns [Ast.ParamsDec r]
@init {
  ArrayList<Ast.Type> types = new ArrayList<Ast.Type>();
  ArrayList<Ast.VariableName> names = new ArrayList<Ast.VariableName>();
}
  : ( t=type i=ID { IntegrityChecker.checkForbidden($i.text); types.add($t.r); names.add(new Ast.VariableName($i.text)); }
      (',' t=type i=ID { IntegrityChecker.checkForbidden($i.text); types.add($t.r); names.add(new Ast.VariableName($i.text)); })*
    )?
    { IntegrityChecker.checkDuplication(names); $r = new Ast.ParamsDec(types, names); }
  ;

type returns [Ast.Type r]
  : b=baseType { $r = $b.r; } ('[' ']' { $r = new Ast.ArrayType($r); })*
  ;

baseType returns [Ast.Type r]
  : { isPredefinedType(input.LT(1).getText()) }? i=ID { $r = PredefinedType.fromRepr($i.text); }
  | c=classPath { $r = $c.r; }
  ;

classPath returns [Ast.Type r]
@init {
  int n = 0;
  ArrayList<Ast.ClassName> names = new ArrayList<Ast.ClassName>();
}
  : EMPTYPATH { $r = new Ast.ClassPath(0, new Ast.Path(names)); }
  | 'outer' { n = 1; } ('.' 'outer' { n++; })* ('.' c=CLASSID { names.add(new Ast.ClassName($c.text)); })*
    { $r = new Ast.ClassPath(n, new Ast.Path(names)); }
  | c=CLASSID { names.add(new Ast.ClassName($c.text)); } ('.' c=CLASSID { names.add(new Ast.ClassName($c.text)); })*
    {
      if (names.size() == 1 && PredefinedClass.contains($c.text))
        $r = PredefinedClass.fromRepr($c.text);
      else
        $r = new Ast.ClassPath(0, new Ast.Path(names));
    }
  ;

pathLiteral returns [Ast.Path r]
@init {
  ArrayList<Ast.ClassName> names = new ArrayList<Ast.ClassName>();
}
  : '.' EMPTYPATH { $r = new Ast.Path(names); }
  | ('.' c=CLASSID { names.add(new Ast.ClassName($c.text)); })+ { $r = new Ast.Path(names); }
  ;

block returns [Ast.Block r]
@init {
  ArrayList<Ast.Statement> statements = new ArrayList<Ast.Statement>();
}
  : '{' (s=statement { statements.add($s.r); })* '}' { $r = new Ast.Block(statements); }
  ;

statement returns [Ast.Statement r]
@init {
  ArrayList<Ast.Type> types = new ArrayList<Ast.Type>();
  ArrayList<Ast.VariableName> names = new ArrayList<Ast.VariableName>();
  ArrayList<Ast.Block> blocks = new ArrayList<Ast.Block>();
}
  : ('{')=> b=block { $r = $b.r; }
  | 'print' '(' e=expression ')' ';' { $r = new Ast.Print($e.r); }
  | 'if' '(' c=expression ')' s=statement { $r = new Ast.If($c.r, $s.r, new Ast.Block(new ArrayList<Ast.Statement>())); }
    (options { greedy = true; } : 'else' s2=statement { $r = new Ast.If($c.r, $s.r, $s2.r); })?
  | 'while' '(' c=expression ')' s=statement { $r = new Ast.While($c.r, $s.r); }
  | 'for' '(' t=type i=ID ':' e=expression ')' s=statement
    { IntegrityChecker.checkForbidden($i.text); $r = new Ast.Foreach($t.r, new Ast.VariableName($i.text), $e.r, $s.r); }
  | 'try' b=block
    ('catch' '(' t=type i=ID ')' cb=block
      { IntegrityChecker.checkForbidden($i.text); types.add($t.r); names.add(new Ast.VariableName($i.text)); blocks.add($cb.r); }
    )*
    { $r = new Ast.Try($b.r, types, names, blocks); }
  | 'return' e=expression ';' { $r = new Ast.Return($e.r); }
  | 'throw' e=expression ';' { $r = new Ast.Throw($e.r); }
  | (type ID)=> t=type i=ID '=' e=expression ';'
    { IntegrityChecker.checkForbidden($i.text); $r = new Ast.VariableDeclaration($t.r, new Ast.VariableName($i.text), $e.r); }
  | e=expression
    ( '=' v=expression ';' { $r = new Ast.Assignament($e.r, $v.r); }
    | ';' { $r = new Ast.StmExp($e.r); }
    )
  ;

expression returns [Ast.Expression r]
  : a=andExp { $r = $a.r; } (op='||' b=andExp { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

andExp returns [Ast.Expression r]
  : a=eqExp { $r = $a.r; } (op='&&' b=eqExp { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

eqExp returns [Ast.Expression r]
  : a=relExp { $r = $a.r; } (op='==' b=relExp { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

relExp returns [Ast.Expression r]
  : a=addExp { $r = $a.r; } (op=('<' | '<=' | '>' | '>=') b=addExp { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

addExp returns [Ast.Expression r]
  : a=mulExp { $r = $a.r; } (op=('++' | '+' | '-') b=mulExp { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

mulExp returns [Ast.Expression r]
  : a=unary { $r = $a.r; } (op=('*' | '/' | '%') b=unary { $r = new Ast.BinOpExp($r, BinOp.fromRepr($op.text), $b.r); })*
  ;

unary returns [Ast.Expression r]
  : op=('!' | 'copy') u=unary { $r = new Ast.UnOpExp(UnOp.fromRepr($op.text), $u.r); }
  | p=postfix { $r = $p.r; }
  ;

postfix returns [Ast.Expression r]
  : p=primary { $r = $p.r; }
    ( '.' i=ID
      ( '(' a=args ')' { $r = new Ast.MethodCall($r, new Ast.IMemberName($i.text), new Ast.ParamsUse($a.r)); }
      | { $r = new Ast.FieldAccess($r, new Ast.IMemberName($i.text)); }
      )
    | '[' s=selector[$r] ']' { $r = $s.r; }
    )*
  ;

selector [Ast.Expression t] returns [Ast.Expression r]
  : 'restrict' a=expression 'in' b=expression { $r = new Ast.RestrictExp(t, $a.r, $b.r); }
  | 'alias' a=expression 'to' b=expression
    ( 'in' c=expression { $r = new Ast.AliasMemberExp(t, $a.r, $b.r, $c.r); }
    | { $r = new Ast.AliasClassExp(t, $a.r, $b.r); }
    )
  | 'redirect' a=expression
    ( 'of' b=expression 'to' c=expression { $r = new Ast.RedirectMemberExp(t, $a.r, $b.r, $c.r); }
    | 'to' b=expression { $r = new Ast.RedirectClassExp(t, $a.r, $b.r); }
    )
  | 'types' a=expression 'in' b=expression { $r = new Ast.GetTypesExp(t, $a.r, $b.r); }
  | 'constructor' a=expression { $r = new Ast.GetInfoPathExp(Ast.GetInfoPathExp.InfoKind.Constructor, t, $a.r); }
  | ('implements')=> 'implements' a=expression { $r = new Ast.GetInfoPathExp(Ast.GetInfoPathExp.InfoKind.Implements, t, $a.r); }
  | 'inames' a=expression { $r = new Ast.GetInfoPathExp(Ast.GetInfoPathExp.InfoKind.INames, t, $a.r); }
  | 'cnames' a=expression { $r = new Ast.GetInfoPathExp(Ast.GetInfoPathExp.InfoKind.CNames, t, $a.r); }
  | a=expression { $r = new Ast.AccessArray(t, $a.r); }
  ;

args returns [ArrayList<Ast.Expression> r]
@init {
  $r = new ArrayList<Ast.Expression>();
}
  : (e=expression { $r.add($e.r); } (',' e=expression { $r.add($e.r); })*)?
  ;

primary returns [Ast.Expression r]
  : i=INT { $r = new Ast.IntValue(Integer.parseInt($i.text)); }
  | s=STRING { $r = new Ast.StringValue($s.text); }
  | 'true' { $r = new Ast.BoolValue(true); }
  | 'false' { $r = new Ast.BoolValue(false); }
  | '(' e=expression ')' { $r = $e.r; }
  | c=classValue { $r = $c.r; }
  | p=pathLiteral { $r = $p.r; }
  | 'new' t=type
    ( '(' a=args ')' { $r = new Ast.New($t.r, new Ast.ParamsUse($a.r)); }
    | '{' a=args '}' { $r = new Ast.NewArray($t.r, new Ast.ParamsUse($a.r)); }
    | '[' n=expression ']' '{' e=expression '}' { $r = new Ast.NewArrayE(new Ast.ArrayType($t.r), $n.r, $e.r); }
    )
  | { isTypeStart() }?=> t=type { $r = new Ast.TypeValue($t.r); }
  | i=ID { $r = new Ast.VariableAccess(new Ast.VariableName($i.text)); }
  ;

EMPTYPATH : '<>' ;
CLASSID : 'A'..'Z' ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;
ID : ('a'..'z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;
INT : '0'..'9'+ ;
STRING : '"' ('\\' . | ~('\\' | '"' | '\n' | '\r'))* '"' ;
WS : (' ' | '\t' | '\r' | '\n' | '\f')+ { $channel = HIDDEN; } ;
COMMENT : '//' ~('\n' | '\r')* { $channel = HIDDEN; } ;
// Any other character is a token no rule accepts, so it fails the parse.
ERRCHAR : . ;
