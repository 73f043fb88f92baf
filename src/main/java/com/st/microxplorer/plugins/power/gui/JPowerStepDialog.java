/*
 * Runs a modal dialog where the user defines one step of a power-consumption sequence: power mode,
 * core-voltage range, memory fetch type, clock source, source frequency, CPU frequency,
 * peripherals, step duration and an extra current. Each configuration combo box listener applies
 * its choice to the shared PowerInfo and then fires a named event through boundSupport back into
 * propertyChange. propertyChange refills the next boxes in the chain and refreshes the three
 * consumption labels. Because adding the first item to an empty combo box model selects it, each
 * refill cascades further down the chain. The constructors block in setVisible until OK or Cancel
 * hides the dialog, and the caller then reads the getters and getPeripherChecked.
 */
package com.st.microxplorer.plugins.power.gui;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Creates a JDialog to add a Use Case.
 * 
 */
public class JPowerStepDialog extends JDialog implements GuiConstants, PropertyChangeListener, JPowerStepConstants  {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -606346513132921020L;

	/**
	 * Panel dedicated to configuration variables (power mode and vcore range).
	 */
	private JPanel configurationPanel;

	/**
	 * Panel dedicated to choose the program memory.
	 */
	private JPanel programMemoryPanel;

	/**
	 * Panel dedicated to choose the clock configuration and CPU frequency.
	 */
	private JPanel cpuOscillatorPanel;

	/**
	 * Parent window, used as the owner of every warning and error message shown from this dialog.
	 */
	private Frame frame;
	private JPanel stepDurationPanel;
	private JPanel extraConsumptionPanel;
	private JPanel buttonPanel;
	private JPanel peripheralsPanel;
	private JScrollPane peripheralScrollPanel;
	private JButton buttonOK;
	private JButton buttonCancel;
	/**
	 * Stays null until OK or Cancel is pressed, so it remains null if the window is closed by its
	 * title bar; OK sets it true only when the step is accepted.
	 */
	private Boolean addFlag;

	/**
	 * Shared model that receives every apply and reset call, and that supplies the lists used to
	 * fill the boxes and the consumption figures.
	 */
	private PowerInfo powerInfo;
	/**
	 * Placeholder put first in a box only when it has more than one choice; selecting it clears
	 * the matching selection and the selections after it.
	 */
	private final String noChoice = "--Choose--";

	private JComboBox powerModeBox;
	private JComboBox rangeBox;
	private JComboBox memoryBox;
	private JComboBox cpuFreqBox;
	private JComboBox oscillatorBox;
	private JComboBox oscillatorFreqBox;

	private JFormattedTextField stepDurationText;
	private JFormattedTextField userConsumptionText;
	
	private JLabel powerModeLabel;
	private JLabel rangeLabel;
	private JLabel memoryLabel;
	private JLabel oscillatorLabel;
	private JLabel oscillatorFreqLabel;
	private JLabel cpuFreqLabel;
	private JLabel averageStepConsumptionLabel;
	private JLabel stepConsumptionWithoutIPsLabel;

	
	private JComboBox durationBox;
	private JComboBox consumptionBox;

	private JButton buttonEnableAll;
	private JButton buttonDisableAll;
	private JButton buttonImportPinout;

	private String selectedMode;
	private String selectedRange;
	private String selectedFetchType;
	private String selectedOscillator;
	/**
	 * Unlike the other selections, which use null for "nothing chosen", the two frequency
	 * selections use an empty string, and their listeners and the OK-button rule test isEmpty.
	 */
	private String selectedClockFreq = "";
	private String selectedCpuFreq = "";
	private String sequenceDuration;
	/**
	 * Built by updateUserConsumption as "<number> <unit>", with the number taken from
	 * userConsumptionText and the unit from consumptionBox.
	 */
	private String userConsumption = "0 mA";

	/**
	 * Sends this dialog's own events back to itself, because the dialog is also the only
	 * registered listener; the steps that follow each choice all run from propertyChange.
	 */
	private PropertyChangeSupport boundSupport;
	/**
	 * Always empty; passing it to fillBox clears a box when the choices it depends on are missing.
	 */
	private Vector nullVector;
	private ConversionUnit conversion;
	private PeripheralContainerTreeView treeView;
	
	/**
	 * Rebuilt on every getPeripherChecked call; it stays null until that first call, and
	 * FormattedAdditionalConsumptionField checks this before refreshing labels.
	 */
	private ArrayList<String> peripherChecked;
	/**
	 * Text for the confirm button, supplied by the caller so the same dialog can serve both adding
	 * and editing.
	 */
	private String buttonAddOrOK;
	private JLabel stepIPConsumptionLabel;
	
	private Image iconImage = IconsList.ProductIcon.getImage();
	/**
	 * Static, so the last accepted duration and extra consumption carry over between dialog
	 * instances until resetStaticValues restores them to 1 and 0. These starting values match the
	 * initial field contents.
	 */
	private static float newVal = 1.f;
	private static float newConso = 0.f;

	/**
	 * Only powerInfo is set; no components are built and nothing is shown, so no method that
	 * touches a widget can be used on an instance made this way.
	 */
	public JPowerStepDialog(JPowerPanel panel) {
		this.powerInfo = panel.getPowerInfo();
		
	}

	public JPowerStepDialog(Frame theFrame, JPowerPanel panel, String windowName, String buttonName) {

		super(theFrame, windowName, true);

		buttonAddOrOK = buttonName;
		this.frame = theFrame;
		this.powerInfo = panel.getPowerInfo();
		// Clears the use-case selection held in PowerInfo before any box is filled, so earlier
		// choices from another dialog do not carry into this step.
		powerInfo.resetUseCasesList();
		this.conversion = new ConversionUnit();
		this.boundSupport = new PropertyChangeSupport(this);
		// Registers the dialog as a listener to its own boundSupport, which is what makes the
		// listener-to-propertyChange chain work.
		this.boundSupport.addPropertyChangeListener(this);
		this.nullVector = new Vector();
		// GUI Initialisation.


		setIconImage(iconImage);

		// Creates every component, then fills the mode box, which starts the selection cascade;
		// resize needs these components to exist.
		buildSubPanels();


		// A zero-sized rectangle makes resize fall back to its 780x500 default.
		resize(new Rectangle(0, 0, 0, 0));


		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setResizable(false);

		setLocationRelativeTo(null);

		// The dialog is modal, so this call blocks until close() hides it; the getters are
		// meaningful only after the constructor returns.
		setVisible(true);

	}

	/**
	 * Edit variant: it builds the same dialog and then preselects every control from a table row
	 * through duplicateProperty, before the blocking setVisible call.
	 */
	public JPowerStepDialog(Frame frame, JPowerPanel panel, ArrayList<String> rowValues, String windowName, String buttonName) {
		super(frame, windowName, true);
		
		buttonAddOrOK = buttonName;
		this.frame = frame;
		powerInfo = panel.getPowerInfo();
		powerInfo.resetUseCasesList();
		conversion = new ConversionUnit();
		boundSupport = new PropertyChangeSupport(this);
		boundSupport.addPropertyChangeListener(this);
		this.nullVector = new Vector();
		setIconImage(iconImage);
		buildSubPanels();
		// The width and height are zero, so resize still uses its 780x500 default;
		// setLocationRelativeTo(null) then centres the dialog regardless of the frame position
		// passed here.
		resize(new Rectangle(frame.getX(), frame.getY(), 0, 0));
		// Must run after buildSubPanels, because it drives the boxes that builds, and before
		// setVisible, because that call blocks until the dialog closes.
		duplicateProperty(rowValues);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public Boolean getAddFlag() {
		return addFlag;
	}

	public String getModeName() {
		return selectedMode;
	}

	public String getVcoreRange() {
		return selectedRange;
	}

	public String getMemoryName() {
		return selectedFetchType;
	}

	public String getOscillatorName() {
		return selectedOscillator;
	}

	public String getOscillatorFreq() {
		return selectedClockFreq;
	}

	public String getCpuFreq() {
		return selectedCpuFreq;
	}

	public String getSequenceDuration() {
		return sequenceDuration;
	}

	public String getUserConsumption() {
		return userConsumption;
	}
	
	/**
	 * Restores the shared duration and extra-consumption values that the two formatted fields fall
	 * back to when input is rejected.
	 */
	public static void resetStaticValues() {
		 newVal = 1.f;
		 newConso = 0.f;
	}


	/**
	 * Places every component by hand, because buildSubPanels sets null layouts. Left column panels
	 * stack from y=10 with a 10-pixel gap: configuration height 20+30+25+10=85, then memory at 105
	 * with height 55, clocks at 170 with height 105, duration at 285, and extra consumption at
	 * 350.
	 */
	private void resize(Rectangle parentBound) {

		int iWidth;
		int iHeight;

		int iXPanel;
		int iYPanel;
		int iWidthPanel;
		int iHeightPanel;

		int iX;
		int iY;

		// Definition of the minimal size.
		iWidth = 780;
		iHeight = 500;

		// With no usable parent size the layout area becomes 780x500, and the dialog itself is set
		// 10 wider and 30 taller, to 790x530.
		if (parentBound.width == 0 || parentBound.height == 0) {
			parentBound.setSize(new Dimension(iWidth, iHeight));
		}

		Rectangle dialogBound = new Rectangle(parentBound);
		dialogBound.setSize(iWidth+10, iHeight+30);
		setPreferredSize(new Dimension(dialogBound.width, dialogBound.height));
		setMinimumSize(new Dimension(dialogBound.width, dialogBound.height));
		setBounds(dialogBound);

		iXPanel = 10;
		iYPanel = 10;
		iWidthPanel = 410;

		// Configuration panel.

		iX = 10;
		iY = 20;
		powerModeLabel.setBounds(iX, iY, 150, 25);
		iX += 160;
		powerModeBox.setBounds(iX, iY, 150, 25);

		iX = 10;
		iY += 30;
		rangeLabel.setBounds(iX, iY, 150, 25);
		iX += 160;
		rangeBox.setBounds(iX, iY, 150, 25);

		// Panel height is the last row top plus the row height of 25 plus a 10-pixel bottom
		// margin, for example 50+25+10=85 here.
		iHeightPanel = iY + 25 + 10;

		configurationPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		configurationPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);


		iXPanel = 10;
		iYPanel += iHeightPanel + 10;

		// Program memory panel.

		iX = 10;
		iY = 20;
		memoryLabel.setBounds(iX, iY, 150, 25);
		iX += 160;
		memoryBox.setBounds(iX, iY, 190, 25);

		iHeightPanel = iY + 25 + 10;

		programMemoryPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		programMemoryPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);

		iXPanel = 10;
		iYPanel += iHeightPanel + 10;

		// CPU Oscillator choice panel.

		iX = 10;
		iY = 20;
		oscillatorLabel.setBounds(iX, iY, 160, 25);
		iX += 160;
		oscillatorBox.setBounds(iX, iY, 245, 25);
		iX = 10;
		iY += 25;
		oscillatorFreqLabel.setBounds(iX, iY, 160, 25);
		iX += 160;
		oscillatorFreqBox.setBounds(iX, iY, 110, 25);
		iX = 10;
		iY += 25;
		cpuFreqLabel.setBounds(iX, iY, 160, 25);
		iX += 160;
		cpuFreqBox.setBounds(iX, iY, 110, 25);

		iHeightPanel = iY + 25 + 10;

		// The clocks panel is 10 pixels wider than the other left panels so its 245-pixel
		// oscillator box fits after the 160-pixel label column.
		cpuOscillatorPanel.setPreferredSize(new Dimension(iWidthPanel+10, iHeightPanel));
		cpuOscillatorPanel.setBounds(iXPanel, iYPanel, iWidthPanel+10, iHeightPanel);

		iXPanel = 10;
		iYPanel += iHeightPanel + 10;

		// Step Duration panel.

		iX = 10;
		iY = 20;
		stepDurationText.setBounds(iX, iY, 150, 25);
		iX += 160;
		durationBox.setBounds(iX, iY, 50, 25);

		iHeightPanel = iY + 25 + 10;

		stepDurationPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		stepDurationPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);

		iXPanel = 10;
		iYPanel += iHeightPanel + 10;

		// Additional consumption panel.

		iX = 10;
		iY = 20;
		userConsumptionText.setBounds(iX, iY, 150, 25);
		iX += 160;
		consumptionBox.setBounds(iX, iY, 50, 25);

		iHeightPanel = iY + 25 + 10;

		extraConsumptionPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		extraConsumptionPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);

		// Buttons panel.

		iXPanel = 10;
		// The buttons panel spans the full width; with a 780 width it is 760 wide, giving
		// consumption labels 630 wide, Cancel at x=650 and OK 140 to its left at x=510.
		iWidthPanel = parentBound.width - 20;

		iX = 10;
		iY = 10;
		iWidth = iWidthPanel - 130;

		averageStepConsumptionLabel.setBounds(iX, iY, iWidth, 25);
		
		iY += 25;
		
		stepConsumptionWithoutIPsLabel.setBounds(iX, iY, iWidth, 25);
		iY += 25;
		stepIPConsumptionLabel.setBounds(iX, iY, 640, 25);

		iX = iWidthPanel - 110;
		iY = 50;
		buttonCancel.setBounds(iX, iY, 100, 30);
		iX -= 140;
		buttonOK.setBounds(iX, iY, 100, 30);

		iHeightPanel = iY + 30 + 10;

		// Anchors the buttons panel to the bottom: its height is 50+30+10=90, so with a 500 height
		// it starts at y=500-100=400.
		iYPanel = parentBound.height - (iHeightPanel + 10);

		buttonPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		buttonPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);

		// Peripherals panel.

		iXPanel = programMemoryPanel.getX() + programMemoryPanel.getWidth() + 10;
		iWidthPanel = parentBound.width - (iXPanel + 10);

		iYPanel = 10;
		iHeightPanel = buttonPanel.getY() + 9;

		peripheralsPanel.setPreferredSize(new Dimension(iWidthPanel, iHeightPanel));
		peripheralsPanel.setBounds(iXPanel, iYPanel, iWidthPanel, iHeightPanel);

		iX = 10;
		iY = 20;
		buttonEnableAll.setBounds(iX, iY, 100, 30);
		iX += 106;
		buttonDisableAll.setBounds(iX, iY, 100, 30);
		iX += 106;
		buttonImportPinout.setBounds(iX, iY, 110, 30);

		iX = 10;
		iY += 40;
		iWidth = iWidthPanel - 20;
		// The scroll pane starts below the three buttons at y=60 and keeps a 10-pixel margin at
		// the right and bottom, giving 320x339 with the defaults.
		iHeight = iHeightPanel - (iY + 10);
		peripheralScrollPanel.setBounds(iX, iY, iWidth, iHeight);

	}

	/**
	 * Order matters: updateModeBox comes last because filling the mode box fires its listener and
	 * propertyChange, which use the buttons, the peripheral tree and the other boxes built before
	 * it.
	 */
	private void buildSubPanels() {

		// A null layout means nothing is visible at a usable size until resize sets explicit
		// bounds.
		setLayout(null);

		buildConfigurationPanel();
		add(configurationPanel);

		buildProgramMemoryPanel();
		add(programMemoryPanel);
		
		buildCpuOscillatorPanel();
		add(cpuOscillatorPanel);
		
		buildStepDurationPanel();
		add(stepDurationPanel);
		
		buildExtraConsumptionPanel();
		add(extraConsumptionPanel);

		buildPeripheralsPanel();
		add(peripheralsPanel);

		buildButtonPanel();
		add(buttonPanel);
		
		updateModeBox();

	}

	private void buildConfigurationPanel() {
		configurationPanel = new JPanel();
		configurationPanel.setLayout(null);
		configurationPanel.setBorder(BorderFactory.createTitledBorder("Configuration"));

		powerModeLabel = new JLabel("Power Mode:");
		powerModeBox = new JComboBox();
		powerModeBox.addItemListener(listenerForPowerModeBox);
		// The range label depends on the device series, for example "Power Scale:" for STM32F4.
		String RangeOrScale = getVcoreLabelString(powerInfo.getSerie());
		rangeLabel = new JLabel(RangeOrScale);
		rangeBox = new JComboBox();
		rangeBox.addItemListener(listenerForRangeBox);

		configurationPanel.add(powerModeLabel);
		configurationPanel.add(powerModeBox);
		configurationPanel.add(rangeLabel);
		configurationPanel.add(rangeBox);

	}


	private void buildProgramMemoryPanel() {
		programMemoryPanel = new JPanel();
		programMemoryPanel.setLayout(null);
		programMemoryPanel.setBorder(BorderFactory.createTitledBorder(""));

		memoryLabel = new JLabel("Memory Fetch Type:");
		memoryBox = new JComboBox();
		memoryBox.addItemListener(listenerForMemoryBox);
		programMemoryPanel.add(memoryLabel);
		programMemoryPanel.add(memoryBox);

	}

	private void buildButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(null);

		averageStepConsumptionLabel = new JLabel("Step consumption: 0.0 µA");
		stepConsumptionWithoutIPsLabel = new JLabel("Without Peripherals: 0.0 µA");
		stepIPConsumptionLabel = new JLabel("Peripherals part: 0.0 µA");

		buttonOK = new JButton(buttonAddOrOK);
		buttonOK.addActionListener(listenerForOkButton);
		// Stays disabled until propertyChange sees a fetch type, a clock source frequency and a
		// CPU frequency all chosen.
		buttonOK.setEnabled(false);
		buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(listenerForCancelButton);

		buttonPanel.add(averageStepConsumptionLabel);
		buttonPanel.add(stepConsumptionWithoutIPsLabel);
		buttonPanel.add(stepIPConsumptionLabel);
		buttonPanel.add(buttonOK);
		buttonPanel.add(buttonCancel);

	}

	private void buildPeripheralsPanel() {
		peripheralsPanel = new JPanel();
		peripheralsPanel.setLayout(null);
		peripheralsPanel.setBorder(BorderFactory.createTitledBorder("Peripherals"));

		buttonEnableAll = new JButton("Enable All");
		buttonEnableAll.addActionListener(listenerForEnableAllButton);
		// These three buttons stay disabled until a real power mode is chosen, because the
		// peripheral tree is filled only for a mode.
		buttonEnableAll.setEnabled(false);
		buttonDisableAll = new JButton("Disable All");
		buttonDisableAll.addActionListener(listenerForDisableAllButton);
		buttonDisableAll.setEnabled(false);
		buttonImportPinout = new JButton("Import pinout");
		buttonImportPinout.addActionListener(listenerForPinoutButton);
		buttonImportPinout.setToolTipText("Enables the IPs selected in the Pinout tab");
		buttonImportPinout.setEnabled(false);
		// The tree gets this dialog so it can call back into it, for example for per-peripheral
		// consumption and label updates.
		treeView = new PeripheralContainerTreeView(this, powerInfo);
		peripheralScrollPanel = new JScrollPane(treeView);
		peripheralScrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		peripheralsPanel.add(buttonEnableAll);
		peripheralsPanel.add(buttonDisableAll);
		peripheralsPanel.add(buttonImportPinout);
		peripheralsPanel.add(peripheralScrollPanel);
		
	}

	private void buildCpuOscillatorPanel() {
		cpuOscillatorPanel = new JPanel();
		cpuOscillatorPanel.setLayout(null);
		cpuOscillatorPanel.setBorder(BorderFactory.createTitledBorder("Clocks"));
		
		oscillatorLabel = new JLabel("Clock Configuration: ");
		oscillatorBox = new JComboBox();
		oscillatorBox.addItemListener(listenerForOscillatorBox);
		
		oscillatorFreqLabel = new JLabel("Clock Source Frequency: ");
		oscillatorFreqBox = new JComboBox();
		oscillatorFreqBox.addItemListener(listenerForOscillatorFreqBox);
		cpuFreqLabel = new JLabel("CPU Frequency: ");
		cpuFreqBox = new JComboBox();
		cpuFreqBox.addItemListener(listenerForCpuFreqBox);
		
		cpuOscillatorPanel.add(oscillatorLabel);
		cpuOscillatorPanel.add(oscillatorBox);
		cpuOscillatorPanel.add(oscillatorFreqLabel);
		cpuOscillatorPanel.add(oscillatorFreqBox);
		cpuOscillatorPanel.add(cpuFreqLabel);
		cpuOscillatorPanel.add(cpuFreqBox);
		
	}
	
	private void buildStepDurationPanel() {
		stepDurationPanel=new JPanel();
		stepDurationPanel.setLayout(null);
		stepDurationPanel.setBorder(BorderFactory.createTitledBorder("Step Duration"));
		// A US-locale format with grouping size 0 keeps a dot as the decimal separator and shows
		// no thousands separators, so Float.valueOf in commitEdit can parse the field text.
		DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		f.setGroupingSize(0);
		this.stepDurationText = new FormattedStepDurationField(f);
		stepDurationText.setToolTipText("Values strictly greater than 0 are allowed");
		// COMMIT on focus loss routes the typed text through the overridden commitEdit, which
		// validates it or reverts it.
		stepDurationText.setFocusLostBehavior(JFormattedTextField.COMMIT);
		stepDurationText.setText("1");
		// The duration unit has no listener; its value is read only when OK builds
		// sequenceDuration in inputValidation.
		durationBox=new JComboBox(durationItem);
		durationBox.setSelectedIndex(1);
		stepDurationPanel.add(stepDurationText);
		stepDurationPanel.add(durationBox);
	}

	
	private void buildExtraConsumptionPanel() {
		extraConsumptionPanel=new JPanel();
		extraConsumptionPanel.setLayout(null);
		extraConsumptionPanel.setBorder(BorderFactory.createTitledBorder("Additional Consumption"));
		DecimalFormat ff = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		ff.setGroupingSize(0);
		this.userConsumptionText = new FormattedAdditionalConsumptionField(ff);
		userConsumptionText.setToolTipText("Positive or negative values are allowed");
		userConsumptionText.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Starts at 0 to match the static newConso default.
		userConsumptionText.setValue(0);
		
		consumptionBox=new JComboBox(consumptionItem);
		consumptionBox.setSelectedIndex(1);
		// Changing the unit rebuilds userConsumption and fires an event so the consumption labels
		// are recalculated.
		consumptionBox.addItemListener(listenerForUserConsumptionBox);
		extraConsumptionPanel.add(userConsumptionText);
		extraConsumptionPanel.add(consumptionBox);
	}

	
	/**
	 * Chooses the range label by device series, ignoring case; series other than the two listed
	 * get "undefined".
	 */
	private String getVcoreLabelString(String family) {
		if (family.equalsIgnoreCase("STM32F4")) {
			return "Power Scale:";
		} else if (family.equalsIgnoreCase("STM32L1")) {
			return "Power Consumption Range:";
		} else {
			return "undefined";
		}
	}

	/**
	 * Picking a new mode first resets the PowerInfo use-case list if a mode was already applied.
	 * Picking the placeholder clears every later selection and disables the peripheral buttons.
	 * The "Mode Changed" event always follows, so propertyChange refills the range box and the
	 * peripheral tree.
	 */
	private ItemListener listenerForPowerModeBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (selectedMode != null) {
					powerInfo.resetUseCasesList();
				}
				if(!event.getItem().equals(noChoice)){
					selectedMode = (String) powerModeBox.getSelectedItem();
					powerInfo.applyMode(selectedMode);
					buttonEnableAll.setEnabled(true);
					buttonDisableAll.setEnabled(true);
					buttonImportPinout.setEnabled(true);
				}
				else {		
					selectedMode = null;
					selectedRange = null;
					selectedFetchType = null;
					selectedOscillator = null;
					selectedClockFreq = "";
					selectedCpuFreq = "";
					buttonEnableAll.setEnabled(false);
					buttonDisableAll.setEnabled(false);
					buttonImportPinout.setEnabled(false);
				}
					
				// The old value is "" and the new value is a mode name or null, so
				// PropertyChangeSupport always delivers this event.
				boundSupport.firePropertyChange("Mode Changed", "", selectedMode);
			}
		}
	};

	/**
	 * Resets the range in PowerInfo before applying a new one; the placeholder clears the range
	 * and every clock and memory choice after it. The event fires for deselection events too, with
	 * the current selectedRange, and leads to a refill of the memory and oscillator boxes.
	 */
	private ItemListener listenerForRangeBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (selectedRange != null) {
					powerInfo.resetRange();
				}

				if(!event.getItem().equals(noChoice)) {
					selectedRange = (String) rangeBox.getSelectedItem();
					powerInfo.applyRange(selectedRange);
					}
				else {
					selectedRange = null;
					selectedFetchType = null;
					selectedOscillator = null;
					selectedClockFreq = "";
					selectedCpuFreq = "";
					}
				}
				boundSupport.firePropertyChange("Range Changed", "", selectedRange);
		}
	};

	/**
	 * An actual fetch type is applied to PowerInfo; the placeholder clears it and disables OK
	 * straight away. propertyChange only reapplies the OK rule for "Memory Changed".
	 */
	private ItemListener listenerForMemoryBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (selectedFetchType != null) {
					powerInfo.resetFetchType();
					}
				if (!event.getItem().equals(noChoice)) {
					selectedFetchType = (String) memoryBox.getSelectedItem();
					powerInfo.applyFetchType(selectedFetchType);
					}
				else {
					selectedFetchType = null;
					buttonOK.setEnabled(false);
					}
				}
			boundSupport.firePropertyChange("Memory Changed", "", selectedFetchType);
		}
	};
	
	/**
	 * Choosing a clock source applies it and triggers a refill of both frequency boxes; choosing
	 * the placeholder also clears both frequency selections.
	 */
	private ItemListener listenerForOscillatorBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (selectedOscillator != null) {
					powerInfo.resetOscillator();
					}

				if (!event.getItem().equals(noChoice)) {
					selectedOscillator = (String) oscillatorBox.getSelectedItem();
					powerInfo.applyOscillator(selectedOscillator);
					} else {
						selectedOscillator = null;
						selectedClockFreq = "";
						selectedCpuFreq = "";
						}
				}
			boundSupport.firePropertyChange("Oscillator Changed", "", selectedOscillator);
		}
	};
	
	
	/**
	 * The box holds display strings, so the choice is converted back to a number and truncated to
	 * int for PowerInfo. On the placeholder, OK is disabled here directly, because firing with ""
	 * as both the old and the new value delivers no event and propertyChange would not run.
	 */
	private ItemListener listenerForOscillatorFreqBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (!selectedClockFreq.isEmpty()) {
					powerInfo.resetClockFrequency();
					}
				if (!event.getItem().equals(noChoice)) {
					selectedClockFreq = (String) oscillatorFreqBox.getSelectedItem();
					float freq = conversion.frequencyFloatConversion(selectedClockFreq);
					powerInfo.applyClockFrequency((int) freq);
					} else {
						selectedClockFreq = "";
						buttonOK.setEnabled(false);
				}
			}
			boundSupport.firePropertyChange("Oscillator Frequency Changed", "", selectedClockFreq);
		}
	};
	
	/**
	 * Like the clock frequency listener, this converts the display string back to an int. It
	 * disables OK and refreshes the labels directly, because clearing to "" makes the following
	 * event equal to its old value, so it is not delivered.
	 */
	private ItemListener listenerForCpuFreqBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				if (!selectedCpuFreq.isEmpty()) {
					powerInfo.resetCpuFrequency();
					}
				if (!event.getItem().equals(noChoice)) {
					selectedCpuFreq = (String) cpuFreqBox.getSelectedItem();
					float freq = conversion.frequencyFloatConversion(selectedCpuFreq);
					powerInfo.applyCpuFrequency((int) freq);
					} else {
						selectedCpuFreq = "";
						buttonOK.setEnabled(false);
						}
				updateAverageCurrentValue();
				boundSupport.firePropertyChange("CPU Frequency Changed", "", selectedCpuFreq);
				}
		}
	};

	/**
	 * Refreshes the stored "<number> <unit>" string on a unit change; the event fires for
	 * deselection too, and propertyChange then recalculates the labels.
	 */
	private ItemListener listenerForUserConsumptionBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				updateUserConsumption();
			}
			boundSupport.firePropertyChange("User Consumption Changed", "", userConsumption);
		}
	};

	private ActionListener listenerForEnableAllButton = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			treeView.enableAll();
			updateAverageCurrentValue();
		}
	};

	private ActionListener listenerForDisableAllButton = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			treeView.disableAll();
			updateAverageCurrentValue();
		}
	};

	private ActionListener listenerForPinoutButton = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		  treeView.setSelectedIpsInMx();
		  updateAverageCurrentValue();
		}
	};

	/**
	 * Validates first; on success the step average is compared with the battery maximum continuous
	 * current, scaled by 1E6 (for example 0.5 gives 500000). A limit of zero or less skips the
	 * comparison. Compatibility is set to "Yes" and changed to "No" only if the user accepts an
	 * over-limit step.
	 */
	private ActionListener listenerForOkButton = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			if (inputValidation()) {
				addFlag = true;
				float averageCurrent = computeStepAverageCurrent();
				String batteryName = powerInfo.getBatteryName();
				float batteryMaxContinuous = powerInfo.getBatteryMaxContinuous(batteryName);
				float batteryMaxValue = batteryMaxContinuous*1E6f;
				powerInfo.setBatteryCompatibility("Yes");
				if (averageCurrent>batteryMaxValue && batteryMaxValue > 0) {
					String averageCurrentString = ConversionUnit.consumptionStringConversion(averageCurrent);
					String batteryContCurrentString = ConversionUnit.consumptionStringConversion(batteryMaxValue);
					String warningMessage = "The average current ("+averageCurrentString+") of this step is higher than"
							+" the max continuous current ("+batteryContCurrentString+")"+"\n"+"of the "+batteryName+" battery."+"\n\n"+"Do you want to add this step with the selected battery?";
					int answer = GuiUtils.showOptionDialogWithCustomOptions(frame, 
							warningMessage, 
							"Warning", 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.WARNING_MESSAGE, 
							iconImage, 
							null, 
							null);
					switch (answer) {
					case JOptionPane.YES_OPTION:
						powerInfo.setBatteryCompatibility("No");
						close();
						break;
					default:
						// Not confirmed: closing the dialog now must not add the step.
						addFlag = false;
						break;
					}
					} 
					else {
					close();
				}
			}
			else {
				addFlag = false;
			}

		}
	};

	private ActionListener listenerForCancelButton = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			addFlag = false;
			close();
		}
	};

	/**
	 * Handles only events from this dialog. For each named change it refills the dependent boxes,
	 * then applies the OK-button rule and recalculates the labels. SLEEP and LOWPOWER_SLEEP
	 * relabel the CPU frequency box as a bus frequency. A mode change refills the peripheral tree
	 * from the mode alone, with an empty range.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getSource() instanceof JPowerStepDialog){
			if (event.getPropertyName().equals("Mode Changed")) {
				if (selectedMode != null) {
					if ((selectedMode.equals("SLEEP")) || (selectedMode.equals("LOWPOWER_SLEEP"))) {
						cpuFreqLabel.setText("Bus Frequency: ");
						cpuFreqLabel.setToolTipText("Advanced High performance System Bus Frequency");
					} else {
						cpuFreqLabel.setText("CPU Frequency: ");
						cpuFreqLabel.setToolTipText("CPU Frequency (FCLK)");
					}
				}
				updateVcoreRange();
				updatePeripherTreeWithoutVcoreRange ();

			} else if (event.getPropertyName().equals("Range Changed")) {
				updateMemoryBox();
				updateOscillatorBox();
			} else if (event.getPropertyName().equals("Memory Changed")) {
				
			} else if (event.getPropertyName().equals("Oscillator Changed")) {
				updateCPUFreqBox();
				updateOscillatorFreqBox();
			} else if (event.getPropertyName().equals("User Consumption Changed")) {
				
			} else if (event.getPropertyName().equals("Oscillator Frequency Changed")) {
				
			} else if (event.getPropertyName().equals("CPU Frequency Changed")){
				String cpuValue=(String) event.getNewValue();
				System.out.println("cpuValue: "+cpuValue);
			}

			// OK is enabled exactly when the clock source frequency, the CPU frequency and the
			// fetch type are all chosen; this runs after every handled event, so the state follows
			// the latest selections.
			if (!buttonOK.isEnabled()) {
				if (!selectedClockFreq.isEmpty() && !selectedCpuFreq.isEmpty() && selectedFetchType != null) {
						buttonOK.setEnabled(true);
				}
			} else {
				if (selectedClockFreq.isEmpty() || selectedCpuFreq.isEmpty() || selectedFetchType == null) {
					buttonOK.setEnabled(false);
				}
			}
			updateAverageCurrentValue();
		}
	}


	/**
	 * Stores the duration as text plus unit, for example "1" and the second unit item giving "1
	 * <unit>", and refreshes userConsumption. Any missing configuration choice is marked in red,
	 * and the message is shown. The colours are then restored once showOptionDialog returns, so
	 * the red marks are visible only while the message is open.
	 */
	private boolean inputValidation() {
		
		boolean displayPopUp=false;
		String stepDuration=stepDurationText.getText();
		sequenceDuration=stepDuration+" "+durationBox.getSelectedItem().toString();
		
		
		updateUserConsumption();
		
		if (selectedMode == null) {
			displayPopUp=true;
			powerModeLabel.setForeground(Color.red);
		} 

		if (selectedRange == null) {
			displayPopUp=true;
			rangeLabel.setForeground(Color.red);
		} 

	 	if(selectedFetchType == null) {
	 		displayPopUp=true;
			memoryLabel.setForeground(Color.red);
		}
			
		if (selectedOscillator == null) {
			displayPopUp=true;
			oscillatorLabel.setForeground(Color.red);
		}
		
		// Frequencies use "" as their unset value, set from the same literal in the listeners.
		if (selectedClockFreq == "") {
			displayPopUp=true;
			oscillatorFreqLabel.setForeground(Color.red);
		}
		
		if (selectedCpuFreq == "") {
			displayPopUp=true;
			cpuFreqLabel.setForeground(Color.red);
		}
		
		if (displayPopUp) {
			String textToDisplay = "The parameter(s) in red must not be empty.";
			GuiUtils.showOptionDialog(frame, textToDisplay, "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, iconImage);
			
			powerModeBox.setBackground(Color.white);
			powerModeLabel.setForeground(Color.black);
			rangeBox.setBackground(Color.white);
			rangeLabel.setForeground(Color.black);
			memoryBox.setBackground(Color.white);
			memoryLabel.setForeground(Color.black);
			oscillatorBox.setBackground(Color.white);
			oscillatorLabel.setForeground(Color.black);
			oscillatorFreqBox.setBackground(Color.white);
			oscillatorFreqLabel.setForeground(Color.black);
			cpuFreqBox.setBackground(Color.white);
			cpuFreqLabel.setForeground(Color.black);
			return false;
		}
		return true;
	}
	/**
	 * Refills a box from a List. The placeholder goes first only when there are two or more items,
	 * so a single item lands at index 0 and every index in a longer list shifts up by one. Adding
	 * to an empty DefaultComboBoxModel selects the first element, so the refill itself fires the
	 * box's SELECTED listener.
	 */
	private void fillBox(JComboBox cb, List itemList) {

		DefaultComboBoxModel model = (DefaultComboBoxModel) cb.getModel();

		cb.removeAllItems();
		model.removeAllElements();

		if (itemList.size() > 1) {
			model.addElement(noChoice);
		}

		for (Iterator iterItem = itemList.iterator(); iterItem.hasNext();) {
			model.addElement(iterItem.next());
		}

	}

	/**
	 * Set overload with the same placeholder and selection rules as the List version; item order
	 * follows the set's iterator.
	 */
	private void fillBox(JComboBox cb, Set itemSet) {

		DefaultComboBoxModel model = (DefaultComboBoxModel) cb.getModel();

		cb.removeAllItems();
		model.removeAllElements();

		if (itemSet.size() > 1) {
			model.addElement(noChoice);
		}

		for (Iterator iterItem = itemSet.iterator(); iterItem.hasNext();) {
			model.addElement(iterItem.next());
		}

	}

	/**
	 * Selecting index 0 after the fill leaves the placeholder, or the single mode, as the current
	 * choice.
	 */
	private void updateModeBox() {

		fillBox(powerModeBox, powerInfo.getAvailableModesList());
		powerModeBox.setSelectedIndex(0);
	
	}

	/**
	 * A lone range is selected and shown in grey so it reads as fixed; with no mode chosen the box
	 * is emptied.
	 */
	private void updateVcoreRange() {
		if (selectedMode != null) {
			fillBox(rangeBox, powerInfo.getAvailableRangesList());
			rangeBox.setForeground(Color.black);
			if (rangeBox.getItemCount() == 1) {
				rangeBox.setSelectedIndex(0);
				rangeBox.setForeground(Color.gray);
			}
		} else {
			fillBox(rangeBox, nullVector);
		}

	}

	/**
	 * Refills the fetch-type box while keeping the user's choice. The current item is read before
	 * fillBox clears the box. If it still exists, it is reselected at its list index plus one for
	 * the placeholder; for example, with [FLASH, RAM] and RAM chosen, index 2. Otherwise the
	 * series default is selected.
	 */
	private void updateMemoryBox() {
		if (selectedMode != null && selectedRange != null) {
			Vector<String> memoryList = powerInfo.getAvailableFetchTypesList();
			String currentChoice = (String) memoryBox.getSelectedItem();
			int currentChoiceId = memoryList.indexOf(currentChoice);
			
			String familyName=powerInfo.getSerie();
			String defaultFetchType = getDefaultFetchType(familyName);
			int indexOfFlash = memoryList.indexOf(defaultFetchType);

			fillBox(memoryBox, memoryList);

			memoryBox.setForeground(Color.black);
			if (memoryBox.getItemCount() == 1) {
				memoryBox.setSelectedIndex(0);
				memoryBox.setForeground(Color.gray);
			}
			else if (currentChoiceId != -1) {
				memoryBox.setSelectedIndex(currentChoiceId+1);
			}
			else if (indexOfFlash != -1) {
				memoryBox.setSelectedIndex(indexOfFlash+1);
			}

		} else {
			fillBox(memoryBox, nullVector);
		}

	}
	
	/**
	 * Only STM32L1 has a default fetch type; for other series no default is found, and the box
	 * keeps its placeholder.
	 */
	private String getDefaultFetchType(String familyName) {
		if (familyName.equalsIgnoreCase("STM32L1")) {
			return "FLASH";
		} else {
			return "";
		}
	}
	

	/**
	 * Needs both mode and range; a single oscillator is selected automatically and greyed,
	 * otherwise the placeholder remains until the user picks one.
	 */
	private void updateOscillatorBox() {
		if (selectedMode != null && selectedRange != null) {
			Vector<String> oscillatorList = powerInfo.getAvailableOscillatorsList();
			fillBox(oscillatorBox, oscillatorList);
			oscillatorBox.setForeground(Color.black);
			if (oscillatorBox.getItemCount() == 1) {
				oscillatorBox.setSelectedIndex(0);
				oscillatorBox.setForeground(Color.gray);
			}
		} else {
			fillBox(oscillatorBox, nullVector);
		}
	}


	/**
	 * The returned Vector is rewritten in place, replacing each Integer with its display string,
	 * so the box shows formatted frequencies; the listener parses them back when one is chosen.
	 */
	private void updateCPUFreqBox() {
		if (selectedMode != null && selectedRange != null && selectedOscillator != null) {
			Vector<Integer> cpuFreqList = powerInfo.getAvailableCpuFrequenciesList();
			// Replaces each frequency by its display string.
			ListIterator iterItem = cpuFreqList.listIterator();
			while (iterItem.hasNext()) {
				String it = conversion.frequencyStringConversion((Integer) iterItem.next());
				iterItem.set(it);
			}
			fillBox(cpuFreqBox, cpuFreqList);
			cpuFreqBox.setForeground(Color.black);
			if (cpuFreqBox.getItemCount() == 1) {
				cpuFreqBox.setSelectedIndex(0);
				cpuFreqBox.setForeground(Color.gray);
			}

		} else {
			fillBox(cpuFreqBox, nullVector);
		}
	}
	
	
	
	
	/**
	 * Same conversion and fill as the CPU frequency box, applied to the clock source frequencies
	 * for the chosen oscillator.
	 */
	private void updateOscillatorFreqBox() {
		if (selectedMode != null && selectedRange != null && selectedOscillator != null) {

			Vector<Integer> oscillatorFreqList = powerInfo.getAvailableClockFrequenciesList();
			ListIterator iterItem = oscillatorFreqList.listIterator();
			while (iterItem.hasNext()) {
				String it = conversion.frequencyStringConversion((Integer) iterItem.next());
				iterItem.set(it);

			}
			fillBox(oscillatorFreqBox, oscillatorFreqList);

			oscillatorFreqBox.setForeground(Color.black);

			if (oscillatorFreqBox.getItemCount() == 1) {
				oscillatorFreqBox.setSelectedIndex(0);
				oscillatorFreqBox.setForeground(Color.gray);
			}

		} else {
			fillBox(oscillatorFreqBox, nullVector);
		}
	}

	

	/**
	 * Fills the tree for the chosen mode with an empty range, so peripheral choices are available
	 * before a range is picked; with no mode the tree is cleared.
	 */
	private void updatePeripherTreeWithoutVcoreRange() {
		if (selectedMode != null) {
			treeView.updatePeriphList(selectedMode, "");
		} else {
			treeView.clearPeriph();
		}
	}
	
	private void updatePeripherTree() {
		if (selectedMode != null & selectedRange != null) {
			treeView.updatePeriphList(selectedMode, selectedRange);
		} else {
			treeView.clearPeriph();
		}
	}



	/**
	 * Hides without disposing, so the modal setVisible call in the constructor returns and the
	 * caller can still read the selections and the tree.
	 */
	private void close() {
		setVisible(false);
	}

	/**
	 * Collects checked peripherals as "Parent:Mode" for children of peripher_withmodes nodes and
	 * as the plain name for peripher nodes, for example "ADC:Continuous" and "USART1". An empty
	 * result becomes the single entry "NULL". The list is also stored in peripherChecked.
	 */
	public ArrayList<String> getPeripherChecked() {
		peripherChecked=new ArrayList<>();
		ArrayList<Treenode> rootNodesList=treeView.getRootNodes();
		for (Iterator<Treenode> iterPeriph = rootNodesList.iterator(); iterPeriph.hasNext();) {
			Treenode periphNode = iterPeriph.next();
			if (periphNode.getType().equalsIgnoreCase("peripher_withmodes")) {
				for (int j = 0; j < periphNode.getChildCount(); j++) {
					Treenode treeNode = (Treenode) periphNode.getChildAt(j);
					if (treeNode.isSelected()==true) {
						String modeName = treeNode.getElement();
						String parentName = periphNode.getElement();
						peripherChecked.add(parentName+":"+modeName);
					}
				}
			} else if (periphNode.getType().equalsIgnoreCase("peripher")) {
				if (periphNode.isSelected()==true) {
					String peripheral = periphNode.getElement();
					peripherChecked.add(peripheral);
					}
			}
		}
		if (peripherChecked.isEmpty()) {
			peripherChecked.add("NULL");
		}
		
		return peripherChecked;
	}
	
	
	/**
	 * Restores a table row: indexes 0 to 5 are the configuration choices, 6 holds the peripherals
	 * separated by spaces, 7 the extra consumption and 9 the duration, both as "value unit". The
	 * boxes are set in chain order, because each selection's listener refills the next box before
	 * that box is set.
	 */
	private void duplicateProperty(ArrayList<String> rowValues) {
		powerModeBox.setSelectedItem(rowValues.get(0));
		rangeBox.setSelectedItem(rowValues.get(1));
		memoryBox.setSelectedItem(rowValues.get(2));
		oscillatorBox.setSelectedItem(rowValues.get(3));
		oscillatorFreqBox.setSelectedItem(rowValues.get(4));
		cpuFreqBox.setSelectedItem(rowValues.get(5));
		// Each entry must match the form getPeripherChecked produces, so a mode child is matched
		// as "Parent:Mode".
		String[] peripherals=rowValues.get(6).split(" "); // Here the string is splitted in order to have a list of IP from a string
		for (int i = 0; i < peripherals.length; i++) {
			for (Iterator<Treenode> iterator = treeView.getRootNodes().iterator(); iterator.hasNext();) {
				Treenode node = iterator.next();
				if (node.getType().equalsIgnoreCase("peripher_withmodes")) {
					for (int j = 0; j < node.getChildCount(); j++) {
						Treenode child = (Treenode) node.getChildAt(j);
						String completeChildName=node.getElement()+":"+child.getElement(); // Here I obtain the child name with the modes
						if (completeChildName.equals(peripherals[i])) {
							((JCheckBox) child.getUserObject()).setSelected(true); // test is made between both strings : modes included
						}
					}
					} else if (node.getType().equalsIgnoreCase("peripher")) {
					if (node.getElement().equals(peripherals[i])) {
						((JCheckBox) node.getUserObject()).setSelected(true);
					}
				}
			}
		}// end for loop
		// Entries 7 and 9 must contain a space, or reading index 1 of the split fails.
		String[] extra=rowValues.get(7).split(" ");
		userConsumptionText.setText(extra[0]);
		consumptionBox.setSelectedItem(extra[1]);
		String[] duration=rowValues.get(9).split(" ");
		stepDurationText.setText(duration[0]);
		durationBox.setSelectedItem(duration[1]);
		
		// The labels are computed here directly, after the peripheral check boxes are set, so they
		// reflect the restored peripherals.
		float computeConso = computeStepAverageCurrent();
		float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(rowValues.get(5));
		float peripheralConsumption=(computeSelectedPeripheralConsumption(getPeripherChecked(),getModeName(),getVcoreRange()));
		averageStepConsumptionLabel.setText("Step consumption: "+ConversionUnit.consumptionStringConversion(computeConso));
		stepConsumptionWithoutIPsLabel.setText("Without Peripherals: "+ConversionUnit.consumptionStringConversion(computeConso-peripheralConsumption));
		stepIPConsumptionLabel.setText("Peripherals part: "+ConversionUnit.consumptionStringConversion(peripheralConsumption));
	}

	/**
	 * Recomputes the full step average, then shows it, the peripheral share, and their difference
	 * as the consumption without peripherals.
	 */
	public void updateAverageCurrentValue() {
		float averageCurrent = computeStepAverageCurrent();
		float peripheralConsumption=(computeSelectedPeripheralConsumption(getPeripherChecked(),getModeName(),getVcoreRange()));
		float averageWithoutIPs = averageCurrent-peripheralConsumption;
		averageStepConsumptionLabel.setText("Step consumption: "+ConversionUnit.consumptionStringConversion(averageCurrent));
		stepConsumptionWithoutIPsLabel.setText("Without Peripherals: "+ConversionUnit.consumptionStringConversion(averageWithoutIPs));
		stepIPConsumptionLabel.setText("Peripherals part: "+ConversionUnit.consumptionStringConversion(peripheralConsumption));
	}
	
	/**
	 * Shows only the peripheral share. The total equals that share, or "0.0 µA" when it is not
	 * positive, and the without-peripherals line is fixed at zero.
	 */
	public void resetAverageCurrentValue() {
		float peripheralConsumption=(computeSelectedPeripheralConsumption(getPeripherChecked(),getModeName(),getVcoreRange()));
		String consumption;
		if (peripheralConsumption>0) {
			consumption = ConversionUnit.consumptionStringConversion(peripheralConsumption);
			} 
		else {
			consumption = "0.0 µA";
		}
		averageStepConsumptionLabel.setText("Step consumption: "+consumption);
		stepConsumptionWithoutIPsLabel.setText("Without Peripherals: "+"0.0 µA");
		stepIPConsumptionLabel.setText("Peripherals part: "+consumption);
	}
	
	/**
	 * Looks up one peripheral's total consumption for the current part, mode and range, at the
	 * current CPU frequency in MHz.
	 */
	public float getPeripheralConso(String peripheralName) {
		float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(getCpuFreq());
		float peripheralConsumption = powerInfo.getPeripheralTotalConsumption(powerInfo.getPartNumber(), 
																			  getModeName(), 
																			  getVcoreRange(), 
																			  peripheralName,
																			  cpuMhzFrequency);
		return peripheralConsumption;
	}
	
	public float getPeripheralDigitalConsumption(String peripheralName) {
		float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(getCpuFreq());
		float peripheralConsumption = powerInfo.getPeripheralConsumptionByMHz(powerInfo.getPartNumber(), 
																			  getModeName(), 
																			  getVcoreRange(), 
																			  peripheralName,
																			  cpuMhzFrequency);
		return peripheralConsumption;
	}
	
	public float getPeripheralAnalogConsumption(String peripheralName) {
		float peripheralConsumption = powerInfo.getPeripheralAnalogConsumption(powerInfo.getPartNumber(), 
																			  getModeName(), 
																			  getVcoreRange(), 
																			  peripheralName);
		return peripheralConsumption;
		}
	
	public String getPeripheralType (String peripheralName) {
		String peripheralType = powerInfo.getPeripheralType(powerInfo.getPartNumber(), 
				  							   				getModeName(), 
				  							   				getVcoreRange(), 
				  							   				peripheralName);
		return peripheralType;
		}
	
	
	/**
	 * Starts from totals for the currently checked list and adds or subtracts the named
	 * peripheral's consumption. For example, an average of 1200 and a peripheral part of 200, with
	 * a 50 peripheral selected, show 1250 and 250. The without-peripherals label is left
	 * unchanged.
	 */
	public void updateAverageCurrentValue(boolean isSelected, String peripheralName) {
		float averageCurrent=computeStepAverageCurrent();
		float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(getCpuFreq());
		float IPConso = (computeSelectedPeripheralConsumption(getPeripherChecked(),getModeName(),getVcoreRange()));
		float peripheralConso = powerInfo.getPeripheralTotalConsumption(powerInfo.getPartNumber(), 
																		getModeName(), 
																		getVcoreRange(), 
																		peripheralName, 
																		cpuMhzFrequency);
		if (isSelected) {
			averageCurrent+=peripheralConso;
			IPConso+=peripheralConso;
		} else {	
			averageCurrent-=peripheralConso;
			IPConso-=peripheralConso;
		}
		averageStepConsumptionLabel.setText("Step consumption: "+ConversionUnit.consumptionStringConversion(averageCurrent));
		stepIPConsumptionLabel.setText("Peripherals part: "+ConversionUnit.consumptionStringConversion(IPConso));
	}


	public void updateUI() {
		powerModeLabel.requestFocusInWindow();
		treeView.updateUI();
	}
	
	
	/**
	 * Combines the configuration consumption from PowerInfo, the checked peripherals and the extra
	 * consumption string. Any exception from the configuration lookup is printed, and that part
	 * counts as 0, so partial selections still produce a figure.
	 */
	public float computeStepAverageCurrent() {
		Calculation calculation=new Calculation();

		float oscillatorFreqValue = ConversionUnit.frequencyFloatConversion(getOscillatorFreq());
		float cpuFreqValue = ConversionUnit.frequencyFloatConversion(getCpuFreq());
		float configConsumption=0;
		
		try {
			configConsumption = powerInfo.getConfigConsumption(getModeName(),getVcoreRange(),getMemoryName(),getOscillatorName(),(int)oscillatorFreqValue,(int)cpuFreqValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		float IPConso=computeSelectedPeripheralConsumption(getPeripherChecked(),getModeName(),getVcoreRange());
		
		// Refreshes userConsumption first, so the calculation sees the text and unit currently in
		// the fields.
		updateUserConsumption();
		return calculation.averageCurrentStepCalculation(configConsumption,IPConso, userConsumption);
	}
	
	
	/**
	 * An empty field counts as zero in the selected unit, for example "0 mA".
	 */
	private void updateUserConsumption(){
		if (userConsumptionText.getText().isEmpty()) {
			userConsumption = "0 "+consumptionBox.getSelectedItem().toString();
		} else {
			userConsumption=userConsumptionText.getText()+" "+consumptionBox.getSelectedItem().toString();
		}
	}

	
	/**
	 * Sums each peripheral's consumption at the current CPU frequency in MHz. Both the
	 * per-peripheral values and the running total are ints, so the sum is a whole number.
	 */
	private int computeSelectedPeripheralConsumption (ArrayList<String> listOfPeripherals, String modeName, String vcoreRange) {
		int peripheralConso;
		int peripheralTotalConsumption = 0;
		String partNumber = powerInfo.getPartNumber();
		for (Iterator <String>iterPeriph = listOfPeripherals.iterator(); iterPeriph.hasNext();) {
			String peripheral = iterPeriph.next(); 
			float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(getCpuFreq());
			peripheralConso = powerInfo.getPeripheralTotalConsumption(partNumber, modeName, vcoreRange, peripheral,cpuMhzFrequency );
			peripheralTotalConsumption +=peripheralConso;
		}
		
		return peripheralTotalConsumption;
	}

	
	/**
	 * Same summation, but at a CPU frequency passed in rather than the dialog's current selection.
	 */
	public float computeSelectedPeripheralConsumptionBis (ArrayList<String> listOfPeripherals, String modeName, String vcoreRange, String cpuFreq) {
		int peripheralConso;
		int peripheralTotalConsumption = 0;
		String partNumber = powerInfo.getPartNumber();
		for (Iterator <String>iterPeriph = listOfPeripherals.iterator(); iterPeriph.hasNext();) {
			String peripheral = iterPeriph.next(); 
			float cpuMhzFrequency=ConversionUnit.frequencyMHzFloatConversion(cpuFreq);
			peripheralConso = powerInfo.getPeripheralTotalConsumption(partNumber, modeName, vcoreRange, peripheral,cpuMhzFrequency );
			peripheralTotalConsumption +=peripheralConso;
		}
		
		return peripheralTotalConsumption;
	}


	/**
	 * Text field for the extra consumption. It validates on commit and reverts to the last
	 * accepted value kept in the static newConso.
	 */
	class FormattedAdditionalConsumptionField extends JFormattedTextField {
		/**
		 * Generated serial version UID.
		 */
		private static final long serialVersionUID = -3498508635573236905L;

		public FormattedAdditionalConsumptionField(DecimalFormat f) {
			super(f);
		}

		@Override
		public void commitEdit() throws ParseException {
			// Commit the value.
			String newValue = getText();
			// Saved before parsing, so any rejected input can be restored.
			float oldConso = JPowerStepDialog.newConso;
			try {
				
				newConso = Float.valueOf(newValue);
				// Values above 1E6 are rejected; negative values pass, matching the tooltip. For
				// example, "2000000" shows a warning and reverts to the previous value, such as 0.
				if (newConso > 1E6f) {
					String textToDisplay = "Incorrect additional consumption value : " + newConso + "\n"
							+ "Only positive values less than 1000000 are allowed!" + "\n"
							+ "Revert to the previous value: "+ oldConso;
					GuiUtils.showOptionDialog(frame, textToDisplay, "Warning", JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE, iconImage);
					newConso = oldConso;
				}
			} catch (NumberFormatException e) {
				String textToDisplay = "Incorrect additional consumption value : " + newValue + "\n"
						+ "Please enter a valid numeric value !" + "\n"
						+ "Revert to the previous value: "+ oldConso;
				GuiUtils.showOptionDialog(frame, textToDisplay, "Warning", JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE, iconImage);
				newConso = oldConso;
			}
			setValue(newConso);
			// Labels are refreshed only once getPeripherChecked has run at least once, which is
			// when peripherChecked stops being null.
			if (peripherChecked!=null){
			updateAverageCurrentValue();
			}
		}
	}
	

	/**
	 * Text field for the step duration. It validates on commit and reverts to the last accepted
	 * value held in the static newVal.
	 */
	class FormattedStepDurationField extends JFormattedTextField {
		/**
		 * Generated serial version uid.
		 */
		private static final long serialVersionUID = 1L;

		public FormattedStepDurationField(DecimalFormat f) {
			super(f);
		}

		@Override
		public void commitEdit() throws ParseException {
			// Commit the value.
			String newValue = getText();
			float oldVal = JPowerStepDialog.newVal;
			try {	
				newVal = Float.valueOf(newValue);
				// Zero or negative durations are rejected; for example, entering "0" after "1"
				// restores 1.
				if (newVal <= 0) {
					String textToDisplay = "Incorrect step duration value : " + newVal + "\n"
							+ "Only values strictly greater than 0 are allowed!" + "\n"
							+ "Revert to the previous value: "+ oldVal;
					GuiUtils.showOptionDialog(frame, textToDisplay, "Warning", JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE, iconImage);
					newVal = oldVal;
					
				}
				// The upper bound applied is 1E8; anything above it reverts to the previous value.
				if (newVal > 1E8f) {
					String textToDisplay = "Incorrect step duration value : " + newVal + "\n"
							+ "Only positive values less than 1000000 are allowed!" + "\n"
							+ "Revert to the previous value: "+ oldVal;
					GuiUtils.showOptionDialog(frame, textToDisplay, "Warning", JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE, iconImage);
					newVal = oldVal;
				}
			} catch (NumberFormatException e) {
				String textToDisplay = "Incorrect step duration value : " + newValue + "\n"
						+ "Please enter a valid numeric value !" + "\n"
						+ "Revert to the previous value: "+ oldVal;
				GuiUtils.showOptionDialog(frame, textToDisplay, "Warning", JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE, iconImage);
				newVal = oldVal;
			}
			
			setValue(newVal);
		}
	}
}
