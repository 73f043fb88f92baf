package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.DoubleEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.IntegerEditor;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The rules the parameter dialog rests on: which values a type accepts, and when a value counts as invalid (shown in red, the IP in error).
 */
class ParameterRulesTest {

	private static Parameter parameter(String type, String min, String max) {
		RefParameter ref = new RefParameter(null, "P", type, null, "Param", true, min, max, "Group", 0, "int", ":");
		ref.addValue("A", "Alpha");
		ref.addValue("B", "");
		return new Parameter(ref);
	}

	@Test
	void numbersAreValidInTheirRangeOnly() {
		Parameter integer = parameter("integer", "1", "65535");
		assertTrue(integer.isPossibleValue("65535"));
		assertFalse(integer.isPossibleValue("0"));
		assertFalse(integer.isPossibleValue("70000"));
		assertFalse(integer.isPossibleValue("1.5"));
		integer.setMax(100);
		assertFalse(integer.isPossibleValue("101"), "a bound the plug-in moved");

		Parameter decimal = parameter("double", "0.5", "2");
		assertTrue(decimal.isPossibleValue("1.25"));
		assertFalse(decimal.isPossibleValue("2.5"));

		Parameter flag = parameter("boolean", null, null);
		assertTrue(flag.isPossibleValue("TRUE"));
		assertFalse(flag.isPossibleValue("yes"));

		integer.setCurrentValue("7");
		assertTrue(integer.hasValidValue());
		integer.setValid(false);
		assertFalse(integer.hasValidValue(), "flagged by a plug-in check");
	}

	@Test
	void textThatIsNoNumberInAnEmptyFieldGivesZero() {
		// a row without a value gets an empty editor; what the user types stays until focus leaves
		IntegerEditor integer = new IntegerEditor();
		integer.setValue("");
		((JTextField) integer.getCustomEditor()).setText("abc");
		integer.setValue(integer.getValue()); // as on focus loss
		assertEquals("0", ((JTextField) integer.getCustomEditor()).getText());

		DoubleEditor decimal = new DoubleEditor();
		decimal.setValue("");
		((JTextField) decimal.getCustomEditor()).setText("abc");
		decimal.setValue(decimal.getValue());
		assertEquals("0.0", ((JTextField) decimal.getCustomEditor()).getText());
	}
}
