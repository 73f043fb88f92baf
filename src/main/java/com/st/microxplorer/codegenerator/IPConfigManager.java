/*
 * Turns the MCU model (pins, IP instances, DMA requests, NVIC vectors, RCC settings) into data
 * maps and CodeInput entries, each pairing a map with a template file and an output path.
 * Reference configurations come from per-IP XML files through initConfig, which caches parsed
 * databases in CodeGenerator.configCache by target name. getIPConfigModelsList builds each
 * instance's configs and attaches clock, gpio, dma and nvic init and deinit services by calling
 * the pinout and DMA builders. createGenericCodeInput then picks templates and outputs by name.
 * ipInstancesConfigModelList only grows and feeds getIpInstanceConfigModel, and the DMA builders
 * register IP handlers that getNVICConfigModelList later flags, so NVIC data reflects only
 * handlers registered before it runs.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.ApiDbIPConfig;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.LibMethod;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.mcu.UserDMARequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * This class is the configurations data controller to generate C code
 *
 *
 */
public class IPConfigManager {

    /**
     * Both values are read once when the class is loaded; CodeGenerator.setProjectSettings sets
     * dbConfigPath again on each run.
     */
    protected static String workspace = CodeGenerator.getProjectSettings().getWorkSpace();
    /**
     * initConfig prefixes every relative config file name with this directory, so a GPIO file name
     * of the form "<configFile>_Configs.xml" is read from "<codegen
     * db>mcu/config/<configFile>_Configs.xml".
     */
    protected static String dbConfigPath = CodeGenerator.getCodeGendbPath() + "mcu/config/";

    /**
     * Holds every instance ConfigModel built by getIPConfigModelsList, across all calls, and stays
     * null until the first one is added. Nothing here clears it, so building the same IP twice
     * appends a second model for each instance; getIpInstanceConfigModel then returns the newer
     * one because it keeps the last match.
     */
    protected static List<ConfigModel> ipInstancesConfigModelList = null;
    protected static List<Pin> notUsedPin=null;
    /**
     * Returns a ConfigModel holding the reference Configs of one target. On a cache miss it checks
     * the file, parses it and records the target, its include list and the parsed database in
     * configCache. On a hit it reuses the cached database and sets only the configs, not the
     * include files, which is why callers read includes from configCache.getIpIncludes. Both paths
     * then register HAL sources, headers, reference components and the root folder with
     * CodeGenerator. Null comes back only from a missing file or a parse failure, so every caller
     * must handle null.
     */
    private static ConfigModel initConfig(String target, String type, String dbPath) throws DbException {
        ConfigModel configurationDataDB = new ConfigModel(target, type);
        ApiDbIPConfig xml_db = null;

        // The cache is keyed by target alone, so two calls with the same target but different
        // dbPath values share whichever file was parsed first.
        boolean configIsAvailable = CodeGenerator.configCache.isAvailableConfig(target);
        if (!configIsAvailable) {

            String ip_xmlPath = dbConfigPath + dbPath;
            System.out.println("code generation: config db path: " + ip_xmlPath);
            xml_db = null;
            try {
                File xmlFile = new File(ip_xmlPath);
                // A missing file is reported only at debug level and nothing is cached, so the
                // next call for this target checks the disk again.
                if (!xmlFile.exists()) {
                    LoggerClient.debug("Problem in initConfig. Misssing Config File for " + target + " ip!!");
                    return null;
                }

                xml_db = new ApiDbIPConfig(target, ip_xmlPath);
                configurationDataDB.setConfig(xml_db.getConfigList());
                configurationDataDB.setIncludeFiles(xml_db.getIncludeFiles());
                // Cache registration happens only after the parse and both model setters succeed;
                // any exception above skips it and leaves the target uncached.
                CodeGenerator.configCache.addIpList(target);
                CodeGenerator.configCache.addIpIncludes(target, xml_db.getIncludeFiles());
                CodeGenerator.configCache.addDbConfigList(xml_db);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Problem in initConfig. ");
                return null;
            }

        } else {
            // The cached branch fills only the config list. The include files stay unset on this
            // model and are available only through configCache.getIpIncludes.
            xml_db = CodeGenerator.configCache.getDbConfigList(target);
            configurationDataDB.setConfig(xml_db.getConfigList());
        }

        //add source and header files to compile
        if (xml_db != null) {
            // Runs on cached and uncached loads alike, so each call for a target registers the
            // same sources and headers again. Whether repeats are merged is up to
            // CodeGenerator.addFileToCompile.
            for (String fileName : xml_db.getHalSources()) {
                CodeGenerator.addFileToCompile(fileName, "source");
            }
            for (String fileName : xml_db.getHalHeaders()) {
                CodeGenerator.addFileToCompile(fileName, "header");
            }
            List<RefComponent> refComponnents = xml_db.getRefComponentList();
            if (refComponnents != null) {
                CodeGenerator.addRefComponentDB(target, refComponnents);
            }
            // The database root folder is registered under the kind "RootFolder", next to the
            // "source" and "header" entries above.
            CodeGenerator.addFileToCompile(xml_db.getRootFolder(), "RootFolder");
        }

        // Returned even when the parsed file yields an empty config list; only the failure paths
        // above return null.
        return configurationDataDB;
    }

    /**
     * Create a Pinout Configurations The datas are pareses into strings to
     * generate the C files
     *
     * @return
     */
    static List<ConfigModel> getPinoutConfigModelList(String configType) throws DbException {

        //pinoutData is the list of all mapped paocket of the pinout
        List<ConfigModel> pinsConfigList = new ArrayList<>();

        // Builds one ConfigModel per used pin, with "GPIO" as its IP name and the pin name as its
        // instance name; later code matches pins back to models through that instance name. For
        // "Init" the config names come from the GPIO service for the pin's IO mode; any other
        // configType yields the single config "DeInit". When the GPIO config file is missing,
        // initConfig gives null and an empty list is returned.
        List pinoutData = getUsedPins();
        Iterator<Pin> pinoutIt = pinoutData.iterator();

        Mcu mcu = Mcu.getMcu();

        IP gpio = mcu.getIP("GPIO");

        // The target is "GPIO", so every caller shares one cache entry, and the include list is
        // read from that entry below.
        ConfigModel pinoutConfig = initConfig("GPIO", "IP", gpio.getConfigFile() + "_Configs.xml");//xml is from pinout db

        if (pinoutConfig != null) {

            List<String> includeFiles = new ArrayList<>();
            // Falls back to an empty list when the cache has no "GPIO" includes, for example when
            // initConfig found no file.
            if (CodeGenerator.configCache.getIpIncludes() != null && CodeGenerator.configCache.getIpIncludes().get("GPIO") != null) {
                includeFiles = (List) CodeGenerator.configCache.getIpIncludes().get("GPIO");
            }

            int i = 0;

            while (pinoutIt.hasNext()) {

                Pin currentPin = pinoutIt.next();

                String currentMode = "";
                // The IO mode of the pin's current signal for its mapped mode is the key the GPIO
                // service uses to list the reference configs for the pin.
                currentMode = currentPin.GetCurrentSignal().getIOMode(currentPin.getMappedMode());

                List<String> configs = new ArrayList<>();

                // The comparison is exact and case-sensitive: "Init" takes this branch, while
                // "DeInit", "init" or any other value gets the single "DeInit" config.
                if (configType.equals("Init")) {
                    configs = Mcu.getMcu().getGpioService().getRefModeConfigs(currentMode);
                } else {
                    configs.add("DeInit");
                }

                Iterator<String> configIt = configs.iterator();

                ConfigModel currentConfig = new ConfigModel("GPIO", currentPin.getName());

                while (configIt.hasNext()) {

                    String config = configIt.next();
                    // Each named template config is wrapped in a new Config before updateArguments
                    // binds it to this pin. The DMA, IP and clock paths instead bind the object
                    // that getConfig returns directly.
                    Config selectedConfig = new Config(pinoutConfig.getConfig(config));
                    if (selectedConfig != null) {

                        selectedConfig.updateArguments(currentPin);
                        currentConfig.addConfig(selectedConfig);
                    } else {
                        System.out.println("ERROR: the RefConfig " + config + " is not available in your config.xml file");
                    }

                }

                // A pin whose mode lists no configs still gets a model, carrying only a comment
                // line of the form "//--<pin> is used with <signal> signal".
                if ((configs.isEmpty()) || configs.size() == 0) {
                    LoggerClient.debug("Empty configs for mode: " + currentMode);
                    currentConfig.setComments("//--" + currentPin.getName() + " is used with " + currentPin.getMappedSignal() + " signal");

                }
                // The "clock" init service holds the port clock enable mode. getPinoutConfig later
                // reduces these across pins to a list of distinct macros.
                currentConfig.setMethods();
                currentConfig.addInitService("clock", Mcu.getMcu().getGpioService().getPortClockEnableMode(currentPin.getPortName()));
                currentConfig.setIncludeFiles(includeFiles);

                pinsConfigList.add(currentConfig);
                i++;
            }

            // GPIO is registered as a used module only when at least one pin is in use. An empty
            // pinout leaves the module list unchanged.
            if (!pinoutData.isEmpty()) {
                CodeGenerator.addPppUsedModules("GPIO");
            }

        }
        return pinsConfigList;
    }

    static PinoutConfigModel getPinoutConfigModelForIP(String ipName, String configType) throws DbException {

        // Groups pin models into one PinoutConfigModel. "GPIO" collects IO, EXTI and reserved
        // multi-mapped pins, plus pins whose signal belongs to SYS, RCC or, on a HAL-supported
        // MCU, to an IP without HAL support. Any other name except SYS and RCC collects non-EXTI
        // pins with a mapped signal of exactly that IP name; the match is case-sensitive, so
        // "gpio" takes this second branch. "SYS" and "RCC" return null.
        PinoutConfigModel pinoutConfigData = null;
        Mcu mcu = Mcu.getMcu();
        // Every call rebuilds all pin models through getPinoutConfigModelList. That re-runs
        // initConfig and its compile-file registration, and setComments below changes only these
        // fresh copies.
        List<ConfigModel> pinsConfigList = getPinoutConfigModelList(configType);
        List pinoutData = getUsedPins();

        //generating the gpio init function every time
        if (ipName.equals("GPIO")) {
            boolean ioPins = false;
            List<ConfigModel> gpioPinsConfigList = new ArrayList<>();
            String configComments = "";
            // The "#n" and "#t" tokens are passed through unchanged into the comment text handed
            // to the template.
            String comment = "as "
                    + "#n #t#t #t* Analog "
                    + "#n #t#t #t* Input "
                    + "#n #t#t #t* Output"
                    + "#n #t#t #t* EVENT_OUT"
                    + "#n #t#t #t* EXTI";

            // The free-pins-as-analog note is appended to the base text before any pin is visited,
            // so the copy made at each IO pin includes it.
            if (CodeGenerator.isFreePinsAsAnalog()) {
                comment = comment + "#n #t#t #t* Free pins are configured automatically as Analog (this feature is enabled through "
                        + "#n #t#t #t* the Code Generation settings)";
            }
            Iterator<Pin> itPin = pinoutData.iterator();
            while (itPin.hasNext()) {
                Pin cPin = itPin.next();

                //consider only IO ,ip pins,EXTI behavior and pins dont mapped with IO or EXTI but have an used ip mode for it
                if ((cPin.isMappedWithIO()) || (cPin.GetCurrentSignalIOMode().equals("EXTI")) || (cPin.isMappedWithEXTI())
                        || (!cPin.isSingleMapped() && !cPin.isPowerPin() && cPin.isReservedPin())) {
                    ioPins = true;
                    Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();
                    while (configModelIt.hasNext()) {
                        ConfigModel configModel = configModelIt.next();
                        // The model is found by name through its instance name, which
                        // getPinoutConfigModelList set to the pin name.
                        if (Mcu.getMcu().getPin(configModel.getInstanceName()).getName().equals(cPin.getName())) {
                            String signalName = Mcu.getMcu().getPin(configModel.getInstanceName()).GetCurrentSignal().getName();
                            gpioPinsConfigList.add(configModel);

                            if (cPin.isFree() && signalName.equals("")) {
                                cPin.setSignal("GPIO_Mode");
                                signalName = cPin.getName();
                            }

                            // comment and configComments are copied into each other in turn, so
                            // the final text depends on pin order. If an IO pin comes first,
                            // configComments becomes the base block and each later SYS/RCC pin
                            // appends its line to it.
                            configComments = comment;
                        }
                    }
                } else {
                    // Looks up which IP owns the pin's mapped signal, going through the Mcu pin
                    // found by the same name.
                    String ipname = Mcu.getMcu().getSignal(Mcu.getMcu().getPin(cPin.getName()).getMappedSignal()).getIpName();
                    //pins of SYS, RCC or of an IP without HAL support
                    if (ipname.equals("SYS") || ipname.equals("RCC")
                            || (!Mcu.getMcu().getIP(ipname).isHalSupported() && Mcu.getMcu().isHALSupported())) {

                        ioPins = true;
                        Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();

                        while (configModelIt.hasNext()) {
                            ConfigModel configModel = configModelIt.next();

                            if (Mcu.getMcu().getPin(configModel.getInstanceName()).getName().equals(cPin.getName())) {

                                String signalName = Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal();
                                gpioPinsConfigList.add(configModel);
                                // Only models with at least one config add an arrow line, of the
                                // form "\n #t#t <pin>#t ------> <signal>".
                                if (!configModel.getConfigs().isEmpty()) {
                                    comment = configComments.concat("\n #t#t " + cPin.getName() + "#t ------> " + signalName);
                                }
                                configComments = comment;
                            }
                        }
                    }
                }
            }

            // factorizeLibMethod runs on the combined list. The header comment is set only when at
            // least one pin qualified above; otherwise it stays unset.
            pinoutConfigData = new PinoutConfigModel("PINOUT", gpioPinsConfigList);
            pinoutConfigData.factorizeLibMethod();

            if (ioPins) {
                pinoutConfigData.setComments("Configure pins " + configComments);
            }
            pinoutConfigData.setIpName("gpio");

        } else if (!ipName.equals("SYS") && !ipName.equals("RCC")) {

            // configComments starts as "#t" and gains one line per matching signal. With two
            // matching pins P1 and P2 it ends as "#t\n #tP1#t ------> S1\n #tP2#t ------> S2".
            String configComments = "#t";
            String comment = "";
            List<ConfigModel> ipPinsConfigList = new ArrayList<>();

            Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();

            while (configModelIt.hasNext()) {
                ConfigModel configModel = configModelIt.next();
                Pin pin = Mcu.getMcu().getPin(configModel.getInstanceName());
                //consider only IO ,ip pins,EXTI behavior
                if (!pin.GetCurrentSignalIOMode().equals("EXTI")) {
                    List<Signal> mappedSignals = Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignals();

                    // A pin model is added once for each mapped signal of this IP, so a pin
                    // carrying two such signals appears twice in the list.
                    for (Signal mappedSig : mappedSignals) {

                        if (mappedSig.getIpName().equals(ipName)) {
                            comment = configComments.concat("\n #t" + configModel.getInstanceName() + "#t ------> " + mappedSig.getName());
                            configComments = comment;
                            ipPinsConfigList.add(configModel);
                        }

                    }

                    // Each non-EXTI pin model gets the running text built so far, even when none
                    // of its signals belongs to this IP.
                    configModel.setComments(configComments);
                }

            }

            pinoutConfigData = new PinoutConfigModel("PINOUT", ipPinsConfigList);
            pinoutConfigData.factorizeLibMethod();
            // The header reads "<ipName> GPIO Configuration" followed by the accumulated lines, so
            // it is written even when no pin matched.
            pinoutConfigData.setComments(ipName + " GPIO Configuration" + configComments);
            pinoutConfigData.setIpName(ipName);
        }

        return pinoutConfigData;
    }

    /**
     *
     * @param ipName:should be SAI_A or SAI_B
     * @return
     * @throws com.st.microxplorer.db.DbException
     */
    static PinoutConfigModel getPinoutConfigModelForSAI(String ipName, String configType) throws DbException {

        // Works like the per-IP branch of getPinoutConfigModelForIP, but for the single IP name
        // SAI1 split into two blocks. A pin is kept when its one mapped signal belongs to SAI1 and
        // that signal's first mapped mode has an internal name starting with the block prefix.
        // EXTI pins are not filtered out here. Any ipName other than "SAI_A" or "SAI_B" returns
        // null.
        PinoutConfigModel pinoutConfigData = null;
        Mcu mcu = Mcu.getMcu();

        List<ConfigModel> pinsConfigList = getPinoutConfigModelList(configType);
        List pinoutData = getUsedPins();
        if (ipName.equals("SAI_A")) {
            // ipName is rewritten to "SAI1", the IP name compared against signals and the prefix
            // of the header, giving "SAI1_Block_A GPIO Configuration".
            ipName = "SAI1";
            String configComments = "#t";
            String comment = "";
            List<ConfigModel> ipPinsConfigList = new ArrayList<>();

            Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();

            while (configModelIt.hasNext()) {

                ConfigModel configModel = configModelIt.next();

                //consider only IO ,ip pins,EXTI behavior 
                String signalName = Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal();
                if (mcu.getSignal(Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal()).getIpName().equals(ipName)) {
                    // Only the first mapped mode decides the block, and get(0) requires the SAI1
                    // signal to have at least one mapped mode.
                    String mode = mcu.getSignal(Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal()).getMappedModes().get(0).getInternalName();
                    if (mode.startsWith("SAI_A")) {
                        comment = configComments.concat("\n #t" + configModel.getInstanceName() + "#t ------> " + signalName);
                        configComments = comment;
                        ipPinsConfigList.add(configModel);
                    }

                }

                // Every visited pin model, matching or not, gets the running comment text at this
                // point.
                configModel.setComments(configComments);
            }

            pinoutConfigData = new PinoutConfigModel("PINOUT", ipPinsConfigList);
            pinoutConfigData.factorizeLibMethod();
            pinoutConfigData.setComments(ipName + "_Block_A" + " GPIO Configuration" + configComments);
            pinoutConfigData.setIpName(ipName);

        } else if (ipName.equals("SAI_B")) {
            // Same steps as block A, with "SAI_B" as the mode prefix and "_Block_B" in the header.
            ipName = "SAI1";
            String configComments = "#t";
            String comment = "";
            List<ConfigModel> ipPinsConfigList = new ArrayList<>();

            Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();

            while (configModelIt.hasNext()) {
                ConfigModel configModel = configModelIt.next();

                //consider only IO ,ip pins,EXTI behavior 
                String signalName = Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal();
                if (mcu.getSignal(Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal()).getIpName().equals(ipName)) {
                    String mode = mcu.getSignal(Mcu.getMcu().getPin(configModel.getInstanceName()).getMappedSignal()).getMappedModes().get(0).getInternalName();
                    if (mode.startsWith("SAI_B")) {
                        comment = configComments.concat("\n #t" + configModel.getInstanceName() + "#t ------> " + signalName);
                        configComments = comment;
                        ipPinsConfigList.add(configModel);
                    }

                }

                configModel.setComments(configComments);
            }
            pinoutConfigData = new PinoutConfigModel("PINOUT", ipPinsConfigList);
            pinoutConfigData.factorizeLibMethod();
            pinoutConfigData.setComments(ipName + "_Block_B" + " GPIO Configuration" + configComments);
            pinoutConfigData.setIpName(ipName);
        }

        return pinoutConfigData;
    }

    static List<CodeInput> getPinoutConfig(String gpioName) throws DbException {

        // Builds the CodeInputs for the gpio template. "datas" holds the GPIO pinout model, plus
        // one model per in-use IP on an MCU without HAL support. "includes" holds the cached GPIO
        // includes, and "clock" the distinct port clock macros.
        List pinoutData = getUsedPins();
        List<ConfigModel> pinsConfigList = new ArrayList<>();
        List<PinoutConfigModel> pinoutConfigData = new ArrayList<>();
        List<CodeInput> result = new ArrayList<>();

        Iterator<Pin> pinoutIt = pinoutData.iterator();
        Mcu mcu = Mcu.getMcu();

        IP gpio = mcu.getIP("GPIO");

        // These pin models feed only the clock macro list. The "datas" entry comes from
        // getPinoutConfigModelForIP, which builds its own copies.
        pinsConfigList = getPinoutConfigModelList("Init");//get the configModels for each active pin
        if (pinsConfigList != null) {

            List<String> includeFiles = new ArrayList<>();
            if (CodeGenerator.configCache.getIpIncludes() != null && CodeGenerator.configCache.getIpIncludes().get("GPIO") != null) {
                includeFiles = (List) CodeGenerator.configCache.getIpIncludes().get("GPIO");
            }

            //for pinout configuration of each periphs
            PinoutConfigModel datasGPIO = getPinoutConfigModelForIP("GPIO", "Init");
            if (datasGPIO != null) {
                pinoutConfigData.add(datasGPIO);
            }
            LoggerClient.debug("Create Pinout Configuration data --> END <--");

            // On an MCU without HAL support, SYS and RCC are grouped through the name "gpio",
            // which takes the per-IP branch matching signals whose IP name is "gpio". Each result
            // is then relabelled with the IP's own name.
            if (Mcu.getMcu().isHALSupported() == false) {
                List<IP> ips = Mcu.getMcu().getInUseIPs();//get only used ip
                Iterator<IP> ipIt = ips.iterator();
                while (ipIt.hasNext()) {
                    IP ip = ipIt.next();
                    PinoutConfigModel datasIP = null;
                    if (ip.getName().equals("SYS") || ip.getName().equals("RCC")) {
                        datasIP = getPinoutConfigModelForIP("gpio", "Init");
                    } else {
                        datasIP = getPinoutConfigModelForIP(ip.getInstanceName(), "Init");
                    }
                    if (datasIP != null) {
                        datasIP.setIpName(ip.getName());
                        pinoutConfigData.add(datasIP);
                    }
                }
            }

            //for clock enabling macro
            List<String> clockEnableMarcos = null;
            if (pinsConfigList != null) {
                clockEnableMarcos = new ArrayList<>();
                Iterator<ConfigModel> configIt = pinsConfigList.iterator();
                while (configIt.hasNext()) {
                    // Keeps first-seen order and drops repeats. Pins on ports A, A and B give two
                    // macros, one for each port's clock enable mode.
                    String macro = (String) configIt.next().getInitServices().get("clock");
                    if (clockEnableMarcos.contains(macro) == false) {
                        clockEnableMarcos.add(macro);
                    }
                }
            }

            // The keys "datas", "includes" and "clock" are what the gpio templates read;
            // getMspFileInputs copies the same three keys from the returned input.
            Map<String, List> inputs = new HashMap<>();
            inputs.put("datas", pinoutConfigData);
            inputs.put("includes", includeFiles);
            inputs.put("clock", clockEnableMarcos);

            // createGenericCodeInput chooses the gpio template set from HAL support and
            // HAL-compliant mode.
            result.addAll(createGenericCodeInput("gpio", inputs));

            return result;

        }

        return null;
    }

    /**
     *
     * IN:DMAIp
     *
     * OUT: the dma requests configurations data
     */
    static List<ConfigModel> getDMAConfigModelList(String configType) throws DbException {

        // Builds one ConfigModel per user DMA request, named after the request with "/" replaced
        // by "_". A memory-to-memory request also gets "_<flow>", so request "A/B" with flow "F"
        // becomes "A_B_F". Each model is given the service's DMA handle and the reference configs
        // of its mode, bound to the request. When getUserRequests returns null, an empty list is
        // returned and DMA is not registered as a module.
        List<ConfigModel> dmaRequestsConfigList = new ArrayList<>();
        Mcu mcu = Mcu.getMcu();

        IP dma = mcu.getIP("DMA");

        ConfigModel dmaInitConfigs = initConfig("DMA", "IP", dma.getConfigFile() + "_Configs.xml");
        DMAService dmaService = Mcu.getMcu().getDmaService();
        List<UserDMARequest> userDMARequests = dmaService.getUserRequests();
        if (userDMARequests != null) {

            for (UserDMARequest dmaRequest : userDMARequests) {

                ConfigModel newConfigModel = null;

                if (dmaRequest.isMemoryToMemoryTransfer()) {
                    newConfigModel = new ConfigModel("DMA", dmaRequest.getRequestName().replace("/", "_") + "_" + dmaRequest.getFlowName());
                } else {
                    newConfigModel = new ConfigModel("DMA", dmaRequest.getRequestName().replace("/", "_"));
                }

                dmaRequest.getConfigs();

                // The handle attached here is what getIPConfigModelsList and
                // getIPGenericCodeInputs later collect for DMA deinit services.
                newConfigModel.setDmaHandel(Mcu.getMcu().getDmaService().getDMAHandle(dmaRequest.getRequestName()));
                dmaRequestsConfigList.add(newConfigModel);

                List<String> usedDMAConfig = dmaService.getRefModeConfigs(dmaRequest.getMode().getInternalName());
                if (usedDMAConfig != null) {
                    Iterator<String> confIt = usedDMAConfig.iterator();

                    while (confIt.hasNext()) {

                        String tmp = confIt.next();
                        // With no DMA config file, dmaInitConfigs is null, and every reference
                        // config of the mode is reported as missing instead of failing.
                        Config config = dmaInitConfigs != null ? dmaInitConfigs.getConfig(tmp) : null;

                        if (config != null) {
                            config.updateArguments(dmaService, dmaRequest, null);
                            newConfigModel.addConfig(config);

                        } else {
                            System.out.println("ERROR: the RefConfig " + tmp + " is not available in your config.xml file");
                        }

                    }

                    // Methods are built only when at least one reference config was found, so a
                    // model without configs has no methods.
                    if (!newConfigModel.getConfigs().isEmpty()) {
                        newConfigModel.setMethods();
                    }

                }

            }

            if (!userDMARequests.isEmpty()) {
                CodeGenerator.addPppUsedModules("DMA");
            }
        }

        return dmaRequestsConfigList;
    }

    /**
     * //get the instance's list and get the dma's configuration data by the
     * instanceName
     */
    public static List<ConfigModel> getDMAConfigModelForIP(String ipName) {
        // Rebuilds every DMA model, then filters them by substring of the instance name. "SPI1"
        // therefore matches "SPI1_TX" and also "SPI10_RX". For "DMA" only names containing
        // "MEMTOMEM" are kept. Each of those registers the handler "DMA_<name>", named "hdma_<name
        // in lower case>" with type DMA_HandleTypeDef, and marks it as using NVIC when an enabled
        // memory-to-memory request has an enabled vector starting with its flow name. Returns
        // null, not an empty list, when nothing matches.
        List<ConfigModel> result = null;

        List<ConfigModel> allDmaRequestsConfigModel = null;
        try {
            allDmaRequestsConfigModel = getDMAConfigModelList("Init");
        } catch (DbException ex) {
            // A DbException is logged at SEVERE and swallowed, so the method then returns null as
            // if nothing matched.
            Logger.getLogger(IPConfigManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (allDmaRequestsConfigModel != null) {
            for (ConfigModel requestConfigModel : allDmaRequestsConfigModel) {

                //init the global DmaHanlder for each instance

                if (!ipName.equals("DMA")) {
                    if (requestConfigModel.getInstanceName().contains(ipName)) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(requestConfigModel);
                    }
                } else {
                    if ((requestConfigModel.getInstanceName().contains(ipName)) && requestConfigModel.getInstanceName().contains("MEMTOMEM")) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }

                        //get the NVIC controler service
                        NVICService nvic = Mcu.getMcu().getNVICService();
                        List<UserDMARequest> dmaReqs = Mcu.getMcu().getDmaService().getUserMemoryToMemoryRequests();
                        CodeGenerator.addIphandler("DMA_" + requestConfigModel.getInstanceName(), "hdma_" + requestConfigModel.getInstanceName().toLowerCase(), "DMA_HandleTypeDef");
                        // The loop covers every user memory-to-memory request, not only the one
                        // behind this model, so one qualifying request marks each MEMTOMEM handler
                        // as using NVIC.
                        for (UserDMARequest req : dmaReqs) {

                            NvicVector nvicVector = nvic.getVerctorStartsWith(req.getFlowName());

                            //if the dma request is enable and its nvic vector too (IT),add the globalDmaHandler too
                            if (req.isEnabled()) {
                                if (nvicVector != null && nvicVector.getEnable()) {
                                    List<IpHandler> ipHList = CodeGenerator.getIpHandler("DMA_" + requestConfigModel.getInstanceName());
                                    if (ipHList != null) {
                                        for (IpHandler ipH : ipHList) {
                                            ipH.setUseNvic(true);
                                        }
                                    }
                                }

                            }
                        }

                        result.add(requestConfigModel);
                    }
                }
            }
        }
        return result;
    }

    /**
     *
     * Create a IP Configurations The datas are pareses into strings to generate
     * the C files
     *
     * @return
     */
    static List<CodeInput> getIPCodeInputs() throws DbException {

        // Wraps each in-use IP, in the order getInUseIPs gives them, as a single ConfigModel under
        // "datas". It is rendered with the template set that createGenericCodeInput picks for the
        // IP's name.
        List<CodeInput> result = new ArrayList<>();

        List<IP> peripheralsData = Mcu.getMcu().getInUseIPs();
        Iterator<IP> periphIt = peripheralsData.iterator();

        while (periphIt.hasNext()) {
            IP periph = periphIt.next();

            List<ConfigModel> codeInputList = new ArrayList<>();
            codeInputList.add(new ConfigModel(periph, "IP"));

            Map<String, List> inputs = new HashMap<>();
            inputs.put("datas", codeInputList);

            result.addAll(createGenericCodeInput(periph.getName().toString(), inputs));

        }

        return result;
    }

    /**
     * get the every instance in a configuration data by it's IP Name All modes
     * are needed cause it's based on peripherique (IP) name and not by the Mode
     * name
     *
     * @return
     */
    public static List<ConfigModel> getIPConfigModelsList(String ipName) throws DbException {

        // Builds one ConfigModel per instance of the IP: reference configs by mode, a derived HAL
        // mode name, and init and deinit services for clock, gpio, dma and nvic. Each model is
        // also appended to ipInstancesConfigModelList. Returns null when CodeGenerator knows no
        // instances or the list is empty.
        List<ConfigModel> result = null;

        List<IP> instances = CodeGenerator.getIPInstances(ipName);
        if (instances == null) {
            return null;
        }

        Iterator<IP> instanceIt = instances.iterator();

        while (instanceIt.hasNext()) {

            IP instance = instanceIt.next();
            instance.getAllRequiredRefParameters();

            ConfigModel instanceData = new ConfigModel(instance.getName(), instance.getInstanceName());

            List<String> globalDmaHandlers = new ArrayList<>();
            //USED BY MW
            if (CodeGenerator.getListOfIpsUsedByMW().contains(instance.getInstanceName())) {
                instanceData.setIsMWUsed("true");
            }
            List<Mode> usedModes = new ArrayList<>();
            // ADC instances go through adcUsedModes, which drops a disabled WatchDog mode; every
            // other IP uses all of its set modes.
            if (!ipName.equals("ADC")) {
                usedModes = instance.getModesSet();

            } else {
                usedModes = adcUsedModes(instance);

            }

            List<String> usedConfigs = null;
            // The LinkedHashMap keeps the configs in mode order. The key is the exact id when
            // present, otherwise the id, so two modes sharing a key leave only the later mode's
            // list here, while usedConfigs keeps both.
            Map<String, List<String>> usedConfigsVsModeId = new LinkedHashMap<>();
            String halMode = "";

            Iterator<Mode> modeIt = usedModes.iterator();
            while (modeIt.hasNext()) {
                Mode modeTmp = modeIt.next();
                if (usedConfigs == null) {
                    usedConfigs = new ArrayList<>();
                }
                usedConfigs.addAll(instance.getRefModeConfigs(modeTmp.getInternalName()));
                //get the modeId
                if (modeTmp.getExactId() != null) {
                    usedConfigsVsModeId.put(modeTmp.getExactId(), instance.getRefModeConfigs(modeTmp.getInternalName()));
                } else {
                    usedConfigsVsModeId.put(modeTmp.getId(), instance.getRefModeConfigs(modeTmp.getInternalName()));
                }
                //get the modeName
                if (!instance.getHalMode(modeTmp.getInternalName()).isEmpty()) {
                    halMode = instance.getHalMode(modeTmp.getInternalName());
                }

            }

            if (!usedModes.isEmpty()) {
                Mode modeTmp = usedModes.get(0);
                //get the modeName
                if (!instance.getHalMode(modeTmp.getInternalName()).isEmpty()) {
                    halMode = instance.getHalMode(modeTmp.getInternalName());
                }

            }
            // Without a HAL mode, the name before the first underscore is used with trailing
            // digits removed one at a time. "USB_OTG_FS" becomes "USB", "TIM15" becomes "TIM", and
            // "I2C1" becomes "I2C", since stripping stops at a non-digit.
            if (halMode.equals("")) {
                halMode = instance.getName();
                String[] strtab = halMode.split("_");
                if (strtab.length != 0) {
                    halMode = strtab[0];
                }
                while (halMode.matches(".*\\d++")) {
                    halMode = halMode.substring(0, halMode.length() - 1);
                }

            }
            String hali = instance.getInstanceName().replace(instance.getName(), "");

            ConfigModel ipAllConfigs;
            // The file and cache target come from the first instance only. Without a config file
            // name the target is halMode and the file is "<halMode>-<family>xx_Configs.xml";
            // otherwise the target is the IP name and the file is "<configFile>_Configs.xml".
            if ((instances.get(0).getConfigFile() == null) || (instances.get(0).getConfigFile().isEmpty())) {
                ipAllConfigs = initConfig(halMode, "IP", halMode + "-" + Mcu.getMcu().getFamily() + "xx_Configs.xml");
            } else {
                ipAllConfigs = initConfig(instances.get(0).getName(), "IP", instances.get(0).getConfigFile() + "_Configs.xml");

            }
            int i = 0;

            // Configs are appended in mode order, and a name listed by two modes is appended
            // twice. Each config is bound with the mode id key it came from, so arguments are
            // resolved per mode.
            if (!usedConfigsVsModeId.isEmpty()) {
                for (String modeId : usedConfigsVsModeId.keySet()) {
                    if (!usedConfigsVsModeId.get(modeId).isEmpty()) {

                        for (String tmp : usedConfigsVsModeId.get(modeId)) {

                            if (ipAllConfigs != null) {
                                Config config = ipAllConfigs.getConfig(tmp);

                                if (config != null) {
                                    config.updateArguments(instance, null, modeId);

                                    instanceData.addConfig(config);

                                } else {
                                    System.out.println("ERROR: the RefConfig " + tmp + " is not available in your config.xml file");
                                }
                            }
                            i = i + 1;
                        }

                    }

                }
                // The four post-processing steps run only when at least one config was found,
                // always in this order: methods are built from configs before being factorized
                // under the instance name, then configs are factorized and sorted.
                if (!instanceData.getConfigs().isEmpty() || instanceData.getConfigs().size() > 0) {
                    instanceData.setMethods();
                    instanceData.factorizeLibMethod(instance.getInstanceName());
                    instanceData.factorizeConfigs();
                    instanceData.sortConfigs();
                }
            }

            // Each instance registers its HAL mode as a used module. Any IP name containing "TIM",
            // such as "LPTIM1", also registers "TIM".
            CodeGenerator.addPppUsedModules(halMode);

            if (instance.getName().matches(".*TIM.*")) {
                CodeGenerator.addPppUsedModules("TIM");
            }

            instanceData.setHalMode(halMode);//to know the gpio_af  modeName(lastmode is used)

            //Init services {clock enable and gpio init}
            if (!instance.getClockEnableMode().equals("")) {
                // The clock init service is added only when the instance has a non-empty clock
                // enable mode.
                instanceData.addInitService("clock", instance.getClockEnableMode());
            }

            //tmp workarround
            if (instance.getInstanceName().equals("USB_OTG_HS")) {
                if (instance.parser.checkCondition("External_Phy")) {
                    String clockList = instance.getClockEnableMode();
                    clockList = clockList + "__USB_OTG_HS_CLK_ENABLE;__USB_OTG_HS_ULPI_CLK_ENABLE";
                    instanceData.addInitService("clock", clockList);
                }

            }
            //Init SAI gpio specific
            PinoutConfigModel pinoutConfig = null;
            // Pin groups are looked up by instance name, which the pinout builder compares with
            // the IP names of mapped signals. SAI instead gets separate "gpioA" and "gpioB"
            // services, and each service is added only when its group has methods.
            if (!instance.getName().equals("SAI")) {
                pinoutConfig = getPinoutConfigModelForIP(instance.getInstanceName(), "Init");
                if (pinoutConfig != null) {
                    if (!pinoutConfig.getMethods().isEmpty()) {
                        instanceData.addInitService("gpio", pinoutConfig);
                    }
                }

            } else {
                pinoutConfig = getPinoutConfigModelForSAI("SAI_A", "Init");
                if (pinoutConfig != null) {
                    if (!pinoutConfig.getMethods().isEmpty()) {
                        instanceData.addInitService("gpioA", pinoutConfig);
                    }
                }

                pinoutConfig = getPinoutConfigModelForSAI("SAI_B", "Init");
                if (pinoutConfig != null) {
                    if (!pinoutConfig.getMethods().isEmpty()) {
                        instanceData.addInitService("gpioB", pinoutConfig);
                    }
                }

            }

            //add dma 
            List<ConfigModel> ipDmaConfigModels = getDMAConfigModelForIP(instance.getInstanceName());
            if (ipDmaConfigModels != null) {
                instanceData.addInitService("dma", ipDmaConfigModels);
                //get if the dma globals handle to declare them
                if (!ipDmaConfigModels.isEmpty()) {
                    for (ConfigModel dmaConf : ipDmaConfigModels) {
                        for (LibMethod method : dmaConf.getMethods()) {
                            if (method.getStatus().equals("OK")) {

                                if (!method.getArguments().isEmpty()) {

                                    for (Argument arg : method.getArguments()) {

                                        //add the dmahandle eg "methodName(hdtx)"
                                        if (arg.getGenericType().equals("struct") && arg.getContext().equals("global")) {
                                            globalDmaHandlers.add(arg.getTypeName() + " " + arg.getName() + "_" + dmaConf.getInstanceName().toLowerCase());
                                            CodeGenerator.addIphandler("DMA_" + dmaConf.getInstanceName(), arg.getName() + "_" + dmaConf.getInstanceName().toLowerCase(),
                                                    arg.getTypeName());
                                            DMAService dma = Mcu.getMcu().getDmaService();
                                            NVICService nvic = Mcu.getMcu().getNVICService();

                                            List<UserDMARequest> dmaReqs = dma.getUserDMARequest(dmaConf.getInstanceName());
                                            for (UserDMARequest req : dmaReqs) {

                                                //if the dma request is enable and its nvic vector too (IT),add the globalDmaHandler too
                                                if (req.isEnabled() && nvic.getVerctorStartsWith(req.getFlowName()) != null && nvic.getVerctorStartsWith(req.getFlowName()).getEnable()) {
                                                    List<IpHandler> ipHList = CodeGenerator.getIpHandler("DMA_" + dmaConf.getInstanceName());
                                                    if (ipHList != null) {
                                                        for (IpHandler ipH : ipHList) {
                                                            ipH.setUseNvic(true);
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }

                                }
                            }
                        }
                    }
                }

                instanceData.setDmaHandel(globalDmaHandlers);

                // SAI DMA models are split by name suffix into "dmaA" and "dmaB" init and deinit
                // services. A model ending in neither "_A" nor "_B" is left out of both, though it
                // stays in the combined "dma" services.
                if (instance.getName().equals("SAI")) {
                    List<ConfigModel> ipDmaConfigModelsA = new ArrayList<>();
                    List<ConfigModel> ipDmaConfigModelsB = new ArrayList<>();

                    for (ConfigModel dmaConf : ipDmaConfigModels) {
                        if (dmaConf.getInstanceName().endsWith("_A")) {
                            ipDmaConfigModelsA.add(dmaConf);
                        } else if (dmaConf.getInstanceName().endsWith("_B")) {
                            ipDmaConfigModelsB.add(dmaConf);

                        }
                    }

                    if (ipDmaConfigModelsA != null) {

                        if (!ipDmaConfigModelsA.isEmpty()) {
                            instanceData.addInitService("dmaA", ipDmaConfigModelsA);
                        }
                    }
                    if (ipDmaConfigModelsB != null) {

                        if (!ipDmaConfigModelsB.isEmpty()) {
                            instanceData.addInitService("dmaB", ipDmaConfigModelsB);
                        }
                    }

                    if (ipDmaConfigModelsA != null) {

                        if (!ipDmaConfigModelsA.isEmpty()) {
                            List<String> dmaHandlers = new ArrayList<>();
                            for (ConfigModel dConfig : ipDmaConfigModelsA) {
                                dmaHandlers.addAll(dConfig.getDmaHandel());
                            }
                            instanceData.addDeInitService("dmaA", dmaHandlers);
                        }
                    }
                    if (ipDmaConfigModelsB != null) {

                        if (!ipDmaConfigModelsB.isEmpty()) {
                            List<String> dmaHandlers = new ArrayList<>();
                            for (ConfigModel dConfig : ipDmaConfigModelsB) {
                                dmaHandlers.addAll(dConfig.getDmaHandel());
                            }
                            instanceData.addDeInitService("dmaB", dmaHandlers);
                        }
                    }
                }

            }

            //nvic handel by enable ip task/request , need to enable the nvic vector
            NVICService nvic = Mcu.getMcu().getNVICService();
            List<NvicStruct> nvicInitServices = new ArrayList<>();
            if (nvic != null) {

                List<String> nvicIRQList = Mcu.getMcu().getNVICService().getEnabledVectorStrings(instance.getInstanceName());
                for (String vector : nvicIRQList) {
                    NvicStruct nvicServ = new NvicStruct();
                    nvicServ.setVector(vector);

                    int subPriorityNum = Mcu.getMcu().getNVICService().getInterruptSubPriority(vector);
                    nvicServ.setSubPriority(new Integer(subPriorityNum).toString());

                    int interruptPremptionPriority = Mcu.getMcu().getNVICService().getInterruptPremptionPriority(vector);
                    nvicServ.setPreemptionPriority(new Integer(interruptPremptionPriority).toString());

                    String interruptGroupPriority = Mcu.getMcu().getNVICService().getParameterValue("PriorityGroup", null);
                    nvicServ.setGroup(interruptGroupPriority);

                    nvicInitServices.add(nvicServ);
                }

                instanceData.addInitService("nvic", nvicInitServices);
                instanceData.addDeInitService("nvic", nvicInitServices);
            }
            //DeInit services {dma, gpio, clock}
            instanceData.addDeInitService("gpio", getPinoutConfigModelForIP(instance.getInstanceName(), "DeInit"));

            //SAI special
            if (instance.getName().equals("SAI")) {
                pinoutConfig = getPinoutConfigModelForSAI("SAI_A", "DeInit");
                if (pinoutConfig != null) {
                    if (!pinoutConfig.getMethods().isEmpty()) {
                        instanceData.addDeInitService("gpioA", pinoutConfig);
                    }
                }

                pinoutConfig = getPinoutConfigModelForSAI("SAI_B", "DeInit");
                if (pinoutConfig != null) {
                    if (!pinoutConfig.getMethods().isEmpty()) {
                        instanceData.addDeInitService("gpioB", pinoutConfig);
                    }
                }

            }
            // The deinit clock entry follows the same rules as the init one: it is added only for
            // a non-empty clock enable mode, with the same USB_OTG_HS addition below.
            if(!instance.getClockEnableMode().equals("")){
                instanceData.addDeInitService("clock", instance.getClockEnableMode());
            }            
            //tmp workarround if USB_OTG_HS
            if (instance.getInstanceName().equals("USB_OTG_HS")) {
                if (instance.parser.checkCondition("External_Phy")==true) {
                    String clockList = instance.getClockEnableMode();
                    clockList = clockList + "__USB_OTG_HS_CLK_ENABLE;__USB_OTG_HS_ULPI_CLK_ENABLE";
                    instanceData.addDeInitService("clock", clockList);
                }

            }
            //DMA
            if (ipDmaConfigModels != null) {
                List<String> dmaHandlers = new ArrayList<>();
                for (ConfigModel dConfig : ipDmaConfigModels) {
                    dmaHandlers.addAll(dConfig.getDmaHandel());
                }
                instanceData.addDeInitService("dma", dmaHandlers);
            }

            //add the instanceData to the global list
            if (ipInstancesConfigModelList == null) {
                ipInstancesConfigModelList = new ArrayList<>();
            }
            ipInstancesConfigModelList.add(instanceData);

            if (result == null) {
                result = new ArrayList<>();
            }
            result.add(instanceData);

        }

        return result;
    }

    /**
     * Scans linearly and keeps the last model whose instance name equals the argument exactly. It
     * returns null before getIPConfigModelsList has filled the list, or when no model matches.
     */
    public static ConfigModel getIpInstanceConfigModel(String instanceIpName) {

        ConfigModel result = null;
        if (ipInstancesConfigModelList != null) {
            Iterator<ConfigModel> configsIt = ipInstancesConfigModelList.iterator();

            while (configsIt.hasNext()) {
                ConfigModel tmp = configsIt.next();
                if (tmp.getInstanceName() != null) {
                    if (tmp.getInstanceName().equals(instanceIpName)) {
                        result = tmp;
                    }
                }

            }
        }

        return result;
    }

    /**
     * get the list of Ipinstance to config data by configs methods and
     * arguments
     *
     * @return
     */
    public static IPConfigModel getIPConfigModel(String ipName) throws DbException {
        // Inserts each instance model keyed by its instance name, HAL mode and instance index.
        // When there are no instances, the IPConfigModel is returned empty rather than null.
        IPConfigModel result = new IPConfigModel(ipName);
        List<ConfigModel> ipConfigModels = getIPConfigModelsList(ipName);
        if (ipConfigModels != null) {
            Iterator<ConfigModel> ipConfigIt = ipConfigModels.iterator();
            while (ipConfigIt.hasNext()) {
                ConfigModel instanceData = ipConfigIt.next();
                result.insertInstanceData(instanceData.getInstanceName(), instanceData.getHalMode(), instanceData, instanceData.getInstIndex());
            }
        }

        return result;
    }

    /**
     * Create a IP Configurations The datas are pareses into strings to generate
     * the C files
     *
     * How to create a Format libe/methods: Create a CodeInput item with 2
     * elements 1: Map with the data to use 2: String with the.ftl format file
     *
     * the map
     *
     * @return
     */
    static List<CodeInput> getIPGenericCodeInputs(String ipName) throws DbException {

        // "DMA" and "NVIC" get specific data maps, "RCC" and "gpio" get only includes, and every
        // other name gets its IPConfigModel under "IPdatas" with the single-USB MSP flag. The
        // "includes" key is replaced at the end, so the early puts in the DMA and NVIC branches
        // are overwritten.
        List<CodeInput> result = new ArrayList<>();
        Map<String, List> inputs = new HashMap<>();
        List<String> includeFiles = new ArrayList<>();

        if (ipName.equals("DMA") || ipName.equals("NVIC") || ipName.equals("RCC") || ipName.equals("gpio")) {
            if (ipName.equals("DMA")) {

                inputs.put("includes", includeFiles);
                List<String> clocks = null;
                List<String> usedController = null;
                // Collects distinct controller names in request order, then one clock enable mode
                // per controller. With no user requests, the "clocks" key is not put at all.
                for (UserDMARequest dmaUserRequests : Mcu.getMcu().getDmaService().getUserRequests()) {
                    if (usedController == null) {
                        usedController = new ArrayList<>();
                    }
                    if (!usedController.contains(dmaUserRequests.getDMAController().getName())) {
                        usedController.add(dmaUserRequests.getDMAController().getName());
                    }
                }
                if (usedController != null) {
                    for (String dmaCtr : usedController) {
                        if (clocks == null) {
                            clocks = new ArrayList<>();
                        }
                        clocks.add(Mcu.getMcu().getDmaService().getDMAControllerClockEnableMode(dmaCtr));
                    }

                    inputs.put("clocks", clocks);
                }
                // The DMA file's "datas" holds only the memory-to-memory models, with an empty
                // list when there are none. getDMAConfigModelForIP also registers their handlers
                // here.
                List<ConfigModel> dmaData = getDMAConfigModelForIP("DMA");
                if (dmaData != null) {
                    inputs.put("datas", dmaData);
                } else {
                    inputs.put("datas", new ArrayList());
                }
                List<Variable> dmaVariables = null;

                List<String> varNames = null;

                if (dmaData != null) {
                    for (ConfigModel dmaconfig : dmaData) {
                        List<Argument> arguments = dmaconfig.getConfigArguments();
                        if (!arguments.isEmpty()) {

                            Iterator<Argument> argIt = arguments.iterator();

                            while (argIt.hasNext()) {
                                Argument arg = argIt.next();
                                // Each global argument becomes a variable named
                                // "<argument>_<instance in lower case>" with the argument's type,
                                // the same naming as the handle declarations in
                                // getIPConfigModelsList.
                                if (arg.getContext().equals("global")) {

                                    if (dmaVariables == null) {
                                        varNames = new ArrayList<>();
                                        dmaVariables = new ArrayList<>();
                                    }

                                    String insatnceHandler = dmaconfig.getInstanceName();

                                    varNames.add(arg.getName());
                                    dmaVariables.add(new Variable(arg.getName().concat("_" + insatnceHandler.toLowerCase()), arg.getTypeName()));
                                }
                            }
                        }
                    }

                    // When some models exist but none has a global argument, the key maps to null;
                    // null dmaData instead gives an empty list.
                    inputs.put("variables", dmaVariables);
                } else {
                    inputs.put("variables", new ArrayList());
                }

            } else if (ipName.equalsIgnoreCase("NVIC")) {
                inputs.put("includes", includeFiles);
                // getNVICConfigModelList flags the handlers of IPs whose vectors are enabled
                // before the registry is added. "handlers" holds that registry as its single
                // element.
                List<NvicVector> NvicData = getNVICConfigModelList("Init");
                List handlers = new ArrayList();
                handlers.add(CodeGenerator.getIpHandler());
                inputs.put("handlers", handlers);
                inputs.put("nvic", NvicData);

                List<String> usedInstances = new ArrayList<>();

                for (IP ip : Mcu.getMcu().getInUseIPs()) {

                    usedInstances.add(ip.getInstanceName());
                }
                // "supportedIps" lists the instance names of all in-use IPs, in getInUseIPs order.
                inputs.put("supportedIps", usedInstances);

            }

        } else {
            IPConfigModel ipDataInputs = getIPConfigModel(ipName);
            List<IPConfigModel> codeInputList = new ArrayList<>();
            codeInputList.add(ipDataInputs);

            inputs.put("IPdatas", codeInputList);
            List<String> usbFlags = new ArrayList<>();
            usbFlags.add(CodeGenerator.getMspForSingleUSB());
            inputs.put("mspForSingleUSB", usbFlags);

        }

        // The lookup is by exact name. For "gpio" it misses a "GPIO" entry and falls back to the
        // GPIO includes; with no cache entry at all, the list stays empty.
        if ((CodeGenerator.configCache.getIpIncludes() != null) && (CodeGenerator.configCache.getIpIncludes().get(ipName) != null)) {
            includeFiles = (List) CodeGenerator.configCache.getIpIncludes().get(ipName);
        } else {
            if ((CodeGenerator.configCache.getIpIncludes() != null) && (CodeGenerator.configCache.getIpIncludes().get("GPIO") != null)) {
                includeFiles = (List) CodeGenerator.configCache.getIpIncludes().get("GPIO");
            }
        }

        inputs.put("includes", includeFiles);
        result.addAll(createGenericCodeInput(ipName, inputs));

        return result;

    }

    /**
     * create the codeinput by Ip or specific Data
     *
     * @param ipName
     * @return
     */
    static List<CodeInput> createGenericCodeInput(String ipName, Map<String, List> inputs) {
        List<CodeInput> result = new ArrayList<>();
        // localInputs refers to the caller's map itself, so every CodeInput built here shares that
        // one map with the caller.
        Map<String, List> localInputs = new HashMap<>();
        localInputs = inputs;

        String templateCName;
        String templateHName;

        String outputCFile;
        String outputHFile;
        String templateMspName = null;
        String outputMspFile = null;

        List<Variable> vars = new ArrayList<>();
        // "halConfFile" is "<family in lower case>xx_hal_conf.h" on HAL-supported MCUs; otherwise
        // the single-USB MSP flag is passed instead.
        vars.add(new Variable("name", ipName));
        vars.add(new Variable("family", Mcu.getMcu().getFamily()));
        if (Mcu.getMcu().isHALSupported()) {
            vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
        } else {
            vars.add(new Variable("mspForSingleUSB", CodeGenerator.getMspForSingleUSB()));
        }

        // gpio uses the "_V3" pair without HAL support, the plain pair when HAL is supported but
        // not compliant, and only "gpio_c_HalCompliant.ftl" in compliant mode. That output goes to
        // "gpio.tmp" below.
        if (ipName.equals("gpio")) {

            if (!Mcu.getMcu().isHALSupported()) {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName + "_c_V3.ftl");
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName + "_h_V3.ftl");

            } else if (!CodeGenerator.isIsHALCompliant()) {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName + "_c.ftl");
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName + "_h.ftl");
            } else {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName + "_c_HalCompliant.ftl");
                templateHName = null;

            }

        } else if (ipName.equals("DMA")) {
            // In HAL-compliant mode the DMA templates write to "dma.tmp" and "dma_GV.tmp", both in
            // the source directory, instead of dma.c and dma.h.
            templateHName = null;
            if (!CodeGenerator.isIsHALCompliant()) {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/dma_c.ftl");
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/dma_h.ftl");
            } else {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/dma_c_HalCompliant.ftl");
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/dma_variables.ftl");
            }
        } else if (ipName.equals("SAI")) {
            // HAL-compliant SAI uses three templates, written to "sai_init.tmp", "sai_msp.tmp" and
            // "sai_GV.tmp"; otherwise it uses "sai_c.ftl" with the generic header template.
            templateHName = null;
            if (!CodeGenerator.isIsHALCompliant()) {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/sai_c.ftl");

                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/ip_h.ftl");
            } else {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/sai_Init.ftl");
                templateMspName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/sai_msp.ftl");

                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/sai_GV.ftl");
            }
        } else if (ipName.equalsIgnoreCase("NVIC")) {
            // NVIC has only a C template, "<family in lower case>xx_it_c.ftl", rendered into
            // "<family in lower case>xx_it.c".
            templateHName = null;
            templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_it_c.ftl");
        } else {

            // A template named after the IP in lower case is used when the file exists, otherwise
            // the generic one. "USART" without "usart_c.ftl" uses "ip_c.ftl" and still writes
            // "usart.c".
            File specificTemplateC = new File(CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName.toLowerCase() + "_c.ftl"));
            File specificTemplateH = new File(CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName.toLowerCase() + "_h.ftl"));
            if (!specificTemplateC.isFile()) {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/ip_c.ftl");
            } else {
                templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName.toLowerCase() + "_c.ftl");
            }

            if (!specificTemplateH.isFile()) {
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/ip_h.ftl");
            } else {
                templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + ipName.toLowerCase() + "_h.ftl");
            }

        }

        // The default outputs are "<workspace>/<source dir>/<name>.c" and "<workspace>/<header
        // dir>/<name>.h", with the name in lower case; the cases below override them.
        outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + ".c");
        outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getHeaderCodeDir().concat("/" + ipName.toLowerCase() + ".h");

        if (ipName.equals("DMA") && CodeGenerator.isIsHALCompliant()) {
            outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + ".tmp");
            outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_GV.tmp");

        }

        if (ipName.equals("gpio") && CodeGenerator.isIsHALCompliant()) {
            outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + ".tmp");
        }
        if (ipName.equalsIgnoreCase("NVIC")) {
            outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_it.c");
        }
        if (ipName.equalsIgnoreCase("SAI") && CodeGenerator.isIsHALCompliant()) {
            outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/sai_init.tmp");

            outputMspFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/sai_msp.tmp");

            outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/sai_GV.tmp");
        }

        // "ALL" reaches the generic branch first, so its header template is chosen there. Only the
        // C template and output are replaced by the HAL MSP ones.
        if (ipName.equals("ALL")) {
            templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_msp_c.ftl");
            outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_msp.c");

        }

        // A C input is always produced. Header and MSP inputs are produced only when their
        // templates were chosen, for example no header for NVIC or HAL-compliant gpio.
        CodeInput inputC = new CodeInput(localInputs, templateCName, outputCFile, vars);

        result.add(inputC);
        if (templateHName != null) {
            CodeInput inputH = new CodeInput(localInputs, templateHName, outputHFile, vars);
            result.add(inputH);
        }
        if (templateMspName != null) {
            CodeInput inputMsp = new CodeInput(localInputs, templateMspName, outputMspFile, vars);
            result.add(inputMsp);
        }
        return result;

    }

    static ConfigModel getClockConfig(String clockName) throws DbException {
        // Selects RCC reference configs in a fixed list order: OSC config, optional overdrive,
        // clock config, MCO1, MCO2 and optional CSS. They are bound to the RCC service, and
        // sortConfigs runs last on the result.
        ConfigModel result = new ConfigModel(clockName, "Clock");
        IP rcc = Mcu.getMcu().getIP(clockName);
        // The file is always "RCC-<family>xx_Configs.xml", cached under clockName, whatever that
        // name is.
        ConfigModel clockConfig = initConfig(clockName, "IP", "RCC-" + Mcu.getMcu().getFamily() + "xx_Configs.xml");//xml is from pinout db

        RCCService rccService = Mcu.getMcu().getRCCService();

        List<String> configs = new ArrayList<>();
        configs.add("RCC_OSCConfig");

        String overDriveEnable = rccService.getParameterValue("PWREXT_OverDrive", null);
        // Overdrive is added only for the exact value "PWREXT_OverDrive_ACTIVATED". The
        // literal-first equals also handles a null parameter value.
        if ("PWREXT_OverDrive_ACTIVATED".equals(overDriveEnable)) {
            configs.add("PWR_ActivateOverDrive");
        }
        configs.add("RCC_ClockConfig");
        configs.add("RCC_MCO1Config");
        configs.add("RCC_MCO2Config");

        String ccsEnable = rccService.getParameterValue("EnbaleCSS", null);
        // CSS is added only when the parameter, looked up under the key spelled "EnbaleCSS", is
        // exactly "true".
        if ("true".equals(ccsEnable)) {
            configs.add("RCC_CSS_Enable");
        }
        Iterator<String> configIt = configs.iterator();
        while (configIt.hasNext()) {

            String config = configIt.next();
            Config selectedConfig = clockConfig != null ? clockConfig.getConfig(config) : null;
            if (selectedConfig != null) {
                selectedConfig.updateArguments(rccService, null, null);
                result.addConfig(selectedConfig);

            } else {
                System.out.println("ERROR: the RefConfig " + config + " is not available in your config.xml file");
            }

        }

        result.setMethods();
        result.sortConfigs();
        return result;
    }

    /**
     * //Pinout
     */
    public static List<Pin> getUsedPins() {
        // Keeps every pin of Mcu.pinOut that is not free, in list order, logging each pin at debug
        // level.
        List<Pin> result = new ArrayList<>();
        List<Pin> pins = Mcu.getMcu().pinOut;

        Iterator<Pin> pinsIT = pins.iterator();
        while (pinsIT.hasNext()) {

            Pin tmpPin = pinsIT.next();
            LoggerClient.debug("IPConfigManager: pinlout info Pin: " + tmpPin.getName() + ", signal: " + tmpPin.getMappedSignal() + ", mode: ");

            if (!tmpPin.isFree()) {
                result.add(tmpPin);
            }

        }
        return result;

    }

    public static List<Pin> getFreePins() {
        // Reads Mcu.getPins() and keeps free pins that are neither reserved nor power pins, the
        // opposite selection from getUsedPins.
        List<Pin> result = new ArrayList<>();
        List<Pin> pins = Mcu.getMcu().getPins();

        Iterator<Pin> pinsIT = pins.iterator();
        while (pinsIT.hasNext()) {

            Pin tmpPin = pinsIT.next();
            LoggerClient.debug("IPConfigManager: pinlout info Pin: " + tmpPin.getName() + ", signal: " + tmpPin.getMappedSignal() + ", mode: ");

            if (tmpPin.isFree() && !tmpPin.isReservedPin() && !tmpPin.isPowerPin()) {
                result.add(tmpPin);
            }

        }
        return result;

    }

    public static void unSetFreePinsAsAnalog() {
        Iterator<Pin> pinsIt=notUsedPin.iterator();
    }
    static List<CodeInput> getMainConfig(List<String> ipConfigFunctionNames, List<String> mwFunctionName, List<String> ipNames, ConfigModel clockConfig) {

        // Builds the main.c input. Without FREERTOS the middleware function names are appended to
        // the caller's ipConfigFunctionNames; with FREERTOS they go under "middlewareVoids"
        // together with a "FREERTOS" flag. "gpio" is appended to the caller's ipNames whenever
        // pins are used or free pins are set as analog.
        List<CodeInput> result = new ArrayList<>();
        String templateCName;
        String templateHName;

        String outputCFile;
        String outputHFile;

        templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/tpl_main_c.ftl");
        templateHName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/tpl_main_h.ftl");

        outputCFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/main.c");
        outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getHeaderCodeDir().concat("/main.h");

        Map<String, List> inputs = new HashMap<>();
        List<ConfigModel> clockConfigs = null;
        if (clockConfig != null) {
            clockConfigs = new ArrayList<>();
            clockConfigs.add(clockConfig);

        }

        if (ipNames.contains("FREERTOS") == false) {
            ipConfigFunctionNames.addAll(mwFunctionName);

        } else {
            inputs.put("middlewareVoids", mwFunctionName);
            List freRtosFlag = new ArrayList<>();
            freRtosFlag.add("true");
            inputs.put("FREERTOS", freRtosFlag);
        }
        inputs.put("voids", ipConfigFunctionNames);

        // ipNames is changed in place, so each call appends another "gpio" to the same list.
        if (!(getUsedPins().isEmpty()) || (CodeGenerator.isFreePinsAsAnalog())) {
            ipNames.add("gpio");
        }

        if (clockConfigs != null) {
            inputs.put("clockConfig", clockConfigs);
        }
        // Outside HAL-compliant mode every name is passed. In compliant mode only names whose IP
        // is a Middleware are kept.
        if (CodeGenerator.isHalCompliantMode() == false) {
            inputs.put("ips", ipNames);
        } else {
            List<String> mwIpList = new ArrayList<>();

            for (String ip : ipNames) {
                if (Mcu.getMcu().getIP(ip) instanceof Middleware) {
                    mwIpList.add(ip);
                }
            }
            inputs.put("ips", mwIpList);

        }
        List<Variable> vars = new ArrayList<>();
        if (Mcu.getMcu().isHALSupported()) {
            vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
            // the priority group the NvicStructs carry, set once in main before any priority
            if (Mcu.getMcu().getNVICService() != null) {
                vars.add(new Variable("priorityGroup", Mcu.getMcu().getNVICService().getParameterValue("PriorityGroup", null)));
            }
        }

        CodeInput inputC = new CodeInput(inputs, templateCName, outputCFile, vars);
        CodeInput inputH = new CodeInput(inputs, templateHName, outputHFile, vars);
        result.add(inputC);
        return result;
    }

    static List<CodeInput> getHalConfigFileInputs(List<String> usedModules) {

        // Builds the hal_conf.h input from the used module list and RCC parameters. Numeric values
        // are parsed as doubles and printed through BigDecimal.toPlainString, so "2.5E7" becomes
        // "25000000" instead of exponent notation.
        List<CodeInput> result = new ArrayList<>();

        String templateCName;
        String outputHFile;

        templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf_h.ftl");
        outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getHeaderCodeDir().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h");

        Map<String, List> inputs = new HashMap<>();
        RCCService rccService = Mcu.getMcu().getRCCService();

        inputs.put("modules", usedModules);

        List<Variable> vars = new ArrayList<>();
        if (Mcu.getMcu().isHALSupported()) {
            vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
        }

        if (rccService != null) {
            String hseCurrentValue = "";
            String hsiCurrentValue = "";
            String externalClockValue="";

            try {
                // Both parses share one try block with the VDD parse. If any of them fails, the
                // catch resets HSE and the external clock to their raw strings, and the advanced
                // settings, VDD, prefetch and cache variables are skipped.
                double currentVDoubleValue = Double.parseDouble(rccService.getParameterValue("HSE_VALUE", null));
                double currentexternalClockValue = Double.parseDouble(rccService.getParameterValue("EXTERNAL_CLOCK_VALUE", null));
                hseCurrentValue = BigDecimal.valueOf(currentVDoubleValue).toPlainString();
                externalClockValue = BigDecimal.valueOf(currentexternalClockValue).toPlainString();
                List advancedParams=new ArrayList();
                advancedParams.add(rccService.getCurrentParameterValues());
                
                inputs.put("advancedSettings", advancedParams);
                
                
                // VDD is multiplied by 1000 and truncated by intValue, so "2.5" gives "2500".
                double currentVDDValue = Double.parseDouble(rccService.getParameterValue("VDD_VALUE", null))*1000;

                vars.add(new Variable("vdd_value", new Integer(BigDecimal.valueOf(currentVDDValue).intValue()).toString()));
                vars.add(new Variable("PREFETCH_ENABLE", CodeGenerator.getPrefetchEnabl()));
                vars.add(new Variable("INSTRUCTION_CACHE_ENABLE", CodeGenerator.getiCacheEnable()));
                vars.add(new Variable("DATA_CACHE_ENABLE", CodeGenerator.getdCacheEnable()));
                
            } catch (Exception e) {
                hseCurrentValue = rccService.getParameterValue("HSE_VALUE", null);               
                externalClockValue=rccService.getParameterValue("EXTERNAL_CLOCK_VALUE", null);
            }
            vars.add(new Variable("hse_value", hseCurrentValue));
            vars.add(new Variable("external_clock_value", externalClockValue));

            try {
                // HSI has its own try block, so its failure affects only "hsi_value", which then
                // falls back to the raw parameter string.
                double currentVDoubleValue = Double.parseDouble(rccService.getParameterValue("HSI_VALUE", null));
                hsiCurrentValue = BigDecimal.valueOf(currentVDoubleValue).toPlainString();
            } catch (Exception e) {
                hsiCurrentValue = rccService.getParameterValue("HSI_VALUE", null);
            }

            vars.add(new Variable("hsi_value", hsiCurrentValue));

        }

        CodeInput inputC = new CodeInput(inputs, templateCName, outputHFile, vars);
        result.add(inputC);
        return result;
    }

    //workarround for ADC only: the WatchDog mode is kept only when enabled
    public static List<Mode> adcUsedModes(IP adc) {
        List<Mode> result = new ArrayList<>();

        List<Mode> nonPinoutModes = adc.getListOfNonPinoutModes();
        // Non-WatchDog modes are always kept, and WatchDog only when enabled. Modes [Regular,
        // WatchDog disabled] give [Regular].
        for (Mode m : nonPinoutModes) {
            if (!m.getInternalName().equals("WatchDog")) {
                result.add(m);
            } else if (m.isEnabled()) {
                result.add(m);
            }
        }

        return result;

    }

    static List<CodeInput> getMspFileInputs(List<String> ipList) throws DbException {
        // Gathers the "IPdatas" of every listed IP except gpio, DMA, NVIC, SAI and names matching
        // "FS*MC", which matches "FMC" and "FSMC". gpio contributes the "datas", "includes" and
        // "clock" of getPinoutConfig when pins are used. All of this is rendered through
        // "stm32xx_hal_msp_c.ftl" into "<family>xx_hal_msp.c".
        List<CodeInput> result = new ArrayList<>();
        Map<String, List> inputs = new HashMap<>();

        List<IPConfigModel> inputData = new ArrayList<>();
        List<Variable> vars = new ArrayList<>();
        IPConfigModel transitionData = new IPConfigModel("");

        vars.add(new Variable("family", Mcu.getMcu().getFamily()));
        vars.add(new Variable("HalCompliant", "true"));

        for (String ipName : ipList) {
            if ((!(ipName.equals("gpio"))) && (!(ipName.equals("DMA"))) && (!(ipName.equals("NVIC"))) && (!(ipName.equals("SAI")))&&(!ipName.matches("FS*MC"))) {
                List<CodeInput> instancesCodeInputs = getIPGenericCodeInputs(ipName);
                // Reads the "IPdatas" list that getIPGenericCodeInputs puts for names outside its
                // DMA, NVIC, RCC and gpio set. Every input it returns shares that map, so the
                // first input is enough.
                List<IPConfigModel> ipData = (List<IPConfigModel>) instancesCodeInputs.get(0).getComponents().get("IPdatas");
                inputData.addAll(ipData);
            } else if ((ipName.equals("gpio") && !(getUsedPins().isEmpty()))) {
                List<CodeInput> codeInputData = getPinoutConfig("GPIO");

                if (codeInputData != null) {
                    Map<String, List> inputsGpio = codeInputData.get(0).getComponents();
                    inputs.put("datas", inputsGpio.get("datas"));
                    inputs.put("includes", inputsGpio.get("includes"));
                    inputs.put("clock", inputsGpio.get("clock"));
                }

            }
        }

        inputs.put("IPdatas", inputData);

        String templateCName = CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/stm32xx_hal_msp_c.ftl");

        String outputHFile = CodeGenerator.getProjectSettings().getWorkSpace() + "/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_msp.c");

        CodeInput inputC = new CodeInput(inputs, templateCName, outputHFile, vars);
        result.add(inputC);

        return result;
    }

    /**
     * returns all enabled NVIC vectors, marking the IP handlers of the used
     * IPs whose vectors are enabled
     *
     * @param configType
     * @return
     * @throws DbException
     */
    static List<NvicVector> getNVICConfigModelList(String configType) throws DbException {
        // For each in-use IP, enabled vectors are looked up by instance name, then by IP name when
        // none is found. If that IP has registered handlers, every enabled vector of the instance
        // marks those handlers as using NVIC and takes a handler name. The returned list is all
        // enabled vectors of the NVIC service, whatever the IPs.
        List<IP> ips = Mcu.getMcu().getInUseIPs();
        List<IP> ipsWithNvic = new ArrayList<>();
        NVICService nvic = Mcu.getMcu().getNVICService();

        for (IP ip : ips) {
            List<String> enabledVectorNameForInstance = nvic.getEnabledVectorStrings(ip.getInstanceName());
            if ((enabledVectorNameForInstance == null) || (enabledVectorNameForInstance.isEmpty())) {
                enabledVectorNameForInstance = nvic.getEnabledVectorStrings(ip.getName());
            }

            if (!enabledVectorNameForInstance.isEmpty()) {
                ipsWithNvic.add(ip);
                if (CodeGenerator.getIpHandler(ip.getInstanceName()) != null) {
                    List<NvicVector> ipNvicVectors = nvic.getVector(ip.getInstanceName());
                    if (ipNvicVectors != null) {
                        for (NvicVector vect : ipNvicVectors) {

                            if (vect.getEnable() == true) {
                                List<IpHandler> ipHList = CodeGenerator.getIpHandler(ip.getInstanceName());
                                if (ipHList != null) {
                                    for (IpHandler ipH : ipHList) {
                                        ipH.setUseNvic(true);
                                        // With several handlers for one instance, each pass
                                        // overwrites the vector's handler, so it ends with the
                                        // last handler in the list.
                                        vect.setIpHandler(ipH.getHandler());
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }

        return Mcu.getMcu().getNVICService().getEnabledVectors();
    }

}
