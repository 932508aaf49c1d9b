package tools;

/**
 * Each method throws an Error with the given message and cause. The Error return type lets callers
 * write "throw Assertions.x(...)" so the compiler sees the branch end.
 */
public class Assertions {
	public static Error codeNotReachable(){
		throw new Error("Code not reachable");
	}
	public static Error reflectionError(String message, Throwable cause){
		throw new Error("Reflection error: "+message, cause);
	}
	public static Error systemError(String message, Throwable cause){
		throw new Error("System error: "+message, cause);
	}
	public static Error userErrorAssert(String message, Throwable cause){
		throw new Error(message, cause);
	}
	public static Error userErrorAssert(String message){
		throw new Error(message);
	}
}
