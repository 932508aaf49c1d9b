/*
 * Wraps an internal member name so it compares and hashes by value. It is built either from an
 * existing AST node or by parsing a string with the grammar's imemberName rule. A
 * RecognitionException during parsing becomes InvalidStringProvided carrying the rejected string.
 */
package primitiveType;

import org.antlr.runtime.RecognitionException;

import structure.antlrGenerated.MFJGrammarParser;
import structure.astNode.Ast;

public class MFJIName
	{
		public final Ast.IMemberName value;

		public MFJIName(Ast.IMemberName value)
			{ this.value = value; }

		public MFJIName(String s)
			{
				MFJGrammarParser parser = MFJGrammarParser.stringParser(s);
				try 
					{ value = parser.imemberName(); }
				catch (RecognitionException e) 
					{ throw new PredefinedExceptions.InvalidStringProvided(s); }
			}

		@Override
		public String toString()
			{ return value.toString(); }

		@Override
		public boolean equals(Object other)
			{
				if (!other.getClass().equals(getClass()))
					return false;
				return value.equals(((MFJIName)other).value);
			}

		@Override
		public int hashCode()
			{ return value.hashCode(); }
	}
