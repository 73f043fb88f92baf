/*
 * External pin element with no inputs: numeric, output frequency initialised to zero, and
 * updateElement does nothing. Its null input list makes linking and predecessor lookups skip it.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;

import java.util.List;

public class ExtPin extends Element{
    
    public ExtPin(String extPinNa, String refParamName, List refEnableParamList){
        super(extPinNa, true,refParamName, refEnableParamList);  
    }
    
    

    @Override
    public void updateElement() {
        
    }

    @Override
    public void initOutPutFrequency() {
        this.outputFrequency.setValue(0.0);
    }

    @Override
    public List<InputConnection> getInputsForType() {
       return null;
    }

}
