package com.st.microxplorer.plugins.ip.sai.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Sai parameter View
 */
public class SaiParametersView extends IpParametersView implements SaiConstants {
    
    // generated serial version id
    private static final long serialVersionUID = -8484660612570171869L;
    
    // parameter manager
    private SaiManager        m_clSaiManager;
    /**
     * Kept even when there are no parameters, so that clone can rebuild the view.
     */
    private ParamManager      m_clParameterManager;
    
    /**
     * Unique ids of parameters changed by the last dependency update. They are highlighted when
     * properties are populated, and the list is reset on every update.
     */
    private List<String>      m_clParamUniqueIdList;  
    private List<String>      clParamSlotActiveList;  
    
    private List<String>      m_sRealValueList;
    private List<String>      m_sErrorValueList;
    private List<String>      m_sParamIdList;
    private List<String>      m_sAudioFreqIdList;
    
    /**
     * True while a field verification is running. apply and save do nothing during that time.
     */
    private boolean           m_bLock = false;
  
    /**
     * Unique id of a property that keeps no dependency highlight. Empty means none.
     */
    private String            m_sParamNoChangeName = "";

    /**
     * @param clParameterManager
     */
    public SaiParametersView(ParamManager clParameterManager, SaiManager clSaiManager) {
        // When the manager has no parameters, the SAI manager and all lists stay null. The later
        // methods check for null before using them.
        super(clParameterManager);
        
        // save the parameter manager
        m_clParameterManager = clParameterManager;

        // only when there are parameters
        if ( clParameterManager.getIpParameters().size() != 0 ) {
        
            // save the sai manager
            m_clSaiManager = clSaiManager;
            
            // create the string which contains all parameter name which value was updated due to some dependencies
            m_clParamUniqueIdList = new ArrayList<>();
            
            // create the string string which contains all slot active parameter name 
            clParamSlotActiveList = new ArrayList<>();
            
            // create list for real value of audio frequency
            Parameter                   clParameter;
            m_sRealValueList    = new ArrayList<>();
            m_sErrorValueList   = new ArrayList<>();
            m_sParamIdList      = new ArrayList<>();
            
            // get the protocol parameter
            clParameter = getParameter(Parameter_ProtocolCte);
            
            // generated list of slot Active parameters
            if ( clParameter != null ) {
            	
                // Only filled when a Protocol parameter exists. Otherwise it stays empty and the
                // slot-active branch never matches.
                for (String sParam : Parameter_VirtualSlotActiveCteList) {
                    clParamSlotActiveList.add(sParam);
                }
                
                // get the list of sub instance for protocol parameter
                m_sParamIdList = m_clSaiManager.getAllId(Parameter_ProtocolCte);
                
                // init the list of real value
                for (int iIndex = 0; iIndex < m_sParamIdList.size(); iIndex++) {
                	// One placeholder per protocol sub-instance, at the same index as in
                	// m_sParamIdList.
                	m_sRealValueList.add("0 Hz");
                    m_sErrorValueList.add("0 %");
				}
                
                // get the list of sub instance for audio frequency parameter
                m_sAudioFreqIdList = m_clSaiManager.getAllId(Parameter_AudioFrequencyCte);
                
                // verify all audio frequency
                // get the audio frequency parameter
                for (String sGroupId : m_sAudioFreqIdList) {
					
                    // get the parameter
                    clParameter = m_clSaiManager.getParameter(Parameter_AudioFrequencyCte,sGroupId);

                    // First verification pass with bFirst set, so the resulting updates are
                    // written but not highlighted.
                    if ( clParameter != null ) {
                        
                        // get all parameter to update
                        List<Parameter> clUpdateParamList = m_clSaiManager.verifyValueForAudioFreq(this, clParameter, true);
                        
                        // update all parameter
                        updateParameters(true, clParameter, clUpdateParamList);  
                    
                    }
                    
				}
            }   
 
        }           
    }
    
    @Override
    public IpParametersView clone() {
        // Creates a fresh view from the same managers, which runs the initial audio frequency
        // verification again. No view state is carried over.
        return new SaiParametersView(m_clParameterManager,m_clSaiManager);
    }
    
/*  overide methods */
    @Override
    public void verifyFieldAction(ParameterProperty clParameterProperty) {
        
        List<Parameter> clUpdateParamList = null;
        
        Parameter clSourceParameter = clParameterProperty.getCorrespondingParameter();
        
        // save the previous value
        if ( clSourceParameter != null ) {
            // Previous values are captured before super applies the edit, so the verifiers can
            // compare old and new values.
            m_clSaiManager.storePreviousValues(clSourceParameter);
        }
        
        super.verifyFieldAction(clParameterProperty);

        // Set after super has handled the field, so apply or save calls made during the dependent
        // updates and the rebuild are ignored.
        m_bLock = true;
        
        // verify if parameter manager exits
        if ( m_clSaiManager != null && clSourceParameter != null) {
            
            final String sName = clSourceParameter.getName();
            
            switch(sName) {
            
                case Parameter_ProtocolCte:
                    clUpdateParamList = m_clSaiManager.verifyProtocol(this, clSourceParameter);
                    break;
                    
                case Parameter_AudioFrequencyCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForAudioFreq(this, clSourceParameter, false);
                    break;

                // the divider recomputes the audio frequency of the same block
                case Parameter_MClockDivEnableCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForAudioFreq(this,
                            m_clSaiManager.getParameter(Parameter_AudioFrequencyCte, clSourceParameter.getId()), true);
                    break;
                    
                case Parameter_ClockSourceCte:
                    
                    clUpdateParamList = m_clSaiManager.verifyClockSource(this, clSourceParameter, false);
                    break;
                    
                case Parameter_FrameSynchroDefCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForFrameSynchroDef(this, clSourceParameter);
                    break;
                   
                case Parameter_FrameLengthCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForFrameLength(this, clSourceParameter);
                    break;

                case Parameter_DataSizeCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForDataSize(this, clSourceParameter);
                    break;
    
                case Parameter_SlotSizeCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForSlotSize(this, clSourceParameter);
                    break;
                    
                case Parameter_SlotNumberCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForSlotNumber(this, clSourceParameter);
                    break;    
               
                case Parameter_VirtualSlotActiveCte:
                    clUpdateParamList = m_clSaiManager.verifyVirtualSlotActive(this, clSourceParameter);
                    break;   
                    
                case Parameter_FirstBitOffsetCte:
                    clUpdateParamList = m_clSaiManager.verifyValueForFirstBitOffset(this, clSourceParameter);
                    break;
                   
                // Per-slot names such as VirtualSlotActive3 reach this branch. Their list index is
                // passed on as the slot number.
                default:
                {
                    // see if this is a slot active parameter
                    final int iIndex  = clParamSlotActiveList.indexOf(sName);
                    
                    if (iIndex != -1) {
                    
                        // verify all parameter for slot active
                        clUpdateParamList = m_clSaiManager.verifySlotActive(this, clSourceParameter, iIndex);                                       
                    }
                    
                }
                    break;
            }

            // check if there are updated parameter
            updateParameters(false, clSourceParameter, clUpdateParamList);
        }
        
        m_bLock = false;
    }
    
    /**
     * @param bFirst : first call
     * @param clSourceParameter : parameter that triggered the verification
     * @param clUpdateParamList : list of updated parameter
     */
    private void updateParameters(boolean bFirst, Parameter clSourceParameter, List<Parameter> clUpdateParamList)
    {
        ParameterProperty             clParameterProperty;
        clParameterProperty = null;
        
        // reset the list of parameter that has changed due to the dependency 
        m_clParamUniqueIdList.clear();
        
        // empty 
        m_sParamNoChangeName = "";
        
        // if one parameter was updated
        if ( clUpdateParamList != null ) {
            
            // get parameter id
            String sParamId = clSourceParameter.getId();
            
            // A null id is treated as empty, which means a parameter with no group.
            if (sParamId == null) {
                sParamId = "";
            }
            
            // For example, with ids ["A","B"]: id "B" is found, "" maps to index 0, and "C" writes
            // nothing. The index only decides whether anything is written. A rebuild happens in
            // every case.
            int iIndex = m_sParamIdList.indexOf(sParamId);
            
            // case of parameter with no id
            if ( iIndex == -1 
                    && sParamId.isEmpty() ) {
                iIndex = 0;
            }
            
            boolean bFound = ( iIndex != -1 );
            
            // found
            if ( bFound ) {
            
                // update each parameter
                for (Parameter clParam : clUpdateParamList) {
                    
                    // Every returned parameter is written back, including the source parameter
                    // itself.
                    paramManager.setParameter(clParam);
                    
                    // if it is not the field action 
                    // need very view property
                    if ( !bFirst 
                            && clParam != clSourceParameter ) {

                        // get parameter property 
                        clParameterProperty = getProperty(clParam);
                        
                        if (clParameterProperty != null) {
                            m_clParamUniqueIdList.add(clParameterProperty.getCorrespondingParameter().getUniqueId());
                        }
                    }
                }
                
                // for FrameSynchroDef 
                if ( clSourceParameter.getName().equals(Parameter_FrameSynchroDefCte) ) {
                    
                    // After a frame sync definition change, the SlotNumber of the same group is
                    // exempt from the dependency highlight, even when it was updated.
                    clSourceParameter = m_clSaiManager.getParameter(Parameter_SlotNumberCte, sParamId);
                    
                    if ( clSourceParameter != null ) {
                    
                        // get parameter property 
                        clParameterProperty = getProperty(clSourceParameter);
                        
                        if ( clParameterProperty != null ) {
                            m_sParamNoChangeName = clParameterProperty.getCorrespondingParameter().getUniqueId();
                        } 
                    }
                } 
            }
        }
        
        // Runs even when nothing was updated, so cleared highlights disappear.
        rebuild();
    }

    /**
     * Applies only when no verification is running.
     */
    @Override
    public void apply() {     
        
        if ( ! m_bLock ) {
           
            super.apply();
        }
    }  
    
    /**
     * Saves only when no verification is running.
     * @return the result of the save, false while locked
     */
    @Override
    public boolean save () {
        
        if ( ! m_bLock ) {
               
            return super.save();
        }
        
        // The save is skipped while a verification holds the lock.
        return false;
    }
    
    /**
     * @param clParamPropertyList
     */
    protected void doSpecificStaffOnPropertiesBeforePopulating( List< ParameterProperty > clParamPropertyList) {
        
        // The order matters: dependency highlights are set first, and then the exempt property is
        // cleared, so the exemption wins.
        ParameterProperty             clParamProperty;
      
        // for the parameter which depend other parameter, need to set a special property 
        // in order to display it with a different color
        if (m_clParamUniqueIdList != null) {
            for (String clParamPropertyName : m_clParamUniqueIdList) {
              
                // get the property
                clParamProperty = getParamProperty(clParamPropertyList, clParamPropertyName);
                
                if (clParamProperty != null) {
                    clParamProperty.setChangedDueToDependency(true);
                }
            }
        }
        
        // set the ParamNoChangeName property as not changed by dependency
        if ( m_sParamNoChangeName != null
                && !m_sParamNoChangeName.isEmpty() ) {
        
            // get the property
            clParamProperty = getParamProperty(clParamPropertyList, m_sParamNoChangeName);
            
            if ( clParamProperty != null ) {
                clParamProperty.setChangedDueToDependency(false);
            }
        }
        
        // inactive slot active parameter:
        if ( m_sParamIdList != null ) {
            // SlotActive and ClockSource of every protocol group are shown read-only. Their
            // property ids are the name followed by the group id.
            for (int iIndex = 0; iIndex < m_sParamIdList.size(); iIndex++) {				
                
            	String sGroupId = m_sParamIdList.get(iIndex);
            	
                // slot active
                clParamProperty = getParamProperty(clParamPropertyList, Parameter_SlotActiveCte+sGroupId);
                
                if (clParamProperty != null) {
                    clParamProperty.setEditable(false);
                } 
           
                clParamProperty = getParamProperty(clParamPropertyList, Parameter_ClockSourceCte+sGroupId);
                
                if (clParamProperty != null) {
                    clParamProperty.setEditable(false);
                }
            }
        }
        
        // if there are invalid parameter
        if ( m_clSaiManager != null 
                && m_clSaiManager.isErrorDetected() ) {
            
            // Each entry is {parameter name, group id}. Matching parameters are marked invalid
            // before display.
            for (String[] clParamName : m_clSaiManager.getParamInvalidList()) {
                
                Parameter clParam = m_clSaiManager.getParameter(clParamName[0], clParamName[1]);
                
                if ( clParam != null ) {
                    clParam.setValid(false);
                }
            }
        }    
    } 
             
    /**
     * Gets parameter property
     * @param clParamPropertyList : property list
     * @param sUniqueId: unique Id
     * @return the corresponding ParameterProperty
     */
    private ParameterProperty getParamProperty(List<ParameterProperty> clParamPropertyList, String sUniqueId) {
        
        // get the parameter unique id that has change due to dependency
        boolean bFound = false;
        int iIndex = 0;
        ParameterProperty    clParamProperty = null;
        
        // Linear search that returns the first property whose unique id matches. It returns null
        // when the list is null or nothing matches.
        if ( clParamPropertyList != null ) {
            
            // get the property
            while ( iIndex < clParamPropertyList.size() 
                    && !bFound) {
                
                if ( sUniqueId.equals( clParamPropertyList.get(iIndex).getCorrespondingParameter().getUniqueId() ) ) {
                    
                    clParamProperty = clParamPropertyList.get(iIndex);                  
                    bFound = true;
                }
                
                // increase the index
                iIndex ++;
            }   
        }
        
        return clParamProperty;
        
    }
}
