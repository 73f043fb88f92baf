/*
 * Builds three lookup tables in static initializers: namespaces, types and members, each addressed
 * by array position and shared by every wrapper of this package. The wrappers fetch their
 * MemberInfo through binder.getMembers() with fixed indexes. Each MemberInfo and TypeInfo receives
 * the binder so it can reach the other tables. Entries link by position: a type names a half-open
 * range of members, a member names its owner type and its value type, and a namespace names a
 * range of types. Inserting or removing an entry therefore shifts every index after it, both here
 * and in the wrappers.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Index tables for the families schema (the MCU families file): namespaces, types and members by
 * position. The generated classes of this package address members by these positions.
 */
public class families_TypeInfo {

	/**
	 * Namespace positions: 0 is the schema's own namespace and 1 is XML Schema, matching the order
	 * of the namespaces array.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * Type ranges: the schema's own types occupy [_altova_tif, _altova_til) = [0, 9) and the xs
	 * built-ins occupy [9, 57). Each _altova_ti_ constant is the slot of one own type, for example
	 * SubFamilyType at 3.
	 */
	public static final int _altova_tif = 0;
	public static final int _altova_ti_altova_FamiliesType = 0;
	public static final int _altova_ti_altova_families2 = 1;
	public static final int _altova_ti_altova_FamilyType = 2;
	public static final int _altova_ti_altova_SubFamilyType = 3;
	public static final int _altova_ti_altova_McuType = 4;
	public static final int _altova_ti_altova_VoltageType = 5;
	public static final int _altova_ti_altova_CurrentType = 6;
	public static final int _altova_ti_altova_TemperatureType = 7;
	public static final int _altova_ti_altova_PeripheralType = 8;
	public static final int _altova_til = 9;
	public static final int _altova_tif_xs = 9;
	/**
	 * The types array is allocated with this length, so it must equal the number of entries filled
	 * in the static block below.
	 */
	public static final int _altova_til_xs = 57;

	/**
	 * Must stay above namespaces, types and members: their constructors receive it while the static
	 * initializers run in text order.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * Each getter returns the static array field itself as it stands at call time, not a copy, so
	 * every wrapper and info object sees one shared table.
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

	/**
	 * Each entry gives its prefix and the type range it owns; the ranges [0, 9) and [9, 57) meet
	 * without a gap, so every type slot belongs to exactly one namespace.
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "", _altova_tif, _altova_tif_xs),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};

	public static final TypeInfo[] types = new TypeInfo[_altova_til_xs];
	static
	{
		// The integer before the name is the namespace index, and the two integers after 21 give
		// the half-open member range the type owns: [0, 1) here, so members[0] has owner 0.
		types[0] = new TypeInfo(binder, 0, "FamiliesType", 21, 0, 1, null, 0);
		types[1] = new TypeInfo(binder, 0, "families", 0, 1, 2, null, 0);
		types[2] = new TypeInfo(binder, 0, "", 21, 2, 4, null, 0);
		types[3] = new TypeInfo(binder, 0, "", 21, 4, 6, null, 0);
		// McuType owns the widest range, [6, 20), which is the fourteen members 6 through 19 whose
		// owner field is 4.
		types[4] = new TypeInfo(binder, 0, "", 21, 6, 20, null, 0);
		types[5] = new TypeInfo(binder, 0, "", 21, 20, 22, null, 0);
		types[6] = new TypeInfo(binder, 0, "", 21, 22, 24, null, 0);
		types[7] = new TypeInfo(binder, 0, "", 21, 24, 26, null, 0);
		types[8] = new TypeInfo(binder, 0, "", 21, 26, 28, null, 0);
		// The xs built-ins own no members, so each range is the empty [28, 28). The integer after
		// the name matches the XML Schema derivation chain: byte (25) points at 47 short, short at
		// 38 int, int at 41 long, long at 39 integer, integer at 28 decimal, and decimal at 20
		// anySimpleType.
		types[9] = new TypeInfo(binder, 1, "ENTITIES", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[10] = new TypeInfo(binder, 1, "ENTITY", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[11] = new TypeInfo(binder, 1, "ID", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[12] = new TypeInfo(binder, 1, "IDREF", 14, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[13] = new TypeInfo(binder, 1, "IDREFS", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[14] = new TypeInfo(binder, 1, "NCName", 18, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[15] = new TypeInfo(binder, 1, "NMTOKEN", 50, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[16] = new TypeInfo(binder, 1, "NMTOKENS", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[17] = new TypeInfo(binder, 1, "NOTATION", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[18] = new TypeInfo(binder, 1, "Name", 50, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[19] = new TypeInfo(binder, 1, "QName", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[20] = new TypeInfo(binder, 1, "anySimpleType", 0, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[21] = new TypeInfo(binder, 1, "anyType", 0, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[22] = new TypeInfo(binder, 1, "anyURI", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[23] = new TypeInfo(binder, 1, "base64Binary", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[24] = new TypeInfo(binder, 1, "boolean", 20, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[25] = new TypeInfo(binder, 1, "byte", 47, 28, 28, null, 0, Xs.IntegerFormatter);
		types[26] = new TypeInfo(binder, 1, "date", 20, 28, 28, null, 3, Xs.DateFormatter);
		types[27] = new TypeInfo(binder, 1, "dateTime", 20, 28, 28, null, 3, Xs.DateTimeFormatter);
		types[28] = new TypeInfo(binder, 1, "decimal", 20, 28, 28, null, 3, Xs.DecimalFormatter);
		types[29] = new TypeInfo(binder, 1, "double", 20, 28, 28, null, 3, Xs.DoubleFormatter);
		types[30] = new TypeInfo(binder, 1, "duration", 20, 28, 28, null, 3, Xs.DurationFormatter);
		types[31] = new TypeInfo(binder, 1, "float", 20, 28, 28, null, 3, Xs.DoubleFormatter);
		types[32] = new TypeInfo(binder, 1, "gDay", 20, 28, 28, null, 3, Xs.GDayFormatter);
		types[33] = new TypeInfo(binder, 1, "gMonth", 20, 28, 28, null, 3, Xs.GMonthFormatter);
		types[34] = new TypeInfo(binder, 1, "gMonthDay", 20, 28, 28, null, 3, Xs.GMonthDayFormatter);
		types[35] = new TypeInfo(binder, 1, "gYear", 20, 28, 28, null, 3, Xs.GYearFormatter);
		types[36] = new TypeInfo(binder, 1, "gYearMonth", 20, 28, 28, null, 3, Xs.GYearMonthFormatter);
		types[37] = new TypeInfo(binder, 1, "hexBinary", 20, 28, 28, null, 3, Xs.HexBinaryFormatter);
		types[38] = new TypeInfo(binder, 1, "int", 41, 28, 28, null, 0, Xs.IntegerFormatter);
		types[39] = new TypeInfo(binder, 1, "integer", 28, 28, 28, null, 0, Xs.IntegerFormatter);
		types[40] = new TypeInfo(binder, 1, "language", 50, 28, 28, null, 0, Xs.AnySimpleTypeFormatter);
		types[41] = new TypeInfo(binder, 1, "long", 39, 28, 28, null, 0, Xs.IntegerFormatter);
		types[42] = new TypeInfo(binder, 1, "negativeInteger", 44, 28, 28, null, 0, Xs.IntegerFormatter);
		types[43] = new TypeInfo(binder, 1, "nonNegativeInteger", 39, 28, 28, null, 0, Xs.IntegerFormatter);
		types[44] = new TypeInfo(binder, 1, "nonPositiveInteger", 39, 28, 28, null, 0, Xs.IntegerFormatter);
		types[45] = new TypeInfo(binder, 1, "normalizedString", 48, 28, 28, null, 2, Xs.AnySimpleTypeFormatter);
		types[46] = new TypeInfo(binder, 1, "positiveInteger", 43, 28, 28, null, 0, Xs.IntegerFormatter);
		types[47] = new TypeInfo(binder, 1, "short", 38, 28, 28, null, 0, Xs.IntegerFormatter);
		types[48] = new TypeInfo(binder, 1, "string", 20, 28, 28, null, 1, Xs.AnySimpleTypeFormatter);
		types[49] = new TypeInfo(binder, 1, "time", 20, 28, 28, null, 3, Xs.TimeFormatter);
		types[50] = new TypeInfo(binder, 1, "token", 45, 28, 28, null, 3, Xs.AnySimpleTypeFormatter);
		types[51] = new TypeInfo(binder, 1, "unsignedByte", 54, 28, 28, null, 0, Xs.IntegerFormatter);
		types[52] = new TypeInfo(binder, 1, "unsignedInt", 53, 28, 28, null, 0, Xs.IntegerFormatter);
		types[53] = new TypeInfo(binder, 1, "unsignedLong", 43, 28, 28, null, 0, Xs.IntegerFormatter);
		types[54] = new TypeInfo(binder, 1, "unsignedShort", 52, 28, 28, null, 0, Xs.IntegerFormatter);
		// Two nameless types in the xs namespace each own one nameless member. Type 55 owns
		// members[28], of value type 48 string, and type 56 owns members[29], of value type 38
		// int. Core uses type 55, while Frequency, E2prom, IONb, Ram and Flash use 56.
		types[55] = new TypeInfo(binder, 1, "", 0, 28, 29, null, 0, Xs.AnySimpleTypeFormatter);
		types[56] = new TypeInfo(binder, 1, "", 0, 29, 30, null, 0, Xs.IntegerFormatter);
	}

	/**
	 * After the namespace and name, each member entry gives its owner type index, its value type
	 * index, then 0 on the element entries and 2 on the attribute entries read by the wrappers.
	 * For example, members[5], Mcu, has owner 3 and value type 4, which is why SubFamilyType wraps
	 * its children as McuType.
	 */
	public static final MemberInfo[] members = new MemberInfo[30];
	static
	{
		members[0] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Family", 0, 2, 0, 0, -1);
		// Entry 1 is the only member with owner 1, the document type, so families2 reaches its
		// root element through it.
		members[1] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Families", 1, 0, 0, 0, 1);
		members[2] = new MemberInfo(binder, "", "Name", 2, 48, 2, 1, 1);
		members[3] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SubFamily", 2, 3, 0, 0, -1);
		members[4] = new MemberInfo(binder, "", "Name", 3, 48, 2, 1, 1);
		members[5] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Mcu", 3, 4, 0, 0, -1);
		members[6] = new MemberInfo(binder, "", "Name", 4, 48, 2, 1, 1);
		members[7] = new MemberInfo(binder, "", "RefName", 4, 48, 2, 0, 1);
		members[8] = new MemberInfo(binder, "", "RPN", 4, 48, 2, 0, 1);
		members[9] = new MemberInfo(binder, "", "PackageName", 4, 48, 2, 1, 1);
		members[10] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Core", 4, 55, 0, 0, 1);
		members[11] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Frequency", 4, 56, 0, 0, 1);
		members[12] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "E2prom", 4, 56, 0, 0, 1);
		members[13] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IONb", 4, 56, 0, 0, 1);
		members[14] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Ram", 4, 56, 0, 0, 1);
		members[15] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Flash", 4, 56, 0, 0, -1);
		members[16] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Voltage", 4, 5, 0, 0, 1);
		members[17] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Current", 4, 6, 0, 0, 1);
		members[18] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Temperature", 4, 7, 0, 0, 1);
		members[19] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Peripheral", 4, 8, 0, 0, -1);
		// Min and Max of owner 5 and of owner 7 use value type 29, the double slot, which the
		// wrappers mirror with castToDouble. Entries 20, 21, 24 and 25 are the indexes VoltageType
		// and TemperatureType fetch.
		members[20] = new MemberInfo(binder, "", "Min", 5, 29, 2, 0, 1);
		members[21] = new MemberInfo(binder, "", "Max", 5, 29, 2, 0, 1);
		members[22] = new MemberInfo(binder, "", "Lowest", 6, 29, 2, 0, 1);
		members[23] = new MemberInfo(binder, "", "Run", 6, 29, 2, 0, 1);
		members[24] = new MemberInfo(binder, "", "Min", 7, 29, 2, 0, 1);
		members[25] = new MemberInfo(binder, "", "Max", 7, 29, 2, 0, 1);
		members[26] = new MemberInfo(binder, "", "Type", 8, 48, 2, 1, 1);
		// MaxOccurs uses value type 38, the int slot, matching castToInt in PeripheralType.
		members[27] = new MemberInfo(binder, "", "MaxOccurs", 8, 38, 2, 1, 1);
		members[28] = new MemberInfo(binder, "", "", 55, 48, 2, 1, 1);
		members[29] = new MemberInfo(binder, "", "", 56, 38, 2, 1, 1);
	}
}
