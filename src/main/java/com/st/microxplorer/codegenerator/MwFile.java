package com.st.microxplorer.codegenerator;

/**
 * A file of a component or configuration file entry: fullName is the path as listed (relative to
 * the component's root folder), name its last part. category is "source" or "header"; condition
 * tells when it is built (null, "empty", "all", "standalone" or "FreeRTOS").
 */
public class MwFile {

	private String fullName;
	private String category;
	private String version;
	private String condition;

	public MwFile(String fullName, String category, String version, String condition) {
		this.fullName = fullName;
		this.category = category;
		this.version = version;
		this.condition = condition;
	}

	public String getName() {
		return fullName.substring(Math.max(fullName.lastIndexOf('/'), fullName.lastIndexOf('\\')) + 1);
	}

	public String getFullName() {
		return fullName;
	}

	public String getCategory() {
		return category;
	}

	public String getVersion() {
		return version;
	}

	public String getCondition() {
		return condition;
	}
}
