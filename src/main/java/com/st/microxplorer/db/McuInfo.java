/*
 * Holds the descriptive data of one microcontroller as a plain mutable record: its names, package,
 * core and numeric figures. Each value is read and written through its own getter and setter, with
 * no checks and no rules linking one field to another. Strings start empty and numbers start at
 * the lowest value of their type, so a figure that was never set reads back as Integer.MIN_VALUE
 * or negative infinity rather than zero. Flash sizes are kept as a growing list rather than a
 * single value.
 */
package com.st.microxplorer.db;

import java.util.ArrayList;

public class McuInfo {

	private String familyName = "";
	private String subFamilyName = "";
	private String mcuName = "";
	private String RefName = "";
	private String RPN= "";
	private String packageName = "";
	private String core = "";
	/**
	 * Integer.MIN_VALUE marks a figure that was never set, which keeps it apart from a genuine 0;
	 * the other int fields below work the same way.
	 */
	private int frequency = Integer.MIN_VALUE;
	private int e2prom = Integer.MIN_VALUE;
	private int ram = Integer.MIN_VALUE;
	private int io = Integer.MIN_VALUE;
	private ArrayList<Integer> flash=new ArrayList<Integer>();
	/**
	 * Negative infinity plays the same not-set role for the double figures, including the maximum
	 * bounds, so an unset maximum compares lower than any real value.
	 */
	private double voltage_min = Double.NEGATIVE_INFINITY;
	private double voltage_max = Double.NEGATIVE_INFINITY;
	private double current_lowest = Double.NEGATIVE_INFINITY;
	private double current_run = Double.NEGATIVE_INFINITY;
	private double temp_min = Double.NEGATIVE_INFINITY;
	private double temp_max = Double.NEGATIVE_INFINITY;

	/**
	 * Each constructor fills the leading name fields it is given and sets the rest of the four
	 * name fields to empty strings; RefName, RPN, core and all figures keep their field defaults.
	 */
	public McuInfo() {
		setFamilyName("");
		setSubFamilyName("");
		setMcuName("");
		setPackName("");
	}

	public McuInfo(String familyName) {
		setFamilyName(familyName);
		setSubFamilyName("");
		setMcuName("");
		setPackName("");
	}
	
	public McuInfo(String familyName, String subFamilyName) {
		setFamilyName(familyName);
		setSubFamilyName(subFamilyName);
		setMcuName("");
		setPackName("");
	}
	
	public McuInfo(String familyName, String subFamilyName, String mcuName) {
		setFamilyName(familyName);
		setSubFamilyName(subFamilyName);
		setMcuName(mcuName);
		setPackName("");
	}
	
	public McuInfo(String familyName, String subFamilyName, String mcuName, String packageName) {
		setFamilyName(familyName);
		setSubFamilyName(subFamilyName);
		setMcuName(mcuName);
		setPackName(packageName);
	}
	


	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getSubFamilyName() {
		return subFamilyName;
	}

	public void setSubFamilyName(String subFamilyName) {
		this.subFamilyName = subFamilyName;
	}

	public String getMcuName() {
		return mcuName;
	}

	public void setMcuName(String mcuName) {
		this.mcuName = mcuName;
	}

	public String getRefName() {
		return RefName;
	}

	public void setRefName(String refName) {
		this.RefName = refName;
	}

	public String getRPN() {
		return RPN;
	}

	public void setRPN(String rPN) {
		this.RPN = rPN;
	}
	
	public String getPackName() {
		return packageName;
	}

	public void setPackName(String packName) {
		this.packageName = packName;
	}

	public String getCore() {
		return core;
	}

	public void setCore(String core) {
		this.core = core;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getE2prom() {
		return e2prom;
	}

	public void setE2prom(int e2prom) {
		this.e2prom = e2prom;
	}

	public int getRam() {
		return ram;
	}

	public void setRam(int ram) {
		this.ram = ram;
	}

	public int getIo() {
		return io;
	}

	public void setIo(int io) {
		this.io = io;
	}

	public double getVoltage_min() {
		return voltage_min;
	}

	public void setVoltage_min(double voltageMin) {
		voltage_min = voltageMin;
	}

	public double getVoltage_max() {
		return voltage_max;
	}

	public void setVoltage_max(double voltageMax) {
		voltage_max = voltageMax;
	}

	public double getCurrent_lowest() {
		return current_lowest;
	}

	public void setCurrent_lowest(double currentLowest) {
		current_lowest = currentLowest;
	}

	public double getCurrent_run() {
		return current_run;
	}

	public void setCurrent_run(double currentRun) {
		current_run = currentRun;
	}

	public double getTemp_min() {
		return temp_min;
	}

	public void setTemp_min(double tempMin) {
		temp_min = tempMin;
	}

	public double getTemp_max() {
		return temp_max;
	}

	public void setTemp_max(double tempMax) {
		temp_max = tempMax;
	}

	/**
	 * Returns the list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<Integer> getFlash() {
		return flash;
	}

	/**
	 * Appends without checking for duplicates, so adding 512 twice leaves two entries in the list.
	 */
	public void addFlash(int flash) {
		this.flash.add(flash);
	}

}
