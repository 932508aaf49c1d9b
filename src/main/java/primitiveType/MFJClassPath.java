/*
 * Refers to a class by its absolute name and builds an MFJClass from it on demand. mfjCopy looks
 * the name up in MFJHelper.wholeApplication, expecting a BaseClassValue. It pairs that class with
 * the deltaWRT path from MFJHelper.startingPoint, minus the path's last element. Both statics must
 * be set before mfjCopy or toString runs, and equality and hashing use the name alone.
 */
package primitiveType;

import drameLor.AbsoluteName;

import structure.astNode.Ast;

import briraVia.VisitorFollowAbsoluteName;

public class MFJClassPath implements MFJTypeValue
	{
		public AbsoluteName name;

		public MFJClassPath(AbsoluteName name)
			{ this.name = name; }

		public MFJClass mfjCopy()
			{ 
				Ast.BaseClassValue bc = (Ast.BaseClassValue) VisitorFollowAbsoluteName.run(name,MFJHelper.wholeApplication);
				Ast.ClassPath delta = MFJHelper.startingPoint.deltaWRT(name);
				return new MFJClass(bc,delta.popLast()); 
			}

		@Override
		public String toString()
			{ return MFJHelper.startingPoint.deltaWRT(name).toString(); }

		@Override
		public boolean equals(Object other)
			{
				if (!this.getClass().equals(other.getClass()))
					return false;
				return this.name.equals(((MFJClassPath)other).name);
			}

		@Override
		public int hashCode()
			{ return name.hashCode(); }
	}
