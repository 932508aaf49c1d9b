package primitiveType;

import structure.astNode.PredefinedType;

/**
 * The type value of a predefined type such as int or class.
 */
public class MFJPredefinedType implements MFJTypeValue
	{
		public final PredefinedType type;

		public MFJPredefinedType(PredefinedType type)
			{ this.type = type; }

		@Override
		public String toString()
			{ return type.repr(); }

		@Override
		public boolean equals(Object other)
			{
				if (!getClass().equals(other.getClass()))
					return false;
				return type.equals(((MFJPredefinedType)other).type);
			}

		@Override
		public int hashCode()
			{ return type.hashCode(); }
	}
