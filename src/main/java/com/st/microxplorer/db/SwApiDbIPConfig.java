package com.st.microxplorer.db;

import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.codegenerator.RefConfigFile;

import java.util.List;

/**
 * Reads the configuration file of a software IP (middleware): besides the RefConfigs, its
 * configuration files, BSP components, code templates and firmware version. A file that can't be
 * read is reported and leaves everything empty.
 */
public class SwApiDbIPConfig extends ApiDbIPConfig {

	public SwApiDbIPConfig(String ipName, String xmlPath) {
		super(ipName);
		try {
			load(xmlPath);
		} catch (DbException e) {
			System.err.println(e.getErrorMessage());
		}
	}

	public List<RefConfigFile> getConfigFileList() {
		return configFileList;
	}

	public List<RefBspComponent> getBspComponentList() {
		return bspComponentList;
	}

	/**
	 * The code templates, ';' separated (e.g. "x_c.ftl;x_h.ftl").
	 */
	public String getCodeTemplateFiles() {
		return codeTemplate;
	}

	public String getFwVersion() {
		return version;
	}

	public List<RefComponent> getComponentList() {
		return refComponentList;
	}
}
