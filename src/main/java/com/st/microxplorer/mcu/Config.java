package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

/**
 * One RefConfig of an IP_Configs file: the library methods to call for a mode, the configuration
 * files and the components it needs. Arguments are filled from the parameter values of an IP, a
 * DMA request or a pin before code generation.
 */
public class Config {

	private String name = "";
	private String comments = "";
	private List<LibMethod> libMethods = new ArrayList<LibMethod>();
	private List<String> configFiles = new ArrayList<String>();
	private List<String> components = new ArrayList<String>();

	/** id of the mode the config is generated for, null for a single-instance mode */
	public String modeId = null;

	public Config(String name, String comments) {
		this.name = name;
		this.comments = comments;
	}

	/**
	 * Copies the library methods and their arguments, so each instance gets its own values.
	 */
	public Config(Config config) {
		name = config.name;
		comments = config.comments;
		modeId = config.modeId;
		for (LibMethod method : config.libMethods)
			libMethods.add(copy(method));
		configFiles.addAll(config.configFiles);
		components.addAll(config.components);
	}

	/**
	 * A copy of the method with copies of its arguments, so values set on one don't reach the other.
	 */
	public static LibMethod copy(LibMethod method) {
		ArrayList<Argument> arguments = method.getArguments() == null ? null : new ArrayList<Argument>(method.getArguments());
		return new LibMethod(method.getName(), method.getComment(), method.isOptimizale(), arguments, method.getStatus(),
				method.getCallBackMethod());
	}

	public void addLibMethod(LibMethod method) {
		libMethods.add(method);
	}

	public void addConfigFile(String configFile) {
		configFiles.add(configFile);
	}

	public void addComponent(String component) {
		components.add(component);
	}

	public String getName() {
		return name;
	}

	public String getModeId() {
		return modeId;
	}

	public String getComments() {
		return comments;
	}

	public List<LibMethod> getLibMethod() {
		return libMethods;
	}

	public boolean hasLibMethod() {
		return !libMethods.isEmpty();
	}

	public boolean hasRefConfigFile() {
		return !configFiles.isEmpty();
	}

	public List<String> getConfigFileList() {
		return configFiles;
	}

	public List<String> getComponentList() {
		return components;
	}

	/**
	 * Fills the arguments from the parameters of ip (of the DMA request when given) for the mode
	 * id, which the config keeps, then sets the status of each method.
	 */
	public void updateArguments(IP ip, UserDMARequest dmaRequest, String modeId) {
		this.modeId = modeId;
		for (LibMethod method : libMethods) {
			if (method.getArguments() != null) {
				for (Argument argument : method.getArguments())
					argument.setArgumentValue(ip, name, dmaRequest, modeId);
			}
			method.updateStatus(ip.getName());
		}
	}

	/**
	 * Fills the arguments from the GPIO parameters of the pin.
	 */
	public void updateArguments(Pin pin) {
		for (LibMethod method : libMethods) {
			if (method.getArguments() != null) {
				for (Argument argument : method.getArguments())
					argument.setArgumentValue(pin);
			}
			method.updateStatus("GPIO");
		}
	}
}
