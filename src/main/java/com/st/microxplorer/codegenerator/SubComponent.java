/*
 * Plain holder for one subcomponent: its cSub name and file list are set at construction, while
 * variant, version and description are added afterwards through setters. The file list passed in
 * is stored and returned as the same reference.
 */
package com.st.microxplorer.codegenerator;

import java.util.List;

public class SubComponent {

	private String cSub;
	/**
	 * Not set by the constructor, like cVersion and description, so each stays null until its
	 * setter is called.
	 */
	private String cVariant;
	private String cVersion;
	private String description;

	private List<MwFile> files;

	public SubComponent(String cSub, List<MwFile> files) {
		super();
		this.cSub = cSub;
		this.files = files;
	}

	public String getcSub() {
		return cSub;
	}

	public List<MwFile> getFiles() {
		return files;
	}

	public String getcVariant() {
		return cVariant;
	}

	public void setcVariant(String cVariant) {
		this.cVariant = cVariant;
	}

	public String getcVersion() {
		return cVersion;
	}

	public void setcVersion(String cVersion) {
		this.cVersion = cVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	

}
