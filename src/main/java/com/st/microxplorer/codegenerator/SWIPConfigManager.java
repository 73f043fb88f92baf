/*
 * Builds the final list of code-generation inputs for one middleware. It gathers the code inputs
 * of each selected mode, either reusing ones the middleware has already computed or computing
 * their config models and output paths. It then merges inputs that write the same output file into
 * one. The merged list is kept in a static field shared by all instances, and
 * getIpInstanceConfigModel reads from it, so getSpecificCodeInputList must run first. For SWIP
 * defines, the entry from the earlier input is the one kept.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Middleware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SWIPConfigManager {

	private String cTemplate;
	private  String outputCDir = "";
	private  String outputHDir = "";

	/**
	 * Static, so every instance shares it: each getSpecificCodeInputList call replaces it, and
	 * getIpInstanceConfigModel reads the latest result.
	 */
	private static List<CodeInput> codeInputList = new ArrayList<CodeInput>();

	private String ipName = null;
	private boolean usbInstance = false;
	/**
	 * Null for most middlewares and "" for USB host or device. It is set on each
	 * getSpecificCodeInputList call and passed to every insertInstanceData during merging, so a
	 * merge uses the value from the latest call.
	 */
	private String instanceIndex = null;
	int instanceValue = 1;
	
	public SWIPConfigManager() {
		cTemplate = "";
		// Paths are workspace + "/" + directory + "/", so a workspace "ws" and source directory
		// "Src" give "ws/Src/". File names are appended directly to these paths in
		// computeCodeInputList.
		outputCDir = CodeGenerator.getProjectSettings().getWorkSpace()+"/"+CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/");
		outputHDir = CodeGenerator.getProjectSettings().getWorkSpace()+"/"+CodeGenerator.getProjectSettings().getHeaderCodeDir().concat("/");
	}


	public List<CodeInput> getSpecificCodeInputList(Middleware middleWare) {

		cTemplate = middleWare.getCodeTemplate();
		ipName = middleWare.getName();
		
		// Names are matched ignoring case, so "usb_host" also takes the USB path.
		if (  ipName.equalsIgnoreCase("USB_HOST") || ipName.equalsIgnoreCase("USB_DEVICE")) {
			usbInstance = true;
			instanceIndex = "";
		} else {
			instanceIndex = null;
		}
		
		List<String> modeNames = middleWare.getSelectedModeName(); 
		// get the list of code input
		List<CodeInput> codeInputs = new ArrayList<CodeInput>();
		List<CodeInput> listTemp = new ArrayList<CodeInput>();
		// When the middleware already holds computed inputs, they are used as they are. Otherwise
		// computeCodeInputList builds the config models and output paths first. Null or empty
		// per-mode lists add nothing, and modes are concatenated in the order getSelectedModeName
		// returns them.
		if (middleWare.isCodeInputComputed()) {
			for (int i = 0; i < modeNames.size(); i++) {
				listTemp = null;
				listTemp = middleWare.getListOfCodeInput(modeNames.get(i));
				if (listTemp != null && !listTemp.isEmpty()) {
					for (int j=0; j < listTemp.size(); j++) {
						codeInputs.add(listTemp.get(j));
					}
				}
			}
		} else {
			for (int i = 0; i < modeNames.size(); i++) {
				listTemp = null;
				listTemp = computeCodeInputList(middleWare, modeNames.get(i));
				if (listTemp != null && !listTemp.isEmpty()) {
					for (int j=0; j < listTemp.size(); j++) {
						codeInputs.add(listTemp.get(j));
					}
				}
			}
		}

		// Stored in the shared static field before returning; this is the list
		// getIpInstanceConfigModel later scans.
		codeInputList = mergeCodeInputList(codeInputs);

		return codeInputList;
	}

	/**
	 * Returns element 0 of the "IPdatas" list of the first input in the last merged list that has
	 * that key, or null when no input has it.
	 */
	public IPConfigModel getIpInstanceConfigModel() {
		List<ConfigModel> listOfConfigModel = null;
		ConfigModel configModel = null;
		IPConfigModel ipConfigModel = null;
		boolean found = false;
		int i = 0;
		for (i=0; i <  codeInputList.size(); i++) {
			if (codeInputList.get(i).getComponents().containsKey("IPdatas")) {
				found = true;
				break;
			}
		}
		// found is needed because, after a full loop without a match, i equals the list size and
		// would be out of range.
		if (found) {
			Map components = codeInputList.get(i).getComponents();
			List<Object> ipConfigModelList = (List<Object>) components.get("IPdatas");
			ipConfigModel  = (IPConfigModel) ipConfigModelList.get(0);
		}
		return ipConfigModel;
	}


	// For a given middleware and mode, compute the config models of the code inputs and set their output paths
	private List<CodeInput> computeCodeInputList(Middleware middleWare, String modeName) {
		List<CodeInput> listOfCodeInputs = new ArrayList<CodeInput>();
		Iterator<CodeInput> dataIt;
		CodeInput codeInput;
		Map componentList;
		String dir = "";

		boolean result = false;

		// The middleware's input lists are initialized only when this mode has none yet.
		if (!middleWare.isListOfCodeInputExist(modeName)) {
			middleWare.initializeCodeInputList();
		}
		listOfCodeInputs = middleWare.getListOfCodeInput(modeName);

		dataIt = listOfCodeInputs.iterator();
		while(dataIt.hasNext()){
			codeInput = dataIt.next();
			componentList = codeInput.getComponents();

			// Only the first matching key in this order is handled, so a map holding "IPdatas"
			// never reaches the "SWIPdatas" branch.
			if (componentList.containsKey("IPdatas")) {
				result = false;
				List<Object> list =  (List<Object>) componentList.get("IPdatas");
				if (middleWare.computeIpConfigModel(list)) {
					result = true;
				}
			} else if (componentList.containsKey("includes")) {
				result = false;
				List<Object> list =  (List<Object>) componentList.get("IPdatas");
				if (list != null) {
					middleWare.computeIpConfigModel(list);
					result = true;
				}
			}  else if (componentList.containsKey("SWIPdatas")) {
				result = false;
				List<Object> list =  (List<Object>) componentList.get("SWIPdatas");
				if (middleWare.computeSwIpConfigModel(list)) {
					result = true;
				}
			}

			// define outputfile directory
			String outputFile = codeInput.getOutputFile();
			// Keeps only the part after the last slash, so "Inc/app_conf.h" becomes "app_conf.h".
			if (outputFile.contains("/")) {
				int index = outputFile.lastIndexOf("/");
				String filename = outputFile.substring(index+1);
				outputFile = filename;
			} 

			// These are substring tests checked in order: any name containing ".h" goes to the
			// header directory. Every other name, including ".tmp" ones, goes to the source
			// directory. Example: "app_conf.h" with outputHDir "ws/Inc/" gives
			// "ws/Inc/app_conf.h".
			if (outputFile.contains(".h")) {
				dir = outputHDir;
			} else if (outputFile.contains(".c")) {
				dir = outputCDir;
			} else if (outputFile.contains(".tmp")) {
				dir = outputCDir;
			} else {
				dir = outputCDir;
			}
			dir = dir.concat(outputFile);
			// The output file becomes the full path, which mergeCodeInputList later compares to
			// group inputs.
			codeInput.setOutputFile(dir);
		}
		return listOfCodeInputs;
	}


	// Merge Code inputs associated to compatible files and template
	private List<CodeInput> mergeCodeInputList(List<CodeInput> _codeInputs) {

		// Groups inputs whose output paths are equal, giving the groups ids 1, 2, 3 in order of
		// first appearance, and then merges each group. Example with outputs [A, B, A]: i=0 forms
		// group {0,2} and claims 2; i=1 forms {1}; i=2 starts no group. The result is [merge(0,2),
		// 1].
		List<CodeInput> codeInputs = new ArrayList<CodeInput>();
		CodeInput currentCodeInput = null;
		CodeInput newCodeInput = null;
		Map<Integer, List> listOfCompatibleCodeInput = new HashMap<Integer, List>();
		List<Integer> index = new ArrayList<Integer>();

		List<Integer> indexParcouru = new ArrayList<Integer>();

		int i, j;
		boolean found = false;
		String key = "";

		Integer currentModeId = 1;

		// Merge compatible outputFile and template
		for(i=0; i<_codeInputs.size(); i++){

			// current reference
			currentCodeInput = _codeInputs.get(i);
			String currentOutputFile = currentCodeInput.getOutputFile();

			index.add(i);

			for(j=i+1; j<_codeInputs.size(); j++){

				String outputFile = _codeInputs.get(j).getOutputFile();

				// indexParcouru keeps an index already claimed by an earlier group from joining
				// another group.
				if (outputFile.equals(currentOutputFile)  && !indexParcouru.contains(j)) {
					indexParcouru.add(j);
					index.add(j);
					found = true;
				} 
			}

			// For a claimed index, every later match was already claimed by the same earlier scan,
			// so found stays false and that index starts no group.
			if (found || !indexParcouru.contains(i) ) {
				listOfCompatibleCodeInput.put(currentModeId, index);
				currentModeId++;
			}

			index = new ArrayList<Integer>();
			found = false;
		}
		// Groups are read back by id from 1 upward, not by HashMap iteration, which keeps
		// first-appearance order.
		currentModeId=1;
		// For each set of compatible codeInput, merge them!
		for(i=0; i < listOfCompatibleCodeInput.size(); i++){

			index =  listOfCompatibleCodeInput.get(currentModeId);

			if (index != null) {
				List<CodeInput> codeInputsToBeMerge = new ArrayList<CodeInput>();

				for (int k=0; k < index.size(); k++) {
		
					codeInputsToBeMerge.add(_codeInputs.get(index.get(k)));
				}
				newCodeInput = mergeListOfCompatibleCodeInput (codeInputsToBeMerge);

				codeInputs.add(newCodeInput);
				currentModeId++;
			}

		}

		return codeInputs;
	}



	// Merge a list of compatible code inputs into a single code input
	private CodeInput mergeListOfCompatibleCodeInput(List<CodeInput> codeInputs) {

		CodeInput codeInput = null;
		CodeInput currentCodeInput = null;

		String key = "";
		String searchKey = "";

		Map<String, List> inputs =  new HashMap<String, List>();

		// Returns null for a null or empty list. Otherwise the template, output path, variables
		// and include files come from the first input only, and the component maps are folded
		// pairwise through mergeMapModel.
		if (codeInputs!=null && !codeInputs.isEmpty()) {

			currentCodeInput = codeInputs.get(0);

			Map firstComponents = currentCodeInput.getComponents();

			// key lists the first input's component kinds, for example "IPdatas;includes;". Kinds
			// present only in later inputs are not merged.
			if(firstComponents.containsKey("IPdatas")) {
				searchKey = "IPdatas";
				key += searchKey;
				key += ";";				
			}

			if(firstComponents.containsKey("includes")) {
				searchKey = "includes";
				key += searchKey;
				key += ";";				
			}


			if(firstComponents.containsKey("SWIPdatas")) {
				searchKey = "SWIPdatas";
				key += searchKey;
				key += ";";				
			}

			// With no known kind, inputs stays a new empty map. With a single input the loop does
			// not run, and the first input's own map object is reused.
			if (!key.isEmpty()) {
				inputs = firstComponents;
				for (int i =1; i< codeInputs.size(); i++) {
					Map components = codeInputs.get(i).getComponents();
					inputs = mergeMapModel (key, inputs, components);
				}
			}

			List<Variable> vars = currentCodeInput.getVariables(); 
			codeInput = new CodeInput(inputs, currentCodeInput.getTemplate(), currentCodeInput.getOutputFile(),vars);
			codeInput.setIncludeFiles(currentCodeInput.getIncludeFiles());
		}

		return codeInput;
	}

	/**
	 * Builds a new map that holds only the kinds named in key. second must hold a list under each
	 * of those kinds, and only element 0 of each model list is read.
	 */
	private Map<String, List> mergeMapModel(String key, Map first, Map second) {

		List newlist;
		Map<String, List> inputs =  new HashMap<String, List>();

		String currentKey;

		String[] componentKeys = key.split(";");

		for (int i =0; i< componentKeys.length; i++) {
			newlist = new ArrayList<Object>();

			currentKey = componentKeys[i];

			if (currentKey.contentEquals("IPdatas")) {

				List<Object> ipConfigModelList =  (List<Object>) first.get("IPdatas");
				IPConfigModel ipConfigModel  = (IPConfigModel) ipConfigModelList.get(0);
				String ipName = ipConfigModel.getIpName();


				// The merged IP model takes the first map's IP name. Instances of first and then
				// second are inserted with the instanceIndex set by the latest
				// getSpecificCodeInputList call.
				IPConfigModel result = new IPConfigModel(ipName);
				List<ConfigModel> ipConfigModels = ipConfigModel.getConfigModelList();

				Iterator<ConfigModel> ipConfigIt = ipConfigModels.iterator();
				while(ipConfigIt.hasNext()){
					ConfigModel instanceData = ipConfigIt.next();
					result.insertInstanceData(instanceData.getInstanceName(), instanceData.getHalMode(), instanceData, instanceIndex);
				}

				// second step
				ipConfigModelList =  (List<Object>) second.get("IPdatas");
				ipConfigModel  = (IPConfigModel) ipConfigModelList.get(0);
				ipConfigModels = ipConfigModel.getConfigModelList();

				ipConfigIt = ipConfigModels.iterator();
				while(ipConfigIt.hasNext()){
					ConfigModel instanceData = ipConfigIt.next();
					result.insertInstanceData(instanceData.getInstanceName(), instanceData.getHalMode(), instanceData, instanceIndex);
				}



				newlist.add(result);
				inputs.put("IPdatas", newlist);
			} else 	if (currentKey.contentEquals("SWIPdatas")) {

				List<Object> swipConfigModelList = (List<Object>) first.get("SWIPdatas");
				SWIPConfigModel swIpConfigModel  = (SWIPConfigModel) swipConfigModelList.get(0);


				// The IP name and file name come from the first model. addDefine skips a name
				// already present (ignoring case), so for a define found in both maps the first
				// map's entry is kept; addVariables skips variables already contained.
				SWIPConfigModel result = new SWIPConfigModel( swIpConfigModel.getIpName(), swIpConfigModel.getFileName());
				List<Define> defines = swIpConfigModel.getDefines();

				Iterator<Define> defineIt = defines.iterator();
				while(defineIt.hasNext()){
					Define define = defineIt.next();
					result.addDefine(define.getName(), define.getComments(), define.getDescription(), define.getValue(), define.getDefaultValue(), define.getType());
				}
				// fill variable
				result.addVariables(swIpConfigModel.getVariables());
				// second step


				swipConfigModelList = (List<Object>) second.get("SWIPdatas");
				swIpConfigModel  = (SWIPConfigModel) swipConfigModelList.get(0);
				defines = swIpConfigModel.getDefines();

				defineIt = defines.iterator();
				while(defineIt.hasNext()){
					Define define = defineIt.next();
					result.addDefine(define.getName(), define.getComments(), define.getDescription(), define.getValue(), define.getDefaultValue(), define.getType());
				}
				// fill variable
				result.addVariables(swIpConfigModel.getVariables());


				newlist.add(result);
				inputs.put("SWIPdatas", newlist);

			} else 	if (currentKey.contentEquals("includes")) {

				// Both maps must hold an "includes" list; an entry found in both lists is kept
				// twice.
				List<Object> list1 =  (List<Object>) first.get("includes");
				List<Object> list2 =  (List<Object>) second.get("includes");

				// The result holds the first map's includes, then the second map's.
				newlist.addAll(list1);
				newlist.addAll(list2);

				inputs.put("includes", newlist);
			}

		}

		return inputs;
	}


}
