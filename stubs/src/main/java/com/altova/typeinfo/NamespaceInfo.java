// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.typeinfo;

/**
 * One namespace of a schema and the half-open range of its types in the type table.
 */
public class NamespaceInfo {
	public final InfoBinderInterface binder;
	public final String namespaceURI;
	public final String prefix;
	public final int typeBegin;
	public final int typeEnd;

	public NamespaceInfo(InfoBinderInterface binder, String namespaceURI, String prefix, int typeBegin, int typeEnd) {
		this.binder = binder;
		this.namespaceURI = namespaceURI;
		this.prefix = prefix;
		this.typeBegin = typeBegin;
		this.typeEnd = typeEnd;
	}
}
