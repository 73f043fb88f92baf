package com.st.microxplorer.plugins.ip.i2s.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Provide all functions to set the correct parameter.
 */
public class I2sManager implements I2sConstants {

	private IP m_clIp;
	private RCCService m_clRccService;
	private ParamManager m_clParameterManager;
	private String m_clIpInstanceName;
	private String m_sClockSourceName = "";

	/**
	 * Names of parameters whose value gave no usable divider. Stays null when the IP has no
	 * parameters, which isErrorDetected treats as no error.
	 */
	private List<String> m_clParamInvalidNameList;

	public I2sManager(IP clIp, ParamManager clParameterManager) {
		m_clIp = clIp;
		m_clParameterManager = clParameterManager;
		// Parameters are loaded before the size check, so an IP without parameters skips the
		// initial clock check.
		m_clParameterManager.updateIpParameters();
		if (m_clParameterManager.getIpParameters().size() != 0) {
			m_clParamInvalidNameList = new ArrayList<String>();

			if (m_clRccService == null) {
				m_clRccService = Mcu.getMcu().getRCCService();
			}

			if (m_clIpInstanceName == null) {
				m_clIpInstanceName = m_clIp.getInstanceName();
			}

			// Initialize Ip
			clockChange(false);
		}
	}

	/**
	 * Manage clock change for i2s interface
	 * 
	 * @param bUpdateAfter
	 *            : true : flag for update parameters after call this function
	 * 
	 * @return all parameters to update if necessary
	 */
	public List<Parameter> clockChange(boolean bUpdateAfter) {
		// The returned list holds only AudioFreq-related changes; ClockSource changes are always
		// applied here and never returned.
		List<Parameter> clUpdateParamList = null;

		// Cleared first so the error state reflects this pass only.
		m_clParamInvalidNameList.clear();

		// get parameter "ClockSource"
		Parameter clParameter = getParameter("ClockSource");
		if (clParameter != null) {
			// verify if parameter "ClockSource" is the same than ClockFromRcc
			clUpdateParamList = verifyClockSource(null, clParameter, true);
			// update parameter "ClockSource" if necessary
			if (clUpdateParamList != null) {
				// parameter changed to update in ParamterManager
				for (Parameter clParam : clUpdateParamList) {
					m_clParameterManager.setParameter(clParam);
				}
				clUpdateParamList = null;
			}
		}

		// get parameter "AudioFreq"
		clParameter = getParameter("AudioFreq");
		if (clParameter != null) {
			// verify if audio freq value is the same than clock value
			clUpdateParamList = verifyValueForAudioFreq(null, clParameter, true);
			// With bUpdateAfter true, the caller applies the returned list itself.
			if (!bUpdateAfter && clUpdateParamList != null) {
				// update parameters if necessary
				for (Parameter clParam : clUpdateParamList) {
					m_clParameterManager.setParameter(clParam);
				}
			}

			// Every parameter left in the invalid list is flagged invalid so the view can mark it.
			if (isErrorDetected()) {
				// update parameters if impossible to find value for audio freq
				for (String clParamName : m_clParamInvalidNameList) {
					clParameter = getParameter(clParamName);
					if (clParameter != null) {
						clParameter.setValid(false);
					}
				}
			}
		}
		return clUpdateParamList;
	}

	/**
	 * Get parameter list with error
	 * 
	 * @return all parameters with error
	 */
	public List<String> getParamInvalidList() {
		return m_clParamInvalidNameList;
	}

	/**
	 * Clear all parameters with error
	 */
	public void clearParamInvalidList() {
		m_clParamInvalidNameList.clear();
	}

	/**
	 * Return is an error detected or not
	 * 
	 * @return TRUE is an error detected or FALSE otherwise
	 */
	public boolean isErrorDetected() {
		boolean bReturn = false;
		if (m_clParamInvalidNameList != null) {
			bReturn = !m_clParamInvalidNameList.isEmpty();
		}
		return bReturn;
	}

	/**
	 * Verify parameter : Audio Freq
	 * 
	 * @param clParent
	 *            : parent component (to open a JDialog Box)
	 * @param clSourceParameter
	 *            : parameter to verify
	 * @param bFirstVerify
	 *            : True : not display error message
	 * @return all parameters to update
	 */
	public List<Parameter> verifyValueForAudioFreq(Component clParent,
			Parameter clSourceParameter, boolean bFirstVerify) {
		List<Parameter> clUpdateParam = null;
		boolean bMasterClockMode = false;
		int iFrameLength = 32;
		double dIpClockFrequency = 0;

		if (m_clRccService != null) {
			dIpClockFrequency = getClockValue();
		}

		System.out.println("I2S Clock Value : " + dIpClockFrequency);

		// With no known clock (0, or no RCC service), nothing is checked and null is returned.
		if (dIpClockFrequency > 0) {
			// A previously invalid value is cleared before recomputing, so a value that is now
			// reachable drops its error.
			if (!(clSourceParameter.getValid())) {
				clSourceParameter.setValid(true);
				int iIndex = m_clParamInvalidNameList.indexOf(clSourceParameter
						.getName());
				if (iIndex != -1) {
					m_clParamInvalidNameList.remove(iIndex);
				}
			}

			// get audio frequency value
			Integer clAudioFreq = decodeString(clSourceParameter
					.getCurrentValueComment());
			if (clAudioFreq != null) {
				// convert value in hz
				int iAudioFreq = (int) (clAudioFreq * 1000.0);

				// get data format
				Parameter clParameter = getParameter("DataFormat");
				if (clParameter != null
						&& clParameter.getCurrentValue().equals("I2S_DATAFORMAT_16B")) {
					// Any data format other than 16-bit uses a 32-bit frame.
					iFrameLength = 16;
				}

				// get MCLk output
				clParameter = getParameter("MCLKOutput");
				if (clParameter != null
						&& clParameter.getCurrentValue().equals(
								"I2S_MCLKOUTPUT_ENABLE")) {
					// With MCLK output enabled, the divider is computed against 256 times the
					// audio frequency instead of the frame length.
					bMasterClockMode = true;
				}

				// verify if clock and audio freq ok
				clUpdateParam = verifyValueAudioFreq(clParent,
						clSourceParameter, dIpClockFrequency, iAudioFreq,
						iFrameLength, bMasterClockMode, bFirstVerify);
			}
		}
		return clUpdateParam;
	}

	/**
	 * Verify parameter : Source Clock
	 * 
	 * @param clParent
	 *            : parent component (to open a JDialog Box)
	 * @param clSourceParameter
	 *            : parameter to verify
	 * @param bFirstVerify
	 *            : True : not display error message
	 * @return all parameters to update
	 */
	public List<Parameter> verifyClockSource(Component clParent,
			Parameter clSourceParameter, boolean bFirstVerify) {
		List<Parameter> clUpdateParam = null;
		String sSourceClock = "";

		if (m_clRccService != null) {
			sSourceClock = m_clRccService.getClockName(m_clIp
					.getInstanceName());
		}
		// if different, suggest to correct it
		if (!sSourceClock.isEmpty()
				&& !sSourceClock.equals(clSourceParameter.getCurrentValue())) {
			if (!bFirstVerify) {
				// The dialog appears only on user-driven checks; the value is corrected either way
				// when possible.
				String sErrorSentence = "Source Clock Frequency ("
						+ clSourceParameter.getCurrentValueComment()
						+ ") cannot be set on this interface."
						+ "\n"
						+ "You need to change this setting on 'Clock Setting' Tab.";

				JOptionPane.showMessageDialog(clParent, sErrorSentence,
						"Parameter Error", JOptionPane.ERROR_MESSAGE);
			}

			int iIndex = clSourceParameter.getPossibleValues().indexOf(
					sSourceClock);
			if (iIndex != -1) {
				clSourceParameter.setCurrentValue(clSourceParameter
						.getPossibleValues().get(iIndex));
				clUpdateParam = new ArrayList<Parameter>();
				clUpdateParam.add(clSourceParameter);
			}
		}
		return clUpdateParam;
	}

	/**
	 * Verify parameter : Frame Length
	 * 
	 * @param clParent
	 *            : parent component (to open a JDialog Box)
	 * @param clSourceParameter
	 *            : parameter to verify
	 * @return all parameters to update
	 */
	public List<Parameter> verifyValueForFrameLength(Component clParent,
			Parameter clSourceParameter) {
		List<Parameter> clUpdateParam = null;
		Integer clAudioFreq = null;
		boolean bMasterClockMode = false;
		int iFrameLength = 32;
		double dIpClockFrequency = 0;

		if (m_clRccService != null) {
			// The clock is read by instance name here, not through the I2SClocksFreq_Value
			// reference used by getClockValue.
			dIpClockFrequency = m_clRccService.getClockFrequency(m_clIp
					.getInstanceName());
		}

		if (dIpClockFrequency > 0) {
			if (!(clSourceParameter.getValid())) {
				clSourceParameter.setValid(true);
				int iIndex = m_clParamInvalidNameList.indexOf(clSourceParameter
						.getName());
				if (iIndex != -1) {
					m_clParamInvalidNameList.remove(iIndex);
				}
			}

			// get data format
			if (clSourceParameter.getCurrentValue().equals(
					"I2S_DATAFORMAT_16B")) {
				// The source parameter here is the data format itself, so a 16-bit format means a
				// 16-bit frame.
				iFrameLength = 16;
			}

			// get audio freq
			Parameter clParameter = getParameter("AudioFreq");
			if (clParameter != null) {
				clAudioFreq = decodeString(clParameter.getCurrentValueComment());
			}

			if (clAudioFreq != null) {
				int iAudioFreq = (int) (clAudioFreq * 1000.0);
				// get MCLK output
				clParameter = getParameter("MCLKOutput");
				if (clParameter != null
						&& clParameter.getCurrentValue().equals(
								"I2S_MCLKOUTPUT_ENABLE")) {
					bMasterClockMode = true;
				}

				// verify if clock and audio freq ok
				clUpdateParam = verifyValueAudioFreq(clParent,
						clSourceParameter, dIpClockFrequency, iAudioFreq,
						iFrameLength, bMasterClockMode, false);
			}
		}
		return clUpdateParam;
	}

	/**
	 * Verify parameter : Audio Freq / Frame Length
	 * 
	 * @param clParent
	 *            : parent component (to open a JDialog Box)
	 * @param clSourceParameter
	 *            : parameter to verify
	 * @param dIpClockFrequency
	 *            : Clock Frequency (real value)
	 * @param iAudioFreq
	 *            : Audio Frequency (real value)
	 * @param iFrameLength
	 *            : Frame length
	 * @param bMasterClockMode
	 *            : value of MCLK output
	 * @param bFirstVerify
	 *            : True : not display error message
	 * @return all parameters to update
	 */
	private List<Parameter> verifyValueAudioFreq(Component clParent,
			Parameter clSourceParameter, double dIpClockFrequency,
			int iAudioFreq, int iFrameLength, boolean bMasterClockMode,
			boolean bFirstVerify) {
		List<Parameter> clUpdateParam = null;
		// A result of 0 or less encodes the failed divider as its negation.
		int iRealAudioFreq = searchAudioFrequency(iAudioFreq,
				dIpClockFrequency, iFrameLength, bMasterClockMode);
		if (iRealAudioFreq > 0) {
			// update parameter : RealAudioFreq
			String sValue = valueHelpString(iRealAudioFreq, "Hz");
			Parameter clParameter = getParameter("RealAudioFreq");
			if (!clParameter.getCurrentValue().equals(sValue)) {
				clParameter.setCurrentValue(sValue);
				clUpdateParam = new ArrayList<Parameter>();
				clUpdateParam.add(clParameter);
			}

			// update parameter : ErrorAudioFreq
			double dPercentError = ((((double) iRealAudioFreq - (double) iAudioFreq) * 100) / (double) iAudioFreq);
			// Truncates toward zero to two decimals, e.g. a real 47619 Hz for 48000 Hz gives
			// -0.79375, shown as "-0.79 %".
			dPercentError = ((int) (dPercentError * 100)) / 100d;
			sValue = String.valueOf(dPercentError) + " %";
			clParameter = getParameter("ErrorAudioFreq");
			if (!clParameter.getCurrentValue().equals(sValue)) {
				clParameter.setCurrentValue(sValue);
				if (clUpdateParam == null) {
					clUpdateParam = new ArrayList<Parameter>();
				}
				clUpdateParam.add(clParameter);
			}
		} else {
			// display error message and try to correct value
			if (!bFirstVerify) {
				// The negated result is the divider that fell outside 2..255.
				displayErrorMessage(clParent, dIpClockFrequency, iFrameLength,
						iAudioFreq, -iRealAudioFreq, bMasterClockMode);

				if (clSourceParameter.getName().equals("AudioFreq")) {
					// An undecodable previous value leaves 0, which searchAudioFrequency rejects
					// with -1.
					iAudioFreq = 0;
					Integer clAudioFreq = decodeString(clSourceParameter
							.getPreviousValueComment());
					if (clAudioFreq != null) {
						iAudioFreq = (int) (clAudioFreq * 1000.0);
					}
				} else {
					// set default value
					iFrameLength = 32;
					if (clSourceParameter.getPreviousValue().equals(
							"I2S_DATAFORMAT_16B")) {
						iFrameLength = 16;
					}
				}

				// retry with the previous value
				iRealAudioFreq = searchAudioFrequency(iAudioFreq,
						dIpClockFrequency, iFrameLength, bMasterClockMode);
				// The previous value is restored only if it yields a valid divider.
				if (iRealAudioFreq > 0) {
					// audio freq and/or frame length OK, update parameter
					clSourceParameter.setCurrentValue(clSourceParameter
							.getPreviousValue());
					clUpdateParam = new ArrayList<Parameter>();
					clUpdateParam.add(clSourceParameter);
				}
			}

			// if impossible to set audio freq, put parameter in error
			if (iRealAudioFreq <= 0) {
				// The name is appended on each failure, and the real frequency and error fields
				// show placeholders.
				clSourceParameter.setValid(false);
				m_clParamInvalidNameList.add(clSourceParameter.getName());
				clUpdateParam = new ArrayList<Parameter>();
				clUpdateParam.add(clSourceParameter);

				// parameter "RealAudioFreq" : set to "- Hz"
				String sValue = "- Hz";
				Parameter clParameter = getParameter("RealAudioFreq");
				if (!clParameter.getCurrentValue().equals(sValue)) {
					clParameter.setCurrentValue(sValue);
					clUpdateParam.add(clParameter);
				}

				// parameter "ErrorAudioFreq" : set to "- %"
				sValue = "- %";
				clParameter = getParameter("ErrorAudioFreq");
				if (!clParameter.getCurrentValue().equals(sValue)) {
					clParameter.setCurrentValue(sValue);
					clUpdateParam.add(clParameter);
				}
			}
		}
		return clUpdateParam;
	}

	/**
	 * Calculate Real Audio Frequency
	 * 
	 * @param iAudioFreq
	 *            : Audio Frequency (real value)
	 * @param dClockFrequency
	 *            : Clock Frequency (real value)
	 * @param iFrameLength
	 *            : Frame length
	 * @param bMasterClockMode
	 *            : Mode of MCLK output
	 * @return -divider value if impossible to calculate from divider
	 *         otherwise audio frequency (hz)
	 */
	private int searchAudioFrequency(int iAudioFreq, double dClockFrequency,
			int iFrameLength, boolean bMasterClockMode) {
		int iRealAudioFreq = -1;

		// A zero audio frequency or frame length returns -1 without dividing.
		if (iAudioFreq != 0 && iFrameLength != 0) {
			// Example: a 96 MHz clock, 48000 Hz, a 16-bit frame and no MCLK give 96e6 / (48000 *
			// 32) = 62.5. That rounds to 63, so odd is 1 and the divider is 31, for a real 96e6 /
			// (32 * 63) = 47619 Hz.
			double dDiv2Odd;
			if (bMasterClockMode) {
				dDiv2Odd = (dClockFrequency)
						/ ((iAudioFreq) * (256));
			} else {
				dDiv2Odd = (dClockFrequency)
						/ (iAudioFreq * (iFrameLength * 2));
			}

			// round to the nearest integer
			int iDiv2Odd = (int) Math.round(dDiv2Odd);

			// determine odd value (bit 0)
			int iOdd = iDiv2Odd & 0x01;
			// determine divider value (bit 1 to 8)
			int iDivider = (iDiv2Odd - iOdd) / 2;

			// The divider must fit 2..255; otherwise its negation is returned. A divider of 0
			// therefore returns 0, which callers still read as failure.
			if (iDivider < 2 || iDivider > 0xFF) {
				// impossible to setup clock frequency and audio freq
				iRealAudioFreq = -iDivider;
			} else {
				// determine the real Audio frequency
				iRealAudioFreq = calcRealAudioFreq(dClockFrequency,
						iFrameLength, iDivider, iOdd, bMasterClockMode);
			}
		}
		return iRealAudioFreq;
	}

	/**
	 * Calculate Audio Frequency (real)
	 * 
	 * @param dClockFrequency
	 *            : Clock Frequency (real value)
	 * @param iFrameLength
	 *            : Frame length
	 * @param iDivider
	 *            : Divider value
	 * @param iOdd
	 *            : Odd value
	 * @param bMasterClockMode
	 *            : Mode of MCLK output
	 * @return audio frequency (hz)
	 */
	private int calcRealAudioFreq(double dClockFrequency, int iFrameLength,
			int iDivider, int iOdd, boolean bMasterClockMode) {
		double dRealAudioFreq;
		if (bMasterClockMode) {
			dRealAudioFreq = (dClockFrequency)
					/ (256 * (iDivider * 2 + iOdd));
		} else {
			dRealAudioFreq = (dClockFrequency)
					/ (iFrameLength * 2 * (iDivider * 2 + iOdd));
		}
		// Truncated, not rounded, to whole Hz.
		int iRealAudioFreq = (int) dRealAudioFreq;

		System.out.println("AudioClock : " + iRealAudioFreq + "Divider : "
				+ iDivider + "Odd : " + iOdd);
		return iRealAudioFreq;
	}

	/**
	 * Calculate clock frequency
	 * 
	 * @param iAudioFreq
	 *            : Audio Frequency (real value)
	 * @param iFrameLength
	 *            : Frame length
	 * @param iDivider
	 *            : Divider value
	 * @param iOdd
	 *            : Odd value
	 * @param bMasterClockMode
	 *            : Mode of MCLK output
	 * @return clock frequency (hz)
	 */
	private double calcClockFreq(int iAudioFreq, int iFrameLength,
			int iDivider, int iOdd, boolean bMasterClockMode) {
		// Per-sample multiplier: 256 with MCLK output, otherwise twice the frame length.
		int iFrameMult = 256;
		if (!bMasterClockMode) {
			iFrameMult = iFrameLength * 2;
		}

		double dClockFrequency;
		double dClockFrequencyHigh;
		double dClockFrequencyLow;
		// Returns the midpoint of the clock range at the divider limit: 3.5 times the multiplier
		// for divider 2, 511.5 times otherwise. For example, 48000 Hz with a 32-bit frame and
		// divider 2 gives 48000 * 64 * 3.5 = 10752000 Hz.
		if (iDivider == 2) {
			dClockFrequencyHigh = iAudioFreq * (iFrameMult * 4);
			dClockFrequencyLow = iAudioFreq * (iFrameMult * 3);
		} else {
			dClockFrequencyHigh = iAudioFreq * (iFrameMult * (255 * 2 + 2));
			dClockFrequencyLow = iAudioFreq * (iFrameMult * (255 * 2 + 1));
		}
		dClockFrequency = (dClockFrequencyHigh + dClockFrequencyLow) / 2;
		return dClockFrequency;
	}

	/**
	 * Display error message in a JDialog Box
	 * 
	 * @param clParent
	 *            : parent component (to open a JDialog Box)
	 * @param IpClockFrequency
	 *            : Clock Frequency (real value)
	 * @param iFrameLength
	 *            : Frame length
	 * @param iAudioFreq
	 *            : Audio Frequency (real value)
	 * @param iDivider
	 *            : Divider value
	 * @param bMasterClockMode
	 *            : Mode of MCLK output
	 */
	private void displayErrorMessage(Component clParent, double IpClockFrequency,
			int iFrameLength, int iAudioFreq, int iDivider,
			boolean bMasterClockMode) {
		String sErrorSentence = "";
		String sDivSentence = "";
		String sBetterSentence = "";
		double dBetterClockFrequency;

		sErrorSentence = "With this ";
		// m_sClockSourceName starts empty, so "I2S" is used unless it has been set.
		if (!m_sClockSourceName.isEmpty()) {
			sErrorSentence += m_sClockSourceName;
		} else {
			sErrorSentence += "I2S";
		}

		// determine if current clock frequency is too low or too high
		if (iDivider < 2) {
			sDivSentence = "low";
			sBetterSentence = "higher";
			// calculate divider with higher clock frequency
			dBetterClockFrequency = calcClockFreq(iAudioFreq, iFrameLength, 2,
					0, bMasterClockMode);
		} else {
			sDivSentence = "high";
			sBetterSentence = "lower";
			// calculate divider with lower clock frequency
			dBetterClockFrequency = calcClockFreq(iAudioFreq, iFrameLength,
					255, 1, bMasterClockMode);
		}

		sErrorSentence += " Clock Frequency ("
				+ valueHelpString((int) IpClockFrequency, "Hz")
				+ "), and these settings, the divider value ("
				+ String.valueOf(iDivider) + ") is too " + sDivSentence
				+ " to obtains the desired Audio Frequency." + "\n"
				+ "The I2S frequency should be " + sBetterSentence
				+ " than ("
				+ valueHelpString((int) dBetterClockFrequency, "Hz")
				+ ") to obtain the desired Audio Frequency ("
				+ valueHelpString(iAudioFreq, "Hz") + ").";

		JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Get parameter from the parameter manager
	 * 
	 * @param sParameterName
	 *            : parameter to get
	 * @return parameter find or null otherwise
	 */
	private Parameter getParameter(String sParameterName) {
		Parameter clParam = null;
		List<Parameter> clParamList = m_clParameterManager.getIpParameters();
		// The first parameter with a matching name wins; null when none matches.
		for (int iIndex = 0; iIndex < clParamList.size() && clParam == null; iIndex++) {
			if (clParamList.get(iIndex).getName().equals(sParameterName)) {
				clParam = clParamList.get(iIndex);
			}
		}
		return clParam;
	}

	/**
	 * Get Clock Value from MCU
	 * 
	 * @return clock value (Hz)
	 */
	protected double getClockValue() {
		boolean bFound = false;
		int iIndex = 0;
		double dValue = 0;
		HashMap clIpClockFrequencies = m_clRccService
				.getClockFrequencies(m_clIp.getInstanceName());
		String sClockName = "I2SClocksFreq_Value";
		List<RefParameter> clRefParamList = m_clRccService
				.getRefParamsByIpOwner(m_clIp.getInstanceName());
		// Uses the first reference parameter whose name contains I2SClocksFreq_Value; 0 when none
		// does.
		while (!bFound && iIndex < clRefParamList.size()) {
			RefParameter clRefParam = clRefParamList.get(iIndex++);
			if (clRefParam.getName().contains(sClockName)) {
				dValue = (Double) clIpClockFrequencies.get(clRefParam);
				bFound = true;
			}
		}
		return dValue;
	}

	/**
	 * Get int value from string
	 * 
	 * @param sValue
	 *            : string to decode
	 * @return value decoded (integer value)
	 */
	protected Integer decodeString(String sValue) {
		Integer clValue = null;
		if (sValue != null) {
			// Only the text before the first space is parsed. Integer.decode also accepts hex with
			// 0x or # and reads a leading 0 as octal; unparsable text gives null.
			int iIndex = sValue.indexOf(" ");
			if (iIndex == -1) {
				iIndex = sValue.length();
			}
			try {
				clValue = Integer.decode(sValue.substring(0, iIndex));
			} catch (NumberFormatException clException) {
			}
		}
		return clValue;
	}

	/**
	 * Format a integer value to determine if this value has a metric prefix :
	 * <none>, Kilo or Mega
	 * 
	 * @param value
	 *            : value to format
	 * @param sUnit
	 *            : unit appended to the value
	 * @return value String with appropriate metric prefix
	 */
	protected String valueHelpString(int value, String sUnit) {
		String sFinalText = String.valueOf(value);
		// A null unit is treated as empty, which returns the bare number without a prefix.
		if (sUnit == null) {
			sUnit = "";
		}

		if (!sUnit.isEmpty()) {
			sFinalText += " " + sUnit;
			float fValue = value;
			// Thresholds are strict: 1000 stays "1000 Hz", 47619 becomes "47.619 KHz", and 1000000
			// becomes "1000.0 KHz".
			if (fValue > 1000000) {
				fValue = fValue / 1000000;
				sFinalText = fValue + " " + "M" + sUnit;
			} else if (fValue > 1000) {
				fValue = fValue / 1000;
				sFinalText = fValue + " " + "K" + sUnit;
			}
		}
		return sFinalText;
	}
}
