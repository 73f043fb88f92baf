/*
 * Plain holder for one BSP component: its name, the BSP IP and mode names it belongs to, and its
 * file list, all fixed at construction. The file list passed in is stored and returned as the same
 * reference. Only the description can change later, through its setter.
 */
package com.st.microxplorer.codegenerator;

import java.util.List;

public class RefBspComponent {

	private String name;
	private String bspIpName;
	private String bspModeName;
	/**
	 * Not set by the constructor, so it stays null until setDescription is called.
	 */
	private String description;

	private List<MwFile> files;

	public RefBspComponent(String name, String bspIpName, String bspModeName, List<MwFile> files) {

		this.name = name;
		this.bspIpName = bspIpName;
		this.bspModeName = bspModeName;
		this.files = files;

	}

	public String getName() {
		return name;
	}

	public String getbspIpName() {
		return bspIpName;
	}

	public String getbspModeName() {
		return bspModeName;
	}

	public List<MwFile> getFiles() {
		return files;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}



}
