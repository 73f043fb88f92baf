/*
 * Holds the lookup tables that bind this package's generated wrappers to the schema: 2 namespaces,
 * 66 type entries and 68 member entries, all built by static initialization and reached through
 * the shared binder. Each type entry gives a contiguous range of member positions, and each member
 * entry names its owning type and its value type by position in types, so the tables refer to one
 * another only by integer index. Wrapper classes such as FetchwuType and mcu2 fetch members by
 * fixed positions, so inserting or reordering entries shifts what those positions mean.
 */
package com.elvoro;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Index tables for the power consumption schema of one MCU (no target namespace): namespaces, types
 * and members by position. The generated classes of this package address members by these positions.
 */
public class mcu_TypeInfo {

	/**
	 * Positions in namespaces: 0 is the entry for this schema's own names, 1 the XML Schema
	 * namespace that holds the built-in types.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * Each _altova_ti_ constant is a position in types; for example
	 * _altova_ti_altova_CoreRangeType is 6, and types[6] is the enumeration with facets NoRange to
	 * Range3.
	 */
	public static final int _altova_tif = 0;
	public static final int _altova_ti_altova_McuType = 0;
	public static final int _altova_ti_altova_mcu2 = 1;
	public static final int _altova_ti_altova_McuType2 = 2;
	public static final int _altova_ti_altova_RefNameType = 3;
	public static final int _altova_ti_altova_ModeType = 4;
	public static final int _altova_ti_altova_VcoreType = 5;
	public static final int _altova_ti_altova_CoreRangeType = 6;
	public static final int _altova_ti_altova_PeripheralType = 7;
	public static final int _altova_ti_altova_OscillatorType = 8;
	public static final int _altova_ti_altova_FrequencyType = 9;
	public static final int _altova_ti_altova_CPUType = 10;
	public static final int _altova_ti_altova_CPUFrequencyType = 11;
	public static final int _altova_ti_altova_FwuType = 12;
	public static final int _altova_ti_altova_FetchwuType = 13;
	public static final int _altova_ti_altova_TwuType = 14;
	public static final int _altova_ti_altova_IwuType = 15;
	public static final int _altova_ti_altova_FetchTypeType = 16;
	public static final int _altova_ti_altova_NameType = 17;
	public static final int _altova_ti_altova_TemperatureType = 18;
	public static final int _altova_ti_altova_VddType = 19;
	/**
	 * _altova_til equals _altova_tif_xs, so the two namespaces cover adjacent type ranges: 0 to 19
	 * for this schema and 20 to 65 for xs, as the namespace entries below receive them.
	 */
	public static final int _altova_til = 20;
	public static final int _altova_tif_xs = 20;
	/**
	 * One past the last xs type, so it also sizes the types array at 66.
	 */
	public static final int _altova_til_xs = 66;

	/**
	 * Must stay above namespaces, types and members: their constructors receive it while the static
	 * initializers run in text order.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * Each getter returns the static array itself, not a copy, so writing into a returned array
	 * alters the shared tables. The fields are read when a getter runs, not when the binder is
	 * created, so calls made after class initialization see the filled arrays.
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
	 * Each entry receives the first and one-past-last type positions of its namespace; every
	 * types[i] names its namespace by its second argument, 0 for 0 to 19 and 1 from 20 on,
	 * matching these bounds.
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "", "", _altova_tif, _altova_tif_xs),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};

	/**
	 * While the static block below runs, members is still null, because its initializer comes
	 * later in the text.
	 */
	public static final TypeInfo[] types = new TypeInfo[_altova_til_xs];
	static
	{
		// After the name come a position in types, then the first and one-past-last member
		// positions. For built-ins the first follows XML Schema derivation (int at 49 points to
		// long at 52, long to integer at 50, integer to decimal at 39); complex types here point
		// to 32, anyType. Example: types[2] spans members 2 and 3, Datasheet and DBVersion, whose
		// owner field is 2.
		types[0] = new TypeInfo(binder, 0, "McuType", 32, 0, 1, null, 0);
		types[1] = new TypeInfo(binder, 0, "mcu", 0, 1, 2, null, 0);
		types[2] = new TypeInfo(binder, 0, "", 0, 2, 4, null, 0);
		types[3] = new TypeInfo(binder, 0, "", 32, 4, 9, null, 0);
		types[4] = new TypeInfo(binder, 0, "", 32, 9, 14, null, 0);
		types[5] = new TypeInfo(binder, 0, "", 32, 14, 22, null, 0);
		// Enumeration types such as this one point to 59 (string), carry an empty member range (22
		// to 22) and list their allowed values as facets.
		types[6] = new TypeInfo(binder, 0, "", 59, 22, 22, new FacetInfo[] {
			new FacetInfo(null, "enumeration", "NoRange", 0),
			new FacetInfo(null, "enumeration", "Range1", 0),
			new FacetInfo(null, "enumeration", "Range2", 0),
			new FacetInfo(null, "enumeration", "Range3", 0),
		}, 0, Xs.AnySimpleTypeFormatter);
		types[7] = new TypeInfo(binder, 0, "", 32, 22, 31, null, 0);
		types[8] = new TypeInfo(binder, 0, "", 32, 31, 38, null, 0);
		types[9] = new TypeInfo(binder, 0, "", 32, 38, 40, null, 0);
		types[10] = new TypeInfo(binder, 0, "", 32, 40, 44, null, 0);
		types[11] = new TypeInfo(binder, 0, "", 32, 44, 48, null, 0);
		types[12] = new TypeInfo(binder, 0, "", 32, 48, 52, null, 0);
		types[13] = new TypeInfo(binder, 0, "", 32, 52, 54, null, 0);
		types[14] = new TypeInfo(binder, 0, "", 32, 54, 56, null, 0);
		types[15] = new TypeInfo(binder, 0, "", 32, 56, 58, null, 0);
		types[16] = new TypeInfo(binder, 0, "", 32, 58, 62, null, 0);
		types[17] = new TypeInfo(binder, 0, "NameType", 59, 62, 62, new FacetInfo[] {
			new FacetInfo(null, "enumeration", "ERAM", 0),
			new FacetInfo(null, "enumeration", "EFLASH", 0),
		}, 0, Xs.AnySimpleTypeFormatter);
		types[18] = new TypeInfo(binder, 0, "", 32, 62, 64, null, 0);
		types[19] = new TypeInfo(binder, 0, "", 32, 64, 67, null, 0);
		// Built-in types own no members: those up to 31 use the range 67 to 67, anyType takes 67
		// to 68, and the later ones 68 to 68, so each range starts where the previous one ends.
		types[20] = new TypeInfo(binder, 1, "ENTITIES", 31, 67, 67, null, 3, Xs.AnySimpleTypeFormatter);
		types[21] = new TypeInfo(binder, 1, "ENTITY", 25, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[22] = new TypeInfo(binder, 1, "ID", 25, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[23] = new TypeInfo(binder, 1, "IDREF", 25, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[24] = new TypeInfo(binder, 1, "IDREFS", 31, 67, 67, null, 3, Xs.AnySimpleTypeFormatter);
		types[25] = new TypeInfo(binder, 1, "NCName", 29, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[26] = new TypeInfo(binder, 1, "NMTOKEN", 61, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[27] = new TypeInfo(binder, 1, "NMTOKENS", 31, 67, 67, null, 3, Xs.AnySimpleTypeFormatter);
		types[28] = new TypeInfo(binder, 1, "NOTATION", 31, 67, 67, null, 3, Xs.AnySimpleTypeFormatter);
		types[29] = new TypeInfo(binder, 1, "Name", 61, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[30] = new TypeInfo(binder, 1, "QName", 31, 67, 67, null, 3, Xs.AnySimpleTypeFormatter);
		types[31] = new TypeInfo(binder, 1, "anySimpleType", 0, 67, 67, null, 0, Xs.AnySimpleTypeFormatter);
		types[32] = new TypeInfo(binder, 1, "anyType", 0, 67, 68, null, 0, Xs.AnySimpleTypeFormatter);
		types[33] = new TypeInfo(binder, 1, "anyURI", 31, 68, 68, null, 3, Xs.AnySimpleTypeFormatter);
		types[34] = new TypeInfo(binder, 1, "base64Binary", 31, 68, 68, null, 3, Xs.AnySimpleTypeFormatter);
		types[35] = new TypeInfo(binder, 1, "boolean", 31, 68, 68, null, 3, Xs.AnySimpleTypeFormatter);
		types[36] = new TypeInfo(binder, 1, "byte", 58, 68, 68, null, 0, Xs.IntegerFormatter);
		types[37] = new TypeInfo(binder, 1, "date", 31, 68, 68, null, 3, Xs.DateFormatter);
		types[38] = new TypeInfo(binder, 1, "dateTime", 31, 68, 68, null, 3, Xs.DateTimeFormatter);
		types[39] = new TypeInfo(binder, 1, "decimal", 31, 68, 68, null, 3, Xs.DecimalFormatter);
		types[40] = new TypeInfo(binder, 1, "double", 31, 68, 68, null, 3, Xs.DoubleFormatter);
		types[41] = new TypeInfo(binder, 1, "duration", 31, 68, 68, null, 3, Xs.DurationFormatter);
		types[42] = new TypeInfo(binder, 1, "float", 31, 68, 68, null, 3, Xs.DoubleFormatter);
		types[43] = new TypeInfo(binder, 1, "gDay", 31, 68, 68, null, 3, Xs.GDayFormatter);
		types[44] = new TypeInfo(binder, 1, "gMonth", 31, 68, 68, null, 3, Xs.GMonthFormatter);
		types[45] = new TypeInfo(binder, 1, "gMonthDay", 31, 68, 68, null, 3, Xs.GMonthDayFormatter);
		types[46] = new TypeInfo(binder, 1, "gYear", 31, 68, 68, null, 3, Xs.GYearFormatter);
		types[47] = new TypeInfo(binder, 1, "gYearMonth", 31, 68, 68, null, 3, Xs.GYearMonthFormatter);
		types[48] = new TypeInfo(binder, 1, "hexBinary", 31, 68, 68, null, 3, Xs.HexBinaryFormatter);
		types[49] = new TypeInfo(binder, 1, "int", 52, 68, 68, null, 0, Xs.IntegerFormatter);
		types[50] = new TypeInfo(binder, 1, "integer", 39, 68, 68, null, 0, Xs.IntegerFormatter);
		types[51] = new TypeInfo(binder, 1, "language", 61, 68, 68, null, 0, Xs.AnySimpleTypeFormatter);
		types[52] = new TypeInfo(binder, 1, "long", 50, 68, 68, null, 0, Xs.IntegerFormatter);
		types[53] = new TypeInfo(binder, 1, "negativeInteger", 55, 68, 68, null, 0, Xs.IntegerFormatter);
		types[54] = new TypeInfo(binder, 1, "nonNegativeInteger", 50, 68, 68, null, 0, Xs.IntegerFormatter);
		types[55] = new TypeInfo(binder, 1, "nonPositiveInteger", 50, 68, 68, null, 0, Xs.IntegerFormatter);
		types[56] = new TypeInfo(binder, 1, "normalizedString", 59, 68, 68, null, 2, Xs.AnySimpleTypeFormatter);
		types[57] = new TypeInfo(binder, 1, "positiveInteger", 54, 68, 68, null, 0, Xs.IntegerFormatter);
		types[58] = new TypeInfo(binder, 1, "short", 49, 68, 68, null, 0, Xs.IntegerFormatter);
		types[59] = new TypeInfo(binder, 1, "string", 31, 68, 68, null, 1, Xs.AnySimpleTypeFormatter);
		types[60] = new TypeInfo(binder, 1, "time", 31, 68, 68, null, 3, Xs.TimeFormatter);
		types[61] = new TypeInfo(binder, 1, "token", 56, 68, 68, null, 3, Xs.AnySimpleTypeFormatter);
		types[62] = new TypeInfo(binder, 1, "unsignedByte", 65, 68, 68, null, 0, Xs.IntegerFormatter);
		types[63] = new TypeInfo(binder, 1, "unsignedInt", 64, 68, 68, null, 0, Xs.IntegerFormatter);
		types[64] = new TypeInfo(binder, 1, "unsignedLong", 54, 68, 68, null, 0, Xs.IntegerFormatter);
		types[65] = new TypeInfo(binder, 1, "unsignedShort", 63, 68, 68, null, 0, Xs.IntegerFormatter);
	}

	/**
	 * Sized 68 to match the end of the last member range; adding a member to a type means shifting
	 * every later entry and every later range bound by one.
	 */
	public static final MemberInfo[] members = new MemberInfo[68];
	static
	{
		// After the name come the owning type position, the value type position and three further
		// numbers. Entries with 2 in the sixth place are the ones the wrappers read as attributes
		// (52 in FetchwuType, 38 in FrequencyType). Example: entry 0, RefName, is owned by type 0
		// and typed 3, and type 0's range 0 to 1 covers it.
		members[0] = new MemberInfo(binder, "", "RefName", 0, 3, 0, 0, -1);
		members[1] = new MemberInfo(binder, "", "Mcu", 1, 2, 0, 0, 1);
		members[2] = new MemberInfo(binder, "", "Datasheet", 2, 59, 2, 0, 1);
		members[3] = new MemberInfo(binder, "", "DBVersion", 2, 59, 2, 0, 1);
		members[4] = new MemberInfo(binder, "", "Name", 3, 59, 2, 1, 1);
		members[5] = new MemberInfo(binder, "", "mapped", 3, 35, 2, 0, 1);
		// Element entries give the nesting: RefName (type 3) holds Mode (type 4), Mode holds Vcore
		// (type 5), Vcore holds Peripheral, Oscillator and FetchType, and Oscillator's Fwu (type
		// 12) holds Fetchwu, Twu and Iwu.
		members[6] = new MemberInfo(binder, "", "Mode", 3, 4, 0, 0, -1);
		members[7] = new MemberInfo(binder, "", "Temperature", 3, 18, 0, 0, -1);
		members[8] = new MemberInfo(binder, "", "Vdd", 3, 19, 0, 0, -1);
		members[9] = new MemberInfo(binder, "", "Name", 4, 59, 2, 1, 1);
		members[10] = new MemberInfo(binder, "", "ModeLowPower", 4, 35, 2, 0, 1);
		members[11] = new MemberInfo(binder, "", "mapped", 4, 35, 2, 0, 1);
		members[12] = new MemberInfo(binder, "", "WakeUpMode", 4, 35, 2, 0, 1);
		members[13] = new MemberInfo(binder, "", "Vcore", 4, 5, 0, 0, -1);
		// CoreRange is typed 6, so its allowed values are the facets of types[6]: NoRange, Range1,
		// Range2 and Range3.
		members[14] = new MemberInfo(binder, "", "CoreRange", 5, 6, 2, 1, 1);
		members[15] = new MemberInfo(binder, "", "NoRangeMapped", 5, 35, 2, 0, 1);
		members[16] = new MemberInfo(binder, "", "Range1Mapped", 5, 35, 2, 0, 1);
		members[17] = new MemberInfo(binder, "", "Range2Mapped", 5, 35, 2, 0, 1);
		members[18] = new MemberInfo(binder, "", "Range3Mapped", 5, 35, 2, 0, 1);
		members[19] = new MemberInfo(binder, "", "Peripheral", 5, 7, 0, 0, -1);
		members[20] = new MemberInfo(binder, "", "Oscillator", 5, 8, 0, 0, -1);
		members[21] = new MemberInfo(binder, "", "FetchType", 5, 16, 0, 0, -1);
		members[22] = new MemberInfo(binder, "", "Name", 7, 59, 2, 1, 1);
		members[23] = new MemberInfo(binder, "", "Type", 7, 59, 2, 0, 1);
		members[24] = new MemberInfo(binder, "", "Prescaler", 7, 59, 2, 0, 1);
		members[25] = new MemberInfo(binder, "", "MaxOccurs", 7, 49, 2, 0, 1);
		members[26] = new MemberInfo(binder, "", "Activ", 7, 35, 2, 0, 1);
		members[27] = new MemberInfo(binder, "", "ConsumptionByMHz", 7, 49, 2, 0, 1);
		members[28] = new MemberInfo(binder, "", "GlobalConsumption", 7, 49, 2, 0, 1);
		members[29] = new MemberInfo(binder, "", "PeriphMode", 7, 59, 2, 0, 1);
		members[30] = new MemberInfo(binder, "", "mapped", 7, 35, 2, 0, 1);
		members[31] = new MemberInfo(binder, "", "Name", 8, 59, 2, 1, 1);
		members[32] = new MemberInfo(binder, "", "Activ", 8, 35, 2, 0, 1);
		members[33] = new MemberInfo(binder, "", "mapped", 8, 35, 2, 0, 1);
		members[34] = new MemberInfo(binder, "", "wakeUpOscillator", 8, 35, 2, 0, 1);
		members[35] = new MemberInfo(binder, "", "Frequency", 8, 9, 0, 0, -1);
		members[36] = new MemberInfo(binder, "", "CPU", 8, 10, 0, 0, -1);
		members[37] = new MemberInfo(binder, "", "Fwu", 8, 12, 0, 0, -1);
		// Owner 9, type 49 (int), which is why FrequencyType exposes this Value as an int.
		members[38] = new MemberInfo(binder, "", "Value", 9, 49, 2, 1, 1);
		members[39] = new MemberInfo(binder, "", "mapped", 9, 35, 2, 0, 1);
		members[40] = new MemberInfo(binder, "", "Name", 10, 59, 2, 0, 1);
		members[41] = new MemberInfo(binder, "", "Activ", 10, 35, 2, 0, 1);
		members[42] = new MemberInfo(binder, "", "mapped", 10, 35, 2, 0, 1);
		members[43] = new MemberInfo(binder, "", "CPUFrequency", 10, 11, 0, 0, -1);
		members[44] = new MemberInfo(binder, "", "Value", 11, 49, 2, 1, 1);
		members[45] = new MemberInfo(binder, "", "DMIPSRAMValue", 11, 40, 2, 0, 1);
		members[46] = new MemberInfo(binder, "", "DMIPSFLASHValue", 11, 40, 2, 0, 1);
		members[47] = new MemberInfo(binder, "", "mapped", 11, 35, 2, 0, 1);
		members[48] = new MemberInfo(binder, "", "Value", 12, 49, 2, 1, 1);
		members[49] = new MemberInfo(binder, "", "Fetchwu", 12, 13, 0, 0, -1);
		members[50] = new MemberInfo(binder, "", "Twu", 12, 14, 0, 0, -1);
		members[51] = new MemberInfo(binder, "", "Iwu", 12, 15, 0, 0, -1);
		// Type 17 is the ERAM/EFLASH enumeration, and FetchwuType reads this Value as a string.
		members[52] = new MemberInfo(binder, "", "Value", 13, 17, 2, 1, 1);
		members[53] = new MemberInfo(binder, "", "mapped", 13, 35, 2, 0, 1);
		members[54] = new MemberInfo(binder, "", "Value", 14, 40, 2, 1, 1);
		members[55] = new MemberInfo(binder, "", "mapped", 14, 59, 2, 0, 1);
		members[56] = new MemberInfo(binder, "", "Value", 15, 49, 2, 1, 1);
		members[57] = new MemberInfo(binder, "", "mapped", 15, 35, 2, 0, 1);
		members[58] = new MemberInfo(binder, "", "Name", 16, 17, 2, 1, 1);
		members[59] = new MemberInfo(binder, "", "FlashMode", 16, 59, 2, 0, 1);
		members[60] = new MemberInfo(binder, "", "FlashActiv", 16, 35, 2, 0, 1);
		members[61] = new MemberInfo(binder, "", "mapped", 16, 35, 2, 0, 1);
		members[62] = new MemberInfo(binder, "", "Value", 18, 49, 2, 1, 1);
		members[63] = new MemberInfo(binder, "", "mapped", 18, 35, 2, 0, 1);
		members[64] = new MemberInfo(binder, "", "Range", 19, 35, 2, 0, 1);
		members[65] = new MemberInfo(binder, "", "Value", 19, 40, 2, 1, 1);
		members[66] = new MemberInfo(binder, "", "mapped", 19, 35, 2, 0, 1);
		// The only entry owned by type 32, anyType, filling its range 67 to 68; its value type is
		// 31, anySimpleType.
		members[67] = new MemberInfo(binder, "", "", 32, 31, 2, 0, -1);
	}
}
