/*
 * Manages the parameters of one ADC instance. updateIpParameters rebuilds the displayed list from
 * the instance's non-pinout modes, nests channel settings under their Rank and fills the watchdog
 * channel choices from the channels in use. Values in the two common groups are mirrored to every
 * other in-use ADC instance through setParameterValue. cloneParameters takes a snapshot of
 * parameters and modes, and restoreParameters returns to it, so a snapshot must exist before a
 * restore. addIPMode and addFirstChannelConversion create regular conversion ranks, and the
 * parameters they create are recorded in a list that callers can query.
 */
package com.st.microxplorer.plugins.ip.adc.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefMode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds ADC rules to the generic manager: rank/channel parameter trees, watchdog channel lists
 * taken from the configured conversions, and settings kept equal across ADC instances.
 */
public class ADCParamManager extends ParamManager {
	/**
	 * List obtained from the superclass at construction; updateIpParameters clears and refills
	 * this same list instead of replacing it.
	 */
	private List<Parameter> ipParameters;
	private IP ip;
	/**
	 * Snapshot taken by cloneParameters; restoreParameters compares the current modes against the
	 * stored exact ids to decide which modes to drop or re-add.
	 */
	private List<Mode> ipLastModeSet;
	private List<String> ipLastModeIDSet;
	/**
	 * Parameters created by addIPMode; isNewParamAdded matches against this list by unique id.
	 */
	private List<Parameter> newAddedParameter;
	private List<Parameter> ipLastParametersValues;
	private Map<String, String> ipInitialParamValues;
	/**
	 * Holds the keys minThreshold and maxThreshold, filled by copyInitialParam and read by
	 * restoreParameters to reset the threshold bounds.
	 */
	private Map<String, String> initialMinMaxThreshold = new HashMap<String, String>();
	/**
	 * Set only through the setters; restoreParameters adjusts these bounds only when they are
	 * non-null.
	 */
	private RefParameter lowThreashold;
	private RefParameter higThreashold;
	private List<String> paramGroups;

	public ADCParamManager(IP ip) {
		super(ip);
		this.ip = ip;
		this.ipParameters = super.getIpParameters();
		paramGroups = new ArrayList<String>();
		ipLastModeSet = new ArrayList<Mode>();
		ipLastModeIDSet = new ArrayList<String>();
		ipLastParametersValues = new ArrayList<Parameter>();
		newAddedParameter = new ArrayList<Parameter>();
	}

	@Override
	public List<Parameter> getIpParameters() {
		return ipParameters;
	}

	/**
	 * Rebuilds the displayed list in three passes: make sure a first regular rank exists, turn the
	 * reference parameters of each non-pinout mode into Parameters (hidden ones are written
	 * straight to the IP), then link channel parameters and build the watchdog channel choices.
	 */
	@Override
	public void updateIpParameters() {
		ipParameters.clear();
		paramGroups.clear();
		ip.getAllRequiredRefParameters();
		List<Mode> modesUsed = new ArrayList<Mode>();
		List<Parameter> regularChannel = new ArrayList<Parameter>();
		List<Parameter> injectedChannel = new ArrayList<Parameter>();
		RefParameter nbrConversionRefParam = ip.getParameter("NbrOfConversionFlag");
		// Searches for any mode whose id ends with ChannelRegularConversion, so that a first rank
		// is created only when the sequence has none.
		boolean addRankMode = false;
		for (Mode m : ip.getListOfNonPinoutModes()) {
			if (m.getId().endsWith("ChannelRegularConversion")) {
				addRankMode = true;
				break;
			}
		}
		// When NbrOfConversionFlag reads 0 and no regular rank exists, rank 1 is created.
		// subModes.get(0) throws if no reference mode has ADC_Regular_ConversionMode as its base.
		if ((nbrConversionRefParam != null) && (ip.getParameterDisplayValue(nbrConversionRefParam, null).equals("0"))
				&& !addRankMode) {
			List<String> subModes = getRefModeOfBaseMode("ADC_Regular_ConversionMode");
			addIPMode(subModes.get(0), "ADC_Regular_ConversionMode", 1);
			setParameterValue("NbrOfConversionFlag", "1", null);
			// Drops the parameters that addIPMode just recorded, so an automatically created first
			// rank is not reported as newly added.
			newAddedParameter.clear();
		}
		// Only the instance named ADC1 sets master to 1; the other instances keep their value.
		if (ip.getInstanceName().equals("ADC1")) {
			setParameterValue("master", "1", null);
		}
		modesUsed = ip.getListOfNonPinoutModes();
		List<Mode> pinoutMode = ip.getModesSet();
		Parameter usedChannelParameter = null;
		RefParameter usedChannelRefParameter = null;
		for (Mode mode : modesUsed) {
			// Modes that are also in the pinout set are skipped, so only internal modes contribute
			// parameters.
			if (pinoutMode.contains(mode))
				continue;
			String sheetGroup = mode.getInternalName();
			// The group is the base mode name when the reference mode has one, otherwise the
			// mode's own internal name. For example, every rank mode based on
			// ADC_Regular_ConversionMode is grouped under that name.
			if (!modeHasBaseMode(mode)) {
				sheetGroup = mode.getInternalName();
			} else
				sheetGroup = getBaseModeOfMode(mode);
			List<RefParameter> params = ip.getOnlyRefParameters(mode);
			for (RefParameter refParam : params) {
				if (refParam.isVisible()) {
					Parameter paramTmp = new Parameter(refParam);
					// The id is the mode's exact id. For modes created by addIPMode this is
					// generatedId#refModeName, which lets getADCParameter later find the Rank of
					// the same mode.
					if (mode.getExactId() != null) {
						paramTmp.setId(mode.getExactId());
					} else
						paramTmp.setId(null);
					// Remembers WatchdogChannel so its choices can be rebuilt after every channel
					// is known.
					if (paramTmp.getName().equals("WatchdogChannel")) {
						usedChannelParameter = paramTmp;
						usedChannelRefParameter = refParam;
					}
					// The reference parameter is tagged with the mode id before its display value
					// is read for that mode.
					refParam.setId(mode.getExactId());
					String paramFormMcuLayer = ip.getParameterDisplayValue(refParam, mode.getExactId());
					paramTmp.setCurrentValue(paramFormMcuLayer);
					paramTmp.setGroup(sheetGroup);
					String paramType = refParam.getType();
					paramTmp.setType(paramType);
					if (paramType.equalsIgnoreCase("integer") || paramType.equalsIgnoreCase("double")) {
						paramTmp.setMin(refParam.getDisplayMin());
						paramTmp.setMax(refParam.getDisplayMax());
					} else if (paramType.equalsIgnoreCase("array")) {
						paramTmp.setSeparator(refParam.getSeparator());
						paramTmp.setArraySize(refParam.getArraySize());
						paramTmp.setArrayTypeElement(refParam.getArrayTypeElement());
					}
					// For the two common groups, a non-empty value that differs and is held by
					// another ADC instance replaces this instance's value and is written back
					// through setParameter.
					if (!refParam.getName().equalsIgnoreCase("Channel")) {
						if (refParam.getGroup().equals("ADCsgroup")
								|| refParam.getGroup().equals("ADCs_Common_Settings")) {
							String currentValue = getcommonParamCurrentValue(refParam.getName(), null);
							if (!(currentValue.equals("") || currentValue.equals(paramFormMcuLayer))) {
								paramTmp.setCurrentValue(currentValue);
								setParameter(paramTmp);
							}
						}
					} else if (refParam.getName().equalsIgnoreCase("Channel")) {
						List<RefParameter.ParamValue> channelValues = getAvailableChannel();
						paramTmp.cleanPossibleValue();
						for (RefParameter.ParamValue v : channelValues) {
							paramTmp.addValue(v.getValue(), v.getComment());
						}
						List<Parameter.ParamValue> paramPossibleValues = paramTmp.getParamValues();
						if (!paramPossibleValues.isEmpty()) {
							paramTmp.setDefaultValue(paramPossibleValues.get(0).getValue());
						}
						String currentValue = ip.getParameterDisplayValue(refParam, mode.getExactId());
						if (currentValue != null) {
							boolean currentValueValid = false;
							for (Parameter.ParamValue valTmp : paramPossibleValues) {
								if (valTmp.getValue().equals(currentValue)) {
									currentValueValid = true;
								}
							}
							if (currentValueValid) {
								paramTmp.setCurrentValue(currentValue);
							} else if (!paramPossibleValues.isEmpty()) {
								paramTmp.setCurrentValue(paramPossibleValues.get(0).getValue());
							}
						} else if (!paramPossibleValues.isEmpty()) {
							paramTmp.setCurrentValue(paramPossibleValues.get(0).getValue());
						}
					}
					// A WatchDog mode is enabled only when its EnableAnalogWatchDog reads true.
					// The lookup searches ipParameters as built so far, so if that parameter has
					// not been added yet, the mode is disabled.
					if (mode.getInternalName().equals("WatchDog")) {
						Parameter enableModeParam = getADCParameter("EnableAnalogWatchDog", mode.getExactId());
						if (enableModeParam == null)
							mode.setEnable(false);
						else
							mode.setEnable(Boolean.parseBoolean(enableModeParam.getCurrentValue()));
					}
					// For groups other than ADCsgroup, the value read from the MCU layer becomes
					// the current value whenever it is one of the listed choices.
					if (paramFormMcuLayer != null) {
						if (!refParam.getGroup().equals("ADCsgroup")) {
							List<Parameter.ParamValue> paramPossibleValues = paramTmp.getParamValues();
							boolean currentValueValid = false;
							for (Parameter.ParamValue valTmp : paramPossibleValues) {
								if (valTmp.getValue().equals(paramFormMcuLayer)) {
									currentValueValid = true;
								}
							}
							if (currentValueValid) {
								paramTmp.setCurrentValue(paramFormMcuLayer);
							}
						}
					}
					ipParameters.add(paramTmp);
				} else {
					// Hidden parameters are not listed. Apart from NbrOfConversionFlag and master,
					// they are pushed to the IP: Instance gets the instance name, single-choice
					// ones get their default, and others get their default only if not yet
					// configured. A configured parameter without a default has its value removed.
					if (!refParam.getName().equals("NbrOfConversionFlag") && !refParam.getName().equals("master"))
						if (refParam.getName().equals("Instance")) {
							Parameter paramTmp = new Parameter(refParam);
							if (mode.getExactId() != null) {
								paramTmp.setId(mode.getExactId());

							}
							paramTmp.setCurrentValue(ip.getInstanceName());
							setParameter(paramTmp);
						} else if (refParam.getPossibleValues().size() == 1) {
							Parameter paramTmp = new Parameter(refParam);
							if (mode.getExactId() != null) {
								paramTmp.setId(mode.getExactId());
							}
							paramTmp.setCurrentValue(refParam.getDefaultValue());
							setParameter(paramTmp);
						} else {
							Parameter paramTmp = new Parameter(refParam);
							if (mode.getExactId() != null) {
								paramTmp.setId(mode.getExactId());
							}
							if (!ip.isParameterConfigured(refParam.getName())) {
								ip.setParameterDisplayValue(refParam.getName(), paramTmp.getId(),
										refParam.getDefaultValue());
							} else {
								if(refParam.getDefaultValue()==null){
									ip.removeParameterValue(refParam);
								}
							}
						}
				}
			}
		}
		// Cleared so that its choices come only from the channels collected below.
		if (usedChannelParameter != null) {
			usedChannelParameter.cleanPossibleValue();
		}
		List<String> usedchannel = new ArrayList<String>();
		RefParameter channelRefParameter = ip.getRefParameter("AnalogWDChannel");
		// Each non-Rank parameter of a mode whose id has ChannelRegularConversion or
		// ChannelInjectedConversion as its second #-part is nested under the Rank with the same
		// id. Channel parameters whose value is a valid AnalogWDChannel choice are collected per
		// conversion type.
		for (Parameter p : ipParameters) {
			if (p.getId() != null) {
				String[] modeElem = p.getId().split("#");
				if (modeElem.length > 1) {
					if ((modeElem[1].equals("ChannelRegularConversion")
							|| modeElem[1].equals("ChannelInjectedConversion")) && !p.getName().equals("Rank")) {
						p.setParentParameter(true);
						Parameter parentParam = getADCParameter("Rank", p.getId());
						if (parentParam != null) {
							parentParam.addSubParameter(p);
							if (p.getComment().equals("Channel")) {
								if (modeElem[1].equals("ChannelRegularConversion")
										&& channelRefParameter.isPossibleValue(p.getCurrentValue())) {
									regularChannel.add(p);
								} else if (modeElem[1].equals("ChannelInjectedConversion")
										&& channelRefParameter.isPossibleValue(p.getCurrentValue())) {
									injectedChannel.add(p);
								}
							}
						}
					}
				}
			}
		}
		// ChannelForWatchDog selects the source: Regular, Injected, or both with regular first,
		// and usedchannel skips duplicates. For example, regular [A, B] and injected [B, C] with
		// InjectedOrRegular give [A, B, C].
		RefParameter channelForWatchDogRefParam = ip.getParameter("ChannelForWatchDog");
		String channelForWatchDog = ip.getParameterDisplayValue(channelForWatchDogRefParam);
		if (usedChannelParameter != null) {
			usedChannelParameter.cleanPossibleValue();
			if (channelForWatchDog.equals("Regular")) {
				if (!regularChannel.isEmpty()) {
					for (Parameter p : regularChannel) {
						if (!usedchannel.contains(p.getCurrentValue())) {
							usedChannelParameter.addValue(p.getCurrentValue(), p.getCurrentValueComment());
							usedchannel.add(p.getCurrentValue());
						}
					}
				}
			} else if (channelForWatchDog.equals("Injected")) {
				if (!injectedChannel.isEmpty()) {
					for (Parameter p : injectedChannel) {
						if (!usedchannel.contains(p.getCurrentValue())) {
							usedChannelParameter.addValue(p.getCurrentValue(), p.getCurrentValueComment());
							usedchannel.add(p.getCurrentValue());
						}
					}
				}
			} else if (channelForWatchDog.equals("InjectedOrRegular")) {
				if (!regularChannel.isEmpty()) {
					for (Parameter p : regularChannel) {
						if (!usedchannel.contains(p.getCurrentValue())) {
							usedChannelParameter.addValue(p.getCurrentValue(), p.getCurrentValueComment());
							usedchannel.add(p.getCurrentValue());
						}
					}
				}
				if (!injectedChannel.isEmpty()) {
					for (Parameter p : injectedChannel) {
						if (!usedchannel.contains(p.getCurrentValue())) {
							usedChannelParameter.addValue(p.getCurrentValue(), p.getCurrentValueComment());
							usedchannel.add(p.getCurrentValue());
						}
					}
				}
			}
		}
		// When choices exist, the watchdog channel falls back to the first one if its stored value
		// is empty or no longer among them.
		if(usedChannelParameter!=null){
			if (!usedchannel.isEmpty()) {
				if (ip.getParameterDisplayValue(usedChannelRefParameter, usedChannelRefParameter.getId()).equals("")
						|| !usedchannel.contains(usedChannelParameter.getCurrentValue())) {
					usedChannelParameter.setCurrentValue(usedchannel.get(0));
				}
			}
		}
		// Called last, so the superclass works on the finished list.
		super.updateGroups();

	}

	/**
	 * Returns to the cloneParameters snapshot. Modes whose exact id is not in the snapshot are
	 * removed and snapshot modes now missing are re-added. The superclass then restores values,
	 * common settings are rewritten from the initial values, and the threshold bounds are reset.
	 */
	@Override
	public void restoreParameters() {
		// Changes are gathered first and applied after the loops, so listOfNonPinoutModes is never
		// modified while it is being iterated.
		List<Mode> modeToDelete = new ArrayList<Mode>();
		List<Mode> modeToAdd = new ArrayList<Mode>();
		for (Mode mode : ip.listOfNonPinoutModes) {
			if (!ipLastModeIDSet.contains(mode.getExactId())) {
				modeToDelete.add(mode);
			}
		}
		for (Mode mode : ipLastModeSet) {
			if (!ip.listOfNonPinoutModes.contains(mode)) {
				modeToAdd.add(mode);
			}
		}
		for (Mode mode : modeToDelete) {
			ip.listOfNonPinoutModes.remove(mode);
		}
		for (Mode mode : modeToAdd) {
			ip.listOfNonPinoutModes.add(mode);
		}
		super.restoreParameters();
		ipInitialParamValues = super.getIpInitialParamValues();
		// setParameterValue writes each common value back by name and also copies it to the other
		// ADC instances.
		if (ipInitialParamValues != null) {
			List<Parameter> commonParameters = getCommonParameters();
			for (Parameter param : commonParameters) {
				String restoredValue = ipInitialParamValues.get(param.getName());
				setParameterValue(param.getName(), restoredValue, param.getId());
			}
		}
		// lowThreashold's maximum becomes the stored maxThreshold, or 4095 when that entry is
		// absent; higThreashold's minimum becomes minThreshold, or 0.
		if ((lowThreashold!=null) && (initialMinMaxThreshold != null) && (initialMinMaxThreshold.get("maxThreshold") != null)) {
			lowThreashold.setMax(Double.parseDouble(initialMinMaxThreshold.get("maxThreshold")));
		} else if(lowThreashold!=null){
			lowThreashold.setMax(Double.parseDouble("4095"));
		}
		if ((higThreashold!=null) && (initialMinMaxThreshold != null) && (initialMinMaxThreshold.get("minThreshold") != null)) {
			higThreashold.setMin(Double.parseDouble(initialMinMaxThreshold.get("minThreshold")));
		} else if(higThreashold!=null){
			higThreashold.setMin(0.0);
		}

	}

	/**
	 * Stores clones of the current parameters and the current modes with their exact ids. Before
	 * the first call the snapshot is empty, and restoreParameters would then remove every
	 * non-pinout mode.
	 */
	@Override
	public void cloneParameters() {
		ipLastParametersValues.clear();
		for (Parameter param : ipParameters) {
			ipLastParametersValues.add(param.clone());
		}
		super.cloneParameters();
		ipLastModeSet.clear();
		ipLastModeIDSet.clear();
		for (Mode mode : ip.listOfNonPinoutModes) {
			ipLastModeSet.add(mode);
			ipLastModeIDSet.add(mode.getExactId());
		}
	}

	/**
	 * Goes through setParameterValue, so shared ADC settings also reach the other instances.
	 */
	@Override
	public void setParameter(Parameter param) {
		setParameterValue(param.getName(), param.getCurrentValue(), param.getId());
	}

	/**
	 * WatchDog modes follow their EnableAnalogWatchDog value, and only the exact string true
	 * enables them; every other mode is enabled.
	 */
	public void setListOfNonPinoutModes() {
		for (Mode mode : ip.listOfNonPinoutModes) {
			if (mode.getInternalName().equals("WatchDog")) {
				if (ip.getParameterDisplayValue(ip.getParameter("EnableAnalogWatchDog"), mode.getExactId()) != null) {
					mode.setEnable(ip.getParameterDisplayValue(ip.getParameter("EnableAnalogWatchDog"),
							mode.getExactId()).toString().equals("true"));
				} else
					mode.setEnable(false);
			} else {
				mode.setEnable(true);
			}
		}

	}

	/**
	 * Collects the names of abstract reference modes that have an empty base mode.
	 */
	private List<String> getAbstractMode() {
		List<String> result = new ArrayList<String>();
		List<RefMode> allRefModes = ip.getCompleteRefModes();
		for (RefMode mode : allRefModes) {
			if (mode.isAbstract() && mode.getBaseMode().isEmpty()) {
				result.add(mode.getName());
			}
		}
		return result;
	}

	/**
	 * Returns the names of reference modes whose base mode equals the argument, in
	 * getCompleteRefModes order; the rank-creating callers take the first.
	 */
	public List<String> getRefModeOfBaseMode(String baseMode) {
		List<String> result = new ArrayList<String>();
		List<RefMode> allRefModes = ip.getCompleteRefModes();
		for (RefMode mode : allRefModes) {
			if (mode.getBaseMode().equals(baseMode)) {
				result.add(mode.getName());
			}
		}
		return result;
	}

	/**
	 * Returns the base mode of the first reference mode with the same internal name, or an empty
	 * string when none matches.
	 */
	public String getBaseModeOfMode(Mode mode) {
		String result = "";
		List<RefMode> allRefModes = ip.getCompleteRefModes();
		for (RefMode refMode : allRefModes) {
			if (refMode.getName().equals(mode.getInternalName()))
				return refMode.getBaseMode();
		}
		return result;
	}

	/**
	 * True only when a reference mode with the same internal name has a non-empty base mode; an
	 * unmatched mode gives false.
	 */
	public boolean modeHasBaseMode(Mode mode) {
		
		Boolean result = false;
		List<RefMode> allRefModes = ip.getCompleteRefModes();
		for (RefMode refMode : allRefModes) {
			if (refMode.getName().equals(mode.getInternalName())) {
				if (!refMode.getBaseMode().equals("")||!refMode.getBaseMode().isEmpty()){
					return true;
				}
			}
				
		}
		
		return result;
	}

	/**
	 * For each pinout mode whose internal name starts with IN, its Channel values are mapped to
	 * the matching AllChannels entries. All Available_Channel values are then appended when there
	 * is more than one. Nothing removes duplicates between the two sources.
	 */
	public List<RefParameter.ParamValue> getAvailableChannel() {
		List<RefParameter.ParamValue> result = new ArrayList<RefParameter.ParamValue>();
		List<Mode> usedPinoutMode = ip.getModesSet();
		for (Mode availablePinoutMode : usedPinoutMode) {
			if (availablePinoutMode.getInternalName().startsWith("IN")) {
				List<String> possibleChannel = ip.getParameterPossibleValues(availablePinoutMode.getInternalName(),
						"Channel");
				RefParameter channelRefParam = ip.getRefParameter("AllChannels");
				for (String v : possibleChannel) {
					for (RefParameter.ParamValue paramPossValue : channelRefParam.getPossibleValues()) {
						if (paramPossValue.getValue().equals(v))
							result.add(paramPossValue);
					}
				}
			}
		}
		RefParameter channelRefParam = ip.getParameter("Available_Channel");
		if (channelRefParam.getPossibleValues().size() > 1) {
			for (RefParameter.ParamValue paramPossValue : channelRefParam.getPossibleValues()) {
				result.add(paramPossValue);
			}
		}
		return result;
	}

	/**
	 * Returns the first non-null value of the parameter on another in-use ADC instance, or an
	 * empty string when none is found; updateIpParameters treats the empty string as no override.
	 */
	public String getcommonParamCurrentValue(String paramName, String id) {
		String result = "";
		List<IP> usedip = Mcu.getMcu().getInUseIPs();
		for (IP ipTmp : usedip) {
			if (ipTmp.getName().equals("ADC")) {
				if (!ipTmp.getInstanceName().equals(ip.getInstanceName())) {
					String commonValue = ipTmp.getParameterDisplayValue(ipTmp.getParameter(paramName), id);
					if (commonValue != null)
						return commonValue;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the listed parameters of either common group, which is the set that
	 * restoreParameters reverts.
	 */
	private List<Parameter> getCommonParameters() {
		List<Parameter> result = new ArrayList<Parameter>();
		for (Parameter param : ipParameters) {
			if (param.getGroup().equals("ADCs_Common_Settings") || param.getGroup().equals("ADCsgroup")) {
				result.add(param);
			}
		}
		return result;
	}

	/**
	 * Visible parameters are written without the default-value check and hidden ones with it. If
	 * the write succeeds and the parameter is in a common group, the same value is written to
	 * every other in-use ADC instance. An unknown name changes nothing.
	 */
	public void setParameterValue(String parameter, String value, String id) {
		boolean result = true;
		RefParameter refp = ip.getParameter(parameter, id);
		if (refp != null) {
			boolean status;
			if (refp.isVisible()) {
				status = ip.setParameterDisplayValueNoCheckOnDefault(parameter, id, value);
			} else
				status = ip.setParameterDisplayValue(parameter, id, value);
			String paramGroup = refp.getGroup();
			List<IP> usedip = Mcu.getMcu().getInUseIPs();
			List<IP> otherADC = new ArrayList<IP>();
			for (IP ipTmp : usedip) {
				if (ipTmp.getName().equals("ADC")) {
					if (!ipTmp.getInstanceName().equals(ip.getInstanceName())) {
						otherADC.add(ipTmp);
					}
				}
			}
			// common ADC settings are propagated to the other ADC instances
			if (status) {
				if (paramGroup.equals("ADCsgroup") || paramGroup.equals("ADCs_Common_Settings")) {
					for (IP adcx : otherADC) {
						if (adcx.setParameterDisplayValue(parameter, id, value)) {
							result = true;
						}
					}
				}
			}

		}
	}

	/**
	 * Compares exact mode ids among the non-pinout modes.
	 */
	public boolean isModeUsed(String modeId) {
		for (Mode m : ip.listOfNonPinoutModes) {
			if (m.getExactId().equals(modeId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first listed parameter with this name and, when modeId is given, the same id, or
	 * null. With a null modeId the first name match wins, whatever its mode.
	 */
	private Parameter getADCParameter(String name, String modeId) {
		Parameter result = null;
		if (this.ipParameters != null) {
			for (Parameter p : this.ipParameters) {
				if (modeId != null) {
					if (p.getName().equals(name) && p.getId().equals(modeId)) {
						return p;
					}
				} else {
					if (p.getName().equals(name)) {
						return p;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a new Parameter from the reference definition: dependencies, visibility, bounds or
	 * array shape, the given group and id, and every possible value. No current value is read from
	 * the IP.
	 */
	public Parameter getParam(String paramName, String id, String group) {
		if (paramName.equals("")) {
		}
		RefParameter refParam = ip.getParameter(paramName);
		Parameter param = new Parameter(refParam);
		String paramType = refParam.getType();
		param.setDependencies(refParam.getRefDependencies());
		param.setType(paramType);
		param.setVisible(refParam.isVisible());
		if (paramType.equalsIgnoreCase("integer") || paramType.equalsIgnoreCase("double")) {
			param.setMin(refParam.getDisplayMin());
			param.setMax(refParam.getDisplayMax());
		} else if (paramType.equalsIgnoreCase("array")) {
			param.setArraySize(refParam.getArraySize());
			param.setArrayTypeElement(refParam.getArrayTypeElement());
		}
		param.setGroup(group);
		param.setId(id);

		for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
			param.addValue(possibleValue.getValue(), possibleValue.getComment());
		}

		return param;
	}

	public void addNewAddedParameter(Parameter param) {
		this.newAddedParameter.add(param);
	}

	public void clearNewAddedParameter() {
		newAddedParameter.clear();
	}

	public List<Parameter> getNewAddedParameter() {
		return newAddedParameter;
	}

	/**
	 * Matching by unique id means a clone of a newly added parameter also counts.
	 */
	public boolean isNewParamAdded(Parameter param) {
		boolean result = false;
		for (Parameter p : newAddedParameter) {
			if (p.getUniqueId().equals(param.getUniqueId())) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Adds a mode with id generatedId#refModeName and builds its Rank fixed to rank. Every other
	 * parameter of the mode becomes a sub-parameter of that Rank, and each value is written to the
	 * IP and recorded as new. Only the first Rank is handled; without one, only the mode is added.
	 */
	public void addIPMode(String refModeName,String mode,Integer rank){
		String newId = this.getIp().generateNewModeId()+"#"+refModeName;
		Mode modeToAdd = new Mode(this.getIp(),refModeName,newId);
		this.getIp().listOfNonPinoutModes.add(modeToAdd);
		List<RefParameter> params = this.getIp().getOnlyRefParameters(modeToAdd);
		for (RefParameter refParam : params) {
			if(!refParam.getName().equals("Rank"))
				continue;
			Parameter paramTmp = null;
			paramTmp = new Parameter(refParam);
			paramTmp.setGroup(mode);
			paramTmp.setId(modeToAdd.getExactId());
			String paramType = refParam.getType();
			paramTmp.setType(paramType);
			paramTmp.setCurrentValue(rank.toString());
			// For integer types both bounds equal the rank, so for example rank 1 gives min 1 and
			// max 1.
			if (paramType.equalsIgnoreCase("integer")) {
				paramTmp.setMin(rank.intValue());
				paramTmp.setMax(rank.intValue());
			}
			for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
				paramTmp.addValue(possibleValue.getValue(), possibleValue.getComment());
			}
			setParameterValue(paramTmp.getName(), paramTmp.getCurrentValue(), paramTmp.getId());
			addNewAddedParameter(paramTmp);
			// the other parameters of the mode become sub-parameters of the rank
			for (RefParameter refParam1 : params) {
				if(!refParam1.getName().equals("Rank")){
					Parameter paramTmp1 = new Parameter(refParam1);
					paramTmp1.setGroup(mode);
					paramTmp1.setId(modeToAdd.getExactId());
					String paramType1 = refParam1.getType();
					paramTmp1.setType(paramType1);
					paramTmp1.setParentParameter(true);
					if (paramType1.equalsIgnoreCase("integer")) {
						paramTmp1.setMin((int)refParam1.getMin());
						paramTmp1.setMax((int)refParam1.getMax());
					}
					if (!refParam1.getName().equalsIgnoreCase("Channel")){
					for (RefParameter.ParamValue possibleValue : refParam1.getPossibleValues()) {
						paramTmp1.addValue(possibleValue.getValue(), possibleValue.getComment());
					}
				} else{
					// The Channel sub-parameter takes the available channels, with the first one
					// as both default and current. When no channel is available, it is left as
					// constructed.
					List<RefParameter.ParamValue> channelValues = getAvailableChannel();
					if(!channelValues.isEmpty()){
						paramTmp1.cleanPossibleValue();
						paramTmp1.setId(modeToAdd.getExactId());
						for (RefParameter.ParamValue v : channelValues) {
							paramTmp1.addValue(v.getValue(), v.getComment());
						}
						paramTmp1.setDefaultValue(paramTmp1.getParamValues().get(0).getValue());
						paramTmp1.setCurrentValue(paramTmp1.getParamValues().get(0).getValue());
					}
				}
					if(paramTmp!=null){
						addNewAddedParameter(paramTmp1);
						paramTmp.addSubParameter(paramTmp1);
						setParameterValue(paramTmp1.getName(), paramTmp1.getCurrentValue(), paramTmp1.getId());
					}
				}
			}
			// The Rank is written again after its sub-parameters, so its value is the last one set
			// for this mode.
			setParameterValue(paramTmp.getName(), paramTmp.getCurrentValue(), paramTmp.getId());
			break;
		}

	}
	
	/**
	 * After the superclass copy, HighThreshold's value (or LowThreshold's max string) is stored
	 * under minThreshold, and LowThreshold's value (or HighThreshold's default) under
	 * maxThreshold. restoreParameters applies these as higThreashold's minimum and lowThreashold's
	 * maximum.
	 */
	@Override
	public void copyInitialParam() {
		super.copyInitialParam();
		RefParameter lowThresholdRefParam = ip.getParameter("LowThreshold");
		String minThreshold = this.ip.getParameterValue(lowThresholdRefParam, null);
		RefParameter highThresholdRefParam = ip.getParameter("HighThreshold");
		String maxThreshold = this.ip.getParameterValue(highThresholdRefParam, null);
		if (maxThreshold != null) {
			initialMinMaxThreshold.put("minThreshold", maxThreshold);
		} else {
			initialMinMaxThreshold.put("minThreshold", lowThresholdRefParam.getMaxString());
		}
		if (minThreshold != null) {
			initialMinMaxThreshold.put("maxThreshold", minThreshold);
		} else {
			initialMinMaxThreshold.put("maxThreshold", highThresholdRefParam.getDefaultValue());
		}

	}
	

	/**
	 * Creates the first rank like updateIpParameters does, but matches on exact ids and keeps the
	 * recorded new parameters instead of clearing them.
	 */
	public void addFirstChannelConversion() {
		boolean addRankMode = false;
		for (Mode m : ip.getListOfNonPinoutModes()) {
			if (m.getExactId().endsWith("ChannelRegularConversion")) {
				addRankMode = true;
				break;
			}
		}
		RefParameter nbrConversionRefParam = ip.getParameter("NbrOfConversionFlag");
		if ((ip.getParameterDisplayValue(nbrConversionRefParam, null).equals("0")) && !addRankMode) {
		
			List<String> subModes = getRefModeOfBaseMode("ADC_Regular_ConversionMode");
			addIPMode(subModes.get(0), "ADC_Regular_ConversionMode", 1);
			setParameterValue("NbrOfConversionFlag", "1", null);
		
		}
	}

	public RefParameter getLowThreashold() {
		return lowThreashold;
	}

	public void setLowThreashold(RefParameter lowThreashold) {
		this.lowThreashold = lowThreashold;
	}

	public RefParameter getHigThreashold() {
		return higThreashold;
	}

	public void setHigThreashold(RefParameter higThreashold) {
		this.higThreashold = higThreashold;
	}
}
