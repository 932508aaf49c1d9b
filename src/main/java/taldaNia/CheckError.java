package taldaNia;

//the final result cannot be translated to java
@SuppressWarnings("serial")
public class CheckError extends CompilationError {
	/**
	 * Raised when the fully grown program fails its final Java compilation.
	 */
	public CheckError(String message, Throwable cause) {
		super(message, cause);
	}
}
