// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.typeinfo;

import com.altova.xml.Xs;

/**
 * One schema type: its namespace index, name, base type index, member range [memberBegin,
 * memberEnd), facets, whitespace rule (0 none, 1 preserve, 2 replace, 3 collapse) and, for simple
 * types, the formatter that writes its values. The constructor only stores: the tables are still
 * being built when it runs.
 */
public class TypeInfo {
	public final InfoBinderInterface binder;
	public final int namespaceIndex;
	public final String localName;
	public final int baseType;
	public final int memberBegin;
	public final int memberEnd;
	public final FacetInfo[] facets;
	public final int whitespace;
	public final Xs.ValueFormatter formatter;

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin,
			int memberEnd, FacetInfo[] facets, int whitespace) {
		this(binder, namespaceIndex, localName, baseType, memberBegin, memberEnd, facets, whitespace, null);
	}

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin,
			int memberEnd, FacetInfo[] facets, int whitespace, Xs.ValueFormatter formatter) {
		this.binder = binder;
		this.namespaceIndex = namespaceIndex;
		this.localName = localName;
		this.baseType = baseType;
		this.memberBegin = memberBegin;
		this.memberEnd = memberEnd;
		this.facets = facets;
		this.whitespace = whitespace;
		this.formatter = formatter;
	}
}
