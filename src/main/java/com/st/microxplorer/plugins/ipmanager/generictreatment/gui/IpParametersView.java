/*
 * Shows the parameters of one ParamManager tab as a property sheet grouped by category, with one
 * ParameterProperty per non-parent Parameter. On each edit the listener takes a snapshot of the
 * IP's required parameters and writes the value back through verifyFieldAction. When the parameter
 * has dependencies the sheet is rebuilt, and properties missing from the snapshot are flagged as
 * changed by dependency. Group open/closed states and the advanced-parameters checkbox are kept in
 * ToolPreferences, keyed by IP name (and tab for the checkbox). apply, save and cancel commit,
 * persist or roll back through the manager.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;
import com.l2fprod.common.swing.renderer.BooleanCellRenderer;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing.ComboBoxEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Display parameters in L2F PropertySheetPanel.
 * 
 */
public class IpParametersView extends PropertySheetPanel {
	private final boolean DEBUG = false;
	private static final long serialVersionUID = 1L;
	private String tabName = "default";
	private ParameterProperty selectedProperty;
	/**
	 * Static, so it is shared by every view; keys are IP name plus raw category name, and values
	 * are "true" or "false" for visibility.
	 */
	static Map<String, String> groupStates = new HashMap<String, String>();
	/**
	 * Set true when a property change starts and false when verifyFieldAction ends.
	 */
	private boolean bLock;

	protected List<Parameter> parameters;

	protected ParamManager paramManager;

	protected List<ParameterProperty> properties;

	 /**
	  * Unique IDs of the parameters reached transitively from the last changed parameter; cleared
	  * before each collection.
	  */
	 protected List<String> listDependencies;

	/**
	 * @return the tabName
	 */
	public String getTabName() {
		return tabName;
	}

	/**
	 * @param tabName
	 *            the tabName to set
	 */
	public void setTabName(String tabName) {
		this.tabName = tabName;
		// Rebuilds at once, so paramManager must already be set, which the no-argument constructor
		// does not do.
		rebuild();
	}

	/**
	 * Filled during rebuild with the distinct groups of the current parameters, in first-seen
	 * order.
	 */
	protected List<String> oldGroups;
	protected List<String> newGroups;

	/**
	 * Leaves the manager and all lists null, so most methods need one of the other constructors.
	 */
	public IpParametersView() {

	}

	public IpParametersView(ParamManager ip) {
		this(ip, "default");

	}

	public IpParametersView(ParamManager ip, String tabName) {
		super();

		this.paramManager = ip;
		this.tabName = tabName;

		List<Parameter> collectionParameters = null;
		// The first load passes false for the advanced flag; rebuild later passes the checkbox
		// state instead.
		collectionParameters = ip.getIpParameters(tabName, false);
		// Called before any edit; cancel later calls restoreParameters on the same manager.
		ip.saveParameterToBeThenRestored();

		this.properties = new ArrayList<ParameterProperty>();
		this.parameters = new ArrayList<Parameter>();

		this.oldGroups = new ArrayList<String>();
		this.newGroups = new ArrayList<String>();

		this.listDependencies = new ArrayList<String>();
		this.setMode(PropertySheetPanel.VIEW_AS_CATEGORIES);
		this.getTable().setRowHeight(this.getTable().getRowHeight() + 4);

		this.setRendererFactory(new PropertyRendererFactory() {

			@Override
			public TableCellRenderer createTableCellRenderer(Class type) {
				// Matches only primitive boolean; a Boolean wrapper type gets the default
				// renderer.
				if (type == boolean.class) {
					return new BooleanCellRenderer();
				} else {
					return new DefaultCellRenderer();
				}
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see com.l2fprod.common.propertysheet.PropertyRendererFactory#
			 * createTableCellRenderer (com.l2fprod.common.propertysheet.Property)
			 */
			@Override
			public TableCellRenderer createTableCellRenderer(Property property) {
				// The cast holds because populateCollectionProperties adds only ParameterProperty
				// objects, sub-properties included.
				ParameterProperty p = (ParameterProperty) property;
				return p.getTableCellRenderer();
			}
		});

		this.hideSortingButton();
		this.hideToggleButton();
		this.setDescriptionVisible(true);
		this.setEnabled(true);

		if (!ip.isThereAtLeastOneParamAdvanced(tabName)) {
			this.hideAdvancedParameterCbx();
		}

		restoreAdvancedParameterCbxState();
		// Toggling the checkbox runs rebuild, which reloads the parameters using the checkbox
		// selection as the advanced flag.
		this.getAdvancedParameterCbx().setAction(new advancedParameterAction());

		this.setEditorFactory(new PropertyEditorFactory() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see com.l2fprod.common.propertysheet.PropertyEditorFactory#createPropertyEditor
			 * (com.l2fprod.common.propertysheet.Property)
			 */
			@Override
			public PropertyEditor createPropertyEditor(Property property) {
				ParameterProperty p = (ParameterProperty) property;
				return p.getPropertyEditor();
			}
		});

		// A null or empty list leaves the sheet without rows.
		if (collectionParameters == null || collectionParameters.isEmpty()) {
			System.out.println("Warning: This IP hasn't parameters");

		} else {
			populateCollectionProperties(collectionParameters);
		}

		// The snapshot is taken before the value is applied, so the rebuild inside
		// verifyFieldAction can spot new parameters; clearing it afterwards means other rebuilds
		// flag nothing.
		PropertyChangeListener cl = new PropertyChangeListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
			 */
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				bLock = true;
				ParameterProperty paramProperty = (ParameterProperty) evt.getSource();
				selectedProperty = paramProperty;

				savedParametersBeforePropertyChange = paramManager.getIp()
						.getAllRequiredRefParametersVariable();
				verifyFieldAction(paramProperty);
				savedParametersBeforePropertyChange.clear();
			}

		};
		this.addPropertySheetChangeListener(cl);
		// Runs after the properties are added, because category rows only exist once the sheet is
		// populated.
		restoreTheGroupAndProperietiesStatesFromPref();
	}

	/**
	 * Returns the property's position in properties plus the 1-based rank of its category in the
	 * manager's groups, i.e. one header row per category up to its own; e.g. list index 2 in the
	 * third group gives 2+3=5.
	 */
	private int getPropertyIndexOnTable(ParameterProperty prop) {
		int iCount = 0;
		for (ParameterProperty p : properties) {
			if (p.getUniqueID().equals(prop.getUniqueID())) {
				break;
			} else {
				iCount++;
			}
		}
		String category = prop.getCategory();
		List<String> laGroups = paramManager.getParamGroups();
		int iNumberOfCat = 1;
		for (String groupIt : laGroups) {
			if (groupIt.equalsIgnoreCase(category)) {
				break;
			} else {
				iNumberOfCat++;
			}
		}
		iCount = iCount + iNumberOfCat;
		return iCount;

	}

	 /**
	  * Depth-first walk; the contains check visits each ID once, so dependency cycles end.
	  */
	 protected void createDependingList(Parameter params) {
	 for ( RefParameter pramNameChild : params.getDependencies() ) {
	 Parameter  paramChild = paramManager.getParam(pramNameChild);
	 if ( !listDependencies.contains(paramChild.getUniqueId()) ) {
	 listDependencies.add(paramChild.getUniqueId()) ;
	 createDependingList(paramChild);
	 }
	 }
	 }

	 /**
	  * Walks the table rows, counting category rows and property rows alike, and returns the row
	  * of the matching property; e.g. rows [category, p1, p2] give 2 for p2. If there is no match
	  * it returns the row count, which is past the last row.
	  */
	 private int getPropertyIndex(ParameterProperty prop) {
		 int iCount = 0;
		 for (int iIndex = 0 ; iIndex < this.getTable().getRowCount(); iIndex++) {
			PropertySheetTableModel.Item item = this.getTable().getSheetModel().getPropertySheetElement(iIndex);
			if (item.getParent() != null) {
				ParameterProperty p = (ParameterProperty) item.getProperty();
				 if ( prop.getUniqueID().equals(p.getUniqueID()) ) {
					 return iCount;

					} else {
						iCount++;
					}
			}
			else {
				iCount++;
			}
		 }
		 return iCount;
	 }

	
	/**
	 * Linear search using equals on the corresponding parameter; returns null when absent.
	 */
	protected ParameterProperty getProperty(Parameter clParameter) {
		
		ParameterProperty clParamProperty = null;
		boolean bFound = false;
		for (int iIndex = 0; (iIndex < this.properties.size()) && (!bFound); iIndex++) {
			 if ( properties.get(iIndex).getCorrespondingParameter().equals(clParameter)) {
				 clParamProperty = properties.get(iIndex);
				 bFound = true;
			 }
		 }
		return clParamProperty;
		
	}
	
	/**
	 * Saves the group states, drops every property, reloads the parameters for this tab with the
	 * checkbox as the advanced flag, repopulates, restores the states, then reselects the edited
	 * property or else the previously selected row.
	 */
	protected void rebuild(ParameterProperty oldSelectedParameterProperty) {
		 int iRow = 1 ;
		 // Must precede removal, because saving the group states reads the current table rows.
		 saveTheGroupAndProperietiesStatesToPref();
		 createGroupList(oldGroups); 
		 // With no selection this is -1, so the selection below throws and is logged.
		 iRow = this.getTable().getSelectedRow();
		 for(DefaultProperty it : properties) {
		 removeProperty(it);
		 }
		 
		 properties.clear();
		 parameters.clear();
		 paramManager.updateIpParameters();
		 parameters = paramManager.getIpParameters(tabName, this.getAdvancedParameterCbx().isSelected());
		 
		 populateCollectionProperties(parameters);
		 restoreTheGroupAndProperietiesStatesFromPref();
		 try {
		 if ( oldSelectedParameterProperty != null ) {
		 iRow =  getPropertyIndex(oldSelectedParameterProperty);
		 }
		 // An out-of-range row, including the not-found count from getPropertyIndex, is caught and
		 // only logged.
		 this.getTable().setRowSelectionInterval(iRow, iRow);
		 }
		 catch(Exception e) {
		 System.out.println("Can not make a Row selection. Row index : " + iRow + " out of range.");
		 }
	}
	 
	 protected void rebuild() {
		 this.rebuild(null);
	 }

	private void createGroupList(List<String> lastGroups) {
		 lastGroups.clear();
		 
		 for ( Parameter pIt : this.parameters) {
		 String group = pIt.getGroup();
		 if ( !lastGroups.contains(group) ) {
		 lastGroups.add(group);
		 }
		 }
		 }

	 /**
	  * Rows with no parent are category rows; each one's visibility is stored under IP name plus
	  * its raw, possibly HTML, name.
	  */
	 private void saveTheGroupStates()  {
		 for ( int iCount = 0; iCount < this.getTable().getRowCount(); iCount++ ) {
		 PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(iCount);
					if (item.getParent() == null) {
						String state = "";
						if ( item.isVisible() ) {
							state = "true";
						}
						else {
							state = "false";
						}
						groupStates.put(paramManager.getIp().getName() + item.getName() , state);
					}
			}
	 }

	 private void restoreTheGroupAndProperietiesStatesFromPref() {
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		 for ( int iCount = 0; iCount < this.getTable().getRowCount(); iCount++ ) {
		 PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(iCount);
					if (item.getParent() == null) {
						String key = item.getName();
						if (item.getName().contains("</html>")) {
							// For HTML category names, the key is the text after the first
							// "&nbsp", with the closing tags removed and the result trimmed. At
							// least one "&nbsp" must be present, or list[1] throws.
							String[] list = item.getName().split("&nbsp");
							String kTmp = list[1].replace("</font></b></html>", "");
							kTmp = kTmp.trim();		
							key = kTmp;
						}
						// Only a stored "false" calls toggle; a missing key or any other value
						// leaves the group as built.
						String value = prefs.readString(paramManager.getIp().getName() + key, null);
						if ( value != null ) {
						if ( value.contentEquals("false")) {
							item.toggle();
						}
						}
					}
			}
	 } 

	 /**
	  * Boolean.parseBoolean gives false for a null or unknown string, so with no stored value the
	  * checkbox ends up unselected and no exception comes from the parse.
	  */
	 private void restoreAdvancedParameterCbxState() {
		 boolean cbxState = false;
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		 String cbxStateStr = prefs.readString("microxplorer "+ paramManager.getIp().getName() + " tabName : " + tabName  + " advancedParametersCbx", null);
		 try {
			 cbxState = Boolean.parseBoolean(cbxStateStr);
			 this.getAdvancedParameterCbx().setSelected(cbxState);
		 }
		 catch(Exception e) {
			 System.out.println("Can not make a restoring of advancedParameterCkbs sate(normal if it is a first call or when the cbx is no more available.");
		 }
	 }

	 /**
	  * Uses the same key that restoreAdvancedParameterCbxState reads, and stores "true" or
	  * "false".
	  */
	 private void saveAdvancedParameterCbxState() {
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		 prefs.writeString("microxplorer "+ paramManager.getIp().getName() + " tabName : " + tabName  + " advancedParametersCbx", "" + this.getAdvancedParameterCbx().isSelected());
	 }

	 /**
	  * For columns 0 and 1, a missing key is skipped and a non-numeric value is caught and logged;
	  * applying a width switches the table auto-resize mode off.
	  */
	 private void restoreColumnWidths() {
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		 for (int i = 0 ; i < 2; i++) {
		 String columnWidth = prefs.readString("stm_microxplorer." + paramManager.getIp().getName() + " tabName : " + tabName  + " columnWidth " + i, null);
		 if  (columnWidth != null) {
		 try {
		 int width = Integer.parseInt(columnWidth);
		 TableColumnModel colModel = this.getTable().getColumnModel();
		 TableColumn col = colModel.getColumn(i);
		 System.out.println(" Column set width: " + i + ": " +  width);
		 getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 col.setPreferredWidth(width);
		 System.out.println(" Column real width: " + i + ": " +  col.getPreferredWidth());
		 }
		 catch(Exception e) {
		 System.out.println("Can not restore column width for " + paramManager.getIp().getName() + "Configuration Dailog.");
		 }
		 }
	}
	 }

	 /**
	  * Writes the preferred widths of columns 0 and 1 under the keys restoreColumnWidths reads.
	  */
	 private void saveColumnWidths() {
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		 TableColumnModel colModel = this.getTable().getColumnModel();
		 TableColumn col = colModel.getColumn(0);
		 prefs.writeString("stm_microxplorer." + paramManager.getIp().getName() + " tabName : " + tabName  + " columnWidth " + 0,  (""+ col.getPreferredWidth()));
				System.out.println("Save Column width 0: " + col.getPreferredWidth());
				col = colModel.getColumn(1);
				prefs.writeString("stm_microxplorer." + paramManager.getIp().getName() + " tabName : " + tabName  + " columnWidth " + 1,  (""+ col.getPreferredWidth()));
					System.out.println("Save Column width 1: " + col.getPreferredWidth());
	 }

	 private void saveTheGroupAndProperietiesStatesToPref() {
		 saveTheGroupStates();
		 ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
			// Because groupStates is static, it holds the entries of every IP seen so far; entries
			// with HTML names are written only for this view's IP.
			Iterator<Map.Entry<String, String>> it = groupStates.entrySet().iterator();
			while (it.hasNext()) {
			Map.Entry<String, String> currentMap = it.next();
			String key = currentMap.getKey();
			// HTML keys become IP name plus the trimmed text after the first "&nbsp" with closing
			// tags removed; e.g. for IP "X", "X<html><b><font>&nbsp Foo</font></b></html>" becomes
			// "XFoo", the same key the restore reads. Plain keys are written unchanged.
			if (key.contains("</html>")){
			if (!key.startsWith(paramManager.getIp().getName() + "<html>")) {
			continue;
			}
			String[] list = key.split("&nbsp");
			String kTmp = list[1].replace("</font></b></html>", "");
			kTmp = kTmp.trim();		
			key = paramManager.getIp().getName();
			key = key + kTmp;
			}
			String value = currentMap.getValue();
			prefs.writeString(key,  value);
			}
	 }

	 /**
	  * Keeps the caller's list itself, so a later parameters.clear() in rebuild clears that list.
	  */
	 private void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
		}

	public static class ComboEditor extends ComboBoxEditor {

		public ComboEditor(String curentValue, String[] values, List<String> tooltips) {
			super(tooltips);
			this.setAvailableValues(values);
			// With a null or empty current value the first entry is chosen, so values must then
			// hold at least one entry.
			if ((curentValue != null) && (!curentValue.isEmpty())) {
				this.setValue(curentValue);
			}
			else {
				this.setValue(values[0]);
			}
		}
	}

	class advancedParameterAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		/**
		 * Instantiates the show/hide advanced parameters action.
		 */
		public advancedParameterAction() {
			super("Show Advanced Parameters", null);
			putValue(SHORT_DESCRIPTION, "Show/Hide advanced Parameters");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Rebuild reads the checkbox state itself, so the event is not inspected.
			rebuild();
		}
		
	}

	/**
	 * Gets the corresponding Parameter thanks to its name.
	 * 
	 * @param propertyName
	 * 
	 * @return the corresponding Parameter.
	 */
	protected final Parameter getParameter(final String propertyName) {
		// Returns the first case-insensitive name match, or null.
		for (Parameter paramIterartor: parameters) {
			if (paramIterartor.getName().equalsIgnoreCase(propertyName)) {
				return paramIterartor;
			}
		}
		return null;
	}

	private void resetChangesOnProprieties() {
		listDependencies.clear();
		// Rebuilds with no property to reselect, so the previously selected row is kept.
		rebuild();
	}

	/**
	 * Runs the parameter hook, stores the list, builds one property (with sub-properties) per
	 * non-parent parameter, runs the property hook, then adds everything to the sheet; exceptions
	 * from either hook are printed and not rethrown.
	 */
	private void populateCollectionProperties(List<Parameter> collectionParameters) {
		try {
			doSpecificStaffOnParametersBeforePopulating(collectionParameters);
		} catch (Exception e1) {
			System.out.println("Exception catched for Pug-in specific treatment");
			e1.printStackTrace();
		}
		
		setParameters(collectionParameters);
		for (Parameter param : collectionParameters) {
			if (param.isParentParameter()) {
				// nothing to do.
			} else {
				ParameterProperty property = new ParameterProperty(param);
				// The clone gets this parameter's ID so existsIn compares it against the snapshot;
				// getParameter must find a match or the clone call throws.
				RefParameter refparam = paramManager.getIp().getParameter(param.getName(),param.getId()).clone();
				refparam.setId(param.getId());
				
				// Mark the property when its parameter was not there before the last change
				 if ( !savedParametersBeforePropertyChange.isEmpty() && !refparam.existsIn(savedParametersBeforePropertyChange) ) {
				 property.setChangedDueToDependency(true);
				 }
				// A null value comment marks the property as having no default value.
				if (param.getCurrentValueComment() == null) {
					property.setMissingDefaultValueBool(true);
				}
				property.updateShortDescription();

				if (param.getSubParameters() != null) {
					for (Parameter subParam : param.getSubParameters()) {
						ParameterProperty subProperty = new ParameterProperty(subParam);
						property.addSubProperty(subProperty);
					}
				}
				properties.add(property);
			}
		}
		try {
			doSpecificStaffOnPropertiesBeforePopulating(properties);
		} catch (Exception e) {
			System.out.println("Exception catched for Pug-in specific treatment");
			e.printStackTrace();
		}
		

		for (Property p : properties) {
			this.addProperty(p);
		}
		
		
	}

	/**
	 * Copies the edited value into the parameter and hands it to the manager. The dependency list
	 * is rebuilt only for a changed parameter, but the sheet is rebuilt whenever dependencies
	 * exist, keeping the edited property selected.
	 */
	public void verifyFieldAction(ParameterProperty paramProperty) {
		Parameter param = paramProperty.getCorrespondingParameter();
		paramProperty.updateParamValue();
		paramManager.setParameter(param);
		
		listDependencies.clear();

		if (param.isChanged() && param.getDependencies() != null) {
			this.createDependingList(param );
		}
		if (param.getDependencies() != null) {
			rebuild(paramProperty);
		}
		bLock = false;
	}


	/**
	 * Can do specific staff on parameters before creating the list(associated
	 * with each Property one by one) of proprieties.
	 * 
	 * @param parametersFromIpGetAllRequiredRefParams
	 */
	protected void doSpecificStaffOnParametersBeforePopulating(List<Parameter> parametersFromIpGetAllRequiredRefParams) {
		// DEBUG is final false, so the base hook does nothing; subclasses override it.
		if (DEBUG) {
			System.out.println("no specific staff on parameters before populating");
		}
	}

	/**
	 * Can do specific staff on the proprieties before they are added to the
	 * sheet.
	 * 
	 */
	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> collectionParameters) {
		if (DEBUG) {
			System.out.println("no specific staff on parameters before populating");
		}
	}
	

	/**
	 * Non-empty only while the property-change listener runs; populateCollectionProperties
	 * compares against it.
	 */
	public List<RefParameter> savedParametersBeforePropertyChange = new ArrayList<RefParameter>();

	/**
	 * Rebuilds first, then has the manager clone and copy its parameters, then persists the group
	 * and checkbox states.
	 */
	protected void apply() {
		resetChangesOnProprieties();
		paramManager.cloneParameters();
		paramManager.copyInitialParam();
		saveTheGroupAndProperietiesStatesToPref();
		saveAdvancedParameterCbxState();
	}

	/**
	 * Persists only the view state and always returns true.
	 */
	protected boolean save() {
		saveTheGroupAndProperietiesStatesToPref();
		saveAdvancedParameterCbxState();
		return true;
	}

	/**
	 * Rolls the manager back to the snapshot taken in the constructor; always returns true.
	 */
	protected boolean cancel() {
		paramManager.restoreParameters();
		return true;
	}

	@Override
	protected IpParametersView clone() {
		return new IpParametersView(paramManager, tabName);

	}
	
}
