package com.st.microxplorer.db;

import java.io.File;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Provide a findXML method referencing a mcu with a standard uC_REF
 * 
 * 
 */
public class DbFinder {
	/**
	 * Lookup tables are filled once in the constructor and only read afterwards.
	 */
	private String dbPath;
	private HashMap<String,String> mcuList=new HashMap<String, String>();
	private HashMap<String,String> rewriteList=new HashMap<String, String>();
	// Static instance
	static private DbFinder dbfinder=null;
		
	/**
	 * Private: instances are built only by getXML, through the shared static dbfinder.
	 */
	private DbFinder(String _dbPath) {
		// Set the database path
		dbPath=_dbPath;
		// Create the map rewriteList
		// Format key:corresponding XML
		rewriteList.put("STM32F105RxT.*","STM32F105R8Tx");
		rewriteList.put("STM32F105VxH.*","STM32F105V8Hx");		
		rewriteList.put("STM32F105VxT.*","STM32F105V8Tx");		
		rewriteList.put("STM32F205RxT.*","STM32F205RBTx");
		rewriteList.put("STM32F205RxY.*","STM32F205REYx");		
		rewriteList.put("STM32F205ZxT.*","STM32F205ZCTx");
		rewriteList.put("STM32F205VxT.*","STM32F205VBTx");		
		rewriteList.put("STM32F107RxT.*","STM32F107RBTx");
		rewriteList.put("STM32F107VxH.*","STM32F107VBHx");		
		rewriteList.put("STM32F107VxT.*","STM32F107VBTx");
		rewriteList.put("STM32F207IxH.*","STM32F207ICHx");
		rewriteList.put("STM32F207IxT.*","STM32F207ICTx");
		rewriteList.put("STM32F207ZxT.*","STM32F207ZCTx");
		rewriteList.put("STM32F207VxT.*","STM32F207VCTx");
		rewriteList.put("STM32F215RxT.*","STM32F215RETx");
		rewriteList.put("STM32F215VxT.*","STM32F215VETx");
		rewriteList.put("STM32F215ZxT.*","STM32F215ZETx");		
		rewriteList.put("STM32F217IxH.*","STM32F217IEHx");
		rewriteList.put("STM32F217IxT.*","STM32F217IETx");
		rewriteList.put("STM32F217VxT.*","STM32F217VETx");
		rewriteList.put("STM32F217ZxT.*","STM32F217ZETx");
		rewriteList.put("STM32F405RGT.*","STM32F405RGTx");
		rewriteList.put("STM32F405VGT.*","STM32F405VGTx");
		rewriteList.put("STM32F405ZGT.*","STM32F405ZGTx");
		rewriteList.put("STM32F415RGT.*","STM32F415RGTx");
		rewriteList.put("STM32F415VGT.*","STM32F415VGTx");
		rewriteList.put("STM32F415ZGT.*","STM32F415ZGTx");
		rewriteList.put("STM32F030C6T.*","STM32F030C6Tx");
		rewriteList.put("STM32F030C8T.*","STM32F030C8Tx");
		rewriteList.put("STM32F030F4P.*","STM32F030F4Px");
		rewriteList.put("STM32F030K6T.*","STM32F030K6Tx");
		rewriteList.put("STM32F030R8T.*","STM32F030R8Tx");		

		// Construct the list of available mcu at creation
		File dir=new File(dbPath);
		// Each indexed file name becomes a regex key: '(' and ')' turn into '[' and ']', '-' is
		// dropped and the extension removed. For example, "ABC(8-B)Tx.xml" gives the key
		// "ABC[8B]Tx", which matches "ABC8Tx" and "ABCBTx".
		for (String cur: dir.list()) {
			// The map value keeps the file name as it was, extension included.
			if (cur.matches("STM.*xml"))
				mcuList.put(cur.replaceAll("\\(", "[").replaceAll("\\)", "]").replaceAll("-","").replaceAll(".xml",""),cur);
		}		
	}

	/**
	 * Return a compatible XML with the given mcu_name or null
	 * @param String mcuName
	 * @return corresponding XML file
	 */
	private String find(String mcuName) {
		// Check rewrite first
		for (String rewriteKey: rewriteList.keySet()) {
			// Rewrite keys are regexes. Only the first match is applied, and HashMap order is not
			// fixed, so the patterns should not overlap.
			if (mcuName.matches(rewriteKey)) {
				mcuName=rewriteList.get(rewriteKey);
				break;
			}
		}
		// Then look up the matching XML in the database list
		for (String mcuKey: mcuList.keySet()) {

			// Each database key is used as a regex against the name. The result has no extension,
			// and null means no key matched.
			if (mcuName.matches(mcuKey)) 
				return mcuList.get(mcuKey).replace(".xml","");
		}
		return null;
	}
	
	
	/**
	 * Find XML from refName taking care of possible mcu refName conventions,<br>
	 * A mask between parentheses in refName lists '-' separated values,
	 * each one is tried in turn.
	 * 
	 * @param String refName
	 * @param String Optional mcuName
	 * @return String which contain the corresponding XML filename
	 */
	public static String getXML(String refName,String mcuName) {
		// A direct hit on the file returns refName without building the finder.
		String xmlfile;
		
		// Construct current path where are stored the db MCU smart devices
		String dbPath = ApiDbMcu.getApplicationPath()+"/"+ApiDbMcuV2.getDBPath();

		// Test if refName can be used directly
		if (new File(dbPath + refName + ".xml").exists()) return refName;
		
		// First find the xml which match the refName
		// So check if there is an instantiate finder
		if ( dbfinder == null || !dbfinder.dbPath.equals(dbPath) ) dbfinder = new DbFinder(dbPath);

		// Check if mcuName has been specified
		if (mcuName == null || mcuName.equals(refName)) {
			// mcuName has not been specified or it has to be used as a normal mcu_name
			// 
			// Find the mask attribute and get mcuName from the reference values
			int fstidx = refName.indexOf('(');
			int lstidx = refName.indexOf(')');
			// With '(' or ')' missing, the replace pattern cannot match, so refName is looked up
			// unchanged.
			if (fstidx == -1 || lstidx == -1 ) {
				// No complete mask
				mcuName = refName.replaceAll("\\((.).*\\)","$1");
				return dbfinder.find(mcuName);

			// The mask values are separated by '-'
			} else {
				// For "ABC(8-B)T", the candidates are "ABC8T" and then "ABCBT", and the first one
				// found wins. The token is a replacement string, so '$' or '\' in it is
				// interpreted.
				String dummy = refName.substring(fstidx+1,lstidx);
				// Use a tokenizer with '-' delim
				StringTokenizer st = new StringTokenizer(dummy,"-");
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					mcuName = refName.replaceAll("\\((.).*\\)",tok);
					xmlfile = dbfinder.find(mcuName);
					if ( xmlfile != null ) return xmlfile;
				}
			}
		}
		// Reached with the caller's mcuName when it differs from refName. It is also reached after
		// every mask token failed, and then the last candidate is looked up again.
		return dbfinder.find(mcuName);
	}
	
	/**
	 * Find XML from refName taking care of possible mcu refName conventions
	 * @param String refName
	 * @return String which contain the corresponding XML filename
	 */
	public static String getXML(String refName) {
		return getXML(refName,null);
	}

	public static void main(String[] args) {
		ApiDbMcu.setApplicationPath("src/main/resources/db");
		System.out.println(getXML("STM32F105RxT6"));
	}
}
