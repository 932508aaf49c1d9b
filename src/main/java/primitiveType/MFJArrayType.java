package primitiveType;

/**
 * The type value of an array; type is the element type.
 */
public class MFJArrayType implements MFJTypeValue
	{
		public final MFJTypeValue type;

		public MFJArrayType(MFJTypeValue type)
			{ this.type = type; }

		@Override
		public String toString()
			{ return type + "[]"; }

		@Override
		public boolean equals(Object other)
			{
				if (!getClass().equals(other.getClass()))
					return false;
				return type.equals(((MFJArrayType)other).type);
			}

		@Override
		public int hashCode()
			{ return type.hashCode() * 2; }
	}
