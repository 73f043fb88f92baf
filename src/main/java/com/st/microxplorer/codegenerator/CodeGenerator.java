/*
 * Generates a C project for the current MCU model from templates. generateCode checks that the
 * workspace's parent folder is writable, resets the per-run lists and applies project settings.
 * generateCodeFiles then renders the pinout, peripheral, middleware, MSP, HAL configuration and
 * main files, each through generateOutputCode, which passes every CodeInput to a CodeEngine and
 * records its output path. All state is static and shared by every caller: the status, file lists,
 * HAL modules, interrupt handlers and option flags. getUsedIP reduces peripheral names to family
 * names, and getIPInstances maps a family name back to its instances.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.DbException;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CodeGenerator {

    /**
     * Shared cache kept across runs. generateCode replaces it with a fresh instance when its
     * target MCU name differs from the current MCU's name, and clearConfigCache replaces it on
     * demand.
     */
    public static ConfigCacheType configCache = new ConfigCacheType();
    private static ProjectSettings projectSettings = new ProjectSettings();
    private static LoggerClient logger = new LoggerClient("CodeGen");

    private static String dbConfigPath;
    /**
     * Run outcome: the shown code sets "DONE", "WARNING" or "ERROR". setStatus always sets it
     * together with resultMessage, and later generation steps are skipped once it reads "ERROR".
     */
    private static String status = "DONE";
    private static String resultMessage;
    private static HashMap<String, List<CodeInput>> codeGenInputs = new HashMap<String, List<CodeInput>>();
    /**
     * HAL module names that the HAL configuration file must enable. The add methods refuse
     * duplicates, generateCode starts each run with a new list, and generateCodeFiles passes it to
     * generateHALConfCode.
     */
    private static List<String> pppUsedModules = new ArrayList<String>();
    private static boolean IsHALCompliant = false;
    /**
     * Maps "sources" and "headers" (and "RootFolders" after initListOfHalFilesToCompile) to the
     * file paths the project must compile. Entries are filled by addFileToCompile.
     */
    private static Map<String, List<String>> listOfRefComponent = new HashMap<String, List<String>>();
    /**
     * Every output path written by generateOutputCode, split into "sources" and "headers".
     * Intermediate ".tmp" outputs are never recorded here.
     */
    private static Map<String, List<String>> listOfGeneratedFiles = new HashMap<String, List<String>>();
    /**
     * Reference components per IP name, read by addRefComponentsFilesForIP. setProjectSettings
     * empties it, so only entries added after that point in a run are used.
     */
    private static Map<String, List<RefComponent>> listOfRefComponentDB = new HashMap<String, List<RefComponent>>();
    private static boolean clearWorkspaceFlag = false;
    private static boolean freePinsAsAnalog = false;
    private static boolean cleanEnv = true;
    /**
     * A linked map, so iteration follows the order in which each instance registered its first
     * handler. generateCode replaces it at the start of every run.
     */
    private static Map<String, List<IpHandler>> ipHandlers = new LinkedHashMap<String, List<IpHandler>>();
    /**
     * The three option flags are stored as the strings "1" or "0", because their setters translate
     * "true" into "1" and anything else into "0".
     */
    private static String prefetchEnable = "1";
    private static String iCacheEnable = "1";
    private static String dCacheEnable = "1";
    private static String halVersion = "1";
    /**
     * Besides being stored, this name acts as a selector: a sub-component whose cSub equals it is
     * included in the compile list, so the default "IAR" pulls in sub-components tagged "IAR".
     */
    private static String compilerName = "IAR";
    private static boolean keepUserCode = true;
    private static List<String> supportedMcus = new ArrayList<String>();
    /**
     * useFreeRtos sets isFreeRTOSInUse to true. setProjectSettings then copies that value into
     * isFreeRTOSUsed, so isFreeRTOSUsed reflects what was seen before the current run started.
     */
    private static boolean isFreeRTOSInUse = false;
    private static boolean isFreeRTOSUsed = false;
    /**
     * Stays "true" unless generateCodeFiles, in HAL-compliant mode, drops both USB OTG controllers
     * from the MSP list. It then becomes "false".
     */
    private static String mspForSingleUSB = "true";
    /**
     * Peripheral families that get MSP code. It is rebuilt from the final IP list on each
     * HAL-compliant run, minus the USB controllers when they are handled together.
     */
    private static List<String> ipListRequireMsp = new ArrayList<String>();

    public CodeGenerator() {
    }

    public static String getPrefetchEnabl() {
        return prefetchEnable;
    }

    /**
     * The comparison is exact and case-sensitive: "true" gives "1", while "TRUE", "yes" or "" give
     * "0". A null argument throws NullPointerException.
     */
    public static void setPrefetchEnable(String prefetchEnablee) {
        if (prefetchEnablee.equals("true")) {
            prefetchEnable = "1";
        } else {
            prefetchEnable = "0";
        }
    }

    public static String getiCacheEnable() {
        return iCacheEnable;
    }

    public static String getHalVersion() {
        return halVersion;
    }

    public static String getCompilerName() {
        return compilerName;
    }

    public static void setCompilerName(String compilerName) {
        CodeGenerator.compilerName = compilerName;
    }

    public static Map<String, List<RefComponent>> getListOfRefComponentDB() {
        return listOfRefComponentDB;
    }

    public static void setListOfRefComponentDB(Map<String, List<RefComponent>> _listOfRefComponentDB) {
        listOfRefComponentDB = _listOfRefComponentDB;
    }

    /**
     * put replaces any list already stored under the same IP name rather than merging with it.
     */
    public static void addRefComponentDB(String ipName, List<RefComponent> listOfRefComponent) {
        listOfRefComponentDB.put(ipName, listOfRefComponent);
    }

    public static void setHalVersion(String halVersion) {
        CodeGenerator.halVersion = halVersion;
    }

    /**
     * Same translation as the prefetch flag: only the exact string "true" stores "1".
     */
    public static void setiCacheEnable(String iCacheEnable) {
        if (iCacheEnable.equals("true")) {
            CodeGenerator.iCacheEnable = "1";
        } else {
            CodeGenerator.iCacheEnable = "0";
        }
    }

    public static String getdCacheEnable() {
        return dCacheEnable;
    }

    /**
     * Same translation as the prefetch flag: only the exact string "true" stores "1".
     */
    public static void setdCacheEnable(String dCacheEnable) {
        if (dCacheEnable.equals("true")) {
            CodeGenerator.dCacheEnable = "1";
        } else {
            CodeGenerator.dCacheEnable = "0";
        }
    }

    public static String getMspForSingleUSB() {
        return mspForSingleUSB;
    }

    public static List<String> getIpListRequireMsp() {
        return ipListRequireMsp;
    }

    /**
     * Prepares settings for one run. It resets the flags for non-HAL MCUs, empties both component
     * maps and derives the database paths. It then lets an optional properties file override the
     * folders and IDE, and creates the project folders. It returns the ProjectSettings done flag
     * as it stands after folder creation.
     */
    public static boolean setProjectSettings(String workSpace, String _dbPath) {

        // For an MCU without HAL support, these values override anything set earlier through the
        // setters, so HAL-compliant mode is always off for such a part.
        if (!Mcu.getMcu().isHALSupported()) {
            IsHALCompliant = false;
            cleanEnv = true;
            freePinsAsAnalog = false;
            keepUserCode = true;
        }

        isFreeRTOSUsed = isFreeRTOSInUse;
        // This clears the lists that generateCode has just initialised. addFileToCompile recreates
        // "sources" and "headers" on first use, but the "RootFolders" key is not restored.
        listOfRefComponent.clear();
        listOfRefComponentDB.clear();
        dbConfigPath = _dbPath;
        // The paths are built by plain concatenation, so _dbPath must end with a separator. For
        // example, "/db/" gives "/db/mcu/config/" and "/db/templates".
        IPConfigManager.dbConfigPath = _dbPath + "mcu/config/";
        projectSettings.setDone(true);
        projectSettings.setTemplateDirectory(_dbPath + "templates");

        LoggerClient.info("code generatio: config db path: " + dbConfigPath);
        //set Project Code Options From code generation options file
        // If no codeGenOption File is found, Default Config will be Used
        Properties codeOptions = new Properties();

        // The file name is resolved against the process working directory. Any exception,
        // including a missing file, is logged, and the empty Properties object makes every lookup
        // below return null. try-with-resources closes the stream in both cases.
        try (FileInputStream optionsStream = new FileInputStream("codeGenOption.properties")) {
            codeOptions.load(optionsStream);
        } catch (Exception ex) {
            LoggerClient.debug("no options is available: use default one!!!!!!");
        }

        // A missing key leaves the current ProjectSettings value in place. Only WorkSpace falls
        // back to the method argument.
        if (codeOptions.getProperty("Root") != null) {
            projectSettings.setRoot(codeOptions.getProperty("Root"));
        }

        if (codeOptions.getProperty("WorkSpace") != null) {
            projectSettings.setWorkSpace(codeOptions.getProperty("WorkSpace"));
        } else {
            projectSettings.setWorkSpace(workSpace);
        }

        if (codeOptions.getProperty("UserCode") != null) {
            projectSettings.setUserCodeDir(codeOptions.getProperty("UserCode"));
        }

        if (codeOptions.getProperty("ProjectIDE") != null) {
            projectSettings.setTargetIDE(codeOptions.getProperty("ProjectIDE"));
        }

        LoggerClient.debug("DEBUG: " + projectSettings.getWorkSpace());

        //Create new Project Repositories
        projectSettings.createApplicationRepositories();

        // setDone(true) was called above, so this returns false only if
        // createApplicationRepositories cleared the done flag.
        if (projectSettings.isDone()) {
            return true;
        } else {
            return false;
        }
    }

    public static ProjectSettings getProjectSettings() {
        return projectSettings;
    }

    /**
     * Registers a handler once per instance. The duplicate test relies on IpHandler's equals, and
     * the first handler of an instance also creates that instance's list.
     */
    public static void addIphandler(String instance, String handler, String handlerType) {
        IpHandler handlerElem = new IpHandler(handler, handlerType);
        List<IpHandler> oldList = ipHandlers.get(instance);

        if (oldList == null) {
            oldList = new ArrayList<IpHandler>();
            oldList.add(handlerElem);
            ipHandlers.put(instance, oldList);
        } else if (!oldList.contains(handlerElem)) {
            oldList.add(handlerElem);
        }
    }

    /**
     * Returns null for an instance that never registered a handler, not an empty list.
     */
    public static List<IpHandler> getIpHandler(String instanceName) {

        return ipHandlers.get(instanceName);
    }

    public static Map<String, List<IpHandler>> getIpHandler() {

        return ipHandlers;
    }

    public static void setWorkSpace(String _workSpace) {
        getProjectSettings().setWorkSpace(_workSpace);
    }

    public static boolean isHalCompliantMode() {
        return IsHALCompliant;
    }

    public static void setHalCompliantMode(boolean halCompliantMode) {
        IsHALCompliant = halCompliantMode;
    }

    public static boolean isClearWorkspaceFlag() {
        return clearWorkspaceFlag;
    }

    public static void setClearWorkspaceFlag(boolean clearWorkspaceFlag) {
        CodeGenerator.clearWorkspaceFlag = clearWorkspaceFlag;
    }

    public static boolean isFreePinsAsAnalog() {
        return freePinsAsAnalog;
    }

    public static void setFreePinsAsAnalog(boolean freePinsAsAnalog) {
        CodeGenerator.freePinsAsAnalog = freePinsAsAnalog;
    }

    /**
     * Only the exact categories "source" and "header" are recorded, and any other value leaves the
     * map unchanged. Each list is created on first use, and a path already present is not added
     * again.
     */
    public static void addFileToCompile(String fileName, String category) {
        //Sources list of new files
        if (category.equals("source")) {
            if (!listOfRefComponent.containsKey("sources")) {
                listOfRefComponent.put("sources", new ArrayList<String>());
            }
            List<String> sources = listOfRefComponent.get("sources");

            // The duplicate check is a linear scan, so adding n files costs O(n²) comparisons in
            // total.
            if (!sources.contains(fileName)) {
                sources.add(fileName);
            }

        }
        //Headers list of new files
        if (category.equals("header")) {
            if (!listOfRefComponent.containsKey("headers")) {
                listOfRefComponent.put("headers", new ArrayList<String>());
            }
            List<String> headers = listOfRefComponent.get("headers");

            if (!headers.contains(fileName)) {
                headers.add(fileName);
            }
        }
    }

    /**
     * Replaces the three lists with empty ones. Keys other than these three are left as they are.
     */
    public static void initListOfHalFilesToCompile() {
        List<String> sources = new ArrayList<String>();
        List<String> headers = new ArrayList<String>();
        List<String> rootFolders = new ArrayList<String>();

        listOfRefComponent.put("sources", sources);
        listOfRefComponent.put("headers", headers);
        listOfRefComponent.put("RootFolders", rootFolders);
    }

    public static void setListOfRefComponent(Map<String, List<String>> listOfRefComponent) {
        CodeGenerator.listOfRefComponent = listOfRefComponent;
    }

    public static Map<String, List<String>> getListOfRefComponent() {
        return listOfRefComponent;
    }

    /**
     * Same bucketing as addFileToCompile, but names ending in ".tmp" are skipped. For example,
     * "spi_vars.tmp" is never recorded, while "main.c" is added once.
     */
    public static void addGeneratedFile(String fileName, String category) {
        //Sources list of new files
        if (category.equals("source")) {
            if (!listOfGeneratedFiles.containsKey("sources")) {
                listOfGeneratedFiles.put("sources", new ArrayList<String>());
            }
            List<String> sources = listOfGeneratedFiles.get("sources");

            if (!sources.contains(fileName)
                    && !fileName.endsWith(".tmp")) {
                sources.add(fileName);
            }

        }
        //Headers list of new files
        if (category.equals("header")) {
            if (!listOfGeneratedFiles.containsKey("headers")) {
                listOfGeneratedFiles.put("headers", new ArrayList<String>());
            }
            List<String> headers = listOfGeneratedFiles.get("headers");

            if (!headers.contains(fileName)
                    && !fileName.endsWith(".tmp")) {
                headers.add(fileName);
            }
        }
    }

    /**
     * Empties both generated-file lists. Because generateCode calls this, the lists describe only
     * the latest run.
     */
    public static void initListOfGeneratedFiles() {
        List<String> sources = new ArrayList<String>();
        List<String> headers = new ArrayList<String>();

        listOfGeneratedFiles.put("sources", sources);
        listOfGeneratedFiles.put("headers", headers);
    }

    public static void setListOfGeneratedFiles(Map<String, List<String>> listOfGeneratedFiles) {
        CodeGenerator.listOfGeneratedFiles = listOfGeneratedFiles;
    }

    public static Map<String, List<String>> getListOfGeneratedFiles() {
        return listOfGeneratedFiles;
    }

    public static String getCodeGendbPath() {
        return dbConfigPath;
    }

    public static boolean isIsHALCompliant() {
        return IsHALCompliant;
    }

    /**
     * Drops all cached configuration. The next run starts with an empty cache whatever MCU it
     * targets.
     */
    public static void clearConfigCache() {
        configCache = new ConfigCacheType();
    }

    /**
     * Step order matters. The status and the per-run lists are reset first, then write access is
     * probed in the workspace's parent folder, and project settings are applied before any file is
     * generated. An IOException from the probe sets ERROR and stops the run.
     */
    public static void generateCode(String workSpace, String _dbPath) throws Exception {

        if (!Mcu.getMcu().isHALSupported()) {

        }

        // the absolute path, so a folder named without its parent is probed in its real parent
        File workSpaceFile = new File(workSpace).getAbsoluteFile();
        // The status is reset first, so a WARNING or ERROR from an earlier run does not leak into
        // this one.
        setStatus("DONE", "");

        // Fresh per-run collections. Modules and handlers from the previous run would otherwise
        // end up in the new HAL configuration and handler lists.
        pppUsedModules = new ArrayList<String>();
        ipHandlers = new LinkedHashMap<String, List<IpHandler>>();
        initListOfHalFilesToCompile();
        initListOfGeneratedFiles();

        // Write access is probed by creating and deleting a file in the parent folder. An
        // IOException stops the run before any project folder is created.
        File file = new File(workSpaceFile.getParent() + "/testAccess.txt");
        try {
            file.createNewFile();
            file.delete();
        } catch (IOException e) {
            // The message names the folder and the exception text. For example, a parent of "/a/b"
            // gives "/a: " followed by the error message.
            setStatus("ERROR", workSpaceFile.getParent() + ": " + e.getMessage() + ".");
            return;
        }

        //Set project settings, If success generate peripherals code else exit
        if (setProjectSettings(workSpace, _dbPath)) {

            // The cache is tied to one MCU name. Switching parts discards it so values from
            // another device are not reused.
            if (!configCache.getTargetMcu().equals(Mcu.getMcu().getName())) {
                configCache = new ConfigCacheType();
            }
            // Generate code files
            generateCodeFiles(workSpace, _dbPath);

            // Delete unused files
            File gpioTmpFile = new File(projectSettings.getSourceCodeDir() + "/gpio.c");
            // This deletes the "gpio.c" that the pinout step may have produced under the
            // source-code folder path, if that path names a regular file.
            if (gpioTmpFile.isFile()) {
                gpioTmpFile.delete();
            }

            System.out.println("Debug: RefComponents: " + getListOfRefComponent().get("headers"));
            System.out.println("Debug: RefComponents: " + getListOfRefComponent().get("sources"));

        } else {
            setStatus("ERROR", "Code Generation has encountred an error.\n" + workSpace + " access denied!");
        }
    }

    /**
     * Applies to a peripheral with its own code inputs. It collects the HAL module name of each
     * instance's active modes into pppUsedModules, then renders the inputs. A null or empty input
     * list does nothing.
     */
    private static void generateSpecificCodeFile(String targetPeriph, List<CodeInput> ipSpecificCodeInput) throws Exception {
        if ((ipSpecificCodeInput != null) && (!ipSpecificCodeInput.isEmpty())) {
            List<String> ipHalModes = new ArrayList<String>();
            List<IP> instances = getIPInstances(targetPeriph);
            if (instances == null) {
                return;
            }

            for (IP instance : instances) {
                List<String> instanceHalModes = new ArrayList<String>();
                List<Mode> modeSets = instance.getAllModesSet();
                for (Mode usedMode : modeSets) {
                    // getHalMode is expected to return "" rather than null for a mode without a
                    // HAL module, since the result is compared with equals.
                    String hMode = instance.getHalMode(usedMode.getInternalName());
                    if (!hMode.equals("")) {
                        instanceHalModes.add(hMode);
                    }
                }
                // An instance with no HAL mode falls back to its family name: the part before the
                // first underscore, minus trailing digits. For example, "I2C1_X" gives "I2C1" and
                // then "I2C".
                if (instanceHalModes.isEmpty()) {
                    String halMode = targetPeriph;
                    String[] parts = halMode.split("_");
                    if (parts.length != 0) {
                        halMode = parts[0];
                    }
                    // Removes one trailing digit per pass until the name no longer ends in a
                    // digit. For example, "ADC12" gives "ADC1" and then "ADC".
                    while (halMode.matches(".*\\d++")) {
                        halMode = halMode.substring(0, halMode.length() - 1);
                    }
                    ipHalModes.add(halMode);
                } else {
                    ipHalModes.addAll(instanceHalModes);
                }
            }
            // Modules are recorded before rendering, so generateHALConfCode, which runs later,
            // sees them even if rendering throws partway through.
            addPppUsedModulesList(ipHalModes);
            generateSpecificCode(ipSpecificCodeInput);
        }
    }

    /**
     * Runs the generation steps in a fixed order: pinout, middleware temp files, each peripheral,
     * NVIC, MSP, HAL configuration and then main. The HAL configuration and main steps are skipped
     * once the status is "ERROR". Without HAL support, only the pinout and main steps run, with an
     * empty IP list.
     */
    public static void generateCodeFiles(String workSpace, String _dbPath) throws Exception {

        List<Pin> freePins = IPConfigManager.getFreePins();
        // Free pins are given the analog signal only for the pinout step. setSignalNoFire changes
        // the model so the GPIO template treats them as configured.
        if (isFreePinsAsAnalog() && (freePins != null)) {
            for (Pin freePin : freePins) {
                freePin.setSignalNoFire("GPIO_Analog");
            }
        }
        // Generate Pinout Configuration code
        generatePinoutConfigCode();

        // Restores the free pins right after the pinout step, so the model shows them as free
        // again for the rest of the run and for the user.
        if (isFreePinsAsAnalog() && (freePins != null)) {
            for (Pin freePin : freePins) {
                freePin.makeFree();
            }
        }

        // This stays empty when the MCU has no HAL support, so in that case the main code receives
        // no peripheral list.
        List<String> ipList = new ArrayList<String>();

        // case HAL SUpported
        if (Mcu.getMcu().isHALSupported()) {

            // IPs claimed by a middleware get temporary fragment files here and are removed from
            // the peripheral list below, so they get no standalone peripheral file.
            List<String> listOfIpsUsedByMW = getListOfIpsUsedByMW();
            if (!listOfIpsUsedByMW.isEmpty()) {
                generateTempFilesForIpUsedWithMW(listOfIpsUsedByMW);
            }

            // getUsedIP merges both USB OTG controllers into "USB_OTG". The complete list keeps
            // "USB_OTG_FS" and "USB_OTG_HS" apart so one controller can be brought back below.
            ipList = getUsedIP();
            List<String> tmpList = new ArrayList();
            // The loop walks this copy while removing entries from ipList. Removing from the list
            // being iterated would throw ConcurrentModificationException.
            tmpList.addAll(ipList);
            List<String> completeUsedIpList = getCompleteUsedIP();
            for (String ip : tmpList) {
                if (listOfIpsUsedByMW.contains(ip)) {
                    ipList.remove(ip);
                }
                // If the middleware uses both controllers, "USB_OTG" is dropped. If it uses only
                // one, "USB_OTG" is replaced by the other controller when that one is configured.
                // For example, middleware on HS with FS in use leaves "USB_OTG_FS" in the list.
                if (ip.equals("USB_OTG") && listOfIpsUsedByMW.contains("USB_OTG_FS")
                        && listOfIpsUsedByMW.contains("USB_OTG_HS")) {
                    ipList.remove(ip);
                } else if (ip.equals("USB_OTG") && listOfIpsUsedByMW.contains("USB_OTG_HS")) {
                    ipList.remove(ip);
                    if (completeUsedIpList.contains("USB_OTG_FS")) {
                        ipList.add("USB_OTG_FS");
                    }
                } else if (ip.equals("USB_OTG") && listOfIpsUsedByMW.contains("USB_OTG_FS")) {
                    ipList.remove(ip);
                    if (completeUsedIpList.contains("USB_OTG_HS")) {
                        ipList.add("USB_OTG_HS");
                    }
                }
            }

            LoggerClient.debug("Generate code for used IP-------------------------");
            if (ipList != null) {
                Iterator<String> ipIt = ipList.iterator();
                while (ipIt.hasNext()) {
                    String targetPeriph = ipIt.next();

                    // NVIC is skipped in this loop and handled after it. Its file is therefore
                    // rendered after every other peripheral's file, and only when the NVIC IP
                    // exists and is in use.
                    if (!targetPeriph.equals("NVIC")) {
                        List<CodeInput> ipSpecificCodeInput = getSpecificCodeInput(targetPeriph);
                        // No specific inputs means the generic peripheral template is used.
                        // Otherwise the specific path also records the instance HAL modes.
                        if (ipSpecificCodeInput == null) {
                            generatePeriphConfigCode(targetPeriph);
                        } else {
                            generateSpecificCodeFile(targetPeriph, ipSpecificCodeInput);
                        }
                    }
                }

                IP nvic = Mcu.getMcu().getIP("NVIC");
                if ((nvic != null) && (nvic.isUsed())) {
                    generatePeriphConfigCode("NVIC");
                }
            }

            // In HAL-compliant mode, MSP code is generated for every remaining peripheral family,
            // with special handling when both USB OTG controllers are involved.
            if (IsHALCompliant) {
                ipListRequireMsp = new ArrayList<String>();
                ipListRequireMsp.addAll(ipList);
                // This applies when one controller is a plain peripheral and the other belongs to
                // a middleware, or when the middleware uses both.
                if ((ipList.contains("USB_OTG_FS") && listOfIpsUsedByMW.contains("USB_OTG_HS"))
                        || (ipList.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS"))
                        || ((listOfIpsUsedByMW.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS")))) {
                    // Takes the first active mode of each controller, so both USB_OTG_FS and
                    // USB_OTG_HS must exist and have at least one mode set. Otherwise this throws.
                    String fs_mode = Mcu.getMcu().getIP("USB_OTG_FS").getAllModesNameSet().get(0);
                    String hs_mode = Mcu.getMcu().getIP("USB_OTG_HS").getAllModesNameSet().get(0);
                    String hs_halMode = Mcu.getMcu().getIP("USB_OTG_HS").getHalMode(hs_mode);
                    String fs_halMode = Mcu.getMcu().getIP("USB_OTG_FS").getHalMode(fs_mode);
                    // When both controllers share one HAL module, either has none, or the
                    // middleware owns both, both are taken out of the MSP list and mspForSingleUSB
                    // becomes "false".
                    if (hs_halMode.equals(fs_halMode) || hs_halMode.equals("") || fs_halMode.equals("")
                            || (listOfIpsUsedByMW.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS"))) {
                        ipListRequireMsp.remove("USB_OTG_FS");
                        ipListRequireMsp.remove("USB_OTG_HS");
                        mspForSingleUSB = "false";
                    }
                }
                generateMSPCode(ipListRequireMsp);
            }

            // A failed pinout or peripheral step leaves "ERROR", and then no HAL configuration
            // file is written.
            if (!getStatus().equals("ERROR")) {
                if (ipList.isEmpty()) {
                }
                // Generate Hal_Conf File
                generateHALConfCode(pppUsedModules);
            }
        }

        // Generate Main code
        if (!getStatus().equals("ERROR")) {
            if (ipList.isEmpty()) {
            }

            // A run with no used pins, no peripherals and no clock service only produces the
            // template project, and it reports WARNING instead of DONE.
            if (IPConfigManager.getUsedPins().isEmpty()
                    && ipList.isEmpty()
                    && Mcu.getMcu().getRCCService() == null) {
                setStatus("WARNING", "No Configuration is done! Only template project is generated.");
            }

            // Both branches clean the directory after the main file, so the ".tmp" fragments
            // written earlier in the run stay in place until every generation step has finished.
            if (!IsHALCompliant) {
                generateMainCode(ipList, "Standard");
                cleanDirectory();
            } else {
                generateMainCode(ipList, "HALCompliant");
                cleanDirectory();
            }
        }

    }

    /**
     * Delete Tmp Files
     */
    private static void cleanDirectory() {
        // Deletes every file in the workspace source folder whose name ends in ".tmp". It does
        // nothing when cleanEnv is false.
        if (cleanEnv) {
            File srcDir = new File(projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir());
            File[] dirContents = srcDir.listFiles();
            for (File f : dirContents) {
                if (f.getName().endsWith(".tmp")) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Builds the code inputs for one IP family. It returns null when no instance supplies any,
     * which sends the caller to the generic template. Middleware instances use the software
     * manager, FMC and FSMC use their instance inputs retargeted into the workspace, and other
     * families get one input per distinct output file, merged across instances.
     */
    private static List<CodeInput> getSpecificCodeInput(String ipName) throws DbException {
        List<CodeInput> result = null;
        List<IP> ipInstances = getIPInstances(ipName);
        List<String> templates = new ArrayList<String>();
        List<String> outputs = new ArrayList<String>();
        SWIPConfigManager swIpConfigManager = null;
        boolean middleWare = false;

        for (IP ipTemp : ipInstances) {
            // Each middleware instance replaces result with its own list and registers its root
            // folder. The returned list is therefore the one from the last middleware instance.
            if (ipTemp instanceof Middleware) {
                Middleware middleware = (Middleware) ipTemp;
                swIpConfigManager = new SWIPConfigManager();
                result = swIpConfigManager.getSpecificCodeInputList(middleware);

                String rootFolder = middleware.getRootFolder();

                addFileToCompile(rootFolder, "RootFolder");
                middleWare = true;
            } else {
                // The regular expression is "F", then zero or more "S", then "MC", so it matches
                // both "FMC" and "FSMC".
                if (ipName.matches("FS*MC")) {
                    List<CodeInput> specificCodeInputs = Mcu.getMcu().getIP(ipTemp.getInstanceName()).getCodeInputList();
                    List<CodeInput> genericCodeInputs = IPConfigManager.getIPGenericCodeInputs(ipName);
                    List<Variable> vars = genericCodeInputs.get(0).getVariables();
                    Map<String, List> ipDataModel = genericCodeInputs.get(0).getComponents();

                    for (CodeInput input : specificCodeInputs) {
                        input.setComponents(ipDataModel);
                        // Only the last path segment is kept, and it is moved into the workspace.
                        // For example, "x/y/fmc.c" goes to the source folder and "x/y/fmc.h" goes
                        // to the header folder, while ".tmp" outputs also go to the source folder.
                        String[] outputElem = input.getOutputFile().split("/");
                        String outputName = outputElem[outputElem.length - 1];
                        String outputFile = "";
                        if ((outputName.endsWith(".c") || outputName.endsWith(".tmp"))) {
                            outputFile = projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir() + "/" + outputName;
                        } else {
                            outputFile = projectSettings.getWorkSpace() + "/" + projectSettings.getHeaderCodeDir() + "/" + outputName;
                        }
                        input.setOutputFile(outputFile);
                        input.setVariables(vars);
                    }
                    result = specificCodeInputs;
                } else {
                    // Keeps the first input for each output path. Several instances writing, say,
                    // usart.c share one CodeInput whose components are filled in below.
                    for (CodeInput tmpCodeInput : Mcu.getMcu().getIP(ipTemp.getInstanceName()).getCodeInputList()) {
                        if (!templates.contains(tmpCodeInput.getTemplate())) {
                            templates.add(tmpCodeInput.getTemplate());
                        }
                        if (!outputs.contains(tmpCodeInput.getOutputFile())) {
                            outputs.add(tmpCodeInput.getOutputFile());
                            // The new input starts with null components. Its data is added only by
                            // the merge loop that follows.
                            CodeInput newCodeInput = new CodeInput(null, tmpCodeInput.getTemplate(), tmpCodeInput.getOutputFile());
                            if (result == null) {
                                result = new ArrayList<CodeInput>();
                            }
                            result.add(newCodeInput);
                        }
                    }
                }
            }

        }

        // Merge step for plain peripherals: each shared output input gathers the components of
        // every instance that writes the same file. For example, two USART instances end up in one
        // usart.c model.
        if (!middleWare) {
            if ((result != null) && (!ipName.matches("FS*MC"))) {
                for (CodeInput refCodeInput : result) {
                    for (IP instance : ipInstances) {
                        if (Mcu.getMcu().getIP(instance.getInstanceName()).getCodeInputList() != null) {
                            for (CodeInput instanceInput : Mcu.getMcu().getIP(instance.getInstanceName()).getCodeInputList()) {
                                if (instanceInput.getOutputFile().equals(refCodeInput.getOutputFile())) {
                                    refCodeInput.addComponents(instanceInput.getComponents());
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Renders GPIO code only when some pin is used or free pins are forced to analog. No data or a
     * database error sets ERROR, which blocks the later HAL configuration and main steps.
     */
    private static void generatePinoutConfigCode() throws Exception {
        if (!IPConfigManager.getUsedPins().isEmpty() || freePinsAsAnalog) {
            try {
                List<CodeInput> codeInputData = IPConfigManager.getPinoutConfig("GPIO");
                if (codeInputData != null) {
                    generateOutputCode(codeInputData);
                } else {
                    setStatus("ERROR", "No code is generated!!! No Config data is available.");
                    LoggerClient.info("No code is generated!!! No Config data is available.");
                }
            } catch (DbException e) {
                setStatus("ERROR", e.getErrorMessage());
            }
        }
    }

    /**
     * Renders the generic template for one family. An empty input list produces nothing.
     */
    private static void generatePeriphConfigCode(String ipName) throws Exception {

        List<CodeInput> codeInputData = IPConfigManager.getIPGenericCodeInputs(ipName);
        if (!codeInputData.isEmpty()) {
            if (ipName.equalsIgnoreCase("NVIC")) {
                // NVIC output is written only when at least one interrupt vector is enabled.
                List<NvicVector> nvicVector = Mcu.getMcu().getNVICService().getEnabledVectors();
                if (!nvicVector.isEmpty()) {
                    generateOutputCode(codeInputData);
                }
            } else {

                // In HAL-compliant mode only SAI and DMA get a file here. Other families are
                // covered by the main and MSP templates instead.
                if (!IsHALCompliant || ipName.equalsIgnoreCase("SAI") || ipName.equalsIgnoreCase("DMA")) {
                    generateOutputCode(codeInputData);
                }
            }
        }
    }

    /**
     * Writes four fragment files for a middleware-owned IP: globals, includes, HAL init and MSP.
     * For example, "SPI" gives spi_vars.tmp, spi_inc.tmp, spi_HalInit.tmp and spi_Msp.tmp in the
     * source folder. The generic inputs must not be empty, because their first element supplies
     * the data.
     */
    private static void generateTempFiles(String ipName) throws Exception {
        List<Variable> vars = new ArrayList<Variable>();
        vars.add(new Variable("name", ipName));
        vars.add(new Variable("family", Mcu.getMcu().getFamily()));
        if (Mcu.getMcu().isHALSupported()) {
            // The HAL configuration file name is derived from the family name. For example, a
            // family "ABC" gives "abcxx_hal_conf.h".
            vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
        }
        List<CodeInput> codeInputData = IPConfigManager.getIPGenericCodeInputs(ipName);
        Map<String, List> data = codeInputData.get(0).getComponents();
        String templateForGV = projectSettings.getTemplateDirectory().concat("/ip_gv.ftl");
        String templateForInc = projectSettings.getTemplateDirectory().concat("/ip_inc.ftl");
        String templateForHalInit = projectSettings.getTemplateDirectory().concat("/ip_HalInit.ftl");
        String templateForMsp = projectSettings.getTemplateDirectory().concat("/ip_msp.ftl");
        String outputForGV = projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_vars.tmp");
        String outputForInc = projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_inc.tmp");
        String outputForHalInit = projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_HalInit.tmp");
        String outputForMsp = projectSettings.getWorkSpace() + "/" + projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_Msp.tmp");

        // The generic list is replaced by the four fragment inputs. They share one component map
        // and one variable list, which generateOutputCode copies before adding its own variables.
        codeInputData = new ArrayList<CodeInput>();

        CodeInput inputForGV = new CodeInput(data, templateForGV, outputForGV, vars);
        codeInputData.add(inputForGV);
        CodeInput inputForInc = new CodeInput(data, templateForInc, outputForInc, vars);
        codeInputData.add(inputForInc);
        CodeInput inputForHalInit = new CodeInput(data, templateForHalInit, outputForHalInit, vars);
        codeInputData.add(inputForHalInit);
        CodeInput inputForMsp = new CodeInput(data, templateForMsp, outputForMsp, vars);
        codeInputData.add(inputForMsp);

        if (!codeInputData.isEmpty()) {
            generateOutputCode(codeInputData);
        }
    }

    /**
     * Collects every IP name claimed by any in-use middleware, keeping duplicates. clearIpList is
     * called only on the first middleware found, once per call, before its list is read.
     */
    public static List<String> getListOfIpsUsedByMW() {
        boolean clearIpListDone = false;
        List<String> result = new ArrayList<String>();

        List<IP> usedIpList = Mcu.getMcu().getInUseIPs();

        for (IP ip : usedIpList) {
            if (ip instanceof Middleware) {
                Middleware middleware = (Middleware) ip;
                if (!clearIpListDone) {
                    clearIpListDone = true;
                    middleware.clearIpList();
                }
                List<String> usedIpForMW = middleware.getIpsUsedByMW();
                if (!usedIpForMW.isEmpty()) {
                    result.addAll(usedIpForMW);
                }
            }
        }
        return result;
    }

    /**
     * Builds the MX_*_Init function names for GPIO, DMA, each peripheral instance and each
     * middleware. It adds the middleware files to the compile list and renders the main file, in
     * either standard or HAL-compliant form.
     */
    private static void generateMainCode(List<String> ipList, String codeMode) throws Exception {

        LoggerClient.debug("generateMainCode() - Generate main code in progress...");
        String mwInstanceName = "";
        boolean usbMwHost = false;
        boolean usbMwDevice = false;
        List<String> ipFunctionName = new ArrayList<String>();
        List<String> mwFunctionName = new ArrayList<String>();
        SWIPConfigManager swIpConfigManager = null;
        List<IP> usedMiddlewareList = new ArrayList<IP>();

        ConfigModel clockConfigs = null;

        // The clock model is loaded and reference-component files are added only for a HAL-capable
        // MCU with a clock service. Otherwise the main template receives a null clock
        // configuration.
        if (Mcu.getMcu().isHALSupported() && Mcu.getMcu().getRCCService() != null) {
            clockConfigs = IPConfigManager.getClockConfig("RCC");
            addRefComponentsFilesForIP();
        }

        // Adjust IP List
        if (!IPConfigManager.getUsedPins().isEmpty() || freePinsAsAnalog) {
            // GPIO and DMA names go first, so their init functions come before any peripheral's in
            // the list handed to the template.
            ipFunctionName.add("MX_GPIO_Init");
        }
        if (ipList.contains("DMA")) {
            ipFunctionName.add("MX_DMA_Init");
        }

        //Iterate the IPs list to generate the Functions Names: MX_usedIP{{_mode}}_Init
        for (Iterator<String> ipIt = ipList.iterator(); ipIt.hasNext();) {
            String ipName = ipIt.next();
            // SYS, DMA, RCC and NVIC get no per-instance init name in this loop: DMA was added
            // above and the others are left out.
            if ((!ipName.equalsIgnoreCase("SYS")) && (!ipName.equalsIgnoreCase("DMA"))
                    && (!ipName.equalsIgnoreCase("RCC")) && (!ipName.equalsIgnoreCase("NVIC"))) {
                List<IP> instances = getIPInstances(ipName);
                if (instances != null) {
                    for (IP instIt : instances) {
                        // Instances owned by a middleware are skipped. The middleware list is
                        // recomputed for each instance checked.
                        if (!getListOfIpsUsedByMW().contains(instIt.getInstanceName())) {
                            String instanceName = instIt.getInstanceName();
                            String ipn = instIt.getInstanceName();
                            String ipVoidName = "MX_" + instanceName;
                            ConfigModel instanceConfigModel = null;
                            IPConfigModel ipConfigModel = null;
                            if (instIt instanceof Middleware) {
                                usedMiddlewareList.add(instIt);
                            } else {
                                instanceConfigModel = IPConfigManager.getIpInstanceConfigModel(ipn);
                                if (instanceConfigModel != null) {
                                    if (instanceConfigModel.getHalMode().equals("")) {
                                        ipVoidName = ipVoidName + "_Init";
                                    } else {
                                        String halMode = instanceConfigModel.getHalMode();
                                        String realIpName = instanceConfigModel.getRealIpName();
                                        // Example: instance "USART2" with HAL mode "UART" and real
                                        // IP name "USART" gives "MX_USART2_UART_Init". If the HAL
                                        // mode equals the real name, or the instance is FMC/FSMC
                                        // or any TIM, the result is "MX_USART2_Init".
                                        if (halMode.equals(realIpName) || instanceName.matches("FS*MC") || instanceName.matches(".*TIM.*")) {
                                            ipVoidName = ipVoidName + "_Init";
                                        } else {
                                            ipVoidName = ipVoidName + "_" + halMode + "_Init";
                                        }
                                    }
                                } else {
                                    ipVoidName = ipVoidName + "_Init";
                                }
                                ipFunctionName.add(ipVoidName);
                            }
                        }
                    }
                }
            }
        }

        // Middleware instances are handled after all peripherals. Each one yields at most one
        // "MX_<name>_Init" and adds its reference files, with paths prefixed by its root folder.
        for (IP instIt : usedMiddlewareList) {
            String instanceName = instIt.getInstanceName();
            String ipn = instIt.getInstanceName();
            String ipVoidName = "MX_" + instanceName;
            ConfigModel instanceConfigModel = null;
            IPConfigModel ipConfigModel = null;
            Middleware middleware = (Middleware) instIt;
            swIpConfigManager = new SWIPConfigManager();
            // the manager answers for the last middleware it computed: compute this one first
            swIpConfigManager.getSpecificCodeInputList(middleware);

            ipConfigModel = swIpConfigManager.getIpInstanceConfigModel();
            if (ipConfigModel != null) {
                // The name does not depend on the loop index, so the contains check keeps one
                // entry per middleware however many config models it has.
                for (int i = 0; i < ipConfigModel.getConfigModelList().size(); i++) {
                    ipVoidName = "MX_" + middleware.getName();

                    ipVoidName = ipVoidName + "_Init";

                    if (!mwFunctionName.contains(ipVoidName)) {
                        mwFunctionName.add(ipVoidName);
                    }

                    // These flags record whether any middleware init name contains USB_HOST or
                    // USB_DEVICE.
                    if (ipVoidName.contains("USB_HOST") && !usbMwHost) {
                        usbMwHost = true;
                    }
                    if (ipVoidName.contains("USB_DEVICE") && !usbMwDevice) {
                        usbMwDevice = true;
                    }

                }
            }
            String rootFolder = middleware.getRootFolder();

            // Collects the sub-component keys selected by the active modes' reference
            // configurations. Sub-components are matched against these keys below.
            List<String> middlewareModes = new ArrayList<String>();
            List<Mode> mwModes = middleware.getModesSet();
            if (mwModes != null) {
                for (Mode mode : mwModes) {
                    List<Config> refConfigList = middleware.getListOfRefConfigs();
                    List<String> refConfigNameList = middleware.getRefModeConfigs(mode.getInternalName());
                    for (Config config : refConfigList) {

                        if (refConfigNameList.contains(config.getName())) {
                            List<String> componentList = config.getComponentList();
                            if (componentList != null) {
                                for (String refcomponent : componentList) {
                                    // Component strings are colon-separated. Three parts give the
                                    // third part, for example "a:b:Core" gives "Core". Four parts
                                    // give "third:fourth", for example "a:b:Core:V2" gives
                                    // "Core:V2". Any other part count is ignored.
                                    String[] refComponentElems = refcomponent.split(":");
                                    if (refComponentElems.length == 3) {
                                        middlewareModes.add(refComponentElems[2]);
                                    } else if (refComponentElems.length == 4) {
                                        if (!refComponentElems[3].startsWith("$")) {
                                            middlewareModes.add(refComponentElems[2].concat(":").concat(refComponentElems[3]));
                                        } else {
                                            // A fourth part starting with "$" names a parameter.
                                            // For example, "a:b:Core:$P" with P set to "V1" gives
                                            // "Core:V1". If no such parameter exists, the variant
                                            // stays "" and gives "Core:". A null parameter value
                                            // gives plain "Core".
                                            String paramName = refComponentElems[3].replace("$", "");
                                            RefParameter refParameter = middleware.getRefParameter(paramName);
                                            String variant = "";
                                            if (refParameter != null) {
                                                variant = middleware.getParameterValue(refParameter);
                                            }
                                            if (variant!=null) {
                                                middlewareModes.add(refComponentElems[2].concat(":").concat(variant));
                                            } else {
                                                middlewareModes.add(refComponentElems[2]);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            List<RefComponent> refComponents = middleware.getListOfRefComponents();
            if (refComponents != null) {
                for (RefComponent refComp : refComponents) {
                    List<MwFile> mwFiles = refComp.getFiles();
                    if (mwFiles != null) {
                        for (MwFile mxfile : mwFiles) {
                            String refComonentName = mxfile.getFullName();
                            String category = mxfile.getCategory();
                            String condition = mxfile.getCondition();
                            // File conditions: "standalone" files are added only without FREERTOS,
                            // "FreeRTOS" files only with it, and null, "empty" or "all" files
                            // always. Any other condition adds nothing. getUsedIP is recomputed
                            // for each file.
                            if ((condition != null && condition.equalsIgnoreCase("standalone")) && (!getUsedIP().contains("FREERTOS"))) {
                                addFileToCompile(rootFolder + refComonentName, category);
                            } else if ((condition != null && condition.equalsIgnoreCase("FreeRTOS")) && (getUsedIP().contains("FREERTOS"))) {
                                addFileToCompile(rootFolder + refComonentName, category);
                            } else if ((condition == null || condition.equals("empty") || condition.equalsIgnoreCase("all"))) {
                                addFileToCompile(rootFolder + refComonentName, category);
                            }
                        }
                    }
                    List<SubComponent> subComponents = refComp.getSubComponents();
                    if (subComponents != null) {
                        for (SubComponent subComp : subComponents) {
                            // A sub-component's key is cSub, or "cSub:variant" when it has a
                            // variant, to line up with the mode keys built above.
                            String variant = subComp.getcVariant();
                            String cSub = subComp.getcSub();
                            if (variant != null && !variant.isEmpty()) {
                                cSub = subComp.getcSub().concat(":").concat(variant);
                            }
                            // A sub-component is included when its key is among the active mode
                            // keys or equals the selected compiler name. Its files then go through
                            // the same condition rules.
                            if (middlewareModes.contains(cSub) || cSub.equals(compilerName)) {
                                List<MwFile> subMwFiles = subComp.getFiles();
                                if (subMwFiles != null) {
                                    for (MwFile mxfile : subMwFiles) {
                                        String refComonentName = mxfile.getFullName();
                                        String category = mxfile.getCategory();
                                        String condition = mxfile.getCondition();
                                        if ((condition != null && condition.equalsIgnoreCase("standalone")) && (!getUsedIP().contains("FREERTOS"))) {
                                            addFileToCompile(rootFolder + refComonentName, category);
                                        } else if ((condition != null && condition.equalsIgnoreCase("FreeRTOS")) && (getUsedIP().contains("FREERTOS"))) {
                                            addFileToCompile(rootFolder + refComonentName, category);
                                        } else if ((condition == null || condition.equals("empty") || condition.equalsIgnoreCase("all"))) {
                                            addFileToCompile(rootFolder + refComonentName, category);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        // Standard mode passes the collected names straight to the main template.
        if (!codeMode.equals("HALCompliant")) {

            List<CodeInput> codeInputData = IPConfigManager.getMainConfig(ipFunctionName, mwFunctionName, ipList, clockConfigs);

            generateOutputCode(codeInputData);
            LoggerClient.debug("generateMainCode() - Generate main code done.");

        } else {
            //Generate Common Part
            List<CodeInput> codeInputData = IPConfigManager.getMainConfig(ipFunctionName, mwFunctionName, ipList, clockConfigs);
            // Modifies the first input's variables and components in place. getMainConfig must
            // therefore return at least one input with a modifiable variable list.
            Map<String, List> datatModels = codeInputData.get(0).getComponents();
            Map<String, List> peripheralsMap = new HashMap<String, List>();
            List variables = codeInputData.get(0).getVariables();
            variables.add(new Variable("HALCompliant", "HALCompliant"));
            variables.add(new Variable("FamilyName", Mcu.getMcu().getFamily()));

            List peripheralsInitData = new ArrayList();
            peripheralsMap.put("Peripherals", peripheralsInitData);

            // Each non-middleware family other than FMC/FSMC contributes the "IPdatas" component
            // of its first generic input to the "Peripherals" list that the main template reads.
            for (String ipName : ipList) {
                if (!(Mcu.getMcu().getIP(ipName) instanceof Middleware)) {
                    if (!ipName.matches("FS*MC")) {
                        List<CodeInput> codeInputDataForIP = IPConfigManager.getIPGenericCodeInputs(ipName);
                        peripheralsInitData.add(codeInputDataForIP.get(0).getComponents().get("IPdatas"));
                    }
                }
            }

            datatModels.put("Peripherals", peripheralsInitData);

            generateOutputCode(codeInputData);
        }
    }

    /**
     * Renders the HAL configuration file for the given module names, which are the pppUsedModules
     * gathered during the run.
     */
    private static void generateHALConfCode(List<String> ipList) throws Exception {
        List<CodeInput> codeInputData = IPConfigManager.getHalConfigFileInputs(ipList);

        generateOutputCode(codeInputData);
        LoggerClient.debug("generateHALConfCode() - Generate hal_conf.h code done.");
    }

    /**
     * Before the shared MSP file, SAI gets its generic file, and FMC, FSMC and DMA get their
     * specific files when they have inputs. As a result, their HAL modes are also recorded in
     * pppUsedModules.
     */
    private static void generateMSPCode(List<String> ipList) throws Exception {

        if (ipList.contains("SAI")) {
            generatePeriphConfigCode("SAI");
        }

        if (ipList.contains("FMC")) {
            List<CodeInput> fmcCodeInput = getSpecificCodeInput("FMC");
            if (fmcCodeInput != null) {
                generateSpecificCodeFile("FMC", fmcCodeInput);
            }
        }
        if (ipList.contains("FSMC")) {
            List<CodeInput> fsmcCodeInput = getSpecificCodeInput("FSMC");
            if (fsmcCodeInput != null) {
                generateSpecificCodeFile("FSMC", fsmcCodeInput);
            }
        }

        if (ipList.contains("DMA")) {
            List<CodeInput> dmaCodeInput = getSpecificCodeInput("DMA");
            if (dmaCodeInput != null) {
                generateSpecificCodeFile("DMA", dmaCodeInput);
            }
        }

        List<CodeInput> codeInputData = IPConfigManager.getMspFileInputs(ipList);

        generateOutputCode(codeInputData);
        LoggerClient.debug("generateHALConfCode() - Generate msp.c code done.");
    }

    /**
     * For each middleware-owned IP, fragment files are written only when the IP has no specific
     * code inputs. IPs with specific inputs are left alone here.
     */
    private static void generateTempFilesForIpUsedWithMW(List<String> ipList) throws Exception {

        for (String targetPeriph : ipList) {
            List<CodeInput> ipSpecificCodeInput = getSpecificCodeInput(targetPeriph);
            if (ipSpecificCodeInput == null) {
                generateTempFiles(targetPeriph);
            }

        }
    }

    /**
     * Produces no files: it only writes four debug log lines.
     */
    private static void generateApplicationCode() throws Exception {

        LoggerClient.debug("generateApplicationCode() - start");
        LoggerClient.debug("generateApplicationCode() - Generate Application code in progress...");
        LoggerClient.debug("generateApplicationCode() - Generate Apllication code done.");
        LoggerClient.debug("generateApplicationCode() - end");
    }

    /**
     * A null input list is accepted and generates nothing.
     */
    public static void generateSpecificCode(List<CodeInput> inputs) throws Exception {
        if (inputs != null) {
            generateOutputCode(inputs);
        }
    }

    /**
     * Renders each input in order. It adds run-wide variables, records the output path as
     * generated, and writes the file through CodeEngine. An empty component map sets WARNING,
     * which replaces any status set earlier.
     */
    public static void generateOutputCode(List<CodeInput> codeInputData) throws Exception {

        for (Iterator<CodeInput> dataIt = codeInputData.iterator(); dataIt.hasNext();) {
            CodeInput currentData = dataIt.next();
            Map componentList = currentData.getComponents();
            String templatePath = currentData.getTemplate();
            List<Variable> vars = new ArrayList<Variable>();
            // The input's variable list is copied rather than extended, so shared lists such as
            // the one built in generateTempFiles are not modified.
            if (currentData.getVariables() != null) {
                vars.addAll(currentData.getVariables());
            }
            vars.add(new Variable("hal_version", halVersion));
            // The three flags are checked again for every input, so useFreeRtos also records
            // FREERTOS use into isFreeRTOSInUse as a side effect.
            if (useFreeRtos()) {
                vars.add(new Variable("FREERTOS", "true"));
            }
            if (useRNG()) {
                vars.add(new Variable("RNG", "true"));
            }
            if (useUSB_HOST_MW()) {
                vars.add(new Variable("USB_HOST", "true"));
            }

            LoggerClient.debug("generateOutputCode() - template path: " + templatePath);
            String CodeResultPath = currentData.getOutputFile();

            //Sources list of new files
            if (CodeResultPath.endsWith(".c")) {
                // Only names ending in ".c" count as sources. Everything else, including ".h", is
                // filed as a header unless addGeneratedFile drops it as ".tmp".
                addGeneratedFile(CodeResultPath, "source");
            } //Headers list of new files
            else {
                addGeneratedFile(CodeResultPath, "header");
            }

            LoggerClient.debug("generateOutputCode() - code result path: " + CodeResultPath);

            CodeEngine codeEngine = new CodeEngine(componentList, templatePath, CodeResultPath, vars);
            codeEngine.genCode();

            // Only an empty component map triggers this check. The output file has already been
            // written from the template at this point.
            if (componentList.isEmpty()) {
                setStatus("WARNING", "Warning: No Configuration is done! Template code files are generated.");
            }
        }
    }

    /**
     * Lists each in-use IP family once, in model order. It returns null only when the MCU has no
     * in-use list. For a HAL-capable MCU, SYS and RCC are left out, and NVIC is kept only when it
     * has enabled vectors.
     */
    public static List<String> getUsedIP() {
        List<String> result = null;
        if (Mcu.getMcu().getInUseIPs() != null) {
            result = new ArrayList<String>();
            for (Iterator<IP> ipIt = Mcu.getMcu().getInUseIPs().iterator(); ipIt.hasNext();) {
                IP currentIP = ipIt.next();
                String ipName = currentIP.getName();

                // Only names ending in a digit are normalised: strip the trailing digits, keep the
                // text before the first underscore, then strip again. For example, "ABC12_DEF3"
                // gives "ABC12_DEF", then "ABC12", then "ABC". "ABC1_DEF" stays unchanged.
                if (ipName.matches(".*\\d++")) {
                    while (ipName.matches(".*\\d++")) {
                        ipName = ipName.substring(0, ipName.length() - 1);
                    }
                    String[] parts = ipName.split("_");
                    if (parts.length != 0) {
                        ipName = parts[0];
                    }
                    while (ipName.matches(".*\\d++")) {
                        ipName = ipName.substring(0, ipName.length() - 1);
                    }
                }

                // Merges the UART and USART families: the pattern matches "UART" and "USART". For
                // example, "UART4" gives "UART" and then "USART".
                if (ipName.matches("US*ART")) {
                    ipName = "USART";
                }
                // Both USB OTG controllers report as a single "USB_OTG" entry. generateCodeFiles
                // later restores one controller when the middleware owns the other.
                if (ipName.matches("USB_OTG.*")) {
                    ipName = "USB_OTG";
                }

                if (!result.contains(ipName)) {
                    if (!Mcu.getMcu().isHALSupported()) {
                        result.add(ipName);
                    } else {
                        // NVIC is compared case-insensitively, while SYS and RCC must match
                        // exactly.
                        if ((!ipName.equals("SYS")) && (!ipName.equals("RCC")) && (!ipName.equalsIgnoreCase("NVIC"))) {
                            result.add(ipName);
                        } else if (ipName.equalsIgnoreCase("NVIC")) {
                            List<NvicVector> nvicVector = Mcu.getMcu().getNVICService().getEnabledVectors();
                            if (!nvicVector.isEmpty()) {
                                result.add(ipName);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same normalisation and filtering as getUsedIP, but without merging UART/USART or the USB OTG
     * controllers. "USB_OTG_FS" and "USB_OTG_HS" therefore stay separate.
     */
    public static List<String> getCompleteUsedIP() {
        List<String> result = null;
        if (Mcu.getMcu().getInUseIPs() != null) {
            result = new ArrayList<String>();
            for (Iterator<IP> ipIt = Mcu.getMcu().getInUseIPs().iterator(); ipIt.hasNext();) {
                IP currentIP = ipIt.next();
                String ipName = currentIP.getName();

                if (ipName.matches(".*\\d++")) {
                    while (ipName.matches(".*\\d++")) {
                        ipName = ipName.substring(0, ipName.length() - 1);
                    }
                    String[] parts = ipName.split("_");
                    if (parts.length != 0) {
                        ipName = parts[0];
                    }
                    while (ipName.matches(".*\\d++")) {
                        ipName = ipName.substring(0, ipName.length() - 1);
                    }
                }

                if (!result.contains(ipName)) {
                    if (!Mcu.getMcu().isHALSupported()) {
                        result.add(ipName);
                    } else {
                        if ((!ipName.equals("SYS")) && (!ipName.equals("RCC")) && (!ipName.equalsIgnoreCase("NVIC"))) {
                            result.add(ipName);
                        } else if (ipName.equalsIgnoreCase("NVIC")) {
                            List<NvicVector> nvicVector = Mcu.getMcu().getNVICService().getEnabledVectors();
                            if (!nvicVector.isEmpty()) {
                                result.add(ipName);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the in-use IPs whose normalised name matches the family, once per instance name, and
     * never null. For example, "USART" matches both "USART1" and "UART4". getInUseIPs must not be
     * null.
     */
    public static List<IP> getIPInstances(String ipName) {
        List<IP> ips = new ArrayList<IP>();
        List<String> instanceName = new ArrayList<String>();
        Iterator<IP> periphIT = Mcu.getMcu().getInUseIPs().iterator();
        boolean separateUSB = false;
        // USB controllers are kept apart only when a middleware uses one of them and their first
        // modes map to different HAL modules, or either has none or is absent.
        if (ipName.matches("USB.*")) {
            if (getListOfIpsUsedByMW().contains("USB_OTG_HS") || getListOfIpsUsedByMW().contains("USB_OTG_FS")) {
                String hs_mode = "";
                String fs_mode = "";
                String hs_halMode = "";
                String fs_halMode = "";
                List<String> stringList = null;

                IP fsIp = Mcu.getMcu().getIP("USB_OTG_FS");
                if (fsIp != null) {
                    stringList = fsIp.getAllModesNameSet();
                    if (stringList.size() > 0) {
                        fs_mode = stringList.get(0);
                    }
                    fs_halMode = fsIp.getHalMode(fs_mode);
                }

                IP hsIp = Mcu.getMcu().getIP("USB_OTG_HS");
                if (hsIp != null) {
                    stringList = hsIp.getAllModesNameSet();
                    if (stringList.size() > 0) {
                        hs_mode = stringList.get(0);
                    }
                    hs_halMode = hsIp.getHalMode(hs_mode);
                }

                if (!hs_halMode.equals(fs_halMode) || hs_halMode.equals("") || fs_halMode.equals("")) {
                    separateUSB = true;
                }
            }
        }
        while (periphIT.hasNext()) {
            IP tmpPeriph = periphIT.next();
            String periphIpName = tmpPeriph.getName();
            // The same name normalisation as getUsedIP, so the family names given by getUsedIP
            // find their instances here.
            if (periphIpName.matches(".*\\d++")) {
                while (periphIpName.matches(".*\\d++")) {
                    periphIpName = periphIpName.substring(0, periphIpName.length() - 1);
                }
                String[] parts = periphIpName.split("_");
                if (parts.length != 0) {
                    periphIpName = parts[0];
                }
                while (periphIpName.matches(".*\\d++")) {
                    periphIpName = periphIpName.substring(0, periphIpName.length() - 1);
                }
            }
            if (!instanceName.contains(tmpPeriph.getInstanceName())) {
                // A USB request such as "USB_OTG" matches both controllers unless separateUSB is
                // set. In that case only an exact family name matches.
                if (periphIpName.equals(ipName)
                        || (ipName.matches("US*ART") && (periphIpName.matches("US*ART")))
                        || (ipName.matches("USB_OTG.*") && (periphIpName.matches("USB_OTG.*")) && !separateUSB)) {
                    if (ips == null) {
                        ips = new ArrayList<IP>();
                    }
                    ips.add(tmpPeriph);
                    instanceName.add(tmpPeriph.getInstanceName());
                }
            }
        }
        return ips;
    }

    /**
     * Sets status and message together, replacing whatever either held before.
     */
    public static void setStatus(String _status, String msg) {
        status = _status;
        resultMessage = msg;
    }

    public static String getStatus() {
        return status;
    }

    public static String getResultMessage() {
        return resultMessage;
    }

    public static void setResultMessage(String resultMessage) {
        CodeGenerator.resultMessage = resultMessage;
    }

    public static void setPppUsedModules(List<String> pppUsedModules) {
        CodeGenerator.pppUsedModules = pppUsedModules;
    }

    /**
     * Adds one module name unless it is already present.
     */
    public static void addPppUsedModules(String pppUsedModule) {
        if (!pppUsedModules.contains(pppUsedModule)) {
            pppUsedModules.add(pppUsedModule);
        }
    }

    /**
     * Adds each name in order and skips any already recorded, so repeated calls never create
     * duplicates.
     */
    public static void addPppUsedModulesList(List<String> pppUsedModule) {
        for (String pppmode : pppUsedModule) {
            if (!pppUsedModules.contains(pppmode)) {
                pppUsedModules.add(pppmode);
            }
        }
    }

    /**
     * Returns the last l characters, or all of s when it is shorter. For example, ("abcdef", 3)
     * gives "def" and ("ab", 3) gives "ab".
     */
    static String stringEnd(String s, int l) {
        if (s.length() < l) {
            return s;
        } else {
            return s.substring(s.length() - l);
        }
    }

    /**
     * True when a FREERTOS IP exists and is in use. A true result is also recorded in
     * isFreeRTOSInUse for the next setProjectSettings.
     */
    static boolean useFreeRtos() {
        boolean result = false;
        IP freeRtos = Mcu.getMcu().getIP("FREERTOS");
        if (freeRtos != null) {
            if (Mcu.getMcu().getInUseIPs().contains(freeRtos)) {
                isFreeRTOSInUse = true;
                return true;
            }
        }
        return result;
    }

    /**
     * True only when an RNG IP exists, is in use and its interrupt is used according to the NVIC
     * service.
     */
    static boolean useRNG() {
        boolean result = false;
        Mcu mcu = Mcu.getMcu();
        NVICService nvic = mcu.getNVICService();
        IP rng = mcu.getIP("RNG");
        if (rng != null) {
            if (mcu.getInUseIPs().contains(rng)) {
                if (nvic.interruptIsUsed(rng.getName())) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * True when a "USB_HOST" IP exists and is among the in-use IPs.
     */
    static boolean useUSB_HOST_MW() {
        boolean result = false;
        IP usb_host = Mcu.getMcu().getIP("USB_HOST");
        if (usb_host != null) {
            if (Mcu.getMcu().getInUseIPs().contains(usb_host)) {
                return true;
            }
        }
        return result;
    }

    public static void setKeepUserCode(boolean _keepUserCode) {
        keepUserCode = _keepUserCode;
    }

    public static boolean isKeepUserCode() {
        return keepUserCode;
    }

    /**
     * For each IP listed in listOfRefComponentDB, works out the active component keys from that
     * IP's configuration models. It then adds its reference files, without any root folder prefix,
     * using the same condition and sub-component rules as the middleware path. Middleware
     * instances are skipped.
     */
    private static void addRefComponentsFilesForIP() throws DbException {

        if (!listOfRefComponentDB.isEmpty()) {

            // a copy: reading an IP's configuration below can add its entry to the map
            for (String ipName : new ArrayList<String>(listOfRefComponentDB.keySet())) {
                List<IP> ipInstances = getIPInstances(ipName);
                // If no in-use instance matches, the IP of that exact name is used, when it
                // exists, so its files can still be added.
                if (ipInstances.isEmpty() && Mcu.getMcu().getIP(ipName) != null) {
                    ipInstances.add(Mcu.getMcu().getIP(ipName));
                }
                for (IP instance : ipInstances) {
                    if (!(instance instanceof Middleware)) {

                        List<String> middlewareModes = new ArrayList<String>();
                        List<Mode> mwModes = instance.getModesSet();
                        if (mwModes != null) {
                            // The component keys are gathered again for each active mode from the
                            // same configuration models, so keys may repeat. Repeats do not change
                            // which sub-components match.
                            for (Mode mode : mwModes) {
                                List<ConfigModel> ipConfigModelData = IPConfigManager.getIPConfigModelsList(ipName);
                                List<Config> configs = new ArrayList();
                                for (ConfigModel model : ipConfigModelData) {
                                    configs.addAll(model.getConfigs());
                                }

                                for (Config config : configs) {
                                    if (config != null) {
                                        List<String> componentList = config.getComponentList();
                                        if (componentList != null) {
                                            for (String refcomponent : componentList) {
                                                String[] refComponentElems = refcomponent.split(":");
                                                if (refComponentElems.length == 3) {
                                                    middlewareModes.add(refComponentElems[2]);
                                                } else if (refComponentElems.length == 4) {
                                                    if (!refComponentElems[3].startsWith("$")) {
                                                        middlewareModes.add(refComponentElems[2].concat(":").concat(refComponentElems[3]));
                                                    } else {
                                                        String paramName = refComponentElems[3].replace("$", "");
                                                        RefParameter refParameter = instance.getRefParameter(paramName);
                                                        String variant = "";
                                                        if (refParameter != null) {
                                                            variant = instance.getParameterValue(refParameter);
                                                        }
                                                        if (variant!=null) {
                                                            middlewareModes.add(refComponentElems[2].concat(":").concat(variant));
                                                        } else {
                                                            middlewareModes.add(refComponentElems[2]);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        }

                        // The list is read after the keys have been gathered, so it includes any
                        // entry that reading the configuration added under this name.
                        List<RefComponent> refComponents = listOfRefComponentDB.get(ipName);
                        if (refComponents != null) {
                            for (RefComponent refComp : refComponents) {
                                List<MwFile> mwFiles = refComp.getFiles();
                                if (mwFiles != null) {
                                    for (MwFile mxfile : mwFiles) {
                                        String refComonentName = mxfile.getFullName();
                                        String category = mxfile.getCategory();
                                        String condition = mxfile.getCondition();
                                        if ((condition != null && condition.equalsIgnoreCase("standalone")) && (!getUsedIP().contains("FREERTOS"))) {
                                            addFileToCompile(refComonentName, category);
                                        } else if ((condition != null && condition.equalsIgnoreCase("FreeRTOS")) && (getUsedIP().contains("FREERTOS"))) {
                                            addFileToCompile(refComonentName, category);
                                        } else if ((condition == null || condition.equals("empty") || condition.equalsIgnoreCase("all"))) {
                                            addFileToCompile(refComonentName, category);
                                        }
                                    }
                                }
                                List<SubComponent> subComponents = refComp.getSubComponents();
                                if (subComponents != null) {
                                    for (SubComponent subComp : subComponents) {
                                        String variant = subComp.getcVariant();
                                        String cSub = subComp.getcSub();
                                        if (variant != null && !variant.isEmpty()) {
                                            cSub = subComp.getcSub().concat(":").concat(variant);
                                        }
                                        if (middlewareModes.contains(cSub) || cSub.equals(compilerName)) {
                                            List<MwFile> subMwFiles = subComp.getFiles();
                                            if (subMwFiles != null) {
                                                for (MwFile mxfile : subMwFiles) {
                                                    String refComonentName = mxfile.getFullName();
                                                    String category = mxfile.getCategory();
                                                    String condition = mxfile.getCondition();
                                                    if ((condition != null && condition.equalsIgnoreCase("standalone")) && (!getUsedIP().contains("FREERTOS"))) {
                                                        addFileToCompile(refComonentName, category);
                                                    } else if ((condition != null && condition.equalsIgnoreCase("FreeRTOS")) && (getUsedIP().contains("FREERTOS"))) {
                                                        addFileToCompile(refComonentName, category);
                                                    } else if ((condition == null || condition.equals("empty") || condition.equalsIgnoreCase("all"))) {
                                                        addFileToCompile(refComonentName, category);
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
        }

    }
}
