package taldaNia;

//the following class is a user error
//it means that there is a circularity in his code
@SuppressWarnings("serial")
public class CircError extends CompilationError {
	/**
	 * Raised by run when no meta-expression could advance in a pass.
	 */
	public CircError(String message, Throwable cause) {
		super(message, cause);
	}
}
