/*
 * Turns an AST back into source-like text by visiting each node and appending its tokens to one
 * shared buffer. Every token goes through c, which appends the value and then one space, so the
 * output is always space-separated. Layout is driven by an integer depth: indent raises it and
 * starts a line, deIndent only lowers it, and newLine writes three spaces per level. run starts
 * the walk at any node and returns the same buffer, which is never cleared, so repeated runs on
 * one instance add to the earlier text.
 */
package torsaLor;

import java.util.Iterator;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.PredefinedClass;
import structure.astNode.PredefinedType;

public class VisitorToString extends TorsaLor
{
    /**
     * Public and shared by every visit; it holds the text of all runs made on this instance.
     */
    public StringBuffer result=new StringBuffer();
    /**
     * Number of three-space units that newLine writes after each line break; it is never checked
     * for going below zero.
     */
    private int indentLevel=0;
    
    /**
     * Returns the same buffer object, not a copy, so later runs keep changing what the caller
     * holds.
     */
    public StringBuffer run(Ast node) 
    {
        node.accept(this);
        return  result;
    } 
    
    /**
     * StringBuffer.append(Object) uses String.valueOf, so a null value prints as "null"; the
     * trailing space is why c("(") followed by c(x) yields "( x ".
     */
    public void c(Object o)
    {
        result.append(o);
        result.append(" ");
    }
    
    /**
     * Lets a visit close a parenthesised group and return the sentinel in a single statement.
     */
    protected NoResult close()
    {
        c(")");
        return noResult;
    }
    
    protected void comma()
    {
        c(",");
    }
    
    protected void dot()
    {
        c(".");
    }
    
    
    
    
    /**
     * At depth 2 this writes a line break and then six spaces.
     */
    protected void newLine()
    {    
        result.append("\n");
        for(int i=0;i<indentLevel;i++)
            result.append("   ");
    }
    
    protected void indent()
    {
        indentLevel++;
        newLine();
    }
    
    /**
     * Writes nothing itself; the lower depth only shows on the next newLine, so callers pair it
     * with newLine when the following text must move out.
     */
    protected void deIndent()
    {
        indentLevel--;
    }
    
    
    //Expression
    
    @Override
    public NoResult visit(IntValue e)
    {    
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(StringValue e)
    {
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(BoolValue e)
    {
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(IMemberNameValue e)
    {
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(ClassName e)
    {
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(IMemberName e)
    {
        c(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(VariableName e)
    {
        c(e.value);
        return noResult;
    }
    /**
     * Calls the VariableName overload directly instead of dispatching through accept.
     */
    @Override
    public NoResult visit(VariableAccess e)
    {
         visit(e.value);
         return noResult;
    }
    /**
     * Receiver first, then the field name, e.g. "a . f ".
     */
    @Override
    public NoResult visit(FieldAccess e)
    {
        e.reciver.accept(this);
        dot();
        visit(e.value);
        return noResult;
    }
    @Override
    public NoResult visit(MethodCall e)
    {
        e.reciver.accept(this);
        dot();
        e.value.accept(this);
        e.params.accept(this);
        return noResult;
    }
    
    /**
     * A class with no members stays on one line and does not change the depth, but its constructor
     * is still printed inside the braces.
     */
    private void indentEmpty(BaseClassValue e)
    {
        printClassHeader(e);
        c("{");
        visit(e.constructor);
        c("}");
    }
    
    
    /**
     * Uses two levels: the header goes one level in, and the members go one level deeper. Starting
     * at depth 0, the header is at 1, the members and constructor at 2, and the closing brace at
     * 1, then the depth returns to 0. Each member is followed by its own line break, and the
     * constructor always comes last.
     */
    @Override
    public NoResult visit(BaseClassValue e)
    {
          if(e.members.values().isEmpty())
          {
              indentEmpty(e);
              return noResult;
          }
            
          indent();
          printClassHeader(e);
          c("{");
          
          indent();
          
          for(Member m:e.members.values())
          {
            m.accept(this);
            newLine();
          }
          
          visit(e.constructor);
          
          deIndent();
          newLine();
          c("}");
          
          
          deIndent();
          
          return noResult;
    }
  
    /**
     * Prints "abstract" if it applies, then the implements list with commas only between entries;
     * an empty list prints no implements clause at all.
     */
    private void printClassHeader(BaseClassValue e)
    {
          if(e.isAbstract)
              c("abstract");
          
          
          Iterator<Ast.Type> it=e.impl.iterator();
          
          if(it.hasNext())
          {
              c("implements");
              
              it.next().accept(this);
              
              while(it.hasNext())
              {
                  comma();
                  it.next().accept(this); 
              }
              
          }
          
    }
    
    
    /**
     * The lists are parallel, and the assert only runs when the JVM is started with -ea. The first
     * type and name pair has no comma before it, and each later pair does, e.g. "( int x , bool y
     * ) ".
     */
    @Override
    public NoResult visit(ParamsDec e)
    {
        c("(");
        assert e.names.size()==e.types.size();
        if(e.names.size()>0)
        {
            e.types.get(0).accept(this);
            e.names.get(0).accept(this);
        }
        
        for(int i=1;i<e.names.size();i++)
        {
            comma();
            e.types.get(i).accept(this);
            e.names.get(i).accept(this);
        }
        
        return close();
    }
    /**
     * Same comma placement as ParamsDec; an empty list prints "( ) ".
     */
    @Override
    public NoResult visit(ParamsUse e)
    {
        c("(");
        
        if(e.actual.size()>0)
        {
           e.actual.get(0).accept(this);
        }
        
        for(int i=1;i<e.actual.size();i++)
        {
           comma();
           e.actual.get(i).accept(this);
        }
        
        return close();
    }
    
    /**
     * Not an override: it is the brace form of ParamsUse, used by NewArray for element lists, e.g.
     * "{ 1 , 2 } ".
     */
    public NoResult visitAlternate(ParamsUse e)
    {
        c("{");
        
        if(e.actual.size()>0)
        {
           e.actual.get(0).accept(this);
        }
        
        for(int i=1;i<e.actual.size();i++)
        {
           comma();
           e.actual.get(i).accept(this);
        }
        
        c("}");
        
        return noResult;
    }
    


    /**
     * The body is spread over several lines only when there is more than one assignment, so a
     * single one stays inline: "constructor ( ) { this. f = 1 ; } ".
     */
    @Override
    public NoResult visit(Constructor e)
    {
        c("constructor");
        e.params.accept(this);
        c("{");
        
        if(e.names.size()>1)
            indent();
        
        assert e.names.size()==e.expressions.size();
        
        for(int i=0;i<e.names.size();i++)
        {
            c("this.");
            e.names.get(i).accept(this);
            c("=");
            e.expressions.get(i).accept(this);
            c(";");
            // Each assignment gets its own line while the depth is raised; because deIndent comes
            // after the last newLine, it changes only text written later.
            if(e.names.size()>1)
                newLine();
        }
        
        if(e.names.size()>1)
            deIndent();
        
        c("}");
        
        return noResult;
    }

    @Override
    public NoResult visit(Field e)
    {
        e.type.accept(this);
        visit(e.name);
        c(";");
        return noResult;
    }
    
    @Override
    public NoResult visit(AbstractField e)
    {
        c("abstract");
        e.type.accept(this);
        visit(e.name);
        c(";");
        return noResult;
    }

    @Override
    public NoResult visit(Method e)
    {
        e.returnType.accept(this);
        visit(e.name);
        visit(e.params);
        visit(e.body);
        return noResult;
    }
    
    
    
    
    
    /**
     * True for more than one statement or for a single If or While, so "{ return x ; }" stays
     * inline while a lone if is expanded.
     */
    private boolean haveToIndent(Ast.Block e)
    {
        if(e.statements.size()>1||(!e.statements.isEmpty() && (e.statements.get(0) instanceof If ||e.statements.get(0) instanceof While)))
            return true;
        
        return false;
    }
    
    /**
     * haveToIndent is called again on each pass, but the statement list does not change during the
     * loop, so every call gives the same answer.
     */
    @Override
    public NoResult visit(Block e)
    {
        c("{");
        
        if(haveToIndent(e))
            indent();
        
        for(Ast.Statement s:e.statements)
        {
            s.accept(this);
            if(haveToIndent(e))
                newLine();
        }
        
        if(haveToIndent(e))
            deIndent();
        
        c("}");
        return noResult;
    }

    //Statement
    @Override
    public NoResult visit(If e)
    {    
        // The else branch is always printed, on a new line at the current depth.
        c("if (");
        e.condition.accept(this);
        c(")");
        e.then.accept(this);
        newLine();
        c("else");
        e._else.accept(this);
        return noResult;
    }
    @Override
    public NoResult visit(While e)
    {
        c("while (");
        e.condition.accept(this);
        c(")");
        e.body.accept(this);
        return noResult;
    }
    /**
     * Assumes every declaration has an initializer, since one is always printed after "=".
     */
    @Override
    public NoResult visit(VariableDeclaration e)
    {
        e.type.accept(this);
        visit(e.name);
        c("=");
        e.initialization.accept(this);
        c(";");
        return noResult;
    }
    @Override
    public NoResult visit(Return e)
    {
        c("return");
        e.expression.accept(this);
        c(";");
        return noResult;
    }
    @Override
    public NoResult visit(AbstractMethod e)
    {
        
        c("abstract");
        e.returnType.accept(this);
        visit(e.name);
        visit(e.params);
        c(";");
        return noResult;
    }
    @Override
    public NoResult visit( New e)
    {
        c("new");
        e.type.accept(this);
        visit(e.params);
        return noResult;
    }
    
    
    
    @Override
    public NoResult visit(Print e)
    {
        c("print (");
        e.expression.accept(this);
        c(") ;");
        
        return noResult;
    }
    
    
    
    
    /**
     * Every binary expression is fully parenthesised, so a + b * c prints as "( a + ( b * c ) ) "
     * and grouping survives without any precedence rules.
     */
    @Override
    public NoResult visit(BinOpExp e)
    {    
        c("(");
        e.left.accept(this);
        c(e.op.repr());
        e.right.accept(this);
        return close();
    }
    
    
    /**
     * No parentheses are added here; an operand that is a binary expression brings its own.
     */
    @Override
    public NoResult visit(UnOpExp e)
    {
        c(e.op.repr());
        e.inner.accept(this);
        return noResult;
    }
    
    
    @Override
    public NoResult visit(RestrictExp e)
    {
        e.targhet.accept(this);
        // "[ restrict" is a single token, so only one space is written inside the bracket.
        c("[ restrict");
        e.eIname.accept(this);
        c("in");
        e.ePath.accept(this);
        c("]");
        
        return noResult;
    }

    
    
    @Override
    public NoResult visit(AliasClassExp e)
    {
        e.targhet.accept(this);
        c("[");
        c("alias");
        e.left.accept(this);
        c("to");
        e.right.accept(this);
        c("]");
        
        return noResult;
    }

    
    
    
    
    @Override
    public NoResult visit(RedirectClassExp e)
    {
        e.targhet.accept(this);
        c("[");
        c("redirect");
        e.left.accept(this);
        c("to");
        e.right.accept(this);
        c("]");
        
        return noResult;
    }

    
    
    
    
    /**
     * Uses the brace form of the argument list instead of parentheses.
     */
    @Override
    public NoResult visit(NewArray e)
    {
        c("new");
        e.type.accept(this);
        visitAlternate(e.params);
        return noResult;
    }
    
    
    
    @Override
    public NoResult visit(NewArrayE e)
    {
        // The next cast requires e.type to be an ArrayType, or it throws ClassCastException; only
        // the element type is printed, followed by "[ len ]{ item }".
        c("new");
        ((ArrayType)e.type).value.accept(this);
        c("[");
        e.len.accept(this);
        c("]{");
        e.item.accept(this);
        c("}");
        return noResult;
    }
    
    
    
    
    
    @Override
    public NoResult visit(StmExp e)
    {
       e.expression.accept(this);
       c(";");
       return noResult;
    }
    
    
    
    
    @Override
    public NoResult visit(Assignament e)
    {
        e.leftExpression.accept(this);
        c("=");
        e.assignedValue.accept(this);
        c(";");
        return noResult;
    }
    
    
    
    
    @Override
    public NoResult visit(Throw e)
    {
        c("throw");
        e.expression.accept(this);
        c(";");
        return noResult;
    }
    
    
    
    @Override
    public NoResult visit(AccessArray e)
    {
        e.targhet.accept(this);
        c("[");
        e.inner.accept(this);
        c("]");
        return noResult;
    }
    
    
    
    
    /**
     * Only the four listed kinds write a keyword; any other kind goes straight to the path.
     */
    @Override
    public NoResult visit(GetInfoPathExp e)
    {
        e.targhet.accept(this);
        c("[");
        
        switch(e.kind)
        {
            case Constructor: c("constructor"); break;
            case Implements: c("implements"); break;
            case INames: c("inames"); break;
            case CNames: c("cnames"); break; 
        }
        e.ePath.accept(this);
        c("]");
        return noResult;
    }
    
    
    
    /**
     * The three lists are parallel; each catch clause starts on a new line at the current depth.
     */
    @Override
    public NoResult visit(Try e)
    {
        c("try");
        visit(e._try);
        
        assert e.types.size()==e.names.size()&&e.types.size()==e.blocks.size();
               
        for(int i=0;i<e.types.size();i++)
        {
            newLine();
            c("catch");
            c("(");
            e.types.get(i).accept(this);
            visit(e.names.get(i));
            c(")");
            visit(e.blocks.get(i));
        }
        
        return noResult;
    }
    
    
    
    
    
    @Override
    public NoResult visit(Foreach e)
    {
        c("for (");
        e.type.accept(this);
        visit(e.name);
        c(":");
        e.expression.accept(this);
        // The line break is appended as part of the token, not through newLine, so the body starts
        // at column zero after one space.
        c(")\n");
        e.body.accept(this);
        return noResult;
    }
   
    
    //Type ;)
    
    @Override
    public NoResult visit(TypeValue e)
    {
         e.value.accept(this);
         return noResult;
    }
    @Override
    public NoResult visit(PredefinedType e)
    {
         c(e.repr());
         return noResult;
    }
    
    @Override
    public NoResult visit(PredefinedClass e)
    {
         c(e.repr());
         return noResult;
    }
    
    /**
     * Recursion prints one "[]" per array level, e.g. "int [] [] ".
     */
    @Override
    public NoResult visit(ArrayType e)
    {
        e.value.accept(this);
        c("[]");
        return null;
    }
    
     @Override
    public NoResult visit(NestedClass e)
    {
        visit(e.name);
        c("=");
        e.body.accept(this);
        return noResult;
    }

    // Path, ClassPath
    
    @Override
    public NoResult visit(ClassPath e)
    {
        // n counts outer steps. With n=0 and no names this prints "<>". With n=2 and names A, B it
        // prints "outer .outer . A . B ". With n>0 and no names it prints only the outer chain.
        if(e.n==0 && e.p.classNames.isEmpty())
        {
            c("<>");
            return noResult;   
        }

        
        if(e.n>0)
            c("outer");
        
        for(int i=1;i<e.n;i++)
            c(".outer");

        if(e.n>0&&e.p.classNames.size()>0)
            c(".");
        
        if(e.p.classNames.size()>0)
        {
            visit(e.p.classNames.get(0));
        }

        for(int i=1;i<e.p.classNames.size();i++)
        {
            dot();
            visit(e.p.classNames.get(i));
        }
        
        return noResult;
    }   
    
   
    
    @Override
    public NoResult visit(Path e)
    {
       // Every name has a dot before it, e.g. ". A . B "; an empty path prints ".<> " instead.
       for(ClassName cn: e.classNames)
       {
           dot();
           visit(cn);
       }
       
       if(e.classNames.isEmpty())
           c(".<>");
       
       return noResult;
    }
    
    
    @Override
    public NoResult visit(AliasMemberExp e)
    {
        e.targhet.accept(this);
        c("[");
        c("alias");
        e.left.accept(this);
        c("to");
        e.right.accept(this);
        c("in");
        e.ePath.accept(this);
        c("]");
        
        return noResult;
    }
    
    
    /**
     * Order differs from AliasMemberExp: the path follows "of" and comes before the target, so it
     * reads "[ redirect left of path to right ]".
     */
    @Override
    public NoResult visit(RedirectMemberExp e)
    {
        e.targhet.accept(this);
        c("[");
        c("redirect");
        e.left.accept(this);
        c("of");
        e.ePath.accept(this);
        c("to");
        e.right.accept(this);
        c("]");
        
        return noResult;
    }
    
    
    /**
     * Same layout as RestrictExp, with the keyword "types" in place of "restrict".
     */
    @Override
    public NoResult visit(GetTypesExp e)
    {
        e.targhet.accept(this);
        c("[");
        c("types");
        e.eIname.accept(this);
        c("in");
        e.ePath.accept(this);
        c("]");
        
        return noResult;
    }
}
