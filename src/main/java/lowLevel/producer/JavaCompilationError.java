package lowLevel.producer;

/**
 * Generated Java code did not compile; the message holds the compiler's diagnostics.
 */
@SuppressWarnings("serial")
public class JavaCompilationError extends Exception {
	public JavaCompilationError(String message){
		super(message);
	}
}
