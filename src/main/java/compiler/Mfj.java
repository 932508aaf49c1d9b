package compiler;

import taldaNia.MetaRedError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import calveZa.Translator;

import lowLevel.eval.Eval;

import tools.Assertions;
import tools.FileManager;
import tools.ReportingHelpers;

/**
 * informally, it's a script for the command line.
 * usage: put all the class files in a dir
 * {@code java Mfj $yourDir}
 * it will run all the program.
 * 
 *
 */
public class Mfj{
	/** usage: put all the class files in a dir
	 * {@code java Mfj $yourDir}
	 */
	public static void main(String[] args){
		try{
			if(args.length!=1){
				System.out.println("use with inputFolder, you give " + Arrays.asList(args));
				return;
			}
			// Mfjc.setDir must run first, because Eval.setDir receives the class loader that
			// Mfjc.setDir creates.
			Mfjc.setDir(new File(args[0]), null);
			Eval.setDir(new File(args[0]), Mfjc.getLoader());
			invokeMain();
			System.exit(0);
		}catch(Throwable e){
			ReportingHelpers.printAllAbout(e);
			System.exit(1);
		}
	}
	public static int invokeMain(){
		try {
			// The main class name is programCode + ".c" + generation number + "a". It only
			// resolves if the translator wrote classes for the current Translator.generationNumber
			// into the loader's folder.
			Class mainClass=FileManager.loadClassDiskWait(Mfjc.programCode + ".c"+Translator.generationNumber+"a", Mfjc.getLoader());
			// The generated main takes no arguments. It runs on a fresh instance made through the
			// no-argument constructor, and its result is unboxed as an Integer.
			return (Integer) mainClass.getMethod("main",new Class[]{}).invoke(mainClass.newInstance());
		} catch (IllegalArgumentException e) {
			throw Assertions.reflectionError("", e);
		} catch (SecurityException e) {
			throw Assertions.reflectionError("", e);
		} catch (IllegalAccessException e) {
			throw Assertions.reflectionError("", e);
		} catch (InvocationTargetException e) {
			// The program's own runtime exceptions and errors are rethrown unwrapped. Only a
			// checked cause ends up as a system error.
			if(e.getCause() instanceof MetaRedError)throw (RuntimeException)e.getCause();
			if(e.getCause() instanceof RuntimeException)throw (RuntimeException)e.getCause();
			if(e.getCause() instanceof Error)throw (Error)e.getCause();
			throw Assertions.systemError("Umpredicted user exeption", e);
		} catch (NoSuchMethodException e) {
			throw Assertions.reflectionError("", e);
		} catch (InstantiationException e) {
			throw Assertions.reflectionError("", e);
		} catch (ClassNotFoundException e) {
			throw Assertions.systemError("Program data not correctly saved", e);
		}
	}
}
