// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.typeinfo;

/**
 * One member of a schema type: a child element (flags 0), an attribute (flags 2 with a name) or the
 * element's own text (flags 2 with an empty name). Types are given as indexes into the binder's
 * type table, resolved only when asked.
 */
public class MemberInfo {
	public final InfoBinderInterface binder;
	public final String namespaceURI;
	public final String localName;
	public final int ownerType;
	public final int dataType;
	public final int flags;
	public final int minOccurs;
	public final int maxOccurs;

	public MemberInfo(InfoBinderInterface binder, String namespaceURI, String localName, int ownerType, int dataType,
			int flags, int minOccurs, int maxOccurs) {
		this.binder = binder;
		this.namespaceURI = namespaceURI;
		this.localName = localName;
		this.ownerType = ownerType;
		this.dataType = dataType;
		this.flags = flags;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
	}

	public TypeInfo getDataType() {
		return binder.getTypes()[dataType];
	}
}
