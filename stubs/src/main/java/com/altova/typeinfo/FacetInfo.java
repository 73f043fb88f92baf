// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.typeinfo;

/**
 * One facet of a simple type (whitespace, bounds, pattern, enumeration value...). The tables always
 * pass null as the check.
 */
public class FacetInfo {
	public final Object check;
	public final String facetName;
	public final String stringValue;
	public final int intValue;

	public FacetInfo(Object check, String facetName, String stringValue, int intValue) {
		this.check = check;
		this.facetName = facetName;
		this.stringValue = stringValue;
		this.intValue = intValue;
	}
}
