package com.natsume.lib.xml;

import java.util.TreeMap;

/**
 * Stand-in: receives each element that XmlParser reads, with its attributes by name.
 */
public abstract class XmlParseHandler {

	public abstract void onElement(String name, TreeMap attributes);
}
