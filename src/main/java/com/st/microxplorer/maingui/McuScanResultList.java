/*
 * Shows the MCUs found by the selector as rows of a sortable table and lets the user open one as a
 * project by double-clicking it or through a popup menu. The table listens to both the Mcu model
 * and the shared selector result. A "McuListChange" event rebuilds every row from the selector's
 * MCU list, "SelectedMcuChange" and "SelectionReset" move or clear the marked row, and pin or mode
 * changes on the Mcu flag the marked row as modified. The marked row is kept as a model index plus
 * a modified flag, which the column-0 icon renderer reads on each paint to pick one of three
 * icons.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class implements the MCU result of a partnumber search request.
 * This JTable will display this list of result and will allow to create a new config.
 *
 */
public class McuScanResultList extends JTable implements  PropertyChangeListener, McuChangeEvents {

    private MainPanel parentPanel;
    /**
     * Column names of MCUs Scan result list
     */
    private final String[] columnNames = {"", "Series", "Lines", "Mcu", "Package", "Required Peripherals"};
    /**
     * Columns follow the order of columnNames, and addItem fills positions 0 to 5 in that same
     * order.
     */
    private TableDynamicModel tableModel;
    private McuSelectorResult mcuSelection;

    /// index of table's line of the selected item
    private int selectedModelIndex;
    /// true if the selected MCU has been modified
    private boolean selectionModified = false;

    /**
     * Constructor of MCUs SCan List
     */
    McuScanResultList(MainPanel parent) {
        super();
        parentPanel = parent;
        tableModel = new TableDynamicModel(columnNames);
        setModel(tableModel);

        // With a row sorter, view row indices can differ from model indices. This is why clicks
        // convert with convertRowIndexToModel and the renderer converts back with
        // convertRowIndexToView.
        setAutoCreateRowSorter(true);

        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        // Column 0 holds only an icon, so its width is fixed at 15 px to match the 15x15 icons
        // drawn by IconRenderer.
        TableColumn iconColumn = getColumnModel().getColumn(0);
        iconColumn.setCellRenderer(new IconRenderer());
        iconColumn.setMinWidth(15);
        iconColumn.setMaxWidth(15);
        iconColumn.setPreferredWidth(15);
        getColumnModel().getColumn(1).setMinWidth(50);
        getColumnModel().getColumn(2).setMinWidth(90);
        getColumnModel().getColumn(3).setMinWidth(90);
        getColumnModel().getColumn(4).setMinWidth(60);

        // The selector result is shared with the parent panel. This table reads its MCU list and
        // selected index from it and registers on it as a listener at the end of the constructor.
        mcuSelection = parentPanel.getMcuSelectorResult();
        resetSelection();

        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // The view row is converted to a model row because sorting may have reordered
                    // the rows.
                    createConfig(convertRowIndexToModel(getSelectedRow()));
                }
            }
        });

        JMenuItem clearMenu = new JMenuItem("Clear list");
        clearMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the shared selector rather than the table itself. Rows are rebuilt only
                // by updateMcuScanResult, which runs on a "McuListChange" event.
                mcuSelection.clear();
            }
        });
        JMenuItem selectMenu = new JMenuItem("Restart Project");
        selectMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               // getSelectedRow returns -1 when no row is selected, so the menu item does nothing
               // in that case.
               if (getSelectedRow() != -1) {
                   createConfig(convertRowIndexToModel(getSelectedRow()));
               }
            }
        });
        JPopupMenu popup = new JPopupMenu();
        popup.add(selectMenu);
        popup.add(clearMenu);
        this.setComponentPopupMenu(popup);

        // Listening to both sources lets propertyChange react to pin/mode edits on the Mcu as well
        // as to list and selection changes in the selector.
        Mcu.getMcu().addPropertyChangeListener(this);
        mcuSelection.addPropertyChangeListener(this);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)  {
        Component comp = super.prepareRenderer(renderer, row, column);
        if (comp instanceof JComponent) {
            JComponent jcomp = (JComponent) comp;
            // A tooltip shows the full text only when the cell's content is wider than the cell.
            // The cast to String holds because addItem stores only strings, including "" in column
            // 0.
            if ( comp.getPreferredSize().width > getCellRect(row, column, false).width) {
                    jcomp.setToolTipText((String) getValueAt(row, column));
            } else {
                // Renderer components are reused from cell to cell, so the tooltip must be cleared
                // here or a previous cell's text would stick.
                jcomp.setToolTipText(null);
            }
        }
        return comp;
    }

    /**
     * no item selected in list
     */
    public void resetSelection() {
        // -1 means no row is marked, and the renderer then draws the plain list icon on every row.
        selectedModelIndex = -1;
        selectionModified = false;
    }

    /**
     * selection in the list
     * @param iIndex  index of the model row
     */
    public void setSelection(int iIndex) {
        // Takes a model index, not a view index, and a new selection starts out unmodified.
        selectedModelIndex = iIndex;
        selectionModified = false;
    }

    /**
     *  change the state of the selected item
     */
    public void setSelectionModified() {
        selectionModified = true;
    }


    /**
     *  update the Mcus scan list with the last scan
     */
    public void updateMcuScanResult() {
        // Rebuilds all rows from scratch, and every row gets the same requested-peripheral summary
        // string.
        removeAlItems();

        List<McuInfo> listOfMcuScanned =  mcuSelection.getSelectionOfMcus();

        if (!listOfMcuScanned.isEmpty()) {
            String requestedPeriphList = "";
            List<PeriphInfo> listOfRequestedPeriph= mcuSelection.getRequestedPeriphs();
            for (PeriphInfo periph : listOfRequestedPeriph) {
                String newPeriph;
                // Peripherals that can occur once are shown by name only; the others append the
                // requested count. For example, A with max 1 and B with max 4 and 2 requested give
                // "A,B:2".
                if (periph.getMaxOccur() == 1) {
                    newPeriph = periph.getPeriphName();
                }
                else {
                    newPeriph = periph.getPeriphName() + ":" + periph.getRequestedOccur();
                }
                if (!requestedPeriphList.isEmpty()) {
                    requestedPeriphList = requestedPeriphList + "," + newPeriph;
                }
                else {
                    requestedPeriphList = newPeriph;
                }
            }

            if (requestedPeriphList.length() == 0) {
                // With no requested peripherals the column shows " None", including the leading
                // space.
                requestedPeriphList = " None";
            }

            for (McuInfo mcu : listOfMcuScanned) {
                addItem(mcu.getFamilyName(), mcu.getSubFamilyName(),
                        mcu.getRefName(), mcu.getPackName(), requestedPeriphList);
            }
        }

        // After a rebuild, the old model index may point to a different MCU, so the marker is
        // cleared.
        resetSelection();
    }

    /**
     * Listener on peripheral, pin and selection changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these four Mcu property names mark the selection as modified; any other Mcu event
        // is ignored here.
        if(  (evt.getSource()instanceof Mcu) &&
             (evt.getPropertyName().equals("disableAllPeripherals") ||
              evt.getPropertyName().equals("restorePinOut")     ||
              evt.getPropertyName().equals("changeMode")        ||
              evt.getPropertyName().equals("changePin")) ) {
            setSelectionModified(); // refresh list
            repaint();
        }
        // List update on selection criteria change
        if(   (evt.getSource() instanceof McuSelectorResult)  ) {
            if( evt.getPropertyName().equals("SelectionReset") )  {
                resetSelection();
                repaint();
            }

            if( evt.getPropertyName().equals("SelectedMcuChange") ) {
                // The selector's index is used directly as a model row. This matches because
                // updateMcuScanResult appends rows in the selector's list order.
                int idx = mcuSelection.getSelectedIndex();
                setSelection(idx);  // refresh list
                repaint();
            }
            if( evt.getPropertyName().equals("McuListChange") ) {
                updateMcuScanResult(); // list of MCU updated
                repaint();
            }
        }
    }

    private void createConfig(final int iIndex)
    {
        parentPanel.getCommonActions().openAnMcuScanItem(iIndex, true);
    }

    /**
     * Method to add a row in the list
     * @param family  : series of the MCU
     * @param sub_family  : line of the MCU
     * @param mcu  : reference of the MCU
     * @param pack : package of the MCU
     * @param peripherals  : peripherals requested (if any)
     */
    private void addItem(String family, String sub_family, String mcu, String pack, String peripherals) {
        // The set calls below require the row from createRow to already hold at least six entries,
        // one per column.
        ArrayList<Object> newRow = tableModel.createRow();
        newRow.set(0,"");
        newRow.set(1,family);
        newRow.set(2,sub_family);
        newRow.set(3,mcu);
        newRow.set(4,pack);
        newRow.set(5,peripherals);
        tableModel.addRow(newRow);
    }

    /**
     * Method to remove all the rows from the list
     */
    private void removeAlItems() {
        tableModel.removeAll();
    }

    /**
     * Class to display only an icon (and no text)
     * @see DefaultTableCellRenderer
     */
    class IconRenderer extends DefaultTableCellRenderer {

        public IconRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,  int row, int column){
            // Checks the column's model index, so the icon logic still applies if the user drags
            // the columns into a new order.
            int modelColumn = table.convertColumnIndexToModel(column);

            if (modelColumn == 0 ) {
                if (selectedModelIndex != -1) {
                    // row is a view index, so the stored model index is converted to view space.
                    // After a sort, the marker therefore stays on the same MCU.
                    if (row == table.convertRowIndexToView(selectedModelIndex)) {

                        // The marked row shows the modified icon after a pin/mode change and the
                        // selected icon otherwise.
                        if (selectionModified) {
                            this.setIcon(IconsList.ModifiedListItem.getIcon(15, 15));
                        }
                        else {
                            this.setIcon(IconsList.SelectedListItem.getIcon(15, 15));
                        }
                    }
                    else {
                        this.setIcon(IconsList.ListItem.getIcon(15, 15));
                    }
                }
                else {
                    this.setIcon(IconsList.ListItem.getIcon(15, 15));
                }


                this.setHorizontalAlignment(SwingConstants.CENTER);
            }
            // Returns itself without calling the superclass method, so the cell's empty-string
            // value is never set as text and only the icon appears.
            return this;
        }
    }
}
