/*
 * Discovers the IP configuration plug-ins into one static list shared by every instance and builds
 * a split pane with a peripheral tree on the left and a block diagram on the right.
 * createSplitePane must run first, since it creates the diagram and panels that the later methods
 * use. updateAllDiagram then fills the tree and registers this object with the Mcu.
 * Property-change events from the Mcu keep the tree current, and a "changeConfig" event tears the
 * view down again through deactivateDiagram.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.peripheralpanel.PeripheralTree;
import com.st.microxplorer.plugin.IPluginColorsManager;
import com.st.microxplorer.plugins.ipmanager.gui.BlockDiagram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class IpPluginManagement implements PropertyChangeListener, McuChangeEvents{

	/**
	 * Name looked up first as an environment variable, then as a system property, to switch debug
	 * mode on.
	 */
	private static final String APPLICATION_DEBEUG_DIR = "DEBUGDIR";

	private static final String IP_PLUGIN_NO_LOAD = "IP_PLUGIN_NOLOAD";
	/**
	 * Static, so discovered plug-ins and those added by registerViewForDebug all land in one list
	 * shared across instances.
	 */
	private static List<IPUIPlugin> listOfPluginIP;
	/**
	 * the plugin manager used to load the plugin
	 */
	private static PluginManager pluginManager;
	/**
	 * true if the plugin manager is ready, else false
	 */
	private static boolean pluginManagerInitialized = false;

	private IPluginColorsManager colorsManager;

	private JPanel ParamConfigPanel;

	private JPanel peripheralPanel=null;

	private PeripheralTree tree;

	private BlockDiagram diagram;



	class PeripheralPanelComponentListener implements ComponentListener, McuChangeEvents{

		@Override
		public void componentHidden(ComponentEvent e) {

		}

		@Override
		public void componentMoved(ComponentEvent e) {

		}

		@Override
		public void componentResized(ComponentEvent e) {
			// Re-fits the tree whenever the left panel is resized; before updateAllDiagram has run
			// there is no tree yet, so nothing happens.
			if(tree!=null) tree.adjustTreeSize();;

		}

		@Override
		public void componentShown(ComponentEvent e) {

		}

	}


	// **************************************************************************************
	// *
	// * Constructor to discover Plug-in
	// *
	// **************************************************************************************
	/**
	 * Initializes the plugin manager (discovery and loading)
	 */
	public IpPluginManagement() {
		if (listOfPluginIP == null) {
			listOfPluginIP = new ArrayList<IPUIPlugin>();
		}
		// Discovered plug-ins are inserted at index 0, so plug-ins registered earlier for
		// debugging stay after them. Each construction prepends another discovery result.
		listOfPluginIP.addAll(0, IpPluginManagement.getPluginManager().discoverPlugins(this, isDebugMode(), IOConfigurator.getApplicationInstallationPath(), getIPPluginNoLoad()));
	}

	/**
	 * Initializes the plugin manager (discovery and loading) and keeps the colors manager
	 */
	public IpPluginManagement(IPluginColorsManager colorsManager) {
		this();
		this.colorsManager = colorsManager;
	}


	/**
	 * Create the split pane used for the ip configuration
	 */
	public void createSplitePane() {

		// Each plug-in in the list gets this single diagram (see setDiagramToPlugins), so
		// IPUIPlugin.updateDiagram reaches it.
		diagram = new BlockDiagram(Mcu.getMcu(), listOfPluginIP);

		JPanel panDiagram = new JPanel();
		panDiagram.setBackground(Color.white);
		panDiagram.setLayout(new GridBagLayout());
		panDiagram.add(diagram, new GridBagConstraints());

		ParamConfigPanel = new JPanel();
		ParamConfigPanel.setLayout(new BorderLayout());


		peripheralPanel = new JPanel();
		peripheralPanel.setLayout(new BorderLayout());
		peripheralPanel.addComponentListener(new PeripheralPanelComponentListener());


		JScrollPane blockDiagramScrollPane = new JScrollPane(panDiagram);
		JScrollPane treeScrollPane=new JScrollPane(peripheralPanel);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				treeScrollPane, blockDiagramScrollPane);

		splitPane.setOneTouchExpandable(false);
		// The divider starts at 200 px, matching the 200 px minimum width of the tree side; the
		// diagram side keeps at least 400 x 100.
		splitPane.setDividerLocation(200);
		Dimension minimumSize = new Dimension(200, 50);
		blockDiagramScrollPane.setMinimumSize(new Dimension(400, 100));
		treeScrollPane.setMinimumSize(minimumSize);

		ParamConfigPanel.add(splitPane, BorderLayout.CENTER);

		setDiagramToPlugins();

	}

	private void setDiagramToPlugins() {
		for (IPUIPlugin plugin : listOfPluginIP) {
			plugin.setDiagram(diagram);
		}
	}

	public Component getSplitePane() {
		return ParamConfigPanel;
	}

	/**
	 * Get the unique PluginManager
	 *
	 * @return
	 */
	protected static PluginManager getPluginManager() {
		// The manager is created lazily and only once for all instances; the flag, not a null
		// check, guards creation.
		if (!pluginManagerInitialized) {
			pluginManager = new PluginManager();
			pluginManagerInitialized = true;
		}
		return pluginManager;
	}

	/**
	 * return the list of plugin ip
	 *
	 * @return the list of plugin ip
	 */
	public static List<IPUIPlugin> getListOfPluginIP() {
		return listOfPluginIP;
	}


	
	public static boolean registerViewForDebug(Class pluginClass, String ipMatch) {
		if (listOfPluginIP == null) {
			listOfPluginIP = new ArrayList<IPUIPlugin>();
		}

		try {
			// Needs a public no-argument constructor; an object that is not an IPUIPlugin, or a
			// failed instantiation, yields false.
			Object obj = pluginClass.newInstance();

			if (!(obj instanceof IPUIPlugin)) {
				return false;
			}

			IPUIPlugin ipPlugin = (IPUIPlugin) obj;

			if (ipPlugin != null) {
				// IPUIPlugin.isAvaibleFor splits this at the first dash, for example "ADC-v2" into
				// instance pattern "ADC" and version pattern "v2"; without a dash any version
				// matches.
				ipPlugin.setIpMatch(ipMatch);
				listOfPluginIP.add(ipPlugin);
				System.out.println("Debug Plug-in : "
						+ pluginClass.toString().toLowerCase());
			}

			return true;

		} catch (InstantiationException ex) {
			return false;
		} catch (IllegalAccessException ex) {
			return false;
		}
	}

	public void updateBtnsStatus(Map<String, String> map){
		diagram.updateBtnsStatus(map);
	}

	public static boolean isDebugMode()
	{
		// Any value, even an empty string, from the environment or a system property turns debug
		// mode on; debug is off only when both are absent.
		boolean bDebugOn = true;

		String sPath = System.getenv(APPLICATION_DEBEUG_DIR);

		if(sPath == null){
			sPath = System.getProperty(APPLICATION_DEBEUG_DIR);
		}

		if(sPath == null) {
			bDebugOn = false;
		}

		return bDebugOn;
	}

	public static String getIPPluginNoLoad() {

		String sPath = System.getenv(IP_PLUGIN_NO_LOAD);

		if (sPath == null) {
			sPath = System.getProperty(IP_PLUGIN_NO_LOAD);
		}

		if (sPath == null) {
			// An empty string stands for "nothing excluded" when neither the environment variable
			// nor the property is set.
			sPath = "";
		}

		return sPath;
	}

	public void setSpecificCodeInputs(){
		diagram.setSpecificCodeInputsForAllPlugins();
	}

	public void updateAllDiagram(){
		// When the MCU has no HAL support, only the GPIO block of the diagram is refreshed.
		if(Mcu.getMcu().isHALSupported()){
			diagram.updateAllDiagram();
		}else{
			diagram.updateDiagram("GPIO");
		}

		// A new tree is built on every call; setRowHeight(0) makes Swing ask the cell renderer for
		// each row's height.
		tree=new PeripheralTree(Mcu.getMcu().getListOfIP(),true, colorsManager);
		tree.setRowHeight(0);
		peripheralPanel.add(tree,BorderLayout.CENTER);
		peripheralPanel.add(tree);
		tree.updateModes();
		tree.adjustTreeSize();
		// deactivateDiagram undoes this registration, so each call here should be paired with one
		// there.
		Mcu.getMcu().addPropertyChangeListener(this);
	}

	public void deactivateDiagram(){
		Mcu.getMcu().removePropertyChangeListener(this);
		peripheralPanel.removeAll();
		if(tree!=null) tree.cleanUp();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// When a property of the Mcu is changed
		if(evt.getSource() instanceof Mcu){
			// The tree is refreshed only after updateAllDiagram has created it.
			if(evt.getPropertyName().equals("changeServiceOrMiddleware") && tree!=null){
				tree.updateModes();
				tree.adjustTreeSize();
			}
			if(evt.getPropertyName().equals("changeConfig")){
				deactivateDiagram();
			}

		}

	}

	public PeripheralTree getTree(){
		return tree;
	}

}
