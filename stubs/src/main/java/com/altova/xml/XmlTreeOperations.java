// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml;

import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.TypeInfo;

import java.io.File;
import java.math.BigInteger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes member values on DOM nodes, and loads, creates and saves documents. A member
 * with an empty local name stands for the element's own text; any other non-element member is an
 * unqualified or namespaced attribute.
 */
public final class XmlTreeOperations {
	static final String XMLNS_NS = XMLConstants.XMLNS_ATTRIBUTE_NS_URI;

	private XmlTreeOperations() {
	}

	public static Node findAttribute(Node owner, MemberInfo member) {
		if (!(owner instanceof Element))
			return null;
		String ns = member.namespaceURI;
		return ((Element) owner).getAttributeNodeNS(ns.isEmpty() ? null : ns, member.localName);
	}

	/**
	 * The lexical value of an attribute or of an element's text, with the data type's whitespace
	 * rule applied; null when the node is missing.
	 */
	public static String castToString(Node node, MemberInfo member) {
		if (node == null)
			return null;
		String value = node.getTextContent();
		TypeInfo type = member.getDataType();
		int whitespace = type == null ? 0 : type.whitespace;
		if (whitespace >= 2)
			value = value.replaceAll("[\t\n\r]", " ");
		if (whitespace == 3)
			value = value.trim().replaceAll(" +", " ");
		return value;
	}

	private static String lexical(Node node, MemberInfo member) {
		if (node == null)
			throw new IllegalStateException("No value for '" + member.localName + "'");
		return node.getTextContent().trim();
	}

	public static boolean castToBool(Node node, MemberInfo member) {
		String value = lexical(node, member);
		if (value.equals("true") || value.equals("1"))
			return true;
		if (value.equals("false") || value.equals("0"))
			return false;
		throw new IllegalArgumentException("Not a boolean for '" + member.localName + "': " + value);
	}

	public static int castToInt(Node node, MemberInfo member) {
		return Integer.parseInt(lexical(node, member));
	}

	public static double castToDouble(Node node, MemberInfo member) {
		String value = lexical(node, member);
		switch (value) {
		case "INF":
			return Double.POSITIVE_INFINITY;
		case "-INF":
			return Double.NEGATIVE_INFINITY;
		default:
			return Double.parseDouble(value);
		}
	}

	public static BigInteger castToBigInteger(Node node, MemberInfo member) {
		return new BigInteger(lexical(node, member));
	}

	/**
	 * Sets the member on the owner node: its text for an empty member name, else the attribute.
	 * A null value removes the attribute.
	 */
	public static void setValue(Node owner, MemberInfo member, String value) {
		if (member.localName.isEmpty()) {
			owner.setTextContent(value);
			return;
		}
		Element element = (Element) owner;
		String ns = member.namespaceURI.isEmpty() ? null : member.namespaceURI;
		if (value == null) {
			if (element.hasAttributeNS(ns, member.localName))
				element.removeAttributeNS(ns, member.localName);
		} else
			element.setAttributeNS(ns, member.localName, value);
	}

	private static void setFormatted(Node owner, MemberInfo member, Object value) {
		TypeInfo type = member.getDataType();
		Xs.ValueFormatter formatter = type == null || type.formatter == null ? Xs.AnySimpleTypeFormatter : type.formatter;
		setValue(owner, member, formatter.format(value));
	}

	public static void setValue(Node owner, MemberInfo member, boolean value) {
		setFormatted(owner, member, value);
	}

	public static void setValue(Node owner, MemberInfo member, int value) {
		setFormatted(owner, member, value);
	}

	public static void setValue(Node owner, MemberInfo member, double value) {
		setFormatted(owner, member, value);
	}

	public static void setValue(Node owner, MemberInfo member, BigInteger value) {
		setFormatted(owner, member, value);
	}

	/**
	 * Writes a QName-valued attribute (xsi:type), declaring the prefixes it needs on the owner.
	 */
	public static void setAttribute(Node owner, String namespaceURI, String qualifiedName, String valueNamespaceURI,
			String valueLocalName) {
		Element element = (Element) owner;
		int colon = qualifiedName.indexOf(':');
		if (colon > 0 && element.lookupNamespaceURI(qualifiedName.substring(0, colon)) == null)
			element.setAttributeNS(XMLNS_NS, "xmlns:" + qualifiedName.substring(0, colon), namespaceURI);
		String value = valueLocalName;
		if (!valueNamespaceURI.isEmpty()) {
			String prefix = element.lookupPrefix(valueNamespaceURI);
			if (prefix == null) {
				prefix = "xs";
				element.setAttributeNS(XMLNS_NS, "xmlns:" + prefix, valueNamespaceURI);
			}
			value = prefix + ":" + valueLocalName;
		}
		element.setAttributeNS(namespaceURI, qualifiedName, value);
	}

	private static DocumentBuilderFactory factory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory;
	}

	public static Document loadDocument(String fileName) throws Exception {
		return factory().newDocumentBuilder().parse(new File(fileName));
	}

	public static Document createDocument() {
		try {
			return factory().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes the document in UTF-8. Pretty printing indents a copy from which the old
	 * whitespace-only text between elements is dropped, so reloaded and saved files do not grow blank lines.
	 */
	public static void saveDocument(Document document, String fileName, boolean prettyPrint) throws Exception {
		Node source = document;
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (prettyPrint) {
			source = document.cloneNode(true);
			dropBlankText(source);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		transformer.transform(new DOMSource(source), new StreamResult(new File(fileName)));
	}

	private static void dropBlankText(Node node) {
		boolean hasElements = false;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			hasElements |= child.getNodeType() == Node.ELEMENT_NODE;
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (hasElements && child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
				node.removeChild(child);
			else
				dropBlankText(child);
			child = next;
		}
	}
}
