/*
 * Shows the ADC's parameters in a property sheet grouped by category, and takes each row's
 * renderer and editor from its ADCParameterProperty. The constructor refreshes the manager's
 * parameters, saves them for a later restore, builds the properties and registers a change
 * listener. Each edit runs verifyFieldAction. That method writes the value to the manager, adjusts
 * the watchdog threshold bounds, adds or removes rank modes when a conversion count changes, and
 * collects dependent parameter ids in listDependencies. It then calls rebuild, which re-creates
 * every property while keeping the expanded groups and the selected row. apply, save and cancel
 * commit the manager state or roll it back.
 */
package com.st.microxplorer.plugins.ip.adc.gui;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;
import com.l2fprod.common.swing.renderer.BooleanCellRenderer;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.adc.model.ADCParamManager;
import com.st.microxplorer.plugins.ip.adc.model.ADCParameterProperty;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Specific representation of IP Parameters in 
 * The IPManager View. 
 *
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ADCParametersView extends IpParametersView {

	
	private static final long serialVersionUID = 1L;

	public ADCParametersView(ADCParamManager paramManager){

		this.paramManager = paramManager;

		// updateIpParameters runs before getIpParameters so that the list reflects the IP's
		// current state. The save happens before any edit is possible, so the saved state is the
		// one present when the view opens.
		paramManager.updateIpParameters();

		List<Parameter> simpleModel = paramManager.getIpParameters();
		paramManager.saveParameterToBeThenRestored();

		//Table creation. Modes are Cattegories. Parameters are properties.
		properties = new ArrayList<ParameterProperty>();
		// Creating a list for saving the dependencies of a certain parameter that
		// was changed
		listDependencies = new ArrayList<String>();
		this.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		// Rows are made four pixels taller than the sheet's default.
		this.getTable().setRowHeight(this.getTable().getRowHeight()+4);
		// The renderer for a property is whatever its ADCParameterProperty supplies. The cast
		// holds because populateCollectionProperties only adds ADCParameterProperty instances. The
		// by-type method falls back to a checkbox for primitive booleans and to a default renderer
		// otherwise.
		this.setRendererFactory(new PropertyRendererFactory() {
			@Override
			public TableCellRenderer createTableCellRenderer(Class type) {

				if (type == Boolean.TYPE) {
					return new BooleanCellRenderer();
				}

				return new DefaultCellRenderer();
			}
			public TableCellRenderer createTableCellRenderer(Property property) {

				ADCParameterProperty paramProperty= (ADCParameterProperty) property;
				return paramProperty.getTableCellRenderer();
			}
		});

		this.hideSortingButton();
		this.hideToggleButton();
		this.setDescriptionVisible(true);
		this.setEnabled(true);

		this.hideAdvancedParameterCbx();

		// Editors also come from each ADCParameterProperty, so every row can carry its own editor,
		// such as a SpinnerEditor with that parameter's bounds.
		this.setEditorFactory(new PropertyEditorFactory() {
			public PropertyEditor createPropertyEditor(Property property) {
				
				ADCParameterProperty paramProperty = (ADCParameterProperty)property;
				return paramProperty.getPropertyEditor();
			}
		});

		// With a null or empty list no property is added, and the sheet stays empty apart from a
		// console warning.
		if((simpleModel == null) || (simpleModel.isEmpty())){
			System.out.println("Warning: This IP hasn't parameters");
		}else{
			//Clear the listDependencies
			listDependencies.clear();
			populateCollectionProperties(simpleModel);
		}

		//Creating the proprity sheet listener for detecting the changed values
		PropertyChangeListener listener = new PropertyChangeListener() {
			// The snapshot of required parameters is taken before the edit is processed. During
			// the rebuild, properties missing from it are flagged as newly appeared. Clearing it
			// afterwards makes the isEmpty check skip that test on later rebuilds that no edit
			// triggered.
			public void propertyChange(PropertyChangeEvent evt) {
				Property prop = (Property) evt.getSource();

				savedParametersBeforePropertyChange = paramManager.getIp().getAllRequiredRefParametersVariable();
				ADCParameterProperty paramProperty = (ADCParameterProperty)prop;
				verifyFieldAction(paramProperty);
				savedParametersBeforePropertyChange.clear();
			}
		};

		addPropertySheetChangeListener(listener);
	}

	// Estimates a table row as the property's position in properties plus the 1-based position of
	// its category in the manager's groups, counting one header row per group. Example: the third
	// property (index 2) in the second group gives 2 + 2 = 4. An id that is not found counts as
	// properties.size().
	private int getPropertyIndexOnTable(ParameterProperty paramProperty) {
		int indexOnProperties = 0;
		for(ParameterProperty property:properties){
			if (property.getUniqueID().equals(paramProperty.getUniqueID()))
				break;
			indexOnProperties++;
		}
		String propertyCategory = paramProperty.getCategory();
		List<String> groups = paramManager.getParamGroups();
		int groupNum = 1;
		for (String group:groups){
			if (group.equalsIgnoreCase(propertyCategory))
				break;
			groupNum++;
		}

		return indexOnProperties + groupNum;

	}

	/**
	 * Creating the dependencies list.
	 * @param param
	 * @param parmToIgnore
	 */
	protected void createThedependingList(Parameter param, List<String> parmToIgnore){
		// Walks the dependencies recursively and adds each child's unique id to listDependencies.
		// parmToIgnore holds ids already visited, so cycles end, and ids already listed are
		// skipped.
		if (param.getDependencies() != null) {
			for (RefParameter pramNameChild : param.getDependencies()) {
				Parameter paramChild = paramManager.getParam(pramNameChild);
				if (!listDependencies.contains(paramChild.getUniqueId())){
					if (!parmToIgnore.contains(paramChild.getUniqueId()) ){
						String uniqueid = paramChild.getUniqueId();
						listDependencies.add(uniqueid);
						parmToIgnore.add(paramChild.getUniqueId());
						parmToIgnore.add(param.getUniqueId());
						createThedependingList(paramChild, parmToIgnore);
					}
				}
			}
		}
		// Channel also marks WatchdogChannel in the WatchDog group, without recursing into it.
		if (param.getName().equals("Channel")){
			Parameter paramChild = ((ADCParamManager)paramManager).getParam("WatchdogChannel", null, "WatchDog");
			if (!listDependencies.contains(paramChild.getUniqueId())){
				String uniqueid = paramChild.getUniqueId();
				listDependencies.add(uniqueid);
			}
		
		}

	}

	/**
	 * Re-build the properties tree
	 */
	@SuppressWarnings("deprecation")
	protected void rebuild(ADCParameterProperty oldSelectedParameterProperty) {
		//Remember the expanded groups
		List<String> groupsNotCollapsed = new ArrayList<String>();
		// Holds the unique ids of properties whose sub-property rows are visible, so that those
		// parents can be toggled again after the rebuild.
		List<String> proportiesCollapsed = new ArrayList<String>();
		//Collapsed Items

		for (int i = 0; i<this.getTable().getRowCount(); i++){		
			// Only property rows have a parent. A category with at least one visible property row
			// counts as expanded.
			PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(i);
			//Only property rows have a parent

			if (item.getParent() != null){
				PropertySheetTableModel.Item itemParent = item.getParent();
				if ((itemParent != null) && itemParent.hasToggle()){
					PropertySheetTableModel.Item itemParentOfParent = itemParent.getParent();
					ParameterProperty p = (ParameterProperty) itemParent.getProperty();
					if(itemParentOfParent != null){
						proportiesCollapsed.add(p.getUniqueID());
					}

				}

				String group = item.getProperty().getCategory();

				if (!groupsNotCollapsed.contains(group) ){
					groupsNotCollapsed.add(group);   	        			
				}
			}
		}
		//Select the row after rebuild
		int row = 1;
		// getSelectedRow gives -1 when nothing is selected. The selection call below then throws,
		// and the catch only prints.
		row = getTable().getSelectedRow();


		// Every old property is removed from the sheet before the list is cleared and refilled
		// from the manager.
		for (DefaultProperty property : properties) {

			this.removeProperty(property);

		}

		properties.clear();

		this.parameters.clear();
		paramManager.updateIpParameters();
		parameters = paramManager.getIpParameters();
		populateCollectionProperties(parameters);	

		//Restore the collapsed state

		for (int i = 0; i<this.getTable().getRowCount(); i++){

			PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(i);

			// Group rows whose category had no visible row before the rebuild are toggled.
			// Property rows recorded in proportiesCollapsed are toggled as well, which brings back
			// the earlier open and closed state.
			if (item.getParent() == null){
				String name = item.getName();
				if (!groupsNotCollapsed.contains(name)){
					item.toggle();	        			
				}
			}else {

				ParameterProperty p = (ParameterProperty) item.getProperty();
				if (p != null && proportiesCollapsed.contains(p.getCorrespondingParameter().getUniqueId())){
					item.toggle();	

				}
			}
		}


		try{
			if (oldSelectedParameterProperty != null){
				// When an edited property is given, the selection follows it to its new row rather
				// than staying at the old index.
				row = this.getPropertyIndex(oldSelectedParameterProperty);
			}
			this.getTable().setRowSelectionInterval(row, row);
		}catch(Exception e){
			System.out.println("Can not make a Row selection. Row index : " + row + " out of range.");
		}
	}


	// Counts every table row, group headers included, up to the matching property. Example: for
	// rows [group A, p1, p2], looking up p2 returns 2. When there is no match it returns the row
	// count, which is out of range for selection.
	private int getPropertyIndex(ParameterProperty paramProperty) {
		int indexOnProperties = 0;
		
		for(int i =0; i < this.getTable().getRowCount();i++) {
			PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(i);
			if (item.getParent() != null){
				ParameterProperty p = (ParameterProperty) item.getProperty();
				if (paramProperty.getUniqueID().equals(p.getUniqueID())){
					return  indexOnProperties;
				}
				
			}
			indexOnProperties++;
		}
		return indexOnProperties;
	}
	
	// No property is passed here, so the current row stays selected. listDependencies is emptied
	// so that no row is flagged as changed.
	public void rebuild(){
		listDependencies.clear();
		rebuild(null);
	}

	private void setParameters(List<Parameter> collection) {
		this.parameters = collection;
	}

	/**
	 * Populate the properties table from the parameters list
	 * @param collection List<Parameter>
	 * 
	 */
	@SuppressWarnings("unused")
	private void populateCollectionProperties(List<Parameter> collection){
		// New parameters are pushed into listDependencies first, so populating marks them as
		// changed.
		setParameters(collection);
		doSpecificStaffOnParametersBeforePopulating(collection, this.paramManager);
		for (Parameter entry : collection) {
			Parameter param = entry;
			// Parent parameters get no row of their own.
			if (!param.isParentParameter()){
				ADCParameterProperty property = new ADCParameterProperty(param); 

				// A master IP marks every property as master. Otherwise, common-settings rows of a
				// slave get a red note about ADC1 whenever ADC1 exists and is in use.
				if(paramManager.getIp().getParameterValue("master", null).equals("1")){
					
					property.setMaster(true);

				}else {
					if(property.getCorrespondingParameter().getGroup().equals("ADCs_Common_Settings")) {
						
						boolean isInuseADC1 = false;
						if(Mcu.getMcu().getIP("ADC1")!=null) {
							isInuseADC1=Mcu.getMcu().getIP("ADC1").isUsed();
						}
						
						if(isInuseADC1) {
							
							String desc = property.getCorrespondingParameter().getDescription();
																				
							if(desc!=null && desc.endsWith("</html>")) {
								
								// The seven characters of the closing html tag are cut off, the
								// note is appended, and the tag is added again so the text stays
								// valid HTML.
								desc = desc.substring(0, desc.length() - 7); //to remove the '</html>' at end
								property.getCorrespondingParameter().setDescription(desc+"<br><font color=\"red\"><b>*</b>This parameter could be modified only from the master ADC1.</font><br>"+"</html>");
								property.setShortDescription(desc+"<br><font color=\"red\">This parameter could be modified only from the master ADC1.</font><br>"+"</html>");
								
							}else {
								property.getCorrespondingParameter().setDescription("<html><br><font color=\"red\"><b>*</b>This parameter could be modified only from the master ADC1.</font><br></html>");
								property.setShortDescription("<html><br><font color=\"red\">This parameter could be modified only from the master ADC1.</font><br></html>");
							
							}
							
						}
						
					}

				}
				//Mark the properties changed through a dependency or newly added
				RefParameter refparam = paramManager.getIp().getParameter(param.getName(),param.getId()).clone();
				// The clone takes the Parameter's id so that existsIn checks this exact instance
				// against the pre-edit snapshot.
				refparam.setId(param.getId());

				// A property is flagged when its name or unique id is listed as a dependency, or
				// when an edit snapshot exists and does not contain it.
				if(listDependencies.contains(property.getName()) 
						|| listDependencies.contains(property.getUniqueID())
						|| (!savedParametersBeforePropertyChange.isEmpty() && !(refparam.existsIn(savedParametersBeforePropertyChange)))){
					property.setChangedDueToDependency(true);
				}
				// A null value comment marks the property as lacking a default value.
				if(param.getCurrentValueComment() == null){	
					property.setMissingDefaultValueBool(true);
				}

				// Runs after the flags above are set, so the short description can take them into
				// account.
				property.updateShortDescription();

				if ( param.getSubParameters() != null){
					for (Parameter subParam : param.getSubParameters()){
						ADCParameterProperty subProperty = new ADCParameterProperty(subParam);
						property.addSubProperty(subProperty);
					}
				}
				addProperty(property);
				properties.add(property);

			}
		}

		// The flags last for one population only. The next rebuild starts unmarked unless new
		// dependencies are collected.
		listDependencies.clear();

	}

	@SuppressWarnings("unused")
	protected void doSpecificStaffOnParametersBeforePopulating(
			List<Parameter> parametersFromIpGetAllRequiredRefParams,
			ParamManager paramManager) {

		// Ids of parameters that the manager reports as newly added are queued so that they show
		// as changed.
		List<Parameter> newParameters = ((ADCParamManager)paramManager).getNewAddedParameter();

		if(!newParameters.isEmpty()){
			for ( Parameter param: newParameters){
				listDependencies.add(param.getUniqueId());

			}
		}

		
	}

	@SuppressWarnings("unused")
	public void verifyFieldAction(ADCParameterProperty paramProperty) {
		
		// The rank step compares the parameter's current value with the property's value, so it
		// runs before updateParamValue. The dependency list is built only after setParameter has
		// stored the new value.
		Parameter param = paramProperty.getCorrespondingParameter();

		boolean doSpecificAction = specifActionToAddorDeleteRank(param, paramProperty);
		paramProperty.updateParamValue();
		updateMinMaxThreshold(param,paramProperty);

		listDependencies.clear();
		paramManager.setParameter(param);
		createThedependingList(param, new ArrayList<String>());
		// The sheet is rebuilt only when the parameter has dependencies or rank modes were added
		// or removed. Otherwise the rows stay as they are.
		if (param.getDependencies() != null || doSpecificAction){
		rebuild(paramProperty);
	} 
		
		
		
	}

	private void updateMinMaxThreshold(Parameter param, ADCParameterProperty prop) {
		
		// The two watchdog thresholds bound each other, both in the manager's Parameter and in the
		// IP's RefParameter. Example: setting HighThreshold to "3000" sets LowThreshold's max to
		// 3000.0. A value that is not numeric makes parseDouble throw NumberFormatException.
		if (param.getName().equals("HighThreshold")){

			Parameter lowThreshold = ((ADCParamManager)paramManager).getParam("LowThreshold", null, "WatchDog");
			lowThreshold.setMax(Double.parseDouble(param.getCurrentValue()));
			RefParameter refParam = paramManager.getIp().getParameter("LowThreshold");
			((ADCParamManager)paramManager).setLowThreashold(refParam);
			refParam.setMax(Double.parseDouble(param.getCurrentValue()));

		}else{
			if (param.getName().equals("LowThreshold")){
				
				Parameter highThreshold = ((ADCParamManager)paramManager).getParam("HighThreshold", null, "WatchDog");
				highThreshold.setMin(Double.parseDouble(param.getCurrentValue()));
				RefParameter refParam = paramManager.getIp().getParameter("HighThreshold");
				((ADCParamManager)paramManager).setHigThreashold(refParam);
				refParam.setMin(Double.parseDouble(param.getCurrentValue()));
			}
		}
	}

	// The new-added list is cleared first, so it ends up holding only the modes added by this
	// edit.
	private boolean specifActionToAddorDeleteRank(Parameter param,
			ADCParameterProperty prop) {

		((ADCParamManager)paramManager).clearNewAddedParameter();
		
		boolean result = false;
		
		if(prop.getValue() instanceof Integer){
			
			String oldValue = param.getCurrentValue();
			String newValue = prop.getValue().toString();

			// Only an Integer within the parameter's min to max range is acted on, and only for
			// the two conversion-count parameters.
			if((Integer.parseInt(newValue) >= param.getMin()) 
					&& (Integer.parseInt(newValue) <= param.getMax())){

				if ((param.getName().equals("NbrOfConversion")) || (param.getName().equals("InjNumberOfConversion"))){
					
					// Example: going from 2 to 5 conversions adds ranks 3, 4 and 5, each for every
					// sub-mode of the parameter's group. The result is true only if that group has
					// sub-modes.
					if(Integer.parseInt(oldValue)<Integer.parseInt(newValue)){ // ADD RANK
						int nbrOfConvToAdd=  Integer.parseInt(newValue) - Integer.parseInt(oldValue);

						for ( int i = 1 ; i <= nbrOfConvToAdd ; i++) {

							String mode = paramManager.getIp().getParameter(param.getName()).getGroup();
							List<String> subModes = ((ADCParamManager)paramManager).getRefModeOfBaseMode(mode);

							if(subModes != null){
								result = true;
								for(String subMode:subModes){
									((ADCParamManager)paramManager).addIPMode(subMode, mode, Integer.parseInt(oldValue)+i);
								}

							}


						}

					}else{ // Delete existing modes from the non-pinout list

						// Example: going from 5 to 3 deletes rank 5 and then rank 4, highest
						// first. An unchanged value lands here with zero iterations and leaves the
						// result false.
						int nbrOfConvToRemove=  Integer.parseInt(oldValue) - Integer.parseInt(newValue);
						for ( int j = 0 ; j < nbrOfConvToRemove ; j++) {

							int k = Integer.parseInt(oldValue) - j ;
							String mode = paramManager.getIp().getParameter(param.getName()).getGroup();
							deleteMode(k, mode);
							result = true;

						}

					}

				}

			}

		}
		return result;
	}

	public void deleteMode(Integer rank, String group) {

		// If several Rank rows in the group have the same value, the last one in properties is
		// used. If none match, nothing is removed.
		ParameterProperty pToRemove = null;

		for (ParameterProperty propTmp : properties ){

			if ((propTmp.getName().equals("Rank")) &&( propTmp.getValue().toString().equals(rank.toString()))
					&& (propTmp.getCorrespondingParameter().getGroup().equals(group))){

				pToRemove = propTmp;
			}
		}

		if (pToRemove != null){

			paramManager.getIp().listOfNonPinoutModes.remove(getIpMode(pToRemove.getCorrespondingParameter().getId()));
			// the rank's values go with it, or a saved project brings the rank back
			paramManager.getIp().removeParameterValues("-" + pToRemove.getCorrespondingParameter().getId(), "");
		}


	}


	// Linear search by id through the IP's non-pinout modes. Returns null when no mode matches.
	public Mode getIpMode(String modeId) {
		Mode result = null;

		for (Mode mode : paramManager.getIp().listOfNonPinoutModes ){

			if (mode.getId().equals(modeId)){

				return mode;	
			}


		}

		return result;
	}
	
	
	 
	@Override
	protected void apply() {

		// The sheet is rebuilt with no rows flagged before the manager clones and copies its
		// parameters and refreshes its non-pinout mode list.
		resetChangesOnProprieties();
		paramManager.cloneParameters();
		paramManager.copyInitialParam();
		((ADCParamManager)paramManager).setListOfNonPinoutModes();
		((ADCParamManager)paramManager).clearNewAddedParameter();

	}

	private void resetChangesOnProprieties() {
		//reset table fields to corresponding state
		listDependencies.clear();
		((ADCParamManager)paramManager).clearNewAddedParameter();
		rebuild();
		
		
		
	}

	

	// Saving only refreshes the manager's non-pinout mode list and always reports success.
	@Override
	protected boolean save() {
		((ADCParamManager)paramManager).setListOfNonPinoutModes();
		
		return true;
	}

	// Rolls the manager back through restoreParameters and always reports success.
	@Override
	protected boolean cancel() {
		((ADCParamManager)paramManager).restoreParameters();
		
		return true;
	}


	@Override
	protected IpParametersView clone() {
		// The copy shares the same manager, so its constructor refreshes and saves the parameters
		// again.
		return new ADCParametersView((ADCParamManager) this.paramManager);
		
	}

}
