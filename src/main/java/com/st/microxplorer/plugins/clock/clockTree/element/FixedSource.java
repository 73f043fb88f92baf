/*
 * Clock source whose frequency is read once from its reference parameter at construction and shown
 * in a disabled, centred text field placed at the element's position. initOutPutFrequency binds
 * the output frequency to the source frequency, so the output follows any later source-frequency
 * change. updateElement does nothing, and the source always reports itself as an enabled
 * oscillator.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.TextField;

public class FixedSource extends Source{
    
    /**
     * Hides the inherited rcc field; both are fetched from the same Mcu.getMcu() call.
     */
    private RCCService rcc = Mcu.getMcu().getRCCService();
    TextField srcFreqDisplay;
    
    public FixedSource(String srcName, int posX, int posY, List<OutputConnection> outputConns, String refParamName, List refEnableParamList) {
        super(srcName, posX, posY, refParamName, refEnableParamList);
        RefParameter refParam = rcc.getRefParameter(this.refParameterName);

        this.srcFreqDisplay = new TextField(this.getFromattedText(this.rcc.getParameterDisplayValue(refParam)));
        this.srcFreqDisplay.setLayoutX(this.getPositionX());
        this.srcFreqDisplay.setLayoutY(this.getPositionY());
        this.srcFreqDisplay.setPrefHeight(25);
        this.srcFreqDisplay.setPrefWidth(55);
        this.srcFreqDisplay.setAlignment(Pos.CENTER);
        // The style class and the disabled state are queued to run later on the JavaFX application
        // thread, after this constructor returns.
        Platform.runLater(new Runnable() { 
                    
            @Override
            public void run() {
                srcFreqDisplay.getStyleClass().add("fixedSource");
                srcFreqDisplay.setDisable(true);
            }
        });
        
        // Double.parseDouble throws NumberFormatException if the parameter value is not numeric,
        // so construction then fails.
        this.setSourceFrequency(Double.parseDouble(rcc.getParameterValue(refParam)));
        if (outputConns !=null){
            // The list is copied; a null argument leaves outputs null, which the Element methods
            // treat as having no outputs.
            this.outputs = new ArrayList<>(outputConns);
        }
        this.getChildren().add(srcFreqDisplay);
    }


    @Override
    public void initOutPutFrequency() {
        this.outputFrequencyProperty().bind(sourceFrequencyProperty());
    }
    
    @Override
    public void updateElement() {}
    
     @Override
    public boolean isEnabledOscillator() {
        return true;
    }
    
    /**
     * Strips a trailing ".0" and avoids exponent notation: "8.0" becomes "8", "1.5" stays "1.5",
     * and "12000000" (Double.toString gives "1.2E7") becomes "12000000" through
     * BigDecimal.toPlainString.
     */
    private String getFromattedText(String textInputString){
        double textInput = Double.parseDouble(textInputString);
        if(Double.toString(textInput).endsWith(".0")){
            int intText = (int) textInput;
            return BigDecimal.valueOf(intText).toPlainString();
        }
        return  BigDecimal.valueOf(textInput).toPlainString();      
    }

}
