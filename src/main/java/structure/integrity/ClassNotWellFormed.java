/*
 * Exceptions for class values that parse but break a rule, with one nested subclass per rule so
 * that callers and tests can tell them apart by type alone.
 */
package structure.integrity;

import org.antlr.runtime.RecognitionException;

/**
 * A class value that parses but breaks a rule of the language. It is a RecognitionException so
 * that it leaves the parser like any syntax error.
 */
@SuppressWarnings("serial")
public class ClassNotWellFormed extends RecognitionException {
	/**
	 * The message is stored here because getMessage below is overridden to return it; the
	 * constructor hands nothing to RecognitionException.
	 */
	public final String message;

	public ClassNotWellFormed(String message){
		this.message = message;
	}

	@Override
	public String getMessage(){
		return message;
	}

	/**
	 * Raised, for example, for a class named String or a local variable named this, as
	 * ClassNotWellFormedTest shows.
	 */
	public static class ForbiddenId extends ClassNotWellFormed {
		public ForbiddenId(String message){ super(message); }
	}
	public static class DuplicatedParameterName extends ClassNotWellFormed {
		public DuplicatedParameterName(String message){ super(message); }
	}
	public static class MoreThanOneConstructor extends ClassNotWellFormed {
		public MoreThanOneConstructor(String message){ super(message); }
	}
	public static class DuplicatedMemberName extends ClassNotWellFormed {
		public DuplicatedMemberName(String message){ super(message); }
	}
	public static class DuplicatedSupertypeName extends ClassNotWellFormed {
		public DuplicatedSupertypeName(String message){ super(message); }
	}
	public static class NotInitializedField extends ClassNotWellFormed {
		public NotInitializedField(String message){ super(message); }
	}
	public static class VariableAlreadyDefined extends ClassNotWellFormed {
		public VariableAlreadyDefined(String message){ super(message); }
	}
}
