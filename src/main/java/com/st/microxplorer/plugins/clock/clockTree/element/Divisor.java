/*
 * A divider, an operator with the sign "/". Its output frequency is bound to the input signal
 * frequency divided by the selected integer. Each selection change rebinds the output, writes the
 * bare value to the RCC parameter, and refreshes the main clock tree's error list, highlighting
 * and labels.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class Divisor extends ArithmeticOperator 
{
    public boolean oldChekedState = true;
    public String lastGoodValue = "";
    private boolean first = true;
   
    public Divisor(String deviderName, double posX, double posY, List listOfVals, InputConnection inputCon, List<OutputConnection> outputConns, String refParamName, List refEnableParamList) 
    {
        super(deviderName,"/", posX, posY, listOfVals, inputCon, outputConns, refParamName, refEnableParamList);
    }

    /**
     * Text-field form. Its starting text comes from the parameter, not from the value argument.
     */
    public Divisor(String deviderName, double posX, double posY, int value, InputConnection inputCon, List<OutputConnection> outputConns, String refParamName, List refEnableParamList) 
    {
        super(deviderName,"/", posX,posY, inputCon, outputConns, refParamName, refEnableParamList);
    }
    
    /**
     * Binds the output at once when the selection is numeric. For example, an input of 16000000
     * with "/ 4" gives 4000000. If the selection is "None" or null, the output stays unbound, and
     * a parse failure is swallowed.
     */
    @Override
    public void initOutPutFrequency()
    {                
        if (getSelectedValue() != null && !getSelectedValue().equals("None"))
        {               
            try {
            
            outputFrequencyProperty().bind(input.getSignal().signalFrequencyProperty().divide(Integer.parseInt(getSelectedValue())));
            } catch (Exception ex) {
            }
        }
        
        getOutputFrequency();

            // Each call registers another listener. "None" or null makes getSelectedValue return
            // null, so the output is unbound and set to 0.
            this.selectedValueProperty().addListener(new ChangeListener<String>() 
            {
                @Override
                public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
                {
                    if ( getSelectedValue() != null)
                    {                        
                        outputFrequencyProperty().bind(input.getSignal().signalFrequencyProperty().divide(Integer.parseInt(getSelectedValue())));
                        // Writes only the number, so "/ 4" sends "4" to the parameter.
                        setParameterValue( newValue.split(" ")[1] );    
                        mainClockTree.refreshErronousElementList();
                        mainClockTree.highlightErronousElementList();
                        mainClockTree.updateLabelsState();
                    }
                    else
                    {
                        outputFrequencyProperty().unbind();
                        outputFrequencyProperty().setValue(0);
                    }

                }
            });
 

    }
}
