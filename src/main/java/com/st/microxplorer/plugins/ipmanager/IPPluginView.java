/*
 * Shows the IP configuration as a plugin view whose component is a split pane that
 * IpPluginManagement builds lazily, on the first getUI call, using the parent panel's colors
 * manager. The toolbar holds a collapse action and an expand action; both call back into doAction,
 * which drives the management tree. Activation and deactivation reach the diagram only once the
 * management object exists. The static entry points start the main application, then retry debug
 * registration of this class until it succeeds.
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

import java.awt.event.ActionEvent;

import javax.swing.JToolBar;

/**
 * Plugin view showing the IP (middleware) configuration.
 */
public class IPPluginView extends PluginView implements DoAction {

	/**
	 * Stays null until getUI first runs; every method that uses it except setSpecificCodeInputs
	 * checks for null first.
	 */
	IpPluginManagement pluginManagement;

	/** The expandAll. */
	private ActionView expandAll = new ActionView(this, "Expand All", IconsList.Expand.getIcon(15, 15),
			"Expand all IPs (Middlewares) tree nodes",  'X',  java.awt.event.InputEvent.SHIFT_DOWN_MASK);

	/** The collapseAll. */
	private ActionView collapseAll = new ActionView(this, "Collapse All", IconsList.Collapse.getIcon(15, 15),
			"Collapse all IPs (Middlewares) tree nodes",  'E',  java.awt.event.InputEvent.SHIFT_DOWN_MASK);

	/** The configuration tool bar. */
	private JToolBar configJToolBar = new JToolBar();

	/**
	 * Instantiates a new IP plugin.
	 */
	public IPPluginView() {
		super();
		configJToolBar.add(collapseAll);
		configJToolBar.add(expandAll);
	}

	@Override
	public java.awt.Component getUI() {
		// The manager is built once, so later calls return the same split pane and keep its tree
		// state.
		if (pluginManagement==null) {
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
	public void updateOutputTab(javax.swing.JTabbedPane parent) {
	}

	@Override
	public String getName() {
		return "Configuration";
	}

	@Override
	public void resize() {
	}


	@Override
	public boolean generateTextReport(java.io.PrintWriter out){
		return false;
	}

	@Override
	public java.util.List<String> generateCode(String strPathFile){
		java.util.List<String> lFilesName = new java.util.ArrayList<String>();
		return lFilesName;
	}

	public void skipToError(String error) {

	}

	@Override
	public void setSpecificCodeInputs() {
		// Requires a prior getUI call, because pluginManagement is only created there.
		pluginManagement.setSpecificCodeInputs();
	}

	/**
	 * Inits the debug frame.
	 *
	 * @param args the arguments
	 */
	public static void main(final String[] args){
		IOConfigurator.main(args);
		Class clazz=IPPluginView.class;
		boolean retCode=IOConfigurator.registerViewForDebug(clazz);
    	// Registration is called repeatedly until it returns true.
    	while(!retCode) {
    		retCode=IOConfigurator.registerViewForDebug(clazz);
    	}
	}

	public static void debugIpPlugin(final String[] args,Class clazz,String ipMatch){
		IOConfigurator.main(args);
		Class clazz1=IPPluginView.class;
		boolean retCode=IOConfigurator.registerViewForDebug(clazz1);
    	while(!retCode) {
    		retCode=IOConfigurator.registerViewForDebug(clazz1);
    	}
		// Runs only after this view is registered; the clazz and ipMatch arguments go to
		// IpPluginManagement, while the view registration always uses IPPluginView.
		IpPluginManagement.registerViewForDebug(clazz,ipMatch);
	}

	 /* (non-Javadoc)
 		 * @see com.st.microxplorer.plugin.PluginView#activatePlugin()
 		 */
 		@Override
 		public void activatePlugin() {
 			if (pluginManagement!=null) {
 				pluginManagement.updateAllDiagram();
 				}
 		}

 		/* (non-Javadoc)
 		 * @see com.st.microxplorer.plugin.PluginView#deactivatePlugin()
 		 */
 		@Override
 		public void deactivatePlugin() {
 			if (pluginManagement!=null) {
 				pluginManagement.deactivateDiagram();
 				}
 		}

 		/* (non-Javadoc)
 		 * @see com.st.microxplorer.maingui.DoAction#doAction(java.lang.String, java.awt.event.ActionEvent)
 		 */
 		@Override
 		public void doAction(String action, ActionEvent e) {
 			// The == test is a reference comparison, so it matches only when the caller passes the
 			// same String object that the ActionView holds as its name; nothing happens before
 			// getUI has created the manager.
 			if (action==expandAll.getValue("Name")&&pluginManagement!=null)
 				pluginManagement.getTree().expandAll();
 			if (action==collapseAll.getValue("Name")&&pluginManagement!=null)
 				pluginManagement.getTree().collapseAll();
 		}

}
