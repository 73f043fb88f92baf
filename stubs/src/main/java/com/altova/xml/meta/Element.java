// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

/**
 * Holds the table entry that describes an element member.
 */
public class Element {
	public final MemberInfo info;

	public Element(MemberInfo info) {
		this.info = info;
	}
}
