// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.typeinfo;

/**
 * Gives access to the index tables of one schema; the generated *_TypeInfo classes implement it.
 */
public interface InfoBinderInterface {
	NamespaceInfo[] getNamespaces();

	TypeInfo[] getTypes();

	MemberInfo[] getMembers();
}
