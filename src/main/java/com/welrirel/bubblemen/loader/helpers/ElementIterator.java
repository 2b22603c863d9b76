package com.welrirel.bubblemen.loader.helpers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks the direct child elements of an element in document order. Text, comment and other
 * nodes are skipped; with a tag name only the children of that name are given.
 */
public class ElementIterator {
	private NodeList children;
	private String tagName;
	private int index;

	public ElementIterator(Element parent) {
		this(parent, null);
	}

	public ElementIterator(Element parent, String tagName) {
		this.children = parent.getChildNodes();
		this.tagName = tagName;
		this.index = 0;
		skipToElement();
	}

	public boolean hasNext() {
		return index < children.getLength();
	}

	public Element next() {
		Element result = (Element) children.item(index);
		index++;
		skipToElement();
		return result;
	}

	private void skipToElement() {
		while (index < children.getLength()) {
			Node node = children.item(index);
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& (tagName == null || tagName.equals(node.getNodeName()))) {
				return;
			}
			index++;
		}
	}
}
