package com.st.microxplorer.codegenerator;

import java.io.File;
import java.util.List;

/**
 * A template file and the variables shared with it.
 */
public class TemplateFile {

	File tplFile;
	private List<Variable> envVariables;

	public TemplateFile(File tplFile, List<Variable> envVariables) {
		this.tplFile = tplFile;
		this.envVariables = envVariables;
	}

	public String getPath() {
		return tplFile.getPath();
	}

	public List<Variable> getEnvVariables() {
		return envVariables;
	}
}
