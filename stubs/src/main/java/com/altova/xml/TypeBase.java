// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.MemberInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of every generated class: wraps one DOM node (an Element, or the Document for document
 * classes) and finds, counts, adds and removes its children and attributes by member (namespace
 * URI and local name).
 */
public class TypeBase {
	protected Node node;

	public TypeBase(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	public Node getAttribute(MemberInfo member) {
		return XmlTreeOperations.findAttribute(node, member);
	}

	public void removeAttribute(MemberInfo member) {
		Node attr = getAttribute(member);
		if (attr != null)
			((Element) node).removeAttributeNode((org.w3c.dom.Attr) attr);
	}

	public Node getElementFirst(MemberInfo member) {
		return getElementAt(member, 0);
	}

	public Node getElementLast(MemberInfo member) {
		Node last = null;
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (memberEqualsNode(member, n))
				last = n;
		return last;
	}

	public Node getElementAt(MemberInfo member, int index) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (memberEqualsNode(member, n) && index-- == 0)
				return n;
		return null;
	}

	public int countElement(MemberInfo member) {
		int count = 0;
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (memberEqualsNode(member, n))
				count++;
		return count;
	}

	/**
	 * Appends a new child element of the member's namespace and name. A namespace that is not the
	 * default one in scope is declared on the new element as its default namespace.
	 */
	public Node createElement(MemberInfo member) {
		Document doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
		String ns = member.namespaceURI;
		Element child = doc.createElementNS(ns.isEmpty() ? null : ns, member.localName);
		String inScope = node instanceof Document ? null : node.lookupNamespaceURI(null);
		if (!ns.equals(inScope == null ? "" : inScope))
			child.setAttributeNS(XmlTreeOperations.XMLNS_NS, "xmlns", ns);
		return node.appendChild(child);
	}

	public void removeElement(MemberInfo member) {
		Node n;
		while ((n = getElementFirst(member)) != null)
			node.removeChild(n);
	}

	public void removeElementAt(MemberInfo member, int index) {
		Node n = getElementAt(member, index);
		if (n != null)
			node.removeChild(n);
	}

	public static boolean memberEqualsNode(MemberInfo member, Node node) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		String ns = node.getNamespaceURI();
		String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		return member.localName.equals(local) && member.namespaceURI.equals(ns == null ? "" : ns);
	}

	/**
	 * Position of value among the facets [begin, end) of the member's data type, counted from
	 * begin, or -1.
	 */
	public static int getEnumerationIndex(MemberInfo member, String value, int begin, int end) {
		FacetInfo[] facets = member.getDataType().facets;
		for (int i = begin; i < end; i++)
			if (facets[i].stringValue.equals(value))
				return i - begin;
		return -1;
	}
}
