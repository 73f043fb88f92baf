package com.st.microxplorer.plugins.ip.sai.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This Class provides methods uses to manage SAI interface parameters. 
 * 
 */
public class SaiManager implements SaiConstants {

	/**
	 * IP reference
	 */
	private IP m_clIp;

	/**
	 * RCC Service reference
	 */
	private RCCService m_clRccService;

	/**
	 * ParamManager reference
	 */
	private ParamManager m_clParameterManager;

	/**
	 * IP instance name (SAIx)
	 */
	private String m_clIpInstanceName;

	/**
	 * Previous Slot Number value
	 */
	private int m_iPreviousSlotNumber = 0;

	/**
	 * List of Parameter with Name/Id pair for Parameter with non valid value.
	 */
	private List<String[]> m_clParamInvalidNameAndIdList;

	/**
	 * Constructor
	 * 
	 * @param clIp		IP Object
	 * @param pMgr		ParamManager Object
	 */
	public SaiManager(IP clIp, ParamManager pMgr) {
		// Store IP and ParamManager References
		m_clIp = clIp;
		// If ParamManager still reports no IP parameters after updateIpParameters, the invalid
		// list, RCC service and instance name stay null. No startup verification runs in that
		// case.
		m_clParameterManager = pMgr;

		// Update IP Parameters
		m_clParameterManager.updateIpParameters();

		// Check if IP Parameters exist
		if (m_clParameterManager.getIpParameters().size() != 0) {

			// Allocate list of invalid parameters
			m_clParamInvalidNameAndIdList = new ArrayList<String[]>();

			// Retrieve RCC Service
			if (m_clRccService == null) {
				m_clRccService = Mcu.getMcu().getRCCService();
			}

			// Startup verification runs last because clockChange needs both the RCC service and
			// the invalid list.
			m_clIpInstanceName = m_clIp.getInstanceName();

			// Verify parameters at start up
			clockChange();
		}
	}

	/**
	 * 'ClockSource' Parameter Clock change method. 
	 */
	public void clockChange() {
		// Get all Id of 'ClockSource' Parameters
		List<String> clParamIdList = getAllId("ClockSource");

		// Retrieve ClockSource Parameter from Id.
		for (String clParamId : clParamIdList) {
			// Get Clock Source Parameter of each SAI Blocks
			Parameter clParameter = getParameter("ClockSource", clParamId);
			// With bFirstVerify true no dialog is shown, and a mismatched clock source is silently
			// set to the RCC clock.
			if (clParameter != null) {
				// Verify Clock Source if valid
				List<Parameter> clUpdateParamList = verifyClockSource(null, clParameter, true);

				if (clUpdateParamList != null) {
					for (Parameter clParam : clUpdateParamList) {
						// The verify methods only change Parameter objects. Their changes are
						// handed to ParamManager here.
						m_clParameterManager.setParameter(clParam);
					}
					clUpdateParamList = null;
				}
			}

			// Get Audio Frequency Parameter of each SAI Blocks
			clParameter = getParameter("AudioFrequency", clParamId);
			if (clParameter != null) {
				// Verify AudioFrequency for Clock Change
				List<Parameter> clUpdateParamList = verifyValueForAudioFreq(null, clParameter, true);

				// Call Managed Parameter change for each Updated parameters
				if (clUpdateParamList != null) {
					for (Parameter clParam : clUpdateParamList) {
						m_clParameterManager.setParameter(clParam);
					}
				}

				// Check if error or non valid value exists
				if (isErrorDetected()) {
					// Marks every stored pair invalid again, from any SAI block and any earlier
					// call. The list is only emptied by clearParamInvalidList.
					for (String[] clParamName : m_clParamInvalidNameAndIdList) {
						clParameter = getParameter(clParamName[0], clParamName[1]);
						if (clParameter != null) {
							clParameter.setValid(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Invalid parameter list Getter method
	 * 
	 * @return	List of Parameter which are in not valid state 
	 */
	public List<String[]> getParamInvalidList() {
		// Null when the constructor found no parameters.
		return m_clParamInvalidNameAndIdList;
	}

	/**
	 * Method used to clear list of not valid parameter. 
	 */
	public void clearParamInvalidList() {
		// Requires the list created by the constructor, which exists only if parameters existed at
		// construction.
		m_clParamInvalidNameAndIdList.clear();
	}

	/**
	 * 'ErrorDetected' Getter method
	 * 
	 * @return	true if there is at least one invalid state
	 */
	public boolean isErrorDetected() {
		boolean bReturn = false;
		// Null check makes this return false for a manager built without parameters.
		if (m_clParamInvalidNameAndIdList != null) {
			bReturn = !(m_clParamInvalidNameAndIdList.isEmpty());
		}
		return bReturn;
	}

	/**
	 * Method use to get previous values of others parameters
	 * 
	 * @param clSourceParameter
	 */
	public void storePreviousValues(Parameter clSourceParameter) {
		// Variable to store Id of source parameter
		String sParamId = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Check if Name of source parameter is 'FSDefinition'
		if (clSourceParameter.getName().equals("FSDefinition")) {
			// Store Slot Number.
			m_iPreviousSlotNumber = getSlotNumber(sParamId);
		}
	}

	/**
	 * Protocol(SAI_SPDIF_PROTOCOL, SAI_AC97_PROTOCOL) verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyProtocol(Component clParent,
			Parameter clSourceParameter) {

		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variable to store Id of source parameter
		String sParamId = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Allocate List of updated parameter
		clUpdateParam = new ArrayList<Parameter>();

		// Remove internal object map value
		m_clIp.removeParameterValues(sParamId, "VirtualMode");

		// Parameter List managed by ParamManager
		List<Parameter> clParamList = m_clParameterManager.getIpParameters();

		// Reset other parameters to their default state.
		for (Parameter clParam : clParamList) {
			// Check Id of parameter with source parameter.
			if ((sParamId != null && !sParamId.isEmpty()) 
					&& !clParam.getUniqueId().contains(sParamId)) {
				// Check if Unique Id (Name-Id) of this parameter contains 'Protocol' word
			} else if (clParam.getUniqueId().contains("Protocol")) {
				// Check if value is different to default value
			} else if (!clParam.getCurrentValue().equals(clParam.getDefaultValue())) {
				// Set default vlaue
				clParam.setCurrentValue(clParam.getDefaultValue());

				// Add Parameter to list of updated parameter
				clUpdateParam.add(clParam);
			}
		}

		// Set new value of source parameter.
		clSourceParameter.setCurrentValue(clSourceParameter.getCurrentValue());

		// Add Parameter to list of updated parameter
		clUpdateParam.add(clSourceParameter);

		// Verify Audio Frequency for Clock Change
		if (getParameter("AudioFrequency", sParamId) != null) {
			// Runs after the reset, so derived audio values see reset parameters such as
			// 'NoDivider'. Passing true suppresses the dialog and forces 'RealAudioFreq' and
			// 'ErrorAudioFreq' to be written.
			List<Parameter> clAudioFreqUpdateParam = verifyValueForAudioFreq(clParent, getParameter("AudioFrequency", sParamId), true);

			// The audio check may return null, which adds nothing.
			if (clAudioFreqUpdateParam != null) {
				clUpdateParam.addAll(clAudioFreqUpdateParam);
			}
		}

		// Never null. It holds the parameters reset to default, the source, and any audio updates.
		// Parameters whose unique id contains "Protocol" are never reset. With a null or empty id,
		// parameters of every id are reset.
		return clUpdateParam;
	}

	/**
	 * 'AudioFrequency' Parameter verification method. 
	 * 
	 * @param clParent					Parent reference
	 * @param clSourceParameter			Source Parameter
	 * @param bFirstVerify				true or false
	 * @return							List of updated parameter
	 */
	public List<Parameter> verifyValueForAudioFreq(Component clParent,
			Parameter clSourceParameter,
			boolean bFirstVerify) {

		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variable to store 'AudioFrequency' value
		Integer clAudioFreq = null;

		// Variable to store Master Clock Divider Flag
		boolean bMasterClockDiv = false;

		// Variable for loop is if source Parameter to add 
		// or not to list of invalid parameter.
		boolean bFound = false;

		// Index variable for Find Name/Id pair in Array framework.
		int iIndexInvalidList = 0;

		// Variable to store Clock Frequency Value
		double dIpClockFrequency = 0.0;

		// Variable to store SAIx_CKx Clock Frequency Value
		double dAHBClockFrequency = 0.0;

		// Variables to store parameter, unit and Error Message
		String sParamId = "", sValue = "", sAHBClockName = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Check if reference of RCC Service exist
		if (m_clRccService != null) {
			// Get Associated Clock Frequency of Parameter => SAIx
			dIpClockFrequency = m_clRccService.getClockFrequency(
					clSourceParameter.getGroup().replace(" ", ""));

			// Get Associated Clock Frequency of Interface => SAIx_CKx
			dAHBClockFrequency = m_clRccService.getClockFrequency(m_clIp.getInstanceName());
		}

		// Check if Clocks Frequency Values are greater than zero
		if (dIpClockFrequency > 0.0 && dAHBClockFrequency > 0.0) {

			// Check if previous Parameter was valid or not
			if (clSourceParameter.getValid() == false) {

				// Set parameter to valid state
				clSourceParameter.setValid(true);

				// Search position of source parameter in List of invalid parameter
				while (bFound == false && iIndexInvalidList < m_clParamInvalidNameAndIdList.size()) {
					// Linear search by Name/Id pair that stops at the first match.
					String[] clParamInvalid = m_clParamInvalidNameAndIdList.get(iIndexInvalidList);

					bFound = (clParamInvalid[0].equals(clSourceParameter.getName()) 
							&& clParamInvalid[1].equals(sParamId));

					if (!bFound) {
						iIndexInvalidList++;
					}
				}

				// Remove parameter of Invalid List
				if (bFound) {
					// Removes by index, so only the first matching pair leaves the list.
					m_clParamInvalidNameAndIdList.remove(iIndexInvalidList);
				}
			}

			// Decode Value of received parameter
			clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());

			// Check if conversion of current value failed
			if (clAudioFreq == null) {
				// Decode Value of received parameter
				clAudioFreq = decodeString(clSourceParameter.getCurrentNonValidValueComment());
			}

			// Check if decoded value is not null
			if (clAudioFreq != null) {
				// 'AudioFrequency' Value in Hz
				int iAudioFreq = (int) (clAudioFreq * 1000.0);

				// Check if SAIx_CKx clock is lower than twice 'AudioFrequency'
				if (dAHBClockFrequency < 2 * iAudioFreq) {
					// Display a message dialog depending on first Verify flag state
					if (bFirstVerify == false) {
						// Get SAIx_CKx Clock Name
						sAHBClockName = m_clRccService.getClockName(m_clIp.getInstanceName());

						// Create Error sentence
						String sErrorSentence = "This " + sAHBClockName + " Clock Frequency ("
								+ valueHelpString((int) dAHBClockFrequency, "Hz") + "), "
								+ "is less than twice of AudioClock Frequency ("
								+ valueHelpString(iAudioFreq, "Hz") + ")."
								+ "\nPlease set a slow Audio Clock Frequency "
								+ "or a better " + sAHBClockName + " Clock Frequency.";

						// Display a Message to user
						JOptionPane.showMessageDialog(clParent, sErrorSentence,
								"Parameter Error", JOptionPane.ERROR_MESSAGE);

						// Keep previous value
						clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

						// Decode Value of received parameter
						clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());

						// Check if decoded value is not null
						if (clAudioFreq != null) {
							// 'AudioFrequency' Value in Hz
							iAudioFreq = (int) (clAudioFreq * 1000.0);
						}
					}

					// Rule: the SAIx_CKx clock must be at least twice the audio frequency.
					// iAudioFreq is the decoded comment taken as kHz times 1000, so 48 needs at
					// least 96,000 Hz. The value is checked again after a possible restore. On
					// first verify nothing is restored, so the value is marked invalid. Otherwise
					// the restored previous value is checked. If its comment does not decode, the
					// rejected frequency is still used. The comment is saved as the non-valid
					// comment so a later call can decode it when the current comment fails.
					if (dAHBClockFrequency < 2 * iAudioFreq) {
						// Store comment of non valid value
						clSourceParameter.setCurrentNonValidValueComment(
								clSourceParameter.getCurrentValueComment());

						// Set parameter to non valid state
						clSourceParameter.setValid(false);

						// Add source parameter to list of invalid parameter
						m_clParamInvalidNameAndIdList.add(new String[] 
								{clSourceParameter.getName(), sParamId});
					}

					// Add source parameter to list of updated parameters
					clUpdateParam = new ArrayList<Parameter>();
					// In this branch the source is always reported, whether it ended valid or
					// invalid.
					clUpdateParam.add(clSourceParameter);
				} else if (clSourceParameter.getValid() == false) {
					// Set parameter to valid state
					clSourceParameter.setValid(true);

					if (clUpdateParam == null) {
						// Allocate List of updated parameters
						clUpdateParam = new ArrayList<Parameter>();
					}

					// Add source parameter to list of updated parameters
					clUpdateParam.add(clSourceParameter);
				}

				// Get 'NoDivider' Parameter
				Parameter clParameter = getParameter("NoDivider", sParamId);

				// Check if interface use Master Clock Divider Value.
				if (clParameter != null	&& clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLED")) {
					// The divider applies only when 'NoDivider' equals
					// "SAI_MASTERDIVIDER_ENABLED". If 'NoDivider' is missing, no divider is used.
					bMasterClockDiv = true;
				}

				// Variable to store Real 'AudioFrequency' Value
				int iRealAudioFreq;

				// Check if interface Master Clock Divider is used
				if (bMasterClockDiv) {
					// Calculate Master Clock Value
					double dMasterClock = (dIpClockFrequency / 256);
					// Ratio is clock / 256 / audio frequency. The (int) cast binds before "/ 2",
					// so the halving is integer division: a rounded ratio of 5 gives 2. Example:
					// 49,152,000 Hz / 256 = 192,000, and / 48,000 = 4, so the divider is 2. The
					// real frequency is then 192,000 / (2 x 2) = 48,000 Hz, with 0 % error.
					dMasterClock /= iAudioFreq;

					// Calculate Master Clock Divider Value
					int iMasterClockDiv = (int) Math.round(dMasterClock) / 2;

					// Check if Master Clock Divider is equal to zero
					if (iMasterClockDiv != 0) {
						// Check if Master Clock Divider is more than 15
						if (iMasterClockDiv > 15) {
							// The divider is capped at 15. A rounded ratio of 40 gives 20, which
							// becomes 15, and the real frequency is then clock / 256 / 30.
							iMasterClockDiv = 15;
						}

						// A divider value d divides by 2 x d, not by d.
						iRealAudioFreq = (int) (dIpClockFrequency / 256 / (iMasterClockDiv * 2));
					} else {
						// A divider of 0 (rounded ratio below 2) means no extra division, the same
						// result as with the divider disabled.
						iRealAudioFreq = (int) (dIpClockFrequency / 256);
					}
				} else {
					// Calculate Real 'AudioFrequency' Value
					iRealAudioFreq = (int) (dIpClockFrequency / 256);
				}

				// Calculate Percent error.
				double dPercentError = ((100.0 * (iRealAudioFreq - iAudioFreq)) / iAudioFreq);

				// Keep only two digit
				dPercentError = ((int) (dPercentError * 100.0)) / 100.0;

				// Get Real Audio Frequency String
				sValue = valueHelpString(iRealAudioFreq, "Hz");

				// Get 'RealAudioFreq' Parameter
				clParameter = getParameter("RealAudioFreq", sParamId);

				// Verify 'RealAudioFreq' Parameter
				if (clParameter != null && 
						(!clParameter.getCurrentValue().equals(sValue) 
								|| bFirstVerify == true)) {
					// bFirstVerify forces the write even when the text is unchanged. This way
					// startup and protocol changes always report the derived values.
					clParameter.setCurrentValue(sValue);

					// The list may already hold the source parameter from the validity branches
					// above.
					if (clUpdateParam == null) {
						// Allocate List of updated parameter
						clUpdateParam = new ArrayList<Parameter>();
					}

					// Add parameter for update
					clUpdateParam.add(clParameter);
				}

				// Get 'ErrorAudioFreq' Parameter
				clParameter = getParameter("ErrorAudioFreq", sParamId);
				// The percent error is truncated toward zero to two decimals. For example, 47,872
				// Hz against 48,000 Hz gives -0.2666..., stored as "-0.26 %".
				sValue = String.valueOf(dPercentError) + " %";

				// Verify 'ErrorAudioFreq' Parameter
				if (clParameter != null && 
						(!clParameter.getCurrentValue().equals(sValue) 
								|| bFirstVerify == true)) {
					clParameter.setCurrentValue(sValue);

					if (clUpdateParam == null) {
						// Allocate List of updated parameter
						clUpdateParam = new ArrayList<Parameter>();
					}

					// Add parameter for update
					clUpdateParam.add(clParameter);
				}
			}
		}

		// Returns null when there is no RCC service, when either clock is not positive, or when
		// neither comment decodes. Callers must check for null.
		return clUpdateParam;
	}

	/**
	 * 'ClockSource' Parameter verification method. 
	 * 
	 * @param clParent					Parent reference
	 * @param clSourceParameter			Source Parameter
	 * @param bFirstVerify				true or false
	 * @return							List of updated parameter
	 */
	public List<Parameter> verifyClockSource(Component clParent,
			Parameter clSourceParameter, boolean bFirstVerify) {

		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variable to store source clock name
		String sSourceClock = "";

		// Check if reference of RCC Service exist
		if (m_clRccService != null) {
			// Get Associated Clock Name of Instance Name => SAIx
			sSourceClock = m_clRccService.getClockName(
					clSourceParameter.getGroup().replace(" ", ""));
		}

		// 'SAIxSEL' Selected ?
		if (sSourceClock.isEmpty() == false && 
				!sSourceClock.equals(clSourceParameter.getCurrentValue())) {

			// Display a message dialog depending on first Verify flag state
			if (bFirstVerify == false) {
				// Create Error sentence
				String sErrorSentence = "Source Clock Frequency (" 
						+ clSourceParameter.getCurrentValueComment() 
						+ ") cannot be set on this interface."
						+ "\nYou need to change this setting on 'Clock Setting' Tab.";

				// Display a Message to user
				JOptionPane.showMessageDialog(clParent, sErrorSentence,
						"Parameter Error", JOptionPane.ERROR_MESSAGE);
			}

			// Get index position of Source Clock
			int iIndex = clSourceParameter.getPossibleValues().indexOf(sSourceClock);

			// Select clock used by RCC
			if (iIndex != -1) {
				// The RCC clock name must be among the possible values. If it is not, nothing
				// changes and null is returned, even after the dialog.
				clSourceParameter.setCurrentValue(
						clSourceParameter.getPossibleValues().get(iIndex));

				// Allocate List of updated parameter
				clUpdateParam = new ArrayList<Parameter>();

				// Add source parameter to list of updated parameters
				clUpdateParam.add(clSourceParameter);
			}
		}

		// Also null when there is no RCC service, no clock name, or the value already matches.
		return clUpdateParam;
	}

	/**
	 * 'FSDefinition' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForFrameSynchroDef(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Frame Synchro Definition Parameter value
		String sFrameSynchroDef = getFrameSynchroDef(sParamId);

		// identification ?
		if (sFrameSynchroDef.equals("SAI_FS_CHANNEL_IDENTIFICATION")
				&& (m_iPreviousSlotNumber % 2 != 0)) {
			// Uses the slot count saved by storePreviousValues, not a fresh read. It is 0, which
			// passes, until storePreviousValues has seen 'FSDefinition'. Rule: channel
			// identification needs an even number of slots.
			sErrorSentence = "With the 'Frame Synchro Definition' "
					+ "as 'Channel Identification', "
					+ "Number of Slots (" + m_iPreviousSlotNumber + ") "
					+ "need to be an Even Value.";
		}

		if (sErrorSentence.isEmpty() == false) {
			JOptionPane.showMessageDialog(clParent, sErrorSentence,
					"Parameter Error", JOptionPane.ERROR_MESSAGE);

			// Keep previous value
			clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add source parameter to list of updated parameters
			clUpdateParam.add(clSourceParameter);
		}

		return clUpdateParam;
	}

	/**
	 * 'FrameLength' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForFrameLength(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables such as Slot Number, Slot Size, Data Size
		// and Frame Length value.
		int iSlotNumber = 0, iSlotSize = 8, iFrameLength = 0, iDataSize = 0;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Frame Length Parameter value
		iFrameLength = getFrameLength(sParamId);

		// An odd frame length is rejected before any slot checks run.
		if (iFrameLength % 2 != 0) {
			sErrorSentence = "Frame Length need to be an Even Value.";
		}

		if (sErrorSentence.isEmpty()) {
			// Get Slot Number Parameter value
			iSlotNumber = getSlotNumber(sParamId);

			// Get Data Size Parameter value
			iDataSize = getDataSize(sParamId);

			// Get Slot Size Parameter value
			iSlotSize = getSlotSize(sParamId, iDataSize);

			// Verify range ?
			if (iFrameLength < (iSlotNumber * iSlotSize)) {
				// Frame length must be at least slots x slot size. For example, 4 slots of 16 bits
				// need 64, so 48 is rejected.
				sErrorSentence = "Frame Length (" + iFrameLength + " bits) "
						+ "need to be more or equal than 'Number of Slot(" + iSlotNumber + ")"
						+ " x Slot Size(" + iSlotSize + " bits)'.\n"
						+ "Frame Length value need to be more or equal than "
						+ (iSlotNumber * iSlotSize) + " bits.";
			}
		}

		if (sErrorSentence.isEmpty() == false) {
			JOptionPane.showMessageDialog(clParent, sErrorSentence,
					"Parameter Error", JOptionPane.ERROR_MESSAGE);

			// Keep previous value
			clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add source parameter to list of updated parameters
			clUpdateParam.add(clSourceParameter);
		}

		return clUpdateParam;
	}

	/**
	 * 'DataSize' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForDataSize(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables such as Slot Number, Slot Size, First Bit Offset
		// Data Size and Frame Length value.
		int iSlotNumber = 0, iSlotSize = 8, iFrameLength = 0,
				iFirstBitOffset = 0, iDataSize = 0;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Protocol Parameter
		String sProtocol = getProtocol(sParamId);

		// Not an 'AC97' protocol ?
		if (sProtocol.equals("SAI_AC97_PROTOCOL") == false) {
			// Get Data Size Parameter value
			iDataSize = getDataSize(sParamId);

			// Get Slot Size Parameter value
			iSlotSize = getSlotSize(sParamId, iDataSize);

			// Data Size > Slot Size ?
			if (iDataSize > iSlotSize) {
				sErrorSentence = "Data Size need to be less or equal than "
						+ "Slot Size(" + iSlotSize + " bits).";
			}

			// Get Slot Number Parameter value
			iSlotNumber = getSlotNumber(sParamId);

			// Get Frame Length Parameter value
			iFrameLength = getFrameLength(sParamId);

			// Verify range ?
			if (iFrameLength < (iSlotNumber * iSlotSize)) {
				// When both size checks fail, this message replaces the data-size one. The hint is
				// frame / slots, for example 64 / 4 = 16 bits.
				sErrorSentence = "Frame Length (" + iFrameLength + " bits) "
						+ "need to be more or equal than 'Number of Slot(" + iSlotNumber + ")"
						+ " x Slot Size(" + iSlotSize + " bits)'.\n"
						+ "Data Size (and Slot Size) value need to be "
						+ "less or equal than " + (iFrameLength / iSlotNumber) + " bits.";
			}

			// First bit offset is checked only after both size checks pass.
			if (sErrorSentence.isEmpty()) {
				// Get First Bit Offset
				iFirstBitOffset = getFirstBitOffset(sParamId);

				// Slot Size = Data Size ?
				if (iSlotSize == iDataSize && iFirstBitOffset != 0) {
					// The offset must be 0 when slot size equals data size. Otherwise it may be at
					// most slot size - data size, for example slot 32 and data 24 allow up to 8.
					sErrorSentence = "First Bit Offset need to be at '0' "
							+ "if 'Slot Size' is same as 'Data Size'.";
				} else {
					// First Bit Offset > Slot Size - Data Size ?
					if (iFirstBitOffset > (iSlotSize - iDataSize)) {
						sErrorSentence = "First Bit Offset need to be "
								+ "less or equal than 'Slot Size(" + iSlotSize + ") "
								+ "- Data Size(" + iDataSize + ")'.\n"
								+ "First Bit Offset value need to be "
								+ "less than " + (iSlotSize - iDataSize) + ".";
					}
				}
			}

			if (sErrorSentence.isEmpty() == false) {
				JOptionPane.showMessageDialog(clParent, sErrorSentence,
						"Parameter Error", JOptionPane.ERROR_MESSAGE);

				// Keep previous value
				clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

				// Allocate List of updated parameter
				clUpdateParam = new ArrayList<Parameter>();

				// Add source parameter to list of updated parameters
				clUpdateParam.add(clSourceParameter);
			}
		}

		// Always null for "SAI_AC97_PROTOCOL", since no check runs for that protocol.
		return clUpdateParam;
	}

	/**
	 * 'SlotSize' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForSlotSize(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables such as Slot Number, Slot Size, First Bit Offset
		// Data Size and Frame Length value.
		int iSlotNumber = 0, iSlotSize = 8, iFrameLength = 0,
				iFirstBitOffset = 0, iDataSize = 0;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Data Size Parameter value
		iDataSize = getDataSize(sParamId);

		// Get Slot Size Parameter value
		iSlotSize = getSlotSize(sParamId, iDataSize);

		// Get Slot Number Parameter value
		iSlotNumber = getSlotNumber(sParamId);

		// Get Frame Length Parameter value
		iFrameLength = getFrameLength(sParamId);

		// Data Size > Slot Size ?
		if (iDataSize > iSlotSize) {
			sErrorSentence = "Slot Size need to be more or equal than "
					+ "Data Size(" + iDataSize + " bits).";
		}

		// Verify range ?
		if (sErrorSentence.isEmpty() && iFrameLength < (iSlotNumber * iSlotSize)) {
			// Checked only when the data size fits. The hint is frame / slots, for example 64 / 4
			// = 16 bits.
			sErrorSentence = "Frame Length (" + iFrameLength + " bits) "
					+ "need to be more or equal than 'Number of Slot(" + iSlotNumber + ")"
					+ " x Slot Size(" + iSlotSize + " bits)'.\n"
					+ "Slot Size value need to be "
					+ "less or equal than " + (iFrameLength / iSlotNumber) + " bits.";
		}

		if (sErrorSentence.isEmpty()) {
			// Get First Bit Offset
			iFirstBitOffset = getFirstBitOffset(sParamId);

			// First Bit Offset > Slot Size - Data Size ?
			if (iFirstBitOffset > (iSlotSize - iDataSize)) {
				// The slot size needed is offset + data size. For example, offset 8 with data 24
				// needs 32 bits.
				sErrorSentence = "First Bit Offset need to be "
						+ "less than 'Slot Size("+ iSlotSize + " bits) "
						+ "- Data Size(" + iDataSize + " bits)'.\n"
						+ "Slot Size value need to be "
						+ "more or equal than " + (iFirstBitOffset + iDataSize) + " bits.";
			}
		}

		if (sErrorSentence.isEmpty() == false) {
			JOptionPane.showMessageDialog(clParent, sErrorSentence,
					"Parameter Error", JOptionPane.ERROR_MESSAGE);

			// Keep previous value
			clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add source parameter to list of updated parameters
			clUpdateParam.add(clSourceParameter);
		}

		return clUpdateParam;
	}

	/**
	 * 'SlotNumber' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForSlotNumber(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables such as Slot Number, Slot Size, Data Size
		// and Frame Length value.
		int iSlotNumber = 0, iSlotSize = 8, iFrameLength = 0, iDataSize = 0;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Data Size Parameter value
		iDataSize = getDataSize(sParamId);

		// Get Slot Size Parameter value
		iSlotSize = getSlotSize(sParamId, iDataSize);

		// Get Slot Number Parameter value
		iSlotNumber = getSlotNumber(sParamId);

		// Get Frame Length Parameter value
		iFrameLength = getFrameLength(sParamId);

		// Verify range ?
		if (iFrameLength < (iSlotNumber * iSlotSize)) {
			// The maximum slot count is frame / slot size. For example, 64 / 16 = 4.
			sErrorSentence = "Frame Length (" + iFrameLength + " bits) "
					+ "need to be more or equal than 'Number of Slot(" + iSlotNumber + ")"
					+ " x Slot Size(" + iSlotSize + " bits)'.\n"
					+ "Slot Number value need to be "
					+ "less or equal than " + (iFrameLength / iSlotSize) + ".";
		}

		// Verify Frame Synchro Definition ?
		if (sErrorSentence.isEmpty()) {
			// An odd count is rejected only when 'FSDefinition' is channel identification.
			if (iSlotNumber % 2 != 0) {
				// Get Frame Synchro Definition Parameter value
				String sFrameSynchroDef = getFrameSynchroDef(sParamId);

				// identification ?
				if (sFrameSynchroDef.equals("SAI_FS_CHANNEL_IDENTIFICATION")) {
					sErrorSentence = "With the 'Frame Synchro Definition' "
							+ "as 'Channel Identification', "
							+ "Number of Slots (" + iSlotNumber + ") "
							+ "need to be an Even Value.";
				}
			}
		}

		if (sErrorSentence.isEmpty() == false) {
			JOptionPane.showMessageDialog(clParent, sErrorSentence,
					"Parameter Error", JOptionPane.ERROR_MESSAGE);

			// Keep previous value
			clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add source parameter to list of updated parameters
			clUpdateParam.add(clSourceParameter);
		} else {
			// Get Virtual Slot Active value
			String sVirtualActive= getVirtualSlotActive(sParamId);

			// Verify if Virtual Slot Active is set by user
			if (sVirtualActive.equals("SAI_SLOT_USERSETTING")) {
				// Get 'SlotActive' Parameter
				Parameter clParameter = getParameter("SlotActive", sParamId);

				// Runs only when every check passed and 'VirtualSlotActive' is the user setting.
				// Otherwise 'SlotActive' is left as it is.
				if (clParameter != null) {
					// Return value of Parameter
					long lSlotActive = decodeLongString(clParameter.getCurrentValue());

					long lValue = 0;

					// Loop to calculate all enabled slot position
					for (int iSlotIndex = 0; iSlotIndex < iSlotNumber; iSlotIndex++) {
						// Rebuilds the mask from the first iSlotNumber per-slot flags, so lowering
						// the count drops the higher slots. For example, slots 0 and 3 set
						// (0x00090000) with the count cut to 2 gives 0x00010000.
						lValue += getVirtualSlotActive(iSlotIndex, sParamId);
					}

					// Change Slot Active Parameter value.
					if (lValue != lSlotActive) {
						// Write correct 'SlotActive' value
						clParameter.setCurrentValue(String.format("0x%08X", lValue));

						// Allocate List of updated parameter
						clUpdateParam = new ArrayList<Parameter>();

						// Add 'SlotActive' parameter to list of updated parameters
						clUpdateParam.add(clParameter);
					}
				}
			}
		}

		return clUpdateParam;
	}

	/**
	 * 'FirstBitOffset' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyValueForFirstBitOffset(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables such as Slot Size, First Bit Offset
		// and Data Size value.
		int iSlotSize = 8, iFirstBitOffset = 0, iDataSize = 0;

		// Variables to store parameter Id and Error Message
		String sParamId = "", sErrorSentence = "";

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get Data Size Parameter value
		iDataSize = getDataSize(sParamId);

		// Get Slot Size Parameter value
		iSlotSize = getSlotSize(sParamId, iDataSize);

		// Get First Bit Offset value
		iFirstBitOffset = getFirstBitOffset(sParamId);

		// First Bit Offset > Slot Size - Data Size ?
		if (iFirstBitOffset > (iSlotSize - iDataSize)) {
			// Same rule as in the slot size check: offset + data size must fit in the slot.
			sErrorSentence = "First Bit Offset need to be "
					+ "less than 'Slot Size("+ iSlotSize + " bits) "
					+ "- Data Size(" + iDataSize + " bits)'.\n"
					+ "Slot Size value need to be "
					+ "more or equal than " + (iFirstBitOffset + iDataSize) + " bits.";
		}

		if (sErrorSentence.isEmpty() == false) {
			JOptionPane.showMessageDialog(clParent, sErrorSentence,
					"Parameter Error", JOptionPane.ERROR_MESSAGE);

			// Keep previous value
			clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add source parameter to list of updated parameters
			clUpdateParam.add(clSourceParameter);
		}

		return clUpdateParam;
	}

	/**
	 * 'VirtualSlotActive' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifyVirtualSlotActive(Component clParent,
			Parameter clSourceParameter) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables to store parameter value, and state
		String sParamId = "", sValue;
		// Starts true, so "SAI_SLOTACTIVE_ALL" and any value the switch does not handle always
		// rewrite 'SlotActive'. An unhandled value leaves lSlotActive at 0 and writes
		// "0x00000000".
		boolean bChange = true;
		long lSlotActive = 0;

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get 'SlotActive' Parameter
		Parameter clParameter = getParameter("SlotActive", sParamId);

		if (clParameter != null) {
			sValue = clSourceParameter.getCurrentValue();

			switch (sValue) {
			case "SAI_SLOTACTIVE_ALL":
				// Sets bits 16 to 31, one bit per slot 0 to 15, the same layout the per-slot masks
				// use. Written out it reads "0xFFFF0000".
				lSlotActive = 0xffff0000L;
				break;
			case "SAI_SLOT_USERSETTING":

				// Return value of Parameter
				long lPreviousValue = decodeLongString(clParameter.getCurrentValue());

				lSlotActive = 0;

				// Get Slot number
				int iSlotNumber = getSlotNumber(sParamId);

				// Loop to calculate all enabled slot position
				for (int iSlotIndex = 0; iSlotIndex < iSlotNumber; iSlotIndex++) {
					// Each slot mask is a distinct power of two, so summing them equals OR-ing
					// them. For example, slots 0 and 2 give 0x00010000 + 0x00040000 = 0x00050000.
					// Only the first iSlotNumber slots are counted.
					lSlotActive += getVirtualSlotActive(iSlotIndex, sParamId);
				}

				// Only the user-setting case can skip the write, and only when the rebuilt mask
				// equals the stored one.
				if (lPreviousValue == lSlotActive) {
					bChange = false;
				}
				break;
			}

			if (bChange) {
				// Write correct 'SlotActive' value
				clParameter.setCurrentValue(String.format("0x%08X", lSlotActive));

				// Allocate List of updated parameter
				clUpdateParam = new ArrayList<Parameter>();

				// Add 'SlotActive' parameter to list of updated parameters
				clUpdateParam.add(clParameter);
			}
		}

		return clUpdateParam;
	}

	/**
	 * 'SlotActive' Parameter verification method. 
	 * 
	 * @param clParent				Parent reference 
	 * @param clSourceParameter		Source Parameter
	 * @param iIndex				Index of slot active (0-15)
	 * @return						List of updated parameter
	 */
	public List<Parameter> verifySlotActive(Component clParent,
			Parameter clSourceParameter,
			int iIndex) {
		// List of Parameter whose value has changed
		List<Parameter> clUpdateParam = null;

		// Variables
		String sParamId = "";
		long lSlotActive = 0, lValue;

		// Get Id of source parameter
		sParamId = clSourceParameter.getId();

		// Get 'SlotActive' Parameter
		Parameter clParameter = getParameter("SlotActive", sParamId);

		// Slot iIndex maps to bit iIndex + 16, so slot 0 is 0x00010000 and slot 15 is 0x80000000.
		// Using a long keeps bit 31 from making the value negative.
		if (clParameter != null) {
			// Return value of Parameter
			lSlotActive = decodeLongString(clParameter.getCurrentValue());

			// Calculate Mask of Slot Active
			lValue= (long) Math.pow(2, iIndex + 16);

			// Mark Slot Active
			if (clSourceParameter.getCurrentValue().equals("true")) {
				// Adding the mask sets the bit only while it is clear. The stored value is
				// expected to match the checkbox state from before the toggle.
				lSlotActive += lValue;
			} else if (lSlotActive >= lValue){
				// The comparison only keeps the mask from going below zero. The subtraction
				// expects this slot's bit to be set.
				lSlotActive -= lValue;
			}

			// Write correct 'SlotActive' value
			clParameter.setCurrentValue(String.format("0x%08X", lSlotActive));

			// Allocate List of updated parameter
			clUpdateParam = new ArrayList<Parameter>();

			// Add 'SlotActive' parameter to list of updated parameters
			clUpdateParam.add(clParameter);
		}

		return clUpdateParam;
	}

	/**
	 * Method which gives a list with all Id for same parameter 
	 * group by their Id.
	 * 
	 * @param sParameterName				Parameter Name
	 * @return								Id list of same parameter group
	 */
	protected List<String> getAllId(String sParameterName) {
		// Variable to store Parameter Id
		String sParamId;

		// Parameter List managed by ParamManager
		List<Parameter> clParamList = m_clParameterManager.getIpParameters();

		// Allocate List of Group
		List<String> clGroupList = new ArrayList<String>();

		for (Parameter clParameter : clParamList) {
			if (clParameter.getName().equals(sParameterName)) {
				// Get Id of parameter
				sParamId = clParameter.getId();

				// A null id becomes "", and getParameter turns both into the bare name.
				if (sParamId == null) {
					sParamId = "";
				}

				// Removes duplicates and keeps the order in which ids were first seen.
				if (clGroupList.indexOf(sParamId) == -1) {
					clGroupList.add(sParamId);
				}
			}
		}

		return clGroupList;
	}

	/**
	 * Method which gives a reference of specific parameter 
	 * 
	 * @param sParameterName				Parameter Name
	 * @param sParameterId					Parameter Id
	 * @return								Reference of specific parameter 
	 */
	protected Parameter getParameter(String sParameterName, String sParameterId) {
		// Get Parameter whose value is changing
		Parameter clParam = null;

		// Variables to store name , id attached to Parameter
		String sFinalName = sParameterName;
		int iIndex = 0;

		if (sParameterId != null) {
			// The unique id is the name followed directly by the id. A null id looks up the bare
			// name.
			sFinalName = sParameterName + sParameterId;
		}

		List<Parameter> clParamList = m_clParameterManager.getIpParameters();

		while (iIndex < clParamList.size() && clParam == null) {
			// Returns the first match. Each call scans the whole list.
			if (clParamList.get(iIndex).getUniqueId().equals(sFinalName)) {
				clParam = clParamList.get(iIndex);
			}

			iIndex++;
		}

		return clParam;
	}

	/**
	 * This helper method is used to decode integer or real parameter value
	 * withtout unit (Hz, ...). 
	 * 
	 * @param sValue		Parameter Value
	 * @return				Integer value
	 */
	protected Integer decodeString(String sValue) {
		// Variable to store returned integer value
		Integer clValue = null;

		// Variable to decode string value
		if (sValue != null) {
			// Only the text before the first space is parsed, so a unit suffix is dropped: "16
			// Bits" gives 16.
			int iIndex = sValue.indexOf(" ");

			if (iIndex == -1) {
				iIndex = sValue.length();
			}

			try {
				// Integer.decode accepts "0x" or "#" hex and leading-zero octal, so "010" gives 8.
				// A parse failure returns null.
				clValue = Integer.decode(sValue.substring(0, iIndex));
			} catch (NumberFormatException clException) {}
		}

		return clValue;
	}

	/**
	 * This helper method is used to decode Long parameter value
	 * withtout unit (Hz, ...). 
	 * 
	 * @param sValue		Parameter Value
	 * @return				Long value
	 */
	protected Long decodeLongString(String sValue) {
		// Variable to store returned long value
		Long clValue = new Long(0);

		// Variable to decode string value
		int iIndex = sValue.indexOf(" ");

		if (iIndex == -1) {
			iIndex = sValue.length();
		}

		try {
			// Reads back the "0x%08X" strings this class writes, so "0xFFFF0000" gives 4294901760.
			// A parse failure gives 0. sValue must not be null.
			clValue = Long.decode(sValue.substring(0, iIndex));
		} catch (NumberFormatException clException) {}

		return clValue;
	}

	/**
	 * This helper method is used to format a value with its unit,
	 * scaled to K or M when needed.
	 * 
	 * @param iValue		Integer Parameter Value
	 * @param sUnit			Unit
	 * @return				String Value
	 */
	protected String valueHelpString(int iValue, String sUnit) {
		// String value to return
		String sFinalText = String.valueOf(iValue);

		// A null unit means no suffix and no scaling.
		if (sUnit == null) {
			sUnit = "";
		}

		// Add unit to value if unit is valid
		if (sUnit.isEmpty() == false) {
			// Add unit at end of string value
			sFinalText += (" " + sUnit);

			// Variable to store scaled value
			float fValue = iValue;

			// Scale value with K or M prefix. 
			if (fValue > 1000000L) {
				// The comparison is strict, so 1,000,000 shows as "1000.0 KHz", 48,000 as "48.0
				// KHz", and 1,000 stays "1000 Hz". The text is compared by string equality with
				// 'RealAudioFreq', so any format change forces a rewrite.
				fValue /= 1000000L;

				sFinalText = fValue + " M" + sUnit; 
			} else if (fValue > 1000L) {
				fValue /= 1000L;

				sFinalText = fValue + " K" + sUnit;
			}
		}

		return sFinalText;
	}

	/**
	 * This helper method is used to get value of 'Protocol' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				String Value
	 */
	private String getProtocol(String sParamId) {
		// Variable to store value of 'Protocol' Parameter
		String sValue = "";

		Parameter clParameter = getParameter("Protocol", sParamId);

		if (clParameter != null) {
			sValue = clParameter.getCurrentValue();
		}

		return sValue;
	}

	/**
	 * This helper method is used to get value of 'DataSize' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				Integer Value
	 */
	private int getDataSize(String sParamId) {
		// Variable to store value of 'DataSize' Parameter
		int iValue = 8;

		Parameter clParameter = getParameter("DataSize", sParamId);

		if (clParameter != null) {
			// Defaults to 8 when the parameter is missing. The comment must start with an integer,
			// because unboxing a null result throws NullPointerException.
			iValue = decodeString(clParameter.getCurrentValueComment());
		}

		return iValue;
	}

	/**
	 * This helper method is used to get value of 'FSDefinition' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				String Value
	 */
	private String getFrameSynchroDef(String sParamId) {
		// Variable to store value of 'FrameSynchroDef' Parameter
		String sValue = "";

		Parameter clParameter = getParameter("FSDefinition", sParamId);

		if (clParameter != null) {
			sValue = clParameter.getCurrentValue();
		}

		return sValue;
	}

	/**
	 * This helper method is used to get value of 'FrameLength' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				Integer Value
	 */
	private int getFrameLength(String sParamId) {
		// Variable to store value of 'FrameLength' Parameter
		int iValue = 8;

		Parameter clParameter = getParameter("FrameLength", sParamId);

		if (clParameter != null) {
			// Defaults to 8 when the parameter is missing. The same unboxing rule as for data size
			// applies.
			iValue = decodeString(clParameter.getCurrentValueComment());
		}

		return iValue;
	}

	/**
	 * This helper method is used to get value of 'SlotSize' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @param iDataSize		Data Size Value
	 * @return				Integer Value
	 */
	private int getSlotSize(String sParamId, int iDataSize) {
		// Variable to store value of 'SlotSize' Parameter
		// depending of data size.
		int iValue = iDataSize;

		Parameter clParameter = getParameter("SlotSize", sParamId);

		if (clParameter != null) {
			// "SAI_SLOTSIZE_DATASIZE" keeps the slot size equal to the data size.
			if (clParameter.getCurrentValue().equals("SAI_SLOTSIZE_DATASIZE") == false) {
				iValue = decodeString(clParameter.getCurrentValueComment());
			}
		}

		return iValue;
	}

	/**
	 * This helper method is used to get value of 'SlotNumber' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				Integer Value
	 */
	private int getSlotNumber(String sParamId) {
		// Variable to store value of 'SlotNumber' Parameter
		int iValue = 1;

		Parameter clParameter = getParameter("SlotNumber", sParamId);

		if (clParameter != null) {
			// Reads the current value, not the comment. Defaults to 1 when the parameter is
			// missing.
			iValue = decodeString(clParameter.getCurrentValue());
		}

		return iValue;
	}

	/**
	 * This helper method is used to get value of 'VirtualSlotActive' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				String Value
	 */
	private String getVirtualSlotActive(String sParamId) {
		// Variable to store value of 'VirtualSlotActive' Parameter
		String sValue = "";

		// VirtualSlotActive parameter
		Parameter clParameter = getParameter("VirtualSlotActive", sParamId);

		if (clParameter != null) {
			sValue = clParameter.getCurrentValue();
		}

		return sValue;
	}

	/**
	 * This helper method is used to get slot mask of 'VirtualSlotActive' Parameter of a slot. 
	 * 
	 * @param iIndex		Index of slot active (0-15)
	 * @param sParamId		Parameter Id
	 * @return				long Value
	 */
	private long getVirtualSlotActive(int iIndex, String sParamId) {
		// Variable to store slot mask
		long lValue = 0;

		// VirtualSlotActive parameter
		Parameter clParameter = getParameter("VirtualSlotActive" + iIndex, sParamId);

		if (clParameter != null) {
			// Return value of Parameter
			if (clParameter.getCurrentValue().equals("true")) {
				// Uses the same layout as verifySlotActive: slot n gives 2^(n+16). An unchecked or
				// missing slot gives 0.
				lValue= (long) Math.pow(2, iIndex + 16);
			}
		}

		return lValue;
	}

	/**
	 * This helper method is used to get value of 'FirstBitOffset' Parameter. 
	 * 
	 * @param sParamId		Parameter Id
	 * @return				Integer Value
	 */
	private int getFirstBitOffset(String sParamId) {
		// Variable to store value of 'FirstBitOffset' Parameter
		int iValue = 0;

		Parameter clParameter = getParameter("FirstBitOffset", sParamId);

		if (clParameter != null) {
			// Reads the current value. Defaults to 0 when the parameter is missing.
			iValue = decodeString(clParameter.getCurrentValue());
		}

		return iValue;
	}
}
