/*
 * Loads a microcontroller description from its XML database file into an Mcu model, reads and
 * writes project configuration property files, and writes Mcu and IP models back out as XML.
 * initMcu drives loading: it resolves the file name, fills pins and signals through load_McuDb,
 * numbers the pins, then loads each IP instance's modes file and specific parameters. loadConfig
 * calls initMcu before applying per-pin and per-IP settings, and falls back to the parent class's
 * older project reader when anything other than an I/O error occurs. saveProperties builds the
 * confProperties field that saveConfigFile, getProperty and setProperty then work on. The static
 * SaveXML methods serialise an Mcu or an IP, the latter by recursing through its mode tree.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Modes.AboutType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.ModeLogicOperatorType;
import com.st.microxplorer.altova.db.IP_Modes.ModeType;
import com.st.microxplorer.altova.db.IP_Modes.ParameterType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType;
import com.st.microxplorer.altova.db.IP_Modes.RefModeType;
import com.st.microxplorer.altova.db.IP_Modes.RefParameterType;
import com.st.microxplorer.altova.db.IP_Modes.SignalLogicalOpType;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;
import com.st.microxplorer.altova.db.Mcu.ConditionType;
import com.st.microxplorer.altova.db.Mcu.CurrentType;
import com.st.microxplorer.altova.db.Mcu.IPType;
import com.st.microxplorer.altova.db.Mcu.Mcu2;
import com.st.microxplorer.altova.db.Mcu.McuType;
import com.st.microxplorer.altova.db.Mcu.PinType;
import com.st.microxplorer.altova.db.Mcu.SignalType;
import com.st.microxplorer.altova.db.Mcu.SpecificParameterType;
import com.st.microxplorer.altova.db.Mcu.TemperatureType;
import com.st.microxplorer.altova.db.Mcu.VoltageType;
import com.st.microxplorer.altova.db.Mcu.xs.intType;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefMode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Inherits the path helpers (getApplicationPath, getDBPath, getIpPath) and the older project-file
 * readers (loadMcuConfig, getCurrentMcuName, getPinsList, getCurrentPinFunctionName) used
 * throughout this class.
 */
public class ApiDbMcu extends ApiDbMcuV2
{
    private final String GPIO_SIGNAL_PREFIX="GPIO_";

    /**
     * Static, so one setTraceDB call affects every instance and the static SaveXML methods; when
     * true, SaveXML also writes to "-test" file names instead of the normal ones.
     */
    static boolean debugDB=false;       // Set to TRUE for debug trace under console
    /**
     * Gates the per-parameter traces in SaveXML(String, IP) and, in main, the testMcu dump.
     */
    static boolean debugMCU=false;       // Set to TRUE for debug trace under console
    public static void setTraceDB(boolean traceDB)
        {
        debugDB=traceDB;
        }
    public static void setTraceMcu(boolean traceMcu)
        {
        debugMCU=traceMcu;
        }

    /**
     * Property set shared by loadConfig, saveProperties, getProperty, setProperty and
     * saveConfigFile; only loadConfig and saveProperties assign it, so the other three dereference
     * null if neither ran first.
     */
    DbConfProperties confProperties;

    public ApiDbMcu()
        {
        }
    /**
     * Init sequence for a microcontroller :
     *
     * 1/ Load the mcu description (pins and signals) and rank the pins
     * 2/ For each IP instance, load its IP_Modes db and its specific parameters
     *
     */
    public void initMcu(Mcu mcu,String mcu_XMLFileName) throws Exception
        {
        // An empty name means "derive it": the database finder is asked for the XML name matching
        // the internal and user names, and the internal name itself is used when it has no answer,
        // e.g. internal name "X" with a null lookup gives "X.xml".
        if(mcu_XMLFileName.isEmpty()==true)
            {
            String mcuInternalType = DbFinder.getXML(mcu.getInternalName(),mcu.getName());
            if(mcuInternalType==null)
                mcu_XMLFileName = mcu.getInternalName()+".xml";
            else
                {
                mcu_XMLFileName = mcuInternalType+".xml" ;
                // When the finder returns a different name, the Mcu's internal name is replaced so
                // later lookups and saves use the name of the file that was actually loaded.
                if (mcuInternalType.compareTo(mcu.getInternalName())!=0)
                        mcu.setInternalName(mcuInternalType);
                }

            }
        if(debugDB) System.out.println("----------------------------------------------------------------------------------");
        if(debugDB) System.out.println("                    MCU : "+mcu_XMLFileName);
        if(debugDB) System.out.println("----------------------------------------------------------------------------------");
        // load_McuDb clears and refills the Mcu's attributes, pinOut and listOfSignal; it returns
        // null only when the file can't be read, in which case the Mcu is left untouched.
        McuType mcu_db=load_McuDb(mcu, mcu_XMLFileName);
        if (mcu_db==null)
            {
            throw  new FileNotFoundException (mcu_XMLFileName+" not found");
            }

        // Ranks are numbered across both lists without a gap: with 100 physical pins and 3 virtual
        // pins, physical pins get 0 to 99 and virtual pins 100 to 102. The order is the order the
        // lists hold, so for pinOut it follows the pin order of the XML file.
        int rank=0;
        Iterator<Pin> pinOutIterator = mcu.pinOut.iterator();
        while (pinOutIterator.hasNext())
            {
            Pin pin=pinOutIterator.next();
            pin.rank=rank++;
            }
        // virtualPinout is not filled by load_McuDb, so it holds whatever earlier code put into
        // it; numbering continues from the last physical rank.
        Iterator<Pin> virtualPinIterator = mcu.virtualPinout.iterator();
        while (virtualPinIterator.hasNext())
        {
            Pin pin=virtualPinIterator.next();
            pin.rank=rank++;
        }
        /******************************************************************************************
         * Load <db>/IP/<IpName>-<IpVersion>_Modes.xml for each IP instance
         ******************************************************************************************/
        if(debugDB) System.out.println("\nScan <McuType.IP> branch");
        if(debugDB) System.out.println("----------------------------------------------------------------------------------");
        // Each IP element of the MCU file describes one IP instance; the IP model is created by
        // ApiDbIP from that element plus the IP's own modes file.
        McuType.MemberElement_IP.MemberElement_IP_Iterator ipIterator = (McuType.MemberElement_IP.MemberElement_IP_Iterator)mcu_db.IP.iterator();
        while(ipIterator.hasNext())
            {
            IPType     ip_McuDb = (IPType)ipIterator.next();
            // allocate Ip instance
            ApiDbIP ipDbMgr = new ApiDbIP();
            // load Ip feature from internal Db <db>/IP/<Ipname>-<IPversion>_Modes.xml
            String ipFileName = getApplicationPath()+"/"+getDBPath()+"IP/"+ip_McuDb.Name.getValue()+"-"+ip_McuDb.Version.getValue()+"_Modes.xml";
            // The path is <application path>/<db path>IP/<Name>-<Version>_Modes.xml, taken from
            // the instance's Name and Version elements; the returned IP is assumed non-null, as
            // the specific-parameter loop below calls it directly.
            IP ip=ipDbMgr.load_IpModesDb(mcu, ip_McuDb, ipFileName);
            // Load specific parameters (if any)
            IPType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator SpecificParameterIterator = (IPType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator)ip_McuDb.SpecificParameter.iterator();
            // Specific parameters are per-instance overrides found in the MCU file; an IP element
            // without any leaves the loop empty and the IP as loaded from its modes file.
            while(SpecificParameterIterator.hasNext())
                {
                SpecificParameterType   ipspec_param_db=(SpecificParameterType)SpecificParameterIterator.next();
                String paramName=ipspec_param_db.Name.getValue();
                String defaultValue=ipspec_param_db.DefaultValue.getValue();
                // A fresh list per parameter, so possible values never leak from one parameter
                // into the next; the list keeps the order of the PossibleValue elements.
                List<String> possibleValues = new ArrayList<>();
                SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = (SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator)ipspec_param_db.PossibleValue.iterator();
                    while(possibleValueIterator.hasNext())
                        {
                        stringType possibleValue_db = (stringType)possibleValueIterator.next();
                        possibleValues.add(possibleValue_db.getValue());
                        }
                ip.addSpecificParameter(paramName, defaultValue, possibleValues);
                }
            }
        }
    /**
     * Reads the IP's <configFile>_Configs.xml from the config folder of the database and copies
     * its component lists onto the IP. Nothing is changed and only an error line is printed when
     * the config file name is null or empty, or when the file does not exist.
     */
    public static void initConfigParameters(IP ip)
        {
        String ipConfigfileName;
        // The assignment inside the test stores the name so the null check and the empty check
        // both act on one getConfigFile result.
        if(((ipConfigfileName=ip.getConfigFile())!=null)&&(ipConfigfileName.isEmpty()==false))
            {
            // Example: config file name "abc" gives <application path>/<db
            // path>config/abc_Configs.xml.
            String xmlConfigPath = getApplicationPath()+"/"+getDBPath()+"config/"+ip.getConfigFile()+ "_Configs.xml";
            File clFile=new File(xmlConfigPath);
            if (clFile.exists()==true)
                {
                SwApiDbIPConfig   xml_db = new SwApiDbIPConfig(ip.getName(),xmlConfigPath);
                System.out.println("Load IP Config File for "+ip.getName());
                // Middleware instances receive the extra config file, BSP component, root folder,
                // code template, include and firmware version data; every other IP kind only gets
                // the component list below.
                if (ip instanceof Middleware)
                    {
                        ((Middleware)ip).setListOfRefConfigs(xml_db.getConfigList());
                        ((Middleware)ip).setListOfRefConfigFiles(xml_db.getConfigFileList());
                        ((Middleware)ip).setListOfRefBspcomponents(xml_db.getBspComponentList());

                        ((Middleware)ip).setRootFolder(xml_db.getRootFolder());
                        ((Middleware)ip).setCodeTemplate(xml_db.getCodeTemplateFiles());
                        ((Middleware)ip).setIncludeFiles(xml_db.getIncludeFiles());
                        ((Middleware)ip).setFwVersion(xml_db.getFwVersion());
                    }
                // setConfigFileRead is only reached when the file existed and was parsed, so it
                // marks a successful load, not merely an attempt.
                ip.setListOfRefComponents(xml_db.getComponentList());
                ip.setConfigFileRead();
                }
            else
                {
                System.err.println("Cannot parse "+ip.getName() + "_Config file : file do not exist");
                }
            }
        else
            {
            System.err.println("Cannot parse "+ip.getName() + "_Config file : file name is null or empty");
            }
       }
    /**
     * Loads a project property file into the Mcu and returns an error message, or an empty string
     * on success. The Mcu is rebuilt from its database first, then each listed pin and IP reads
     * its own keys. A file without a File.Version property is accepted but nothing is loaded, and
     * "" is returned.
     */
    public String loadConfig(Mcu mcu,String configFileName)
        {
        FileInputStream in = null;
        String error="";
        try
            {
            // Replaced on every call, so properties from an earlier load or save are never mixed
            // with this file's values.
            confProperties =new DbConfProperties();
            in = new FileInputStream(configFileName);
            confProperties.load(in);
            // check if file version is OK
            String version=confProperties.getProperty("File.Version","");
            // File.Version marks the property format read below; files lacking it are not treated
            // as the older format here, they simply return with nothing applied.
            if(!version.isEmpty())
                {
                // Mcu.UserName falls back to Mcu.Name, so files saved without a user name still
                // get a display name.
                String mcuInternalName=confProperties.getProperty("Mcu.Name","");
                if(!mcuInternalName.isEmpty())
                    {
                    mcu.setInternalName(mcuInternalName);
                    String mcuName=confProperties.getProperty("Mcu.UserName",mcuInternalName);
                    mcu.setName(mcuName);
                    // The empty file name makes initMcu look up the XML itself; if that file is
                    // missing its FileNotFoundException reaches the first catch below and its
                    // message becomes the return value, without the fallback path.
                    initMcu(mcu,"");
                    // Recorded on the property set so per-pin and per-IP loaders reading
                    // confProperties can see that the HAL is unsupported.
                    if(mcu.isHALSupported()==false)
                        {
                        confProperties.setHALNotSupported();
                        }
                    IP fmc=mcu.getFMC();
                    if(fmc!=null)
                        {
                        confProperties.setFMCName(fmc.getName());
                        }
                    // load mcu specific configuration if any
                    String itemsNb=confProperties.getProperty("Mcu.PinsNb", "0");
                    // A non-numeric Mcu.PinsNb throws NumberFormatException, which lands in the
                    // generic catch and triggers the older-format fallback.
                    int cptItem=Integer.parseInt(itemsNb);
                    // scan list of pins
                    for(int cpt=0;cpt<cptItem;cpt++)
                        {
                        // Keys Mcu.Pin0 to Mcu.Pin<PinsNb-1> are read in order; a missing key
                        // yields "dummy", which matches no pin and is skipped.
                        String pinName=confProperties.getProperty("Mcu.Pin"+cpt,"dummy");
                        // Physical pins are searched before virtual pins, so a name present in
                        // both lists resolves to the physical pin.
                        Pin pin=mcu.getPin(pinName);
                        if(pin==null)
                            {
                            pin=mcu.getVirtualPin(pinName);
                            }
                        if(pin!=null)
                            {
                            pin.loadConfigV3(confProperties);
                            }

                        }
                    // load Ip specific configuration if any
                    itemsNb=confProperties.getProperty("Mcu.IPNb", "0");
                    cptItem=Integer.parseInt(itemsNb);
                    // scan list of IPs
                    for(int cpt=0;cpt<cptItem;cpt++)
                        {
                        String pinName=confProperties.getProperty("Mcu.IP"+cpt,"dummy");
                        // Mcu.IP<n> holds an IP instance name, as written by saveProperties; names
                        // unknown to this Mcu are silently skipped.
                        IP ip=mcu.getIP(pinName);
                        if(ip!=null)
                            {
                            ip.loadConfigV3(confProperties);
                            }

                        }
                    }
                }
            }
        catch (FileNotFoundException ex)
            {
            // Covers a missing project file and a missing MCU database file raised by initMcu;
            // only the message is returned, no fallback is tried.
            error=ex.getMessage();   
            }
        catch (IOException ex)
            {
            // Other I/O failures are logged at SEVERE and also returned as the message.
            Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
            error=ex.getMessage();  
            }
       catch (Exception ex)
            {
            // fall back to the V2 project configuration format
            try
                {
                // Any non-I/O failure is taken to mean the file is in the older project format,
                // which the parent class parses; the Mcu is then rebuilt from the MCU name found
                // there.
                loadMcuConfig(configFileName);
                String mcuName=getCurrentMcuName();
                mcu.setInternalName(mcuName);
                mcu.setName(mcuName);
                initMcu(mcu,"");
                String strListOfPins=getPinsList();
                // The older format stores pins as one comma-separated string, e.g.
                // "75:I3_11,76:I3_12" gives the tokens "75:I3_11" and "76:I3_12".
                StringTokenizer st = new StringTokenizer(strListOfPins, ",");
                while(st.hasMoreTokens())
                    {
                    String pinNameAndPos=st.nextToken();
                    // scan tool pin number
                    // ie : "75:I3_11"
                    String pinFullName="";
                    // Only the part before the first colon is kept: "75:I3_11" gives "75". A token
                    // without a colon leaves the name empty, so no pin is found for it below.
                    int idx=pinNameAndPos.indexOf(":");
                    if(idx!=-1)
                        {
                        pinFullName=pinNameAndPos.substring(0, idx);
                        }

                     // 1/ scan signal name
                    String sigName=getCurrentPinFunctionName(pinFullName);
                    // because actual signal name has change in V3.0, convert it
                    sigName=convertV2ToV3(sigName);
                    // Two conversion steps: convertV2ToV3 maps older GPIO and FSMC names, then
                    // DbConfProperties converts the result to the current naming.
                    sigName=DbConfProperties.convertToCurrentVersion(sigName,1);
                    // associate this signal name to Pin name
                    if(sigName.isEmpty()==false)
                        {
                        // Signals and pins unknown to the rebuilt Mcu are ignored, so a partially
                        // matching project still loads what it can.
                        Signal signal=mcu.getSignal(sigName);
                        if(signal!=null)
                            {
                            Pin pin=mcu.getPin(pinFullName);
                            if(pin!=null)
                                pin.setSignal(null, signal);
                            }
                        }

                    }

                }
            catch (DbException ex1)
                {
                Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex1);
                // A DbException from the older reader or from initMcu means neither format could
                // be read, and the same message is returned as for other failures.
                error=configFileName+" does not seem to be a valid Project file"; 
                }
            catch (Exception ex1)
                {
                Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex1);
                error=configFileName+" does not seem to be a valid Project file";
                }
        
            }
            
        // The stream is only assigned once the FileInputStream opened, so it is closed here for
        // every path that got that far, including the fallback path.
        if(in!=null)
            {
            try
                {
                in.close();
                }
            catch (IOException ex)
                {
                Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
                error=ex.getMessage();  
                }
            }
        // Empty string means success; callers test for emptiness rather than null.
        return error;
        }
    /**
     * Reads from whichever property set the last loadConfig or saveProperties built.
     */
    public String getProperty(String key,String defaultValue)
        {
        return confProperties.getProperty(key, defaultValue);
        }
    /**
     * Rebuilds confProperties from the Mcu: identity keys, each mapped pin and each in-use IP with
     * their own saved keys. Pins are numbered across physical and then virtual mapped pins, e.g. 3
     * physical and 2 virtual give Mcu.Pin0 to Mcu.Pin4 and Mcu.PinsNb=5. The result is only in
     * memory until saveConfigFile writes it; the method always returns true.
     */
    public boolean saveProperties(Mcu mcu)
        {
        // A fresh set, so keys of pins or IPs no longer in use are not carried over from an
        // earlier load.
        confProperties=new DbConfProperties();
        if(mcu.isHALSupported()==false)
            {
            confProperties.setHALNotSupported();
            }
        confProperties.setProperty("Mcu.UserName", mcu.getName());
        confProperties.setProperty("Mcu.Name", mcu.getInternalName());
        confProperties.setProperty("Mcu.Family", mcu.getFamily());
        confProperties.setProperty("Mcu.Package", mcu.getPackage());
        List<Pin> mappedPins=mcu.getMappedPins();
        int cpt=0;
        Iterator<Pin> iter = mappedPins.iterator();
        while(iter.hasNext())
            {
            Pin pin=iter.next();
            confProperties.setProperty("Mcu.Pin"+cpt, pin.getName());
            pin.saveConfigV3(confProperties);
            cpt++;
            }
        // cpt is not reset, so virtual pins continue after the physical ones, matching how
        // loadConfig reads keys 0 to PinsNb-1 from one sequence.
        mappedPins=mcu.getVirtualMappedPins();
        Iterator<Pin> iter1 = mappedPins.iterator();
        while(iter1.hasNext())
            {
            Pin pin=iter1.next();
            confProperties.setProperty("Mcu.Pin"+cpt, pin.getName());
            pin.saveConfigV3(confProperties);
            cpt++;
            }
        // Written after both loops because the count is only known then.
        confProperties.setProperty("Mcu.PinsNb", cpt+"");
        List<IP> mappedIPs=mcu.getInUseIPs();
        // The IP count is known upfront, so it is written before the Mcu.IP<n> keys.
        confProperties.setProperty("Mcu.IPNb",mappedIPs.size()+"");
        cpt = 0;
       Iterator<IP> iter2 = mappedIPs.iterator();
        while(iter2.hasNext())
            {
            IP ip=iter2.next();
            // The instance name, not the IP name, is stored, since loadConfig resolves it through
            // mcu.getIP.
            confProperties.setProperty("Mcu.IP"+cpt,ip.getInstanceName());
            ip.saveConfigV3(confProperties);
            cpt++;
            }
        return (true);
        }
    /**
     * Writes into the current property set; nothing reaches disk until saveConfigFile.
     */
    public void setProperty(String key,String value)
        {
        confProperties.setProperty(key, value);
        }
    /**
     * Writes the current property set to the given file, replacing its contents. The stream is
     * closed in finally even when store fails; the exception still propagates to the caller.
     */
    public void saveConfigFile(String mcuFileName) throws FileNotFoundException, IOException
        {
        FileOutputStream out;
        out = new FileOutputStream(mcuFileName);
        try
            {
            confProperties.store(out,"MicroXplorer Configuration settings - do not modify");
            }
        finally
            {
            out.close();
            }
        }
    /**
     * Prints each signal name on its own line with the given indent.
     */
    private static void printSignals(String indent,List<Signal> signals)
        {
        Iterator<Signal> iterator=signals.iterator();
        while(iterator.hasNext())
            {
            Signal sig = iterator.next();
            System.out.println(indent+"signal.Name: "+sig.getName());
            }
        }
    /**
     * Depth-first print of a mode tree: each mode, then its submodes, with three more spaces of
     * indent per level.
     */
    private static void printRecurseModes(String indent,List<Mode> listOfModes)
        {
        Iterator<Mode> modeIterator=listOfModes.iterator();
        while(modeIterator.hasNext())
            {
            Mode mode = modeIterator.next();
            System.out.println(indent+"mode.Name: "+mode.getName());
            printRecurseModes(indent+"   ",mode.listOfSubmodes);
            }
        }
    /**
     * Same depth-first walk as printRecurseModes, but each mode's signals are printed one level
     * deeper than the mode before its submodes are visited.
     */
    private static void printRecurseModesAndSignals(String indent,List<Mode> listOfModes)
        {
        Iterator<Mode> modeIterator=listOfModes.iterator();
        while(modeIterator.hasNext())
            {
            Mode mode = modeIterator.next();
            System.out.println(indent+"mode.Name: "+mode.getName());
            List<Signal> signals = mode.getSignals();
            printSignals(indent+"   ",signals);
            printRecurseModesAndSignals(indent+"   ",mode.listOfSubmodes);
            }
        }
    /*************************************************************************************************
     * Loads the mcu description file and fills the mcu attributes, pinout and signals.
     *
     * @param mcu
     * @param mcuFileName
     * @return the mcu db root element, or null if the file can't be read
     * @throws DbException
     *************************************************************************************************/

    private McuType load_McuDb(Mcu mcu,String mcuFileName) throws DbException
    {
        String indent = "   ";

        if (debugDB) System.out.println("\nloadMcuDocument : "+getApplicationPath()+"/"+getDBPath()+mcuFileName);
        File f = new File(getApplicationPath()+"/"+getDBPath()+mcuFileName);
        if(f.canRead()==false)
            {
            System.err.println(getApplicationPath()+"/"+getDBPath()+mcuFileName+" doesn't exist");
            return null;
            }

        Mcu2 mcuDocument   = loadMcuDocument(getApplicationPath()+"/"+getDBPath()+mcuFileName);

        //************************************************************** <MCU>

        McuType mcu_db = mcuDocument.Mcu3.first();

        // Cleared only after the document parsed, so a file that fails to parse throws before the
        // Mcu loses its previous data.
        mcu.clearData();
        try
            {
            // Required elements; any runtime failure reading them is wrapped in a DbException,
            // while a DbException raised underneath is rethrown as it is.
            mcu.setInternalName(mcu_db.RefName.getValue());
            mcu.setMcuFamily(mcu_db.Family.getValue());
            // A missing Line element makes the subfamily equal to the family.
            if(mcu_db.Line.exists())
                {
                mcu.setMcuSubFamily(mcu_db.Line.getValue());
                }
            else
                {
                mcu.setMcuSubFamily(mcu_db.Family.getValue());
                }
            mcu.setMcuPackage(mcu_db.Package2.getValue());

            // Optional text values are stored as "" when absent, so readers test for emptiness and
            // SaveXML skips them.
            if (mcu_db.ClockTree.exists())
                mcu.setclockTreeName(mcu_db.ClockTree.getValue());
            else
                mcu.setclockTreeName("");
            }
              catch (Exception e)
        {
            // Catch DbException at a lower level if any
            if (! (e instanceof DbException))
                throw new DbException(e,"Internal error in loadModeV3 when getting mcu_db.RefName or Family or Package or IOType");
            throw (DbException)e;
            }

            // Retrieve all optional <mcu> child elements

            Iterator it = mcu_db.Core.iterator();
            // Only the first Core, Frequency, E2prom, IONb and Ram element is used; any further
            // ones are ignored. Flash below is the exception and keeps every entry.
            if(it.hasNext())
                {
                mcu.setCore(((com.st.microxplorer.altova.db.Mcu.xs.stringType)it.next()).getValue());
                }

            it = mcu_db.Frequency.iterator();
            if(it.hasNext())
                {
                mcu.setFrequency(((intType)it.next()).getValue());
                }

            it = mcu_db.E2prom.iterator();
            if(it.hasNext())
                {
                mcu.setE2prom(((intType)it.next()).getValue());
                }

            it = mcu_db.IONb.iterator();
            if(it.hasNext())
                {
                mcu.setIo(((intType)it.next()).getValue());
                }

            it = mcu_db.Ram.iterator();
            if(it.hasNext())
                {
                mcu.setRam(((intType)it.next()).getValue());
                }

            it = mcu_db.Flash.iterator();
            while(it.hasNext())
                {
                mcu.addFlash(((intType)it.next()).getValue());
                }

            // Each bound is set only when present, so an absent bound keeps whatever value
            // clearData left.
            it = mcu_db.Voltage.iterator();
            if(it.hasNext())
                {
                VoltageType volt = (VoltageType)it.next();
                if (volt.Min.exists())
                    mcu.setVoltage_min(volt.Min.getValue());
                if (volt.Max.exists())
                    mcu.setVoltage_max(volt.Max.getValue());
                }

            it = mcu_db.Current.iterator();
            if(it.hasNext())
                {
                CurrentType current = (CurrentType)it.next();
                if (current.Lowest.exists())
                    mcu.setCurrent_lowest(current.Lowest.getValue());
                if (current.Run.exists())
                    mcu.setCurrent_run(current.Run.getValue());
                }

            it = mcu_db.Temperature.iterator();
            if(it.hasNext())
                {
                TemperatureType temp = (TemperatureType)it.next();
                if (temp.Min.exists())
                    mcu.setTemp_min(temp.Min.getValue());
                if (temp.Max.exists())
                    mcu.setTemp_max(temp.Max.getValue());
                }

            if (mcu_db.FwLibrary.exists())
                mcu.setFwLibrary(mcu_db.FwLibrary.getValue());
            else
                mcu.setFwLibrary("");

            // Unlike the text options, HasPowerPad has no else branch, so a missing element leaves
            // the flag as clearData left it.
            if (mcu_db.HasPowerPad.exists())
                mcu.setHasPowerPad(mcu_db.HasPowerPad.getValue());
            try
                {
                // The database version is read in its own try so its error message names the MCU
                // whose file lacks it.
                mcu.setDbVersion(mcu_db.DBVersion.getValue()); // get db version
                }
            //********************************************************* Catch internal java error
            catch (Exception e)
                {
                // Catch DbException at a lower level if any
                if (! (e instanceof DbException))
                    throw new DbException(e,"Internal error in loadModeV3 when getting Dbversion of "+mcu_db.RefName.getValue());
                throw (DbException)e;
                }

            // Get IO attributes
            if (mcu_db.IOType.exists())
                mcu.setIoType(mcu_db.IOType.getValue());
            else
                mcu.setIoType("");

            //************************************************************** <MCU.Pin>
            if(debugDB) System.out.println("\nScan <McuType.Pin> branch");
            if(debugDB) System.out.println("----------------------------------------------------------------------------------");
            // Each Pin element becomes one Pin appended to pinOut in file order; signals are
            // shared objects, so two pins carrying the same signal name point at the same Signal.
            McuType.MemberElement_Pin.MemberElement_Pin_Iterator pinIterator = (McuType.MemberElement_Pin.MemberElement_Pin_Iterator)mcu_db.Pin.iterator();
            while(pinIterator.hasNext())
                {
                PinType pin_db = (PinType)pinIterator.next();
                // Pin name and position come straight from the file; position is kept as a string.
                Pin pin = new Pin(pin_db.Name.getValue(),pin_db.Position.getValue());

                // Pins without a Type element default to "I/O".
                if(pin_db.Type.exists())
                    pin.setType(pin_db.Type.getValue());
                else
                    pin.setType("I/O");

                mcu.pinOut.add(pin);
                if(debugDB) System.out.println("pin.Name: "+pin_db.Name.getValue());
                // Conditions are stored as expression/diagnostic pairs, in file order; SaveXML
                // writes them back by pairing the two lists by index.
                it = pin_db.Condition.iterator();
                while(it.hasNext())
                    {
                    ConditionType cond = (ConditionType)it.next();
                    pin.addCondition(cond.Expression.getValue(), cond.Diagnostic.getValue());
                    }
                //******************************************************** <MCU.Pin.Signal>
                PinType.MemberElement_Signal.MemberElement_Signal_Iterator pinSignalIterator = (PinType.MemberElement_Signal.MemberElement_Signal_Iterator)pin_db.Signal.iterator();
                while(pinSignalIterator.hasNext())
                    {
                    SignalType  signal_db = (SignalType)pinSignalIterator.next();
                    // A signal with IOModes expands into one GPIO signal per comma-separated mode
                    // instead of a single signal under its own name.
                    if(signal_db.IOModes.exists()==true) // in V3, no more GPIO mode so create GPIO signal which reflect I/O mode
                        {
                        StringTokenizer ioModesToks = new StringTokenizer(signal_db.IOModes.getValue(),",");
                        while(ioModesToks.hasMoreTokens())
                            {
                            String         tok = ioModesToks.nextToken();
                            String         str = tok.toLowerCase();
                            // Extracts the digits after the port letter: "PA10" gives "10" and
                            // "PC13-OSC" gives "13". A name that does not match, e.g. one without
                            // a leading "P", is returned unchanged.
                            String  ioNumber = pin.getName().replaceFirst("P.([0-9]+).*", "$1");
                            String ioSigName;
                            // Modes starting with "event", in any case, keep the raw token as the
                            // signal name; all others are prefixed with the signal name, e.g.
                            // "GPIO" and "Input" give "GPIO_Input".
                            if(str.startsWith("event") == true)
                                {
                                ioSigName = tok;
                                }
                            else
                                {
                                ioSigName = signal_db.Name.getValue()+"_"+tok;
                                // Only the exact "GPIO_EXTI" name gets the pin number, e.g. pin
                                // "PA10" gives "GPIO_EXTI10", so EXTI signals are distinct per
                                // line number while other GPIO signals are shared by all pins.
                                if("GPIO_EXTI".equals(ioSigName)) ioSigName+=ioNumber;
                                }
                            // Looked up by exact name so a signal already created for another pin
                            // is reused, keeping one Signal object per name.
                            Signal signal = getSignalFromList(mcu.listOfSignal,ioSigName);

                            if (signal == null)
                                {
                                signal = new Signal("GPIO",ioSigName,tok);
                                mcu.listOfSignal.add(signal);
                                // Add new shared GPIO EXTI group to mcu if needed. A shared signal is
                                // requested each time a "GPIO_EXTIxx" signal is added

                                if(ioSigName.startsWith("GPIO_EXTI")==true)
                                    {
                                    // The group name uses the same number as the EXTI signal, e.g.
                                    // "GPIO_EXTI10" maps to group "GPXTI10"; the group is also
                                    // added to listOfSignal and looked up through getSharedSignal.
                                    String shareableGroupName = "GPXTI"+ioNumber;
                                    SharedSignal sharedSignal = (SharedSignal)mcu.getSharedSignal(shareableGroupName);
                                    if (sharedSignal==null)
                                        {
                                        sharedSignal = new SharedSignal(shareableGroupName);
                                        mcu.listOfSignal.add(sharedSignal);
                                        sharedSignal.addShared(signal);
                                        }
                                    }
                                }
                            // associate couple pin->signal
                            signal.addAlternatePin(pin);
                            // The link is kept in both directions: the signal lists its possible
                            // pins and the pin lists its possible signals.
                            pin.listOfSignals.add(signal);
                            }
                        }
                    else
                        {
                        // Signals without IOModes are created by name once and reused for every
                        // later pin carrying the same name.
                        Signal signal = getSignalFromList(mcu.listOfSignal,signal_db.Name.getValue());
                        if (signal == null)
                            {
                            signal = new Signal(signal_db.Name.getValue());
                            mcu.listOfSignal.add(signal);
                            }
                        // associate couple pin->signal
                        signal.addAlternatePin(pin);
                        pin.listOfSignals.add(signal);
                        if(debugDB) System.out.println("signal_db.Name: "+signal_db.Name.getValue());
                        }
                    }
                }

                                        // Sort alternateFunction pin according to the number of signals associated with a pin
                                        Iterator<Signal> signalListIterator = mcu.listOfSignal.iterator();
            // Runs after every pin is read, since the sort key is each pin's final signal count.
            while(signalListIterator.hasNext())
                {
                Signal signal=signalListIterator.next();
                // Ascending by the pin's number of signals, so pins with fewer alternatives come
                // first, e.g. a pin with 2 signals precedes one with 7. Collections.sort is
                // stable, so pins with equal counts keep file order.
                Collections.sort(signal.getAlternatePins(), new Comparator<Pin>() {
                public int compare(Pin p1, Pin p2) {
                    return Integer.valueOf(p1.listOfSignals.size()).compareTo(Integer.valueOf(p2.listOfSignals.size()));
                    }});
                if(debugDB) System.out.println(" Sorted Alternate pins for "+signal.getName()+" signal");
                Iterator<Pin> alternatePinIterator = signal.getAlternatePins().iterator();
                while (alternatePinIterator.hasNext())
                    {
                    Pin pin = alternatePinIterator.next();
                    if(debugDB) System.out.println(indent+pin.getName()+" : "+pin.listOfSignals.size()+" signals");
                    }
                }

        // Returned so initMcu can walk the IP elements of the same parsed document.
        return mcu_db;
    }

    /**
     * Linear search for the first signal whose name equals sigName exactly; returns null when none
     * matches. Called once per pin signal, so loading cost grows with pins times signals.
     */
    private Signal getSignalFromList(List<Signal> listOfSignal, String sigName)
        {
        Signal signal=null;
        Iterator<Signal> signalIterator = listOfSignal.iterator();
        while (signalIterator.hasNext())
            {
            Signal sig=signalIterator.next();
            if(sig.getName().compareTo(sigName)==0)
                {
                signal=sig;
                break;
                }
            }
        return signal;
        }
    /**
     * Parses the file into the generated document model, wrapping any non-DbException failure in a
     * DbException that names the file.
     */
    private Mcu2 loadMcuDocument (String mcuFileName) throws DbException
    {
        Mcu2 doc_Mcu = null;
        try
        {
            doc_Mcu = Mcu2.loadFromFile(mcuFileName);
        }
        //********************************************************* Catch internal Altova error
        catch (Exception e)
        {
            // Catch DbException at a lower level if any
            if (! (e instanceof DbException))
                throw new DbException(e,"Internal exception in loadMcuDocument. Filename: "+ mcuFileName);
            throw (DbException)e;
        }
        return doc_Mcu;
    }
    /**
     * Maps older signal names to current ones: the three "Input_" names become "GPIO_Input", the
     * two "Output_" names become "GPIO_Output", and a leading "FSMC_NOR_mux" becomes
     * "FSMC_NOR_MUX", e.g. "FSMC_NOR_mux_A16" gives "FSMC_NOR_MUX_A16". Every other name is
     * returned unchanged.
     */
    private String convertV2ToV3(String v2Name)
        {
            if(v2Name.compareTo("Input_Floating")==0 ||
                v2Name.compareTo("Input_Pull-down")==0 ||
                v2Name.compareTo("Input_Pull-up")==0)
                {
                return "GPIO_Input";
                }
            else if(v2Name.compareTo("Output_Push-Pull")==0 ||
                    v2Name.compareTo("Output_Open-drain")==0)
                {
                return "GPIO_Output";
                }
            else if(v2Name.startsWith("FSMC_NOR_mux"))
                {
                return v2Name.replaceFirst("FSMC_NOR_mux", "FSMC_NOR_MUX");
                }
            else
                return v2Name;
    }
    /**
     * Writes the Mcu model as an MCU XML file named after its internal name in the given folder,
     * replacing any existing file. It writes attributes, IP instances, physical pins with their
     * signals and conditions; virtual pins are not written.
     */
    public static void SaveXML(String path,Mcu mcu) throws Exception
        {
        String xmlPathName;
        if(debugDB) System.out.println("SaveXML in : "+path+"/"+mcu.getInternalName()+"-test.xml");

        Mcu2 mcuDoc;
        mcuDoc = Mcu2.createDocument(); //Create a new XML Instance document in memory

        McuType mcuDb;
        mcuDb=mcuDoc.Mcu3.append();
        mcuDb.RefName.setValue(mcu.getInternalName());
        mcuDb.Family.setValue(mcu.getFamily());
        mcuDb.Line.setValue(mcu.getMcuSubFamily());
        mcuDb.Package2.setValue(mcu.getPackage());
        mcuDb.HasPowerPad.setValue(mcu.hasAPowerPad());
        mcuDb.DBVersion.setValue("V3.0");
        // Empty text values are left out, matching load_McuDb, which turns an absent element back
        // into "".
        if (!mcu.getclockTreeName().isEmpty())
            mcuDb.ClockTree.setValue(mcu.getclockTreeName());
        // Save IO attributes
        mcuDb.IOType.setValue(mcu.getIoType());
        if (!mcu.getFwLibrary().isEmpty())
            mcuDb.FwLibrary.setValue(mcu.getFwLibrary());
// Write all optional <mcu> child elements
        if(!mcu.getCore().isEmpty())
                mcuDb.Core.append().setValue(mcu.getCore());
        // Integer.MIN_VALUE acts as the "not set" marker for the numeric options; only other
        // values are written.
        if(mcu.getFrequency()>Integer.MIN_VALUE)
                mcuDb.Frequency.append().setValue(mcu.getFrequency());
        if(mcu.getE2prom()>Integer.MIN_VALUE)
                mcuDb.E2prom.append().setValue(mcu.getE2prom());
        if(mcu.getRam()>Integer.MIN_VALUE)
                mcuDb.Ram.append().setValue(mcu.getRam());
        if(mcu.getIo()>Integer.MIN_VALUE)
                mcuDb.IONb.append().setValue(mcu.getIo());
        int    iValue;
        // Every flash size is written as its own element, mirroring the loop in load_McuDb that
        // reads them all.
        for (Integer integer : mcu.getFlash())
            {
            iValue = integer;
            mcuDb.Flash.append().setValue(iValue);
            }

        // NEGATIVE_INFINITY marks an unset bound; the Voltage element is created only if at least
        // one bound is set, and each bound is then written separately.
        if((mcu.getVoltage_min()>Double.NEGATIVE_INFINITY)||(mcu.getVoltage_max()>Double.NEGATIVE_INFINITY))
            {
            VoltageType volt = mcuDb.Voltage.append();
            if(mcu.getVoltage_min()>Double.NEGATIVE_INFINITY)
                    volt.Min.setValue(mcu.getVoltage_min());
            if(mcu.getVoltage_max()>Double.NEGATIVE_INFINITY)
                    volt.Max.setValue(mcu.getVoltage_max());
            }
            if((mcu.getCurrent_lowest()>Double.NEGATIVE_INFINITY)||(mcu.getCurrent_run()>Double.NEGATIVE_INFINITY))
            {
            CurrentType current = mcuDb.Current.append();
            if(mcu.getCurrent_lowest()>Double.NEGATIVE_INFINITY)
                    current.Lowest.setValue(mcu.getCurrent_lowest());
            if(mcu.getCurrent_run()>Double.NEGATIVE_INFINITY)
                    current.Run.setValue(mcu.getCurrent_run());
            }
            if((mcu.getTemp_min()>Double.NEGATIVE_INFINITY)||(mcu.getTemp_max()>Double.NEGATIVE_INFINITY))
            {
            TemperatureType temp = mcuDb.Temperature.append();
            if(mcu.getTemp_min()>Double.NEGATIVE_INFINITY)
                    temp.Min.setValue(mcu.getTemp_min());
            if(mcu.getTemp_max()>Double.NEGATIVE_INFINITY)
                    temp.Max.setValue(mcu.getTemp_max());
            }



        // One IP element per instance in listOfIP, with the instance name, name and version that
        // initMcu needs to locate the modes file again.
        Iterator<IP> ipIterator = mcu.listOfIP.iterator();
        while (ipIterator.hasNext())
            {
            IP ip=ipIterator.next();
            IPType ipDb=mcuDb.IP.append();
            ipDb.InstanceName.setValue(ip.getInstanceName());
            ipDb.Name.setValue(ip.getName());
            ipDb.Version.setValue(ip.getVersion());
            // config file and clock enable mode are only written when set
            if(!ip.getConfigFile().isEmpty())
                ipDb.ConfigFile.setValue(ip.getConfigFile());
            if(!ip.getClockEnableMode().isEmpty())
                ipDb.ClockEnableMode.setValue(ip.getClockEnableMode());
            }
        // save Pin
        Iterator<Pin> pinIterator = mcu.pinOut.iterator();
        // Signals are written per pin; a GPIO signal keeps its ioMode in IOModes, which is the
        // attribute load_McuDb expands back into GPIO signals.
        while (pinIterator.hasNext())
            {
            Pin pin=pinIterator.next();
            PinType pinDb=mcuDb.Pin.append();
            pinDb.Name.setValue(pin.getName());
            pinDb.Position.setValue(pin.getPosition());
            pinDb.Type.setValue(pin.getType());
            // save association pin->signal
            Iterator<Signal> signalIterator = pin.listOfSignals.iterator();
            while (signalIterator.hasNext())
                {
                Signal  sig=signalIterator.next();
                SignalType  signalDb=pinDb.Signal.append();
                signalDb.Name.setValue(sig.getName());
                // Only non-empty modes are written, so plain alternate-function signals load back
                // through the non-GPIO branch of load_McuDb.
                if(!sig.ioMode.isEmpty())
                    signalDb.IOModes.setValue(sig.ioMode);
                }
            // save condition (if any)
            int i=0;
            // Conditions and diagnostics are paired by index, so getDiagnostics must hold at least
            // as many entries as getConditions.
            Iterator<String> iter = pin.getConditions().iterator();
            while(iter.hasNext())
                {
                ConditionType condDb = pinDb.Condition.append();
                condDb.Expression.setValue(iter.next());
                condDb.Diagnostic.setValue(pin.getDiagnostics().get(i));
                i++;
                }
            }
        // With DB tracing on, output goes to "<refname>-test.xml" beside the real file instead of
        // overwriting "<refname>.xml".
        if(debugDB)
            {
            xmlPathName=path+"/"+mcuDb.RefName.getValue()+"-test.xml";
            mcuDoc.saveToFile(xmlPathName, true);// true to format XML in readable mode
            }
        else
            {
            xmlPathName=path+"/"+mcuDb.RefName.getValue()+".xml";
            mcuDoc.saveToFile(xmlPathName, true);// true to format XML in readable mode
            }
        }
    /**
     * Writes the IP model as an IP modes XML file in the given folder: identity and description,
     * reference parameters, reference modes and the mode tree. The file name follows the
     * <Name>-<Version>_Modes.xml pattern initMcu loads from, or gets a "-test" suffix when DB
     * tracing is on.
     */
    public static void SaveXML(String outputPath,IP ip) throws Exception
        {
        /************************************************************************************************
         * build output target file name
         ************************************************************************************************/
        String fileWithPathXML;
        if(debugDB)
        {
            fileWithPathXML=outputPath+"/"+ip.getName()+"-"+ip.getVersion()+ "_Modes"+"-test"+".xml";
            System.out.println("SaveXML in : "+fileWithPathXML);
        }
        else
            {
            fileWithPathXML=outputPath+"/"+ip.getName()+"-"+ip.getVersion()+ "_Modes.xml";
            }


        // Create new document
        IP_Modes2    ip_Modes3;
        // A new in-memory document; nothing is written until saveToFile at the end.
        ip_Modes3 = IP_Modes2.createDocument();
        com.st.microxplorer.altova.db.IP_Modes.IPType ipDb;
        ipDb=ip_Modes3.IP.append();
        ipDb.Name.setValue(ip.getName());
        ipDb.Version.setValue(ip.getVersion());
        String str=ip.getShortDescription();
        if((str!=null)&&(str.isEmpty()==false))
            {
            // The About element is only written when a short description exists; the long
            // description is only written inside it, so a long description without a short one is
            // dropped.
            AboutType  about=ipDb.About.append();
            // remove HTML flag
            about.setValue( str.replaceAll("</*b>", "") );
             str=ip.getLongDescription();
            if((str!=null)&&(str.isEmpty()==false))
                {
                about.Description.setValue(ip.getLongDescription());
                }
            }
        ipDb.DBVersion.setValue("V3.0");
        ipDb.IpGroup.setValue(ip.getIPGroup());
        // IPType2 is chosen by class: Peripheral gives "peripheral", Service gives "service", and
        // every other IP kind is written as "middleware".
        if(ip instanceof Peripheral)
            {
            ipDb.IPType2.setValue("peripheral");
            }
        else if(ip instanceof Service)
            {
            ipDb.IPType2.setValue("service");
            }
        else
            {
            ipDb.IPType2.setValue("middleware");
            }
        // save RefParameters
        Iterator<RefParameter> refParamIterator = ip.refParameters.iterator();
        while (refParamIterator.hasNext())
            {
            RefParameter param=refParamIterator.next();
            RefParameterType  refParamDb = ipDb.RefParameter.append();
            refParamDb.Name.setValue(param.getName());
            // A null default is written as the text "null" rather than leaving the element out.
            if (param.getDefaultValue()!=null)
                refParamDb.DefaultValue.setValue(param.getDefaultValue());
            else
                {
                refParamDb.DefaultValue.setValue("null");
                }
            // Infinite limits mean "no limit": Max is written only when below POSITIVE_INFINITY
            // and Min only when above NEGATIVE_INFINITY, both as their string forms.
            if(param.getMax()<Double.POSITIVE_INFINITY)
                {
                refParamDb.Max.setValue(param.getMaxString());
                }
            if(param.getMin()>Double.NEGATIVE_INFINITY)
                {
                refParamDb.Min.setValue(param.getMinString());
                }
            if(param.getGroup()!=null)
                {
                refParamDb.Group.setValue(param.getGroup());
                }
            if(param.getTabName()!=null)
                {
                refParamDb.TabName.setValue(param.getTabName());
                }
            if(param.getMode()!=null)
                {
                refParamDb.Mode.setValue(param.getMode());
                }
            refParamDb.Type.setValue(param.getType());
            refParamDb.Comment.setValue(param.getComment());
            // Visible is written only when false, so an absent element stands for a visible
            // parameter.
            if(param.isVisible()==false)
                {
                refParamDb.Visible.setValue(false);
                }
            // write possible values (if any)
            Iterator<RefParameter.ParamValue> possibleValueIterator = param.getPossibleValues().iterator();
            while(possibleValueIterator.hasNext())
                {
                RefParameter.ParamValue possibleVal = possibleValueIterator.next();
                PossibleValueType possibValDb=refParamDb.PossibleValue.append();
                possibValDb.Value2.setValue(possibleVal.getValue());
                possibValDb.Comment.setValue(possibleVal.getComment());
                }
            // write conditions
            String condition=param.getCondition();
            // At most one condition per parameter, written only when its expression is non-empty.
            if((condition!=null)&&(condition.isEmpty()==false))
                {
                com.st.microxplorer.altova.db.IP_Modes.ConditionType condDb=refParamDb.Condition.append();
                condDb.Expression.setValue(condition);
                condDb.Diagnostic.setValue(param.getDiagnostic());
                }
            }
        // save Ref modes
        Iterator<RefMode> refModeIterator = ip.refmodes.iterator();
        // Each reference mode is written with its base mode, configs and, per parameter name, the
        // list of values allowed in that mode.
        while (refModeIterator.hasNext())
            {
            RefMode refMode=refModeIterator.next();
            RefModeType   refModeDb=ipDb.RefMode.append();
            refModeDb.Name.setValue(refMode.getName());
            refModeDb.Comment.setValue(refMode.getComment());
            refModeDb.BaseMode.setValue(refMode.getBaseMode());
            if(refMode.isAbstract())
                {
                refModeDb.Abstract2.setValue(true);
                }
            if(refMode.getGroup()!=null)
                {
                refModeDb.Group.setValue(refMode.getGroup());
                }
            List<String> configs=refMode.getConfigs();
            Iterator<String> configIterator = configs.iterator();
            while(configIterator.hasNext())
                {
                String confValue=configIterator.next();
                stringType   configDb=refModeDb.ConfigForMode.append();
                configDb.setValue(confValue);
                }
            // Entries are written in the map's key-set iteration order, so element order in the
            // file follows the map implementation.
            Map<String,List<String>> possibValsMap = refMode.getParametersPossibleValues();
            Iterator<String> paramKeyIterator = possibValsMap.keySet().iterator();
            while(paramKeyIterator.hasNext())
                {
                String paramKey=paramKeyIterator.next();
                List<String> vals = possibValsMap.get(paramKey);

                ParameterType  paramDb=refModeDb.Parameter.append();
                paramDb.Name.setValue(paramKey);
                if(debugMCU) System.out.println("RefMode.parameter : "+paramKey);
                Iterator<String> valueIterator = vals.iterator();
                while(valueIterator.hasNext())
                    {
                    String val=valueIterator.next();
                    if(debugMCU) System.out.println("   Possible.value[i] : "+val);
                    stringType valDb = paramDb.PossibleValue.append();
                    valDb.setValue(val);
                    }
                }

            }
        // save Mode
        List<Mode> modes =  ip.getModes();
            // One top-level operator element always wraps the mode tree, even when the IP has no
            // modes.
            ModeLogicOperatorType modeLogicOpDb=ipDb.ModeLogicOperator.append();

            // The instance name is passed so leaf signal names can be written without their
            // instance prefix.
            saveRecurseModesAndSignals(modeLogicOpDb,modes,ip.getInstanceName() );

        // Overwrites any existing file; the second argument makes the output indented.
        ip_Modes3.saveToFile(fileWithPathXML, true);// true to format XML in readable mode

        }
    /**
     * Depth-first write of a mode list under one operator element: each mode, its leaf signals,
     * its condition, then its submodes under a new child operator. The operator's Name is set
     * again for each mode, so the last mode of the list decides it.
     */
    private static void saveRecurseModesAndSignals(ModeLogicOperatorType modeLogicOpDb,List<Mode> listOfModes,String ipInstanceName)
        {
        Iterator<Mode> modeIterator=listOfModes.iterator();
        while(modeIterator.hasNext())
            {
            Mode mode = modeIterator.next();

            ModeType   modeDb=modeLogicOpDb.Mode.append();
            modeDb.Name.setValue(mode.getInternalName());
            // Top-level modes have no parent, so their operator is named "Dummy"; nested ones take
            // the parent's submodeLogicOperator.
            if(mode.getParentMode()!=null)
                {
                modeLogicOpDb.Name.setValue(mode.getParentMode().submodeLogicOperator);
                }
            else
                {
                modeLogicOpDb.Name.setValue("Dummy");
                }
            // Only leaf modes carry signals in the file; signals of modes with submodes are not
            // written.
            if(mode.isLeafMode()==true)
                {
                List<Signal> signals= mode.getSignals();
                // Leaf signals are grouped under one "AND" operator, and the operator is only
                // created when there is at least one signal.
                if(signals.isEmpty()==false)
                    {
                    SignalLogicalOpType signalLogOpDb = modeDb.SignalLogicalOp.append();
                    signalLogOpDb.Name.setValue("AND");
                    // save the list of signal of this mode
                    Iterator<Signal> signalIterator = signals.iterator();
                    while (signalIterator.hasNext())
                        {
                        Signal signal=signalIterator.next();
                        com.st.microxplorer.altova.db.IP_Modes.SignalType  signalDb=signalLogOpDb.Signal.append();
                        String signalName = signal.getName();
                        String name;
                        // strip the "<instance>_" prefix from the signal name
                        if(ipInstanceName.isEmpty()==false)
                            {
                            // Assumes each signal name starts with the instance name plus one
                            // separator character: instance "USART1" and signal "USART1_TX" give
                            // "TX". A shorter signal name makes substring throw.
                            name = signalName.substring(ipInstanceName.length()+1);
                            }
                        else
                            {
                            name = signalName;
                            }
                        signalDb.Name.setValue(name);
                        signalDb.IOMode.setValue(signal.ioMode);
                        }
                    }
                }
            // Condition and diagnostic are written together, only when the condition is non-empty.
            if(mode.getCondition().isEmpty()==false)
                {
                com.st.microxplorer.altova.db.IP_Modes.ConditionType   condDb=modeDb.Condition.append();
                condDb.Diagnostic.setValue(mode.getEnableDiagnostic());
                condDb.Expression.setValue(mode.getCondition());
                }

            // Recursion stops at modes with no submodes, so the file nesting depth equals the
            // depth of the mode tree.
            if(mode.listOfSubmodes.isEmpty()==false)
                {
                ModeLogicOperatorType modeLogicOpChildDb=modeDb.ModeLogicOperator.append();
                saveRecurseModesAndSignals(modeLogicOpChildDb,mode.listOfSubmodes,ipInstanceName);
                }

            }
        }
    /**
     * Test harness: loads a sample MCU with all traces on, writes it back, then loads and rewrites
     * one GPIO modes file. Exits with 0 on success and 1 after printing the stack trace of any
     * failure.
     */
    public static void main(String[] args)
        {
        try
            {
            System.out.println("Ips_V3_0 Test Application");
            /************************************************************************************************
            * TEST API : Mcu modes
            ************************************************************************************************/
            System.out.println("\n******** Load of <MCU>.xml  **********\n");
            String xmlPath = getApplicationPath()+"/db/mcu";
            ApiDbMcu mcuDbMgr = new ApiDbMcu();
            // The database path must be set before initMcu, which builds every file path from it.
            ApiDbMcuV2.setDBPath("/db/mcu/");
            setTraceDB(true); //Set to TRUE for debug trace
            setTraceMcu(true);
            ApiDbIP.setTraceDB(true);
            ApiDbIP.setTraceMcu(true);

            Mcu mcu = new Mcu();
            mcu.setInternalName("STM32F103Z(F-G)Tx");
            System.out.println("\n**************** Init Mcu from : "+mcu.getInternalName()+"<Mcu_mcu0>.xml  ******************\n");
            mcuDbMgr.initMcu(mcu,"");
            // debugMCU was set just above, so the full dump in testMcu always runs here.
            if(ApiDbMcu.debugMCU) testMcu(mcu);
            System.out.println("OK - initMcuV3");

            System.out.println("\n**************** SaveXML for mcu + all its IPs ******************\n");
            // Because debugDB is on, this writes the "-test" file and leaves the database's own
            // XML untouched.
            ApiDbMcu.SaveXML(xmlPath,mcu);
            System.out.println("OK - SaveXML for mcu");

            System.out.println("\n**************** Init GPIO_sevice from GPIO-STM32F100x8_gpio_v1_0_Modes.xml  ******************\n");

            // The cast below assumes this modes file loads as a GPIOService; a different IP kind
            // throws ClassCastException, which the catch turns into exit code 1.
            IP singleIP=IP.loadV3Modes(xmlPath+getIpPath()+"GPIO-STM32F100x8_gpio_v1_0_Modes.xml");
                GPIOService gpio = (GPIOService)singleIP;
                gpio.getRefParameters("InputAlternateFunction");

                Pin pin = new Pin("PA1","1");
                pin.setPortName("PA");

                System.out.println("\n**************** SaveXML for GPIO : GPIO-STM32F100x8_gpio_v1_0_Modes.xml ******************\n");
                ApiDbMcu.SaveXML(xmlPath, singleIP );

                // System.exit is called explicitly so the process ends with a status code for
                // scripted runs.
                System.exit(0);
            }
        catch (Exception e)
            {
            e.printStackTrace();
            System.exit(1);
            }
    }
    /**
     * Console dump of a loaded Mcu: pins, each pin's signals and their modes, IPs, all signals,
     * each peripheral's mode tree with signals, each signal's modes and alternate pins, and the
     * GPIO service's parameters per mode.
     */
    private static void testMcu(Mcu mcu)
        throws DbException
        {
        String indent="   ";
        String mcuFileName = mcu.getInternalName()+".xml";
        Pin pin;
        System.out.println("\n-------------------- "+mcuFileName+" ----------------------- ");
        System.out.println("\n---------------------------------- mcu.pinOut :  ------------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        Iterator<Pin> iterator  = mcu.pinOut.iterator();
        while(iterator.hasNext())
            {
            pin=iterator.next();
            System.out.println("pin.Name: "+pin.getName());
            }


        System.out.println("\n------------------------------ mcu.pin.listOfSignals :  ---------------------------- ");
        System.out.println("\n------------------------------ Signal.ListOfModes :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        Iterator<Pin> pinIterator  = mcu.pinOut.iterator();
        while(pinIterator.hasNext())
            {
            pin=pinIterator.next();
            System.out.println("pin.Name: "+pin.getName());
            Iterator<Signal> pinSignalIterator = pin.listOfSignals.iterator();
            while (pinSignalIterator.hasNext())
                {
                Signal sig=pinSignalIterator.next();
                System.out.println(indent+"signal.Name: "+sig.getName());
                // A signal's modes are filled by the IP loading in initMcu, so a signal no IP uses
                // prints with no modes.
                List<Mode> modes = sig.getModes();
                Iterator<Mode> modeIterator=modes.iterator();
                while(modeIterator.hasNext())
                    {
                    Mode mode = modeIterator.next();
                    System.out.println(indent+indent+"mode.Name: "+mode.getName());
                    }
                }
            }
        System.out.println("\n------------------------------ mcu.listOfIP :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
            Iterator<IP> ipIterator  = mcu.listOfIP.iterator();
            while(ipIterator.hasNext())
                {
                IP ip=ipIterator.next();
                System.out.println("ip.Name: "+ip.getName());
                }
        System.out.println("\n------------------------------ mcu.listOfSignal :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        printSignals(indent,mcu.listOfSignal);
        System.out.println("\n------------------------------ Peripheral.ModeList :  ---------------------------- ");
            System.out.println("----------------------------------------------------------------------------------");
            List<Peripheral> periphs = mcu.getPeripherals();
            Iterator<Peripheral> peripheralIterator = periphs.iterator();
            while (peripheralIterator.hasNext())
                {
                Peripheral periph = peripheralIterator.next();
                System.out.println("Peripheral.Name: "+periph.getName()+" , Peripheral.InstanceName: "+periph.getInstanceName());
                List<Mode> modes = periph.getModes();
                printRecurseModes(indent, modes);
                System.out.println("\n------------------------------ mode.SignalList :  ---------------------------- ");
                System.out.println("----------------------------------------------------------------------------------");
                printRecurseModesAndSignals(indent, modes);
                }

        System.out.println("\n------------------------------ signal.ModeList :  ---------------------------- ");
            System.out.println("----------------------------------------------------------------------------------");
            Iterator<Signal> signalIterator     = mcu.listOfSignal.iterator();
            while(signalIterator.hasNext())
                {
                Signal sig=signalIterator.next();
                System.out.println(indent+"signal.Name: "+sig.getName());
                List<Mode> modes = sig.getModes();
                Iterator<Mode> modeIterator=modes.iterator();
                while(modeIterator.hasNext())
                    {
                    Mode mode = modeIterator.next();
                    System.out.println(indent+indent+"mode.Name: "+mode.getName());
                    }
                }

        System.out.println("\n------------------------------ signal.PinList :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
            Iterator<Signal> signalPinIterator     = mcu.listOfSignal.iterator();
            while(signalPinIterator.hasNext())
                {
                Signal sig=signalPinIterator.next();
                System.out.println(indent+"signal.Name: "+sig.getName());
                List<Pin> pins = sig.getAlternatePins();
                Iterator<Pin> alternatePinIterator = pins.iterator();
                while (alternatePinIterator.hasNext())
                    {
                    pin=alternatePinIterator.next();
                    System.out.println(indent+indent+"pin.Name: "+pin.getName());
                    }
                }

        System.out.println("\n------------------------------ gpio.Parameters :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
            // A missing GPIO service only prints a notice; the remaining sections are skipped.
            GPIOService gpio = mcu.getGpioService();
            if(gpio==null)
                {
                System.out.println("getGpioService returns null!!");
                }
            else
                {
                List<String> params = gpio.getAllParameters();
                System.out.println("params: "+params);
                System.out.println("\n------------------------------ gpio.Modes :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
                List<String> modes = gpio.getRefModes();
                Iterator<String> modeNameIterator = modes.iterator();
                while (modeNameIterator.hasNext())
                    {
                    String mode = modeNameIterator.next();
                    Iterator<String> paramIterator  = params.iterator();
                    while(paramIterator.hasNext())
                        {
                        String param=paramIterator.next();
                        // Every parameter is queried for every ref mode, so the printout holds
                        // modes times parameters lines, each with that pair's allowed values.
                        List<String> possibles=gpio.getParameterPossibleValues(mode, param);
                        System.out.println(indent+"possible Values for mode : "+mode+" Parameter "+param+possibles);
                        }
                    }
                }
        }
    }
