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
}
