package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.ApiDbIP;
import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.ApiDbMcuV2;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Class wrapper to Mcu 
*/
public class Mcu implements PropertyChangeListener,McuChangeEvents{

    private static Mcu mcu = null;
    //special case for mcu from database loading
    protected String dbVersion = null;
    
    protected String userName = "";//mcu name by the user
    protected String internalName = "";//just like a ref.
    protected String mcuType = "";
    protected String mcuFamily= "";
    protected String mcuPackage = "";
    protected boolean hasPowerPad = false;
    protected String mcuSubFamily = "";
    protected String mcuDesignProject = "";
    protected String ioType = ""; ///V32 compliant
    protected String fwLibrary = ""; ///V32 compliant
    protected String ioConfigs = ""; ///V32 compliant
    protected boolean isPrefixedWithPad = false;
    protected boolean alreadyLoaded = false;
    private String urlToDoc;
    private String error = null;
    private String clockTreeName = "";
    
    //mcu characteristics
    private String core = "";
    /**
     * Integer.MIN_VALUE marks an int characteristic that has not been set, so 0 remains a valid
     * value.
     */
    private int frequency = Integer.MIN_VALUE;
    private int e2prom = Integer.MIN_VALUE;
    private int ram = Integer.MIN_VALUE;
    private int io = Integer.MIN_VALUE;
    private ArrayList<Integer> flash = new ArrayList<>();
    /**
     * Negative infinity marks a double characteristic that has not been set.
     */
    private double voltage_min = Double.NEGATIVE_INFINITY;
    private double voltage_max = Double.NEGATIVE_INFINITY; 
    private double current_lowest = Double.NEGATIVE_INFINITY;
    private double current_run = Double.NEGATIVE_INFINITY;
    private double temp_min = Double.NEGATIVE_INFINITY;
    private double temp_max = Double.NEGATIVE_INFINITY;
    
    public List<Pin> pinOut;
    public List<Pin> virtualPinout;
    public List<IP> listOfIP;
    public List<Signal> listOfSignal;
    
    protected MXPropertyChangeSupport internalBoundSupport;
    protected MXPropertyChangeSupport externalBoundSupport;

    private boolean keepUserPlacement = true;   ///sticky parameter
    private McuDBLoader dbLoader;
    
    private List<Mode> listModesCurrentlySet;
    private LogicalParser conditionParser; 
    private boolean defaultKeepUserPlacement;

    /**
     * Create an empty Mcu and register itself on the internal events
     */
    public Mcu() {
        listOfIP = new ArrayList<>();
        pinOut = new ArrayList<>();
        virtualPinout = new ArrayList<>();
        listOfSignal = new ArrayList<>();
        listModesCurrentlySet = new ArrayList<>();
        externalBoundSupport = new MXPropertyChangeSupport(this);
        internalBoundSupport = new MXPropertyChangeSupport(this);
        // The Mcu listens to its own internal support. Pins and IPs are handed
        // internalBoundSupport in completeMcuConfiguration, so their events reach propertyChange
        // first. Only there are they settled and then republished on externalBoundSupport.
        internalBoundSupport.addPropertyChangeListener(this);
        conditionParser = new LogicalParser(this);
    }
    
    /**
     * return the URL to the generator help documentation 
     * 
     * @return URL to documentation (file or url)
     */
    public String getDocURL(){
        return urlToDoc;
    }
    
    /**
     * Set the URL to the generator help documentation 
     * 
     * @param url file or web url to this generator documentation
     */
    public void setDocURL(String url)
    {
        urlToDoc = url;
    }

    /**
     * @return get DB version
     */
    public String getDbVersion() {
        return dbVersion;
    }

    /**
     * Set the database version (special case for internal test)
     * @param dbVersion database version
     */
    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    /**
     * Set the name of the mcu (user name)
     * @param mcuName mcu name
     */
    public void setName(String mcuName) {
        this.userName = mcuName;
    }
    
    /**
     * Set the name of the mcu (internal name, reference)
     * @param mcuName mcu name
     */
    public void setInternalName(String mcuName) {
        this.internalName = mcuName;
    }

    /**
     * Set the family of the Mcu
     * @param mcuFamily name of the family
     */
    public void setMcuFamily(String mcuFamily) {
        this.mcuFamily = mcuFamily;
    }

    /**
     * Get the sub family (from the sub family mapping)
     * it is not the "family" as described into the XML file
     * @return the mcu sub family
     */
    public String getMcuSubFamily() {
        return mcuSubFamily;
    }

    /**
     * Set the mcu subfamily
     * @param mcuSubFamily the mcu subfamily
     */
    public void setMcuSubFamily(String mcuSubFamily) {
        this.mcuSubFamily = mcuSubFamily;
    }

    /**
     * Get the mcu design project
     * @return the mcu design project
     */
    public String getMcuDesignProject() {
        return mcuDesignProject;
    }

    /**
     * Set the mcu Design Project
     * @param mcuDesignProject the project
     */
    public void setMcuDesignProject(String mcuDesignProject) {
        this.mcuDesignProject = mcuDesignProject;
    }

    /**
     * Set the Mcu Package, and keep the "pad" indicator
     * @param mcuPackage the package
     */
    public void setMcuPackage(String mcuPackage) {
        // Drops everything up to and including the last "Pad.". Example: "Pad.LQFP64" is stored as
        // "LQFP64" and the pad flag is set. A later package without the prefix clears the flag.
        int idx = mcuPackage.lastIndexOf("Pad.");
        this.isPrefixedWithPad = false;
        if (idx != -1) {
            mcuPackage = mcuPackage.substring(idx + 4, mcuPackage.length());
            this.isPrefixedWithPad = true;
        }
        this.mcuPackage = mcuPackage;
    }
    
    /**
     * @return get the firmware library name (V3.2 compliant)
     */
    public String getFwLibrary() {
        return fwLibrary;
    }

    /**
     * set the firmware library name (V3.2 compliant)
     * @param fwLibrary family name to be used for the firmware package family sub folder
     */
    public void setFwLibrary(String fwLibrary) {
        this.fwLibrary = fwLibrary;
    }

    /**
     * Return the Mcu type (V3.2 compliant)
     * @return the mcu type
     */
    public String getMcuType() {
        return mcuType;
    }

    /**
     * Set the mcu type to this Mcu 
     * @param mcuType mcu type
     */
    public void setMcuType(String mcuType) {
        this.mcuType = mcuType;
    }

    /**
     * Return the ioType for this MCU (V3.2 compliant)
     * @return the iotype
     */
    public String getIoType() {
        return ioType;
    }

    /**
     * Set the ioType for this MCU (V3.2 compliant)
     * @param ioType iotype
     */
    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    /**
     * Return the list of IO configuration available (V3.2 compliant)
     * @return the io configuration of the mcu
     */
    public String getIoConfigs() {
        return ioConfigs;
    }

    /**
     * Set the available io configuration for this mcu (V3.2 compliant)
     * @param ioConfigs list of configuration
     */
    public void setIoConfigs(String ioConfigs) {
        this.ioConfigs = ioConfigs;
    }

    //TODO: should be hideen for API user and not externalized
    /**
     * @ignore
     * @param hasPowerPad
     */
    public void setHasPowerPad(boolean hasPowerPad) {
        this.hasPowerPad = hasPowerPad;
    }

    //TODO: should be hideen for API user and not externalized
    /**
     * @ignore
     * @param pinOut
     */
    public void setPinOut(List<Pin> pinOut) {
        this.pinOut = pinOut;
    }

    /**
     * Get the list of IP in this Mcu
     * @return list of IP
     */
    public List<IP> getListOfIP() {
        return listOfIP;
    }

    //TODO: should be hideen for API user and not externalized
    /**
     * @ignore
     */
    public void setListOfIP(List<IP> listOfIP) {
        // The lock is taken on the list being replaced, before the field points to the new one.
        synchronized(this.listOfIP) {
            this.listOfIP=listOfIP;
        }
    }

    /**
     * Set the application path
     *
     * @param path application path
     * @param bFirst also set the path of the families database
     */
    public static void setApplicationPath(String path, boolean bFirst) {
        ApiDbMcuV2.setApplicationPath(path);
        if( bFirst) ApiDbFamilies.setApplicationPath(path);
    }

    /**
     * Return the application path
     *
     * @return application path
     */
    public static String getApplicationPath() {
        return ApiDbMcu.getApplicationPath();
    }

    /**
     * Singleton: returns the current active Mcu
     *
     * @return the current active Mcu
     */
    public static Mcu getMcu() {
        // Lazily created on first access. The command-line commands are registered only here, so a
        // Mcu installed through setMcu does not register its own.
        if (mcu == null) {
        	mcu = new Mcu();
        	mcu.initCommands();
        }
        return mcu;
    }

    //TODO: can have unpredictable consequence!
    /**
     * @ignore
     *
     * @param newmcu : reset the current Mcu
     */
    public static void setMcu(Mcu newmcu) {
        mcu = newmcu;
    }

    /**
     * Register a PropertyChangeListener for a property whose name is the field
     * of the Mcu class. If the PropertyChangeListener is already registered, it
     * will be remove befor being added. Only externall beans will be added to
     * the external list.
     *
     * @param l The PropertyChangeListener to register
     * @see PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Any equal listener is removed before adding, so registering the same listener twice
        // still yields a single notification per event.
        for (PropertyChangeListener cur : externalBoundSupport.getPropertyChangeListeners()) {
            if (cur.equals(l)) {
                externalBoundSupport.removePropertyChangeListener(cur);
            }
        }
        externalBoundSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove a PropertyChangeListener for a property whose name is the field of
     * the Mcu class.
     *
     * @param l The PropertyChangeListener to register
     * @see PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        externalBoundSupport.removePropertyChangeListener(l);
    }

    /**
     * This method is called when a mode<br>
     * has a parameter with a new value<br>
     * Connected on all mode with a PropertyChange listener
     *
     * @param evt a PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Central dispatcher for internal events. Every branch ends by firing on
        // externalBoundSupport, so external listeners only ever see events after the internal
        // state has been recomputed.
        String ips = "";
        
        switch(evt.getPropertyName()) {
            //from Mode
            case "changeModeFail":                
                //must perform re-search ...
               Object obj = evt.getOldValue();
                // Stays empty unless a recombination was attempted, so the "changeMode" event
                // below carries an empty old value in that case.
                String periphInstance = "";
                        
                //if associated to a target => try other path
                if( (!keepUserPlacement) && (obj != null) &&  (obj instanceof Mode) ) {
                    //try to set the mode: in a special mode!!!
                    Mode modeToMap = (Mode) obj;
                    periphInstance =  modeToMap.getIPInstance();
                    System.out.println("InternalPropertyChange: try BijectiveRequest:" +
                                    modeToMap.getName());
                        
                    if(modeToMap.isAvailable() ) {
                        // The semaphore is held only around the PinoutRecombination work on this
                        // mode and is released before the availability refresh.
                        modeToMap.setSem();
                        PinoutRecombination scrambler = new PinoutRecombination(this);
                        scrambler.setMode(modeToMap);
                        modeToMap.resetSem();                         
                    }
                }
                // Availability is recomputed before the set-mode snapshot is taken, so the
                // snapshot reflects any pins moved by the recombination.
                checkAvailability();
                List<Mode>  newSetModes = getSetModes();
                listModesCurrentlySet.clear();
                listModesCurrentlySet.addAll(newSetModes);
                System.out.println("InternalPropertyChange: " + evt.getPropertyName() + " " + periphInstance);
                externalBoundSupport.firePropertyChange( "changeMode", periphInstance, "never mind");
                break;
                
            case "Update_RCC_FreqValue":
                externalBoundSupport.firePropertyChange(evt);
                break;
                
            case "setIPParameter":
            case "updateIPParameters":                
                System.out.println("InternalPropertyChange: " + evt.getPropertyName() + " OLD value:" +evt.getOldValue() + " / NEW value:"+evt.getNewValue());
                while(!checkEnable());
                // The loop above reruns checkEnable until one full pass changes nothing. There is
                // no iteration cap, so it returns only once IP dependencies stop toggling.
                // Listeners are notified after that.
                externalBoundSupport.firePropertyChange(evt);
                break;
                
            case "configuredPin":
            case "changeServiceOrMiddleware":
                System.out.println("InternalPropertyChange: " + evt.getPropertyName() + " OLD value:" +evt.getOldValue() + " / NEW value:"+evt.getNewValue());
                externalBoundSupport.firePropertyChange(evt);
                break;
            default:
                // disableAllPeripherals already ran checkAvailability inside its own loop whenever
                // it freed a pin, so the check is not repeated for its event.
                if (!evt.getPropertyName().equals("disableAllPeripherals")) {
                    checkAvailability();
                }

                newSetModes = getSetModes();
                //differential in between old and new set modes
                Set<String> dirtyIps = getModifiedIPs(newSetModes);
                Iterator<String> iter = dirtyIps.iterator();

                while (iter.hasNext()) {
                    String ip = iter.next();
                    // Joins the dirty IP names with commas, e.g. {"TIM3","ADC1"} gives
                    // "TIM3,ADC1". HashSet iteration order is not fixed, so the order of names may
                    // vary.
                    ips += ip;
                    if (iter.hasNext()) {
                        ips += ",";
                    }
                }

                // The snapshot must be replaced only after the diff above; refreshing it earlier
                // would make the next diff compare against the wrong baseline.
                listModesCurrentlySet.clear();
                listModesCurrentlySet.addAll(newSetModes);
                System.out.println("InternalPropertyChange: " + evt.getPropertyName() + " " + ips + " " + evt.getOldValue());
                // The joined IP list is sent as the old value and the original old value as the
                // new one; listeners of this event rely on that slot order.
                externalBoundSupport.firePropertyChange(evt.getPropertyName(), ips, evt.getOldValue());
                break;
        }
    }

    /**
     * This method must be called before the end of the application it will send 
     * a CloseConfig event. It alerts the generator extension that the user wants to quit, thus giving it an opportunity to save its configuration.
     */
    public void closeConfig(){
        externalBoundSupport.firePropertyChange("CloseConfig", "Don't care", "Never Mind");
    }
    
    /**
     * return true if the MCU has a power pad
     *
     * @return true if the MCU has a power pad
     */
    public boolean hasAPowerPad() {
        // True if either the package carried the pad prefix or the flag was set explicitly.
        return isPrefixedWithPad || hasPowerPad;
    }

    /**
     * Set all MUX to free pin
     * 
     * Frees every pin mapped by a peripheral mode (single mapped, IO and EXTI pins are kept)
     */
    public  void disableAllPeripherals() {
        boolean finished = false;
        // Works on a copy taken once at the start; pins added to pinOut or virtualPinout during
        // the loop are not visited.
        List<Pin> allpins = new ArrayList<>(pinOut);
        allpins.addAll(virtualPinout);
        
        // Repeats until a pass frees nothing, because checkAvailability can move signals and leave
        // new peripheral-mapped pins behind. Single-mapped, IO and EXTI pins are never freed here.
        while(!finished ) {
            finished = true;
            for(Pin pin : allpins) {           
                if( (!pin.isFree()) && (!pin.isSingleMapped()) && 
                        (!pin.isMappedWithIO()) && (!pin.isMappedWithEXTI()) ){
                    pin.unsetSignalNoFire();
                    finished = false;
                }
            }
            if(!finished ) {
                checkAvailability();
            }
        }
        // Fired once at the end instead of per pin, because unsetSignalNoFire above sends nothing.
        internalBoundSupport.firePropertyChange("disableAllPeripherals", "dont care", "never mind");
    }
    
    /**
     * Clear the pinout of this mcu
     */
    public  void clearPinout() {
        // Only physical pins are cleared; virtual pins keep their signals. The "changePin" event
        // then takes the default branch of propertyChange, which rechecks availability.
        for(Pin pin : pinOut) {
            if( (!pin.isFree())) {
                pin.unsetSignalNoFire();
            }
        }
        internalBoundSupport.firePropertyChange("changePin", "dont care", "never mind");    }
    
    /**
     * Set the persistence of the user's placement
     * 
     * @param enabled boolean&lt;b&gt; true : &lt;/b&gt; keep user placement , &lt;b&gt; false : &lt;/b&gt; BijectiveRequest can be performed
     */
    public void enableKeepUserPlacement(boolean enabled){
        // Sets both the current flag and the default. createV3NewConfig restores the current flag
        // from the default, while startLoad overwrites only the current flag from the saved
        // configuration.
        keepUserPlacement = enabled;
        defaultKeepUserPlacement = enabled;        
        internalBoundSupport.firePropertyChange( "ChangeKeepUser", "dont care", "never mind");
    }
    
    /**
     * get the user placement persistence
     * @return the value 
     */
    public boolean isKeepUserPlacementEnabled(){
        return keepUserPlacement;
    }

    /**
     * Return the name of the Mcu
     *
     * @return the internal name of the mcu
     */
    public String getInternalName() {
        return internalName;
    }
    
    /**
     * Return the user name of the Mcu
     *
     * @return the user name of the mcu
     * if not set return the internal name of the mcu
     */
    public String getName() {
        // An empty user name falls back to the internal name.
        if( userName.isEmpty()){
            return internalName;
        }
        else {
            return userName;
        }
    }
    

    /**
     * Return the family of the mcu
     *
     * @return family 
     */
    public String getFamily() {
        return mcuFamily;
    }

    /**
     * Return the package of the mcu
     *
     * @return mcu package
     */
    public String getPackage() {
        return mcuPackage;
    }

    /**
     * Open a new Mcu configuration session with a user name
     *
     * @param strFamily name family
     * @param strMcu name of the mcu to be loaded
     * @param strPackage mcu package
     * @param refName mcu user name
     * @return true on success
     */
    public boolean createV3NewConfig(String strFamily, String strMcu, String strPackage, String refName) {
        userName = refName;
        return createV3NewConfig(strFamily, strMcu, strPackage);
    }

    /**
     * Open a new Mcu configuration session
     *
     * @param strFamily name family
     * @param strMcu name of the mcu to be loaded
     * @param strPackage mcu package
     *
     * @return true on success
     */
    public boolean createV3NewConfig(String strFamily, String strMcu, String strPackage) {
        internalName = strMcu;
        mcuFamily = strFamily;
        mcuPackage = strPackage;
        externalBoundSupport.firePropertyChange("startNewConfig", "don't care", "never mind");

        // initMcu calls clearData before reading, so on failure this Mcu is left empty rather than
        // holding the previous device.
        McuDBLoader dbloader = new McuDBLoader(this);
        if (dbloader.initMcu() == true) {
            // A configuration loaded earlier may have changed keepUserPlacement; a new
            // configuration always starts from the value last given to enableKeepUserPlacement.
            keepUserPlacement = defaultKeepUserPlacement;
            // Services and the condition parser must be wired into pins and IPs before
            // checkAvailability can evaluate anything.
            completeMcuConfiguration();
            checkAvailability();
            externalBoundSupport.firePropertyChange("changeConfig", "don't care", "never mind");
            return true;
        } else {
            // The loader's error text is not copied into error here, unlike loadV3Mcu, so getError
            // still reports the previous failure.
            externalBoundSupport.firePropertyChange("loadConfigFail", "don't care", "never mind");
            return false;
        }   
    }

    /**
     * Start to load a configuration into the Mcu
     *
     * @param configFileName file name
     *
     * @return true on success
     */
    public boolean startLoadConfig( String configFileName ){
        externalBoundSupport.firePropertyChange("startLoadConfig", "don't care", "never mind");
        // Refreshing is switched off again on both the success and the failure path before
        // returning.
        refreshing(true);
        // The loader is kept in dbLoader so getProperty can read the file until
        // completeLoadConfig. Property reads return the default once it is dropped.
        dbLoader = new McuDBLoader(this,configFileName);
        boolean ret = dbLoader.startLoad();
        error = dbLoader.getError();
        if( ret == true) {
            // The snapshot is reset from the freshly loaded state so the next mode-change diff
            // does not report every loaded mode as modified.
            listModesCurrentlySet.clear();
            listModesCurrentlySet.addAll(getSetModes());
        } else {
            // Sent on the internal support, so it reaches propertyChange and is forwarded through
            // the default branch with the dirty IP list.
            internalBoundSupport.firePropertyChange("loadConfigFail", "don't care", "never mind");
        }
        refreshing(false);
        return ret;
    }

    /**
     * return a properties from mcu configuration
     *
     * @param key property key
     * @param defaultValue default value if not present
     *
     * @return the retrieved value
     */
    public String getProperty( String key, String defaultValue){
        if( dbLoader != null){
            return dbLoader.getProperty(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Complete the loading session (must be call after all properties are retrieved)
     */
    public void completeLoadConfig(){
        // Must follow a startLoadConfig; otherwise dbLoader is null here. After this, getProperty
        // returns only defaults.
        dbLoader.finishLoad();
        dbLoader = null;
    }

    /**
     * Start to dump properties and parameters to into the temporary db file
     *
     * @param path config file path
     *
     * @return true on success
     */
    public boolean startSaveConfig( String path ){
        // Save session: startSaveConfig, any number of setProperty calls, then completeSaveConfig.
        // setProperty outside a session is silently dropped.
        dbLoader = new McuDBLoader(this,path);
        boolean ret = dbLoader.startSave();
        error = dbLoader.getError();
        return ret;
    }

    /**
     * Set a property into the config file
     *
     * @param key key name
     * @param value property value
     */
    public void setProperty(String key, String value){
        if( dbLoader != null){
            dbLoader.setProperty(key, value);
        }
    }

    /**
     * Complete the session and dump all into the config file
     *
     * @return true on success
     */
    public boolean completeSaveConfig(){
        // Requires a preceding startSaveConfig. The loader's error text is not copied into error
        // by this method.
        boolean ret = dbLoader.finishSave();
        dbLoader=null;
        return ret;
    }

    /**
     * Load a Mcu from a V3 xml file Warning: no under version management
     *
     * @param xmlFileName xml mcu file to be loaded
     *
     * @return true on success
     */
    public boolean loadV3Mcu(String xmlFileName) {
        McuDBLoader dbloader = new McuDBLoader(this, xmlFileName);
        if (dbloader.initMcu() == true) {
            completeMcuConfiguration();
            checkAvailability();
            return true;
        } else {
            error = dbloader.getError();
            return false;
        }
    }

    /**
     * Save Mcu to a V3 xml file Warning: no under version management
     *
     * @param xmlFileName destination file name of the mcu to be save as xml file
     *
     * @return true on success
     */
    public boolean saveV3Mcu(String xmlFileName) {
        // Rewrites the in-memory pinout before saving, and it stays rewritten afterwards. All
        // signals named GPIO_* or EVENT_* on a pin are merged into one "GPIO" signal. Every other
        // signal except "GPIO" loses its ioMode.
        for( Pin pin : pinOut){
            Signal gpio=null;
            for( int i=0;i<pin.listOfSignals.size();i++){
                Signal signal = pin.listOfSignals.get(i);
                if( (signal.getName().startsWith("GPIO_"))||
                        (signal.getName().startsWith("EVENT_"))){
                    // The removal shifts later entries down, so i is decremented below to avoid
                    // skipping the next signal.
                    pin.listOfSignals.remove(i);
                    if(gpio==null){
                        gpio = new Signal("GPIO",signal.ioMode);
                    }
                    else{
                        // Example: GPIO_Input with ioMode "a" and GPIO_Output with ioMode "b"
                        // become one GPIO signal with ioMode "a,b", in list order.
                        gpio.ioMode = gpio.ioMode+","+signal.ioMode;
                    }
                    i--;
                }
                else if(!signal.getName().equals("GPIO")){
                    //remove the io mode
                    signal.ioMode="";
                }
            }
            if(gpio!=null){
                //add the new generic gpio here !
                pin.listOfSignals.add(gpio);
            }
        }
        
        McuDBLoader dbloader = new McuDBLoader(this, xmlFileName);
        boolean ret =  dbloader.saveXML();
        this.error = dbloader.error;
        return ret;
    }
    
    /**
     * Update the configuration from another
     *
     * @param config an other configuration (OSGI object)
     * 		
     */
    public void updateConfiguration(Object config) {
        if (config instanceof PinoutConfig) {
            PinoutConfig pinoutConfig = (PinoutConfig) config;
            pinoutConfig.updateIOConfiguration();
        }
    }

    /**
     * Restore the state of the pinout (signals) from a saved state<br> This
     * function is also in charge of dispatching the configuration state<br>
     * beetween changes
     *
     * @param config value to be restored (OSGI object)
     *        
     */
    public void restoreConfiguration(Object config) {
        if (config instanceof PinoutConfig) {
            PinoutConfig pinoutConfig = (PinoutConfig) config;
            pinoutConfig.restorePinout();
            // Sent on the internal support, so it passes through propertyChange and its default
            // branch before listeners hear of it.
            internalBoundSupport.firePropertyChange("restorePinOut", "don't care", "never mind");
        }
    }

    /**
     * Save the actual state of the pinout.
     *
     * @return the saved state
     */
    public Object storeConfiguration() {
        return new PinoutConfig();
    }

    //
    // ---------- getter----------
    //

    /**
     * Return all the Peripherals in this Mcu
     *
     * @return a List&lt;Peripheral&gt;
     */
    public List<Peripheral> getPeripherals() {
    	// Returns a new list each call; changing it does not affect the Mcu. getPins, by contrast,
    	// returns the live list.
    	List<Peripheral> periphs = new ArrayList<>();
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP)
	        	if (ip instanceof Peripheral) {
	        		Peripheral periph = (Peripheral)ip;
	        		periphs.add(periph);
	        	}
    	}
        return periphs;
    }

    /**
     * Get a peripheral
     * 
     * @param name the name of the peripheral
     * @return the Peripheral or null if it is not a Peripheral or a
     * Peripheral with tihs name doesn't exist
     *
     */
    public Peripheral getPeripheral(String name) {
    	IP ip = getIP(name);
    	if (ip != null && ip instanceof Peripheral) {
    		return (Peripheral)ip;
    	}
    	return null;
    }
    
    /**
     * Return all the Service in this Mcu
     *
     * @return a List&lt;Services&gt;
     */
    public List<Service> getServices() {
    	List<Service> services = new ArrayList<>();
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP)
	        	if (ip instanceof Service) {
	        		Service service = (Service)ip;
	        		services.add(service);
	        	}
    	}
        return services;
    }

    /**
     * Return all the Middleware configured in this Mcu
     *
     * @return a List&lt;Middleware&gt;
     */
    public List<Middleware> getMiddlewares() {
    	List<Middleware> mws = new ArrayList<>();
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip instanceof Middleware) {
	        		mws.add((Middleware)ip);
	        	}
	        }
    	}
        return mws;
    }

    /**
     * Return an IP with his instance name
     *
     * @param name the instance name
     * @return the IP or null
     */
    public IP getIP(String name) {
    	// First IP whose instance name equals name exactly. A null name throws
    	// NullPointerException from compareTo.
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip.getInstanceName().compareTo(name) == 0){
                        return ip;
                	}
	        }
    	}
        return null;
    }

    /**
     * Return the list of Pin in this Mcu
     *
     * @return a List&lt;Pin&gt;
     */
    public List<Pin> getPins() {
        return pinOut;
    }

    /**
     * Return a Pin in this Mcu
     *
     * @param pinName name of the Pin to get
     * @return the Pin or null
     */
    public Pin getPin(String pinName) {
        // Exact, case-sensitive match on the pin name. Virtual pins are not searched; see
        // getVirtualPin.
        for (Pin pin : pinOut) {
            if (pin.getName().compareTo(pinName) == 0) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Return a virtual signal attached to a pin in this Mcu
     * @param pinName name of the virtual Pin to get
     * @return the Pin or null
     */
    public Pin getVirtualPin(String pinName) {
        for (Pin pin : virtualPinout) {
            if (pin.getName().compareTo(pinName) == 0) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Set multiple modes defined by their periph:name under a defined modality
     * (OR,AND,XOR,LIST) All modes from a Peripheral must be listed with their
     * name It should be used only if a total control must be taken on a
     * particular Peripheral.
     *
     * @param listModes modes to be set
     * @param values name to be set on submodes
     *
     */
    public void setMultipleModes(List<Mode> listModes, List<String> values) {
        // Modes and values are paired by position. values needs at least as many entries as
        // listModes, or Iterator.next throws NoSuchElementException. Extra values are ignored.
        Iterator<String> iterVal = values.iterator();
        boolean somethingSet = false;
        for(Mode mode : listModes) {
            String value = iterVal.next();
            if( mode.setSubModeNoFire(value) == false ) {
                //check if possible with bjective
                Mode child = mode.getSubMode(value);
                // When the direct set fails, recombination is tried only if placement is not kept
                // and the requested submode is available.
                if( (child.isAvailable() ) && (keepUserPlacement == false) ){
                    System.out.println("InternalPropertyChange: try BijectiveRequest:"+mode.getName());
                    somethingSet = true;
                    child.setSem();
                    PinoutRecombination scrambler = new PinoutRecombination(this);
                    child.setSem();
                    scrambler.setMode(child);
                    child.resetSem(); 
                }
            } else {
                somethingSet = true;                
            }
        }
        // One "changeMode" event covers the whole batch, since the per-mode calls above do not
        // fire.
        if( somethingSet ) {
            internalBoundSupport.firePropertyChange("changeMode", "don't care", "never mind");            
        } 
    }
    
    /**
     * Unset multiple modes
     *
     * @param listModes modes to be unset (selected by checkbox into the UI)
     *
     */
    public void unsetMultipleModes(List<Mode> listModes) {
        for(Mode mode : listModes) {
            mode.disableNoFire();
        }
        // Fired even when the list is empty.
        internalBoundSupport.firePropertyChange("changeMode", "don't care", "never mind");
    }

    /**
     * Get the number Pins from the Mcu
     *
     * @return the number of Pins in this mcu
     */
    public int getPinNumber() {
        return pinOut.size();
    }

    /**
     * Get the GPIO service from the Mcu
     *
     * @return the GPIO service
     */
    public GPIOService getGpioService() {
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip instanceof GPIOService)
	        		return (GPIOService)ip;
	        }
	    }
        return null;
    }

    /**
     * Get the DMA service from the Mcu
     *
     * @return the DMA service
     */
    public DMAService getDmaService() {
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip instanceof DMAService)
	        		return (DMAService)ip;
	        }
	    }
        return null;
    }
    
    /**
     * Get the NVIC service from the Mcu
     *
     * @return the NVIC service
     */
    public NVICService getNVICService() {
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip instanceof NVICService)
	        		return (NVICService)ip;
	        }
	    }
        return null;
    }
    
    /**
     * Get the RCC service from the Mcu
     *
     * @return the RCC service
     */
    public RCCService getRCCService() {
    	synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	        	if (ip instanceof RCCService)
	        		return (RCCService)ip;
	        }
	    }
        return null;
    }

    /**
     * Get a Signal by its name (shared or not)
     *
     * @param signalName name of the Signal
     * @return Signal
     */
    public Signal getSignal(String signalName) {
        for (Signal signal : listOfSignal) {
            if (signal.name.compareTo(signalName) == 0) {
                return signal;
            }
        }
        return null;
    }

        /**
     * Get a shared Signal by its name
     *
     * @param signalName name of the Signal
     * @return Signal
     */
    public Signal getSharedSignal(String signalName) {
        for (Signal signal : listOfSignal) {
            if (signal.name.compareTo(signalName) == 0) {
                // A non-shared signal with the same name is skipped, and the search continues for
                // a shared one.
                if (signal instanceof SharedSignal) {
                    return signal;
                }
            }
        }
        return null;
    }

    
    /**
     * Get the Pin with a Signal hosted in this Mcu
     *
     * @return a List&lt;Pin&gt;s
     */
    public List<Pin> getMappedPins() {
    
        List<Pin> mappedPins = new ArrayList<>();
        for (Pin pin : pinOut) {
            if (!pin.isFree()) {
                mappedPins.add(pin);
            }
        }
        return  mappedPins;
    }
    
    /**
     * Get the Virtual Pin with a Signal hosted in this Mcu
     *
     * @return a List&lt;Pin&gt;
     */
    public List<Pin> getVirtualMappedPins() {
        List<Pin> mappedPins = new ArrayList<>();
        for (Pin pin : virtualPinout) {
            if (!pin.isFree()) {
                mappedPins.add(pin);
            }
        }
        return  mappedPins;
    }

    /**
     * Get the list of IPs with a Mode set in this Mcu
     *
     * @return a List&lt;IP&gt;
     */
    public List<IP> getInUseIPs() {
        List<IP> inuseIps = new ArrayList<>();
        synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	            // The RCC service is always counted as in use, even with no mode set.
	            if ((ip.isUsed()) || (ip instanceof RCCService)) {
	                inuseIps.add(ip);
	            }
	        }
    	}
        return inuseIps;
    }
    
    /**
     * Get the External Property Change Support
     *
     * @return The external property support
     */
    public MXPropertyChangeSupport getExternalBoundSupport() {
        return externalBoundSupport;
    }

    private boolean testModesAvailability(String periphname, List<Mode> modes) {
        boolean bok = true;
        for (Mode mode : modes) {

            if (mode.checkAvailability() == false) {
                bok = false;
                System.out.println(periphname + " : " + mode.getName() + " is not available");
            }
        }
        return bok;
    }

    /**
     * Test if all modes are testable (all modes dispatcvhed on pin ?) limitation
     * is for mode in conflict!! Can't save all modes!!
     *
     * @return true if all modes are testable
     */
    public boolean testModes() {
        // Checks every leaf mode. For XOR or LIST parents, it also sets each leaf in turn and
        // rechecks all sibling leaves. The temporary settings use the no-fire variants and are
        // undone, so no events are sent. It keeps going after a failure so that every problem is
        // printed.
        boolean bok = true;

        for (Peripheral peripheral : getPeripherals()) {

            List<Mode> parents = peripheral.getFatherModes();
            for (Mode parent : parents) {

                List<Mode> leafs = parent.getLeafModes();

                if (testModesAvailability(peripheral.getInstanceName(), leafs)) {
                    // Only exclusive operators get the pairwise trial; other operators are checked
                    // once through testModesAvailability.
                    if (parent.submodeLogicOperator.compareTo("XOR") == 0 || parent.submodeLogicOperator.compareTo("LIST") == 0) {
                        for (Mode leafmode : leafs) {
                            leafmode.setModeNoFire();
                            for (int i = 0; i < leafs.size(); i++) {
                                if (leafs.get(i).checkAvailability() == false) {
                                    System.out.println(peripheral.getInstanceName() + " : " + leafs.get(i) + " is not available after setting " + leafmode.getName());
                                    bok = false;
                                }
                            }
                            leafmode.disableNoFire();
                        }
                    }
                } else {
                    bok = false;
                }
            }
        }

        return bok;
    }

    //
    // ---------- Mcu configuration----------
    //
    /**
     * Clear all datas of the Mcu
     */
    public void clearData() {
        // Pins, virtual pins and signals are cleared before the IPs. The condition parser is reset
        // as well.
        for( Pin pin : pinOut) {
            pin.clear();
        }
        pinOut.clear();
        
        for( Pin pin : virtualPinout) {
            pin.clear();
        }
        virtualPinout.clear();
        
        for( Signal signal : listOfSignal) {
            signal.clear();
        }
        listOfSignal.clear();
        
        listModesCurrentlySet.clear();
        
        synchronized(listOfIP) {
	        for (IP ip : listOfIP) {
	            ip.clearData();
	        }
            listOfIP.clear();
        }
        conditionParser.clear();
        // Back to unknown, so isHALSupported recomputes for the next loaded MCU.
        halSupported = -1;
    }

    /**
     * Complete the configuration of a mcu
     */
    private void completeMcuConfiguration() {
        // Wiring order matters here. Pins get the GPIO service and the internal support first.
        // Then every IP gets the DMA and NVIC services. DMA completes only after all IPs, and the
        // condition parser is updated last, once everything is registered.
        refreshing(true);
        GPIOService gpio = getGpioService();
        for (Pin pin : pinOut) {
            pin.setGPIOService(gpio);
            pin.setBoundSupport(internalBoundSupport);
            pin.setConditionParser(conditionParser);
        }
        DMAService dma = getDmaService();
        NVICService nvic = getNVICService();
        synchronized(listOfIP) {
        	for (IP ip : listOfIP) {
        		ip.setDMAService(dma);
        		ip.setNVICService(nvic);
        		// gpio.blocks is read for every IP, so a loaded MCU must contain a GPIOService or
        		// this line throws.
        		ip.completeIPConfiguration(internalBoundSupport, gpio.blocks, conditionParser);
        	}
        }
        if(dma != null) {
            dma.completeConfiguration();
        }

        conditionParser.update();

        refreshing(false);
    }

    /**
     * check all dependencies
     *
     * @return true if no more changes are occuring
     */
    private boolean checkEnable() {
        // Returns true only when no IP changed its enable state during this pass; callers loop on
        // it until it returns true.
        boolean ret = true;
        
        conditionParser.update();
        synchronized(listOfIP) {
        	for (IP ip : listOfIP) {
        		if (!ip.checkEnable()) ret = false;
        	}
        }
        return ret;
    }
    
    /**
     * Check all availability
     * 
     * and launch the PinoutRecombination if the user placement is not kept
     * 
     */
    private void checkAvailability() {
        //launch loop on check that system is stable
        while( !checkEnable() );
        
        // Dependencies are settled by the loop above before any availability is judged. With user
        // placement kept, peripherals use their own check. Otherwise each unavailable leaf mode is
        // re-judged by a trial PinoutRecombination, with one recombiner per peripheral.
        synchronized(listOfIP){
            for(IP ip : listOfIP) {
                //firing is a important time consumer
                //we must avoid it by launching auto placement only if conditions are met
                if( ip instanceof Peripheral) {
                    if( keepUserPlacement) {
                    	ip.checkAvailability();
                    } else {
                        PinoutRecombination scrambler = new PinoutRecombination(this);
                        List<Mode> modes = ip.getLeafModes();
                        for(Mode mode : modes) {
                            if( mode.checkAvailability() == false) {
                                mode.setSem();
                                // The semaphore marks the mode as under trial while the recombiner
                                // tests it and is released right after.
                                mode.setAvailability(scrambler.isAvailable(mode));
                                mode.resetSem();
                            }else {
                                mode.setAvailability(true);
                            }
                        }
                    }
                } else {
                    // Non-peripheral IPs (services, middleware) never take part in recombination.
                    ip.checkAvailability();
                }
            }
        }
    }

    //
    // ---------- Functionnal Test ----------
    //
    private static void printPinout(Mcu mcuTest) {
        System.out.println("\n--------------------------");
        System.out.println("Current PINOUT");
        System.out.println("--------------------------");
        List<Pin> pinout = mcuTest.getPins();
              
        Iterator<Pin> iterator = pinout.iterator();
        while (iterator.hasNext()) {
            Pin pin = iterator.next();
            printPin( pin);
        }        
    }
    
    private static void printPin(Pin pin ) {
        boolean mapped = false;
        if (pin.isPowerPin()) {
        	System.out.println("Pin " + pin.name + " : POWER");
        }
        else if (pin.isMappedWithIO()) {
            System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal());
            mapped = true;
        }
        else if (pin.isFree()) {
        	System.out.println("Pin " + pin.name + " : unused");
        }
        else {
        	mapped = true;
            if (pin.isSingleMapped()) {
                System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal() + " (Single mapped)");
            }
            else {
                String modename = pin.getMappedMode().getName();
                String periphName = pin.getMappedMode().getIPInstance();
                System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal() + " of " + periphName + ":" + modename);
            }
        }
        if( mapped) {
	        List<RefParameter> parameters = pin.getGPIOParameters();
	        for (RefParameter param : parameters) {
	            List<RefParameter.ParamValue> possibleValues = param.possibleValues;
	            System.out.println("GPIO parameter " + param.getName());
	            System.out.print("         possible values: ");
	            for (RefParameter.ParamValue val : possibleValues) {
	                System.out.print(val.value + ", ");
	            }
	            System.out.println();
	            System.out.println("         GPIO set by user: " + pin.isGPIOParameterConfigured(param.getName()));
	            System.out.println("         Current value: " + pin.getGPIOParameterValue(param.getName()));
	        }
        }
    }
    
    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
    	try {
	        System.out.println("Ips_V3_0 MCU Test Application");

	        Mcu mcuTest = getMcu();
	        ApiDbMcu.setTraceDB(false);
	        ApiDbMcu.setTraceMcu(false);
	        ApiDbIP.setTraceDB(false);
	        ApiDbIP.setTraceMcu(false);

	        // The database is the db folder next to the code location (the install folder).
	        // Backslashes become slashes and "%20" becomes a space, because the location is
	        // URL-encoded.
	        File f = new File(Mcu.class.getProtectionDomain().getCodeSource().getLocation().getPath());
	        String path = f.getParentFile().getPath().replaceAll("\\\\", "/").replaceAll("%20", " ");
	        setApplicationPath(path + "/db/", true);
	        
	        CommandLineManager.runCommand("load STM32F405RGTx");
	        // The same check runs before and after setting Input-Capture1, to show how enabling
	        // depends on the set mode.
	        CommandLineManager.runCommand("check mode enabled TIM3 Activate-External-Clock");
	        CommandLineManager.runCommand("set mode TIM3 Input-Capture1");
	        CommandLineManager.runCommand("check mode enabled TIM3 Activate-External-Clock");
	        IP ip = mcuTest.getIP("TIM3");
	        List<RefParameter> refparams = ip.getRefParameters("Input-Capture1");
	        List<String> possibleValues = ip.getParameterPossibleValues("Input-Capture1", "TIM_Channel");
	        possibleValues = ip.getParameterPossibleValues("Input-Capture1", "TIM_ICPolarity");
	        // Return values are overwritten without being checked; these calls only exercise
	        // parameter validation.
	        boolean ok = ip.setParameterValue("TIM_Prescaler", "10");
	        ok= ip.setParameterValue("TIM_Prescaler", "66000");
	        ok= ip.setParameterValue("TIM_Prescaler", "0xF2Z");

	        for (RefParameter refp : refparams) {
	            if (refp.possibleValues.size() > 2) {
	                ip.setParameterValue(refp.getName(), refp.possibleValues.get(1).value);
	            }
	        }
	        refparams = ip.getRefParameters("TimeBaseUnit");
	        refparams = ip.getRefParameters("Output-Mode1");
	        ip.getComment("ClockDivision", "TIM_CLOCKDIVISION_DIV1");
	        ip.getHalMode("Input-Capture");
	        possibleValues = ip.getParameterPossibleValues("Output-Mode1", "TIM_OutputState");

	        CommandLineManager.runCommand("set mode TIM3 Output-Compare1");
	        CommandLineManager.runCommand("set mode ADC1 IN0");
	        CommandLineManager.runCommand("get pinout");
	        CommandLineManager.runCommand("load STM32F103Z(F-G)Tx");

	        CommandLineManager.runCommand("get functions PF12");
	        CommandLineManager.runCommand("set pin PF12 FSMC_CF_A6");
	        CommandLineManager.runCommand("get pinout");        
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        CommandLineManager.runCommand("set pin PF14 FSMC_CF_A8");
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        CommandLineManager.runCommand("set pin PF5 FSMC_CF_A5");
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        
	        CommandLineManager.runCommand("set pin PF15 GPIO_Analog");
	        CommandLineManager.runCommand("set mode FSMC_CF 10-bit");
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        CommandLineManager.runCommand("set mode FSMC_CF 8-bit");
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        CommandLineManager.runCommand("reset mode FSMC_CF Address");
	        CommandLineManager.runCommand("get mapped modes FSMC_CF");
	        

	        CommandLineManager.runCommand("load STM32F427I(G-I)Hx");
	        CommandLineManager.runCommand("set mode USART1 Synchronous");
	        CommandLineManager.runCommand("set gpio parameters PA8 GPIO_Speed GPIO_Speed_10MHz");
	        CommandLineManager.runCommand("get pinout");
	        Peripheral periph = mcuTest.getPeripheral("USART1");
	        GPIOService gpio = mcuTest.getGpioService();
	        if (periph != null) {
	            List<Mode> modes = periph.getModes();
	            Mode submode = modes.get(0);
	            submode.setSubmode("Synchronous");

	            Pin pin = mcuTest.getPin("PA8");
	            printPin( pin);
                    
	            //trace the new pin state
	            pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_10MHz");
	            printPin( pin);
	        }

	        CommandLineManager.runCommand("set pin PB15 GPIO_Analog");
	        
	        CommandLineManager.runCommand("get pinout");
	        mcuTest.enableKeepUserPlacement(true);
	        if (gpio != null) {
	            System.out.println("\n--------------------------");
	            System.out.println("Display GPIO Service:");
	            System.out.println("--------------------------");
	            System.out.println("Ports: " + gpio.getPorts());
	            List<String> params = gpio.getAllParameters();
	            for (String param : params) {
	                System.out.println(param + " references:" + gpio.getParameterReferenceValues(param));
	            }
	            
	            //modes and parameters
	            List<String> gpiomodes = gpio.getRefModes();
	            System.out.println("List of GPIO modes: " + gpiomodes);
	            for (String mode : gpiomodes) {
	                System.out.println("Mode: " + mode + " Configs:" + gpio.getRefModeConfigs(mode));
	                for (String param : params) {
	                    System.out.println("    " + param + " Parameter: " + gpio.getParameterPossibleValues(mode, param));
	                }
	            }
	        }

	        //Choose microcontroller to test
	        CommandLineManager.runCommand("load STM32F107VxTx");

	        // Configure few chosen pins
	        System.out.println("\n--------------------------");
	        System.out.println("Test: Set Pins");
	        System.out.println("PE2<---GPIO_Output");
	        System.out.println("PE3<---GPIO_Input");
	        System.out.println("PE4<---GPIO_Input");
	        System.out.println("PE5<---GPIO_Analog");
	        System.out.println("PC2<---ETH_MII_TXD2");
	        System.out.println("--------------------------");

	        CommandLineManager.runCommand("set pin PE2 GPIO_Output");
	        CommandLineManager.runCommand("set pin PE3 GPIO_Input");
	        CommandLineManager.runCommand("set pin PE4 GPIO_Input");
	        CommandLineManager.runCommand("set pin PE5 GPIO_Analog");
	        CommandLineManager.runCommand("set pin PC2 ETH_MII_TXD2");
	        CommandLineManager.runCommand("get pinout");

	        // Set a whole mode by setting a single pin with a signal which belongs to a mode
	        CommandLineManager.runCommand("load STM32F207VxTx");
	        System.out.println("\n--------------------------");
	        System.out.println("Test:set a whole mode through a pin  ");
	        System.out.println("PD7<---USART2_CK:");
	        System.out.println("(==> map of USART2:Synchronous )");
	        System.out.println("--------------------------");

	        Pin pin = mcuTest.getPin("PD7");
	        List<String> signals = pin.getSignals();
	        if (signals.contains("USART2_CK")) {
	            pin.setSignal("USART2_CK");
	        }
	        CommandLineManager.runCommand("set pin PD7 USART2_CK");
	        System.out.println("\n--------------------------");
	        System.out.println("List of pins mapped for USART2:Synchronous");
	        System.out.println("--------------------------");

	        CommandLineManager.runCommand("get pinout");

	        // Get pins for which mode only needs one signal to be mapped
	        List<String> pins = pin.getMappedMode().getMappedPins();
	        Iterator<String> iter = pins.iterator();
	        while (iter.hasNext()) {
	        	printPin( mcuTest.getPin(iter.next()));
	        }

	        // Test getAlternateFunctions() & set one
	        System.out.println("\n--------------------------");
	        System.out.println("PA5<---SPI1_SCK:");
	        System.out.println("--------------------------");

	        pin = mcuTest.getPin("PA5");
	        signals = pin.getSignals();
	        List<String> alternates = new ArrayList<>();
	        if (signals.contains("SPI1_SCK")) {
	            pin.setSignal("SPI1_SCK");

	            System.out.println("\n--------------------------");
	            System.out.println("Test:get alternates for PA5:SPI1_SCK");
	            System.out.println("--------------------------");

	            alternates = pin.getListOfAlternatePins("SPI1_SCK");
	            System.out.println(" ====> Alternates to " + pin.getName() + " for " + pin.getMappedSignal() + " are : " + alternates);
	        }
	        printPin( pin);
	        if (!alternates.isEmpty()) {
	            pin = mcuTest.getPin(alternates.get(0));
	            printPin( pin);
	        }
	        
	        // Test moveCurrentSignal()
	        if (!alternates.isEmpty()) {
	            pin = mcuTest.getPin("PA5");
	            System.out.println("\n--------------------------");
	            System.out.println("Move SPI1_SCK from " + pin.getName() + " to " + alternates.get(0));
	            System.out.println("--------------------------");

	            ArrayList<String> destinationPin = new ArrayList<>();
	            destinationPin.add(alternates.get(0));
	            pin.moveCurrentSignal(destinationPin);
	            printPin( pin);
	            pin = mcuTest.getPin(alternates.get(0));
	            printPin( pin);
	        }

	        // Get a peripheral and set a mode
	        periph = mcuTest.getPeripheral("SPI1");
	        if (periph != null) {
	            List<Mode> modes = periph.getModes();
	            if (modes.size() > 0) {
	                Mode submode = modes.get(0);
	                List<Mode> submodes = submode.getSubmodes();

	                System.out.println("\n--------------------------");
	                System.out.println("Set " + periph.getName() + ":" + submodes.get(0).getName() + " Mode");
	                System.out.println("--------------------------");

	                Mode spi1Mode = submodes.get(0);
	                submode.setSubmode(spi1Mode.getName());

	                System.out.println("\n--------------------------");
	                System.out.println(periph.getName() + ":" + submodes.get(0).getName() + " :pins mapped");
	                System.out.println("--------------------------");

	                System.out.println(submodes.get(0).getMappedPins());

	                submode = modes.get(1);
	                submodes = submode.getSubmodes();
	                submode.setSubmode(submodes.get(0).getName());
	            }
	        }

	        // Get the complete pinout
	        printPinout(mcuTest);

	        // Get available IPs & launch their diagnostics
	        System.out.println("\n--------------------------");
	        System.out.println("Test PERIPHERAL Availability & Diagnostic");
	        System.out.println("--------------------------");

	        for(Peripheral peripheral : mcuTest.getPeripherals()) {
	            String usedInfo = "";
	            if (peripheral.isUsed()) {
	                usedInfo = " In use: " + peripheral.getModesSet();
	            }
	            System.out.println("PERIPH:" + peripheral.getName() + usedInfo);
	            List<Mode> modes = peripheral.getModes();
	            for (Mode mode : modes) {
	            	System.out.println(mode.toString());
	                if (!mode.isAvailable()) {
	                    Set<String> diagnostic = mode.getDiagnostic();
	                    System.out.println(mode.getName() + ": -----DIAGNOSTIC:-------\n" + diagnostic);
	                }
	            }
	            System.out.println();
	        }
	        
	        System.out.println("\n--------------------------");
	        System.out.println("Test: Set GPIO Parameters");
	        System.out.println("Set PA7 GPIO_Speed with GPIO_Speed_100MHz");
	        System.out.println("--------------------------");
	        pin = mcuTest.getPin("PA7");
	        pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_100MHz");

	        printPin(pin);

	        System.out.println("\n--------------------------");
	        System.out.println("Test: Set GPIO Parameters failure");
	        System.out.println("Set PE3 GPIO_Speed with GPIO_Speed_100MHz (not allowed)");
	        System.out.println("--------------------------");
	        pin = mcuTest.getPin("PE3");
	        pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_100MHz");
	        printPin( pin);
	               
	        pin = mcuTest.getPin("PB3");
	        System.out.println("\n--------------------------");
	        System.out.println("Unset PB3 Signal: SPI1_SCK");
	        System.out.println("==> Reset SPI1:" + pin.getMappedMode().getName());
	        System.out.println("--------------------------");
	        periph = mcuTest.getPeripheral("SPI1");
	        pin.unsetSignal();
	        String usedState;
	        if (periph.isUsed()) {
	            usedState = " used";
	        } else {
	            usedState = " unused";
	        }
	        System.out.println("SPI1 is " + usedState);
	                
	        pin = mcuTest.getPin("PA6");
	        printPin( pin);
	        pin = mcuTest.getPin("PA7");
	        printPin( pin);
                
	        mcuTest.enableKeepUserPlacement(true);
	        
	        System.out.println("OK");
	        System.exit(0);
    	} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
    }

    /**
     * Return the version of the database
     *
     * @return the version
     */
    public String getDBVersion() {
        return dbVersion;
    }

    /**
     * get the error message on a failure
     *
     * @return the error message
     */
    public String getError() {
        return error;
    }

    /**
     * Each row is a label followed by the regular expression that a full part name must match to
     * get that label.
     */
    private static String[][] subFamilies = { //
        {"STM32L151x6/8/B", "STM32L151.*6*.*8*.*B.*"}, //
        {"STM32L152x6/8/B", "STM32L152.*6*.*8*.*B.*"}, //
        {"STM32L151xC", "STM32L151.C.*"}, //
        {"STM32L152xC", "STM32L152.C.*"}, //
        {"STM32L151xD", "STM32L151.D.*"}, //
        {"STM32L152xD", "STM32L152.D.*"}, //
    };

    /**
     * When several patterns match, the longest label wins. Example: "STM32L151x6/8/B" (15 chars)
     * beats "STM32L151xC" (11 chars). On equal length the earlier row is kept, because the test is
     * strict.
     */
    public static String getSubFamily(String name) {
        int matching = -1;
        int maxlen = 0;
        for (int i = 0; i < subFamilies.length; i++) {
            if (name.matches(subFamilies[i][1])) {
                int len = subFamilies[i][0].length();
                if (len > maxlen) {
                    maxlen = len;
                    matching = i;
                }
            }
        }
        if (matching >= 0) {
            return subFamilies[matching][0];
        }
        // Fallback is the first 9 characters of the name. A name shorter than 9 characters that
        // matches no pattern throws StringIndexOutOfBoundsException.
        return name.substring(0, 9);
    }
    
    public boolean csvDump(String outFileName) {
    	boolean ret = true;
    	
    	try {
    		// Adds ".csv" only when the name has no dot at all. Example: "pins" becomes
    		// "pins.csv", while "pins.txt" is kept as given.
    		if (!outFileName.endsWith(".csv") && !outFileName.contains("."))
    			outFileName = outFileName + ".csv";
			PrintStream out = new PrintStream(outFileName);
			out.println("\"Position\",\"Name\",\"Type\",\"Signal\"");
	        for (Pin pin : pinOut) {
				// One row per physical pin; virtual pins are not written. A shared signal (e.g. an EXTI
				// line) is written as the signals mapped through it.
				String signal = "";
				for (Signal sig : pin.getMappedSignals()) signal += (signal.isEmpty() ? "" : " ") + sig.getName();
				out.println("\"" + pin.position + "\",\""  + pin.name + "\",\"" + pin.type + "\",\"" + signal + "\"");
	        }
	        out.close();
		} catch (Exception ex) {
			// A file that cannot be opened is logged and reported as false instead of propagating.
			Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
			ret = false;
		}
    	
    	return ret;
    }
    
    /**
     * Each command registers a listener on the shared CommandLineManager. Some listeners call
     * methods of this instance directly (createV3NewConfig, getIP, getPin, listModes). Others go
     * through the static mcu field (getInternalName, getPackage, testModes, csvDump). After setMcu
     * replaces the singleton, those two groups can act on different Mcu objects.
     */
    private void initCommands() {
		CommandLineManager.addCommand("set mode","set mode <Periph> <Mode Name>: set a mode in a peripheral", 2, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				Mode cur = getMode(args);
				if (cur != null) {
					cur.setMode();
					return true;
				}
				return false;
			}
		});
		CommandLineManager.addCommand("load", "load <mcu>: open mcu xml file", 1, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String[] args) {
				return createV3NewConfig("", args[0], "", "");
			}			
		});
		CommandLineManager.addCommand("get modes", "get modes <peripheral regular expression match (.* for all)>: get a list of all leaf modes in a peripheral", 1, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return listModes(args[0], listModesEnum.ALL);
			}
		});
		CommandLineManager.addCommand("get mapped modes", "get mapped modes <peripheral regular expression match (.* for all)>: get a list of set modes in a peripheral", 1, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return listModes(args[0], listModesEnum.MAPPED);
			}
		});
		CommandLineManager.addCommand("get available modes", "get available modes <peripheral regular expression match (.* for all)>: get a list of available modes in a peripheral", 1, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return listModes(args[0], listModesEnum.AVAILABLE);
			}
		});
		CommandLineManager.addCommand("get signal", "get signal <pin>: get the signal set on a pin", 1, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return printSignal(args[0]);
			}
		});
		CommandLineManager.addCommand("set pin", "set pin <pin name> <signal name>", 2, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return setPin(args[0], args[1]);
			}
		});
		CommandLineManager.addCommand("reset pin", "reset pin <pin name>", 1, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return setPin(args[0], null);
			}
		});
		CommandLineManager.addCommand("get pinout", "get pinout: get the mcu pinout", 0, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return getPinout();
			}
		});
		CommandLineManager.addCommand("get gpio parameters", "get gpio parameters <matching pin> <matching parameter>: get the gpio parameter value on a pin", 2, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return getGpioParameter(args);
			}
		});
		CommandLineManager.addCommand("set gpio parameters", "set gpio parameters <matching pin> <param name> <param value>: set the gpio parameter value on a pin", 3, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				return setGpioParameter(args);
			}
		});
		CommandLineManager.addCommand("set ip parameters", "set ip parameters <matching ip> <param name> <param value>: set the ip parameter value", 3, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				IP ip = getIP(args[0]);
				if (ip != null)
					return (ip.setParameterValue(args[1], args[2]));
				return false;
			}
		});
		CommandLineManager.addCommand("get ip parameters", "get ip parameters <matching ip> <param name>: get the ip parameter value", 2, new CommandLineListener(){
			public boolean onCommandEntered(String[] args) {
				IP ip = getIP(args[0]);
				if (ip != null) {
					if (ip.isParameterConfigured(args[1])) {
						System.out.println(ip.getInstanceName() + ": " + args[1] + "=\"" + ip.getParameterValue(ip.getRefParameter(args[1])) + "\"");
						return true;
					}
					else {
						System.out.println(ip.getInstanceName() + ": " + args[1] + " is not set");
						return false;
					}
				}
				return false;
			}
		});
		CommandLineManager.addCommand("reset mode", "reset mode <Periph> <Mode Name>: reset a mode in a peripheral", 2, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				Mode cur = getMode(args);
				if (cur != null) {
					cur.disable();
					return true;
				}
				return false;
			}
		});
		CommandLineManager.addCommand("get mcu name", "get mcu name", 0, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				System.out.println(mcu.getInternalName());
				return true;
			}
		});
		CommandLineManager.addCommand("get mcu package", "get mcu package", 0, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				System.out.println(mcu.getPackage());
				return true;
			}
		});
		CommandLineManager.addCommand("get mcu peripherals", "get mcu peripherals", 0, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				synchronized(listOfIP) {
	                for( int i = 0; i < mcu.listOfIP.size(); i++){
	                    IP curIp = mcu.listOfIP.get(i);
	                    System.out.println(curIp.getInstanceName() + " " + curIp.getName() + " " + curIp.getVersion());
	                }
				}
				return true;
			}
		});
		CommandLineManager.addCommand("get functions", "get functions <pin regex>: list all possible functions of a pin", 1, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				Pin curPin = getPin(args[0]);
				if (curPin != null) {
					System.out.println(curPin.getName());
					for (int j = 0; j < curPin.getSignals().size(); j++) {
						System.out.println(" " + curPin.getSignals().get(j));
					}
				}
				else
					return false;
				return true;
			}
		});
		CommandLineManager.addCommand("get possible remaps", "get possible remaps <signal regex>: list all possible remaps of a matching signal", 1, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				for (int i = 0; i < mcu.listOfSignal.size(); i++) {
					Signal curSignal = mcu.listOfSignal.get(i);
					if (curSignal.getName().matches(args[0])) {
						System.out.println(curSignal.getName());
						for (int j = 0; j < curSignal.getAlternatePins().size(); j++) {
							System.out.println(" " + curSignal.getAlternatePins().get(j).getName());
						}
					}
                }
				return true;
			}
		});
		CommandLineManager.addCommand("check mcu modes", "check mcu modes: check modes for current mcu", 0, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				return mcu.testModes();
			}
		});
		CommandLineManager.addCommand("csv pinout", "csv pinout < file>", 1, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				return mcu.csvDump(args[0]);
			}
		});
		CommandLineManager.addCommand("check mode enabled", "Check mode enable <Periph> <Mode Name>: check mode enability", 2, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String args[]) {
				Mode cur = getMode(args);
				if (cur != null) {
					boolean enable = cur.isEnabled();
					System.out.println(args[0] + " " + args[1] + " is " + enable);
					if (enable) {
						return true;
					}
					else {
						return false;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Looks up the IP by exact instance name from args[0], then searches its modes for args[1].
	 */
	private Mode getMode(String args[]) {
		String ip = args[0];
		String mode = args[1];
		IP cur = mcu.getIP(args[0]);
		if(cur != null){
		    return getMode(mode, cur.listOfModes);
		}
		return null;
	}

    /**
     * Depth-first search, case-insensitive on the internal name. Only leaf modes match. A submode
     * match is returned before any later sibling at the outer level is examined.
     */
    private Mode getMode(String mode, List<Mode> modes) {
		for(int i = 0; i < modes.size(); i++){
		    Mode curmode = modes.get(i);
		    if(curmode.getInternalName().equalsIgnoreCase(mode) &&
		            curmode.isLeafMode()){
		        return curmode;
		    }
		    if((curmode.listOfSubmodes != null) && !(curmode.listOfSubmodes.isEmpty())){
		        curmode = getMode(mode, curmode.listOfSubmodes);
		        if(curmode != null){
		            return curmode;
		        }
		    }
		}
		return null;
	}
    
    private enum listModesEnum {
    	ALL,
    	MAPPED,
    	AVAILABLE
    };
    
    /**
     * ipmatch is a regular expression on the instance name; ".*" selects all. Returns true when
     * any peripheral matched, even if it had no modes to list.
     */
    private boolean listModes(String ipmatch, listModesEnum choice) {
    	boolean found = false;
    	synchronized(listOfIP) {
    		for(int i = 0; i < mcu.listOfIP.size(); i++){
    			IP cur = mcu.listOfIP.get(i);
    			if (cur.getInstanceName().matches(ipmatch) && cur instanceof Peripheral) {
    				found = true;
    				Peripheral periph = (Peripheral)cur;
    				String msg;
    				List<Mode> modes;
    				switch(choice) {
    				case MAPPED:
    					modes = periph.getModesSet();
    					msg = "set";
    					break;
    				case AVAILABLE:
    					modes = periph.getAvailableModes();
    					msg = "available";
    					break;
    				default:
    					modes = periph.getLeafModes();
    					msg = "defined";
    					break;
    				}
    				if (modes.isEmpty()) {
    					System.out.println(cur.getInstanceName() + ": no modes " + msg);
    				} else {
    					System.out.print(cur.getInstanceName() + ": ");
    					for(int j = 0; j < modes.size(); j++){
    						System.out.print(modes.get(j).getName() + ", ");
    					}
    					System.out.println();
    				}
    			}
    		}
    	}
    	return found;
    }

    /**
     * Exact pin-name match. A null signal unsets the pin. Returns true only if the requested
     * signal is mapped afterwards. It checks the mapped signal list and then the current mapped
     * signal.
     */
    private boolean setPin(String pinName, String signalName) {
    	Mcu mculocal = getMcu();

        for( int i=0; i<mculocal.pinOut.size(); i++){
            Pin pin = mculocal.pinOut.get(i);
            if( pin.getName().equals(pinName)){
            	if (signalName == null) {
            		pin.unsetSignal();
            		return true;
            	}
            	else {
            		pin.setSignal(signalName);
            		List<Signal> sigs = pin.getMappedSignals();
            		for (Signal sig : sigs) {
            			if (sig.getName().equals(signalName))
            				return true;
            		}
            		if (pin.getMappedSignal().equals(signalName))
            			return true;
            	}
            }
        }
    	return false;
	}

	private boolean printSignal(String pinName) {
		boolean ret = false;
    	Mcu mculocal = getMcu();

        for( int i=0; i<mculocal.pinOut.size(); i++){
            Pin pin = mculocal.pinOut.get(i);
            // The pin argument is a regular expression, so several pins may be printed. Returns
            // false only when none matched.
            if( pin.getName().matches(pinName)){
                if(pin.isPowerPin()) {
                    System.out.println(pin.getName() + ": Power");
                }
                else if(pin.isFree()){
                    System.out.println(pin.getName() + ": Reset_State");
                }
                else {
                    System.out.println(pin.getName() + ": " + pin.getMappedSignal());
                }
                ret = true;
            }
        }
    	return ret;
	}
    
    private boolean getPinout() {
        // Prints every physical pin: power pins as "Power", free pins as "Reset_State", and mapped
        // pins with their signal.
        for( int i=0; i<mcu.pinOut.size(); i++) {
            Pin pin = mcu.pinOut.get(i);
            if(pin.isPowerPin()) {
                System.out.println(pin.getName() + ": Power");
            }
            else if(pin.isFree()){
                System.out.println(pin.getName() + ": Reset_State");
            }
            else {
                System.out.println(pin.getName() + ": " + pin.getMappedSignal());
            }
        }
        return true;
    }

	private boolean setGpioParameter(String[] args) {
    	boolean found = false;
    	String pinName = args[0];
    	String paramName = args[1];
        for( int i=0; i<mcu.pinOut.size(); i++){
            Pin pin = mcu.pinOut.get(i);

            if( pin.getName().matches(pinName)){
                List<RefParameter> params = pin.getGPIOParameters();
                // found is never reset. Only the first pin, in pinout order, that matches the name
                // and has the parameter (case-insensitive) receives the value.
                for(int j = 0; (!found)&&(j<params.size()); j++){
                    RefParameter param = params.get(j);
                    if( param.getName().equalsIgnoreCase(paramName)){
                    	found = true;
                    	pin.setGPIOParameterValue(paramName, args[2]);
                    }
                }                
            }
        }
    	return found;
	}

	private boolean getGpioParameter(String[] args) {
    	boolean found = false;
    	String pinName = args[0];
    	String matching = args[1];
        for( int i=0; i<mcu.pinOut.size(); i++){
            Pin pin = mcu.pinOut.get(i);

            // Both arguments are regular expressions, and every matching pin and parameter is
            // printed.
            if( pin.getName().matches(pinName)){
                List<RefParameter> params = pin.getGPIOParameters();
                for(int j = 0; j < params.size(); j++){
                    RefParameter param = params.get(j);
                    if( param.getName().matches(matching)){
                    	found = true;
                        System.out.println(pin.getName() + ": " + param.getName() + "=\"" + pin.getGPIOParameterValue(param.getName()) + "\"");
                    }
                }                
            }
        }
    	return found;
	}

    /**
     * Collects the set modes of every IP, in IP list order.
     */
    private List<Mode> getSetModes() {
    	List<Mode> setmodes = new ArrayList<>();
    	synchronized(listOfIP) {
	        for( int i = 0; i < mcu.listOfIP.size(); i++){
	            IP cur = mcu.listOfIP.get(i);
	            setmodes.addAll(cur.getModesSet());
	        }
    	}
		return setmodes;

    }
    /**
     * Modes are compared by identity, not by name. An IP is reported if one of its modes appears
     * in only one of the two lists. Example: old {TIM3 mode A}, new {ADC1 mode B} gives
     * {"TIM3","ADC1"}. A mode present in both lists marks nothing.
     */
    private Set<String> getModifiedIPs(List<Mode> newSetModes){
        //differential in between old and new set modes
        Set<String> changedips = new HashSet<>();
        
        //search for mode that wont be in common
        for(Mode newmode : newSetModes) {
            boolean found = false;
            for(Mode currmode : listModesCurrentlySet) {
                if( currmode == newmode){
                    found = true;
                    break;
                }
            }
            if( found == false ) {
                //it means that the mode is not present into the previous list instance
                //mode has been moved 
                changedips.add( newmode.getIPInstance());                
            }
        }

        for(Mode currmode : listModesCurrentlySet) {
            boolean found = false;
            for(Mode newmode : newSetModes) {
                if( currmode == newmode){
                    found = true;
                    break;
                }
            }
            if( found == false ) {
                //it means that the mode is not present into the new list instance
                //mode has been moved 
                changedips.add( currmode.getIPInstance());                
            }
        }
        
        return changedips;
    }

    public String getclockTreeName() {
        return clockTreeName;
    }

    public void setclockTreeName(String s) {
        clockTreeName=s;
     }
    
    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getE2prom() {
        return e2prom;
    }

    public void setE2prom(int e2prom) {
        this.e2prom = e2prom;
    }

    public int getRam() {
        return ram;
    }

    public void setRam(int ram) {
        this.ram = ram;
    }

       
    public int getIo() {
        return io;
    }
    
    public void setIo(int io) {
        this.io = io;
    }
    
    public double getVoltage_min() {
        return voltage_min;
    }

    public void setVoltage_min(double voltage_min) {
        this.voltage_min = voltage_min;
    }

    public double getVoltage_max() {
        return voltage_max;
    }

    public void setVoltage_max(double voltage_max) {
        this.voltage_max = voltage_max;
    }

    public double getCurrent_lowest() {
        return current_lowest;
    }

    public void setCurrent_lowest(double current_lowest) {
        this.current_lowest = current_lowest;
    }

    public double getCurrent_run() {
        return current_run;
    }

    public void setCurrent_run(double current_run) {
        this.current_run = current_run;
    }

    public double getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(double temp_min) {
        this.temp_min = temp_min;
    }

    public double getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(double temp_max) {
        this.temp_max = temp_max;
    }
    
    public ArrayList<Integer> getFlash() {
        return flash;
    }

    public void setFlash(ArrayList<Integer> f) {
        flash = f;
    }
    
    public void addFlash(int size) {
        flash.add(size);
    }
    
    public void resetFlash() {
        // Replaces the list instead of clearing it, so a list previously returned by getFlash or
        // passed to setFlash keeps its contents.
        flash = new ArrayList<Integer>();
    }

    public int getFreeGPIO() {
        int ret = 0;
        for (Pin pin : pinOut) {
            // Counts pins that are neither reserved nor mapped.
            if( (!pin.isReservedPin()) && pin.isFree()) ++ret;
        }
        return ret;     
    }

    public int getUsedGPIO() {
        int ret = 0;
        for (Pin pin : pinOut) {
            
            Signal sig = pin.GetCurrentSignal();
            if( sig != null) {
                // Only these three signal names count as used GPIO; other signals on a pin are
                // ignored.
                switch( sig.getName()){
                    case "GPIO_Input":
                    case "GPIO_Output":
                    case "GPIO_Analog":
                        ++ret;
                        break;
                    default:
                }
            }
        }
        return ret;     
    }

    public void resetGPIO(int nb) {
        for (Pin pin : pinOut) {
            Signal sig = pin.GetCurrentSignal();
            if( sig != null) {
                switch(sig.getName()) {
                    case "GPIO_Input":
                    case "GPIO_Output":
                    case "GPIO_Analog":
                        // The first nb-1 matching pins are freed with makeFree, and the last one
                        // through unsetSignal, after which the method returns. An nb of 1 or less
                        // still clears the first GPIO pin found.
                        if( nb > 1) {
                            pin.makeFree();
                            --nb;
                        } else {
                            pin.unsetSignal();
                            return;
                        }
                        break;                    
                    default:
                }
            }
        }
    }
    public boolean setGPIO(int nb, String signame) {
        // Fails without changing anything when fewer than nb free, non-reserved pins exist, or
        // when nb is 0.
        if( nb > getFreeGPIO()) return false;
        if( nb == 0 ) return false;
        for (Pin pin : pinOut) {
            if( (!pin.isReservedPin()) && pin.isFree() ) {
                // All but the last assignment use the no-fire variant, so only the final setSignal
                // goes through the firing path.
                if( nb > 1) {
                    pin.setSignalNoFire(signame);
                } else {
                    pin.setSignal(signame);
                }
                --nb;
                if( nb==0 ) return true;
            }
        }
        return true;
    }
    
    public void firePropertyChange( String propertyName, Object oldValue, Object newValue) {
    	internalBoundSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    /**
     * Cache: -1 not yet computed, 0 no, 1 yes. Only clearData resets it.
     */
    private int halSupported = -1;
    
    /**
     * True if any IP other than "gpio" (case-insensitive) has reference parameters. An empty IP
     * list caches 0.
     */
    public boolean isHALSupported() {
    	if (halSupported < 0) {
    		synchronized(listOfIP){
    			for (IP ip : getListOfIP()) {
    				if (ip.getName().equalsIgnoreCase("gpio"))
    					continue;
    				if (!ip.getAllRefParameters().isEmpty()) {
        				halSupported = 1;
        				return true;
    				}
    			}
        	}
    		halSupported = 0;
    	}
    	return halSupported == 1;
    }
    
    public IP getFMC(){
        synchronized(listOfIP){
            // First IP named exactly "FMC" or "FSMC".
            for(IP ip : listOfIP){
                if((ip.getName().compareTo("FMC") == 0) ||
                        (ip.getName().compareTo("FSMC") == 0))
                    return ip;
            }
            return null;
        }
    }
    
    /**
     * Both supports are switched together so internal and external listeners see the same refresh
     * window.
     */
    public void refreshing(boolean state) {
        internalBoundSupport.refreshing(state);
        externalBoundSupport.refreshing(state);
    }
    
    //loads and saves the mcu and its configuration through the database manager
    public class McuDBLoader{
        Mcu loadedmcu;
        ApiDbMcu dbMgr;
        String filename = "";
        String error = "";

        public McuDBLoader( Mcu mcuToLoad, String configfile){
            loadedmcu = mcuToLoad;
            filename = configfile;
            dbMgr = new ApiDbMcu();
        }

        public McuDBLoader( Mcu mcuToLoad){
            loadedmcu = mcuToLoad;
            dbMgr = new ApiDbMcu();
        }
        public void setProperty( String key, String value){
            if( dbMgr != null )
                dbMgr.setProperty(key, value);
        }
        public String getProperty( String key, String defaultValue){
            if( dbMgr != null ){
                return dbMgr.getProperty(key, defaultValue);
            }
            return defaultValue;
        }
        /**
         * A failure leaves the Mcu cleared. The code generator's configuration cache is cleared
         * only after a successful load. error takes the exception message, which may be null.
         */
        public boolean initMcu(){
            try {
            	loadedmcu.clearData();
                dbMgr.initMcu(loadedmcu,filename);
                //Clear the GMM configurations cache
                CodeGenerator.clearConfigCache();
                return true;
            } catch (Exception ex) {
                error = ex.getMessage();
                // A missing file is only printed; other failures are logged as SEVERE.
                if(ex instanceof FileNotFoundException) {
	                System.out.println(error);
	            } else {
	                Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex );
	            }
                return false;
            }
        }
        public boolean startLoad(){
            boolean ret = true;
            // An empty file name is rejected before touching the database manager.
            if(filename.isEmpty()){
                error = "DBLoader: File name is not specified";
                return false;
            }
            // loadConfig reports success with an empty string; any other text is the error
            // message.
            error=dbMgr.loadConfig(loadedmcu,filename);
            if(error.isEmpty()){
            	String strValue = getProperty("KeepUserPlacement", "true");
            	// This sets the enclosing Mcu's field. In every construction shown, the enclosing
            	// Mcu is also loadedmcu. Boolean.valueOf yields false for anything other than
            	// "true" in any case.
            	keepUserPlacement = Boolean.valueOf(strValue);
                loadedmcu.completeMcuConfiguration();
                loadedmcu.checkAvailability();
                
                //Pinout already retrieved: test if some PIO signal are set second time in the signal manager
                boolean retryagain = true;
                // Single-mapped pins whose signal has a candidate mode are forced into that mode.
                // After each force, dependencies are settled and the scan restarts. It ends when a
                // full pass over the pins forces nothing.
                while(retryagain){
                    retryagain = false;
                    for( Pin pin : loadedmcu.getPins() ) { 
                        if(pin.isFree() == false ) {
                            if( pin.isSingleMapped() == true ) {
                                Mode modeCandidate = pin.GetCurrentSignal().getCandidateModeForMapping(true);
                                if(modeCandidate!=null){
                                    modeCandidate.force(pin,pin.GetCurrentSignal());
                                    while(!loadedmcu.checkEnable());
                                    // The dependency loop above runs after each forced mode so the
                                    // next candidate is judged on a settled state.
                                    retryagain = true;
                                }
                            }
                        }
                    }
                }
                
                // Run again because forcing modes above can change which other modes are still
                // available.
                loadedmcu.checkAvailability();
            }            
            else{
                ret=false;
            }
            return ret;
        }
        /**
         * Drops the database manager, so later getProperty calls return defaults and setProperty
         * calls are ignored.
         */
        public void finishLoad(){
            loadedmcu.externalBoundSupport.firePropertyChange( "changeConfig", "don't care", "never mind");
            dbMgr = null;
        }

        public String getError(){
            return error;
        }

        public boolean startSave(){
            if(filename.isEmpty()){
                error = "DBLoader: File name is not specified";
                return false;
            }
            return dbMgr.saveProperties(loadedmcu);
        }

        /**
         * error is reset first so a successful save leaves no stale message. Both file errors are
         * logged and reported as false.
         */
        public boolean finishSave(){
            error = "";
            
            try {
                // The placement flag is stored with every save, so startLoad can restore it.
                setProperty("KeepUserPlacement",keepUserPlacement+"");
                dbMgr.saveConfigFile(filename);
                dbMgr = null;
                return true;
            } catch ( FileNotFoundException ex) {
                Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex); 
                error = ex.getMessage();
                return false;
            } catch (IOException ex) {
                Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
                error = ex.getMessage();
                return false;
            }	
            
        }
            
        public boolean saveXML(){
                try {
                    ApiDbMcu.SaveXML(filename, loadedmcu);
                    return true;
                } catch (Exception ex) {
                    error=ex.getMessage();
                    Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }
        }
    }
    
    
    public class PinoutConfig{
        public List<PinSave> listOfPinsInConfig;
        boolean keepPlacementInConfig;

        /**
         * Snapshot of the current mapped physical and virtual pins plus the placement flag. Pins,
         * modes and signals are held by reference; only the IO parameter map of each pin is
         * copied.
         */
        public PinoutConfig(){
            listOfPinsInConfig = new ArrayList<PinSave>();
            keepPlacementInConfig = keepUserPlacement;
            List<Pin> mappedPin = getMappedPins();
            mappedPin.addAll(getVirtualMappedPins());
            Iterator<Pin> iter = mappedPin.iterator();

            while(iter.hasNext()) {
                listOfPinsInConfig.add(new PinSave(iter.next()));
            }
        }

        public void updateIOConfiguration(){
            //parameter of unconnected pin may have been changed
            for( PinSave pinconf : listOfPinsInConfig){
                // Re-copies the live IO parameters into the snapshot, since they may have changed
                // after the snapshot was taken.
                pinconf.savedIoConfig = new HashMap<String,String>( pinconf.refPin.gpioCurrentParameterValues);
            }

        }

        /**
         * Every pin is freed and its shared signal reset before any saved pin is reassigned, so no
         * old mapping survives alongside a restored one.
         */
        public void restorePinout(){ 
            // set back the keepusplacement mode
            keepUserPlacement = keepPlacementInConfig;

            // free all pins (and reset shared signals) before restoring the saved ones
            List<Pin> allpins = new ArrayList<Pin>(pinOut);
            allpins.addAll(virtualPinout);
            
            for (Pin pin : allpins) {
                Signal curSig = pin.GetCurrentSignal();
                if( curSig instanceof SharedSignal) {
                    ((SharedSignal) curSig).reset();
                } 
                pin.makeFree();
            }
            for( PinSave pinconf : listOfPinsInConfig){
                Signal sig = pinconf.savedSignal;
                if( sig instanceof SharedSignal) {
                    ((SharedSignal) sig).setConfig(pinconf.refPin,pinconf.sharedSignalConfig);
                }
                else{
                    // The mode and signal fields are written directly, without firing.
                    // restoreConfiguration sends "restorePinOut" afterwards so dependent state is
                    // recomputed once.
                    pinconf.refPin.mappedMode = pinconf.savedMode;
                    pinconf.refPin.mappedSignal = pinconf.savedSignal;
                }
                pinconf.refPin.setIOConfiguration( pinconf.savedIoConfig);
            }
        }

        public class PinSave{
            private Pin refPin;
            private Mode savedMode;
            private Signal savedSignal;
            private Object sharedSignalConfig;
            private Map<String,String> savedIoConfig;

            public PinSave(Pin pin){
                refPin = pin;
                savedMode = pin.getMappedMode();
                if(pin.GetCurrentSignal() instanceof SharedSignal){
                    // Captured only for shared signals; for other pins it stays null and
                    // restorePinout does not read it.
                    sharedSignalConfig = ((SharedSignal)pin.GetCurrentSignal()).getConfig();
                }
                savedSignal = pin.GetCurrentSignal();
                // Copied so that later parameter edits on the pin do not alter the saved state.
                savedIoConfig = new HashMap<String,String>( pin.gpioCurrentParameterValues );
            }
        }
    }
}
