// Stand-in for the XML data-binding runtime (not served by any registry): written from the generated callers.
package com.altova.xml;

import java.math.BigDecimal;

/**
 * Formatters of the XML Schema built-in types: each turns a Java value into its lexical form. The
 * type tables attach one to every simple type; XmlTreeOperations.setValue uses it.
 */
public final class Xs {
	public interface ValueFormatter {
		String format(Object value);
	}

	private Xs() {
	}

	public static final ValueFormatter AnySimpleTypeFormatter = String::valueOf;
	public static final ValueFormatter IntegerFormatter = String::valueOf;
	public static final ValueFormatter DoubleFormatter = Xs::formatDouble;
	public static final ValueFormatter DecimalFormatter = v -> v instanceof Number
			? new BigDecimal(v.toString()).toPlainString() : String.valueOf(v);
	public static final ValueFormatter DateFormatter = String::valueOf;
	public static final ValueFormatter DateTimeFormatter = String::valueOf;
	public static final ValueFormatter TimeFormatter = String::valueOf;
	public static final ValueFormatter DurationFormatter = String::valueOf;
	public static final ValueFormatter GDayFormatter = String::valueOf;
	public static final ValueFormatter GMonthFormatter = String::valueOf;
	public static final ValueFormatter GMonthDayFormatter = String::valueOf;
	public static final ValueFormatter GYearFormatter = String::valueOf;
	public static final ValueFormatter GYearMonthFormatter = String::valueOf;
	public static final ValueFormatter HexBinaryFormatter = String::valueOf;

	/** xs:double lexical form: INF, -INF, NaN, else Java's decimal form. */
	private static String formatDouble(Object value) {
		if (!(value instanceof Number))
			return String.valueOf(value);
		double d = ((Number) value).doubleValue();
		if (Double.isNaN(d))
			return "NaN";
		if (Double.isInfinite(d))
			return d > 0 ? "INF" : "-INF";
		return Double.toString(d);
	}
}
