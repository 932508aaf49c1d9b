/*
 * Empty marker interface implemented by MFJClassPath and MFJPath as type values.
 */
package primitiveType;

public interface MFJTypeValue 
	{
	}
