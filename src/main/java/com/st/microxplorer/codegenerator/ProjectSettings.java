package com.st.microxplorer.codegenerator;

import java.io.File;

/**
 * Where the generated code goes: the workspace with its source and header folders, and where the
 * templates are read. done tells whether the settings are usable; createApplicationRepositories
 * clears it when the folders can't be made.
 */
public class ProjectSettings {

	private static final String SOURCE_DIR = "Src";
	private static final String HEADER_DIR = "Inc";

	private boolean done = false;
	private String templateDirectory = "";
	private String root = "";
	private String workSpace = "";
	private String userCodeDir = "";
	private String targetIDE = "";

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getTemplateDirectory() {
		return templateDirectory;
	}

	public void setTemplateDirectory(String templateDirectory) {
		this.templateDirectory = templateDirectory;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getWorkSpace() {
		return workSpace;
	}

	public void setWorkSpace(String workSpace) {
		this.workSpace = workSpace;
	}

	public void setUserCodeDir(String userCodeDir) {
		this.userCodeDir = userCodeDir;
	}

	public void setTargetIDE(String targetIDE) {
		this.targetIDE = targetIDE;
	}

	public String getSourceCodeDir() {
		return SOURCE_DIR;
	}

	public String getHeaderCodeDir() {
		return HEADER_DIR;
	}

	/**
	 * Makes the workspace with its source and header folders.
	 */
	public void createApplicationRepositories() {
		File src = new File(workSpace, SOURCE_DIR);
		File inc = new File(workSpace, HEADER_DIR);
		if (!(src.isDirectory() || src.mkdirs()) || !(inc.isDirectory() || inc.mkdirs())) {
			done = false;
		}
	}
}
