/*
 * Provides the Swing panel where the user builds a sequence of power-consumption steps and sees
 * the sequence's total time, average current, average DMIPS, battery life and a chart of current
 * over the steps. The steps are rows of sequenceTable, and every change to them (add, edit,
 * duplicate, delete, move, load) ends in updateResult, which refreshes the result labels, rebuilds
 * the chart and enables or disables buttons, then usually in setConfigToModified to flag the
 * owning JPowerPanel. Sequences are stored as PCC.* keys in internalConfProperties, written by
 * saveSequenceFile or saveInternalConfig and read back through getProperty from either a loaded
 * .pcs file or the owning panel's configuration. All widgets use a null layout and are placed by
 * resize, which paintComponent reruns whenever the panel size changes, so buildAllPanels must have
 * run before any of that code is reached.
 */
package com.st.microxplorer.plugins.power.gui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugins.power.api.APIConsumption_STM;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.SortedProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Main output panel of the power plugin; it owns the step table, the result labels and the chart,
 * and it reads MCU, battery and consumption data through the PowerInfo taken from the owning
 * JPowerPanel.
 */
public class JPowerOutPanel extends JPanel implements GuiConstants,JPowerOutConstants {

  private static final long serialVersionUID = 7631957832858404060L;
  
  //External Objects 
  private PowerInfo powerInfo;
  /**
   * Table of steps. Column 0 holds the 1-based step number, then mode, Vcore, memory, oscillator,
   * oscillator frequency, CPU frequency, peripherals, user consumption, average current (9),
   * duration (10) and DMIPS (11), as saveSequenceProperties reads them.
   */
  public SequenceTable sequenceTable; 
  /**
   * Shared key/value store: loading a .pcs file fills it, and saving a sequence or the internal
   * config clears and refills it, so its contents reflect whichever of these ran last.
   */
  private  SortedProperties internalConfProperties;
  /**
   * Picture shown instead of the sequence widgets while the PowerInfo reports itself incomplete.
   */
  private  ImagePanel imagePanel;
  private  JPowerPanel powerPanel;
  /**
   * Step editor dialog currently open; getDMIPSValue reads its selections, so it must be set
   * before that call and is cleared after each add or edit.
   */
  private  JPowerStepDialog dialogWindows;
  
  //Panels 
  private  JPanel buttonSequencePanel;
  private  JPanel buttonCSVPanel;
  private  JPanel buttonStepPanel;
  private  JPanel resultPanel;
  private  JPanel curvePanel;
  private  JPanel graphPanel;
  
  //Buttons
  private JButton addStepButton;
  private JButton deleteStepButton;
  private JButton duplicateStepButton;
  private JButton upButton;
  private JButton downButton;
  private JButton loadSequenceButton;
  private JButton saveSequenceButton;
  private JButton deleteSequenceButton;
  private JButton displaySequenceButton;
  private JButton loadCSVButton;
  private JButton saveCSVButton;
  
  //Labels 
  private JLabel helpLabel;
  private JLabel sequenceTotalTimeLabel;
  private JLabel sequenceTotalTimeValueLabel;
  private JLabel averageCurrentLabel;
  private JLabel averageCurrentValueLabel;
  private JLabel averageDMipsLabel;
  private JLabel averageDMipsValueLabel;
  private JLabel lifeEstimationLabel;
  private JLabel lifeEstimationValueLabel;
  
  //Sequence Tab
  private JScrollPane sequenceScroll;
  
  //Graph builder
  private GraphBuilderV2 graphBuilder;
  
  //Window
  private Frame frame;
  
  /**
   * When true, construct still repaints while the PowerInfo is incomplete, so paintComponent can
   * swap in the image panel.
   */
  private Boolean askRefresh = true;
  
  private int frameWidth;
  private int frameHeight;
  
  /**
   * Sum of all step durations, refreshed by updateResultPanel and exposed through
   * getSequenceTotalTimeValue.
   */
  private float sequenceTotalTimeValue; 
  
  /**
   * Average current of the step last added or edited, as computed by the step dialog; it is not
   * the sequence average.
   */
  private float averageCurrent;
  private String averageCurrentString;
  /**
   * Formatted sequence-wide average current; it is only refreshed when the sequence time is
   * positive, so after the table empties it keeps its last value.
   */
  private String averageCurrentTotalString;
  /**
   * Average DMIPS after rounding to at most two decimals in updateDMIPSValue.
   */
  private float averageDMipsResult;
  private float batteryLifeEstimation;
  
  /**
   * Per-step DMIPS factors and CPU frequencies in MHz, rebuilt on each result update and passed to
   * Calculation.averageDMIPSResult.
   */
  private Vector dMipsVector;
  private Vector cpuFrequencyMHzVector;
  //Save/Load sequence
  private String strDefaultConfig="Untitled";
  /**
   * Last path chosen for loading or saving a sequence; it seeds the file choosers and starts as
   * the default name.
   */
  private String strPathFile=strDefaultConfig;

   /**
    * Icon passed to every option dialog this panel shows.
    */
   private Image iconImage = IconsList.ProductIcon.getImage();

   
  /**
   * Returns null when the graph builder was never created, which happens when the constructor
   * skipped buildAllPanels.
   */
  public JFreeChart getResultsChart(){
    if(graphBuilder!=null){
      return graphBuilder.getChart();
    }
    return null;
  }
  
  /**
   * Exposes the live property set, not a copy, so callers see any later clear or reload.
   */
  public Properties getinternalConfProperties(){
    return internalConfProperties;
  }
  
  public float getAverageDMipsResult(){
    return averageDMipsResult;
  }
  
  public float getBatteryLifeEstimation(){
    return batteryLifeEstimation;
  }
  
  public String getAverageCurrentTotal(){
    return averageCurrentTotalString;
  }
  
  public float getSequenceTotalTimeValue(){
    return sequenceTotalTimeValue;
  }
  
  public SequenceTable getSequenceTable() {
    return sequenceTable;
  }
  
  /**
   * Null check covers the case where the constructor had no frame and the table was never created.
   */
  public void cleanSequenceTable() {
    if(sequenceTable != null) {
      sequenceTable.removeAlItems();
    }
  }

  /**
   * get the path of the sequence file
   * @return the path
   */
  public String getPathFile(){
    // Holds the default name until a load with at least one step or a successful save stores a
    // real path.
    return strPathFile;
  }

  /**
   * Refreshes the panel from the owning panel: when the PowerInfo is complete it reloads the steps
   * stored in the owning panel's configuration (source 0 in getProperty, so no family, MCU or
   * version checks) or clears the table when there are none, then recomputes results and lays out
   * the widgets. When the PowerInfo is incomplete it only repaints, if askRefresh allows it.
   */
  public void construct(){
    powerInfo=powerPanel.getPowerInfo(); 
    if (!powerInfo.isIncomplete()){
      frameWidth=getWidth();
      frameHeight=getHeight();
      askRefresh=true;
    //Get the consumption of the config.
      powerInfo.getApiConsumption(); 
    //Load steps from the line contained in the .conf
      int nbSteps = Integer.valueOf(powerPanel.getNumberOfSteps());
      // Load errors are printed and do not stop the result update below, so the table may hold
      // only some of the steps.
      if (nbSteps > 0) {
        try {
          loadStepsFromFile(0, nbSteps);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        cleanSequenceTable();
      }
      // Results and layout are refreshed after loading so the labels and chart match the new rows.
      updateResult();
      resize();
      repaint();
    }
    else{
      if (askRefresh){
        repaint();
      }
    }
  }

  /**
   * Battery changes only affect the result labels, so a full result update is enough.
   */
  public void updateBattery(){
    updateResult();
  }
  
  /**
   * Positions every widget by hand for the null layout. With a 800 x 600 panel: the usable width
   * is 780, the Sequence button panel sits at (10,10) with height 55, the table scroll starts at
   * y=75 and is 150 high (a quarter of 600), the Step button panel starts at y=235, the result
   * panel is 75 high at y=515, and the chart panel fills the space between them with 10 px gaps.
   */
  public void resize(){
    
    frameWidth=getWidth();
    frameHeight=getHeight();
    
    // Skips layout while the panel has no size yet; the next paintComponent with a real size runs
    // it again.
    if (frameWidth != 0 && frameHeight != 0) {
    //Init
    int iX = 10;
    int iY = 10;
    int iWidth = frameWidth - 10 - iX;
    int iWidth2;
    int iHeigth;
    
    int iX2 = 10;
    int iY2 = 15;

      loadSequenceButton.setBounds (iX2,iY2, 80,30);
      iX2 += (80+6);
      saveSequenceButton.setBounds(iX2,iY2, 80,30);
      iX2 += (80+6);
      deleteSequenceButton.setBounds(iX2,iY2, 80,30);
      // The Display button and the CSV panel only exist when the user home path contains a fixed
      // substring, and the same test decides here whether to place them.
      String userHome = System.getProperty("user.home");
      if(userHome.contains("devuser00")) {
        iX2 += (80+6);
        displaySequenceButton.setBounds(iX2,iY2, 80,30);
      }
    // Panel width follows the last placed button: three 80 px buttons with 6 px gaps end at x=262,
    // plus 80 and 10 gives 272 without the Display button.
    iWidth2 = iX2+80+10;
    iHeigth = iY2 +30+10;      
      buttonSequencePanel.setBounds(iX,iY,iWidth2, iHeigth);
    if(userHome.contains("devuser00")) {
      // Moves past the Sequence panel so the CSV panel sits to its right on the same row.
      iX2 += (80+10+10+6);         
      int iX3 = 10;
      loadCSVButton.setBounds (iX3, iY2, 100 ,30);
      iX3 += (100+6);
      saveCSVButton.setBounds(iX3, iY2,100,30);
      // Two 100 px buttons plus margins and gap give a 226 px wide panel.
      int panelWidth = 100+100+10+10+6;
      buttonCSVPanel.setBounds(iX2,iY,panelWidth, iHeigth);
    }
    //Sequence List
      iX = 10;            
      iY += (iHeigth+10);
      // The step table always takes a quarter of the panel height.
      iHeigth = frameHeight/4;
      sequenceScroll.setBounds(iX,iY,iWidth, iHeigth);
      
    //Step Buttons 
      iX = 10;
      // The Step button panel is placed 10 px under the table.
      iY +=(iHeigth+10);       
      
      iX2 = 10;
      iY2 = 15;
      
      addStepButton.setBounds (iX2,iY2,80,30);
      iX2 += 86;            
      deleteStepButton.setBounds(iX2,iY2, 80,30);
      iX2 += 86;
      duplicateStepButton.setBounds(iX2,iY2,80,30);
      iX2 += 86;
      upButton.setBounds(iX2,iY2,80,30);
      iX2 += 86;
      downButton.setBounds(iX2, iY2,80,30);
      
      iWidth2 = iX2+80+10;
      iHeigth = iY2 +30+10;        
      buttonStepPanel.setBounds(iX,iY,iWidth2, iHeigth);   
      
     //upPanel 
      iX2 = iWidth-250; iY2=15;
      // Results are right-aligned: with a usable width of 780 the labels start at x=530 and the
      // values at x=670.
      averageCurrentLabel.setBounds(iX2,iY2,140,25);
      averageCurrentValueLabel.setBounds(iX2+140,iY2,100,25);
      iY2 +=25;
      averageDMipsLabel.setBounds(iX2, iY2, 140, 25);
      averageDMipsValueLabel.setBounds(iX2+140, iY2, 100,25);
      iHeigth =iY2 +25+10;        
      // Width left of the right-hand label column, later reduced by the left-hand label width to
      // size the total time and battery value labels; at width 780 this gives 520 - 150 = 370.
      iWidth2 = iX2-10;
     // DownPanel
      iX2 = 10; iY2 = 15;            
      // Uses the left column's x (10) plus its 140 px label to leave room for the value labels.
      iWidth2 -= iX2+140;
      sequenceTotalTimeLabel.setBounds(iX2, iY2, 140, 25);
      sequenceTotalTimeValueLabel.setBounds(iX2+140, iY2, iWidth2, 25);

      iY2 +=25;
      lifeEstimationLabel.setBounds(iX2, iY2, 140, 25);
     
      lifeEstimationValueLabel.setBounds(iX2+140, iY2, iWidth2, 25);
      
      iX = 10;
      // Anchors the result panel to the bottom edge, 10 px above it.
      iY = frameHeight-(10+iHeigth);              
      
      resultPanel.setBounds(iX,iY,iWidth, iHeigth);
      
    // CurvePanel & graph
      iY = buttonStepPanel.getY()+buttonStepPanel.getHeight()+10;              
      // The chart panel gets all the height left between the Step buttons and the result panel, so
      // its height depends on both having been placed first.
      iHeigth= (resultPanel.getY()-(iY+10));            

      curvePanel.setBounds(iX,iY,iWidth, iHeigth);
      // Resizes the chart inside the new chart panel bounds; it does nothing until a graph exists.
      resizeGraphPanel();
      
    //Place the Help label at north-east.
      iX2= (curvePanel.getX()+curvePanel.getWidth()-32);
      // Places the 32 px help icon just above the chart panel's top-right corner.
      iY2= curvePanel.getY()-32;
      helpLabel .setBounds(iX2, iY2, 32, 32);
      
      // Keeps the placeholder image sized to the whole panel.
      imagePanel.resize(frameWidth, frameHeight);
    }
  }

  public void setAskRefresh(Boolean askRefresh){
    this.askRefresh=askRefresh;
  }
  
  /**
   * Widgets are only built when the owning panel yields a frame; without one, every field set by
   * buildAllPanels stays null and resize, paintComponent and updateResult cannot run.
   */
  public JPowerOutPanel(JPowerPanel powerPanel) {
    this.powerPanel = powerPanel;
    
    internalConfProperties = new SortedProperties();
    
    IPluginMainPanel parentMainPanel = powerPanel.getParentMainPanel();
    if(parentMainPanel!=null) {
      frame = parentMainPanel.getFrame();
    }
    if(frame!=null) {
      buildAllPanels();
    }
  }

  /**
   * Creates all sub-panels in a fixed order and adds them to this null-layout panel; their
   * positions come later from resize.
   */
  private void buildAllPanels() {
    setLayout(null);
    
    Border borderLine = BorderFactory.createLineBorder(Color.gray);

    //////////////////// Load/Save/Delete Sequence Panel buttons/////////////////////
    buildButtonSequencePanel(borderLine);
    
    //////////////////// Load/Save use cases /////////////////////
    String userHome = System.getProperty("user.home");
    // The CSV use-case panel is only built under the same user-home test used in resize and
    // paintComponent, which keeps those null checks consistent.
    if(userHome.contains("devuser00")) {
      buildButtonCSVPanel(borderLine);
    }    
    //////////////////// Prepare the step buttons panel/////////////////////
    buildButtonStepPanel(borderLine);

    //////////////////// Prepare the SEQUENCE table /////////////////////
    buildSequenceObjects(borderLine);

    //////////////////// Prepare the Results panel /////////////////////
    buildResultsPanel(borderLine);
    
    //////////////////// Prepare the CurvePanel /////////////////////
    buildCurvePanel(borderLine);
    
    // The tooltip explains the chart's mouse interactions, which come from the chart library's
    // panel.
    helpLabel=new JLabel(IconsList.Help.getIcon());
    helpLabel.setToolTipText("<html>"+"Note1: Right-click on the graph to get a contextual menu (<b>Copy</b>/<b>Save As</b>/<b>Zoom</b>/<b>Print</b>)"+
                             "<BR>"+"Note2: Click on the graph and drag the mouse below on the right, then release the mouse button to <b>Zoom In</b>"+
                             "<BR>"+"Note3: Click on the graph and move the cursor left to come back to <b>Initial Display</b> after a zoom"+                           
                             "</html>");
    add(helpLabel);
    
    // Placeholder image panel, shown instead of the other widgets while the MCU data is
    // incomplete.
    imagePanel=new ImagePanel(IconsList.MainImage.getImage());
    add(imagePanel);   
  }

  /**
   * Builds the titled Sequence panel with the Load, Save and Delete buttons and, under the
   * user-home test, the Display button.
   */
  private void buildButtonSequencePanel(Border borderLine) {
    buttonSequencePanel = new JPanel();
    buttonSequencePanel.setLayout(null);

    TitledBorder borderTemp = BorderFactory.createTitledBorder(borderLine,"Sequence");
    borderTemp.setTitleColor(Color.black);
    buttonSequencePanel.setBorder(borderTemp);
    
    loadSequenceButton= new JButton("Load");
    loadSequenceButton.addActionListener(actionLoadSequenceButton);
    buttonSequencePanel.add(loadSequenceButton);

    saveSequenceButton= new JButton("Save");
    saveSequenceButton.addActionListener(actionSaveSequenceButton);
    buttonSequencePanel.add(saveSequenceButton);         

    deleteSequenceButton= new JButton("Delete");
    deleteSequenceButton.addActionListener(actionDeleteSequenceButton);
    buttonSequencePanel.add(deleteSequenceButton);

    String userHome = System.getProperty("user.home");
    // The Display button field stays null unless this test passes, so resize must apply the same
    // test before positioning it.
    if(userHome.contains("devuser00")) {
      displaySequenceButton= new JButton("Display");
      displaySequenceButton.addActionListener(actionDisplayButton);
      buttonSequencePanel.add(displaySequenceButton);
    }
    add(buttonSequencePanel);
  }

  /**
   * Builds the Use cases panel whose buttons load and save CSV use-case files through PowerInfo.
   */
  private void buildButtonCSVPanel(Border borderLine) {
    buttonCSVPanel = new JPanel();
    buttonCSVPanel.setLayout(null);
    
    TitledBorder borderTemp = BorderFactory.createTitledBorder(borderLine,"Use cases");
    borderTemp.setTitleColor(Color.black);
    buttonCSVPanel.setBorder(borderTemp);
    
    loadCSVButton= new JButton("Load CSV");
    loadCSVButton.addActionListener(actionLoadCSVButton);
    buttonCSVPanel.add(loadCSVButton);

    saveCSVButton= new JButton("Save CSV");
    saveCSVButton.addActionListener(actionSaveCSVButton);
    buttonCSVPanel.add(saveCSVButton);         
    
    add(buttonCSVPanel);
  }

  /**
   * Builds the Step panel with the Add, Delete, Duplicate, Up and Down buttons wired to the
   * listeners below.
   */
  private void buildButtonStepPanel(Border borderLine) {
    buttonStepPanel = new JPanel();
    buttonStepPanel.setLayout(null);
    
    Border border = borderLine;
    TitledBorder borderTemp = BorderFactory.createTitledBorder(border,"Step");
    buttonStepPanel.setBorder(borderTemp);
    
    addStepButton = new JButton("Add");
    addStepButton.addActionListener(actionAddStepButton);
    buttonStepPanel.add(addStepButton);

    deleteStepButton = new JButton("Delete");
    deleteStepButton.addActionListener(actionDeleteStepButton);
    buttonStepPanel.add(deleteStepButton);
    
    duplicateStepButton = new JButton("Duplicate");
    duplicateStepButton.addActionListener(actionDuplicateStepButton);
    buttonStepPanel.add(duplicateStepButton);     

    upButton = new JButton("Up");
    upButton.addActionListener(actionStepUpButton);
    buttonStepPanel.add(upButton);         

    downButton = new JButton("Down");
    downButton.addActionListener(actionStepDownButton);
    buttonStepPanel.add(downButton);        
    
    add(buttonStepPanel);
  }

  /**
   * Creates the step table inside a titled scroll pane, with a custom renderer, a header popup
   * menu, and the double-click edit listener.
   */
  private void buildSequenceObjects(Border borderLine) {
    sequenceTable = new SequenceTable();
    sequenceTable.setDefaultRenderer( Object.class, new CustomTableCellRenderer());
    sequenceTable.setPreferredScrollableViewportSize(this.getMaximumSize());
    sequenceTable.setOpaque(true);
    sequenceTable.addTableHeaderPopupMenu();
    // Keeps the Step number column from being switched off through the header popup menu.
    sequenceTable.setTableHeaderEnable(sequenceTable.getColumn("Step"), false);
    sequenceTable.addMouseListener(actionMouseListener);
    
    Border border=borderLine;
    sequenceScroll = new JScrollPane(sequenceTable);
    TitledBorder borderTemp = BorderFactory.createTitledBorder(border,"Sequence Table");
    sequenceScroll.setBorder(borderTemp);
    add(sequenceScroll);
  }

  /**
   * Creates the empty chart panel and its graph builder; the chart itself is only added by
   * updateResult once steps exist.
   */
  private void buildCurvePanel(Border clBorderLine) {
    curvePanel=new JPanel();
    curvePanel.setLayout(null);
    TitledBorder borderTemp = BorderFactory.createTitledBorder(clBorderLine,"Sequence Chart");
    curvePanel.setBorder(borderTemp);      
    
    graphBuilder = new GraphBuilderV2("Step");
    // A null graph panel tells updateResult there is nothing to remove and resizeGraphPanel that
    // there is nothing to size.
    graphPanel = null;
    
    add(curvePanel);
  }
  

  /**
   * Builds the Results panel with pairs of bold title and value labels; the value labels are
   * filled in by updateResultPanel.
   */
  private void buildResultsPanel(Border borderLine) {
    resultPanel = new JPanel();
    resultPanel.setLayout(null);
    
    TitledBorder borderTemp = BorderFactory.createTitledBorder(borderLine,"Results");
    resultPanel.setBorder(borderTemp); 
    
    Font font = new Font("Arial", Font.BOLD, 12);
    
    sequenceTotalTimeLabel = new JLabel("Total Sequence Time");
    sequenceTotalTimeLabel.setFont(font);
    resultPanel.add(sequenceTotalTimeLabel);
    
    sequenceTotalTimeValueLabel = new JLabel ();
    sequenceTotalTimeValueLabel.setFont(font);
    resultPanel.add(sequenceTotalTimeValueLabel);

    averageCurrentLabel = new JLabel("Average Consumption");
    averageCurrentLabel.setFont(font);
    resultPanel.add(averageCurrentLabel);
    
    averageCurrentValueLabel=new JLabel();
    averageCurrentValueLabel.setFont(font);
    resultPanel.add(averageCurrentValueLabel);

    averageDMipsLabel = new JLabel("Average DMIPS");
    averageDMipsLabel.setFont(font);
    resultPanel.add(averageDMipsLabel);
    
    averageDMipsValueLabel = new JLabel();
    averageDMipsValueLabel.setFont(font);
    resultPanel.add(averageDMipsValueLabel);

    lifeEstimationLabel = new JLabel("Battery Life Estimation");
    lifeEstimationLabel.setFont(font);
    resultPanel.add(lifeEstimationLabel);
    
    // Placeholder text kept until the first battery life update.
    lifeEstimationValueLabel = new JLabel("no estimation");
    lifeEstimationValueLabel.setFont(font);
    resultPanel.add(lifeEstimationValueLabel);
    
    add(resultPanel);
  }


  /**
   * Fits the chart to its panel with 10 px side margins and 25 px for the title border, then tells
   * the builder the new size.
   */
  private void resizeGraphPanel() {
    if(graphPanel!=null) {
      int iX = 10;
      int iY2 = 15; 
      int iWidth = curvePanel.getWidth()-(iX*2);
      int iHeight = curvePanel.getHeight()-25;
      graphPanel.setBounds(iX,iY2,iWidth,iHeight);
      graphBuilder.resize(new Rectangle(0,0,iWidth,iHeight));
    }
  }
  
//Option panel actionListener 
  //actionLoadCSVButton
  ActionListener actionLoadCSVButton = new ActionListener(){
    // Asks for a CSV file and passes its path to PowerInfo; errors are only printed.
    public void actionPerformed(ActionEvent event){
      JFileChooser FCLoadCSV = new JFileChooser();
      FCLoadCSV.setDialogTitle("Load use cases ...");
      FCLoadCSV.addChoosableFileFilter(new FileNameExtensionFilter("PCC use cases (*.csv)","csv"));  
      FCLoadCSV.setSelectedFile(new File (strPathFile));
      int test=FCLoadCSV.showOpenDialog(frame);
      if(test==JFileChooser.APPROVE_OPTION){
        File file = FCLoadCSV.getSelectedFile();
        //File name check
        String strFileName=file.getName();
        int index = strFileName.lastIndexOf('.');
        String extension="";
        // A name without any dot gets .csv appended, so "cases" becomes "cases.csv" while
        // "cases.txt" is kept as is.
        if (index == -1) { // no '.' char found
          extension=".csv";
        }          
        try {
          powerInfo.loadUseCasesFile(file.getPath()+extension);
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }  
  };
  
//actionSaveCSVButton
  ActionListener actionSaveCSVButton = new ActionListener(){
    // Saving use cases is entirely delegated to PowerInfo, which picks its own target.
    public void actionPerformed(ActionEvent event){
      System.out.println("Save CSV");
      powerInfo.saveUseCasesFile();
    }  
  };
  
  //Option panel actionListener 
  //actionLoadSequenceButton
  ActionListener actionLoadSequenceButton = new ActionListener(){
    // Asks for a .pcs file and loads it; names without a dot get .pcs appended, so "run1" is
    // opened as "run1.pcs".
    public void actionPerformed(ActionEvent event){
      JFileChooser FCLoadSequence = new JFileChooser();
      FCLoadSequence.setDialogTitle("Load Sequence ...");
      FCLoadSequence.addChoosableFileFilter(new FileNameExtensionFilter("Power Consumption Sequence (*.pcs)","pcs"));  
      FCLoadSequence.setSelectedFile(new File (strPathFile));
      int test=FCLoadSequence.showOpenDialog(frame);
      if(test==JFileChooser.APPROVE_OPTION){
        File file = FCLoadSequence.getSelectedFile();
        //File name check
        String strFileName=file.getName();
        int index = strFileName.lastIndexOf('.');
        String extension="";
        if (index == -1) { // no '.' char found
          extension=".pcs";
        }          
        try {
          LoadSequenceFile(file.getPath()+extension);
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }  
  };

  //actionSaveSequenceButton
  ActionListener actionSaveSequenceButton = new ActionListener(){
    // Delegates to saveSequence, which handles the file dialog, overwrite prompt and path update.
    public void actionPerformed(ActionEvent event){
      saveSequence();
    }  
  };
  
  //Option panel actionListener 
  //actionDeleteSequenceButton
  
  ActionListener actionDeleteSequenceButton = new ActionListener(){
    // deleteSequence asks for confirmation before clearing the table.
    public void actionPerformed(ActionEvent event){
      deleteSequence();
    }   
  };
 //actionDisplayButton  
  ActionListener actionDisplayButton = new ActionListener(){
    // Picks a .pcs file like the Load button does, but shows it in a separate window instead of
    // replacing the current steps.
    public void actionPerformed(ActionEvent event){
      //Load a sequence file ( the same way than button Load Sequence do) 
      JFileChooser FCLoadSequence = new JFileChooser();
      FCLoadSequence.setDialogTitle("Display Sequence ...");
      FCLoadSequence.addChoosableFileFilter(new FileNameExtensionFilter("Power Consumption Sequence (*.pcs)","pcs"));  
      FCLoadSequence.setSelectedFile(new File (strPathFile));
      int test=FCLoadSequence.showOpenDialog(frame);
      if(test==JFileChooser.APPROVE_OPTION){
        File file = FCLoadSequence.getSelectedFile();
        //File name check
        String strFileName=file.getName();
        int i = strFileName.lastIndexOf('.');
        String extension="";
        if (i == -1) { // no '.' char found
          extension=".pcs";
        }          
        try {
          DisplaySequenceFile(file.getPath()+extension);
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }
  };
  /**
   * Reads the file into internalConfProperties, loads its steps into a new standalone table
   * without rechecking them, and shows that table above a chart of it in a 2-row window. Nothing
   * is shown when the file cannot be opened or PCC.Seq0 gives zero steps.
   */
  private void DisplaySequenceFile(String sequenceFileName) {
    FileInputStream inputStream = openInputStream(sequenceFileName) ;
    if (inputStream != null) {
      FillInProperties(inputStream );
      // PCC.Seq0 holds the step count written by saveSequenceProperties; a missing key counts as
      // zero steps.
      String nbSteps = internalConfProperties.getProperty("PCC.Seq0", "0");
      int steps = Integer.valueOf(nbSteps);
      if(steps >0){
        // A fresh table has no rows, so loadStepsinSequenceTable skips its keep-or-remove prompt
        // and numbers the steps from 1.
        SequenceTable cloneTable = new SequenceTable();
        try {
          boolean checkLoading = false;
          loadStepsinSequenceTable(checkLoading,1, steps, cloneTable);
        } catch (Exception e) {
          e.printStackTrace();
        }  
        //Create the displayed window
        JFrame frame = new JFrame("Display sequence: "+sequenceFileName); 
        JScrollPane seqScroll = null;
        seqScroll= new JScrollPane(cloneTable);
        seqScroll.setBackground(Color.white);
        seqScroll.setBorder(BorderFactory.createTitledBorder("Sequence"));
        JPanel contentPane =new JPanel(new GridLayout(2,1));
        contentPane.add(seqScroll);  
        //Create the graph
        GraphBuilderV2 local_GraphBuilder = new GraphBuilderV2("My Step");
        // The chart is built from the display table's own durations and currents, so the main
        // chart is untouched.
        local_GraphBuilder.buildGraph("My Sequence", getSequenceTimeVector(cloneTable), getCurrentVector(cloneTable), cloneTable, powerInfo.getSerie());
        JFreeChart resultsChart = local_GraphBuilder.getChart();
        ChartPanel chartPanel = GraphBuilderV2.buildChartPanel(resultsChart);
        contentPane.add(chartPanel);        
        //Display it  
        frame.setContentPane(contentPane);
        frame.setLocationRelativeTo(null);
        frame.setSize(800,500);
        // DISPOSE_ON_CLOSE frees this window only, leaving the application running.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
      }
    }
  }

  /*****************************************************************************************
   * ACTIONS
   *****************************************************************************************/
    //Step table actionListener
   MouseAdapter actionMouseListener = new MouseAdapter(){
      // A left double-click on a selected row opens the step dialog prefilled with that row's
      // values and, if the user confirms, recomputes the step's current and DMIPS and writes them
      // back into the same row.
      public void mouseClicked(MouseEvent mouseEvent){
         if(mouseEvent.getButton() == MouseEvent.BUTTON1){
            //Detect a double click on the left button to edit the table.
           if(mouseEvent.getClickCount() == 2 ){
              // A negative selected row means no row is selected, so nothing is edited.
              if(sequenceTable.getSelectedRow()>=0){
              ArrayList<String> rowValues = new ArrayList<String>();                 
              int index = 1;
              //Get the columns after the step number & put them into the array.
              while( index < sequenceTable.getModel().getColumnCount() )
              {
                 // Columns from 1 on are copied, leaving out the step number, so the dialog gets
                 // the values in table order.
                 rowValues.add( (String)sequenceTable.getModel().getValueAt(sequenceTable.getSelectedRow(), index ));
                 index++;
              }
              dialogWindows = new JPowerStepDialog(frame, powerPanel,rowValues,  "Edit Step", "OK");
              try{
                // getAddFlag is false when the user cancels, in which case the row is left
                // unchanged.
                if(dialogWindows.getAddFlag()){
                  averageCurrent = dialogWindows.computeStepAverageCurrent();
                  averageCurrentString = ConversionUnit.consumptionStringConversion(averageCurrent);
                  //Calculation of the DMIPS by step
                  float DMIPSValue=getDMIPSValue();
                  // editItem takes the 1-based step number, hence the selected row index plus one.
                  sequenceTable.editItem(sequenceTable.getSelectedRow()+1,dialogWindows.getModeName(),dialogWindows.getVcoreRange(),dialogWindows.getMemoryName(), dialogWindows.getOscillatorName(),dialogWindows.getOscillatorFreq(),dialogWindows.getCpuFreq(),peripherListToString(dialogWindows.getPeripherChecked()), dialogWindows.getUserConsumption(), dialogWindows.getSequenceDuration(),averageCurrentString, DMIPSValue+ "");
                  sequenceTable.revalidate();
                  updateResult();
                  //To warn the user to save
                  setConfigToModified();
                }
                 dialogWindows = null;    
              }
              catch(Throwable exc){        
                System.out.println("Exception due to the closing of the window");
              }//Reset static elements of JPowerStepDialog
              // Runs whether or not the edit succeeded, so the next dialog starts from clean
              // shared state.
              JPowerStepDialog.resetStaticValues();
            }                 
         }//End double click 
      }//End Button 1
      }//End Mouse Clicked 
  };//End Class
  
  //Option panel actionListener 
  ActionListener actionAddStepButton = new ActionListener(){
    // Opens an empty step dialog and, when confirmed, appends a row numbered after the current
    // last row with its computed average current and DMIPS.
    public void actionPerformed(ActionEvent event){
      dialogWindows = new JPowerStepDialog(frame, powerPanel, "New Step", "Add");
      try{
        if(dialogWindows.getAddFlag())
        {
          averageCurrent = dialogWindows.computeStepAverageCurrent();
          averageCurrentString = ConversionUnit.consumptionStringConversion(averageCurrent);
          //Calculation of the DMIPS by step
          float DMIPSValue=getDMIPSValue();
          // DMIPS is stored as text made from the float, for example "100.0".
          sequenceTable.addItem(sequenceTable.getRowCount()+1,dialogWindows.getModeName(),dialogWindows.getVcoreRange(),dialogWindows.getMemoryName(), dialogWindows.getOscillatorName(),dialogWindows.getOscillatorFreq(),dialogWindows.getCpuFreq(),peripherListToString(dialogWindows.getPeripherChecked()), dialogWindows.getUserConsumption(), dialogWindows.getSequenceDuration(),averageCurrentString, DMIPSValue+ "");
          sequenceTable.revalidate();
          updateResult();
          //To warn the user to save
          setConfigToModified();
        }
         dialogWindows = null;    
      }
      catch(Throwable exception){        
        //Need to be catch, no effect when the window is closed 
        System.out.println("Exception due to the closing of the window");
      }//Reset static elements of JPowerStepDialog
      // Reset runs after every add attempt, cancelled or failed included, so later dialogs start
      // clean.
      JPowerStepDialog.resetStaticValues();
    }
  };
  
  //Option panel actionListener 
  ActionListener actionDeleteStepButton = new ActionListener(){
    // Deletes the selected steps after confirmation. With no selection and exactly one row, that
    // row is taken as the target; with no selection and more rows, only a warning is shown.
    public void actionPerformed(ActionEvent event){

      int[] rowsToDelete=null;
      int length = 0;
      String textToDisplay = null;
      String title="Delete step warning: ";

      // getSelectedRows returns an empty array rather than null, so the length test below is
      // enough.
      rowsToDelete=sequenceTable.getSelectedRows();
      length=rowsToDelete.length;
      if (length == 0) {
        if (sequenceTable.getModel().getRowCount()==1) {
          rowsToDelete = new int[1];
          rowsToDelete[0] = 0;
          length = 1;
          textToDisplay="The step will be deleted! ";
        }
      }
      else if (length == 1) {
        textToDisplay="The selected step will be deleted! ";
      }
      else {
        textToDisplay="The "+length+" selected steps will be deleted! ";
      }
      if(length==0){
        textToDisplay="Please select the step(s) to delete first! ";
        GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
      }
      else{
        // OK_CANCEL_OPTION asks for confirmation, and only OK_OPTION deletes.
        int answer=GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
        // Only an OK answer deletes; Cancel or closing the dialog leaves the table as it was.
        if (answer==JOptionPane.OK_OPTION){
          // Every removal shifts later rows up by one, so the i-th index is reduced by i. For
          // selected rows 1, 3 and 4 in ascending order this removes rows 1, 2 and 2, which are
          // the original rows 1, 3 and 4.
          for(int i=0, j=0;i<rowsToDelete.length;i++,j++){
            sequenceTable.removeItem(rowsToDelete[i]-j);  
          }
          sequenceTable.revalidate();
          // A zero result means no remaining step conflicts with the chosen battery, so the
          // compatibility flag can be set back to Yes; a non-zero result leaves the flag as it
          // was.
          int step_nb = powerPanel.checkBatteryCompatibilityWithSteps(powerInfo.getBatteryName());
          if (step_nb == 0) {
            powerInfo.setBatteryCompatibility("Yes");
          }
          updateResult();
          //To warn the user to save
          setConfigToModified();
        }
      }
      //No new consumption to calculate since steps are now removed!!!
    }
  };
  
  //actionDuplicateStepButton
  ActionListener actionDuplicateStepButton = new ActionListener(){
    // Copies one step into the step dialog and appends the confirmed copy as a new last row. With
    // no selection and exactly one row, that row is used; a multiple selection is refused.
    public void actionPerformed(ActionEvent event){
      int[] selectedRows=null;
      int length = 0;
      String textToDisplay = null;
      String title="Duplicate step warning: ";
      
      selectedRows = sequenceTable.getSelectedRows();
      length = selectedRows.length;
      if (length == 0) {
        if (sequenceTable.getModel().getRowCount()==1) {
          selectedRows = new int[1] ;
          selectedRows[0]= 0;
          length = 1;
          textToDisplay="The step will be duplicated! ";
        }
      }
      else if (length == 1) {
        textToDisplay="The selected step will be duplicated! ";
      }
      else {
        textToDisplay="Duplicate step does not work with multiple selection! Please select only one step first.";
        GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
        return;
      }
      
      // Reached only with no selection and more than one row (or none), since the single-row case
      // set length to 1.
      if(length==0){  //to have step selection
        textToDisplay="Please select the step to duplicate first! ";
        GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
      }
      else{
        int answer=GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
        // Cancelling the confirmation skips both the dialog and the static reset below.
        if (answer==JOptionPane.OK_OPTION){
          ArrayList<String> rowValues = new ArrayList<String>();                 
          int index = 1;
          //Get the columns after the step number & put them into the array.
          while( index < sequenceTable.getModel().getColumnCount() )
          {
             // Values are read from the first selected row, which is the only one once the checks
             // above have passed.
             rowValues.add( (String)sequenceTable.getModel().getValueAt(selectedRows[0], index ));
             index++;
          }
          // The prefilled dialog is titled as a new step, so the result is appended instead of
          // replacing the source row.
          dialogWindows = new JPowerStepDialog(frame, powerPanel,rowValues,  "New Step", "Add");
          try{
            if(dialogWindows.getAddFlag()){
              averageCurrent = dialogWindows.computeStepAverageCurrent();
              averageCurrentString = ConversionUnit.consumptionStringConversion(averageCurrent);
              //Calculation of the DMIPS by step
              float DMIPSValue=getDMIPSValue();
              sequenceTable.addItem(sequenceTable.getRowCount()+1,dialogWindows.getModeName(),dialogWindows.getVcoreRange(),dialogWindows.getMemoryName(), dialogWindows.getOscillatorName(),dialogWindows.getOscillatorFreq(),dialogWindows.getCpuFreq(),peripherListToString(dialogWindows.getPeripherChecked()), dialogWindows.getUserConsumption(), dialogWindows.getSequenceDuration(),averageCurrentString, DMIPSValue+ "");
              sequenceTable.revalidate();
              updateResult();
              setConfigToModified();
            }
             dialogWindows = null;    
          }
          catch(Throwable exc){        
            System.out.println("Exception due to the closing of the window");
          }//Reset static elements of JPowerStepDialog
          JPowerStepDialog.resetStaticValues();
        }        
      }   
    }
  };
  
  //actionStepUpButton
  ActionListener actionStepUpButton = new ActionListener(){
    // Moves the single selected step one place up; more than one selected row or none only shows a
    // warning.
    public void actionPerformed(ActionEvent event){
        int[] selectedRows=null;
	int length = 0;
	String textToDisplay = null;
	String title="Step up warning: ";		
	selectedRows = sequenceTable.getSelectedRows();
	length = selectedRows.length;
	if(length>1) {
		textToDisplay="Step up does not work with multiple selection! Please select only one step first.";
		GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
	}
	else if(length == 0){  //to have step selection
		textToDisplay="Please select the step to move up first! ";
		GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
	}
	else {
          // The row to move comes from getSelectedRow, which equals the only selected row here.
          sequenceTable.upRows(sequenceTable.getSelectedRow());
	  sequenceTable.revalidate();
	  updateResult();
	  //To warn the user to save
	  setConfigToModified();
      }
    }
  };
  
  //actionStepDownButton
  ActionListener actionStepDownButton = new ActionListener(){
    // Moves the single selected step one place down with the same selection rules as the Up
    // button.
    public void actionPerformed(ActionEvent event){
        int[] selectedRows=null;
	int length = 0;
	String textToDisplay = null;
	String title="Step down warning: ";		
	selectedRows = sequenceTable.getSelectedRows();
	length = selectedRows.length;
	if(length>1) {
		textToDisplay="Step down does not work with multiple selection! Please select only one step first.";
		GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
	}
	else if(length == 0){  //to have step selection
		textToDisplay="Please select the step to move down first! ";
		GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
	}
	else {
          // After moving, results and chart are rebuilt because step order changes the chart.
          sequenceTable.downRows(sequenceTable.getSelectedRow());
	  sequenceTable.revalidate();
	  updateResult();
	  //To warn the user to save
	  setConfigToModified();
      }
    }
  };

  /*****************************************************************************************
   * FUNCTIONS
   *****************************************************************************************/
  private void updateResultPanel() {
    // SEQUENCE TOTAL TIME
    sequenceTotalTimeValue = getSequenceTime(sequenceTable);
    // A total time of zero or less is treated as an empty sequence by each of the updates below.
    updateSequenceTotalTime(sequenceTotalTimeValue);
    // AVERAGE CURRENT TOTAL
    updateAverageCurrentTotal(getSequenceTime(sequenceTable));  
    // AVERAGE DMIPS VALUE
    updateDMIPSValue(getSequenceTime(sequenceTable));
    // BATTERY LIFE ESTIMATION
    updateBatteryLifeEstimation();
  }
  
  /**
   * Shows the total time converted to a readable string, or an empty-sequence message when the
   * total is not positive.
   */
  private void updateSequenceTotalTime(float sequenceTotalTimeValue) {
    if (sequenceTotalTimeValue>0){
      String totalTimeValue = ConversionUnit.timeStringConversion(sequenceTotalTimeValue); 
      sequenceTotalTimeValueLabel.setText(totalTimeValue);
    }
    else {
      sequenceTotalTimeValueLabel.setText("Sequence is empty !");
    }
    sequenceTotalTimeValueLabel.setForeground(Color.blue);
  }
  
  /**
   * Computes the time-weighted sequence average from the current (column 9) and duration (column
   * 10) vectors and shows its truncated string form.
   */
  private void updateAverageCurrentTotal(float sequenceTotalTimeValue) {
    if (sequenceTotalTimeValue>0) {
      float averageCurrent = Calculation.averageCurrentResult(getCurrentVector(sequenceTable),getSequenceTimeVector(sequenceTable));
      averageCurrentTotalString = ConversionUnit.consumptionStringConversionTruncated(averageCurrent);
      averageCurrentValueLabel.setText(averageCurrentTotalString);
    }
    else{
      averageCurrentValueLabel.setText("Sequence is empty !");  
    }
    averageCurrentValueLabel.setForeground(Color.blue);
  }
  

  
  /**
   * Central refresh after any table change: with steps it shows the result and chart panels,
   * recomputes all results, replaces the chart and enables the sequence and step buttons; with no
   * steps it hides both panels and disables them all.
   */
  private void updateResult(){
    int stepsNumber = sequenceTable.getRowCount();
    int[] rowsToDelete=null;
    int length = 0;
    rowsToDelete=sequenceTable.getSelectedRows();
    length=rowsToDelete.length;
    // Visibility here is also reapplied by paintComponent on each paint, which hides the result
    // and chart panels again for an empty table.
    if(stepsNumber > 0){
      resultPanel.setVisible(true);
      curvePanel.setVisible(true);
      updateResultPanel();
      resultPanel.revalidate();
      // The old chart is removed first so the chart panel never holds more than one graph.
      if(graphPanel!=null) {
        curvePanel.remove(graphPanel);
      }
      graphPanel = graphBuilder.buildGraph("Sequence", getSequenceTimeVector(sequenceTable), getCurrentVector(sequenceTable),sequenceTable,powerInfo.getSerie());
      curvePanel.add(graphPanel);
      resizeGraphPanel();

      saveSequenceButton.setEnabled(true);
      deleteSequenceButton.setEnabled(true);
      deleteStepButton.setEnabled(true);
      duplicateStepButton.setEnabled(true);
      // Up and Down need at least two steps to move anything.
      if(stepsNumber>1) {
          upButton.setEnabled(true);
          downButton.setEnabled(true);
      }
      else {
          upButton.setEnabled(false);
          downButton.setEnabled(false);
      }

    }
    else {
      resultPanel.setVisible(false);
      curvePanel.setVisible(false);
      saveSequenceButton.setEnabled(false);
      deleteSequenceButton.setEnabled(false);
      deleteStepButton.setEnabled(false);
      duplicateStepButton.setEnabled(false);
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
  }
   
  /**
   * Shows the estimated battery life for the chosen battery and the current sequence average, with
   * an italic warning suffix when the stored compatibility is "No"; with no battery it shows a
   * message and marks compatibility as "NoBatterySelected".
   */
  private void updateBatteryLifeEstimation() {
    String batteryCompatibility="";
    String batteryWarning="";
    
    String batteryNameString = powerInfo.getBatteryName();
    float batteryCapacity = powerInfo.getBatteryCapacity(batteryNameString);
    float batterySelfDischarge = powerInfo.getBatterySelfDischarge(batteryNameString);
    //Get the battery max continuous
    float batteryMaxContinuous = powerInfo.getBatteryMaxContinuous(batteryNameString);
    //scale it by 1E06
    float batteryContCurrent = batteryMaxContinuous*1E06F;    
    
    // The italic font signals the compatibility warning; the bold default is restored first so an
    // earlier warning does not linger.
    Font warningFont = new Font("Arial", Font.ITALIC, 12);
    Font defaultFont = new Font("Arial", Font.BOLD, 12);
    
    lifeEstimationValueLabel.setFont(defaultFont);
    // Only the sign of the scaled maximum continuous current is used; zero or negative is treated
    // as no battery selected.
    if (batteryContCurrent > 0) {
      // Life is derived from capacity, self-discharge and the same time-weighted average current
      // shown in the Average Consumption label.
      batteryLifeEstimation = Calculation.getBatteryLifeEstimation(batteryCapacity,batterySelfDischarge,Calculation.averageCurrentResult(getCurrentVector(sequenceTable),getSequenceTimeVector(sequenceTable)));
      batteryCompatibility = powerInfo.getBatteryCompatibility();
    //check if there is a compatibility problem with the battery
      if(batteryCompatibility!=null){
        if(batteryCompatibility.equals("No")){
          batteryWarning="  (Battery compatibility not garanteed with defined step(s))";
          lifeEstimationValueLabel.setFont(warningFont);           
        }
        // Both of these values clear the suffix; any other value keeps the empty suffix set at the
        // top.
        if((batteryCompatibility.equals("Yes")) ||
            (batteryCompatibility.equals("NoBatterySelected"))){
          batteryWarning="";
        }
      }
      // The life vector is split into years, months, days and hours, then turned into text by
      // getLifeEstimation.
      lifeEstimationValueLabel.setText(getLifeEstimation(ConversionUnit.getBatteryLifeEstimation(batteryLifeEstimation))+batteryWarning);
    }
    else {
      // Also records the missing battery so later checks treat it as "NoBatterySelected".
      lifeEstimationValueLabel.setText("No battery selected !");
      powerInfo.setBatteryCompatibility("NoBatterySelected");
    }
    lifeEstimationValueLabel.setForeground(Color.blue);
  }

  /**
   * Loads steps either from the owning panel's configuration (0) or from the .pcs file in
   * internalConfProperties (1); any other source value returns without loading. For a file it
   * refuses another MCU family or, for the same MCU, another Vdd; it asks before loading data
   * saved for another MCU or another tool version, and in those cases sets checkLoading so every
   * step's peripherals and current are recomputed.
   */
  private void loadStepsFromFile(int fromExternalFile, int nbSteps) throws Exception {
    boolean checkLoading = false;
    String mcuFromFile="";
    String currentMcu="";
    if (fromExternalFile == 1) {
      //Check the FAMILY from the file compared to the selected one
      String familyFromFile = getProperty( fromExternalFile, "PCC", "Family", "");
      // Family names are compared ignoring case, so a differing case alone does not block the
      // load.
      String currentFamily = Mcu.getMcu().getFamily();
      System.out.println("Family selected: "+currentFamily+"Family from file "+familyFromFile);
      //If it's NOT the same
      if (!familyFromFile.equalsIgnoreCase(currentFamily)) {
        // A family mismatch ends the load with an error and nothing is added to the table.
        String textToDisplay = "That sequence is for the " + familyFromFile + " family while the current family is " + currentFamily +
            ".\n" + "Cannot perform that load sequence !\n";
        GuiUtils.showOptionDialog(frame, textToDisplay, "Error", JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE, iconImage);
        return;
      }
      //only if same family...
      //Check the MCU from the file compared to the selected one
      mcuFromFile = getProperty(fromExternalFile, "PCC", "MCU", "");
      // For the same MCU only Vdd and tool version are checked; a different MCU goes straight to
      // the update prompt below.
      currentMcu=Mcu.getMcu().getInternalName();
      System.out.println("Mcu selected: "+currentMcu+" Mcu from file "+mcuFromFile);
      //If it's the same
      if (mcuFromFile.equalsIgnoreCase(currentMcu)) {   
        //Check the Vdd
        String vddFromFile = getProperty(fromExternalFile, "PCC", "Vdd", "");
        // Vdd is compared as text, so the file value must match the float's string form exactly,
        // for example "3.3".
        String currentVdd=powerInfo.getVdd()+"";
        System.out.println("Vdd selected: "+currentVdd+" Vdd from file "+vddFromFile);
        //If it is different
        if(!vddFromFile.equalsIgnoreCase(currentVdd)) {
           // A Vdd mismatch is a hard stop: the steps are not loaded.
           String textToDisplay = "That sequence is for Vdd = " + vddFromFile + " while the current Vdd is " + currentVdd +
               ".\n" + "Loading such a sequence with a different Vdd is not yet supported !\n";
           GuiUtils.showOptionDialog(frame, textToDisplay, "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                     iconImage);
           return;   
        }
        else {
          //Check the version of the file compared to selected one
          String mxVersionInFile = getProperty(fromExternalFile, "PCC", "MXVersion", "");
          // A tool version mismatch alone is enough to ask for an update of every step.
          String mxCurrentVersion=powerPanel.getMXVersion();
          System.out.println("Mx version: "+mxCurrentVersion+" Version from file "+mxVersionInFile);
          // Cancelling this prompt returns without loading; OK sets checkLoading to true.
          if(!mxVersionInFile.equalsIgnoreCase(mxCurrentVersion)) {
            String textToDisplay="The sequence file was saved on a different STM32CubeMx version.\n"+
                                 "Loading it may require to update data such as the average current and the peripherals for each step. \n"+
                                 "Ready for the update?";  
            int answer=GuiUtils.showOptionDialog(frame,textToDisplay, "Warning: ",  JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
            if (answer==JOptionPane.OK_OPTION){
              checkLoading = true;   
            }
            else {
              return;
            }
          }
          else {
            String textToDisplay="Mcu from file identical to the current one, nothing to check ";
            System.out.println(textToDisplay);
            checkLoading = false;
          }
        }
      }
      //MCU from file different from the MCU selected
      else {
        // Loading onto another MCU requires user agreement and always triggers the recheck of each
        // step.
        String textToDisplay="That sequence is for " + mcuFromFile + " while the current mcu is " + currentMcu + ".\n" +
                             "Loading it may require to update data such as the average current and the peripherals for each step. \n" +
                             "Ready for the update?";  
        int answer=GuiUtils.showOptionDialog(frame,textToDisplay,  "Warning: ",  JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
        if (answer==JOptionPane.OK_OPTION){
          checkLoading = true;   
        }
        else {
          return;
        }
      }
    }
    else if (fromExternalFile != 0) {
      // Unknown source values do nothing, matching getProperty which returns defaults for them.
      return;
    }
    // For source 0 checkLoading is still false here, so configuration steps are loaded without
    // recomputing anything.
    loadStepsinSequenceTable(checkLoading, fromExternalFile, nbSteps, sequenceTable);
   }
   
  /**
   * Reads nbSteps steps from the PCC.Seq0.StepN keys of the chosen source and appends them to the
   * given table. With checkLoading it filters each step's peripherals against the current MCU,
   * recomputes its average current and records every difference; it then rechecks battery
   * compatibility and shows either the list of changes or, for a recheck that found nothing, a
   * short notice.
   */
  private void loadStepsinSequenceTable(boolean checkLoading, int fromExternalFile, int nbSteps, SequenceTable sequenceTable) throws Exception{

    //Prepare the recovery of step
    String type = "";
    String mode = "";
    String vcore = "";
    String memory = "";
    String oscillator ="";
    String frequency = "";
    String cpuFreq = "";
    String periph = "";
    String user = "";
    String average = "";
    String duration = "";
    String dmips = "";
    int stepIdx = 0;
    int offset = 0;
    
    // When the target table already has rows, the user chooses to keep them, remove them or cancel
    // the whole load.
    int nbCurrentSteps=sequenceTable.getRowCount();
    if (nbCurrentSteps > 0) {
       Object[] options ={"Keep steps","Remove steps","Cancel"};
       String textToDisplay = "Before loading new steps, should the existing ones be kept or removed?";
       String title = "Warning: load sequence with existing steps !";
       int answer=GuiUtils.showOptionDialogWithCustomOptions(frame,textToDisplay,  title,  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,iconImage, options, options[0]);
       System.out.println("Returned : "+answer);
       // YES_OPTION maps to keeping the existing steps and NO_OPTION to clearing the main table;
       // Cancel and closing the dialog return without loading.
       switch (answer) {
       case JOptionPane.CANCEL_OPTION:
       case JOptionPane.CLOSED_OPTION:
         return;
       case JOptionPane.YES_OPTION:
         offset = nbCurrentSteps;
         break;
       case JOptionPane.NO_OPTION:
         offset = 0;
         cleanSequenceTable();
         break;
       default:
         break;
       }
       // Marked modified once the user chose to keep or remove existing steps, even before any new
       // row is added.
       setConfigToModified();
    }
    else {
      offset = 0;
    }
    // Step numbers continue after the rows left in the table: with 3 kept rows the first loaded
    // step becomes step 4, after a clear it becomes step 1.
    offset = sequenceTable.getRowCount();
    // The saved MCU name is only needed for the heading of the changes list.
    String mcuFromFile =  getProperty(fromExternalFile, "PCC", "MCU", "");
    ArrayList<String> listOfChanges = new ArrayList<String>() ;
    for(stepIdx=0;stepIdx < nbSteps;stepIdx++){
      // Keys follow the PCC.Seq0.Step<index>.<field> pattern used by saveSequenceProperties, with
      // a 0-based step index.
      String prefix="PCC.Seq0.Step"+stepIdx;
      type=getProperty(fromExternalFile,prefix,"Type","");
      // A step saved without a Type key is treated as Standard.
      if (type.isEmpty()) {
        type="Standard";
      }
      mode=getProperty(fromExternalFile,prefix,"Mode","");
      vcore=getProperty(fromExternalFile,prefix,"Vcore","");
      memory=getProperty(fromExternalFile,prefix,"Memory","");
      oscillator=getProperty(fromExternalFile,prefix,"Oscillator","");
      frequency=getProperty(fromExternalFile,prefix,"Frequency","");
      cpuFreq=getProperty(fromExternalFile,prefix,"CPU_Frequency","");
      periph=getProperty(fromExternalFile,prefix,"Peripherals","");
      user=getProperty(fromExternalFile,prefix,"User's_Consumption","");
      average=getProperty(fromExternalFile,prefix,"Average_Current","");
      duration=getProperty(fromExternalFile,prefix,"Duration","");
      dmips=getProperty(fromExternalFile,prefix, "DMIPS","");
      if (checkLoading) {       //Only if the loaded data must be updated
       //Check IP and consumption again for the current MCU
       Calculation calculation = new Calculation();
       // Recomputation needs the consumption API for the current MCU, Vdd and temperature.
       APIConsumption_STM apiConsumption = powerInfo.getApiConsumption();
       float oscillatorFreqValue=ConversionUnit.frequencyFloatConversion(frequency);
       float cpuFreqValue= ConversionUnit.frequencyFloatConversion(cpuFreq);
       //Check the IP
       ArrayList<String> listAfterCheck = checkPeriphList(stepIdx+1, mode, periph, listOfChanges);
       // The filtered peripheral list replaces the saved one, so removed peripherals do not reach
       // the table.
       periph = peripherListToString(listAfterCheck);  //update the value of 'periph'
       //Recalculation of the consumption and IP current
       float stepConsumption = 0;
       // Frequencies are truncated to whole numbers before the consumption lookup; a lookup
       // failure aborts the rest of the load with a new exception, leaving any steps already
       // added.
       try {
         stepConsumption = apiConsumption.getConfigConsumption(powerInfo.getMcu(),powerInfo.getVdd(), powerInfo.getTemperature(),memory, vcore,mode, oscillator,(int) oscillatorFreqValue, (int)cpuFreqValue);
       } catch (Exception e) {
         e.printStackTrace();
         throw new Exception("Error while getting configuration consumption");
       }
       // A dialog is built only to reuse its peripheral consumption calculation for the filtered
       // list.
       dialogWindows = new JPowerStepDialog(powerPanel);
       float iPConso = dialogWindows.computeSelectedPeripheralConsumptionBis(listAfterCheck, mode, vcore, cpuFreq);
       // Step average combines the base configuration consumption, the peripheral consumption and
       // the user's extra consumption.
       float stepAverageCurrent = calculation.averageCurrentStepCalculation(stepConsumption, iPConso, user);
       // The saved value is parsed and reformatted so both currents are compared in the same
       // string format.
       float consumptionFromFile = ConversionUnit.consumptionFloatConversion(average);
       average=ConversionUnit.consumptionStringConversion(stepAverageCurrent);
       String consoFromFile=ConversionUnit.consumptionStringConversion(consumptionFromFile);
       // Only a difference in the formatted strings is reported, so small changes that round to
       // the same text go unlisted.
       if (!average.equalsIgnoreCase(consoFromFile)) {
            //Create the text listing the changes
         System.out.println("CONSO CHANGED: "+average+" "+consoFromFile);
         int index = stepIdx+1;
         listOfChanges.add("Step "+index+": Average consumption ( read: "+consoFromFile+"; after update: "+average+" )");
        }
      }
      // In a recheck, the recomputed current and the filtered peripherals are what get stored.
      sequenceTable.addItem(stepIdx+1+offset,mode,vcore,memory,oscillator,frequency,cpuFreq,periph,user,duration,average,dmips);
    }
    String batteryNameString = powerInfo.getBatteryName();
    // Compatibility is only checked when a battery name is set.
    if (batteryNameString!=null){
      //Check battery compatibility
      int check = powerPanel.checkBatteryCompatibilityWithSteps(batteryNameString);
      // A non-zero result is also shown in the change list as the conflicting step value it
      // returns.
      if (check!=0) {
        System.out.println("Battery not compatible. Must reset it !!!!");
        powerInfo.setBatteryCompatibility("No");
        listOfChanges.add("Warning: the battery selected ( "+batteryNameString+" ) seems not compatible with loaded step("+check+")");
      }
      else {
        powerInfo.setBatteryCompatibility("Yes");
      }
    }
    
    // The list is non-empty after any removed peripheral, changed current or battery conflict; the
    // MCU heading is then put first.
    if (!listOfChanges.isEmpty()) {
      //Before displaying the list of changes, display also the 2 MCUs names
      listOfChanges.add(0,"Data updated (sequence saved on a "+mcuFromFile+" and loaded on a "+powerInfo.getMcu()+" ) ");
      //Display a frame to list the changes
      displayChanges(listOfChanges);
    }
    else if (powerPanel.getLoadConfigStatus()==false && checkLoading) {
      // This notice is limited to rechecks while the owning panel reports its configuration is not
      // loading, and is shown without a parent frame.
      String textToDisplay="No data update needed (no differences found)";
      String title="Load sequence";
      GuiUtils.showOptionDialog(null,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,iconImage);                   
    }
  }
  
  /**
   * Joins the changes with one per line, prints each one, and opens them in a read-only window
   * that can also save them to a text file.
   */
  private void displayChanges(ArrayList<String> listOfChanges) {
    String listOfChangesToDisplay="";
    String textToDisplay="Updates during the load sequence";
    System.out.println("listOfChanges: ");
    for (int j= 0; j < listOfChanges.size(); j++) {
      String oneChange = listOfChanges.get(j);
      System.out.println(oneChange);
      //concatenate the list of changes
      listOfChangesToDisplay = listOfChangesToDisplay+oneChange+"\n";
    }
    JFrame loadSeqChangesFrame = new MyFrame(textToDisplay,listOfChangesToDisplay);
    loadSeqChangesFrame.setIconImage(iconImage);
    loadSeqChangesFrame.setSize(800, 500);
    loadSeqChangesFrame.setLocationRelativeTo(null);
    loadSeqChangesFrame.setVisible(true);
  }

  /**
   * Listener with an empty body; the changes window handles its own buttons.
   */
  ActionListener actionCloseChangesFrame = new ActionListener(){
    public void actionPerformed(ActionEvent event){
    }
  };
  
  /**
   * Window listing the load changes in a read-only text area, with a Close button and a Save
   * button that writes the same text to a file.
   */
  class  MyFrame extends JFrame implements ActionListener {   
    
    private JButton closeButton;
    private JButton saveButton;
    private String listOfChangesToDisplay;
    public MyFrame(String windowName, String listOfChangesToDisplay) {
      super(windowName);
      this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      
      // Kept so saveChanges writes exactly the text shown.
      this.listOfChangesToDisplay = listOfChangesToDisplay;
      
      Font font = new Font("Arial", Font.PLAIN, 15);
      JTextArea textPane = new JTextArea();
      textPane.setText(listOfChangesToDisplay);
      textPane.setEditable(false);
      textPane.setFont(font);

      JScrollPane scrollpane = new JScrollPane(textPane);
      
      // ActionCommands
      closeButton = new JButton("Close");
      saveButton = new JButton("Save in a file");
      // listeners
      closeButton.addActionListener(this);
      saveButton.addActionListener(this);

      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.PAGE_AXIS));
      contentPane.add(scrollpane);
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridLayout(1, 3));
      buttonPanel.add(closeButton);
      buttonPanel.add(Box.createHorizontalStrut(1));
      
      buttonPanel.add(saveButton);
      buttonPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
      buttonPanel.setMaximumSize(new Dimension(350, 200));        

      contentPane.add(buttonPanel);
      this.setContentPane(contentPane);
    }
    /**
     * Both buttons share this listener, so the event source tells them apart.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
      // ActionCommands
      if(event.getSource() == closeButton) {
        this.setVisible(false);
        this.dispose();
      }
      else if(event.getSource() == saveButton) {
        saveChanges();
      }
    }
    
    /**
     * Asks for a target file, adding .txt when the name has no dot, confirms before overwriting,
     * and reports success or failure in a dialog.
     */
    private void saveChanges() {
      JFileChooser FCSaveChanges = new JFileChooser();
      FCSaveChanges.setDialogTitle("Save Changes ...");
      FCSaveChanges.addChoosableFileFilter(new FileNameExtensionFilter("Text files (*.txt)","txt"));  
      FCSaveChanges.setSelectedFile(new File ("Untitled"));
      int test=FCSaveChanges.showSaveDialog(JPowerOutPanel.this.frame);
      if(test==JFileChooser.APPROVE_OPTION){
        File file = FCSaveChanges.getSelectedFile();
        //File name check
        String strFileName=file.getName();
        int i = strFileName.lastIndexOf('.');
        String extension="";
        if (i == -1) { // no '.' char found
          extension=".txt";
        }          
        file = new File(file.getPath()+extension);
        if(file.exists()){
          String textToDisplay=file.getPath()+" file already exists. Would you like to overwrite it ?";
          String title="Warning: Save Changes";
          int answer=GuiUtils.showOptionDialog(JPowerOutPanel.this.frame,textToDisplay, title,  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,JPowerOutPanel.this.iconImage);                   
          // Any answer other than Yes, including closing the dialog, cancels the save.
          if (answer!=JOptionPane.YES_OPTION){
            return;
          }
        }
        if (!SaveChangesInFile(file.getPath())) {
          GuiUtils.showOptionDialog(null,file.getPath()+" file could not be saved", "Save changes",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,JPowerOutPanel.this.iconImage);
          return;
        }
        String textToDisplay=file.getPath()+" file has been successfully saved";
        String windowTitle="Save changes";
        GuiUtils.showOptionDialog(null,textToDisplay, windowTitle,  JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,JPowerOutPanel.this.iconImage);                   
      }      
    }
    /**
     * Writes the changes text with the platform default charset; returns false when the file
     * cannot be opened or written.
     */
    private boolean SaveChangesInFile(String filename){
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(filename);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      if (outputStream!=null) {
        try {
          byte bytes[] = listOfChangesToDisplay.getBytes(); 
          outputStream.write(bytes,0,bytes.length);
          // On success the stream is closed here; on a write error closeQuietly closes it and
          // false is returned.
          outputStream.close();
          return true;
        } catch (IOException exception) {
          exception.printStackTrace();
          closeQuietly(outputStream);
        }
      }
      return false;
    }
  }

  
  /**
   * Keeps the saved peripherals that the current part offers in the given mode, plus the "NULL"
   * marker, and records each other non-empty name as removed. For "ADC USART1 FOO" with ADC and
   * USART1 available the result is [ADC, USART1] with one change noting FOO; if nothing survives
   * the result is ["NULL"].
   */
  private ArrayList<String> checkPeriphList(int stepIdx, String mode, String periph, ArrayList<String> listOfChanges) {
    ArrayList<String> listOfIps = stringToPeriphList(periph);
    ArrayList<String> listAfterCheck = new ArrayList<String>();
    //Get the list of IPs from the MCU
    Vector<String> availableIps = powerInfo.getPeripherList(powerInfo.getPartNumber(), mode);
    System.out.println("List of periph from MCU: "+powerInfo.getPartNumber()+ " "+availableIps);
    //now check every IP from file with available list
    for (int i=0; i< listOfIps.size(); i++) {
      String currentIp = listOfIps.get(i);
      
      // "NULL" is matched ignoring case and kept as is, because it marks a step with no
      // peripherals.
      if (currentIp.equalsIgnoreCase("NULL")) {
        listAfterCheck.add(currentIp);
      }
      else if (availableIps.contains(currentIp)) {
        listAfterCheck.add(currentIp);
      }
      else if (!currentIp.isEmpty()){
        listOfChanges.add( "Step "+stepIdx+": IP " + currentIp + " removed !");
      }
    }
    // An empty list becomes ["NULL"] so the saved text is never empty.
    if (listAfterCheck.isEmpty()) {
      listAfterCheck.add("NULL");
    }
    return listAfterCheck;
  }
  
  /**
   * Reads prefix.key from the source chosen by fromExternalFile: 0 uses the owning panel's
   * configuration, 1 the properties loaded from a .pcs file, and any other value returns the
   * default.
   */
  private String getProperty(int fromExternalFile, String prefix, String key, String defaultValue) {
    String  value="";
    if(fromExternalFile==0){
      value = powerPanel.getProperty(prefix+"."+key,defaultValue);
    }
    else {
      if(fromExternalFile==1){
        value=internalConfProperties.getProperty(prefix+"."+key,defaultValue);
      }      
      else {
        value = defaultValue;
      }
    }
    return value;
  }
   
  /**
   * Computes the time-weighted average DMIPS and shows it rounded to at most two decimals; errors
   * are printed and the label keeps its previous text.
   */
  private void updateDMIPSValue(float sequenceTotalTimeValue) {
    try{
      if(sequenceTotalTimeValue>0){
               //Retrieve the DMIPS vector : values and duration
        dMipsVector = getDMIPSVector(sequenceTable);
        // Frequencies are in MHz here, matching what averageDMIPSResult expects alongside the
        // per-step DMIPS factors.
        cpuFrequencyMHzVector = getCpuFrequencyMHzVector(sequenceTable);
        float value = Calculation.averageDMIPSResult(dMipsVector,getSequenceTimeVector(sequenceTable),cpuFrequencyMHzVector);
        //Keep 1 to 2 decimals
        NumberFormat Myformat=NumberFormat.getInstance(Locale.US);
        // US locale guarantees a dot separator so parseFloat can read the result back; for 3.14159
        // the text is "3.14", and for 5 it is "5.0".
        Myformat.setMinimumFractionDigits(1);
        Myformat.setMaximumFractionDigits(2);
        Myformat.setGroupingUsed(false);
        String str = Myformat.format(value);
        // The parsed float is what the label and the getter show, so the label prints the float's
        // own text, for example "3.14 DMIPS".
        averageDMipsResult = Float.parseFloat(str);
        averageDMipsValueLabel.setText(averageDMipsResult + "" + " DMIPS"); 
      }
      else{
        averageDMipsValueLabel.setText("Sequence is empty !");
      }
         averageDMipsValueLabel.setForeground(Color.blue);  
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Size at the previous paint, used to rerun the layout only when the size changed.
   */
  private int previousFrameHeight=0;
  private int previousFrameWidth=0;

  /**
   * Before each paint, reruns the layout if the size changed and switches between the sequence
   * widgets and the placeholder image depending on whether the PowerInfo is complete; the result
   * and chart panels and the help icon are also hidden while the table is empty.
   */
  @Override
  protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // PowerInfo is fetched again on every paint so a newly completed configuration switches
        // the view without an explicit refresh.
        powerInfo=powerPanel.getPowerInfo();
        boolean bResultVisible=!powerInfo.isIncomplete();
        boolean needResize;
        // Both starting sizes are 0, so the first paint with a real size always triggers resize.
        if((previousFrameHeight==this.getHeight()) && (previousFrameWidth==this.getWidth())) {
          needResize=false;
        }
        else {
          needResize=true;
        }

        if(needResize) {
          resize();
        }

        buttonSequencePanel.setVisible(bResultVisible);
        // The CSV panel exists only under the same user-home test, so it is only touched then.
        String userHome = System.getProperty("user.home");
        if(userHome.contains("devuser00")) {
          buttonCSVPanel.setVisible(bResultVisible);
        }
        buttonStepPanel.setVisible(bResultVisible);
        sequenceScroll.setVisible(bResultVisible);
        curvePanel.setVisible(bResultVisible);
        helpLabel.setVisible(bResultVisible);
        resultPanel.setVisible(bResultVisible);
        // The placeholder image is shown exactly when the other widgets are hidden.
        imagePanel.setVisible(!bResultVisible);
        // Overrides the visibility set above for an empty table.
        if(bResultVisible && sequenceTable!=null) {
          if(sequenceTable.getRowCount()==0) {
            resultPanel.setVisible(false);
            curvePanel.setVisible(false);
            helpLabel.setVisible(false);
            }
          }

        // Stored after painting so the next paint can compare sizes.
        previousFrameHeight=this.getHeight();
        previousFrameWidth=this.getWidth();
  }

   //This function return a string containing all the peripherals' string of the list
  private String peripherListToString(ArrayList <String> peripherList){
    // Joins peripheral names with single spaces; an empty list gives an empty string. This is the
    // format that stringToPeriphList splits again.
    String peripherString = "";
    Iterator <String> i = peripherList.iterator();
    while (i.hasNext())
    {
      if(peripherString.isEmpty()){
        peripherString = i.next();
      }
      else{
        peripherString += " " + i.next();
      }
     }
    System.out.println("peripherString:"+peripherString);
    return peripherString;
  }
  
  /**
   * Splits the saved peripheral text on single spaces; two adjacent spaces yield an empty entry,
   * which checkPeriphList then drops without recording a change.
   */
  private ArrayList<String> stringToPeriphList(String peripherals) {
    ArrayList<String> listOfIPs = new ArrayList<String>();
    String[] ips = peripherals.split(" ");
    for (int i=0; i< ips.length; i++) {
      listOfIPs.add(ips[i]);
    }
    System.out.println("List Of Ips: "+listOfIPs);
    return listOfIPs;
  }
   /**
    * This function is used to recover the different current of Sequence Table
    * @return result vector : contains all the current from the sequence table.
    */
  private Vector getCurrentVector(SequenceTable table){
     // Reads column 9 (average current) of every row into floats, in row order.
     Vector currentVector = new Vector();
     int row=0;
     float current=0;              
     int column=9;
     for(row=0;row<table.getRowCount();row++){
       String currentFromTable = table.getModel().getValueAt(row,column).toString();
       current = ConversionUnit.consumptionFloatConversion(currentFromTable);     //converts String in float
       currentVector.addElement(current);
     }
     return currentVector;
   }
   /**
    * This function is used to compute the total duration of Sequence Table
    * @return the sum of all the durations from the sequence table.
    */
   float getSequenceTime(SequenceTable table){
      // Sums column 10 (duration) of every row; an empty table gives 0, which the result updates
      // treat as an empty sequence.
      float sequenceTime=0;
      int row=0;
      int column=10;
      for(row=0;row<table.getRowCount();row++){
        String durationFromTable = table.getModel().getValueAt(row,column).toString();
        sequenceTime += ConversionUnit.timeFloatConversion(durationFromTable);     //converts String in float
      }
      return sequenceTime;
    }
   /**
    * This function is used to recover the different time of Sequence Table
    * @return result vector : contains all the duration from the sequence table.
    */
  private Vector getSequenceTimeVector(SequenceTable table){
    // Same durations as getSequenceTime but kept per row, in the same order as getCurrentVector,
    // so each current pairs with its duration.
    Vector sequenceTimeVector = new Vector();
    int row=0;
    int column=10;
    for(row=0;row<table.getRowCount();row++){
      String durationFromTable = table.getModel().getValueAt(row,column).toString();
      sequenceTimeVector.addElement(ConversionUnit.timeFloatConversion(durationFromTable));     //converts String in float
    }
    return sequenceTimeVector;
  }
   
  /**
   * Computes the DMIPS of the step in the open dialog: the factor for the chosen memory (RAM
   * checked before FLASH) times the CPU frequency truncated to an integer, divided by 1,000,000.
   * With a factor of 1.25 and 80000000 the result is 100; memory naming neither gives 0.
   */
  private float getDMIPSValue(){
    String mode="";
    String powerRange="";
    String oscillator="";
    String memory="";
    float cpufrequency=0;
    int cpufrequencyValue=0;
    float DMIPSFactor=0;
    float res=0;
        
    mode=dialogWindows.getModeName();
    powerRange=dialogWindows.getVcoreRange();
    oscillator=dialogWindows.getOscillatorName();
    memory=dialogWindows.getMemoryName();
    String partNumber=powerInfo.getPartNumber();
    cpufrequency=ConversionUnit.frequencyFloatConversion(dialogWindows.getCpuFreq());
    cpufrequencyValue=(int)cpufrequency;
    if(memory.contains("RAM"))
    {
      DMIPSFactor=powerInfo.getCPURAMDMIPS(partNumber, mode, powerRange, oscillator,cpufrequencyValue);
    }
    else if(memory.contains("FLASH")){
      DMIPSFactor=powerInfo.getCPUFLASHDMIPS(partNumber, mode, powerRange, oscillator,cpufrequencyValue);
    }
    // The division by 1E06 turns the frequency value into the scale the factor is multiplied by.
    res = DMIPSFactor * cpufrequencyValue/1E06F;  //DMIPS's  value  for this step
    return res;
    
  }
   /** 
    * This function is used to obtain a vector containing all the DMIPS value for each step
    * @return result vector : contains all the dmips from the sequence table.
    */
  private Vector getDMIPSVector(SequenceTable table){
     // Builds one DMIPS factor per row from mode (column 1), Vcore (2), memory (3), oscillator (4)
     // and CPU frequency (6); steps where the CPU is not active add 0.
     Vector DMIPSVector = new Vector();
     int row=0;
     String mode="";
     String powerRange="";
     String oscillator="";
     String memory="";
     String partNumber=powerInfo.getPartNumber();
     float cpufrequency=0;
     int cpufrequencyValue=0;
     float DMIPSValue=0;
       
     for(row=0;row<table.getRowCount();row++){
       mode=table.getModel().getValueAt(row,1).toString();
       powerRange=table.getModel().getValueAt(row,2).toString();
       oscillator=table.getModel().getValueAt(row,4).toString();
       cpufrequency= ConversionUnit.frequencyFloatConversion(table.getModel().getValueAt(row,6).toString());
       cpufrequencyValue=(int)cpufrequency;
       memory=table.getModel().getValueAt(row,3).toString();
       //Check if CPU is active or not
       if(powerInfo.isCPUActiv(partNumber, mode, powerRange, oscillator))
       {
         // RAM is tested before FLASH, so a memory name containing both uses the RAM factor.
         if(memory.contains("RAM"))
         {
           DMIPSValue=powerInfo.getCPURAMDMIPS(partNumber, mode, powerRange,oscillator,cpufrequencyValue);      //DMIPS's  value  for this step
           DMIPSVector.addElement(DMIPSValue);
         }
         else if(memory.contains("FLASH")){
             // With an active CPU and memory naming neither RAM nor FLASH, no element is added for
             // that row.
             DMIPSValue=powerInfo.getCPUFLASHDMIPS(partNumber,mode, powerRange, oscillator, cpufrequencyValue);
             DMIPSVector.addElement(DMIPSValue);
         }
       }
       else
         {
         // An inactive CPU adds an Integer 0, unlike the Float factors added above.
         DMIPSVector.addElement(0);
       }
     }
     return DMIPSVector;
   }
  /**
   * This function is used to recover the different cpu frequency of Sequence Table
   * @return result vector : contains all the cpu frequency from the sequence table.
   */
 private Vector getCpuFrequencyMHzVector(SequenceTable table){
    // Converts column 6 to MHz for each row, in row order.
    Vector cpuFrequencyMHzVector = new Vector();
    float cpuFrequency=0;
    int row=0;
    int column=6;
    for(row=0;row<table.getRowCount();row++){
      String cpuFromTable = table.getModel().getValueAt(row,column).toString();
      cpuFrequency = ConversionUnit.frequencyMHzFloatConversion(cpuFromTable);    //converts String in float
      cpuFrequencyMHzVector.addElement(cpuFrequency);
    }
    return cpuFrequencyMHzVector;
  }
   /* This function build a string that contains the life estimation
    * This string can be displayed in Years, months, days, hours.
    * @param batteryLife years, months, days and hours of the estimation
    * @return the string to print
    */                                                            
  public String getLifeEstimation(Vector batteryLife){
    // Builds text from the years, months, days and hours entries of the vector, skipping zero
    // values and adding plural s. For [1, 2, 0, 5] the result is "1 year ,  2 months & 5 hours";
    // all zeros give "0". Each entry must be an Integer or the cast fails.
    String lifeEstimation = "";
    int cpt=0;
    // Entries past the fourth are read by the loop but match no case, so they are ignored.
    for(cpt=0; cpt< batteryLife.size();cpt++){             //cpt<4 here means entire life in years months days & hours
        if(cpt==0){
          int years=(Integer)batteryLife.elementAt(cpt);
          if(years>0){
            lifeEstimation=years+" year";
            if(years>1){
              lifeEstimation+="s";
            }
          }
        }
        if(cpt==1){
          int months=(Integer)batteryLife.elementAt(cpt);
          if(months>0){
            if(!lifeEstimation.isEmpty()){
              lifeEstimation+=" ,  ";
            }
            lifeEstimation +=months+" month";
            if(months>1){
              lifeEstimation+="s";
            }
          }
        }
        if(cpt==2){
           int days=(Integer)batteryLife.elementAt(cpt);
           if(days>0){
             if(!lifeEstimation.isEmpty()){
               lifeEstimation+=" ,  ";
             }    
             lifeEstimation +=days+" day";
             if(days>1){
               lifeEstimation+="s";
             }
           }
        }
        // Hours are joined with " & " instead of the comma used between the other units.
        if(cpt==3){
          int hours=(Integer)batteryLife.elementAt(cpt);
          if(hours>0){
            if(!lifeEstimation.isEmpty()){
              lifeEstimation+=" & ";
            }      
            lifeEstimation +=hours+" hour";
          }
          // Plural s is added only for more than one hour, which also implies the hour text was
          // written above.
          if(hours>1){
            lifeEstimation += "s";
          }
        }
    }
    // "0" is shown when every part is zero or the vector is empty.
    if(lifeEstimation.isEmpty()){
      lifeEstimation = "0";
    }
    return lifeEstimation;
 }
  
  /**
   * Properties cannot hold null values, so a null value is stored as the "EMPTY" text.
   */
  private void setProperty(String key,String value) {
    if(value==null) {
      internalConfProperties.setProperty(key, "EMPTY");
    }
    else {
      internalConfProperties.setProperty(key, value);
    }
  }

  /**
   * Refills internalConfProperties with the tool version, the MCU settings, the battery settings
   * when a battery is named, and every step, replacing whatever was loaded or saved before;
   * nothing but the clear happens when powerInfo is null.
   */
  public void saveInternalConfig() {
    //Clean previous saved properties
    internalConfProperties.clear();
    /*------MCU configuration------*/
    if(powerInfo!=null) {

      // The version is saved so a later load can compare it with the running tool.
      setProperty("PCC.MXVersion", powerPanel.getMXVersion());
      //MCU
      saveMCUProperties();
      //Battery
      //Retrieve info from plugin
      String batteryNameString = powerInfo.getBatteryName();
      if(batteryNameString!=null){
        float batteryCapacity = powerInfo.getBatteryCapacity(batteryNameString);
        float batterySelfDischarge = powerInfo.getBatterySelfDischarge(batteryNameString);
        float batteryNominalVoltage = powerInfo.getBatteryNominalVoltage(batteryNameString);
        float batteryMaxContinuous = powerInfo.getBatteryMaxContinuous(batteryNameString);
        float batteryMaxPulseCurrent = powerInfo.getBatteryMaxPulseCurrent(batteryNameString);
        setProperty("PCC.Battery", batteryNameString);
        setProperty("PCC.Battery"+".Capacity",""+batteryCapacity);
        setProperty("PCC.Battery"+".SelfDischarge",""+batterySelfDischarge);
        setProperty("PCC.Battery"+".NominalVoltage",""+batteryNominalVoltage);
        setProperty("PCC.Battery"+".MaxContinuous",""+batteryMaxContinuous);
        setProperty("PCC.Battery"+".MaxPulseCurrent",""+batteryMaxPulseCurrent);    
      }
      //Sequence
      saveSequenceProperties();
    }    
  }

  /**
   * Writes family, sub-family, MCU, part number, temperature and Vdd under the PCC prefix;
   * loadStepsFromFile later compares the family, MCU and Vdd entries.
   */
  private void saveMCUProperties() {
    if(powerInfo!=null) {      
      setProperty("PCC."+"Family",powerInfo.getSerie());
      setProperty("PCC."+"SubFamily",powerInfo.getLine());
      setProperty("PCC."+"MCU",powerInfo.getMcu());
      setProperty("PCC."+"PartNumber",powerInfo.getPartNumber());
      setProperty("PCC."+"Temperature",""+powerInfo.getTemperature());
      setProperty("PCC."+"Vdd",""+powerInfo.getVdd());
    }
  }
  /**
   * Delete the current sequence
   */
  protected void deleteSequence() {
    // OK_CANCEL_OPTION asks for confirmation, and only OK_OPTION clears the table.
    int answer=GuiUtils.showOptionDialog(frame,"The current sequence will be deleted! ", "Warning: ",  JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,iconImage);                   
    // Clears every row and refreshes results so the chart and buttons match the empty table.
    if (answer==JOptionPane.OK_OPTION){
      sequenceTable.removeAlItems();
      updateResult();
      setConfigToModified();
    }
  }
  /**
   * Load a sequence configuration in memory<br>.
   * @param sequenceFileName the complete file name<br>.
   */
  protected void LoadSequenceFile(String sequenceFileName){
    // Loads a .pcs file into internalConfProperties and then appends its steps to the main table
    // through the family, MCU and version checks; an unopenable file only shows its not-found
    // dialog.
    FileInputStream inputStream = openInputStream(sequenceFileName) ;
    if (inputStream != null) {
      FillInProperties(inputStream );
      //retrieve the nb steps
      String nbSteps = internalConfProperties.getProperty("PCC.Seq0", "0");
      // Integer.valueOf throws for a non-numeric PCC.Seq0 value, and that exception is not caught
      // here.
      int steps = Integer.valueOf(nbSteps);
      if(steps >0){
        try {
          loadStepsFromFile(1, steps);
        } catch (Exception exception) {
          exception.printStackTrace();
          String textToDisplay = "Error when loading sequence file";
          GuiUtils.showOptionDialog(frame,textToDisplay, "Error",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,iconImage);                   
        }
        // Results are refreshed even after a failed load, so any steps already added are shown.
        updateResult();
        // The path is remembered whenever the file listed steps, even if the load stopped early.
        strPathFile=sequenceFileName;
      }
      else{
        String textToDisplay = "No steps found in " + sequenceFileName;
        String title="Error : Load sequence";        
        GuiUtils.showOptionDialog(frame,textToDisplay, title,  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, iconImage);                  
      }
    }
  }
  
 /**
  * Function to read the input stream and save the properties in internalConfProperties
  * @param inputStream the stream of the sequence file
  */
  private void FillInProperties(FileInputStream inputStream ) {
    // Clears keys from any earlier file so they cannot mix with the new one.
    if(internalConfProperties!=null) {
      internalConfProperties.clear();
    }
    else {
      internalConfProperties=new SortedProperties();
    }
    try {
      // A read error leaves whatever keys were loaded before the failure, and the stream is then
      // closed quietly.
      internalConfProperties.load(inputStream);
      inputStream.close();
    } 
    catch (Exception exception) {
      System.out.println("Probably wrong file format");
      exception.printStackTrace();
      closeQuietly(inputStream);
    }
  }

  /**
   * Returns null after showing an error dialog when the file does not exist, so callers must check
   * for null.
   */
  private FileInputStream openInputStream(String configFileName) {
    FileInputStream inputStream = null;
    try {
        inputStream = new FileInputStream(configFileName);
    } catch (FileNotFoundException e) {
      GuiUtils.showOptionDialog(frame,"The file "+configFileName+" was not found! ", "Error when opening file",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, iconImage);                   
    }
    return inputStream;
  }

  /**
   * Writes the 11 data columns of each row under PCC.Seq0.Step<row>.<field> with 0-based rows,
   * then the row count under PCC.Seq0; the step number column is not saved because loading
   * renumbers steps.
   */
  private void saveSequenceProperties() {
    if (sequenceTable!=null) {
      int row=0;
      for(row=0;row<sequenceTable.getRowCount();row++){
        String prefix="PCC.Seq0.Step"+row;
        int column = 1;
        setProperty(prefix+".Mode",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 2;
        setProperty(prefix+".Vcore", sequenceTable.getModel().getValueAt(row, column).toString());
        column=3;
        setProperty(prefix+".Memory",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 4;
        setProperty(prefix+".Oscillator",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 5;
        setProperty(prefix+".Frequency",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 6;
        setProperty(prefix+".CPU_Frequency",sequenceTable.getModel().getValueAt(row, column).toString());
        column=7;
        setProperty(prefix+".Peripherals",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 8;
        setProperty(prefix+".User's_Consumption",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 9;
        setProperty(prefix+".Average_Current",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 10;
        setProperty(prefix+".Duration",sequenceTable.getModel().getValueAt(row, column).toString());
        column = 11;
        setProperty(prefix+".DMIPS",sequenceTable.getModel().getValueAt(row, column).toString());
      }
      // The count is written last; loaders read it to know how many step keys to look for.
      setProperty("PCC.Seq0",sequenceTable.getRowCount()+"");
    }
  }

  /**
   * Save the current sequence in a .pcs file chosen by the user.
   */

  public void saveSequence(){
    // Saves the sequence to a .pcs file, adding .pcs to names without a dot, asking before
    // overwriting and remembering the path only after a successful write.
    JFileChooser FCSaveSequence = new JFileChooser();
    FCSaveSequence.setDialogTitle("Save Sequence ...");
    // Removing the chooser's current filter, the accept-all one by default, leaves only the .pcs
    // filter offered.
    FCSaveSequence.removeChoosableFileFilter(FCSaveSequence.getFileFilter());
    FCSaveSequence.addChoosableFileFilter(new FileNameExtensionFilter("Power Consumption Sequence (*.pcs)","pcs"));
    // Seeds the chooser with the last used path, or the default name on first use.
    FCSaveSequence.setSelectedFile(new File (strPathFile));
    int choice = FCSaveSequence.showSaveDialog(frame);     
    if(choice == JFileChooser.APPROVE_OPTION){
      File file = FCSaveSequence.getSelectedFile();
      //File name check
      String strFileName=file.getName();
      // Only a missing dot triggers the extension, so "run1" becomes "run1.pcs" while "run1.txt"
      // is saved under that exact name.
      int index = strFileName.lastIndexOf('.');
      String extension="";
      if (index == -1) {      //no '.' char found
        extension=".pcs";
      }
      // Reconstruction of the file with his extension
      file = new File(file.getPath()+extension);
      //Does the file already exist ?
      if(file.exists()) {
        // Any answer other than Yes, including closing the dialog, leaves the existing file
        // untouched.
        String textToDisplay=file.getPath()+" sequence file already exists. Would you like to overwrite it ?";
        String windowTitle="Warning: Save Sequence";
        int answer=GuiUtils.showOptionDialog(frame,textToDisplay, windowTitle,  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, iconImage);                   
        if (answer!=JOptionPane.YES_OPTION){
          //Leave the function no overwrite
          return;
        }
      }
      //Save the configuration file
      if (!saveSequenceFile(file.getPath())) {
        // On failure the remembered path is left as it was.
        GuiUtils.showOptionDialog(frame,file.getPath()+" sequence file could not be saved", "Error",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, iconImage);
        return;
      }
      String textToDisplay=file.getPath()+" sequence file has been successfully generated";
      String windowTitle="Power Consumption Sequence";
      GuiUtils.showOptionDialog(null,textToDisplay, windowTitle,  JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,iconImage);                   
     //Save in memory the new path
      strPathFile=file.getPath();
    }
 }
  
  /**
   * Clears internalConfProperties and refills it with the version, MCU and step keys only (no
   * battery keys), then stores them in the file with a header comment; returns false when the file
   * cannot be opened or written.
   */
  private boolean saveSequenceFile(String strPathFile) {
    FileOutputStream outputStream = null;
    //Clean previous saved properties
    internalConfProperties.clear();
    /*------Set Properties------*/
    //MX Version
    setProperty("PCC.MXVersion", powerPanel.getMXVersion());
    //MCU
    saveMCUProperties();
    //Sequence
    saveSequenceProperties();
    // A file that cannot be created only prints the error, and the null stream below makes the
    // method return false.
    try {
      outputStream = new FileOutputStream(strPathFile);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (outputStream != null) {
      try {
        // Properties.store writes every key as key=value text after the header comment line.
        internalConfProperties.store(outputStream,"PCC Sequence - do not modify");
        outputStream.close();
        return true;
      } catch (IOException e) {
        e.printStackTrace();
        closeQuietly(outputStream);
      }
    }
    return false;
  }

  /**
   * Closes a stream after a failure, printing rather than throwing a second IOException.
   */
  private static void closeQuietly(Closeable stream) {
    try {
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

//To set the modified flag in the powerPanel
 private void setConfigToModified(){
   // The owning panel keeps the modified flag, so callers rely on it to prompt for saving.
   powerPanel.setConfigToModified();
 }


}
