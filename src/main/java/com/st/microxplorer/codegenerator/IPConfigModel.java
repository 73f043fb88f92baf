package com.st.microxplorer.codegenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The code generation data of every used instance of one IP, in insertion order.
 */
public class IPConfigModel {

	private String ipName;
	private List<ConfigModel> configModelList = new ArrayList<ConfigModel>();

	public IPConfigModel(String ipName) {
		this.ipName = ipName;
	}

	public String getIpName() {
		return ipName;
	}

	public List<ConfigModel> getConfigModelList() {
		return configModelList;
	}

	/**
	 * Adds the instance's model; a non-empty HAL mode and a non-null instance index given here
	 * replace the model's own.
	 */
	public void insertInstanceData(String instance, String halMode, ConfigModel model, String instIndex) {
		if (halMode != null && !halMode.isEmpty())
			model.setHalMode(halMode);
		if (instIndex != null)
			model.setInstIndex(instIndex);
		configModelList.add(model);
	}
}
