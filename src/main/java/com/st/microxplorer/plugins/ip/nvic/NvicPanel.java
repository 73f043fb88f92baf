/*
 * Builds the NVIC settings dialog body: a top bar with the priority group combo, search field and
 * view checkboxes, the interrupt table in the centre, and a bottom bar with Enabled and priority
 * editors plus the Apply, Ok and Cancel buttons. The constructor loads the priority group and the
 * names of the two priority parameters from the service, builds the table, and registers the panel
 * as both the table selection listener and the model's cell listener. Selection changes copy row
 * values into the bottom editors, and editor changes write back into every selected row, guarded
 * by the shared updating flag so the two directions don't feed each other. Nothing but the
 * priority group reaches the service until save() runs from Apply or Ok, and Cancel restores only
 * the priority group value.
 */
package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.util.SelectComboBox;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * This panel hosts the NVIC table, as well as selection and editing widgets
 */
public class NvicPanel extends javax.swing.JPanel implements
        ListSelectionListener, NvicCellListener {

    /**
     * Service that is read for parameters at construction and written by save() and by the
     * priority group handlers.
     */
    private NVICService nvic;
    /**
     * Stays null when the service exposes no parameter named PriorityGroup.
     */
    private RefParameter priorityGroup = null;
    /**
     * The same component as jTableInterrupts, held under its NvicTable type so its table-specific
     * methods can be called.
     */
    private NvicTable nvicTableInterrupts;
    /**
     * Model returned by the latest buildTable or sort call; each new one has to get this panel
     * added as a cell listener again.
     */
    private NvicTableModel nvicTableModel;
    /**
     * Owner window used as the parent of the search error dialog and disposed by Ok and Cancel.
     */
    private Window parent;
    /**
     * Holds a parameter name rather than a value, so updateCombo can look the parameter up again;
     * it stays null if the service has no such parameter.
     */
    private String preemptionPriority;
    private String subPriority;
    /**
     * Priority group value that Cancel writes back: taken at construction and refreshed on each
     * Apply.
     */
    private String priorityGroupValue = null;
    /**
     * Owning plugin, told to refresh its diagrams when the dialog closes through Ok or Cancel.
     */
    private Nvic plugin;
    /**
     * Set to true as the last step of the constructor; the show-enabled and sort handlers do
     * nothing until then.
     */
    private boolean initdone = false;

    /**
     * Creates new form NvicPanel
     *
     * @param parentPlugin The NVIC parent plugin
     * @param window The NVIC window, owner of the panel
     * @param service NVIC IP service
     */
    public NvicPanel(Nvic parentPlugin, Window window, NVICService service) {
        // These fields must be assigned before initComponents, because that method builds the
        // table with the service.
        parent = window;
        nvic = service;
        plugin = parentPlugin;

        // Creates every widget and lays out the top bar, the table and the bottom bar; nvic must
        // already be set here.
        initComponents();
        // force showing a scroll panel even if not enough interrupts are loaded.
        jScrollPane1.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The cast holds because initComponents creates jTableInterrupts as an NvicTable.
        nvicTableInterrupts = (NvicTable) jTableInterrupts;

        // Parameters with any other name are skipped; a name that appears twice keeps the last
        // match.
        for (RefParameter refparam : nvic.getAllRefParameters()) {
            switch (refparam.getName()) {
                case "PriorityGroup":
                    priorityGroup = refparam;
                    jLabelPriorityGroup.setText(refparam.getComment());
                    // The combo lists the comment of each possible value, in list order, so its
                    // index matches the index into getPossibleValues that the group handler uses.
                    List<RefParameter.ParamValue> values = refparam.getPossibleValues();
                    String[] prioGroups = new String[values.size()];
                    for (int i = 0; i < values.size(); i++) {
                        prioGroups[i] = values.get(i).getComment();
                    }
                    jComboBoxPriorityGroup.setModel(new DefaultComboBoxModel<>(prioGroups));
                    // Records the starting group so Cancel can put it back.
                    priorityGroupValue = nvic.getParameterValue(priorityGroup);
                    jComboBoxPriorityGroup.setSelectedItem(priorityGroup.getComment(priorityGroupValue));
                    break;
                case "PreemptionPriority":
                    preemptionPriority = refparam.getName();
                    break;
                case "SubPriority":
                    subPriority = refparam.getName();
                    break;
            }

        }

        // The checkbox states are restored from preferences before the table is built, because
        // buildTable reads them.
        restoreCheckbox();

        // Passes the inverse of the show-only-enabled box, the sort box and true, and keeps the
        // returned model for listener registration.
        nvicTableModel = nvicTableInterrupts.buildTable(!jCheckBoxShowEnabled.isSelected(),
                jCheckBoxSort.isSelected(), true);
        // Columns 1 to 3 (enabled, preemption, sub priority) are made editable again on each
        // rebuild, because the panel calls this after every buildTable or sort.
        nvicTableInterrupts.setColumnEditable(1);
        nvicTableInterrupts.setColumnEditable(2);
        nvicTableInterrupts.setColumnEditable(3);

        // Multiple rows can be selected so that one bottom-bar edit can be applied to many
        // interrupts.
        ListSelectionModel model = nvicTableInterrupts.getSelectionModel();
        model.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        model.addListSelectionListener(this);

        // Fills both bottom combos with 0..max and marks table cells that hold values above max.
        updateCombo(jComboBoxEditSubPrio, subPriority);
        updateCombo(jComboBoxEditPreemption, preemptionPriority);

        // Runs after the combos are filled, so any out-of-range colouring and tooltips set by
        // updateCombo are in place first.
        nvicTableInterrupts.pack();

        // The bottom editors start blank and disabled; valueChanged turns them on once rows are
        // selected.
        jComboBoxEditPreemption.setSelectedIndex(-1);
        jComboBoxEditSubPrio.setSelectedIndex(-1);
        jCheckBoxEditEnable.setSelected(false);
        jCheckBoxEditEnable.setEnabled(false);
        jLabelPreemptionPriority.setEnabled(false);
        jLabelSubPriority.setEnabled(false);
        jComboBoxEditPreemption.setEnabled(false);
        jComboBoxEditSubPrio.setEnabled(false);

        // The listener is added only after the editors are reset, so the setup above does not
        // reach cellChanged.
        nvicTableModel.addNvicCellListener(this);
        initdone = true;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jLabelPriorityGroup = new javax.swing.JLabel();
        jComboBoxPriorityGroup = new javax.swing.JComboBox<>();
        jCheckBoxShowEnabled = new javax.swing.JCheckBox();
        jButtonSearchUp = new javax.swing.JButton();
        jButtonSearchDown = new javax.swing.JButton();
        jTextFieldSearch = new javax.swing.JTextField();
        jCheckBoxSort = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is built with the service, which the constructor assigned just before calling
        // this method.
        jTableInterrupts = new NvicTable(null, nvic);
        jPanel1 = new javax.swing.JPanel();
        jButtonApply = new javax.swing.JButton();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabelPreemptionPriority = new javax.swing.JLabel();
        jLabelSubPriority = new javax.swing.JLabel();
        jCheckBoxEditEnable = new javax.swing.JCheckBox();
        jComboBoxEditPreemption = new javax.swing.JComboBox<>();
        jComboBoxEditSubPrio = new javax.swing.JComboBox<>();

        // BorderLayout: the search and group bar at the top, the table in the centre, the editors
        // and buttons at the bottom.
        setLayout(new java.awt.BorderLayout());

        // Minimum and preferred size are equal, fixing the top bar's height at 70 pixels.
        jPanel2.setMinimumSize(new java.awt.Dimension(630, 70));
        jPanel2.setPreferredSize(new java.awt.Dimension(630, 70));

        jLabelPriorityGroup.setText("Priority Group");

        jComboBoxPriorityGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxPriorityGroupActionPerformed(evt);
            }
        });

        jCheckBoxShowEnabled.setText(" Show only enabled interrupts");
        jCheckBoxShowEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxShowEnabledActionPerformed(evt);
            }
        });

        jButtonSearchUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/st/microxplorer/plugins/ip/nvic/arrow_medium_up.png"))); // NOI18N
        jButtonSearchUp.setToolTipText("Find previous occurence in table");
        jButtonSearchUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchUpActionPerformed(evt);
            }
        });

        jButtonSearchDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/st/microxplorer/plugins/ip/nvic/arrow_medium_down.png"))); // NOI18N
        jButtonSearchDown.setToolTipText("Find next occurence in table");
        jButtonSearchDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchDownActionPerformed(evt);
            }
        });

        jTextFieldSearch.setToolTipText("Search text in the interrupts list");
        jTextFieldSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldSearchActionPerformed(evt);
            }
        });

        jCheckBoxSort.setText("Sort by Premption Priority and Sub Prority");
        jCheckBoxSort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSortActionPerformed(evt);
            }
        });

        jLabel1.setText("Search");

        // Three label, field and checkbox columns: the labels, then the search row over the group
        // combo, then the two checkboxes.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabelPriorityGroup))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jTextFieldSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonSearchDown, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonSearchUp, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jComboBoxPriorityGroup, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(11, 11, 11)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxShowEnabled)
                                        .addComponent(jCheckBoxSort))
                                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jCheckBoxSort)
                                        .addComponent(jComboBoxPriorityGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelPriorityGroup))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxShowEnabled)
                                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jButtonSearchUp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addComponent(jButtonSearchDown, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jTextFieldSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1))))
                                .addContainerGap(5, Short.MAX_VALUE))
        );

        jTextFieldSearch.getAccessibleContext().setAccessibleName("");

        add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Starting model of four empty rows with the four column headings; only column 1 is
        // editable here and column 0 is typed as String.
        jTableInterrupts.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Interrupt", "Enabled", "Premption Priority", "Sub Priority"
                }
        ) {
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // A 300-pixel minimum width keeps the table usable when the dialog is narrowed.
        jTableInterrupts.setMinimumSize(new java.awt.Dimension(300, 64));
        jScrollPane1.setViewportView(jTableInterrupts);
        // The model set above has four columns, so columns 2 and 3 exist when this runs.
        if (jTableInterrupts.getColumnModel().getColumnCount() > 0) {
            jTableInterrupts.getColumnModel().getColumn(2).setResizable(false);
            jTableInterrupts.getColumnModel().getColumn(3).setResizable(false);
        }

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabelPreemptionPriority.setText("Preemption Priority");

        jLabelSubPriority.setText("Sub Priority");

        jCheckBoxEditEnable.setText("Enabled");
        jCheckBoxEditEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxEditEnableActionPerformed(evt);
            }
        });

        // Placeholder items; updateCombo replaces this model with Integer values before the combo
        // is used.
        jComboBoxEditPreemption.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxEditPreemption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxEditPreemptionActionPerformed(evt);
            }
        });

        jComboBoxEditSubPrio.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxEditSubPrio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxEditSubPrioActionPerformed(evt);
            }
        });

        // The right-aligned bottom bar holds the Enabled box and the two priority combos, each 50
        // pixels wide, above the Apply, Ok and Cancel buttons.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap(175, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jButtonApply, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonCancel)
                                                .addGap(12, 12, 12))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jCheckBoxEditEnable)
                                                .addGap(30, 30, 30)
                                                .addComponent(jLabelPreemptionPriority)
                                                .addGap(18, 18, 18)
                                                .addComponent(jComboBoxEditPreemption, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(32, 32, 32)
                                                .addComponent(jLabelSubPriority)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jComboBoxEditSubPrio, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(56, 56, 56)))
                        ))
        ;
        // The editor row sits above the button row, 10 pixels apart, on a shared baseline.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap(11, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSubPriority)
                                        .addComponent(jComboBoxEditSubPrio, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboBoxEditPreemption, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelPreemptionPriority)
                                        .addComponent(jCheckBoxEditEnable))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonOk)
                                        .addComponent(jButtonCancel)
                                        .addComponent(jButtonApply))
                                .addContainerGap())
        );

        add(jPanel1, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Unlike row edits, the group choice is written to the service at once, so Cancel has to
     * restore it explicitly.
     */
    private void jComboBoxPriorityGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxPriorityGroupActionPerformed
            // The selected combo index picks the matching possible value, since the combo was
            // filled from getPossibleValues in the same order.
            nvic.setParameterValue(priorityGroup, priorityGroup.getPossibleValues().
                    get(jComboBoxPriorityGroup.getSelectedIndex()).getValue(), null);
            // Both priority ranges are rebuilt from the service after the group changes, so any
            // new maxima and out-of-range colouring take effect.
            updateCombo(jComboBoxEditSubPrio, subPriority);
            updateCombo(jComboBoxEditPreemption, preemptionPriority);
            // Only the lead selected row gets its cell editors refreshed with the new ranges,
            // using the priorities it already holds.
            int selected = nvicTableInterrupts.getSelectedRow();
            if (selected > -1) {
                setEditor(selected, (int) nvicTableInterrupts.getValueAt(selected, 2),
                        (int) nvicTableInterrupts.getValueAt(selected, 3));
            }
    }//GEN-LAST:event_jComboBoxPriorityGroupActionPerformed

    /**
     * Rebuilds the whole table with the new filter, then repeats the constructor's setup steps on
     * the new model.
     */
    private void jCheckBoxShowEnabledActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxShowEnabledActionPerformed
        if (initdone) {
            // The first argument is the inverse of the box, just as in the constructor.
            nvicTableModel = nvicTableInterrupts.buildTable(!jCheckBoxShowEnabled.isSelected(),
                    jCheckBoxSort.isSelected(), true);
            nvicTableInterrupts.setColumnEditable(1);
            nvicTableInterrupts.setColumnEditable(2);
            nvicTableInterrupts.setColumnEditable(3);
            // Runs after the rebuild so the red marking is computed for the rows now shown.
            updateCombo(jComboBoxEditSubPrio, subPriority);
            updateCombo(jComboBoxEditPreemption, preemptionPriority);
            // buildTable returned a new model, so this panel has to be added as its cell listener
            // again.
            nvicTableModel.addNvicCellListener(this);
        }
    }//GEN-LAST:event_jCheckBoxShowEnabledActionPerformed

    /**
     * Applies the chosen preemption priority to every selected row that isManaged accepts, then
     * re-sorts.
     */
    private void jComboBoxEditPreemptionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxEditPreemptionActionPerformed
        // While valueChanged is loading the editors from the selection, the combo's own events
        // must not write back into the rows.
        if (!updating.get()) {
            int[] selected = nvicTableInterrupts.getSelectedRows();
            int preempPrio = -1;
            // When valueChanged clears the combo because the selected rows differ, the index is -1
            // and no rows are changed.
            if (jComboBoxEditPreemption.getSelectedIndex() >= 0) {
                // The items are the Integer values 0..max that updateCombo put in, so the cast
                // unboxes the chosen priority.
                preempPrio = (int) jComboBoxEditPreemption.getSelectedItem();
                for (int i : selected) {
                    // Rows that isManaged rejects keep their value, even though they are selected.
                    if (preempPrio >= 0 && nvicTableInterrupts.isManaged(i)) {
                        nvicTableInterrupts.setValueAt(preempPrio, i, 2);
                        // Setting a value from the combo range clears any red out-of-range colour
                        // on that cell.
                        nvicTableInterrupts.resetFontColor(i, 2);
                    }
                }
                // The new priority can move rows when sorting by priority; sort() puts the same
                // interrupts back in the selection.
                sort();
            }
        }
    }//GEN-LAST:event_jComboBoxEditPreemptionActionPerformed

    /**
     * Sets every selected row's enabled flag, with no isManaged filter and no re-sort.
     */
    private void jCheckBoxEditEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxEditEnableActionPerformed
        // Skipped while valueChanged is setting the checkbox to reflect the selection.
        if (!updating.get()) {
            int[] selected = nvicTableInterrupts.getSelectedRows();
            boolean isSelected = jCheckBoxEditEnable.isSelected();
            for (int i : selected) {
                nvicTableInterrupts.setValueAt(isSelected, i, 1);
            }
        }
    }//GEN-LAST:event_jCheckBoxEditEnableActionPerformed

    /**
     * Same flow as the preemption handler, but for the sub-priority column 3.
     */
    private void jComboBoxEditSubPrioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxEditSubPrioActionPerformed
        if (!updating.get()) {
            int[] selected = nvicTableInterrupts.getSelectedRows();
            int subPrio = -1;
            if (jComboBoxEditSubPrio.getSelectedIndex() >= 0) {
                // Unboxes an Integer item from the 0..max model built by updateCombo.
                subPrio = (int) jComboBoxEditSubPrio.getSelectedItem();
                for (int i : selected) {
                    if (subPrio >= 0 && nvicTableInterrupts.isManaged(i)) {
                        nvicTableInterrupts.setValueAt(subPrio, i, 3);
                        nvicTableInterrupts.resetFontColor(i, 3);
                    }
                }
                // Re-sorts and restores the selection by interrupt name, since row order may
                // change.
                sort();
            }
        }
    }//GEN-LAST:event_jComboBoxEditSubPrioActionPerformed

    /**
     * Writes every table row to the service, then saves the column widths and the checkbox
     * preferences.
     */
    private void save() {
        int i = 0;
        // Row index i goes up in step with the interrupt list, so the list order has to match the
        // table row order.
        for (String interrupt : nvicTableInterrupts.getInterrupts()) {
            // The first null entry ends the loop, so later rows are not written.
            if (interrupt == null) {
                break;
            }
            // Reads columns 1, 2 and 3 as boolean, int and int; a cell holding another type would
            // make the cast fail.
            nvic.setInterruptParameters(
                    interrupt,
                    (boolean) nvicTableInterrupts.getValueAt(i, 1),
                    ((int) nvicTableInterrupts.getValueAt(i, 2)),
                    ((int) nvicTableInterrupts.getValueAt(i, 3)));
            i++;
        }
        nvicTableInterrupts.saveColumnWidth(null);
        saveCheckbox();
    }

    /**
     * Saves, refreshes the plugin's diagrams, then closes the owner window.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        save();
        plugin.updateAllDiagram();
        parent.dispose();
    }//GEN-LAST:event_jButtonOkActionPerformed

    /**
     * Apply saves without closing the window and makes the current group the one Cancel will
     * restore.
     */
    private void jButtonApplyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonApplyActionPerformed
        // Read before save() so that a later Cancel keeps the group that was just applied.
        priorityGroupValue = nvic.getParameterValue(priorityGroup);
        save();
    }//GEN-LAST:event_jButtonApplyActionPerformed

    /**
     * Cancel never calls save(), so the only service change it has to undo is the priority group,
     * which the group combo wrote at once.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        nvic.setParameterValue(priorityGroup, priorityGroupValue, null);
        plugin.updateAllDiagram();
        parent.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Searches forward from the selected row; Enter in the search field does the same.
     */
    private void jButtonSearchDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSearchDownActionPerformed
        search(true);
    }//GEN-LAST:event_jButtonSearchDownActionPerformed

    private void jButtonSearchUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSearchUpActionPerformed
        search(false);
    }//GEN-LAST:event_jButtonSearchUpActionPerformed

    private void jTextFieldSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextFieldSearchActionPerformed
        search(true);
    }//GEN-LAST:event_jTextFieldSearchActionPerformed

    /**
     * Re-sorts with the new checkbox state once construction is finished.
     */
    private void jCheckBoxSortActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSortActionPerformed
        if (initdone) {
            sort();
        }
    }//GEN-LAST:event_jCheckBoxSortActionPerformed

    /**
     * Set by valueChanged while it loads the editors, so the editor handlers know not to write
     * back into the table; compareAndSet also keeps valueChanged from running again inside itself.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Loads the bottom editors from the selected rows and enables them to match, whenever a
     * selection change has settled.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events from a selection still being dragged are ignored; only the final one is
        // processed.
        if (!e.getValueIsAdjusting()) {
            // Entered only if no update is already running; updating is set back to false at the
            // end of this block.
            if (updating.compareAndSet(false, true)) {
                boolean managed = true;
                // Both combos are rebuilt first, which also clears their selection before the
                // common values are set.
                updateCombo(jComboBoxEditSubPrio, subPriority);
                updateCombo(jComboBoxEditPreemption, preemptionPriority);
                int[] selected = nvicTableInterrupts.getSelectedRows();
                boolean editEnable = false;
                int editPreemption = -1;
                int editSubPrio = -1;
                // The first selected row provides the starting values; with no selection they stay
                // false, -1 and -1.
                if (selected.length > 0) {
                    editEnable = (boolean) nvicTableInterrupts.getValueAt(selected[0], 1);
                    editPreemption = (int) nvicTableInterrupts.getValueAt(selected[0], 2);
                    editSubPrio = (int) nvicTableInterrupts.getValueAt(selected[0], 3);
                }
                // A single selected row gets in-cell combo editors; a multi-row selection turns
                // off in-table editing for columns 1 to 3.
                if (selected.length == 1) { // only allow single-item editor for one item
                    setEditor(selected[0], editPreemption, editSubPrio);
                    nvicTableInterrupts.setColumnEditable(1);
                    nvicTableInterrupts.setColumnEditable(2);
                    nvicTableInterrupts.setColumnEditable(3);
                } else {
                    nvicTableInterrupts.resetColumnEditable(1);
                    nvicTableInterrupts.resetColumnEditable(2);
                    nvicTableInterrupts.resetColumnEditable(3);
                }
                // Any value that differs from the first row's is blanked: two rows with preemption
                // 2 and 2 show 2, while 2 and 3 give -1 and an empty combo.
                for (int i = 1; i < selected.length; i++) {
                    if (editEnable != (boolean) nvicTableInterrupts.getValueAt(selected[i], 1)) {
                        editEnable = false;
                    }
                    if (editPreemption != (int) nvicTableInterrupts.getValueAt(selected[i], 2)) {
                        editPreemption = -1;
                    }
                    if (editSubPrio != (int) nvicTableInterrupts.getValueAt(selected[i], 3)) {
                        editSubPrio = -1;
                    }
                }
                // A blank value becomes a null selection, giving index -1, so the handlers write
                // nothing for mixed values.
                if (editPreemption >= 0) {
                    jComboBoxEditPreemption.setSelectedItem(editPreemption);
                } else {
                    jComboBoxEditPreemption.setSelectedItem(null);
                }
                if (editSubPrio >= 0) {
                    jComboBoxEditSubPrio.setSelectedItem(editSubPrio);
                } else {
                    jComboBoxEditSubPrio.setSelectedItem(null);
                }
                // A mixed enabled state shows as unchecked, the same as every row being disabled.
                jCheckBoxEditEnable.setSelected(editEnable);
                // Check that all selected rows are managed rows
                for (int i = 0; managed && i < selected.length; i++) {
                    managed = nvicTableInterrupts.isManaged(selected[i]);
                }
                // Only one row that isManaged rejects is enough to disable both priority editors
                // and in-table priority editing; the Enabled box stays available.
                if (selected.length > 0) {
                    if (!managed) {
                        nvicTableInterrupts.resetColumnEditable(2);
                        nvicTableInterrupts.resetColumnEditable(3);
                    }
                    jComboBoxEditPreemption.setEnabled(managed);
                    jComboBoxEditSubPrio.setEnabled(managed);
                    jLabelPreemptionPriority.setEnabled(managed);
                    jCheckBoxEditEnable.setEnabled(true);

                    jLabelSubPriority.setEnabled(managed);
                } else {
                    jComboBoxEditPreemption.setEnabled(false);
                    jComboBoxEditSubPrio.setEnabled(false);
                    jLabelPreemptionPriority.setEnabled(false);
                    jCheckBoxEditEnable.setEnabled(false);

                    jLabelSubPriority.setEnabled(false);
                }
                // Cleared here so that later user changes to the editors reach the table again.
                updating.set(false);
            }
        }
    }

    /**
     * Set an editor (combo box) in the two priority columns of the table
     *
     * @param row Row for which the editors have to be set
     * @param prio Preemption priority to be selected
     * @param subprio Sub-priority to be selected
     */
    private void setEditor(int row, int prio, int subprio) {
        // Reuses a combo editor this cell already has, or creates and installs one.
        SelectComboBox prioCombo = nvicTableInterrupts.getEditorAt(row, 2);
        if (prioCombo == null) {
            prioCombo = new SelectComboBox();
            nvicTableInterrupts.setEditorAt(row, 2, prioCombo);
        }
        // Gives the cell editor the same 0..max range as the bottom combo, so a chosen value is
        // always in range.
        updateCombo(prioCombo, preemptionPriority);
        prioCombo.setSelectedItem(prio);
        // A choice in the cell is forwarded to the bottom combo, whose handler writes it to every
        // selected row and re-sorts.
        prioCombo.setListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBoxEditPreemption.setSelectedItem(((JComboBox) e.getSource()).getSelectedItem());
            }
        });

        // The same steps as above for the sub-priority column 3.
        SelectComboBox subprioCombo = nvicTableInterrupts.getEditorAt(row, 3);
        if (subprioCombo == null) {
            subprioCombo = new SelectComboBox();
            nvicTableInterrupts.setEditorAt(row, 3, subprioCombo);
        }
        updateCombo(subprioCombo, subPriority);
        subprioCombo.setSelectedItem(subprio);
        subprioCombo.setListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBoxEditSubPrio.setSelectedItem(((JComboBox) e.getSource()).getSelectedItem());
            }
        });
    }

    /**
     * Is used for the preemption and sub-priority parameters. Adjusts the
     * contents and available items of the combo box editor.
     *
     * @param combo the combo box to update
     * @param param the parameter (name) involved
     */
    private void updateCombo(JComboBox combo, String param) {
        // If the name is unknown to the service, or null, the combo and the colouring are left
        // unchanged.
        RefParameter refparam = nvic.getRefParameter(param);
        if (refparam != null) {
            // The maximum is rounded to an int: a maximum of 3.0 gives the items 0, 1, 2, 3.
            int max = (int) Math.round(refparam.getMax());
            Integer[] values = new Integer[max + 1];
            for (int i = 0; i < max + 1; i++) {
                values[i] = i;
            }
            // Replacing the model drops the old selection; the index is then set to -1 so the
            // combo starts blank.
            combo.setModel(new DefaultComboBoxModel<>(values));
            combo.setSelectedIndex(-1);

            // Check all priorities([2] and [3] columns) to colour the prio if
            // they are out of range.
            // Preemption priority column is column 2, sub-prio column is column 3
            int col;
            // Any name other than the preemption parameter's is treated as the sub-priority
            // column.
            if (param.equals(preemptionPriority)) {
                col = 2;
            } else {
                col = 3;
            }
            // Every row is checked: with max 3, a cell holding 5 turns red and gets the tooltip
            // "Value must be between 0 and 3".
            for (int i = 0; i < nvicTableInterrupts.getRowCount(); i++) {
                if ((int) nvicTableInterrupts.getValueAt(i, col) > max) {
                    nvicTableInterrupts.setFontColor(i, col, Color.RED);
                    // Max 0 and max 1 get their own wording in place of a range.
                    switch (max) {
                        case 0:
                            nvicTableInterrupts.addToolTip(i, col, "Value must be 0");
                            break;
                        case 1:
                            nvicTableInterrupts.addToolTip(i, col, "Value must be 0 or 1");
                            break;
                        default:
                            nvicTableInterrupts.addToolTip(i, col, "Value must be between 0 and " + max);
                            break;
                    }
                } else {
                    // A value back in range has its red colour and tooltip removed, so re-running
                    // this after a group change clears stale marks.
                    nvicTableInterrupts.resetFontColor(i, col);
                    nvicTableInterrupts.removeToolTip(i, col);
                }
            }
        }
    }

    /**
     * Called by the table model after a cell edit and keeps the bottom editors in step with the
     * first selected row, which may not be the edited row.
     */
    @Override
    public void cellChanged(int row, int col) {
        // Reads selected[0] for every handled column, so the value shown is always the lead
        // selection's.
        int[] selected = nvicTableInterrupts.getSelectedRows();
        // Columns other than 1 to 3 are ignored; setting a combo here can in turn run its action
        // handler.
        switch (col) {
            case 1: // enabled
                jCheckBoxEditEnable.setSelected((boolean) nvicTableInterrupts.getValueAt(selected[0], 1));
                break;
            case 2: // Pream prio
                jComboBoxEditPreemption.setSelectedItem((int) nvicTableInterrupts.getValueAt(selected[0], 2));
                break;
            case 3: // Sub prio
                jComboBoxEditSubPrio.setSelectedItem((int) nvicTableInterrupts.getValueAt(selected[0], 3));
                break;
        }
    }

    /**
     * Finds the next or previous row whose interrupt name contains the search text, ignoring case,
     * and wraps around the ends.
     */
    private void search(boolean down) {
        String searchStr = jTextFieldSearch.getText().toLowerCase();
        // An empty field shows an error dialog and searches nothing.
        if (searchStr.isEmpty()) {
            JOptionPane.showMessageDialog(parent, "Please enter a search string", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // -1 when nothing is selected; searching down then checks row 0 first.
        int selected = jTableInterrupts.getSelectedRow();
        TableModel model = jTableInterrupts.getModel();
        int rowCount = model.getRowCount();
        // At most rowCount rows are checked, and the current row itself comes last: with 10 rows
        // and row 8 selected, down checks 9, 0, 1, ..., 8.
        for (int i = 1; i <= rowCount; i++) {
            int row;
            if (down) {
                row = selected + i;
            } else {
                // With no selection, searching up starts from 0, so the last row is checked first.
                if (selected == -1) {
                    selected = 0;
                }
                row = selected - i;
            }
            // Wraps past either end: up from row 0 gives -1, which becomes rowCount - 1.
            if (row < 0) {
                row = rowCount + row;
            }
            if (row >= rowCount) {
                row -= rowCount;
            }
            // If no row matches, the loop ends and the selection is left unchanged.
            if (model.getValueAt(row, 0).toString().toLowerCase().contains(searchStr)) {
                // Selecting the match runs valueChanged, which loads that row into the editors.
                jTableInterrupts.setRowSelectionInterval(row, row);
                jTableInterrupts.scrollRectToVisible(
                        new Rectangle(jTableInterrupts.getCellRect(row, 0, true)));
                return;
            }
        }
    }

    /**
     * Recover the checkbox states from the preference file
     */
    private void restoreCheckbox() {
        // A missing key reads as "false", so both boxes start unchecked the first time.
        ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
        jCheckBoxSort.setSelected(Boolean.parseBoolean(prefs.readString("nvic.sorted", "false")));
        jCheckBoxShowEnabled.setSelected(Boolean.parseBoolean(prefs.readString("nvic.showenabled", "false")));
    }

    /**
     * Save the checkbox states into the preference file
     */
    private void saveCheckbox() {
        // Saved only from save(), so Cancel does not store checkbox changes.
        ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
        prefs.writeString("nvic.sorted", "" + jCheckBoxSort.isSelected());
        prefs.writeString("nvic.showenabled", "" + jCheckBoxShowEnabled.isSelected());
    }

    /**
     * Sort the table according to the sort checkbox
     */
    private void sort() {
        // Selected rows are held by interrupt name because the sort changes row indices.
        String[] selected = nvicTableInterrupts.getSelectedInterrupts();
        // The sort returns a new model, so the cell listener and the editable columns have to be
        // set up again.
        nvicTableModel = nvicTableInterrupts.sort(jCheckBoxSort.isSelected(), true);
        nvicTableModel.addNvicCellListener(this);
        nvicTableInterrupts.setColumnEditable(1);
        nvicTableInterrupts.setColumnEditable(2);
        nvicTableInterrupts.setColumnEditable(3);
        // When there was a selection, the view scrolls to the first saved interrupt and then
        // selects all of them again.
        if (selected != null) {
            nvicTableInterrupts.scrollToInterrupt(selected[0]);
            nvicTableInterrupts.selectInterrupts(selected);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JButton jButtonSearchDown;
    private javax.swing.JButton jButtonSearchUp;
    private javax.swing.JCheckBox jCheckBoxEditEnable;
    private javax.swing.JCheckBox jCheckBoxShowEnabled;
    private javax.swing.JCheckBox jCheckBoxSort;
    /**
     * Raw type: updateCombo fills it with Integer items, and the handlers cast the selected item
     * to int.
     */
    private javax.swing.JComboBox jComboBoxEditPreemption;
    private javax.swing.JComboBox jComboBoxEditSubPrio;
    private javax.swing.JComboBox<String> jComboBoxPriorityGroup;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelPreemptionPriority;
    private javax.swing.JLabel jLabelPriorityGroup;
    private javax.swing.JLabel jLabelSubPriority;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Declared as JTable but created in initComponents as an NvicTable; nvicTableInterrupts refers
     * to the same object.
     */
    private javax.swing.JTable jTableInterrupts;
    private javax.swing.JTextField jTextFieldSearch;
    // End of variables declaration//GEN-END:variables
}
