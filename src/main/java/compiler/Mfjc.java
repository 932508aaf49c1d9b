/*
 * Drives the compiler front end: setDir fixes the output folder and class loader, which it also
 * hands to Eval, and getDir and getLoader return that static state, so setDir must run before
 * anything else here. The file, string and stream entry points all go through parseStream, which
 * builds an Ast.Expression with the ANTLR lexer and parser. compileApplication stores that tree in
 * MFJHelper.wholeApplication and then runs TaldaNia.checkedTaldaNia. main cleans earlier output
 * out of the target folder and compiles one input file.
 */
package compiler;

import taldaNia.CompilationError;
import taldaNia.TaldaNia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import lowLevel.eval.Eval;
import lowLevel.producer.JavaCompilationError;

import org.antlr.runtime.ANTLRReaderStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

import primitiveType.MFJHelper;

import structure.antlrGenerated.MFJGrammarLexer;
import structure.antlrGenerated.MFJGrammarParser;
import structure.astNode.Ast;

import tools.Assertions;
import tools.FileManager;
import tools.ReportingHelpers;

/**
 * when testing.
 * import the class "Mfjc" to use it.
 * 
 * put in your source code:
 * {@code Mfjc.setDir(someFolder, null);}
 * then you can use
 * {@code Mfjc.parseString(...)}
 * {@code Mfjc.compileString(...)}
 * on the source code you want
 * 
 */
public class Mfjc {
	public static void print(Object o){
		System.out.print(o);
	}
	/**
	 * this is basilar for generating mfj:
	 * {@code Mfjc.setDir(someFolder, null);}
	 * one should do it anyway, its a question where to put it
	 */
	public static void setDir(File file, ClassLoader l){
		FileManager.createNew(file);
		dir=file;
		if(l==null)try {
			// With no loader given, a URLClassLoader over the output folder is built on top of the
			// system loader, so classes written into that folder can be loaded later.
			l=new URLClassLoader(new URL[]{dir.toURI().toURL()},ClassLoader.getSystemClassLoader());
		} catch (MalformedURLException e) {
			Assertions.userErrorAssert("", e);
		}
		ucl=l;
		// Meta-expressions are compiled into the same folder and loaded by the same loader.
		Eval.setDir(file,l);
	}
	private static File dir;
	public static File getDir(){return dir;}
	private static ClassLoader ucl;
	public static ClassLoader getLoader(){return ucl;}
	/**
	 * Names the subfolder of generated program classes; main deletes that folder, and Mfj builds
	 * the main class name from it plus the generation number.
	 */
	public static StringBuffer programCode = new StringBuffer("programCode");

	
	public static void main(String[] args) throws Throwable{
		try{
			// The first argument is the source file and the second the output folder.
			if(args.length!=2){
				System.out.println("use with inputName outputFolder, you give " + Arrays.asList(args));
				return;
			}
			Mfjc.setDir(new File(args[1]), null);
			Eval.setDir(Mfjc.getDir(), Mfjc.getLoader());
			FileManager.createNew(Mfjc.getDir());
			// Removing the meta-evaluation package folder and the program code folder left by an
			// earlier run keeps old generated classes from being found.
			FileManager.deleteDir(new File(new File(args[1]),Eval.packageName));
			FileManager.deleteDir(new File(new File(args[1]),programCode.toString()));
			compileFile(new File(args[0]));
			// Exit status is 0 on success, or 1 after any Throwable has been reported.
			System.exit(0);
		}catch(Throwable e){
			ReportingHelpers.printAllAbout(e);
			System.exit(1);
		}
	}
	public static Ast.Expression parseFile(File file) throws FileNotFoundException, RecognitionException, IOException{
		return parseStream(new FileReader(file));
	}
	public static Ast.Expression parseString(String code) throws FileNotFoundException, RecognitionException, IOException{
		return parseStream(new StringReader(code));
	}
	public static Ast.Expression parseStream(Reader r) throws RecognitionException, IOException{
		ANTLRReaderStream input=new ANTLRReaderStream(r);
		MFJGrammarLexer lexer=new MFJGrammarLexer(input);
		CommonTokenStream tokens=new CommonTokenStream(lexer);
		MFJGrammarParser parser=new MFJGrammarParser(tokens);
		try {
			// application is the grammar's start rule, so the whole input must parse as a single
			// application expression.
			return parser.application();
		} catch (RecognitionException re) {
			// The position of the offending token is used when there is one; otherwise the line
			// and column stored in the exception are printed. The exception is rethrown in both
			// cases.
			if(re.token!=null)
				System.err.println("Parsing Error in line "+re.token.getLine()+" col "+re.token.getCharPositionInLine()+" on token "+re.token.getText());
			else
				System.err.println("Parsing Error in line "+re.line+" col "+re.charPositionInLine);
			throw re;
		}
	}
	public static void compileFile(File file) throws IOException, RecognitionException, JavaCompilationError{
		compileStream(new FileReader(file));
	}
	public static void compileString(String code) throws IOException, RecognitionException, JavaCompilationError{
		compileStream(new StringReader(code));
	}
	public static void compileStream(Reader r) throws IOException, RecognitionException, JavaCompilationError{
		compileApplication(parseStream(r), null);
	}
	public static void compileApplication(Ast.Expression ct, TaldaNia.ExpVisualizer v) throws JavaCompilationError {
		// The tree is put into the shared static before the check, because checkedTaldaNia is
		// given only the visualizer.
		MFJHelper.wholeApplication = ct;
		try {
			TaldaNia.checkedTaldaNia(v);
		} catch (CompilationError e) {
			// A CompilationError passes through unchanged, while any other Throwable is wrapped in
			// an Error.
			throw e;
		} catch (Throwable e) {
			throw new Error(e);
		}
	}

	
}
