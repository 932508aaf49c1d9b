package tools;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Short factories for the collections used all over the compiler.
 */
public class DataStructures {
	@SafeVarargs
	public static <T> ArrayList<T> AL(T... elements){
		return new ArrayList<T>(Arrays.asList(elements));
	}
	@SafeVarargs
	public static <T> HashSet<T> S(T... elements){
		return new HashSet<T>(Arrays.asList(elements));
	}
	@SafeVarargs
	public static <K,V> HashMap<K,V> M(Tuple2<K,V>... entries){
		HashMap<K,V> result = new HashMap<K,V>();
		for(Tuple2<K,V> t : entries){
			result.put(t._1, t._2);
		}
		return result;
	}
	public static <A,B> Tuple2<A,B> T(A a, B b){
		return new Tuple2<A,B>(a, b);
	}
	/**
	 * Copies a collection of boxed values into an array of the given component type, which may be
	 * primitive: toArrayBase(char[].class, char.class, chars) gives a char[].
	 */
	public static <A> A toArrayBase(Class<A> arrayClass, Class<?> component, Collection<?> elements){
		Object result = Array.newInstance(component, elements.size());
		int i = 0;
		for(Object o : elements){
			Array.set(result, i++, o);
		}
		return arrayClass.cast(result);
	}

	public static class Tuple2<A,B> {
		public final A _1;
		public final B _2;
		public Tuple2(A a, B b){
			_1 = a;
			_2 = b;
		}
		public String toString(){
			return "("+_1+", "+_2+")";
		}
	}

	/**
	 * Carries any value out of code that cannot throw it directly, such as a visitor.
	 */
	@SuppressWarnings("serial")
	public static class WrapperException extends RuntimeException {
		public final Object wrappedElement;
		public WrapperException(Object wrappedElement){
			super(String.valueOf(wrappedElement));
			this.wrappedElement = wrappedElement;
		}
	}
}
