/*
 * String constants naming FMC parameters, modes and values, which Fmc and FmcParametersView
 * inherit by implementing the interface. Per-instance parameters use a base name plus a digit
 * suffix: 1 to 4 for the NOR/SRAM bank settings and 1 to 2 for the SDRAM chip settings. Values
 * written with the FS*MC form match the ipMatch string passed in Fmc.main, while a few values use
 * a literal FMC_ prefix.
 */
package com.st.microxplorer.plugins.ip.fmc;

public interface FmcConstants {

	/**
	 * NSBank is the base name; NSBank1 to NSBank4 are its per-bank variants.
	 */
	public static final String NSBankParam = "NSBank";
	public static final String NSBank1Param = "NSBank1";
	public static final String NSBank2Param = "NSBank2";
	public static final String NSBank3Param = "NSBank3";
	public static final String NSBank4Param = "NSBank4";
	/**
	 * Value of the bank parameter that selects bank 1.
	 */
	public static final String NSBank1Value = "FS*MC_NORSRAM_BANK1";
	/**
	 * Constants ending in Mode name modes, and those ending in Param name parameters.
	 */
	public static final String NorPsramClockMode = "NorPsramClock";
	public static final String PsramMode = "Psram";
	public static final String MuxedPsramMode = "MuxedPsram";
	public static final String NorPsramChipSelectMode = "NorPsramChipSelect";
	public static final String MemoryTypeMode = "MemoryType";
	public static final String ContinuousClockParam = "ContinuousClock";
	public static final String ContinuousClock1Param = "ContinuousClock1";
	public static final String ContinuousClock2Param = "ContinuousClock2";
	public static final String ContinuousClock3Param = "ContinuousClock3";
	public static final String ContinuousClock4Param = "ContinuousClock4";
	/**
	 * Unlike the FS*MC values above, this one and BurstAccessModeEnableValue carry a fixed FMC_
	 * prefix.
	 */
	public static final String ContinuousClockValue = "FMC_CONTINUOUS_CLOCK_SYNC_ASYNC";

	/**
	 * Same naming scheme as ContinuousClock: base name plus per-bank variants 1 to 4.
	 */
	public static final String CLKDivisionParam = "CLKDivision";
	public static final String CLKDivision1Param = "CLKDivision1";
	public static final String CLKDivision2Param = "CLKDivision2";
	public static final String CLKDivision3Param = "CLKDivision3";
	public static final String CLKDivision4Param = "CLKDivision4";

	public static final String NorPsramWaitMode = "NorPsramWait";
	public static final String AsynchronousWaitParam = "AsynchronousWait";
	public static final String WaitStateInsertionParam = "WaitSignal";
	/**
	 * The RegExpr constants hold enable values in the FS*MC form rather than a fixed prefix.
	 */
	public static final String AsyncWaitEnableRegExpr = "FS*MC_ASYNCHRONOUS_WAIT_ENABLE";
	public static final String WaitStateEnableRegExpr = "FS*MC_WAIT_SIGNAL_ENABLE";

	public static final String BurstAccessModeParam = "BurstAccessMode";
	public static final String BurstAccessMode1Param = "BurstAccessMode1";
	public static final String BurstAccessMode2Param = "BurstAccessMode2";
	public static final String BurstAccessMode3Param = "BurstAccessMode3";
	public static final String BurstAccessMode4Param = "BurstAccessMode4";
	/**
	 * Two forms of the burst-enable value exist: a literal FMC_ value and an FS*MC expression.
	 */
	public static final String BurstAccessModeEnableValue = "FMC_BURST_ACCESS_MODE_ENABLE";
	public static final String BurstAccessEnableRegExpr = "FS*MC_BURST_ACCESS_MODE_ENABLE";

	public static final String BurstWriteModeParam = "WriteBurst";
	public static final String BurstWriteEnableRegExpr = "FS*MC_WRITE_BURST_ENABLE";

	public static final String NandDataAddressMuxMode = "NandDataAddressMux";
	public static final String CfDataMode = "CfData";
	/**
	 * Written with a [1-2] character class, so it covers chip select 1 and chip select 2 in one
	 * string.
	 */
	public static final String SdramChipSelectMode = "SdramChipSelect[1-2]_";
	public static final String SdDataMode = "SdData";

	// SDRAM chip 1 or 2 parameters
	public static final String SDClockPeriod1Param = "SDClockPeriod1";
	public static final String SDClockPeriod2Param = "SDClockPeriod2";
	public static final String ReadBurst1Param = "ReadBurst1";
	public static final String ReadBurst2Param = "ReadBurst2";
	public static final String ReadPipeDelay1Param = "ReadPipeDelay1";
	public static final String ReadPipeDelay2Param = "ReadPipeDelay2";

	public static final String RowPrechargeDelayParam = "RPDelay";
	/**
	 * Built by concatenation, so the variants are RPDelay1 and RPDelay2 and stay compile-time
	 * constants.
	 */
	public static final String RowPrechargeDelay1Param = RowPrechargeDelayParam
			+ "1";
	public static final String RowPrechargeDelay2Param = RowPrechargeDelayParam
			+ "2";

	public static final String RowCycleDelayParam = "RowCycleDelay";
	public static final String RowCycleDelay1Param = RowCycleDelayParam + "1";
	public static final String RowCycleDelay2Param = RowCycleDelayParam + "2";
	/**
	 * These two and RowColumnDelayParam have only a base name here, with no numbered variants.
	 */
	public static final String WriteRecoveryTimeParam = "WriteRecoveryTime";
	public static final String SelfRefreshTimeParam = "SelfRefreshTime";

	public static final String RowColumnDelayParam = "RCDDelay";

}
