/*
 * Collects the composition errors raised by this package, each as a pair of types. One is an
 * interface extending ICompositionException, which handlers can catch or query through accessors
 * such as path() and type(). The other is an unchecked class extending CompositionException that
 * holds the same data in public fields. Each message is built in the constructor by string
 * concatenation, so toString of every MFJIName, MFJPath or type value argument runs at
 * construction time.
 */
package primitiveType;

public interface PredefinedExceptions 
	{
		public abstract String getMessage();

		public interface ICompositionException {}

		/**
		 * Common base: as a RuntimeException it needs no throws clause, and the string passed here
		 * is what getMessage returns.
		 */
		public static abstract class CompositionException extends RuntimeException
			{
				public CompositionException(String message)
					{ super(message); }
			}

		public interface IMissingInternalMember extends ICompositionException {}
		public static class MissingInternalMember extends CompositionException implements IMissingInternalMember
			{
				public MFJIName name;
				public MFJPath path; 
				/**
				 * The message embeds name and path through their toString; a name x and a path
				 * printing as A give "Member x in A does not exists".
				 */
				public MissingInternalMember(MFJIName name,MFJPath path)
					{
						super("Member "+name+" in "+path+" does not exists");
						this.name = name; 
						this.path = path;
					}
			}

		public interface IIncompatibleConstructors extends ICompositionException 
			{
				public abstract MFJPath path();
				public abstract MFJTypeValue type();
			}
		public static class IncompatibleConstructors extends CompositionException implements IIncompatibleConstructors
			{
				public MFJPath path;
				public MFJTypeValue type; 
				public MFJPath path() { return path; }
				public MFJTypeValue type() { return type; }
				/**
				 * If type is an MFJClassPath, building the message calls its toString, which reads
				 * MFJHelper.startingPoint, so that static must already be set.
				 */
				public IncompatibleConstructors(MFJPath path,MFJTypeValue type)
					{
						super("constructors of "+path+" and "+type+" are non compatible");
						this.path = path; 
						this.type = type;
					}
			}

		public interface IInvalidStringProvided extends ICompositionException {}
		/**
		 * The message is the rejected string itself; the string constructors of MFJIName and
		 * MFJPath throw this when parsing raises RecognitionException.
		 */
		public static class InvalidStringProvided extends CompositionException implements IInvalidStringProvided
			{ public InvalidStringProvided(String invalidString) { super(invalidString); } }

		public interface IMemberRedirectedOnItself extends ICompositionException {} 
		/**
		 * Carries no data and an empty message, like NoNestedRequired and
		 * NoNRedirectableToDestination, so handlers can tell these apart only by type.
		 */
		public static class MemberRedirectedOnItself extends CompositionException implements IMemberRedirectedOnItself
			{ public MemberRedirectedOnItself() { super(""); } }

		public interface INoNestedRequired extends ICompositionException {} 
		public static class NoNestedRequired extends CompositionException implements INoNestedRequired
			{ public NoNestedRequired() { super(""); } }

		public interface INoNRedirectableToDestination extends ICompositionException {}
		public static class NoNRedirectableToDestination extends CompositionException implements INoNRedirectableToDestination
			{ public NoNRedirectableToDestination() { super(""); } }

		public interface IImplementsRelationBroken extends ICompositionException 
			{
				public MFJTypeValue supertype();
				public MFJPath subtype();
			}
		public static class ImplementsRelationBroken extends CompositionException implements IImplementsRelationBroken
			{
				public MFJTypeValue supertype;
				public MFJPath subtype; 
				public MFJTypeValue supertype() { return supertype; }
				public MFJPath subtype() { return subtype; }
				/**
				 * supertype is any type value and may be a class path, while subtype is always an
				 * MFJPath; the message names the supertype first.
				 */
				public ImplementsRelationBroken(MFJTypeValue supertype,MFJPath subtype)
					{
						super("Implements relation broken between "+supertype+" and "+subtype);
						this.subtype = subtype; 
						this.supertype = supertype;
					}
			}

		public interface INonCompatibleInternalMembers extends ICompositionException
			{
				public abstract MFJPath path1();
				public abstract MFJIName name1();
				public abstract MFJTypeValue type2();
				public abstract MFJIName name2();
			}
		public static class NonCompatibleInternalMembers extends CompositionException implements INonCompatibleInternalMembers
			{
				public MFJIName n1;
				public MFJIName n2;
				public MFJPath p1;
				public MFJTypeValue p2; 
				public MFJPath path1() { return p1; }
				public MFJIName name1() { return n1; }
				public MFJTypeValue type2() { return p2; }
				public MFJIName name2() { return n2; }
				/**
				 * Arguments come in the order n1, n2, p1, p2, but the message reads p1.n1 against
				 * p2.n2, and the accessors map p1 to path1, n1 to name1, p2 to type2 and n2 to
				 * name2.
				 */
				public NonCompatibleInternalMembers(MFJIName n1,MFJIName n2,MFJPath p1,MFJTypeValue p2) 
					{ 
						super("internal member "+p1+"."+n1+" non compatible with "+p2+"."+n2); 
						this.n1 = n1;
						this.n2 = n2;
						this.p1 = p1;
						this.p2 = p2;
					}
			}

		public interface IEmptyPathProvided extends ICompositionException {} 
		/**
		 * Unlike the other errors that carry no data, this one has a fixed, non-empty message.
		 */
		public static class EmptyPathProvided extends CompositionException implements IEmptyPathProvided
			{ public EmptyPathProvided() { super("Empty path not allowed"); } }

		public interface IMissingNestedClass extends ICompositionException 
			{
				public abstract MFJPath path();
			}
		public static class MissingNestedClass extends CompositionException implements IMissingNestedClass
			{
				public MFJPath path;
				public MFJPath path() { return path; }
				public MissingNestedClass(MFJPath path)
					{
						super("Member "+path+" does not exists");
						this.path = path; 
					}
			}

		public interface IMissingDefinedInternalMember extends ICompositionException 
			{
				public abstract MFJPath path();
				public abstract MFJIName iname();
			}
		/**
		 * Also implements IMissingInternalMember, so a handler testing for that interface catches
		 * this too. It is not a subclass of MissingInternalMember, though, and keeps the name in
		 * iname rather than name.
		 */
		public static class MissingDefinedInternalMember extends CompositionException implements IMissingInternalMember,IMissingDefinedInternalMember
			{
				public MFJIName iname;
				public MFJPath path; 
				public MFJPath path() { return path; }
				public MFJIName iname() { return iname; }
				public MissingDefinedInternalMember(MFJIName name,MFJPath path) 
					{ 
						super("Member "+name+" in "+path+" does not exists");
						this.iname = name; 
						this.path = path;
					}
			}
	}
