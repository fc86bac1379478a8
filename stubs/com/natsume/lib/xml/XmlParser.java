package com.natsume.lib.xml;

import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in: reads the XML document at a URL and hands each element to the handler in document
 * order.
 */
public final class XmlParser {

	private XmlParser() {
	}

	public static void parse(final String url, final XmlParseHandler handler) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(url, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					TreeMap map = new TreeMap();
					for (int i = 0; i < attributes.getLength(); i++) {
						map.put(attributes.getQName(i), attributes.getValue(i));
					}
					handler.onElement(qName, map);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
