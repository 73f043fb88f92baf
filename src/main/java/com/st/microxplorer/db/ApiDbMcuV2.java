package com.st.microxplorer.db;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Database location shared by the readers, and the reader of the project files of the previous
 * format (an XML document naming the MCU and, per pin, its position and function):
 *
 * <pre>
 * &lt;Project Mcu="STM32F103Z(F-G)Tx"&gt;
 *   &lt;Pin Name="PA9" Position="101" Function="USART1_TX"/&gt;
 * &lt;/Project&gt;
 * </pre>
 */
public class ApiDbMcuV2 {

	/**
	 * Until the program sets the database folder, the installation folder (the one of the jar,
	 * which holds db/).
	 */
	private static String applicationPath = null;
	private static String dbPath = "mcu/";
	private static final String ipPath = "/IP/";

	private String currentMcuName = "";
	private Map<String, String> pinPositions = new LinkedHashMap<String, String>();
	private Map<String, String> pinFunctions = new LinkedHashMap<String, String>();

	public static void setApplicationPath(String path) {
		applicationPath = path;
	}

	public static String getApplicationPath() {
		if (applicationPath == null) {
			try {
				applicationPath = new File(ApiDbMcuV2.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						.getParent();
			} catch (Exception e) {
				applicationPath = ".";
			}
		}
		return applicationPath;
	}

	/**
	 * The folder of the MCU files, relative to the application path.
	 */
	public static String getDBPath() {
		return dbPath;
	}

	public static void setDBPath(String path) {
		dbPath = path;
	}

	/**
	 * The folder of the IP mode files, relative to the MCU folder.
	 */
	public static String getIpPath() {
		return ipPath;
	}

	/**
	 * Reads a project file of the previous format.
	 */
	public void loadMcuConfig(String fileName) throws DbException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			Element root = factory.newDocumentBuilder().parse(new File(fileName))
					.getDocumentElement();
			if (!root.hasAttribute("Mcu"))
				throw new DbException(fileName + " names no MCU");
			currentMcuName = root.getAttribute("Mcu");
			pinPositions.clear();
			pinFunctions.clear();
			NodeList pins = root.getElementsByTagName("Pin");
			for (int i = 0; i < pins.getLength(); i++) {
				Element pin = (Element) pins.item(i);
				pinPositions.put(pin.getAttribute("Name"), pin.getAttribute("Position"));
				pinFunctions.put(pin.getAttribute("Name"), pin.getAttribute("Function"));
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e, "Cannot read project file " + fileName);
		}
	}

	public String getCurrentMcuName() {
		return currentMcuName;
	}

	/**
	 * The pins of the project as "name:position" items separated by commas.
	 */
	public String getPinsList() {
		StringBuilder list = new StringBuilder();
		for (Map.Entry<String, String> pin : pinPositions.entrySet()) {
			if (list.length() > 0)
				list.append(',');
			list.append(pin.getKey()).append(':').append(pin.getValue());
		}
		return list.toString();
	}

	/**
	 * The function (signal name) of a pin, "" when the pin has none.
	 */
	public String getCurrentPinFunctionName(String pinName) {
		String function = pinFunctions.get(pinName);
		return (function == null) ? "" : function;
	}
}
