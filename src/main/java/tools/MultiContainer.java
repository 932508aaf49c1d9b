/*
 * Maps each key to a single value and answers queries filtered by the value's runtime class, such
 * as which keys hold a given subtype. put replaces any earlier value for the key. Equality and
 * hash code come from the underlying map alone.
 */
package tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MultiContainer<K,T> implements Serializable {

	private HashMap<K, T> map = new HashMap<K, T>();
	
	public Set<K> keySet(){
		// Returns the map's own key view, while the class-filtered overload builds a new set.
		return map.keySet();
	}

	public boolean equals(Object other){
		if(other == null || !getClass().equals(other.getClass())){
			return false;
		}
		@SuppressWarnings("unchecked")
		MultiContainer<K,T> that= ((MultiContainer<K,T>)other);
		return map.equals(that.map);
	}
	public int hashCode(){
		return map.hashCode();
	}
	
	public void put(K key, T value){
		map.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <C extends T> C get(Class<C> clazz, K key){
		assert isContained(clazz,key): key;
		return (C) map.get(key);
	}

	/**
	 * True only when the key is present and its value's runtime class is clazz or a subtype of it.
	 * Stored values must be non-null, because getClass is called on them.
	 */
	public <C extends T> boolean isContained(Class<C> clazz, K key) {
		if(!map.containsKey(key)){
			return false;
		}
		T result = map.get(key);
		return clazz.isAssignableFrom(result.getClass());
	}

	public <C extends T> void remove(Class<C> clazz,K key){
		assert isContained(clazz, key);
		map.remove(key);
	}

	public Collection<T> values(){
		return map.values();
	}

	public <C extends T> Set<K> keySet(Class <C> clazz){
		HashSet<K>result = new HashSet<K>();
		for (K key: keySet()) {
			if(isContained(clazz, key)){
				result.add(key);
			}
		}
		return result;
	}

	/**
	 * Scans every value and keeps those whose runtime class is clazz or a subtype. The result is a
	 * new list in the map's iteration order.
	 */
	public <C extends T> Collection<C> values(Class <C> clazz){
		ArrayList<C>result = new ArrayList<C>();
		for (T e: values()) {
			if(clazz.isAssignableFrom(e.getClass())){
				result.add((C) e);
			}
		}
		return result;
	}


}
