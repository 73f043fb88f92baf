/*
 * Builds a side panel of collapsible task panes that shows the chosen microcontroller, offers
 * combo boxes for ambient temperature, Vdd and battery, and holds fixed notes and help text for
 * the power calculation. The constructor registers the owning power panel as a property-change
 * listener and calls buildSubPanels, which reads series, line and part number from the power
 * panel's PowerInfo, builds each pane and then fills the temperature and Vdd boxes. Selection
 * listeners store the chosen value in a field and report it to the power panel, and a Vdd change
 * refills the battery box. Dialogs that must follow a listener are posted with
 * SwingUtilities.invokeLater as TimerTask objects that run on the Swing thread.
 */
package com.st.microxplorer.plugins.power.gui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Implements the JPowerParameterPanel class, which displays the selected microcontroller, the temperature, Vdd and
 * battery selection, and notes and help for the power consumption calculation.
 */
public class JPowerParameterPanel extends JXTaskPaneContainer {
	
	private static final long serialVersionUID = -7592412471828549148L;
	/**
	 * Placeholder put first in a combo box only when it holds more than one option; every listener
	 * treats its selection as "no value".
	 */
	private final  String nullString = "-------Choose--------";
	private final String linkF4Datasheets = "http://datasheets.example/resourceSelector/app?page=fullResourceSelector&doctype=datasheet&SeriesID=1577";
	private final String linkL1Datasheets = "http://datasheets.example/resourceSelector/app?page=fullResourceSelector&doctype=datasheet&SeriesID=1295";
	/**
	 * Compared case-insensitively with the PowerInfo series to choose the datasheet link and the
	 * notes text.
	 */
	private final String familyF4 = "STM32F4";
	private final String familyL1 = "STM32L1";

	private JXTaskPane microSelectionPanel;
	private JXTaskPane tempVddPanel;
	private JXTaskPane batteryPanel;
	private JXTaskPane notesPanel;
	private JXTaskPane helpPanel;
	
	// mcu information
	private String serie;
	private String line;
	private String mcu;
	private String partNumber;
	/**
	 * Battery figures shown in the battery pane; all are set back to 0 when the placeholder is
	 * chosen or resetBattery runs.
	 */
	private float batteryCapacity;
	private float batterySelfDischarge;
	private float batteryNominalVoltage;
	private float batteryMaxCont;
	private float batteryMaxPulse;
	/**
	 * 0 stands for no temperature chosen, both here and in the saved value checked by
	 * updateTemperatureBox.
	 */
	private int temperature;
	/**
	 * null means no Vdd is chosen; updateBatteryBox then empties the battery box.
	 */
	private Double vdd;
	private String battery;
	
	private JComboBox temperatureBox;
	private JComboBox vddBox;
	private JComboBox batteryBox;
	private JLabel batteryCapacityLabel;
	private JLabel batterySelfDischargeLabel;
	private JLabel batteryNominalVoltageLabel;
	private JLabel batteryMaxContLabel;
	private JLabel batteryMaxPulseLabel;
	private JLabel dataSheetLabel;

	private JPowerPanel powerPanel;
	/**
	 * Stays false until the first battery selection event, so that event does not mark the
	 * configuration as modified while every later one does.
	 */
	private boolean sendConfigModified = false;
	private PropertyChangeSupport boundSupport;
	/**
	 * Icon passed to every dialog this panel opens.
	 */
	private Image iconImage = IconsList.ProductIcon.getImage();
	
	
	/**
	 * JPowerParameterPanel constructor.
	 */
	public JPowerParameterPanel(JPowerPanel powerPanel) {
		
		// powerPanel must be set before buildSubPanels, because every build and update method
		// reads its PowerInfo.
		this.powerPanel = powerPanel;
		this.boundSupport = new PropertyChangeSupport(this);	
		this.boundSupport.addPropertyChangeListener(powerPanel);
		
		buildSubPanels();
	}	
		
	private void buildSubPanels() {
		
		PowerInfo powerInfo = powerPanel.getPowerInfo();
		
		// Clears any panes already present before the five panes are added again.
		removeAll();
		
		this.serie = powerInfo.getSerie();		
		this.line = powerInfo.getLine();
		this.mcu = powerInfo.getMcu();
		this.partNumber = powerInfo.getPartNumber();		
	
		// change appearance of TaskPanes objects
		UIManager.put("TaskPane.font", new FontUIResource(new Font("Verdana", Font.BOLD, 10)));
	    UIManager.put("TaskPane.titleBackgroundGradientStart", Color.white);
	    UIManager.put("TaskPane.titleBackgroundGradientEnd", new Color (208,223,245));
		
	    // MCU selected panel
	    buildMCUSelectedPanel();
	    
		// Temperature and Vdd selection panel.
		buildTemperatureVddPanel();
			    
	    // Battery selection panel
	    buildBatteryPanel();

		// notes (information for users) about calculation
		buildNotesPanel();
		
		// help 
		buildHelpPanel();
		
		add(microSelectionPanel);
		add(tempVddPanel);
		add(batteryPanel);
		add(notesPanel);
		add(helpPanel);
		
		setMinimumSize(new Dimension(100, 100));	
		
		// The boxes are filled only after all panes exist, because filling fires the listeners and
		// a Vdd selection can reach updateBatteryBox, which needs batteryBox from
		// buildBatteryPanel.
		updateTemperatureBox();
		updateVddBox();
	}

       private void buildMCUSelectedPanel(){
           PowerInfo powerInfo = powerPanel.getPowerInfo();
		microSelectionPanel = new JXTaskPane();
		microSelectionPanel.setTitle("Microcontroller selected");
		// Four label/value rows: series, line, part number, then the datasheet link next to the
		// datasheet reference.
		microSelectionPanel.setLayout(new GridLayout(4,2));
		microSelectionPanel.add(new JLabel("Serie:"));
		microSelectionPanel.add(new JLabel(serie));
		microSelectionPanel.add(new JLabel("Line:"));
		microSelectionPanel.add(new JLabel(line));
		microSelectionPanel.add(new JLabel("MCU:"));
		microSelectionPanel.add(new JLabel(partNumber));
		dataSheetLabel = new JLabel();
		// Blue underlined HTML makes the label look like a hyperlink; after a successful browse it
		// turns purple like a visited link.
		dataSheetLabel.setText(String.format("<HTML><FONT color = \"#0000FF\"><U>%s</U></FONT></HTML>", "Datasheet:"));
		dataSheetLabel.setToolTipText(null);
		dataSheetLabel.addMouseListener(new MouseAdapter(){
			
			URI STLink;
			PowerInfo powerInfo = powerPanel.getPowerInfo();
			// The series is read once, when the listener is created, and decides which of the two
			// links is used.
			String familyName = powerInfo.getSerie();
			String tooltip = null;
			
			@Override
			public void mouseEntered(MouseEvent event){
				
				// For any series other than the two families the tooltip stays null, so none is
				// shown.
				if(familyName.equalsIgnoreCase(familyL1)){
					tooltip = "Go to STM32 L1 datasheets: "+linkL1Datasheets;
				}
				if(familyName.equalsIgnoreCase(familyF4)){
					tooltip = "Go to STM32 F4 datasheets: "+linkF4Datasheets;
				}
				dataSheetLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
				dataSheetLabel.setToolTipText(tooltip);
			}
			
			public void mouseExited(MouseEvent event){
				dataSheetLabel.setToolTipText(null);
				dataSheetLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				dataSheetLabel.repaint();
			}
			@Override
			public void mouseClicked(MouseEvent mouseEvent){
				String warningMessage = null;
				try{
					if(familyName.equalsIgnoreCase(familyL1)){
						STLink = new URI(linkL1Datasheets);
					}
					if(familyName.equalsIgnoreCase(familyF4)){
						STLink = new URI(linkF4Datasheets);
					}
					// A click always has a count of at least 1, so this mainly checks Desktop
					// support; without it the click does nothing.
					if(mouseEvent.getClickCount() > 0 && Desktop.isDesktopSupported()){
						try{
							Desktop.getDesktop().browse(STLink);
							dataSheetLabel.setText(String.format("<HTML><FONT color = \"#800080\"><U>%s</U></FONT></HTML>", "Datasheet:"));							
						}
						catch(Exception ex){
							// A failed browse shows an error dialog over the main frame that names
							// the URI.
							Frame frame = powerPanel.getParentMainPanel().getFrame();
							warningMessage = "The URI \"" + STLink + "\" cannot be opened.";
   							GuiUtils.showOptionDialog(frame, warningMessage, "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, iconImage);
						}
					}
				}catch(URISyntaxException e){
					e.printStackTrace();
				}
			}
		});
		microSelectionPanel.add(dataSheetLabel);        
		// Datasheet reference text from PowerInfo, placed in the last grid cell.
		microSelectionPanel.add(new JLabel(powerInfo.getDatasheet()));
  
       }
       
       private void buildTemperatureVddPanel(){
           tempVddPanel = new JXTaskPane();
		tempVddPanel.setTitle("Parameter Selection");
		tempVddPanel.setLayout(new GridLayout(2,2));
		JLabel temperatureLabel;
		temperatureLabel = new JLabel("Ambient Temperature (\u2103):");
		temperatureBox = new JComboBox();
		// Listeners are attached before the boxes are filled, so filling them in
		// updateTemperatureBox already reports a selection.
		temperatureBox.addItemListener(listenerForTemperatureBox);
		
		JLabel vddLabel;
		vddLabel = new JLabel("Vdd Power Supply (V):");
		vddBox = new JComboBox();
		vddBox.addItemListener(listenerForVddBox); 
		
		tempVddPanel.add(temperatureLabel);
		tempVddPanel.add(temperatureBox);
		tempVddPanel.add(vddLabel);
		tempVddPanel.add(vddBox);
              tempVddPanel.setVisible(true);
       }
       
       /**
        * Converts the temperature selection to an int, mapping the placeholder to 0, and forwards
        * every SELECTED event to the power panel.
        */
       private ItemListener listenerForTemperatureBox = (new ItemListener()
		{
			public void itemStateChanged(ItemEvent event) {
				
				if (event.getStateChange() == ItemEvent.SELECTED) {		      
					
					if(!event.getItem().equals(nullString)){
						// Items other than the placeholder come from the Integer list returned by
						// getTemperatureList.
						temperature = (Integer) temperatureBox.getSelectedItem();
					}
					else {
						temperature = 0; 
					}
					 
					powerPanel.handleTemperatureChangedEvent(temperature);
				}
			}
		});
	
	private ItemListener listenerForVddBox = (new ItemListener()
		{
			public void itemStateChanged(ItemEvent event) {
				
				if (event.getStateChange() == ItemEvent.SELECTED) {		      
					
					// When no configuration is being loaded, the new Vdd reaches powerPanel only
					// through TimerTaskForSequenceSaving, after the sequence prompt. With a null
					// sequence table, it is propagated directly below.
					if(!powerPanel.getLoadConfigStatus()){
						SequenceTable sequenceTable = powerPanel.getSequenceTable();
						if(sequenceTable != null){
							final TimerTask timerTask = new TimerTaskForSequenceSaving(sequenceTable);
							// The task runs on the Swing thread after this listener has returned,
							// one at a time when several Vdd selections follow each other.
							SwingUtilities.invokeLater(timerTask);
						}
					}
					if(!event.getItem().equals(nullString)){
						vdd = (Double) vddBox.getSelectedItem();
					}
					else {
						// The placeholder clears Vdd; propagateVddChangedEvent then reports 0.0.
						vdd = null;
					}
					 // Together with the task queued above, this makes each selection reach the
					 // power panel once: directly while a configuration loads or when no sequence
					 // table exists, otherwise only through the task after its prompt.
					 if(powerPanel.getLoadConfigStatus() || powerPanel.getSequenceTable() == null){
						 propagateVddChangedEvent(vdd);
					 }
				}
			}
		});
	
	/**
	 * A null Vdd is reported as 0.0 and leaves the battery box as it is; a real value also refills
	 * the battery box with the batteries listed for that voltage.
	 */
	private void propagateVddChangedEvent(Double vdd){
		if(vdd != null){
			powerPanel.handleVddChangedEvent(vdd);
			updateBatteryBox();
		}
		else {
			powerPanel.handleVddChangedEvent(0.0d);
		}
	}
	
	/**
	 * Updates the battery fields and labels from PowerInfo for the chosen battery, reports the
	 * choice or its absence to the power panel, and queues a warning when the compatibility check
	 * returns a step number.
	 */
	private ItemListener listenerForBatteryBox = (new ItemListener()
		{
				public void itemStateChanged(ItemEvent event) {
					
					if (event.getStateChange() == ItemEvent.SELECTED) {		      
						int stepNb = 0;
						if(event.getItem().equals(nullString)){
							battery = null;
							batteryCapacity = 0f;
							batterySelfDischarge = 0f;
							batteryNominalVoltage = 0f;
							batteryMaxCont = 0f;
							batteryMaxPulse = 0f;
							
						}
						else{
							battery = (String) batteryBox.getSelectedItem();
							// A non-zero result is a step number that is passed to the warning
							// dialog queued at the end of this listener.
							stepNb = powerPanel.checkBatteryCompatibilityWithSteps(battery);
							PowerInfo powerInfo = powerPanel.getPowerInfo();
							batteryCapacity = powerInfo.getBatteryCapacity(battery);
							batterySelfDischarge = powerInfo.getBatterySelfDischarge(battery);
							batteryNominalVoltage = powerInfo.getBatteryNominalVoltage(battery);
							batteryMaxCont= powerInfo.getBatteryMaxContinuous(battery);
							batteryMaxPulse = powerInfo.getBatteryMaxPulseCurrent(battery);
						}
						if(sendConfigModified){
							setConfigToModified();
						}
						if(!sendConfigModified){
							sendConfigModified = true;
						}
						// Labels are rebuilt from the fields; for the placeholder each shows 0.0,
						// e.g. "0.0 mAh".
						batteryCapacityLabel.setText(batteryCapacity + " mAh");
						batterySelfDischargeLabel.setText(batterySelfDischarge + " %/month");
						batteryNominalVoltageLabel.setText(batteryNominalVoltage + " V");
						batteryMaxContLabel.setText(batteryMaxCont + " mA");
						batteryMaxPulseLabel.setText(batteryMaxPulse + " mA");
						batteryPanel.validate();
                              
						if(battery == null){
							powerPanel.handleBatteryNotSelectedEvent();
						}
						else {
							final PowerInfo powerInfo = powerPanel.getPowerInfo();
							// Compatibility is set to "Yes" before the change event; the queued
							// warning may later set it to "No" or clear the battery.
							powerInfo.setBatteryCompatibility("Yes");
							powerPanel.handleBatteryChangedEvent(battery);
						}
						if(stepNb != 0){
							// invokeLater runs the warning after this listener and the events
							// above have finished.
							final TimerTask timerTask = new TimerTaskForBattery(stepNb);
							SwingUtilities.invokeLater(timerTask);
						}
					}
				}
		});
	
	private void buildBatteryPanel(){
		
		batteryPanel = new JXTaskPane();
		batteryPanel.setTitle("Battery Selection");
		// One row for the selector plus five rows for battery properties.
		batteryPanel.setLayout(new GridLayout(6,2));
		batteryPanel.add(new JLabel("Battery:"));
		batteryBox = new JComboBox();
		batteryBox.addItemListener(listenerForBatteryBox);
		// Labels start from the field values, which are 0 on the first build, e.g. "0.0 mAh".
		batteryCapacityLabel = new JLabel(batteryCapacity + " mAh");
		batterySelfDischargeLabel = new JLabel(batterySelfDischarge + " %/month");
		batteryNominalVoltageLabel = new JLabel(batteryNominalVoltage + " V");
		batteryMaxContLabel = new JLabel(batteryMaxCont + " mA");
		batteryMaxPulseLabel = new JLabel(batteryMaxPulse + " mA");
		batteryPanel.add(batteryBox);
		batteryPanel.add(new JLabel("Capacity:"));
		batteryPanel.add(batteryCapacityLabel);
		batteryPanel.add(new JLabel("Self Discharge:"));
		batteryPanel.add(batterySelfDischargeLabel);
		batteryPanel.add(new JLabel("Nominal Voltage:"));
		batteryPanel.add(batteryNominalVoltageLabel);
		batteryPanel.add(new JLabel("Max Cont Current:"));
		batteryPanel.add(batteryMaxContLabel);
		batteryPanel.add(new JLabel("Max Pulse Current:"));
		batteryPanel.add(batteryMaxPulseLabel);
		batteryPanel.setVisible(true);
	}
	
	private void buildNotesPanel(){
		
		notesPanel = new JXTaskPane();
		notesPanel.setTitle("Information notes");
		PowerInfo powerInfo = powerPanel.getPowerInfo();
		
		String familyName = powerInfo.getSerie();
		String subFamily = powerInfo.getLine();
		String datasheet = powerInfo.getDatasheet();
		
		// Notes depend on the series; for any other series the pane stays empty.
		if(familyName.equalsIgnoreCase(familyL1)){
			notesPanel.add(new JLabel("* PCC measurements are done in typical conditions,"));
			notesPanel.add(new JLabel("  compatible with a battery nominal voltage at 3.6 V"));
			notesPanel.add(new JLabel("* No load on I/O pins."));
			notesPanel.add(new JLabel("* Run consumption measurements are performed"));
			notesPanel.add(new JLabel("  with Dhrystone 2.1 code."));
			notesPanel.add(new JLabel("* Voltage Regulator is in Low Power mode for STOP, "));
			notesPanel.add(new JLabel("  LOWPOWER_SLEEP and LOWPOWER_RUN modes"));
			notesPanel.add(new JLabel("  "));
			notesPanel.add(new JLabel("Limitations:"));
			notesPanel.add(new JLabel("  * Peripherals measurements are done for Vdd = 3.0 V"));
			notesPanel.add(new JLabel("  * For peripherals consumption measurements, "));
			notesPanel.add(new JLabel("    peripherals are just clocked on."));
			// The Stop and Standby note is left out for the two datasheet references named here.
			if((!datasheet.contentEquals("022881_Rev5")) && (!datasheet.contentEquals("022799_Rev6"))){
				notesPanel.add(new JLabel("  * Stop and Standby modes: "));
				notesPanel.add(new JLabel("      - consumption measurements are done for Vdd = 3.0 V"));
				notesPanel.add(new JLabel("      - better results would be obtained with Vdd = 1.8 V"));
			}
		}
		else if(familyName.equalsIgnoreCase(familyF4)){
			notesPanel.add(new JLabel("* PCC measurements are done in typical conditions,"));
			notesPanel.add(new JLabel("  compatible with a battery nominal voltage at 3.3 V"));
			notesPanel.add(new JLabel("* No load on I/O pins."));
			notesPanel.add(new JLabel("* Run consumption measurements are performed"));
			notesPanel.add(new JLabel("  with CoreMark 1.0 code."));
			notesPanel.add(new JLabel("* Advanced peripheral Buses frequency value: "));
			// The bus frequency ratios and the peripheral note below differ for the one sub-family
			// named in the code.
			if(subFamily.equalsIgnoreCase("STM32F401")){
				notesPanel.add(new JLabel("    - fAPB1 = fCPU/2"));
				notesPanel.add(new JLabel("    - fAPB2 = fCPU"));				
			}
			else {
				notesPanel.add(new JLabel("    - fAPB1 = fCPU/4"));
				notesPanel.add(new JLabel("    - fAPB2 = fCPU/2"));
			}
			notesPanel.add(new JLabel("  "));
			notesPanel.add(new JLabel("Limitations:"));
			notesPanel.add(new JLabel("  * For peripherals consumption measurements, "));
			notesPanel.add(new JLabel("    Peripherals are just clocked on."));
			if(subFamily.equalsIgnoreCase("STM32F401")){
				notesPanel.add(new JLabel("  * Peripherals measurements are done in Power"));
				notesPanel.add(new JLabel("    Scale2 only, ART accelerator enabled."));
			}
			else {
				notesPanel.add(new JLabel("  * Peripherals measurements are done with"));
				notesPanel.add(new JLabel("    ART accelerator enabled."));
			}			
		}
		
		notesPanel.setScrollOnExpand(true);
		notesPanel.setAnimated(false);
		// Notes start collapsed and open without animation.
		notesPanel.setCollapsed(true);
		notesPanel.setVisible(true);
	}
	
	private void buildHelpPanel(){
		
		helpPanel = new JXTaskPane();
		helpPanel.setTitle("Help");
		helpPanel.add(new JLabel("Press F1 or use 'Help Content' menu:"));
		helpPanel.add(new JLabel("- chapter: \"Power Consumption Calculator View\""));
		helpPanel.add(new JLabel("- chapter: \"Tutorial: getting power consumption"));
		helpPanel.add(new JLabel("                   results for a user defined sequence\""));
		helpPanel.setAnimated(false);
		helpPanel.setCollapsed(true);
		helpPanel.setVisible(true);	
	}
	
	
	/**
	 * Refills the temperature box for the current part number and selects again the temperature
	 * stored in PowerInfo, if any.
	 */
	private void updateTemperatureBox()
	{
		final PowerInfo powerInfo = powerPanel.getPowerInfo();
		Vector<Integer> temperatureList = powerInfo.getTemperatureList(partNumber);
		// As for Vdd, the stored temperature (e.g. from the project) is selected again after the
		// refill has selected the placeholder.
		int temperatureSaved = powerInfo.getTemperature();
		fillBox(temperatureBox, temperatureList);
		temperatureBox.setForeground(Color.black);
		// Index 0 is the placeholder when several temperatures exist, or the only temperature
		// otherwise; a single entry is shown in gray.
		temperatureBox.setSelectedIndex(0);
		if(temperatureBox.getItemCount() == 1){
			System.out.println("Nb of element of temperatureBox: " + temperatureBox.getItemCount());
			temperatureBox.setForeground(Color.gray);
		}
		else if(temperatureSaved != 0){
			// The +1 skips the placeholder: with list [25, 85] and a saved 85, indexOf gives 1 and
			// index 2 is selected; a saved value not in the list gives -1 and so the placeholder.
			temperatureBox.setSelectedIndex(temperatureList.indexOf(temperatureSaved) + 1);
		}
	}
	
	private void updateVddBox()
	{
		final PowerInfo powerInfo = powerPanel.getPowerInfo();
		Vector<Double> VddList = powerInfo.getVddList(partNumber);
		// Read before fillBox and written back after, so the Vdd used below is the one stored
		// before the refill, whatever the listeners triggered by filling did.
		Double vddSaved = powerInfo.getVdd();
		fillBox(vddBox, VddList);
		powerInfo.setVdd(vddSaved);
		System.out.println("Nb of element of vddBox: "+vddBox.getItemCount());
		// A single Vdd is shown without a placeholder and grayed.
		if(vddBox.getItemCount()==1){
			vddBox.setSelectedIndex(0); 	
			vddBox.setForeground(Color.gray);
		}
		else {
			vddBox.setForeground(Color.black);
			Double vdd = powerInfo.getVdd();
			if(vdd != null){
				int index = VddList.indexOf(vdd);
				// Same +1 offset for the placeholder: with list [1.8, 3.0, 3.3] and a saved 3.3,
				// indexOf gives 2 and index 3 is selected.
				vddBox.setSelectedIndex(index + 1);
			}
		}
	}
	
	/**
	 * Refills the battery box with the batteries for the current Vdd, or empties it when no Vdd is
	 * chosen, then preselects the battery named in the MCU properties.
	 */
	private void updateBatteryBox()
	{
		if(vdd == null){
			// An empty list adds no placeholder, so the box ends up with no entries.
			fillBox(batteryBox, new Vector<String>());
		}
		else {
			PowerInfo powerInfo = powerPanel.getPowerInfo();
			Vector<String> BatteryNameList = powerInfo.getBatteryList(vdd);
			fillBox(batteryBox, BatteryNameList);

			// When the property is missing, the default makes the name empty and the selection
			// made while filling stays.
			String LocalBatteryName =  Mcu.getMcu().getProperty("PCC.Battery", "");
			if (!LocalBatteryName.isEmpty()) {
				int index = BatteryNameList.indexOf(LocalBatteryName);
				// The +1 skips the placeholder at index 0.
				batteryBox.setSelectedIndex(index + 1);
			}			
		}
	}
	
	
	 /**
	  * Replaces the box contents, adding the placeholder only when there is more than one item: 3
	  * items give 4 entries with the placeholder at index 0, 1 item gives just that item, 0 items
	  * leave the box empty.
	  */
	 private void fillBox(JComboBox comboBox, List itemList)
	 {
		 // The cast holds because every box here is created with the no-argument JComboBox
		 // constructor, which uses a DefaultComboBoxModel.
		 final DefaultComboBoxModel model = (DefaultComboBoxModel) comboBox.getModel();
		 model.removeAllElements();
		 if(itemList.size() >1){ // size > 1: several options are available
			 model.addElement(nullString);
		 }
		 final Iterator iterItem = itemList.iterator();
		 while (iterItem.hasNext())
		 {
			 final Object value = iterItem.next();
			 model.addElement(value);
		 }
	 }
	 
	 /**
	  * Clears the stored battery figures and moves the box back to its first entry, which is the
	  * placeholder when several batteries are listed.
	  */
	 public void resetBattery(){
		 battery = null;
		 batteryCapacity = 0f;
		 batterySelfDischarge = 0f;
		 batteryNominalVoltage = 0f;
		 batteryMaxCont = 0f;
		 batteryMaxPulse = 0f;
		 batteryBox.setSelectedIndex(0);
		
	 }
	 
	 private void setConfigToModified(){
     	powerPanel.setConfigToModified();	 		 
	 }
	 
	 /**
	  * Runs from TimerTaskForBattery after a battery fails the step check, and asks whether to
	  * keep the battery anyway.
	  */
	 public void wrongBatterySelected(int stepNb){
		 PowerInfo powerInfo = powerPanel.getPowerInfo();
		 powerInfo.setBatteryCompatibility("Yes");
		 Frame frame = powerPanel.getParentMainPanel().getFrame();
		 final float batteryMaxContinuous = powerInfo.getBatteryMaxContinuous(battery);
		 // The max continuous current is multiplied by 1000000 before ConversionUnit formats it;
		 // e.g. 0.5 becomes 500000.
		 final float batteryMaxContCurrent = batteryMaxContinuous * 1000000f;
		 final String batteryMaxContCurrentString = ConversionUnit.consumptionStringConversion(batteryMaxContCurrent);
		 String batteryName = powerInfo.getBatteryName();
		 String warningMessage = "Found at least one step current higher than the max continuous current" +
				 				" ("+batteryMaxContCurrentString+") of the "+ batteryName + " battery !\n" +
				 				"Example of non compatible step found: Step " + stepNb + "\n"+
				 				"Please check your steps consumption or choose another battery.\n"+
				 				"\nDo you want to continue ?";
		 int answer = GuiUtils.showOptionDialogWithCustomOptions(frame, warningMessage, "Warning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, iconImage, null, null);
         // Yes keeps the battery and records compatibility as "No"; any other answer, including
         // closing the dialog, reports no battery and clears the selection.
         switch(answer){
        	 case JOptionPane.YES_OPTION:
        		 powerInfo.setBatteryCompatibility("No"); 
        		 powerPanel.handleBatteryChangedEvent(batteryName);
        		 break;
        	 default:
        		 powerPanel.handleBatteryNotSelectedEvent();
        			resetBattery();
         }					
	 }
	 
	/**
	 * Runs on the Swing thread, so the warning dialog appears after the battery listener has
	 * finished.
	 */
	class TimerTaskForBattery extends TimerTask {
		 
		private int stepNb;
		
		public TimerTaskForBattery(int stepNb){
			this.stepNb = stepNb;
		}
		
		public void run() {
			System.out.println("Start time:"+new Date());
			wrongBatterySelected(stepNb);
			System.out.println("End time:"+new Date());
		}
	 }	 
	 
	 /**
	  * Queued by the Vdd listener: offers to save a non-empty sequence, then clears it and passes
	  * the new Vdd to the power panel.
	  */
	 class TimerTaskForSequenceSaving extends TimerTask {
		 
		private SequenceTable sequenceTable;
		
		public TimerTaskForSequenceSaving(SequenceTable sequenceTable){
			this.sequenceTable = sequenceTable;
		}
		
		public void run() {
			System.out.println("Start time2:"+new Date());
			// With no rows there is nothing to lose, so no prompt is shown.
			if(sequenceTable.getRowCount() > 0){
				String warningMessage = "Current sequence will be lost when changing Vdd. Save it in a file?";
				Frame frame = powerPanel.getParentMainPanel().getFrame();
				int answer = GuiUtils.showOptionDialogWithCustomOptions(frame, warningMessage, "Warning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, iconImage, null, null);
		         switch(answer){
		        	 case JOptionPane.YES_OPTION:
		        		powerPanel.saveSequence();
		        		 break;
					default:
         		 break;
         }					
			}
			// The sequence is cleared whatever the answer, before the new Vdd is propagated.
			powerPanel.cleanSequence();
			// Reads the vdd field when the task runs, so the latest selection is the one
			// propagated.
			propagateVddChangedEvent(vdd);
			System.out.println("End time2:"+new Date());
		}
	 }	
 }
