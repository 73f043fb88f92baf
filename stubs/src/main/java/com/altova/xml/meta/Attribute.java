// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

/**
 * Holds the table entry that describes an attribute member.
 */
public class Attribute {
	public final MemberInfo info;

	public Attribute(MemberInfo info) {
		this.info = info;
	}
}
