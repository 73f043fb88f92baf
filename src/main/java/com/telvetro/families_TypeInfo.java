/*
 * Static index tables that describe the families schema to the com.altova.typeinfo runtime: two
 * namespaces, 52 types and 16 members, which refer to one another only by array position. Every
 * NamespaceInfo, TypeInfo and MemberInfo receives the one static binder, which as an InfoBinder
 * returns the three arrays. Namespaces bound ranges of types, schema types bound blocks of
 * members, and members name their owning type and value type by index. Adding or removing an entry
 * shifts every later position, so the constants, the bounds and the index arguments must change
 * together.
 */
package com.telvetro;

import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Index tables for the families schema of the power view (no target namespace): namespaces, types
 * and members by position. The generated classes of this package address members by these positions.
 */
public class families_TypeInfo {

	/**
	 * Namespace indexes: 0 for the schema's own names, which have no namespace, and 1 for XML
	 * Schema. The first argument of each TypeInfo below is one of them.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * Each namespace covers a half-open range of types, from its tif to its til. The schema's
	 * types are 0 to 5 (tif 0, til 6) and the xs types are 6 to 51 (tif_xs 6, til_xs 52).
	 */
	public static final int _altova_tif = 0;
	/**
	 * Positions of the schema's own types in types, one for each of entries 0 to 5.
	 */
	public static final int _altova_ti_altova_FamilyType = 0;
	public static final int _altova_ti_altova_families2 = 1;
	public static final int _altova_ti_altova_FamilyType2 = 2;
	public static final int _altova_ti_altova_SubFamilyType = 3;
	public static final int _altova_ti_altova_McuType = 4;
	public static final int _altova_ti_altova_RefNameType = 5;
	public static final int _altova_til = 6;
	public static final int _altova_tif_xs = 6;
	/**
	 * Also the length of types, so the xs block ends at the end of the array.
	 */
	public static final int _altova_til_xs = 52;

	/**
	 * Must stay above namespaces, types and members: their constructors receive it while the static
	 * initializers run in text order.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * The getters read the static arrays when they are called, not when the binder is built, so a
	 * getter called before the static initializers below finish still returns null.
	 */
	public static class InfoBinder implements InfoBinderInterface {
		@Override
		public NamespaceInfo[] getNamespaces() {
			return namespaces;
		}

		@Override
		public TypeInfo[] getTypes() {
			return types;
		}

		@Override
		public MemberInfo[] getMembers() {
			return members;
		}
	}

	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "", "", _altova_tif, _altova_tif_xs),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};

	/**
	 * Every slot from 0 to 51 is filled in the block below.
	 */
	public static final TypeInfo[] types = new TypeInfo[_altova_til_xs];
	static
	{
		// For each schema type, the fourth and fifth numbers bound its half-open block of members.
		// Type 2 gives 2 and 6, which covers members 2 to 5, and each of those names 2 as its
		// owner. All the xs types give 16 and 16, an empty block at the end of members.
		types[0] = new TypeInfo(binder, 0, "FamilyType", 18, 0, 1, null, 0);
		types[1] = new TypeInfo(binder, 0, "families", 0, 1, 2, null, 0);
		// Types 2 to 5 have an empty name. Within these tables they are reached through members 0,
		// 5, 9 and 13, whose fourth number points at them.
		types[2] = new TypeInfo(binder, 0, "", 18, 2, 6, null, 0);
		types[3] = new TypeInfo(binder, 0, "", 18, 6, 10, null, 0);
		types[4] = new TypeInfo(binder, 0, "", 18, 10, 14, null, 0);
		types[5] = new TypeInfo(binder, 0, "", 18, 14, 16, null, 0);
		types[6] = new TypeInfo(binder, 1, "ENTITIES", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[7] = new TypeInfo(binder, 1, "ENTITY", 11, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[8] = new TypeInfo(binder, 1, "ID", 11, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[9] = new TypeInfo(binder, 1, "IDREF", 11, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[10] = new TypeInfo(binder, 1, "IDREFS", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[11] = new TypeInfo(binder, 1, "NCName", 15, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[12] = new TypeInfo(binder, 1, "NMTOKEN", 47, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[13] = new TypeInfo(binder, 1, "NMTOKENS", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[14] = new TypeInfo(binder, 1, "NOTATION", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[15] = new TypeInfo(binder, 1, "Name", 47, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[16] = new TypeInfo(binder, 1, "QName", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[17] = new TypeInfo(binder, 1, "anySimpleType", 0, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[18] = new TypeInfo(binder, 1, "anyType", 0, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[19] = new TypeInfo(binder, 1, "anyURI", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[20] = new TypeInfo(binder, 1, "base64Binary", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[21] = new TypeInfo(binder, 1, "boolean", 17, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[22] = new TypeInfo(binder, 1, "byte", 44, 16, 16, null, 0, Xs.IntegerFormatter);
		types[23] = new TypeInfo(binder, 1, "date", 17, 16, 16, null, 3, Xs.DateFormatter);
		types[24] = new TypeInfo(binder, 1, "dateTime", 17, 16, 16, null, 3, Xs.DateTimeFormatter);
		types[25] = new TypeInfo(binder, 1, "decimal", 17, 16, 16, null, 3, Xs.DecimalFormatter);
		types[26] = new TypeInfo(binder, 1, "double", 17, 16, 16, null, 3, Xs.DoubleFormatter);
		types[27] = new TypeInfo(binder, 1, "duration", 17, 16, 16, null, 3, Xs.DurationFormatter);
		types[28] = new TypeInfo(binder, 1, "float", 17, 16, 16, null, 3, Xs.DoubleFormatter);
		types[29] = new TypeInfo(binder, 1, "gDay", 17, 16, 16, null, 3, Xs.GDayFormatter);
		types[30] = new TypeInfo(binder, 1, "gMonth", 17, 16, 16, null, 3, Xs.GMonthFormatter);
		types[31] = new TypeInfo(binder, 1, "gMonthDay", 17, 16, 16, null, 3, Xs.GMonthDayFormatter);
		types[32] = new TypeInfo(binder, 1, "gYear", 17, 16, 16, null, 3, Xs.GYearFormatter);
		types[33] = new TypeInfo(binder, 1, "gYearMonth", 17, 16, 16, null, 3, Xs.GYearMonthFormatter);
		types[34] = new TypeInfo(binder, 1, "hexBinary", 17, 16, 16, null, 3, Xs.HexBinaryFormatter);
		// For the xs entries, the third number is another index into this table and follows the
		// XML Schema derivation. Int's 38 is long, long's 36 is integer, integer's 25 is decimal,
		// and decimal's 17 is anySimpleType.
		types[35] = new TypeInfo(binder, 1, "int", 38, 16, 16, null, 0, Xs.IntegerFormatter);
		types[36] = new TypeInfo(binder, 1, "integer", 25, 16, 16, null, 0, Xs.IntegerFormatter);
		types[37] = new TypeInfo(binder, 1, "language", 47, 16, 16, null, 0, Xs.AnySimpleTypeFormatter);
		types[38] = new TypeInfo(binder, 1, "long", 36, 16, 16, null, 0, Xs.IntegerFormatter);
		types[39] = new TypeInfo(binder, 1, "negativeInteger", 41, 16, 16, null, 0, Xs.IntegerFormatter);
		types[40] = new TypeInfo(binder, 1, "nonNegativeInteger", 36, 16, 16, null, 0, Xs.IntegerFormatter);
		types[41] = new TypeInfo(binder, 1, "nonPositiveInteger", 36, 16, 16, null, 0, Xs.IntegerFormatter);
		types[42] = new TypeInfo(binder, 1, "normalizedString", 45, 16, 16, null, 2, Xs.AnySimpleTypeFormatter);
		types[43] = new TypeInfo(binder, 1, "positiveInteger", 40, 16, 16, null, 0, Xs.IntegerFormatter);
		types[44] = new TypeInfo(binder, 1, "short", 35, 16, 16, null, 0, Xs.IntegerFormatter);
		types[45] = new TypeInfo(binder, 1, "string", 17, 16, 16, null, 1, Xs.AnySimpleTypeFormatter);
		types[46] = new TypeInfo(binder, 1, "time", 17, 16, 16, null, 3, Xs.TimeFormatter);
		types[47] = new TypeInfo(binder, 1, "token", 42, 16, 16, null, 3, Xs.AnySimpleTypeFormatter);
		types[48] = new TypeInfo(binder, 1, "unsignedByte", 51, 16, 16, null, 0, Xs.IntegerFormatter);
		types[49] = new TypeInfo(binder, 1, "unsignedInt", 50, 16, 16, null, 0, Xs.IntegerFormatter);
		types[50] = new TypeInfo(binder, 1, "unsignedLong", 40, 16, 16, null, 0, Xs.IntegerFormatter);
		types[51] = new TypeInfo(binder, 1, "unsignedShort", 49, 16, 16, null, 0, Xs.IntegerFormatter);
	}

	/**
	 * Sixteen entries, matching the end bound 16 used by types 5 to 51.
	 */
	public static final MemberInfo[] members = new MemberInfo[16];
	static
	{
		// The third number is the owning type and the fourth is the value type. Family belongs to
		// type 0 and holds the unnamed type 2, whose members Name, mapped, imageName and SubFamily
		// follow at 2 to 5.
		members[0] = new MemberInfo(binder, "", "Family", 0, 2, 0, 0, -1);
		// Families belongs to type 1, families, and holds type 0, FamilyType.
		members[1] = new MemberInfo(binder, "", "Families", 1, 0, 0, 0, 1);
		// Name and imageName point at 45, string, and mapped at 21, boolean.
		members[2] = new MemberInfo(binder, "", "Name", 2, 45, 2, 1, 1);
		members[3] = new MemberInfo(binder, "", "mapped", 2, 21, 2, 0, 1);
		members[4] = new MemberInfo(binder, "", "imageName", 2, 45, 2, 0, 1);
		members[5] = new MemberInfo(binder, "", "SubFamily", 2, 3, 0, 0, -1);
		members[6] = new MemberInfo(binder, "", "Name", 3, 45, 2, 1, 1);
		members[7] = new MemberInfo(binder, "", "mapped", 3, 21, 2, 0, 1);
		members[8] = new MemberInfo(binder, "", "imagename", 3, 45, 2, 0, 1);
		members[9] = new MemberInfo(binder, "", "Mcu", 3, 4, 0, 0, -1);
		members[10] = new MemberInfo(binder, "", "Name", 4, 45, 2, 1, 1);
		members[11] = new MemberInfo(binder, "", "mapped", 4, 21, 2, 0, 1);
		members[12] = new MemberInfo(binder, "", "imageName", 4, 45, 2, 0, 1);
		members[13] = new MemberInfo(binder, "", "RefName", 4, 5, 0, 0, -1);
		members[14] = new MemberInfo(binder, "", "Name", 5, 45, 2, 1, 1);
		members[15] = new MemberInfo(binder, "", "mapped", 5, 45, 2, 0, 1);
	}
}
