package com.st.microxplorer.codegenerator;

import java.util.Objects;

/**
 * A name/value pair handed to a template as a shared variable (or a global declaration, where the
 * value is the type name). Two variables are equal when name and value are.
 */
public class Variable {

	private String name;
	private String value;
	private String type = "";

	public Variable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Variable))
			return false;
		Variable other = (Variable) obj;
		return Objects.equals(name, other.name) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}
}
