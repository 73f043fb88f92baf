/*
 * Turns an IP's required parameters into editable Parameter objects and records their groups, tab
 * names and advanced-mode ids. It writes edited values back to the IP and keeps two snapshots for
 * later comparison or rollback. It also gathers panels, action listeners and states of shared
 * components from CommonComponent, and combines those states with its own into one configuration
 * state. After each rebuild, updateGroups marks groups that hold invalid values and fires
 * TAB_STATUS_CHANGED when the set of tabs in error changes. restoreParameters relies on
 * copyInitialParam having run first, and hasParameterChanged relies on cloneParameters.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.util.ImageHelper;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamManager implements ButtonStateConstants {
	
	/**
	 * These three collections are replaced, not cleared, by each fetch method, so a list obtained
	 * earlier from a getter keeps its old content.
	 */
	private List<ActionDoneListener> sharedComponentsActions = new ArrayList<ActionDoneListener>();
	private List<String> sharedComponentsStates = new ArrayList<String>();
	private Map<String, Component> sharedComponents = new HashMap<String, Component>();
	/**
	 * Names of shared components found on the first fetchSharedComponents(boolean) call; later
	 * calls of that method iterate this list instead of probing again.
	 */
	private List<String> ipNames = new ArrayList<String>();
	/**
	 * True until the first fetchSharedComponents(boolean) call has probed GPIO and DMA.
	 */
	private boolean firstAccess = true;
    private IP ip;
	private List<Parameter> ipParameters;	
	/**
	 * Clones taken by cloneParameters; hasParameterChanged and setParameter look up entries here
	 * by unique id.
	 */
	private List<Parameter> ipLastParametersValues;
	private List<String> paramGroups;
	private List<String> tabNames;
	private List<String> advancedParamIds;
	/**
	 * Tabs that held an invalid value at the previous updateGroups call, used to detect a change
	 * in the set.
	 */
	private List<String> oldErrorTabs;
	/**
	 * Null until copyInitialParam runs.
	 */
	private Map<String, String> ipInitialParamValues;
	
	/**
	 * Delivers TAB_STATUS_CHANGED to listeners added through addPropertyChangeListener.
	 */
	protected PropertyChangeSupport boundSupport;
    
    public ParamManager(IP ip){
        this.ip = ip;
    	ipParameters = new ArrayList<Parameter>();
    	ipLastParametersValues = new ArrayList<Parameter>();
    	paramGroups = new ArrayList<String>();
    	tabNames = new ArrayList<String>();
    	advancedParamIds = new ArrayList<String>();
    	oldErrorTabs = new ArrayList<String>();
    	boundSupport = new PropertyChangeSupport(this);
    	
    }
	
	/**
	 * On the first call, records GPIO and DMA only when their panel is non-null. On later calls,
	 * updateJustStates refreshes only the states and leaves panels and actions empty; otherwise it
	 * refreshes panels and actions and leaves states empty. On later calls, null panels and
	 * listeners are stored as returned.
	 */
	public void fetchSharedComponents(boolean updateJustStates){
		sharedComponentsActions = new ArrayList<ActionDoneListener>();
		sharedComponentsStates = new ArrayList<String>();
		sharedComponents = new HashMap<String, Component>();
		try{
			if(firstAccess) {
				Component gpioPanel = CommonComponent.getCommonComponent("GPIO",ip);
				ActionDoneListener gpioActions = CommonComponent.getActionDoneListener("GPIO");
				String gpioState = CommonComponent.getCommonComponentState("GPIO",ip);
				if (gpioPanel != null){
					ipNames.add("GPIO");
					sharedComponents.put("GPIO", gpioPanel);
				
					if (gpioActions != null)
					{sharedComponentsActions.add(gpioActions);
					}
					if (gpioState != null)
					{sharedComponentsStates.add(gpioState);
					}
				}
				Component dmaPanel = CommonComponent.getCommonComponent("DMA",ip);
				ActionDoneListener dmaActions = CommonComponent.getActionDoneListener("DMA");
				String dmaState = CommonComponent.getCommonComponentState("DMA",ip);
				
				if (dmaPanel != null){
					sharedComponents.put("DMA", dmaPanel);
					ipNames.add("DMA");
					if (dmaActions != null)
					{sharedComponentsActions.add(dmaActions);
					}
					if (dmaState != null)
					{sharedComponentsStates.add(dmaState);
					}
				}
				firstAccess = false;
			}
			else {
				for (String ipName : ipNames) {
					if(updateJustStates){
						String state = CommonComponent.getCommonComponentState(ipName,ip);
						if (state != null) {
							sharedComponentsStates.add(state);
						}
					}else {
						sharedComponents.put(ipName, CommonComponent.getCommonComponent(ipName, ip));
						sharedComponentsActions.add(CommonComponent.getActionDoneListener(ipName));
					}
					
				}
			}
			
		}catch(Exception e){
			System.out.println("There is a problem when fetching shared components");
			e.printStackTrace();
		}
	}
	
	/**
	 * Probes GPIO and DMA on every call; the contains checks stop ipNames from gaining duplicates
	 * when it is called repeatedly.
	 */
	public void fetchSharedComponents2(){
		sharedComponentsActions = new ArrayList<ActionDoneListener>();
		sharedComponentsStates = new ArrayList<String>();
		sharedComponents = new HashMap<String, Component>();
		try{
				Component gpioPanel = CommonComponent.getCommonComponent("GPIO",ip);
				ActionDoneListener gpioActions = CommonComponent.getActionDoneListener("GPIO");
				String gpioState = CommonComponent.getCommonComponentState("GPIO",ip);
				if (gpioPanel != null){
					if(!ipNames.contains("GPIO")) {
						ipNames.add("GPIO");
					}
					sharedComponents.put("GPIO", gpioPanel);
				
					if (gpioActions != null)
					{sharedComponentsActions.add(gpioActions);
					}
					if (gpioState != null)
					{sharedComponentsStates.add(gpioState);
					}
				}
				Component dmaPanel = CommonComponent.getCommonComponent("DMA",ip);
				ActionDoneListener dmaActions = CommonComponent.getActionDoneListener("DMA");
				String dmaState = CommonComponent.getCommonComponentState("DMA",ip);
				
				if (dmaPanel != null){
					sharedComponents.put("DMA", dmaPanel);
					if(!ipNames.contains("DMA")) {
						ipNames.add("DMA");
					}
					if (dmaActions != null)
					{sharedComponentsActions.add(dmaActions);
					}
					if (dmaState != null)
					{sharedComponentsStates.add(dmaState);
					}
				}
			
			
		}catch(Exception e){
			System.out.println("There is a problem when fetching shared components");
			e.printStackTrace();
		}
	}
	
	/**
	 * The local list shadows the ipNames field, which stays unchanged; only components that
	 * CommonComponent reports as supported for this IP are returned.
	 */
	public List<String> fetchSharedComponentsDependency(){
		List<String> ipNames = new ArrayList<String>();
		for (String sharedComponent : CommonComponent.getCommonComponentList()) {
			
			boolean sharedComponentSupported = CommonComponent.isCommonComponentSupported(sharedComponent, ip);		
			if(sharedComponentSupported )
			{
				ipNames.add(sharedComponent);
			}
		}
		return ipNames;
	}
	
	/**
	 * Refreshes only the states, skipping nulls; panels and actions are left as they were.
	 */
	public void fetchSharedComponentsStates(){
		
		sharedComponentsStates = new ArrayList<String>();
		try {
			for (String sharedComponent : fetchSharedComponentsDependency()) {
				String sharedComponentState = CommonComponent.getCommonComponentState(sharedComponent,ip);
				if (sharedComponentState != null ) {
					sharedComponentsStates.add(sharedComponentState);
				}
		    }
		}catch(Exception e){
			System.out.println("There is a problem when fetching shared component states");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Refreshes panels and actions but not states; a component's listener is looked up only when
	 * its panel is non-null.
	 */
	public void fetchSharedComponents(){
		sharedComponentsActions = new ArrayList<ActionDoneListener>();
		sharedComponents = new HashMap<String, Component>();
		try{
			for (String sharedComponent : fetchSharedComponentsDependency()) {
				
				Component sharedComponentPanel = CommonComponent.getCommonComponent(sharedComponent,ip);
				//fetch the Panels
				if (sharedComponentPanel != null){
					sharedComponents.put(sharedComponent, sharedComponentPanel);
					//fetch the actions
					ActionDoneListener sharedComponentActions = CommonComponent.getActionDoneListener(sharedComponent);
					if (sharedComponentActions != null)
					{sharedComponentsActions.add(sharedComponentActions);
					}
				}
			
			}
		}catch(Exception e){
			System.out.println("There is a problem when fetching shared component panels and actions");
			e.printStackTrace();
		}
	}
	
	/**
	 * update the ipParameters list from the IP's required parameters
	 * and the groups from the ipParameters list
	 */
	public void updateIpParameters(){
		
    	// tabNames is not cleared here, so tab names accumulate across calls until clearTabNames
    	// is used.
    	ipParameters.clear();
    	advancedParamIds.clear();    
    	paramGroups.clear();
    	List<RefParameter> params = ip.getAllRequiredRefParameters();
		for(RefParameter refParam : params) {	
			
			if(refParam.isVisible() ) {
				
				Parameter paramTmp = new Parameter(refParam);
				paramTmp.setCurrentValue(ip.getParameterDisplayValue(refParam));
				// An invalid value gets a comment from the IP; when that comment is blank, the raw
				// display value is stored as the comment instead.
				if (!paramTmp.hasValidValue()){ 
					String s = ip.getComment(refParam.getName(), ip.getParameterDisplayValue(refParam));
					if (!s.trim().isEmpty())
					{ paramTmp.setCurrentNonValidValueComment(s);
					}
					else
					{ paramTmp.setCurrentNonValidValueComment(ip.getParameterDisplayValue(refParam));
					}
				}
				ipParameters.add(paramTmp);
				String group = refParam.getGroup();
				if(!paramGroups.contains(group))
				{	paramGroups.add(group);
				}
				String tabName = paramTmp.getTabName();
				if (!tabNames.contains(tabName))
				{ tabNames.add(tabName);
				}
				String paramUniqueId = paramTmp.getUniqueId();
				// Configuration mode is compared case-insensitively, so "Advanced" and "ADVANCED"
				// both count.
				if(paramTmp.getConfigurationMode().equalsIgnoreCase("advanced")&& !advancedParamIds.contains(paramUniqueId)) {
					
					advancedParamIds.add(paramUniqueId);
				}
				
				
				
				
			} else {
				// Hidden parameters are set silently: a single possible value is forced, an
				// unconfigured one takes its default, and a configured one with a null default
				// loses its value.
				if(refParam.getPossibleValues().size() == 1) {
					ip.setParameterDisplayValue(refParam.getName(), refParam.getId(), refParam.getPossibleValues().get(0).getValue());
				}
				else if(!ip.isParameterConfigured(refParam.getName())) {
					ip.setParameterDisplayValue(refParam.getName(), refParam.getId(), refParam.getDefaultValue());
				}
				else {
					if(refParam.getDefaultValue() == null) {
						ip.removeParameterValue(refParam);
					}
				}
			}
		}
		// Runs after the list is rebuilt so that group labels and error tabs reflect the fresh
		// values.
		updateGroups();
	}
	

	public void saveParameterToBeThenRestored(){
    	cloneParameters();
	}
	
	public List<String> getParamGroups(){
		return paramGroups;
	}
	
	/**
	 * Returns a new Parameter that is not in ipParameters, so edits to it do not reach the list.
	 */
	public Parameter getParam(String paramName) {
		RefParameter refParam = ip.getRefParameter(paramName);
		Parameter param = new Parameter(refParam);
		param.setCurrentValue(ip.getParameterDisplayValue(refParam));
		return param;
	}
	
	public Parameter getParam(RefParameter refParam) {
		RefParameter cur = refParam;
		Parameter param = new Parameter(cur);
		param.setCurrentValue(ip.getParameterDisplayValue(cur));
		return param;
	
	}	
	
	/**
	 * Writes only Parameters flagged as changed, through the setter that skips the default check.
	 */
	public void setParameters(){
		for (Parameter param : ipParameters){
			if (param.isChanged())
			{ 
				ip.setParameterDisplayValueNoCheckOnDefault(param.getName(), param.getId(), param.getCurrentValue());
				
				//Parameter contient les nouvelles valeurs, ie displayedValue
			}
		}

	}
	
	/**
	 * set the ipParameters to their initial values, as copied before using the panel.
	 */
	public void restoreParameters()
	{
    	// Rolls the IP back to the map captured by copyInitialParam.
    	ip.restoreParameterValues(ipInitialParamValues);
	}
	
	/**
	 * Copies each entry into a new map owned by this manager, so values the IP sets afterwards do
	 * not alter the snapshot.
	 */
	public void copyInitialParam(){
        Map<String, String> cur = ip.getCurrentParameterValues();
        ipInitialParamValues = new HashMap<String, String>();
        for( String key : cur.keySet()) {
        	ipInitialParamValues.put(key, cur.get(key));
        }
        
	}
	
	/**
	 * Clones every current Parameter; until this runs, hasParameterChanged reports every parameter
	 * as changed because the snapshot list is empty.
	 */
	public void cloneParameters(){
		ipLastParametersValues.clear();
		for (Parameter param : ipParameters)
		{
			ipLastParametersValues.add(param.clone());
		}
	
	}
	
	/**
	 * set the parameter value for this parameter in the IP
	 * comparing the old param value to the new in order to detect changes.
	 * @param param the parameter holding the new value
	 */
	public void setParameter(Parameter param)
	{
		// When the IP has no matching RefParameter, the raw stored value is used as the old value
		// instead of the display value.
		RefParameter refparam = ip.getParameter(param.getName(), param.getId());
		String oldValue = "";
		String oldNonValidValue = param.getCurrentNonValidValueComment();
	  if(refparam != null) {
			oldValue = ip.getParameterDisplayValue(refparam);
	  }else {
		  oldValue = ip.getParameterValue(param.getName(), param.getId());
	  }
	  // A change is also detected when an invalid-value comment exists and differs from the new
	  // value. For example, old "8" and new "16" marks a change, while old "8", new "8" and a null
	  // comment does not, unless the flag was already set.
	  if (!oldValue.equals(param.getCurrentValue())|| (oldNonValidValue!= null && !oldNonValidValue.equals(param.getCurrentValue()))) 
			{
			  // if changes of value
			  param.setChanged(true);
			  
			}
	  // Changed values bypass the default check; unchanged ones go through the checking setter.
	  if(param.isChanged()) {
				ip.setParameterDisplayValueNoCheckOnDefault(param.getName(), param.getId(), param.getCurrentValue());
			} else {
				ip.setParameterDisplayValue(param.getName(), param.getId(), param.getCurrentValue());
			}
	  
	  // mark the saved copy of this parameter as changed, in order to keep track of changes
	  for (Parameter parameter : ipLastParametersValues)
		{	
			// Only the first snapshot entry with the same unique id is flagged.
			if (parameter.getUniqueId().equals(param.getUniqueId()))
			{	
				parameter.setChanged(true) ;
				break;
			}
		}
	}
	
	/**
	 * check if the param has been modified by the user (with regards to saved Params)
	 * @param param the parameter to check
	 * @return true if the parameter has been modified, else false 
	 */
	public boolean hasParameterChanged(Parameter param)
	{
		// Compares the value with the snapshot entry of the same unique id; a parameter absent
		// from the snapshot counts as changed.
		String currentValue = param.getCurrentValue();
		
		//search for this parameter in the list of old parameters
		for (Parameter prevParam : ipLastParametersValues)
		{
			//comparisons are made between the ids of the parameters, which are unique.
			if (prevParam.getUniqueId().equals(param.getUniqueId()))
			{
				// compare the value in the old and new parameter states
				// return true if they are different
				return (!prevParam.getCurrentValue().equals(currentValue));
			}
		}
		
		// if the parameter is found in the current state but not in the saved lastParameterValues
		// it means that the parameter has been changed
		return true;
	}
	
	//getters and setters
	
	public List<Parameter> getIpParameters() {
		return ipParameters;
	}
	
	
	/**
	 * Tab names match case-insensitively; advanced=true returns every parameter of the tab, while
	 * false leaves out advanced-mode ones.
	 */
	public List<Parameter> getIpParameters(String tabName, boolean advanced) {
		List<Parameter> matchingParameters = new ArrayList<>();
		
		List<Parameter> allParameters = getIpParameters();
		for ( Parameter param : allParameters) {
			if (param.getTabName().equalsIgnoreCase(tabName)){
				if (advanced) {
					matchingParameters.add(param);
				} else if(!param.getConfigurationMode().equalsIgnoreCase("advanced")) {
					matchingParameters.add(param);
				}
			}
		}
		return matchingParameters;
	}

	/**
	 * True as soon as any parameter of the tab is in advanced mode.
	 */
	public boolean isThereAtLeastOneParamAdvanced(String TabName){
		
		for(Parameter param : ipParameters)
		{
		if (param.getTabName().equalsIgnoreCase(TabName)&& param.getConfigurationMode().equalsIgnoreCase("advanced"))
		{
			return true;
		}
		}
		return false;
	}

	public List<String> getTabNames() {
		return tabNames;
	}

	public void setTabNames(List<String> tabNames) {
		this.tabNames = tabNames;
	}

	public void clearTabNames() {
		this.tabNames.clear();
	}	


	public List<ActionDoneListener> getSharedComponentsActions() {
		return sharedComponentsActions;
	}


	public void setSharedComponentsActions(
			List<ActionDoneListener> sharedComponentsActions) {
		this.sharedComponentsActions = sharedComponentsActions;
	}


	public List<String> getSharedComponentsStates() {
		return sharedComponentsStates;
	}


	public void setSharedComponentsStates(List<String> sharedComponentsStates) {
		this.sharedComponentsStates = sharedComponentsStates;
	}


	public Map<String, Component> getSharedComponents() {
		return sharedComponents;
	}


	public void setSharedComponents(Map<String, Component> sharedComponents) {
		this.sharedComponents = sharedComponents;
	}


	public List<String> getIpNames() {
		return ipNames;
	}


	public void setIpNames(List<String> ipNames) {
		this.ipNames = ipNames;
	}

	public IP getIp() {
		return ip;
	}
	
	/**
	 * Rebuilds the parameters first, so calling this also applies hidden values and may fire
	 * TAB_STATUS_CHANGED. The order of precedence is: no modes set gives NOT_USED, then any
	 * NOT_USED state, then "Error" for an invalid value, then any NOT_CONFIGURED, else CONFIGURED.
	 * For example, shared states [CONFIGURED, NOT_CONFIGURED] with all values valid give
	 * NOT_CONFIGURED.
	 */
	public String getConfigurationState() {
		updateIpParameters();
		sharedComponentsStates = new ArrayList<String>();
		String parametersState;
		if(ip.getAllModesSet().isEmpty()) {
			parametersState = "NOT_USED";
			return parametersState;
		}
		if(ip.isAllParamsConfigured()) {
			parametersState = "CONFIGURED";
		} else {
			parametersState = "NOT_CONFIGURED";
		}
        fetchSharedComponentsStates();
        // The IP's own state is appended so that it goes through the same precedence checks as the
        // shared states.
        sharedComponentsStates.add(parametersState);
        for( String state : sharedComponentsStates) {
        	if(state.equals("NOT_USED")) {
        		return "NOT_USED";
        	}
        }
        if(!hasOnlyValidValues()) {
        	return "Error";
        }
        for( String state : sharedComponentsStates) {
        	if(state.equals("NOT_CONFIGURED")) {
        		return "NOT_CONFIGURED";
        	}
        }
       return "CONFIGURED";
	}
	
	public boolean hasOnlyValidValues() {
		for( Parameter p: ipParameters) {
			if(!p.hasValidValue()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Passes advanced=true so that every parameter of the tab is checked, whatever its mode.
	 */
	public boolean hasOnlyValidValues(String tabName) {
		for( Parameter p: getIpParameters(tabName, true)) {
			if(!p.hasValidValue()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Resolved once, when the class loads, from a resource next to ImageHelper.
	 */
	private static String errorImg = ImageHelper.class.getResource("error10x10.png").toString();
	
	/**
	 * Keys join tab name and group, so the same group name in two tabs is tracked separately. Only
	 * groups with errors get a new label; the others keep the label their Parameter already had.
	 */
	public void updateGroups() {
		List<String> redGroups = new ArrayList<String>();
		List<String> newErrorTabs = new ArrayList<String>();
		for( Parameter p: ipParameters) {
			if(!p.hasValidValue()) {
				String group = p.getGroup();
				String tabName = p.getTabName();
				if(!redGroups.contains(tabName + group)) {
					redGroups.add(tabName + group);
				}
				if(!newErrorTabs.contains(tabName)) { 
					newErrorTabs.add(tabName);
				}
			}
			
		}
		
		for( Parameter p: ipParameters) {
			String group = p.getGroup();
			String tabName = p.getTabName();
			if(redGroups.contains(tabName + group)) {
					// The group keeps its name (plug-ins read it); the sheet shows it marked in error.
					p.setGroupLabel("<html><img src='" + errorImg + "'> <font color=red><b> &nbsp " + group + "</font></b></html>");
			}
			
		}
		// The error-tab lists are compared as sets. Old [A,B] and new [B,A] give no event, while
		// old [A] and new [B], or lists of different sizes, fire one.
		boolean aChangeHasOcured = false;
		if(oldErrorTabs.size() == newErrorTabs.size()) {
			
			for(String s : oldErrorTabs) {
				
				if(!newErrorTabs.contains(s)) {
					aChangeHasOcured = true;
					break;
				}
			}
			if(!aChangeHasOcured) {
				for(String s : newErrorTabs) {
					if(!oldErrorTabs.contains(s)) {
						aChangeHasOcured = true;
						break;
					}
				}
			}
		}else {
			aChangeHasOcured = true;
		}
		if(aChangeHasOcured) {
			System.out.println("[Generic UI] PropertyChangeEvent: TAB_STATUS_CHANGED , \"dont care\", \"never mind\"");
			// The old and new values differ, because PropertyChangeSupport does not fire when they
			// are equal and non-null.
			boundSupport.firePropertyChange("TAB_STATUS_CHANGED", "dont care", "never mind" );
		}
		// Stores a copy so that later work on newErrorTabs does not change the saved state.
		oldErrorTabs = new ArrayList<String>(newErrorTabs);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        this.boundSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.boundSupport.removePropertyChangeListener(l);
    }

	/**
	 * Returns null until copyInitialParam has run.
	 */
	public Map<String, String> getIpInitialParamValues() {
		return ipInitialParamValues;
	}
	
	
	

}
