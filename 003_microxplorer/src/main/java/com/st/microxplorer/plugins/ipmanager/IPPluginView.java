/*
 * Plugs an IP (middleware) configuration page into the main window. The page's split pane and tree
 * come from an IpPluginManagement that getUI creates on first call; later calls pass work to it.
 * Expand/Collapse toolbar buttons send actions back through doAction. Two static entry points
 * start the main application and keep trying to register this view for debugging.
 */
package com.st.microxplorer.plugins.ipmanager;

import com.st.microxplorer.maingui.ActionView;
import com.st.microxplorer.maingui.DoAction;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class IPPluginView extends PluginView implements DoAction {

	

	/**
	 * Stays null until getUI runs, which is why most callbacks test for null before using it.
	 */
	IpPluginManagement pluginManagement;

	private ActionView expandAll = new ActionView(this, "Expand All",
			IconsList.Expand.getIcon(15, 15), "Expand all IPs (Middlewares) tree nodes", 'X',
			64);
	private ActionView collapseAll = new ActionView(this, "Collapse All",
			IconsList.Collapse.getIcon(15, 15), "Collapse all IPs (Middlewares) tree nodes", 'E',
			64);

	private JToolBar configJToolBar = new JToolBar();

	/**
	 * The toolbar is filled once here; updateToolBars only hands the same toolbar to the host.
	 */
	public IPPluginView() {
		super();
		configJToolBar.add(collapseAll);
		configJToolBar.add(expandAll);
	}

	@Override
	public Component getUI() {
		// Built on first call only, so every later call returns the same split pane and keeps the
		// tree's state.
		if (pluginManagement == null) {
			pluginManagement = new IpPluginManagement(parentPanel.getColorsManager());
			pluginManagement.createSplitePane();
		}
		return pluginManagement.getSplitePane();
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void updateToolBars(IPluginToolBar toolbar) {
		toolbar.addCustomToolBar(configJToolBar);
	}

	@Override
	public void updateMenuBar(IPluginMenuBar menu) {
	}

	@Override
	public void updateOutputTab(JTabbedPane outputTab) {
	}

	@Override
	public String getName() {
		return "Configuration";
	}

	@Override
	public void resize() {

	}

	@Override
	public boolean generateTextReport(PrintWriter out) {
		return false;
	}

	@Override
	public List<String> generateCode(String strPathFile) {
		return new ArrayList<>();
	}

	@Override
	public void skipToError(String error) {

	}

	@Override
	public void setSpecificCodeInputs() {
		// No null check here: getUI must have run first, or this throws NullPointerException.
		pluginManagement.setSpecificCodeInputs();

	}

	public static void main(String[] args) {

		IOConfigurator.main(args);
		Class pluginClass = IPPluginView.class;
		boolean registered = IOConfigurator.registerViewForDebug(pluginClass);

		// Loops with no delay until registration reports success, so this can spin while the
		// application is still starting up.
		while (!registered) {
			registered = IOConfigurator.registerViewForDebug(pluginClass);
		}
	}

	/**
	 * Same startup as main, then also registers one IP plugin class with the given match string
	 * once this view is registered.
	 */
	public static void debugIpPlugin(String[] args, Class ipPluginClass, String ipMatch) {
		IOConfigurator.main(args);
		Class pluginClass = IPPluginView.class;
		boolean registered = IOConfigurator.registerViewForDebug(pluginClass);

		while (!registered) {
			registered = IOConfigurator.registerViewForDebug(pluginClass);
		}
		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);

	}

	@Override
	public void activatePlugin() {
		// Before getUI has built the manager there is nothing to refresh, so the call does
		// nothing.
		if (pluginManagement != null) {
			pluginManagement.updateAllDiagram();
		}
	}

	@Override
	public void deactivatePlugin() {
		if (pluginManagement != null) {
			pluginManagement.deactivateDiagram();
		}
	}

	@Override
	public void doAction(String action, ActionEvent e) {
		// Button clicks do nothing until the tree exists.
		if ((action == expandAll.getValue(Action.NAME)) && (pluginManagement != null)) {
			pluginManagement  .getTree().expandAll();
		}
		if ((action == collapseAll.getValue(Action.NAME)) && (pluginManagement != null)) {
			pluginManagement  .getTree().collapseAll();
		}

	}
}
