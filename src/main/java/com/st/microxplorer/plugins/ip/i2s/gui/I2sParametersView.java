/*
 * Keeps the I2S parameters consistent with the I2S clock. When parameters exist, the constructor
 * runs the manager's clock check once and applies its result. Each field verification sends the
 * edited parameter to the matching manager check, writes the returned parameters into the
 * parameter manager, remembers which other properties changed, and rebuilds the view. Before
 * properties are populated, those remembered properties are flagged as changed by dependency, and
 * the parameters the manager reports as invalid are marked invalid. While a verification runs,
 * apply is skipped and save returns false.
 */
package com.st.microxplorer.plugins.ip.i2s.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * I2s Parameters View : the audio frequency, data format, master clock output and clock source
 * are checked against the I2S clock, and the real audio frequency and its error follow them.
 *
 */
public class I2sParametersView extends IpParametersView implements I2sConstants {
    private static final long serialVersionUID = -8484660612570191859L;
    /**
     * Stays null when the parameter manager has no parameters, so every manager-driven step checks
     * it first.
     */
    private I2sManager m_clI2sManager = null;
    private ParamManager m_clParameterManager = null;

    /**
     * Names of the properties changed by the last verification, not counting the edited one. It is
     * created together with the manager, so it exists whenever updateParameters can be reached.
     */
    private List<String> m_clParamPropertyNameList;
    /**
     * True only inside verifyFieldAction, from after the superclass verification until the end;
     * apply and save test it.
     */
    private boolean m_bLock = false;

    public I2sParametersView(ParamManager clParameterManager, I2sManager clI2sManager) {
        super(clParameterManager);

        m_clParameterManager = clParameterManager;
        // The manager and the property list are set only when there are parameters.
        if (m_clParameterManager.getIpParameters().size() != 0) {
            m_clI2sManager = clI2sManager;
            m_clParamPropertyNameList = new ArrayList<>();

            // First presentation: check against the current clock, without message
            List<Parameter> clUpdateParamList = m_clI2sManager.clockChange(true);
            updateParameters(true, null, clUpdateParamList);
        }
    }

    @Override
    public IpParametersView clone() {
        // The copy shares both managers and, when parameters exist, runs its own
        // first-presentation clock check.
        return new I2sParametersView(m_clParameterManager, m_clI2sManager);
    }

    @Override
    public void verifyFieldAction(ParameterProperty clParameterProperty) {
        List<Parameter> clUpdateParamList = null;

        super.verifyFieldAction(clParameterProperty);
        m_bLock = true;
        if (m_clI2sManager != null) {
            Parameter clSourceParameter = clParameterProperty.getCorrespondingParameter();
            if (clSourceParameter != null) {
                switch (clSourceParameter.getName()) {
                    case Parameter_AudioFreqCte:
                        clUpdateParamList = m_clI2sManager.verifyValueForAudioFreq(this, clSourceParameter, false);
                        break;

                    case Parameter_DataFormatCte:
                        clUpdateParamList = m_clI2sManager.verifyValueForFrameLength(this, clSourceParameter);
                        break;

                    // MCLKOutput has no check of its own; the current AudioFreq parameter is
                    // checked again. If no AudioFreq parameter is found, the list stays null.
                    case Parameter_MCLKOutputCte:
                        // The master clock output changes the divider of the audio frequency
                        Parameter clAudioFreq = getParameter(Parameter_AudioFreqCte);
                        if (clAudioFreq != null) {
                            clUpdateParamList = m_clI2sManager.verifyValueForAudioFreq(this, clAudioFreq, false);
                        }
                        break;

                    case Parameter_ClockSourceCte:
                        clUpdateParamList = m_clI2sManager.verifyClockSource(this, clSourceParameter, false);
                        break;

                    default:
                        break;
                }

                // Also runs when no case matched and the list is null: the marks are then cleared
                // and the view is rebuilt without changes.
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
        // Mark the properties changed by the last verification
        if (m_clParamPropertyNameList != null) {
            for (ParameterProperty clParamProperty : clParamPropertyList) {
                if (m_clParamPropertyNameList.contains(clParamProperty.getName())) {
                    clParamProperty.setChangedDueToDependency(true);
                }
            }
        }
        // Take into Account Error
        if (m_clI2sManager != null && m_clI2sManager.isErrorDetected()) {
            for (String clParamName : m_clI2sManager.getParamInvalidList()) {
                Parameter clParam = getParameter(clParamName);
                if (clParam != null) {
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
    private void updateParameters(boolean bFirst, Parameter clSourceParameter, List<Parameter> clUpdateParamList) {
        // Clearing first means the marks describe only the latest verification.
        m_clParamPropertyNameList.clear();
        if (clUpdateParamList != null) {
            for (Parameter clParam : clUpdateParamList) {
                paramManager.setParameter(clParam);
                // The first presentation marks nothing, and the edited parameter itself is never
                // marked; the comparison is by reference, not by name.
                if (!bFirst && (clParam != clSourceParameter)) {
                    ParameterProperty clParameterProperty = getProperty(clParam);
                    if (clParameterProperty != null) {
                        m_clParamPropertyNameList.add(clParameterProperty.getName());
                    }
                }
            }
        }

        rebuild();
    }
}
