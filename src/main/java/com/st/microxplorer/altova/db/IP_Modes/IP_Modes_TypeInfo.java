/*
 * Holds fixed lookup tables that describe one XML schema's types, and the entries each type owns,
 * for the typeinfo runtime. Namespaces, types and members sit in three static arrays, and every
 * cross-reference between them is a plain int index. Each type points at a half-open slice of the
 * members array. Each member points back at its owning type and forward at its value type. The int
 * constants and nested holder classes give names to those indices, and the shared binder hands the
 * arrays to every info object built here.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * All state is static. The indices must be kept consistent across the constants, the holder
 * classes and the two creator methods. Inserting a type or member shifts every later constant,
 * every later begin/end pair and every matching constructor argument together.
 */
public class IP_Modes_TypeInfo {

	/**
	 * Position of the schema's own target namespace in namespaces. Each TypeInfo built with 0 as
	 * its second argument belongs to it: types 0 to 22.
	 */
	public static final int _altova_ni = 0;
	/**
	 * Position of the XML Schema namespace, registered with prefix xs. Every type from index 23 on
	 * passes 1 as its namespace argument.
	 */
	public static final int _altova_ni_xs = 1;

	/**
	 * _altova_tif is the first type index of namespace 0, so it shares value 0 with the root
	 * constant below. Each _altova_ti constant is a subscript into types and must equal the slot
	 * that initTypes0 fills for that type.
	 */
	public static final int _altova_tif = 0;
	/**
	 * The root type is the only namespace-0 TypeInfo with a non-empty name. It owns members 0 to
	 * 11.
	 */
	public static final int _altova_ti_altova_IP_Modes2 = 0;
	/**
	 * Types 1 to 22 are registered with empty names, so these constants are the only handle on
	 * them. Each of these types passes anyType (35) as its fourth argument.
	 */
	public static final int _altova_ti_altova_ConditionType = 1;
	public static final int _altova_ti_altova_DMA_FlowType = 2;
	public static final int _altova_ti_altova_DMA_RequestType = 3;
	/**
	 * This is the most reused namespace-0 value type. Seven member entries point to 4: the root's,
	 * plus one each from types 3 and 10 to 14.
	 */
	public static final int _altova_ti_altova_SpecificParameterType = 4;
	public static final int _altova_ti_altova_DependencyType = 5;
	public static final int _altova_ti_altova_IPType = 6;
	/**
	 * Owns the largest member slice: nineteen entries, 40 to 58.
	 */
	public static final int _altova_ti_altova_RefParameterType = 7;
	public static final int _altova_ti_altova_RefModeType = 8;
	public static final int _altova_ti_altova_ModeLogicOperatorType = 9;
	public static final int _altova_ti_altova_RefSignalType = 10;
	public static final int _altova_ti_altova_GPIO_PinType = 11;
	public static final int _altova_ti_altova_PinSignalType = 12;
	public static final int _altova_ti_altova_RemapBlockType = 13;
	public static final int _altova_ti_altova_GPIO_PortType = 14;
	/**
	 * In initTypes0 this is the only namespace-0 type given a formatter. Its first member has an
	 * empty name and is typed anySimpleType.
	 */
	public static final int _altova_ti_altova_AboutType = 15;
	/**
	 * Reached from the root's Mode entry (member 4) and from ModeLogicOperatorType's Mode entry
	 * (member 70).
	 */
	public static final int _altova_ti_altova_ModeType = 16;
	public static final int _altova_ti_altova_SignalLogicalOpType = 17;
	public static final int _altova_ti_altova_SignalType = 18;
	public static final int _altova_ti_altova_ParameterType = 19;
	public static final int _altova_ti_altova_ParameterGroupType = 20;
	public static final int _altova_ti_altova_PossibleValueType = 21;
	public static final int _altova_ti_altova_BspDependencyType = 22;
	/**
	 * _altova_til closes namespace 0's half-open type range. Its value, 23, equals _altova_tif_xs,
	 * so the two ranges meet without overlap. The first NamespaceInfo passes 0 and 23 to match.
	 */
	public static final int _altova_til = 23;

	/**
	 * Start of the XML Schema type block. Constants 23 to 69 follow the same order as slots
	 * types[23] through types[69].
	 */
	public static final int _altova_tif_xs = 23;
	public static final int _altova_ti_xs_altova_ENTITIES = 23;
	public static final int _altova_ti_xs_altova_ENTITY = 24;
	public static final int _altova_ti_xs_altova_ID = 25;
	public static final int _altova_ti_xs_altova_IDREF = 26;
	public static final int _altova_ti_xs_altova_IDREFS = 27;
	public static final int _altova_ti_xs_altova_NCName = 28;
	public static final int _altova_ti_xs_altova_NMTOKEN = 29;
	public static final int _altova_ti_xs_altova_NMTOKENS = 30;
	public static final int _altova_ti_xs_altova_NOTATION = 31;
	public static final int _altova_ti_xs_altova_Name = 32;
	public static final int _altova_ti_xs_altova_QName = 33;
	public static final int _altova_ti_xs_altova_anySimpleType = 34;
	/**
	 * anyType is the base-type argument of every namespace-0 type except the root, which passes 0.
	 */
	public static final int _altova_ti_xs_altova_anyType = 35;
	public static final int _altova_ti_xs_altova_anyURI = 36;
	public static final int _altova_ti_xs_altova_base64Binary = 37;
	/**
	 * Registered under the XML name boolean at types[38]. Members typed 38 include Visible,
	 * Abstract, Virtual and DefaultRemap.
	 */
	public static final int _altova_ti_xs_altova_boolean2 = 38;
	public static final int _altova_ti_xs_altova_byte2 = 39;
	public static final int _altova_ti_xs_altova_date = 40;
	public static final int _altova_ti_xs_altova_dateTime = 41;
	public static final int _altova_ti_xs_altova_decimal = 42;
	public static final int _altova_ti_xs_altova_double2 = 43;
	public static final int _altova_ti_xs_altova_duration = 44;
	public static final int _altova_ti_xs_altova_float2 = 45;
	public static final int _altova_ti_xs_altova_gDay = 46;
	public static final int _altova_ti_xs_altova_gMonth = 47;
	public static final int _altova_ti_xs_altova_gMonthDay = 48;
	/**
	 * Sits in the xs namespace but is registered with an empty name. Its single member, 118, is
	 * typed string (62).
	 */
	public static final int _altova_ti_xs_altova_gYear = 49;
	public static final int _altova_ti_xs_altova_gYearMonth = 50;
	public static final int _altova_ti_xs_altova_hexBinary = 51;
	public static final int _altova_ti_xs_altova_int2 = 52;
	public static final int _altova_ti_xs_altova_integer = 53;
	public static final int _altova_ti_xs_altova_language = 54;
	public static final int _altova_ti_xs_altova_long2 = 55;
	public static final int _altova_ti_xs_altova_negativeInteger = 56;
	public static final int _altova_ti_xs_altova_nonNegativeInteger = 57;
	public static final int _altova_ti_xs_altova_nonPositiveInteger = 58;
	public static final int _altova_ti_xs_altova_normalizedString = 59;
	public static final int _altova_ti_xs_altova_positiveInteger = 60;
	public static final int _altova_ti_xs_altova_short2 = 61;
	public static final int _altova_ti_xs_altova_string2 = 62;
	public static final int _altova_ti_xs_altova_time = 63;
	public static final int _altova_ti_xs_altova_token = 64;
	public static final int _altova_ti_xs_altova_unsignedByte = 65;
	public static final int _altova_ti_xs_altova_unsignedInt = 66;
	public static final int _altova_ti_xs_altova_unsignedLong = 67;
	public static final int _altova_ti_xs_altova_unsignedShort = 68;
	public static final int _altova_ti_xs_altova_stringType = 69;
	/**
	 * _altova_til_xs is both the end of the xs range and the length of the array that createTypes
	 * allocates (70). Adding a type means raising both.
	 */
	public static final int _altova_til_xs = 70;

	/**
	 * Must be initialized before namespaces, types and members, because static fields initialize
	 * in textual order. Each of those arrays passes this object into its entries, so moving this
	 * line below them would hand them null.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * Lets each info object resolve its int indices into sibling objects. The getters read the
	 * static fields on every call, so they return null if called while class initialization has
	 * not yet assigned them.
	 */
	public static class InfoBinder implements InfoBinderInterface {
		public NamespaceInfo[] getNamespaces() { return namespaces; }
		public TypeInfo[] getTypes() { return types; }
		public MemberInfo[] getMembers() { return members; }
	}

	/**
	 * Each entry gives a namespace URI, its prefix and a half-open range of type indices. The
	 * first covers 0 to 22 with an empty prefix; the second covers 23 to 69 with prefix xs. These
	 * ranges must agree with the type constants and with each TypeInfo's namespace argument.
	 */
	public static final NamespaceInfo[] namespaces = 
	{
		new NamespaceInfo(
			binder,
			"http://mcd.rou.st.com/modules.php?name=mcu",
			"",
			0, 23
		),

		new NamespaceInfo(
			binder,
			"http://www.w3.org/2001/XMLSchema",
			"xs",
			23, 70
		),

	};

	/**
	 * Built after namespaces and before members. The creator fills a 70-slot array, and the slot
	 * numbers it writes are the _altova_ti constants.
	 */
	public static final TypeInfo[] types = (new TypeInfoCreator()).createTypes(binder);
	/**
	 * Built last, with one slot per member index from 0 to 118. Its length, 119, is the largest
	 * end value among the holder classes.
	 */
	public static final MemberInfo[] members = (new MemberInfoCreator()).createMembers(binder);

	/**
	 * Names member indices for the root type. begin and end form the half-open slice 0 to 12 that
	 * types[0] also passes, and each constant is one entry's position in members. For example,
	 * _Mode is 4, and members[4] names type 16 as its value type.
	 */
	public static class _altova_mi_altova_IP_Modes2 {
		public static final int begin = 0;
		public static final int _Condition = 0;
		public static final int _DMA_Flow = 1;
		public static final int _Dependency = 2;
		public static final int _IP = 3;
		public static final int _Mode = 4;
		public static final int _ModeLogicOperator = 5;
		public static final int _Parameter = 6;
		public static final int _ParameterGroup = 7;
		public static final int _RefMode = 8;
		public static final int _RefParameter = 9;
		public static final int _RefSignal = 10;
		public static final int _SpecificParameter = 11;
		/**
		 * Each holder's end equals the next holder's begin, so the slices tile members from 0 to
		 * 119 with no gaps or overlaps.
		 */
		public static final int end = 12;
	}

	/**
	 * Slice 12 to 14 for types[1]. Both entries have no namespace URI and are typed string (62).
	 * The Condition entries of the root, IPType, RefParameterType and ModeType (members 0, 38, 56
	 * and 99) all point to this type.
	 */
	public static class _altova_mi_altova_ConditionType {
		public static final int begin = 12;
		public static final int _Expression = 12;
		public static final int _Diagnostic = 13;
		public static final int end = 14;
	}

	/**
	 * Slice 14 to 16. _DMA_Request names type 3 as its value type, and type 3 owns the very next
	 * slice.
	 */
	public static class _altova_mi_altova_DMA_FlowType {
		public static final int begin = 14;
		public static final int _Name = 14;
		public static final int _DMA_Request = 15;
		public static final int end = 16;
	}

	/**
	 * Slice 16 to 18. Its SpecificParameter entry leads to type 4, whose slice begins right after,
	 * at 18.
	 */
	public static class _altova_mi_altova_DMA_RequestType {
		public static final int begin = 16;
		public static final int _Name = 16;
		public static final int _SpecificParameter = 17;
		public static final int end = 18;
	}

	/**
	 * Slice 18 to 21. Here _PossibleValue is typed stringType (69), not PossibleValueType (21).
	 */
	public static class _altova_mi_altova_SpecificParameterType {
		public static final int begin = 18;
		public static final int _Name = 18;
		public static final int _DefaultValue = 19;
		public static final int _PossibleValue = 20;
		public static final int end = 21;
	}

	/**
	 * Slice 21 to 25. All four entries are string-typed. MasterIpName has 1 in the second-to-last
	 * int; the other three have 0.
	 */
	public static class _altova_mi_altova_DependencyType {
		public static final int begin = 21;
		public static final int _MasterIpName = 21;
		public static final int _Section = 22;
		public static final int _Insertion = 23;
		public static final int _Scope = 24;
		public static final int end = 25;
	}

	/**
	 * Slice 25 to 40, fifteen entries. Six string-typed entries without namespace come first. Then
	 * come entries with the schema URI leading to types 7, 8, 9, 10, 11, 14, 35, 1 and 15.
	 * _IPType2 corresponds to the entry named IPType, members[27].
	 */
	public static class _altova_mi_altova_IPType {
		public static final int begin = 25;
		public static final int _Name = 25;
		public static final int _Version = 26;
		public static final int _IPType2 = 27;
		public static final int _DBVersion = 28;
		public static final int _ImportFile = 29;
		public static final int _IpGroup = 30;
		public static final int _RefParameter = 31;
		public static final int _RefMode = 32;
		public static final int _ModeLogicOperator = 33;
		public static final int _RefSignal = 34;
		public static final int _GPIO_Pin = 35;
		public static final int _GPIO_Port = 36;
		public static final int _Semaphore = 37;
		public static final int _Condition = 38;
		public static final int _About = 39;
		public static final int end = 40;
	}

	/**
	 * Slice 40 to 59, nineteen entries. Lookups use these numbers, not names, so the holder order
	 * must match members 40 to 58 position for position.
	 */
	public static class _altova_mi_altova_RefParameterType {
		public static final int begin = 40;
		public static final int _Name = 40;
		public static final int _Comment = 41;
		public static final int _Type = 42;
		public static final int _Group = 43;
		public static final int _TabName = 44;
		public static final int _DefaultValue = 45;
		public static final int _Mode = 46;
		public static final int _Display = 47;
		public static final int _Min = 48;
		public static final int _Max = 49;
		public static final int _Visible = 50;
		public static final int _ArraySize = 51;
		public static final int _ArrayTypeElement = 52;
		public static final int _IP = 53;
		public static final int _Unit = 54;
		public static final int _Separator = 55;
		public static final int _Condition = 56;
		public static final int _PossibleValue = 57;
		public static final int _Description = 58;
		public static final int end = 59;
	}

	/**
	 * Slice 59 to 69. _Abstract2 corresponds to the entry named Abstract, which is typed boolean
	 * (38).
	 */
	public static class _altova_mi_altova_RefModeType {
		public static final int begin = 59;
		public static final int _Name = 59;
		public static final int _Comment = 60;
		public static final int _BaseMode = 61;
		public static final int _Abstract2 = 62;
		public static final int _HalMode = 63;
		public static final int _Group = 64;
		public static final int _TabName = 65;
		public static final int _ConfigForMode = 66;
		public static final int _Parameter = 67;
		public static final int _BspDependency = 68;
		public static final int end = 69;
	}

	/**
	 * Slice 69 to 71. _Mode leads to ModeType (16), and ModeType's own _ModeLogicOperator leads
	 * back to 9. The two types reference each other, so code walking the types must not assume the
	 * graph is a tree.
	 */
	public static class _altova_mi_altova_ModeLogicOperatorType {
		public static final int begin = 69;
		public static final int _Name = 69;
		public static final int _Mode = 70;
		public static final int end = 71;
	}

	/**
	 * Slice 71 to 77. _Virtual is typed boolean (38); the other four entries without namespace are
	 * strings.
	 */
	public static class _altova_mi_altova_RefSignalType {
		public static final int begin = 71;
		public static final int _Name = 71;
		public static final int _IOMode = 72;
		public static final int _ShareableGroupName = 73;
		public static final int _ExclusiveGroupName = 74;
		public static final int _Virtual = 75;
		public static final int _SpecificParameter = 76;
		public static final int end = 77;
	}

	/**
	 * Slice 77 to 81. _PinSignal leads to PinSignalType (12), whose _RemapBlock leads to
	 * RemapBlockType (13). That makes a three-level chain, and each level also owns
	 * SpecificParameter entries.
	 */
	public static class _altova_mi_altova_GPIO_PinType {
		public static final int begin = 77;
		public static final int _Name = 77;
		public static final int _PortName = 78;
		public static final int _SpecificParameter = 79;
		public static final int _PinSignal = 80;
		public static final int end = 81;
	}

	/**
	 * Slice 81 to 84. It is reached only from GPIO_PinType's _PinSignal (member 80).
	 */
	public static class _altova_mi_altova_PinSignalType {
		public static final int begin = 81;
		public static final int _Name = 81;
		public static final int _SpecificParameter = 82;
		public static final int _RemapBlock = 83;
		public static final int end = 84;
	}

	/**
	 * Slice 84 to 87. _DefaultRemap is typed boolean (38).
	 */
	public static class _altova_mi_altova_RemapBlockType {
		public static final int begin = 84;
		public static final int _Name = 84;
		public static final int _DefaultRemap = 85;
		public static final int _SpecificParameter = 86;
		public static final int end = 87;
	}

	/**
	 * Slice 87 to 90. IPType reaches this type through member 36.
	 */
	public static class _altova_mi_altova_GPIO_PortType {
		public static final int begin = 87;
		public static final int _Name = 87;
		public static final int _ClockEnableMode = 88;
		public static final int _SpecificParameter = 89;
		public static final int end = 90;
	}

	/**
	 * Slice 90 to 92. _unnamed is members[90], registered with an empty name and typed
	 * anySimpleType (34), next to a string Description.
	 */
	public static class _altova_mi_altova_AboutType {
		public static final int begin = 90;
		public static final int _unnamed = 90;
		public static final int _Description = 91;
		public static final int end = 92;
	}

	/**
	 * Slice 92 to 100. _UserName precedes _Name here because members 92 and 93 are stored in that
	 * order; holder order always follows the members array.
	 */
	public static class _altova_mi_altova_ModeType {
		public static final int begin = 92;
		public static final int _UserName = 92;
		public static final int _Name = 93;
		public static final int _RemoveCondition = 94;
		public static final int _ShrinkName = 95;
		public static final int _ModeLogicOperator = 96;
		public static final int _SignalLogicalOp = 97;
		public static final int _Semaphore = 98;
		public static final int _Condition = 99;
		public static final int end = 100;
	}

	/**
	 * Slice 100 to 102. _Signal leads to SignalType (18), whose slice holds two string entries.
	 */
	public static class _altova_mi_altova_SignalLogicalOpType {
		public static final int begin = 100;
		public static final int _Name = 100;
		public static final int _Signal = 101;
		public static final int end = 102;
	}

	public static class _altova_mi_altova_SignalType {
		public static final int begin = 102;
		public static final int _Name = 102;
		public static final int _IOMode = 103;
		public static final int end = 104;
	}

	/**
	 * Slice 104 to 107. _RefParameter is typed string (62), not RefParameterType (7).
	 */
	public static class _altova_mi_altova_ParameterType {
		public static final int begin = 104;
		public static final int _Name = 104;
		public static final int _RefParameter = 105;
		public static final int _PossibleValue = 106;
		public static final int end = 107;
	}

	/**
	 * Slice 107 to 110. _ParameterGroup is both owned by and typed as type 20, so groups can
	 * contain groups to any depth.
	 */
	public static class _altova_mi_altova_ParameterGroupType {
		public static final int begin = 107;
		public static final int _Name = 107;
		public static final int _Parameter = 108;
		public static final int _ParameterGroup = 109;
		public static final int end = 110;
	}

	/**
	 * Slice 110 to 113. _Value2 corresponds to the entry named Value. Only RefParameterType's
	 * PossibleValue (member 57) points to this type; the other PossibleValue entries use
	 * stringType (69).
	 */
	public static class _altova_mi_altova_PossibleValueType {
		public static final int begin = 110;
		public static final int _Value2 = 110;
		public static final int _Comment = 111;
		public static final int _Semaphore = 112;
		public static final int end = 113;
	}

	/**
	 * Slice 113 to 117, four string entries, each with 1 in the second-to-last int. This is the
	 * last namespace-0 slice, so the xs holders start at 117.
	 */
	public static class _altova_mi_altova_BspDependencyType {
		public static final int begin = 113;
		public static final int _Name = 113;
		public static final int _Comment = 114;
		public static final int _BspIpName = 115;
		public static final int _BspModeName = 116;
		public static final int end = 117;
	}

	/**
	 * Most xs holders have begin equal to end, an empty slice. Their values still track the
	 * running position, so each matches its TypeInfo's member arguments. Only anyType and
	 * stringType own an entry.
	 */
	public static class _altova_mi_xs_altova_ENTITIES {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_ENTITY {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_ID {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_IDREF {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_IDREFS {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_NCName {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_NMTOKEN {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_NMTOKENS {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_NOTATION {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_Name {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_QName {
		public static final int begin = 117;
		public static final int end = 117;
	}

	public static class _altova_mi_xs_altova_anySimpleType {
		public static final int begin = 117;
		public static final int end = 117;
	}

	/**
	 * Owns member 117, an entry with an empty name typed anySimpleType (34). types[35] passes 117
	 * and 118 to match.
	 */
	public static class _altova_mi_xs_altova_anyType {
		public static final int begin = 117;
		public static final int _unnamed = 117;
		public static final int end = 118;
	}

	/**
	 * From here begin and end sit at 118, because anyType's single member moved the running
	 * position past 117.
	 */
	public static class _altova_mi_xs_altova_anyURI {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_base64Binary {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_boolean2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_byte2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_date {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_dateTime {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_decimal {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_double2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_duration {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_float2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_gDay {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_gMonth {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_gMonthDay {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_gYear {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_gYearMonth {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_hexBinary {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_int2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_integer {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_language {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_long2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_negativeInteger {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_nonNegativeInteger {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_nonPositiveInteger {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_normalizedString {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_positiveInteger {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_short2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_string2 {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_time {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_token {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_unsignedByte {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_unsignedInt {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_unsignedLong {
		public static final int begin = 118;
		public static final int end = 118;
	}

	public static class _altova_mi_xs_altova_unsignedShort {
		public static final int begin = 118;
		public static final int end = 118;
	}

	/**
	 * Owns member 118, the last entry. Its end, 119, is exactly the length that createMembers
	 * allocates.
	 */
	public static class _altova_mi_xs_altova_stringType {
		public static final int begin = 118;
		public static final int _unnamed = 118;
		public static final int end = 119;
	}

	/**
	 * Each TypeInfo receives, in order: the binder, a namespace index, a local name, a base-type
	 * index, a member begin and end, facets, an int tied to the whitespace facet, and, for simple
	 * types, a value formatter.
	 */
	private static class TypeInfoCreator {
		/**
		 * Assigns every slot from 0 to 69 exactly once. The member begin/end arguments must copy
		 * the holder classes; for example, types[7] passes 40 and 59, matching
		 * _altova_mi_altova_RefParameterType.
		 */
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] types) {
			// Root type: namespace 0, name IP_Modes, base argument 0, and member slice 0 to 12.
			types[0] = new TypeInfo(binder, 0, "IP_Modes", 0, 0, 12, null, 0);
			// Types 1 to 22 share namespace 0, an empty name, base anyType (35), no facets and 0
			// for the whitespace int. Only their member slices differ.
			types[1] = new TypeInfo(binder, 0, "", 35, 12, 14, null, 0);
			types[2] = new TypeInfo(binder, 0, "", 35, 14, 16, null, 0);
			types[3] = new TypeInfo(binder, 0, "", 35, 16, 18, null, 0);
			types[4] = new TypeInfo(binder, 0, "", 35, 18, 21, null, 0);
			types[5] = new TypeInfo(binder, 0, "", 35, 21, 25, null, 0);
			types[6] = new TypeInfo(binder, 0, "", 35, 25, 40, null, 0);
			types[7] = new TypeInfo(binder, 0, "", 35, 40, 59, null, 0);
			types[8] = new TypeInfo(binder, 0, "", 35, 59, 69, null, 0);
			types[9] = new TypeInfo(binder, 0, "", 35, 69, 71, null, 0);
			types[10] = new TypeInfo(binder, 0, "", 35, 71, 77, null, 0);
			types[11] = new TypeInfo(binder, 0, "", 35, 77, 81, null, 0);
			types[12] = new TypeInfo(binder, 0, "", 35, 81, 84, null, 0);
			types[13] = new TypeInfo(binder, 0, "", 35, 84, 87, null, 0);
			types[14] = new TypeInfo(binder, 0, "", 35, 87, 90, null, 0);
			// Alone among types 1 to 22, this one takes Xs.AnySimpleTypeFormatter, alongside its
			// unnamed member typed anySimpleType.
			types[15] = new TypeInfo(binder, 0, "", 35, 90, 92, null, 0, Xs.AnySimpleTypeFormatter);
			types[16] = new TypeInfo(binder, 0, "", 35, 92, 100, null, 0);
			types[17] = new TypeInfo(binder, 0, "", 35, 100, 102, null, 0);
			types[18] = new TypeInfo(binder, 0, "", 35, 102, 104, null, 0);
			types[19] = new TypeInfo(binder, 0, "", 35, 104, 107, null, 0);
			types[20] = new TypeInfo(binder, 0, "", 35, 107, 110, null, 0);
			types[21] = new TypeInfo(binder, 0, "", 35, 110, 113, null, 0);
			types[22] = new TypeInfo(binder, 0, "", 35, 113, 117, null, 0);
			// The fourth argument points at the base type in this array. ENTITIES, IDREFS,
			// NMTOKENS, NOTATION and QName rest on anySimpleType (34), while ENTITY, ID and IDREF
			// rest on NCName (28).
			types[23] = new TypeInfo(binder, 1, "ENTITIES", 34, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
				new FacetInfo(null, "minLength", "1", 1),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[24] = new TypeInfo(binder, 1, "ENTITY", 28, 117, 117, null, 0, Xs.AnySimpleTypeFormatter);
			types[25] = new TypeInfo(binder, 1, "ID", 28, 117, 117, null, 0, Xs.AnySimpleTypeFormatter);
			types[26] = new TypeInfo(binder, 1, "IDREF", 28, 117, 117, null, 0, Xs.AnySimpleTypeFormatter);
			types[27] = new TypeInfo(binder, 1, "IDREFS", 34, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
				new FacetInfo(null, "minLength", "1", 1),
			}, 3, Xs.AnySimpleTypeFormatter);
			// Following the base indices: NCName → Name (32) → token (64) → normalizedString (59)
			// → string (62) → anySimpleType (34). Each step can add its own facets on top.
			types[28] = new TypeInfo(binder, 1, "NCName", 32, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0),
			}, 0, Xs.AnySimpleTypeFormatter);
			types[29] = new TypeInfo(binder, 1, "NMTOKEN", 64, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "pattern", "\\c+", 0),
			}, 0, Xs.AnySimpleTypeFormatter);
			types[30] = new TypeInfo(binder, 1, "NMTOKENS", 34, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
				new FacetInfo(null, "minLength", "1", 1),
				new FacetInfo(null, "pattern", "\\c+", 0),
				new FacetInfo(null, "pattern", "\\c+", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[31] = new TypeInfo(binder, 1, "NOTATION", 34, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[32] = new TypeInfo(binder, 1, "Name", 64, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "pattern", "\\i\\c*", 0),
			}, 0, Xs.AnySimpleTypeFormatter);
			types[33] = new TypeInfo(binder, 1, "QName", 34, 117, 117, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[34] = new TypeInfo(binder, 1, "anySimpleType", 0, 117, 117, null, 0, Xs.AnySimpleTypeFormatter);
			// anyType is the only xs type here besides the slot at 69 with a non-empty member
			// slice: 117 to 118.
			types[35] = new TypeInfo(binder, 1, "anyType", 0, 117, 118, null, 0, Xs.AnySimpleTypeFormatter);
			types[36] = new TypeInfo(binder, 1, "anyURI", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[37] = new TypeInfo(binder, 1, "base64Binary", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			types[38] = new TypeInfo(binder, 1, "boolean", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			// Integer chain by base index: byte → short (61) → int (52) → long (55) → integer (53)
			// → decimal (42). Each step tightens minInclusive and maxInclusive, and all of them
			// use Xs.IntegerFormatter.
			types[39] = new TypeInfo(binder, 1, "byte", 61, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "-128", 0),
				new FacetInfo(null, "maxInclusive", "127", 0),
			}, 0, Xs.IntegerFormatter);
			types[40] = new TypeInfo(binder, 1, "date", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DateFormatter);
			types[41] = new TypeInfo(binder, 1, "dateTime", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DateTimeFormatter);
			types[42] = new TypeInfo(binder, 1, "decimal", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DecimalFormatter);
			types[43] = new TypeInfo(binder, 1, "double", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DoubleFormatter);
			types[44] = new TypeInfo(binder, 1, "duration", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DurationFormatter);
			types[45] = new TypeInfo(binder, 1, "float", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.DoubleFormatter);
			types[46] = new TypeInfo(binder, 1, "gDay", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.GDayFormatter);
			types[47] = new TypeInfo(binder, 1, "gMonth", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.GMonthFormatter);
			types[48] = new TypeInfo(binder, 1, "gMonthDay", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.GMonthDayFormatter);
			types[49] = new TypeInfo(binder, 1, "gYear", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.GYearFormatter);
			types[50] = new TypeInfo(binder, 1, "gYearMonth", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.GYearMonthFormatter);
			types[51] = new TypeInfo(binder, 1, "hexBinary", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.HexBinaryFormatter);
			types[52] = new TypeInfo(binder, 1, "int", 55, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "-2147483648", 0),
				new FacetInfo(null, "maxInclusive", "2147483647", 0),
			}, 0, Xs.IntegerFormatter);
			// On top of decimal (42), integer fixes fractionDigits at 0 and adds a sign-and-digits
			// pattern. It formats with IntegerFormatter rather than DecimalFormatter.
			types[53] = new TypeInfo(binder, 1, "integer", 42, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "fractionDigits", "0", 0),
				new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0),
			}, 0, Xs.IntegerFormatter);
			types[54] = new TypeInfo(binder, 1, "language", 64, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0),
			}, 0, Xs.AnySimpleTypeFormatter);
			types[55] = new TypeInfo(binder, 1, "long", 53, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "-9223372036854775808", 0),
				new FacetInfo(null, "maxInclusive", "9223372036854775807", 0),
			}, 0, Xs.IntegerFormatter);
			types[56] = new TypeInfo(binder, 1, "negativeInteger", 58, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "-1", 0),
			}, 0, Xs.IntegerFormatter);
			types[57] = new TypeInfo(binder, 1, "nonNegativeInteger", 53, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "0", 0),
			}, 0, Xs.IntegerFormatter);
			types[58] = new TypeInfo(binder, 1, "nonPositiveInteger", 53, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "0", 0),
			}, 0, Xs.IntegerFormatter);
			// The int after the facets follows the whitespace facet throughout this table: 1 with
			// preserve (string), 2 with replace (here), 3 with collapse. It is 0 where no
			// whitespace facet is listed.
			types[59] = new TypeInfo(binder, 1, "normalizedString", 62, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "replace", 0),
			}, 2, Xs.AnySimpleTypeFormatter);
			types[60] = new TypeInfo(binder, 1, "positiveInteger", 57, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "1", 0),
			}, 0, Xs.IntegerFormatter);
			types[61] = new TypeInfo(binder, 1, "short", 52, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "minInclusive", "-32768", 0),
				new FacetInfo(null, "maxInclusive", "32767", 0),
			}, 0, Xs.IntegerFormatter);
			types[62] = new TypeInfo(binder, 1, "string", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "preserve", 0),
			}, 1, Xs.AnySimpleTypeFormatter);
			types[63] = new TypeInfo(binder, 1, "time", 34, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.TimeFormatter);
			types[64] = new TypeInfo(binder, 1, "token", 59, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "whitespace", "collapse", 0),
			}, 3, Xs.AnySimpleTypeFormatter);
			// Unsigned chain: unsignedByte → unsignedShort (68) → unsignedInt (66) → unsignedLong
			// (67) → nonNegativeInteger (57). Each level sets only maxInclusive, and the lower
			// bound 0 comes from nonNegativeInteger's minInclusive.
			types[65] = new TypeInfo(binder, 1, "unsignedByte", 68, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "255", 0),
			}, 0, Xs.IntegerFormatter);
			types[66] = new TypeInfo(binder, 1, "unsignedInt", 67, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "4294967295", 0),
			}, 0, Xs.IntegerFormatter);
			// Bounds are kept as decimal strings, so this limit can be stated even though it lies
			// beyond the range of Java's long.
			types[67] = new TypeInfo(binder, 1, "unsignedLong", 57, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "18446744073709551615", 0),
			}, 0, Xs.IntegerFormatter);
			types[68] = new TypeInfo(binder, 1, "unsignedShort", 66, 118, 118, new FacetInfo[] {
				new FacetInfo(null, "maxInclusive", "65535", 0),
			}, 0, Xs.IntegerFormatter);
			// Slot 69 sits in namespace 1 with an empty name. Its member slice, 118 to 119, holds
			// one entry typed string (62).
			types[69] = new TypeInfo(binder, 1, "", 0, 118, 119, null, 0, Xs.AnySimpleTypeFormatter);
		}
		/**
		 * Allocates exactly 70 slots, matching _altova_til_xs. A type added without growing this
		 * array makes initTypes0 throw ArrayIndexOutOfBoundsException.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder) {
			TypeInfo[] types = new TypeInfo[70];
			initTypes0(binder, types);
			return types;
		}
	}

	/**
	 * Fills the members array in holder-class order. The existing type comments mark where each
	 * owning type's slice begins.
	 */
	private static class MemberInfoCreator {
		/**
		 * Each MemberInfo receives the binder, a namespace URI, a local name, the owning type
		 * index, the value type index, then three ints. Entries carrying the schema URI have 0 as
		 * the first of those ints and point at types 1 to 22, anyType (35) or slot 69. Entries
		 * with an empty URI have 2 and point at xs types. The last int is always 1 or -1.
		 */
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] members) {
			// type: altova_IP_Modes2
			members[0] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", 0, 1, 0, 0, 1);
			// Root entries each name a namespace-0 type, such as Mode → 16 and Parameter → 19. All
			// twelve end with 0 and 1.
			members[1] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "DMA_Flow", 0, 2, 0, 0, 1);
			members[2] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Dependency", 0, 5, 0, 0, 1);
			members[3] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IP", 0, 6, 0, 0, 1);
			members[4] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Mode", 0, 16, 0, 0, 1);
			members[5] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ModeLogicOperator", 0, 9, 0, 0, 1);
			members[6] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Parameter", 0, 19, 0, 0, 1);
			members[7] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ParameterGroup", 0, 20, 0, 0, 1);
			members[8] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefMode", 0, 8, 0, 0, 1);
			members[9] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefParameter", 0, 7, 0, 0, 1);
			members[10] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefSignal", 0, 10, 0, 0, 1);
			members[11] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 0, 4, 0, 0, 1);
			// type: altova_ConditionType
			members[12] = new MemberInfo(binder, "", "Expression", 1, 62, 2, 1, 1);
			members[13] = new MemberInfo(binder, "", "Diagnostic", 1, 62, 2, 1, 1);
			// type: altova_DMA_FlowType
			members[14] = new MemberInfo(binder, "", "Name", 2, 62, 2, 1, 1);
			// Owner 2 matches DMA_FlowType's slice 14 to 16, and value type 3 is DMA_RequestType.
			// Reading a flow therefore leads to the request entries 16 and 17.
			members[15] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "DMA_Request", 2, 3, 0, 1, -1);
			// type: altova_DMA_RequestType
			members[16] = new MemberInfo(binder, "", "Name", 3, 62, 2, 1, 1);
			members[17] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 3, 4, 0, 0, -1);
			// type: altova_SpecificParameterType
			members[18] = new MemberInfo(binder, "", "Name", 4, 62, 2, 1, 1);
			members[19] = new MemberInfo(binder, "", "DefaultValue", 4, 62, 2, 0, 1);
			// The same name maps to different value types depending on the owner. Here
			// PossibleValue is typed 69, while RefParameterType's PossibleValue (member 57) is
			// typed 21.
			members[20] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "PossibleValue", 4, 69, 0, 0, -1);
			// type: altova_DependencyType
			members[21] = new MemberInfo(binder, "", "MasterIpName", 5, 62, 2, 1, 1);
			members[22] = new MemberInfo(binder, "", "Section", 5, 62, 2, 0, 1);
			members[23] = new MemberInfo(binder, "", "Insertion", 5, 62, 2, 0, 1);
			members[24] = new MemberInfo(binder, "", "Scope", 5, 62, 2, 0, 1);
			// type: altova_IPType
			members[25] = new MemberInfo(binder, "", "Name", 6, 62, 2, 1, 1);
			members[26] = new MemberInfo(binder, "", "Version", 6, 62, 2, 1, 1);
			members[27] = new MemberInfo(binder, "", "IPType", 6, 62, 2, 1, 1);
			members[28] = new MemberInfo(binder, "", "DBVersion", 6, 62, 2, 1, 1);
			members[29] = new MemberInfo(binder, "", "ImportFile", 6, 62, 2, 0, 1);
			members[30] = new MemberInfo(binder, "", "IpGroup", 6, 62, 2, 0, 1);
			members[31] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefParameter", 6, 7, 0, 0, -1);
			members[32] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefMode", 6, 8, 0, 0, -1);
			members[33] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ModeLogicOperator", 6, 9, 0, 0, -1);
			members[34] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefSignal", 6, 10, 0, 0, -1);
			members[35] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "GPIO_Pin", 6, 11, 0, 0, -1);
			members[36] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "GPIO_Port", 6, 14, 0, 0, -1);
			// Semaphore is typed anyType (35), whose own slice holds the single unnamed member
			// 117.
			members[37] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Semaphore", 6, 35, 0, 0, 1);
			members[38] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", 6, 1, 0, 0, 1);
			members[39] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "About", 6, 15, 0, 0, 1);
			// type: altova_RefParameterType
			members[40] = new MemberInfo(binder, "", "Name", 7, 62, 2, 1, 1);
			members[41] = new MemberInfo(binder, "", "Comment", 7, 62, 2, 1, 1);
			members[42] = new MemberInfo(binder, "", "Type", 7, 62, 2, 1, 1);
			members[43] = new MemberInfo(binder, "", "Group", 7, 62, 2, 0, 1);
			members[44] = new MemberInfo(binder, "", "TabName", 7, 62, 2, 0, 1);
			members[45] = new MemberInfo(binder, "", "DefaultValue", 7, 62, 2, 0, 1);
			members[46] = new MemberInfo(binder, "", "Mode", 7, 62, 2, 0, 1);
			members[47] = new MemberInfo(binder, "", "Display", 7, 62, 2, 0, 1);
			members[48] = new MemberInfo(binder, "", "Min", 7, 62, 2, 0, 1);
			members[49] = new MemberInfo(binder, "", "Max", 7, 62, 2, 0, 1);
			// Visible is typed boolean (38), and ArraySize is typed integer (53). IP and Unit
			// below use anySimpleType (34), and the other entries without namespace use string
			// (62).
			members[50] = new MemberInfo(binder, "", "Visible", 7, 38, 2, 0, 1);
			members[51] = new MemberInfo(binder, "", "ArraySize", 7, 53, 2, 0, 1);
			members[52] = new MemberInfo(binder, "", "ArrayTypeElement", 7, 62, 2, 0, 1);
			members[53] = new MemberInfo(binder, "", "IP", 7, 34, 2, 0, 1);
			members[54] = new MemberInfo(binder, "", "Unit", 7, 34, 2, 0, 1);
			members[55] = new MemberInfo(binder, "", "Separator", 7, 62, 2, 0, 1);
			members[56] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", 7, 1, 0, 0, 1);
			members[57] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "PossibleValue", 7, 21, 0, 0, -1);
			members[58] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Description", 7, 69, 0, 0, 1);
			// type: altova_RefModeType
			members[59] = new MemberInfo(binder, "", "Name", 8, 62, 2, 1, 1);
			members[60] = new MemberInfo(binder, "", "Comment", 8, 62, 2, 0, 1);
			members[61] = new MemberInfo(binder, "", "BaseMode", 8, 62, 2, 0, 1);
			members[62] = new MemberInfo(binder, "", "Abstract", 8, 38, 2, 0, 1);
			members[63] = new MemberInfo(binder, "", "HalMode", 8, 62, 2, 0, 1);
			members[64] = new MemberInfo(binder, "", "Group", 8, 62, 2, 0, 1);
			members[65] = new MemberInfo(binder, "", "TabName", 8, 62, 2, 0, 1);
			members[66] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ConfigForMode", 8, 69, 0, 0, -1);
			members[67] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Parameter", 8, 19, 0, 0, -1);
			members[68] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "BspDependency", 8, 22, 0, 0, -1);
			// type: altova_ModeLogicOperatorType
			members[69] = new MemberInfo(binder, "", "Name", 9, 62, 2, 1, 1);
			// Points back to ModeType (16), closing the cycle with member 96, which points to type
			// 9.
			members[70] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Mode", 9, 16, 0, 1, -1);
			// type: altova_RefSignalType
			members[71] = new MemberInfo(binder, "", "Name", 10, 62, 2, 1, 1);
			members[72] = new MemberInfo(binder, "", "IOMode", 10, 62, 2, 0, 1);
			members[73] = new MemberInfo(binder, "", "ShareableGroupName", 10, 62, 2, 0, 1);
			members[74] = new MemberInfo(binder, "", "ExclusiveGroupName", 10, 62, 2, 0, 1);
			members[75] = new MemberInfo(binder, "", "Virtual", 10, 38, 2, 0, 1);
			members[76] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 10, 4, 0, 0, -1);
			// type: altova_GPIO_PinType
			members[77] = new MemberInfo(binder, "", "Name", 11, 62, 2, 1, 1);
			members[78] = new MemberInfo(binder, "", "PortName", 11, 62, 2, 1, 1);
			members[79] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 11, 4, 0, 0, -1);
			members[80] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "PinSignal", 11, 12, 0, 0, -1);
			// type: altova_PinSignalType
			members[81] = new MemberInfo(binder, "", "Name", 12, 62, 2, 1, 1);
			members[82] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 12, 4, 0, 0, -1);
			members[83] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RemapBlock", 12, 13, 0, 0, -1);
			// type: altova_RemapBlockType
			members[84] = new MemberInfo(binder, "", "Name", 13, 62, 2, 1, 1);
			members[85] = new MemberInfo(binder, "", "DefaultRemap", 13, 38, 2, 0, 1);
			members[86] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 13, 4, 0, 0, -1);
			// type: altova_GPIO_PortType
			members[87] = new MemberInfo(binder, "", "Name", 14, 62, 2, 1, 1);
			members[88] = new MemberInfo(binder, "", "ClockEnableMode", 14, 62, 2, 0, 1);
			// Unlike SpecificParameter entries under the other owners, this one has 1 rather than
			// 0 in the second-to-last int.
			members[89] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SpecificParameter", 14, 4, 0, 1, -1);
			// type: altova_AboutType
			members[90] = new MemberInfo(binder, "", "", 15, 34, 2, 0, -1);
			members[91] = new MemberInfo(binder, "", "Description", 15, 62, 2, 0, 1);
			// type: altova_ModeType
			members[92] = new MemberInfo(binder, "", "UserName", 16, 62, 2, 0, 1);
			members[93] = new MemberInfo(binder, "", "Name", 16, 62, 2, 1, 1);
			members[94] = new MemberInfo(binder, "", "RemoveCondition", 16, 62, 2, 0, 1);
			members[95] = new MemberInfo(binder, "", "ShrinkName", 16, 62, 2, 0, 1);
			members[96] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ModeLogicOperator", 16, 9, 0, 0, -1);
			members[97] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SignalLogicalOp", 16, 17, 0, 0, -1);
			members[98] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Semaphore", 16, 35, 0, 0, 1);
			members[99] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Condition", 16, 1, 0, 0, 1);
			// type: altova_SignalLogicalOpType
			members[100] = new MemberInfo(binder, "", "Name", 17, 62, 2, 1, 1);
			// Leads to SignalType (18). Like Mode under ModeLogicOperatorType, it carries 1 and -1
			// in the last two ints.
			members[101] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Signal", 17, 18, 0, 1, -1);
			// type: altova_SignalType
			members[102] = new MemberInfo(binder, "", "Name", 18, 62, 2, 1, 1);
			members[103] = new MemberInfo(binder, "", "IOMode", 18, 62, 2, 0, 1);
			// type: altova_ParameterType
			members[104] = new MemberInfo(binder, "", "Name", 19, 62, 2, 1, 1);
			members[105] = new MemberInfo(binder, "", "RefParameter", 19, 62, 2, 0, 1);
			members[106] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "PossibleValue", 19, 69, 0, 0, -1);
			// type: altova_ParameterGroupType
			members[107] = new MemberInfo(binder, "", "Name", 20, 62, 2, 1, 1);
			members[108] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Parameter", 20, 19, 0, 1, -1);
			// Owned by type 20 and typed 20: a self-reference that lets groups nest.
			members[109] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ParameterGroup", 20, 20, 0, 0, -1);
			// type: altova_PossibleValueType
			members[110] = new MemberInfo(binder, "", "Value", 21, 62, 2, 1, 1);
			members[111] = new MemberInfo(binder, "", "Comment", 21, 62, 2, 1, 1);
			members[112] = new MemberInfo(binder, "", "Semaphore", 21, 62, 2, 0, 1);
			// type: altova_BspDependencyType
			members[113] = new MemberInfo(binder, "", "Name", 22, 62, 2, 1, 1);
			members[114] = new MemberInfo(binder, "", "Comment", 22, 62, 2, 1, 1);
			members[115] = new MemberInfo(binder, "", "BspIpName", 22, 62, 2, 1, 1);
			members[116] = new MemberInfo(binder, "", "BspModeName", 22, 62, 2, 1, 1);
			// type: anyType
			members[117] = new MemberInfo(binder, "", "", 35, 34, 2, 0, -1);
			// type: stringType
			members[118] = new MemberInfo(binder, "", "", 69, 62, 2, 1, 1);
		}
		/**
		 * Allocates exactly 119 slots, the end of stringType's slice. initMembers0 writes every
		 * index from 0 to 118, so no slot stays null.
		 */
		public MemberInfo[] createMembers(InfoBinderInterface binder) {
			MemberInfo[] members = new MemberInfo[119];
			initMembers0(binder, members);
			return members;
		}
	}

}
