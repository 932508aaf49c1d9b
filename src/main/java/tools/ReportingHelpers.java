package tools;

public class ReportingHelpers {
	/**
	 * Prints the throwable, its stack trace and every cause on the error stream.
	 */
	public static void printAllAbout(Throwable t){
		t.printStackTrace();
	}
}
