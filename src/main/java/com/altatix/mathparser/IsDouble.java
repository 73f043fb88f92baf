package com.altatix.mathparser;

/**
 * Tells a decimal number ("12", "-1.5", "3e6") from other text.
 */
public class IsDouble {

	public static boolean check(String s) {
		return s != null && s.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	}
}
