package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.l2fprod.common.beans.editor.BooleanAsCheckBoxPropertyEditor;
import com.l2fprod.common.beans.editor.StringPropertyEditor;
import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.swing.renderer.BooleanCellRenderer;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.ArrayEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.DoubleEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.IntegerEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.NumberCellRenderer;

import java.beans.PropertyEditor;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Property to store graphic parameterization of parameter instances.
 */
public class ParameterProperty extends DefaultProperty {

	private static final long serialVersionUID = 1L;
	/**
	 * Set from outside; getDisplayName and updateShortDescription read it to mark the parameter as
	 * changed automatically.
	 */
	private boolean changedDueToDependency;
	private boolean changed;
	private boolean missingDefaultValue;

	/**
	 * Holds the HTML tooltip text built by updateShortDescription; getShortDescription returns
	 * this, not the superclass value.
	 */
	private String prpertyShortDescription;
	protected Parameter correspondingParameter;
	/**
	 * Define number of white spaces to add in front of parameter name.
	 */
	private final int INDENTATION = 15;;

	// *********
	// * Constructor *
	// *********
	/**
	 * Default constructor which receives the parameter instance to define the
	 * initial state
	 *
	 * @param correspondingParameter
	 *            corresponding to the property
	 */
	public ParameterProperty(Parameter correspondingParameter) {

		this.correspondingParameter = correspondingParameter;
		// Must run after the field assignment: every step reads the parameter, and the short
		// description built at the end reads changedDueToDependency, which is still false here.
		this.setPropertyGraphicalParameters();
	}

	/**
	 * Checks if the parameter contains a valid value
	 *
	 * @return
	 */
	public boolean hasValidValue() {
		return this.correspondingParameter.hasValidValue();
	}

	// *********************
	// * Getters/Setters *
	// *********************

	/**
	 * Gets the parameter associated to the property
	 *
	 * @return parameter instance
	 */
	public Parameter getCorrespondingParameter() {
		return correspondingParameter;
	}

	public void setCorrespondingParameter(Parameter correspondingParameter) {
		this.correspondingParameter = correspondingParameter;
	}

	/**
	 * Gets humman readable parameter name, indented according to its state
	 *
	 * @return
	 */
	@Override
	public String getDisplayName() {
		// The label is rebuilt from the parameter comment and both flags on every call, so the
		// name stored by setDisplayName is not what is shown.
		return this.createAnAritificialIndent(correspondingParameter.getComment(),
				changedDueToDependency, missingDefaultValue);

	}

	/**
	 * Gets the boolean associated to the possible class variable
	 * changedDueToDependency
	 *
	 * @return boolean: true if the parameter is autoselected right now
	 */
	public boolean isChangedDueToDependency() {
		return changedDueToDependency;
	}

	/**
	 * Sets the boolean associated to the possible class variable
	 * changedDueToDependency
	 *
	 * @param changedDueToDependency
	 */
	public void setChangedDueToDependency(boolean changedDueToDependency) {
		this.changedDueToDependency = changedDueToDependency;
	}

	public boolean isChanged() {
		// Changed state lives on the parameter, so every property wrapping the same parameter sees
		// the same flag.
		return correspondingParameter.isChanged();
	}

	/**
	 * Sets the changed flag of the parameter associated to the property
	 *
	 * @param changed
	 */
	public void setChanged(boolean changed) {
		correspondingParameter.setChanged(changed);
	}

	/**
	 * Checks if the parameter has missing default value, to generate a warn in
	 * the panel parameter
	 *
	 * @return boolean true if the parameter has default null value
	 */
	public boolean isMissingDefaultValue() {
		return missingDefaultValue;
	}

	/**
	 * Sets the boolean missingDefaultValue
	 *
	 * @param defaultValueNull
	 */
	public void setMissingDefaultValueBool(boolean defaultValueNull) {
		missingDefaultValue = defaultValueNull;
	}

	@Override
	public String getShortDescription() {

		return prpertyShortDescription;
	}

	/**
	 * Method used to define custom short description in cases where the short
	 * description contains the parameter dependencies
	 */
	@Override
	public void setShortDescription(String shortDescription) {
		// Only stores the text locally; the next updateShortDescription call overwrites it.
		prpertyShortDescription = shortDescription;
	}

	public String getUniqueID() {
		return correspondingParameter.getUniqueId();
	}

	/**
	 * Returns the graphic value
	 */
	@Override
	public Object getValue() {
		return super.getValue();
	}

	/**
	 * Method to update the graphic value
	 */
	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	/**
	 * Update Parameter short description
	 */
	public void updateShortDescription() {
		// The type must be non-null; all type checks in this method ignore case.
		String type = correspondingParameter.getType();

		if (type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("double")) {

			String fmin = "0";
			String fmax = "0";

			if (type.equalsIgnoreCase("integer")) {
				fmin = String.format("%,d%n", (long) correspondingParameter.getMin());
				fmax = String.format("%,d%n", (long) correspondingParameter.getMax());
			} else {
				fmin = String.format("%,.3f%n", correspondingParameter.getMin());
				fmax = String.format("%,.3f%n", correspondingParameter.getMax());
			}
			// Grouping uses a space, e.g. 1234567 formats as "1 234 567" where the locale groups
			// by three; the decimal separator stays the locale's own.
			DecimalFormat dec = new DecimalFormat();
			DecimalFormatSymbols decFS = new DecimalFormatSymbols();
			decFS.setGroupingSeparator(' ');
			dec.setDecimalFormatSymbols(decFS);
			BigDecimal number = new BigDecimal((long) correspondingParameter.getMin());
			fmin = dec.format(correspondingParameter.getMin());
			number = new BigDecimal((long) correspondingParameter.getMax());
			fmax = dec.format(correspondingParameter.getMax());

			// The range is formatted through the same DecimalFormat, so min and max share one
			// number style.
			prpertyShortDescription = "<html>" + super.getName() + " must be between<b> "
					+ correspondingParameter.getValueUnit(dec, correspondingParameter.getMin()) + "</b> and <b>"
					+ correspondingParameter.getValueUnit(dec, correspondingParameter.getMax()) + "</b>.</html>";

		} else {

			prpertyShortDescription = "<html>" + super.getName();

		}
		if (changedDueToDependency) {
			// Append the automatic-change notice
			if (prpertyShortDescription.endsWith("</html>")) {
				prpertyShortDescription = prpertyShortDescription.substring(0, prpertyShortDescription.length() - 7);
			}
			prpertyShortDescription = prpertyShortDescription
					+ "<br><font color=\"blue\"><b>*</b> This parameter<b> has automatically changed</b> after your last modification.</font><br>";
			prpertyShortDescription = prpertyShortDescription + "</html>";

		}

		// Opened once more so the diagnostic and description sections go before the single closing
		// tag added below.
		if (prpertyShortDescription.endsWith("</html>")) {
			prpertyShortDescription = prpertyShortDescription.substring(0, prpertyShortDescription.length() - 7);
		}
		// Sections are added only for non-blank text, always in the order notice, diagnostic,
		// description.
		if (correspondingParameter.getDiagnostic() != null && !correspondingParameter.getDiagnostic().trim().isEmpty()) {
			prpertyShortDescription = prpertyShortDescription + "<br><b>Diagnostic:</b><br>";
			prpertyShortDescription = prpertyShortDescription + correspondingParameter.getDiagnostic();
		}
		if ((correspondingParameter.getDescription() != null) && !(correspondingParameter.getDescription().trim().isEmpty())) {
			prpertyShortDescription = prpertyShortDescription+ "<br><b>Parameter Description:</b><br> ";
			prpertyShortDescription = prpertyShortDescription+ correspondingParameter.getDescription();
		}
		prpertyShortDescription = prpertyShortDescription + "</html>";

		// String and unique list parameters are not editable
		if (type.equalsIgnoreCase("String") || type.equalsIgnoreCase("uniqueElementList")) {
			this.setEditable(false);
		}

		if (type.equalsIgnoreCase("subtitle")) {

			this.setEditable(true);
		}
		// Pushes the final text to the superclass so the property sheet shows the same tooltip.
		super.setShortDescription(prpertyShortDescription);
	}

	/**
	 * Method to retrieve the property editor
	 */
	public PropertyEditor getPropertyEditor() {

		// The combo is preselected with the current value comment when the value is valid,
		// otherwise with the default value comment.
		if (correspondingParameter.getType().equalsIgnoreCase("list")
				|| correspondingParameter.getType().equalsIgnoreCase("uniqueElementList")) {
			if (!correspondingParameter.getPossibleValues().isEmpty()) {
				List<String> possibleValuesList = correspondingParameter.getPossibleValues();
				List<String> tooltips = correspondingParameter.getPossibleValuesComments();
				String[] tooltipsArray = tooltips.toArray(new String[tooltips.size()]);
				if (correspondingParameter.hasValidValue()) {
					return new IpParametersView.ComboEditor(correspondingParameter.getCurrentValueComment(), tooltipsArray, possibleValuesList);
				} else {
					return new IpParametersView.ComboEditor(correspondingParameter.getDafaultValueComment(), tooltipsArray, possibleValuesList);
				}
			} else {
				return new com.l2fprod.common.beans.editor.StringPropertyEditor();
			}

		} else if (correspondingParameter.getType().equalsIgnoreCase("boolean")) {

			com.l2fprod.common.beans.editor.BooleanAsCheckBoxPropertyEditor booleanAsCheckBoxPropertyEditor = new com.l2fprod.common.beans.editor.BooleanAsCheckBoxPropertyEditor();
			try {

				// Boolean.valueOf gives true only for "true" in any case; other text, including
				// null, gives false.
				if (correspondingParameter.hasValidValue()) {
					booleanAsCheckBoxPropertyEditor
					.setValue(Boolean.valueOf(correspondingParameter.getCurrentValue()));
				} else {
					booleanAsCheckBoxPropertyEditor
					.setValue(Boolean.valueOf(correspondingParameter.getDefaultValue()));
				}

			} catch (Exception e) {
				booleanAsCheckBoxPropertyEditor.setValue(false);
			}
			return booleanAsCheckBoxPropertyEditor;

		} else if (correspondingParameter.getType().equalsIgnoreCase("array")) {

			return new ArrayEditor(correspondingParameter.getArraySize(), correspondingParameter.getArrayTypeElement(),
					correspondingParameter.getSeparator(), correspondingParameter.getBase(), correspondingParameter.getComment());
		} else if (correspondingParameter.getType().equalsIgnoreCase("double")) {

			DoubleEditor doubleEditor = new DoubleEditor();
			try {
				if (correspondingParameter.hasValidValue()) {
					// A null or non-numeric value makes parseDouble throw, and the editor is left
					// empty.
					doubleEditor.setValue(new Double(Double.parseDouble(correspondingParameter.getCurrentValueComment())));
				} else {
					doubleEditor.setValue(new Double(Double.parseDouble(correspondingParameter.getDefaultValue())));
				}
			} catch (Exception e) {
				doubleEditor.setValue("");
			}

			return doubleEditor;

		} else if (correspondingParameter.getType().equalsIgnoreCase("integer")) {

			IntegerEditor integerPropertyEditor = new IntegerEditor();
			String currentValue = correspondingParameter.getCurrentValue();
			// A null or empty current value leaves the editor empty even when a default value
			// exists.
			if ((currentValue == null) || currentValue.isEmpty()) {
				integerPropertyEditor.setValue("");
			} else {
				try {
					if (correspondingParameter.hasValidValue()) {
						// Long.parseLong rejects text such as "1.5" or "0x10", which also leaves
						// the editor empty.
						integerPropertyEditor.setValue(new Long(Long.parseLong(correspondingParameter.getCurrentValueComment())));
					} else {
						integerPropertyEditor.setValue(new Long(Long.parseLong(correspondingParameter.getDefaultValue())));
					}
				} catch (Exception e) {
					integerPropertyEditor.setValue("");
				}
			}

			return integerPropertyEditor;

		} else if(correspondingParameter.getType().equalsIgnoreCase("subtitle")) {

			// Subtitle rows get no editor.
			return null;
		} else {
			return new com.l2fprod.common.beans.editor.StringPropertyEditor();
		}

	}

	public TableCellRenderer getTableCellRenderer() {

		Parameter param =this.correspondingParameter;
		// This check ignores case, so any "boolean" type gets the checkbox renderer; every other
		// type uses NumberCellRenderer.
		if (param.getType().equalsIgnoreCase("boolean")) {
			return new com.l2fprod.common.swing.renderer.BooleanCellRenderer();
		} else if (param.getType().equalsIgnoreCase("integer") ||
				param.getType().equalsIgnoreCase("double")) {
			return new NumberCellRenderer(param);

		} else {
			return new NumberCellRenderer(param);
		}
	}

	/**
	 * Method to manage parameter graphic parameters
	 */
	private void setPropertyGraphicalParameters() {
		super.setCategory(correspondingParameter.getGroupLabel());
		super.setName(correspondingParameter.getName());
		this.setDisplayName(correspondingParameter.getComment());
		// for boolean
		super.setType(Boolean.class);
		// Must precede updateShortDescription, which then forces the editable state for some
		// types.
		super.setEditable(correspondingParameter.isEditable());
		if (correspondingParameter.getType().equalsIgnoreCase("boolean")) {
			// Boolean parameters hold a Boolean, true only for "true" in any case; all others hold
			// the current value comment.
			super.setValue(new Boolean(correspondingParameter.getCurrentValue()));
		} else {
			super.setValue(correspondingParameter.getCurrentValueComment());
		}
		// Runs last because it reads the name set above through super.getName().
		updateShortDescription();
	}

	/**
	 * Update Parameter instance value
	 */
	public void updateParamValue() {

		String oldValue = correspondingParameter.getCurrentValue();
		// The shown value must be non-null here.
		String newValue = this.getValue().toString();
		// If list
		if (correspondingParameter.getType().equalsIgnoreCase("list")) {
			// List values are set from their displayed comment and skip the possible-value check
			// below.
			correspondingParameter.setCurrentValueFromitsComment(newValue);
			return;
		}
		// Set the parameter value
		if (correspondingParameter.isPossibleValue(newValue)) {
			correspondingParameter.setCurrentValue(newValue);
		} else {
			// A rejected value restores the old value on both the parameter and the shown cell.
			correspondingParameter.setCurrentValue(oldValue);
			this.setValue(oldValue);
		}
	}

	/**
	 * Method to create an artificial indent in order to generate the hierarchy
	 * between parameters tables
	 *
	 * @param initialParamComment
	 * @param paramHasChanged
	 * @param missingValue
	 * @return
	 */
	private String createAnAritificialIndent(String initialParamComment,
			boolean paramHasChanged, boolean missingValue) {
		String whightSpace = " ";
		String paramComment = "";
		// With INDENTATION 15 and 15/2 = 7: plain gives 15 spaces; a missing default gives 7
		// spaces, "!", 7 spaces; an automatic change gives 7 spaces, "*", 6 spaces and wins over
		// the missing marker.
		if (!paramHasChanged) {
			// If Parameter has a default value
			if (!missingValue) {
				for (int i = 0; i < INDENTATION; i++) {
					paramComment = paramComment + whightSpace;
				}
			} else {
				for (int i = 0; i < INDENTATION; i++) {
					if (i == (INDENTATION / 2)) {
						paramComment = paramComment + "!";
					} else {
						paramComment = paramComment + whightSpace;
					}

				}
			}
		} else {
			for (int i = 0; i < INDENTATION - 1; i++) {
				if (i == (INDENTATION / 2)) {
					paramComment = paramComment + "*";
				} else {
					paramComment = paramComment + whightSpace;
				}
			}
		}
		paramComment = paramComment + initialParamComment;
		return paramComment;

	}

}
