package primitiveType;

import structure.astNode.PredefinedClass;

/**
 * The type value of a predefined class such as String or RuntimeException.
 */
public class MFJPredefinedClass implements MFJTypeValue
	{
		public final PredefinedClass type;

		public MFJPredefinedClass(PredefinedClass type)
			{ this.type = type; }

		@Override
		public String toString()
			{ return type.repr(); }

		@Override
		public boolean equals(Object other)
			{
				if (!getClass().equals(other.getClass()))
					return false;
				return type.equals(((MFJPredefinedClass)other).type);
			}

		@Override
		public int hashCode()
			{ return type.hashCode(); }
	}
