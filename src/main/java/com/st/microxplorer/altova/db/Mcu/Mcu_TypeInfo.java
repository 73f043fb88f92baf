/*
 * Builds three static metadata tables that the typeinfo library reads through an
 * InfoBinderInterface: two namespace entries, 58 type entries and 51 member entries. The tables
 * are linked only by integer indices. A namespace entry owns a half-open range of type indices. A
 * type entry names its base type by index and owns a half-open range of member indices. A member
 * entry names its owning type and its value type by index. The int constants and the nested
 * begin/end classes fix those indices, so array order, constants and ranges must all change
 * together.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Only static state: index constants, nested classes holding member-index ranges, a shared binder
 * and three arrays filled once during class initialization.
 */
public class Mcu_TypeInfo
{
		/**
		 * Positions in the namespaces array. The second constructor argument of every TypeInfo
		 * repeats one of them: types 0 to 9 pass 0 and types 10 to 57 pass 1.
		 */
		public static final int _altova_ni = 0;
		public static final int _altova_ni_xs = 1;

		/**
		 * Type constants are positions in the types array, and initTypes0 fills types[n] for each
		 * constant n. _altova_tif is the first index owned by namespace 0.
		 */
		public static final int _altova_tif = 0;
		/**
		 * Used as the base type of types[1] and as the owning type of members 0 to 20.
		 */
		public static final int _altova_ti_altova_McuType = 0;
		/**
		 * The entry at this index is registered under the name "Mcu". Its constant keeps the
		 * suffix as it stands.
		 */
		public static final int _altova_ti_altova_Mcu2 = 1;
		public static final int _altova_ti_altova_ConditionType = 2;
		public static final int _altova_ti_altova_SpecificParameterType = 3;
		public static final int _altova_ti_altova_IPType = 4;
		public static final int _altova_ti_altova_PinType = 5;
		public static final int _altova_ti_altova_SignalType = 6;
		public static final int _altova_ti_altova_VoltageType = 7;
		public static final int _altova_ti_altova_CurrentType = 8;
		public static final int _altova_ti_altova_TemperatureType = 9;
		/**
		 * Exclusive end of namespace 0's type range. It equals _altova_tif_xs, so the two ranges
		 * [0,10) and [10,58) touch without a gap or overlap.
		 */
		public static final int _altova_til = 10;
		/**
		 * Start of the range owned by the second namespace entry. It also doubles as the first of
		 * the xs type constants that follow.
		 */
		public static final int _altova_tif_xs = 10;
		public static final int _altova_ti_xs_altova_ENTITIES = 10;
		public static final int _altova_ti_xs_altova_ENTITY = 11;
		public static final int _altova_ti_xs_altova_ID = 12;
		public static final int _altova_ti_xs_altova_IDREF = 13;
		public static final int _altova_ti_xs_altova_IDREFS = 14;
		public static final int _altova_ti_xs_altova_NCName = 15;
		public static final int _altova_ti_xs_altova_NMTOKEN = 16;
		public static final int _altova_ti_xs_altova_NMTOKENS = 17;
		public static final int _altova_ti_xs_altova_NOTATION = 18;
		public static final int _altova_ti_xs_altova_Name = 19;
		public static final int _altova_ti_xs_altova_QName = 20;
		public static final int _altova_ti_xs_altova_anySimpleType = 21;
		public static final int _altova_ti_xs_altova_anyType = 22;
		public static final int _altova_ti_xs_altova_anyURI = 23;
		public static final int _altova_ti_xs_altova_base64Binary = 24;
		/**
		 * Constants with a numeric suffix still register the plain name; for example, index 25 is
		 * registered as "boolean".
		 */
		public static final int _altova_ti_xs_altova_boolean2 = 25;
		public static final int _altova_ti_xs_altova_byte2 = 26;
		public static final int _altova_ti_xs_altova_date = 27;
		public static final int _altova_ti_xs_altova_dateTime = 28;
		public static final int _altova_ti_xs_altova_decimal = 29;
		public static final int _altova_ti_xs_altova_double2 = 30;
		public static final int _altova_ti_xs_altova_duration = 31;
		public static final int _altova_ti_xs_altova_float2 = 32;
		public static final int _altova_ti_xs_altova_gDay = 33;
		public static final int _altova_ti_xs_altova_gMonth = 34;
		public static final int _altova_ti_xs_altova_gMonthDay = 35;
		public static final int _altova_ti_xs_altova_gYear = 36;
		public static final int _altova_ti_xs_altova_gYearMonth = 37;
		public static final int _altova_ti_xs_altova_hexBinary = 38;
		public static final int _altova_ti_xs_altova_int2 = 39;
		public static final int _altova_ti_xs_altova_integer = 40;
		public static final int _altova_ti_xs_altova_language = 41;
		public static final int _altova_ti_xs_altova_long2 = 42;
		public static final int _altova_ti_xs_altova_negativeInteger = 43;
		public static final int _altova_ti_xs_altova_nonNegativeInteger = 44;
		public static final int _altova_ti_xs_altova_nonPositiveInteger = 45;
		public static final int _altova_ti_xs_altova_normalizedString = 46;
		public static final int _altova_ti_xs_altova_positiveInteger = 47;
		public static final int _altova_ti_xs_altova_short2 = 48;
		public static final int _altova_ti_xs_altova_string2 = 49;
		public static final int _altova_ti_xs_altova_time = 50;
		public static final int _altova_ti_xs_altova_token = 51;
		public static final int _altova_ti_xs_altova_unsignedByte = 52;
		public static final int _altova_ti_xs_altova_unsignedInt = 53;
		public static final int _altova_ti_xs_altova_unsignedLong = 54;
		public static final int _altova_ti_xs_altova_unsignedShort = 55;
		/**
		 * Indices 56 and 57 hold two unnamed entries, each with a single member that wraps a
		 * simple value.
		 */
		public static final int _altova_ti_xs_altova_stringType = 56;
		public static final int _altova_ti_xs_altova_intType = 57;
		/**
		 * Exclusive end of the whole type range. createTypes also uses it as the types array
		 * length, which is why the last filled slot is 57.
		 */
		public static final int _altova_til_xs = 58;
			/**
			 * Each nested class gives one type's member range as [begin, end) in the members
			 * array. Each begin equals the previous class's end, so the ranges tile 0 to 51 in
			 * order. McuType owns 21 entries, 0 through 20.
			 */
			public static class _altova_mi_altova_McuType {
				public static final int begin = 0;
					/**
					 * Each member constant equals its slot in members. For example, _IP = 10
					 * points at members[10], which is "IP" owned by McuType.
					 */
					public static final int _RefName = 0;
					public static final int _RPN = 1;
					public static final int _Family = 2;
					public static final int _Line = 3;
					/**
					 * Points at members[4], whose registered name is "Package".
					 */
					public static final int _Package2 = 4;
					public static final int _HasPowerPad = 5;
					public static final int _DBVersion = 6;
					public static final int _IOType = 7;
					public static final int _FwLibrary = 8;
					public static final int _ClockTree = 9;
					public static final int _IP = 10;
					public static final int _Pin = 11;
					public static final int _Flash = 12;
					public static final int _Core = 13;
					public static final int _Frequency = 14;
					public static final int _E2prom = 15;
					public static final int _Ram = 16;
					public static final int _IONb = 17;
					public static final int _Voltage = 18;
					public static final int _Current = 19;
					public static final int _Temperature = 20;
				public static final int end = 21;
			}

			/**
			 * Range 21 to 24 holds three members: Condition, a member typed McuType, and
			 * SpecificParameter.
			 */
			public static class _altova_mi_altova_Mcu2 {
				public static final int begin = 21;
					public static final int _Condition = 21;
					/**
					 * Points at members[22], registered as "Mcu", whose value type is McuType
					 * (index 0).
					 */
					public static final int _Mcu3 = 22;
					public static final int _SpecificParameter = 23;
				public static final int end = 24;
			}

			/**
			 * Two members, Expression and Diagnostic. Both are string-typed and carry 1 in the
			 * sixth MemberInfo argument.
			 */
			public static class _altova_mi_altova_ConditionType {
				public static final int begin = 24;
					public static final int _Expression = 24;
					public static final int _Diagnostic = 25;
				public static final int end = 26;
			}

			/**
			 * Name, DefaultValue and a namespaced PossibleValue (members 26 to 28).
			 */
			public static class _altova_mi_altova_SpecificParameterType {
				public static final int begin = 26;
					public static final int _Name = 26;
					public static final int _DefaultValue = 27;
					public static final int _PossibleValue = 28;
				public static final int end = 29;
			}

			/**
			 * Six members, 29 to 34. The name "SpecificParameter" appears both here at 34 and in
			 * Mcu2 at 23, so a lookup by name must stay inside the owning type's range.
			 */
			public static class _altova_mi_altova_IPType {
				public static final int begin = 29;
					public static final int _InstanceName = 29;
					public static final int _Name = 30;
					public static final int _Version = 31;
					public static final int _ClockEnableMode = 32;
					public static final int _ConfigFile = 33;
					public static final int _SpecificParameter = 34;
				public static final int end = 35;
			}

			/**
			 * Position, Name, Type, then the namespaced Signal and Condition (35 to 39).
			 * "Condition" also appears at 21 under Mcu2.
			 */
			public static class _altova_mi_altova_PinType {
				public static final int begin = 35;
					public static final int _Position = 35;
					public static final int _Name = 36;
					public static final int _Type = 37;
					public static final int _Signal = 38;
					public static final int _Condition = 39;
				public static final int end = 40;
			}

			/**
			 * Name and IOModes, members 40 and 41.
			 */
			public static class _altova_mi_altova_SignalType {
				public static final int begin = 40;
					public static final int _Name = 40;
					public static final int _IOModes = 41;
				public static final int end = 42;
			}

			/**
			 * Min and Max, typed as double (type 30). The same pair of names recurs in
			 * TemperatureType at 46 and 47.
			 */
			public static class _altova_mi_altova_VoltageType {
				public static final int begin = 42;
					public static final int _Min = 42;
					public static final int _Max = 43;
				public static final int end = 44;
			}

			/**
			 * Lowest and Run, members 44 and 45, both typed as double.
			 */
			public static class _altova_mi_altova_CurrentType {
				public static final int begin = 44;
					public static final int _Lowest = 44;
					public static final int _Run = 45;
				public static final int end = 46;
			}

			public static class _altova_mi_altova_TemperatureType {
				public static final int begin = 46;
					public static final int _Min = 46;
					public static final int _Max = 47;
				public static final int end = 48;
			}

			/**
			 * From here on, most xs types have begin equal to end, so their member range [48,48)
			 * is empty and iterating it visits nothing.
			 */
			public static class _altova_mi_xs_altova_ENTITIES {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_ENTITY {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_ID {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_IDREF {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_IDREFS {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_NCName {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_NMTOKEN {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_NMTOKENS {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_NOTATION {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_Name {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_QName {
				public static final int begin = 48;
				public static final int end = 48;
			}

			public static class _altova_mi_xs_altova_anySimpleType {
				public static final int begin = 48;
				public static final int end = 48;
			}

			/**
			 * The only xs built-in with a member: one unnamed entry at slot 48. Every later range
			 * therefore starts at 49.
			 */
			public static class _altova_mi_xs_altova_anyType {
				public static final int begin = 48;
					public static final int _unnamed = 48;
				public static final int end = 49;
			}

			/**
			 * Empty range [49,49). The classes that follow repeat it until stringType.
			 */
			public static class _altova_mi_xs_altova_anyURI {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_base64Binary {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_boolean2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_byte2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_date {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_dateTime {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_decimal {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_double2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_duration {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_float2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_gDay {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_gMonth {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_gMonthDay {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_gYear {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_gYearMonth {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_hexBinary {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_int2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_integer {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_language {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_long2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_negativeInteger {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_nonNegativeInteger {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_nonPositiveInteger {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_normalizedString {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_positiveInteger {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_short2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_string2 {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_time {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_token {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_unsignedByte {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_unsignedInt {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_unsignedLong {
				public static final int begin = 49;
				public static final int end = 49;
			}

			public static class _altova_mi_xs_altova_unsignedShort {
				public static final int begin = 49;
				public static final int end = 49;
			}

			/**
			 * A single unnamed member at slot 49. This number coincides with the string type index
			 * 49 but refers to the members array.
			 */
			public static class _altova_mi_xs_altova_stringType {
				public static final int begin = 49;
					public static final int _unnamed = 49;
				public static final int end = 50;
			}

			/**
			 * A single unnamed member at slot 50. Its end, 51, is the length createMembers uses
			 * for the members array.
			 */
			public static class _altova_mi_xs_altova_intType {
				public static final int begin = 50;
					public static final int _unnamed = 50;
				public static final int end = 51;
			}

	/**
	 * Declared before namespaces, types and members because Java runs static initializers in
	 * textual order and each of those passes binder to its constructors. Moving it below them
	 * would hand them null.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * The three getters return the static arrays themselves. Every caller shares the same
	 * instances, so a write into a returned array is seen everywhere.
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
	 * Each entry pairs the binder, a namespace URI and a prefix with a [first, end) type range.
	 * The first entry has an empty prefix and covers [0,10). The second uses prefix "xs" for the
	 * XML Schema namespace and covers [10,58).
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "", _altova_tif, _altova_tif_xs),
		new NamespaceInfo(binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs)
	};

	/**
	 * Assigned in the static block below. That block runs after binder and namespaces have been
	 * set, because it follows them textually.
	 */
	public static final TypeInfo[] types;
    static
    {
		TypeInfoCreator _typeInfoCreator = new TypeInfoCreator();
		types = _typeInfoCreator.createTypes(binder);
    }
	/**
	 * Used only to build the types array. Its state lives entirely in the arguments passed to it.
	 */
	private static class TypeInfoCreator {
		/**
		 * Arguments in order: binder, namespace index, registered name, base type index, member
		 * range begin and end, facet array or null, an int, and for xs types a formatter. In the
		 * shown entries that int tracks the whitespace facet: collapse pairs with 3, replace with
		 * 2, preserve with 1, and 0 goes with no whitespace facet.
		 */
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] types) {
			// Base 22 is the anyType entry. Its member range is [0,21).
			types[0] = new TypeInfo(binder, 0,"McuType", 22/*anyType*/, _altova_mi_altova_McuType.begin, _altova_mi_altova_McuType.end, null, 0);
			// Base is index 0 (McuType) rather than 22, and the entry's own range covers only
			// members 21 to 23.
			types[1] = new TypeInfo(binder, 0,"Mcu", _altova_ti_altova_McuType, _altova_mi_altova_Mcu2.begin, _altova_mi_altova_Mcu2.end, null, 0);
			// Types 2 to 9 register an empty name, base anyType and their own member range. They
			// are reached through members 10, 11, 18 to 21, 23, 34, 38 and 39, which name them as
			// value types.
			types[2] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_ConditionType.begin, _altova_mi_altova_ConditionType.end, null, 0);
			types[3] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_SpecificParameterType.begin, _altova_mi_altova_SpecificParameterType.end, null, 0);
			types[4] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_IPType.begin, _altova_mi_altova_IPType.end, null, 0);
			types[5] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_PinType.begin, _altova_mi_altova_PinType.end, null, 0);
			types[6] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_SignalType.begin, _altova_mi_altova_SignalType.end, null, 0);
			types[7] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_VoltageType.begin, _altova_mi_altova_VoltageType.end, null, 0);
			types[8] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_CurrentType.begin, _altova_mi_altova_CurrentType.end, null, 0);
			types[9] = new TypeInfo(binder, 0,"", 22/*anyType*/, _altova_mi_altova_TemperatureType.begin, _altova_mi_altova_TemperatureType.end, null, 0);
			// The fourth FacetInfo argument is 1 only on the minLength facets in the shown entries
			// and 0 elsewhere.
			types[10] = new TypeInfo(binder, 1,"ENTITIES", 21/*anySimpleType*/, _altova_mi_xs_altova_ENTITIES.begin, _altova_mi_xs_altova_ENTITIES.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[11] = new TypeInfo(binder, 1,"ENTITY", 15/*NCName*/, _altova_mi_xs_altova_ENTITY.begin, _altova_mi_xs_altova_ENTITY.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[12] = new TypeInfo(binder, 1,"ID", 15/*NCName*/, _altova_mi_xs_altova_ID.begin, _altova_mi_xs_altova_ID.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[13] = new TypeInfo(binder, 1,"IDREF", 15/*NCName*/, _altova_mi_xs_altova_IDREF.begin, _altova_mi_xs_altova_IDREF.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[14] = new TypeInfo(binder, 1,"IDREFS", 21/*anySimpleType*/, _altova_mi_xs_altova_IDREFS.begin, _altova_mi_xs_altova_IDREFS.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			// Base chain traced by index: NCName 15 → Name 19 → token 51 → normalizedString 46 →
			// string 49 → anySimpleType 21. Each step adds a pattern or whitespace facet on top of
			// its base.
			types[15] = new TypeInfo(binder, 1,"NCName", 19/*Name*/, _altova_mi_xs_altova_NCName.begin, _altova_mi_xs_altova_NCName.end,
				new FacetInfo[]{
					new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0),
				}, 0, Xs.AnySimpleTypeFormatter
			);
			types[16] = new TypeInfo(binder, 1,"NMTOKEN", 51/*token*/, _altova_mi_xs_altova_NMTOKEN.begin, _altova_mi_xs_altova_NMTOKEN.end,
				new FacetInfo[]{
					new FacetInfo(null, "pattern", "\\c+", 0),
				}, 0, Xs.AnySimpleTypeFormatter
			);
			types[17] = new TypeInfo(binder, 1,"NMTOKENS", 21/*anySimpleType*/, _altova_mi_xs_altova_NMTOKENS.begin, _altova_mi_xs_altova_NMTOKENS.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
					new FacetInfo(null, "minLength", "1", 1),
					new FacetInfo(null, "pattern", "\\c+", 0),
					new FacetInfo(null, "pattern", "\\c+", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[18] = new TypeInfo(binder, 1,"NOTATION", 21/*anySimpleType*/, _altova_mi_xs_altova_NOTATION.begin, _altova_mi_xs_altova_NOTATION.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[19] = new TypeInfo(binder, 1,"Name", 51/*token*/, _altova_mi_xs_altova_Name.begin, _altova_mi_xs_altova_Name.end,
				new FacetInfo[]{
					new FacetInfo(null, "pattern", "\\i\\c*", 0),
				}, 0, Xs.AnySimpleTypeFormatter
			);
			types[20] = new TypeInfo(binder, 1,"QName", 21/*anySimpleType*/, _altova_mi_xs_altova_QName.begin, _altova_mi_xs_altova_QName.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[21] = new TypeInfo(binder, 1,"anySimpleType", 0, _altova_mi_xs_altova_anySimpleType.begin, _altova_mi_xs_altova_anySimpleType.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[22] = new TypeInfo(binder, 1,"anyType", 0, _altova_mi_xs_altova_anyType.begin, _altova_mi_xs_altova_anyType.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[23] = new TypeInfo(binder, 1,"anyURI", 21/*anySimpleType*/, _altova_mi_xs_altova_anyURI.begin, _altova_mi_xs_altova_anyURI.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[24] = new TypeInfo(binder, 1,"base64Binary", 21/*anySimpleType*/, _altova_mi_xs_altova_base64Binary.begin, _altova_mi_xs_altova_base64Binary.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			types[25] = new TypeInfo(binder, 1,"boolean", 21/*anySimpleType*/, _altova_mi_xs_altova_boolean2.begin, _altova_mi_xs_altova_boolean2.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			// Integer chain traced by index: byte 26 → short 48 → int 39 → long 42 → integer 40 →
			// decimal 29 → anySimpleType 21. Each step narrows minInclusive/maxInclusive, from
			// -128..127 up to the 64-bit bounds.
			types[26] = new TypeInfo(binder, 1,"byte", 48/*short*/, _altova_mi_xs_altova_byte2.begin, _altova_mi_xs_altova_byte2.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "-128", 0),
					new FacetInfo(null, "maxInclusive", "127", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[27] = new TypeInfo(binder, 1,"date", 21/*anySimpleType*/, _altova_mi_xs_altova_date.begin, _altova_mi_xs_altova_date.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DateFormatter
			);
			types[28] = new TypeInfo(binder, 1,"dateTime", 21/*anySimpleType*/, _altova_mi_xs_altova_dateTime.begin, _altova_mi_xs_altova_dateTime.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DateTimeFormatter
			);
			types[29] = new TypeInfo(binder, 1,"decimal", 21/*anySimpleType*/, _altova_mi_xs_altova_decimal.begin, _altova_mi_xs_altova_decimal.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DecimalFormatter
			);
			types[30] = new TypeInfo(binder, 1,"double", 21/*anySimpleType*/, _altova_mi_xs_altova_double2.begin, _altova_mi_xs_altova_double2.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DoubleFormatter
			);
			types[31] = new TypeInfo(binder, 1,"duration", 21/*anySimpleType*/, _altova_mi_xs_altova_duration.begin, _altova_mi_xs_altova_duration.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DurationFormatter
			);
			types[32] = new TypeInfo(binder, 1,"float", 21/*anySimpleType*/, _altova_mi_xs_altova_float2.begin, _altova_mi_xs_altova_float2.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.DoubleFormatter
			);
			types[33] = new TypeInfo(binder, 1,"gDay", 21/*anySimpleType*/, _altova_mi_xs_altova_gDay.begin, _altova_mi_xs_altova_gDay.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.GDayFormatter
			);
			types[34] = new TypeInfo(binder, 1,"gMonth", 21/*anySimpleType*/, _altova_mi_xs_altova_gMonth.begin, _altova_mi_xs_altova_gMonth.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.GMonthFormatter
			);
			types[35] = new TypeInfo(binder, 1,"gMonthDay", 21/*anySimpleType*/, _altova_mi_xs_altova_gMonthDay.begin, _altova_mi_xs_altova_gMonthDay.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.GMonthDayFormatter
			);
			types[36] = new TypeInfo(binder, 1,"gYear", 21/*anySimpleType*/, _altova_mi_xs_altova_gYear.begin, _altova_mi_xs_altova_gYear.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.GYearFormatter
			);
			types[37] = new TypeInfo(binder, 1,"gYearMonth", 21/*anySimpleType*/, _altova_mi_xs_altova_gYearMonth.begin, _altova_mi_xs_altova_gYearMonth.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.GYearMonthFormatter
			);
			types[38] = new TypeInfo(binder, 1,"hexBinary", 21/*anySimpleType*/, _altova_mi_xs_altova_hexBinary.begin, _altova_mi_xs_altova_hexBinary.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.HexBinaryFormatter
			);
			// These bounds equal Java's Integer.MIN_VALUE and MAX_VALUE, just as the long entry's
			// bounds equal Long's.
			types[39] = new TypeInfo(binder, 1,"int", 42/*long*/, _altova_mi_xs_altova_int2.begin, _altova_mi_xs_altova_int2.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "-2147483648", 0),
					new FacetInfo(null, "maxInclusive", "2147483647", 0),
				}, 0, Xs.IntegerFormatter
			);
			// Combines fractionDigits 0 with a signed-digits pattern. For example, "+42" and "-7"
			// match while "4.0" does not.
			types[40] = new TypeInfo(binder, 1,"integer", 29/*decimal*/, _altova_mi_xs_altova_integer.begin, _altova_mi_xs_altova_integer.end,
				new FacetInfo[]{
					new FacetInfo(null, "fractionDigits", "0", 0),
					new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[41] = new TypeInfo(binder, 1,"language", 51/*token*/, _altova_mi_xs_altova_language.begin, _altova_mi_xs_altova_language.end,
				new FacetInfo[]{
					new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0),
				}, 0, Xs.AnySimpleTypeFormatter
			);
			types[42] = new TypeInfo(binder, 1,"long", 40/*integer*/, _altova_mi_xs_altova_long2.begin, _altova_mi_xs_altova_long2.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "-9223372036854775808", 0),
					new FacetInfo(null, "maxInclusive", "9223372036854775807", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[43] = new TypeInfo(binder, 1,"negativeInteger", 45/*nonPositiveInteger*/, _altova_mi_xs_altova_negativeInteger.begin, _altova_mi_xs_altova_negativeInteger.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "-1", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[44] = new TypeInfo(binder, 1,"nonNegativeInteger", 40/*integer*/, _altova_mi_xs_altova_nonNegativeInteger.begin, _altova_mi_xs_altova_nonNegativeInteger.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "0", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[45] = new TypeInfo(binder, 1,"nonPositiveInteger", 40/*integer*/, _altova_mi_xs_altova_nonPositiveInteger.begin, _altova_mi_xs_altova_nonPositiveInteger.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "0", 0),
				}, 0, Xs.IntegerFormatter
			);
			// The only "replace" whitespace facet in the table, paired with 2.
			types[46] = new TypeInfo(binder, 1,"normalizedString", 49/*string*/, _altova_mi_xs_altova_normalizedString.begin, _altova_mi_xs_altova_normalizedString.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "replace", 0),
				}, 2, Xs.AnySimpleTypeFormatter
			);
			types[47] = new TypeInfo(binder, 1,"positiveInteger", 44/*nonNegativeInteger*/, _altova_mi_xs_altova_positiveInteger.begin, _altova_mi_xs_altova_positiveInteger.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "1", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[48] = new TypeInfo(binder, 1,"short", 39/*int*/, _altova_mi_xs_altova_short2.begin, _altova_mi_xs_altova_short2.end,
				new FacetInfo[]{
					new FacetInfo(null, "minInclusive", "-32768", 0),
					new FacetInfo(null, "maxInclusive", "32767", 0),
				}, 0, Xs.IntegerFormatter
			);
			// The only "preserve" facet, paired with 1. Base types built on string add their own
			// whitespace facet.
			types[49] = new TypeInfo(binder, 1,"string", 21/*anySimpleType*/, _altova_mi_xs_altova_string2.begin, _altova_mi_xs_altova_string2.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "preserve", 0),
				}, 1, Xs.AnySimpleTypeFormatter
			);
			types[50] = new TypeInfo(binder, 1,"time", 21/*anySimpleType*/, _altova_mi_xs_altova_time.begin, _altova_mi_xs_altova_time.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.TimeFormatter
			);
			types[51] = new TypeInfo(binder, 1,"token", 46/*normalizedString*/, _altova_mi_xs_altova_token.begin, _altova_mi_xs_altova_token.end,
				new FacetInfo[]{
					new FacetInfo(null, "whitespace", "collapse", 0),
				}, 3, Xs.AnySimpleTypeFormatter
			);
			// Unsigned chain: unsignedByte 52 → unsignedShort 55 → unsignedInt 53 → unsignedLong
			// 54 → nonNegativeInteger 44 → integer 40. The maxInclusive facet narrows from
			// 18446744073709551615 to 65535, 4294967295 and 255.
			types[52] = new TypeInfo(binder, 1,"unsignedByte", 55/*unsignedShort*/, _altova_mi_xs_altova_unsignedByte.begin, _altova_mi_xs_altova_unsignedByte.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "255", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[53] = new TypeInfo(binder, 1,"unsignedInt", 54/*unsignedLong*/, _altova_mi_xs_altova_unsignedInt.begin, _altova_mi_xs_altova_unsignedInt.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "4294967295", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[54] = new TypeInfo(binder, 1,"unsignedLong", 44/*nonNegativeInteger*/, _altova_mi_xs_altova_unsignedLong.begin, _altova_mi_xs_altova_unsignedLong.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "18446744073709551615", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[55] = new TypeInfo(binder, 1,"unsignedShort", 53/*unsignedInt*/, _altova_mi_xs_altova_unsignedShort.begin, _altova_mi_xs_altova_unsignedShort.end,
				new FacetInfo[]{
					new FacetInfo(null, "maxInclusive", "65535", 0),
				}, 0, Xs.IntegerFormatter
			);
			types[56] = new TypeInfo(binder, 1,"", 0, _altova_mi_xs_altova_stringType.begin, _altova_mi_xs_altova_stringType.end,
				null, 0, Xs.AnySimpleTypeFormatter
			);
			types[57] = new TypeInfo(binder, 1,"", 0, _altova_mi_xs_altova_intType.begin, _altova_mi_xs_altova_intType.end,
				null, 0, Xs.IntegerFormatter
			);

		}
		/**
		 * Allocates _altova_til_xs (58) slots, and initTypes0 fills every one from 0 to 57. Adding
		 * a type needs a new constant, a bump of _altova_til_xs and the xs namespace end, and a
		 * matching types[n] line.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder) {
			TypeInfo[] myTypes = new TypeInfo[_altova_til_xs];

			initTypes0(binder, myTypes);

			return myTypes;	
		}
	}

	/**
	 * Filled by the static block below, which runs after types because it comes later in the text.
	 */
	public static final MemberInfo[] members;
    static
    {
		MemberInfoCreator _memberInfoCreator = new MemberInfoCreator();
		members = _memberInfoCreator.createMembers(binder);
    }
	/**
	 * Builds the members array in the same way TypeInfoCreator builds types.
	 */
	private static class MemberInfoCreator {
		/**
		 * Arguments in order: binder, namespace URI (empty for some), local name, owning type
		 * index, value type index, then three ints. Every entry with an empty namespace passes 2
		 * and every namespaced one passes 0. The last int is -1 on members 10, 11, 12, 28, 34, 38
		 * and 48 and 1 elsewhere.
		 */
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] members) {
			// Slots 0 to 20 must stay in the same order as the McuType member constants, since
			// those constants are the slot numbers.
			members[0] = new MemberInfo(binder, "","RefName", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[1] = new MemberInfo(binder, "","RPN", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[2] = new MemberInfo(binder, "","Family", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[3] = new MemberInfo(binder, "","Line", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[4] = new MemberInfo(binder, "","Package", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[5] = new MemberInfo(binder, "","HasPowerPad", _altova_ti_altova_McuType, _altova_ti_xs_altova_boolean2, 2, 0, 1);
			members[6] = new MemberInfo(binder, "","DBVersion", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[7] = new MemberInfo(binder, "","IOType", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[8] = new MemberInfo(binder, "","FwLibrary", _altova_ti_altova_McuType, _altova_ti_xs_altova_string2, 2, 0, 1);
			// The only McuType member whose value type is anySimpleType (21) rather than string or
			// boolean.
			members[9] = new MemberInfo(binder, "","ClockTree", _altova_ti_altova_McuType, _altova_ti_xs_altova_anySimpleType, 2, 0, 1);
			// First namespaced member. It and members 11 to 20 carry 0 as the seventh argument,
			// matching the rule that namespaced entries pass 0.
			members[10] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","IP", _altova_ti_altova_McuType, _altova_ti_altova_IPType, 0, 1, -1);
			members[11] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Pin", _altova_ti_altova_McuType, _altova_ti_altova_PinType, 0, 1, -1);
			// Flash is the only int-typed member with -1 as its last argument; the other intType
			// members pass 1.
			members[12] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Flash", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, -1);
			members[13] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Core", _altova_ti_altova_McuType, _altova_ti_xs_altova_stringType, 0, 0, 1);
			members[14] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Frequency", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
			members[15] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","E2prom", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
			members[16] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Ram", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
			members[17] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","IONb", _altova_ti_altova_McuType, _altova_ti_xs_altova_intType, 0, 0, 1);
			members[18] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Voltage", _altova_ti_altova_McuType, _altova_ti_altova_VoltageType, 0, 0, 1);
			members[19] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Current", _altova_ti_altova_McuType, _altova_ti_altova_CurrentType, 0, 0, 1);
			members[20] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Temperature", _altova_ti_altova_McuType, _altova_ti_altova_TemperatureType, 0, 0, 1);
			members[21] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Condition", _altova_ti_altova_Mcu2, _altova_ti_altova_ConditionType, 0, 0, 1);
			// Value type 0 makes this member point back at McuType, so an Mcu2 entry contains a
			// McuType-typed child.
			members[22] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Mcu", _altova_ti_altova_Mcu2, _altova_ti_altova_McuType, 0, 0, 1);
			members[23] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","SpecificParameter", _altova_ti_altova_Mcu2, _altova_ti_altova_SpecificParameterType, 0, 0, 1);
			members[24] = new MemberInfo(binder, "","Expression", _altova_ti_altova_ConditionType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[25] = new MemberInfo(binder, "","Diagnostic", _altova_ti_altova_ConditionType, _altova_ti_xs_altova_string2, 2, 1, 1);
			// "Name" is registered four times (26, 30, 36, 40) under different owners. Only the
			// owning type index and range tell them apart.
			members[26] = new MemberInfo(binder, "","Name", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[27] = new MemberInfo(binder, "","DefaultValue", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[28] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","PossibleValue", _altova_ti_altova_SpecificParameterType, _altova_ti_xs_altova_stringType, 0, 0, -1);
			members[29] = new MemberInfo(binder, "","InstanceName", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[30] = new MemberInfo(binder, "","Name", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[31] = new MemberInfo(binder, "","Version", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[32] = new MemberInfo(binder, "","ClockEnableMode", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[33] = new MemberInfo(binder, "","ConfigFile", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[34] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","SpecificParameter", _altova_ti_altova_IPType, _altova_ti_altova_SpecificParameterType, 0, 0, -1);
			members[35] = new MemberInfo(binder, "","Position", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[36] = new MemberInfo(binder, "","Name", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[37] = new MemberInfo(binder, "","Type", _altova_ti_altova_PinType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[38] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Signal", _altova_ti_altova_PinType, _altova_ti_altova_SignalType, 0, 0, -1);
			members[39] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu","Condition", _altova_ti_altova_PinType, _altova_ti_altova_ConditionType, 0, 0, 1);
			members[40] = new MemberInfo(binder, "","Name", _altova_ti_altova_SignalType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[41] = new MemberInfo(binder, "","IOModes", _altova_ti_altova_SignalType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[42] = new MemberInfo(binder, "","Min", _altova_ti_altova_VoltageType, _altova_ti_xs_altova_double2, 2, 0, 1);
			members[43] = new MemberInfo(binder, "","Max", _altova_ti_altova_VoltageType, _altova_ti_xs_altova_double2, 2, 0, 1);
			members[44] = new MemberInfo(binder, "","Lowest", _altova_ti_altova_CurrentType, _altova_ti_xs_altova_double2, 2, 0, 1);
			members[45] = new MemberInfo(binder, "","Run", _altova_ti_altova_CurrentType, _altova_ti_xs_altova_double2, 2, 0, 1);
			members[46] = new MemberInfo(binder, "","Min", _altova_ti_altova_TemperatureType, _altova_ti_xs_altova_double2, 2, 0, 1);
			members[47] = new MemberInfo(binder, "","Max", _altova_ti_altova_TemperatureType, _altova_ti_xs_altova_double2, 2, 0, 1);
			// Slot 48, the lone anyType member: unnamed, valued as anySimpleType, with -1 as the
			// last argument.
			members[48] = new MemberInfo(binder, "","", _altova_ti_xs_altova_anyType, _altova_ti_xs_altova_anySimpleType, 2, 0, -1);
			// Slots 49 and 50 are the single members of the unnamed wrapper types 56 and 57. They
			// hold a string (49) and an int (39) respectively.
			members[49] = new MemberInfo(binder, "","", _altova_ti_xs_altova_stringType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[50] = new MemberInfo(binder, "","", _altova_ti_xs_altova_intType, _altova_ti_xs_altova_int2, 2, 1, 1);

		}
		/**
		 * The length 51 is a literal and must equal intType.end. Adding a member means shifting
		 * every later begin/end and member constant, as well as this size.
		 */
		public MemberInfo[] createMembers(InfoBinderInterface binder) {
			MemberInfo[] myMembers = new MemberInfo[51];

			initMembers0(binder, myMembers);

			return myMembers;	
		}
	}

}
