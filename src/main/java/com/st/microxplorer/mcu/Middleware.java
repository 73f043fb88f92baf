package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.CodeInput;
import com.st.microxplorer.codegenerator.ConfigModel;
import com.st.microxplorer.codegenerator.Define;
import com.st.microxplorer.codegenerator.IPConfigModel;
import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.codegenerator.RefConfigFile;
import com.st.microxplorer.codegenerator.SWIPConfigModel;
import com.st.microxplorer.codegenerator.Variable;
import com.st.microxplorer.db.ApiDbMcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief class representing a middleware of a microcontroller.
 * Middleware is a special ip (IP), but it has also specific information which are defined in this class
 * Some information of this class are retrieving from database
 * 
 *
 */

public class Middleware  extends IP {

	/**
	 * Template used for a header or source ref config file that names no template of its own.
	 */
	private String configFtl = "mw_conf.ftl";  // default FTL file for sw ip config model inputs
	
	private String dbPath = "";
	
	private String templates = "templates/";
	
	/**
	 * Semicolon-separated template names; getTemplateFor picks the first entry whose lowercase
	 * form contains "_c" or "_h", so order matters if a name holds both.
	 */
	private String codeTemplate = "mw_c.ftl;mw_h.ftl"; // for code generation
	
	private List<String> includeFiles = new ArrayList<String>();
	
	private List<Config> listOfRefConfigs = new ArrayList<Config>();  // a list of reference configs for this middleware
	
	private List<RefConfigFile> listOfRefConfigFiles= new ArrayList<RefConfigFile>(); // a list of reference config files for this middleware 
	
	private List<RefBspComponent> listOfRefBspcomponents = new ArrayList<RefBspComponent>(); // a list of reference bsp components for this middleware 
	
	private String rootFolder ="";
	
	private boolean isSpecificCodeInput = true;
	
	private boolean codeInputListInitialized = false;
	
	// ref config name -> indexes of its entries in codeInputs
    private Map<String,List> indexerOfCodeInputs = new HashMap<String,List>(); 
    
	/**
	 * Number of ConfigModel instances built per ref config in createIPConfigModelList; zero or
	 * less gives an IPConfigModel with no instance data.
	 */
	private int maxInstances =1;
	
	private List<String> selectedModeNames = new ArrayList<String>();
	
    // Names of the IPs used by MW
	private static List<String>  ipsNamesUsedByMW = new ArrayList<String>();

	
	public Middleware(){
		super("","","");
		dbPath = Mcu.getApplicationPath();
	}
	public Middleware(String name){
		super(name,"","");
		dbPath = Mcu.getApplicationPath();
	}
	public Middleware(String ipName, String instance, String version) {
		super(ipName,instance,version);
		dbPath = Mcu.getApplicationPath();
	}
	public Middleware(String name, String instance, String version, String rootFolder) {
		super(name,instance,version);
		this.rootFolder = rootFolder;
		dbPath = Mcu.getApplicationPath();
	}
	/**
	 * Getters below first load the config parameters from the database while bConfigFileRead is
	 * false; setters never trigger that load.
	 */
	public 	List<String> getIncludeFiles(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
	  	return includeFiles;
	}
	public void setIncludeFiles(List<String> includeFiles){
		this.includeFiles = includeFiles;
	} 
	public void setRootFolder(String rootFolder){
		this.rootFolder = rootFolder;
	} 
	public String  getRootFolder(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
		return rootFolder;
	}
	public boolean isSpecificCodeInput(){
		return isSpecificCodeInput;
	}
	
	/**
	 * A null or empty value keeps the current template list.
	 */
	public void setCodeTemplate(String cTemplate){
		if(cTemplate != null && !cTemplate.isEmpty()){
			codeTemplate = cTemplate;
		}
	}
	
	public String getCodeTemplate(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
		return this.codeTemplate;
	}
	
	public void setMaxInstance(int maxInstances){
		this.maxInstances = maxInstances;
	}
	
	public int getMaxInstance(){
		return this.maxInstances;
	}
	
	public void setListOfRefConfigs(List<Config>  listOfRegConfigs){
		this.listOfRefConfigs = listOfRegConfigs;
	}
	
	public List<Config> getListOfRefConfigs(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
		return listOfRefConfigs;
	}
	
	public void setListOfRefConfigFiles(List<RefConfigFile> listOfRefConfigFiles){
		this.listOfRefConfigFiles = listOfRefConfigFiles;
	}
	
	/**
	 * Despite its name this returns the ref config files, loading them first when not yet read.
	 */
	public List<RefConfigFile> setListOfRefConfigFiles(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
		return listOfRefConfigFiles;
	
	}

	public List<RefBspComponent> getListOfRefBspcomponents(){
		if(!this.bConfigFileRead){
	  		ApiDbMcu.initConfigParameters(this);
	  	}
		return listOfRefBspcomponents;
	}
	public void setListOfRefBspcomponents(List<RefBspComponent> listOfRefBspcomponents){
		this.listOfRefBspcomponents = listOfRefBspcomponents;
	}
	
	public boolean isCodeInputComputed(){
		return false;
	}
    	
	/**
	 * Returns the internal list itself; it keeps the previous names when the middleware is unused
	 * or no mode is set, and is rebuilt only when some mode is set.
	 */
	public  List<String> getSelectedModeName(){
		List<Mode> selectedModes = new ArrayList<Mode>();
		
		if(!isUsed()){
			return selectedModeNames;
		}
		selectedModes = getModesSet();
		if(selectedModes.size()>0)
		{	selectedModeNames.clear();
			for(int i=0; i< selectedModes.size(); i++){
				selectedModeNames.add(selectedModes.get(i).getInternalName());
			}
		}
		return selectedModeNames;
	}
	
	/**
	 * The list is static, so this clears the names collected by every middleware instance.
	 */
	public void clearIpList(){
		ipsNamesUsedByMW.clear();
	}
	
	/**
	 * Semaphore names are taken as "MW_<ip>_MW": "MW_USB_MW" gives first 3, last 6 and ip "USB".
	 * Only set submodes whose condition contains the semaphore count. Names accumulate across
	 * calls and instances until clearIpList, and the shared list itself is returned.
	 */
	public List<String> getIpsUsedByMW(){
		List<String> semUsedByMW = new ArrayList<String>();
		List<Mode> listOfSubModes = new ArrayList<Mode>();
		semUsedByMW = parser.getSemaphoreUsedByMW();
		
		for(int i=0;i< semUsedByMW.size(); i++){
			String semaphore = semUsedByMW.get(i);
			for(int j=0; j< listOfModes.size(); j++){
				Mode mode = listOfModes.get(j);
				listOfSubModes = mode.getSubmodes();
				for(int k=0;k<listOfSubModes.size();k++){
					
					if(listOfSubModes.get(k).getCondition().contains(semaphore) && listOfSubModes.get(k).isSet()){
						int first = semaphore.indexOf("MW_");
						if(first ==0) first = 3;
						int last = semaphore.indexOf("_MW");
						String ipName = semaphore.substring(first, last);
						if(!ipsNamesUsedByMW.contains(ipName)) {
							System.out.println("Ip used by MW :"+ipName );
							ipsNamesUsedByMW.add(ipName);
						}	
					}
				}
			}	
		}	

		return ipsNamesUsedByMW;
	}
	
	public void addRefConfig(Config config){
		// The list may have been set to null through the setter.
		if(listOfRefConfigs == null) listOfRefConfigs = new ArrayList<Config>();
		listOfRefConfigs.add(config);
	}
	
	public void addRefConfigFile(RefConfigFile refConfigFile){
		if(listOfRefConfigFiles == null) listOfRefConfigFiles = new ArrayList<RefConfigFile>();
		listOfRefConfigFiles.add(refConfigFile);
	}
	
	/**
	 * Builds the code inputs only once; later calls do nothing, even if the ref configs change,
	 * since the flag is never reset here.
	 */
	public void initializeCodeInputList(){
		
		if(!codeInputListInitialized){
			
			// Reset list of code inputs 
			codeInputs.clear();
			
			//For all the refconfig 
			for(int i=0;i< listOfRefConfigs.size(); i++){
				
				Config config = listOfRefConfigs.get(i);
				
				if(config == null) continue;
				
				String middlewareName = this.getName();
				
				// FATFS always gets IP config model inputs, even for a ref config without lib
				// methods.
				if(config.hasLibMethod() || middlewareName.equalsIgnoreCase("FATFS")){
					// creating CodeInputs for ipModel
					createAndAddCodeInputForIPConfigModel(config);  
				}
				
				if(config.hasRefConfigFile()){
					// creating CodeInputs for sw ipModel
					// get RefConfigFiles for the ref config
					List<String> configFileList = config.getConfigFileList();
					// A ref config with no file list produces no SW IP inputs.
					if(configFileList != null){
						createAndAddCodeInputForSWIPConfigModel(config);
					}
				}
			}		
			codeInputListInitialized = true;
		}
	}
	
	/**
	 * modeName is not used; the result is true whenever any code input exists.
	 */
	public boolean isListOfCodeInputExist(String modeName){
		boolean result = false;
		
		if(codeInputs != null  && codeInputs.size()>0){
			
			result = true;
		}
		
		return result;
	}
	
	
	// Returns the code inputs of the first ref config of the mode that has code inputs,
	// filtered by the conditional parameters
	public List<CodeInput> getListOfCodeInput(String refModeName){
		
		List<CodeInput> listOfCodeInputs = new ArrayList<CodeInput>();
		String refConfigName;
		List<String> refModeConfigs; 
		
		refModeConfigs = getRefModeConfigs(refModeName);

		List<Integer> listOfIndex;
		boolean found;
		String outputFile=null;
		
        System.out.println("[Middleware:getListOfCodeInput] Function START");
		
		for (int i=0; i < refModeConfigs.size(); i++){
			refConfigName = refModeConfigs.get(i);
			
			if(!indexerOfCodeInputs.containsKey(refConfigName)) continue;
				
			listOfIndex = indexerOfCodeInputs.get(refConfigName);
			for(int j=0;j<listOfIndex.size();j++){
				
				// Indexes come from addCodeInputEntry and point into codeInputs, so both must be
				// filled together.
				outputFile = codeInputs.get(listOfIndex.get(j)).getOutputFile();
				found = false;
				
				// Conditional Parameter
				if(outputFile.contains("lwippools.h")){
					
					found = true;
					
					RefParameter refparam = this.getParameter("MEMP_USE_CUSTOM_POOLS");
					
					//Filter Code Input: keep only input that has MEMP_USE_CUSTOM_POOLS = 1
					if(getParameterValue(refparam).equals("1")){
						listOfCodeInputs.add(codeInputs.get(listOfIndex.get(j)));
					}	
				}
				
				// private_mib.h is kept only when SNMP_PRIVATE_MIB is "1".
				if(outputFile.contains("private_mib.h")){
					
					found = true;
					
					RefParameter refparam = this.getParameter("SNMP_PRIVATE_MIB");

					if(getParameterValue(refparam).equals("1")){
						listOfCodeInputs.add(codeInputs.get(listOfIndex.get(j)));
					}	
				}
				
				// Inputs without condition are always kept
				if( found == false )
					listOfCodeInputs.add(codeInputs.get(listOfIndex.get(j)));
			}
			break; // only the first ref config with code inputs is used
		}

		return listOfCodeInputs;
	}
	 
	@Override
	public void setCodeInputList(List<CodeInput> inputs) {
		super.setCodeInputList(inputs);
	}
	

	/**
	 * Each config's arguments are updated before setMethods runs for its model. Elements must be
	 * IPConfigModel or null, null being skipped. Always returns false.
	 */
	public boolean computeIpConfigModel(List<Object> list) 
	{	
		boolean result = false;
		
		for(int i=0; i< list.size(); i++)
		{
			IPConfigModel ipConfigModel =(IPConfigModel)list.get(i);
			
			if(ipConfigModel != null)
			{
				List<ConfigModel> configModelList  = ipConfigModel.getConfigModelList();
				
				for (int j=0; j < configModelList.size();j++)
				{
					ConfigModel configmodel = configModelList.get(j);
					List<Config> configList = configmodel.getConfigs();
					
					for(int k=0; k < configList.size(); k++)
					{
						Config config = configList.get(k);
						if(config != null){
							config.updateArguments(this,null,config.modeId);
						}
					}
					configmodel.setMethods();
				}
			}
		}
		return result;
	}
	
	/**
	 * Elements must be SWIPConfigModel or null. Always returns true.
	 */
	public boolean computeSwIpConfigModel(List<Object> list)
	{	
		boolean result = true;
		
		for(int i=0; i< list.size(); i++)
		{
			SWIPConfigModel swIpConfigModel = (SWIPConfigModel)list.get(i);
			
			if(swIpConfigModel != null)
			{
				swIpConfigModel.setValue(this);   // get Defines
			}
		}
		return result;
	}
	
	/**
	 * Returns null when no entry contains the suffix.
	 */
	private String getTemplateFor(String suffix){
	    String templateFor = null;
	    String[] elements = codeTemplate.split(";");
	    for(int i=0; i< elements.length; i++){
	        if(elements[i].toLowerCase().contains(suffix)){
	            templateFor = elements[i];
	            break;
	        }
	    }
	    return templateFor;
	}
	
	/**
	 * Adds one source input and one or two header inputs under the ref config name. A missing
	 * template entry makes the path end in "null" through string concatenation.
	 */
	private  void createAndAddCodeInputForIPConfigModel( Config config){
		
		 String outputHFile;
		 String outputCFile;
		 String refConfigName;
		 String middlewareName;
		 Map<String, List> inputs = new HashMap<String,List>();
		 List<Variable> vars = new ArrayList<Variable>();
		 
		 refConfigName = config.getName(); 
		 middlewareName = this.getName();
		 
		 String templateForC = dbPath +templates;
		 String templateForH = dbPath +templates;
		 
		 templateForC = templateForC + getTemplateFor("_c");
		 templateForH = templateForH + getTemplateFor("_h");
		 
		//Create a data model for the config
		 List<IPConfigModel> ipConfigModelList = 
				 createIPConfigModelList(middlewareName, config);
		 inputs.put(MiddleWareConstants.IPdatas, ipConfigModelList);
		 
		//Create a codeInput for the source file	
		if(middlewareName.equalsIgnoreCase("FATFS")){
			// FATFS and FREERTOS write .tmp fragments instead of a .c file; others use the
			// lowercase name, e.g. "LWIP" gives "lwip.c".
			outputCFile = "fatfs_HalInit.tmp";
		}
		else{
			if(middlewareName.equalsIgnoreCase("FREERTOS")){
				outputCFile = "freertos_HalInit.tmp";
			}else{
				outputCFile = middlewareName.toLowerCase()+".c";
			}
		}
		vars.add(new Variable("name", middlewareName));
	    vars.add(new Variable("version", this.getVersion()));
	    vars.add(new Variable("fwVersion", this.getFwVersion()));
		
		// The map is replaced, not cleared, after this call, so this map is left unchanged.
		CodeInput inputC = new CodeInput(inputs,templateForC,outputCFile, vars);
		
		//add codeinput to the list of codeinputs for the refconfig
		addCodeInputEntry(refConfigName,inputC);
			
		
		// MW header file
		inputs = new HashMap<String,List>();
		
		//Create a codeInput for the header file	
		if(middlewareName.equalsIgnoreCase("FATFS")){
			
			outputHFile = "fatfs_vars.tmp";
			String fatfsFtl = dbPath +templates+"//fatfs_variables.ftl";
			System.out.println("FATFS: "+ outputHFile +" "+ fatfsFtl);
			inputs.put(MiddleWareConstants.IPdatas, ipConfigModelList);
			CodeInput inputH = new CodeInput(inputs,fatfsFtl,outputHFile, vars);
			//add codeinput to the list of codeinputs for the refconfig
			addCodeInputEntry(refConfigName,inputH);
			
			// The includes go in a separate fatfs_inc.tmp input, not in the variables fragment.
			if(this.hasIncludeFiles()){
				//add specific codeinput for the fatfs includes files but not in the header file 
				outputHFile = "fatfs_inc.tmp";
				inputs = new HashMap<String,List>();
				inputs.put(MiddleWareConstants.includes, includeFiles);
				inputs.put(MiddleWareConstants.IPdatas, ipConfigModelList);
				CodeInput inputH1 = new CodeInput(inputs,dbPath +templates+"//fatfs_inc.ftl",outputHFile, vars);
				//add codeinput to the list of codeinputs for the refconfig
				addCodeInputEntry(refConfigName,inputH1);
			}		
		}
		else{
			if(middlewareName.equalsIgnoreCase("FREERTOS")) {                                 
				outputHFile = "freertos_vars.tmp";
			} else{
				// Example: "LWIP" gives "lwip.h".
				outputHFile = middlewareName.toLowerCase()+".h";
			}
			
			// The includes entry is present only when the middleware has include files.
			if(this.hasIncludeFiles()){
			            inputs.put(MiddleWareConstants.includes, includeFiles);
			}
			inputs.put(MiddleWareConstants.IPdatas, ipConfigModelList);
			
			CodeInput inputH = new CodeInput(inputs,templateForH,outputHFile,vars);
			//add codeinput to the list of codeinputs for the refconfig
			addCodeInputEntry(refConfigName,inputH);
		}

	}
	
	
	/**
	 * Adds one input for each ref config file whose name matches, ignoring case, an entry of the
	 * config's file list and whose category is header or source; other categories are skipped.
	 */
	private  void createAndAddCodeInputForSWIPConfigModel( Config config){
		// Creating of SW IP config model from ref Sw ip config files which are mapped on the ref config passed in parameter 
		
		 Map<String, List> inputs = new HashMap<String, List>();
		 List<Variable> vars = new ArrayList<Variable>();
		 
		 RefConfigFile refConfigFile = null;
		 List<String> configFileList = null;
		 String fileName ="";
		 
		 
		 // get the ref config passed in parameter and its name
		 
		 String refConfigName = config.getName();
		 String comment = config.getComments();
		 
		 boolean fileFound = false;
		 
		 // for all the refconfigfile parsed from db
		 for(int i =0; i< listOfRefConfigFiles.size(); i++){
			 
			 refConfigFile = listOfRefConfigFiles.get(i);
			 String refConfigFileName = refConfigFile.getName();
		     
			 configFileList = config.getConfigFileList();
			 fileFound = false;
			 
			 // check if this refconfigfile is a file of the ref config
			 for(int j=0; j< configFileList.size(); j++){
				 if(refConfigFileName.equalsIgnoreCase(configFileList.get(j))){
					 fileFound = true;
					 break;
				 }
			 }
			 
			 if(fileFound == true){
				String templateForHeader = dbPath + templates;
				 
				if(refConfigFile.getFileCategory().equalsIgnoreCase("header") || 
				   refConfigFile.getFileCategory().equalsIgnoreCase("source"))
	
				{
					if(refConfigFile.getTemplate() != null && !refConfigFile.getTemplate().isEmpty()){
					    templateForHeader = templateForHeader + refConfigFile.getTemplate();
					}else{
					    // Both header and source files use this same path variable.
					    templateForHeader = templateForHeader + configFtl; // default template
					}
				    fileName = refConfigFile.getFileName();
				    String outputFileName = fileName;
				     
				    List<SWIPConfigModel> swIpConfigModelList = 
						 createSWIPConfigModelList(getName(), refConfigFile);
					inputs.put(MiddleWareConstants.SWIPdatas, swIpConfigModelList);
					vars = new ArrayList<Variable>();
					 
					vars.add(new Variable("name", fileName));
					vars.add(new Variable("comment", comment));
					vars.add(new Variable("version", this.getVersion()));
				    vars.add(new Variable("fwVersion", this.getFwVersion()));
					
					CodeInput codeInput = new CodeInput(inputs, templateForHeader, outputFileName, vars);
					//add codeinput to the list of codeinputs for the refconfig
					addCodeInputEntry(refConfigName, codeInput);
					
					// A new map is taken for each file, so earlier inputs keep their own map.
					inputs = new HashMap<String,List>();
					
				}//end if
			 }//end if fileFound
		 }//end for (refconfigfile)
	}

	/**
	 * All instances go into a single IPConfigModel, so the list always has one element.
	 */
	private List<IPConfigModel> createIPConfigModelList(String ipName, Config config){
		List<IPConfigModel> listOfIPConfigModels = new ArrayList<IPConfigModel>();
		
		IPConfigModel ipConfigModel = null;
		ConfigModel configModel = null;
		
		String instanceIndex = null;
		
		ipConfigModel = new IPConfigModel(ipName);
		
		// Instances of config in one ip configModel
		for(int j=0; j < maxInstances; j++){
			
			// Every instance uses the config comments as its name; null gives "null".
			String instance =  String.valueOf(config.getComments());
			// Create data model (configModels) -> config, libMethod
			configModel = new ConfigModel(ipName,instance);
			// Add the config for the configModel
			configModel.addConfig(config);
			
			// Add Lib method for ConfigModel
			int size = config.getLibMethod().size();
			for(int k=0; k< size;k++){
				LibMethod method = config.getLibMethod().get(k);
				configModel.addLibMethod(method);
			}
			
			//specific USB host and device
			if(ipName.equalsIgnoreCase("USB_HOST") || ipName.equalsIgnoreCase("USB_DEVICE") ){
				// USB_HOST and USB_DEVICE pass an empty instance index, all others null.
				instanceIndex = "";
			}else{
				instanceIndex = null;
			}
			//insert this configModel in the ipconfigModel
			ipConfigModel.insertInstanceData(configModel.getInstanceName(),"",configModel,instanceIndex);
				
		}
		
		// add the ipconfigModel in the list for codeInput
		listOfIPConfigModels.add(ipConfigModel);
		
		return listOfIPConfigModels;
	}
	
	/**
	 * Always returns a one-element list for the given file.
	 */
	private List<SWIPConfigModel> createSWIPConfigModelList(String ipName, RefConfigFile refConfigFile){
		
		List<SWIPConfigModel> listOfSWIPConfigModels = new ArrayList<SWIPConfigModel>();
		List<Variable> variables = new ArrayList<Variable>();
		Define define = null;
		Variable var = null;
		
		// Add data Model for template used in codeinput
		SWIPConfigModel swIpConfigModel = new SWIPConfigModel(ipName,refConfigFile.getFileName());
		swIpConfigModel.setVersion(refConfigFile.getVersion());
	
		
		//create Variables for the swIPModels for each global struct argument, defines for the others
		int size = refConfigFile.getArguments().size();
		for(int i=0;i<size;i++){
			Argument arg = refConfigFile.getArgument(i);
			
			// Struct arguments become variables only in global context; other struct arguments are
			// dropped. Non-struct arguments become defines using this middleware's parameter
			// values.
			if(arg.getGenericType().contentEquals("struct")){
				if(arg.getContext().equals("global")){
					String name = arg.getName();
					var = new Variable(name, arg.getTypeName());
					var.setType(arg.getTypeName());
					variables.add(var);				
				}
				
			}else{
				// Get the parameter values
			   String defaultValue =  this.getParameterDefaultValue(arg.getName()); 
			   String initialValue =  this.getParameterInitialValue(arg.getName()); 
			   String type =  this.getParameterType(arg.getName());
			   
			   //Create Define
			   swIpConfigModel.addDefine(arg.getName(),arg.getComment(),null,defaultValue,initialValue,type);
			}	
		}
		// add variable
		if(variables.size()>0)  swIpConfigModel.addVariables(variables);
	
		// add the configModel for the swip to the list for the code input
		listOfSWIPConfigModels.add(swIpConfigModel);
		
			
		return listOfSWIPConfigModels;
	}
	
	/**
	 * Appends the input and records its index under the ref config name; the map entry is created
	 * on first use. Returns true when added.
	 */
	private boolean addCodeInputEntry(String refConfigName, CodeInput _codeInput){
		
			boolean result = false;
			
			Integer index = 0;
			CodeInput codeInput=null;
			List<Integer> listOfIndex = null;
			
			if(indexerOfCodeInputs.containsKey(refConfigName)){
				listOfIndex = indexerOfCodeInputs.get(refConfigName);
			}else{
				listOfIndex = new ArrayList<Integer>();
			}
			
			// Taken before the add, so it is the new element's index: with 3 inputs stored, the
			// new one gets 3.
			index = codeInputs.size();
			
			//Check if this code input already exist
			if(isCodeInputExist(_codeInput) == false){	
				codeInput = _codeInput;
				listOfIndex.add(index);
				codeInputs.add(codeInput);
				indexerOfCodeInputs.put(refConfigName, listOfIndex);
				result = true;
			}
			return result; 
	}
	
	private boolean isCodeInputExist(CodeInput codeInput){
		//to Be done
		
		return false;
	}

	private boolean hasIncludeFiles(){
		boolean b = false;
		
		if(includeFiles.size()>0) b = true;
		return b;
	}
	
	/**
	 * After the base handling, notifies listeners so the middleware view can update.
	 */
	@Override
	protected void onModeChange(){
		super.onModeChange();
		/** send fire event to allow the update of MW ***/
		mcuChangeSupport.firePropertyChange("changeServiceOrMiddleware", instanceName,"Never Mind"); 
	}
}
