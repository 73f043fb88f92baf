/*
 * Turns RCC reference parameters into clock data for each peripheral. A peripheral's frequency
 * parameters are those whose name ends in "Freq_Value" and whose comma-separated IP owner list
 * holds the peripheral's name, ignoring case. getClockIpRefParams feeds most queries: the
 * single-value accessors use its first match and the map accessors use every match. A clock name
 * comes from the AHB/APB1/APB2 prefix of a frequency parameter's name, or else from the value of a
 * parameter whose name or comment contains "Source". On its first call,
 * getAllRequiredRefParameters also adds the RCC modes that have no pinout mode.
 */
package com.st.microxplorer.mcu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RCCService extends Peripheral {

    // parameter for Clock Page
    private static final String SourceIndex = "Source";
    private static final String FreqValue = "Freq_Value";
    private static final String APB1_BUS = "APB1";
    private static final String APB2_BUS = "APB2";
    private static final String AHB_BUS = "AHB";
    // true until the RCC modes missing from the pinout have been added
    private boolean firstAccess = true;
    /**
     * Starts true; setRCCState is its only writer and isClockReadyForCodeGeneration its only
     * reader.
     */
    private boolean clockReadyForCodeGeneration = true;

    public RCCService(String serviceName, String instance, String version) {
        super(serviceName, instance, version);
    }

//--------------------------------- CLOCK FREQUENCY AND NAME ACCESSOR -----------------------------
    public void printAllParamsConfigured() {
        // Only parameters reported as configured are printed to standard output, one line each.
        List<RefParameter> refps = getAllRefParameters();
        System.out.println("Updated RCC parameters list");
        for (Iterator<RefParameter> iter = refps.iterator(); iter.hasNext();) {
            RefParameter refp = iter.next();
            if (isParameterConfigured(refp.getName()))
                System.out.println("Parameter " + refp.getName() + ": " + getParameterValue(refp));
        }
    }

    /**
     * Adds one bus name for each of the IP's frequency parameters with a bus prefix, then the
     * value of every owned parameter whose name contains "Source". Duplicates are kept, so two
     * frequency parameters starting with "APB1" give "APB1" twice.
     */
    public List<String> getClockNames(String IPName) {
        List<String> iPRefParametersFreqValue = getClockIpRefParams(IPName);
        List<String> clockNamesList = new ArrayList<>();
        if (iPRefParametersFreqValue != null) {
            for (String IPRefParameterFreqValueName : iPRefParametersFreqValue) {
                RefParameter IPRefParameterFreqValue = getParameter(IPRefParameterFreqValueName);
                if (IPRefParameterFreqValue.getName().startsWith(AHB_BUS)) {
                    clockNamesList.add(AHB_BUS);
                } else if (IPRefParameterFreqValue.getName().startsWith(APB1_BUS)) {
                    clockNamesList.add(APB1_BUS);
                } else if (IPRefParameterFreqValue.getName().startsWith(APB2_BUS)) {
                    clockNamesList.add(APB2_BUS);
                }
            }
            List<RefParameter> refParamsForIP = getRefParamsByIpOwner(IPName);
            for (RefParameter refParameter : refParamsForIP) {
                if (refParameter.getName().contains(SourceIndex)) {
                    clockNamesList.add(getParameterValue(refParameter));
                }
            }
            // The comment-based lookup runs only when neither a bus prefix nor a "Source" name
            // matched anything.
            if (clockNamesList.isEmpty()) {
                for (RefParameter refParameter : refParamsForIP) {
                    if (refParameter.getComment().contains(SourceIndex)) {
                        clockNamesList.add(getParameterValue(refParameter));
                    }

                }

            }

        }
        return clockNamesList;
    }

    /**
     * An owner list entry must equal IPName except for case, and entries are not trimmed. An owner
     * string "I2C1, USART1" splits into "I2C1" and " USART1", so it does not match "USART1".
     */
    private List<String> getClockIpRefParams(String IPName) {
        List<String> frequencyParams = getFrequencyRefParams();
        List<String> frequencyParamsForIp = new ArrayList<>();
        for (Iterator<String> iter = frequencyParams.iterator(); iter.hasNext();) {
            String refParamName = iter.next();
            RefParameter refp = getParameter(refParamName);
            if (refp.getIpOwner() != null) {
                String[] ipList = refp.getIpOwner().split(",");
                for (int i = 0; i < ipList.length; i++) {
                    if (IPName.equalsIgnoreCase(ipList[i])) {
                        frequencyParamsForIp.add(refParamName);
                    }
                }
            }

        }
        return frequencyParamsForIp;
    }

    /**
     * Names go through a HashSet to drop duplicates, so the returned order is not specified. The
     * "first" parameter used by getClockFrequency, getClockMaxFrequency and getClockName therefore
     * depends on hash order when an IP owns several frequency parameters.
     */
    private List<String> getFrequencyRefParams() {
        HashSet<String> frequencyRefParams = new HashSet<>();
        List<RefParameter> refps = getAllRefParameters();
        for (Iterator<RefParameter> iter = refps.iterator(); iter.hasNext();) {
            RefParameter refp = iter.next();
            // The suffix test is case-sensitive, so names ending in "Freq_VALUE" are left out here
            // even though isFrequencyRefParam accepts them.
            if (refp.getName().endsWith(FreqValue)) {
                frequencyRefParams.add(refp.getName());
            }
        }
        return new ArrayList<String>(frequencyRefParams);
    }

    /**
     * Uses the same owner matching as getClockIpRefParams but scans every parameter and returns
     * the objects. A parameter is added once for each owner entry that matches.
     */
    public List<RefParameter> getRefParamsByIpOwner(String IPName) {
        List<RefParameter> ipRefParams = new ArrayList<>();
        List<RefParameter> refps = getAllRefParameters();
        for (Iterator<RefParameter> iter = refps.iterator(); iter.hasNext();) {
            RefParameter refp = iter.next();
            if (refp.getIpOwner() != null) {
                String[] ipList = refp.getIpOwner().split(",");
                for (int i = 0; i < ipList.length; i++) {
                    if (IPName.equalsIgnoreCase(ipList[i])) {
                        ipRefParams.add(refp);
                    }
                }
            }
        }
        return ipRefParams;
    }

    /**
     * Keys are parameter objects and values are their current values parsed as double; a value
     * that is not numeric throws NumberFormatException.
     */
    public HashMap getClockFrequencies(String IPName) {
        List<String> clockFrequencyRefParams = getClockIpRefParams(IPName);
        HashMap<RefParameter, Double> clockFrequencies = new HashMap<>();
        for (Iterator<String> it = clockFrequencyRefParams.iterator(); it.hasNext();) {
            String clockFrequencyRefParamName = it.next();
            RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
            if (clockFrequencyRefParam != null) {
                clockFrequencies.put(clockFrequencyRefParam, Double.parseDouble(getParameterValue(clockFrequencyRefParam)));
            }
        }
        return clockFrequencies;
    }

    /**
     * Same keys as getClockFrequencies, but the values come from getMax() instead of the current
     * value.
     */
    public HashMap getClockMaxFrequencies(String IPName) {
        List<String> clockFrequencyRefParams = getClockIpRefParams(IPName);
        HashMap<RefParameter, Double> clockMaxFrequencies = new HashMap<>();
        for (Iterator<String> it = clockFrequencyRefParams.iterator(); it.hasNext();) {
            String clockFrequencyRefParamName = it.next();
            RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
            if (clockFrequencyRefParam != null) {
                clockMaxFrequencies.put(clockFrequencyRefParam, clockFrequencyRefParam.getMax());
            }
        }
        return clockMaxFrequencies;
    }

    /**
     * Keeps the owned parameters that are neither frequency parameters (by suffix) nor source
     * parameters (by name).
     */
    public List<RefParameter> getRCCRefParametersForIP(String IPName) {
        List<RefParameter> refParamsList = getRefParamsByIpOwner(IPName);
        List<RefParameter> refParamsForIP = new ArrayList<>();
        for (Iterator<RefParameter> it = refParamsList.iterator(); it.hasNext();) {
            RefParameter refParameter = it.next();
            if (!refParameter.getName().endsWith(FreqValue) && !refParameter.getName().contains(SourceIndex)) {
                refParamsForIP.add(refParameter);
            }
        }
        return refParamsForIP;
    }

    /**
     * Returns -1 when the IP owns no frequency parameter; otherwise returns the parsed value of
     * the first match only.
     */
    public double getClockFrequency(String IPName) {
        List<String> refParamList = getClockIpRefParams(IPName);
        if (refParamList.size() > 0) {
            String clockFrequencyRefParamName = refParamList.get(0);
            RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
            if (clockFrequencyRefParam != null) {
                return (Double.parseDouble(getParameterValue(clockFrequencyRefParam)));
            }
        }
        return -1;
    }

    /**
     * Returns -1 when nothing matches; otherwise returns the maximum of the first match only.
     */
    public double getClockMaxFrequency(String IPName) {
        List<String> refParamList = getClockIpRefParams(IPName);
        if (refParamList.size() > 0) {
            String clockFrequencyRefParamName = refParamList.get(0);
            RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
            if (clockFrequencyRefParam != null) {
                return clockFrequencyRefParam.getMax();
            }
        }
        return -1;
    }

    /**
     * Single-result form of getClockNames. The source lookups run only when a first frequency
     * parameter exists and has no bus prefix, and the comment search runs whenever the name search
     * finds nothing. Returns "" when no rule applies.
     */
    public String getClockName(String IPName) {
        List<String> refParamList = getClockIpRefParams(IPName);
        if (refParamList.size() > 0) {
            String IPRefParameterFreqValueName = refParamList.get(0);
            RefParameter IPRefParameterFreqValue = getParameter(IPRefParameterFreqValueName);
            if (IPRefParameterFreqValue != null) {
                if (IPRefParameterFreqValue.getName().startsWith(AHB_BUS)) {
                    return AHB_BUS;
                } else if (IPRefParameterFreqValue.getName().startsWith(APB1_BUS)) {
                    return APB1_BUS;
                } else if (IPRefParameterFreqValue.getName().startsWith(APB2_BUS)) {
                    return APB2_BUS;
                }
                List<RefParameter> refParamsForIP = getRefParamsByIpOwner(IPName);
                for (RefParameter refParameter : refParamsForIP) {
                    if (refParameter.getName().contains(SourceIndex)) {
                        return getParameterValue(refParameter);
                    }
                }
                for (RefParameter refParameter : refParamsForIP) {
                    if (refParameter.getComment().contains(SourceIndex)) {
                        return getParameterValue(refParameter);
                    }
                }
            }
        }

        return ("");
    }

    @Override
    public List<RefParameter> getAllRequiredRefParameters() {
        // Builds the pinout mode names first, so RCC modes that already have a pinout mode are not
        // added again.
        List<RefMode> rccModes = getCompleteRefModes();
        List<Mode> pinoutMode = getModes();
        List<String> pinoutModeList = new ArrayList<>();
        for (Mode m : pinoutMode) {
            pinoutModeList.add(m.getInternalName());
        }
        // on first access, add the RCC modes that have no pinout mode
        if (firstAccess) {
            for (RefMode refmode : rccModes) {
                if (!pinoutModeList.contains(refmode.getName())) {
                    // The new mode pairs the inherited ip with the ref mode's name and passes null
                    // as the third argument.
                    listOfNonPinoutModes.add(new Mode(ip, refmode.getName(), null));

                }
            }
            // Clearing the flag stops later calls, including those from
            // updateListOfCurrentParamValue, from adding the same modes again. RCC modes that
            // appear in the pinout later are not looked at again.
            firstAccess = false;
        }

        return super.getAllRequiredRefParameters();
    }

    public void fireRCCEvent() {
        if (mcuChangeSupport != null) {
            // The old and new values differ, so PropertyChangeSupport does deliver the event; it
            // skips events whose old and new values are equal and non-null.
            mcuChangeSupport.firePropertyChange("Update_RCC_FreqValue", "RCC", "Never Mind");
        }

    }

    /**
     * Returns false only when the parameter's owner names neither an MCU IP nor a mode of this
     * service. Unknown parameter names and parameters without an owner count as available.
     */
    public boolean isParamAvailable(String paramEnableName) {
        RefParameter refParameter = getRefParameter(paramEnableName);
        if (refParameter != null) {
            String ipOrMode = refParameter.getIpOwner();
            if (ipOrMode != null) {    //used in Rcc services to filter ip depend params
                // The whole owner string is looked up as a single name; it is not split on commas
                // here.
                IP ip = Mcu.getMcu().getIP(ipOrMode);
                if (ip == null) {
                    Mode mode = getMode(ipOrMode);

                    if (mode == null) {
                        return false;
                    }
                }

            }

        }

        return true;
    }

    public boolean isClockReadyForCodeGeneration() {
        return clockReadyForCodeGeneration;
    }

    public void setRCCState(boolean state) {
        clockReadyForCodeGeneration = state;
    }

    /**
     * Does the same as refreshing: both pass the flag to the Mcu singleton.
     */
    public void setInit(boolean state) {
        Mcu.getMcu().refreshing(state);
    }

    public void refreshing(boolean r) {
        Mcu.getMcu().refreshing(r);
    }

    /**
     * Whole numbers below 1e7 print as integers: "8000000.0" becomes 8000000, then "8000000".
     * Larger values print in exponent form ("1.0E7"), so they take the BigDecimal branch and still
     * print plainly: "1.5E7" becomes "15000000". The int cast is reached only for values under
     * 1e7, well within int range. Input that is not numeric is returned unchanged.
     */
    public String getFormatParameterValue(String value) {

        if (isNumeric(value)) {
            Double doubleValue = Double.parseDouble(value);
            if (Double.toString(doubleValue).endsWith(".0")) {
                int intText = (int) doubleValue.doubleValue();
                return BigDecimal.valueOf(intText).toPlainString();
            } else {
                return BigDecimal.valueOf(doubleValue).toPlainString();
            }
        } else {
            return value;
        }
    }

    /**
     * Numeric means accepted by Double.parseDouble.
     */
    private boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }


    @Override
    protected void updateListOfCurrentParamValue() {
        // The returned list is thrown away; the call is made for its side effects, such as the
        // one-time mode extension.
        getAllRequiredRefParameters();
    }
    /**
     * Accepts two spellings of the suffix, while getFrequencyRefParams matches only "Freq_Value".
     */
    public boolean isFrequencyRefParam(String paramName) {
        if ((paramName.endsWith(FreqValue)) || (paramName.endsWith("Freq_VALUE"))) {
            return true;
        }
        return false;
    }
    public void setSpecialparam() {
        // Writes FamilyName on the RCC service held by the Mcu singleton, not necessarily on this
        // instance, picking one of two fixed values by a prefix test on the MCU name.
        IP rcc = Mcu.getMcu().getRCCService();
        if (Mcu.getMcu().getName().startsWith("STM32F401")) {
          rcc.setParameterValue("FamilyName", "TM");   
        }else{
          rcc.setParameterValue("FamilyName", "M");    
        }
    }
    
}
