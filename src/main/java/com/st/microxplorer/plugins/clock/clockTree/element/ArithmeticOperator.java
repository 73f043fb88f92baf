/*
 * A clock-tree element that applies a chosen integer operation, such as a division, to one input
 * connection. It keeps the choice as text in a string property, normally "<sign> <value>" like "/
 * 4", or "None". The property is mirrored to a combo box when several values are offered, and to a
 * text field otherwise. The constructors seed that text from the current value of an RCC parameter
 * and link control and property both ways. They also restyle the control and refresh tooltips
 * through TooltipHelper when the constraint check or the enabled state changes. updateElement
 * re-reads the parameter later, and setParameterValue writes a bare value back to it.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

public abstract class ArithmeticOperator extends Element implements NumericElement<Integer> 
{
    /**
     * Holds the shown selection, "<sign> <value>", "None" or null. It is created only by the
     * constructors that take an operator sign.
     */
    protected StringProperty selectedValue = null;
    /**
     * The parameter value without the sign, for example "4" or "None". It is filled from
     * getDefaultSelectedValue.
     */
    protected String defaultSelectedValue;
    /**
     * Allowed values, as Integers or the string "None" when built by getValuesList. updateElement
     * compares new values against this list.
     */
    private List listOfVals;
    Tooltip tooltip;
    Tooltip disabledTooltip;
    /**
     * Looked up once, when the object is created, from the Mcu singleton.
     */
    private RCCService rcc = Mcu.getMcu().getRCCService();
    protected InputConnection  input;
    
    /**
     * Prefix such as "/" put before each numeric value in the selection and item texts.
     */
    private String operatorSign;
    
    public void setDefaultSelectedValue (String defaultSelectedValue)
    {
        this.defaultSelectedValue = defaultSelectedValue;
    }

    public final ComboBox chooser = new ComboBox();
    public final TextField oneValueChooser = new TextField();
    public HBox hbox = new HBox();
    
    public InputConnection getInput() 
    {
        return input;
    }

    public void setInput(InputConnection input) 
    {
        this.input=input;
    }
    
    /**
     * Adds the sign, so 4 with sign "/" stores "/ 4", the same form as the combo items.
     */
    public void setSelectedValue(int value) 
    {
        selectedValue.setValue(operatorSign + " " + value);
    }
    
    /**
     * Stores the text as given, with no sign added. Callers pass a full item text, "None" or null.
     */
    public void setSelectedValue(String value) 
    {
        selectedValue.setValue(value);
    }
    
    @Override
    public void addInput(InputConnection input)
    {
        this.input=input;        
    }

    /**
     * Returns the part after the first space, so "/ 4" gives "4". "None" has no space and gives
     * null, as does a null selection, so null here also stands for "no numeric value".
     */
    public String getSelectedValue() 
    {
        if ( selectedValue.getValue() != null )
        {
            String[] vals = selectedValue.getValue().split(" ");        

            if ( vals.length > 1)
            {
                return vals[1];
            }
        }

        return null;
    }

    public StringProperty selectedValueProperty()
    {
         return selectedValue;
    }
    
    /**
     * Only calls super. It creates no selection property, sets no sign and wires no control beyond
     * the field initializers.
     */
    public ArithmeticOperator(String operatorName, double posX, double posY, 
            String refParamName, List refEnableParamList) 
    {
        super(operatorName, posX, posY, true, refParamName, refEnableParamList);
    }


    
    /**
     * With more than one allowed value, this builds a combo box. Otherwise it builds a disabled
     * text field that shows the single current value.
     */
    public ArithmeticOperator(String operatorName, String operatorSign, 
            double posX, double posY, List listOfVals, InputConnection inputCon, 
            List<OutputConnection> outputConns, String refParamName, 
            List refEnableParamList) 
    {
        super(operatorName, posX, posY, true, refParamName, refEnableParamList);
        // Reads the parameter's current value, turned into its comment text for list parameters
        // (see getDefaultSelectedValue).
        defaultSelectedValue = getDefaultSelectedValue( refParamName );
        if (outputConns != null)
        {
            this.outputs = new ArrayList<>(outputConns);
        }
        if (inputCon != null)
        {
            this.input = inputCon;        
        }
        
        if (listOfVals != null)
        {
            this.listOfVals = listOfVals;
        }
        
        this.operatorSign = operatorSign;
        

        String initVal;
        
        // Seed text: null stays null, "None" stays bare, and any other value gets the sign, so "4"
        // becomes "/ 4" and matches an item text in the combo box.
        if ( defaultSelectedValue == null )
        {
            initVal = null;
        }
        else if ( defaultSelectedValue.equals("None") )
        {
            initVal = "None";
        }
        else
        {
            initVal = operatorSign + " " + defaultSelectedValue;
        }
        selectedValue = new SimpleStringProperty(initVal);

        tooltip = new Tooltip();

        // Combo-box form for two or more values; the else branch builds the single-value text
        // field.
        if ( listOfVals.size() > 1 )
        {
            if ( listOfVals != null )
            {
                // Integers get the sign prefix so they match the selection format. Other entries,
                // such as "None", are added as they are.
                for ( Object currentVal : listOfVals )
                {

                    if (currentVal instanceof Integer)
                    {
                        chooser.getItems().add(operatorSign + " " + currentVal);
                    } 
                    else
                    {
                        chooser.getItems().add(currentVal);
                    }
                }

                chooser.setTooltip(tooltip);

                //only the primary mouse button selects a value
                chooser.addEventFilter(MouseEvent.MOUSE_RELEASED, new EventHandler<MouseEvent>() 
                {
                    @Override
                    public void handle(MouseEvent event)
                    {
                        if (event.getButton() != MouseButton.PRIMARY)
                        {
                            event.consume();
                        }
                    }
                });

                // Picks the tooltip by the enabled state at construction. The disabled tooltip is
                // created only when needed and is installed on the hbox, not on the combo box,
                // because a disabled control gets no mouse hover.
                if (getEnabledProperty().get())
                {
                    updateTooltipText();
                }
                else
                {
                    if (disabledTooltip == null)
                    {
                        disabledTooltip = new Tooltip();
                        Tooltip.install(hbox,disabledTooltip);
                    }
                    updateDisableTooltipText();
                }

                hbox.getChildren().add(chooser);
                hbox.setPrefHeight(20);
                hbox.setPrefWidth(55);
                chooser.setPrefHeight(20);
                chooser.setPrefWidth(55);
                hbox.setLayoutX(this.getPositionX());
                hbox.setLayoutY(this.getPositionY());

                // Sets the first combo value before the listeners below exist, so it fires no RCC
                // event.
                chooser.valueProperty().setValue(selectedValue.getValue());

                // Combo to property. The RCC service is marked as refreshing while the property
                // changes and the RCC event fires, then it is cleared. The equality check stops
                // the loop with the property-to-combo listener: when that listener puts the same
                // text back into the combo, it already equals selectedValue and is ignored.
                chooser.valueProperty().addListener(new ChangeListener<String>() 
                {
                    @Override
                    public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
                    {
                        if (newValue != null && !newValue.equals(selectedValue.get()))
                        { 
                           rcc.refreshing(true);
                           setSelectedValue(newValue);
                           rcc.fireRCCEvent();   
                           rcc.refreshing(false);
                        }
                    }
                });

                // Property to combo. Changes made in code, from setValue or updateElement, show up
                // in the combo box.
                this.selectedValueProperty().addListener(new ChangeListener<String>() {
                    @Override
                    public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
                    {
                        chooser.setValue(newValue);
                    }
                }); 

                // Constraint-check result. When it is false, the combo gets the id
                // "combo-box-error" for styling; when it is true, the id is cleared. The tooltip
                // is refreshed in both cases. The UI changes run on the FX thread.
                chekedConstraints.addListener(new ChangeListener<Boolean>() 
                {
                    @Override
                    public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) 
                    {
                        if (newValue)
                        {
                            Platform.runLater(new Runnable()
                            {
                                @Override
                                public void run() 
                                {
                                    chooser.setId("");
                                    updateTooltipText();
                                }
                            });
                        } 
                        else
                        {
                            Platform.runLater(new Runnable()
                            {
                                @Override
                                public void run() 
                                {
                                    chooser.setId("combo-box-error");
                                    updateTooltipText();
                                }
                            });
                        }
                    }
                });

                // Enabled state. The combo's disable flag changes on the FX thread. On disable,
                // the hbox tooltip is created if it is missing and then refreshed.
                enabledProperty.addListener(new ChangeListener<Boolean>() 
                {
                    @Override
                    public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue)
                    {
                        if (newValue)
                        {
                            Platform.runLater(new Runnable()
                            {
                                @Override
                                public void run() 
                                {
                                    chooser.setDisable(false);
                                }
                            });
                            updateTooltipText();
                        } 
                        else 
                        {
                            Platform.runLater(new Runnable()
                            {
                                @Override
                                public void run() 
                                {
                                    chooser.setDisable(true);
                                    if (disabledTooltip == null)
                                    {
                                        disabledTooltip = new Tooltip();
                                        Tooltip.install(hbox,disabledTooltip);
                                    }
                                    updateDisableTooltipText();
                                }
                            });


                        } // end of else
                    }
                });

                this.getChildren().add(hbox);
            }
        }
        else
        {
            // Single-value form. The text is built again from the parameter, for example "/ 2".
            oneValueChooser.setText(operatorSign + " " + getDefaultSelectedValue(refParamName));
            
            // Same guarded text-to-property step as the combo listener, with the same refreshing
            // bracket around the RCC event.
            oneValueChooser.textProperty().addListener(new ChangeListener<String>() 
            {
                @Override
                public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
                {
                    if (newValue != null && !newValue.equals(selectedValue.get()))
                    { 
                       rcc.refreshing(true);
                       setSelectedValue(newValue);
                       rcc.fireRCCEvent();   
                       rcc.refreshing(false);
                    }
                }
            });

            // Property to text field. Together with the equality guard above, a change in code
            // sets the text once and then stops.
            selectedValue.addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
                {
                    oneValueChooser.setText(newValue);
                }
            }); 


            oneValueChooser.setTooltip(tooltip);

            hbox.getChildren().add(oneValueChooser);
            hbox.setLayoutX(this.getPositionX());
            hbox.setLayoutY(this.getPositionY());
            oneValueChooser.setPrefHeight(24);
            oneValueChooser.setPrefWidth(30);
           
            // The field starts disabled, which makes it display-only. The enabled listener below
            // is what turns it on later. The change is deferred to the FX thread.
            Platform.runLater(new Runnable() 
            {
                            @Override
                            public void run() 
                            {
                                oneValueChooser.setDisable(true);
                            }
                        });
            
            // Toggles the "error" style class with the constraint-check result, then refreshes the
            // tooltip.
            chekedConstraints.addListener(new ChangeListener<Boolean>() 
            {
                @Override
                public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) 
                {
                    if (newValue)
                    {                    
                        oneValueChooser.getStyleClass().remove("error");
                        updateTooltipText();
                    } 
                    else
                    {
                        oneValueChooser.getStyleClass().add("error");
                        updateTooltipText();
                    }
                }
            });

            // On enable, removes the "disable" class and enables the field. On disable, adds the
            // class, disables the field, and installs a new hover tooltip on the hbox, configured
            // from this element.
            enabledProperty.addListener(new ChangeListener<Boolean>() 
            {
                @Override
                public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue)
                {
                    if (newValue)
                    {
                        Platform.runLater(new Runnable()
                        {
                            @Override
                            public void run() 
                            {
                                oneValueChooser.getStyleClass().remove("disable");         
                                oneValueChooser.setDisable(false);
                            }
                        });
                        updateTooltipText();
                    } 
                    else 
                    {
                        Platform.runLater(new Runnable()
                        {
                            @Override
                            public void run() 
                            {
                                oneValueChooser.getStyleClass().add("disable");
                                oneValueChooser.setDisable(true);
                            }
                        });
                        
                        Platform.runLater(new Runnable()
                        {
                            @Override
                            public void run() 
                            {
                                Tooltip localTooltip = new Tooltip();
                                Tooltip.install(hbox, localTooltip);
                                TooltipHelper.configureTooltip(ArithmeticOperator.this, localTooltip);
                            }
                        });


                    } // end of else
                }
            });

            this.getChildren().add(hbox);
        }
    }
    
    /**
     * Text-field-only form with no value list, so getValues returns null. The selection is
     * whatever text the field shows.
     */
    public ArithmeticOperator(String operatorName, String operatorSign, 
            double posX, double posY, InputConnection inputCon, 
            List<OutputConnection> outputConns, String refParamName, 
            List refEnableParamList)
    {
        super(operatorName, posX, posY, true, refParamName, refEnableParamList);
        defaultSelectedValue = getDefaultSelectedValue( refParamName );
        
        // Copies every text change into the property with no guard and no RCC event. It is
        // registered before selectedValue exists, which works only because the first setText
        // happens after the property is created below.
        oneValueChooser.textProperty().addListener(new ChangeListener<String>() 
        {
            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
            {
                setSelectedValue(newValue);
            }
        });

        // Starts empty and gets its value when the initial text is set further down. The text and
        // property listeners call each other, but a property fires no change for an equal value,
        // so the loop ends after one round.
        selectedValue = new SimpleStringProperty();
        this.selectedValueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) 
            {
                oneValueChooser.setText(newValue);
            }
        });
        
        if (outputConns != null)
        {
            this.outputs = new ArrayList<>(outputConns);
        }
        if (inputCon != null)
        {
            this.input = inputCon;        
        }

        this.operatorSign = operatorSign;
        
        // This text goes through the text listener into selectedValue. For example, a parameter
        // value "8" gives "/ 8" in both.
        oneValueChooser.setText(operatorSign + " " + getDefaultSelectedValue(refParamName));
        oneValueChooser.setPrefHeight(21);
        oneValueChooser.setPrefWidth(30);
       
        Platform.runLater(new Runnable() 
        {
            @Override
            public void run() 
            {
                oneValueChooser.setDisable(true);
            }
        });
         
        hbox.getChildren().add(oneValueChooser);
        hbox.setLayoutX(getPositionX());
        hbox.setLayoutY(getPositionY());

        hbox.setPrefHeight(21);
        hbox.setPrefWidth(30);
        
        tooltip = new Tooltip();
        oneValueChooser.setTooltip(tooltip);
        // Configured right away here, and again through updateTooltipText on later state changes.
        TooltipHelper.configureTooltip(this, tooltip);

        // Adds or removes the "error" style class on the FX thread, following the constraint-check
        // result.
        chekedConstraints.addListener(new ChangeListener<Boolean>() 
        {
            @Override
            public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) 
            {
                if (newValue)
                { 
                    Platform.runLater(new Runnable() 
                    {
                        @Override
                        public void run() 
                        {
                            oneValueChooser.getStyleClass().remove("error");    
                        }
                    });
                    updateTooltipText();
                } 
                else
                {
                    Platform.runLater(new Runnable() 
                    {
                        @Override
                        public void run() 
                        {
                            oneValueChooser.getStyleClass().add("error");    
                        }
                    });
                    updateTooltipText();
                }
            }
        });

        // On disable, reconfigures the existing tooltip instead of installing a new one on the
        // hbox.
        enabledProperty.addListener(new ChangeListener<Boolean>() 
        {
            @Override
            public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue)
            {
                if (newValue)
                {
                    Platform.runLater(new Runnable()
                    {
                        @Override
                        public void run() 
                        {
                            oneValueChooser.getStyleClass().remove("disable");    
                            oneValueChooser.setDisable(false);
                        }
                    });
                    updateTooltipText();
                } 
                else 
                {
                    Platform.runLater(new Runnable()
                    {
                        @Override
                        public void run() 
                        {
                            oneValueChooser.getStyleClass().add("disable");    
                            oneValueChooser.setDisable(true);
                            TooltipHelper.configureTooltip(ArithmeticOperator.this, tooltip);
                        }
                    });


                } // end of else
            }
        });

        this.getChildren().add(hbox);
    }
 
    /**
     * Always returns a one-element list with the single input, which is null if none was set.
     */
    @Override
    public List<InputConnection> getInputsForType() 
    {

        List<InputConnection> inputsForType = new ArrayList<>();
        inputsForType.add(input);
        return inputsForType;
    }
    
    /**
     * Returns the stored list itself. It can hold the string "None" next to Integers, and it is
     * null if no list was given.
     */
    @Override
    public List<Integer> getValues() 
    {
        return listOfVals;
    }
    
    /**
     * Same effect as setListOfVals.
     */
    public void setValues(List _listOfVals) 
    {
        listOfVals = _listOfVals;
    }
    
    @Override
    public void setValue(Integer value) 
    {
        setSelectedValue(value);
    }

    @Override
    public Class getValuesType() 
    {
        return Integer.class;
    }
    
    /**
     * Writes a bare value, for example "4", to the referenced parameter. For list parameters,
     * newValue is matched against each possible value's comment, and the first match's raw value
     * is written. With no match, nothing is written and checkDependencies is not called. Other
     * parameter types get newValue as it is. An empty parameter name makes the method do nothing.
     */
    public void setParameterValue (String newValue)
    {
        if ( !refParameterName.isEmpty() )
        {
            RefParameter refParam = rcc.getRefParameter(refParameterName);   

            if ( refParam.getType().equals("list"))
            {
                List<RefParameter.ParamValue> possibleValues = refParam.getPossibleValues();

                for ( RefParameter.ParamValue possibleValue : possibleValues )
                {
                    if ( newValue.equals(possibleValue.getComment()) )
                    {
                        rcc.setParameterValue(refParameterName, possibleValue.getValue());
                        checkDependencies(refParameterName);
                        return;
                    }
                }
            }
            else
            {
                rcc.setParameterValue(refParameterName, newValue);
                checkDependencies(refParameterName);
            }
        }
    }
    
    /**
     * On the FX thread, re-reads the parameter, recomputes the seed text, and rebuilds the combo
     * items only if the set of allowed values changed. An old selection is kept when it is still
     * offered.
     */
    @Override
    public void updateElement()
    {
         if ( !refParameterName.isEmpty() ) 
        {
            Platform.runLater(new Runnable() 
                        {
                            @Override
                            public void run() 
                            {
                                RefParameter refParam = rcc.getRefParameter(refParameterName);
                                
                                if (refParam != null)
                                {                        
                                    String defaultVal = getDefaultSelectedValue( refParameterName );
                                    String initVal;
                                    
                                    if ( defaultVal == null )
                                    {
                                        initVal = null;
                                    }
                                    else if ( defaultVal.equals("None") )
                                    {
                                        initVal = "None";
                                    }
                                    else
                                    {
                                        initVal = operatorSign + " " + defaultVal;
                                    }
                                    
                                    // See getValuesList: comment numbers for list parameters, the
                                    // min to max range for integer parameters.
                                    List listOfNewValues = getValuesList(refParam);

                                    // More than one value: the combo form. Otherwise the seed is
                                    // written straight into the property, and the property
                                    // listener updates the text field.
                                    if ( listOfNewValues.size() > 1 )
                                    {
                                        // Symmetric difference of the old and new values: union
                                        // minus intersection. Old {1,2,4} and new {1,2,8} give
                                        // {4,8}, so the items are rebuilt. The same values in
                                        // another order or with duplicates give an empty set, and
                                        // the items are kept.
                                        Collection<String> similar = new HashSet<>( listOfNewValues );
                                        Collection<String> different = new HashSet<>();   
                                        different.addAll( listOfNewValues );
                                        different.addAll( listOfVals );   

                                        similar.retainAll( listOfVals );
                                        different.removeAll( similar );

                                        if ( different.size() > 0 )
                                        {
                                            // Saved before the items are cleared and rebuilt, so
                                            // it can be put back if it is still valid.
                                            String oldSelectedValue = selectedValue.get();
                                            
                                            chooser.getItems().clear();        
                                            setListOfVals(listOfNewValues);
                                            for ( Object currentVal : listOfNewValues )
                                            {
                                                if ( currentVal instanceof Integer )
                                                {
                                                    chooser.getItems().add(operatorSign + " " +  currentVal);
                                                }
                                                else
                                                {
                                                    chooser.getItems().add(currentVal);
                                                }
                                            }

                                            // Example: the values go from {1,2,4} to {1,2,8}. An
                                            // old "/ 2" is still an item and is kept, while an old
                                            // "/ 4" falls back to the parameter's current value.
                                            if ( chooser.getItems().contains(oldSelectedValue) )
                                            {
                                                setSelectedValue(oldSelectedValue);
                                            }
                                            else
                                            {
                                                setSelectedValue(initVal);
                                            }
                                        }
                                        else
                                        {
                                            // The set is unchanged, but the selection is still
                                            // brought in line with the parameter's current value.
                                            setSelectedValue(initVal);
                                        }
                                    }
                                    else
                                    {
                                        selectedValue.set(initVal);
                                    }
                                }
                            } // end of run()
                        }); // end of runlater
        } // end of if
    }

    public void setListOfVals(List listOfVals) 
    {
        this.listOfVals = listOfVals;
    }    
    
    /**
     * For a "list" parameter, all-digit comments become Integers, "None" is kept and other
     * comments are dropped, so "1","2","None","x" gives [1, 2, "None"]. For an "integer"
     * parameter, every whole number from min to max inclusive is added, so min 1 and max 4 gives
     * [1, 2, 3, 4]. Min and max are truncated by the int cast. Any other type gives an empty list.
     */
    private List getValuesList(RefParameter refParam) 
    {
        List result = new ArrayList<>();  
        String valueType = refParam.getType();
        
        if (valueType.equals("list")) 
        {
            List commentVals = refParam.getCommentValues();
            Iterator it = commentVals.iterator();
            
            while(it.hasNext()) 
            {
                String comment = (String)it.next();
                if (comment.matches("\\d+"))
                {
                    result.add(Integer.parseInt(comment));
                } 
                else if (comment.equals("None"))
                {
                    result.add("None");
                }
            }
        }
        
        if (valueType.equals("integer"))
        {
            int min = (int)refParam.getMin();
            int max = (int)refParam.getMax();
            int last = min;
            
            if(result == null) 
            {
                result = new ArrayList<>();
                result.add(min);
            }
            
            for (int i = min; i <= max; i++) 
            {
                result.add(i);
            }
        }
       
        return result;
    }
   
    /**
     * Returns the parameter's current value as shown text. An all-digit value is returned as it
     * is. For list parameters, a raw value is mapped to the comment of its first matching possible
     * value. Otherwise the result is null, as it also is for an empty refParameterName field (the
     * field, not the argument), an unknown parameter, or an empty value.
     */
    public String getDefaultSelectedValue(String refParamName) 
    {
        if ( !refParameterName.isEmpty() ) 
        {
            RefParameter refParam = rcc.getRefParameter(refParamName);

            if (refParam != null)
            {
                String defaultValue = rcc.getParameterValue(refParam);
                
                if ( defaultValue == null || defaultValue.isEmpty() )
                {
                    return null;
                }
                
                if ( defaultValue.matches("\\d+") )
                {
                    return defaultValue;
                }
    
                if ( refParam.getType().equals("list") )
                {

                     List<RefParameter.ParamValue> possibleValues = refParam.getPossibleValues();

                     for ( RefParameter.ParamValue possibleValue : possibleValues )
                     {
                         if ( defaultValue.equals(possibleValue.getValue()) )
                         {
                             return possibleValue.getComment();
                         }
                     }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Deferred to the FX thread, so it can be called from the listeners on any thread.
     */
    public void updateTooltipText()
    {
        Platform.runLater(new Runnable() 
        {
            @Override
            public void run() 
            {
                TooltipHelper.configureTooltip(ArithmeticOperator.this, tooltip);
            }
        });
    }
    
    /**
     * Configures disabledTooltip, which the combo-box form creates before calling this.
     */
    public void updateDisableTooltipText()
    {
        Platform.runLater(new Runnable() 
        {
            @Override
            public void run() 
            {
                TooltipHelper.configureTooltip(ArithmeticOperator.this, disabledTooltip);
            }
        });
    }
        
}
