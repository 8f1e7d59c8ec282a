/*
 * Gives every subclass reflective reset, randomize, copy and JSON conversion over its own instance
 * fields, with no per-class code. getAllFields collects the declared fields from the runtime class
 * up the superclass chain. Reset, Randomize, toJSON and fromJSON each walk that list, skip static
 * and final fields, and branch on the field's type: primitives and their boxes, enums, arrays,
 * ArrayList, nested BaseObject, String and Date. fromJSON undoes each encoding toJSON applies, and
 * Set copies an object by passing source.toJSON() into fromJSON. Illegal-access and
 * illegal-argument errors are caught per field and printed, so one failing field does not stop the
 * others.
 */
package com.telsazo.dndutils.base;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class BaseObject
{
	
	
	/**
	 * Marks a field that toJSON leaves out and fromJSON leaves untouched, so Set does not copy it
	 * either. Both methods check only that the annotation is present, not what exclude() returns.
	 * Reset and Randomize do not look at it and still change such a field. Runtime retention is
	 * what lets field.getAnnotations() see it at run time.
	 */
	@Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
	public @interface ExcludeFromJSON {
		boolean exclude() default true;
	}
   
    //constants
    private static final long MILIS_YEAR = 365L*24*60*60*1000;   //random date generation
	
	//helper functions
	@SuppressWarnings("rawtypes")
	protected static Constructor<?> getDefaultContructor(Class<?> c)
	{
		// Returns the first declared constructor that takes no parameters, or null when there is
		// none. getDeclaredConstructors includes constructors of every access level, so the one
		// returned may be private.
		Constructor ctors[] = 
			c.getDeclaredConstructors();
		for (Constructor<?> ctor : ctors) 
		{
			if (ctor.getGenericParameterTypes().length == 0)
			{
				return ctor;
			}
		}
		
		return null;
	}

	/**
	 * Prints each declared constructor and each of its generic parameter types to standard output,
	 * for inspecting a class by hand. It returns false in every case, so its result says nothing
	 * about the class.
	 */
	@SuppressWarnings("rawtypes")
	protected static boolean listContructors(Class<?> c)
	{
		Constructor ctors[] = 
			c.getDeclaredConstructors();
		for (Constructor<?> ctor : ctors) 
		{
			System.out.println("Constructor: " + ctor);
			Type parameters[] = ctor.getGenericParameterTypes();
			for (Type parameter : parameters) 
			{
				System.out.println("param: " + parameter);
			}
		}
		
		return false;
	}
	
	/**
	 * Runs the same test as getDefaultContructor and reports whether a declared no-parameter
	 * constructor exists. Primitive and array classes declare no constructors, so for them it
	 * returns false. Reset, Randomize and fromJSON call it before Class.newInstance. Because
	 * private constructors count too, newInstance can still throw IllegalAccessException, which
	 * those methods catch in their per-field handler.
	 */
	protected static boolean hasDefaultContructor(Class<?> c)
	{
		Constructor ctors[] = 
			c.getDeclaredConstructors();
		for (Constructor<?> ctor : ctors) 
		{
			if (ctor.getGenericParameterTypes().length == 0)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Collects the fields declared by the runtime class and then by each superclass in turn,
	 * subclass fields first. The walk stops before BaseWriteable, BaseManager, BaseObject or
	 * Object, so fields declared in those classes never take part. For C extends B extends
	 * BaseObject, the result is C's fields followed by B's. Fields of every access level are
	 * included, static and final ones too, and callers filter those out. A name declared in both a
	 * subclass and a superclass appears twice.
	 */
	protected Field[] getAllFields() 
	{
		ArrayList<Field> arrFields = 
				new ArrayList<Field>();
		
		Class<?> c = 
				getClass();
		
		while (	(c != BaseWriteable.class) && 
				(c != BaseManager.class) && 
				(c != BaseObject.class) && 
				(c != Object.class) && 
				(c != null))
		{
			// getDeclaredFields returns only the fields declared in c itself, which is why the
			// loop climbs the hierarchy.
			arrFields.addAll(Arrays.asList(c.getDeclaredFields()));
    	
			c = c.getSuperclass();
		}
		
		Field[] fields = 
				new Field[arrFields.size()];
		
    	return arrFields.toArray(fields);	
	}
	
	/**
	 * The class must be an enum. Matches on name(), as toJSON writes it, so an enum that overrides
	 * toString() still matches.
	 */
	protected static boolean enumHasValue(Class<?> enumsClazz, String valueString)
	{
		// A null valueString matches nothing and yields false, since equals on a constant's name
		// never accepts null. fromJSON runs this check before calling valueOf, which throws on an
		// unknown name.
		Object vals[] = enumsClazz.getEnumConstants();
		
		for (Object val : vals) 
		{
			if (((Enum<?>)val).name().equals(valueString))
			{
				return true;
			}
		}
		
		return false;
	}
	
	//random generation
	
	protected static char RandomChar()
	{
		// 97 is the code of 'a', and Math.random() lies in [0, 1), so the offset (int)(r * 26)
		// runs from 0 to 25 and the result is a lowercase letter from 'a' to 'z'. For r = 0.5 the
		// offset is 13, giving 110, which is 'n'.
		int c = 
			97 + (int)(Math.random() * 26);
		
		return (char)c;
	}
	
	protected static boolean RandomBoolean()
	{
		// (int)(r * 2) is 0 for r below 0.5 and 1 otherwise, so each outcome has probability one
		// half, and 0 maps to true. The % 2 does not change a value that is already 0 or 1.
		return 
			((int)(Math.random() * 2) % 2) == 0 ?
				 true :
				 false;
	}
	
	protected static double RandomDouble()
	{
		// Returns a value in [-50, 50), so r = 0.25 gives -25.0. Callers cast it to integral
		// types, which truncates toward zero, so -25.7 becomes -25. A cast to char turns a
		// negative value into a large code: (char)-3.0 gives 65533.
		return
			Math.random() * 100 - 50;
	}
	
	protected static String RandomString()
	{
		// Builds a 20-character string from RandomChar, so the result is never empty and holds
		// only lowercase letters.
		String str = "";
		for (int i = 0; i < 20; i ++) 
		{
			str += RandomChar();
		}
		
		return str;
	}
	
	protected static Date RandomDate()
	{
		// MILIS_YEAR is 365 * 24 * 60 * 60 * 1000 = 31,536,000,000 ms. Its leading long literal
		// keeps the product from overflowing int. The offset is drawn in [0, MILIS_YEAR), and
		// RandomBoolean picks whether it is added to or subtracted from the current time, so the
		// date falls within 365 days either side of now.
		long longRandom = 
				(long)(Math.random() * MILIS_YEAR);
		if (RandomBoolean())
		{
			return 
					new Date(System.currentTimeMillis() + longRandom);
		}
		
		return 
				new Date(System.currentTimeMillis() - longRandom);
	}
	
	//default object creation
    public void Set(BaseObject source)
	{
    	// Copies by converting source to JSON and reading that into this object. Fields are
    	// matched by name, so source need not be the same class. Whatever toJSON leaves out is not
    	// copied: excluded fields of this keep their values. Reference fields of the handled kinds
    	// whose key is missing, such as ones that are null in source, become null here. Nested
    	// values are rebuilt or refilled from the JSON rather than shared with source. A null
    	// source leaves this unchanged.
    	if (source == null) return;
    	
		this.fromJSON(
				source.toJSON());
	}
	
	/**
	 * Returns every non-static, non-final field to a zero-like default. Numbers and characters
	 * become 0, booleans false, and an enum its first constant. Each element of a non-null array
	 * gets the same default for its component type. An ArrayList field is replaced by a new empty
	 * list. A second step after this chain handles nested objects and other constructible types.
	 */
	@SuppressWarnings({ "incomplete-switch" })
	public void Reset()
	{
		Field[] fields = 
				getAllFields();
    	
    	for (Field field: fields)
    	{	
		    try
		    {
		    	// setAccessible is what lets the reflective reads and writes below reach private
		    	// fields.
		    	field.setAccessible(true);
		    }
		    catch (SecurityException e)
		    {
		    	continue; //access to field not allowed
		    }
		    
		    Class<?> cc = 
		    		field.getType();
		    
		    int modifiers = field.getModifiers();
		    // Static and final fields are never changed. Randomize, toJSON and fromJSON apply the
		    // same filter, so such fields also never reach JSON.
		    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
		    
		    try
		    {
		    	// Types are matched by exact class, so a field declared as Number or Object
		    	// reaches none of these branches.
		    	if (cc == byte.class)				{	field.setByte(this, (byte)0);		}
		    	else if (cc == char.class)			{	field.setChar(this, (char)0);		}
		    	else if (cc == short.class)			{	field.setShort(this, (short)0);		}
		    	else if (cc == int.class)			{	field.setInt(this, 0);				}
		    	else if (cc == long.class)			{	field.setLong(this, 0);				}
		    	else if (cc == boolean.class)		{	field.setBoolean(this, false);		}
		    	else if (cc == float.class)			{	field.setFloat(this, 0f);			}
		    	else if (cc == double.class)		{	field.setDouble(this, 0d);			}
		    	else if (cc == Byte.class)			{	field.set(this, (new Byte((byte)0)));		}
		    	else if (cc == Character.class)		{	field.set(this, (new Character((char)0)));	}
		    	else if (cc == Short.class)			{	field.set(this, (new Short((short)0)));		}
		    	else if (cc == Integer.class)		{	field.set(this, (new Integer(0)));			}
		    	else if (cc == Long.class)			{	field.set(this, (new Long(0)));				}
		    	else if (cc == Boolean.class)		{	field.set(this, (new Boolean(false)));		}
		    	else if (cc == Float.class)			{	field.set(this, (new Float(0f)));			}
		    	else if (cc == Double.class)		{	field.set(this, (new Double(0d)));			}
		    	else if (cc.isEnum())
		    	{	    			
		    		// An enum with no constants keeps its current value.
		    		Object vals[] = cc.getEnumConstants();
		        	if (vals.length > 0)
					{
			    		try
						{
							Method mValueOf = 
								cc.getMethod("valueOf", String.class);
							
							// valueOf is static, so the receiver passed to invoke is ignored. The
							// lookup uses the first constant's name.
							field.set(this , mValueOf.invoke(mValueOf, ((Enum<?>)vals[0]).name()));
						}
						catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
						{
							e.printStackTrace();
						}
					}
		    	}
		    	else if (cc.isArray() && (field.get(this) != null))
		    	{
		    	    // Only a non-null array reaches here. It keeps its object and its length, and
		    	    // each element is overwritten in place.
		    	    Class<?> cci = cc.getComponentType();
		    	    
		    	    int length = 
		    	    		Array.getLength(field.get(this));
		    	    
	    	    	// Each loop writes length elements, so an empty array is left as it is.
	    	    	if (cci == byte.class)				{	for (int i = 0; i < length; i ++) { Array.setByte(field.get(this), i, (byte)0);			}	}
	    	    	else if (cci == char.class)			{	for (int i = 0; i < length; i ++) { Array.setChar(field.get(this), i, (char)0);			}	}
	    	    	else if (cci == short.class)		{	for (int i = 0; i < length; i ++) { Array.setShort(field.get(this), i, (short)0); 		}	}
	    	    	else if (cci == int.class)			{	for (int i = 0; i < length; i ++) { Array.setInt(field.get(this), i, 0); 				}	}
	    	    	else if (cci == long.class)			{	for (int i = 0; i < length; i ++) { Array.setLong(field.get(this), i, 0); 				}	}
	    	    	else if (cci == boolean.class)		{	for (int i = 0; i < length; i ++) { Array.setBoolean(field.get(this), i, false); 		}	}
	    	    	else if (cci == float.class)		{	for (int i = 0; i < length; i ++) { Array.setFloat(field.get(this), i, 0f); 			}	}
	    	    	else if (cci == double.class)		{	for (int i = 0; i < length; i ++) { Array.setDouble(field.get(this), i, 0); 			}	}
	    	    	else if (cci == Byte.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Byte((byte)0)); 	}	}
	    	    	else if (cci == Character.class)	{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Character((char)0)); 	}	}
	    	    	else if (cci == Short.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Short((short)0)); 	}	}
	    	    	else if (cci == Integer.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Integer(0)); 		}	}
	    	    	else if (cci == Long.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Long(0)); 			}	}
	    	    	else if (cci == Boolean.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Boolean(false)); 	}	}
	    	    	else if (cci == Float.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Float(0f)); 		}	}
	    	    	else if (cci == Double.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Double(0)); 		}	}
	    	    	else if (cci.isEnum())
	    	    	{	    			
	    	    		Object vals[] = cci.getEnumConstants();
	    	        	// Every element gets the first constant. An enum with no constants leaves
	    	        	// the elements unchanged.
	    	        	if (vals.length > 0)
						{
	    	        		try
	    	    			{
	    	    				Method mValueOf = 
	    	    					cci.getMethod("valueOf", String.class);
	    	    			
	    	    				for (int i = 0; i < length; i ++)
	    	    		    	{
	    	    			    	Array.set(field.get(this), i, mValueOf.invoke(mValueOf, ((Enum<?>)vals[0]).name()));
	    	    		    	}
	    	    			}
	    	    			catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
	    	    			{
	    	    				e.printStackTrace();
	    	    			}
						}
	    	    	}
	    	    	// A new chain starts here and is checked for every component type. Elements of
	    	    	// a BaseObject type with a no-parameter constructor are replaced by fresh,
	    	    	// reset instances rather than reset in place, so the previous element objects
	    	    	// are dropped.
	    	    	if (BaseObject.class.isAssignableFrom(cci) &&
	    	    			 BaseObject.hasDefaultContructor(cci))
	    	    	{
	    	    		try
	    	    		{
	    	    			for (int i = 0; i < length; i ++)
	    					{
		    	    			Array.set(field.get(this), i,  cci.newInstance()); 
		    	    			BaseObject obj = (BaseObject) Array.get(field.get(this), i);
								obj.Reset();
	    					}
						}
	    	    		catch (InstantiationException e)
						{
							e.printStackTrace();
						}
	    	    	}
	    	    	else  if (((cci == String.class) || (cci == Date.class)))
					{
			    		// new String() is "" and new Date() is the current time, so each String
			    		// element becomes empty and each Date element becomes now.
			    		try
						{
			    			for (int i = 0; i < length; i ++)
							{
				    			Array.set(field.get(this), i,  cci.newInstance()); 
							}
						}
			    		catch (ArrayIndexOutOfBoundsException | InstantiationException e)
						{
							e.printStackTrace();
						}
					}
	    	    	else if (hasDefaultContructor(cci)) //initialize objects
	    	    	{
	    	    		// Any other component type with a declared no-parameter constructor gets a
	    	    		// new instance in each slot. A type without one leaves its elements as
	    	    		// they were.
	    	    		try
	    	    		{
	    	    			for (int i = 0; i < length; i ++)
	    					{
		    	    			Array.set(field.get(this), i, cci.newInstance());			    	    		
	    					}
						}
	    	    		catch (ArrayIndexOutOfBoundsException | InstantiationException e)
						{
							e.printStackTrace();
						}
	    	    	}
		    	}
		    	else if (cc == ArrayList.class)
		    	{
		    		// Replaces the list with a new empty one rather than clearing the existing
		    		// object, so another holder of the old list still sees its elements.
		    		field.set(this, (new ArrayList()));
		    	}
		    	
	    		// Also runs after the branches above, for every field type that reaches this
	    		// point; an enum, already set above, cannot be instantiated.
	    		if (BaseObject.class.isAssignableFrom(cc)) 
	    		{
	    			if (field.get(this) == null)
					{
	    				if (hasDefaultContructor(cc)) //initialize objects
			    		{
			    			try
							{
								field.set(this, cc.newInstance());
								
				    			BaseObject obj = (BaseObject) field.get(this);
								obj.Reset();						
							}
			    			catch (InstantiationException e)
							{
								e.printStackTrace();
							}
			    		}
					}
	    			else
	    			{
		    			BaseObject obj = (BaseObject) field.get(this);
						obj.Reset();
	    			}
	    		}
	    		else if (!cc.isEnum() && hasDefaultContructor(cc)) //initialize objects
	    		{
	    			// Every other non-enum type with a declared no-parameter constructor is
	    			// replaced by a fresh instance. A String field becomes "", a Date field the
	    			// current time, and an ArrayList field, already replaced above, gets a second
	    			// new empty list. Primitive, boxed and array types do not qualify, since none
	    			// of them declares a constructor without parameters.
	    			try
					{
						field.set(this, cc.newInstance());
					}
	    			catch (InstantiationException e)
					{
						e.printStackTrace();
					}
	    		}
		    }
		    catch (IllegalArgumentException | IllegalAccessException e)
			{
				e.printStackTrace();
			}
    	}
    }
    
	/**
	 * Fills fields with random values for the same kinds Reset handles. Integral and floating
	 * values come from RandomDouble, truncated by the cast, and booleans from RandomBoolean. An
	 * enum gets a randomly chosen constant. Each element of a non-null array is filled the same
	 * way, except that char arrays get RandomChar letters. A nested BaseObject is randomized in
	 * place, or created and randomized when null. String fields get RandomString and Date fields
	 * RandomDate. An ArrayList field is only created when null, and its contents are never filled.
	 * Unlike Reset, other constructible types are not replaced.
	 */
	@SuppressWarnings({ "incomplete-switch" })
	public void Randomize()
	{
		Field[] fields = 
				getAllFields();
    	
    	for (Field field: fields)
    	{	
		    try
		    {
		    	field.setAccessible(true);
		    }
		    catch (SecurityException e)
		    {
		    	continue; //access to field not allowed
		    }
		    
		    Class<?> cc = 
		    		field.getType();
		    
		    int modifiers = field.getModifiers();
		    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
		    
		    try
		    {
		    	
		    	// Scalar char and Character fields use (char)RandomDouble. They get codes 0 to 49,
		    	// or 65487 to 65535 for a draw of -1 or less; char arrays get letters instead.
		    	if (cc == byte.class)				{	field.setByte(this, (byte)RandomDouble());						}
		    	else if (cc == char.class)			{	field.setChar(this, (char)RandomDouble());					}
		    	else if (cc == short.class)			{	field.setShort(this, (short)RandomDouble());					}
		    	else if (cc == int.class)			{	field.setInt(this, (int)RandomDouble());						}
		    	else if (cc == long.class)			{	field.setLong(this, (long)RandomDouble());						}
		    	else if (cc == boolean.class)		{	field.setBoolean(this, RandomBoolean());						}
		    	else if (cc == float.class)			{	field.setFloat(this, (float)RandomDouble());					}
		    	else if (cc == double.class)		{	field.setDouble(this, RandomDouble());						}
		    	else if (cc == Byte.class)			{	field.set(this, (new Byte((byte)RandomDouble())));			}
		    	else if (cc == Character.class)		{	field.set(this, (new Character((char)RandomDouble())));		}
		    	else if (cc == Short.class)			{	field.set(this, (new Short((short)RandomDouble())));			}
		    	else if (cc == Integer.class)		{	field.set(this, (new Integer((int)RandomDouble())));			}
		    	else if (cc == Long.class)			{	field.set(this, (new Long((long)RandomDouble())));			}
		    	else if (cc == Boolean.class)		{	field.set(this, (new Boolean(RandomBoolean())));		}
		    	else if (cc == Float.class)			{	field.set(this, (new Float((float)RandomDouble())));			}
		    	else if (cc == Double.class)		{	field.set(this, (new Double(RandomDouble())));				}
		    	else if (cc.isEnum())
		    	{	    			
		    		Object constants[] = 
		    				cc.getEnumConstants();
		        	
		        	// pos falls in 0 to length - 1: with 3 constants and r = 0.7, (int)2.1 gives
		        	// 2. With no constants pos is 0, but the length check below skips the lookup.
		        	int pos = 
		        			(int)(Math.random() * constants.length);
		        	
		        	if (constants.length > 0)
					{
			    		try
						{
							Method mValueOf = 
									cc.getMethod("valueOf", String.class);
							
							field.set(this , mValueOf.invoke(mValueOf, ((Enum<?>)constants[pos]).name()));
						}
						catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
						{
							e.printStackTrace();
						}
					}
		    	}
		    	else if (cc.isArray() && (field.get(this) != null))
		    	{
		    	    Class<?> cci = cc.getComponentType();
		    	    
		    	    int length = 
		    	    		Array.getLength(field.get(this));
		    	    
	    	    	if (cci == byte.class)				{	for (int i = 0; i < length; i ++) { Array.setByte(field.get(this), i, (byte)RandomDouble());						}	}
	    	    	else if (cci == char.class)			{	for (int i = 0; i < length; i ++) { Array.setChar(field.get(this), i, (char)RandomChar());						}	}
	    	    	else if (cci == short.class)		{	for (int i = 0; i < length; i ++) { Array.setShort(field.get(this), i, (short)RandomDouble()); 					}	}
	    	    	else if (cci == int.class)			{	for (int i = 0; i < length; i ++) { Array.setInt(field.get(this), i, (int)RandomDouble()); 						}	}
	    	    	else if (cci == long.class)			{	for (int i = 0; i < length; i ++) { Array.setLong(field.get(this), i, (long)RandomDouble()); 					}	}
	    	    	else if (cci == boolean.class)		{	for (int i = 0; i < length; i ++) { Array.setBoolean(field.get(this), i, RandomBoolean()); 					}	}
	    	    	else if (cci == float.class)		{	for (int i = 0; i < length; i ++) { Array.setFloat(field.get(this), i, (float)RandomDouble()); 				}	}
	    	    	else if (cci == double.class)		{	for (int i = 0; i < length; i ++) { Array.setDouble(field.get(this), i, RandomDouble()); 						}	}
	    	    	else if (cci == Byte.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Byte((byte)RandomDouble())); 				}	}
	    	    	else if (cci == Character.class)	{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Character((char)RandomChar())); 		}	}
	    	    	else if (cci == Short.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Short((short)RandomDouble())); 			}	}
	    	    	else if (cci == Integer.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Integer((int)RandomDouble())); 			}	}
	    	    	else if (cci == Long.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Long((long)RandomDouble())); 				}	}
	    	    	else if (cci == Boolean.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Boolean(RandomBoolean())); 				}	}
	    	    	else if (cci == Float.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Float((float)RandomDouble())); 				}	}
	    	    	else if (cci == Double.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, new Double(RandomDouble())); 					}	}
	    	    	else if (cci.isEnum())
	    	    	{	    			
	    	    		Object constants[] = 
	    	    				cci.getEnumConstants();
	    	    		
	    	    		
	    	        	if (constants.length > 0)
						{
    	    				try
	    	    			{
	    	    				Method mValueOf = 
	    	    					cci.getMethod("valueOf", String.class);
	    	    			
	    	    				for (int i = 0; i < length; i ++)
	    	    		    	{
	    	    	        		// A position is drawn for each element.
	    	    	        		int pos = 
	    	    	        				(int)(Math.random() * constants.length);
	    	    	        		
	    	    			    	Array.set(field.get(this), i, mValueOf.invoke(mValueOf, ((Enum<?>)constants[pos]).name()));
	    	    		    	}
	    	    			}
	    	    			catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
	    	    			{
	    	    				e.printStackTrace();
	    	    			}
						}
						
	    	    	}
	    	    	// As in Reset, elements of a BaseObject type are replaced by new instances
	    	    	// before Randomize runs, not randomized in place. Without a no-parameter
	    	    	// constructor the elements are untouched.
	    	    	if (BaseObject.class.isAssignableFrom(cci) &&
	    	    			 BaseObject.hasDefaultContructor(cci))
	    	    	{
	    	    		try
	    	    		{
	    	    			for (int i = 0; i < length; i ++)
	    					{
		    	    			Array.set(field.get(this), i,  cci.newInstance()); 
		    	    			BaseObject obj = (BaseObject) Array.get(field.get(this), i);
		    	    			obj.Randomize();
	    					}
						}
	    	    		catch (InstantiationException e)
						{
							e.printStackTrace();
						}
	    	    	}
	    	    	else if ((cci == String.class))
	    	    	{
		    			// Every String element, null or not, gets a fresh 20-letter string, and
		    			// below every Date element gets a random date within a year of now.
		    			for (int i = 0; i < length; i ++)
						{
			    			Array.set(field.get(this), i,  RandomString()); 
						}
	    	    	}
	    	    	else if (((cci == Date.class)))
		    	    {
		    			for (int i = 0; i < length; i ++)
						{
			    			Array.set(field.get(this), i,  RandomDate()); 
						}
		    	    }
		    	}
		    	else if (cc == ArrayList.class)
		    	{
		    		// An existing list keeps its elements as they are. Nothing is added to either
		    		// a new or an existing list.
		    		if (field.get(this) == null)
					{
		    			field.set(this, new ArrayList<Object>());
					}
		    	}
		    	
	    		// As in Reset, this chain runs after the one above for every field. String and
	    		// Date are matched only here, so their random values come from this step.
	    		if (BaseObject.class.isAssignableFrom(cc)) 
	    		{
	    			if (field.get(this) == null)
					{
	    				if (hasDefaultContructor(cc)) //initialize objects
			    		{
			    			try
							{
								field.set(this, cc.newInstance());
								
				    			BaseObject obj = (BaseObject) field.get(this);
				    			obj.Randomize();						
							}
			    			catch (InstantiationException e)
							{
								e.printStackTrace();
							}
			    		}
					}
	    			else
	    			{
		    			BaseObject obj = (BaseObject) field.get(this);
		    			obj.Randomize();
	    			}
	    		}
		    	else if (cc == String.class)
				{
					field.set(this, RandomString());
				}
		    	else if (cc == Date.class)
				{
		    		field.set(this, RandomDate());
				}
		    }
		    catch (IllegalArgumentException | IllegalAccessException e)
			{
				e.printStackTrace();
			}
    	}
    }
	
    /**
     * Builds a JSONObject keyed by field name. It skips static, final and ExcludeFromJSON fields
     * and fields whose value is null, so to fromJSON a missing key means null. byte, short and
     * char values are written as ints, as is a Character. An enum is written as its name(), a Date
     * as milliseconds since the epoch, and a nested BaseObject as its own toJSON. Arrays and
     * ArrayLists become JSON arrays in which null elements stay null. A field of any other type is
     * not written; its name and type are printed instead.
     */
    @SuppressWarnings({ "incomplete-switch" })
	public JSONObject toJSON()
    {
    	JSONObject obj = 
    			new JSONObject();
    	
    	Field[] fields = 
    			getAllFields();
    	
    	for (Field field: fields)
    	{	
		    try
		    {
		    	field.setAccessible(true);
		    }
		    catch (SecurityException e)
		    {
		    	continue; //access to field not allowed
		    }
		    
		    Class<?> cc = 
		    		field.getType();
		    
		    String name = field.getName();
		    
		    int modifiers = field.getModifiers();
		    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
		    
		    Annotation[] annotations = 
		    		field.getAnnotations();
		    
		    boolean excluded = false;
	    	for (Annotation annotation : annotations) 
	    	{
	    		if (annotation instanceof ExcludeFromJSON)
	    		{	    		
	    			excluded = true;
	    			break;
	    		}
			}
	    	
	    	if (excluded) 
	    	{
	    		continue;
	    	}
	    	
		    try
		    {
		    	// Checking for null first keeps the casts below, such as the Character and Date
		    	// ones, from failing. A primitive field is never null, since get returns its boxed
		    	// value.
		    	if (field.get(this) == null) 
		    	{
		    		continue;
		    	}
		    	
		    	// byte, char and short are written as int numbers, and a char as its code, so 'A'
		    	// is stored as 65. A primitive float widens to double when put, so 1.1f is stored
		    	// as 1.100000023841858, and fromJSON's cast back to float restores 1.1f.
		    	if (cc == byte.class)				{	obj.put(name, (int)field.getByte(this));			} 
		    	else if (cc == char.class)			{	obj.put(name, (int)field.getChar(this));			} 
		    	else if (cc == short.class)			{	obj.put(name, (int)field.getShort(this));			}  
		    	else if (cc == int.class)			{	obj.put(name, field.getInt(this));				} 
		    	else if (cc == long.class)			{	obj.put(name, field.getLong(this));					}
		    	else if (cc == boolean.class)		{	obj.put(name, field.getBoolean(this));				}
		    	else if (cc == float.class)			{	obj.put(name, field.getFloat(this));				}
		    	else if (cc == double.class)		{	obj.put(name, field.getDouble(this));				}
		    	else if (cc == Byte.class)			{	obj.put(name, field.get(this));		} 
		    	else if (cc == Character.class)		{	obj.put(name, (int)((Character)field.get(this)).charValue());	} 
		    	else if (cc == Short.class)			{	obj.put(name, field.get(this));		}  
		    	else if (cc == Integer.class)		{	obj.put(name, field.get(this));	} 
		    	else if (cc == Long.class)			{	obj.put(name, field.get(this));		}
		    	else if (cc == Boolean.class)		{	obj.put(name, field.get(this));}
		    	else if (cc == Float.class)			{	obj.put(name, field.get(this));	}
		    	else if (cc == Double.class)		{	obj.put(name, field.get(this));	}
    			else if (cc.isEnum())
    			{

    				// name() is the string that valueOf accepts when fromJSON reads the field
    				// back.
    				obj.put(name, ((Enum<?>)field.get(this)).name());
    			}
				else if (cc.isArray())
		    	{
		    		JSONArray arr = 
	    					new JSONArray();
		    	    
		        	int length = 
		    				Array.getLength(field.get(this));
		        	
		        	Class<?> cci = 
		        			cc.getComponentType();
		        	
		        	// Array.getInt widens byte, char and short elements to int, so all four
		        	// primitive types share one loop, and a char element is written as its code.
		        	if (cci == byte.class || cci == char.class || cci == int.class || cci == short.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		        			arr.put(Array.getInt(field.get(this), i));
		    			}
		        	}
		        	else if (cci == long.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				arr.put(Array.getLong(field.get(this), i));
		    			}
		        	}
		        	else if (cci == boolean.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				arr.put(Array.getBoolean(field.get(this), i));
		    			}
		        	}
		        	else if (cci == float.class || cci == double.class)
		        	{	    			
		        		// Array.getDouble widens float elements, so a float array is written as
		        		// doubles.
		        		for (int i = 0; i < length; i ++)
		    			{
		    				arr.put(Array.getDouble(field.get(this), i));
		    			}
		        	}
		        	else if (cci == Byte.class || cci == Character.class || cci == Short.class || cci == Integer.class || cci == Long.class || cci == Boolean.class || cci == Float.class || cci == Double.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				// A Character is written as its code, as char and ArrayList<Character> are.
		    				Object element = Array.get(field.get(this), i);
		    				arr.put(element instanceof Character ? Integer.valueOf((Character)element) : element);
		    			}
		        	}
		        	else if (cci.isEnum())
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				Enum<?> e = (Enum<?>)Array.get(field.get(this), i);
		    				arr.put(e != null ? e.name() : null);
		    			}
		        	}
		        	else if (BaseObject.class.isAssignableFrom(cci))
		        	{	    			
		        		// Each non-null element is written as its own nested JSON object. A null
		        		// element stays a JSON null at the same index, keeping positions aligned
		        		// for fromJSON.
		        		for (int i = 0; i < length; i ++)
		    			{
		        			BaseObject bo = (BaseObject) Array.get(field.get(this), i);
		        			
		        			if (bo != null) arr.put(bo.toJSON());
		        			else arr.put(bo);
		    			}

		        	}
		        	else  if (cci == String.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				arr.put(Array.get(field.get(this), i));
		    			}
		        	}
		        	else  if (cci == Date.class)
		        	{	    			
		        		for (int i = 0; i < length; i ++)
		    			{
		    				// Dates are written as milliseconds, which read back exactly.
		    				Date date = (Date) Array.get(field.get(this), i);
		    				arr.put(date != null ? date.getTime() : null);
		    			}
		        	}
		        	
		        	// An empty array is written too, so fromJSON reads it back as a zero-length
		        	// array and not as null.
		        	obj.put(name, arr);
		    	}
				else if (cc == ArrayList.class)
		    	{
		    		// The element type comes from the field's declared generic type, such as
		    		// Integer in ArrayList<Integer>, because the list object does not record its
		    		// element type at run time.
		    		ParameterizedType pt = 
		    				(ParameterizedType)field.getGenericType();
		    	    
		    		Type en = 
		    				pt.getActualTypeArguments()[0];
		    		
		    		JSONArray arr = 
	    					new JSONArray();
		    		
		        	// Byte, Short and Character elements are written as ints and Float elements as
		        	// doubles, matching the scalar cases, and null elements keep their place.
		        	if (en == Byte.class)
		        	{	    			
		        		ArrayList<Byte> tList = 
		        				(ArrayList<Byte>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		        			Byte b = tList.get(i);
		        			
		        			if (b != null) arr.put((int)tList.get(i));
		        			else arr.put(b);
		    			}
		        	}
		        	else if (en == Character.class)
		        	{	    			
		        		ArrayList<Character> tList = 
		        				(ArrayList<Character>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				Character c = tList.get(i);
		        			
		        			if (c != null) arr.put((int)c.charValue());
		        			else arr.put(c);

		    			}
		        	}
		        	else if (en == Short.class)
		        	{	    			
		        		ArrayList<Short> tList = 
		        				(ArrayList<Short>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{	    				
		    				Short s = tList.get(i);
		        			
		        			if (s != null) arr.put((int)s.shortValue());
		        			else arr.put(s);
		    			}
		        	}
		        	else if (en == Integer.class)
		        	{	    			
		        		ArrayList<Integer> tList = 
		        				(ArrayList<Integer>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{	    				
		    				Integer in = tList.get(i);
		        			
		        			if (in != null) arr.put(in.intValue());
		        			else arr.put(in);

		    			}
		        	}
		        	else if (en == Long.class)
		        	{	    			
		        		ArrayList<Long> tList = 
		        				(ArrayList<Long>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{	    				
		    				Long l = tList.get(i);
		        			
		        			if (l != null) arr.put(l.longValue());
		        			else arr.put(l);
		    			}
		        	}
		        	else if (en == Boolean.class)
		        	{	    			
		        		ArrayList<Boolean> tList = 
		        				(ArrayList<Boolean>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				Boolean bool = tList.get(i);
		        			
		        			if (bool != null) arr.put(bool.booleanValue());
		        			else arr.put(bool);
		    			}
		        	}
		        	else if (en == Float.class)
		        	{	    			
		        		ArrayList<Float> tList = 
		        				(ArrayList<Float>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				Float f = tList.get(i);
		        			
		        			if (f != null) arr.put(f.doubleValue());
		        			else arr.put(f);
		    			}
		        	}
		        	else if (en == Double.class)
		        	{	    			
		        		ArrayList<Double> tList = 
		        				(ArrayList<Double>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				Double d = tList.get(i);
		        			
		        			if (d != null) arr.put(tList.get(i).doubleValue());
		        			else arr.put(d);
		    			}
		        	}
		        	else if (BaseObject.class.isAssignableFrom((Class<?>)en))
		        	{	    			
		        		ArrayList<BaseObject> tList = 
		        				(ArrayList<BaseObject>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				BaseObject bo = tList.get(i);
		        			
		    				if (bo != null) arr.put(tList.get(i).toJSON());
		        			else arr.put(bo);
		    			}
		        	}
					else if (en == String.class)
		        	{	    			
		        		ArrayList<String> tList = 
		        				(ArrayList<String>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				arr.put(tList.get(i));
		    			}
		        	}
					else if (en == Date.class)
		        	{	    			
		        		ArrayList<Date> tList = 
		        				(ArrayList<Date>)field.get(this);
		        		
		        		for (int i = 0; i < tList.size(); i ++)
		    			{
		    				Date date = tList.get(i);
		    				arr.put(date != null ? date.getTime() : null);
		    			}
		        	}

					// An empty list is written too. Element types with no branch above produce an
					// empty array.
					obj.put(name, arr);
		    	}
		    	else if (BaseObject.class.isAssignableFrom(cc))
				{
					// The nested object becomes a JSON object under the field's name, built by
					// recursing through its own fields.
					BaseObject bo = (BaseObject) field.get(this);					
				
					if (bo != null)
					{						
	    				obj.put(name, bo.toJSON());
					}
				}
		    	else if (cc == String.class)
				{
		    		obj.put(name, field.get(this));
				}
				else if (cc == Date.class)
				{
		    		// The milliseconds from getTime() are what fromJSON passes to new Date(long),
		    		// so the exact instant survives the round trip.
		    		obj.put(name, ((Date) field.get(this)).getTime());
				}
		    	else
		    	{
		    		// Any other type, such as a map or a list class other than ArrayList, is not
		    		// written and only this message is printed. fromJSON then leaves such a field
		    		// unchanged.
		    		System.out.println("Not put in JSON: " + name + " (" + cc + ")");
		    	}
		    }
		    catch (IllegalArgumentException | IllegalAccessException | JSONException e)
			{
				// A failure on one field is printed and the loop moves on, so the returned object
				// may lack that field's key.
				e.printStackTrace();
			}
    	}
    	
    	return obj;
    }

	/**
	 * Reads values from obj into this object's fields by name, applying toJSON's conversions in
	 * reverse. Ints are cast back to byte, char or short, doubles to float, names go through the
	 * enum's valueOf, and millisecond numbers become Dates. Arrays and lists are rebuilt to the
	 * JSON array's length. A nested BaseObject field is filled in place when present, or created
	 * through a no-parameter constructor when null. Keys that name no field are ignored, and
	 * values are read through the opt accessors, which return a default instead of throwing.
	 */
	@SuppressWarnings({ "incomplete-switch" })
	public void fromJSON(JSONObject obj)
    {
    	// A null object changes nothing, including the fields that a missing key would otherwise
    	// set to null.
    	if (obj == null) return;
    	
    	Field[] fields = 
    			getAllFields();

    	for (Field field: fields)
    	{	
		    try
		    {
		    	field.setAccessible(true);
		    }
		    catch (SecurityException e)
		    {
		    	continue; //access to field not allowed
		    }
		    
		    Class<?> cc = 
		    		field.getType();
		    
		    String name = field.getName();
		    
		    int modifiers = field.getModifiers();
		    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
		    
		    Annotation[] annotations = 
		    		field.getAnnotations();
		    
		    boolean excluded = false;
	    	for (Annotation annotation : annotations) 
	    	{
	    		if (annotation instanceof ExcludeFromJSON)
	    		{	    		
	    			excluded = true;
	    			break;
	    		}
			}
	    	
	    	if (excluded) 
	    	{
	    		continue;
	    	}
	    	
		    try
		    {
		    	// A key absent from the JSON sets the field to null, as toJSON skips null values.
		    	// A field of a type that toJSON does not write, such as a map, stays unchanged.
		    	if (!obj.has(name)) 
		    	{
		    		// Primitive fields are not in this list; they keep their values when the key
		    		// is missing, since they cannot hold null.
		    		if (cc.isEnum() || cc.isArray() || cc == ArrayList.class || cc == String.class || cc == Date.class ||
		    				BaseObject.class.isAssignableFrom(cc) ||
		    				Arrays.asList(Byte.class, Character.class, Short.class, Integer.class, Long.class, Boolean.class, Float.class, Double.class).contains(cc))
		    			field.set(this, null);
		    		continue;
		    	}
		    	
		    	// optInt reads the number and the cast narrows it: 65 becomes 'A' for a char, and
		    	// an out-of-range 300 becomes (byte)44 for a byte.
		    	if (cc == byte.class)				{	field.setByte(this, (byte)obj.optInt(name));						}
		    	else if (cc == char.class)			{	field.setChar(this, (char)obj.optInt(name));						}
		    	else if (cc == short.class)			{	field.setShort(this, (short)obj.optInt(name));						}
		    	else if (cc == int.class)			{	field.setInt(this, obj.optInt(name));								}
		    	else if (cc == long.class)			{	field.setLong(this, obj.optLong(name));								}
		    	else if (cc == boolean.class)		{	field.setBoolean(this, obj.optBoolean(name));						}
		    	else if (cc == float.class)			{	field.setFloat(this, (float)obj.optDouble(name));					}
		    	else if (cc == double.class)		{	field.setDouble(this, obj.optDouble(name));							}
		    	else if (cc == Byte.class)			{	field.set(this, (new Byte((byte)obj.optInt(name))));				}
		    	else if (cc == Character.class)		{	field.set(this, (new Character((char)obj.optInt(name))));			}
		    	else if (cc == Short.class)			{	field.set(this, (new Short((short)obj.optInt(name))));				}
		    	else if (cc == Integer.class)		{	field.set(this, (new Integer(obj.optInt(name))));					}
		    	else if (cc == Long.class)			{	field.set(this, (new Long(obj.optLong(name))));						}
		    	else if (cc == Boolean.class)		{	field.set(this, (new Boolean(obj.optBoolean(name))));				}
		    	else if (cc == Float.class)			{	field.set(this, (new Float((float)obj.optDouble(name))));			}
		    	else if (cc == Double.class)		{	field.set(this, (new Double(obj.optDouble(name))));					}
		    	else if (cc.isEnum())
		    	{		    		
		    		try
					{
						Method mValueOf = 
							cc.getMethod("valueOf", String.class);
						
						// For an unknown name, valueOf throws IllegalArgumentException, which
						// arrives here wrapped in InvocationTargetException. It is printed and the
						// field keeps its previous value.
						field.set(this , mValueOf.invoke(mValueOf, obj.optString(name)));
					}
					catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
					{
						e.printStackTrace();
					}
		    	}		    	
		    	else if (cc.isArray())
		    	{
		    		JSONArray arr = 
		    				obj.optJSONArray(name);
		    		
		    		// A key whose value is not a JSON array makes optJSONArray return null, and
		    		// the field is set to null.
		    		if (arr == null)
					{
			    		field.set(this, null);
			    		continue;
					}
		    		
		    	    Class<?> cci = cc.getComponentType();
		    	    
		        	int length = 
		    				arr.length();
		        	// A new array of exactly the JSON array's length replaces the old one, so the
		        	// old length is not kept. An empty JSON array gives a zero-length array.
		        	// Elements that no branch below fills stay null.
		        	field.set(this, Array.newInstance(cci, length));
		    	    
	    	    	// Array.set unwraps the wrapper it is given into the primitive array, so each
	    	    	// value is first cast to the component type to match it.
	    	    	if (cci == byte.class)				{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, (byte)arr.optInt(i));								}	} 
	    	    	else if (cci == char.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, (char)arr.optInt(i));								}	}
	    	    	else if (cci == short.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, (short)arr.optInt(i));							}	}
	    	    	else if (cci == int.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, arr.optInt(i));									}	}
	    	    	else if (cci == long.class)			{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, arr.optLong(i));									}	}
	    	    	else if (cci == boolean.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, arr.optBoolean(i));								}	}
	    	    	else if (cci == float.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, (float)arr.optDouble(i));							}	}
	    	    	else if (cci == double.class)		{	for (int i = 0; i < length; i ++) { Array.set(field.get(this), i, arr.optDouble(i));								}	}
	    	    	else if (cci == Byte.class)		
	    	    	{	
	    	    		// A JSON null becomes a null element, so the nulls that toJSON writes
	    	    		// survive the round trip. Other entries go through the same casts as the
	    	    		// scalar fields.
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Byte((byte)arr.optInt(i))); 
	    	    		}	
	    	    	}
	    	    	else if (cci == Character.class)	
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Character((char)arr.optInt(i)));					
	    	    		}	
	    	    	}
	    	    	else if (cci == Short.class)		
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Short((short)arr.optInt(i)));					
	    	    		}	
	    	    	}
	    	    	else if (cci == Integer.class)		
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Integer(arr.optInt(i)));							
	    	    		}	
	    	    	}
	    	    	else if (cci == Long.class)			
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Long(arr.optLong(i)));								
	    	    		}	
	    	    	}
	    	    	else if (cci == Boolean.class)		
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Boolean(arr.optBoolean(i)));					
	    	    		}	
	    	    	}
	    	    	else if (cci == Float.class)		
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Float((float)arr.optDouble(i)));					
	    	    		}	
	    	    	}
	    	    	else if (cci == Double.class)		
	    	    	{	
	    	    		for (int i = 0; i < length; i ++) 
	    	    		{ 
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else Array.set(field.get(this), i, new Double(arr.optDouble(i)));						
	    	    		}	
	    	    	}
	    	    	else if (cci.isEnum())
	    	    	{	    			
	    	    		try
    	    			{
    	    				Method mValueOf = 
    	    					cci.getMethod("valueOf", String.class);
    	    			
    	    				for (int i = 0; i < length; i ++)
    	    		    	{
    	    		    		// An entry that does not match a constant's name(), including
    	    		    		// a null entry, is skipped and stays null in the new array.
    	    		    		if (enumHasValue(cci, arr.optString(i))) 
    	    		    		{
    	    		    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
    	    		    			else
    	    		    			{
		    	    			    	Array.set(field.get(this), i, mValueOf.invoke(mValueOf, arr.optString(i)));
    	    		    			}
    	    		    		}
    	    		    	}
    	    			}
    	    			catch (NoSuchMethodException | SecurityException | InvocationTargetException e)
    	    			{
    	    				e.printStackTrace();
    	    			}
	    	    	}
	    	    	else if (BaseObject.class.isAssignableFrom(cci) &&
	    	    			 BaseObject.hasDefaultContructor(cci))
	    	    	{
	    	    		// Each non-null entry gets a new instance that reads its own JSON object.
	    	    		// If the entry is not an object, optJSONObject gives null and the instance
	    	    		// keeps its constructed state. A component type without a no-parameter
	    	    		// constructor matches no branch, leaving every element null.
	    	    		for (int i = 0; i < length; i ++)
						{
	    	    			if (arr.isNull(i)) Array.set(field.get(this), i, null);
	    	    			else
	    	    			{
								try
								{
		    	    		    	Array.set(field.get(this), i, cci.newInstance());
		    	    		    	
		    	    		    	BaseObject obj2 = (BaseObject) Array.get(field.get(this), i);
		    	    		    	
		    	    		    	if (obj2 != null)
		    	    		    	{
		    	    		    		obj2.fromJSON(arr.optJSONObject(i));
		    	    		    	}
								}
								catch (ArrayIndexOutOfBoundsException | InstantiationException e)
								{
									e.printStackTrace();
								}
	    	    			}
						}
	    	    	}
	    	    	else if (cci == String.class)
		    		{
		    			// String entries are read with optString, and a JSON null stays a null
		    			// element.
		    			for (int i = 0; i < length; i ++) 
		    			{ 
		    				if (arr.isNull(i)) Array.set(field.get(this), i, null);
		    				else Array.set(field.get(this), i, arr.optString(i));						
		    			}	
		    		}
	    	    	else if (cci == Date.class)
	    	    	{
		    			for (int i = 0; i < length; i ++) 
		    			{ 
		    				if (arr.isNull(i)) Array.set(field.get(this), i, null);
		    				else Array.set(field.get(this), i, new Date(arr.optLong(i)));							
		    			}	
	    	    	}
		    	}
		    	else if (cc == ArrayList.class)
		    	{
		    		JSONArray arr = 
		    				obj.optJSONArray(name);
		    		
		    		// As for arrays, a value that is not a JSON array sets the list field to null.
		    		if (arr == null)
					{
			    		field.set(this, null);
			    		continue;
					}
		    		
		    		ParameterizedType pt = 
		    				(ParameterizedType)field.getGenericType();
		    	    
		    		Type en = 
		    				pt.getActualTypeArguments()[0];

		        	// Lists of boxed primitives, String, Date and BaseObject are rebuilt. For other
		        	// element types the field keeps its current value.
		        	if (en == Byte.class)
		        	{
		        		// Each list is built fresh and then assigned, so the list the field held
		        		// before is not modified.
		        		ArrayList<Byte> tList = 
		        				new ArrayList<Byte>(); 
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Byte((byte)arr.optInt(i)));
		    			
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Character.class)
		        	{	    			
		        		ArrayList<Character> tList = 
		        				new ArrayList<Character>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Character((char)arr.optInt(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Short.class)
		        	{	    			
		        		ArrayList<Short> tList = 
		        				new ArrayList<Short>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Short((short)arr.optInt(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Integer.class)
		        	{	    			
		        		ArrayList<Integer> tList = 
		        				new ArrayList<Integer>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Integer(arr.optInt(i)));
		    			}
		        		
		        		field.set(this, tList);

		        	}
		        	else if (en == Long.class)
		        	{	    			
		        		ArrayList<Long> tList = 
		        				new ArrayList<Long>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Long(arr.optLong(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Boolean.class)
		        	{	    			
		        		ArrayList<Boolean> tList = 
		        				new ArrayList<Boolean>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Boolean(arr.optBoolean(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Float.class)
		        	{	    			
		        		ArrayList<Float> tList = 
		        				new ArrayList<Float>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Float((float)arr.optDouble(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Double.class)
		        	{	    			
		        		ArrayList<Double> tList = 
		        				new ArrayList<Double>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Double(arr.optDouble(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == String.class)
		        	{	    			
		        		ArrayList<String> tList = 
		        				new ArrayList<String>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(arr.optString(i));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (en == Date.class)
		        	{	    			
		        		ArrayList<Date> tList = 
		        				new ArrayList<Date>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else tList.add(new Date(arr.optLong(i)));
		    			}
		        		
		        		field.set(this, tList);
		        	}
		        	else if (BaseObject.class.isAssignableFrom((Class<?>)en) &&
		        			 BaseObject.hasDefaultContructor((Class<?>)en))
		        	{	    			
		        		// An element that cannot be instantiated is printed and left out. The
		        		// rebuilt list can then be shorter than the JSON array, with later
		        		// elements shifted down by one index.
		        		ArrayList<BaseObject> tList = 
		        				new ArrayList<BaseObject>();
		        		
		        		for (int i = 0; i < arr.length(); i ++)
		    			{	    				
		        			if (arr.isNull(i)) tList.add(null);
		        			else
		        			{
		        				try
		        				{
		        					BaseObject obj2 = (BaseObject)((Class<?>)en).newInstance();
		        					obj2.fromJSON(arr.optJSONObject(i));
		        					tList.add(obj2);
		        				}
		        				catch (InstantiationException e)
		        				{
		        					e.printStackTrace();
		        				}
		        			}
		    			}
		        		
		        		field.set(this, tList);
		        	}
					
		    	}
		    	else if (BaseObject.class.isAssignableFrom(cc))
				{
			    	// An existing nested object is reused and filled in place, so any other holder
			    	// of it sees the new values. When the field is null the object is created
			    	// first; it stays null if its class lacks a no-parameter constructor.
			    	if (field.get(this) == null)
					{
			    		if (hasDefaultContructor(cc))
			    		{
			    			try
							{
								field.set(this, cc.newInstance());
								
				    			BaseObject obj2 = (BaseObject) field.get(this);
				    			
				    			// If the value under name is not a JSON object, optJSONObject
				    			// returns null, and the new instance keeps its constructed state.
				    			obj2.fromJSON(obj.optJSONObject(name));
							}
							catch (InstantiationException e)
							{
								e.printStackTrace();
							}
			    		}
					}
					else
					{
		    			BaseObject obj2 = (BaseObject) field.get(this);
		    			obj2.fromJSON(obj.optJSONObject(name));
					}
				}
				else if (cc == String.class)
				{
					field.set(this, obj.optString(name));	    		
				}
				else if (cc == Date.class)
				{
					// The number is read as milliseconds, matching the getTime() value toJSON
					// writes. A value optLong cannot read gives 0, the epoch.
					field.set(this, new Date(obj.optLong(name)));	    		
				}
		    }
		    catch (IllegalArgumentException | IllegalAccessException e)
			{
				// An illegal access or argument on one field is printed, and the remaining fields
				// are still read.
				e.printStackTrace();
			}
    	}
    }
    
	public void fromJSON(String jstr)
	{
    	// null and "" are ignored without parsing. Text that is not a valid JSON object is printed
    	// as an error and leaves every field unchanged, since parsing fails before any field is
    	// set.
    	if ((jstr == null) || (jstr.isEmpty())) return;
    	
    	try 
    	{
			fromJSON(
					new JSONObject(jstr));
		} 
    	catch (JSONException e) 
		{
			e.printStackTrace();
		}

		
	}
	
	@Override 
	public String toString()
	{
		// The text is the JSON from toJSON, so it omits null, static, final and excluded fields.
		// Building it can print messages for fields of types that toJSON does not write.
		return toJSON().toString();
	}
}
