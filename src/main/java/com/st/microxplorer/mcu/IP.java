/*
 * Models one peripheral instance of a microcontroller: its reference parameter definitions and
 * reference modes loaded from the database, a tree of pinout modes with a separate list of
 * non-pinout modes, and the user's current parameter values. Loaders fill refParameters and
 * refmodes through the add methods. completeIPConfiguration then attaches the change support and
 * the logical parser, prunes unused modes and rewrites parameter conditions into dependency links.
 * Lookups walk a ref mode's base-mode chain and go through a RefParameter cache keyed by name,
 * which structural changes clear. Current values sit in one map keyed by name or name-id; it is
 * saved to and restored from Properties and pruned when mode or pin events for this instance
 * arrive.
 */
package com.st.microxplorer.mcu;

import com.altatix.mathparser.IsDouble;
import com.st.microxplorer.codegenerator.CodeInput;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.db.ApiDbIP;
import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Acts as a listener for mode and pin events, and as a semaphore whose value (getValue) says
 * whether any pinout mode is set.
 */
public class IP implements PropertyChangeListener, McuChangeEvents, IMXSemaphore {
    
	/**
	 * Per-IP override of a parameter's default and possible values. When a name is registered
	 * here, getRefParameters and getOnlyRefParameters build that parameter from these values
	 * instead of the ref mode's possible values.
	 */
	public class SpecificParameter {
		String defaultValue="";
		List<String> possibleValues;
		public SpecificParameter(String defVal, List<String> possibleVals) {
			defaultValue =defVal;
			// The list is copied, so later edits to the caller's list do not reach this parameter.
			possibleValues = new ArrayList<String>(possibleVals);
		}
		public String getDefaultValue() {
			return defaultValue;
		}
		public List<String> getPossibleValues() {
			return possibleValues;
		}
		
	}
	/**
	 * Keyed by parameter name; addSpecificParameter replaces an earlier entry with the same name.
	 */
	Map<String, SpecificParameter> specificParameters = new HashMap<String,SpecificParameter>();

    protected String dbVersion = null;

    public String getDbversion() {
        return dbVersion;
    }
	/**
	 * Reference modes in insertion order. getRefMode returns the first one with a matching name,
	 * and each may name a base mode whose parameters and configs it inherits.
	 */
	public List<RefMode> refmodes = new ArrayList<RefMode>();

	/**
	 * isADC is fixed here from the given name, so a later setName does not change it; the short
	 * description starts as the name in bold.
	 */
	public IP(String ipName, String instance, String vers) {
		name = ipName;
		isADC = name.equals("ADC");
		instanceName = instance;
		version = vers;
		shortDescription = "<b>"+name+"</b>";
	}

	public void setDbversion(String version) {
		dbVersion = version;
	}

	/**
	 * Parameter definitions shared by all lookups; most writes and several reads lock on this
	 * list.
	 */
	public List<RefParameter> refParameters = new ArrayList<RefParameter>();
	protected String name = "";
	protected String instanceName = "";
	protected int instanceNumber = 1;
	protected String version = "";
	protected String fwVersion = "";
	protected MXPropertyChangeSupport mcuChangeSupport;
	private String clockEnableMode = "";
	private String configFile = "";
	private String ipGroup = "";
	/**
	 * getModes treats the first element as the root whose submodes are the top-level modes, while
	 * getMode and the set and leaf queries walk every element.
	 */
	public List<Mode> listOfModes = new ArrayList<Mode>(); // contains only the
	// pinout modes

	protected List<CodeInput> codeInputs = new ArrayList<CodeInput>();
	/**
	 * setParameterValue removes a value that equals the parameter's default, so through that path
	 * the map holds only overrides and a missing key means the default applies.
	 */
	protected Map<String, String> currentParameterValues = new HashMap<String, String>();
	// Key -> Name or Name-ID, Value -> Value

	// contains the future modes to configure the IP
	public List<Mode> listOfNonPinoutModes = new ArrayList<Mode>();
	// contains all Mode.Id already used
	private List<Integer> availableModesId = new ArrayList<Integer>();

	/**
	 * Assigned by completeIPConfiguration; display-value conversion and condition rewriting depend
	 * on it and fall back or are skipped while it is null.
	 */
	public LogicalParser parser = null;
	/**
	 * Set to this instance; it is passed as owner to each new RefParameter and tested against
	 * NVICService at the end of completeIPConfiguration.
	 */
	protected IP ip = this;
	/**
	 * While false, getFwVersion and getListOfRefComponents ask ApiDbMcu to load the config
	 * parameters first.
	 */
	protected boolean bConfigFileRead = false;

	private boolean interruptSupported = true;

	/**
	 * Stays null until setMemoryList is called, so getMemoryList can return null.
	 */
	private List<String> memoryList = null;

	protected DMAService dma;

	/**
	 * Set by addCondition and copied onto every pinout mode by completeIPConfiguration when
	 * non-empty.
	 */
	private String enableCond = "";
	private String enableDiag = "";
	/**
	 * Expression registered with the parser for this IP after replaceInstance substitutes
	 * $IpInstance, $IpNumber and $Index.
	 */
	private String semaphore = "";

	/**
	 * Result of the last getAllRequiredRefParameters call. getRefParameterWithoutDependencyCheck
	 * searches it, so it reflects the modes as they were at that call.
	 */
	private List<RefParameter> allRequiredRefParameter = new ArrayList<RefParameter>();

    private List<RefComponent> listOfRefComponents = new ArrayList<RefComponent>();

	private boolean isADC;

	/**
	 * Cache used by getParameter, keyed by name, or by name-id for names declared by several
	 * concrete ref modes; clearRefParameterCache drops it.
	 */
	protected HashMap<String, RefParameter> getParameterMap = new HashMap<String, RefParameter>();

	private NVICService nvic;

    private boolean readyForCodeGeneration;

    private String shortDescription = "";
    private String longDescription = null;
        
	// ----------------------------------------------------------------------------
	public List<Integer> getAvailableModesId() {
		return availableModesId;
	}

	// ----------------------------------------------------------------------------
	// set the list of already used mode IDs
	public void setAvailableModesId(List<Integer> availableModesId) {
		this.availableModesId = availableModesId;
	}

	// ----------------------------------------------------------------------------
	// build a new value for new mode.ID
	public Integer generateNewModeId() {
		// Takes the largest entry plus one, whatever the order. For example
		// [3, 0] gives 4, and an empty list gives 0. The new id is recorded before it is returned.
		int newId = 0;

		for (Integer usedId : availableModesId) {
			if (usedId >= newId)
				newId = usedId + 1;
		}
		availableModesId.add(newId);
		clearRefParameterCache();
		return newId;
	}

	// getter of all modes which are not pinout
	public List<Mode> getListOfNonPinoutModes() {
		return listOfNonPinoutModes;
	}

	/**
	 * Builds a fresh list on each call, so callers may change it without affecting
	 * listOfNonPinoutModes.
	 */
	public List<Mode> getListOfEnabledNonPinoutModes() {
		List<Mode> result = new ArrayList<Mode>();
		for (Mode m : listOfNonPinoutModes) {
			if (m.isEnabled()) {
				result.add(m);
			}
		}
		return result;
	}

	/**
	 * Stores the override under paramName, replacing any earlier one, and clears the lookup cache
	 * so parameter lists built afterwards pick it up.
	 */
	public void addSpecificParameter(String paramName, String paramDefaultValue, List<String> possibleValues) {
		SpecificParameter sparam = new SpecificParameter(paramDefaultValue,possibleValues); 
		specificParameters.put(paramName, sparam);
		clearRefParameterCache();
	}

	public String getClockEnableMode() {
		return clockEnableMode;
	}

	public void setClockEnableMode(String clockEnableMode) {
		this.clockEnableMode = clockEnableMode;
	}

	public String getConfigFile() {
		return configFile;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setIPGroup(String group) {
		ipGroup = group;
	}

	public String getIPGroup() {
		return ipGroup;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Loads the config parameters on first use, so the value may be filled in by
	 * ApiDbMcu.initConfigParameters rather than by setFwVersion.
	 */
	public String getFwVersion() {
        if (!bConfigFileRead){
            ApiDbMcu.initConfigParameters(this);
        }
		return fwVersion;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setInstanceName(String newInstanceName) {
		instanceName = newInstanceName;
	}

	public void setVersion(String newVersion) {
		version = newVersion;
	}

	public void setFwVersion(String newFwVersion) {
		fwVersion = newFwVersion;
	}

	public DMAService getDMAService() {
		return dma;
	}

	/**
	 * The service is given this instance name before the field is set; a null service only clears
	 * the field.
	 */
	public void setDMAService(DMAService dma) {
		if (dma != null)
			dma.addAvailableIP(instanceName);
		this.dma = dma;
	}

	public NVICService getNVICService() {
		return nvic;
	}

	public void setNVICService(NVICService nvicService) {
		this.nvic = nvicService;
	}

	/**
	 * Only one condition is kept, so a second call replaces the first. It takes effect when
	 * completeIPConfiguration copies it onto the modes.
	 */
	public void addCondition(String expression, String diagnostic) {
		enableCond = expression;
		enableDiag = diagnostic;
	}

    public void setSemaphore(String newSemaphore) {
        clearRefParameterCache();
        semaphore = newSemaphore;
    }

	/**
	 * Builds an IP from a mode file through ApiDbIP. Any exception is printed and null is
	 * returned, so callers must check for null.
	 */
	public static IP loadV3Modes(String configFileName) {
		try {
			ApiDbIP IpDbMgr = new ApiDbIP();
			return IpDbMgr.loadModes(configFileName);
		} catch (Exception ex) {
			System.out.println("Can't parse file " + configFileName);
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Any exception from ApiDbMcu.SaveXML makes this return false, with no report.
	 */
	public boolean saveV3Modes(String configFileName) {
		try {
			ApiDbMcu.SaveXML(configFileName, this);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	// ////////////////////////////////////////
	// functions used to create the
	// mcu configurations parameters
	public void addParameter(String name, String type, String defaultValue, String comment, Boolean visible,
			String min, String max, String group) {
		clearRefParameterCache();
		addParameter(name, type, defaultValue, comment, visible, min, max, group, 0, "int", ":");
	}

	/**
	 * Appends a new definition owned by this IP under the list's lock. Names are not checked for
	 * duplicates; getParameter returns the first matching definition that is in use for the
	 * requested id.
	 */
	public void addParameter(String name, String type, String defaultValue, String comment, Boolean visible,
			String min, String max, String group, int arraySize, String arrayTypeElement, String separator) {
		clearRefParameterCache();
		synchronized (refParameters) {
			refParameters.add(new RefParameter(ip, name, type, defaultValue, comment, visible, min, max, group,
					arraySize, arrayTypeElement, separator));
		}

	}

	/**
	 * Same as the shorter overload, but attaches the condition and diagnostic when condition is
	 * non-null, and returns the new definition so the caller can configure it further.
	 */
	public RefParameter addParameter(String name, String type, String defaultValue, String comment, Boolean visible,
			String min, String max, String group, int arraySize, String arrayTypeElement, String separator,
			String condition, String diagnostic) {

		clearRefParameterCache();
		RefParameter param = new RefParameter(ip, name, type, defaultValue, comment, visible, min, max, group,
				arraySize, arrayTypeElement, separator);

		if (condition != null) {
			param.setCondition(condition, diagnostic);
		}
		synchronized (refParameters) {
			refParameters.add(param);
		}
		return param;
	}

	// to duplicate a refparam
	public void cloneRefParameter(String refParam, String clonedParam) {
		clearRefParameterCache();
		RefParameter refp = getParameter(refParam);

		RefParameter refpclone = refp.clone();
		refpclone.setName(clonedParam);
		synchronized (refParameters) {
			refParameters.add(refpclone);
		}
	}

	/**
	 * Unknown parameter names are ignored.
	 */
	public void addParameterValue(String paramName, String value, String comment) {
		RefParameter param = getParameter(paramName);
		clearRefParameterCache();
		if (param != null)
			param.addValue(value, comment);
	}

	/**
	 * Snapshot of names in definition order, duplicates included.
	 */
	public List<String> getAllParameters() {
		List<String> params = new ArrayList<String>();
		synchronized (refParameters) {
			for (Iterator<RefParameter> iterator = refParameters.iterator(); iterator.hasNext();) {
				RefParameter param = iterator.next();
				params.add(param.getName());
			}
		}
		return params;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<RefParameter> getAllRefParameters() {
		return refParameters;
	}

	/**
	 * Resolves through getRefParameter, which prefers the definition reached through a set pinout
	 * mode.
	 */
	public List<String> getParameterReferenceValues(String paramName) {
		RefParameter param = getRefParameter(paramName);
		return param.getReferenceValues();
	}

	/**
	 * Null when no definition with this name is in use for a null id.
	 */
	public String getParameterDefaultValue(String paramName) {
		RefParameter param = getParameter(paramName);
		if (param != null)
			return param.getDefaultValue();
		return null;
	}

	public String getParameterInitialValue(String paramName) {
		RefParameter param = getParameter(paramName);
		if (param != null)
			return param.getInitialValue();
		return null;
	}

	/**
	 * The id chooses among same-named definitions through isInUse and the name-id cache entry;
	 * null when none is in use.
	 */
	public String getParameterDefaultValue(String paramName, String id) {
		RefParameter param = getParameter(paramName, id);
		if (param != null)
			return param.getDefaultValue();
		return null;
	}

	// add a possibleValue list to a mode
	public void addParameterPossibleValuesToRefMode(String modeName, String paramName, List<String> values) {
		RefMode refMode = getRefMode(modeName);

		clearRefParameterCache();
		if (refMode != null)
			refMode.addParameterPossibleValue(paramName, values);
	}

	public void addBspDependency(String modeName, String bspName, String bspComment, String bspIPname,
			String bspModeName) {
		clearRefParameterCache();
		RefMode refMode = getRefMode(modeName);
		if (refMode != null)
			refMode.addBspDependency(bspName, bspComment, bspIPname, bspModeName);
	}

	public void addConfigsToRefMode(String modeName, List<String> configs) {
		clearRefParameterCache();
		RefMode refMode = getRefMode(modeName);
		if (refMode != null)
			refMode.addConfigs(configs);
	}

	/**
	 * Appended without checking for an existing name; getRefMode resolves a name to the first one
	 * added.
	 */
	public void addRefMode(String name, String comment, String baseMode, boolean abstr, String halmode) {
		clearRefParameterCache();
		refmodes.add(new RefMode(name, comment, baseMode, abstr, halmode));
	}

	public void addRefMode(String name, String comment, String baseMode, boolean abstr, String halmode, String group) {
		clearRefParameterCache();
		refmodes.add(new RefMode(name, comment, baseMode, abstr, halmode, group));
	}

	// return all modes
	public List<String> getRefModes() {
		List<String> modes = new ArrayList<String>();
		for (Iterator<RefMode> iterator = refmodes.iterator(); iterator.hasNext();) {
			RefMode mode = iterator.next();
			modes.add(mode.getName());
		}
		return modes;
	}

	// return all modes
	public List<RefMode> getCompleteRefModes() {
		return refmodes;
	}

	// return only abstracts modes
	public List<String> getAbstractRefModes() {
		List<String> modes = new ArrayList<String>();
		for (Iterator<RefMode> iterator = refmodes.iterator(); iterator.hasNext();) {
			RefMode mode = iterator.next();
			if (mode.isAbstract())
				modes.add(mode.getName());
		}
		return modes;
	}

	// return the parameters of the given mode only
	public Set<String> getOnlyRefModeParameters(String modeName) {
		Set<String> params = new LinkedHashSet<String>();

		RefMode refMode = getRefMode(modeName);

		if (refMode != null) {
			params.addAll(refMode.getParameters());
		}

		return params;
	}

	// return the RefParameter list of the given mode only
	public List<RefParameter> getOnlyRefParameters(Mode mode) {
		String modeName = mode.getInternalName();
		List<RefParameter> refparams = new ArrayList<RefParameter>();

		RefMode refMode = getRefMode(modeName);
		if (refMode != null) {
			Set<String> allparams = getOnlyRefModeParameters(modeName);

			for (Iterator<String> iter = allparams.iterator(); iter.hasNext();) {
				String param = iter.next();
				RefParameter rparam = null;
				rparam = getParameter(param, mode.getId());

				// A specific override wins and skips possible-value filtering; dependencies are
				// not copied in this branch.
				if (specificParameters.containsKey(param)) {
					SpecificParameter specificParam = specificParameters.get(param);
                    rparam = new RefParameter(rparam, specificParam.defaultValue, specificParam.possibleValues);
                    refparams.add(rparam);
                    continue;
				}
				List<String> possibleValues = getParameterPossibleValues(modeName, param);
				// When the ref mode chain restricts the values, a copy carries them. The default
				// survives only if it is an "=" expression or one of the allowed values: default
				// "ENABLE" with [DISABLE, ENABLE] is kept, default "X" becomes "".
				if (rparam != null && !possibleValues.isEmpty()) {
					boolean found = false;
					for (String str : possibleValues) {
						if (rparam.defaultValue != null
								&& (rparam.defaultValue.startsWith("=") || rparam.defaultValue.equals(str))) {
							found = true;
							break;
						}
					}
					RefParameter refparamCopy;
					if (found)
						refparamCopy = new RefParameter(rparam, rparam.defaultValue, possibleValues);
					else
						refparamCopy = new RefParameter(rparam, "", possibleValues);
					
					// The copy takes over the dependency links that completeIPConfiguration
					// recorded on the original.
					refparamCopy.setDependencies(rparam.getDependencies());
					rparam = refparamCopy;
				}
				if (rparam != null)
					refparams.add(rparam);
			}
		}
		return refparams;
	}

	// return all configs list from top to bottom
	public List<String> getRefModeConfigs(String modeName) {
		List<String> configs = new ArrayList<String>();

		RefMode refmode = getRefMode(modeName);
		if (refmode != null) {
			RefMode refbasemode = getRefMode(refmode.getBaseMode());

			if (refbasemode != null)
				configs.addAll(getRefModeConfigs(refmode.getBaseMode()));

			configs.addAll(refmode.getConfigs());
		}
		return configs;
	}

	// return the BspDependency list of the given mode
	public List<BspDependency> getRefModeBspDependencies(String modeName) {
		List<BspDependency> bspDependencies = new ArrayList<BspDependency>();
		RefMode refMode = getRefMode(modeName);
		if (refMode != null) {
			bspDependencies.addAll(refMode.getBspDependencies());
		}
		return bspDependencies;
	}

	// return all mode parameters from top to bottom
	public Set<String> getRefModeParameters(String modeName) {
		Set<String> params = new LinkedHashSet<String>();
		RefMode refMode = getRefMode(modeName);
		if (refMode != null) {
			if (!refMode.getBaseMode().isEmpty())
				params.addAll(getRefModeParameters(refMode.getBaseMode()));
			params.addAll(refMode.getParameters());
		}
		return params;
	}
	
	// return the possible values of a parameter, searching the base modes if needed
	public List<String> getParameterPossibleValues(String modeName, String paramName) {
	    return getParameterPossibleValues(modeName,paramName,null);
	}

    // return the possible values of a parameter, searching the base modes if needed
	public List<String> getParameterPossibleValues(String modeName, String paramName, String id) {
		List<String> possibleValues = new ArrayList<String>();
		RefMode refMode = getRefMode(modeName);
		if (refMode != null) {
			possibleValues = refMode.getParameterPossibleValues(paramName);
			if (!possibleValues.isEmpty()) {
				possibleValues = refMode.getParameterPossibleValues(paramName);
			} else {
				if (!refMode.getBaseMode().isEmpty())
					possibleValues = getParameterPossibleValues(refMode.getBaseMode(), paramName,id);
				else {
					RefParameter param = getParameter(paramName, id);
					if (param != null)
						possibleValues = param.getReferenceValues();
				}
			}
		}
		return possibleValues;
	}

	// return all RefParameter list from top to bottom
	public List<RefParameter> getRefParameters(String modeName) {
	    return getRefParameters(modeName,null);
	}

	// return all RefParameter list from top to bottom
	public List<RefParameter> getRefParameters(String modeName, String id) {
		List<RefParameter> refparams = new ArrayList<RefParameter>();

		RefMode refMode = getRefMode(modeName);
		if (refMode != null) {
			Set<String> allparams = getRefModeParameters(modeName);

			for (Iterator<String> iter = allparams.iterator(); iter.hasNext();) {
				String param = iter.next();
				RefParameter rparam = getParameter(param, id);
				if (specificParameters.containsKey(param)) {
					SpecificParameter specificParam = specificParameters.get(param);
                    rparam = new RefParameter(rparam, specificParam.defaultValue, specificParam.possibleValues);
                    refparams.add(rparam);
                    continue;
				}
				List<String> possibleValues = getParameterPossibleValues(modeName, param, id);
				if (rparam != null && !possibleValues.isEmpty()) {
					boolean found = false;
					for (String str : possibleValues) {
						if (rparam.defaultValue != null
								&& (rparam.defaultValue.startsWith("=") || rparam.defaultValue.equals(str))) {
							found = true;
							break;
						}
					}
					RefParameter refparamCopy;
					if (found)
						refparamCopy = new RefParameter(rparam, rparam.defaultValue, possibleValues);
					else
						refparamCopy = new RefParameter(rparam, "", possibleValues);
					
					refparamCopy.setDependencies(rparam.getDependencies());
					rparam = refparamCopy;
				}
				// Names with no definition in use for this id are reported on stdout and left out
				// of the result.
				if (rparam == null) {
				    System.out.println(param+" not found: check if there is a RefParameter without a condition.");
				}else{
				    refparams.add(rparam);
				}
			}
		}
		return refparams;
	}

	/**
	 * Returns the comment of the first matching value across all definitions with this name, or
	 * the value itself when none matches.
	 */
	public String getComment(String refParamName, String valuename) {
		for (RefParameter refparam : getAllRefParameters()) {
			if (refparam.getName().compareTo(refParamName) == 0) {
				for (RefParameter.ParamValue possiblevalue : refparam.getPossibleValues()) {
					if (Objects.equals(possiblevalue.getValue(), valuename))
						return possiblevalue.getComment();
				}
			}
		}

		return valuename;
	}

	/**
	 * Returns "unknown" when no definition resolves.
	 */
	public String getParameterType(String paramName) {
		RefParameter param = getRefParameter(paramName);
		if (param != null)
			return param.getType();
		return "unknown";
	}

	/**
	 * Returns "" when no definition resolves; otherwise the minimum converted to text.
	 */
	public String getParameterMinValue(String paramName) {
		RefParameter param = getRefParameter(paramName);
		if (param != null)
			return param.getMin() + "";
		return "";

	}

	public String getParameterMaxValue(String paramName) {
		RefParameter param = getRefParameter(paramName);
		if (param != null)
			return param.getMax() + "";
		return "";
	}

	// ////////////////////////////////////
	// empty all older config parameters
	public void clearData() {
	    synchronized (refParameters) {
	        refParameters.clear();
	    }
		refmodes.clear();
		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			mode.clear();
		}
		listOfModes.clear();
		currentParameterValues.clear();
		codeInputs.clear();
		clearRefParameterCache();

		if (mcuChangeSupport != null)
			mcuChangeSupport.removePropertyChangeListener(this);
	}

	// //////////////////////////////
	// Store current configuration
	// //////////////////////////////

	// save the current IP parameters values
	public void saveConfigV3(Properties confSettings) {
		clearRefParameterCache();
		String listParameters = "";
		String ipName = name;
		if (!name.equals("GPIO"))
			ipName = instanceName;
		int cpt = 0;
		for (Iterator<String> iterator = currentParameterValues.keySet().iterator(); iterator.hasNext();) {
			String param = iterator.next();

			if (cpt > 0)
				listParameters += "," + param;
			else
				listParameters = param;
			// For RCC, frequency reference parameters still appear in the IPParameters list but
			// their value is not written, so loadConfigV3 reads "" for them and skips them. Other
			// RCC values go through the service's formatter.
			if (name.equals("RCC")) {
				RCCService rcc = Mcu.getMcu().getRCCService();
				if (!rcc.isFrequencyRefParam(param)) {
					String currentValue = currentParameterValues.get(param);
					String formattedCurrentValue = rcc.getFormatParameterValue(currentValue);
					confSettings.setProperty(ipName + "." + param, formattedCurrentValue);
				}
			} else {
				confSettings.setProperty(ipName + "." + param, currentParameterValues.get(param));
			}
			cpt++;
		}
		if (cpt > 0)
			confSettings.setProperty(ipName + ".IPParameters", listParameters);
	}

	// restore the configuration from the properties
	public void loadConfigV3(Properties confSettings) {
		String ipName = name;
		clearRefParameterCache();
		if (!name.equals("GPIO"))
			ipName = instanceName;

		String ipParameters = confSettings.getProperty(ipName + ".IPParameters", "");
		if (!ipParameters.isEmpty()) {
			StringTokenizer periphsListTok = new StringTokenizer(ipParameters, ",");
			while (periphsListTok.hasMoreTokens()) {
				String token = periphsListTok.nextToken();
				String param = token;
				String id = null;
				// A saved key is "Name" or "Name-Id", split at the first '-' only, since ids
				// such as "Input-Capture1" may hold one. For example "Prescaler-2#ModeX" gives
				// param Prescaler and id "2#ModeX".
				if (param.contains("-")) {
					String[] params = param.split("-", 2);
					param = params[0];
					id = params[1];
				}
				String value = confSettings.getProperty(ipName + "." + token, "");
				if (!value.isEmpty()) {
					setCurrentParameterValue(param, id, value);
				}
				// recover nonpinout modes from the saved parameter ids
				try {
					if (id != null && id.contains("#")) {
						String[] modeElem = id.split("#");
						if (!isNonpinoutModeExist(modeElem[1], id)) {
							listOfNonPinoutModes.add(new Mode(this, modeElem[1], id));
							availableModesId.add(Integer.parseInt(modeElem[0]));
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * True when at least one pinout mode is set; non-pinout modes do not count.
	 */
	public boolean isUsed() {
		return !getModesSet().isEmpty();
	}

	/**
	 * Flattens the set modes reported by each pinout mode tree; unlike getAllModesSet it excludes
	 * non-pinout modes.
	 */
	public List<Mode> getModesSet() {
		List<Mode> setmodes = new ArrayList<Mode>();

		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			setmodes.addAll(mode.getModesSet());
		}
		return setmodes;
	}

	/**
	 * Pinout set modes first, then every non-pinout mode, whether enabled or not.
	 */
	public List<Mode> getAllModesSet() {
		List<Mode> setmodes = new ArrayList<Mode>();

		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			setmodes.addAll(mode.getModesSet());
		}

		for (Mode mode : listOfNonPinoutModes) {
			setmodes.add(mode);
		}

		return setmodes;
	}

	public List<String> getAllModesNameSet() {
		List<Mode> setmodes = getAllModesSet();

		List<String> modes = new ArrayList<String>();

		for (Mode mode : setmodes) {
			modes.add(mode.getInternalName());
		}
		return modes;
	}

	/**
	 * Asks every pinout mode and does not stop at the first failure, so each mode runs its own
	 * check.
	 */
	public boolean checkEnable() {
		boolean ret = true;

		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			if (!mode.checkEnable())
				ret = false;
		}
		return ret;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// set all IP leaf modes with their availability
	// //////////////////////////////////////////////////////////////////////////////
	public void checkAvailability() {
		List<Mode> leafs = getLeafModes();

		for (Iterator<Mode> iterator = leafs.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			mode.setAvailability(mode.checkAvailability());
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// RAZ of IP here and in subnodes
	// //////////////////////////////////////////////////////////////////////////////
	public void disableAll() {
		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			mode.disableAll();
		}
		clearRefParameterCache();
	}

	// //////////////////////////////////////////////////////////
	// get all modes (unsorted) with no parents
	// //////////////////////////////////////////////////////////
	public List<Mode> getFatherModes() {
		List<Mode> parents = new ArrayList<Mode>();

		List<Mode> allModes = getModes();

		for (Iterator<Mode> iterator = allModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			if (mode.isFatherMode())
				parents.add(mode);
			else
				parents.addAll(mode.getFatherModes());
		}
		return parents;
	}

	// //////////////////////////////////////////////////////////
	// get all leaf modes (unsorted)
	// //////////////////////////////////////////////////////////
	public List<Mode> getLeafModes() {
		List<Mode> leafModes = new ArrayList<Mode>();

		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			leafModes.addAll(mode.getLeafModes());
		}

		return leafModes;
	}

	// //////////////////////////////////////////////////////////////
	// code inputs of this IP
	public void setCodeInputList(List<CodeInput> inputs) {
		codeInputs.clear();
		codeInputs.addAll(inputs);
	}

	public List<CodeInput> getCodeInputList() {
		return codeInputs;
	}

	/**
	 * Recomputes the required parameters, which also refreshes allRequiredRefParameter, and stops
	 * at the first one that has no stored value, no default and is visible.
	 */
	public boolean isAllParamsConfigured() {
		for (RefParameter refp : getAllRequiredRefParameters()) {
			if (!isParameterConfigured(refp.getName(), refp.getId()))
				return false;
		}

		return true;
	}

	/**
	 * With an id only the "name-id" key is checked, not the plain name. A parameter also counts as
	 * available when its definition is hidden or has a non-null default.
	 */
	public boolean isParamavailable(String paramName, String id) {
		if (id == null && currentParameterValues.containsKey(paramName))
			return true;

		if (id != null && currentParameterValues.containsKey(paramName + "-" + id))
			return true;

		RefParameter refp = getParameter(paramName, id);
		if (refp != null && (!refp.isVisible() || (refp.getDefaultValue() != null)))
			return true;
		return false;
	}
	
	public boolean isParamavailable(String paramName) {
	    return isParamavailable(paramName,null);
	}

	public boolean isParameterConfigured(String param, String id) {
		return isParamavailable(param, id);
	}

	public boolean isParameterConfigured(String param) {
		return isParameterConfigured(param, null);
	}

	/**
	 * The key is "param" or "param-id", and a null value removes the entry. Returns true only on a
	 * real change: stored "A" with new "A" gives false, as does null over no entry.
	 */
	private boolean setCurrentParameterValue(String param, String id, String value) {
		String key = param;
		if (id != null && !id.isEmpty()) {
			key += "-" + id;
		}
		String cur = currentParameterValues.get(key);
		if ((cur != null && !cur.equals(value)) || (cur == null && value != null)) {
			if (value != null)
				currentParameterValues.put(key, value);
			else
				currentParameterValues.remove(key);
			clearRefParameterCache();
			return true;
		}
		return false;
	}

	public boolean setParameterValue(String parameter, String value) {
		return setParameterValue(parameter, value, null);
	}

	/**
	 * Instance-wide switch read by setParameterValue(RefParameter, ...); setParameterValueNoFire
	 * turns it off for one call.
	 */
	private boolean fire = true;

	public boolean setParameterValueNoFire(String parameter, String value) {
		fire = false;
		boolean ret = setParameterValue(parameter, value, null);
		fire = true;
		return ret;

	}

	/**
	 * Unknown names are stored raw with no event and report true.
	 */
	public boolean setParameterValue(String parameter, String value, String id) {
		RefParameter refp = getParameter(parameter);
		if (refp != null)
			return setParameterValue(refp, value, id);
		else {
			setCurrentParameterValue(parameter, id, value);
			return true;
		}
	}

	/**
	 * Setting the default value removes the stored entry instead of storing it. "setIPParameter"
	 * fires with the instance name as old value only when the map changed, a change support is
	 * attached and fire is on. Returns true for any non-null refp, even when nothing changed.
	 */
	public boolean setParameterValue(RefParameter refp, String value, String id) {
		boolean result = false;
		if (refp != null) {
			if (refp.getDefaultValue() != null && (value != null && value.equals(refp.getDefaultValue()))) {
				result = setCurrentParameterValue(refp.getName(), id, null);
			} else {
				result = setCurrentParameterValue(refp.getName(), id, value);
			}
			if (result && mcuChangeSupport != null) {
				clearRefParameterCache();
				if (fire)
					mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
			}
			result = true;
		}
		return result;
	}

	/**
	 * Matches the internal name and any id that ends with the given id, not only an equal one.
	 */
	public boolean isNonpinoutModeExist(String name, String id) {
		boolean result = false;
		for (Mode m : listOfNonPinoutModes) {
			if (m.getInternalName().equals(name) && m.getId().endsWith(id)) {
				return true;
			}
		}
		return result;
	}

	public String getParameterValue(RefParameter param) {
	    return getParameterValue(param, null);
	}
	
	public String getParameterValue(RefParameter param, String id) {
		if (param == null)
			return null;

		String paramName = param.getName();
		
		String key = paramName;
		if (id != null && !id.isEmpty()) {
			key = key + "-" + id;
		}

		// Lookup order starts with the exact key. An empty id gives no lookup at all, so the
		// default is returned. Otherwise the plain name is tried. If that is also absent and
		// neither the caller nor the parameter gives an id, any "name-id" key is used (an id
		// names one instance, such as a DMA request, whose value is not another's). With several
		// such keys the last one in HashMap iteration order wins.
		if (!currentParameterValues.containsKey(key)) {
			if (key.equals(paramName) && id != null) {
				key = null;
			} else if (!currentParameterValues.containsKey(paramName)) {
			    key = null;
			    if (param.getId() == null && id == null) {
	                for (String key1 : currentParameterValues.keySet()) {
	                    String[] keyElem = key1.split("-");
	                    if (keyElem[0].equals(paramName)) {
	                        key = key1;
	                    }
	                }
			    }
			} else
				key = paramName;
		}

		if (key != null) {
			return currentParameterValues.get(key);
		}
		return param.getDefaultValue();
	}

	public String getParameterDisplayValue(RefParameter param) {
	    return getParameterDisplayValue(param, param.getId());
	}
	
	/**
	 * The raw value is put into the parser as variable "value" and the display expression is
	 * evaluated. Any exception, such as a non-numeric or null raw value or no parser yet, returns
	 * the raw value.
	 */
	public String getParameterDisplayValue(RefParameter param, String id) {
		String rawValue = getParameterValue(param,id);
		try {
			if (param.getDisplay() == null)
				return rawValue;
			else {
				parser.setVariable("value", Double.parseDouble(rawValue));
				parser.setExpression(param.getDisplay());
				return param.getStringValue(parser.evaluate());
			}
		} catch (Exception e) {

		}
		return rawValue;
	}

	public boolean setParameterDisplayValue(String parameter, String value) {
	    return setParameterDisplayValue(parameter, null, value);
	}

    /**
     * The inverse of the display expression turns a display value back into a raw one before
     * storing. If conversion fails, the display string is stored unchanged. The definition is
     * looked up without the id, which is used only for the storage key.
     */
    public boolean setParameterDisplayValue(String parameter, String id, String value) {
		RefParameter param = getParameter(parameter);
		if (param != null && param.getDisplay() != null) {
			try {
				parser.setExpression(param.getDisplay());
				value = param.getStringValue(parser.evaluateInverse(Double.parseDouble(value)));
			} catch (Exception e) {

			}
		}
        return setParameterValue(parameter, value, id);
	}

    public boolean setParameterDisplayValueNoCheckOnDefault(String parameter, String id, String value) {
        RefParameter param = getParameter(parameter);
        if (param != null && param.getDisplay() != null) {
            try {
                parser.setExpression(param.getDisplay());
                value = param.getStringValue(parser.evaluateInverse(Double.parseDouble(value)));
            } catch (Exception e) {

            }
        }
        return setParameterValueNoCheckOnDefault(parameter, value, id);
    }

	/**
	 * Unlike setParameterValue, stores the value even when it equals the default and fires without
	 * checking the fire flag.
	 */
	public boolean setParameterValueNoCheckOnDefault(String parameter, String value,String id) {
		RefParameter refp = getParameter(parameter);
		if (refp != null)
			return setParameterValueNoCheckOnDefault(refp, value,id);
		else {
			setCurrentParameterValue(parameter, id, value);
			return true;
		}
	}

	public boolean setParameterValueNoCheckOnDefault(RefParameter refp, String value,String id) {
		boolean result = false;
		if (refp != null) {
			result = setCurrentParameterValue(refp.getName(), id, value);
			if (result && mcuChangeSupport != null) {
				clearRefParameterCache();
				mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
			}
			result = true;
		}
		return result;
	}

	/**
	 * Consults no definition or default: "name-id", then the plain name, then any "name-..." key,
	 * and null when nothing is stored.
	 */
	public String getParameterValueNoCheck(String paramName, String id) {
		if (id != null && !id.isEmpty()) {
			String ret = currentParameterValues.get(paramName + "-" + id);
			if (ret == null) {
				ret = getAnyParamValue(paramName);
			}
			return ret;

		} else {
			return getAnyParamValue(paramName);
		}
	}

	/**
	 * When the plain key is absent, the last matching key in HashMap iteration order wins. Keys
	 * are split at every '-', so only the part before the first '-' is compared.
	 */
	private String getAnyParamValue(String paramName) {
		if (!currentParameterValues.containsKey(paramName)) {
			String key = null;
			for (String key1 : currentParameterValues.keySet()) {
				String[] keyElem = key1.split("-");
				if (keyElem[0].equals(paramName)) {
					key = key1;
				}
			}
			if (key != null)
				return currentParameterValues.get(key);

			return null;
		} else {
			return currentParameterValues.get(paramName);
		}
	}

	/**
	 * Positions are 1-based: values [A, B, C] and "B" give 2, and an absent value gives 0.
	 */
	public int getParameterValueIndex(RefParameter parameter, String value) {
		int pos = 1;
		for (RefParameter.ParamValue val : parameter.getPossibleValues()) {
			if (Objects.equals(val.getValue(), value))
				return pos;
			pos++;
		}
		return 0;
	}

	/**
	 * Numeric form for parser expressions. The value comes from "name-id", then the plain name,
	 * then the definition's default. A string accepted by IsDouble.check becomes its double;
	 * otherwise it becomes its 1-based position among possible values, so "B" in [A, B, C] gives
	 * 2.0. NEGATIVE_INFINITY marks no value or no match.
	 */
	public double getParameterValueForParser(String parameter, String id) {
		String key = parameter;
		RefParameter param = null;
		if (id != null) {
			key += "-" + id;
		}
		String ret = currentParameterValues.get(key);
		if (ret == null) {
			ret = currentParameterValues.get(parameter);
			if (ret == null) {
				param = getParameter(parameter, id);
				if (param != null) {
					ret = param.getDefaultValue();
				}
			}
		}

		if (ret != null) {
			if (IsDouble.check(ret)) {
				try {
					return Double.parseDouble(ret);
				} catch (Exception e) {

				}
			}

			// The definition is fetched here only if the default path did not already load it.
			if (param == null)
				param = getParameter(parameter, id);
			int value = 0;
			if (param != null)
			for (RefParameter.ParamValue pval : param.getPossibleValues()) {
				value++;
				if (ret.equals(pval.getValue()))
					return (double) value;

			}
		}

		return Double.NEGATIVE_INFINITY;
	}

	/**
	 * With no id only the plain key is read. With an id, "name-id" is read first; if it is absent,
	 * the plain name is used when the required definition carries an id, otherwise the last
	 * "name-..." key found. The fallback is the default of the definition found without an id,
	 * else null.
	 */
	public String getParameterValue(String parameter, String id) {
		String ret = null;

		if (id == null) {
			ret = currentParameterValues.get(parameter);
		} else {
			RefParameter param = getRefParameterWithoutDependencyCheck(parameter, id);
			ret = currentParameterValues.get(parameter + "-" + id);

			if (ret == null && param != null) {
				if (param.getId() != null)
					ret = currentParameterValues.get(parameter);
				else {
					for (String key : currentParameterValues.keySet()) {
						String[] keyElem = key.split("-");
						if (keyElem[0].equals(parameter)) {
							ret = currentParameterValues.get(key);
						}
					}
				}
			}
		}
		if (ret != null)
			return ret;
		else {
			RefParameter param = getParameter(parameter);
			if (param != null)
				return param.getDefaultValue();
		}
		return null;
	}

	// ////////////////////////////////////////////////
	// removes all unused modes
	// //////////////////////////////////////////////
	private boolean removeUnusedModes() {

		List<Mode> tobeRemoved = new ArrayList<Mode>();
		// scan all partial/full used modes
		for (Mode mode : listOfModes) {
			tobeRemoved = mode.getUnusedModes();

			for (Mode remove : tobeRemoved) {
				remove.clear();
				Mode parent = remove.getParentMode();
				parent.getSubmodes().remove(remove);
				if (parent.getSubModeLogicOperator().compareTo("XOR") == 0
						|| parent.getSubModeLogicOperator().compareTo("LIST") == 0) {
					parent.setShrunk();
				}
				if (parent.getSubmodes().isEmpty())
					parent.getParentMode().getSubmodes().remove(parent);
			}
		}

		return !tobeRemoved.isEmpty();

	}

	/**
	 * Conditions and "=" defaults are rewritten against refParameters as it stands at this call,
	 * so definitions added afterwards are not processed or linked.
	 */
	public void completeIPConfiguration(MXPropertyChangeSupport boundSupport, List<Block> blocks, LogicalParser parser) {
		mcuChangeSupport = boundSupport;
		mcuChangeSupport.addPropertyChangeListener(this);
		this.parser = parser;
		if (!semaphore.isEmpty() && parser != null) {
			parser.addSemaphore(replaceInstance(semaphore, name, instanceName), this);
		}
		for (Mode mode : listOfModes) {
			mode.setBoundSupport(boundSupport);
			mode.setBlocks(blocks);
			if (!enableCond.isEmpty()) {
				mode.addCondition(enableCond, enableDiag);
			}
			mode.setConditionParser(parser);
		}
		// Repeats until a pass finds nothing to remove.
		while (removeUnusedModes())
			;

		synchronized (refParameters) {
			for (RefParameter param : refParameters) {
				HashSet<String> dependencies = new HashSet<String>();
				// rewriteCondition fills dependencies with the parameter names an expression
				// reads. "=" defaults are expressions too and get their "=" prefix back after
				// rewriting.
				if (param.condition != null && parser != null) {
					param.condition = parser.rewriteCondition(param.condition, refParameters, dependencies, instanceName);
				}
				if (parser != null && param.defaultValue != null && param.defaultValue.startsWith("=")) {
					param.defaultValue = "=" + parser.rewriteCondition(param.defaultValue.substring(1), refParameters,
							dependencies, instanceName);
				}

				// Semaphores declared on a definition are registered with the parser under their
				// own names.
				if (parser != null) {
					HashMap<String, RefParameterSemaphore> semaphores = param.getSemaphores();
					for (String key : semaphores.keySet()) {
						RefParameterSemaphore sem = semaphores.get(key);
						parser.addSemaphore(sem.getName(), sem);
					}
				}
				// Reverse links: each parameter read by this one's condition or default gains this
				// one's name in its dependencies, so each definition lists who depends on it. A
				// "+" default links any parameter whose name occurs in it as a substring.
				for (RefParameter dep : refParameters) {
					for (String dependency : dependencies) {
						if (dep.getName().equals(dependency)) {
							dep.getDependencies().add(param.getName());
						}
					}
					if (param.defaultValue != null && param.defaultValue.startsWith("+")
							&& param.defaultValue.contains(dep.getName())) {
						dep.getDependencies().add(param.getName());
					}
				}
			}
		}

		// ip is this, so build runs only when this object is itself an NVICService, and it is
		// called on the nvic field.
		if (ip instanceof NVICService) {
			nvic.build();
		}
	}

	/**
	 * Collects the parameters of every set mode, pinout and non-pinout. A name declared by several
	 * concrete ref modes takes the mode's id, others get a null id; setId acts on the returned
	 * object, which may be the shared definition.
	 */
	public List<RefParameter> getAllRequiredRefParameters() {
		List<RefParameter> refparameters = new ArrayList<RefParameter>();

		clearRefParameterCache();
		for (Mode mode : getAllModesSet()) {
			for (RefParameter param : getRefParameters(mode.getInternalName(), mode.getId())) {
				if (param == null) {
					continue;
				}
				if (!isRefParamDuplicated(param.getName())) {
					param.setId(null);
				} else {
					param.setId(mode.getId());
				}

				// Without a concrete owning ref mode, and for any IP but ADC, a parameter is added
				// once per name. Otherwise it is cloned for each mode and takes the ref mode's
				// group when one is set.
				RefMode refMode = getLeafRefMode(param.getName(), mode.getInternalName());
				if (refMode == null && !isADC) {
					boolean addit = true;
					synchronized (refParameters) {
						for (RefParameter p : refparameters) {
							if (p.getName().equals(param.getName())) {
								addit = false;
								break;
							}
						}
						if (addit)
							refparameters.add(param);
					}

				} else {
					RefParameter ref = param.clone();
					if (refMode != null) {
						String grp = refMode.getGroup();
						if (grp != null && !grp.isEmpty())
							ref.setGroup(grp);
					}
					synchronized (refParameters) {
						refparameters.add(ref);
					}
				}
			}
		}

		// The result also replaces the snapshot read by getRefParameterWithoutDependencyCheck.
		allRequiredRefParameter = refparameters;

		return refparameters;
	}

	public List<RefParameter> getAllRequiredRefParametersVariable() {
		return allRequiredRefParameter;
	}

	/**
	 * Prefers the definition seen through a set pinout mode's inherited parameter list, resolved
	 * with no id, and falls back to getParameter.
	 */
	public RefParameter getRefParameter(String name) {
		List<Mode> setmodes = getModesSet();

		for (Iterator<Mode> itermode = setmodes.iterator(); itermode.hasNext();) {
			Mode mode = itermode.next();
			if (mode.isSet()) {
				for (RefParameter param : getRefParameters(mode.getInternalName())) {
					if (param.getName().equals(name))
						return param;
				}
			}
		}

		return getParameter(name);
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// Property Change listener
	// react to the changes on the buses
	// //////////////////////////////////////////////////////////////////////////////////////
	protected void onModeChange() {
		updateListOfCurrentParamValue();
		if (!isUsed() && getDMAService() != null) {
			getDMAService().deleteAllPeripheralRequests(instanceName);
		}

	}

	protected void onPinChange() {
		updateListOfCurrentParamValue();
		if (!isUsed() && getDMAService() != null) {
			getDMAService().deleteAllPeripheralRequests(instanceName);
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String periphInstance = "";
		Object obj = evt.getOldValue();

		switch (evt.getPropertyName()) {
		case "changeMode":
		case "changeModeFail":
			if (obj != null) {
			    if (obj instanceof Mode) {
    				Mode modeToMap = (Mode) obj;
    				periphInstance = modeToMap.getIPInstance();
			    }

				if (instanceName.compareTo(periphInstance) == 0) {
					onModeChange();
				}
			}
			break;
		case "changePin":
			if (obj != null) {
                if (obj instanceof SharedSignal) {
                    SharedSignal signal = (SharedSignal) obj;
                    periphInstance = signal.getIpName();
                } else if (obj instanceof Signal) {
                    Signal signal = (Signal) obj;
                    periphInstance = signal.getIpName();
                }

				
				if (instanceName.compareTo(periphInstance) == 0) {
					onPinChange();

				}
			}
		}
	}

	/**
	 * Empty when there is no root; otherwise the live submode list of the first pinout mode.
	 */
	public List<Mode> getModes() {
		if (listOfModes.isEmpty())
			return new ArrayList<Mode>();
		return listOfModes.get(0).getSubmodes();
	}

	/**
	 * Depth-first search that returns the first match in pre-order, roots included.
	 */
	private Mode getMode(String modeName, List<Mode> modes) {
		if (modes != null) {
			for (Mode cur : modes) {
				if (cur.getInternalName().equals(modeName))
					return cur;
				Mode sub = getMode(modeName, cur.getSubmodes());
				if (sub != null)
					return sub;
			}
		}
		return null;
	}

	public Mode getMode(String modeName) {
		return getMode(modeName, listOfModes);
	}

	public boolean isGPIOSupported() {
		return true;
	}

	/**
	 * A null DMA service or any failure from the service gives false.
	 */
	public boolean isDMASupported() {
		try {
			return !dma.getDMARequestNames(instanceName).isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	public List<Mode> getAvailableModes() {

		List<Mode> availableModes = new ArrayList<Mode>();
		for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();) {
			Mode mode = iterator.next();
			availableModes.addAll(mode.getAvailableModes());
		}
		return availableModes;
	}

	/**
	 * Returns "" when the ref mode is unknown.
	 */
	public String getHalMode(String modeName) {

		String halmode = "";

		RefMode refm = getRefMode(modeName);

		if (refm != null)
			return refm.getHalMode();

		return halmode;
	}

	/**
	 * An empty name gives null without scanning.
	 */
	protected RefMode getRefMode(String modeName) {
		if (!modeName.isEmpty()) {
			for (Iterator<RefMode> iterator = refmodes.iterator(); iterator.hasNext();) {
				RefMode refmode = iterator.next();
				if (refmode.getName().compareTo(modeName) == 0)
					return refmode;
			}
		}

		return null;
	}

	public RefParameter getParameter(String paramName) {
	    return getParameter(paramName, null);
	}

	/**
	 * Looks in the cache first: "name-id" when an id is given, then the plain name. On a miss, the
	 * first definition with that name that isInUse(id) is returned and cached, under "name-id"
	 * when the name is duplicated and an id was given, otherwise under the plain name. A
	 * duplicated name with no id is not cached. Returns null when none is in use.
	 */
	public RefParameter getParameter(String paramName, String id) {
		String key = paramName;
		if (id != null && !id.isEmpty()) {
			key = key + "-" + id;
            if (getParameterMap.containsKey(key)) {
                return getParameterMap.get(key);
            }
		}
		if (getParameterMap.containsKey(paramName)) {
			return getParameterMap.get(paramName);
		}
		synchronized (refParameters) {
			for (Iterator<RefParameter> iterator = refParameters.iterator(); iterator.hasNext();) {
				RefParameter param = iterator.next();
				if (param.getName().equals(paramName)) {
					if (param.isInUse(id)) {
						if (isRefParamDuplicated(paramName)) {
							if (!key.equals(paramName))
								getParameterMap.put(key, param);
						} else {
							getParameterMap.put(paramName, param);
						}

						return param;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Searches the last getAllRequiredRefParameters snapshot. Entries carrying an id must be in
	 * use for the id and equal it, with any id accepted when the argument is null; entries without
	 * an id match by name alone. Falls back to getParameter.
	 */
	public RefParameter getRefParameterWithoutDependencyCheck(String paramName, String id) {
		for (RefParameter refParam : allRequiredRefParameter) {
			if (refParam.getId() != null) {
				if ((refParam.getName().equals(paramName) && refParam.isInUse(id))) {
					if (id == null)
						return refParam;
					else if (refParam.getId().equals(id))
						return refParam;
				}
			} else if (refParam.getName().equals(paramName)) {
				return refParam;
			}
		}
		return getParameter(paramName, id);
	}

	/**
	 * Expected keys are rebuilt from the required parameters, and every stored key not among them
	 * is removed in a second pass, since removing from the map while iterating its key set would
	 * break the iterator.
	 */
	protected void updateListOfCurrentParamValue() {
		if (currentParameterValues.isEmpty())
			return;
		List<RefParameter> newRefParam = getAllRequiredRefParameters();

		List<String> parameters = new ArrayList<String>();
		for (Iterator<RefParameter> iterparam = newRefParam.iterator(); iterparam.hasNext();) {
			RefParameter refparam = iterparam.next();
			if (refparam.getId() == null) {
				parameters.add(refparam.getName());
			} else {
                parameters.add(refparam.getName() + "-" + refparam.getId());
			}
		}

		int initialSize = currentParameterValues.size();

		Set<String> keys = currentParameterValues.keySet();

		// remove the values of parameters which are no longer required
		Set<String> removedKeys = new HashSet<String>();
		for (Iterator<String> iterkey = keys.iterator(); iterkey.hasNext();) {
			String key = iterkey.next();
			if (!parameters.contains(key)) {
				removedKeys.add(key);
			}
		}
		for (Iterator<String> iterkey = removedKeys.iterator(); iterkey.hasNext();) {
			String key = iterkey.next();
			currentParameterValues.remove(key);
		}
		// "updateIPParameters" fires only when at least one value was removed and a change support
		// is attached.
		if (initialSize != currentParameterValues.size())
			if(mcuChangeSupport!=null) {mcuChangeSupport.firePropertyChange("updateIPParameters", instanceName, "Never Mind");
		}
	}

	@Override
	public double getValue() {
		if (isUsed())
			return 1.0;
		else
			return 0.0;
	}

	/**
	 * A new map holding the same key and value references.
	 */
	public Map<String, String> cloneParameterValues() {
		HashMap<String, String> ret = new HashMap<String, String>();

		for (String key : currentParameterValues.keySet()) {
			ret.put(key, currentParameterValues.get(key));
		}

		return ret;
	}

	/**
	 * The given map itself becomes the store, so later changes made through it show up here.
	 */
	public void restoreParameterValues(Map<String, String> current) {
		currentParameterValues = current;
	}

	public void removeParameterValues() {
		currentParameterValues.clear();
	}

	
	/**
	 * The key is built from the definition's name and its id, if it has one.
	 */
	public void removeParameterValue(RefParameter refp) {
		if (refp != null) {
			String key = refp.getName();
			String id = refp.getId();
			if (id != null && !id.isEmpty())
				key += "-" + id;
			currentParameterValues.remove(key);
		}
	}
	
	/**
	 * Removes every key ending with sFilter unless it starts with sException; an empty sException
	 * exempts nothing, and a null or empty filter clears everything. Keys "Prescaler-1" and
	 * "Mode-1" with filter "-1" and exception "Mode" leave only "Mode-1".
	 */
	public void removeParameterValues(String sFilter, String sException) {
		boolean bFound = true;
		if ((sFilter == null) || (sFilter.isEmpty()))
		{
			currentParameterValues.clear();			
		}
		else
		{
			boolean bEmptyException = sException.isEmpty();
			while (bFound)
			{
				bFound = false;
				// The scan restarts after each removal, so the iterator is never used after the
				// map changes.
				Iterator<String> sKeyIterator = currentParameterValues.keySet().iterator();
				while((sKeyIterator.hasNext()) && (!bFound)) {

					String sKeyName = sKeyIterator.next();
					if ((sKeyName.endsWith(sFilter)) &&
						(bEmptyException || !(sKeyName.startsWith(sException))))
					{
						currentParameterValues.remove(sKeyName);	
						bFound = true;
					}
				}
			}
		}	
	}


	/**
	 * Walks from modeName up the base modes until one declares the parameter, and returns that ref
	 * mode unless it is abstract. Returns null when the chain ends without one.
	 */
	private RefMode getLeafRefMode(String parameter, String modeName) {
		for (RefMode refMode : refmodes) {
			if (refMode.getName().equals(modeName)) {
				for (String refParam : refMode.getParameters()) {
					if (refParam.equals(parameter)) {
						if (refMode.isAbstract())
							return null;
						return refMode;
					}
				}
				modeName = refMode.getBaseMode();
				if (modeName == null)
					return null;
				return getLeafRefMode(parameter, modeName);
			}
		}
		return null;
	}

	// Replace $IpInstance, $IpNumber and $Index in expression
	public static String replaceInstance(String str, String ipName, String instanceName) {
		String ret = str.replaceAll("\\$IpInstance", instanceName);
		String ipInstance = instanceName.replaceAll(".*[A-Za-z_]", "");
		if (ipInstance.isEmpty())
			ipInstance = "1";
		ret = ret.replaceAll("\\$IpNumber", ipInstance);
		ret = ret.replaceAll("\\$Index", ipInstance);
		
		return ret;
	}

	/**
	 * Removes the IP name, used as a regex, then reduces each run of letters to the digits after
	 * it. Name "USART" with instance "USART3" gives 3, an instance equal to the name gives "" and
	 * so 0, and a remainder that does not parse as an integer gives 1.
	 */
	public int getInstanceNumber() {
		String ipInstance = instanceName.replaceAll(name, "");
		ipInstance = ipInstance.replaceAll("[A-Za-z_]+([0-9]*)", "$1");
		if (ipInstance.isEmpty())
			ipInstance = "0";
		try {
			return Integer.valueOf(ipInstance);
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * True as soon as a second non-abstract ref mode declares the name; abstract modes never
	 * count.
	 */
	private boolean isRefParamDuplicated(String refParamName) {
		int i = 0;
		for (RefMode refMode : getCompleteRefModes()) {
			if (!refMode.isAbstract() && refMode.getParameters().contains(refParamName)) {
				if (++i > 1)
					return true;
			}
		}

		return false;
	}

	/**
	 * Replaces the map instead of clearing it, and does nothing when it is already empty.
	 */
	public void clearRefParameterCache() {
		if (!getParameterMap.isEmpty()) {
			getParameterMap = new HashMap<String, RefParameter>();
		}
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getCurrentParameterValues() {
		return currentParameterValues;
	}

	public boolean isReadyForCodeGeneration() {
		return readyForCodeGeneration;
	}

	public void setReadyForCodeGeneration(boolean readyForCodeGeneration) {
		this.readyForCodeGeneration = readyForCodeGeneration;
	}

    public void setConfigFileRead() {
        bConfigFileRead = true;

    }

    /**
     * Loads the config parameters on first use, as getFwVersion does.
     */
    public List<RefComponent> getListOfRefComponents() {
        if (!bConfigFileRead){
            ApiDbMcu.initConfigParameters(this);
        }
        return listOfRefComponents;
    }

    public void setListOfRefComponents(List<RefComponent> listOfRefComponents) {
        this.listOfRefComponents = listOfRefComponents;
    }

    public boolean isInterruptSupported() {
        return interruptSupported;
    }

    public void setInterruptSupported(boolean interruptSupported) {
        this.interruptSupported = interruptSupported;
    }

    public List<String> getMemoryList() {
        return memoryList;
    }

    public void setMemoryList(List<String> memoryList) {
        this.memoryList = memoryList;
    }

    /**
     * Trims the text and wraps each capital letter in bold tags: "Serial Peripheral" becomes
     * "<b>S</b>erial <b>P</b>eripheral".
     */
    public void setShortDescription(String desc) {
        shortDescription = desc.trim().replaceAll("([A-Z])", "<b>$1</b>");
    }
    
    public String getShortDescription() {
        return shortDescription;
    }

    // set the long description if non empty
    public void setLongDescription(String desc) {
        if (desc!= null && !desc.isEmpty())
            longDescription = desc;
    }

    public String getLongDescription() {
        return longDescription;
    }

    /**
     * True when at least one set mode, pinout or non-pinout, has configs anywhere in its ref
     * mode's base chain.
     */
    public boolean isHalSupported() {
        List<String> configList = new ArrayList<String>();
        if (getAllModesSet().isEmpty())
            return false;

        for (Mode mode : getAllModesSet())
            configList.addAll(getRefModeConfigs(mode.getInternalName()));

        if (configList.isEmpty()) {
            return false;
        }

        return true;
    }



}
