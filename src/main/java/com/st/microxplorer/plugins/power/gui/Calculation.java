package com.st.microxplorer.plugins.power.gui;

import java.util.Vector;

/**
 * Sequence figures of the power plugin. Currents are in nA, durations in any one unit (the
 * averages are weighted by them), battery capacity in mAh and self-discharge in % a month.
 */
public class Calculation {

	public Calculation() {
	}

	/**
	 * Current of one step: the configuration part, the peripherals part and the user's additional
	 * current ("number unit", e.g. "0.5 mA"), in nA.
	 */
	public float averageCurrentStepCalculation(float configConsumption, float peripheralsConsumption, String userConsumption) {
		return configConsumption + peripheralsConsumption + ConversionUnit.consumptionFloatConversion(userConsumption);
	}

	/**
	 * Time-weighted average of the step currents: sum(I * t) / sum(t), 0 for an empty or zero-long
	 * sequence.
	 */
	public static float averageCurrentResult(Vector currents, Vector durations) {
		double charge = 0;
		double time = 0;
		for (int i = 0; i < currents.size(); i++) {
			double duration = ((Number) durations.get(i)).doubleValue();
			charge += ((Number) currents.get(i)).doubleValue() * duration;
			time += duration;
		}
		return time > 0 ? (float) (charge / time) : 0f;
	}

	/**
	 * Time-weighted average DMIPS: each step gives its DMIPS/MHz factor times its CPU frequency in
	 * MHz (a step whose CPU is off has factor 0).
	 */
	public static float averageDMIPSResult(Vector dmipsFactors, Vector durations, Vector cpuFrequenciesMHz) {
		double dmips = 0;
		double time = 0;
		for (int i = 0; i < durations.size(); i++) {
			double duration = ((Number) durations.get(i)).doubleValue();
			dmips += ((Number) dmipsFactors.get(i)).doubleValue() * ((Number) cpuFrequenciesMHz.get(i)).doubleValue() * duration;
			time += duration;
		}
		return time > 0 ? (float) (dmips / time) : 0f;
	}

	/**
	 * Hours until the battery is empty: its capacity drained by the average current (nA) plus its
	 * self-discharge, the given percentage of the capacity each month.
	 */
	public static float getBatteryLifeEstimation(float capacity, float selfDischarge, float averageCurrent) {
		double drain = averageCurrent / 1E6 + capacity * selfDischarge / 100.0 / ConversionUnit.HOURS_BY_MONTH;
		return (float) (capacity / drain);
	}
}
