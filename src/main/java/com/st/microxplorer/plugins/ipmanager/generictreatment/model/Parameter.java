package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.RefParameter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameter dialog's copy of one RefParameter: its definition (type, group, tab, range,
 * possible values, array layout) taken when the copy is made, the value shown (a display value,
 * as IP.getParameterDisplayValue gives it) with the one before it, and the state of the row
 * (changed, flagged invalid, parent of other rows).
 */
public class Parameter implements Cloneable {

	/**
	 * One possible value and its comment, the text the user picks.
	 */
	public static class ParamValue {
		private final String value;
		private final String comment;

		public ParamValue(String value, String comment) {
			this.value = value;
			this.comment = comment;
		}

		public String getValue() {
			return value;
		}

		public String getComment() {
			return comment;
		}

		/** The comment, or the value itself when there is no comment. */
		String getLabel() {
			return (comment == null || comment.isEmpty()) ? value : comment;
		}
	}

	private final RefParameter refParameter;
	private final String name;
	private String id;
	private String comment;
	private String type;
	private String group;
	private String groupLabel;
	private String tabName;
	private String configurationMode;
	private String unit;
	private String description;
	private String defaultValue;
	private String currentValue;
	private String previousValue;
	private String currentNonValidValueComment;
	private double min = Double.NEGATIVE_INFINITY;
	private double max = Double.POSITIVE_INFINITY;
	private int arraySize;
	private String arrayTypeElement;
	private String separator;
	private int base = 10;
	private List<ParamValue> possibleValues = new ArrayList<ParamValue>();
	private List<RefParameter> dependencies;
	private List<Parameter> subParameters = new ArrayList<Parameter>();
	private boolean valid = true;
	private boolean changed;
	private boolean parentParameter;
	private boolean visible;

	public Parameter(RefParameter refParameter) {
		this.refParameter = refParameter;
		name = refParameter.getName();
		id = refParameter.getId();
		comment = refParameter.getComment();
		type = refParameter.getType();
		group = refParameter.getGroup();
		tabName = refParameter.getTabName();
		configurationMode = refParameter.getMode();
		unit = refParameter.getUnit();
		description = refParameter.getDescription();
		defaultValue = refParameter.getDefaultValue();
		visible = refParameter.isVisible();
		// the dialog shows display values: the range goes through the display expression too
		if ("integer".equalsIgnoreCase(type)) {
			min = refParameter.getDisplayMin();
			max = refParameter.getDisplayMax();
		} else if ("double".equalsIgnoreCase(type)) {
			min = refParameter.getNoRoundDisplayMin();
			max = refParameter.getNoRoundDisplayMax();
		}
		arraySize = refParameter.getArraySize();
		arrayTypeElement = refParameter.getArrayTypeElement();
		separator = refParameter.getSeparator();
		base = parseBase(refParameter.getBase());
		for (RefParameter.ParamValue value : refParameter.getPossibleValues()) {
			addValue(value.getValue(), value.getComment());
		}
	}

	private static int parseBase(String base) {
		try {
			return Integer.parseInt(base);
		} catch (Exception e) {
			return 10;
		}
	}

	/**
	 * A copy with lists of its own, so that changing the copy's values or sub-parameters leaves
	 * this one as it is.
	 */
	@Override
	public Parameter clone() {
		try {
			Parameter copy = (Parameter) super.clone();
			copy.possibleValues = new ArrayList<ParamValue>(possibleValues);
			copy.subParameters = new ArrayList<Parameter>(subParameters);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The name followed by the id, if any: two modes' copies of a parameter differ by it. */
	public String getUniqueId() {
		return name + (id == null ? "" : id);
	}

	public String getComment() {
		return comment;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroup() {
		return group;
	}

	/** Sets the group; its label becomes the group again. */
	public void setGroup(String group) {
		this.group = group;
		this.groupLabel = null;
	}

	/**
	 * The text the sheet shows for the group: the group, or what setGroupLabel gave (the group
	 * marked in error).
	 */
	public String getGroupLabel() {
		return groupLabel != null ? groupLabel : group;
	}

	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}

	/** The tab the parameter is shown in, "default" when the definition names none. */
	public String getTabName() {
		return (tabName == null || tabName.isEmpty()) ? "default" : tabName;
	}

	/** "Advanced" for a parameter shown only with the advanced parameters, else "" or another mode. */
	public String getConfigurationMode() {
		return configurationMode == null ? "" : configurationMode;
	}

	public String getUnit() {
		return unit;
	}

	/** The value formatted, followed by the unit if there is one. */
	public String getValueUnit(DecimalFormat format, double value) {
		String text = format.format(value);
		return (unit == null || unit.isEmpty()) ? text : text + " " + unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The diagnostic of the definition, when its condition does not hold; null else. */
	public String getDiagnostic() {
		if (refParameter.getDiagnostic() == null || refParameter.isInUse(id)) {
			return null;
		}
		return refParameter.getDiagnostic();
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDafaultValueComment() {
		return labelOf(defaultValue);
	}

	public String getCurrentValue() {
		return currentValue;
	}

	/** Sets the value; the value it replaces becomes the previous value. */
	public void setCurrentValue(String currentValue) {
		this.previousValue = this.currentValue;
		this.currentValue = currentValue;
	}

	/** Sets the value whose comment (the text shown) is the one given; other text is taken as the value. */
	public void setCurrentValueFromitsComment(String text) {
		for (ParamValue value : possibleValues) {
			if (value.getLabel().equals(text)) {
				setCurrentValue(value.getValue());
				return;
			}
		}
		setCurrentValue(text);
	}

	/**
	 * The text shown for the value: the comment of a possible value, else the value itself;
	 * null when there is no value.
	 */
	public String getCurrentValueComment() {
		return labelOf(currentValue);
	}

	public String getPreviousValue() {
		return previousValue;
	}

	public String getPreviousValueComment() {
		return labelOf(previousValue);
	}

	private String labelOf(String value) {
		if (value == null) {
			return null;
		}
		for (ParamValue possible : possibleValues) {
			if (value.equals(possible.getValue())) {
				return possible.getLabel();
			}
		}
		return value;
	}

	public String getCurrentNonValidValueComment() {
		return currentNonValidValueComment;
	}

	public void setCurrentNonValidValueComment(String currentNonValidValueComment) {
		this.currentNonValidValueComment = currentNonValidValueComment;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public List<ParamValue> getParamValues() {
		return possibleValues;
	}

	/** The possible values, in their order. */
	public List<String> getPossibleValues() {
		List<String> values = new ArrayList<String>();
		for (ParamValue value : possibleValues) {
			values.add(value.getValue());
		}
		return values;
	}

	/** The texts shown for the possible values, in the same order. */
	public List<String> getPossibleValuesComments() {
		List<String> comments = new ArrayList<String>();
		for (ParamValue value : possibleValues) {
			comments.add(value.getLabel());
		}
		return comments;
	}

	public void addValue(String value, String comment) {
		possibleValues.add(new ParamValue(value, comment));
	}

	public void cleanPossibleValue() {
		possibleValues = new ArrayList<ParamValue>();
	}

	/**
	 * Whether the value may be set: one of the possible values of a list, a number in the range
	 * of an integer or a double, an array the definition accepts, true or false for a boolean.
	 * Other types take any value.
	 */
	public boolean isPossibleValue(String value) {
		if (value == null) {
			return false;
		}
		String kind = type == null ? "" : type.toLowerCase();
		switch (kind) {
		case "list":
		case "uniqueelementlist":
			if (possibleValues.isEmpty()) {
				return true;
			}
			for (ParamValue possible : possibleValues) {
				if (value.equals(possible.getValue())) {
					return true;
				}
			}
			return false;
		case "integer":
			try {
				long number = Long.parseLong(value.trim());
				return number >= min && number <= max;
			} catch (NumberFormatException e) {
				return false;
			}
		case "double":
			try {
				double number = Double.parseDouble(value.trim());
				return number >= min && number <= max;
			} catch (NumberFormatException e) {
				return false;
			}
		case "array":
			return refParameter.isPossibleValue(value);
		case "boolean":
			return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
		default:
			return true;
		}
	}

	/**
	 * Whether the value may stay as it is: not flagged invalid, and a possible value. No value
	 * is not an error (the parameter is not configured yet).
	 */
	public boolean hasValidValue() {
		return valid && (currentValue == null || isPossibleValue(currentValue));
	}

	/** False once a check of the plug-in has flagged the value invalid. */
	public boolean getValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isEditable() {
		return true;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getArraySize() {
		return arraySize;
	}

	public void setArraySize(int arraySize) {
		this.arraySize = arraySize;
	}

	public String getArrayTypeElement() {
		return arrayTypeElement;
	}

	/** The element type; "type;base" gives the base too. */
	public void setArrayTypeElement(String arrayTypeElement) {
		String[] elements = arrayTypeElement == null ? new String[0] : arrayTypeElement.split(";");
		if (elements.length == 2) {
			this.arrayTypeElement = elements[0];
			base = parseBase(elements[1]);
		} else {
			this.arrayTypeElement = arrayTypeElement;
		}
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	/** The base the array elements are written in (10 or 16). */
	public int getBase() {
		return base;
	}

	/** The parameters the definition's condition reads. */
	public List<RefParameter> getDependencies() {
		if (dependencies == null) {
			dependencies = refParameter.getRefDependencies();
		}
		return dependencies;
	}

	public void setDependencies(List<RefParameter> dependencies) {
		this.dependencies = dependencies;
	}

	/** A parent parameter is shown under another row (its parent) rather than on its own. */
	public boolean isParentParameter() {
		return parentParameter;
	}

	public void setParentParameter(boolean parentParameter) {
		this.parentParameter = parentParameter;
	}

	public List<Parameter> getSubParameters() {
		return subParameters;
	}

	public void addSubParameter(Parameter subParameter) {
		subParameters.add(subParameter);
	}
}
