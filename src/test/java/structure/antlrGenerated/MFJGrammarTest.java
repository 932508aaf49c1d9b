/*
 * Parses the sample program, compares its printed tree with an expected text once whitespace is
 * collapsed, and checks that parsing the printed text gives back an equal tree.
 */
package structure.antlrGenerated;

import compiler.Mfjc;

import java.io.File;

import org.testng.Assert;
import org.testng.annotations.Test;

import structure.astNode.Ast;

public class MFJGrammarTest {

	/**
	 * The window's sample, printed back by VisitorToString; the printed form parses to the same tree.
	 */
	@Test
	public void sampleParsesToItsTree() throws Exception {
		Ast.Expression e = Mfjc.parseFile(new File("src/test/programs/sample.mfj"));
		// Runs of whitespace become single spaces, so only the order of tokens is compared, not
		// the printer's layout.
		Assert.assertEquals(e.toString().replaceAll("\\s+", " ").trim(),
			"{ Bar = new Foo ( ) . someMethodName ( true ) "
			+ "Foo = { class someMethodName ( boolean b ) { print ( \"compile time execution\\n\" ) ; "
			+ "if ( b ) return { int foo ( ) { return 1 ; } constructor ( ) { } } ; "
			+ "else return { int bar ( ) { return 2 ; } constructor ( ) { } } ; } constructor ( ) { } } "
			+ "int main ( ) { print ( new Bar ( ) . foo ( ) ) ; return 1 ; } constructor ( ) { } }");
		// The round trip through toString must reproduce a tree equal to the first.
		Assert.assertEquals(Mfjc.parseString(e.toString()), e);
	}
}
