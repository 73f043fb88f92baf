package com.st.microxplorer.plugins.clock;

import com.st.microxplorer.maingui.ActionView;
import com.st.microxplorer.maingui.DoAction;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.MainPanel;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.clock.clockTree.ClockTree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import javafx.application.Platform;

/**
 * Plugin view showing the clock configuration tree of the MCU.
 */
public class ClockConfigurationView extends PluginView implements PropertyChangeListener,
        McuChangeEvents, com.st.microxplorer.maingui.DoAction {

    //Refers to the associate mcu which contains this plugin
    protected Mcu mcu;
    // IP of the mcu controlled by this plugin
    protected RCCService rcc;

    private ClockTreeView clockTreeView;

    private boolean outTabVisble;

    // Panel used to show the swing component
    MainPanel mainPanel;

    private JMenu clockMenu;
    private String viewName = "Clock";
    //Toolbar implementation section
    private ActionView zoomOut;
    private ActionView zoomIn;
    private ActionView noZoom;
    private JToolBar clockToolBar;


    public ClockConfigurationView() {

        // This local shadows the field, so this.mcu stays null here until setMcu or activatePlugin
        // assigns it.
        Mcu mcu = Mcu.getMcu();
        // Add this class to the mcu change event handler
        mcu.addPropertyChangeListener(this);

        //refresh the mcu status when the plugin is loaded
        mcu.refreshing(true);

        // The name given here is the key doAction compares against to pick the zoom operation.
        zoomIn = new ActionView(this, "Zooming in", IconsList.ZoomIn.getIcon(15, 15),
                "Zooming in", 'I', 64);
        zoomOut = new ActionView(this, "Zooming out", IconsList.ZoomOut.getIcon(15, 15),
                "Zooming Out", 'O', 64);
        noZoom = new ActionView(this, "Reset Zoom", IconsList.NoZoom.getIcon(15, 15),
                "Reset Zoom", 'B', 64);
        this.clockToolBar = new JToolBar(this.viewName);

        mcu.refreshing(false);
    }




    @Override
    public Component getUI() {
        // The first call only builds the view; the zoom buttons are added on a later call.
        if (clockTreeView == null)
            clockTreeView = new ClockTreeView(this);

        else {
        	// An empty toolbar means the buttons were never added, so repeated calls add them only
        	// once.
        	if(this.clockToolBar.getComponentCount() == 0) {
	        // add the zoom buttons only once
	        this.clockToolBar.add(zoomIn);
	        this.clockToolBar.add(noZoom);
	        this.clockToolBar.add(zoomOut);
        	}
        }
        return clockTreeView;
    }

    @Override
    public void updateToolBars(IPluginToolBar tbPanel) {
    	// The toolbar stays empty until getUI has been called at least twice.
    	tbPanel.addCustomToolBar(this.clockToolBar);
    }

    @Override
    public void updateMenuBar(IPluginMenuBar menu) {
    }

    @Override
    public void updateOutputTab(JTabbedPane outputTab) {
    }

    @Override
    public String getName() {
        return "Clock Configuration";
    }

    @Override
    public boolean isVisible() {
        return true;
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
        return new ArrayList<String>();
    }

    @Override
    public void skipToError(String error) {
    }

    /**
     * sets the associate mcu of this plugin
     * @param mcu
     */
    public final void setMcu(Mcu mcu) {
        this.mcu = mcu;
    }

    /**
     * returns the associate mcu of this plugin
     */
    public final Mcu getMcu() {
        return mcu;
    }

    /**
     * sets the associate IP of this plugin
     * @param ip
     */
    public final void setIP(RCCService ip) {
        this.rcc = ip;
    }

    /**
     * returns the associate IP of this plugin
     */
    public final RCCService getIP() {
        return rcc;
    }

    @Override
    public void activatePlugin() {
        this.mainPanel = IOConfigurator.getIMainFrame().getMainPanel();
        // Falls back to the shared Mcu when setMcu was never called.
        if (this.mcu == null) {
            this.mcu = Mcu.getMcu();
        }// if( this.mcu==null )

        this.rcc = mcu.getRCCService();

        // The tree is refreshed only if getUI already built it; an activation before the view
        // exists skips this. Its nodes live on the JavaFX thread.
        if (rcc!=null && clockTreeView!=null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    ClockTree clockTree = clockTreeView.clockTree;
                    if (clockTree != null) {
                        clockTree.updateElements();
                        clockTree.updateElementsState();
                        clockTree.updateLabelsState();
                    }
                }
            });
        }
        //remove output tab on this perspective
        this.outTabVisble = this.mainPanel.isOutputTabVisible();
        // The previous visibility is saved first so deactivatePlugin can restore it.
        this.mainPanel.setOutputTabVisible(false);
    }

    @Override
    public void deactivatePlugin() {
        // mainPanel is only assigned by activatePlugin; the main panel may deactivate this view first
        if (this.mainPanel != null)
            this.mainPanel.setOutputTabVisible(this.outTabVisble);

    }

    public static void main(String[] args) {
        IOConfigurator.main(args);
        boolean registered;
        Class pluginClass = ClockConfigurationView.class;

        registered = IOConfigurator.registerViewForDebug(pluginClass);
        // Registration is retried with no delay or limit until it succeeds.
        while (registered == false) {
            registered = IOConfigurator.registerViewForDebug(pluginClass);
        }

    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
    }

    @Override
    public void doAction(String action, ActionEvent e) {
        // The comparison is by reference, so the action string must be the same object stored as
        // the ActionView name.
        if (action == this.zoomIn.getValue(Action.NAME))
            this.clockTreeView.zoomIn();
        if (action == this.noZoom.getValue(Action.NAME))
            this.clockTreeView.noZoom();
        if (action == this.zoomOut.getValue(Action.NAME))
            this.clockTreeView.zoomOut();
    }

}
