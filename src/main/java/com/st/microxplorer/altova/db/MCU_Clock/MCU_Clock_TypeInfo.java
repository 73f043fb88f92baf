/*
 * Describes an XML schema as static, index-linked tables: ten local types in namespace entry 0,
 * the built-in XML Schema types in namespace entry 1, and the attributes and child elements each
 * type owns. Each int constant names a slot in `types`, and each nested `_altova_mi_` class marks
 * the half-open slice of `members` owned by one type. Class initialization runs in declaration
 * order: `binder` first, then `namespaces`, `types` and `members`. Each entry is built with the
 * shared binder, which returns these same arrays, so entries refer to one another only by index.
 * Any edit must keep the constants, slices and array lengths in step.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

public class MCU_Clock_TypeInfo {
	/**
	 * `_altova_tif` is the first type slot of namespace entry 0 and `_altova_til` is its exclusive
	 * end, so 0..10 covers types 0 through 9. It shares the value 0 with the `MCU_Clock2` index
	 * below.
	 */
	public static final int _altova_tif  	= 0;
	/**
	 * Each `_altova_ti_` value is the slot that `initTypes0` fills for that type. For example,
	 * `ClockType` = 2 is both `types[2]` and the owner number passed to the `ClockType` member
	 * entries.
	 */
	public static final int _altova_ti_altova_MCU_Clock2 = 0;
	public static final int _altova_ti_altova_BButtonType = 1;
	public static final int _altova_ti_altova_ClockType = 2;
	public static final int _altova_ti_altova_TreeType = 3;
	public static final int _altova_ti_altova_SignalsType = 4;
	public static final int _altova_ti_altova_LabelType = 5;
	public static final int _altova_ti_altova_ElementType = 6;
	public static final int _altova_ti_altova_OutputType = 7;
	public static final int _altova_ti_altova_InputType = 8;
	public static final int _altova_ti_altova_SignalType = 9;
	/**
	 * The exclusive end of namespace entry 0 equals the first slot of the xs namespace and the
	 * `ENTITIES` index, all 10. The two half-open ranges therefore meet with no gap and no
	 * overlap.
	 */
	public static final int _altova_til  	= 10;
	public static final int _altova_tif_xs  	= 10;
	/**
	 * The xs types are numbered in plain character-code order of their names, so uppercase names
	 * such as `NOTATION` and `QName` come before `anySimpleType`. `initTypes0` assigns the slots
	 * in this same order.
	 */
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
	 * 56 is both the exclusive end of the xs range and the length `createTypes` allocates. Adding
	 * a type means renumbering every later constant and raising both values together.
	 */
	public static final int _altova_til_xs  	= 56;
	/**
	 * These are slots in `namespaces`: 0 for the local entry and 1 for the XML Schema entry. The
	 * second argument of each `TypeInfo` is 0 or 1 to match.
	 */
	public static final int _altova_ni   	= 0;
	public static final int _altova_ni_xs   	= 1;

	/**
	 * Members 0..8 belong to type 0. They are the nine child entries listed by name at the start
	 * of `initMembers0`.
	 */
	public static class _altova_mi_altova_MCU_Clock2
	{
		/**
		 * `begin` is inclusive and `end` exclusive. Each class's `end` equals the next class's
		 * `begin` (here 9 and 9), so the slices tile `members` end to end.
		 */
		public static final int begin 	= 0;
		public static final int _BButton = 0;
		public static final int _Clock = 1;
		public static final int _Element = 2;
		public static final int _Input = 3;
		public static final int _Label = 4;
		public static final int _Output = 5;
		public static final int _Signal = 6;
		public static final int _Signals = 7;
		public static final int _Tree = 8;
		public static final int end 	= 9;
	}


	/**
	 * Five members, slots 9..13: `text`, `y`, `x`, `refParameter`, `id`. Each is simple-typed, so
	 * each carries 2 as the sixth `MemberInfo` argument.
	 */
	public static class _altova_mi_altova_BButtonType
	{
		public static final int begin 	= 9;
		public static final int _text = 9;
		public static final int _y = 10;
		public static final int _x = 11;
		public static final int _refParameter = 12;
		public static final int _id = 13;
		public static final int end 	= 14;
	}


	/**
	 * Slots 14..18 hold one simple member, `savedConfig`, followed by four child entries typed by
	 * local complex types.
	 */
	public static class _altova_mi_altova_ClockType
	{
		public static final int begin 	= 14;
		public static final int _savedConfig = 14;
		public static final int _Tree = 15;
		public static final int _Signals = 16;
		public static final int _Label = 17;
		public static final int _BButton = 18;
		public static final int end 	= 19;
	}


	/**
	 * Slots 19..26 hold six simple members and then `Element` and `Tree`. The `Tree` entry at 26
	 * is typed by `TreeType` itself, so a tree can contain trees to any depth these tables allow.
	 */
	public static class _altova_mi_altova_TreeType
	{
		public static final int begin 	= 19;
		public static final int _refEnable = 19;
		public static final int _width = 20;
		public static final int _height = 21;
		public static final int _y = 22;
		public static final int _x = 23;
		public static final int _id = 24;
		public static final int _Element = 25;
		public static final int _Tree = 26;
		public static final int end 	= 27;
	}


	/**
	 * A one-member slice: slot 27, `Signal`, ending at 28.
	 */
	public static class _altova_mi_altova_SignalsType
	{
		public static final int begin 	= 27;
		public static final int _Signal = 27;
		public static final int end 	= 28;
	}


	/**
	 * Slots 28..33. `posX` and `posY` are the members typed `short2`; the others are
	 * `anySimpleType`.
	 */
	public static class _altova_mi_altova_LabelType
	{
		public static final int begin 	= 28;
		public static final int _id = 28;
		public static final int _text = 29;
		public static final int _type = 30;
		public static final int _posX = 31;
		public static final int _posY = 32;
		public static final int _refEnable = 33;
		public static final int end 	= 34;
	}


	/**
	 * Slots 34..43, the largest slice among the local types: eight simple members and then the
	 * `Output` and `Input` children.
	 */
	public static class _altova_mi_altova_ElementType
	{
		public static final int begin 	= 34;
		public static final int _y = 34;
		public static final int _x = 35;
		public static final int _type = 36;
		public static final int _refParameter = 37;
		public static final int _orientation = 38;
		public static final int _isKey = 39;
		public static final int _id = 40;
		public static final int _refEnable = 41;
		public static final int _Output = 42;
		public static final int _Input = 43;
		public static final int end 	= 44;
	}


	/**
	 * Slots 44 and 45. `signalId` also appears under `InputType` at 46, so a name alone does not
	 * identify a member without its owning slice.
	 */
	public static class _altova_mi_altova_OutputType
	{
		public static final int begin 	= 44;
		public static final int _to = 44;
		public static final int _signalId = 45;
		public static final int end 	= 46;
	}


	/**
	 * Slots 46..48. This slice directly follows `OutputType`'s exclusive end of 46.
	 */
	public static class _altova_mi_altova_InputType
	{
		public static final int begin 	= 46;
		public static final int _signalId = 46;
		public static final int _refValue = 47;
		public static final int _from = 48;
		public static final int end 	= 49;
	}


	/**
	 * Slots 49 and 50. Its end of 51 is where the built-in types' empty slices begin.
	 */
	public static class _altova_mi_altova_SignalType
	{
		public static final int begin 	= 49;
		public static final int _refParameter = 49;
		public static final int _id = 50;
		public static final int end 	= 51;
	}


	/**
	 * Built-in types up to `anySimpleType` own nothing, so `begin` equals `end` at 51. This marks
	 * an empty slice at the point where `anyType`'s slice starts.
	 */
	public static class _altova_mi_xs_altova_ENTITIES
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_ENTITY
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_ID
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_IDREF
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_IDREFS
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_NCName
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_NMTOKEN
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_NMTOKENS
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_NOTATION
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_Name
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_QName
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	public static class _altova_mi_xs_altova_anySimpleType
	{
		public static final int begin 	= 51;
		public static final int end 	= 51;
	}

	/**
	 * `anyType` is the only built-in type with a member: slot 51, `_unnamed`. Its end of 52
	 * becomes the empty position used by every later built-in type and the length of `members`.
	 */
	public static class _altova_mi_xs_altova_anyType
	{
		public static final int begin 	= 51;
		public static final int _unnamed = 51;
		public static final int end 	= 52;
	}

	/**
	 * From here to the end, each slice is empty at 52, which equals the length `createMembers`
	 * allocates. No valid member index lies in these ranges.
	 */
	public static class _altova_mi_xs_altova_anyURI
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_base64Binary
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_boolean2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_byte2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_date
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_dateTime
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_decimal
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_double2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_duration
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_float2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_gDay
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_gMonth
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_gMonthDay
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_gYear
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_gYearMonth
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_hexBinary
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_int2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_integer
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_language
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_long2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_negativeInteger
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_nonNegativeInteger
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_nonPositiveInteger
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_normalizedString
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_positiveInteger
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_short2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_string2
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_time
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_token
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_unsignedByte
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_unsignedInt
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_unsignedLong
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}

	public static class _altova_mi_xs_altova_unsignedShort
	{
		public static final int begin 	= 52;
		public static final int end 	= 52;
	}


	/**
	 * `binder` must be initialized before the arrays below, because each of their elements is
	 * constructed with it. Its getters read the static fields when called, and Java fills static
	 * fields in textual order, so `types` and `members` hold no array until their own initializers
	 * have run.
	 */
	public static InfoBinderInterface binder =
		new InfoBinder();



	/**
	 * Each entry gives a namespace URI, a prefix and a half-open type range. Entry 0 spans types
	 * 0..10 and the XML Schema entry spans 10..56, so the two ranges together cover every slot of
	 * `types`.
	 */
	public static final NamespaceInfo[] namespaces =
	{
		new NamespaceInfo(
			binder,
			"",
			"",
			_altova_tif,
			_altova_til

		),
		new NamespaceInfo(
			binder,
			"http://www.w3.org/2001/XMLSchema",
			"xs",
			_altova_tif_xs,
			_altova_til_xs
		)
	};



	/**
	 * `TypeInfoCreator` builds this array. Its length of 56 must equal `_altova_til_xs` for the xs
	 * range in `namespaces` to stay within bounds.
	 */
	public static final TypeInfo[] types =
		new TypeInfoCreator().createTypes(binder);



	/**
	 * Built last. Its length of 52 must equal `_altova_mi_xs_altova_anyType.end`, the highest
	 * member-slice end.
	 */
	public static final MemberInfo[] members =
		new MemberInfoCreator().createMembers(binder);





	/**
	 * One shared object hands the three static arrays to every namespace, type and member entry.
	 * Each getter returns the current field value at call time, not a value captured when the
	 * binder was made.
	 */
	static public class InfoBinder implements InfoBinderInterface
	{
		@Override
		public NamespaceInfo[] getNamespaces(){ return namespaces; }

		@Override
		public TypeInfo[] getTypes() { return types; }

		@Override
		public MemberInfo[] getMembers() { return members; }
	}


	/**
	 * Fills a fresh `TypeInfo` array. The slot filled for each type must equal its `_altova_ti_`
	 * constant, because member entries and base-type arguments refer to types only by those
	 * numbers.
	 */
	private static class TypeInfoCreator
	{
		/**
		 * Each `types[i]` assignment passes, in order: the binder, the namespace slot, the local
		 * name, the base-type index, the member slice, the facets, a whitespace code and, for
		 * built-in types only, a formatter.
		 */
		private void initTypes0(InfoBinderInterface binder, TypeInfo[] types)
		{
			// Type 0 sits in namespace slot 0 with base index 0 and owns members 0..9. It has no
			// facets, whitespace code 0 and no formatter, like the nine local types after it.
			types[0] = new TypeInfo(
				binder,
				0,
				"MCU_Clock",
				0,
				_altova_mi_altova_MCU_Clock2.begin,
				_altova_mi_altova_MCU_Clock2.end,
				null,
				0);
			// Types 1 through 9 each have an empty name and take `anyType` (22) as their base.
			// They differ only in the member slice read from their own `_altova_mi_` class.
			types[1] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_BButtonType.begin,
				_altova_mi_altova_BButtonType.end,
				null,
				0);
			types[2] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_ClockType.begin,
				_altova_mi_altova_ClockType.end,
				null,
				0);
			types[3] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_TreeType.begin,
				_altova_mi_altova_TreeType.end,
				null,
				0);
			types[4] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_SignalsType.begin,
				_altova_mi_altova_SignalsType.end,
				null,
				0);
			types[5] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_LabelType.begin,
				_altova_mi_altova_LabelType.end,
				null,
				0);
			types[6] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_ElementType.begin,
				_altova_mi_altova_ElementType.end,
				null,
				0);
			types[7] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_OutputType.begin,
				_altova_mi_altova_OutputType.end,
				null,
				0);
			types[8] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_InputType.begin,
				_altova_mi_altova_InputType.end,
				null,
				0);
			types[9] = new TypeInfo(
				binder,
				0,
				"",
				_altova_ti_xs_altova_anyType,
				_altova_mi_altova_SignalType.begin,
				_altova_mi_altova_SignalType.end,
				null,
				0);
			// Built-in types pass namespace slot 1 and a formatter. The whitespace code follows
			// the whitespace facet: collapse gives 3, as here; replace gives 2
			// (`normalizedString`); preserve gives 1 (`string`); no facet gives 0. `minLength` is
			// the only facet whose last argument is 1.
			types[10] = new TypeInfo(
				binder,
				1,
				"ENTITIES",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_ENTITIES.begin,
				_altova_mi_xs_altova_ENTITIES.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					),
					new FacetInfo(
						null,
						"minLength",
						"1",
						1
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			// `ENTITY`, `ID` and `IDREF` declare no facets of their own and take `NCName` (15) as
			// base. Their constraints come only from the chain `NCName`, `Name`, `token`.
			types[11] = new TypeInfo(
				binder,
				1,
				"ENTITY",
				_altova_ti_xs_altova_NCName,
				_altova_mi_xs_altova_ENTITY.begin,
				_altova_mi_xs_altova_ENTITY.end,
				null,
				0,
				Xs.AnySimpleTypeFormatter);
			types[12] = new TypeInfo(
				binder,
				1,
				"ID",
				_altova_ti_xs_altova_NCName,
				_altova_mi_xs_altova_ID.begin,
				_altova_mi_xs_altova_ID.end,
				null,
				0,
				Xs.AnySimpleTypeFormatter);
			types[13] = new TypeInfo(
				binder,
				1,
				"IDREF",
				_altova_ti_xs_altova_NCName,
				_altova_mi_xs_altova_IDREF.begin,
				_altova_mi_xs_altova_IDREF.end,
				null,
				0,
				Xs.AnySimpleTypeFormatter);
			types[14] = new TypeInfo(
				binder,
				1,
				"IDREFS",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_IDREFS.begin,
				_altova_mi_xs_altova_IDREFS.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					),
					new FacetInfo(
						null,
						"minLength",
						"1",
						1
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			// `NCName` narrows its base `Name` (19) with a pattern that subtracts the colon from
			// both the first-character class and the following-character class.
			types[15] = new TypeInfo(
				binder,
				1,
				"NCName",
				_altova_ti_xs_altova_Name,
				_altova_mi_xs_altova_NCName.begin,
				_altova_mi_xs_altova_NCName.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"pattern",
						"[\\i-[:]][\\c-[:]]*",
						0
					)
				},
				0,
				Xs.AnySimpleTypeFormatter);
			types[16] = new TypeInfo(
				binder,
				1,
				"NMTOKEN",
				_altova_ti_xs_altova_token,
				_altova_mi_xs_altova_NMTOKEN.begin,
				_altova_mi_xs_altova_NMTOKEN.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"pattern",
						"\\c+",
						0
					)
				},
				0,
				Xs.AnySimpleTypeFormatter);
			// This is a list type over `anySimpleType`, like `ENTITIES` and `IDREFS`. It carries
			// collapse (code 3) and a `minLength` of 1, plus the `\c+` pattern used by `NMTOKEN`.
			types[17] = new TypeInfo(
				binder,
				1,
				"NMTOKENS",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_NMTOKENS.begin,
				_altova_mi_xs_altova_NMTOKENS.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					),
					new FacetInfo(
						null,
						"minLength",
						"1",
						1
					),
					new FacetInfo(
						null,
						"pattern",
						"\\c+",
						0
					),
					new FacetInfo(
						null,
						"pattern",
						"\\c+",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			types[18] = new TypeInfo(
				binder,
				1,
				"NOTATION",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_NOTATION.begin,
				_altova_mi_xs_altova_NOTATION.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			types[19] = new TypeInfo(
				binder,
				1,
				"Name",
				_altova_ti_xs_altova_token,
				_altova_mi_xs_altova_Name.begin,
				_altova_mi_xs_altova_Name.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"pattern",
						"\\i\\c*",
						0
					)
				},
				0,
				Xs.AnySimpleTypeFormatter);
			types[20] = new TypeInfo(
				binder,
				1,
				"QName",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_QName.begin,
				_altova_mi_xs_altova_QName.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			// `anySimpleType`, `anyType` and type 0 pass 0 in the base-type slot, which points at
			// slot 0 itself. Every other type passes some other type's index.
			types[21] = new TypeInfo(
				binder,
				1,
				"anySimpleType",
				0,
				_altova_mi_xs_altova_anySimpleType.begin,
				_altova_mi_xs_altova_anySimpleType.end,
				null,
				0,
				Xs.AnySimpleTypeFormatter);
			// `anyType` is the base of types 1..9. Its member slice holds the single entry at 51,
			// and it uses the same formatter as `anySimpleType`.
			types[22] = new TypeInfo(
				binder,
				1,
				"anyType",
				0,
				_altova_mi_xs_altova_anyType.begin,
				_altova_mi_xs_altova_anyType.end,
				null,
				0,
				Xs.AnySimpleTypeFormatter);
			types[23] = new TypeInfo(
				binder,
				1,
				"anyURI",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_anyURI.begin,
				_altova_mi_xs_altova_anyURI.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			types[24] = new TypeInfo(
				binder,
				1,
				"base64Binary",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_base64Binary.begin,
				_altova_mi_xs_altova_base64Binary.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			types[25] = new TypeInfo(
				binder,
				1,
				"boolean",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_boolean2.begin,
				_altova_mi_xs_altova_boolean2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			// The signed integer types form a chain: `byte` (26) → `short` (48) → `int` (39) →
			// `long` (42) → `integer` (40) → `decimal` (29) → `anySimpleType`. Each step narrows
			// the bounds: `byte` allows -128..127 inside `short`'s -32768..32767.
			types[26] = new TypeInfo(
				binder,
				1,
				"byte",
				_altova_ti_xs_altova_short2,
				_altova_mi_xs_altova_byte2.begin,
				_altova_mi_xs_altova_byte2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"-128",
						0
					),
					new FacetInfo(
						null,
						"maxInclusive",
						"127",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[27] = new TypeInfo(
				binder,
				1,
				"date",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_date.begin,
				_altova_mi_xs_altova_date.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DateFormatter);
			types[28] = new TypeInfo(
				binder,
				1,
				"dateTime",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_dateTime.begin,
				_altova_mi_xs_altova_dateTime.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DateTimeFormatter);
			types[29] = new TypeInfo(
				binder,
				1,
				"decimal",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_decimal.begin,
				_altova_mi_xs_altova_decimal.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DecimalFormatter);
			types[30] = new TypeInfo(
				binder,
				1,
				"double",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_double2.begin,
				_altova_mi_xs_altova_double2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DoubleFormatter);
			types[31] = new TypeInfo(
				binder,
				1,
				"duration",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_duration.begin,
				_altova_mi_xs_altova_duration.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DurationFormatter);
			// `float` has the same whitespace code 3 as `double` and also uses
			// `Xs.DoubleFormatter`.
			types[32] = new TypeInfo(
				binder,
				1,
				"float",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_float2.begin,
				_altova_mi_xs_altova_float2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.DoubleFormatter);
			types[33] = new TypeInfo(
				binder,
				1,
				"gDay",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_gDay.begin,
				_altova_mi_xs_altova_gDay.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.GDayFormatter);
			types[34] = new TypeInfo(
				binder,
				1,
				"gMonth",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_gMonth.begin,
				_altova_mi_xs_altova_gMonth.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.GMonthFormatter);
			types[35] = new TypeInfo(
				binder,
				1,
				"gMonthDay",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_gMonthDay.begin,
				_altova_mi_xs_altova_gMonthDay.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.GMonthDayFormatter);
			types[36] = new TypeInfo(
				binder,
				1,
				"gYear",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_gYear.begin,
				_altova_mi_xs_altova_gYear.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.GYearFormatter);
			types[37] = new TypeInfo(
				binder,
				1,
				"gYearMonth",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_gYearMonth.begin,
				_altova_mi_xs_altova_gYearMonth.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.GYearMonthFormatter);
			types[38] = new TypeInfo(
				binder,
				1,
				"hexBinary",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_hexBinary.begin,
				_altova_mi_xs_altova_hexBinary.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.HexBinaryFormatter);
			types[39] = new TypeInfo(
				binder,
				1,
				"int",
				_altova_ti_xs_altova_long2,
				_altova_mi_xs_altova_int2.begin,
				_altova_mi_xs_altova_int2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"-2147483648",
						0
					),
					new FacetInfo(
						null,
						"maxInclusive",
						"2147483647",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			// `integer` restricts `decimal` with `fractionDigits` 0 and a pattern allowing an
			// optional sign followed by digits. Every bounded integer type below derives from it,
			// directly or through the chains.
			types[40] = new TypeInfo(
				binder,
				1,
				"integer",
				_altova_ti_xs_altova_decimal,
				_altova_mi_xs_altova_integer.begin,
				_altova_mi_xs_altova_integer.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"fractionDigits",
						"0",
						0
					),
					new FacetInfo(
						null,
						"pattern",
						"[\\-+]?[0-9]+",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[41] = new TypeInfo(
				binder,
				1,
				"language",
				_altova_ti_xs_altova_token,
				_altova_mi_xs_altova_language.begin,
				_altova_mi_xs_altova_language.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"pattern",
						"[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*",
						0
					)
				},
				0,
				Xs.AnySimpleTypeFormatter);
			types[42] = new TypeInfo(
				binder,
				1,
				"long",
				_altova_ti_xs_altova_integer,
				_altova_mi_xs_altova_long2.begin,
				_altova_mi_xs_altova_long2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"-9223372036854775808",
						0
					),
					new FacetInfo(
						null,
						"maxInclusive",
						"9223372036854775807",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			// `negativeInteger` narrows the `nonPositiveInteger` bound of 0 to -1.
			// `positiveInteger` narrows `nonNegativeInteger`'s 0 to 1 in the same way.
			types[43] = new TypeInfo(
				binder,
				1,
				"negativeInteger",
				_altova_ti_xs_altova_nonPositiveInteger,
				_altova_mi_xs_altova_negativeInteger.begin,
				_altova_mi_xs_altova_negativeInteger.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"-1",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[44] = new TypeInfo(
				binder,
				1,
				"nonNegativeInteger",
				_altova_ti_xs_altova_integer,
				_altova_mi_xs_altova_nonNegativeInteger.begin,
				_altova_mi_xs_altova_nonNegativeInteger.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"0",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[45] = new TypeInfo(
				binder,
				1,
				"nonPositiveInteger",
				_altova_ti_xs_altova_integer,
				_altova_mi_xs_altova_nonPositiveInteger.begin,
				_altova_mi_xs_altova_nonPositiveInteger.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"0",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			// The string types form the chain `token` (51) → `normalizedString` (46) → `string`
			// (49). Their whitespace codes rise 1, 2, 3 as preserve becomes replace and then
			// collapse.
			types[46] = new TypeInfo(
				binder,
				1,
				"normalizedString",
				_altova_ti_xs_altova_string2,
				_altova_mi_xs_altova_normalizedString.begin,
				_altova_mi_xs_altova_normalizedString.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"replace",
						0
					)
				},
				2,
				Xs.AnySimpleTypeFormatter);
			types[47] = new TypeInfo(
				binder,
				1,
				"positiveInteger",
				_altova_ti_xs_altova_nonNegativeInteger,
				_altova_mi_xs_altova_positiveInteger.begin,
				_altova_mi_xs_altova_positiveInteger.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"1",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[48] = new TypeInfo(
				binder,
				1,
				"short",
				_altova_ti_xs_altova_int2,
				_altova_mi_xs_altova_short2.begin,
				_altova_mi_xs_altova_short2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"minInclusive",
						"-32768",
						0
					),
					new FacetInfo(
						null,
						"maxInclusive",
						"32767",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[49] = new TypeInfo(
				binder,
				1,
				"string",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_string2.begin,
				_altova_mi_xs_altova_string2.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"preserve",
						0
					)
				},
				1,
				Xs.AnySimpleTypeFormatter);
			types[50] = new TypeInfo(
				binder,
				1,
				"time",
				_altova_ti_xs_altova_anySimpleType,
				_altova_mi_xs_altova_time.begin,
				_altova_mi_xs_altova_time.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.TimeFormatter);
			types[51] = new TypeInfo(
				binder,
				1,
				"token",
				_altova_ti_xs_altova_normalizedString,
				_altova_mi_xs_altova_token.begin,
				_altova_mi_xs_altova_token.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"whitespace",
						"collapse",
						0
					)
				},
				3,
				Xs.AnySimpleTypeFormatter);
			// The unsigned chain is `unsignedByte` → `unsignedShort` → `unsignedInt` →
			// `unsignedLong` → `nonNegativeInteger`. Only the upper bound is declared at each step
			// (255, 65535, 4294967295). The lower bound of 0 comes from `nonNegativeInteger`.
			types[52] = new TypeInfo(
				binder,
				1,
				"unsignedByte",
				_altova_ti_xs_altova_unsignedShort,
				_altova_mi_xs_altova_unsignedByte.begin,
				_altova_mi_xs_altova_unsignedByte.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"255",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[53] = new TypeInfo(
				binder,
				1,
				"unsignedInt",
				_altova_ti_xs_altova_unsignedLong,
				_altova_mi_xs_altova_unsignedInt.begin,
				_altova_mi_xs_altova_unsignedInt.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"4294967295",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			// Facet bounds are held as strings, so 18446744073709551615 can be stored even though
			// it exceeds Java's largest `long`, 9223372036854775807.
			types[54] = new TypeInfo(
				binder,
				1,
				"unsignedLong",
				_altova_ti_xs_altova_nonNegativeInteger,
				_altova_mi_xs_altova_unsignedLong.begin,
				_altova_mi_xs_altova_unsignedLong.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"18446744073709551615",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
			types[55] = new TypeInfo(
				binder,
				1,
				"unsignedShort",
				_altova_ti_xs_altova_unsignedInt,
				_altova_mi_xs_altova_unsignedShort.begin,
				_altova_mi_xs_altova_unsignedShort.end,
				new FacetInfo[]
				{
					new FacetInfo(
						null,
						"maxInclusive",
						"65535",
						0
					)
				},
				0,
				Xs.IntegerFormatter);
		}


		/**
		 * Allocates the array and has `initTypes0` fill it in place. Every slot from 0 to 55 is
		 * assigned there; any slot left unassigned would stay null.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder)
		{
			TypeInfo[] types = new TypeInfo[56];
			initTypes0(binder, types);
			return types;
		}
	}


	private static class MemberInfoCreator
	{
		/**
		 * Each `members[i]` entry passes: the binder, an empty namespace URI, the local name, the
		 * owning type's index, the member's own type index, a kind that is 2 for simple-typed
		 * members and 0 for those typed by a local complex type, and two further numbers.
		 */
		private void initMembers0(InfoBinderInterface binder, MemberInfo[] members)
		{
			// Slots 0..8 are owned by type 0 and listed alphabetically. Each is typed by one of
			// the local complex types and ends with 1.
			members[0] = new MemberInfo(
				binder,
				"",
				"BButton",
				0,
				_altova_ti_altova_BButtonType,
				0,
				0,
				1);
			members[1] = new MemberInfo(
				binder,
				"",
				"Clock",
				0,
				_altova_ti_altova_ClockType,
				0,
				0,
				1);
			members[2] = new MemberInfo(
				binder,
				"",
				"Element",
				0,
				_altova_ti_altova_ElementType,
				0,
				0,
				1);
			members[3] = new MemberInfo(
				binder,
				"",
				"Input",
				0,
				_altova_ti_altova_InputType,
				0,
				0,
				1);
			members[4] = new MemberInfo(
				binder,
				"",
				"Label",
				0,
				_altova_ti_altova_LabelType,
				0,
				0,
				1);
			members[5] = new MemberInfo(
				binder,
				"",
				"Output",
				0,
				_altova_ti_altova_OutputType,
				0,
				0,
				1);
			members[6] = new MemberInfo(
				binder,
				"",
				"Signal",
				0,
				_altova_ti_altova_SignalType,
				0,
				0,
				1);
			members[7] = new MemberInfo(
				binder,
				"",
				"Signals",
				0,
				_altova_ti_altova_SignalsType,
				0,
				0,
				1);
			members[8] = new MemberInfo(
				binder,
				"",
				"Tree",
				0,
				_altova_ti_altova_TreeType,
				0,
				0,
				1);
			// Owner 1 (`BButtonType`). `x` and `y` are typed `short2`, so their values fall under
			// that type's -32768..32767 facets. `text` and `refParameter` are plain
			// `anySimpleType`.
			members[9] = new MemberInfo(
				binder,
				"",
				"text",
				1,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[10] = new MemberInfo(
				binder,
				"",
				"y",
				1,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[11] = new MemberInfo(
				binder,
				"",
				"x",
				1,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[12] = new MemberInfo(
				binder,
				"",
				"refParameter",
				1,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			// `id` has 1 in the seventh slot, where the other four `BButtonType` members have 0.
			// The same holds for the `id` entries of `TreeType` and `SignalType`.
			members[13] = new MemberInfo(
				binder,
				"",
				"id",
				1,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			// The first of five entries owned by type 2, matching `ClockType.begin` = 14. It is
			// the only simple member of that slice and is typed `boolean2`.
			members[14] = new MemberInfo(
				binder,
				"",
				"savedConfig",
				2,
				_altova_ti_xs_altova_boolean2,
				2,
				1,
				1);
			members[15] = new MemberInfo(
				binder,
				"",
				"Tree",
				2,
				_altova_ti_altova_TreeType,
				0,
				1,
				1);
			members[16] = new MemberInfo(
				binder,
				"",
				"Signals",
				2,
				_altova_ti_altova_SignalsType,
				0,
				1,
				1);
			// Within `ClockType`, `Label` and `BButton` end with -1, while `Tree` and `Signals`
			// end with 1. `BButton` also has 0 in the seventh slot, where the other three have 1.
			members[17] = new MemberInfo(
				binder,
				"",
				"Label",
				2,
				_altova_ti_altova_LabelType,
				0,
				1,
				-1);
			members[18] = new MemberInfo(
				binder,
				"",
				"BButton",
				2,
				_altova_ti_altova_BButtonType,
				0,
				0,
				-1);
			// Owner 3 (`TreeType`). Its `x`, `y`, `width` and `height` are `anySimpleType`, not
			// the `short2` used by `BButtonType` and `ElementType`.
			members[19] = new MemberInfo(
				binder,
				"",
				"refEnable",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[20] = new MemberInfo(
				binder,
				"",
				"width",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[21] = new MemberInfo(
				binder,
				"",
				"height",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[22] = new MemberInfo(
				binder,
				"",
				"y",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[23] = new MemberInfo(
				binder,
				"",
				"x",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[24] = new MemberInfo(
				binder,
				"",
				"id",
				3,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			members[25] = new MemberInfo(
				binder,
				"",
				"Element",
				3,
				_altova_ti_altova_ElementType,
				0,
				1,
				-1);
			// `Tree` here is owned by type 3 and typed by type 3. This self-reference resolves
			// purely by index, so no construction order among entries is needed.
			members[26] = new MemberInfo(
				binder,
				"",
				"Tree",
				3,
				_altova_ti_altova_TreeType,
				0,
				0,
				-1);
			// The sole member of type 4 (`SignalsType`). It is typed `SignalType` (9) and ends
			// with -1.
			members[27] = new MemberInfo(
				binder,
				"",
				"Signal",
				4,
				_altova_ti_altova_SignalType,
				0,
				1,
				-1);
			// Owner 5 (`LabelType`), slots 28..33. The order here, starting with `id` and `text`,
			// must match the `_altova_mi_altova_LabelType` constants, not alphabetical order.
			members[28] = new MemberInfo(
				binder,
				"",
				"id",
				5,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[29] = new MemberInfo(
				binder,
				"",
				"text",
				5,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[30] = new MemberInfo(
				binder,
				"",
				"type",
				5,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[31] = new MemberInfo(
				binder,
				"",
				"posX",
				5,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[32] = new MemberInfo(
				binder,
				"",
				"posY",
				5,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[33] = new MemberInfo(
				binder,
				"",
				"refEnable",
				5,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			// Owner 6 (`ElementType`). `x` and `y` are `short2`, and `isKey` is `boolean2`. `type`
			// and `id` carry 1 in the seventh slot.
			members[34] = new MemberInfo(
				binder,
				"",
				"y",
				6,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[35] = new MemberInfo(
				binder,
				"",
				"x",
				6,
				_altova_ti_xs_altova_short2,
				2,
				0,
				1);
			members[36] = new MemberInfo(
				binder,
				"",
				"type",
				6,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			members[37] = new MemberInfo(
				binder,
				"",
				"refParameter",
				6,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[38] = new MemberInfo(
				binder,
				"",
				"orientation",
				6,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[39] = new MemberInfo(
				binder,
				"",
				"isKey",
				6,
				_altova_ti_xs_altova_boolean2,
				2,
				0,
				1);
			members[40] = new MemberInfo(
				binder,
				"",
				"id",
				6,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			members[41] = new MemberInfo(
				binder,
				"",
				"refEnable",
				6,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			// `Output` and `Input` point to types 7 and 8, whose member slices 44..48 follow
			// directly in this array.
			members[42] = new MemberInfo(
				binder,
				"",
				"Output",
				6,
				_altova_ti_altova_OutputType,
				0,
				0,
				-1);
			members[43] = new MemberInfo(
				binder,
				"",
				"Input",
				6,
				_altova_ti_altova_InputType,
				0,
				0,
				-1);
			// Owner 7 (`OutputType`). Both of its members have 1 in the seventh slot.
			members[44] = new MemberInfo(
				binder,
				"",
				"to",
				7,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			members[45] = new MemberInfo(
				binder,
				"",
				"signalId",
				7,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			// Owner 8 (`InputType`). `signalId` occurs again with its own slot, 46. It differs
			// from `OutputType`'s slot 45 only by owner, so any lookup must start from the owner's
			// slice.
			members[46] = new MemberInfo(
				binder,
				"",
				"signalId",
				8,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			members[47] = new MemberInfo(
				binder,
				"",
				"refValue",
				8,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[48] = new MemberInfo(
				binder,
				"",
				"from",
				8,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			// Owner 9 (`SignalType`), slots 49 and 50. This closes the local types at 51.
			members[49] = new MemberInfo(
				binder,
				"",
				"refParameter",
				9,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				1);
			members[50] = new MemberInfo(
				binder,
				"",
				"id",
				9,
				_altova_ti_xs_altova_anySimpleType,
				2,
				1,
				1);
			// The only member owned by a built-in type: `anyType` (22). It has an empty name, an
			// `anySimpleType` type, kind 2 and a trailing -1.
			members[51] = new MemberInfo(
				binder,
				"",
				"",
				22,
				_altova_ti_xs_altova_anySimpleType,
				2,
				0,
				-1);
		}


		/**
		 * Allocates 52 slots, equal to `_altova_mi_xs_altova_anyType.end`, and has `initMembers0`
		 * fill each slot from 0 to 51.
		 */
		public MemberInfo[] createMembers(InfoBinderInterface binder)
		{
			MemberInfo[] members = new MemberInfo[52];
			initMembers0(binder, members);
			return members;
		}
	}
}
