package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.ApiDbIPConfig;
import com.st.microxplorer.mcu.Mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration files already read during code generation, for one MCU: the targets read, their
 * include files and readers. The MCU is the one loaded when the cache was first used.
 */
public class ConfigCacheType {

	private String targetMcu = null;
	private List<String> ipList = new ArrayList<String>();
	private Map<String, List<String>> ipIncludes = new HashMap<String, List<String>>();
	private List<ApiDbIPConfig> dbConfigList = new ArrayList<ApiDbIPConfig>();

	public String getTargetMcu() {
		if (targetMcu == null) {
			targetMcu = Mcu.getMcu().getName();
		}
		return targetMcu;
	}

	public boolean isAvailableConfig(String target) {
		return ipList.contains(target);
	}

	public void addIpList(String target) {
		getTargetMcu();
		if (!ipList.contains(target)) {
			ipList.add(target);
		}
	}

	public void addIpIncludes(String target, List<String> includes) {
		ipIncludes.put(target, includes);
	}

	public Map<String, List<String>> getIpIncludes() {
		return ipIncludes;
	}

	public void addDbConfigList(ApiDbIPConfig dbConfig) {
		dbConfigList.add(dbConfig);
	}

	public ApiDbIPConfig getDbConfigList(String target) {
		for (ApiDbIPConfig dbConfig : dbConfigList) {
			if (dbConfig.getTarget().equals(target)) {
				return dbConfig;
			}
		}
		return null;
	}
}
