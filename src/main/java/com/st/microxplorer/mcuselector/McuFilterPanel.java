/*
 * Builds a filter bar of three cascading combo boxes (series, lines, package) filled from the
 * family database. Choosing a series refills the lines and package boxes, and choosing a line
 * refills the package box; lines and package selections then fire property-change events to
 * listeners registered through addMyPropertyChangeListener. Refilling a box changes its selection,
 * which can in turn run that box's own item listener. The constructor also registers text commands
 * that set, print or list each box through CommandLineManager. The public getters turn the "All"
 * entry into the value used for database queries.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 * This class manages the combo boxes needed to filter the list of MCU with
 * respect to the family/subfamily/package.
 */
public class McuFilterPanel extends JPanel {

    private JComboBox cbFamily;
    private JComboBox cbSubFamily;
    private JComboBox cbPackage;
    /**
     * Last series chosen in the series box; updateFamilyCombo reselects it after a refill, and it
     * stays null until a series is selected.
     */
    private String strCurrentFamily;
    /**
     * Label of the no-filter entry, always placed first in each box; the getters map it to "ST" or
     * "" instead of passing it on.
     */
    private String anyItem = "All";
    private ApiDbFamilies apiFamilyDB = null;

    /**
     * Delivers "SubFamilyChanged" and "PackageChanged" events; because the old and new values
     * always differ, PropertyChangeSupport never suppresses them.
     */
    private PropertyChangeSupport boundSupport;

    McuFilterPanel(ApiDbFamilies familyDB) {
        apiFamilyDB = familyDB;

        boundSupport = new PropertyChangeSupport(this);

        this.add(new JLabel("  Series :"));
        this.add(cbFamily = new JComboBox());
        cbFamily.setName("Series");
        this.add(new JLabel("  Lines :"));
        this.add(cbSubFamily = new JComboBox());
        cbSubFamily.setName("Lines");
        this.add(new JLabel("  Package :"));
        this.add(cbPackage = new JComboBox());
        cbPackage.setName("Package");

        // Runs before any item listener is attached, so the first fill fires no events and no
        // cascade.
        updateComboBoxes(); // populate all combo boxes and apply any selection

        /**
         * Add a listener to update subfamilies/packages when a family is
         * selected
         */
        cbFamily.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Changing the selection also sends DESELECTED for the old item, so only SELECTED
                // events act.
                String strNewFamily = (String) e.getItem();
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The subfamily box is refilled before the package box because the package
                    // query reads the freshly chosen subfamily.
                    strCurrentFamily = strNewFamily;
                    updateSubFamilyCombo();
                    updatePackageCombo();
                }
            }
        });

        /**
         * Add a listener to update packages and notify listeners when a
         * subfamily is selected
         */
        cbSubFamily.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updatePackageCombo();
                    boundSupport.firePropertyChange("SubFamilyChanged", "Don't care", "Never Mind");
                }
            }
        });

        /**
         * Add a listener to notify listeners when a package is selected
         */
        cbPackage.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    boundSupport.firePropertyChange("PackageChanged", "Don't care", "Never Mind");
                }
            }
        });

        /**
         * Command Line Manager configuration
         */
        CommandLineManager.addCommand("selector set family", "selector set family <familyName>", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return setCombo(cbFamily, args[0]);
            }

        });
        CommandLineManager.addCommand("selector set subfamily", "selector set subfamily <familyName>", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return setCombo(cbSubFamily, args[0]);
            }

        });
        CommandLineManager.addCommand("selector set package", "selector set package <packageName>", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return setCombo(cbPackage, args[0]);
            }

        });
        CommandLineManager.addCommand("selector get family", "selector get family", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return getCombo(cbFamily);
            }
        });

        CommandLineManager.addCommand("selector get subfamily", "selector get subfamily", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return getCombo(cbSubFamily);
            }
        });
        CommandLineManager.addCommand("selector get package", "selector get package", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return getCombo(cbPackage);
            }
        });
        CommandLineManager.addCommand("selector get families", "selector get families", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return listCombo(cbFamily);
            }
        });
        CommandLineManager.addCommand("selector get subfamilies", "selector get subfamilies", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return listCombo(cbSubFamily);
            }
        });
        CommandLineManager.addCommand("selector get packages", "selector get packages", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return listCombo(cbPackage);
            }
        });

    }

    /**
     * setSelectedItem leaves a non-editable box unchanged when the item is not in its list, so the
     * comparison tells whether the name was valid; for example, setting a package not listed keeps
     * the old selection and returns false. A valid set runs the item listeners, so the cascade and
     * events follow as for a mouse choice.
     */
    private boolean setCombo(JComboBox cb, String arg) {
        cb.setSelectedItem(arg);
        if (cb.getSelectedItem().equals(arg)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean getCombo(JComboBox cb) {
        String str = "";

        if (cb == cbFamily) {
            str = "Family";
        } else if (cb == cbSubFamily) {
            str = "SubFamily";
        } else if (cb == cbPackage) {
            str = "Package";
        }
        System.out.println("Selected " + str + " " + cb.getSelectedItem());

        return true;
    }

    /**
     * Prints every model entry in display order, including the leading "All".
     */
    private boolean listCombo(JComboBox cb) {
        String str = "";

        if (cb == cbFamily) {
            str = "Family";
        } else if (cb == cbSubFamily) {
            str = "SubFamily";
        } else if (cb == cbPackage) {
            str = "Package";
        }
        System.out.println("Available " + str + ":");
        ListModel model = cb.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            System.out.println(model.getElementAt(i));
        }

        return true;
    }

    /**
     * Fill a combo box with a comma separated list of items, sorted, keeping
     * a leading "any" item first
     */
    private void FillCombo(JComboBox cb, String listOfItem) {

        // The cast holds because every box is built with the no-argument JComboBox constructor,
        // whose model is a DefaultComboBoxModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) cb.getModel();
        model.removeAllElements();
        String list = listOfItem;
        // Example: "All,F4,F1" adds "All", strips "All," to leave "F4,F1", then sorts and adds F1
        // and F4, so "All" stays first whatever the sort order.
        if (list.startsWith(anyItem)) {
            model.addElement(anyItem);
            list = list.replace(anyItem + ",", "");
        }

        String[] st = list.split(",");
        // Plain String ordering, so "F10" sorts before "F2".
        Arrays.sort(st);
        for (int i = 0; i < st.length; i++) {
            model.addElement(st[i]);
        }

    }

    /**
     * Fill a combo box with a list of items, in the given order
     */
    private void FillCombo(JComboBox cb, List<String> packList) {
        // Keeps the caller's order; updatePackageCombo sorts the list and prepends "All" itself.
        DefaultComboBoxModel model = (DefaultComboBoxModel) cb.getModel();
        model.removeAllElements();

        for (String pack : packList) {
            model.addElement(pack);
        }
    }

    /**
     * Update the first combo box with the list of the families
     */
    private void updateFamilyCombo() {
        try {
            // If the database call throws, the box is left untouched and the error is only logged.
            String strList = apiFamilyDB.getFamiliesList();
            strList = anyItem + "," + strList;
            FillCombo(cbFamily, strList);
            if (strCurrentFamily != null) {
                // A remembered series missing from the new list is ignored by setSelectedItem,
                // leaving the first added entry, "All", selected.
                cbFamily.setSelectedItem(strCurrentFamily);
            }

        } catch (DbException ex) {
            Logger.getLogger(ConfDialog.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Update the second combo box with the list of the subfamilies available
     * for the current combo box item
     */
    private void updateSubFamilyCombo() {
        /*
         * Populate subFamiliy combo box
         */
        try {
            // An empty or "All" series selection is sent to the database as "ST".
            String strList = apiFamilyDB.getSubFamiliesList(getFamilySelection());
            strList = anyItem + "," + strList;
            FillCombo(cbSubFamily, strList);
        } catch (DbException ex) {
            Logger.getLogger(ConfDialog.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Update the third combo box with the list of the packages available for
     * the current combo box items
     */
    private void updatePackageCombo() {
        /**
         * Fill the remaining combo box with the packages names when possible
         */
        try {
            // An empty or "All" line selection is sent as an empty string, like
            // getSubFamilySelection.
            String subFamilyReq = (String) cbSubFamily.getSelectedItem();
            if (subFamilyReq == null) {
                subFamilyReq = "";
            } else if (subFamilyReq.compareTo(anyItem) == 0) {
                subFamilyReq = "";
            }
            // Read before the refill, because FillCombo clears the model and with it the
            // selection.
            String currentPack = getPackageSelection();

            // Retrieve full Mcuinfo compliant with requested Tuple
            McuInfo requestedSet = new McuInfo(getFamilySelection(), subFamilyReq);
            List<String> packList = apiFamilyDB.getPackageListFromFamilyDB(requestedSet);
            // Sorts and extends the list returned by the database in place, so that list must be
            // modifiable.
            Collections.sort(packList);
            packList.add(0, anyItem);

            FillCombo(cbPackage, packList);
            // Example: if "LQFP64" was selected and is still offered, it stays selected; if it is
            // gone, or "All" was selected (currentPack is then "" and not in the list), "All" is
            // selected.
            if (packList.contains(currentPack)) {
                cbPackage.setSelectedItem(currentPack);
            } else {
                cbPackage.setSelectedItem(anyItem);
            }

        } catch (DbException ex) {
            Logger.getLogger(ConfDialog.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Update all the combo bowes with the list of options compatible with the
     * selections made
     */
    private void updateComboBoxes() {
        // Order matters: the lines list depends on the series selection and the package list
        // depends on both.
        updateFamilyCombo();
        updateSubFamilyCombo();
        updatePackageCombo();
    }

    /**
     * Listeners receive only "SubFamilyChanged" and "PackageChanged", whose values carry no
     * information.
     */
    public void addMyPropertyChangeListener(PropertyChangeListener l) {
        boundSupport.addPropertyChangeListener(l);
    }

    public void removeMyPropertyChangeListener(PropertyChangeListener l) {
        boundSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns "ST" when nothing or "All" is selected, the value the database calls here receive
     * for every series.
     */
    public String getFamilySelection() {
        String family = (String) cbFamily.getSelectedItem();
        if (family == null) {
            family = "ST";
        } else if (family.compareTo(anyItem) == 0) {
            family = "ST";
        }
        return family;
    }

    /**
     * Returns an empty string when nothing or "All" is selected.
     */
    public String getSubFamilySelection() {
        String subFamily = (String) cbSubFamily.getSelectedItem();
        if (subFamily == null) {
            subFamily = "";
        } else if (subFamily.compareTo(anyItem) == 0) {
            subFamily = "";
        }
        return subFamily;
    }

    /**
     * Returns an empty string when nothing or "All" is selected; updatePackageCombo relies on this
     * to restore the package after a refill.
     */
    public String getPackageSelection() {
        String pack = (String) cbPackage.getSelectedItem();
        if (pack == null) {
            pack = "";
        } else if (pack.compareTo(anyItem) == 0) {
            pack = "";
        }
        return pack;
    }

    /**
     * True when any box shows something other than "All"; compares the raw selected items rather
     * than the mapped getter values.
     */
    public boolean isFiltered() {
        return (!((String) cbPackage.getSelectedItem()).equals(anyItem)
                || !((String) cbFamily.getSelectedItem()).equals(anyItem)
                || !((String) cbSubFamily.getSelectedItem()).equals(anyItem));
    }
}
