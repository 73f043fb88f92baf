/*
 * Holds one battery's name and electrical ratings as plain mutable values, with a getter and
 * setter per field and no checks, conversions or derived values.
 */
package com.st.microxplorer.plugins.power.mcu;

public class PowerBattery {
	/**
	 * Null until set.
	 */
	private String batteryName;
	/**
	 * The float fields read 0 until set, and nothing here fixes or checks their units.
	 */
	private float batteryCapacity;
	private float batterySelfDischarge;
	private float batteryMaxPulseCurrent;
	private float batteryNominalVoltage;
	/**
	 * batteryMaxContinuous and batteryContCurrent are separate fields with independent setters;
	 * nothing here keeps them consistent.
	 */
	private float batteryMaxContinuous;
	private float batteryContCurrent;

	public String getBatteryName() {
		return batteryName;
	}

	public void setBatteryName(String batteryName) {
		this.batteryName = batteryName;
	}

	public float getBatteryCapacity() {
		return batteryCapacity;
	}

	public void setBatteryCapacity(float batteryCapacity) {
		this.batteryCapacity = batteryCapacity;
	}

	public float getBatterySelfDischarge() {
		return batterySelfDischarge;
	}

	public void setBatterySelfDischarge(float batterySelfDischarge) {
		this.batterySelfDischarge = batterySelfDischarge;
	}

	public float getBatteryMaxPulseCurrent() {
		return batteryMaxPulseCurrent;
	}

	public void setBatteryMaxPulseCurrent(float batteryMaxPulseCurrent) {
		this.batteryMaxPulseCurrent = batteryMaxPulseCurrent;
	}

	public float getBatteryNominalVoltage() {
		return batteryNominalVoltage;
	}

	public void setBatteryNominalVoltage(float batteryNominalVoltage) {
		this.batteryNominalVoltage = batteryNominalVoltage;
	}

	public float getBatteryMaxContinuous() {
		return batteryMaxContinuous;
	}

	public void setBatteryMaxContinuous(float batteryMaxContinuous) {
		this.batteryMaxContinuous = batteryMaxContinuous;
	}

	public float getBatteryContCurrent() {
		return batteryContCurrent;
	}

	public void setBatteryContCurrent(float batteryContCurrent) {
		this.batteryContCurrent = batteryContCurrent;
	}
	
}
