package taldaNia;

//a meta-expression has a run-time error
@SuppressWarnings("serial")
public class MetaRedError extends CompilationError {
	/**
	 * Thrown with an empty message, so the cause carries the information.
	 */
	public MetaRedError(String message, Throwable cause) {
		super(message, cause);
	}
}
