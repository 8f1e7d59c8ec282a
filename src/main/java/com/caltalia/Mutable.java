package com.caltalia;

/**
 * A mutable interface
 * 
 * @param <T> mutable object type
 */
public interface Mutable<T> {
	void setValue(T value);
	
	/**
	 * Implementations in this package return the object itself, not a copy.
	 */
	T getValue();
}
