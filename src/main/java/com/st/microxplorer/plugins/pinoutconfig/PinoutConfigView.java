/*
 * Provides the pinout plugin: a split pane with the peripheral tree on the left and the pin
 * drawing on the right. A menu and a toolbar carry undo, redo, clear, GPIO set/reset, CSV export
 * and a keep-placement toggle whose value is saved in the preferences. Property-change events from
 * Mcu drive the undo/redo history: a new configuration opens a fresh session, edits add entries
 * and closing clears it. Reports read the same Mcu model: the PDF path writes three chapters built
 * from peripheral, middleware and pin tables, and the text path prints two tab-separated sections.
 * getUI must run before resize, activatePlugin or a checkbox update, because it creates the panels
 * and the checkbox they use.
 */
package com.st.microxplorer.plugins.pinoutconfig;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.st.microxplorer.maingui.ActionView;
import com.st.microxplorer.maingui.CommonActions;
import com.st.microxplorer.maingui.ConfigurationReport;
import com.st.microxplorer.maingui.DoAction;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.peripheralpanel.PeripheralsPanel;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.pinoutconfig.engine.UndoRedoManager;
import com.st.microxplorer.plugins.pinoutconfig.gui.PinOutPanel;
import com.st.microxplorer.plugins.pinoutconfig.gui.ResetGpioDialog;
import com.st.microxplorer.plugins.pinoutconfig.gui.SetGpioDialog;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;

public class PinoutConfigView extends PluginView implements PropertyChangeListener, McuChangeEvents, DoAction {

  private PeripheralsPanel periphPanel;
  private PinOutPanel pinOut;
  private JSplitPane mainPanel;
  /**
   * The undo, redo and CSV actions each back both a menu item and a toolbar button, so setEnabled
   * on one of them updates both controls.
   */
  private ActionView undo, redo, clearpinout, setgpio, resetgpio, setbijReq, generateCsv;
  /**
   * Bound to setbijReq in getUI and null until getUI runs.
   */
  private JCheckBox bijReqCheckBox;
  private UndoRedoManager undoRedoMgr;
  /**
   * Set by fillPinsTable while the PDF pin table is built, then read to decide which footnotes to
   * print; generatePdfReport resets them before each report.
   */
  private boolean singlePinMapped = false,ioPinMapped = false;
  /**
   * Footnote markers, "  *" or " **", given to whichever kind of flagged pin fillPinsTable meets
   * first and second.
   */
  private String singlePinMark,ioPinMark;
  
  /**
   * Used as the menu and toolbar title and as the prefix of the preference key
   * Pinout.KeepUserPlacement.
   */
  private String viewName = "Pinout";
  private JMenu pinoutMenu;
  private JToolBar pinoutToolBar;
  
  public PinoutConfigView() {
    super();
    
    undoRedoMgr=new UndoRedoManager();
    // The history keeps up to 8 undo steps.
    undoRedoMgr.setUndoLimit(8);
    
    setbijReq = new ActionView(this, "Keep Current Signals Placement", "When checked, signals of already selected IP(s) won't be moved", 'K', KeyEvent.CTRL_DOWN_MASK);
    undo = new ActionView(this, "Undo", IconsList.Undo.getIcon(15, 15), "undoes the last action", 'Z', KeyEvent.CTRL_DOWN_MASK);
    redo = new ActionView(this, "Redo", IconsList.Redo.getIcon(15, 15), "redoes the previous undone action", 'Y', KeyEvent.CTRL_DOWN_MASK);
    clearpinout = new ActionView(this, "Clear pinout", "Reset the pinout configuration", 'P', KeyEvent.CTRL_DOWN_MASK);
    setgpio = new ActionView(this, "Set unused GPIOs", "Set part or all unused GPIOs at the same time", 'G', KeyEvent.CTRL_DOWN_MASK);
    resetgpio = new ActionView(this, "Reset used GPIOs", "Reset part or all used GPIOs at the same time", 'G', KeyEvent.ALT_DOWN_MASK);
    
    generateCsv = new ActionView(this, "Generate CSV pinout text file", IconsList.ReportGeneration.getIcon(15, 15),
                                 "Generate a CSV text file dump of pins", 'U', KeyEvent.CTRL_DOWN_MASK);
    
    Mcu mcu = Mcu.getMcu();
    // Subscribes this view to Mcu events, which reach propertyChange for undo/redo handling and
    // checkbox syncing.
    mcu.addPropertyChangeListener(this);
    
    // The stored keep-placement choice is applied to the Mcu inside a
    // refreshing(true)/refreshing(false) pair.
    mcu.refreshing(true);
    initCommandLines();
    
    pinoutMenu = new JMenu(viewName);
    pinoutToolBar = new JToolBar(viewName);
    
    // Get preferences of bijective request
    String userPlacement = 
      IOConfigurator.getPreferencesAccessor().readString(viewName + ".KeepUserPlacement", "false");
    // Boolean.valueOf gives true only for "true", ignoring case, so the default "false" or any
    // other text gives false; setBijectiveRequest then writes the normalized value back.
    setBijectiveRequest(Boolean.valueOf(userPlacement));
    mcu.refreshing(false);
  }
  
  @Override
  public String getName() {
    return viewName;
  }
  
  @Override
  public Component getUI() {
    // Built once; later calls return the same split pane, so menu and toolbar entries are never
    // added twice.
    if (mainPanel == null) {

      periphPanel = new PeripheralsPanel(parentPanel);
      // Both panels start cleared, with no package loaded, and in wizard mode.
      periphPanel.clearPeriph();
      periphPanel.setWizzardMode(true);
      pinOut = new PinOutPanel(parentPanel);
      pinOut.unloadPackage();
      pinOut.setWizzardMode(true);
      
      // The pin drawing sits in a bare viewport without scroll bars; resize calls fitInWindow on
      // it.
      JViewport viewport = new JViewport();
      viewport.setView(pinOut);
      
      mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      mainPanel.setLeftComponent(periphPanel);
      mainPanel.setRightComponent(viewport);

      bijReqCheckBox = new JCheckBox();
      bijReqCheckBox.setAction(setbijReq);
 
      // Menu order: undo, redo, separator, clear, set GPIO, reset GPIO, CSV, separator, then the
      // peripheral panel actions, another separator and the pinout panel actions.
      pinoutMenu.add(undo);
      pinoutMenu.add(redo);
      pinoutMenu.add(new JSeparator());
      pinoutMenu.add(clearpinout);
      pinoutMenu.add(setgpio);
      pinoutMenu.add(resetgpio);
      pinoutMenu.add(generateCsv);
      pinoutMenu.add(new JSeparator());
      
      // The toolbar shows the keep-placement checkbox first and has no separators and no clear or
      // GPIO entries.
      pinoutToolBar.add(bijReqCheckBox);
      pinoutToolBar.add(undo);
      pinoutToolBar.add(redo);
      pinoutToolBar.add(generateCsv);
      
      // Each panel action is added to both menu and toolbar as the same Action object.
      List<ActionView> periphActions = periphPanel.getActions();
      for (ActionView action : periphActions) {
        pinoutMenu.add(action);
        pinoutToolBar.add(action);
      }
      
      pinoutMenu.add(new JSeparator());
      
      List<ActionView> pinoutActions = pinOut.getActions();
      for (ActionView action : pinoutActions) {
        pinoutMenu.add(action);
        pinoutToolBar.add(action);
      }
      
    }
    return mainPanel;
  }
  
  @Override
  public void updateToolBars(IPluginToolBar tbPanel) {
     tbPanel.addCustomToolBar(pinoutToolBar);
  }
  
  @Override
  public void updateMenuBar(IPluginMenuBar menu) {
    // Inserts the Pinout menu at position 2 of the host menu bar.
    menu.addCustomMenu(pinoutMenu, 2);
  }
  
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Only events whose source is an Mcu are handled; each property name is tested separately, and
    // at most one block matches because the names differ.
    if (evt.getSource() instanceof Mcu) {
      // A newly loaded configuration syncs the checkbox to the model, enables the toggle and
      // starts a new, empty undo session.
      if (evt.getPropertyName().equals("changeConfig")) {
        this.updateBijReqCheckBox();
        setbijReq.setEnabled(true);
        startUndoRedo();
      }
      if (evt.getPropertyName().equals("restorePinOut")) {
        this.updateBijReqCheckBox();
      }
      // Closing unchecks and disables the toggle and empties the history, which disables undo and
      // redo.
      if (evt.getPropertyName().equals("CloseConfig")) {
        resetState();
        setbijReq.setEnabled(false);
        undoRedoMgr.clear();
        checkUndoRedoActions();
      }
      // Each of these editing events records a new history step.
      if(evt.getPropertyName().equals("disableAllPeripherals") ||
         evt.getPropertyName().equals("changeMode") ||
         evt.getPropertyName().equals("changePin") ||
         evt.getPropertyName().equals("ChangeKeepUser"))
      {
        newUndoRedo();
      }
      // configuredPin calls update on the manager without changing the enabled state of undo and
      // redo.
      if(evt.getPropertyName().equals("configuredPin")){
        undoRedoMgr.update();
      }
    }
  }
  
  @Override
  public boolean isVisible() {
    return true;
  }
  
  @Override
  public void resize() {
    // Uses pinOut, so getUI must have run first.
    pinOut.fitInWindow();
  }
  
  @Override
  public void doAction(String action, ActionEvent e) {
    // Each action is dispatched by comparing the action string with each ActionView's Name value;
    // the checks are not exclusive, so every match runs.
    if (action == setbijReq.getValue("Name")) {

        // The event source is the checkbox bound to setbijReq, so its selection state becomes the
        // new keep-placement setting.
        JCheckBox ckb = (JCheckBox) e.getSource();
        this.setBijectiveRequest(ckb.isSelected());
    }
    if (action == undo.getValue("Name")) {
       undo();
    }
    if (action == redo.getValue("Name")) {
      redo();
    }
    
    if (action == clearpinout.getValue("Name")) {
      clearPinout();
    }
    
    if (action == setgpio.getValue("Name")) {
      setGpio();
    }
    
    if (action == resetgpio.getValue("Name")) {
      resetGpio();
    }
    
    if (action == generateCsv.getValue("Name")) {
     
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setMultiSelectionEnabled(false);
      
      int returnVal = fileChooser.showSaveDialog(parentPanel.getFrame());

      if (returnVal == JFileChooser.APPROVE_OPTION) {
        //define file name
        String csvPath = fileChooser.getSelectedFile().getName();                
        System.out.println("CSV file before='" + csvPath + "'");
        
        //add extension if needed
        if (!csvPath.contains("."))
          csvPath+=".csv";
        else if (csvPath.endsWith("."))
          csvPath+="csv";
        // getParent is null for a bare relative name, which then stays relative to the working
        // directory.
        String parent = fileChooser.getSelectedFile().getParent();
        //set full path if needed
        if (parent != null)
          csvPath = parent + File.separator + csvPath;

        System.out.println("CSV file after='" + csvPath + "'");
        //confirm file replacement
        File csvFile = new File(csvPath);
        // Any answer other than the first option, which maps to YES_OPTION, returns without
        // writing.
        if (csvFile.exists()) {
          String[] options = { "    Yes    ", "    No    " };
          int answer =
            GuiUtils.showOptionDialogWithCustomOptions(parentPanel.getFrame(), csvFile.getAbsolutePath() +
                                                       " already exists, would you like to overwrite it ?","CSV file generation", 
                                           JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, 
                                           GuiUtils.getMicroXplorerIcon(),
                                           options, options[0]);
          if (answer != JOptionPane.YES_OPTION)
            return;
        }

        //CSV generation
        if (Mcu.getMcu().csvDump(csvPath)) {
          String[] options = { "Open folder", "Close" };
          int answer =
            GuiUtils.showOptionDialogWithCustomOptions(parentPanel.getFrame(), csvFile.getAbsolutePath() +
                                                       " has been successfully generated","CSV file generation", 
                                           JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, 
                                           GuiUtils.getMicroXplorerIcon(),
                                           options, options[0]);
          // The first option, Open folder, maps to YES_OPTION; if Desktop is unsupported the
          // button does nothing.
          if (answer == JOptionPane.YES_OPTION){
            Desktop desktop = null;
            if (Desktop.isDesktopSupported())
                desktop = Desktop.getDesktop();
            if (desktop != null) {
              try {
                // Opens the containing folder through the desktop browse handler; any failure is
                // shown in an error dialog instead of propagating.
                desktop.browse(fileChooser.getSelectedFile().getParentFile().toURI());
              } catch (Exception ex) {
                GuiUtils.showOptionDialog(parentPanel.getFrame(), "Can't browse " + fileChooser.getSelectedFile().getParent(),
                                          "Error", JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon());
              }
            }
          }
        }
      }
    }
  }
  
  
  
  @Override
  public int generatePdfReport(Document document, int chapterNb) {
    try {
      
      // The footnote markers and flags live in fields, so they are reset for each report before
      // fillPinsTable sets them again.
      singlePinMark = "";
      ioPinMark = "";
      ioPinMapped = false;
      singlePinMapped = false;
      
      
      document.newPage();
      Paragraph title2 = new Paragraph("Pinout Configuration",
                                       FontFactory.getFont(FontFactory.HELVETICA, 18,
                                                           com.lowagie.text.Font.BOLDITALIC, new Color(0, 0, 255)));
      
      // chapterNb is increased before each of the three chapters: given 2, the chapters are
      // numbered 3, 4 and 5 and 5 is returned. If an exception stops the method, the count reached
      // so far is returned.
      chapterNb++;
      Chapter chapter = new com.lowagie.text.Chapter(title2, chapterNb);
      // Depth 1 shows only the chapter's own number in its title.
      chapter.setNumberDepth(1);
      document.add(chapter);
      
      Rectangle pageRect = document.getPageSize();
      String configPath = ConfigurationReport.getConfigPath();
      // The pinout image is written as a JPEG beside the configuration file, at its path with the
      // extension changed to .jpg, then loaded back into the PDF.
      String tmpImgFile = ConfigurationReport.changeExtension(configPath,".jpg");
      try {
      this.savePinoutImage(tmpImgFile);

      Image jpg = Image.getInstance(tmpImgFile);
    
      float pageHeight = pageRect.getHeight();
      float pageWidth = pageRect.getWidth();
      float imgHeight = jpg.getHeight();
      float imgWidth = jpg.getWidth();
      
      // Only an image wider than the page is scaled, keeping its aspect ratio: a 1190-point image
      // on a 595-point page gives a factor of 0.5, so scalePercent(50), and both dimensions halve.
      if(imgWidth > pageWidth){
        float zoomFactor = pageWidth / imgWidth;
        jpg.scalePercent(zoomFactor * 100);
        imgHeight *= zoomFactor;
        imgWidth *= zoomFactor;
      }  
      // The image is centred by absolute position; for a 595 by 842 page and a 400 by 300 image, x
      // is 97.5 and y is 271.
      float absoluteY = (pageHeight-imgHeight)/2.0f;
      float absoluteX = (pageWidth-imgWidth)/2.0f; 
      
      jpg.setAbsolutePosition(absoluteX, absoluteY);

      document.add(jpg);
      } catch (IllegalStateException ex) {
        Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
        document.add(new Phrase("\nThe pinout image could not be generated"));
      }
      
     document.newPage(); 
      Paragraph title3 = new Paragraph("IPs and Middlewares Configuration",
                                       FontFactory.getFont(FontFactory.HELVETICA, 18,
                                                           com.lowagie.text.Font.BOLDITALIC, new Color(0, 0, 255)));
      
      chapterNb++;
      chapter = new com.lowagie.text.Chapter(title3, chapterNb);
      chapter.setNumberDepth(1);
      
      // Set when either table has data rows; otherwise a single placeholder phrase is added.
      boolean configured=false;
 
      Table periphTable = fillPeripheralsTable();
      // size counts rows including the header row, so more than 1 means at least one data row;
      // null means building the table failed.
      if(periphTable != null && periphTable.size()>1){
        chapter.add(periphTable);
        configured = true;
      }
      
      Table middlewareTable = fillMiddlewareTable();
      if(middlewareTable != null && middlewareTable.size()>1){
        chapter.add(middlewareTable);
        configured = true;
      }
      
      if(!configured)
        chapter.add(new Phrase("\nNothing is configured"));
      
      document.add(chapter);
      
    document.newPage();
      Paragraph title4 = new Paragraph("Pins Configuration",
                                       FontFactory.getFont(FontFactory.HELVETICA, 18,
                                                           com.lowagie.text.Font.BOLDITALIC, new Color(0, 0, 255)));
      
      chapterNb++;
      chapter = new com.lowagie.text.Chapter(title4, chapterNb);
      chapter.setNumberDepth(1);
      
      // fillPinsTable also sets the marker fields read just below, so it must run after the reset
      // at the start of the method.
      Table pinTable = fillPinsTable();
      if(pinTable.size()>1) {
        chapter.add(pinTable);
        
        // Each footnote is printed only if at least one pin of that kind was listed, and it uses
        // the same marker the table used.
        if(ioPinMapped)
          chapter.add(new Phrase("\n" + ioPinMark + " The pin is affected with an I/O function"));
        if(singlePinMapped)
          chapter.add(new Phrase("\n" + singlePinMark + " The pin is affected with a peripheral function but no peripheral mode is activated"));
      }
      else{
        chapter.add(new Phrase("\nNothing is configured"));
      }
      
      document.add(chapter);
    } catch (BadElementException ex) {
      Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
    } catch (MalformedURLException ex) {
      Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
    } catch (DocumentException ex) {
      Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    return chapterNb;
  }
  
  
  @Override
  public boolean generateTextReport(PrintWriter out) {
    
    // First section: one tab-separated line per signal of each mode; the peripheral column is
    // instance:submode for fore-father modes and the plain instance name otherwise.
    out.println("PERIPHERALS\tMODES\tFUNCTIONS\tPINS");
    
    List<Peripheral> periphs = Mcu.getMcu().getPeripherals();
    for(Peripheral periph : periphs){
      List<Mode> subPeriphs = periph.getModes();
      for(Mode subperiph : subPeriphs){
        String periphName;
        if(subperiph.isForeFatherMode())
          periphName = periph.getInstanceName() + ":" + subperiph.getName();
        else
          periphName = periph.getInstanceName();
          // Unlike the PDF table, first-level modes are not merged here, and each peripheral from
          // getPeripherals is walked.
          List<Mode> modes = subperiph.getModesSet();
        for(Mode mode : modes){
        List<Signal> functions = mode.getSignals();
        for(Signal sig : functions){
          String sigName = sig.getName();
          Pin pin = sig.getMappedPin();
          String pinName = pin.getName();            
          out.println(periphName + "\t"  + mode.getName() + "\t"  + sigName + "\t" + pinName);
        }
      }
    }
    }    
    
    // Three blank lines separate the second section, which lists each pin with a non-empty mapped
    // signal by position, name and signal.
    out.println();
    out.println();
    out.println();
    out.println("Pin Nb\tPINs\tFUNCTIONs");
    
    List<Pin> pins = Mcu.getMcu().getPins();
    for(Pin pin : pins){
      String pinValue = pin.getMappedSignal();
      if (!pinValue.isEmpty()){
        String pinPos = pin.getPosition();
        String pinName;
        // A trailing * marks a single-mapped pin.
        if(pin.isSingleMapped())
          pinName = pin.getName()+"*";
        else 
          pinName = pin.getName();
        
        out.println(pinPos + "\t"  + pinName + "\t"  + pinValue);
      }
      
    }
    
    // Returns true in every case; nothing here checks the writer for errors.
    return true;
  }
  
  
  /**
   * This view adds nothing to the output tab.
   */
  @Override
  public void updateOutputTab(JTabbedPane outputTab) {

  }
  
  /**
   * This view produces no generated files and returns an empty list.
   */
  @Override
  public List<String> generateCode(String strPathFile) {
    return new ArrayList<String>();
  }

  /**
   * No error navigation is done for this view.
   */
  @Override
  public void skipToError(String error) {

  }
  
  /**
   * Builds the four-column IP table, with one entry per fore-father mode and one merged entry for
   * each IP's other modes; returns null if a cell cannot be created.
   */
  private Table fillPeripheralsTable() {
    
    Table periphTable;
    
    
    try{
      
      //Instantiates the container for the table cells
      periphTable = new Table(4,1);
      periphTable.setBorderColor(Color.BLACK);
      periphTable.setPadding(1);
      periphTable.setSpacing(0);
      periphTable.setBorderWidth(1);
      // The default layout is gray and centred; createTableCell sets each data cell's own
      // background.
      Cell defaultCell = periphTable.getDefaultLayout();
      defaultCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      defaultCell.setHorizontalAlignment(Element.ALIGN_CENTER);
      defaultCell.setBackgroundColor(Color.GRAY);
      periphTable.setDefaultLayout(defaultCell);
      
      Cell headerCell = new Cell("IP");
      headerCell.setHeader(true);
      periphTable.addCell(headerCell);
      
      headerCell = new Cell("Mode");
      periphTable.addCell(headerCell);
      
      headerCell = new Cell("Fonction");
      periphTable.addCell(headerCell);
      
      headerCell = new Cell("Pin");
      periphTable.addCell(headerCell);
        
      periphTable.endHeaders();
      periphTable.setWidth(100);
      // Relative column widths in percent, summing to 100.
      float[] colSizes = {24,35,24,17};
      periphTable.setWidths(colSizes);
      periphTable.setTableFitsPage(true);
      periphTable.setCellsFitPage(false);
      // Missing cells in a row are filled with empty ones.
      periphTable.setAutoFillEmptyCells(true);
      
      List<IP> ips = Mcu.getMcu().getListOfIP();
      // One colour is carried across all IPs, so stripes alternate per written entry rather than
      // per IP.
      Color cellColor = Color.white;
      for(IP ip : ips){
        
        // Middlewares are listed in their own table.
        if(ip instanceof Middleware)
          continue;
        
        List<Mode> subPeriphs = ip.getModes();
        String periphName="";
        List<Mode> fstLevelModes = new ArrayList<Mode>();
        for(Mode subperiph : subPeriphs){

          // Each fore-father mode becomes its own entry named instance:mode; the other modes are
          // gathered into a single entry.
          if(subperiph.isForeFatherMode()){
            periphName = ip.getInstanceName() + ":" + subperiph.getName();
            List<Mode> modes = subperiph.getModesSet();
            cellColor = FillPeriphTable(periphTable, periphName, modes, cellColor);
          }
          else{
            //first level modes of the same peripheral are grouped in one entry
            periphName = ip.getInstanceName() ;
            fstLevelModes.addAll(subperiph.getModesSet());            
          }       
        }        
        // The merged entry is written after all modes are scanned, so it follows any fore-father
        // entries of the same IP.
        if(!fstLevelModes.isEmpty())
          cellColor = FillPeriphTable(periphTable, periphName, fstLevelModes, cellColor);
      }       
      
    }
    catch(BadElementException ex) {
      Logger.getLogger(ConfigurationReport.class.getName()).log(Level.SEVERE, null, ex);
      periphTable = null;
    }
    
    return periphTable;
  }
  
  //fill the peripheral table with modes
  private Color FillPeriphTable(Table periphTable, String periphName, List<Mode> modes, Color defaultColor) throws BadElementException{
    // Cells are collected per mode before anything is added, because the peripheral cell's rowspan
    // needs the total row count first. Example: mode A with two signals and mode B with one give
    // nbRows 3; cells go in as periph (span 3), A (span 2), fct, pin, fct, pin, B (span 1), fct,
    // pin, filling three rows.
    List<Cell> modeCells = new ArrayList<Cell>();
    ArrayList<ArrayList<Cell>> pinCells = new ArrayList<ArrayList<Cell>>();
    ArrayList<ArrayList<Cell>> fctCells = new ArrayList<ArrayList<Cell>>();
    Color cellColor = defaultColor;
    boolean periphInUse = false;//avoid rows with a peripheral and without mode
    int nbRows=0;
    
    for(Mode mode : modes){
      periphInUse = true; //true if at least one mode used
      Cell cell;
      // A boolean parent mode shows only its own name; otherwise the cell reads the parent name, a
      // colon, a line break and the mode name.
      if(mode.getParentMode().isBoolean())
        cell = createTableCell(mode.getParentMode().getName(), cellColor, false);
      else
        cell = createTableCell(mode.getParentMode().getName() + ":\n" + mode.getName(), cellColor, false);
      
      modeCells.add(cell);                      
      ArrayList<Cell> pinCell = new ArrayList<Cell>();       
      ArrayList<Cell> fctCell = new ArrayList<Cell>();       
      List<Signal> functions = mode.getSignals();
      for(Signal sig : functions){
        
        // Every signal adds one row; a virtual signal shows N/A in both columns instead of a
        // mapped pin lookup.
        if(!sig.virtualSignal){
          nbRows++;
         
          String sigName = sig.getName();
          Pin pin = sig.getMappedPin();
          String pinName = pin.getName();
           
          // Pin and function cells are limited to one line.
          cell = createTableCell(pinName, cellColor, true);
          pinCell.add(cell);
                    
          cell = createTableCell(sigName, cellColor, true);
          fctCell.add(cell);
        }
        else{
          nbRows++;
          pinCell.add(createTableCell("N/A", cellColor, true));
          fctCell.add(createTableCell("N/A", cellColor, true));
        }      
      }
      pinCells.add(pinCell);
      fctCells.add(fctCell);
    }
    
    // An empty mode list writes nothing and leaves the colour unchanged, so no IP row appears
    // without modes.
    if(periphInUse){
      Cell periphCell = createTableCell(periphName, cellColor, false);
      periphCell.setRowspan(nbRows);
      periphTable.addCell(periphCell);
      
      int cptMode = 0;
      for (Cell mode : modeCells){
        // Each mode's cell spans its own signal rows; the function cell comes before the pin cell,
        // matching the header order Fonction, Pin.
        mode.setRowspan(fctCells.get(cptMode).size());
        periphTable.addCell(mode);
        for(int cpt = 0; cpt <  fctCells.get(cptMode).size(); cpt++){
          periphTable.addCell(fctCells.get(cptMode).get(cpt));
          periphTable.addCell(pinCells.get(cptMode).get(cpt));
        }
        cptMode++;
      }
      
      // Toggles between white and light gray (220,220,220) for the next entry; == works here
      // because the colour is only ever the Color.white constant or a gray instance made here.
      if(cellColor == Color.white)
        cellColor = new Color(220, 220, 220);
      else
        cellColor = Color.white;
    }
    return cellColor;
  }
  
  //fill middleware table using configured modes
  private Table fillMiddlewareTable() {
    
    // Two columns at 50/50: each used middleware spans one row per configured mode, with mode
    // cells labelled as in the IP table; unused middlewares are skipped, and stripes alternate
    // between used ones. Returns null if a cell cannot be created.
    Table middlewareTable;
    
    try{
        
      //Instantiates the container for the table cells
      middlewareTable = new Table(2,1);
      middlewareTable.setBorderColor(Color.BLACK);
      middlewareTable.setPadding(1);
      middlewareTable.setSpacing(0);
      middlewareTable.setBorderWidth(1);
      Cell defaultCell = middlewareTable.getDefaultLayout();
      defaultCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      defaultCell.setHorizontalAlignment(Element.ALIGN_CENTER);
      defaultCell.setBackgroundColor(Color.GRAY);
      middlewareTable.setDefaultLayout(defaultCell);
      
      Cell headerCell = new Cell("MiddleWare");
      headerCell.setHeader(true);
      headerCell.setBackgroundColor(Color.GRAY);
      middlewareTable.addCell(headerCell);
      
      headerCell = new Cell("Mode");
      headerCell.setBackgroundColor(Color.GRAY);
      middlewareTable.addCell(headerCell);
      
        
      middlewareTable.endHeaders();
      middlewareTable.setCellsFitPage(true);
      float[] pinTableSizes = {50,50};
      middlewareTable.setWidth(100);
      middlewareTable.setWidths(pinTableSizes);
      middlewareTable.setTableFitsPage(true);
      middlewareTable.setCellsFitPage(true);
      
      List<Middleware> mws = Mcu.getMcu().getMiddlewares();
      Color cellColor = Color.white;
      for(Middleware mw : mws){
        
        if(mw.isUsed()){
          int nbRows = 0;
          List<Cell> modeCells = new ArrayList<Cell>();
          List<Mode> modes = mw.getModesSet();
          for(Mode mode : modes){ 
            nbRows++;
            Cell cell;
            if(mode.getParentMode().isBoolean())
              cell = createTableCell(mode.getParentMode().getName(), cellColor, false);
            else
              cell = createTableCell(mode.getParentMode().getName() + ":\n" +
              mode.getName(), cellColor, false);
            
            
            modeCells.add(cell);
          }
          
          Cell periphCell = createTableCell(mw.getInstanceName(), cellColor, false);
          // The rowspan equals the number of modes, so the name cell covers all of that
          // middleware's mode rows.
          periphCell.setRowspan(nbRows);
          middlewareTable.addCell(periphCell);
          
          for (Cell mode : modeCells)
            middlewareTable.addCell(mode);
          
          if(cellColor == Color.white)
            cellColor = new Color(220, 220, 220);
          else
            cellColor = Color.white;  
        }
      }
    }
    catch(BadElementException ex) {
      middlewareTable = null;
      Logger.getLogger(PinoutConfigView.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    return middlewareTable;
  }
  
  //fill pin table with all configured pins
  private Table fillPinsTable() {
    
    // Three columns, pin name, position and functions, with widths 30/10/60; one row per mapped
    // pin whose function text is not empty.
    Table pinTable;
    
    try {
      
      //Instantiates the container for the table cells
      pinTable = new Table(3,1);
      pinTable.setBorderColor(Color.BLACK);
      pinTable.setPadding(1);
      pinTable.setSpacing(0);
      pinTable.setBorderWidth(1);
      
      Cell headerCell = new Cell("Pins");
      headerCell.setHeader(true);
      headerCell.setBackgroundColor(Color.GRAY);
      pinTable.addCell(headerCell);
      
      headerCell = new Cell("Pos");
      headerCell.setBackgroundColor(Color.GRAY);
      pinTable.addCell(headerCell);
      
      headerCell = new Cell("Functions");
      headerCell.setBackgroundColor(Color.GRAY);
      pinTable.addCell(headerCell);
      
      pinTable.endHeaders();
      pinTable.setCellsFitPage(true);
      float[] pinTableSizes = {30,10,60};
      pinTable.setWidth(100);
      pinTable.setWidths(pinTableSizes);
      pinTable.setTableFitsPage(true);
      pinTable.setCellsFitPage(true);
      
      
      List<Pin> pins = Mcu.getMcu().getMappedPins();
      for(Pin pin : pins){
        String pinValue = "";
        Signal currsig = pin.GetCurrentSignal();
        // A shared signal lists every signal mapped to the pin, joined with ", " as in "SIG1,
        // SIG2".
        if(currsig instanceof SharedSignal){
          for(Signal sig : pin.getMappedSignals()){
            if(pinValue.isEmpty())
              pinValue = sig.getName();
            else
              pinValue += ", "+ sig.getName();
          }
        } 
        else{
          pinValue = pin.getMappedSignal();
        }
        
        if (!pinValue.isEmpty()){
          String pinPos = pin.getPosition();
          String pinName = pin.getName();
          
          // Single-mapped is tested first, so a pin that is both single-mapped and I/O-mapped is
          // shown in orange with the single marker.
          if(pin.isSingleMapped()){
            singlePinMapped = true;
            // The marker is fixed on the first such pin: "  *" if no I/O pin has been seen yet, "
            // **" otherwise; the leading spaces keep both markers three characters wide. Example:
            // if the first flagged pin is I/O, ioPinMark is "  *" and a later single-mapped pin
            // gets " **".
            if(singlePinMark.isEmpty()){
              if(!ioPinMapped)
                singlePinMark = "  *";
              else
                singlePinMark = " **";
            }
            Cell pinCell = createTableCell(pinName + singlePinMark, Color.ORANGE, false);
            pinTable.addCell(pinCell);
            Cell posCell = createTableCell(pinPos, Color.ORANGE, false);
            pinTable.addCell(posCell);
            Cell functionCell = createTableCell(pinValue, Color.ORANGE, false);
            pinTable.addCell(functionCell);
          } 
          else if(pin.isMappedWithIO()){
            ioPinMapped = true;
            if(ioPinMark.isEmpty()){
              if(!singlePinMapped)
                ioPinMark = "  *";
              else 
                ioPinMark = " **";
            }
            Cell pinCell = createTableCell(pinName + ioPinMark, Color.LIGHT_GRAY, false);
            pinTable.addCell(pinCell);
            Cell posCell = createTableCell(pinPos, Color.LIGHT_GRAY, false);
            pinTable.addCell(posCell);
            Cell functionCell = createTableCell(pinValue, Color.LIGHT_GRAY, false);
            pinTable.addCell(functionCell);
          } 
          else{
            // Other pins are plain white rows without a marker.
            pinTable.addCell(createTableCell(pinName, Color.WHITE, false));
            pinTable.addCell(createTableCell(pinPos, Color.WHITE, false));
            pinTable.addCell(createTableCell(pinValue, Color.WHITE, false));
          }
        }
      }
    }
    catch(BadElementException ex) {
      pinTable = null;
      Logger.getLogger(ConfigurationReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    return pinTable;
  }
  
  //create and return one cell to add in table
  private Cell createTableCell(String content, Color bkgColor, boolean truncate) throws BadElementException {
    
    // Uses Helvetica 8pt text; truncate limits the cell to one line, otherwise up to two lines are
    // allowed.
    Cell cell = new Cell(new Phrase(content, FontFactory.getFont(FontFactory.HELVETICA, 8)));
    if (truncate){
      cell.getWidth();
      cell.setMaxLines(1);
    }
    else
      cell.setMaxLines(2);
      
    cell.setBackgroundColor(bkgColor);
    return cell;
  }
  
  
  
  /**
   * Each history change is followed by checkUndoRedoActions, so the menu and toolbar buttons
   * reflect what remains.
   */
  private void undo() {
    undoRedoMgr.undo();
    checkUndoRedoActions();
  }
  
  
  private void redo() {
    undoRedoMgr.redo();
    checkUndoRedoActions();
  }
  
  
  /**
   * Clears before starting, so a newly loaded configuration cannot undo into the previous one.
   */
  private void startUndoRedo(){
    undoRedoMgr.clear();
    undoRedoMgr.startSession();
    checkUndoRedoActions();
  }

  /**
   * Called after each editing event from the Mcu.
   */
  private void newUndoRedo(){
    undoRedoMgr.add();
    checkUndoRedoActions();
  }
  
  private void checkUndoRedoActions() {

    undo.setEnabled(undoRedoMgr.isUndoAvailable());
    redo.setEnabled(undoRedoMgr.isRedoAvailable());
  }
  
  /**
   * Applies the choice to the Mcu and persists it as "true" or "false" under
   * Pinout.KeepUserPlacement, the key the constructor reads.
   */
  private void setBijectiveRequest(boolean selected) {

    Mcu.getMcu().enableKeepUserPlacement(selected);
    IOConfigurator.getPreferencesAccessor().writeString(viewName + ".KeepUserPlacement", 
                                                        selected + "");
  }
  
  /**
   * Syncs the checkbox from the Mcu rather than from the preference; the checkbox must already
   * exist from getUI.
   */
  private void updateBijReqCheckBox() {
    bijReqCheckBox.setSelected(Mcu.getMcu().isKeepUserPlacementEnabled());
  }
  
  /**
   * Unchecks the keep-placement box when a configuration closes.
   */
  private void resetState() {
    // A debug main makes the view before the frame, whose start closes the configuration.
    if (bijReqCheckBox != null)
      bijReqCheckBox.setSelected(false);
  }
  
  /**
   * Writes the current pin drawing as a JPEG; an IOException is logged and rethrown as
   * IllegalStateException, which generatePdfReport catches.
   */
  private void savePinoutImage(String pathFile) {    
        
    RenderedImage pinoutImage = pinOut.getPinoutImage();
    String imgFile = ConfigurationReport.changeExtension(pathFile, ".jpg");
    try {

 
      ImageIO.write(pinoutImage, "jpg", new File(imgFile));
    } catch (IOException ex) {
      Logger.getLogger(CommonActions.class.getName()).log(Level.SEVERE, null, ex);
      throw new IllegalStateException("Pinout image could not be written: " + imgFile, ex);
    }
  }
  
  private void clearPinout(){
    // The configuration is cleared only when the first button is chosen; OK_OPTION and YES_OPTION
    // share the value 0.
    if (GuiUtils.showOptionDialog(
            parentPanel.getFrame(), 
            "The pinout configuration will be cleared:\n"+
             "would you like to continue anyway ?", 
            "Warning", 
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE, 
            parentPanel.getFrame().getIconImage()) == JOptionPane.OK_OPTION)
    {
      Mcu.getMcu().clearPinout();
    }
    
  }
  
  /**
   * Shows SetGpioDialog over the main frame; this view does nothing else with it.
   */
  private void setGpio(){
    SetGpioDialog dialog = new SetGpioDialog(parentPanel.getFrame(), true);
    dialog.setVisible(true);
  }
  
  /**
   * Shows ResetGpioDialog over the main frame; this view does nothing else with it.
   */
  private void resetGpio(){
    ResetGpioDialog dialog = new ResetGpioDialog(parentPanel.getFrame(), true);
    dialog.setVisible(true);
  }
  
  /**
   * Debug entry point: starts the main application, creates this view reflectively and calls
   * registerViewForDebug in a loop, without pausing, until it returns true.
   */
  public static void main(String[] args) {
    boolean bRegistered = false;
    Object clObject = null;
    IOConfigurator.main(args);
    Class<?> pluginClass = PinoutConfigView.class;
    try {
      clObject = pluginClass.newInstance();
    } catch (InstantiationException | IllegalAccessException ex) {
      Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
    }
    if ( clObject != null){
      do{
        bRegistered = IOConfigurator.registerViewForDebug(clObject);
      }while(bRegistered == false);
    }
  }
  
  /**
   * Registers two console commands that set or clear keep-user-placement, persist the choice and
   * sync the checkbox, each returning true.
   */
  private void initCommandLines() {
    
    CommandLineManager.addCommand("pinout check keep user placement", 
                                  "pinout check keep user placement", 0, 
                                  new CommandLineListener() {

        @Override
        public boolean onCommandEntered(final String[] args) {
          
          setBijectiveRequest(true);
          updateBijReqCheckBox();
          return true;
        }
        
      });
    
      CommandLineManager.addCommand("pinout uncheck keep user placement", 
                                    "pinout uncheck keep user placement", 0, 
                                    new CommandLineListener() {

        @Override
        public boolean onCommandEntered(final String[] args) {
          
          setBijectiveRequest(false);
          updateBijReqCheckBox();
          return true;
        }
        
      });
  }

  /**
   * Refreshes the peripheral panel's modes and repaints the pin drawing; both panels come from
   * getUI.
   */
  public void activatePlugin() {
    periphPanel.updatePeripheralsModes();
    pinOut.repaint();
  }
}
