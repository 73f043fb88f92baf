/*
 * Parameter sheet for the FMC IP built on the generic IpParametersView and backed by an
 * FmcParamManager. When a field is verified, it pushes any updated parameters into the manager,
 * records which other properties changed, and rebuilds. It then flags those properties as changed
 * due to a dependency before the sheet is repopulated. apply and save share static state across
 * all instances, so applyParameterModifications runs once per pass, starting from the first tab.
 * The lock flag makes apply and save do nothing while a verification is in progress.
 */
package com.st.microxplorer.plugins.ip.fmc.gui;

import com.st.microxplorer.plugins.ip.fmc.FmcConstants;
import com.st.microxplorer.plugins.ip.fmc.model.FmcParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

public class FmcParametersView extends IpParametersView implements
		FmcConstants {

	private static final long serialVersionUID = 1L;

	private FmcParamManager fmcParamManager = null;
	private List<String> paramPropertyNameList;
	/**
	 * True only during verifyFieldAction, so rebuild-triggered apply or save calls are ignored
	 * meanwhile.
	 */
	private boolean lock = false;
	/**
	 * Static, so it is shared by every tab's view and controls the once-per-pass application.
	 */
	private static boolean firstTabApplySaveOperation = true;
	/**
	 * Public and static; Fmc.getUI resets it to empty before building a new panel.
	 */
	public static String firstTabName = "";

	public FmcParametersView(FmcParamManager fmcParamManager) {
		super(fmcParamManager);
		this.fmcParamManager = fmcParamManager;
		paramPropertyNameList = new ArrayList<String>();
	}

	/**
	 * Returns a fresh view bound to the same manager; no view state is carried over.
	 */
	@Override
	public IpParametersView clone() {
		return new FmcParametersView(fmcParamManager);
	}

	@Override
	public void verifyFieldAction(ParameterProperty paramProperty) {
		// While this stays null, updateParameters only clears the recorded names and rebuilds.
		List<Parameter> updateParamList = null;
		super.verifyFieldAction(paramProperty);

		lock = true;
		if (fmcParamManager != null) {
			Parameter sourceParameter = paramProperty.getCorrespondingParameter();
			if (sourceParameter != null) {
				switch (sourceParameter.getName()) {

				}

				updateParameters(false, sourceParameter, updateParamList);
			}
		}

		// The warning is shown after the rebuild, then the lock is released.
		fmcParamManager.displayWarning(this);
		lock = false;
	}

	@Override
	public void apply() {
		// Example: with tabs T1 and T2, T1's first call records T1, applies the modifications and
		// clears the flag; T2 then skips applying; T1's next call raises the flag again.
		if (!lock) {
			// Modifications are applied once per pass, starting from the first tab
			if (firstTabName.isEmpty()) {
				firstTabName = this.getTabName();
			}
			if (this.getTabName().equals(firstTabName)) {
				firstTabApplySaveOperation = true;
			}
			if (firstTabApplySaveOperation) {
				fmcParamManager.applyParameterModifications(this);
				firstTabApplySaveOperation = false;
			}
			super.apply();
		}
	}

	@Override
	public boolean save() {
		if (!lock) {
			// Modifications are applied once per pass, starting from the first tab
			if (firstTabName.isEmpty()) {
				firstTabName = this.getTabName();
			}
			if (this.getTabName().equals(firstTabName)) {
				firstTabApplySaveOperation = true;
			}
			if (firstTabApplySaveOperation) {
				fmcParamManager.applyParameterModifications(this);
				firstTabApplySaveOperation = false;
			}
			return super.save();
		}
		// A locked view returns false without saving.
		return false;
	}

	public void rebuild() {
		// Clears the inherited dependency list before rebuilding.
		listDependencies.clear();
		rebuild(null);
	}

	@Override
	protected void doSpecificStaffOnPropertiesBeforePopulating(
			List<ParameterProperty> paramPropertyList) {
		// some parameters display must be forced to synchronize the read only parameters when GUI is changed
		// (the list is null while the super constructor populates the sheet)
		if (paramPropertyNameList != null && !paramPropertyNameList.isEmpty()) {
			for (String paramPropertyName : this.paramPropertyNameList) {

				ParameterProperty paramProperty = getParamProperty(paramPropertyList, paramPropertyName);
				if (paramProperty != null) {
					paramProperty.setChangedDueToDependency(true);
				}
			}
		}
	}

	/**
	 * The source parameter is matched by identity and left out of the recorded names, as are all
	 * parameters when first is true. The sheet is always rebuilt, even when the list is null.
	 */
	private void updateParameters(boolean first, Parameter sourceParameter, List<Parameter> updateParamList) {
		ParameterProperty paramProperty = null;
		paramPropertyNameList.clear();

		if (updateParamList != null) {
			for (Parameter param : updateParamList) {
				this.paramManager.setParameter(param);
				if (!first && !(param == sourceParameter)) {
					paramProperty = getProperty(param);
					if (paramProperty != null) {
						paramPropertyNameList.add(paramProperty.getName());
					}
				}
			}
		}
		rebuild(null);
	}

	private ParameterProperty getParamProperty(
			List<ParameterProperty> paramPropertyList, String name) {
		ParameterProperty paramProperty = null;
		int iIndex = 0;
		boolean bFound = false;

		// Linear scan that stops at the first name match and returns null when none matches.
		for (iIndex = 0; iIndex < paramPropertyList.size() && !bFound; iIndex++) {
			if (name.equals(paramPropertyList.get(iIndex).getName())) {
				paramProperty = paramPropertyList.get(iIndex);
				bFound = true;
			}
		}
		return paramProperty;
	}
}
