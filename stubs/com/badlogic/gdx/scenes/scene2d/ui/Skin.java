/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Skin: reads the old {resources, styles} skin JSON over one
 * texture; named resources(TextureRegion, NinePatch, Color, BitmapFont) and styles filled by reflection. */
package com.badlogic.gdx.scenes.scene2d.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.ObjectMap;

public class Skin implements Disposable {
	final Map<Class<?>, Map<String, Object>> resources = new HashMap<>(), styles = new HashMap<>();
	final FileHandle skinFile;
	final Texture texture;

	public Skin(FileHandle skinFile, Texture texture) {
		this.skinFile = skinFile;
		this.texture = texture;
		ObjectMap<String, Object> root = map(new JsonReader().parse(skinFile.readString()));
		readSection(root, "resources", resources);
		readSection(root, "styles", styles);
	}

	@SuppressWarnings("unchecked")
	private static ObjectMap<String, Object> map(Object json) {
		return (ObjectMap<String, Object>)json;
	}

	private void readSection(ObjectMap<String, Object> root, String section, Map<Class<?>, Map<String, Object>> target) {
		ObjectMap<String, Object> types = map(root.get(section));
		if (types == null) throw new GdxRuntimeException("Skin file is missing a \"" + section + "\" section: " + skinFile.path());
		for (String className : types.keys()) {
			Class<?> type;
			try {
				type = Class.forName(className);
			} catch (ClassNotFoundException ex) {
				throw new GdxRuntimeException("Unknown skin class: " + className, ex);
			}
			ObjectMap<String, Object> values = map(types.get(className));
			for (String name : values.keys())
				target.computeIfAbsent(type, t -> new HashMap<>()).put(name, read(type, values.get(name)));
		}
	}

	/** A string for a non-String type names a resource of that type. */
	@SuppressWarnings("unchecked")
	private Object read(Class<?> type, Object json) {
		if (json == null) return null;
		if (json instanceof String && type != String.class) return getResource((String)json, type);
		if (type == float.class || type == int.class) return type == int.class ? ((Float)json).intValue() : json;
		if (type == boolean.class || type == String.class) return json;
		if (type == NinePatch.class) {
			Array<Object> array = (Array<Object>)json;
			TextureRegion[] patches = new TextureRegion[array.size];
			for (int i = 0; i < patches.length; i++)
				patches[i] = (TextureRegion)read(TextureRegion.class, array.get(i));
			return new NinePatch(patches);
		}
		ObjectMap<String, Object> fields = map(json);
		if (type == TextureRegion.class)
			return new TextureRegion(texture, i(fields, "x"), i(fields, "y"), i(fields, "width"), i(fields, "height"));
		if (type == BitmapFont.class) {
			String path = (String)fields.get("file");
			FileHandle file = skinFile.parent().child(path);
			if (!file.exists()) file = Gdx.files.internal(path);
			Map<String, Object> regions = resources.get(TextureRegion.class);
			Object page = regions == null ? null : regions.get(file.nameWithoutExtension());
			return page == null ? new BitmapFont(file) : new BitmapFont(file, (TextureRegion)page, false);
		}
		try { // Color and style classes: no-arg constructor, then fields by name
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object object = constructor.newInstance();
			for (String key : fields.keys()) {
				Field field = field(type, key);
				field.setAccessible(true);
				field.set(object, read(field.getType(), fields.get(key)));
			}
			return object;
		} catch (ReflectiveOperationException ex) {
			throw new GdxRuntimeException("Error reading " + type.getName() + " from skin: " + skinFile.path(), ex);
		}
	}

	private static int i(ObjectMap<String, Object> fields, String key) {
		return ((Float)fields.get(key)).intValue();
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (field.getName().equals(name)) return field;
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	private static <T> T get(Map<Class<?>, Map<String, Object>> map, String what, String name, Class<T> type) {
		Map<String, Object> named = map.get(type);
		Object value = named == null ? null : named.get(name);
		if (value == null) throw new GdxRuntimeException("No " + type.getName() + " " + what + " registered with name: " + name);
		return type.cast(value);
	}

	public <T> T getStyle(String name, Class<T> type) {
		return get(styles, "style", name, type);
	}

	public <T> T getStyle(Class<T> type) {
		return getStyle("default", type);
	}

	public <T> T getResource(String name, Class<T> type) {
		return get(resources, "resource", name, type);
	}

	public TextureRegion getRegion(String name) {
		return getResource(name, TextureRegion.class);
	}

	public void dispose() {
		texture.dispose();
		Map<String, Object> fonts = resources.get(BitmapFont.class);
		if (fonts != null) for (Object font : fonts.values())
			((BitmapFont)font).dispose();
	}
}
