package com.st.microxplorer.plugin;

import com.lowagie.text.Document;

import java.awt.Component;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Public interface which must be implemented by plugins (main class derived from the class <PluginView>)
 * 
 *
 */
public interface IPluginView
{

	/**
	 * Manage the horizontal tool-bars, to add, update and remove some components
	 * 
	 * @param clToolBar	The tool-bar to manage
	 */
	void updateToolBars(IPluginToolBar clToolBar);

	/**
	 * Manage the menu-bar, to add, update and remove some components
	 * 
	 * @param clMenuBar	The menu-bar to manage
	 */
	void updateMenuBar(IPluginMenuBar clMenuBar);

	/**
	 * Manage the output tab-bar, to add, update and remove some 'PluginOutputTab' components
	 * 
	 * @param clPluginOutputTab The output tab-bar to manage
	 */
	void updateOutputTab(JTabbedPane clPluginOutputTab);

	/**
	 * Return the plugin name
	 * @return plugin name
	 */
	String getName();

	/**
	 * Return the plugin tool-tip text
	 * @return plugin tool-tip text
	 */
	String getTooltipText();

	/**
	 * Returns the panel the plugin displays. It may be null: ADC returns null when its IP has no
	 * HAL support.
	 */
	Component getUI();

	/**
	 * Return the visibility of the GUI (Graphic User of the plugin)
	 * @return GUI visibility
	 */
	boolean isVisible();

	/**
	 * Return if the plugin is available (if false then the plugin is not displayed anywhere)
	 * @return true if the plugin is available
	 */
	boolean isAvailable();

	/**
	 * Update the internal GUI when MicroXplorer re-size
	 */
	void resize();

	/**
	 * Allow a plugin to generate a PDF report
	 * 
	 * @param clDocument The PDF document
	 * @param iChapter   The chapter number
	 * @return The chapter number updated WARNING : MUST BE UPDATED BY THE PLUGIN !!!
	 */
	int generatePdfReport(Document clDocument, int iChapter);

	/**
	 * Allow a plugin to generate a text report
	 * 
	 * @param clTextFileUser The user file to write texte
	 */
	boolean generateTextReport(PrintWriter clTextFileUser);

	/**
	 * Function called to generate plugin code
	 * 
	 * @param sMainDir	The main directory where the STM32Cube IDE files are written
	 * @return List (array list) of string with the files associated with the code files generated
	 */
	List<String> generateCode(String sMainDir);

	/**
	 * Function called when the plugin must 'go to' require error line in the plugin code (ie. for the plugin DMA : AllocatedDMA is modified, so it's up to the plugin IP DMA to go the the right location in the DMA IP code and check requeste already exist or change one other ...)
	 * @param sFileName The file name where the error occurs
	 */
	void skipToError(String sFileName);

	/**
	 * Function called to import the plugin configuration, when the user exports a configuration
	 * 
	 * @param sFilePath The path where is the file the plugin can read to get its configuration
	 */
	void loadConfig(String sFilePath);

	/**
	 * Function called to export the plugin configuration, when the user imports a configuration
	 * 
	 * @param sFilePath The path where the plugin can write its configuration
	 */
	void saveConfig(String sFilePath);

	/**
	 * PluginView gives this and deactivatePlugin empty bodies, so a plugin overrides only the
	 * hooks it needs.
	 */
	void activatePlugin();

	/**
	 * Counterpart of activatePlugin. Release here whatever activatePlugin set up.
	 */
	void deactivatePlugin();

}
