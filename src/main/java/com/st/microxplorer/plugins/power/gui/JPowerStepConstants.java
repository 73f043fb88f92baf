package com.st.microxplorer.plugins.power.gui;

public interface JPowerStepConstants {

  public static final String powerModeLabelString = "Power Mode:";
  public static final String powerConsumptionRangeLabelString = "Power Consumption Range:";
  public static final String powerScaleLabelString = "Power Scale:";
  public static final String memoryLabelString = "Memory Fetch Type:";
  public static final String clockConfigurationLabelString = "Clock Configuration: ";
  /**
   * Event names are matched by exact string equality, so the code firing an event and its
   * listeners must use the same constant.
   */
  public static final String modeChangedEvent = "Mode Changed";
  public static final String rangeChangedEvent = "Range Changed";
  public static final String memoryChangedEvent = "Memory Changed";
  public static final String oscillatorFrequencyChangedEvent = "Oscillator Frequency Changed";
  public static final String oscillatorChangedEvent = "Oscillator Changed";
  public static final String cpuFrequencyChangedEvent = "CPU Frequency Changed";
  public static final String userConsumptionChangedEvent = "User Consumption Changed";
  public static final String toolTipStepDuration = "Values strictly greater than 0 are allowed";
  public static final String toolTipExtraConsumption = "Positive or negative values are allowed";
  public static final String toolTipPinoutIPs = "Enables the IPs selected in the Pinout tab";
  public static final String toolTipBusFrequency = "Advanced High performance System Bus Frequency";
  public static final String toolTipCPUFrequency = "CPU Frequency (FCLK)";
  public static final String microSecond = "\u00B5s";
  public static final String microAmpere = "\u00B5A";
  public static final String stepConsumptionString = "Step consumption: ";
  public static final String ipPartString = "Peripherals part: ";
  public static final String withoutIPsString = "Without Peripherals: ";
  /**
   * The initial step consumption shown before any value is computed, as zero in µA.
   */
  public static final String initConsumptionString = "0.0 \u00B5A";

  // Combo values
  public static final String[] durationItem = {"\u00B5s", "ms", "s"};
  public static final String[] consumptionItem = {"\u00B5A", "mA"};
}
