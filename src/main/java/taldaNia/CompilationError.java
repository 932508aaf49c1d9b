/*
 * Unchecked base for compile failures; the message gains the cause's text when given.
 */
package taldaNia;

@SuppressWarnings("serial")
public class CompilationError extends Error {
	public CompilationError(String message, Throwable cause) {
		super(message + (cause == null ? "" : " " + cause.toString()),cause);
	}
}
