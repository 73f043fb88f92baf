/*
 * Builds the project-settings part of a configuration report and runs the dialog flow that
 * produces the report files. startGenerateReport picks a report name and folder from the project
 * settings, the cfg file or a file chooser, and may save the modified configuration first. It then
 * hands off to ConfigurationReport to write the PDF and text files and offers to open their
 * folder. generatePdfReport and generateTextReport write the same three sections (project, code
 * generation, toolchain) from the one ProjectSettings field, as iText tables and as plain lines.
 * The table builders share setHeaderTable and createTableCell and alternate row backgrounds.
 */
package com.st.microxplorer.plugins.projectmanager.engine;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.st.microxplorer.maingui.ConfigurationReport;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugins.projectmanager.gui.GuiConstants;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Reads settings only through the ProjectSettings given to the constructor; ButtonOptionsCte, used
 * in the success dialog, is inherited from the implemented constant interfaces.
 */
public class ReportBuilder implements EngineConstants , GuiConstants{   
        
    /**
     * Indexed 0 for a false flag and 1 for a true flag by every Yes/No row below.
     */
    private static final String Label_NoYesCte[] =       {"No", "Yes"};
    
    
    /**
     * Joins a label to its value in text lines and ends each section title, e.g. "Project Name :
     * demo".
     */
    private static final String TextSeparatorCte = " : ";    
    /**
     * The same titles head the PDF chapter and sections and the text report, which upper-cases
     * only the paragraph title.
     */
    private static final String Report_ParagraphTitleCte= "Software Project";
    private static final String Report_SectionProjectSettingsCte= "Project Settings";
    private static final String Report_SectionCodeGenSettingsCte= "Code Generation Settings";
    private static final String Report_SectionToolChainSettingsCte= "Toolchains Settings";     
    
    
   /** Project settings Object */
    private ProjectSettings m_clProjectSettings;    


   /**
    * Constructeur.
    * @param clProjectSettings  Project settings Object.
    */
    public ReportBuilder(ProjectSettings clProjectSettings) {        
        // Keeps the reference itself, so later reads see the object's state at that time; this is
        // what lets the YES branch re-read the name after the settings dialog.
        this.m_clProjectSettings = clProjectSettings;        
    }


    /**
     * Start the Project Report generation.
     * @param clParent      Parent Called for the Report.
     * @param bFamilyState  Family Parent or Project Parent
     */
    public void startGenerateReport(Object clParent, boolean bFamilyState) {
        // Name and path start empty, and emptiness is the signal each later step tests to decide
        // whether to fall back to the next source.
        String sReportName = "";
        String sReportFileNamePath =  "";
        boolean bSaveOk = false;
        // Never changed below, so ConfigurationReport always receives true.
        boolean bSaveConfigOk = true;
        
        // The main frame supplies the cfg action list, the main panel passed to the report and the
        // root frame used as parent of every dialog.
        IMainframe clMainFrame = IOConfigurator.getIMainFrame();
        Frame clFrame = clMainFrame.getRootFrame();
        
        // Only a family/project caller tries the project name first; other callers go straight to
        // the cfg file name.
        if(bFamilyState ==  true)
        {
            /* by default, the projet name is used to name the Report */
            sReportName = m_clProjectSettings.getProjectName();
            // The path is taken only with a non-empty name, so an empty project name leaves both
            // values empty for the fallback.
            if(!sReportName.isEmpty())
            {
                sReportFileNamePath = m_clProjectSettings.getProjectFullFileName();
            }
        }
        
        if (sReportName.isEmpty())
        {
            /* the Project name is not yet defined, used instead the cfg file name */
            sReportName = clMainFrame.getActionList().getConfigFile();
            // "Untitled" counts as no saved cfg file, so the name is reset to empty and the user
            // is asked below.
            if (!sReportName.equals("Untitled"))
            {
                // The cfg name goes through changeExtension with an empty extension, and its
                // folder becomes the report path.
                sReportName = ConfigurationReport.changeExtension (sReportName, "");
                sReportFileNamePath = clMainFrame.getActionList().getConfigPath();
            }
            else
            {
                sReportName = "";
            }
        }
        
        // Neither the project nor the cfg file gave a name, so the user chooses between creating
        // one, picking a report file, or cancelling.
        if (sReportName.isEmpty())
        {
            /* Not Project name nor cfg file name available */
            int iRet = JOptionPane.showConfirmDialog(clFrame, 
                    "The project name is generally used as report name, but no project is currently saved.\nIf the project is not created now, you will be asked for a report file name\n\nWould you like to create a project first ?", 
                    "Generate Project Report",
                    JOptionPane.YES_NO_CANCEL_OPTION, 
                    JOptionPane.WARNING_MESSAGE);

            // YES tries to create or save and NO opens a file chooser; if either gives no name,
            // bSaveOk stays false and nothing is generated. Cancel or closing the dialog returns
            // at once.
            switch (iRet) {
                case JOptionPane.YES_OPTION://"Generate Project"
                    // In family mode clParent must be a MainProjectManager, or the cast throws
                    // ClassCastException.
                    if(bFamilyState ==  true)
                    {
                        /* by default, the projet name is used to name the Report 
                           + Save As according the result*/
                       ((MainProjectManager)clParent).showProjectSetting();
                        // The name is read again after the settings dialog; if the user left it
                        // empty, bSaveOk stays false.
                        if(!m_clProjectSettings.getProjectName().isEmpty())
                        {
                            sReportName = m_clProjectSettings.getProjectName();
                            sReportFileNamePath = m_clProjectSettings.getProjectFullFileName();                    
                            bSaveOk= true;
                        }               
                    }
                    else
                    {
                        // Outside family mode the cfg file is saved through Save As, and the
                        // report is generated only when that save succeeds.
                        if(clMainFrame.getActionList().saveConfigAs())
                        {
                            sReportName = clMainFrame.getActionList().getConfigFile();
                            sReportFileNamePath = clMainFrame.getActionList().getConfigPath();
                            bSaveOk= true;            
                        }                        
                    }
                  break;
                case JOptionPane.NO_OPTION://"Only Config File Report" :                          
                    /* Save the report file As */
                    JFileChooser clFileChooser = new JFileChooser();
                    clFileChooser.setFileFilter(new FileNameExtensionFilter("PDF Report","pdf"));  
                    clFileChooser.setDialogTitle ("Choose Report name");
                    // Pre-selects whatever path was found so far; the chooser filter only narrows
                    // the listing and does not add a ".pdf" extension.
                    clFileChooser.setSelectedFile(new File(sReportFileNamePath));
                    iRet = clFileChooser.showSaveDialog(clFrame);
                    if (iRet == JFileChooser.APPROVE_OPTION) {            
                        File clFile = clFileChooser.getSelectedFile(); 
                        // The chosen name is kept with any extension typed, and the path is the
                        // full file path including that name.
                        sReportName = clFile.getName();
                        sReportFileNamePath = clFile.getPath();
                        
                        bSaveOk = true;
                    }
                break;               
                default://"Cancel" or dialog closed :                                              
                    return; 
            }
        }
        else
        {
            // A name is known, so the only remaining check is for unsaved edits in the main panel.
            if (clMainFrame.getMainPanel().isModified())
            {
                /* Current cfg file is modified but it is not a new cfg file,
                    the config must be saved before generating the Report */
                int iRet = JOptionPane.showConfirmDialog(clFrame, 
                    "The Report will be based on a modified version of the project.\nWould you like to save " + sReportName + " project first ?", 
                    "Generate Project Report",
                    JOptionPane.YES_NO_CANCEL_OPTION, 
                    JOptionPane.WARNING_MESSAGE);
                
                // YES makes the outcome of SaveConfig decide; Cancel or closing the dialog leaves
                // bSaveOk false, so no report is produced.
                if(iRet == JOptionPane.YES_OPTION) 
                {
                    //Auto save as : no problem the cfg file already exit
                    bSaveOk = clMainFrame.getActionList().SaveConfig();
                }
                // NO generates the report from the modified, unsaved state.
                if(iRet == JOptionPane.NO_OPTION) 
                {
                    bSaveOk = true;
                }                
            }
            else
            {
                // Nothing modified: generate straight away.
                bSaveOk= true; 
            }                        
        }  
        
        if (bSaveOk)
        {
            
            ConfigurationReport clReport=new ConfigurationReport(clMainFrame.getMainPanel(),sReportFileNamePath, sReportName, bSaveConfigOk);
            
            // && short-circuits, so the text report is attempted only after the PDF succeeds;
            // either failure leads to the error dialog.
            if(clReport.generatePDF() && clReport.generateText())
            {
                // Backslashes are normalised so lastIndexOf finds the last separator, then the
                // last path element is dropped, e.g. "C:\work\demo\demo" becomes
                // "C:/work/demo/demo" and then "C:/work/demo".
                sReportFileNamePath = sReportFileNamePath.replace("\\", "/");
                sReportFileNamePath = sReportFileNamePath.substring(0,sReportFileNamePath.lastIndexOf("/"));
                
                String sMessage= "Reports (Pdf and Text) are successfully generated under "+  sReportFileNamePath; 
                    

                // Uses custom button labels; a return of JOptionPane.OK_OPTION (0, the same value
                // as YES_OPTION) means the first button was chosen.
                int iRet = com.st.microxplorer.util.GuiUtils.showOptionDialogWithCustomOptions(
                        clFrame, 
                        sMessage, 
                        "Generate Project Reports", 
                        JOptionPane.YES_NO_OPTION, 
                        JOptionPane.INFORMATION_MESSAGE, 
                        clMainFrame.getRootFrame().getIconImage(), 
                        ButtonOptionsCte, 
                        ButtonOptionsCte[0]);
                
                if(iRet == JOptionPane.OK_OPTION)
                {                    
                    // Opening the folder asks the platform desktop to browse its URI; an
                    // IOException only goes to standard error and the user sees no dialog.
                    if (Desktop.isDesktopSupported()) 
                    {
                        Desktop clDesktop = Desktop.getDesktop();
                        if(clDesktop!=null)
                            try {
                            clDesktop.browse(new File(sReportFileNamePath).toURI());
                        } catch (IOException ex) {
                            System.err.println(ex.getMessage());;
                        }
                    }                    
                }
                       
                
            }
            else
            {
            
                // One message covers a failure of either the PDF or the text generation.
                String sMessage= "Problem during the generation of Reports (Pdf and Text)"; 
                JOptionPane.showMessageDialog(clFrame, sMessage, "Generate Project Reports", JOptionPane.ERROR_MESSAGE);
                            
            }
        }     
    }


    

    /**
    * Generate a Pdf report of the configuration parameters
    * @param clDocument the Pdf document.
    * @param iChapterNb the current chapter number
    * @return the current chapter number  
    */
    public int generatePdfReport(Document  clDocument, int iChapterNb) {
        try {            
            // Starts the chapter on a fresh page.
            clDocument.newPage();
            
            Paragraph clProjectParagraph = new Paragraph(Report_ParagraphTitleCte, FontFactory.getFont(FontFactory.HELVETICA, 18, Font.BOLDITALIC, new Color(0, 0, 255)));                        
            // The counter is incremented before use and returned, so a caller passing 3 gets
            // chapter 4 and 4 back for numbering the next chapter.
            Chapter clChapter = new Chapter(clProjectParagraph, ++iChapterNb);
            clChapter.setNumberDepth(1);
            // Each of the three sections receives its table followed by a newline phrase that
            // spaces it from the next section.
            Section clSection = clChapter.addSection(Report_SectionProjectSettingsCte);
            Table clTable = this.setProjectSettingsTable();            
            if (clTable != null) {
                clSection.add(clTable);
                clSection.add(new Phrase("\n"));
            }       
            
            clSection = clChapter.addSection(Report_SectionCodeGenSettingsCte);
            clTable = this.setCodeGenSettingsTable();            
            if (clTable != null) {
                clSection.add(clTable);
                clSection.add(new Phrase("\n"));
            }
            
            clSection = clChapter.addSection(Report_SectionToolChainSettingsCte);
            clTable = this.setToolChainSettingsTable();            
            if (clTable != null) {
                clSection.add(clTable);
                clSection.add(new Phrase("\n"));
            }
                                    
            clDocument.add(clChapter);    
                        
        } catch (Exception clException) {
            Logger.getLogger(ReportBuilder.class.getName()).log(Level.SEVERE, null, clException);
        }
        return iChapterNb;       
    }
    
    /**
    * Generate an ASCII report of the configuration parameters
    * @param clOut stream to generate the text report.
    * @return true if the report is generated   
    */
    public boolean generateTextReport(PrintWriter clOut) {        
        // No step sets bRet to false, so the method returns true; PrintWriter does not throw on
        // write errors, so those are not reflected either.
        boolean bRet = true;
        
        // println appends the platform line separator after the embedded "\r\n" pairs, so
        // blank-line counts in the file depend on the platform.
        clOut.println("\r\n" + "\r\n" + "\r\n" + Report_ParagraphTitleCte.toUpperCase()+ "\r\n" );
        
        // Sections are written in the same order as the PDF chapter: project, code generation,
        // toolchain.
        clOut.println(Report_SectionProjectSettingsCte+ TextSeparatorCte );
        this.setProjectSettingsText(clOut);        
        clOut.println("\r\n");
        
        clOut.println(Report_SectionCodeGenSettingsCte+ TextSeparatorCte );
        this.setCodeGenSettingsText(clOut);  
        clOut.println("\r\n");
        
        clOut.println(Report_SectionToolChainSettingsCte+ TextSeparatorCte );
        this.setToolChainSettingsText(clOut);  
        clOut.println("\r\n");
        
        clOut.println("\r\n");
        clOut.println("\r\n");
        return bRet;
    }  
    
     /**
    * Generate Project Settings Table 
    * @return the table if okay   
    */
    private Table setProjectSettingsTable() throws BadElementException {        
        // Row colours alternate by toggling iLine with (++iLine)%2 after each label/value pair:
        // rows 1 and 3 white, rows 2 and 4 light gray (220,220,220).
        Color clColor[]={Color.white, new Color(220,220,220)};        
        String sHeader[]= {"Name" , "Value"};
        // Relative column widths: with the table at 100% of the page, the name column gets 35/85
        // (about 41%) and the value column about 59%.
        float fColumn[]= {35, 50};
        int iLine=0;
       
       // Two columns to match the header, starting with one row; each addCell fills left to right,
       // so label and value must be added in pairs.
       Table clTable = new Table(sHeader.length,1);
       setHeaderTable(clTable, sHeader, fColumn);             
        
       
       // A true bTruncate caps the cell at one line, so a long project path or package name is cut
       // rather than wrapped.
       clTable.addCell(createTableCell("Project Name", clColor[iLine], true ));
       clTable.addCell(createTableCell( m_clProjectSettings.getProjectName(), clColor[iLine], true ));
       iLine =(++iLine)%2;
       
       clTable.addCell(createTableCell("Project Folder", clColor[iLine], true ));
       clTable.addCell(createTableCell( m_clProjectSettings.getProjectPath(), clColor[iLine], true ));
       iLine =(++iLine)%2;
       
       clTable.addCell(createTableCell("Toolchain / IDE", clColor[iLine], true ));
       clTable.addCell(createTableCell( m_clProjectSettings.getTargetToolchain(), clColor[iLine], true ));
       iLine =(++iLine)%2;
       
       clTable.addCell(createTableCell("Firmware Package Name and Version", clColor[iLine], true ));
       clTable.addCell(createTableCell( m_clProjectSettings.getFirmwarePackage(), clColor[iLine], true ));
       iLine =(++iLine)%2;
       return clTable;        
    }
    
    /**
    * Generate Project Settings Part
    * @param clOut stream to write the part to.    
    */
    private void setProjectSettingsText(PrintWriter clOut) {        
              
       // Writes the same four rows as setProjectSettingsTable, in the same order.
       clOut.println("Project Name" + TextSeparatorCte + m_clProjectSettings.getProjectName());      
              
       clOut.println("Project Folder" + TextSeparatorCte + m_clProjectSettings.getProjectPath());
       
       clOut.println("Toolchain / IDE" + TextSeparatorCte +  m_clProjectSettings.getTargetToolchain());
       
       clOut.println("Firmware Package Name and Version" + TextSeparatorCte + m_clProjectSettings.getFirmwarePackage());
       
    }
    
    /**
    * Generate Code Generation Settings Table.
    * @return the table if okay   
    */
    private Table setCodeGenSettingsTable() throws BadElementException {        
        Color clColor[]={Color.white, new Color(220,220,220)};        
        String sHeader[]= {"Name" , "Value"};
        float fColumn[]= {35, 50};
        int iLine=0;
       
       Table clTable = new Table(sHeader.length,1);
       setHeaderTable(clTable, sHeader, fColumn);             
        
       clTable.addCell(createTableCell("STM32Cube Firmware Library Package", clColor[iLine], true ));
       // Copy type 0, 1 or 2 maps to a description; any other value adds no value cell for this
       // row.
       int iValue = m_clProjectSettings.getLibraryCopyType();
       switch (iValue) {
            case 0:
                // The false flag allows two lines, since these descriptions are longer than the
                // Yes/No values.
                clTable.addCell(createTableCell("Copy all used libraries into the project folder", clColor[iLine], false ));
              break;

            case 1:
                clTable.addCell(createTableCell("Copy only the necessary library files", clColor[iLine], false ));
              break;

            case 2: 
                clTable.addCell(createTableCell("Add necessary library files as reference in the toolchain project configuration file", clColor[iLine], false ));
              break;
            default:
              break;
        }
       iLine =(++iLine)%2;      
       
       clTable.addCell(createTableCell("Generate peripheral initialization as a pair of '.c/.h' files per IP", clColor[iLine], true ));
       // The flag picks "Yes" or "No" from Label_NoYesCte.
       if (m_clProjectSettings.isCoupleFilesByIp())     
           clTable.addCell(createTableCell(Label_NoYesCte[1], clColor[iLine], true ));
       else
           clTable.addCell(createTableCell(Label_NoYesCte[0], clColor[iLine], true ));
       iLine =(++iLine)%2;
       
       // This label may wrap to two lines, unlike the previous one, which is capped at one.
       clTable.addCell(createTableCell("Backup previously generated files when re-generating", clColor[iLine], false ));
       if (m_clProjectSettings.isBackupPreviousFiles())
       clTable.addCell(createTableCell(Label_NoYesCte[1], clColor[iLine], true ));
      else
       clTable.addCell(createTableCell(Label_NoYesCte[0], clColor[iLine], true ));
       iLine =(++iLine)%2;
       
       clTable.addCell(createTableCell("Delete previously generated files when not re-generated", clColor[iLine], false ));  
       if (m_clProjectSettings.isDeletePreviousFiles())
           clTable.addCell(createTableCell(Label_NoYesCte[1], clColor[iLine], true ));
       else    
           clTable.addCell(createTableCell(Label_NoYesCte[0], clColor[iLine], true ));
       iLine =(++iLine)%2;       
           
        clTable.addCell(createTableCell("Set all free pins as analog (to optimize the power consumption)", clColor[iLine], false ));
       if (m_clProjectSettings.isFreePinsAsAnalog())
           clTable.addCell(createTableCell(Label_NoYesCte[1], clColor[iLine], true ));
       else    
           clTable.addCell(createTableCell(Label_NoYesCte[0], clColor[iLine], true ));       
       iLine =(++iLine)%2;       
                          
       return clTable;        
    }
    
    /**
    * Generate Code Generation Settings Part
    * @param clOut stream to write the part to.    
    */
    private void setCodeGenSettingsText(PrintWriter clOut) {        
       // print leaves the line open for the value; for a copy type outside 0 to 2, nothing is
       // printed, so the next label continues on the same line.
       clOut.print("STM32Cube Firmware Library Package" + TextSeparatorCte);  
       int iValue = m_clProjectSettings.getLibraryCopyType();
       switch (iValue) {
            case 0:
                clOut.println("Copy all used libraries into the project folder" );
              break;
            case 1:
                clOut.println("Copy only the necessary library files" );
              break;
            case 2: 
                clOut.println("Add necessary library files as reference in the toolchain project configuration file" );
              break;
            default:
              break;
        }                             
       
       // Each Yes/No setting follows the same print-label, println-value pattern, matching the
       // table rows in order.
       clOut.print("Generate peripheral initialization as a pair of '.c/.h' files per IP"+ TextSeparatorCte);
       if (m_clProjectSettings.isCoupleFilesByIp()) 
           clOut.println(Label_NoYesCte[1]);
       else
           clOut.println(Label_NoYesCte[0]);
       
       clOut.print("Backup previously generated files when re-generating"+ TextSeparatorCte);
       if (m_clProjectSettings.isBackupPreviousFiles())
           clOut.println(Label_NoYesCte[1]);
      else
           clOut.println(Label_NoYesCte[0]);
       
       
       clOut.print("Delete previously generated files when not re-generated"+ TextSeparatorCte);
       if (m_clProjectSettings.isDeletePreviousFiles())
            clOut.println(Label_NoYesCte[1]);
       else    
            clOut.println(Label_NoYesCte[0]);
            
       clOut.print("Set all free pins as analog (to optimize the power consumption)"+ TextSeparatorCte);
       if (m_clProjectSettings.isFreePinsAsAnalog())
            clOut.println(Label_NoYesCte[1]);
       else    
            clOut.println(Label_NoYesCte[0]);              
       
    }
    
    /**
    * Generate ToolChains Settings Table
    * @return the table if okay   
    */
    private Table setToolChainSettingsTable() throws BadElementException {        
        Color clColor[]={Color.white, new Color(220,220,220)};        
        String sHeader[]= {"Name" , "Value"};
        float fColumn[]= {35, 50};
        int iLine=0;
       
       Table clTable = new Table(sHeader.length,1);
       setHeaderTable(clTable, sHeader, fColumn);           
       
       clTable.addCell(createTableCell("Compiler Optimizations", clColor[iLine], true ));
       // Optimisation 0 is size, 1 speed and 2 balanced; other values add no value cell.
       int iValue = m_clProjectSettings.getCompilerOptimization();
       switch (iValue) {
            case 0:
                clTable.addCell(createTableCell("Optimize Size", clColor[iLine], false ));
              break;            
            case 1:
                clTable.addCell(createTableCell("Optimize Speed", clColor[iLine], false ));
              break;            
            case 2: 
                clTable.addCell(createTableCell("Balanced Size/Speed", clColor[iLine], false ));
              break;
            default:
              break;
        }
       iLine =(++iLine)%2;
       
       return clTable;        
    }
    
    /**
    * Generate Toolchains Settings Part
    * @param clOut stream to write the part to.    
    */
    private void setToolChainSettingsText(PrintWriter clOut) {        
       clOut.print("Compiler Optimizations" + TextSeparatorCte);  
               
       // Same mapping as the table; other values print no value and no line end.
       int iValue = m_clProjectSettings.getCompilerOptimization();
       switch (iValue) {
            case 0:
                clOut.println("Optimize Size");
              break;            
            case 1:
                clOut.println("Optimize Speed");
              break;            
            case 2: 
                clOut.println("Balanced Size/Speed");
              break;
            default:
              break;
        }
    }
    
    /**
     * Set the header and layout of a settings table.
     * @param clTable     Table to complete.
     * @param sPhraseHeaderList List of phrase for the header.
     * @param fColumList  List of column width.
     */
    private void setHeaderTable(Table clTable, String sPhraseHeaderList[], float fColumList[]) throws BadElementException {
        
         // Table-wide styling: black one-point border, padding 1, no spacing, plus a default cell
         // layout centred vertically and horizontally on a gray background.
         clTable.setBorderColor(Color.BLACK);
         clTable.setPadding(1);
         clTable.setSpacing(0);
         clTable.setBorderWidth(1);
         Cell clDefaultCell = clTable.getDefaultLayout();        
         clDefaultCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
         clDefaultCell.setHorizontalAlignment(Element.ALIGN_CENTER);
         clDefaultCell.setBackgroundColor(Color.GRAY);
         clTable.setDefaultLayout(clDefaultCell);
       
        // One header cell per entry in sPhraseHeaderList, marked as header so endHeaders can close
        // the header block before the data rows.
        for (String sHeader : sPhraseHeaderList) {            
            Cell clCell= new Cell( sHeader );            
            clCell.setHeader(true);
            clTable.addCell(clCell);
        }
        clTable.endHeaders();
        // the table width is a percentage of the page width
        clTable.setWidth(100); //percentage
        clTable.setWidths(fColumList);
        // The table is kept on one page where possible, while single cells may split across pages.
        clTable.setTableFitsPage(true);
        clTable.setCellsFitPage(false);
        // Rows with fewer cells than columns are padded with empty cells.
        clTable.setAutoFillEmptyCells(true);
   }
    
    /**
     * Builds a data cell in 8-point Helvetica with the given background; bTruncate true limits it
     * to one line, false to two.
     */
    private Cell createTableCell(String sSentence,Color clBkgColor, boolean bTruncate) throws BadElementException{
        Cell clCell = new Cell(new Phrase(sSentence, FontFactory.getFont(FontFactory.HELVETICA, 8)));        
        clCell.setBackgroundColor(clBkgColor);
        if(bTruncate)
           clCell.setMaxLines(1);
        else
           clCell.setMaxLines(2);  
           
        return clCell;
    }           

}
