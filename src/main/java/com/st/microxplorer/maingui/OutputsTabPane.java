/*
 * Holds the MCU selection table tab and a help page that is shown either as a "Help" tab or inside
 * a separate frame. The help page is loaded from the class path first and, if that fails, from the
 * help installation folder. showHelpTag then moves the same scroll pane between the tab and the
 * frame according to helpAsDialog. reset removes every tab except these two.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class OutputsTabPane extends JTabbedPane  {

	// variables used
	JScrollPane srollpaneCode;
	JTextArea textareaCode;
	private String htmlFile;
	private HtmlEditor htmlPane;
	private JScrollPane helpScrollPane;
	private boolean helpAsDialog;
	private JFrame helpDialog;
	private JScrollPane mcuselectionScrollPane;
	MainPanel mainPanel;

	OutputsTabPane(MainPanel parentPanel){
		super();

		McuScanResultList scanResultList = new McuScanResultList(parentPanel);
		mcuselectionScrollPane = new JScrollPane(scanResultList);
		addTab("MCUs Selection", mcuselectionScrollPane);

		// HTML pane
		mainPanel = parentPanel;

		try {
		    try {
		        // search help HTML in JAR file
		        htmlFile = "help/IOConfig.htm";
		        URL fileurl = getClass().getClassLoader().getResource(htmlFile);
		        // getResource returns null when the page is not on the class path, so toString
		        // throws and the inner catch switches to the installation folder.
		        htmlFile = fileurl.toString();
		        htmlPane = new HtmlEditor(htmlFile);
		    } catch (Exception e) {
		        // not found in JAR file: search HTML help in installation folder
		        htmlFile = "file:"+IOConfigurator.getHelpInstallationPath()+"IOConfig.htm";
		        htmlPane = new HtmlEditor(htmlFile);
		    }
			// Reached only when one of the two HtmlEditor builds succeeds. An IOException from the
			// fallback skips the rest of this block and shows an error dialog.
			helpScrollPane = new JScrollPane(htmlPane);
			helpDialog = new JFrame("STM32CubeMX Help");
			helpDialog.setSize(500, 300);
			helpDialog.setIconImage(mainPanel.getFrame().getIconImage());
			helpDialog.setLayout(new BorderLayout());
			helpDialog.setLocationRelativeTo(parentPanel.getFrame());
		} catch (IOException ex) {
			Logger.getLogger(OutputsTabPane.class.getName()).log(Level.SEVERE, null, ex);
			GuiUtils.showOptionDialog(mainPanel.getFrame(),
					"Can't build HTML pane for "+ htmlFile,"Help Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, mainPanel.getFrame().getIconImage());
		}

		// help shown as a tab by default
		displayHelpInModelessDialog(false);
	}

	public boolean isHelpAsDialog() {
		return helpAsDialog;
	}

	public void displayHelpInModelessDialog(boolean status) {
		helpAsDialog = status;
		// Switching to dialog mode removes the Help tab; switching back adds it again at the end
		// of the tab row.
		if (helpAsDialog)
			remove(helpScrollPane);
		else addTab("Help", helpScrollPane);
	}

	public void showMcuSelection() {
		setSelectedComponent(mcuselectionScrollPane);
	}

	public void showHelpTag(String helpTag) {
		htmlPane.setHtmlPage(helpTag);
		if (helpAsDialog) {
			// A Swing component has only one parent, so adding the scroll pane to the frame also
			// takes it out of this tabbed pane.
			helpDialog.add(helpScrollPane);
			helpDialog.setVisible(true);
			helpDialog.setState(Frame.NORMAL);
		}
		else {
			// Empties the frame so it no longer holds the help scroll pane, which is shown as the
			// Help tab instead.
			helpDialog.getContentPane().removeAll();
			setSelectedComponent(helpScrollPane);
		}
	}

	public void reset() {
		// remove the tabs other than help and MCUs selection
		for(int i=getTabCount()-1; i>=0;i--){
			// Walks from the last tab to the first so that removals do not shift indices still to
			// be visited. Tabs that are not scroll panes are removed unconditionally.
			Component comp = getComponent(i);
			if(comp instanceof JScrollPane) {
				JScrollPane scrollpane = (JScrollPane)comp;
				if( ! ((scrollpane == helpScrollPane) || (scrollpane == mcuselectionScrollPane)) ) {
					remove(scrollpane);
				}
			} else {
				remove(comp);
			}
		}
	}
}
