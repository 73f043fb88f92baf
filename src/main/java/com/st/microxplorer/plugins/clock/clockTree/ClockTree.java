/*
 * Loads a clock-tree description for the current MCU from an XML database, wires each element's
 * output signals and connections, and keeps elements, labels and toggle buttons in step with their
 * enabled state. The constructor fixes the startup order: load the tree, bind signal frequencies
 * to element output frequencies, link connections, initialise output frequencies, fire an RCC
 * event, then refresh element and label states, all between rcc.refreshing(true) and
 * refreshing(false). updateElementsState recomputes enabled flags, then multiplexer radio buttons,
 * then rebuilds the set of elements breaking a constraint and tags them with the "error" style
 * class on the JavaFX thread. When any connected element fails its check, both validClockState and
 * the RCC state are set to false.
 */
package com.st.microxplorer.plugins.clock.clockTree;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.plugins.clock.clockTree.connection.Signal;
import com.st.microxplorer.plugins.clock.clockTree.control.LabelInfo;
import com.st.microxplorer.plugins.clock.clockTree.control.TButton;
import com.st.microxplorer.plugins.clock.clockTree.db.ApiDbClock;
import com.st.microxplorer.plugins.clock.clockTree.element.ActiveOutput;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplexer;
import com.st.microxplorer.plugins.clock.clockTree.element.Output;
import com.st.microxplorer.plugins.clock.clockTree.element.Source;
import com.st.microxplorer.plugins.clock.clockTree.element.VariedSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ClockTree  extends Parent  {

    private Tree clockTree ;
    private ApiDbClock xml_db=null;
    private List refParamsList;
    private Mcu mcu;
    private RCCService rcc;
    /**
     * Starts true in the constructor and is set false by refreshErronousElementList; within this
     * class only the public setter can set it back to true.
     */
    private boolean validClockState;
    /**
     * Elements that failed their check in the latest refresh; as a HashSet it lists each element
     * once, and it is emptied, with their flags restored, at the start of every refresh.
     */
    private HashSet<Element> erronousElementList=new HashSet<>();
    /**
     * Labels and buttons start as empty lists, so their getters return non-null lists even when
     * the constructor returns early.
     */
    private List<LabelInfo> labels = new ArrayList<>();
    private List<TButton> tButtons = new ArrayList<>();

    public Tree getClockTree() {
        return clockTree;
    }

    public void setClockTree(Tree clockTree) {
        this.clockTree = clockTree;
    }

    /**
     * Refreshes enabled states, error highlighting and labels; toggle buttons are refreshed only
     * by updateTButtonsState.
     */
    public void updateClockTree(){
        updateElementsState();
        updateLabelsState();
    }

    public ClockTree() {

        validClockState=true;
        rcc =Mcu.getMcu().getRCCService();
        mcu = Mcu.getMcu();
        // With no RCC service the constructor stops here, so xml_db and clockTree stay null and
        // labels and buttons stay empty.
        if(rcc==null){
            return;
        }
        // The early return above comes before this call, so every refreshing(true) reached is
        // matched by refreshing(false) at the end.
        rcc.refreshing(true);
        // The XML file is located as installation path + "plugins/clock/" + the MCU's clock tree
        // name + ".xml".
        xml_db = new ApiDbClock(IOConfigurator.getDataBaseInstallationPath()+"plugins/clock/"+mcu.getclockTreeName()+".xml", refParamsList);
        labels = xml_db.getLabels();
        tButtons = xml_db.getTButtons();
        clockTree = xml_db.getClockTree();
       
        List<Element> clockElementList = clockTree.getAllElements();
            
        if(clockElementList!=null ){
            
            for(Element currentElement: clockElementList){
                currentElement.setClockTree(this);
                
                if(currentElement.getOutputs()!=null){
                    List<Signal> outSignals = currentElement.getOutputSignals();
                    for(Signal signal: outSignals){
                        // Each output signal's frequency follows the element's output frequency
                        // through the binding, so later frequency changes reach the signals
                        // without copying.
                        signal.signalFrequencyProperty().bind(currentElement.outputFrequencyProperty());
                    }
                }

                currentElement.generateInputConnectionsLink(clockTree, currentElement);
                currentElement.generateOutputConnectionsLink(clockTree, currentElement);
                
            }
            // Runs after every element has its tree, bindings and connection links, so the initial
            // frequencies reach the bound signals.
            clockTree.initOutPutFrequencies();

            rcc.fireRCCEvent();

            updateElementsState();
            updateLabelsState();
        
        }
           
        rcc.refreshing(false);
    }

    public void setMainTree(Tree mainTree){
        this.clockTree = mainTree;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public List<TButton> getTButtons() {
        return tButtons;
    }

    /**
     * Reads the background JPEG from the "images" folder next to the XML file; on an IOException
     * the error is logged, the image stays null and an ImageView without an image is returned.
     */
    public ImageView getBCGImage(){

        Image image=null;
        try (FileInputStream in = new FileInputStream(IOConfigurator.getDataBaseInstallationPath()+"plugins/clock/images/"+mcu.getclockTreeName()+".jpg")) {
            image = new Image(in);
        } catch (IOException ex) {
            Logger.getLogger(ClockTree.class.getName()).log(Level.SEVERE, null, ex);
        }

        ImageView backClock = new ImageView(image);
        backClock.setImage(image);

        backClock.setScaleX(0.75);
        backClock.setScaleY(0.75);

        backClock.setLayoutX(0);
        backClock.setLayoutY(0);

        backClock.setPreserveRatio(true);
        
    
        return backClock;
    }

    public List getElements() {

        return clockTree.getAllElements();
    }

    /**
     * Restores the checked flag of every element flagged in the last refresh and sets the RCC
     * state back to true; validClockState is not changed here.
     */
    private void resetClockTreeState() {

        for (Element element: erronousElementList)
        {
            element.setChekedConstraints(true);
        }
        erronousElementList.clear();
        rcc.setRCCState(true);

    }

    /**
     * Only connected elements are checked: a Multiplexer is judged by isErronousMultiplexer, any
     * other element by checkOutputFreqConstraints, and each failure flags the element and clears
     * both validity states.
     */
    public void refreshErronousElementList(){

        resetClockTreeState();
       
        rcc.getAllRequiredRefParameters();
        
        List<Element> connectedElementsList = this.getConnectedElements();
        for (Element nextElement : connectedElementsList) {

            if (nextElement instanceof Multiplexer) {
                Multiplexer currentMult = (Multiplexer) nextElement;
                if(currentMult.isErronousMultiplexer()){
                    this.setValidClockState(false);
                    rcc.setRCCState(false);
                    nextElement.setChekedConstraints(false);
                    erronousElementList.add(nextElement);
                }

            } else {
                if (!nextElement.checkOutputFreqConstraints()) {
                    this.setValidClockState(false);
                    rcc.setRCCState(false);
                    nextElement.setChekedConstraints(false);
                    erronousElementList.add(nextElement);
                }
            }
        }

    }

    /**
     * Style changes are queued with Platform.runLater for the JavaFX thread; the Runnable reads
     * erronousElementList when it runs, so it sees the set as it is then, not as it was when
     * queued.
     */
    public void highlightErronousElementList()
    {
        Platform.runLater(new Runnable() {
            
            @Override
            public void run() {
                for (Element erronousElement : erronousElementList) {
                    erronousElement.getStyleClass().add("error");
                }
            }
        });
    }

    /**
     * An enabled element counts as connected if it feeds at least one next element, or if it feeds
     * none and is an ActiveOutput, Output or Source; for example an enabled divider with no next
     * element is left out, and every disabled element is left out.
     */
    public List<Element> getConnectedElements(){

        List elementsList=this.getElements();
        List connectedElementsList=new ArrayList<>();
        Iterator it= elementsList.iterator();

        while (it.hasNext()) {

            Element currentElement=(Element) it.next();
            List<Element> nextElemsForCurrent=currentElement.getNextElements();
            if(nextElemsForCurrent.size()>0 && currentElement.getEnabledProperty().getValue()){
                connectedElementsList.add(currentElement);
            }
            else{ //check the last element is output
                if(nextElemsForCurrent.isEmpty() && currentElement.getEnabledProperty().getValue()){
                    if(currentElement instanceof ActiveOutput || currentElement instanceof Output || currentElement instanceof Source)
                    {
                        connectedElementsList.add(currentElement);
                    }
                }
            }
          }

        return connectedElementsList;
    }

    public boolean isValidClockState() {
        return validClockState;
    }

    public void setValidClockState(boolean validClockState) {
        this.validClockState = validClockState;
    }

    /**
     * Two passes: the first updates each VariedSource's mode before reading its isEnabled and sets
     * all enabled properties, so the second pass updates multiplexer radio buttons only after
     * every element's flag is set.
     */
    public void updateElementsState() {

        List<Element> clockTreeElements = clockTree.getAllElements();
        
        for (Element element : clockTreeElements) {
            if (element instanceof VariedSource) {
                VariedSource variedSource = (VariedSource) element;
                variedSource.updateSourceMode();
            }
            
            if (element.isEnabled()) {
                element.setEnabledProperty(true);
            } else {
                element.setEnabledProperty(false);
            }
        }

        for (Element element : clockTreeElements) {
            
            if (element instanceof Multiplexer) {
                Multiplexer currentMult = (Multiplexer) element;

                currentMult.updateRadiosButtonState();
            }
            
           
        }

        // Error detection, highlighting and label refresh run after both passes so they see the
        // new enabled states.
        refreshErronousElementList();
        highlightErronousElementList();
        updateLabelsState();
    }

      /**
       * Asks every element in the tree, child trees included, to update itself; none of the update
       * methods above call it.
       */
      public void updateElements() {

        List<Element> clockTreeElements = clockTree.getAllElements();
        
        for (Element element : clockTreeElements) {
            element.updateElement();
        }
      }

     /**
      * Copies each label's isEnabled result into its enabled property, then refreshes its text.
      */
     public void updateLabelsState(){

         List<LabelInfo> clockTreeLabels = getLabels();

         for ( LabelInfo label: clockTreeLabels ) {
             if( label.isEnabled()){
                 label.setEnabledProperty(true);
             }
             else
             {
                 label.setEnabledProperty(false);
             }

             label.updateLabelText();
         }
     }

      /**
       * Same pattern as the labels: copy isEnabled into the property, then let the button update
       * its own state.
       */
      public void updateTButtonsState() {

        List<TButton> clockTreeButtons = getTButtons();

        for (TButton tButton : clockTreeButtons) {
            if( tButton.isEnabled()){
                tButton.setEnabledProperty(true);
            }
            else
            {
                 tButton.setEnabledProperty(false);
             }

            tButton.updateState();
        }
      }
}
