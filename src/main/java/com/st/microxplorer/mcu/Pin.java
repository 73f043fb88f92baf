package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Pin of the microcontroller
 * @category Data model
 */
public class Pin implements IMXSemaphore, McuChangeEvents
{

	protected String							name = ""; /**< Pin name like "PA0" */
	protected String							position = ""; /**< Pin physical position in the package like "10" */
	/**
	 * List of signals that can be mapped onto this pin.
	 */
	public List<Signal>							listOfSignals;
	/**
	 * Current GPIO configuration (parameters).
	 * The key is the parameter name
	 * The string is the value (GPIO_MODE, GPIO_OUTPUT_TYPE, GPIO_NOPULL...)
	 */
	public Map<String,String>					gpioCurrentParameterValues;
	public boolean							powerPin=false; /**< Is the pin used for power */
	protected String							type = "I/O"; /**< The default pin type (Reset, Power, I/O) */
	protected Signal							mappedSignal=null; /**< Current signal mapped on the pin */
	protected Mode								mappedMode=null; /**< Current mode mapped on the pin */
	protected PropertyChangeSupport				mcuChangeSupport;


	protected String							portName =""; /**< Pin port name (A,B,...) */
	protected String							number = ""; /**< Pin port number (1,2..) */
	protected String							mask = ""; /**< Pin port mask */

	public int									rank; /**< Pin row in the chip pinout view */
	private ArrayList<String>					conditions = new ArrayList<String>();
	private ArrayList<String>					diagnostic = new ArrayList<String>();
	private LogicalParser						conditionParser = null;

	GPIOService									gpio;

	public Pin(String pinName, String pinPos) {
		name=pinName;
		position=pinPos;
		listOfSignals=new ArrayList<Signal>();
		powerPin = false;
		gpioCurrentParameterValues = new HashMap<String, String>();
	}

	public void setLogicalParser (LogicalParser parser) {
		conditionParser = parser;
	}
	public void setGPIOService (GPIOService gpioservice) {
		gpio=gpioservice;
	}

	public void setBoundSupport (PropertyChangeSupport bs ) {
		mcuChangeSupport = bs;
	}

	public String getPortName()
	{
		return portName;
	}
	
	public void setPortName(String portName)
	{
		this.portName = portName;
	}

	public String getNumber()
	{
		return number;
	}
	
	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getMask()
	{
		return mask;
	}
	
	public void setMask(String mask)
	{
		this.mask = mask;
	}

	/**
	 * set the type of the pin (Reset, power, I/O)
	 */
	public void setType(String type)
	{
		this.type=type;
		// powerPin is only ever set to true here; any other type leaves it unchanged.
		if (type.compareToIgnoreCase("Power") == 0) powerPin = true;
	}

	public String getType()
	{
		return type;
	}
	public String getName()
	{
		return name;
	}

	public void setName (String n) {
		name=n;
	}
	public String getPosition()
	{
		return position;
	}

	/** return the list of signal names that can be mapped onto the pin */
	public List<String> getSignals()
	{
		List<String > sig = new ArrayList<String>();
		for (Signal s : listOfSignals)
		{
			sig.add(s.name);
		}
		return sig;

	}
	
	/** return true if the pin is of type power (VDD,VSS,VBAT,...) */
	public boolean isPowerPin()
	{
		return powerPin;
	}

	/** return true if the pin cannot map any signal.
	 *  Not to be confused with the type of the pin which is I/O
	 *  Reserved pin are i.e. NRST and BOOT0
	 */
	public boolean isReservedPin()
	{
		// Reserved means no mappable signal at all, whatever the pin type.
		return listOfSignals.isEmpty();
	}

	public boolean isFree() {
		return (mappedSignal==null);
	}

	public void makeFree() {
		mappedMode=null;
		mappedSignal=null;
		gpioCurrentParameterValues.clear();
		setSemaphore();
	}
	
	/** set the signal name as the mapped signal for this pin and configure the
	 * modes that can use this signal.
	 *  This member is used for single pin setting
	 * @param sigName: signal name to be set
	 */
	public void setSignal(String sigName)
	{
		if (mappedSignal != null)
		{
			if (mappedSignal.getName().compareTo(sigName) != 0)
			{
				// GPIO parameters survive re-setting the same signal and are dropped only when the
				// signal changes.
				gpioCurrentParameterValues.clear();
			}

		}
		setSignalNoFire(sigName);
		// The new value is a constant unequal to the old one, so PropertyChangeSupport always
		// delivers the event, even when the mapping was refused.
		if (mcuChangeSupport != null ) mcuChangeSupport.firePropertyChange("changePin",getSignal(sigName),"Never Mind");
	}

	/** set the signal on the pin and configure the modes using it,
	 *  without firing a change event.
	 * @param sigName : signal name to set on the pin
	 */
	public void setSignalNoFire(String sigName) {

		Signal signal=getSignal(sigName);
		if (signal==null) return;
		if (!okToUsePin(signal)) return;

		// Setting the signal that is already mapped does nothing, unless the parent mode combines
		// its sub-modes with "LIST". Any exception in that lookup, such as having no mapped mode,
		// is ignored and the mapping proceeds.
		if (mappedSignal == signal) {
			try {
				if (mappedMode.getParentMode().getSubModeLogicOperator().compareTo("LIST") != 0) return;
			}catch (Exception e) {}
		}

		if (mappedMode!=null) {
			mappedMode.disableNoFire();
		}
		else {
			// With no mode mapped, the current signal is kept only if the pin is free or that
			// signal is compatible with the new one.
			if (isFree() || mappedSignal.isCompatible(signal)); 
			else
			{
				unsetSignalNoFire();
			}
		}

		Mode newmode=null;

		//this is not a shared signal
		if (signal.getNbModesUsingIt()==1) {
			newmode=signal.getMode(0);
			// A disabled single mode leaves newmode null, so the signal is recorded without a mode
			// further down.
			if (newmode.isEnabled()) {
				newmode.force(this,signal);
			}
			else {
				// can not use multi-Mode
				newmode=null;
			}

		} else {
			//this is a multi-mode = shared signal
			Pin pin = signal.getMappedPin();

			//this signal has no other possible pin and it is mapped -> select one of the modes.
			if (pin!=null && !pin.isMappedWithIO() && !signal.getMappedModes().isEmpty()) {
				newmode = signal.getMappedModes().get(0);
			}

			//force the new best fit mode for the current signal
			if (newmode!=null) {
				newmode.force(this,signal);
				Mode candidate = signal.getCandidateModeForMapping(true); 
				// A candidate mode that uses more signals replaces the mode just forced.
				if (candidate != null && candidate != newmode && candidate.getSignals().size()>newmode.getSignals().size())
				{
					candidate.force(this, signal);
				}

			}
			else {
				mappedSignal=signal;
				newmode=signal.getCandidateModeForMapping(true);
				if (newmode!=null) newmode.force(this,signal);
				else {
					// If no mode can take the shared signal, the other pin holding it is freed,
					// unless that pin carries an IO signal.
					if (pin == null || pin.isMappedWithIO()) ;
					else pin.makeFree();
				}
			}
		}

		if (newmode == null) {
			// No mode could be forced, so the signal is mapped on the pin with no mode.
			setSignal(null,signal);
		}
		setSemaphore();
	}

	public void setSignal(Mode mode, Signal signal) {
		// A sharing signal hands the mode to its master. The pin then records the master and keeps
		// no mode.
		if (signal.isSharingSignal()) {
			signal.getMaster().setSignalAndMode(signal,mode);
			mappedSignal=signal.getMaster();
			mappedMode=null;
		}
		else {
			mappedSignal=signal;
			mappedMode=mode;
		}
		setSemaphore();
	}

	/** unset the current signal and mode mapped on this pin.
	 * This member is used by the mode class when the mode is disabled
	 */
	public void unsetSignal()
	{
		Signal signal=GetCurrentSignal();
		unsetSignalNoFire();
		
		if (mcuChangeSupport != null ) mcuChangeSupport.firePropertyChange("changePin",signal,"Never Mind");
	}

	/** remove the current signal and mode mapped on this pin
	 *  This member is used by the mode class when the mode is disabled
	 * @param signal: current mapped signal to remove
	 */
	public void unsetSignal(String signal)
	{
		Signal sig = getSignal(signal);
		if (sig != null)
		{
			// For a sharing signal every mode mapped on it is disabled, instead of freeing only
			// this pin.
			if (sig.isSharingSignal())
			{
				for (Mode m : sig.getMappedModes())
				{
					m.disableNoFire();
				}
			}
			else
			{
				this.unsetSignalNoFire();
			}
			if (mcuChangeSupport != null ) mcuChangeSupport.firePropertyChange("changePin",getSignal(signal),"Never Mind");							
		}
	}

	/** Move the current signal to another pin.
	 * The other pin have to be an alternate one (i.e. another pin that can
	 * also map the same signal
	 * The mode are also configured to used the new pin when an alternate
	 * pin is selected.
	 * @param blockOfPins : names of the pins where the signal can be moved
	 */
	public void moveCurrentSignal(ArrayList<String> blockOfPins) {
		if (mappedSignal != null)
		{
			moveSignal(mappedSignal.getName(),blockOfPins); 
		}
	}
	
	public void moveIOConfiguration (Pin to) {
		if (to == this) return;
		to.setIOConfiguration(gpioCurrentParameterValues);
		gpioCurrentParameterValues.clear();
	}

	/**
	 * The map is cleared before copying, so passing this pin's own map leaves it empty.
	 */
	public void setIOConfiguration (Map<String, String> ioconfig) {
		gpioCurrentParameterValues.clear();
		gpioCurrentParameterValues.putAll(ioconfig);
	}

	public void moveSignal (String sigBeingMoved, ArrayList<String> blockOfPins) {

		Signal signal = getSignal(sigBeingMoved);
		
		//a shared signal is moved through its first mapped signal
		if (signal instanceof SharedSignal) {
			// A shared signal is moved through its first mapped signal.
			signal = ((SharedSignal)signal).getMappedSignals().get(0);
			sigBeingMoved = signal.getName();
		}

		Mode initialmode=null;

		if (mappedMode != null) {
			initialmode = mappedMode;
			mappedMode.moveSignal(signal,this,blockOfPins);

		} else {
			Pin destinationPin = null;
			for (Pin pin : signal.getAlternatePins()) {
				// When several alternates are in the block, the last one listed wins.
				if (blockOfPins.contains(pin.getName())) {
					//	New pin found
					destinationPin = pin;
				}
			}
			if (destinationPin != null)
			{
				// Parameters are copied before the signal is mapped on the destination. The source
				// is cleared afterwards, which does not affect the copied entries.
				destinationPin.setIOConfiguration(gpioCurrentParameterValues);
				destinationPin.setSignalNoFire(sigBeingMoved);
				gpioCurrentParameterValues.clear();
				mappedSignal = null;
			}
		}

		//get lowest option mode 
		Mode newmode = signal.getCandidateModeForMapping(true);
		if (newmode != null)
		{
			// After a move, the candidate mode is forced if there was no initial mode, or if it
			// uses more signals than the initial mode.
			if (initialmode != null && newmode.getSignals().size()>initialmode.getSignals().size()) 
			{
				newmode.force(signal.getMappedPin(), signal);
			}
			else
			{
				if (initialmode == null)
				{
					newmode.force(signal.getMappedPin(), signal);
				}
			}
		}

		if (mcuChangeSupport != null ) mcuChangeSupport.firePropertyChange("changePin",signal,"Never Mind");
	}

	/**
	 * return the block of pin of the current mapped mode
	 * @return the block of pin
	 */
	public List<String> getPinsOfMappedMode() {
		List<String> block = new ArrayList<String>();
		// Without a mode, or with an empty block, the block is just this pin.
		if (mappedMode==null) block.add(name);
		else {
			block = mappedMode.getBlockOfPins(this);
			if (block.isEmpty()) block.add(name);
		}
		return block;
	}

	/** return the block of pins of the current mapped mode
	 * @param sigName: signal name (not used)
	 * @return the list of pin of the mapped mode
	 */
	public List<String> getPinBlock(String sigName) {
		return getPinsOfMappedMode();
	}

	/**
	 * get the alternate blocks of pins to map the mode
	 * @return full list of all possible position of pins to map the full mode
	 */
	public List<ArrayList<String>> getAlternateBlocks(String destinationPin, String sigBeingMoved) { 
		List<ArrayList<String>> blocks = new ArrayList <ArrayList<String>>();
		if (mappedMode == null) {
			ArrayList<String> al = new ArrayList<String>();
			al.add(destinationPin);
			blocks.add (al);
		} else {
			blocks = mappedMode.getAlternateBlocks(destinationPin,sigBeingMoved);
		}
		return blocks;
	}

	/**
	 * Get the mode set currently set on this pin
	 * @return the mode
	 */
	public Mode getMappedMode() {
		return mappedMode;
	}

	/**
	 * Get the signal set currently set on this pin 
	 * @return the signal
	 */
	public Signal GetCurrentSignal() {
		return mappedSignal;	
	}

	/**
	 * Get the IO mode of the current signal set currently set on this pin i.e. InputPullUp)
	 * @return the signal IO MODE
	 */
	public String GetCurrentSignalIOMode() {
		// Call this only when a signal is mapped.
		return mappedSignal.getIOMode(mappedMode);	
	}

	/**
	 * Get the signal name set currently set on this pin 
	 * @return the signal name if a signal is mapped, "" otherwise
	 */
	public String getMappedSignal() {
		if (mappedSignal != null) return mappedSignal.getName();	
		else return "";
	}

	public List<Signal> getMappedSignals()
	{
		List <Signal> signals = new ArrayList<Signal>();
		if (mappedSignal != null)
		{
			if (mappedSignal instanceof SharedSignal)
			{
				SharedSignal sh = (SharedSignal)mappedSignal;
				signals.addAll(sh.getMappedSignals());
			}
			else
				signals.add(mappedSignal);
		}
		return signals;
	}

	/**
	 * Get the list of alternate pins that can be used for a specific signal
	 * @param sigBeingMoved: signal name to find alternate for
	 * @return list of the alternate pin name
	 */
	public List<String> getListOfAlternatePins(String sigBeingMoved)
	{
		List<String> alternates = new ArrayList<String>();
		Signal signal = getSignal(sigBeingMoved);
		if (signal != null)
		{
			List<Pin> allAlternates = signal.getAlternatePins();
			for (Pin pin : allAlternates) {
				if (pin != this && pin.okToUsePin(signal)) {
					alternates.add(pin.getName());
				}
			}
		}
		return alternates;
	}

	/** return the index of the remap currently set on this pin for the signal sigName
	 * @param sigName: signal name
	 * @return the remap index, always 0
	 */
	public int getRemapNb(String sigName) {
		// Always 0.
		return 0;
	}

	public void clear()
	{
		listOfSignals.clear();	
		gpioCurrentParameterValues.clear();
		gpio = null;
	}

	/** return true if sigName is mapped on this pin (block is not used)
	 * @param sigName: signal to be checked
	 * @return true if the signal is mapped false otherwise
	 */
	public boolean IsMappedWith(String sigName,String block) {
		if (mappedSignal != null) {
			return (mappedSignal.getName().compareTo(sigName) == 0);
		}
		return false;
	}

	public boolean isMappedWithIO() {
		if (mappedSignal==null) return false;
		else return mappedSignal.isIOSignal();
	}

	public boolean isMappedWithEXTI() {
		if (mappedSignal==null) return false;
		else return mappedSignal.isEXTISignal();
	}

	public boolean isSingleMapped() {
		if (mappedSignal!=null) return mappedSignal.isSingleMapped();
		return false;
	}

	/**
	 * Does the pin have some GPIO parameters configured ?
	 * @return true if there is GPIO parameters configured for the pin
	 */
	public boolean isGPIOConfigured() {
		return !gpioCurrentParameterValues.isEmpty();
	}

	public boolean isGPIOParameterConfigured(String paramName) {
		return gpioCurrentParameterValues.containsKey(paramName);
	}

	public List<RefParameter> getGPIOParameters() {
		return gpio.getGPIOParameters(this);
	}


	/** set a value for a specific GPIO parameters
	 * @param parameter: parameter to set (i.e. GPIO_MODE)
	 * @param value: value for the parameter (i.e. GPIO_MODE_OUTPUT)
	 */
	public void setGPIOParameterValue(String parameter,String value) {
		gpioCurrentParameterValues.put(parameter, value);
		if (mcuChangeSupport != null ) mcuChangeSupport.firePropertyChange("configuredPin","Don't care","Never Mind");
	}

	public void setGPIOParameterValueNoFire(String parameter,String value) {
		gpioCurrentParameterValues.put(parameter, value);
	}

	/**
	 * Get the value of a GPIO parameter configured for this pin
	 * @param parameter: parameter name to get
	 * @return the configured parameter of the default one if not configured
	 */
	public String getGPIOParameterValue(String parameter) {
		if (gpioCurrentParameterValues.containsKey(parameter)) {
			return gpioCurrentParameterValues.get(parameter);
		} else {
			// Requires a GPIO service; clear() removes it.
			return gpio.getGPIOParameterDefaultValue(this,parameter);
		}
	}

	/**
	 * Are all the configuration have been done for the pin
	 * @return true if all the parameters have a configured value
	 */
	public boolean isAllGPIOParamsConfigured() {
		for (RefParameter refParam : getGPIOParameters()) {
			if (refParam.isVisible()) {
				// Defaults from the GPIO service count as configured. Only visible parameters are
				// checked, and null, empty or whitespace-only values fail.
				if (getGPIOParameterValue(refParam.getName()) == null ||
						getGPIOParameterValue(refParam.getName()).equals("") ||
						getGPIOParameterValue(refParam.getName()).trim().isEmpty()
						){
					return false;
				}
			}
		}
		return true;
	}



	/**
	 * Save the configuration of the pin into the properties
	 * @param confSettings properties where to save the pin configuration
	 */
	public void saveConfigV3(Properties confSettings) {

		// Call this only when a signal is mapped.
		Signal currSig = this.GetCurrentSignal();
		if (currSig.isSharingSignal())
		{
			currSig = currSig.getMaster();
		}
		if (currSig instanceof SharedSignal)
		{
			confSettings.setProperty(this.name+".Signal", getMappedSignal());
			((SharedSignal)currSig).saveConfig(confSettings);
		} else
		{
			confSettings.setProperty(this.name+".Signal", getMappedSignal());
			if (getMappedMode() != null) confSettings.setProperty(this.name+".Mode", getMappedMode().getInternalName());

		}		

		// save GPIO parameters
		Set<String> set = gpioCurrentParameterValues.keySet();
		int cpt=0;
		String listParameters = "";


		// Keys are joined with commas in HashMap order. For example:
		// PA0.GPIOParameters=GPIO_Label,GPIO_PuPd, with PA0.GPIO_Label and PA0.GPIO_PuPd holding
		// the values.
		for (String param: set) {
			if (cpt>0) {
				listParameters+=","+param;
			} else {
				listParameters =param;
			}
			confSettings.setProperty(this.name+"."+param, gpioCurrentParameterValues.get(param));
			cpt++;
		}
		// The list key is written only when at least one parameter exists.
		if (cpt>0) confSettings.setProperty(this.name+".GPIOParameters", listParameters);

	}

	/**
	 * load the configuration of the pin from the properties
	 * @param confSettings: properties where to load the configuration
	 */
	public void loadConfigV3(Properties confSettings) {
		// A missing key falls back to "dummy", so only a signal of that name would be found.
		String signalName = confSettings.getProperty(this.name+".Signal","dummy");


		Signal signalCandidate = getSignal(signalName);


		if(signalCandidate != null) {
			
			boolean loaded = false;
			// Sharing and shared signals load through their own configuration. The pin's Signal
			// and Mode keys are used only if that load fails.
			if (signalCandidate.isSharingSignal())
				loaded = signalCandidate.getMaster().loadConfig(confSettings, this);
			else if (signalCandidate instanceof SharedSignal)
			{
				loaded = ((SharedSignal)signalCandidate).loadConfig(confSettings, this);
			}

			if (!loaded)
			{
				Mode modeCandidate = null;
				{
					String modeName = confSettings.getProperty(this.name+".Mode","");
					if (!modeName.isEmpty() && !signalCandidate.isSharingSignal()) {
						modeCandidate = signalCandidate.getModeUsingInternalName(modeName);
						// Retry the mode with '-' replaced by '_'; for example, "I2C-Mode" becomes
						// "I2C_Mode".
						if (modeCandidate==null && modeName.contains("-")) {
							modeName = modeName.replace('-', '_');
							modeCandidate = signalCandidate.getModeUsingInternalName(modeName);
						}
					}
	
					// A null mode is allowed; the signal is then mapped without a mode.
					setSignal(modeCandidate, signalCandidate);
				}
			}
		}


		// assign GPIO parameters read from settings file
		String gpioParameters = confSettings.getProperty(this.name+".GPIOParameters","");
		if (!gpioParameters.isEmpty()) {
			StringTokenizer periphsListTok = new StringTokenizer(gpioParameters,",");
			while (periphsListTok.hasMoreTokens()) {
				String param = periphsListTok.nextToken();
				String value = confSettings.getProperty(this.name+"."+param,"");
				// Empty values are skipped. Each stored parameter fires a "configuredPin" event.
				if (!value.isEmpty()) {
					setGPIOParameterValue(param, value);
				}
			}

		}


	}

	private Signal getSignal(String signal) {
		for (Signal sig : listOfSignals)
		{
			// Asking for a master's name returns the master, found through any of its sharing
			// signals.
			if (sig.getName().compareTo(signal) == 0)
			{
				return sig;
			}
			else if (sig.isSharingSignal())
			{
				if (sig.getMaster().getName().compareTo(signal) == 0)
				{
					return sig.getMaster();
				}
			}
		}

		return null;
	}
	
	/**
	 * Unsets the current signal and mode mapped on this pin.
	 * This member is used by the mode class when the mode is disabled
	 */
	protected void unsetSignalNoFire() {
		if (mappedMode!=null) {
			// disable the mappedMode, which disable all the signals attached to it and the mode.
			mappedMode.disableNoFire();					
		} 
		else {
			// A shared signal is reset before the pin is freed.
			if (mappedSignal instanceof SharedSignal) {
				((SharedSignal) mappedSignal).reset();
			}
			makeFree();
		}
	}


	public String getRemapBlockName() {
		Block blk = getRemapBlock();
		if (blk!=null) return blk.name;
		return "";
	}
	/**
	 * @return the remap block of the mapped mode, null if no mode is mapped
	 */
	public Block getRemapBlock() {
		if (mappedMode!=null) return mappedMode.getRemapBlock(); 
		return null;
	}


	/**
	 * List of conditions that should be satisfied to map a signal to this pin
	 */
	public ArrayList<String> getConditions () {
		return conditions;
	}
	/**
	 * List of diagnostics associated to the conditions in getConditions list
	 */
	public ArrayList<String> getDiagnostics () {
		return diagnostic;
	}

	/**
	 * Conditions and diagnostics are parallel lists matched by index, so always add them in pairs.
	 */
	public void addCondition (String str, String diag) {
		conditions.add(str);
		diagnostic.add(diag);
	}

	public void setConditionParser (LogicalParser pars) {
		conditionParser = pars;
	}

	private String curDiagnostic = null;    

	/**
	 * Same check as okToUsePin, but it also runs when the signal is already mapped on this pin.
	 */
	public boolean pinAvailable (Signal s) {
		boolean ret = true;
		int pos;
		try {
			conditionParser.addSemaphore(s.getName(),s);
			pos = 0;
			for (String c: getConditions()) {
				if (!conditionParser.checkCondition(c)) {
					curDiagnostic = diagnostic.get(pos);
					ret = false;
				}
				pos++;
			}
			conditionParser.removeSemaphore(s.getName());
		} catch(Exception e) {
		}

		return ret;
	}


	public boolean okToUsePin (Signal s) {
		boolean ret = true;
		int pos;
		// A null signal, or the signal already mapped here, passes without checking conditions.
		if (s!=null && !this.getMappedSignal().equals(s.getName())) {
			try {
				// The signal is registered under its own name only for the length of the check, so
				// conditions can name it. Every failing condition is checked, and curDiagnostic
				// keeps the diagnostic of the last failure. With no parser set, the exception is
				// swallowed and the pin counts as usable.
				conditionParser.addSemaphore(s.getName(),s);
				pos = 0;
				for (String c: getConditions()) {
					if (!conditionParser.checkCondition(c)) {
						curDiagnostic = diagnostic.get(pos);
						ret = false;
					}
					pos++;
				}
				conditionParser.removeSemaphore(s.getName());
			} catch(Exception e) {
			}
		}
		return ret;
	}


	/**
	 * The diagnostic can be read only once; reading it clears it.
	 */
	public String getDiagnostic() {
		String str = curDiagnostic;
		curDiagnostic=null;
		return str;
	}

	/* Pin semaphore can be one or two:
	 * 
	 * One is: 
	 *  <PinName>_<SignalName>
	 *  
	 * The second one is for specific signals e.g. EXTI:
	 *  <PinNumber>_<SignalName>
	 *  
	 * When a signal is assigned to the pin, the corresponding semaphore of the pin is set.
	 */
	private String curSemName=null;
	private String curSemNameShort=null;

	//Should be called whenever the signal is changed...
	private void setSemaphore() {
		if (conditionParser!=null) {
			// Old names are removed before new ones are added. The short name is only ever set
			// together with the long one, so it is cleared inside this branch.
			if (curSemName!=null) {
				conditionParser.removeSemaphore(curSemName);
				curSemName=null;
				if (curSemNameShort!=null) {
					conditionParser.removeSemaphore(curSemNameShort);
					curSemNameShort=null;
				}
			}


			if (mappedSignal!=null) {
				//This is the long name e.g. PC13_EXTI
				curSemName=new String(name.replaceFirst("[^a-zA-Z0-9].*", "")+"_"+mappedSignal.getName());
				conditionParser.addSemaphore(curSemName,this);
				if (mappedSignal.getName().startsWith("GPIO_EXTI")) {
					//This is the short name e.g. P13_EXTI
					curSemNameShort=new String(name.replaceFirst("P.([0-9]+).*", "P$1")+"_"+mappedSignal.getName());
					conditionParser.addSemaphore(curSemNameShort,this);
				}
			}			

		}
	}

	/**
	 * Gives 1.0 while this pin holds a semaphore for its mapped signal, and 0.0 otherwise.
	 */
	public double getValue() {
		if (curSemName!=null && mappedSignal!=null) {
			if (curSemName.endsWith(mappedSignal.getName()))
				return 1.0;
		}
		return 0.0;
	}

}
