/*
 * Describes one reference configuration file: its name, an optional code template, the middleware
 * file it produces and the arguments used to fill it. The output file name and version are copied
 * from that file when one is given. buildCodeInput turns this entry plus an argument map into a
 * CodeInput for generation.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefConfigFile {

	private String name="";
	private String description="";
	private String template="";
	private String fileName="";

	private MwFile file;
	private String version="";

	private List<Argument> arguments = new ArrayList<Argument>();

	public RefConfigFile(String name, String template, MwFile file,
	    List<Argument> arguments) {
		super();
		this.name = name;
		this.template = template;
		this.file = file;
		this.arguments = arguments;
		// With a null file, fileName and version stay "", and getFileCategory and buildCodeInput
		// cannot be used because both dereference file.
		if (file!=null) {
			this.fileName = file.getName();
			this.version = file.getVersion();
		} 
	}

	public String getName() {
		return name;
	}

	public String getTemplate() {
		return template;
	}

	public MwFile getFile() {
		return file;
	}

	/**
	 * A null name is ignored and the current value is kept; buildCodeInput still takes its output
	 * name from file.getName(), not from this field.
	 */
	public void setFileName(String _fileName) {
		if (_fileName!=null) {
			fileName = _fileName;
		}
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileCategory() {
		return file.getCategory();
	}

	public List<Argument> getArguments() {
		return arguments;
	}

	/**
	 * An index at or past the end returns null instead of reaching the list.
	 */
	public Argument getArgument(int index) {
		Argument argument = null;
		if (index < arguments.size()) {
			argument = arguments.get(index);
		}
		return argument;
	}

	/**
	 * Membership is tested with equals through contains, so an argument already present is not
	 * added twice.
	 */
	public void addArgument (Argument _argumment) {
		if (!arguments.contains(_argumment)) {
			arguments.add(_argumment);
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	// returns true if a specific code template is set
	boolean isSpecificTemplate() {
		if (template.isEmpty()) {
			return false;  // generic template
		}
		return true;
	}

	CodeInput buildCodeInput(Map<String,List> arguments) {
		String outputFile = file.getName();
		return new CodeInput(arguments, template, outputFile);
	}
	
}
