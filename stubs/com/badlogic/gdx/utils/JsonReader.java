/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.JsonReader: lenient JSON (unquoted keys and values, optional commas,
 * comments) into ObjectMap (insertion ordered), Array, String, Float, Boolean and null. */
package com.badlogic.gdx.utils;

public class JsonReader {
	private String json;
	private int pos;

	public Object parse(String json) {
		this.json = json;
		pos = 0;
		Object value = value();
		skip();
		if (pos < json.length()) throw error("Unexpected character");
		return value;
	}

	private GdxRuntimeException error(String message) {
		int line = 1;
		for (int i = 0; i < pos && i < json.length(); i++)
			if (json.charAt(i) == '\n') line++;
		return new GdxRuntimeException("Error parsing JSON on line " + line + ": " + message);
	}

	/** Skips whitespace and comments (and commas when separators is true). */
	private void skip(boolean separators) {
		while (pos < json.length()) {
			char c = json.charAt(pos);
			if (c <= ' ' || c == '\uFEFF' || separators && c == ',') pos++;
			else if (json.startsWith("//", pos)) {
				while (pos < json.length() && json.charAt(pos) != '\n') pos++;
			} else if (json.startsWith("/*", pos)) {
				int end = json.indexOf("*/", pos + 2);
				pos = end < 0 ? json.length() : end + 2;
			} else break;
		}
	}

	private void skip() {
		skip(false);
	}

	private char next(boolean separators) {
		skip(separators);
		if (pos >= json.length()) throw error("Unexpected end of input");
		return json.charAt(pos);
	}

	private Object value() {
		char c = next(false);
		if (c == '{') {
			pos++;
			// libGDX's reader builds an OrderedMap for each object. This stub builds its ObjectMap
			// instead, which also keeps insertion order.
			ObjectMap<String, Object> map = new ObjectMap<String, Object>();
			while (next(true) != '}') {
				String key = json.charAt(pos) == '"' ? quoted() : unquoted();
				if (next(false) != ':') throw error("Expected ':' after \"" + key + "\"");
				pos++;
				map.put(key, value());
			}
			pos++;
			return map;
		}
		if (c == '[') {
			pos++;
			Array<Object> array = new Array<Object>();
			while (next(true) != ']')
				array.add(value());
			pos++;
			return array;
		}
		if (c == '"') return quoted();
		String token = unquoted();
		if (token.equals("true") || token.equals("false")) return Boolean.valueOf(token);
		if (token.equals("null")) return null;
		if (token.matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) return Float.valueOf(token);
		return token;
	}

	private String unquoted() {
		int start = pos;
		while (pos < json.length()) {
			char c = json.charAt(pos);
			if ("{}[],:\"\r\n".indexOf(c) >= 0 || json.startsWith("//", pos) && (pos == start || json.charAt(pos - 1) <= ' ')
				|| json.startsWith("/*", pos)) break;
			pos++;
		}
		String token = json.substring(start, pos).trim();
		if (token.isEmpty()) throw error("Unexpected character '" + (pos < json.length() ? json.charAt(pos) : ' ') + "'");
		return token;
	}

	private String quoted() {
		StringBuilder buffer = new StringBuilder();
		pos++;
		while (true) {
			if (pos >= json.length()) throw error("Unterminated string");
			char c = json.charAt(pos++);
			if (c == '"') return buffer.toString();
			if (c == '\\') {
				if (pos >= json.length()) throw error("Unterminated string");
				c = json.charAt(pos++);
				switch (c) {
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'u':
					if (pos + 4 > json.length()) throw error("Bad unicode escape");
					c = (char)Integer.parseInt(json.substring(pos, pos + 4), 16);
					pos += 4;
				}
			}
			buffer.append(c);
		}
	}
}
