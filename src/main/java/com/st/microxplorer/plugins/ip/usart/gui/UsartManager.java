package com.st.microxplorer.plugins.ip.usart.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Usart Manager to realize treatments needed by contribution.
 *
 */
public class UsartManager implements UsartConstants {
    private IP m_clIp;
    private RCCService m_clRccService;
    private ParamManager m_clParameterManager;
    private String m_clIpInstanceName;
    private List<String> m_clParamInvalidNameList;

    public UsartManager(IP clIp, ParamManager clParameterManager) {
    	m_clIp = clIp;
    	m_clParameterManager = clParameterManager;
        // The parameters are reloaded first, so the size test and the first clockChange see
        // current values.
        m_clParameterManager.updateIpParameters();
        
        // The RCC service, instance name and invalid list are set only when the IP has parameters.
        // isErrorDetected treats a null list as no error.
        if (m_clParameterManager.getIpParameters().size()!=0) {		// if some parameters
            if (m_clRccService == null) {
            	m_clRccService = Mcu.getMcu().getRCCService();
            }
            if (m_clIpInstanceName == null) {
                m_clIpInstanceName = m_clIp.getInstanceName();
            }
        	m_clParamInvalidNameList = new ArrayList<>();

            clockChange(false);
        }
    }

    /**
     * Called by the plugin to inform the IP that the clock has change.
     * Update Min/Max values of the BaudRate parameter.
     * Update also values of some Parameters.
     * @param bUpdateAfter : Update performed after view
     * @return List of parameters changed.<br>
     * An empty list is returned if there is no parameter changed.
     */
    public List<Parameter> clockChange(boolean bUpdateAfter) {
        List<Parameter> clFullUpdateParamList = null;
        clFullUpdateParamList = new ArrayList<>();

        // Order matters here. The BaudRate limits are set from the clock before any value is
        // checked. The Prescaler and BaudRate results then go into one list.
        Parameter clParameter = getParameter(Parameter_BaudRateCte);
        if (clParameter != null) {
            verifyMinMaxBaudRate(clParameter);
        }
        
        clParameter = getParameter(Parameter_PrescalerCte); 
        if (clParameter != null) {
        	List<Parameter> clUpdateParamList = verifyValuePrescaler(null, clParameter, true); 
            if (clUpdateParamList!=null) {
                clFullUpdateParamList.addAll(clUpdateParamList); 
            }
        }
        else {
            // If Error concerns Prescaler, clean this error
            int iIndex = m_clParamInvalidNameList.indexOf(Parameter_PrescalerCte);
            if (iIndex != -1 ) {
            	m_clParamInvalidNameList.remove(iIndex);
            }
        }

        clParameter = getParameter(Parameter_BaudRateCte);
        if (clParameter!=null) {
        	List<Parameter> clUpdateParamList = verifyValueBaudRate(null, clParameter, true);
            if (clUpdateParamList!=null) {
            	clFullUpdateParamList.addAll(clUpdateParamList);
            }
        }

        if (!bUpdateAfter) {
            // Update parameters now unless the caller does it afterwards
        	if (!clFullUpdateParamList.isEmpty()) {
                for (Parameter clParamLoop : clFullUpdateParamList) {
                    m_clParameterManager.setParameter(clParamLoop);
                }
            }
        }
        
        // Every name still in the error list gets its parameter, fetched again from the model,
        // marked invalid.
        if (isErrorDetected()) {
            for (String clParamName : m_clParamInvalidNameList) {
                Parameter clParam = getParameter(clParamName);
                if (clParam!=null) {
                    clParam.setValid(false);
                }
            }
        }
        return clFullUpdateParamList;
    }
    
    /**
     * Return Error List or incomplete List parameter name.
     *
     * @return Return Error or incomplete List
     */
    public List<String> getParamInvalidList() {
        // This returns the live list, not a copy, so callers see later additions and removals.
        return m_clParamInvalidNameList;
    }
    
    /**
     * Remove all parameters of this IP from Error list
     *
     */
    public void clearParamInvalidList() {
    	m_clParamInvalidNameList.clear();
    }

    /**
     * Indicate if this IP have some Errors (invalid List parameter size != 0 ==> True)
     *
     * @return the indication of errors
     */
    public boolean isErrorDetected() {
        boolean bReturn = false;

        if (m_clParamInvalidNameList != null ) {
            bReturn = !m_clParamInvalidNameList.isEmpty();
        }
        return bReturn;
    }
    
    
    /**
     * Verify value of BaudRate link with RCC information (clocks) and with parameters BaudRate and OverSampling.
     *
     * @param clParent : Parent component for message
     * @param clSourceParameter : Source Parameter : BaudRate or OverSampling
     * @param bFirstVerify : If is first verification
     * @return List of parameters changed.<br>
     * Null is returned if there is no parameter changed.
     */
    public List<Parameter> verifyValueBaudRate(Component clParent, Parameter clSourceParameter, boolean bFirstVerify) {
        List<Parameter> clUpdateParam = null;
        double dClockFrequency = 0;
       
    	boolean bOverSample = false;
        double dOverSample = 16.0;
        String sErrorSentence ="";

        // Without an RCC service or with a clock of 0, nothing is checked and null is returned.
        if (m_clRccService != null) {
        	dClockFrequency = m_clRccService.getClockFrequency(m_clIp.getInstanceName());
        }
        
        if (dClockFrequency>0)  {
            // A previous invalid mark is removed first, so a value that now passes does not stay
            // in the error list. Only one occurrence of the name is removed.
            if (!clSourceParameter.getValid()) {
                // Reset the validity before a new verification
            	clSourceParameter.setValid(true);
                int iIndex = m_clParamInvalidNameList.indexOf(clSourceParameter.getName());
                if (iIndex !=-1 ) {
                	m_clParamInvalidNameList.remove(iIndex);
                }
            }
            
            double dBaudRate;
            // The source is BaudRate or OverSampling, and the other one is read from the model.
            // Any OverSampling text containing "8" selects 8; anything else keeps 16.
            if (clSourceParameter.getName().equals(Parameter_BaudRateCte)) {
            	dBaudRate = decodeString(clSourceParameter.getCurrentValue());

                Parameter clParameter = getParameter(Parameter_OverSamplingCte);
                if (clParameter!=null && clParameter.getCurrentValue().contains("8")) {
                    dOverSample = 8.0;
                }
            }
            else {
            	bOverSample = true;
                if (clSourceParameter.getCurrentValue().contains("8")) {	// Only value 8 or 16
                    dOverSample = 8.0;
                }

                Parameter clParameter = getParameter(Parameter_BaudRateCte);
                dBaudRate = decodeString(clParameter.getCurrentValue());
            }
            
            sErrorSentence = verificationBaudRate(clParent, dClockFrequency, dBaudRate, dOverSample, bOverSample,
                    !bFirstVerify);
        }
        
        if (!sErrorSentence.isEmpty()) {
            // In interactive use the error is shown and the previous value is tried. If that value
            // passes, it is restored and returned. Otherwise the parameter is marked invalid.
            if (!bFirstVerify) {
                // Prompt the error value
                JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

                // Retrieve the previous value
                double dBaudRate = decodeString(clSourceParameter.getPreviousValue() );
                // display is false here, so the retry never opens a second warning box.
                sErrorSentence = verificationBaudRate(clParent, dClockFrequency, dBaudRate, dOverSample, bOverSample, false);

                if (sErrorSentence.isEmpty()) {
                	clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
                    clUpdateParam = new ArrayList<>();
                    clUpdateParam.add(clSourceParameter);
                }
            }

            if (!sErrorSentence.isEmpty()) {
            	clSourceParameter.setValid(false);
                m_clParamInvalidNameList.add(clSourceParameter.getName());
                clUpdateParam = new ArrayList<>();
                clUpdateParam.add(clSourceParameter);
            }
        }

        return clUpdateParam;
    }
    
    /**
     * Verify value of Prescaler link with RCC information (clocks) and with Prescaler.
     *
     * @param clParent : Parent component for message
     * @param clParameter : Source Parameter : Prescaler
     * @param bFirstVerify : If is first verification
     * @return List of parameters changed.<br>
     * Null is returned if there is no parameter changed.
     */
    public List<Parameter> verifyValuePrescaler(Component clParent, Parameter clParameter, boolean bFirstVerify) {
        List<Parameter> clUpdateParam = null;
        double dIpClockFrequency = 0;
        String sErrorSentence = "";
        
        // Only the first mode of the IP decides. The Prescaler is checked only in
        // SmartCard_With_Clock mode; otherwise null is returned.
        String sModeName = m_clIp.getModesSet().get(0).getInternalName();	// Take the first mode
        if (sModeName.equals(Mode_SmartCardWithClockCte)) {
            if (m_clRccService != null) {
            	dIpClockFrequency = m_clRccService.getClockFrequency(m_clIp.getInstanceName());
            }
             
            if (dIpClockFrequency>0) {
                if (!clParameter.getValid()) {
                    // Reset the validity before a new verification
                	clParameter.setValid(true);
                    int iIndex = m_clParamInvalidNameList.indexOf(clParameter.getName());
                    if (iIndex !=-1) {
                    	m_clParamInvalidNameList.remove(iIndex);
                    }
                }
                
                // Text that cannot be decoded gives 0.
                int iPrescaler = decodeString(clParameter.getCurrentValue());
                int iMaxClock = (int) clParameter.getMax();
                sErrorSentence = verificationPrescaler(dIpClockFrequency, iPrescaler, iMaxClock);

                if (!sErrorSentence.isEmpty()) {
                    if (!bFirstVerify) {
                    	// Prompt the error value
                        JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

                        // Retrieve the previous value
                        iPrescaler = decodeString(clParameter.getPreviousValue() );
                        sErrorSentence = verificationPrescaler(dIpClockFrequency, iPrescaler, iMaxClock);

                        if (sErrorSentence.isEmpty()) {
                        	clParameter.setCurrentValue(clParameter.getPreviousValue());
                            clUpdateParam = new ArrayList<>();
                            clUpdateParam.add(clParameter);
                        }
                    }

                    if (!sErrorSentence.isEmpty()) {
                    	clParameter.setValid(false);
                        m_clParamInvalidNameList.add(clParameter.getName());
                        clUpdateParam = new ArrayList<>();
                        clUpdateParam.add(clParameter);
                    }
                }
                
                // Calculate Speed 
                double dBaudRate = dIpClockFrequency / (iPrescaler*2);
                String sValue = valueHelpString((int)dBaudRate, "Hz");
                Parameter clParam = getParameter(Parameter_CalcSpeedCte);
                // CalculateSpeed is updated and returned only when its text changes. For example,
                // 72 MHz with Prescaler 9 gives 72e6 / 18 = "4.0 MHz".
                if (!clParam.getCurrentValue().equals(sValue)) {
                	clParam.setCurrentValue(sValue);
                    if (clUpdateParam == null) {
                        clUpdateParam = new ArrayList<>();
                    }
                    clUpdateParam.add(clParam);
                }
            }
        }
        return clUpdateParam;
    }

    /**
     * Calculate Min/Max values of BaudRate.
     * Take into account Min/Max of mcu and link with IrDA or Asynchronous mode. 
     * @param clSourceParameter : the baud rate parameter to be checked
     */
    private void verifyMinMaxBaudRate(Parameter clSourceParameter) {
        double dOverSample = 16.0;			// by default value is 16
        
    	// IrDA gets a fixed range of 9600 to 115200. Other modes get only a new maximum, max clock
    	// / oversampling, using 8 for Asynchronous and 16 otherwise. For example, 72 MHz / 8 gives
    	// 9 MBits/s.
    	if(m_clRccService!=null) {
	    	RefParameter clRefParam = m_clIp.getRefParameter(clSourceParameter.getName());
	    	
	        String sModeName = m_clIp.getModesSet().get(0).getInternalName(); 	// Take the first mode
	        if (sModeName.equals(Mode_IdDACte)) {													// IrDA
	        	clRefParam.setMin(9600.0);
	        	clRefParam.setMax(115200.0);
	        }
	        else {
	            if (sModeName.equals(Mode_AsynchronousCte)) {
	                dOverSample = 8.0;
	            }
	            
	            // Get Max of BaudRate
	            double dMaxFrequency = m_clRccService.getClockMaxFrequency(m_clIpInstanceName); 
	            double dMaxBaudRate = dMaxFrequency / dOverSample;
	            clRefParam.setMax(dMaxBaudRate);
	        }
    	}
    }
    
    /**
     * Verify the BaudRate accordingly to OverSampling and clock.<br>
     * Display a warning message if the BaudRate error is more than 1%.
     *
     * @param clParent
     * @param dClockFrequency : Frequency of IP
     * @param dBaudRate : Baudrate parameter of IP 
     * @param dOverSample: Oversampling value normally 8 or 16 depending of Mode
     * @param bOverSample:	Indicate that this check is based on OverSampling value or BaudRate value
     * @param bDisplay : Enable the message print
     * @return Error Message
     */
    private String verificationBaudRate(Component clParent, double dClockFrequency, double dBaudRate, double dOverSample, boolean bOverSample,
            boolean bDisplay) {
        
    	double dLimitBaudRate = 0.0;
        String sLimitSentence = "high";
        String sAdviceSentence = "Minimum";
        String sErrorSentence = "";

        // For example, 72 MHz / (16 × 115200) gives a divider of 39.0625.
        double dUsartDiv = dClockFrequency / (dOverSample*dBaudRate);  // Usart Divider = BRR
        if ((dUsartDiv < 1.0) || (dUsartDiv > 4095.0)) {
            if (dUsartDiv < 1.0) {
                sLimitSentence = "slow";							// too slow
                sAdviceSentence = "Maximum";						// try push left Maximum
                // The divider is clamped to the violated bound, so the suggested rate is the
                // nearest reachable one. For example, 8 MHz, 16 and 1 MBits/s give 0.5, which is
                // clamped to 1 and suggests a maximum of 500 KBits/s.
                dUsartDiv = 1.0;
            }
            else {
                dUsartDiv = 4095.0;									// too fast and try push right Minimum
            }
                
                sErrorSentence = "Actual "+m_clRccService.getClockName(m_clIpInstanceName)+" Clock Frequency ("+valueHelpString((int)dClockFrequency, "Hz")+") is too "+sLimitSentence+" for this BaudRate";

                if (bOverSample){
                    sErrorSentence = sErrorSentence+" and this OverSampling";  // Append string
                }

                dLimitBaudRate = (dClockFrequency / (dOverSample*dUsartDiv));
                
                sErrorSentence = sErrorSentence+".\nThe "+sAdviceSentence+" BaudRate is around "+valueHelpString((int)dLimitBaudRate,"Bits/s")+".";
        }
        else {
            // The fraction is rounded to a multiple of 1/oversampling. For example, 8 MHz, 16 and
            // 115200 give a divider of 4.3403. That becomes 4 + 5/16 = 4.3125, so the real rate is
            // 115942 and the error is -0.64 %.
            int iUsartMantissa = (int)dUsartDiv;	// Calc mantissa - round down value
            int iUsartFraction = (int)Math.round(dOverSample * (dUsartDiv - iUsartMantissa));	// calc BRR - use only rest of division and not truncated. (cf. ref manual USART)
            double dRealDiv = iUsartMantissa + (double)iUsartFraction / dOverSample;
            double dRealBaudRate = dClockFrequency / (dOverSample * dRealDiv);
            double dErrorPercent = ((dBaudRate - dRealBaudRate) / dBaudRate *100.0);

            // Outside ±1 % this is only a warning, and the sentence is reset to empty. The value
            // is never marked invalid for this reason alone.
            if ((dErrorPercent > 1) || (dErrorPercent < -1)) {
                // Error is more than 1%
                String sValue = valueHelpString((int)dRealBaudRate, "Bits/s");  
                if (bDisplay) {
                	sErrorSentence = "Final BaudRate is : "+sValue+". This Error is "+String.format("%+2.2f", dErrorPercent)+"%.";
                    JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Warning", JOptionPane.WARNING_MESSAGE);
                    sErrorSentence ="";
                }
            }
            // else : error is within the limit
        }

        return sErrorSentence;
    }

    /**
     * Verify the Prescaler accordingly to clock.<br>
     * the output clock must not exceed 4 MHz.
     *
     * @param dIpClockFrequency : Frequency of IP
     * @param iPrescaler : Prescaler parameter of IP 
     * @param iMax: Maximum of Prescaler
     * @return Error Message Is return but Message is not display
     */
    public String verificationPrescaler(double dIpClockFrequency, int iPrescaler, int iMax) {
        String sErrorSentence = "";
        // For example, 72 MHz with Prescaler 4 gives 9 MHz, which is above 4 MHz. The suggested
        // minimum is 72e6 / 4e6 / 2 = 9.
        double dOutClockFreq = dIpClockFrequency / (iPrescaler * 2);
        
        if (dOutClockFreq > SmartCardClock_MaximumCte ) {
            double dRealDiv = (dIpClockFrequency / SmartCardClock_MaximumCte)/2;
            int iMinPrescaler = (int)dRealDiv;
            // Rounding up keeps the suggested minimum at or below the 4 MHz output limit.
            if (iMinPrescaler != dRealDiv) {
            	iMinPrescaler = iMinPrescaler + 1;
            }
        	sErrorSentence = "With this Presaler value and "+m_clRccService.getClockName(m_clIpInstanceName)+" Clock Frequency ("+valueHelpString((int)dIpClockFrequency, "Hz")+"), SmartCard Clock Frequency is at "+valueHelpString((int)dOutClockFreq, "Hz");
            sErrorSentence = sErrorSentence +".\nThe Maximum Frequency for this Clock is "+valueHelpString((int)SmartCardClock_MaximumCte, "Hz")+". Please set Prescaler between "+iMinPrescaler+" and "+valueHelpString(iMax, "")+".";
        }
        // else OK

        return sErrorSentence;
    }
    
    /**
     * Get parameter from ip of this instance plug-in
     *
     * @param sParameterName : parameter name
     * @return the parameter corresponding to internal name parameter
     */
    public Parameter getParameter(String sParameterName) {
        Parameter clParam = null;      
        List<Parameter> clParamList = m_clParameterManager.getIpParameters();
        boolean bFound = false;

        // The first parameter with the name wins. null is returned when the name is absent.
        for (int iIndex=0; (iIndex<clParamList.size()) && !bFound; iIndex++) {
            if (clParamList.get(iIndex).getName().equals(sParameterName)) {
            	clParam = clParamList.get(iIndex);
                bFound = true;
            }
        }
        return clParam;
    }

    
    /**
     * Decode value of Text to Integer value
     *
     * @param sValue String of Integer
     * @return the decode value
     */
    private Integer decodeString(String sValue) {
        Integer clValue = null;
        try {
            // Integer.decode also accepts "0x" hex and leading-zero octal, so "010" decodes to 8.
            clValue = Integer.decode(sValue);
        } catch (NumberFormatException clException) {
            clValue = new Integer(0);
        }
        return clValue;
    }
    
    /**
     * Add K or M prefix and the unit to value
     *
     * @param iValue : value of numeric value to display
     * @param sUnit : unit of value (Hz, Bits/s,...)
     * @return a string with value and unit
     */
    private String valueHelpString(int iValue, String sUnit) {
        // An empty or null unit gives the plain number without a prefix. For example, 115942 with
        // "Bits/s" gives "115.942 KBits/s".
        String sFinalText = String.valueOf(iValue);

        if (sUnit == null) {
            sUnit = "";
        }
        if (!sUnit.isEmpty()) {
            sFinalText += " "+sUnit;

            float fValue = iValue;
            if (fValue>=1000000) {
                fValue = (float)(fValue/1000000.0);
                sFinalText = fValue + " M" + sUnit;
            }
            else if (fValue>=1000) {
                fValue = (float)(fValue/1000.0);
                sFinalText = fValue + " K" + sUnit;
            }
        }

        return sFinalText;
    }
}
