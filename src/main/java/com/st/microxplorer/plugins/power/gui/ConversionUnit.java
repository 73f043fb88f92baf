package com.st.microxplorer.plugins.power.gui;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

/**
 * Converts the values of the power plugin between numbers and their "number unit" texts. Currents
 * are held in nA, frequencies in Hz, durations in ms and battery life in hours.
 */
public class ConversionUnit {

	private static final String microSign = "\u00B5";
	private static final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

	private static final float HOURS_BY_DAY = 24f;
	/** A month of 30 days; Calculation's self-discharge per month uses it too. */
	static final float HOURS_BY_MONTH = 30f * HOURS_BY_DAY;
	private static final float HOURS_BY_YEAR = 365f * HOURS_BY_DAY;

	public ConversionUnit() {
	}

	private static String format(double value, String pattern, RoundingMode mode) {
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		format.setRoundingMode(mode);
		return format.format(value);
	}

	/**
	 * Splits "2.5 mA" into its number and its unit. The unit is empty when the text holds none,
	 * and a text without number (a frequency not chosen yet is "") counts as 0.
	 */
	private static String[] split(String text) {
		String value = text.trim();
		int index = 0;
		while (index < value.length() && "+-0123456789.eE".indexOf(value.charAt(index)) >= 0) {
			index++;
		}
		return new String[] { index == 0 ? "0" : value.substring(0, index), value.substring(index).trim() };
	}

	/**
	 * nA to text: "850.0 nA", "33.79 µA", "3.28 mA". Zero is shown as "0.0 µA".
	 */
	public static String consumptionStringConversion(float consumption) {
		return consumptionText(consumption, "0.0##", RoundingMode.HALF_UP);
	}

	/**
	 * Same units as consumptionStringConversion, cut to two decimals.
	 */
	public static String consumptionStringConversionTruncated(float consumption) {
		return consumptionText(consumption, "0.0#", RoundingMode.DOWN);
	}

	private static String consumptionText(float consumption, String pattern, RoundingMode mode) {
		double value = Math.abs(consumption);
		if (value >= 1E6) {
			return format(consumption / 1E6, pattern, mode) + " mA";
		}
		if (value >= 1E3 || value == 0) {
			return format(consumption / 1E3, pattern, mode) + " " + microSign + "A";
		}
		return format(consumption, pattern, mode) + " nA";
	}

	/**
	 * "2.5 mA", "10 µA", "300 nA" (or "A", "uA") to nA. A text without unit is taken as nA.
	 */
	public static float consumptionFloatConversion(String consumption) {
		String[] parts = split(consumption);
		double value = Double.parseDouble(parts[0]);
		String unit = parts[1].replace('u', microSign.charAt(0)).replace('\u03BC', microSign.charAt(0));
		if (unit.equals("A")) {
			value *= 1E9;
		} else if (unit.equals("mA")) {
			value *= 1E6;
		} else if (unit.equals(microSign + "A")) {
			value *= 1E3;
		}
		return (float) value;
	}

	/**
	 * Hz to text, without loss: "16 MHz", "4.194304 MHz", "32.768 kHz", "0 Hz".
	 */
	public static String frequencyStringConversion(int frequency) {
		if (Math.abs(frequency) >= 1000000) {
			return format(frequency / 1E6, "0.######", RoundingMode.HALF_UP) + " MHz";
		}
		if (Math.abs(frequency) >= 1000) {
			return format(frequency / 1E3, "0.###", RoundingMode.HALF_UP) + " kHz";
		}
		return frequency + " Hz";
	}

	private static double frequencyHz(String frequency) {
		String[] parts = split(frequency);
		double value = Double.parseDouble(parts[0]);
		if (parts[1].equalsIgnoreCase("GHz")) {
			value *= 1E9;
		} else if (parts[1].equalsIgnoreCase("MHz")) {
			value *= 1E6;
		} else if (parts[1].equalsIgnoreCase("kHz")) {
			value *= 1E3;
		}
		return Math.rint(value);
	}

	/**
	 * "16 MHz", "37 kHz", "0 Hz" to Hz, rounded to a whole number of Hz.
	 */
	public static float frequencyFloatConversion(String frequency) {
		return (float) frequencyHz(frequency);
	}

	/**
	 * "16 MHz", "37 kHz" to MHz (16.0, 0.037).
	 */
	public static float frequencyMHzFloatConversion(String frequency) {
		return (float) (frequencyHz(frequency) / 1E6);
	}

	/**
	 * "1 ms", "250 µs", "2 s" (or "us") to ms.
	 */
	public static float timeFloatConversion(String duration) {
		String[] parts = split(duration);
		double value = Double.parseDouble(parts[0]);
		String unit = parts[1].replace('u', microSign.charAt(0)).replace('\u03BC', microSign.charAt(0));
		if (unit.equals("s")) {
			value *= 1E3;
		} else if (unit.equals(microSign + "s")) {
			value /= 1E3;
		}
		return (float) value;
	}

	/**
	 * ms to text: "250.0 µs", "12.5 ms", "1.2 s".
	 */
	public static String timeStringConversion(float duration) {
		if (duration >= 1E3f) {
			return format(duration / 1E3, "0.0##", RoundingMode.HALF_UP) + " s";
		}
		if (duration < 1f) {
			return format(duration * 1E3, "0.0##", RoundingMode.HALF_UP) + " " + microSign + "s";
		}
		return format(duration, "0.0##", RoundingMode.HALF_UP) + " ms";
	}

	/**
	 * Splits a life in hours into whole years (365 days), months (30 days), days and hours, in
	 * that order.
	 */
	public static Vector getBatteryLifeEstimation(float life) {
		Vector<Integer> result = new Vector<Integer>();
		double hours = Math.floor(life);
		int years = (int) (hours / HOURS_BY_YEAR);
		hours -= years * (double) HOURS_BY_YEAR;
		int months = (int) (hours / HOURS_BY_MONTH);
		hours -= months * (double) HOURS_BY_MONTH;
		int days = (int) (hours / HOURS_BY_DAY);
		hours -= days * (double) HOURS_BY_DAY;
		result.add(years);
		result.add(months);
		result.add(days);
		result.add((int) hours);
		return result;
	}
}
