package com.st.microxplorer.plugins.power.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The sequence figures (step current, time-weighted averages, battery life) and the unit texts the
 * sequence table stores and reads back.
 */
class CalculationTest {

	private static Vector<Object> vector(Object... values) {
		return new Vector<Object>(Arrays.asList(values));
	}

	@Test
	void stepCurrentAddsConfigurationPeripheralsAndUserCurrent() {
		assertEquals(40_901_400f, new Calculation().averageCurrentStepCalculation(40_246_000f, 155_400f, "0.5 mA"), 1f);
		assertEquals(39_746_000f, new Calculation().averageCurrentStepCalculation(40_246_000f, 0f, "-500 \u00B5A"), 1f);
	}

	@Test
	void averagesAreWeightedByDuration() {
		// 10 ms at 40 mA then 990 ms at 285 µA; DMIPS: 1.21 DMIPS/MHz at 168 MHz, then CPU off (0).
		Vector<Object> durations = vector(10f, 990f);
		assertEquals(682_150f, Calculation.averageCurrentResult(vector(40_000_000f, 285_000f), durations), 1f);
		assertEquals(2.0328f, Calculation.averageDMIPSResult(vector(1.21f, 0), durations, vector(168f, 0f)), 1e-4f);
		assertEquals(0f, Calculation.averageCurrentResult(new Vector<Object>(), new Vector<Object>()));
	}

	@Test
	void batteryLifeCountsCurrentAndSelfDischarge() {
		// 220 mAh, 0.1 %/month, 682.15 µA: 220 / (0.68215 + 220 * 0.001 / 720) = 322.36 h.
		float life = Calculation.getBatteryLifeEstimation(220f, 0.1f, 682_150f);
		assertEquals(322.36f, life, 0.01f);
		assertEquals(vector(0, 0, 13, 10), ConversionUnit.getBatteryLifeEstimation(life));
		// Self-discharge alone: 2 %/month empties any battery in 50 months of 720 h = 36000 h.
		assertEquals(vector(4, 1, 10, 0), ConversionUnit.getBatteryLifeEstimation(Calculation.getBatteryLifeEstimation(1000f, 2f, 0f)));
	}

	@Test
	void frequencyTextsAreLossless() {
		for (int hz : new int[] { 0, 32_768, 37_000, 4_194_304, 16_000_000, 168_000_000, 180_000_000 }) {
			assertEquals(hz, (int) ConversionUnit.frequencyFloatConversion(ConversionUnit.frequencyStringConversion(hz)));
		}
		assertEquals("168 MHz", ConversionUnit.frequencyStringConversion(168_000_000));
		assertEquals(32.768f, ConversionUnit.frequencyMHzFloatConversion("32.768 MHz"), 1e-6f);
	}

	@Test
	void consumptionAndTimeTextsReadBack() {
		for (float na : new float[] { 0f, 850f, 2_496f, 285_000f, 40_901_000f, -500_000f }) {
			assertEquals(na, ConversionUnit.consumptionFloatConversion(ConversionUnit.consumptionStringConversion(na)), 1f);
		}
		assertEquals("40.901 mA", ConversionUnit.consumptionStringConversion(40_901_400f));
		assertEquals("40.9 mA", ConversionUnit.consumptionStringConversionTruncated(40_901_400f));
		assertEquals(2_500f, ConversionUnit.consumptionFloatConversion("2.5 \u00B5A"));
		assertEquals(1500f, ConversionUnit.timeFloatConversion("1.5 s"));
		assertEquals(0.25f, ConversionUnit.timeFloatConversion("250 \u00B5s"));
		assertEquals("1.0 s", ConversionUnit.timeStringConversion(ConversionUnit.timeFloatConversion("1000 ms")));
	}
}
