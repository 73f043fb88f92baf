package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPIO set-up of a group of pins (all used pins, or those of one IP instance): the pins'
 * models and their init calls merged.
 */
public class PinoutConfigModel {

	private String name;
	private String ipName = "";
	private String comments = "";
	private List<ConfigModel> pins;
	private List<LibMethod> methods = new ArrayList<LibMethod>();

	public PinoutConfigModel(String name, List<ConfigModel> pins) {
		this.name = name;
		this.pins = pins;
	}

	public String getName() {
		return name;
	}

	public List<ConfigModel> getPins() {
		return pins;
	}

	public String getIpName() {
		return ipName;
	}

	public void setIpName(String ipName) {
		this.ipName = ipName;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Merges the calls of all pins, so pins set up alike share one call.
	 */
	public void factorizeLibMethod() {
		List<LibMethod> all = new ArrayList<LibMethod>();
		for (ConfigModel pin : pins) {
			all.addAll(pin.getMethods());
		}
		methods = ConfigModel.factorize(all);
	}

	public List<LibMethod> getMethods() {
		return methods;
	}
}
