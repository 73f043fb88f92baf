/*
 * Holds the lookup tables that the battery wrappers index into: one namespace array, one type
 * array and one member array, all reached through the shared binder. Rows are tied together only
 * by their positions. The int constants name type positions and the bounds of each namespace
 * block, so moving a row means changing every number that points at it.
 */
package com.Calvetec;

import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Index tables for the battery schema (no target namespace): namespaces, types and members by
 * position. The generated classes of this package address members by these positions.
 */
public class Battery_TypeInfo {

	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * Type positions run in two blocks. _altova_tif to _altova_til, 0 to 8, holds the schema's own
	 * eight types, and _altova_tif_xs to _altova_til_xs, 8 to 54, holds the 46 XML Schema
	 * built-ins; the second block starts where the first ends.
	 */
	public static final int _altova_tif = 0;
	public static final int _altova_ti_altova_Battery2 = 0;
	public static final int _altova_ti_altova_Battery3 = 1;
	public static final int _altova_ti_altova_DescriptionType = 2;
	public static final int _altova_ti_altova_CapacityType = 3;
	public static final int _altova_ti_altova_SelfDischargeType = 4;
	public static final int _altova_ti_altova_NominalVoltageType = 5;
	public static final int _altova_ti_altova_MaxContinuousType = 6;
	public static final int _altova_ti_altova_MaxPulseCurrentType = 7;
	public static final int _altova_til = 8;
	public static final int _altova_tif_xs = 8;
	public static final int _altova_til_xs = 54;

	/**
	 * Must stay above namespaces, types and members: their constructors receive it while the static
	 * initializers run in text order.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	public static class InfoBinder implements InfoBinderInterface {
		@Override
		public NamespaceInfo[] getNamespaces() {
			return namespaces;
		}

		/**
		 * Each getter returns the static array itself, not a copy, so writing into it changes it
		 * for every wrapper.
		 */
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
	 * Each row carries a half-open range of type positions, 0 to 8 and 8 to 54; the type rows in
	 * those ranges carry 0 and 1 as their namespace number.
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "", "", _altova_tif, _altova_tif_xs),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};

	/**
	 * The array is sized by _altova_til_xs, 54, and the block below fills every slot from 0 to 53,
	 * so adding a type row means raising that constant as well.
	 */
	public static final TypeInfo[] types = new TypeInfo[_altova_til_xs];
	static
	{
		// The fifth and sixth numbers bound a half-open run of member rows. Row 2 spans members 2
		// to 8, and members[2] to members[7] each carry 2 as their first number after the name.
		// Equal bounds, such as 13 to 13, span none. Rows 0 and 1 are both named Battery; row 1
		// spans only members[1].
		types[0] = new TypeInfo(binder, 0, "Battery", 20, 0, 1, null, 0);
		types[1] = new TypeInfo(binder, 0, "Battery", 0, 1, 2, null, 0);
		// Rows 2 to 7 carry 20, the anyType row, in the fourth slot.
		types[2] = new TypeInfo(binder, 0, "", 20, 2, 8, null, 0);
		types[3] = new TypeInfo(binder, 0, "", 20, 8, 9, null, 0);
		types[4] = new TypeInfo(binder, 0, "", 20, 9, 10, null, 0);
		types[5] = new TypeInfo(binder, 0, "", 20, 10, 11, null, 0);
		types[6] = new TypeInfo(binder, 0, "", 20, 11, 12, null, 0);
		types[7] = new TypeInfo(binder, 0, "", 20, 12, 13, null, 0);
		// For the built-ins the fourth number is the position of the XML Schema base type. byte
		// names 46, short, which names 37, int; int names 40, long, which names 38, integer;
		// integer names 27, decimal, which names 19, anySimpleType.
		types[8] = new TypeInfo(binder, 1, "ENTITIES", 19, 13, 13, null, 3, Xs.AnySimpleTypeFormatter);
		types[9] = new TypeInfo(binder, 1, "ENTITY", 13, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[10] = new TypeInfo(binder, 1, "ID", 13, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[11] = new TypeInfo(binder, 1, "IDREF", 13, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[12] = new TypeInfo(binder, 1, "IDREFS", 19, 13, 13, null, 3, Xs.AnySimpleTypeFormatter);
		types[13] = new TypeInfo(binder, 1, "NCName", 17, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[14] = new TypeInfo(binder, 1, "NMTOKEN", 49, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[15] = new TypeInfo(binder, 1, "NMTOKENS", 19, 13, 13, null, 3, Xs.AnySimpleTypeFormatter);
		types[16] = new TypeInfo(binder, 1, "NOTATION", 19, 13, 13, null, 3, Xs.AnySimpleTypeFormatter);
		types[17] = new TypeInfo(binder, 1, "Name", 49, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		types[18] = new TypeInfo(binder, 1, "QName", 19, 13, 13, null, 3, Xs.AnySimpleTypeFormatter);
		types[19] = new TypeInfo(binder, 1, "anySimpleType", 0, 13, 13, null, 0, Xs.AnySimpleTypeFormatter);
		// anyType is the only built-in row with a non-empty member run, 13 to 14, which takes in
		// members[13].
		types[20] = new TypeInfo(binder, 1, "anyType", 0, 13, 14, null, 0, Xs.AnySimpleTypeFormatter);
		types[21] = new TypeInfo(binder, 1, "anyURI", 19, 14, 14, null, 3, Xs.AnySimpleTypeFormatter);
		types[22] = new TypeInfo(binder, 1, "base64Binary", 19, 14, 14, null, 3, Xs.AnySimpleTypeFormatter);
		types[23] = new TypeInfo(binder, 1, "boolean", 19, 14, 14, null, 3, Xs.AnySimpleTypeFormatter);
		types[24] = new TypeInfo(binder, 1, "byte", 46, 14, 14, null, 0, Xs.IntegerFormatter);
		types[25] = new TypeInfo(binder, 1, "date", 19, 14, 14, null, 3, Xs.DateFormatter);
		types[26] = new TypeInfo(binder, 1, "dateTime", 19, 14, 14, null, 3, Xs.DateTimeFormatter);
		types[27] = new TypeInfo(binder, 1, "decimal", 19, 14, 14, null, 3, Xs.DecimalFormatter);
		types[28] = new TypeInfo(binder, 1, "double", 19, 14, 14, null, 3, Xs.DoubleFormatter);
		types[29] = new TypeInfo(binder, 1, "duration", 19, 14, 14, null, 3, Xs.DurationFormatter);
		types[30] = new TypeInfo(binder, 1, "float", 19, 14, 14, null, 3, Xs.DoubleFormatter);
		types[31] = new TypeInfo(binder, 1, "gDay", 19, 14, 14, null, 3, Xs.GDayFormatter);
		types[32] = new TypeInfo(binder, 1, "gMonth", 19, 14, 14, null, 3, Xs.GMonthFormatter);
		types[33] = new TypeInfo(binder, 1, "gMonthDay", 19, 14, 14, null, 3, Xs.GMonthDayFormatter);
		types[34] = new TypeInfo(binder, 1, "gYear", 19, 14, 14, null, 3, Xs.GYearFormatter);
		types[35] = new TypeInfo(binder, 1, "gYearMonth", 19, 14, 14, null, 3, Xs.GYearMonthFormatter);
		types[36] = new TypeInfo(binder, 1, "hexBinary", 19, 14, 14, null, 3, Xs.HexBinaryFormatter);
		types[37] = new TypeInfo(binder, 1, "int", 40, 14, 14, null, 0, Xs.IntegerFormatter);
		types[38] = new TypeInfo(binder, 1, "integer", 27, 14, 14, null, 0, Xs.IntegerFormatter);
		types[39] = new TypeInfo(binder, 1, "language", 49, 14, 14, null, 0, Xs.AnySimpleTypeFormatter);
		types[40] = new TypeInfo(binder, 1, "long", 38, 14, 14, null, 0, Xs.IntegerFormatter);
		types[41] = new TypeInfo(binder, 1, "negativeInteger", 43, 14, 14, null, 0, Xs.IntegerFormatter);
		types[42] = new TypeInfo(binder, 1, "nonNegativeInteger", 38, 14, 14, null, 0, Xs.IntegerFormatter);
		types[43] = new TypeInfo(binder, 1, "nonPositiveInteger", 38, 14, 14, null, 0, Xs.IntegerFormatter);
		types[44] = new TypeInfo(binder, 1, "normalizedString", 47, 14, 14, null, 2, Xs.AnySimpleTypeFormatter);
		types[45] = new TypeInfo(binder, 1, "positiveInteger", 42, 14, 14, null, 0, Xs.IntegerFormatter);
		types[46] = new TypeInfo(binder, 1, "short", 37, 14, 14, null, 0, Xs.IntegerFormatter);
		types[47] = new TypeInfo(binder, 1, "string", 19, 14, 14, null, 1, Xs.AnySimpleTypeFormatter);
		types[48] = new TypeInfo(binder, 1, "time", 19, 14, 14, null, 3, Xs.TimeFormatter);
		types[49] = new TypeInfo(binder, 1, "token", 44, 14, 14, null, 3, Xs.AnySimpleTypeFormatter);
		types[50] = new TypeInfo(binder, 1, "unsignedByte", 53, 14, 14, null, 0, Xs.IntegerFormatter);
		types[51] = new TypeInfo(binder, 1, "unsignedInt", 52, 14, 14, null, 0, Xs.IntegerFormatter);
		types[52] = new TypeInfo(binder, 1, "unsignedLong", 42, 14, 14, null, 0, Xs.IntegerFormatter);
		types[53] = new TypeInfo(binder, 1, "unsignedShort", 51, 14, 14, null, 0, Xs.IntegerFormatter);
	}

	/**
	 * Fourteen rows, one for each member position from 0 to 13.
	 */
	public static final MemberInfo[] members = new MemberInfo[14];
	static
	{
		members[0] = new MemberInfo(binder, "", "Description", 0, 2, 0, 0, -1);
		members[1] = new MemberInfo(binder, "", "Battery", 1, 0, 0, 0, 1);
		// Name points at 47, the xs string row. Each Value row below points at 28, the xs double
		// row, and the five Value rows differ only in the type run they fall in, 3 to 7.
		members[2] = new MemberInfo(binder, "", "Name", 2, 47, 2, 1, 1);
		members[3] = new MemberInfo(binder, "", "Capacity", 2, 3, 0, 0, -1);
		members[4] = new MemberInfo(binder, "", "SelfDischarge", 2, 4, 0, 0, -1);
		members[5] = new MemberInfo(binder, "", "NominalVoltage", 2, 5, 0, 0, -1);
		members[6] = new MemberInfo(binder, "", "MaxContinuous", 2, 6, 0, 0, -1);
		members[7] = new MemberInfo(binder, "", "MaxPulseCurrent", 2, 7, 0, 0, -1);
		members[8] = new MemberInfo(binder, "", "Value", 3, 28, 2, 1, 1);
		members[9] = new MemberInfo(binder, "", "Value", 4, 28, 2, 1, 1);
		members[10] = new MemberInfo(binder, "", "Value", 5, 28, 2, 1, 1);
		members[11] = new MemberInfo(binder, "", "Value", 6, 28, 2, 1, 1);
		members[12] = new MemberInfo(binder, "", "Value", 7, 28, 2, 1, 1);
		// The last row has an empty name, falls in the anyType run and points at 19,
		// anySimpleType.
		members[13] = new MemberInfo(binder, "", "", 20, 19, 2, 0, -1);
	}
}
