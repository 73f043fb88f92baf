package com.st.microxplorer.plugins.clock.clockTree.utils;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

/**
 * Text field holding a frequency. Only numeric text can be typed. The value changes when the user
 * commits the text (ENTER or focus lost), not on every key stroke; empty text leaves the value
 * unchanged.
 */
public class NumericTextField extends TextField {

    private final DoubleProperty value = new SimpleDoubleProperty();

    public NumericTextField(double initialValue) {
        super();
        // digits with at most one decimal point
        setTextFormatter(new TextFormatter<String>(change ->
                change.getControlNewText().matches("\\d*\\.?\\d*") ? change : null));
        setValue(initialValue);

        // ENTER fires onAction on key press, before the key release reaches other handlers
        setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                commit();
            }
        });
        focusedProperty().addListener((ov, wasFocused, isFocused) -> {
            if (!isFocused) {
                commit();
            }
        });
    }

    private void commit() {
        String text = getText();
        if (text == null || text.isEmpty() || text.equals(".")) {
            return;
        }
        value.set(Double.parseDouble(text));
    }

    public DoubleProperty valueProperty() {
        return value;
    }

    public double getValue() {
        return value.get();
    }

    /**
     * Sets the value and shows it as TextFormat does (no ".0", at most 4 decimals).
     */
    public void setValue(double newValue) {
        setText(TextFormat.getFromattedText(newValue));
        value.set(newValue);
    }
}
