/*
 * Abstract JavaFX Group node for one element of a clock tree: it holds an observable output
 * frequency, its input and output connections, and the name of the RCC reference parameter behind
 * it. Connections are first created with only element names; generateOutputConnectionsLink and
 * generateInputConnectionsLink must run against a Tree before the traversal methods
 * (getNextElements, getPreviousSelectedElement, getOscillator) can follow real element links.
 * checkDependencies spreads a parameter change by calling updateElement on elements whose
 * reference parameter depends on it, then pushes this element into its registered multiplexers.
 * Constraint checks and their messages use the reference parameter's min/max when isActiveField is
 * set, and the output signals' own checks otherwise.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.ClockTree;
import com.st.microxplorer.plugins.clock.clockTree.Tree;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.Signal;
import com.st.microxplorer.plugins.clock.clockTree.utils.TextFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;

public abstract class Element extends Group{ 

    /**
     * JavaFX property so other nodes can bind to or listen on the frequency; FixedSource binds it
     * to its source frequency.
     */
    protected DoubleProperty outputFrequency;
    
    /**
     * Null until set or added to; the add methods create the list lazily, and the traversal and
     * check methods treat null as having no connections.
     */
    protected List<OutputConnection> outputs;
    
    protected List<InputConnection> inputs;
    
    /**
     * Set only by the constructors that take an isKey argument; false otherwise.
     */
    protected boolean isKeyElement = false;
    
    private double positionX;
    
    private double positionY;
    
    private String elementName;
    
    private boolean isNumeric = false;
    
    /**
     * Key into the RCC service, used by the constraint checks, getRefParameter,
     * getElementByRefType and the message builders.
     */
    protected String refParameterName;
    
    protected RCCService rcc;
    
    /**
     * Names of parameters that can enable this element; an empty list makes isEnabled return true,
     * and getDisableMessage lists the available ones.
     */
    protected List<String> refEnableParamList;
    
    protected  ClockTree mainClockTree;

    /**
     * Selects the rule for checkConstraints, checkOutputFreqConstraints and getConstraintsMessage:
     * reference-parameter limits when true, output-signal checks when false.
     */
    protected boolean isActiveField = false;

    /**
     * Starts true; getDisableMessage builds its detailed enable-parameter text only while this is
     * false.
     */
    protected BooleanProperty enabledProperty = new SimpleBooleanProperty(true);
    
    protected BooleanProperty chekedConstraints = new SimpleBooleanProperty(true);
    
    /**
     * Multiplexers whose parameter value is taken from this element; each gets
     * setParameterValueFromPreviousElement(this) at the end of checkDependencies, and the set form
     * keeps a multiplexer added twice only once.
     */
    private HashSet<Multiplexer> dependencies = new HashSet<>();

    public BooleanProperty getEnabledProperty() {
        return enabledProperty;
    }
    
    public HashSet<Multiplexer> getDependencies() {
        return dependencies;
    }
    
    /**
     * Stores the given set itself rather than a copy, so later changes made through the caller's
     * reference are seen here.
     */
    public void setDependencies(HashSet<Multiplexer> dependencies) {
        this.dependencies = dependencies;
    }
    public void addDependency(Multiplexer dependantMultiplexer) {
        dependencies.add(dependantMultiplexer);
    }
    
    public void setEnabledProperty(boolean isEnabled) {
        this.enabledProperty.setValue(isEnabled);
    }

    public ClockTree getClockTree() {
        return mainClockTree;
    }

    public void setClockTree(ClockTree _clockTree) {
        mainClockTree = _clockTree;
    }

    public boolean isChekedConstraints() {
        return chekedConstraints.getValue();
    }

    public void setChekedConstraints(boolean chekedConstraints) {
        this.chekedConstraints.setValue(chekedConstraints);
    }

    /**
     * All constructors fetch the RCC service from the Mcu singleton, so the Mcu must be available
     * before any element is built.
     */
    public Element(String name, double posX, double posY, boolean isNumeric, String refParam, List refEnableParamList) { 
        this.outputFrequency = new SimpleDoubleProperty();
        this.positionX = posX;
        this.positionY = posY;
        this.elementName = name;
        this.isNumeric = isNumeric;
        this.refParameterName = refParam;
        this.refEnableParamList = refEnableParamList;
        this.rcc = Mcu.getMcu().getRCCService();
        
    }
    
    public Element(String name, boolean isNumeric, String refParam, List refEnableParamList) { 
        this.outputFrequency = new SimpleDoubleProperty();
        this.elementName = name;
        this.isNumeric = isNumeric;
        this.refParameterName = refParam;
        this.rcc = Mcu.getMcu().getRCCService();
        this.refEnableParamList = refEnableParamList;
       
    }
    
    public Element(String name, String refParam, List refEnableParamList) { 
        this.elementName = name;
        this.refParameterName = refParam;
        this.rcc = Mcu.getMcu().getRCCService();
        this.refEnableParamList = refEnableParamList;
    }
    
    public Element(String name, double posX, double posY, boolean isKey, boolean isNumeric, String refParam, List refEnableParamList) { 
        this.outputFrequency = new SimpleDoubleProperty();
        this.positionX = posX;
        this.positionY = posY;
        this.elementName = name;
        this.isKeyElement = isKey;
        this.isNumeric = isNumeric;
        this.refParameterName = refParam;
        this.refEnableParamList = refEnableParamList;
        this.rcc = Mcu.getMcu().getRCCService();
    }
    
    public Element(String name, boolean isKey, boolean isNumeric, String refParam, List refEnableParamList) { 
        this.outputFrequency = new SimpleDoubleProperty();
        this.elementName = name;
        this.isKeyElement = isKey;
        this.isNumeric = isNumeric;
        this.refParameterName = refParam;
        this.refEnableParamList = refEnableParamList;
        this.rcc = Mcu.getMcu().getRCCService();
    }

    public boolean isKey() {
        return isKeyElement;
    }
    
    /**
     * Copies the list into a new ArrayList, replacing any earlier outputs; later changes to the
     * caller's list do not reach this element.
     */
    public void setOutputs(List<OutputConnection> outputs) {
        this.outputs = new ArrayList<>(outputs);
    }
    
    public void addOutput(OutputConnection output) {
        if (this.outputs == null) this.outputs = new ArrayList<>();
        this.outputs.add(output);
    }
    
    
    public void addOutputs(List<OutputConnection> outputs) {
        if (this.outputs == null) this.outputs = new ArrayList<>();
        this.outputs.addAll(outputs);
    }
    
    /**
     * Replaces all existing outputs with a list holding just this one connection.
     */
    public void setOutputs(OutputConnection output) {
        this.outputs = new ArrayList<>();
        this.outputs.add(output);
    }
    
    public List<OutputConnection> getOutputs() {
        return this.outputs;
    }
    
    public void setInputs(List<InputConnection> inputs) {
        this.inputs = new ArrayList<>(inputs);
    }
   
    public void addInput(InputConnection input) {
        if (this.inputs == null) this.inputs = new ArrayList<>();
        this.inputs.add(input);
    }
    
    /**
     * A null argument is treated as an empty list, so nothing is added but the inputs list is
     * still created.
     */
    public void addinputs(List<InputConnection> inputs) {
        if (inputs == null) inputs = new ArrayList<>();
        if (this.inputs == null) this.inputs = new ArrayList<>();
        this.inputs.addAll(inputs);
    }
    
    public void setInputs(InputConnection input) {
        this.inputs = new ArrayList<>();
        this.inputs.add(input);
    }
    
    public List<InputConnection> getInputs() {
        return this.inputs;
    }
    
    public double getPositionX() {
        
        return positionX;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }
    
    public double getOutputFrequency() {
        return this.outputFrequency.getValue();
    }
    
    public void setOutputFrequency(double newValue) {
        this.outputFrequency.setValue(newValue);
    }
    
    public DoubleProperty outputFrequencyProperty() {
        return this.outputFrequency;
    }
    
    public boolean isNumericElement() {
        return this.isNumeric;
    }
     
    public String getElementName() {
        return this.elementName;
    }
     
    /**
     * Returns the targets of the output connections, but a Multiplexer target is kept only when
     * its selected input comes from this element. For example, if a multiplexer has inputs from A
     * and B with B selected, the multiplexer appears in B's list and not in A's; it is also left
     * out when nothing is selected.
     */
    public List<Element> getNextElements() {
        List<Element> nextElementList = new ArrayList<>();
        Element toElement;
        OutputConnection currentOutput;
        
        if (outputs != null){ 
            Iterator it = outputs.iterator();
            while (it.hasNext()){
                currentOutput = (OutputConnection) it.next();
                toElement = currentOutput.getToElement();
                if (toElement instanceof Multiplexer){ 
                    Multiplexer currentMult = (Multiplexer) toElement;
                    InputConnection selectedInput = currentMult.getSelectedInput();
                    if (selectedInput!=null){ 
                        if (selectedInput.getFromElement().equals(this)) {
                            nextElementList.add(toElement);
                        }
                    }
                }
                else {
                    nextElementList.add(toElement);
                } 
            }
        }
        return nextElementList;
    }
    
    /**
     * Unlike getNextElements, returns the target of every output connection whatever a multiplexer
     * has selected.
     */
    public List<Element> getActiveNextElements() {
        List<Element> nextElementList = new ArrayList<>();
        if (outputs != null){ 
            Iterator it = outputs.iterator();
            while (it.hasNext()){
                OutputConnection currentOutput = (OutputConnection) it.next();
                
                nextElementList.add(currentOutput.getToElement());
            }
        }
        return nextElementList;
    }
    
    /**
     * Drops duplicate signals using List.contains, so each signal appears once in first-seen
     * order; no outputs gives an empty list.
     */
    public List<Signal> getOutputSignals() {
        List<Signal> signalsList = new ArrayList<>();
        if (outputs != null){ 
            Iterator it = outputs.iterator();
            while (it.hasNext()){
                Signal signal = ((OutputConnection) it.next()).getSignal();
                if(!signalsList.contains(signal)){
                    signalsList.add(signal);
                }   
            }
        }
        return signalsList;
    }

    /**
     * Works on the element passed in, not on this one; each output's target name is looked up in
     * the tree and the connection is left unchanged when the name is not found.
     */
    public void generateOutputConnectionsLink(Tree tree, Element element){
        List<OutputConnection> currentOutputCncx = element.getOutputs();
        OutputConnection outputConnection;
        if (currentOutputCncx != null){
            Iterator it1 = currentOutputCncx.iterator();
            while(it1.hasNext()){
                outputConnection = (OutputConnection) it1.next();
                String currentToElementName = outputConnection.getToElementName();
                if (currentToElementName != ""){
                    Element currentToElement = getElementByName(tree, currentToElementName);
                    if (currentToElement != null) {
                        outputConnection.setToElement(currentToElement);
                    }
                }
            }
        }
    }

    /**
     * Uses the element's getInputsForType, so each subclass decides which inputs get resolved; a
     * subclass returning null (such as ExtPin) resolves nothing.
     */
    public void generateInputConnectionsLink(Tree tree, Element element){
        List<InputConnection> currentInputCncx = element.getInputsForType();
        InputConnection inputConnection;
        if (currentInputCncx != null){
            Iterator it1 = currentInputCncx.iterator();
            while(it1.hasNext()){
                inputConnection = (InputConnection) it1.next();
                String currentFromElementName = inputConnection.getFromElementName();
                if (currentFromElementName != ""){
                    Element currentFromElement = getElementByName(tree, currentFromElementName);
                    if (currentFromElement != null) {
                        inputConnection.setFromElement(currentFromElement);
                    }
                }
            }            
        }
    }

    /**
     * Linear scan of tree.getAllElements; the first element whose name matches wins, and null
     * means no match.
     */
    public Element getElementByName(Tree tree, String elementName){
        List<Element> clockElementList;
        Element element;
        clockElementList = tree.getAllElements();
        Iterator it = clockElementList.iterator();
        while (it.hasNext()){
            element = (Element) it.next();
          
            if (element.getElementName().equals(elementName)) {
                return element;
            }
        }
        return null;
    }
    
    /**
     * Same scan as getElementByName, matched on the reference parameter name instead of the
     * element name.
     */
    public Element getElementByRefType(Tree tree, String refParamName){
        List<Element> clockElementList;
        Element element;
        clockElementList = tree.getAllElements();
        Iterator it = clockElementList.iterator();
        while (it.hasNext()){
            element = (Element) it.next();
          
            if (element.refParameterName.equals(refParamName)) {
                return element;
            }
        }
        return null;
    }
    
    
    /**
     * For each parameter that depends on the given one, the element of the main clock tree with
     * that reference parameter is updated, then the method recurses on that parameter name. For
     * example, with A depending on B and B on C, the element for B is updated, then the element
     * for C. Each recursive call also re-runs the multiplexer notification for this element, and
     * mainClockTree must be set via setClockTree before this is called. An empty name skips the
     * dependency walk but still notifies the multiplexers.
     */
    public void checkDependencies(String refParameterName){
        if (!refParameterName.isEmpty()){
            RefParameter refParameter = rcc.getRefParameter(refParameterName);
            HashSet<String> dependantRefParamNames = refParameter.getDependencies();

            if (!dependantRefParamNames.isEmpty()){
               
                for(String paramNameChild : dependantRefParamNames){
                    Element paramChildElem = this.getElementByRefType(this.mainClockTree.getClockTree(), paramNameChild);
                    if (paramChildElem != null){
                            paramChildElem.updateElement();
                            this.checkDependencies(paramNameChild);
                    }
                }
            }
        }

        if (!dependencies.isEmpty()) {
            for(Multiplexer dependantMult : dependencies){
                dependantMult.setParameterValueFromPreviousElement(this);
            }
        }
    }
    
    /**
     * Recomputes the element from its current state; checkDependencies calls it on dependent
     * elements.
     */
    public abstract void updateElement();
    
    
    /**
     * Collects the source of every input that getInputsForType returns; a null input list gives an
     * empty result.
     */
    public List<Element> getPreviousElements(){
        InputConnection input;
        List<InputConnection> inputs = this.getInputsForType();
        List<Element> previousElemList= new ArrayList<>();
        if (inputs != null){
            Iterator it = inputs.iterator();
            while (it.hasNext()) {
                input = (InputConnection) it.next();
                previousElemList.add(input.getFromElement());
            }
        }
        return previousElemList;
    }
    
    /**
     * With one input, its source is returned; with none, or a null list, the result is null. With
     * several inputs, a public no-argument getSelectedInput is called by reflection, so only
     * subclasses that declare one give a result. Any exception thrown there, including a missing
     * method, yields null.
     */
    public Element getPreviousSelectedElement(){
        List<InputConnection> inputs = this.getInputsForType();
        Element previousElem = null;
        InputConnection selectedInput;

        if(inputs != null){
            if (inputs.size() > 1){
                try{
                    Method meth = this.getClass().getMethod("getSelectedInput");
                    selectedInput = (InputConnection) meth.invoke(this);
                    if (selectedInput !=null ) {
                        previousElem = selectedInput.getFromElement();
                        return previousElem;
                    }else{
                        return null;
                    }
                }catch (Throwable e){
                    return previousElem;
                }
            }
            else{
                if (inputs.size() == 1){
                    previousElem = inputs.get(0).getFromElement();
                }
            }
        }
        return previousElem;
    }

    /**
     * Membership is tested with List.contains, so it depends on the equals of the tree's elements.
     */
    public boolean IsBelongingTo(Tree tree){
        List<Element> treeElements = new ArrayList<>();
        treeElements = tree.getAllElements();
        return treeElements.contains(this);
    }
    
    /**
     * Passing the Pll to IsBelongingTo means a Pll is itself a Tree whose getAllElements is
     * searched.
     */
    public boolean IsBelongingToPll(Pll pll){
        return this.IsBelongingTo(pll);
    }
    
    /**
     * Sets up the starting output frequency; ExtPin sets it to 0 and FixedSource binds it to its
     * source frequency.
     */
    public abstract void initOutPutFrequency();
    
    /**
     * Checks a proposed frequency before it is applied. In active-field mode it is compared with
     * the reference parameter's unrounded display limits, and each bound is skipped when it is
     * infinite; a missing parameter accepts anything. Otherwise every distinct output signal must
     * accept the frequency, so an element with no outputs accepts any value.
     */
    public boolean checkConstraints(double newFreq){
        if (isActiveField){
            RefParameter refParameter = rcc.getRefParameter(refParameterName);
            if (refParameter == null){
                return true;
            }else{  
                if (refParameter.getMax() != Double.POSITIVE_INFINITY){
                    if (newFreq > refParameter.getNoRoundDisplayMax()){
                        return false;
                    }
                }

                if (refParameter.getMin() != Double.NEGATIVE_INFINITY){
                    if (newFreq < refParameter.getNoRoundDisplayMin()){
                        return false;
                    }
                }
                return true;
            }
            
        }else{
            List<Signal> signalList = this.getOutputSignals();
           
            for (Signal signal: signalList){
                if (!signal.checkFrequency(newFreq) ){
                   return false;
                }
            }
            return true;
        }   

    }
    
    /**
     * Checks the current output frequency rather than a proposed one, and compares it against the
     * raw getMax/getMin values, not the display limits used by checkConstraints.
     */
    public boolean checkOutputFreqConstraints(){
        
        if (isActiveField){
            RefParameter refParameter = rcc.getRefParameter(refParameterName);
            if (refParameter == null){
                return true;
            }else{
                if (refParameter.getMax() != Double.POSITIVE_INFINITY){
                    if (outputFrequency.get() > refParameter.getMax()){
                        return false;
                    }
                }
                
                if (refParameter.getMin() != Double.NEGATIVE_INFINITY){
                    if (outputFrequency.get() < refParameter.getMin()){
                        return false;
                    }
                }
            }
        }else{
            List<Signal> signalList = this.getOutputSignals();
            if (!signalList.isEmpty()){
                for (Signal signal: signalList){
                    if(!signal.checkSignalFreqConstraints()) {
                        return false;
                    }
                }
            }
        }              
        return true;
    }
    
    /**
     * Chooses which inputs linking, getPreviousElements and getPreviousSelectedElement work on; it
     * may return null.
     */
    public abstract List<InputConnection> getInputsForType();
    
    /**
     * Returns false at the first input source name or output target name that the tree cannot
     * resolve; inputs are checked before outputs.
     */
    public boolean isValidData(Tree tree){
        InputConnection tmpInput;
        OutputConnection tmpOutput;
        boolean result = true;
        if (inputs != null){
            Iterator<InputConnection> inputIT = inputs.iterator();            
            while(inputIT.hasNext()){
                tmpInput = inputIT.next();               
                if (this.getElementByName(tree, tmpInput.getFromElementName()) == null){
                    result = false;
                    return result;
                }
            }
        }
        if (outputs != null){
            Iterator<OutputConnection> outputIT = outputs.iterator();            
            while(outputIT.hasNext()){
                tmpOutput = outputIT.next();               
                if (this.getElementByName(tree, tmpOutput.getToElementName()) == null){
                    result = false;
                    
                    File file1 = new File("out.txt");
                    try{ 
                        FileOutputStream fos = new FileOutputStream(file1); 
                        PrintStream ps = new PrintStream(fos); 
                        System.setOut(ps); 
                    } catch (FileNotFoundException ex) {
                       Logger.getLogger(Element.class.getName()).log(Level.SEVERE, null, ex);
                    }
                   
                    return result;
                }
            }
        }
        return result;
    }
    
    
    /**
     * A null or empty reference name returns null without querying the RCC service.
     */
    public RefParameter getRefParameter(){
        if (refParameterName != null && !refParameterName.isEmpty()){
            return rcc.getRefParameter(refParameterName);
        }
        return null;
    }
    
    /**
     * Walks backwards through the selected predecessors until it reaches an Oscillator, and
     * returns this element itself if it is one. It returns null when the chain ends first.
     */
    public Oscillator getOscillator(){
        Element currentElement = this;
        Element previousSelectedElem =null;
        while (currentElement != null){        
            if (currentElement instanceof Oscillator) {
                return (Oscillator) currentElement;
            }
            previousSelectedElem = currentElement.getPreviousSelectedElement();
            currentElement = previousSelectedElem;
        }

        return null;
    }
    
    /**
     * In active-field mode, equal min and max give "must be = X". Otherwise the finite bounds are
     * joined: with min 4, max 26 and unit U the text reads "<comment>" frequency must be > 4U and
     * < 26U, and with only max finite it reads must be < 26U. In signal mode, the messages of
     * failing signals are concatenated; an empty string means no constraint to report.
     */
    public String getConstraintsMessage(){
        String constraintsMessage = "";       
        if (isActiveField){
            if (!refParameterName.isEmpty()){
                RefParameter refParam = rcc.getRefParameter(refParameterName);
                if (refParam !=null){
                    String refParamReference = "\"" + refParam.getComment() + "\"" + " frequency";
                    if (refParam.getMin() == refParam.getMax()){
                        String displayMin = TextFormat.getFromattedText(refParam.getNoRoundDisplayMin());                   
                        constraintsMessage = refParamReference + " must be = " + displayMin + refParam.getUnit();
                    }
                    else{
                        if (refParam.getMin() != Double.NEGATIVE_INFINITY){
                            String displayMin = TextFormat.getFromattedText(refParam.getNoRoundDisplayMin());
                            constraintsMessage += refParamReference + " must be > " + displayMin + refParam.getUnit();
                        }

                        if (refParam.getMax() != Double.POSITIVE_INFINITY){
                            String displayMax = TextFormat.getFromattedText(refParam.getNoRoundDisplayMax());

                            if (!constraintsMessage.isEmpty()){
                                constraintsMessage += " and";
                            }else{
                                constraintsMessage += refParamReference + " must be";
                            }
                            constraintsMessage += " < " + displayMax + refParam.getUnit();
                        }
                    }
                }  
            }
        }else{
            List<Signal> signalList = this.getOutputSignals();
            if (!signalList.isEmpty()){
                for(Signal signal : signalList){  
                    if(!signal.checkSignalFreqConstraints()) {
                        constraintsMessage += signal.getSignalFreqConstraintsMessage(refParameterName);
                    } 
                }
            }
        }
        return constraintsMessage;
    }
    
    
    /**
     * When disabled with a non-empty enable list and an existing reference parameter, it reports
     * either "not available for this package" (no enable parameter is available) or a list of the
     * available enable parameters. For example, with available comments C1 and C2 the list builds
     * "-C1\n OR \n-C2\n OR \n", and cutting at the last "OR" leaves "-C1\n OR \n-C2\n ".
     */
    public String getDisableMessage(){ 
        String disableMessage = "";
        RefParameter refParameter;
        if (!enabledProperty.get()){
            if(!refEnableParamList.isEmpty()){
                RefParameter refParam = rcc.getRefParameter(refParameterName);
                if (refParam !=null){
                    boolean enabledBlock =false;
                    String refEnableParamString;
                    // Stops at the first enable parameter the RCC service reports as available;
                    // one is enough to switch to the detailed message.
                    for( Iterator<String> it = refEnableParamList.iterator(); it.hasNext();){
                        refEnableParamString = it.next();
                        if (rcc.isParamAvailable(refEnableParamString)){
                            enabledBlock = true;
                            break;
                        }
                    }
                    if (!enabledBlock){
                        return "\"" + refParam.getComment() + "\" " + "is not available for this package";
                    }
                    else{
                        RefParameter refEnableParam;
                        disableMessage = "\"" + refParam.getComment() + "\" " + "is not available." + 
                                    "\n To make it enabled, one of the following RCC Mode(s)\n or IP(s) have to be configured from the Pinout Tab: \n"; 

                        
                        for( Iterator<String> it = refEnableParamList.iterator(); it.hasNext();){
                            refEnableParamString = it.next();
                            if (rcc.isParamAvailable(refEnableParamString)){
                                refEnableParam = rcc.getRefParameter(refEnableParamString);
                                disableMessage += "-" + refEnableParam.getComment();
                                disableMessage += "\n OR \n";
                            }
                        }
                        int lastIndexOfComma = disableMessage.lastIndexOf("OR");
                        disableMessage = disableMessage.substring(0, lastIndexOfComma); //delete the last OR from the disable message
                        
                        return disableMessage;
                    }
                }
            }
        }
        // Reached when the element is enabled, the enable list is empty or the reference parameter
        // is missing; the text falls back to the parameter comment, or to fixed text when there is
        // no parameter.
        refParameter = this.getRefParameter();
        if(refParameter != null){
            disableMessage = "\"" + refParameter.getComment() + "\" " + "is not available" +
                            "\n To enable go back to IP RCC in Pinout Tab";
            return disableMessage;
        }
        
        return "This element is not available\n  To enable go back to IP RCC in Pinout Tab";     
    }

    public boolean isActiveField() {
        return isActiveField;
    }

    public void setIsActiveField(boolean isActiveField) {
        this.isActiveField = isActiveField;
    }
    
    /**
     * True when the enable list is empty, or when any enable parameter's value parses as true with
     * Boolean.parseBoolean (case-insensitive "true"); every other value, null included, counts as
     * false. This reads parameter values, while getDisableMessage tests parameter availability.
     */
    public boolean isEnabled(){ 
        if (refEnableParamList.isEmpty()){
            return true;
        }else{
            Iterator<String> it = refEnableParamList.iterator();  
            while(it.hasNext()) { 
                String paramName = it.next(); 
                RefParameter enableParam = rcc.getParameter(paramName);
                boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));
                if (enableParamValue){
                    return true;
                }
            }  
        }
        return false;
    }
    
}
