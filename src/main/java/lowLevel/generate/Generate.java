/*
 * Writes Java source text to disk and compiles it in-process with the system Java compiler.
 * javaGeneration puts a package declaration in front of each class body, writes each one through
 * write, then passes the whole list to javac in one call so the classes can refer to one another.
 * Eval uses write and javac directly for single expression classes. javac puts outDir on the class
 * path, so new sources can use classes compiled into the same folder earlier.
 */
package lowLevel.generate;

import compiler.Mfjc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import lowLevel.producer.JavaCompilationError;

import tools.Assertions;
import tools.FileManager;

public class Generate {
	/**
	 * Each entry is a class or interface of the program (named by Translator.cDecName or iDecName)
	 * with its source. They are written in package Mfjc.programCode under Mfjc.getDir() and
	 * compiled together there.
	 */
	public static void javaGeneration(HashMap<String, StringBuffer> code) throws JavaCompilationError {
		// Sources go into the package-named subfolder, while javac gets the parent folder as the
		// root for both output and class path.
		File dir = new File(Mfjc.getDir(), Mfjc.programCode.toString());
		ArrayList<File> sources = new ArrayList<File>();
		for (Map.Entry<String, StringBuffer> e : code.entrySet()) {
			sources.add(write(dir, e.getKey(), "package " + Mfjc.programCode + ";\n" + e.getValue()));
		}
		javac(Mfjc.getDir(), sources);
	}

	public static File write(File dir, String className, String source) {
		// Existing files in the folder are kept, and Files.write replaces a file of the same class
		// name.
		FileManager.createNew(dir);
		File f = new File(dir, className + ".java");
		try {
			Files.write(f.toPath(), source.getBytes());
		} catch (IOException e) {
			throw Assertions.systemError("Can not write " + f, e);
		}
		return f;
	}

	/**
	 * Compiles the sources into outDir, against outDir and the running class path. A compile error
	 * becomes JavaCompilationError with the compiler's messages.
	 */
	public static void javac(File outDir, List<File> sources) throws JavaCompilationError {
		// An empty list returns before the compiler is looked up, so javaGeneration with an empty
		// map writes and compiles nothing.
		if (sources.isEmpty()) {
			return;
		}
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		try (StandardJavaFileManager fm = compiler.getStandardFileManager(diagnostics, null, null)) {
			// -proc:none skips annotation processing and -nowarn keeps warnings quiet. Appending
			// outDir lets an expression class compiled here refer to program classes compiled into
			// the same folder earlier.
			List<String> options = List.of("-d", outDir.getPath(), "-proc:none", "-nowarn", "-classpath",
					System.getProperty("java.class.path") + File.pathSeparator + outDir.getPath());
			boolean ok = compiler.getTask(null, fm, diagnostics, options, null, fm.getJavaFileObjectsFromFiles(sources)).call();
			if (!ok) {
				ArrayList<String> messages = new ArrayList<String>();
				for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
					if (d.getKind() == Diagnostic.Kind.ERROR) {
						messages.add("line " + d.getLineNumber() + ": " + d.getMessage(null));
					}
				}
				throw new JavaCompilationError(String.join("\n", messages));
			}
		} catch (IOException e) {
			throw Assertions.systemError("Java compiler failure", e);
		}
	}
}
