/*
 * Exercises the compiler on src/test/programs/sample.mfj, both as separate command-line processes
 * and as a library called inside the same JVM. commandLine compiles the sample into a folder, runs
 * it, and checks the usage text and a parse error; libraryUse parses, compiles and runs it through
 * static methods.
 */
package compiler;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

import calveZa.Translator;

public class MfjcTest {

	private static final File sample = new File("src/test/programs/sample.mfj");

	/**
	 * Runs a main class in a new JVM; returns its exit code and its output (both streams).
	 */
	private static Object[] java(String mainClass, String... args) throws Exception {
		// The child process uses the running JVM's java binary and class path, so it sees the same
		// compiler classes.
		List<String> command = new java.util.ArrayList<String>(List.of(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(List.of(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so a full pipe cannot block the child.
		String output = new String(p.getInputStream().readAllBytes());
		return new Object[]{p.waitFor(), output};
	}

	@Test
	public void commandLine() throws Exception {
		String out = "target/testCommandLine";
		Object[] compiled = java("compiler.Mfjc", sample.getPath(), out);
		// assertEquals on arrays compares element by element; the exit code is a boxed Integer.
		Assert.assertEquals(compiled, new Object[]{0, "compile time execution\n"});
		Assert.assertEquals(java("compiler.Mfj", out), new Object[]{0, "1"});
		// With no folder argument, the runner prints its usage line and still exits with 0.
		Assert.assertEquals(java("compiler.Mfj"), new Object[]{0, "use with inputFolder, you give []\n"});

		File bad = new File(out, "bad.mfj");
		Files.writeString(bad.toPath(), "{\n  int main(){ return 1 }\n}\n");
		Object[] refused = java("compiler.Mfjc", bad.getPath(), out);
		Assert.assertEquals(refused[0], 1);
		Assert.assertTrue(((String) refused[1]).startsWith("Parsing Error in line 2 col 23 on token }"), (String) refused[1]);
	}

	@Test
	public void libraryUse() throws Exception {
		Mfjc.setDir(new File("target/testLibrary"), null);
		Translator.generationNumber++;
		// The string parser and the file parser must give equal trees for the same text.
		Assert.assertEquals(Mfjc.parseString(Files.readString(sample.toPath())), Mfjc.parseFile(sample));
		Mfjc.compileString(Files.readString(sample.toPath()));
		Assert.assertEquals(Mfj.invokeMain(), 1);
	}
}
