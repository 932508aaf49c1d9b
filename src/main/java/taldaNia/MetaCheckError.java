package taldaNia;

@SuppressWarnings("serial")
//the checker signaled a problem with a compile-time expression
public class MetaCheckError extends CompilationError {
	/**
	 * Raised when a meta-expression, or a class it requires, fails the checks or compilation.
	 */
	public MetaCheckError(String message, Throwable cause) {
		super(message,cause);
	}
}
