/*
 * Swing panel that shows the DMA requests a DMAService holds for one peripheral, one DMA
 * controller or the memory-to-memory case, and edits the settings of the selected request. Each
 * table row has four combo editors (request, stream, direction, priority) kept in an
 * EachRowEditor, and dmaRequests holds the matching UserDMARequest at the same index, with
 * possibly an empty "Select" row after them. User edits reach setValue through actionPerformed or
 * itemStateChanged, which turn the chosen comment back into a parameter value on the selected
 * request; refresh then redraws the controls and table from the requests. The refreshinprogress
 * flag keeps the events that refresh and row building fire themselves from being handled as edits.
 * apply and cancel take and restore a configuration snapshot through the service, and update
 * reloads everything when the panel's tab is shown.
 */
package com.st.microxplorer.plugins.ip.dma;

import com.st.microxplorer.mcu.DMAFlow;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.RefParameter.ParamValue;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.util.EachRowEditor;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.SelectComboBox;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * DMA Panel Class
 */
public class DmaPanel extends JPanel implements GuiConstants, ActionListener, ItemListener, ListSelectionListener,
        ComponentListener, AncestorListener, ChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Request name offered in memory-to-memory mode; getAllRequests puts it in a fresh row's list
     * only while the service reports it available.
     */
    private static String mem2mem = "MEMTOMEM";
    /**
     * Holds one combo editor per table cell, by row and column; its rows must stay aligned with
     * the table model rows and with dmaRequests, so every row removal touches all three.
     */
    private EachRowEditor rowEditor;
    private HashMap<String, Boolean> priorityMap;
    /**
     * Requests shown in the table in row order: entry i belongs to table row i. Table rows past
     * the end of this list are empty "Select" rows.
     */
    private ArrayList<UserDMARequest> dmaRequests = new ArrayList<>();
    /**
     * Opaque configuration snapshot from dma.storeConfiguration, taken on the first updateDMAs
     * after a reset and again by apply; cancel hands it back to restoreConfiguration.
     */
    private java.lang.Object previousdmaRequests = null;
    private DMAService dma;
    /**
     * Name the panel works with: the id passed in, or "DMA2" for the memory-to-memory panel. A
     * value starting with "DMA" marks a controller panel, anything else a peripheral panel.
     */
    private String ipname;
    /**
     * priority holds the Priority comments used as items of each row's priority combo; select
     * seeds the stream and direction combos until refresh fills them; tblparams gives the
     * parameter name per table column, so column 1 edits "Instance" and column 2 "Direction".
     */
    private String[] priority, select = new String[]{"Select"},
            tblparams = new String[]{"Request", "Instance", "Direction", "Priority"};
    /**
     * True when the panel id equals Dma.m2m; switches the request lookup to memory-to-memory
     * requests and makes apply and cancel do nothing.
     */
    private boolean m2m = false;
    /**
     * Reentrancy guard: while set, refresh, actionPerformed and itemStateChanged return without
     * acting, so events fired by programmatic combo and checkbox changes are not treated as user
     * edits.
     */
    private boolean refreshinprogress = false;
    /**
     * Set by getMinimumSize to 600 by 150 and read by resize as the parameter panel's base size,
     * so getMinimumSize must run before the first resize.
     */
    private int m_iPanelMinWidth;
    private int m_iPanelMinHeight;

    //
    private JTable jTableDmaRequests;
    private JPanel jPanelParameters;
    private JScrollPane jScrollPanelTable;
    //
    private JButton jButtonAdd;
    private JButton jButtonDelete;
    private JCheckBox jCheckBoxIncrementAddrMemory;
    private JCheckBox jCheckBoxIncrementAddrPeripheral;
    private JCheckBox jCheckBoxUseFifo;
    private JComboBox<String> jComboBoxBurstSizeMemory;
    private JComboBox<String> jComboBoxBurstSizePeripheral;
    private JComboBox<String> jComboBoxDataWidthMemory;
    private JComboBox<String> jComboBoxDataWidthPeripheral;
    private JComboBox<String> jComboBoxThreshold;
    private JComboBox<String> jComboBoxMode;
    private JLabel jLabelMode;
    private JLabel jLabelFifo;
    private JLabel jLabelIncrementAddress;
    private JLabel jLabelDataWidth;
    private JLabel jLabelPeripheral;
    private JLabel jLabelMemory;
    private JLabel jLabelBurstSize;
    private JLabel jLabelThreshold;
    private JSeparator jSeparatorVertical;
    private JSeparator jSeparatorHorizontal;
    /**
     * Parallel arrays filled by getAllRequests, one slot per returned request name: whether the
     * name can be chosen and the reason shown when it cannot. Each call overwrites them and
     * callers read them right after it.
     */
    private boolean isavailable[];
    private String diagnostic[];

    /**
     * Create a panel to show DMA properties, it add listener to auto update on
     * each value change.
     *
     * @param d the dma service
     * @param id the dma id to deal with
     */
    public DmaPanel(DMAService d, String id) {
        /* Initialise DMA service */
        dma = d;
        // Widgets must exist before setFieldsValues fills their items from the service's reference
        // parameters and the following resize places them at the minimum size, which also sets the
        // size fields resize reads.
        defineWindowsField();
        setFieldsValues();// update fields values
        /* Realize contents */
        resize(getMinimumSize());
        /* Add listener */
        setName(id);
        // A memory-to-memory panel reads its requests through getUserMemoryToMemoryRequests and
        // uses "DMA2" as its name for snapshots and request lists.
        if (id.equals(Dma.m2m)) {
            m2m = true;
        }
        ipname = m2m ? "DMA2" : id;

        // The single EachRowEditor is installed as editor of every column; it hands out the
        // per-row combos that addTableDmaRequest registers.
        TableColumnModel model = jTableDmaRequests.getColumnModel();
        rowEditor = new EachRowEditor(id + ":table", jTableDmaRequests);
        for (int i = 0; i < jTableDmaRequests.getColumnCount(); i++) {
            model.getColumn(i).setCellEditor(rowEditor);
        }
        // Only peripheral panels lay themselves out again on resize; names starting with "DMA"
        // skip the component listener.
        if (!ipname.startsWith("DMA")) {
            addComponentListener(this);

        }
        // The ancestor listener waits for the panel to get a parent so it can hook tab changes;
        // update then loads the rows.
        addAncestorListener(this);
        update();
    }

    /**
     * An empty "Select" row has no entry in dmaRequests, so a panel showing only that row does not
     * count as configured.
     */
    public boolean isConfigured() {
        return !dmaRequests.isEmpty();
    }


    /**
     * Clearing the snapshot makes the next updateDMAs take a new one from the service's current
     * state.
     */
    public void resetPreviousdmaRequests() {
        previousdmaRequests = null;
    }

    /**
     * Appends the service's requests to dmaRequests and adds one table row per request. Callers
     * clear the list and table first, as update does, or the requests already shown would be
     * listed twice.
     */
    private void updateDMAs(String id) {
        /* update dma requests */
        String ip = (id.toLowerCase().startsWith("dma") ? null : id);
        // A failing lookup is ignored, leaving whatever requests were added before it.
        try {
            if (ip != null) {
                dmaRequests.addAll(dma.getUserPeripheralRequests(ip));
            } else {
                if (m2m) {
                    dmaRequests.addAll(dma.getUserMemoryToMemoryRequests());
                } else {
                    dmaRequests.addAll(dma.getUserControllerRequests(id));
                }
            }
        } catch (Exception e) {
        }
        for (UserDMARequest req : dmaRequests) {
            addTableDmaRequest(req);
        }

        // The baseline for cancel is taken only while none is held, so later reloads keep it until
        // resetPreviousdmaRequests or apply replaces it.
        if (previousdmaRequests == null) {
            previousdmaRequests = dma.storeConfiguration(ipname);
        }
        refresh();
    }

    /**
     * Maps a displayed comment back to its parameter value by scanning the reference parameter's
     * possible values; returns null when no value has that comment, for example for the "Select"
     * placeholder.
     */
    private String getValue(String param, String comment, String id) {
        RefParameter ref = dma.getParameter(param, id);
        for (ParamValue val : ref.getPossibleValues()) {
            if (val.getComment().equals(comment)) return val.getValue();
        }
        return null;
    }

    /**
     * Checkbox variant: returns the first possible value containing "ENABLE" when checked or
     * "DISABLE" when unchecked, or null if none matches.
     */
    private String getValue(String param, boolean checked, String id) {
        RefParameter ref = dma.getParameter(param, id);
        String check = (checked ? "ENABLE" : "DISABLE");
        for (ParamValue val : ref.getPossibleValues()) {
            if (val.getValue().contains(check)) return val.getValue();
        }
        return null;
    }

    /**
     * Inverse of getValue, giving the comment shown for a value. A null value falls back to the
     * parameter's default, looked up the same way by recursion; a null default, or a value not
     * among the possible values, gives null.
     */
    private String getComment(String param, String value, String id) {
        RefParameter ref = dma.getParameter(param, id);
        if (value == null) {//not set -> use default value if available
            String defaultValue = dma.getParameterDefaultValue(param, id);
            if (defaultValue == null) return null;
            return getComment(param, defaultValue, id);
        } else {
            for (ParamValue val : ref.getPossibleValues()) {
                if (val.getValue().equals(value)) return val.getComment();
            }
        }
        return null;
    }

    /**
     * Refills a combo with only the values the service allows for the selected request; only
     * "Mode" is handled. Each reference value's comment is added when the value is in the allowed
     * list, keeping reference order. With no selected row, get(-1) throws and the combo keeps its
     * previous items.
     */
    private void setPossibleValues(String param) {
        try {
            UserDMARequest request = dmaRequests.get(jTableDmaRequests.getSelectedRow());
            java.lang.String requestId = request.getRequestNameId();
            List<java.lang.String> possibleValues = dma
                    .getParameterPossibleValues(request.getRequestName(), param, requestId);
            RefParameter ref = dma.getParameter(param, requestId);
            switch (param) {
                case "Mode":
                    jComboBoxMode.removeAllItems();
                    for (ParamValue paramValue : ref.getPossibleValues()) {
                        if (possibleValues.contains(paramValue.getValue())) jComboBoxMode.addItem(paramValue.getComment());
                    }
                    break;
                default: break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the combo's chosen comment on the selected request. The "Instance" parameter sets the
     * request's flow through setDMAFlow; any other name is stored as a parameter value. Any error,
     * such as no selected row, leaves the request unchanged.
     */
    private void setValue(String param, JComboBox combo) {
        try {
            UserDMARequest request = dmaRequests.get(jTableDmaRequests.getSelectedRow());
            String value = getValue(param, (String) combo.getSelectedItem(), request.getRequestNameId());
            if (param.equals(tblparams[1])) {
                request.setDMAFlow(value);
            } else {
                request.setRequestParameterValue(param, value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the checkbox state to the matching ENABLE or DISABLE value and stores it on the
     * selected request.
     */
    private void setValue(String param, JCheckBox checkBox) {
        try {
            UserDMARequest request = dmaRequests.get(jTableDmaRequests.getSelectedRow());
            request.setRequestParameterValue(param, getValue(param, checkBox.isSelected(), request.getRequestNameId()));
        } catch (Exception e) {
        }
    }

    /**
     * Shows a request's value in a combo through its comment. When no comment is found,
     * FIFOThreshold falls back to index 1 and other parameters to index 0; an error also falls
     * back to index 0.
     */
    private void setItem(UserDMARequest request, String param, JComboBox combo) {
        try {
            String cmt = getComment(param, request.getRequestParameterValue(param), request.getRequestNameId());
            if ((cmt != null) && !cmt.isEmpty()) {
                combo.setSelectedItem(cmt);
            } else if (param.equals("FIFOThreshold")) {
                combo.setSelectedIndex(1);
            } else {
                combo.setSelectedIndex(0);
            }
        } catch (Exception e) {
            combo.setSelectedIndex(0);
        }
    }

    /**
     * A value containing "ENABLE" ticks the box; a null value throws on contains and the box is
     * cleared.
     */
    private void setItem(UserDMARequest request, String param, JCheckBox checkbox) {
        try {
            checkbox.setSelected(request.getRequestParameterValue(param).contains("ENABLE"));
        } catch (Exception e) {
            checkbox.setSelected(false);
        }
    }


    /**
     * Creates every widget with null layouts, so resize must set all bounds by hand. Each input
     * control reports to actionPerformed, and table row selection changes reach valueChanged.
     */
    private void defineWindowsField() {
        setLayout(null);
        /* jTableDmaRequests */
        jTableDmaRequests = new JTable();
        jTableDmaRequests.setModel(
                new DefaultTableModel(new Object[][]{}, new String[]{"DMA Request", "Stream", "Direction", "Priority"}));
        jTableDmaRequests.getSelectionModel().addListSelectionListener(this);
        /* jScrollPanelTable */
        jScrollPanelTable = new JScrollPane();
        jScrollPanelTable.setViewportView(jTableDmaRequests);
        jTableDmaRequests.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        add(jScrollPanelTable);
        /* jButtonAdd */
        jButtonAdd = new JButton("Add");
        jButtonAdd.addActionListener(this);
        add(jButtonAdd);
        /* jButtonDelete */
        jButtonDelete = new JButton("Delete");
        jButtonDelete.addActionListener(this);
        add(jButtonDelete);
        /* jPanelParameters */
        jPanelParameters = new JPanel();
        jPanelParameters.setLayout(null);
        jPanelParameters.setBorder(BorderFactory.createTitledBorder("DMA Request Settings"));
        jLabelMode = new JLabel("Mode", SwingConstants.LEFT);
        jPanelParameters.add(jLabelMode);
        jComboBoxMode = new SelectComboBox();
        jComboBoxMode.addActionListener(this);
        jComboBoxMode.setName("Mode");
        jPanelParameters.add(jComboBoxMode);
        jLabelFifo = new JLabel("Use Fifo", SwingConstants.LEFT);
        jPanelParameters.add(jLabelFifo);
        jCheckBoxUseFifo = new JCheckBox();
        jCheckBoxUseFifo.addActionListener(this);
        jCheckBoxUseFifo.setName("Use Fifo");
        jPanelParameters.add(jCheckBoxUseFifo);
        jLabelThreshold = new JLabel("Threshold", SwingConstants.LEFT);
        jPanelParameters.add(jLabelThreshold);
        jComboBoxThreshold = new JComboBox<>();
        jComboBoxThreshold.addActionListener(this);
        jComboBoxThreshold.setName("Threshold");
        jPanelParameters.add(jComboBoxThreshold);
        jLabelPeripheral = new JLabel("Peripheral", SwingConstants.CENTER);
        jPanelParameters.add(jLabelPeripheral);
        jLabelMemory = new JLabel("Memory", SwingConstants.CENTER);
        jPanelParameters.add(jLabelMemory);
        jLabelIncrementAddress = new JLabel("Increment Address", SwingConstants.LEFT);
        jPanelParameters.add(jLabelIncrementAddress);
        jCheckBoxIncrementAddrMemory = new JCheckBox();
        jCheckBoxIncrementAddrMemory.addActionListener(this);
        jCheckBoxIncrementAddrMemory.setName("Increment AddressMemory");
        jPanelParameters.add(jCheckBoxIncrementAddrMemory);
        jCheckBoxIncrementAddrPeripheral = new JCheckBox();
        jCheckBoxIncrementAddrPeripheral.addActionListener(this);
        jCheckBoxIncrementAddrPeripheral.setName("Increment AddressPeripheral");
        jPanelParameters.add(jCheckBoxIncrementAddrPeripheral);
        jLabelDataWidth = new JLabel("Data Width", SwingConstants.LEFT);
        jPanelParameters.add(jLabelDataWidth);
        jComboBoxDataWidthPeripheral = new JComboBox<>();
        jComboBoxDataWidthPeripheral.addActionListener(this);
        jComboBoxDataWidthPeripheral.setName("Data WidthPeripheral");
        jPanelParameters.add(jComboBoxDataWidthPeripheral);
        jComboBoxDataWidthMemory = new JComboBox<>();
        jComboBoxDataWidthMemory.addActionListener(this);
        jComboBoxDataWidthMemory.setName("Data WidthMemory");
        jPanelParameters.add(jComboBoxDataWidthMemory);
        jLabelBurstSize = new JLabel("Burst Size", SwingConstants.LEFT);
        jPanelParameters.add(jLabelBurstSize);
        jComboBoxBurstSizePeripheral = new JComboBox<>();
        jComboBoxBurstSizePeripheral.addActionListener(this);
        jComboBoxBurstSizePeripheral.setName("Burst SizePeripheral");
        jPanelParameters.add(jComboBoxBurstSizePeripheral);
        jComboBoxBurstSizeMemory = new JComboBox<>();
        jComboBoxBurstSizeMemory.addActionListener(this);
        jComboBoxBurstSizeMemory.setName("Burst SizeMemory");
        jPanelParameters.add(jComboBoxBurstSizeMemory);
        jSeparatorVertical = new JSeparator(SwingConstants.VERTICAL);
        jPanelParameters.add(jSeparatorVertical);
        jSeparatorHorizontal = new JSeparator(SwingConstants.HORIZONTAL);
        jPanelParameters.add(jSeparatorHorizontal);
        add(jPanelParameters);
    }

    /**
     * Loads combo items from the service's reference parameters, showing each possible value's
     * comment. There is no MemDataAlignment case: both data width combos are filled from
     * PeriphDataAlignment, so they list the same comments in the same order, which refresh relies
     * on when it copies one index to the other.
     */
    private void setFieldsValues() {
        for (RefParameter clRefParameter : dma.getAllRefParameters()) {
            List<ParamValue> clParamValueList;
            int iIndex;
            switch (clRefParameter.getName()) {
                case "Mode":
                    clParamValueList = clRefParameter.getPossibleValues();
                    jComboBoxMode.removeAllItems();
                    for (ParamValue clParamValue : clParamValueList) {
                        jComboBoxMode.addItem(clParamValue.getComment());
                    }
                    break; //Mode

                case "Priority":
                    clParamValueList = clRefParameter.getPossibleValues();
                    // Priority comments are kept in an array because each new table row builds its
                    // priority combo from it.
                    priority = new String[clParamValueList.size()];
                    priorityMap = new HashMap<>();
                    iIndex = 0;
                    for (ParamValue clParamValue : clParamValueList) {
                        String sComment = clParamValue.getComment();
                        priorityMap.put(sComment, true);
                        priority[iIndex++] = sComment;
                    }
                    break; //Priority

                case "FIFOThreshold":
                    clParamValueList = clRefParameter.getPossibleValues();
                    jComboBoxThreshold.removeAllItems();
                    for (ParamValue clParamValue : clParamValueList) {
                        jComboBoxThreshold.addItem(clParamValue.getComment());
                    }
                    break; //FIFOThreshold

                case "PeriphDataAlignment":
                    clParamValueList = clRefParameter.getPossibleValues();
                    jComboBoxDataWidthPeripheral.removeAllItems();
                    jComboBoxDataWidthMemory.removeAllItems();
                    for (ParamValue clParamValue : clParamValueList) {
                        jComboBoxDataWidthPeripheral.addItem(clParamValue.getComment());
                        jComboBoxDataWidthMemory.addItem(clParamValue.getComment());
                    }
                    break; //PeriphDataAlignment

                case "MemBurst":
                    clParamValueList = clRefParameter.getPossibleValues();
                    jComboBoxBurstSizeMemory.removeAllItems();
                    for (ParamValue clParamValue : clParamValueList) {
                        jComboBoxBurstSizeMemory.addItem(clParamValue.getComment());
                    }
                    break; //MemBurst

                case "PeriphBurst":
                    clParamValueList = clRefParameter.getPossibleValues();
                    jComboBoxBurstSizePeripheral.removeAllItems();
                    for (ParamValue clParamValue : clParamValueList) {
                        jComboBoxBurstSizePeripheral.addItem(clParamValue.getComment());
                    }
                    break; //PeriphBurst

                default:
                    break;
            } // switch
        } // for
    }

    /**
     * Also sets the two minimum-size fields that resize reads. Worked out: width 600 + 2*10 = 620,
     * height 10 + 150 + 20 + 23 + 180 = 383.
     */
    @Override
    public Dimension getMinimumSize() {
        // Set minimum dimension
        m_iPanelMinWidth = 600;
        m_iPanelMinHeight = 150;
        int iWidth = m_iPanelMinWidth + 2 * 10;
        int iHeight = 10 // Table low margin
                + m_iPanelMinHeight // parameter panel
                + 2 * 10 // Buttons low margin
                + 23 //Button size
                + 3 * 60; // table height
        return new Dimension(iWidth, iHeight);
    }

    @Override
    public void setPreferredSize(Dimension clDimension) {
        // Init position variables
        resize(clDimension);
    }

    /**
     * Places every widget by hand. Width beyond the 600 pixel panel is split in sixths and added
     * to combo widths and gaps: a 680 pixel dimension gives inner width 660, (660-600)/6 = 10, so
     * combos become 130 and 90 pixels and gaps 30. Narrower sizes keep the 600 pixel panel.
     */
    @Override
    public void resize(Dimension clDimension) {

        int iComboWidth = 120;
        int iComboSmallWidth = iComboWidth - 40;
        int iFieldSeparator = 20;
        int iPanelWidth = clDimension.width - 2 * 10;
        if (iPanelWidth > m_iPanelMinWidth) {
            int iAdded = (iPanelWidth - m_iPanelMinWidth) / 6;
            iComboWidth += iAdded;
            iComboSmallWidth += iAdded;
            iFieldSeparator += iAdded;
        } // if iPanelWidth
        else { // iPanelWidth <= m_iPanelMinWidth
            iPanelWidth = m_iPanelMinWidth;
        } // else
        int iX = 10;
        // Rows inside the parameter panel are measured from its 150 pixel height: the FIFO row at
        // y 80, the burst row at 115, the mode row at 35 and the Peripheral/Memory headers at 10.
        int iY = m_iPanelMinHeight - 70;
        int iY2 = iY;
        // Layout fifo on 1st line
        jLabelFifo.setBounds(iX, iY, 50, 25);
        iX += 50 + 5;
        jCheckBoxUseFifo.setBounds(iX, iY, 25, 25);
        iX += 25 + iFieldSeparator;
        jLabelThreshold.setBounds(iX, iY, 50, 25);
        iX += 50 + 5;
        jComboBoxThreshold.setBounds(iX, iY, iComboWidth, 25);
        iX += iComboWidth + iFieldSeparator;
        // Start of the second column of fields, shared by the burst, increment and header rows; at
        // minimum width it is 10+55+45+55+140 = 305.
        int iX2 = iX;
        // Layout data width on 1st line
        jLabelDataWidth.setBounds(iX, iY, 100, 25);
        iX += 100 + 5;
        jComboBoxDataWidthPeripheral.setBounds(iX, iY, iComboSmallWidth, 25);
        iX += iComboSmallWidth + iFieldSeparator;
        jComboBoxDataWidthMemory.setBounds(iX, iY, iComboSmallWidth, 25);
        // The horizontal separator ends 5 pixels before the right edge of the memory data width
        // combo; at minimum width 510 + 80 - 5 = 585.
        int iWidth = iX + iComboSmallWidth - 5;

        // Layout low horizontal separator
        iX = 10;
        iY -= 10;
        jSeparatorHorizontal.setBounds(iX, iY, iWidth, 2);

        // Layout burst size on second line
        iY -= 25;
        iX = iX2;
        iY = iY2 + 35;
        jLabelBurstSize.setBounds(iX, iY, 100, 25);
        iX += 100 + 5;
        jComboBoxBurstSizePeripheral.setBounds(iX, iY, iComboSmallWidth, 25);
        iX += iComboSmallWidth + iFieldSeparator;
        jComboBoxBurstSizeMemory.setBounds(iX, iY, iComboSmallWidth, 25);

        // Layout mode above the fifo line
        iY = iY2 - 25 - 20 ;
        iX = 10;
        jLabelMode.setBounds(iX, iY, 50, 25);
        iX += 50 + 5;
        jComboBoxMode.setBounds(iX, iY, iComboWidth, 25);
        // Layout increment next to mode
        iX = iX2;
        jLabelIncrementAddress.setBounds(iX, iY, 100, 25);
        // Centres the 25 pixel checkbox over the peripheral column: at minimum width 305 + 105 +
        // (80-25)/2 = 437.
        iX += 100 + 5 + (iComboSmallWidth - 25) / 2;
        jCheckBoxIncrementAddrPeripheral.setBounds(iX, iY, 25, 25);
        iX += iComboSmallWidth + iFieldSeparator;
        jCheckBoxIncrementAddrMemory.setBounds(iX, iY, 25, 25);

        // Layout peripheral,memory and vertical separator
        iY -= 25;
        // The vertical separator runs from the header row to 10 pixels above the panel bottom: 150
        // - (10 + 10) = 130 pixels at header y 10.
        int iHeight = m_iPanelMinHeight - (iY + 10);
        iX = iX2 + 100 + 5;
        jLabelPeripheral.setBounds(iX, iY, iComboSmallWidth, 25);
        iX += iComboSmallWidth;
        // The separator sits in the middle of the gap between the peripheral and memory columns.
        jSeparatorVertical.setBounds(iX + iFieldSeparator / 2, iY, 2, iHeight);
        iX += iFieldSeparator;
        jLabelMemory.setBounds(iX, iY, iComboSmallWidth, 25);
        // Set parameter panel position
        iX = (clDimension.width - iPanelWidth) / 2;
        iY = clDimension.height - (m_iPanelMinHeight + 10);
        jPanelParameters.setPreferredSize(new Dimension(iPanelWidth, m_iPanelMinHeight));
        jPanelParameters.setBounds(iX, iY, iPanelWidth, m_iPanelMinHeight);
        // Layout add/delete buttons
        iX = clDimension.width - 80;
        // Buttons are drawn 33 pixels above the panel top with height 23, leaving 10 pixels before
        // the panel; Delete is 80 pixels from the right edge and Add 80 further left. At 620 by
        // 383: y 190, Delete x 540, Add x 460.
        iY -= 43;
        jButtonDelete.setBounds(iX, iY + 10, 70, 23);
        iX -= 80;
        jButtonAdd.setBounds(iX, iY + 10, 70, 23);
        // Layout scroll table field
        iWidth = clDimension.width - (2 * 10);
        // The table fills from y 10 down to the button band; at height 383 that is 180 - 10 = 170
        // pixels.
        iHeight = iY - 10;
        jScrollPanelTable.setPreferredSize(new Dimension(iWidth, iHeight));
        jScrollPanelTable.setBounds(10, 10, iWidth, iHeight);
        // Calls the superclass because this class's setPreferredSize calls back into resize.
        super.setPreferredSize(clDimension);
        setBounds(new Rectangle(0, 0, clDimension.width, clDimension.height));
    }


    /**
     * Dispatches by event source. FIFO, peripheral data width and both increment changes also call
     * refresh, since they decide which other fields are enabled or forced; threshold, memory data
     * width, bursts and mode only store the value.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        //Buttons  //JComboBox  //JCheckBox
        if (!refreshinprogress) {
            if (evt.getSource() == jButtonDelete) {
                jButtonDeleteAction();
            } else if (evt.getSource() == jButtonAdd) {
                jButtonAddAction();
            } else if (evt.getSource() == jCheckBoxUseFifo) {
                setValue("FIFOMode", (JCheckBox) evt.getSource());
                refresh();
            } else if (evt.getSource() == jComboBoxThreshold) {
                setValue("FIFOThreshold", (JComboBox) evt.getSource());
            } else if (evt.getSource() == jComboBoxDataWidthPeripheral) {
                setValue("PeriphDataAlignment", (JComboBox) evt.getSource());
                refresh();
            } else if (evt.getSource() == jComboBoxDataWidthMemory) {
                setValue("MemDataAlignment", (JComboBox) evt.getSource());
            } else if (evt.getSource() == jComboBoxBurstSizeMemory) {
                setValue("MemBurst", (JComboBox) evt.getSource());
            } else if (evt.getSource() == jComboBoxBurstSizePeripheral) {
                setValue("PeriphBurst", (JComboBox) evt.getSource());
            } else if (evt.getSource() == jCheckBoxIncrementAddrMemory) {
                setValue("MemInc", (JCheckBox) evt.getSource());
                refresh();
            } else if (evt.getSource() == jCheckBoxIncrementAddrPeripheral) {
                setValue("PeriphInc", (JCheckBox) evt.getSource());
                refresh();
            } else if (evt.getSource() == jComboBoxMode) {
                setValue("Mode", (JComboBox) evt.getSource());
            }
        }
    }

    /**
     * Delete row button action
     */
    private void jButtonDeleteAction() {
        // Removes the first selected row on each pass until no row is selected; each pass deletes
        // that index from the table model, the row editors, the service and dmaRequests so they
        // stay aligned. An empty "Select" row has no request, so get throws after the table and
        // editor rows are gone and the service is not touched.
        DefaultTableModel model = (DefaultTableModel) jTableDmaRequests
                .getModel();
        int[] delidx;
        while (((delidx = jTableDmaRequests.getSelectedRows()) != null) && (delidx.length > 0)) {
            try {
                model.removeRow(delidx[0]);
                jTableDmaRequests.removeEditor();
                rowEditor.deleteRow(delidx[0]);
                dma.deleteRequest(dmaRequests.get(delidx[0]));
                dmaRequests.remove(delidx[0]);
            } catch (Exception e) {
            }
        }
        refresh();
    }

    /**
     * Add row button action
     */
    private void jButtonAddAction() {
        // False means no request can be offered; true is also returned when an empty row already
        // exists, which then stays the only empty row.
        if (!addTableDmaRequest(null)) {
            GuiUtils.showOptionDialog(this, "No available DMA requests for configured peripherals", "Error",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon());
        }
    }

    /**
     * Builds the item list for a row's request combo: the given selection plus every request the
     * service offers for this panel, sorted by the TreeSet, with "Select" first when selected is
     * null. It fills isavailable and diagnostic at the same indexes; selected null with offered
     * names A and B gives ["Select", "A", "B"] and arrays of length 3.
     */
    private String[] getAllRequests(String selected) {
        TreeSet<String> ret = new TreeSet<>();
        Map<String, Boolean> requests = new HashMap<>();
        HashMap<String, String> diags = new HashMap<String, String>();
        if (selected != null) {
            ret.add(selected);
        }
        if (m2m) {
            // In memory-to-memory mode the fixed request is offered only to a new row, and only
            // while the service reports it available.
            if ((selected == null) && (dma.isAvailable(mem2mem, true))) {
                ret.add(mem2mem);
                requests.put(mem2mem, m2m);
            }
        } else {
            // The service returns request names mapped to their availability.
            requests = ipname.startsWith("DMA") ? dma.getAllControllerDMARequests(ipname) :
                    dma.getAllPeripheralDMARequests(ipname);
            // On a controller panel, a request whose peripheral is not in use is marked
            // unavailable with a diagnostic. The instance is the name up to the first underscore,
            // so "X1_TX" checks "X1"; if that lookup throws, trailing digits of the full name are
            // stripped instead, so "X12" checks "X".
            if (!m2m && ipname.startsWith("DMA")) { //check peripheral status
                Mcu mcu = Mcu.getMcu();
                for (Iterator<String> it = requests.keySet().iterator(); it.hasNext(); ) {
                    String next = it.next();
                    String instanceName = next.replaceAll("_.*", "");//strip off request name
                    try {
                        if (!mcu.getIP(instanceName).isUsed()) {
                            requests.put(next, false);
                            diags.put(next, "Peripheral not configured");
                        }
                    } catch (Exception e) {//try removing trailing numbers
                        instanceName = next.replaceAll("[0-9]++$", "");
                        try {
                            if (!mcu.getIP(instanceName).isUsed()) {
                                requests.put(next, false);
                                diags.put(next, "Peripheral not configured");
                            }
                        } catch (Exception e1) {
                        } //no ip!!
                    }
                }
            }
            for (Iterator<String> it = requests.keySet().iterator(); it.hasNext(); ) {
                String next = it.next();
                if (m2m) {
                    if (next.equalsIgnoreCase(Dma.m2m)) {
                        ret.add(next);
                    }
                } else {
                    ret.add(next);
                }
            }
        }
        // One extra slot when no selection is given, for the leading "Select" entry, which is
        // always available.
        String[] retArray = new String[ret.size() + (selected == null ? 1 : 0)];
        isavailable = new boolean[ret.size() + (selected == null ? 1 : 0)];
        diagnostic = new String[ret.size() + (selected == null ? 1 : 0)];

        int pos = 0;
        if (selected == null) {
            isavailable[pos] = true;
            retArray[pos++] = "Select";
        }
        for (String str : ret) {
            // The row's own request always counts as available; other names take the service's
            // flag.
            isavailable[pos] = (str.equals(selected) ? true : requests.get(str));
            diagnostic[pos] = diags.get(str);
            // For an unavailable name without a peripheral diagnostic, the text lists the requests
            // already mapped to its flows, e.g. "Conflicts with A B "; if none is mapped, it names
            // the first request in this panel the service reports as incompatible. The "Conflict"
            // prefix later flags these entries in the combo.
            if (!isavailable[pos] && (diagnostic[pos] == null)) {
                boolean found = false;
                diagnostic[pos] = "Conflicts with ";
                for (DMAFlow flow : dma.getFlows(str)) {
                    UserDMARequest req = flow.getMappedRequest();
                    if (req != null) {
                        found = true;
                        diagnostic[pos] += req.getRequestName() + " ";
                    }
                }
                if (!found) {
                    for (UserDMARequest req : dmaRequests) {
                        if (dma.incompatibleRequests(str, req.getRequestName())) {
                            diagnostic[pos] += req.getRequestName();
                            found = true;
                            break;
                        }
                    }
                }
            }
            retArray[pos++] = str;
        }
        return retArray;
    }

    /**
     *
     * @param cur the request to show in the new row, or null for an empty row
     * @return true if a valid request was added else false (already 1 empty
     * row!)
     */
    private boolean addTableDmaRequest(UserDMARequest cur) {
        // Set while the row is built because the combos added below fire item and action events
        // as they are filled and selected. itemStateChanged, actionPerformed and refresh ignore
        // events while the flag is set; it is cleared before the auto-selection at the end.
        refreshinprogress = true; //prevent refresh from deleting empty row..
        DefaultTableModel model = (DefaultTableModel) jTableDmaRequests.getModel();
        int row = model.getRowCount();
        // Only one empty row is kept: asking for another while the last row still reads "Select"
        // succeeds without adding one.
        if ((cur == null) && (row > 0) && (model.getValueAt(row - 1, 0).equals("Select"))) {
            refreshinprogress = false;
            return true;
        }
        // Length 1 means the list holds only "Select", so nothing can be added.
        String[] availableRequests = getAllRequests((cur != null ? cur.getRequestName() : null));
        if ((cur == null) && (availableRequests.length <= 1)) {
            refreshinprogress = false;
            return false;
        }
        boolean found = false;
        // A row is added only if some real entry is available; the loop starts past a leading
        // "Select".
        int i = (availableRequests[0].equals("Select") ? 1 : 0);
        for (; i < availableRequests.length && !found; i++) {
            if (isavailable[i]) found = true;
        }
        if (!found) {
            refreshinprogress = false;
            return false;
        }

        // Each combo knows its row and column, which itemStateChanged uses to select the row and
        // pick the parameter.
        SelectComboBox reqCombo = new SelectComboBox(row, 0, availableRequests);
        for (i = 0; i < availableRequests.length; i++) {
            // For an existing request, an unavailable name that is incompatible with it stays
            // visible without a diagnostic, since picking it replaces this request
            // (itemStateChanged deletes the old request before adding the new one). Other names
            // follow isavailable, and diagnostics starting with "Conflict" are flagged.
            if ((cur != null) && (!isavailable[i]) && dma.incompatibleRequests(cur.getRequestName(), availableRequests[i])) {
                reqCombo.setVisible(i, true);
                reqCombo.setDiagnostic(i, null, false);
            } else {
                reqCombo.setVisible(i, isavailable[i]);
                reqCombo.setDiagnostic(i, diagnostic[i],
                         diagnostic[i] != null && diagnostic[i].startsWith("Conflict"));
            }
        }
        SelectComboBox streamCombo = new SelectComboBox(row, 1, select);
        SelectComboBox directionCombo = new SelectComboBox(row, 2, select);
        SelectComboBox priorityCombo = new SelectComboBox(row, 3, priority);
        // Combos are registered in the editor before the model row exists; cancelCellEditing
        // closes any editor still open.
        rowEditor.setEditorAt(row, 0, reqCombo);
        rowEditor.setEditorAt(row, 1, streamCombo);
        rowEditor.setEditorAt(row, 2, directionCombo);
        rowEditor.setEditorAt(row, 3, priorityCombo);
        rowEditor.cancelCellEditing();

        // An existing request fills its cells with the comments of its flow, direction and
        // priority, then loads the flow and direction choices allowed for it.
        if (cur != null) {
            java.lang.String flowName = cur.getFlowName();
            String requestId = cur.getRequestNameId();
            String priorityComment = getComment(tblparams[3], cur.getRequestParameterValue(tblparams[3]), requestId);
            String directionComment = getComment(tblparams[2], cur.getRequestParameterValue(tblparams[2]), requestId);
            model.addRow(new String[]{cur.getRequestName(), flowName, directionComment, priorityComment});
            reqCombo.setSelectedItem(cur.getRequestName());
            setTableCombo(row, 1, getFlows(cur), getComment(tblparams[1], flowName, requestId));
            setTableCombo(row, 2, getDirections(cur), directionComment);
            priorityCombo.setSelectedItem(priorityComment);
        } else {
            model.addRow(new String[]{"Select", "", "", "", ""});
        }

        // Listeners are attached only after the initial selections, so filling the row does not
        // create or change requests.
        reqCombo.addItemListener(this);
        streamCombo.addItemListener(this);
        directionCombo.addItemListener(this);
        priorityCombo.addItemListener(this);
        refreshinprogress = false;
        // With exactly one real choice ("Select" plus one name), the row is selected and that
        // choice picked, which fires itemStateChanged now that the flag is clear and adds the
        // request.
        if ((cur == null) && (availableRequests.length == 2)) { //auto-select single option
            jTableDmaRequests.changeSelection(row, 0, false, false);
            reqCombo.setSelectedIndex(1);
        }

        return true;
    }

    /**
     * Refresh the panel
     */
    private synchronized void refresh() {
        // Redraws the settings panel from the selected request and the table from dmaRequests. It
        // is synchronized and skipped while refreshinprogress is set, so events fired by its own
        // widget changes do not recurse into it.
        UserDMARequest clDmaRequest = null;
        boolean isDisplayed = false;
        boolean bMemToMem = false;
        if (!refreshinprogress) {
            refreshinprogress = true;
            int iSelected = jTableDmaRequests.getSelectedRow();
            // A selected empty row, with no request at that index, leaves every setting disabled.
            if ((iSelected >= 0) && (iSelected < dmaRequests.size())) {
                clDmaRequest = dmaRequests.get(iSelected);
                isDisplayed = true;
                bMemToMem = clDmaRequest.isMemoryToMemoryTransfer();
            }

            /* Mode */
            jLabelMode.setEnabled(isDisplayed);
            jComboBoxMode.setEnabled(isDisplayed);
            setPossibleValues("Mode");
            // A memory-to-memory request is forced to the first Mode entry, and that value is
            // stored.
            if (isDisplayed && bMemToMem) {
                if (jComboBoxMode.getSelectedIndex() != 0) {
                    jComboBoxMode.setSelectedIndex(0);
                    setValue("Mode", jComboBoxMode);
                }
            }
            // Headers read Src/Dst Memory on the memory-to-memory panel or for a memory-to-memory
            // request.
            if (!m2m && (!isDisplayed || !bMemToMem)) {
                jLabelPeripheral.setText("Peripheral");
                jLabelMemory.setText("Memory");
            } else {
                jLabelPeripheral.setText("Src Memory");
                jLabelMemory.setText("Dst Memory");
            }
            jLabelPeripheral.setEnabled(isDisplayed);
            jLabelMemory.setEnabled(isDisplayed);
            jLabelIncrementAddress.setEnabled(isDisplayed);

            /* Increment address */
            jCheckBoxIncrementAddrPeripheral.setEnabled(isDisplayed);
            jCheckBoxIncrementAddrMemory.setEnabled(isDisplayed);
            jLabelFifo.setEnabled(isDisplayed);

            /* FIFO mode enable */
            jCheckBoxUseFifo.setEnabled(isDisplayed);
            // Memory-to-memory requests always use the FIFO; the box is ticked and the value
            // stored.
            if (isDisplayed && bMemToMem) {
                jCheckBoxUseFifo.setSelected(true);
                setValue("FIFOMode", jCheckBoxUseFifo);
            }
            boolean bFifo = jCheckBoxUseFifo.isSelected();
            boolean bPeriphIncrement = jCheckBoxIncrementAddrPeripheral.isSelected();
            boolean bMemoryIncrement = jCheckBoxIncrementAddrMemory.isSelected();

            // Threshold, memory data width and burst size need the FIFO; each burst also needs
            // address increment on its own side.
            jLabelThreshold.setEnabled(isDisplayed & bFifo);
            jComboBoxThreshold.setEnabled(isDisplayed & bFifo);
            jLabelDataWidth.setEnabled(isDisplayed);
            jComboBoxDataWidthPeripheral.setEnabled(isDisplayed);
            jComboBoxDataWidthMemory.setEnabled(isDisplayed & bFifo);
            //In non-FIFO mode (i.e. DIRECT-Mode), MemDataAlignment = PeriphDataAlignment
            if (isDisplayed && !bFifo &&
                    (jComboBoxDataWidthMemory.getSelectedIndex() != jComboBoxDataWidthPeripheral.getSelectedIndex())) {
                // Copying the index works because both data width combos list the same
                // PeriphDataAlignment comments; peripheral at index 2 with memory at 0 sets memory
                // to 2 and stores MemDataAlignment.
                jComboBoxDataWidthMemory.setSelectedIndex(jComboBoxDataWidthPeripheral.getSelectedIndex());
                setValue("MemDataAlignment", jComboBoxDataWidthMemory);
            }

            jLabelBurstSize.setEnabled(isDisplayed & bFifo);
            jComboBoxBurstSizePeripheral.setEnabled(isDisplayed & bFifo & bPeriphIncrement);
            jComboBoxBurstSizeMemory.setEnabled(isDisplayed & bFifo & bMemoryIncrement);
            if (isDisplayed) {
                // A burst the current settings do not allow is reset to index 0 and stored, so the
                // request does not keep a burst the disabled combo no longer shows.
                if (!(bFifo & bPeriphIncrement) && (jComboBoxBurstSizePeripheral.getSelectedIndex() != 0)) {
                    jComboBoxBurstSizePeripheral.setSelectedIndex(0);
                    setValue("PeriphBurst", jComboBoxBurstSizePeripheral);
                }
                if (!(bFifo & bMemoryIncrement) && (jComboBoxBurstSizeMemory.getSelectedIndex() != 0)) {
                    jComboBoxBurstSizeMemory.setSelectedIndex(0);
                    setValue("MemBurst", jComboBoxBurstSizeMemory);
                }
            }

            // Loads the request's stored values into the widgets; any error escaping setItem
            // resets every control to its first entry.
            if (isDisplayed) {
                try {
                    setItem(clDmaRequest, "MemInc", jCheckBoxIncrementAddrMemory);
                    setItem(clDmaRequest, "PeriphInc", jCheckBoxIncrementAddrPeripheral);
                    setItem(clDmaRequest, "FIFOMode", jCheckBoxUseFifo);
                    setItem(clDmaRequest, "MemBurst", jComboBoxBurstSizeMemory);
                    setItem(clDmaRequest, "PeriphBurst", jComboBoxBurstSizePeripheral);
                    setItem(clDmaRequest, "MemDataAlignment", jComboBoxDataWidthMemory);
                    setItem(clDmaRequest, "PeriphDataAlignment", jComboBoxDataWidthPeripheral);
                    setItem(clDmaRequest, "Mode", jComboBoxMode);
                    setItem(clDmaRequest, "FIFOThreshold", jComboBoxThreshold);
                } catch (Exception e) {
                    jCheckBoxIncrementAddrMemory.setSelected(false);
                    jCheckBoxIncrementAddrPeripheral.setSelected(false);
                    jCheckBoxUseFifo.setSelected(false);
                    jComboBoxBurstSizeMemory.setSelectedIndex(0);
                    jComboBoxBurstSizePeripheral.setSelectedIndex(0);
                    jComboBoxDataWidthMemory.setSelectedIndex(0);
                    jComboBoxDataWidthPeripheral.setSelectedIndex(0);
                    jComboBoxMode.setSelectedIndex(0);
                    jComboBoxThreshold.setSelectedIndex(0);
                }
            }

            DefaultTableModel model = (DefaultTableModel) jTableDmaRequests.getModel();
            // Walks every table row. Rows with a request copy its values into their combos; the
            // selected row also rebuilds its request list and its flow and direction choices,
            // since availability depends on the requests in the other rows.
            for (int row = 0; row < jTableDmaRequests.getRowCount(); row++) {
                if (row < dmaRequests.size()) {
                    clDmaRequest = dmaRequests.get(row);
                    String flowName = clDmaRequest.getFlowName();
                    String requestId = clDmaRequest.getRequestNameId();
                    if (iSelected == row) {
                        SelectComboBox req = rowEditor.getCombo(row, 0);
                        req.removeAllItems();
                        String[] availableRequests = getAllRequests(clDmaRequest.getRequestName());
                        for (String str : availableRequests) {
                            req.addItem(str);
                        }
                        // Same visibility rule as in addTableDmaRequest: names incompatible with
                        // this row's own request stay visible without a diagnostic.
                        for (int i = 0; i < availableRequests.length; i++) {
                            if ((clDmaRequest != null) && (!isavailable[i]) &&
                                    dma.incompatibleRequests(clDmaRequest.getRequestName(), availableRequests[i])) {
                                req.setVisible(i, true);
                                req.setDiagnostic(i, null, false);
                            } else {
                                req.setVisible(i, isavailable[i]);
                                req.setDiagnostic(i, diagnostic[i], diagnostic[i] != null && diagnostic[i]
                                        .startsWith("Conflict"));
                            }
                        }
                        req.setSelectedItem(clDmaRequest.getRequestName());
                        setTableCombo(row, 1, getFlows(clDmaRequest), getComment(tblparams[1], flowName, requestId));
                        setTableCombo(row, 2, getDirections(clDmaRequest), getComment(tblparams[2], clDmaRequest.getRequestParameterValue(tblparams[2]),
                                requestId));
                    } else {
                        rowEditor.getCombo(row, 0).setSelectedItem(clDmaRequest.getRequestName());
                        rowEditor.getCombo(row, 1).setSelectedItem(getComment(tblparams[1], clDmaRequest.getRequestParameterValue(tblparams[1]), requestId));
                        rowEditor.getCombo(row, 2).setSelectedItem(getComment(tblparams[2], clDmaRequest.getRequestParameterValue(tblparams[2]), requestId));
                    }
                    rowEditor.getCombo(row, 3).setSelectedItem(getComment(tblparams[3],
                            clDmaRequest.getRequestParameterValue(tblparams[3]), requestId));
                    // Copies each combo's selection into the model so the cell text matches when
                    // no editor is open.
                    for (int i = 0; i < jTableDmaRequests.getColumnCount(); i++) {
                        model.setValueAt(rowEditor.getCombo(row, i).getSelectedItem(), row, i);
                    }
                } else if (iSelected != row) {
                    model.removeRow(row);
                    jTableDmaRequests.removeEditor();
                    rowEditor.deleteRow(row);
                    addTableDmaRequest(null);
                }
            }
            refreshinprogress = false;
        }
    }

    /**
     * Finds the column whose parameter name equals param and stores the value of the combo read
     * from that model cell; an unknown name does nothing.
     */
    public void setTableCombo(int row, String param) {
        int col;
        for (col = 0; (col < tblparams.length) && !tblparams[col].equals(param); col++) {
        }
        if (col < tblparams.length) {
            JComboBox combo = (JComboBox) jTableDmaRequests.getModel().getValueAt(row, col);
            setValue(param, combo);
        }
    }

    /**
     * Fills a table cell combo from a name-to-visible map, sorted by name, and selects the given
     * selection or, when it is null, the first visible name. A selection missing from the map is
     * added as visible, which changes the caller's map. Example: {B=true, A=false} with null
     * selection lists A hidden and B, and selects B.
     */
    public void setTableCombo(int row, int col, Map<String, Boolean> vals, String selection) {//fill the combo of a table cell
        try {
            String toSelect = selection;
            SelectComboBox combo = rowEditor.getCombo(row, col);
            combo.removeAllItems();

            if ((selection != null) && !vals.containsKey(selection)) {
                vals.put(selection, true);
            }
            TreeSet<String> sorted = new TreeSet<String>();
            for (String str : vals.keySet()) {
                sorted.add(str);
            }
            for (String str : sorted) {
                boolean visible = vals.get(str);
                combo.addItem(str);
                combo.setVisible(str, visible);
                if (visible && (toSelect == null)) {
                    toSelect = str; //1st valid choice
                }
            }
            combo.setSelectedItem(toSelect);
        } catch (Exception e) {
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

        // Only selections count: deselect events and events during refresh or row building are
        // ignored.
        if (!refreshinprogress && (e.getStateChange() == ItemEvent.SELECTED)) {
            Object src = e.getSource();
            if (src instanceof SelectComboBox) {
                SelectComboBox req = (SelectComboBox) src;
                // Selecting in a row's combo first selects that row, so the setValue and
                // dmaRequests lookups below use it.
                jTableDmaRequests.setRowSelectionInterval(req.getRow(), req.getRow());
                if (req.getSelectedItem().toString().equals("Select")) { //don't delete on "Select"!!
                    return;
                } else if (req.getCol() == 0) {
                    UserDMARequest request;
                    try {
                        request = dmaRequests.get(jTableDmaRequests.getSelectedRow());
                        dma.deleteRequest(request);
                        //Also copy over all request parameters
                        UserDMARequest newrequest = dma.addRequest(req.getSelectedItem().toString());
                        copyParam(request, newrequest);
                        //clear old request
                        dmaRequests.remove(request);
                        request = newrequest;
                    } catch (Exception ex) {//table entry not selected
                        // An empty row has no request, so get throws and the new request is simply
                        // added.
                        request = dma.addRequest(req.getSelectedItem().toString());
                    }
                    if (request != null) {
                        // Inserting at the selected row keeps dmaRequests aligned with the table
                        // rows.
                        dmaRequests.add(jTableDmaRequests.getSelectedRow(), request);
                    } else {
                        GuiUtils.showOptionDialog(this, "Can't add DMA requests", "Error", JOptionPane.DEFAULT_OPTION,
                                JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon());
                    }
                } else {
                    // Other columns store their value under the column's parameter name: Instance,
                    // Direction or Priority.
                    setValue(tblparams[req.getCol()], req);
                }
            }
            refresh();
        }
    }

    private void copyParam(UserDMARequest request, UserDMARequest newrequest) {//copy params from request to newrequest
        // Instance and Direction are skipped so the new request picks them from its own flows and
        // directions; unset values are not copied.
        for (RefParameter param : dma.getAllRefParameters()) {
            if (param.getName().equals(tblparams[1]) || param.getName().equals(tblparams[2])) {//don't copy stream/dir!
                continue;
            }
            String val = request.getRequestParameterValue(param.getName());
            if (val != null) {
                newrequest.setRequestParameterValue(param.getName(), val);
            }
        }
    }

    /**
     * Maps the comment of each direction the service allows for this request to true, so every
     * direction is shown.
     */
    private Map<String, Boolean> getDirections(UserDMARequest dmaRequest) {//getPossible directions for the given request
        String requestName = dmaRequest.getRequestName();
        String requestId = dmaRequest.getRequestNameId();
        Map<String, Boolean> dirs = new HashMap<String, Boolean>();
        for (String dir : dma.getParameterPossibleValues(requestName, tblparams[2], requestId)) {
            dirs.put(getComment(tblparams[2], dir, requestId), Boolean.TRUE);
        }
        return dirs;
    }

    /**
     * Any change of row selection redraws the settings for the newly selected request.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        refresh();
    }

    /**
     * Rolls the service back to the snapshot; the memory-to-memory panel never takes or restores
     * one.
     */
    public void cancel() {
        if (!m2m) {// never store or restore M2M requests!
            dma.restoreConfiguration(previousdmaRequests);
        }
    }

    /**
     * Makes the current service state the new baseline for cancel.
     */
    public void apply() {
        if (!m2m) {// Store Configuration
            previousdmaRequests = dma.storeConfiguration(ipname);
        }
    }

    /**
     * Reloads everything from the service: drops the request list, removes each table row with its
     * editor row, then updateDMAs refills both.
     */
    public void update() {
        // Init before update
        dmaRequests = new ArrayList<>();
        DefaultTableModel model = (DefaultTableModel) jTableDmaRequests.getModel();
        // removeEditor runs before each removal so an open cell editor does not keep editing a
        // removed row.
        while (model.getRowCount() > 0) {
            jTableDmaRequests.removeEditor();
            model.removeRow(0);
            rowEditor.deleteRow(0);
        }
        updateDMAs(ipname);
        refresh();
    }

    /**
     * Converts the request's flow names to their Instance comments, keeping each flow's
     * availability flag; flows sharing a comment collapse into one entry.
     */
    private Map<String, Boolean> getFlows(UserDMARequest dmaRequest) {
        Map<String, Boolean> dmaFlows = dmaRequest.getDMAFlows();
        HashMap<String, Boolean> flows = new HashMap<>();
        for (String flow : dmaFlows.keySet()) {
            flows.put(getComment(tblparams[1], flow, dmaRequest.getRequestNameId()), dmaFlows.get(flow));
        }
        return flows;
    }

    /**
     * Last size laid out, so componentResized only lays out again when width or height really
     * changes.
     */
    private Dimension lastSize = new Dimension(0, 0);

    @Override
    public void componentResized(ComponentEvent e) {
        Dimension curSize = getSize();
        if ((curSize.width != lastSize.width) || (curSize.height != lastSize.height)) {
            lastSize = curSize;
            resize(curSize);
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        // Once the direct parent is a JTabbedPane, the panel stops listening for ancestors and
        // listens for tab changes instead, so the hook is made once.
        java.awt.Container c = getParent();
        System.out.println("DMA parent = " + c);
        if (c instanceof JTabbedPane) {
            removeAncestorListener(this);
            ((JTabbedPane) c).addChangeListener(this);
        }
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Tab changes fire for every tab; only a change that leaves this panel showing reloads it.
        if (isShowing()) {
            System.out.println("DMA update");
            update();
        }
    }
}
