/**
 * Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.XmlReader: a small XML parser (elements and attributes with
 * the five entities and numeric ones; text, declarations, comments, DOCTYPE and CDATA skipped).
 */
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class XmlReader {
	private String xml;
	private int pos;

	public Element parse(InputStream input) {
		try (InputStream in = input) {
			return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	public Element parse(String xml) {
		this.xml = xml;
		pos = 0;
		skipMisc();
		if (!xml.startsWith("<", pos)) throw error("Expected the root element");
		Element root = element();
		skipMisc();
		if (pos < xml.length()) throw error("Content after the root element");
		return root;
	}

	private GdxRuntimeException error(String message) {
		return new GdxRuntimeException("Error parsing XML at offset " + pos + ": " + message);
	}

	/** Skips whitespace, <?..?>, <!--..--> and <!DOCTYPE ..>. */
	private void skipMisc() {
		while (true) {
			while (pos < xml.length() && xml.charAt(pos) <= ' ') pos++;
			if (xml.startsWith("<?", pos)) pos = to("?>");
			else if (xml.startsWith("<!--", pos)) pos = to("-->");
			else if (xml.startsWith("<!", pos) && !xml.startsWith("<![CDATA[", pos)) pos = to(">");
			else return;
		}
	}

	private int to(String end) {
		int i = xml.indexOf(end, pos);
		if (i < 0) throw error("Missing " + end);
		return i + end.length();
	}

	private String name() {
		int start = pos;
		while (pos < xml.length() && " \t\r\n/>=".indexOf(xml.charAt(pos)) < 0) pos++;
		if (pos == start) throw error("Expected a name");
		return xml.substring(start, pos);
	}

	private void spaces() {
		while (pos < xml.length() && xml.charAt(pos) <= ' ') pos++;
	}

	private Element element() {
		pos++; // '<'
		Element element = new Element(name());
		while (true) {
			spaces();
			if (xml.startsWith("/>", pos)) {
				pos += 2;
				return element;
			}
			if (xml.startsWith(">", pos)) break;
			String name = name();
			spaces();
			if (!xml.startsWith("=", pos)) throw error("Expected '=' after attribute " + name);
			pos++;
			spaces();
			char quote = pos < xml.length() ? xml.charAt(pos) : ' ';
			if (quote != '"' && quote != '\'') throw error("Expected a quoted value for attribute " + name);
			int end = xml.indexOf(quote, pos + 1);
			if (end < 0) throw error("Unterminated attribute value");
			element.attributes.put(name, entities(xml.substring(pos + 1, end)));
			pos = end + 1;
		}
		pos++;
		while (true) {
			if (pos >= xml.length()) throw error("Unclosed element " + element.name);
			if (xml.startsWith("</", pos)) {
				pos += 2;
				if (!name().equals(element.name)) throw error("Mismatched closing tag for " + element.name);
				pos = to(">");
				return element;
			}
			// CDATA sections and plain text are skipped and stored nowhere here, whereas libGDX's
			// XmlReader keeps such content as the element's text.
			if (xml.startsWith("<![CDATA[", pos)) pos = to("]]>");
			else if (xml.startsWith("<!--", pos) || xml.startsWith("<?", pos)) skipMisc();
			else if (xml.charAt(pos) == '<') element.children.add(element());
			else {
				int end = xml.indexOf('<', pos);
				pos = end < 0 ? xml.length() : end;
			}
		}
	}

	private String entities(String s) {
		if (s.indexOf('&') < 0) return s;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int semi = s.indexOf(';', i);
			if (s.charAt(i) != '&' || semi < 0) {
				out.append(s.charAt(i));
				continue;
			}
			String entity = s.substring(i + 1, semi);
			switch (entity) {
			case "lt": out.append('<'); break;
			case "gt": out.append('>'); break;
			case "amp": out.append('&'); break;
			case "quot": out.append('"'); break;
			case "apos": out.append('\''); break;
			default:
				if (!entity.startsWith("#")) {
					out.append('&');
					continue;
				}
				out.appendCodePoint(entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16)
					: Integer.parseInt(entity.substring(1)));
			}
			i = semi;
		}
		return out.toString();
	}

	public static class Element {
		private final String name;
		private final ObjectMap<String, String> attributes = new ObjectMap<String, String>();
		private final Array<Element> children = new Array<Element>(4);

		Element(String name) {
			this.name = name;
		}

		public String getAttribute(String name) {
			if (!attributes.containsKey(name))
				throw new GdxRuntimeException("Element " + this.name + " doesn't have attribute: " + name);
			return attributes.get(name);
		}

		public int getInt(String name) {
			return Integer.parseInt(getAttribute(name));
		}

		public Array<Element> getChildrenByName(String name) {
			Array<Element> result = new Array<Element>();
			for (Element child : children)
				if (child.name.equals(name)) result.add(child);
			return result;
		}
	}
}
