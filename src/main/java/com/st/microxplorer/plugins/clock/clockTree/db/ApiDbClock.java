/*
 * Reads a clock-tree XML description and turns it into a Tree of clock elements, plus lists of
 * labels and toggle buttons for display. The constructor loads the document. InitSignalList then
 * collects every declared signal into signalList before createTree builds the elements, because
 * the connection builders resolve each input and output signal id against that list through
 * getSignal. createTree picks the element class from the type attribute and resolves the element's
 * parameter through the RCC service; for the "devisor" and "multiplicator" types it builds the
 * selectable values with setValuesList. The getters serve the finished tree, labels and buttons,
 * while addInput and getInputConnection keep a separate, lazily created connection list.
 */
package com.st.microxplorer.plugins.clock.clockTree.db;

import com.st.microxplorer.altova.db.MCU_Clock.BButtonType;
import com.st.microxplorer.altova.db.MCU_Clock.ClockType;
import com.st.microxplorer.altova.db.MCU_Clock.ElementType;
import com.st.microxplorer.altova.db.MCU_Clock.InputType;
import com.st.microxplorer.altova.db.MCU_Clock.LabelType;
import com.st.microxplorer.altova.db.MCU_Clock.MCU_Clock2;
import com.st.microxplorer.altova.db.MCU_Clock.OutputType;
import com.st.microxplorer.altova.db.MCU_Clock.SignalType;
import com.st.microxplorer.altova.db.MCU_Clock.SignalsType;
import com.st.microxplorer.altova.db.MCU_Clock.TreeType;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.Tree;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.Signal;
import com.st.microxplorer.plugins.clock.clockTree.control.LabelInfo;
import com.st.microxplorer.plugins.clock.clockTree.control.TButton;
import com.st.microxplorer.plugins.clock.clockTree.element.ActiveOutput;
import com.st.microxplorer.plugins.clock.clockTree.element.Divisor;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.FixedSource;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplexer;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplicator;
import com.st.microxplorer.plugins.clock.clockTree.element.Output;
import com.st.microxplorer.plugins.clock.clockTree.element.OutputPin;
import com.st.microxplorer.plugins.clock.clockTree.element.VariedSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.ContentDisplay;

import javax.swing.JOptionPane;

/**
 *
 * Database API for Clock Tree To extract database information for clock
 *
 */
public class ApiDbClock {

    /**
     * Clock Document reference.
     */
    private String xmlPath;

    /**
     * The tree object created by the database.
     */
    private Tree clockTree;

    /**
     * The main signal list.
     */
    private List<Signal> signalList = null;

    /**
     * Created on the first addInput call and null until then, which getInputConnection checks for.
     */
    private List<InputConnection> inputConnectionsList = null;
    private List<OutputConnection> outputConnectionsList = null;
    private List refParamsList;
    private RCCService rcc;

    /**
     * Filled by initClockTree but initialized here rather than in that method, so each further
     * initClockTree call appends to the entries already present.
     */
    private List<LabelInfo> labels = new ArrayList<LabelInfo>();
    private List<TButton> tButtons = new ArrayList<TButton>();

    /**
     * Builds the whole tree eagerly with the RCC service of the current Mcu. xmlPath must be
     * assigned before initClockTree runs, because that method reads the field rather than a
     * parameter.
     */
    public ApiDbClock(String _XMLPath, List _RefParams) {
        xmlPath = _XMLPath;
        refParamsList = _RefParams;
        rcc = Mcu.getMcu().getRCCService();
        clockTree = initClockTree(rcc);
    }

    /**
     * If the document cannot be loaded, the stack trace is printed and an empty Tree is returned,
     * leaving signals, labels and buttons unfilled.
     */
    public Tree initClockTree(RCCService rcc) {
        Tree result = null;
        // Reset on every call so lookups see only the signals of the document being loaded.
        signalList = new ArrayList<Signal>();
        MCU_Clock2 clockDocument = null;

        try {
            clockDocument = loadClockDocument(xmlPath);
        } catch (DbException e) {
            e.printStackTrace();
            return new Tree();
        }

        // Only the first Clock entry is read; any further Clock entries in the document are
        // ignored.
        ClockType clock_db = clockDocument.Clock.first();
        // Build the tree
        result = new Tree();

        // Must precede createTree, because connection building looks up each signal id in
        // signalList and ends the program when an id is missing.
        InitSignalList(clock_db);

        // fulfill the tree
        // according to the definition of mainTree
        TreeType clockTreeDb = clock_db.Tree.first();
        // create the tree
        result = createTree(clockTreeDb, rcc);

        // add sub tree
        Iterator<TreeType> treeIt = clockTreeDb.Tree.iterator();
        // Only the direct child Tree entries of the main tree are built and added; their own
        // nested trees are not walked here.
        while (treeIt.hasNext()) {
            TreeType tree = treeIt.next();
            // create the trees
            Tree subTree = createTree(tree, rcc);
            // add it to the mainTree
            result.addTree(subTree);
        }

        // create lables
        Iterator<LabelType> labelit = clock_db.Label.iterator();
        while (labelit.hasNext()) {
            LabelType label = labelit.next();
            List refEnableParamList = new ArrayList();
            if (label.refEnable.exists()) {
                // A comma-separated value such as "A,B" becomes the two entries "A" and "B";
                // without the attribute the list stays empty. Arrays.asList gives a fixed-size
                // list.
                String[] array = label.refEnable.getValue().split(",");
                refEnableParamList = Arrays.asList(array);
            }
            // Each Label entry becomes one LabelInfo, appended in document order, with its enable
            // names stored unchanged.
            LabelInfo labelInfo = new LabelInfo(label.id.getValue(), label.text.getValue(), label.posX.getValue(),
                    label.posY.getValue(), label.type.getValue(), refEnableParamList);
            labels.add(labelInfo);
        }

        Iterator<BButtonType> buttonit = clock_db.BButton.iterator();
        // Each BButton entry becomes one TButton, appended in document order.
        while (buttonit.hasNext()) {
            BButtonType tButton = buttonit.next();
            // Buttons without a referenced parameter get an empty name rather than null.
            String tButtonRefParamName = "";
            if (tButton.refParameter.exists()) {
                tButtonRefParamName = tButton.refParameter.getValue();
            }
            TButton tgButton = new TButton(tButton.id.getValue(), tButton.text.getValue(), tButton.x.getValue(),
                    tButton.y.getValue(), tButtonRefParamName);

            tButtons.add(tgButton);
        }
        return result;
    }

    /**
     * Flattens every Signal from every Signals group into signalList in document order. A signal
     * keeps its referenced parameter name only when that attribute is present.
     */
    private void InitSignalList(ClockType clock_db) {
        Iterator<SignalsType> iterator1 = clock_db.Signals.iterator();
        while (iterator1.hasNext()) {
            SignalsType signals = iterator1.next();

            Iterator<SignalType> iterator = signals.Signal.iterator();
            while (iterator.hasNext()) {
                SignalType currentSignal = iterator.next();
                Signal newSignal;
                if (currentSignal.refParameter.exists()) {
                    String signalRefParamName = currentSignal.refParameter.getValue();
                    newSignal = new Signal(currentSignal.id.getValue(), signalRefParamName);
                } else {
                    newSignal = new Signal(currentSignal.id.getValue());
                }
                signalList.add(newSignal);
            }
        }
    }

    /**
     * To create the tree from tree db.
     *
     * @param clockTreeDb
     *            tree DB
     * @param rcc
     *            the RCC service
     * @return Tree
     */
    private Tree createTree(TreeType clockTreeDb, RCCService rcc) {

        Tree result = new Tree();

        // Each element becomes one object, chosen by an exact, case-sensitive comparison of the
        // type string. A type that matches no branch is skipped and adds nothing to the tree.
        Iterator<ElementType> elementIt = clockTreeDb.Element.iterator();

        // create tree with all element plus connections
        while (elementIt.hasNext()) {
            ElementType elementDB = elementIt.next();
            String elemType = elementDB.type.getValue();
            String elemName = elementDB.id.getValue();
            List refEnableParamList = new ArrayList();
            if (elementDB.refEnable.exists()) {
                String[] array = elementDB.refEnable.getValue().split(",");
                refEnableParamList = Arrays.asList(array);
            }

            // create reference parameter list for element
            RefParameter clockTreeRefParam = null;
            // Elements without a referenced parameter get an empty name, which the element
            // constructors receive instead of null.
            String clockTreeRefParamName = "";
            if (elementDB.refParameter.exists()) {
                clockTreeRefParamName = elementDB.refParameter.getValue();
                // The parameter object is fetched only when the attribute exists, so
                // clockTreeRefParam stays null for elements without one.
                clockTreeRefParam = rcc.getRefParameter(elementDB.refParameter.getValue());
            }

            int x = 0;
            int y = 0;
            // Both coordinates must be present to be used; if either is missing, the element is
            // placed at 0,0.
            if (elementDB.x.exists() && elementDB.y.exists()) {
                x = elementDB.x.getValue();
                y = elementDB.y.getValue();
            }

            Element newSource = null;
            // Source elements are given only output connections; no inputs are built for them.
            if (elemType.equals("fixedSource")) {
                newSource = new FixedSource(elemName, x, y, createOutputConnections(elementDB), clockTreeRefParamName,
                        refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("variedSource")) {
                newSource = new VariedSource(elemName, x, y, createOutputConnections(elementDB), clockTreeRefParamName,
                        refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("multiplexor")) {
                // The default input is the first declared input. createInputConnections returns
                // null rather than an empty list when the element has no inputs, so in that case
                // only a message is printed and defaultInput stays null.
                InputConnection defaultInput = null;
                if (createInputConnections(elementDB) != null) {
                    defaultInput = createInputConnections(elementDB).get(0);
                } else {
                    System.out.print(elemName + ": defaultInput is null");
                }
                if (elementDB.orientation.exists()) {
                    // Orientation is RIGHT unless the value reads "left" in any letter case.
                    // Without the attribute, the constructor that takes no orientation argument is
                    // used.
                    ContentDisplay orientation = ContentDisplay.RIGHT;
                    if (elementDB.orientation.getValue().equalsIgnoreCase("LEFT")) {
                        orientation = ContentDisplay.LEFT;
                    }
                    newSource = new Multiplexer(elemName, x, y, createInputConnections(elementDB),
                            createOutputConnections(elementDB), orientation, clockTreeRefParamName, refEnableParamList);
                } else {
                    newSource = new Multiplexer(elemName, x, y, createInputConnections(elementDB),
                            createOutputConnections(elementDB), clockTreeRefParamName, refEnableParamList);
                }

                result.addElement(newSource);
            } else if (elemType.equals("devisor")) {
                // Values come from the element's referenced parameter, and the element receives
                // only the first declared input connection.
                List possibleValues = setValuesList(clockTreeRefParam, elemType);
                clockTreeRefParam.getDefaultValue();
                newSource = new Divisor(elemName, x, y, possibleValues,
                        createInputConnections(elementDB).get(0), createOutputConnections(elementDB),
                        clockTreeRefParamName, refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("multiplicator")) {
                List possibleValues = setValuesList(clockTreeRefParam, elemType);
                newSource = new Multiplicator(elemName, x, y, possibleValues,
                        createInputConnections(elementDB).get(0), createOutputConnections(elementDB),
                        clockTreeRefParamName, refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("activeOutput")) {
                clockTreeRefParam.getMin();
                clockTreeRefParam.getMax();
                // Like the "output" and "outputPin" branches, only the first input is passed on;
                // an output pin also gets no output connections.
                newSource = new ActiveOutput(elemName, x, y, createInputConnections(elementDB).get(0),
                        createOutputConnections(elementDB), clockTreeRefParamName, refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("output")) {
                newSource = new Output(elemName, x, y, createInputConnections(elementDB).get(0),
                        createOutputConnections(elementDB), clockTreeRefParamName, refEnableParamList);
                result.addElement(newSource);
            } else if (elemType.equals("outputPin")) {
                newSource = new OutputPin(elemName, x, y, createInputConnections(elementDB).get(0),
                        clockTreeRefParamName, refEnableParamList);
                result.addElement(newSource);
            }
        }
        return result;
    }

    /**
     * To set the list of value fot the element.
     *
     * @param refParameter
     *            the refeference value
     * @param elementType
     *            name of the type
     * @return the list of values
     *
     */
    private List setValuesList(RefParameter refParameter, String elementType) {

        // list pf valus to be diplayed
        List result = new ArrayList();

        // get the type of the ref value
        String valueType = refParameter.getType();

        // For a list parameter, the comment strings are the choices. The "devisor" and
        // "multiplicator" types keep only all-digit strings, converted to Integer, plus the
        // literal "None". For example, comments "2", "4", "None", "2.5" give [2, 4, "None"]. Other
        // element types take the comment list as it is.
        if (valueType.equals("list")) {
            List commentVals = refParameter.getCommentValues();
            if (elementType.equals("devisor") || elementType.equals("multiplicator")) {
                Iterator it = commentVals.iterator();
                while (it.hasNext()) {
                    String comment = (String) it.next();
                    if (comment.matches("\\d+")) {
                        result.add(Integer.parseInt(comment));
                    } else if (comment.equals("None")) {
                        result.add("None");
                    }
                }
            } else {
                result = commentVals;
            }
        }

        // An integer parameter yields every whole number from min to max inclusive, after each
        // bound is truncated toward zero. For example, min 1.0 and max 4.9 give 1, 2, 3, 4; if max
        // is below min, the loop adds nothing.
        if (valueType.equals("integer")) {
            // get min and max
            double min = refParameter.getMin();
            double max = refParameter.getMax();

            int aMin = (int) min;
            int aMax = (int) max;

            int last = aMin;
            if (result == null) {
                result = new ArrayList();
                result.add(aMin);
            }
            for (int i = aMin; i <= aMax; i++) {
                result.add(i);
            }

        }
        return result;
    }

    /**
     * Create all output and input connection associated to an element.
     *
     * @param elementDB
     *            the element to be treated
     * @param newSource
     *            the element for which connections are created
     */
    private void createConnections(ElementType elementDB, Element newSource) {
        // loop on Outputs
        Iterator<OutputType> outputsIt = elementDB.Output.iterator();
        while (outputsIt.hasNext()) {
            // create new connection
            OutputType tmpOutput = outputsIt.next();
            OutputConnection newOutput = new OutputConnection(tmpOutput.to.getValue(),
                    getSignal(tmpOutput.signalId.getValue()));
            // add it to the element
            if (newSource != null) {
                newSource.addOutput(newOutput);
            }
        }
        // loop on inputs
        Iterator<InputType> inputsIt = elementDB.Input.iterator();
        while (inputsIt.hasNext()) {
            // create the new connection
            InputType tmpIn = inputsIt.next();
            InputConnection newInput = new InputConnection(tmpIn.from.getValue(), getSignal(tmpIn.signalId.getValue()));
            // add it to the new element
            if (newSource != null) {
                newSource.addInput(newInput);
            }
        }
    }

    /**
     * Create the OutputConnection of an Element DB.
     *
     * @param elementDB
     *            the element db
     * @return the list
     */
    private List<OutputConnection> createOutputConnections(ElementType elementDB) {
        // Returns null rather than an empty list when the element declares no outputs; otherwise
        // returns one connection per Output in document order.
        List<OutputConnection> result = null;
        // loop on Outputs
        Iterator<OutputType> outputsIt = elementDB.Output.iterator();
        while (outputsIt.hasNext()) {
            // create new connection
            OutputType tmpOutput = outputsIt.next();
            // An unknown signal id is fatal: after an error dialog naming the id, System.exit(0)
            // ends the whole application.
            if (isValidSignal(tmpOutput.signalId.getValue())) {
                Signal signal = getSignal(tmpOutput.signalId.getValue());
                OutputConnection newOutput = new OutputConnection(tmpOutput.to.getValue(), signal);

                if (result == null) {
                    result = new ArrayList();
                }
                result.add(newOutput);
            } else {
                System.out.append("Invalid data");
                JOptionPane.showMessageDialog(null, tmpOutput.signalId.getValue() + " signal not found in the data base",
                        " Data Problem  ", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
        return result;
    }

    /**
     * True exactly when getSignal finds an entry with this id in signalList.
     */
    public boolean isValidSignal(String signalId) {

        boolean result = true;
        if (getSignal(signalId) == null) {
            return false;
        }
        return result;
    }

    /**
     * Create the InputConnection of an Element DB.
     *
     * @param elementDB
     *            the element db
     * @return the list
     */
    private List<InputConnection> createInputConnections(ElementType elementDB) {
        // Same contract as createOutputConnections: null when there are no inputs, otherwise one
        // connection per Input in document order.
        List<InputConnection> result = null;
        // loop on inputs
        Iterator<InputType> inputsIt = elementDB.Input.iterator();
        while (inputsIt.hasNext()) {
            // create the new connection
            InputType tmpIn = inputsIt.next();
            if (isValidSignal(tmpIn.signalId.getValue())) {
                InputConnection newInput = null;
                // An optional refValue attribute is passed on to the connection; without it, the
                // two-argument constructor is used.
                if (tmpIn.refValue.exists()) {
                    newInput = new InputConnection(tmpIn.from.getValue(), getSignal(tmpIn.signalId.getValue()),
                            tmpIn.refValue.getValue());
                } else {
                    newInput = new InputConnection(tmpIn.from.getValue(), getSignal(tmpIn.signalId.getValue()));
                }
                if (result == null) {
                    result = new ArrayList();
                }
                result.add(newInput);
            } else {
                System.out.append("Invalid data");
                JOptionPane.showMessageDialog(null, tmpIn.signalId.getValue() + " signal not found in the data base",
                        " Data Problem  ", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
        return result;
    }

    /**
     * Placeholder for building trees from a parent tree; always returns null.
     *
     * @param parentTree
     *            TreeType
     * @return Tree
     */
    private Tree initTree(TreeType parentTree) {
        return null;
    }

    /**
     * Loads the clock XML document.
     *
     * @param clockFileName
     *            xml filename to load
     * @return the loaded clock document
     * @throws DbException
     *             if any exception occurs
     */
    private MCU_Clock2 loadClockDocument(String clockFileName) throws DbException {
        // Any failure from the generated loader is reported as a DbException. An existing
        // DbException is rethrown unchanged rather than wrapped a second time.
        try {
            return MCU_Clock2.loadFromFile(clockFileName);
        } catch (Exception e) {
            if (!(e instanceof DbException)) {
                throw new DbException(e, "Internal exception in getClockDocument.");
            } else {
                throw (DbException) e;
            }
        }
    }

    /**
     * To get a signal from the data base using its Id.
     *
     * @param signalId
     *            the signal ids
     * @return signal
     */
    public Signal getSignal(String signalId) {

        // Linear scan that does not stop at the first hit, so with duplicate ids the last matching
        // signal in signalList wins; returns null when none match.
        Signal result = null;
        Iterator<Signal> signalIt = signalList.iterator();
        while (signalIt.hasNext()) {
            Signal tmp = signalIt.next();
            if (tmp.getId().equals(signalId)) {
                result = tmp;
            }
        }
        return result;
    }

    // get the clock tree
    public Tree getClockTree() {
        // Returns the tree built in the constructor, or an empty Tree if the document failed to
        // load.
        return clockTree;
    }

    // get all the tree elements of the encaptulated clock Tree
    public List<Element> getClockTreeElements() {
        // Delegates to the tree built in the constructor, so the result reflects whatever elements
        // that Tree holds.
        return clockTree.getAllElements();
    }

    /**
     * Appends without checking for duplicates, creating the list on first use.
     */
    public void addInput(InputConnection input) {
        // define new input list if needed
        if (inputConnectionsList == null) {
            inputConnectionsList = new ArrayList<InputConnection>();
        }
        inputConnectionsList.add(input);
    }

    /**
     * Matches on both the source element name and the signal id. With several matches the last one
     * added wins; null is returned when nothing matches or addInput was never called.
     */
    public InputConnection getInputConnection(InputType targetInput) {
        InputConnection result = null;

        if (inputConnectionsList != null) {
            Iterator<InputConnection> inputIt = inputConnectionsList.iterator();
            while (inputIt.hasNext()) {
                InputConnection tmp = inputIt.next();
                if (tmp.getFromElementName().equals(targetInput.from.getValue())
                        && tmp.getSignal().getId().equals(targetInput.signalId.getValue())) {
                    result = tmp;
                }
            }
        }

        return result;

    }

    /**
     * Returns the field itself, so changes made by the caller affect this object's labels.
     */
    public List<LabelInfo> getLabels() {
        return labels;
    }

    /**
     * Returns the field itself, so changes made by the caller affect this object's buttons.
     */
    public List<TButton> getTButtons() {
        return tButtons;
    }

}
