package com.caltalia;

/**
 * A string serializable interface
 * 
 */
public interface JSONAble {
	
	/**
	 * Returns the object's state as one string that fromJSONString reads back.
	 */
	String toJSONString();
	
	void fromJSONString(String str);
}
