package testUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class TestHelper {
	/**
	 * Output folder of the programs compiled by the tests.
	 */
	public static final File testTempDir = new File("target/testTemp");

	/**
	 * The test programs: every file under src/test/programs, in name order.
	 */
	public static ArrayList<File> collectTestFiles(){
		File[] files = new File("src/test/programs").listFiles(File::isFile);
		ArrayList<File> result = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
		result.sort(null);
		return result;
	}
}
