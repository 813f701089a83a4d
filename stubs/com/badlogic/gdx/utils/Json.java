/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Json (reading only): fills fields by reflection from a JsonReader
 * tree; an unknown key throws, missing keys keep defaults, Array/ObjectMap elements typed by the field's generics. */
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Json {
	public <T> T fromJson(Class<T> type, FileHandle file) {
		try {
			return fromJson(type, file.readString());
		} catch (RuntimeException e) {
			throw new GdxRuntimeException("Error reading file: " + file.path(), e);
		}
	}

	public <T> T fromJson(Class<T> type, String json) {
		return readValue(type, new JsonReader().parse(json));
	}

	public <T> T readValue(Class<T> type, Object jsonData) {
		return readValue(type, null, jsonData);
	}

	/** elementType is the value type of an Array or ObjectMap (null: values kept as parsed). */
	public <T> T readValue(Class<T> type, Class elementType, Object jsonData) {
		if (jsonData == null || type == null || type == Object.class) return (T)jsonData;
		// Unlike libGDX's Json, a "class" key naming the concrete type is not used here. It is
		// looked up as a field like any other key, so it throws unless such a field exists. No
		// registered serializer or Serializable read method is ever called.
		if (jsonData instanceof ObjectMap) {
			ObjectMap<String, Object> map = (ObjectMap<String, Object>)jsonData;
			if (type == ObjectMap.class) {
				ObjectMap result = new ObjectMap();
				for (String key : map.keys())
					result.put(key, readValue(elementType, null, map.get(key)));
				return (T)result;
			}
			Object object = newInstance(type);
			for (String key : map.keys())
				readField(object, key, map.get(key));
			return (T)object;
		}
		// Only Array and Java arrays take a JSON list in this stub. libGDX's Json also fills
		// java.util collections, which end in the "Cannot read a JSON array" error below.
		if (jsonData instanceof Array) {
			Array<Object> array = (Array<Object>)jsonData;
			if (type == Array.class) {
				Array result = new Array(array.size);
				for (Object item : array)
					result.add(readValue(elementType, null, item));
				return (T)result;
			}
			if (!type.isArray()) throw new GdxRuntimeException("Cannot read a JSON array as " + type.getName());
			Object result = java.lang.reflect.Array.newInstance(type.getComponentType(), array.size);
			for (int i = 0; i < array.size; i++)
				java.lang.reflect.Array.set(result, i, readValue(type.getComponentType(), null, array.get(i)));
			return (T)result;
		}
		return (T)convert(type, jsonData);
	}

	/** Converts a Float, Boolean or String to the requested type. */
	private Object convert(Class type, Object value) {
		String string = value.toString();
		if (type == String.class || type == CharSequence.class) return string;
		if (type.isEnum()) {
			for (Object constant : type.getEnumConstants())
				if (constant.toString().equals(string)) return constant;
		} else if (type == boolean.class || type == Boolean.class) {
			if (value instanceof Boolean) return value;
		} else if (type == char.class || type == Character.class) {
			if (value instanceof String && string.length() > 0) return string.charAt(0);
		} else if (!(value instanceof Boolean)) {
			try {
				float f = value instanceof Float ? (Float)value : Float.parseFloat(string);
				if (type == float.class || type == Float.class) return f;
				if (type == int.class || type == Integer.class) return (int)f;
				if (type == long.class || type == Long.class) return (long)f;
				if (type == double.class || type == Double.class) return (double)f;
				if (type == short.class || type == Short.class) return (short)f;
				if (type == byte.class || type == Byte.class) return (byte)f;
			} catch (NumberFormatException ignored) {
			}
		}
		throw new GdxRuntimeException("Unable to convert value to required type: " + value + " (" + type.getName() + ")");
	}

	private Object newInstance(Class type) {
		try {
			Constructor constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new GdxRuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName(), e);
		}
	}

	private void readField(Object object, String name, Object jsonData) {
		Field field = null;
		for (Class c = object.getClass(); c != null && field == null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name) && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) field = f;
		if (field == null) throw new GdxRuntimeException("Field not found: " + name + " (" + object.getClass().getName() + ")");
		Class elementType = null;
		Type generic = field.getGenericType();
		if (generic instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType)generic).getActualTypeArguments();
			if (args[args.length - 1] instanceof Class) elementType = (Class)args[args.length - 1];
		}
		try {
			field.setAccessible(true);
			field.set(object, readValue(field.getType(), elementType, jsonData));
		} catch (IllegalAccessException | IllegalArgumentException | GdxRuntimeException e) {
			throw new GdxRuntimeException("Error reading field: " + name + " (" + object.getClass().getName() + ")", e);
		}
	}
}
