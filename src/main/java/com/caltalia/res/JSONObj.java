package com.caltalia.res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Wraps a json-simple JSONObject. Enums are written by name, also inside lists and as map keys,
 * so the text parses back into the same values.
 */
public class JSONObj {
	
	private JSONObject obj;
	
	public JSONObj() {
		this(new JSONObject());
	}
	
	public JSONObj(JSONObject obj) {
		this.obj = obj;
	}
	
	@SuppressWarnings("unchecked")
	public void put(String key, Object value) {
		obj.put(key, toJSONValue(value));
	}
	
	@SuppressWarnings("unchecked")
	private static Object toJSONValue(Object value) {
		if(value instanceof Enum)
			return ((Enum<?>) value).name();
		if(value instanceof Collection) {
			JSONArray arr = new JSONArray();
			for(Object item : (Collection<?>) value)
				arr.add(toJSONValue(item));
			return arr;
		}
		if(value instanceof Map) {
			JSONObject map = new JSONObject();
			for(Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				map.put(toJSONValue(entry.getKey()).toString(), toJSONValue(entry.getValue()));
			return map;
		}
		return value;
	}
	
	/**
	 * Null when the key is missing.
	 */
	public String getString(String key) {
		Object value = obj.get(key);
		return value == null ? null : value.toString();
	}
	
	/**
	 * 0 when the key is missing.
	 */
	public int getInt(String key) {
		Object value = obj.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	/**
	 * Null when the key is missing.
	 */
	public <E extends Enum<E>> E getEnum(String key, Class<E> type) {
		return fromJSONValue(obj.get(key), type);
	}
	
	/**
	 * Null when the key is missing.
	 */
	public <T> ArrayList<T> getArrayList(String key, Class<T> type) {
		Object value = obj.get(key);
		if(!(value instanceof Collection))
			return null;
		ArrayList<T> list = new ArrayList<T>();
		for(Object item : (Collection<?>) value)
			list.add(fromJSONValue(item, type));
		return list;
	}
	
	/**
	 * Null when the key is missing.
	 */
	public <K, V> HashMap<K, V> getHashMap(String key, Class<K> keyType, Class<V> valueType) {
		Object value = obj.get(key);
		if(!(value instanceof Map))
			return null;
		HashMap<K, V> map = new HashMap<K, V>();
		for(Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			map.put(fromJSONValue(entry.getKey(), keyType), fromJSONValue(entry.getValue(), valueType));
		return map;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> T fromJSONValue(Object value, Class<T> type) {
		if(value == null)
			return null;
		if(type.isEnum())
			return (T) Enum.valueOf((Class) type, value.toString());
		return type.cast(value);
	}
	
	@Override
	public String toString() {
		return obj.toJSONString();
	}
}
