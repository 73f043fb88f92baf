/*
 * Routes edits of USART parameters through UsartManager checks and redraws the form with the
 * results. The constructor runs UsartManager.clockChange(true), which returns the parameters it
 * adjusted without storing them, and this view then stores them and rebuilds. Each field edit
 * sends BaudRate and OverSampling to the baud-rate check and Prescaler to the prescaler check,
 * writes back what the manager changed, and records which other properties changed.
 * doSpecificStaffOnPropertiesBeforePopulating then marks those properties as changed by a
 * dependency and marks the manager's invalid parameters as not valid. While a check runs, m_bLock
 * makes apply do nothing and save return false.
 */
package com.st.microxplorer.plugins.ip.usart.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Usart Parameters View.
 *
 */


public class UsartParametersView extends IpParametersView implements UsartConstants {
    private static final long serialVersionUID = -8484660612570181859L;
    private UsartManager m_clUsartManager = null;
    private ParamManager m_clParameterManager =null;

    private List<String> m_clParamPropertyNameList;
    private boolean m_bLock = false;

    public UsartParametersView(ParamManager clParameterManager, UsartManager clUsartManager) {
        super(clParameterManager);
        
        m_clParameterManager = clParameterManager;
        // With no IP parameters the manager and name list stay null, so verifyFieldAction and the
        // property hook skip their work and updateParameters is never reached.
        if (m_clParameterManager.getIpParameters().size()!=0) {
            m_clUsartManager = clUsartManager;
            m_clParamPropertyNameList = new ArrayList<>();

            // Prescaler is present only in the SmartCard setup; otherwise BaudRate is used, and if
            // neither exists no initial update or rebuild happens here.
            Parameter clParameter = getParameter(Parameter_PrescalerCte);	// Usart SmartCard
            if (clParameter == null) {
                clParameter = getParameter(Parameter_BaudRateCte);
            }
            if (clParameter != null) {
                // Passing true keeps clockChange from storing its changes, because
                // updateParameters stores them on the next line.
                List<Parameter> clUpdateParamList = m_clUsartManager.clockChange(true);
                updateParameters(true, clParameter, clUpdateParamList);
            }
        }
    }

    @Override
    public IpParametersView clone() {
        // The clone shares this view's ParamManager and UsartManager instead of creating new ones.
        return new UsartParametersView(m_clParameterManager, m_clUsartManager);
    }

    @Override
    public void verifyFieldAction(ParameterProperty clParameterProperty) {
        List<Parameter> clUpdateParamList = null;

        super.verifyFieldAction(clParameterProperty);
        m_bLock = true;
        if (m_clUsartManager != null) {
            Parameter clSourceParameter = clParameterProperty.getCorrespondingParameter();
            if (clSourceParameter != null) {
                switch (clSourceParameter.getName()) {
                	case Parameter_BaudRateCte:
                	case Parameter_OverSamplingCte:
                        // Passing false lets the manager show error dialogs and restore the
                        // previous value; a null result means nothing changed.
                        clUpdateParamList = m_clUsartManager.verifyValueBaudRate(this, clSourceParameter, false);
                        break;

                    case Parameter_PrescalerCte:
                        clUpdateParamList = m_clUsartManager.verifyValuePrescaler(this, clSourceParameter, false);
                        break;
                        
                    default:
                    	break;
                }

                // Runs for every parameter name, so even with a null list the dependency marks are
                // cleared and the form is rebuilt.
                updateParameters(false, clSourceParameter, clUpdateParamList); 
            }
        }
        m_bLock = false;
    }

    @Override
    public void apply() {
        if (!m_bLock) {
            super.apply();
        }
    }

    @Override
    public boolean save() {
        if (!m_bLock) {
            return super.save();
        }
        else {
            return false;
        }
    }

    protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
        if (m_clParamPropertyNameList != null) {
            for (String clParamPropertyName : m_clParamPropertyNameList) {
                ParameterProperty clParamProperty = getParamProperty(clParamPropertyList, clParamPropertyName);
                if (clParamProperty != null) {
                	// Mark the property as changed by a dependency
                    clParamProperty.setChangedDueToDependency(true);
                }
            }
        }
        // Take into Account Error 
        if (m_clUsartManager != null && m_clUsartManager.isErrorDetected()) {
            // Parameters flagged invalid by the manager are marked invalid again here, so their
            // error state remains after the form is rebuilt.
            for (String clParamName : m_clUsartManager.getParamInvalidList()) {
                Parameter clParam = getParameter(clParamName);
                if (clParam!=null) {
                    clParam.setValid(false);
                }
            }
        }
    }

    
    /**
     * Update dependency Parameter with auto-change.
     *
     * @param bFirst : If is first presentation or verification
     * @param clSourceParameter : Source Parameter
     * @param clUpdateParamList : parameter to update
     */
    private void updateParameters(boolean bFirst, Parameter clSourceParameter, List<Parameter> clUpdateParamList){
    	ParameterProperty clParameterProperty = null;
    	
    	// Clearing first means only the parameters changed by the latest check are marked as
    	// changed by a dependency.
    	m_clParamPropertyNameList.clear();
        // Update dependency parameter with change
        if (clUpdateParamList!=null) {
            for (Parameter clParam : clUpdateParamList) {
                paramManager.setParameter(clParam);
                // The edited parameter itself is not marked, and on first display nothing is
                // marked; only other parameters changed as a result are recorded.
                if (!bFirst && (clParam != clSourceParameter)) {
                	clParameterProperty = getProperty(clParam);
                    if (clParameterProperty != null){
                    	m_clParamPropertyNameList.add(clParameterProperty.getName());
                    }
                }
            }
        }

        rebuild();
    }

    /**
     * Get Parameter properties from Properties parameter list
     *
     * @param clParamPropertyList : List of properties
     * @param sName : Name of parameter
     * @return the properties corresponding to Name of parameter
     */
    private ParameterProperty getParamProperty(List<ParameterProperty> clParamPropertyList, String sName) {
        ParameterProperty clParamProperty = null;
        boolean bFound = false;

        // Returns the first property whose name matches, or null if none does; the loop stops as
        // soon as bFound is set.
        for (int iIndex = 0; (iIndex< clParamPropertyList.size()) && !bFound; iIndex++) {
            if (sName.equals(clParamPropertyList.get(iIndex).getName())) {
                clParamProperty = clParamPropertyList.get(iIndex);
                bFound = true;
            }
        }
        return clParamProperty;
    }
}
