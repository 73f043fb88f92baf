package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.codegenerator.CodeInput;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.gui.BlockDiagram;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Base class of the IP configuration UI plug-ins.
 */
public abstract class IPUIPlugin implements ButtonStateConstants {

	/**
	 * The name of the plug and this name should be unique.
	 */
	private String name = "";
	/**
	 * Either "instance-version" or just "instance"; both parts are regular expressions matched by
	 * isAvaibleFor.
	 */
	private String ipMatch = "";
	/**
	 * A description of the plug.
	 */
	private String description = "";
	/**
	 * The version of the plug.
	 */
	private String version = "";
	/**
	 * The type of the license used to release the plug.
	 */
	private String license = "";
	/**
	 * The provider of the plug.
	 */
	private String provider = "";

	protected Mcu mcu;
	protected IP ip;
	private Window parent;
	private List<CodeInput> inputs;
	protected boolean pluginEnabled;

	private BlockDiagram diagram;

	final public void setMcu(Mcu mcu) {
		this.mcu = mcu;
	}

	final public Mcu getMcu() {
		return mcu;
	}

	final public void setIP(IP ip) {
		this.ip = ip;
	}

	final public IP getIP() {
		return ip;
	}

	/**
	 * Get the Widget for the IP
	 */
	public abstract Component getUI();

	// **************** USED BY PLG-INs ******************
	public void addTemplate(Map<String, List> data, String templateName,
			String outputName) {

		// Does nothing until an IP is set. Inputs accumulate across calls and the whole list is
		// handed to the IP each time.
		if (ip != null) {
			if (this.inputs == null) {
				inputs = new ArrayList<CodeInput>();
			}

			String templatePath = IOConfigurator.getDataBaseInstallationPath() + "/plugins/ip/";
			// E.g. plugin name "P" and template "t.ftl" give "<database path>/plugins/ip/P/t.ftl".
			templatePath = templatePath.concat(getName()) + "/";

			inputs.add(new CodeInput(data, templatePath + templateName, outputName));

			ip.setCodeInputList(inputs);
		}
	}

	public void clearInputs() {
		// The IP keeps the previous list until the next addTemplate call hands it the new one.
		inputs = new ArrayList<CodeInput>();
	}

	/**
	 * Hook for plug-ins to set their specific code inputs
	 */
	public void setSpecificCodeInput() {
		// Default does nothing; subclasses override to add their own templates.
		return;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public String getName() {
		return name;
	}

	public String getIpMatch()  {
		return ipMatch;
	}

	public void setIpMatch(String ipMatch)  {
		this.ipMatch = ipMatch;
	}


	/**
	 * These setters are package-private, so only this package can set the plugin metadata.
	 */
	final void setDescription(String description) {
		this.description = description;
	}

	final public String getDescription() {
		return description;
	}

	final void setVersion(String version) {
		this.version = version;
	}

	final public String getVersion() {
		return version;
	}

	final void setLicense(String license) {
		this.license = license;
	}

	final public String getLicense() {
		return license;
	}

	/**
	 *
	 * @param provider
	 *            the new provider
	 */
	final void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * get the provider
	 */
	public String getProvider() {
		return provider;
	}

	/**
	 * Associate a parent to be used as parent for all modal.
	 *
	 * @param parent
	 */

	public void setParent(Window parent) {
		this.parent = parent;
	}

	/**
	 *
	 * @return the parent window
	 */
	public Window getParent() {
		return parent;
	}

	// ************* Methods used by plugin to interact with MicroXplorer
	// ************/

	/**
	 * Allow the plugin manager to know if the plugin has finished its
	 * initialization and is ready to be used
	 *
	 * @return
	 */
	public boolean isPluginEnabled() {
		return pluginEnabled;
	}

	public void onEnable() {
	}

	public void onEnablePlugin() {
		// Set before the hook so onEnable already sees the plugin as enabled.
		pluginEnabled = true;
		onEnable();
	}

	public void onDisable() {
		// Subclasses that override this must call it, or the plugin stays marked enabled.
		pluginEnabled = false;
	}

	public List<String> getDependencyList() {
		// A new list per call, so callers may change it; GPIO is the default dependency.
		List<String> dependency = new ArrayList<String>();
		dependency.add("GPIO");
		return dependency;
	}

	public String getConfigurationState() {
		String state = "";

		// Needs an IP set; no selected mode means NOT_USED, whatever the parameters hold.
		if (ip.getModesSet().isEmpty()) {
			state = "NOT_USED";
		} else if (ip.isAllParamsConfigured()) {
			state = "CONFIGURED";
		} else {
			state = "NOT_CONFIGURED";
		}

		return state;
	}


	public void updateDiagram() {
		// setDiagram must have been called first.
		getDiagram().updateDiagram(ip.getInstanceName());
	}

	public void updateAllDiagram() {
		getDiagram().updateAllDiagram();
	}

	/**
	 * @return the diagram
	 */
	public BlockDiagram getDiagram() {
		return diagram;
	}

	/**
	 * @param diagram
	 *            the diagram to set
	 */
	public void setDiagram(BlockDiagram diagram) {
		this.diagram = diagram;
	}

	public boolean isAvaibleFor(String ipName) {
		String ipInstancesMcu = null;
		String ipVersionsMcu = null;
		String ipInstancesPlg = "";
		String ipVersionsPlg = "";
		ipInstancesMcu = Mcu.getMcu().getIP(ipName).getInstanceName();
		ipVersionsMcu = Mcu.getMcu().getIP(ipName).getVersion();

		if (getIpMatch().matches(".*-.*")){
			// E.g. "SPI.*-2" splits into the instance pattern "SPI.*" and the version pattern "2".
			int dash = getIpMatch().indexOf('-');
			ipInstancesPlg = getIpMatch().substring(0, dash);
			ipVersionsPlg = getIpMatch().substring(dash + 1);
		}
		else{
			ipInstancesPlg = getIpMatch();
			// Without a dash, any version is accepted.
			ipVersionsPlg = ".*";
		}

		// String.matches needs a whole-string match, so the pattern "SPI" does not accept instance
		// "SPI1".
		if (ipInstancesMcu.matches(ipInstancesPlg) && ipVersionsMcu.matches(ipVersionsPlg)){
			return true;
		}
		else{
			return false;
		}

	}


}
