/*
 * Keeps text before the first '{' and from the last '}' on, so "f{x}y" becomes "f...}y".
 */
package taldaNia;

public class ErrorFormatting {
	public static String formatErrorString(String input){
		if(!input.contains("{")){
			return input;
		}
		String resultEnd = input.substring(input.lastIndexOf('}'),input.length());
		String resultStart = input.substring(0, input.indexOf('{'));
		return resultStart + "..." + resultEnd;		
	}
}
