package com.st.microxplorer.plugins.ip.fmc.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.plugins.ip.fmc.FmcConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

public class FmcParamManager extends ParamManager implements PropertyChangeListener, FmcConstants {

  private IP ip;
  public String warning = "";

  public FmcParamManager(IP ip) {
    super(ip);
    this.ip = ip;
    // Registers on the MCU-wide listener list so that mode, pin and configuration changes reach
    // propertyChange.
    Mcu.getMcu().addPropertyChangeListener(this);
  }

  /**
   * decode string number from UI to Integer
   */
  private Integer decodeString(String stringValue) {
    Integer intValue;
    try {
      // Integer.decode accepts hex and octal forms, e.g. "0x10" gives 16, "#1F" gives 31 and "010"
      // gives 8; any unparsable text gives 0.
      intValue = Integer.decode(stringValue);
    } catch (NumberFormatException e) {
      // should manage the error
      intValue = new Integer(0);
    }
    return intValue;
  }

  public String getWarning() {
    return warning;
  }

  public void setWarning(String warning) {
    this.warning = warning;
  }

  public void addWarning(String warning) {
    // Duplicate messages are skipped by a substring test, so a message already contained in the
    // pending text is not added again; messages are separated by a newline.
    if (!this.warning.contains(warning)) {
      if (!this.warning.isEmpty()) {
        this.warning += "\n";
      }
      this.warning += warning;
    }
  }

  /**
   * display warning
   */
  public void displayWarning(Component parentComponent) {
    if (!getWarning().isEmpty()) {
      JOptionPane.showMessageDialog(
          parentComponent, getWarning(), "Configuration warning", JOptionPane.WARNING_MESSAGE);
      // Clearing after display means each validation round starts with no pending warnings.
      setWarning(""); // reset warning
    }
  }

  /**
   * check if the PSRAM clock is used with a burst mode enabled
   */
  private void checkPsramClockUsed(Collection<Mode> modes) {
    String message = "";
    // Indexes 0 to 3 stand for memory numbers 1 to 4.
    boolean[] clockModes = new boolean[4];
    Arrays.fill(clockModes, false);
    boolean[] psramModes = new boolean[4];
    Arrays.fill(psramModes, false);

    // clockModes and psramModes contain the PSRAM numbers with which a clock
    // / psram mode is associated (index 0 = PSRAM 1, index 1 = PSRAM2...).
    // clockModes actually contains a boolean indicating whether the
    // corresponding PSRAM number has a clock. Same for psramModes.

    for (Mode mode : modes) {
      String modeName = mode.getInternalName();
      // The suffix after "NorPsramClock" is read as the memory number and used as index number -
      // 1, so it must be a digit from 1 to 4; any other character makes parseInt or the array
      // access throw.
      if (modeName.matches("NorPsramClock.")) {
        int memoryNumber = Integer.parseInt(modeName.substring(modeName.length() - 1));
        clockModes[memoryNumber - 1] = true;
      } else if (modeName.matches("Psram.") || modeName.matches("MuxedPsram.")) {
        int memoryNumber = Integer.parseInt(modeName.substring(modeName.length() - 1));
        psramModes[memoryNumber - 1] = true;
      }
    }

    // for each PSRAM number, checkAll: if the number has a clock and is used
    // as a PSRAM, at least one of the burst read and burst write modes must be enabled

    for (int i = 0; i < 4; i++) {
      if (clockModes[i] && psramModes[i]) {
        String burstAccessMode = ip.getParameterValue("BurstAccessMode" + (i + 1), null);
        String burstWriteMode = ip.getParameterValue("WriteBurst" + (i + 1), null);
        // A missing burst parameter for any bank ends the whole check without adding a warning,
        // including messages already built for earlier banks.
        if (burstAccessMode == null || burstWriteMode == null) {
          return;
        }
        // "FS*MC" is a regular expression, F followed by any number of S then MC, so both FMC_ and
        // FSMC_ value prefixes are accepted.
        if (!(burstAccessMode.matches("FS*MC_BURST_ACCESS_MODE_ENABLE")
          || burstWriteMode.matches("FS*MC_WRITE_BURST_ENABLE"))) {
          message += "The PSRAM " + (i + 1) + " clock is selected but no burst mode is enabled.\n";
        }
      }
    }

    if (!message.isEmpty()) {
      addWarning(message);
    }
  }

  /**
   * check if the NOR/PSRAM wait signal is used in burst mode bursts
   */
  private void checkWaitSignalUsed(Collection<Mode> modes) {
    String message = "";
    boolean[] waitModes = new boolean[4];
    Arrays.fill(waitModes, false);

    // waitModes contains the NOR/PSRAM numbers with which a wait mode is
    // associated (index 0 = NOR/PSRAM 1, index 1 = NOR/PSRAM2...).
    // waitModes actually contains a boolean indicating whether the
    // corresponding NOR/PSRAM number has a wait mode.

    for (Mode mode : modes) {
      String modeName = mode.getInternalName();
      if (modeName.matches("NorPsramWait.")) {
        int memoryNumber = Integer.parseInt(modeName.substring(modeName.length() - 1));
        waitModes[memoryNumber - 1] = true;
      }
    }

    // for each NOR/PSRAM number, checkAll: if the number has a wait signal and the read
    // burst and write burst modes differ, an asynchronous wait or a wait state
    // insertion must be enabled

    for (int i = 0; i < 4; i++) {
      if (waitModes[i]) {
        String burstReadMode = ip.getParameterValue("BurstAccessMode" + (i + 1), null);
        String burstWriteMode = ip.getParameterValue("WriteBurst" + (i + 1), null);
        if (burstReadMode == null || burstWriteMode == null) {
          return;
        }
        // This is an exclusive or: the wait-option check runs only when exactly one of burst read
        // and burst write is enabled, not when both or neither are.
        if ((!burstReadMode.matches("FS*MC_BURST_ACCESS_MODE_ENABLE")
          && burstWriteMode.matches("FS*MC_WRITE_BURST_ENABLE"))
          || (burstReadMode.matches("FS*MC_BURST_ACCESS_MODE_ENABLE")
              && !burstWriteMode.matches("FS*MC_WRITE_BURST_ENABLE"))) {
          String asyncWait = ip.getParameterValue("AsynchronousWait" + (i + 1), null);
          String waitState = ip.getParameterValue("WaitSignal" + (i + 1), null);
          // As above, a missing wait parameter ends the check for all banks without adding a
          // warning.
          if (asyncWait == null || waitState == null) {
            return;
          }
          if (!asyncWait.matches("FS*MC_ASYNCHRONOUS_WAIT_ENABLE")
            && !waitState.matches("FS*MC_WAIT_SIGNAL_ENABLE")) {
            message += "The NOR/PSRAM " + (i + 1)
                + " wait signal is selected but neither asynchronous wait"
                + " nor wait state insertion is enabled.\n";
          }
        }
      }
    }

    if (!message.isEmpty()) {
      addWarning(message);
    }
  }

  /**
   * indicate whether continuous clock mode currently is selected
   * - the NOR_PSRAM CS mode must be selected
   * - continuous clock must be selected on at least one bank
   */
  private boolean continuousClockMode() {
    boolean norPsramChipSelect = false;
    for (Mode mode : ip.getModesSet()) {
      // Continuous clock mode needs a NOR/PSRAM chip select mode to be set; any mode name
      // containing NorPsramChipSelect counts.
      if (mode.getInternalName().contains("NorPsramChipSelect")) {
        norPsramChipSelect = true;
        break;
      }
    }
    boolean continuousClock = false;
    // Bank 1 is checked first; banks 2 to 4 are checked only when bank 1 is not in continuous
    // clock mode and the IP has more than one bank.
    if (norPsramChipSelect && ip.getParameter("ContinuousClock1") != null) {
      if (ip.getParameterValue("ContinuousClock1", null).equals("FMC_CONTINUOUS_CLOCK_SYNC_ASYNC")) {
        continuousClock = true;
      }
      // The presence of ContinuousClock2 is taken to mean that ContinuousClock3 and
      // ContinuousClock4 also exist; they are read without a null check.
      if (!continuousClock && ip.getParameter("ContinuousClock2") != null) {
        if (ip.getParameterValue("ContinuousClock2", null).equals("FMC_CONTINUOUS_CLOCK_SYNC_ASYNC")
            || ip.getParameterValue("ContinuousClock3", null).equals("FMC_CONTINUOUS_CLOCK_SYNC_ASYNC")
            || ip.getParameterValue("ContinuousClock4", null).equals("FMC_CONTINUOUS_CLOCK_SYNC_ASYNC")) {
          continuousClock = true;
        }
      }
    }

    return continuousClock;
  }

  /**
   * continuous clock mode only possible for bank 1:
   * - if memoryNumber is not bank 1: the function returns false
   * - else the function sets the "Clock" mode of this memory if it is
   * enabled and not yet set, and returns true
   */
  private boolean setNSBank1ClockMode(int memoryNumber) {
    String NSBankParamName = "NSBank" + memoryNumber;
    if (ip.getParameter(NSBankParamName) != null
      && ip.getParameterValue(NSBankParamName, null).matches("FS*MC_NORSRAM_BANK1")) {
      String warningStr = "The NOR/PSRAM " + memoryNumber + " \"Clock\" mode has been set because continuous clock mode has been selected.";
      for (Mode mode : ip.getLeafModes()) {
        if (mode.getInternalName().equals("NorPsramClock" + memoryNumber)
          && mode.isEnabled() && !mode.isSet()) {
          mode.setMode();
          addWarning(warningStr);
          break;
        }
      }
      // Returns true whenever this bank is mapped to BANK1, even when its Clock mode was already
      // set or is disabled, so the caller stops searching at the first such bank.
      return true;
    }
    return false;
  }

  /**
   * continuous clock mode only possible for bank 1:
   * - search for NOR PSRAM bank1
   * - set its "Clock" mode
   */
  private boolean setNSBank1ClockMode() {
    boolean bank1ClockModeSet = setNSBank1ClockMode(1);
    // Banks 2 to 4 are searched only when the IP has more than one NOR/PSRAM bank parameter, and
    // the first bank mapped to BANK1 wins.
    if (!bank1ClockModeSet && ip.getParameter("NSBank2") != null) {
      bank1ClockModeSet = setNSBank1ClockMode(2);
      if (!bank1ClockModeSet) {
        bank1ClockModeSet = setNSBank1ClockMode(3);
      }
      if (!bank1ClockModeSet) {
        bank1ClockModeSet = setNSBank1ClockMode(4);
      }
    }
    return bank1ClockModeSet;
  }

  /**
   * check if SDRAM memoryNumber is used (searched through its chip select mode)
   */
  private boolean isSdramUsed(int memoryNumber) {
    for (Mode mode : ip.getModesSet()) {
      String modeName = mode.getInternalName();
      // The memory number is matched after the underscore, so SdramChipSelect1_2 and
      // SdramChipSelect2_2 both count as SDRAM 2.
      if (modeName.matches("SdramChipSelect[1-2]_" + memoryNumber)) {
        return true;
      }
    }
    return false;
  }

  /**
   * check if 2 SDRAM are used (searched through their chip select modes)
   */
  private boolean twoSDRAMsUsed() {
    int sdramCounter = 0;
    for (Mode mode : ip.getModesSet()) {
      String modeName = mode.getInternalName();
      if (modeName.matches("SdramChipSelect[1-2]_.")) {
        sdramCounter++;
      }
    }
    // Counts matching chip select modes, so exactly two such modes in the set means both SDRAMs
    // are in use.
    return sdramCounter == 2;
  }

  /*
   * Check the following SDRAM constraints :
   *  1) TWR     >= TRAS - TRCD
   *  2) TWR     >= TRC - TRCD - TRP
   */

  /**
   * check if the SDRAM_bank memoryNumber write recovery time is correct
   * inputs: memoryNumber is a number (1,...)
   */
  private boolean isSdramWriteRecoveryTimeOk(int memoryNumber) {
    return isSdramWriteRecoveryTimeOk(Integer.toString(memoryNumber));
  }

  /**
   * check if the SDRAM_bank memoryNumber write recovery time is correct
   * inputs: memoryNumber is a string including the controller number if 2 controllers
   */
  private boolean isSdramWriteRecoveryTimeOk(String memoryNumber) {
    // check WriteRecoveryTime >= SelfRefreshTime - RowToColumnDelay
    int TWR = Integer.parseInt(ip.getParameterValue("WriteRecoveryTime" + memoryNumber, null));
    int TRAS = Integer.parseInt(ip.getParameterValue("SelfRefreshTime" + memoryNumber, null));
    int TRCD = Integer.parseInt(ip.getParameterValue("RCDDelay" + memoryNumber, null));
    if (TWR < TRAS - TRCD) {
      return false;
    }

    // check WriteRecoveryTime >=  RowCycleDelay - RowToColumnDelay - RowPrechargeDelay
    int TRC = Integer.parseInt(ip.getParameterValue("RowCycleDelay" + memoryNumber, null));
    int TRP = Integer.parseInt(ip.getParameterValue("RPDelay" + memoryNumber, null));
    if (TWR < TRC - TRCD - TRP) {
      return false;
    }

    return true;
  }

  static String wrtWarning =
    "WriteRecoveryTime must satisfy the following constraints: " +
      "WriteRecoveryTime >= SelfRefreshTime - RowToColumnDelay and " +
      "WriteRecoveryTime >= RowCycleDelay - RowToColumnDelay - RowPrechargeDelay.";

  /**
   * check if the SDRAM_bank (s) write recovery time is correct
   */
  private void checkSdramWriteRecoveryTime() {
    // check if the SDRAM_Bank write recovery time is correct
    for (int memNum = 1; memNum <= 2; memNum++) {
      // Only SDRAMs with a chip select mode set are checked; each warning is prefixed with its
      // SDRAM number.
      if (isSdramUsed(memNum)) {
        if (!isSdramWriteRecoveryTimeOk(memNum)) {
          addWarning( "SDRAM" + memNum + " " + wrtWarning);
        }
      }
    }
  }

  /**
   * check the configuration of the ip parameters and display the resulting warnings:
    - PSRAM clock used without burst mode
    - NOR/PSRAM wait signal used without asynchronous wait nor wait state insertion
    - SDRAM write recovery time constraints
   */
  public void applyParameterModifications(Component parentComponent) {
    // Checks run in order and their warnings accumulate, so a single dialog shows all of them.
    Collection<Mode> modes = ip.getModesSet();

    checkPsramClockUsed(modes);

    checkWaitSignalUsed(modes);

    checkSdramWriteRecoveryTime();

    displayWarning(parentComponent);
  }

  /**
   * update the set parameter if needed.
   */
  @Override
  public void setParameter(Parameter param) {
    // set the specific parameter
    super.setParameter(param);

    // set the common parameter
    String currentValue = param.getCurrentValue();
    String previousValue = param.getPreviousValue();
    // Unchanged values are ignored, so re-setting the same value neither propagates nor adds
    // warnings.
    if (currentValue.equals(previousValue)) {
      // no parameter change
      return;
    } else {
      // warning message generic
      String clockClockDivWarning = "The clock divide ratio is the same in all NOR/PSRAM banks because continuous clock mode has been selected.";

      // check if continuous clock mode has been selected
      if (param.getName().matches("ContinuousClock.")) {
        boolean continuousClock = currentValue.equals("FMC_CONTINUOUS_CLOCK_SYNC_ASYNC");
        boolean addClockDivWarning = false;
        // Changing one bank's continuous clock setting copies it to the other three banks; with
        // continuous clock enabled the edited bank's clock divider is also copied to all of them.
        if (param.getName().matches("ContinuousClock1")) {
          // On a single-bank IP only ContinuousClock1 exists, so nothing is copied and no divider
          // warning is added.
          if (ip.getParameter("ContinuousClock2") != null) {
            ip.setParameterDisplayValue("ContinuousClock2", currentValue);
            ip.setParameterDisplayValue("ContinuousClock3", currentValue);
            ip.setParameterDisplayValue("ContinuousClock4", currentValue);
            if (continuousClock) {
              String clockDivValue = ip.getParameterValue("CLKDivision1", null);
              ip.setParameterDisplayValue("CLKDivision2", clockDivValue);
              ip.setParameterDisplayValue("CLKDivision3", clockDivValue);
              ip.setParameterDisplayValue("CLKDivision4", clockDivValue);
              addClockDivWarning = true;
            }
          }
        } else if (param.getName().matches("ContinuousClock2")) {
          ip.setParameterDisplayValue("ContinuousClock1", currentValue);
          ip.setParameterDisplayValue("ContinuousClock3", currentValue);
          ip.setParameterDisplayValue("ContinuousClock4", currentValue);
          if (continuousClock) {
            String clockDivValue = ip.getParameterValue("CLKDivision2", null);
            ip.setParameterDisplayValue("CLKDivision1", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision3", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision4", clockDivValue);
            addClockDivWarning = true;
          }
        } else if (param.getName().matches("ContinuousClock3")) {
          ip.setParameterDisplayValue("ContinuousClock1", currentValue);
          ip.setParameterDisplayValue("ContinuousClock2", currentValue);
          ip.setParameterDisplayValue("ContinuousClock4", currentValue);
          if (continuousClock) {
            String clockDivValue = ip.getParameterValue("CLKDivision3", null);
            ip.setParameterDisplayValue("CLKDivision1", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision2", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision4", clockDivValue);
            addClockDivWarning = true;
          }
        } else if (param.getName().matches("ContinuousClock4")) {
          ip.setParameterDisplayValue("ContinuousClock1", currentValue);
          ip.setParameterDisplayValue("ContinuousClock2", currentValue);
          ip.setParameterDisplayValue("ContinuousClock3", currentValue);
          if (continuousClock) {
            String clockDivValue = ip.getParameterValue("CLKDivision4", null);
            ip.setParameterDisplayValue("CLKDivision1", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision2", clockDivValue);
            ip.setParameterDisplayValue("CLKDivision3", clockDivValue);
            addClockDivWarning = true;
          }
        }
        // Continuous clock mode forces burst read on the bank mapped to BANK1; NSBank1 is checked
        // first and the others only on multi-bank IPs.
        if (continuousClock) {
          String bank1BurstRead =
            "The NOR/PSRAM bank 1 is configured in burst read mode because continuous clock mode has been selected.";
          // detect bank 1 and force burst read
          if (ip.getParameterValue("NSBank1", null).matches("FS*MC_NORSRAM_BANK1")) {
            ip.setParameterDisplayValue("BurstAccessMode1", "FMC_BURST_ACCESS_MODE_ENABLE");
            addWarning(bank1BurstRead);
          } else if (ip.getParameter("NSBank2") != null) {
            if (ip.getParameterValue("NSBank2", null).matches("FS*MC_NORSRAM_BANK1")) {
              ip.setParameterDisplayValue("BurstAccessMode2", "FMC_BURST_ACCESS_MODE_ENABLE");
              addWarning(bank1BurstRead);
            } else if (ip.getParameterValue("NSBank3", null).matches("FS*MC_NORSRAM_BANK1")) {
              ip.setParameterDisplayValue("BurstAccessMode3", "FMC_BURST_ACCESS_MODE_ENABLE");
              addWarning(bank1BurstRead);
            } else if (ip.getParameterValue("NSBank4", null).matches("FS*MC_NORSRAM_BANK1")) {
              ip.setParameterDisplayValue("BurstAccessMode4", "FMC_BURST_ACCESS_MODE_ENABLE");
              addWarning(bank1BurstRead);
            }
          }
          if (addClockDivWarning) {
            addWarning(clockClockDivWarning);
          }
        }
      }

      // check if a clock division has been modified for one bank during continuous clock mode
      else if (param.getName().matches("CLKDivision.") &&
        (ip.getParameter("ContinuousClock1") != null) && continuousClockMode()) {
        if (ip.getParameter("CLKDivision2") != null) {
          if (param.getName().matches("CLKDivision1")) {
            ip.setParameterDisplayValue("CLKDivision2", currentValue);
            ip.setParameterDisplayValue("CLKDivision3", currentValue);
            ip.setParameterDisplayValue("CLKDivision4", currentValue);
            addWarning(clockClockDivWarning);
          } else if (param.getName().matches("CLKDivision2")) {
            ip.setParameterDisplayValue("CLKDivision1", currentValue);
            ip.setParameterDisplayValue("CLKDivision3", currentValue);
            ip.setParameterDisplayValue("CLKDivision4", currentValue);
            addWarning(clockClockDivWarning);
          } else if (param.getName().matches("CLKDivision3")) {
            ip.setParameterDisplayValue("CLKDivision1", currentValue);
            ip.setParameterDisplayValue("CLKDivision2", currentValue);
            ip.setParameterDisplayValue("CLKDivision4", currentValue);
            addWarning(clockClockDivWarning);
          } else if (param.getName().matches("CLKDivision4")) {
            ip.setParameterDisplayValue("CLKDivision1", currentValue);
            ip.setParameterDisplayValue("CLKDivision2", currentValue);
            ip.setParameterDisplayValue("CLKDivision3", currentValue);
            addWarning(clockClockDivWarning);
          }
        }
      }

      // SDRAM parameter
      else {
        String clockPeriodWarning = "The SDRAM clock period is the same for both SDRAM banks.";
        String redPipeDelayWarning = "The read pipe delay is the same for both SDRAM banks.";
        String burstReadWarning = "The burst read mode is the same for both SDRAM banks.";
        String rowCycleDelayWarning = "The row cycle delay of the slowest SDRAM must be used.";
        String rowPrechargeDelayWarning = "The row precharge delay of the slowest SDRAM must be used.";
        // check clock period is common between the 2 banks
        if (param.getName().matches("SDClockPeriod1")) {
          ip.setParameterDisplayValue("SDClockPeriod2", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(clockPeriodWarning);
          }
        } else if (param.getName().matches("SDClockPeriod2")) {
          ip.setParameterDisplayValue("SDClockPeriod1", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(clockPeriodWarning);
          }
        } else if (param.getName().matches("ReadBurst1")) {
          ip.setParameterDisplayValue("ReadBurst2", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(burstReadWarning);
          }
        } else if (param.getName().matches("ReadBurst2")) {
          ip.setParameterDisplayValue("ReadBurst1", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(burstReadWarning);
          }
        } else if (param.getName().matches("ReadPipeDelay1")) {
          ip.setParameterDisplayValue("ReadPipeDelay2", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(redPipeDelayWarning);
          }
        } else if (param.getName().matches("ReadPipeDelay2")) {
          ip.setParameterDisplayValue("ReadPipeDelay1", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(redPipeDelayWarning);
          }
        } else if (param.getName().matches("RPDelay1")) {
          ip.setParameterDisplayValue("RPDelay2", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(rowPrechargeDelayWarning);
          }
        } else if (param.getName().matches("RPDelay2")) {
          ip.setParameterDisplayValue("RPDelay1", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(rowPrechargeDelayWarning);
          }
        } else if (param.getName().matches("RowCycleDelay1")) {
          ip.setParameterDisplayValue("RowCycleDelay2", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(rowCycleDelayWarning);
          }
        } else if (param.getName().matches("RowCycleDelay2")) {
          ip.setParameterDisplayValue("RowCycleDelay1", currentValue);
          if (twoSDRAMsUsed()) {
            addWarning(rowCycleDelayWarning);
          }
        }
        // check if WriteRecoveryTime is valid
        else if (param.getName().matches("WriteRecoveryTime.")) {
          // The last character of the parameter name is the SDRAM number, so WriteRecoveryTime2
          // checks the SDRAM 2 timing parameters.
          String memoryNumber = param.getName().substring(param.getName().length() - 1);
          // On failure the edited value is rolled back to the previous one, so an invalid write
          // recovery time is never kept.
          if (!isSdramWriteRecoveryTimeOk(memoryNumber)) {
            // failure, put back old value and issue a warning
            ip.setParameterDisplayValue(param.getName(), previousValue);
            addWarning(wrtWarning);
          }
        }
      }
    }
  }

  /**
   * get the clock division of another bank (from 1-4) in continuous clock mode.
   * The bank number must be different from the set bank)
   */
  private String getClockDividerCommonValue(int memoryNumber) {
    // Returns the divider of the first other bank already in continuous clock mode; the empty
    // result when none is found tells the caller to keep the current divider.
    for (int i = 1; i <= 4; i++) {
      if (i != memoryNumber && "FMC_CONTINUOUS_CLOCK_SYNC_ASYNC"
        .equals(ip.getParameterValue("ContinuousClock" + i, null))) {
        return ip.getParameterValue("CLKDivision" + i, null);
      }
    }
    return "";
  }

  /**
   * check if the interrupt support is needed according to the mode list given
   */
  private boolean interruptSupportNeeded(Collection<Mode> modes) {
    for (Mode mode : modes) {
      Mode parentMode = mode.getParentMode();
      if (parentMode == null) {
        continue ;
      }
      String parentModeName = parentMode.getInternalName();
      // Interrupt support is needed when any set mode sits under a NAND data/address, CF data or
      // SD data parent mode.
      if (parentModeName.matches("NandDataAddressMux.")
        || parentModeName.matches("CfData")
        || parentModeName.matches("SdData.")) {
        return true;
      }
    }
    return false;
  }

  /**
   * update the interrupt support in the ip according to its modes set
   */
  public void updateInterruptSupported() {
    boolean interruptSupported = interruptSupportNeeded(ip.getModesSet());

    ip.setInterruptSupported(interruptSupported);
  }

  /**
   * get the memory list according to the mode list
   */
  private List<String> memoryList(Collection<Mode> modes) {
    List<String> memories = new ArrayList<>();

    for (Mode mode : modes) {
      Mode parentMode = mode.getParentMode();
      if (parentMode == null) {
        continue;
      }

      String parentModeName = parentMode.getInternalName();
      // Each set mode under the same parent adds its own entry, so a memory name can appear more
      // than once in the list.
      if (parentModeName.matches("NandDataAddressMux.")) {
        String memoryNumber = parentModeName.substring(parentModeName.length() - 1);
        memories.add("NAND" + memoryNumber);
      } else if (parentModeName.matches("CfData")) {
        memories.add("PCCARD");
      } else if (parentModeName.matches("SdData.")) {
        String memoryNumber = parentModeName.substring(parentModeName.length() - 1);
        memories.add("SDRAM" + memoryNumber);
      }
    }

    return memories;
  }

  /**
   * update the memory list in the ip according to its modes set
   */
  public void updateMemoryList() {
    List<String> memories = memoryList(ip.getModesSet());

    ip.setMemoryList(memories);
  }

  /**
   * detect property changes related to microcontroller or to pins then
   * check if there is something to update according to it
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    Object obj = evt.getNewValue();
    String periphName = "";

    // Events with a null new value are ignored.
    if (obj != null) {
      switch (evt.getPropertyName()) {
        case "changeConfig":
          // check and eventually update interrupt support
          updateInterruptSupported();
          break;
        case "changeMode":
          if (obj instanceof Mode) {
            Mode mode = (Mode) obj;
            String modeName = mode.getInternalName();
            periphName = mode.getIPInstance();
            // The listener is registered on the whole MCU, so events for other IP instances are
            // filtered out by instance name.
            if (ip.getInstanceName().compareTo(periphName) == 0) {
              if (modeName.matches("NorPsramClock.")) {
                // When a bank's Clock mode is set while continuous clock mode is active, that bank
                // joins it: it takes the shared divider and is switched to continuous clock.
                if (mode.isSet() && continuousClockMode()) {
                  int memoryNumber = Integer
                    .parseInt(modeName.substring(modeName.length() - 1));
                  String clockDividerValue = getClockDividerCommonValue(memoryNumber);
                  if (!clockDividerValue.isEmpty()) {
                    ip.setParameterDisplayValue("CLKDivision" + memoryNumber, clockDividerValue);
                  }
                  ip.setParameterDisplayValue("ContinuousClock" + memoryNumber, "FMC_CONTINUOUS_CLOCK_SYNC_ASYNC");
                }
              } else {
                // check and eventually update interrupt support
                updateInterruptSupported();
              }
            }
          }
          break;
        case "changePin":
          if (obj instanceof SharedSignal) {
            SharedSignal sharedSignal = (SharedSignal) obj;
            periphName = sharedSignal.getIpName();
          } else if (obj instanceof Signal) {
            Signal signal = (Signal) obj;
            periphName = signal.getIpName();
          }
          if (ip.getInstanceName().compareTo(periphName) == 0) {
            // check and eventually update interrupt support
            updateInterruptSupported();
          }
          break;
        default:
          break;
      }
    }
  }
}
