// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

/**
 * Holds the table entry that describes a generated complex type.
 */
public class ComplexType {
	public final TypeInfo info;

	public ComplexType(TypeInfo info) {
		this.info = info;
	}
}
