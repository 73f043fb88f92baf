/*
 * Builds the static metadata tables that describe an XML vocabulary of IP configurations together
 * with the XML Schema built-in simple types it uses. Three parallel arrays are filled once during
 * class initialization: namespaces, types and members. Types and members refer to each other only
 * by integer index. Each nested index class fixes a half-open slice of the members array for one
 * type, and each TypeInfo stores that slice, so a type's attributes and child elements are found
 * by range rather than by search. The InfoBinder hands the same three arrays to every TypeInfo,
 * MemberInfo and NamespaceInfo, which hold the binder rather than the arrays.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Holds only static state: index constants, the shared binder and the three lookup tables. Nothing
 * here is instantiated by callers. Every constant below is a position inside one of the arrays, so
 * renumbering any of them without moving the matching array entry breaks every lookup that uses
 * it.
 */
public class IP_Configs_TypeInfo {

	/**
	 * Namespace indices into the namespaces array: 0 is the configuration vocabulary's own
	 * namespace and 1 is the XML Schema namespace with prefix xs. TypeInfo entries pass one of
	 * these so that a type can be mapped back to its namespace.
	 */
	public final static int _altova_ni = 0;
	public final static int _altova_ni_xs = 1;
	/**
	 * First type index of the configuration namespace's block. Together with _altova_til it bounds
	 * that namespace's types as the half-open range [0, 16) in the types array.
	 */
	public final static int _altova_tif = 0;
	/**
	 * Positions of the configuration vocabulary's own types in the types array. initTypes0 writes
	 * the entry for each of these indices, so the constant and the array slot must stay in step.
	 * For example, IPType is 3 and types[3] is built from the IPType member slice.
	 */
	public final static int _altova_ti_altova_IP_Configs2 = 0;
	public final static int _altova_ti_altova_ArgumentType = 1;
	public final static int _altova_ti_altova_FileType = 2;
	public final static int _altova_ti_altova_IPType = 3;
	public final static int _altova_ti_altova_RefConfigType = 4;
	public final static int _altova_ti_altova_LibMethodType = 5;
	public final static int _altova_ti_altova_RefComponentType = 6;
	public final static int _altova_ti_altova_RefConfigFileType = 7;
	public final static int _altova_ti_altova_RefBspComponentType = 8;
	public final static int _altova_ti_altova_CallLibMethodType = 9;
	public final static int _altova_ti_altova_MethodArgType = 10;
	public final static int _altova_ti_altova_ImplementCallBackType = 11;
	public final static int _altova_ti_altova_ComponentType = 12;
	public final static int _altova_ti_altova_ConfigFileType = 13;
	public final static int _altova_ti_altova_BspComponentType = 14;
	public final static int _altova_ti_altova_SubComponentType = 15;
	/**
	 * Exclusive end of the configuration block and, at the same value 16, the start of the xs
	 * block. The two ranges meet without a gap or overlap, so adding a type to the first block
	 * shifts every xs index after it.
	 */
	public final static int _altova_til = 16;
	public final static int _altova_tif_xs = 16;
	/**
	 * Indices of the xs built-in types, 16 through 61, in alphabetical order of their schema
	 * names. Constants carrying a trailing 2 still point at the entry with the plain schema name;
	 * for example, index 31 holds the entry named boolean.
	 */
	public final static int _altova_ti_xs_altova_ENTITIES = 16;
	public final static int _altova_ti_xs_altova_ENTITY = 17;
	public final static int _altova_ti_xs_altova_ID = 18;
	public final static int _altova_ti_xs_altova_IDREF = 19;
	public final static int _altova_ti_xs_altova_IDREFS = 20;
	public final static int _altova_ti_xs_altova_NCName = 21;
	public final static int _altova_ti_xs_altova_NMTOKEN = 22;
	public final static int _altova_ti_xs_altova_NMTOKENS = 23;
	public final static int _altova_ti_xs_altova_NOTATION = 24;
	public final static int _altova_ti_xs_altova_Name = 25;
	public final static int _altova_ti_xs_altova_QName = 26;
	public final static int _altova_ti_xs_altova_anySimpleType = 27;
	public final static int _altova_ti_xs_altova_anyType = 28;
	public final static int _altova_ti_xs_altova_anyURI = 29;
	public final static int _altova_ti_xs_altova_base64Binary = 30;
	public final static int _altova_ti_xs_altova_boolean2 = 31;
	public final static int _altova_ti_xs_altova_byte2 = 32;
	public final static int _altova_ti_xs_altova_date = 33;
	public final static int _altova_ti_xs_altova_dateTime = 34;
	public final static int _altova_ti_xs_altova_decimal = 35;
	public final static int _altova_ti_xs_altova_double2 = 36;
	public final static int _altova_ti_xs_altova_duration = 37;
	public final static int _altova_ti_xs_altova_float2 = 38;
	public final static int _altova_ti_xs_altova_gDay = 39;
	public final static int _altova_ti_xs_altova_gMonth = 40;
	public final static int _altova_ti_xs_altova_gMonthDay = 41;
	public final static int _altova_ti_xs_altova_gYear = 42;
	public final static int _altova_ti_xs_altova_gYearMonth = 43;
	public final static int _altova_ti_xs_altova_hexBinary = 44;
	public final static int _altova_ti_xs_altova_int2 = 45;
	public final static int _altova_ti_xs_altova_integer = 46;
	public final static int _altova_ti_xs_altova_language = 47;
	public final static int _altova_ti_xs_altova_long2 = 48;
	public final static int _altova_ti_xs_altova_negativeInteger = 49;
	public final static int _altova_ti_xs_altova_nonNegativeInteger = 50;
	public final static int _altova_ti_xs_altova_nonPositiveInteger = 51;
	public final static int _altova_ti_xs_altova_normalizedString = 52;
	public final static int _altova_ti_xs_altova_positiveInteger = 53;
	public final static int _altova_ti_xs_altova_short2 = 54;
	public final static int _altova_ti_xs_altova_string2 = 55;
	public final static int _altova_ti_xs_altova_time = 56;
	public final static int _altova_ti_xs_altova_token = 57;
	public final static int _altova_ti_xs_altova_unsignedByte = 58;
	public final static int _altova_ti_xs_altova_unsignedInt = 59;
	public final static int _altova_ti_xs_altova_unsignedLong = 60;
	public final static int _altova_ti_xs_altova_unsignedShort = 61;
	/**
	 * Exclusive end of the xs block. It equals the length 62 allocated in createTypes, so the last
	 * valid type index is 61 (unsignedShort).
	 */
	public final static int _altova_til_xs = 62;
	/**
	 * Single binder shared by all metadata objects. Every TypeInfo, MemberInfo and NamespaceInfo
	 * below receives this instance and reaches the tables through its getters, not through direct
	 * references to the arrays. It is declared first so that it is already assigned when the array
	 * initializers pass it along.
	 */
	public static InfoBinderInterface binder = new InfoBinder();
	/**
	 * Static fields initialize in textual order, so namespaces is built before types and members
	 * exist. Each entry records its index range over the types array: [0,16) for the configuration
	 * namespace and [16,62) for xs.
	 */
	public final static NamespaceInfo[] namespaces = new NamespaceInfo[]{ new NamespaceInfo( binder, "http://mcd.rou.st.com/modules.php?name=mcu", "", _altova_tif, _altova_til ), new NamespaceInfo( binder, "http://www.w3.org/2001/XMLSchema", "xs", _altova_tif_xs, _altova_til_xs ) };
	/**
	 * Until this assignment finishes, types is still null. Any read of binder.getTypes() made
	 * while the TypeInfo constructors run would therefore see null, and so would a read of
	 * binder.getMembers() until the next line completes.
	 */
	public static final TypeInfo[] types = new TypeInfoCreator().createTypes(binder);
	/**
	 * Filled after types, so when a MemberInfo entry is constructed, the type indices it carries
	 * already correspond to built TypeInfo objects.
	 */
	public static final MemberInfo[] members = new MemberInfoCreator().createMembers(binder);

	/**
	 * Each nested _altova_mi_ class names one type's slice of the members array: begin is
	 * inclusive and end is exclusive, and each field in between is begin plus the member's offset.
	 * The slices tile the array in order, with each class's begin equal to the previous class's
	 * end, from 0 up to 80.
	 */
	public static class _altova_mi_altova_IP_Configs2
	{
		/**
		 * This slice covers members[0..7], the eight top-level elements; it ends at 8, where
		 * ArgumentType's slice starts.
		 */
		public final static int begin = 0;
		public final static int _Argument = begin + 0;
		public final static int _File = begin + 1;
		public final static int _IP = begin + 2;
		public final static int _LibMethod = begin + 3;
		public final static int _RefBspComponent = begin + 4;
		public final static int _RefComponent = begin + 5;
		public final static int _RefConfig = begin + 6;
		public final static int _RefConfigFile = begin + 7;
		/**
		 * end is exclusive, so end minus begin gives the member count (here 8). Code that iterates
		 * a type's members stops before end.
		 */
		public final static int end = begin + 8;
	}

	/**
	 * Members 8 to 18 of ArgumentType: ten entries with an empty namespace string, followed by one
	 * nested Argument element in the configuration namespace.
	 */
	public static class _altova_mi_altova_ArgumentType
	{
		public final static int begin = 8;
		public final static int _Name = begin + 0;
		public final static int _GenericType = begin + 1;
		public final static int _Comment = begin + 2;
		public final static int _TypeName = begin + 3;
		public final static int _ArraySize = begin + 4;
		public final static int _AddressOf = begin + 5;
		public final static int _OptimizationCondition = begin + 6;
		public final static int _Context = begin + 7;
		public final static int _Condition = begin + 8;
		public final static int _Optional = begin + 9;
		/**
		 * Offset 10 resolves to members[18], an Argument entry whose owner and value type are both
		 * ArgumentType, so argument elements can nest inside one another to any depth.
		 */
		public final static int _Argument = begin + 10;
		public final static int end = begin + 11;
	}

	public static class _altova_mi_altova_FileType
	{
		/**
		 * The File slice covers members[19..22]. The same FileType index is the value type for
		 * File children of the top level, RefComponentType, RefConfigFileType, RefBspComponentType
		 * and SubComponentType.
		 */
		public final static int begin = 19;
		public final static int _Name = begin + 0;
		public final static int _Category = begin + 1;
		public final static int _Version = begin + 2;
		public final static int _Condition = begin + 3;
		public final static int end = begin + 4;
	}

	/**
	 * Worked example: IPType's slice is [23,34), so types[3] sees 11 members. Its _RefConfig field
	 * is 23 + 6 = 29, and members[29] is the RefConfig element owned by IPType.
	 */
	public static class _altova_mi_altova_IPType
	{
		public final static int begin = 23;
		public final static int _Name = begin + 0;
		public final static int _DBVersion = begin + 1;
		public final static int _Version = begin + 2;
		public final static int _IncludeFile = begin + 3;
		public final static int _CodeTemplate = begin + 4;
		public final static int _RootFolder = begin + 5;
		public final static int _RefConfig = begin + 6;
		public final static int _LibMethod = begin + 7;
		public final static int _RefComponent = begin + 8;
		public final static int _RefConfigFile = begin + 9;
		public final static int _RefBspComponent = begin + 10;
		public final static int end = begin + 11;
	}

	public static class _altova_mi_altova_RefConfigType
	{
		/**
		 * The RefConfigType slice is [34,41). It holds Name and Comment with empty namespaces,
		 * then five element references whose value types are the single-member types numbered 9,
		 * 11, 12, 13 and 14.
		 */
		public final static int begin = 34;
		public final static int _Name = begin + 0;
		public final static int _Comment = begin + 1;
		public final static int _CallLibMethod = begin + 2;
		public final static int _ImplementCallBack = begin + 3;
		public final static int _Component = begin + 4;
		public final static int _ConfigFile = begin + 5;
		public final static int _BspComponent = begin + 6;
		public final static int end = begin + 7;
	}

	public static class _altova_mi_altova_LibMethodType
	{
		/**
		 * The LibMethodType slice is [41,46). Its last entry, members[45], reuses ArgumentType as
		 * the value type, so library methods and configuration files share the same argument
		 * structure.
		 */
		public final static int begin = 41;
		public final static int _Name = begin + 0;
		public final static int _Comment = begin + 1;
		public final static int _Optimizable = begin + 2;
		public final static int _isCallBackMethod = begin + 3;
		public final static int _Argument = begin + 4;
		public final static int end = begin + 5;
	}

	public static class _altova_mi_altova_RefComponentType
	{
		/**
		 * The RefComponentType slice is [46,56), ten members in all. Url is the only one typed as
		 * xs anyURI; the other seven empty-namespace entries are xs string.
		 */
		public final static int begin = 46;
		public final static int _Cclass = begin + 0;
		public final static int _Cgroup = begin + 1;
		public final static int _Cversion = begin + 2;
		public final static int _maxInstances = begin + 3;
		public final static int _Description = begin + 4;
		public final static int _Vendor = begin + 5;
		public final static int _Url = begin + 6;
		public final static int _Licence = begin + 7;
		public final static int _File = begin + 8;
		public final static int _SubComponent = begin + 9;
		public final static int end = begin + 10;
	}

	public static class _altova_mi_altova_RefConfigFileType
	{
		/**
		 * The RefConfigFileType slice is [56,61). members[59] (File) and members[60] (Argument)
		 * both use the configuration namespace but pass different trailing numbers to MemberInfo.
		 */
		public final static int begin = 56;
		public final static int _Name = begin + 0;
		public final static int _Description = begin + 1;
		public final static int _Template = begin + 2;
		public final static int _File = begin + 3;
		public final static int _Argument = begin + 4;
		public final static int end = begin + 5;
	}

	public static class _altova_mi_altova_RefBspComponentType
	{
		/**
		 * The RefBspComponentType slice is [61,66). BspIpName and BspModeName sit at offsets 1 and
		 * 2, between Name and Description.
		 */
		public final static int begin = 61;
		public final static int _Name = begin + 0;
		public final static int _BspIpName = begin + 1;
		public final static int _BspModeName = begin + 2;
		public final static int _Description = begin + 3;
		public final static int _File = begin + 4;
		public final static int end = begin + 5;
	}

	public static class _altova_mi_altova_CallLibMethodType
	{
		/**
		 * The CallLibMethodType slice is [66,68): Name at 66 and the MethodArg element at 67. The
		 * element's value type MethodArgType owns the next slice, [68,70).
		 */
		public final static int begin = 66;
		public final static int _Name = begin + 0;
		public final static int _MethodArg = begin + 1;
		public final static int end = begin + 2;
	}

	public static class _altova_mi_altova_MethodArgType
	{
		public final static int begin = 68;
		public final static int _Name = begin + 0;
		public final static int _ParameterName = begin + 1;
		public final static int end = begin + 2;
	}

	public static class _altova_mi_altova_ImplementCallBackType
	{
		/**
		 * The next four types each own exactly one member, a Name entry. Their slices are 70, 71,
		 * 72 and 73 in turn, each one wide.
		 */
		public final static int begin = 70;
		public final static int _Name = begin + 0;
		public final static int end = begin + 1;
	}

	public static class _altova_mi_altova_ComponentType
	{
		public final static int begin = 71;
		public final static int _Name = begin + 0;
		public final static int end = begin + 1;
	}

	public static class _altova_mi_altova_ConfigFileType
	{
		public final static int begin = 72;
		public final static int _Name = begin + 0;
		public final static int end = begin + 1;
	}

	public static class _altova_mi_altova_BspComponentType
	{
		public final static int begin = 73;
		public final static int _Name = begin + 0;
		public final static int end = begin + 1;
	}

	public static class _altova_mi_altova_SubComponentType
	{
		/**
		 * The SubComponentType slice is [74,79). It is the last slice owned by a configuration
		 * type, so 79 is where the xs types begin.
		 */
		public final static int begin = 74;
		public final static int _Csub = begin + 0;
		public final static int _Cvariant = begin + 1;
		public final static int _Cversion = begin + 2;
		public final static int _Description = begin + 3;
		public final static int _File = begin + 4;
		public final static int end = begin + 5;
	}

	/**
	 * xs types with no members get an empty slice, with begin equal to end. Every one before
	 * anyType in index order sits at 79, and every one after it sits at 80.
	 */
	public static class _altova_mi_xs_altova_ENTITIES
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_ENTITY
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_ID
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_IDREF
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_IDREFS
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NCName
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NMTOKEN
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NMTOKENS
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_NOTATION
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_Name
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_QName
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_anySimpleType
	{
		public final static int begin = 79;
		public final static int end = begin + 0;
	}

	/**
	 * anyType is the only xs type that owns a member: members[79], whose name and namespace are
	 * both empty strings. Because of that single entry, every later xs slice starts at 80 instead
	 * of 79.
	 */
	public static class _altova_mi_xs_altova_anyType
	{
		public final static int begin = 79;
		public final static int _unnamed = begin + 0;
		public final static int end = begin + 1;
	}

	public static class _altova_mi_xs_altova_anyURI
	{
		/**
		 * From here on each empty slice sits at 80, which equals the members array length, so even
		 * a stray loop from begin to end reads no element.
		 */
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_base64Binary
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_boolean2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_byte2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_date
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_dateTime
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_decimal
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_double2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_duration
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_float2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gDay
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gMonth
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gMonthDay
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gYear
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_gYearMonth
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_hexBinary
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_int2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_integer
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_language
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_long2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_negativeInteger
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_nonNegativeInteger
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_nonPositiveInteger
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_normalizedString
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_positiveInteger
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_short2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_string2
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_time
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_token
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedByte
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedInt
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedLong
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	public static class _altova_mi_xs_altova_unsignedShort
	{
		public final static int begin = 80;
		public final static int end = begin + 0;
	}

	/**
	 * Supplies the three static arrays to any metadata object that holds this binder. Each getter
	 * returns the field itself, so every caller gets the same array instance and shares any change
	 * made to an element.
	 */
	public static class InfoBinder implements InfoBinderInterface
	{
		@Override
		public NamespaceInfo[] getNamespaces()
		{
			// Returns the array assigned at class initialization; it is fully built before types
			// and members because of field order.
			return namespaces;
		}

		@Override
		public TypeInfo[] getTypes()
		{
			// Returns null if called before the types initializer has returned, for example from
			// inside a TypeInfo constructor.
			return types;
		}

		@Override
		public MemberInfo[] getMembers()
		{
			// Returns null until createMembers has returned and the members field has been
			// assigned.
			return members;
		}
	}

	/**
	 * Builds the types array in one pass. Its entries are constructed in index order, but the
	 * references they carry (base type, member slice) are plain integers, so forward references
	 * such as the base type anyType at index 28 need no ordering.
	 */
	private static class TypeInfoCreator
	{
		public TypeInfoCreator() {}

		/**
		 * Fills every slot 0..61 of the array. Any slot left unassigned here would stay null,
		 * because createTypes does no other filling.
		 */
		private  void initTypes0(InfoBinderInterface binder, TypeInfo[] types)
		{
			// The root configuration type: the only entry in the first block with a non-empty
			// name. It passes 0 where the other entries pass a parent index, and it owns the eight
			// top-level element members.
			types[0] = new TypeInfo(binder, _altova_ni, "IP_Configs", 0, _altova_mi_altova_IP_Configs2.begin, _altova_mi_altova_IP_Configs2.end, null, 0);
			// Entries 1 to 15 are unnamed (empty name string). They all pass anyType's index 28 as
			// their parent, carry no facets, and differ only in their member slice.
			types[1] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_ArgumentType.begin, _altova_mi_altova_ArgumentType.end, null, 0);
			types[2] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_FileType.begin, _altova_mi_altova_FileType.end, null, 0);
			types[3] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_IPType.begin, _altova_mi_altova_IPType.end, null, 0);
			types[4] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_RefConfigType.begin, _altova_mi_altova_RefConfigType.end, null, 0);
			types[5] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_LibMethodType.begin, _altova_mi_altova_LibMethodType.end, null, 0);
			types[6] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_RefComponentType.begin, _altova_mi_altova_RefComponentType.end, null, 0);
			types[7] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_RefConfigFileType.begin, _altova_mi_altova_RefConfigFileType.end, null, 0);
			types[8] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_RefBspComponentType.begin, _altova_mi_altova_RefBspComponentType.end, null, 0);
			types[9] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_CallLibMethodType.begin, _altova_mi_altova_CallLibMethodType.end, null, 0);
			types[10] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_MethodArgType.begin, _altova_mi_altova_MethodArgType.end, null, 0);
			types[11] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_ImplementCallBackType.begin, _altova_mi_altova_ImplementCallBackType.end, null, 0);
			types[12] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_ComponentType.begin, _altova_mi_altova_ComponentType.end, null, 0);
			types[13] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_ConfigFileType.begin, _altova_mi_altova_ConfigFileType.end, null, 0);
			types[14] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_BspComponentType.begin, _altova_mi_altova_BspComponentType.end, null, 0);
			types[15] = new TypeInfo(binder, _altova_ni, "", _altova_ti_xs_altova_anyType, _altova_mi_altova_SubComponentType.begin, _altova_mi_altova_SubComponentType.end, null, 0);
			// From here on, each xs entry adds a formatter from Xs and an optional facet list.
			// Each FacetInfo holds a name, a value string and a trailing integer. The integer
			// after the facet array is 3 wherever a collapse whitespace facet is listed, 2 for
			// replace, 1 for preserve and 0 elsewhere. Keep that pairing when adding a facet.
			types[16] = new TypeInfo(binder, _altova_ni_xs, "ENTITIES", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_ENTITIES.begin, _altova_mi_xs_altova_ENTITIES.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
			// ENTITY, ID and IDREF each pass NCName's index 21 as the parent and add no facets of
			// their own, so their constraints come only from that chain.
			types[17] = new TypeInfo(binder, _altova_ni_xs, "ENTITY", _altova_ti_xs_altova_NCName, _altova_mi_xs_altova_ENTITY.begin, _altova_mi_xs_altova_ENTITY.end, null, 0, Xs.AnySimpleTypeFormatter);
			types[18] = new TypeInfo(binder, _altova_ni_xs, "ID", _altova_ti_xs_altova_NCName, _altova_mi_xs_altova_ID.begin, _altova_mi_xs_altova_ID.end, null, 0, Xs.AnySimpleTypeFormatter);
			types[19] = new TypeInfo(binder, _altova_ni_xs, "IDREF", _altova_ti_xs_altova_NCName, _altova_mi_xs_altova_IDREF.begin, _altova_mi_xs_altova_IDREF.end, null, 0, Xs.AnySimpleTypeFormatter);
			types[20] = new TypeInfo(binder, _altova_ni_xs, "IDREFS", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_IDREFS.begin, _altova_mi_xs_altova_IDREFS.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1) }, 3, Xs.AnySimpleTypeFormatter);
			// The pattern uses XML Schema regular-expression syntax, not java.util.regex. Here \i
			// and \c are the schema's name-start and name-character escapes, and -[:] subtracts
			// the colon. The doubled backslashes are Java string escapes, so the stored text has a
			// single backslash.
			types[21] = new TypeInfo(binder, _altova_ni_xs, "NCName", _altova_ti_xs_altova_Name, _altova_mi_xs_altova_NCName.begin, _altova_mi_xs_altova_NCName.end, new FacetInfo[]{ new FacetInfo(null, "pattern", "[\\i-[:]][\\c-[:]]*", 0) }, 0, Xs.AnySimpleTypeFormatter);
			types[22] = new TypeInfo(binder, _altova_ni_xs, "NMTOKEN", _altova_ti_xs_altova_token, _altova_mi_xs_altova_NMTOKEN.begin, _altova_mi_xs_altova_NMTOKEN.end, new FacetInfo[]{ new FacetInfo(null, "pattern", "\\c+", 0) }, 0, Xs.AnySimpleTypeFormatter);
			// NMTOKENS lists four facets in order: whitespace collapse, minLength 1 (the only
			// facet kind here with trailing integer 1) and two pattern facets.
			types[23] = new TypeInfo(binder, _altova_ni_xs, "NMTOKENS", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_NMTOKENS.begin, _altova_mi_xs_altova_NMTOKENS.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0), new FacetInfo(null, "minLength", "1", 1), new FacetInfo(null, "pattern", "\\c+", 0), new FacetInfo(null, "pattern", "\\c+", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[24] = new TypeInfo(binder, _altova_ni_xs, "NOTATION", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_NOTATION.begin, _altova_mi_xs_altova_NOTATION.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[25] = new TypeInfo(binder, _altova_ni_xs, "Name", _altova_ti_xs_altova_token, _altova_mi_xs_altova_Name.begin, _altova_mi_xs_altova_Name.end, new FacetInfo[]{ new FacetInfo(null, "pattern", "\\i\\c*", 0) }, 0, Xs.AnySimpleTypeFormatter);
			types[26] = new TypeInfo(binder, _altova_ni_xs, "QName", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_QName.begin, _altova_mi_xs_altova_QName.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			// The two roots of the xs hierarchy, anySimpleType and anyType, pass 0 where other
			// entries name a parent, as types[0] does.
			types[27] = new TypeInfo(binder, _altova_ni_xs, "anySimpleType", 0, _altova_mi_xs_altova_anySimpleType.begin, _altova_mi_xs_altova_anySimpleType.end, null, 0, Xs.AnySimpleTypeFormatter);
			types[28] = new TypeInfo(binder, _altova_ni_xs, "anyType", 0, _altova_mi_xs_altova_anyType.begin, _altova_mi_xs_altova_anyType.end, null, 0, Xs.AnySimpleTypeFormatter);
			types[29] = new TypeInfo(binder, _altova_ni_xs, "anyURI", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_anyURI.begin, _altova_mi_xs_altova_anyURI.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[30] = new TypeInfo(binder, _altova_ni_xs, "base64Binary", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_base64Binary.begin, _altova_mi_xs_altova_base64Binary.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[31] = new TypeInfo(binder, _altova_ni_xs, "boolean", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_boolean2.begin, _altova_mi_xs_altova_boolean2.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			// The numeric types follow the standard XML Schema derivation chain through the parent
			// index: byte to short, int, long, integer and decimal. Each step adds its own
			// minInclusive/maxInclusive pair, such as -128 to 127 here and -32768 to 32767 for
			// short.
			types[32] = new TypeInfo(binder, _altova_ni_xs, "byte", _altova_ti_xs_altova_short2, _altova_mi_xs_altova_byte2.begin, _altova_mi_xs_altova_byte2.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "-128", 0), new FacetInfo(null, "maxInclusive", "127", 0) }, 0, Xs.IntegerFormatter);
			// Date and time types each get a dedicated formatter from Xs. float shares the double
			// formatter, and the integer family uses the integer formatter.
			types[33] = new TypeInfo(binder, _altova_ni_xs, "date", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_date.begin, _altova_mi_xs_altova_date.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateFormatter);
			types[34] = new TypeInfo(binder, _altova_ni_xs, "dateTime", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_dateTime.begin, _altova_mi_xs_altova_dateTime.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DateTimeFormatter);
			types[35] = new TypeInfo(binder, _altova_ni_xs, "decimal", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_decimal.begin, _altova_mi_xs_altova_decimal.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DecimalFormatter);
			types[36] = new TypeInfo(binder, _altova_ni_xs, "double", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_double2.begin, _altova_mi_xs_altova_double2.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
			types[37] = new TypeInfo(binder, _altova_ni_xs, "duration", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_duration.begin, _altova_mi_xs_altova_duration.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DurationFormatter);
			types[38] = new TypeInfo(binder, _altova_ni_xs, "float", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_float2.begin, _altova_mi_xs_altova_float2.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.DoubleFormatter);
			types[39] = new TypeInfo(binder, _altova_ni_xs, "gDay", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_gDay.begin, _altova_mi_xs_altova_gDay.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GDayFormatter);
			types[40] = new TypeInfo(binder, _altova_ni_xs, "gMonth", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_gMonth.begin, _altova_mi_xs_altova_gMonth.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthFormatter);
			types[41] = new TypeInfo(binder, _altova_ni_xs, "gMonthDay", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_gMonthDay.begin, _altova_mi_xs_altova_gMonthDay.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GMonthDayFormatter);
			types[42] = new TypeInfo(binder, _altova_ni_xs, "gYear", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_gYear.begin, _altova_mi_xs_altova_gYear.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearFormatter);
			types[43] = new TypeInfo(binder, _altova_ni_xs, "gYearMonth", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_gYearMonth.begin, _altova_mi_xs_altova_gYearMonth.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.GYearMonthFormatter);
			types[44] = new TypeInfo(binder, _altova_ni_xs, "hexBinary", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_hexBinary.begin, _altova_mi_xs_altova_hexBinary.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.HexBinaryFormatter);
			types[45] = new TypeInfo(binder, _altova_ni_xs, "int", _altova_ti_xs_altova_long2, _altova_mi_xs_altova_int2.begin, _altova_mi_xs_altova_int2.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "-2147483648", 0), new FacetInfo(null, "maxInclusive", "2147483647", 0) }, 0, Xs.IntegerFormatter);
			// integer narrows decimal with fractionDigits 0 and a sign-plus-digits pattern. For
			// example, "+42" matches [\-+]?[0-9]+, while "4.2" does not match it.
			types[46] = new TypeInfo(binder, _altova_ni_xs, "integer", _altova_ti_xs_altova_decimal, _altova_mi_xs_altova_integer.begin, _altova_mi_xs_altova_integer.end, new FacetInfo[]{ new FacetInfo(null, "fractionDigits", "0", 0), new FacetInfo(null, "pattern", "[\\-+]?[0-9]+", 0) }, 0, Xs.IntegerFormatter);
			types[47] = new TypeInfo(binder, _altova_ni_xs, "language", _altova_ti_xs_altova_token, _altova_mi_xs_altova_language.begin, _altova_mi_xs_altova_language.end, new FacetInfo[]{ new FacetInfo(null, "pattern", "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*", 0) }, 0, Xs.AnySimpleTypeFormatter);
			types[48] = new TypeInfo(binder, _altova_ni_xs, "long", _altova_ti_xs_altova_integer, _altova_mi_xs_altova_long2.begin, _altova_mi_xs_altova_long2.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "-9223372036854775808", 0), new FacetInfo(null, "maxInclusive", "9223372036854775807", 0) }, 0, Xs.IntegerFormatter);
			types[49] = new TypeInfo(binder, _altova_ni_xs, "negativeInteger", _altova_ti_xs_altova_nonPositiveInteger, _altova_mi_xs_altova_negativeInteger.begin, _altova_mi_xs_altova_negativeInteger.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "-1", 0) }, 0, Xs.IntegerFormatter);
			types[50] = new TypeInfo(binder, _altova_ni_xs, "nonNegativeInteger", _altova_ti_xs_altova_integer, _altova_mi_xs_altova_nonNegativeInteger.begin, _altova_mi_xs_altova_nonNegativeInteger.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "0", 0) }, 0, Xs.IntegerFormatter);
			types[51] = new TypeInfo(binder, _altova_ni_xs, "nonPositiveInteger", _altova_ti_xs_altova_integer, _altova_mi_xs_altova_nonPositiveInteger.begin, _altova_mi_xs_altova_nonPositiveInteger.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "0", 0) }, 0, Xs.IntegerFormatter);
			// normalizedString is the only entry with a replace whitespace facet, and it passes 2
			// after the facet array. token derives from it and switches to collapse, passing 3.
			types[52] = new TypeInfo(binder, _altova_ni_xs, "normalizedString", _altova_ti_xs_altova_string2, _altova_mi_xs_altova_normalizedString.begin, _altova_mi_xs_altova_normalizedString.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "replace", 0) }, 2, Xs.AnySimpleTypeFormatter);
			types[53] = new TypeInfo(binder, _altova_ni_xs, "positiveInteger", _altova_ti_xs_altova_nonNegativeInteger, _altova_mi_xs_altova_positiveInteger.begin, _altova_mi_xs_altova_positiveInteger.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "1", 0) }, 0, Xs.IntegerFormatter);
			types[54] = new TypeInfo(binder, _altova_ni_xs, "short", _altova_ti_xs_altova_int2, _altova_mi_xs_altova_short2.begin, _altova_mi_xs_altova_short2.end, new FacetInfo[]{ new FacetInfo(null, "minInclusive", "-32768", 0), new FacetInfo(null, "maxInclusive", "32767", 0) }, 0, Xs.IntegerFormatter);
			// string is the base of normalizedString and uses preserve whitespace with trailing
			// value 1. Most attribute members below are typed with this entry's index 55.
			types[55] = new TypeInfo(binder, _altova_ni_xs, "string", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_string2.begin, _altova_mi_xs_altova_string2.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "preserve", 0) }, 1, Xs.AnySimpleTypeFormatter);
			types[56] = new TypeInfo(binder, _altova_ni_xs, "time", _altova_ti_xs_altova_anySimpleType, _altova_mi_xs_altova_time.begin, _altova_mi_xs_altova_time.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.TimeFormatter);
			types[57] = new TypeInfo(binder, _altova_ni_xs, "token", _altova_ti_xs_altova_normalizedString, _altova_mi_xs_altova_token.begin, _altova_mi_xs_altova_token.end, new FacetInfo[]{ new FacetInfo(null, "whitespace", "collapse", 0) }, 3, Xs.AnySimpleTypeFormatter);
			types[58] = new TypeInfo(binder, _altova_ni_xs, "unsignedByte", _altova_ti_xs_altova_unsignedShort, _altova_mi_xs_altova_unsignedByte.begin, _altova_mi_xs_altova_unsignedByte.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "255", 0) }, 0, Xs.IntegerFormatter);
			types[59] = new TypeInfo(binder, _altova_ni_xs, "unsignedInt", _altova_ti_xs_altova_unsignedLong, _altova_mi_xs_altova_unsignedInt.begin, _altova_mi_xs_altova_unsignedInt.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "4294967295", 0) }, 0, Xs.IntegerFormatter);
			// Facet values are strings, so this upper bound is stored as text even though it is
			// larger than Long.MAX_VALUE. unsignedInt, unsignedShort and unsignedByte then narrow
			// it step by step, to 4294967295, 65535 and 255.
			types[60] = new TypeInfo(binder, _altova_ni_xs, "unsignedLong", _altova_ti_xs_altova_nonNegativeInteger, _altova_mi_xs_altova_unsignedLong.begin, _altova_mi_xs_altova_unsignedLong.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "18446744073709551615", 0) }, 0, Xs.IntegerFormatter);
			types[61] = new TypeInfo(binder, _altova_ni_xs, "unsignedShort", _altova_ti_xs_altova_unsignedInt, _altova_mi_xs_altova_unsignedShort.begin, _altova_mi_xs_altova_unsignedShort.end, new FacetInfo[]{ new FacetInfo(null, "maxInclusive", "65535", 0) }, 0, Xs.IntegerFormatter);
		}

		/**
		 * Allocates a fresh array, fills it and returns it. The static types field is the only
		 * place in this class that stores the result.
		 */
		public  TypeInfo[] createTypes(InfoBinderInterface binder)
		{
			// The length must equal _altova_til_xs (62). A larger table would make initTypes0
			// throw ArrayIndexOutOfBoundsException at class initialization, and a smaller one
			// would leave trailing null slots.
			TypeInfo[] types = new TypeInfo[62];
			initTypes0(binder, types);
			return types;
		}

	}

	/**
	 * Builds the members array. Each entry names its owner type and value type by index into
	 * types, so the order of entries here must match the _altova_mi_ slice constants exactly.
	 */
	private static class MemberInfoCreator
	{
		public MemberInfoCreator() {}

		/**
		 * Entries are written in slice order: all members of one owner are contiguous, in the same
		 * order as that owner's offset constants. Swapping two lines would make a named offset
		 * resolve to the wrong member.
		 */
		private  void initMembers0(InfoBinderInterface binder, MemberInfo[] members)
		{
			// The eight top-level elements, members[0..7], pass 0 as the owner index (the
			// IP_Configs root) and carry the configuration namespace string. Among the element
			// entries, these and members[59] pass 1 as the last argument, while the rest pass -1.
			members[0] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", 0, _altova_ti_altova_ArgumentType, 0, 0, 1);
			members[1] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", 0, _altova_ti_altova_FileType, 0, 0, 1);
			members[2] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "IP", 0, _altova_ti_altova_IPType, 0, 0, 1);
			members[3] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "LibMethod", 0, _altova_ti_altova_LibMethodType, 0, 0, 1);
			members[4] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefBspComponent", 0, _altova_ti_altova_RefBspComponentType, 0, 0, 1);
			members[5] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefComponent", 0, _altova_ti_altova_RefComponentType, 0, 0, 1);
			members[6] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfig", 0, _altova_ti_altova_RefConfigType, 0, 0, 1);
			members[7] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfigFile", 0, _altova_ti_altova_RefConfigFileType, 0, 0, 1);
			// Entries whose namespace string is empty pass 2 as the sixth argument; entries
			// carrying the configuration namespace pass 0. This holds for every entry in the
			// table, including members[79].
			members[8] = new MemberInfo(binder, "", "Name", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[9] = new MemberInfo(binder, "", "GenericType", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[10] = new MemberInfo(binder, "", "Comment", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[11] = new MemberInfo(binder, "", "TypeName", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[12] = new MemberInfo(binder, "", "ArraySize", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[13] = new MemberInfo(binder, "", "AddressOf", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_boolean2, 2, 0, 1);
			members[14] = new MemberInfo(binder, "", "OptimizationCondition", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[15] = new MemberInfo(binder, "", "Context", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[16] = new MemberInfo(binder, "", "Condition", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[17] = new MemberInfo(binder, "", "Optional", _altova_ti_altova_ArgumentType, _altova_ti_xs_altova_anySimpleType, 2, 0, 1);
			// The owner and value type are both ArgumentType, which makes the structure recursive.
			// Code that walks members by following value types must stop at some depth or track
			// visited types.
			members[18] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", _altova_ti_altova_ArgumentType, _altova_ti_altova_ArgumentType, 0, 0, -1);
			members[19] = new MemberInfo(binder, "", "Name", _altova_ti_altova_FileType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[20] = new MemberInfo(binder, "", "Category", _altova_ti_altova_FileType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[21] = new MemberInfo(binder, "", "Version", _altova_ti_altova_FileType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[22] = new MemberInfo(binder, "", "Condition", _altova_ti_altova_FileType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[23] = new MemberInfo(binder, "", "Name", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[24] = new MemberInfo(binder, "", "DBVersion", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[25] = new MemberInfo(binder, "", "Version", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[26] = new MemberInfo(binder, "", "IncludeFile", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[27] = new MemberInfo(binder, "", "CodeTemplate", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[28] = new MemberInfo(binder, "", "RootFolder", _altova_ti_altova_IPType, _altova_ti_xs_altova_string2, 2, 0, 1);
			// Unlike its sibling entries 30 to 33, this entry passes 1 rather than 0 as the
			// seventh argument. Editing one member therefore means keeping its own trailing
			// numbers, not copying a neighbour's.
			members[29] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfig", _altova_ti_altova_IPType, _altova_ti_altova_RefConfigType, 0, 1, -1);
			members[30] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "LibMethod", _altova_ti_altova_IPType, _altova_ti_altova_LibMethodType, 0, 0, -1);
			members[31] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefComponent", _altova_ti_altova_IPType, _altova_ti_altova_RefComponentType, 0, 0, -1);
			members[32] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefConfigFile", _altova_ti_altova_IPType, _altova_ti_altova_RefConfigFileType, 0, 0, -1);
			members[33] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "RefBspComponent", _altova_ti_altova_IPType, _altova_ti_altova_RefBspComponentType, 0, 0, -1);
			members[34] = new MemberInfo(binder, "", "Name", _altova_ti_altova_RefConfigType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[35] = new MemberInfo(binder, "", "Comment", _altova_ti_altova_RefConfigType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[36] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "CallLibMethod", _altova_ti_altova_RefConfigType, _altova_ti_altova_CallLibMethodType, 0, 0, -1);
			members[37] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ImplementCallBack", _altova_ti_altova_RefConfigType, _altova_ti_altova_ImplementCallBackType, 0, 0, -1);
			members[38] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Component", _altova_ti_altova_RefConfigType, _altova_ti_altova_ComponentType, 0, 0, -1);
			members[39] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "ConfigFile", _altova_ti_altova_RefConfigType, _altova_ti_altova_ConfigFileType, 0, 0, -1);
			members[40] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "BspComponent", _altova_ti_altova_RefConfigType, _altova_ti_altova_BspComponentType, 0, 0, -1);
			members[41] = new MemberInfo(binder, "", "Name", _altova_ti_altova_LibMethodType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[42] = new MemberInfo(binder, "", "Comment", _altova_ti_altova_LibMethodType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[43] = new MemberInfo(binder, "", "Optimizable", _altova_ti_altova_LibMethodType, _altova_ti_xs_altova_boolean2, 2, 0, 1);
			members[44] = new MemberInfo(binder, "", "isCallBackMethod", _altova_ti_altova_LibMethodType, _altova_ti_xs_altova_boolean2, 2, 0, 1);
			// LibMethodType's Argument passes 0, 1, -1, while ArgumentType's own nested Argument
			// at 18 passes 0, 0, -1. These are the same element name and value type with different
			// settings.
			members[45] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", _altova_ti_altova_LibMethodType, _altova_ti_altova_ArgumentType, 0, 1, -1);
			members[46] = new MemberInfo(binder, "", "Cclass", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[47] = new MemberInfo(binder, "", "Cgroup", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[48] = new MemberInfo(binder, "", "Cversion", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[49] = new MemberInfo(binder, "", "maxInstances", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[50] = new MemberInfo(binder, "", "Description", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[51] = new MemberInfo(binder, "", "Vendor", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			// The only member typed as xs anyURI (index 29); every other attribute-style entry
			// uses string (55) or boolean (31), apart from Optional at 17, which uses
			// anySimpleType.
			members[52] = new MemberInfo(binder, "", "Url", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_anyURI, 2, 0, 1);
			members[53] = new MemberInfo(binder, "", "Licence", _altova_ti_altova_RefComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[54] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", _altova_ti_altova_RefComponentType, _altova_ti_altova_FileType, 0, 0, -1);
			members[55] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "SubComponent", _altova_ti_altova_RefComponentType, _altova_ti_altova_SubComponentType, 0, 0, -1);
			members[56] = new MemberInfo(binder, "", "Name", _altova_ti_altova_RefConfigFileType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[57] = new MemberInfo(binder, "", "Description", _altova_ti_altova_RefConfigFileType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[58] = new MemberInfo(binder, "", "Template", _altova_ti_altova_RefConfigFileType, _altova_ti_xs_altova_string2, 2, 0, 1);
			// File under RefConfigFileType passes 0, 1, 1, whereas File under RefBspComponentType
			// (65) and SubComponentType (78) passes 0, 1, -1.
			members[59] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", _altova_ti_altova_RefConfigFileType, _altova_ti_altova_FileType, 0, 1, 1);
			members[60] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "Argument", _altova_ti_altova_RefConfigFileType, _altova_ti_altova_ArgumentType, 0, 1, -1);
			members[61] = new MemberInfo(binder, "", "Name", _altova_ti_altova_RefBspComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[62] = new MemberInfo(binder, "", "BspIpName", _altova_ti_altova_RefBspComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[63] = new MemberInfo(binder, "", "BspModeName", _altova_ti_altova_RefBspComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[64] = new MemberInfo(binder, "", "Description", _altova_ti_altova_RefBspComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[65] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", _altova_ti_altova_RefBspComponentType, _altova_ti_altova_FileType, 0, 1, -1);
			members[66] = new MemberInfo(binder, "", "Name", _altova_ti_altova_CallLibMethodType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[67] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "MethodArg", _altova_ti_altova_CallLibMethodType, _altova_ti_altova_MethodArgType, 0, 0, -1);
			members[68] = new MemberInfo(binder, "", "Name", _altova_ti_altova_MethodArgType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[69] = new MemberInfo(binder, "", "ParameterName", _altova_ti_altova_MethodArgType, _altova_ti_xs_altova_string2, 2, 1, 1);
			// Members 70 to 73 are the single Name entries of the four one-member types. Each has
			// a different owner index but the same value type, string.
			members[70] = new MemberInfo(binder, "", "Name", _altova_ti_altova_ImplementCallBackType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[71] = new MemberInfo(binder, "", "Name", _altova_ti_altova_ComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[72] = new MemberInfo(binder, "", "Name", _altova_ti_altova_ConfigFileType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[73] = new MemberInfo(binder, "", "Name", _altova_ti_altova_BspComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[74] = new MemberInfo(binder, "", "Csub", _altova_ti_altova_SubComponentType, _altova_ti_xs_altova_string2, 2, 1, 1);
			members[75] = new MemberInfo(binder, "", "Cvariant", _altova_ti_altova_SubComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[76] = new MemberInfo(binder, "", "Cversion", _altova_ti_altova_SubComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[77] = new MemberInfo(binder, "", "Description", _altova_ti_altova_SubComponentType, _altova_ti_xs_altova_string2, 2, 0, 1);
			members[78] = new MemberInfo(binder, "http://mcd.rou.st.com/modules.php?name=mcu", "File", _altova_ti_altova_SubComponentType, _altova_ti_altova_FileType, 0, 1, -1);
			// The single member of anyType, with an empty namespace and an empty name. Its value
			// type is anySimpleType (27), and its owner is anyType (28), whose slice [79,80)
			// contains it.
			members[79] = new MemberInfo(binder, "", "", _altova_ti_xs_altova_anyType, _altova_ti_xs_altova_anySimpleType, 2, 0, -1);
		}

		/**
		 * Same shape as createTypes: allocate, fill and return. The caller stores the result in
		 * the static members field.
		 */
		public  MemberInfo[] createMembers(InfoBinderInterface binder)
		{
			// The length 80 must equal the end of the last non-empty slice, anyType's end 79 + 1.
			// Adding a member to any type means growing this size and shifting every later begin
			// constant by one.
			MemberInfo[] members = new MemberInfo[80];
			initMembers0(binder, members);
			return members;
		}

	}

}
