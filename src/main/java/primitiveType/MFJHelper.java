package primitiveType;

import drameLor.AbsoluteName;

import java.util.Arrays;

import structure.astNode.Ast;

public class MFJHelper 
	{
		/**
		 * Global state shared by every MFJClassPath; both fields must be assigned before any
		 * MFJClassPath is copied or printed.
		 */
		public static Ast.Expression wholeApplication;

		public static AbsoluteName startingPoint;
		/*
		 * fills the given array with element and returns it
		 */
		public static<T> T[] __newArrayE(T[] array,T element)
			{
				Arrays.fill(array,element);
				return array;
			}
		public static int[] __newArrayE(int[] array,int element)
			{
				Arrays.fill(array,element);
				return array;
			}
		public static boolean[] __newArrayE(boolean[] array,boolean element)
			{
				Arrays.fill(array,element);
				return array;
			}
		/*
		 * MFJ values, ints and booleans are compared by value, everything else by identity
		 */
		public static boolean __areEquals(Object a,Object b)
			{
				// A null argument throws NullPointerException; values of different runtime classes
				// are never equal.
				if (a.getClass()!=b.getClass())
					return false;

				if 
				(
					(a instanceof MFJClass) ||
					(a instanceof MFJTypeValue) ||
					(a instanceof MFJIName) ||
					(a instanceof MFJPath) ||
					(a instanceof Integer) ||
					(a instanceof Boolean)
				)
					return a.equals(b);
				if (a==b)
					return true;
				return false;
			}
	}
