/*
 * Plugin for the FS*MC memory-controller IP that supplies its configuration panel, its
 * code-generation templates, its configuration state and its dependency list, delegating parameter
 * work to an FmcParamManager. onEnable must run before getUI, setSpecificCodeInput,
 * getConfigurationState or getDependencyList, because it creates the manager they all use. It also
 * registers the manager as a property-change listener on the Mcu, and onDisable removes it. getUI
 * first validates the pinout of the selected modes and, if that fails, returns a warning pane
 * instead of the editor; propertyChange then closes the parent window once the pane is answered.
 */
package com.st.microxplorer.plugins.ip.fmc;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.fmc.gui.FmcParametersView;
import com.st.microxplorer.plugins.ip.fmc.model.FmcParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

public class Fmc extends IPUIPlugin implements ButtonStateConstants,
		FmcConstants, PropertyChangeListener {

	private MainPanel mainPanel = null;

	private FmcParamManager fmcParamManager = null;
	/**
	 * Kept across getUI calls so that later calls rebuild the same view instead of creating a new
	 * one.
	 */
	private FmcParametersView fmcParametersView = null;

	/**
	 * Set only when getUI returns a warning; propertyChange compares event sources against it.
	 */
	private JOptionPane pane;

	@Override
	public Component getUI() {
		// checkModes returns an empty string when every grandparent mode has a coherent pinout.
		String errorMessage = checkModes(ip.getModesSet());
		if (!errorMessage.isEmpty()) {
			pane = new JOptionPane(errorMessage, JOptionPane.WARNING_MESSAGE,
					JOptionPane.DEFAULT_OPTION);

			// Listening on the pane lets propertyChange dispose the parent when the user picks the
			// pane's option.
			pane.addPropertyChangeListener(this);

			return pane;
		}
		if (fmcParametersView == null) {
			fmcParametersView = new FmcParametersView(fmcParamManager);
		} else {
			fmcParametersView.rebuild();
		}
		// Clearing the shared tab marker makes the first tab that next calls apply or save the
		// start of a new apply pass.
		FmcParametersView.firstTabName = "";
		mainPanel = new MainPanel(this, fmcParamManager, fmcParametersView);

		return mainPanel;
	}

	/**
	 * Collects the distinct grandparent modes of the given modes, then marks each one valid if any
	 * mode under it has a CoherentPinout reference parameter displaying MEMORY_PINOUT_OK. Example:
	 * modes A and B under grandparent G are valid if only B shows that value. Modes without a
	 * parent or grandparent are ignored, so empty input returns an empty string.
	 */
	private String checkModes(Collection<Mode> modes) {
		String message = "";

		List<Mode> grandParentModes = new ArrayList<>();
		for (Mode mode : modes) {
			Mode parentMode = mode.getParentMode();
			if (parentMode == null) {
				continue;
			}
			Mode grandParentMode = parentMode.getParentMode();
			// The contains check keeps each grandparent once, so each one is reported at most
			// once.
			if (grandParentMode == null || grandParentModes.contains(grandParentMode)) {
				continue;
			}
			grandParentModes.add(grandParentMode);
		}

		for (Mode grandParentMode : grandParentModes) {
			boolean modeOk = false;
			for (Mode mode : modes) {
				if (mode.getParentMode() != null && mode.getParentMode().getParentMode() != null
						&& mode.getParentMode().getParentMode().equals(grandParentMode)) {
					for (RefParameter refParam : ip.getRefParameters(mode.getInternalName())) {
						if (refParam.getName().contains("CoherentPinout")
								&& ip.getParameterDisplayValue(refParam).equals("MEMORY_PINOUT_OK")) {
							modeOk = true;
							break;
						}
					}
				}
				if (modeOk) {
					break;
				}
			}
			if (!modeOk) {
				message += grandParentMode.getName()
						+ " pinout is not fully configured.\n";
			}
		}
		if (!message.isEmpty()) {
			// The hint is appended once, after all per-grandparent lines.
			message += "Please enable addresses and data in the Pinout view.";
		}
		return message;
	}

	@Override
	public void setSpecificCodeInput() {
		clearInputs();
		setName("fmc");

		String cTemplateName = "fmc_c.ftl";
		String hTemplateName = "fmc_h.ftl";
		String cOutputName = "Src/" + getIP().getName().toLowerCase() + ".c";
		String hOutputName = "Inc/" + getIP().getName().toLowerCase() + ".h";

		// In HAL-compliant mode, three .tmp fragments are produced (code, global variables, MSP)
		// using the IP name unchanged; otherwise a .c/.h pair uses the lowercased name. Example:
		// IP name FMC gives Src/fmc.c and Inc/fmc.h, or Src/mx_FMC_HC.tmp, Src/mx_FMC_GV.tmp and
		// Src/mx_FMC_MSP.tmp.
		if (CodeGenerator.isIsHALCompliant()) {
			cTemplateName = "fmc_c_HC.ftl";
			String gloabalVarsTemplateName = "fmc_c_GV.ftl";
			String mspTemplateName = "fmc_c_MSP.ftl";

			cOutputName = "Src/mx_" + getIP().getName() + "_HC.tmp";
			String gloabalVarsOutputName = "Src/mx_" + getIP().getName()
					+ "_GV.tmp";
			String mspOutputName = "Src/mx_" + getIP().getName() + "_MSP.tmp";

			addTemplate(null, cTemplateName, cOutputName);
			addTemplate(null, gloabalVarsTemplateName, gloabalVarsOutputName);
			addTemplate(null, mspTemplateName, mspOutputName);
		} else {
			addTemplate(null, cTemplateName, cOutputName);
			addTemplate(null, hTemplateName, hOutputName);

		}

		fmcParamManager.updateMemoryList();

	}

	@Override
	public void onDisable() {
		Mcu.getMcu().removePropertyChangeListener(fmcParamManager);
	}

	@Override
	public void onEnable() {
		// The manager is created only once; later enable/disable cycles reuse it and only toggle
		// its listener registration.
		if (fmcParamManager == null) {
			fmcParamManager = new FmcParamManager(ip);
			fmcParamManager.updateInterruptSupported();
		}
		Mcu.getMcu().addPropertyChangeListener(fmcParamManager);
	}

	/**
	 * Debug entry point: registers this plugin class for the FS*MC match pattern, then starts the
	 * main configurator GUI.
	 */
	public static void main(String[] args) {
		Class ipPluginClass = Fmc.class;
		String ipMatch = "FS*MC";

		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);

		IOConfigurator.main(args);
	}

	@Override
	public String getConfigurationState() {
		return this.fmcParamManager.getConfigurationState();
	}

	@Override
	public List<String> getDependencyList() {
		// Parameters are refreshed first so the fetched dependencies reflect the current values.
		fmcParamManager.updateIpParameters();

		List<String> dependencies = this.fmcParamManager.fetchSharedComponentsDependency();

		System.out.println("dependency for " + ip.getInstanceName() + " : " + dependencies);

		return dependencies;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// VALUE_PROPERTY changes when the user answers the pane; events from any other source or
		// property are ignored.
		if (evt.getSource().equals(pane)
				&& evt.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
			this.getParent().dispose();
		}
	}
}
