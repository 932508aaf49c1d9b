/*
 * Wraps an Ast.Path as a type value that compares and hashes by the wrapped path. Like MFJIName it
 * can be parsed from a string, here with the path rule, turning a RecognitionException into
 * InvalidStringProvided. length returns path.size().
 */
package primitiveType;

import org.antlr.runtime.RecognitionException;

import structure.antlrGenerated.MFJGrammarParser;
import structure.astNode.Ast;

public class MFJPath implements MFJTypeValue
	{
		public Ast.Path path;

		public MFJPath(Ast.Path p)
			{ path = p; }

		public MFJPath(String s)
			{
				MFJGrammarParser parser = MFJGrammarParser.stringParser(s);
				try 
					{ path = parser.path(); }
				catch (RecognitionException e) 
					{ throw new PredefinedExceptions.InvalidStringProvided(s); }
			}

		public int length()
			{ return path.size(); }

		@Override
		public String toString()
			{ return path.toString(); }

		@Override
		public boolean equals(Object other)
			{
				if (!getClass().equals(other.getClass()))
					return false;
				return path.equals(((MFJPath)other).path);
			}

		@Override
		public int hashCode()
			{ return path.hashCode(); }
	}
