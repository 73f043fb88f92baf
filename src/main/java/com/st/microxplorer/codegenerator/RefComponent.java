package com.st.microxplorer.codegenerator;

import java.util.List;

/**
 * A software component of an IP configuration file: its files and its optional sub-components.
 */
public class RefComponent {

	private String cVersion;
	private List<MwFile> files;
	private List<SubComponent> subComponents;

	public RefComponent(String cClass, String cGroup, String cVersion, List<MwFile> files, List<SubComponent> subComponents) {
		this.cVersion = cVersion;
		this.files = files;
		this.subComponents = subComponents;
	}

	public String getcVersion() {
		return cVersion;
	}

	public List<MwFile> getFiles() {
		return files;
	}

	public List<SubComponent> getSubComponents() {
		return subComponents;
	}
}
