// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

/**
 * Holds the table entry that describes a generated simple type.
 */
public class SimpleType {
	public final TypeInfo info;

	public SimpleType(TypeInfo info) {
		this.info = info;
	}
}
