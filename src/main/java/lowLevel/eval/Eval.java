package lowLevel.eval;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import lowLevel.generate.Generate;
import lowLevel.producer.JavaCompilationError;

import tools.Assertions;
import tools.FileManager;

/**
 * Compiles and runs meta-expressions. Each one becomes a class of its own in packageName, under
 * the folder given to setDir, loaded through the loader given to setDir.
 */
public class Eval {
	public static String packageName = "mfjEval";

	private static File dir;
	private static ClassLoader loader;
	/**
	 * The loader keeps every class it loaded, so each expression class gets a name never used
	 * before in this JVM.
	 */
	private static int counter = 0;

	public static void setDir(File file, ClassLoader l) {
		dir = file;
		loader = l;
	}

	/**
	 * code is a method with no name returning primitiveType.MFJClass, followed by the private
	 * static constants it reads.
	 */
	public static CompiledExpression compile(String code) throws JavaCompilationError {
		String className = "Expression" + (counter++);
		int nameAt = code.indexOf('(');
		String source = "package " + packageName + ";\npublic class " + className + " {\npublic static "
				+ code.substring(0, nameAt) + " run" + code.substring(nameAt) + "\n}\n";
		File f = Generate.write(new File(dir, packageName), className, source);
		Generate.javac(dir, List.of(f));
		try {
			Class<?> c = FileManager.loadClassDiskWait(packageName + "." + className, loader);
			return new CompiledExpression(c.getMethod("run"));
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			throw Assertions.systemError("Compiled expression not found", e);
		}
	}

	public static class CompiledExpression {
		private final Method method;

		CompiledExpression(Method method) {
			this.method = method;
		}

		public Object invoke() throws IllegalAccessException, InvocationTargetException {
			return method.invoke(null);
		}
	}
}
