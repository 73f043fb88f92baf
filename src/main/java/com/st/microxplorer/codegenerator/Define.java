/*
 * Holds one #define's name, fixed when it is built, plus its comments, description, value, default
 * value and type, each set on its own. Every field except name stays null until its setter is
 * called, so readers must expect null for any of them.
 */
package com.st.microxplorer.codegenerator;

/**
 * One #define of a middleware configuration file: its value is the middleware parameter of the
 * same name.
 */
public class Define {

	/**
	 * name has no setter, so a Define keeps the name it was built with for its whole life.
	 */
	private String name;
	private String comments;
	private String description;
	private String value;
	private String defaultValue;
	private String type;

	public Define(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
