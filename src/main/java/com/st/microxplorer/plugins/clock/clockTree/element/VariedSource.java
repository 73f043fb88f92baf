/*
 * Shows one clock-tree frequency source as JavaFX nodes: an editable numeric field holding the RCC
 * reference parameter's display value, a name label, a range label, an optional oscillator-state
 * box and small pin images. The constructor reads the parameter, picks a "variedSource" or
 * "fixedSource" style from its min/max, and registers listeners on the constraint-check and
 * enabled properties that recompute the pinout mode and restyle widgets through Platform.runLater.
 * User edits reach the RCC service only after initOutPutFrequency has attached its value listener.
 * updateSourceMode derives the pinout mode from the state parameter's value suffix, and drawPins
 * redraws the pins for that mode.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.utils.ImageLoader;
import com.st.microxplorer.plugins.clock.clockTree.utils.NumericTextField;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class VariedSource extends Source {

	/**
	 * Integer parsed from the formatted parameter value at construction; stays 0 when no reference
	 * parameter is found, and initOutPutFrequency uses it as the starting output frequency.
	 */
	private int defaultFrq;
	private NumericTextField currentFrequencyText;
	private Label labelName = null;
	private Label labelConstraint = null;
	private HBox hBox;
	private Tooltip tooltip;
	private Tooltip enableDisableTooltip;

    private Rectangle rect1;
    
    private Pane pinWrapper;
    

    /**
     * Shared by every instance, and replaced each time a constructor runs.
     */
    static Image pinInputImage;
    static Image pinOutputImage;
    
    /**
     * Pixel sizes that drawPins also uses for pin placement, e.g. the pin x offset
     * width/2+pinWidth is 27+28 = 55 with integer division.
     */
    private static final int width=55;
    private static final int hight=27;
    private static final int pinWidth=28;
    private static final int pinHight=10;
    /**
     * Appended to the first word of the parameter comment when the source is enabled, e.g. "HSE
     * Source enabled".
     */
    private static String enabledMessageForSource="Source enabled";
    private StringProperty sourceTypeProperty;
    /**
     * Either "variedSource" or "fixedSource"; set by the constructor and by updateElement, then
     * read by the listeners to restore the normal style and to decide whether the field may be
     * re-enabled.
     */
    private String sourceSyleClass;
    private TextField srcBox;
    private HBox wrappedHSrcBox;
    /**
     * Taken once per instance from the Mcu singleton; every parameter read and write in this class
     * goes through it.
     */
    private RCCService rcc = Mcu.getMcu().getRCCService();
    /**
     * Kept so the enable listener can re-read the parameter comment for the tooltip text.
     */
    private final String refParamName;

	public static enum SourceType {
		Varied,
		Fixed
	};
	
	/**
	 * Which pin images drawPins shows; set only by updateSourceMode.
	 */
	public static enum PinoutMode {HSE_Bypass,LSE_Bypass,HSE_ExternalCrystal,LSE_ExternalCrystal,External,None}
	/**
	 * Starts at None, so the constructor's drawPins draws no pins and getLabelNameText returns
	 * "Input frequency" until updateSourceMode runs.
	 */
	PinoutMode mode=PinoutMode.None;
	
	


    /** Constructor */
    public VariedSource(String srcName, int posX, int posY, List<OutputConnection> outputConns, 
    		String refParamName,  List refEnableParamList) {

    	super(srcName,posX, posY,refParamName,refEnableParamList);
        // set process parameters
        this.refParamName=refParamName;

    	// When the parameter exists its formatted value must be an integer string, or
    	// Integer.parseInt throws NumberFormatException.
    	RefParameter refParameter = rcc.getRefParameter(refParamName);      
		
    	if(refParameter!=null){
    		String parameterValue = rcc.getParameterValue(refParameter);
			defaultFrq = Integer.parseInt(rcc.getFormatParameterValue(parameterValue));
			setSourceFrequency(defaultFrq);
		}
        // The enabled listener is added further down, so this initial false triggers none of this
        // class's restyling; the block before that listener applies the disabled look by hand.
        setEnabledProperty(false);
        isActiveField = true;
        // Copied into a new list so later changes to the caller's list do not reach this element;
        // with null, outputs keeps whatever Source set.
        if (outputConns != null) {
            outputs = new ArrayList<OutputConnection>(outputConns);
        }
        currentFrequencyText = new NumericTextField(getParameterDisplayValue());
		labelName = new Label(getLabelNameText());
		labelName.setLayoutX(posX);
		labelName.setLayoutY(posY-15);
		String constraintText = "";
		// Three cases: bounded with min different from max gives a range such as min 4, max 26,
		// unit "MHz" giving "4-26MHz" and an editable field; min equal to max gives a fixed,
		// read-only source with no range text; unbounded or missing parameter gives only the unit
		// (or empty text) and an editable field.
		if(refParameter!=null && refParameter.getMin()>Double.NEGATIVE_INFINITY && refParameter.getMax()<Double.POSITIVE_INFINITY){
			if(refParameter.getMin()!=refParameter.getMax()){
				constraintText = (int)refParameter.getNoRoundDisplayMin()+"-"+(int)refParameter.getNoRoundDisplayMax()+(refParameter.getUnit()); 
				sourceSyleClass="variedSource";
				// Disable changes are queued on the FX application thread, so they land after the
				// constructor returns.
				Platform.runLater(new Runnable() {
			           public void run() {currentFrequencyText.setDisable(false);} 
			        });
			}else{
				sourceSyleClass="fixedSource";
				Platform.runLater(new Runnable() {
			           public void run() {currentFrequencyText.setDisable(true);} 
			        });
			}
		}else{
			constraintText = (refParameter!=null ? refParameter.getUnit() : ""); 
			sourceSyleClass="variedSource";
			Platform.runLater(new Runnable() {
				public void run() {currentFrequencyText.setDisable(false);} 
			});
			
		}
		
		labelConstraint = new Label();
		labelConstraint.setText(constraintText);
		labelConstraint.setLayoutX(posX+2);
		labelConstraint.setLayoutY(posY+29);
		labelConstraint.setTextFill(Color.web("dodgerblue"));
		// A state parameter exists only for sources whose comment's first word plus "State" names
		// a parameter; the box and its tooltip are built only in that case, and srcBox stays null
		// otherwise.
		RefParameter refParameterState = getStateRefParameter();
		if (refParameterState != null){
			// Shows the first word of the source parameter's comment, e.g. a comment "HSE clock"
			// shows "HSE".
			srcBox = new TextField(refParameter.getComment().split(" ")[0]);
			srcBox.setPrefHeight(25);
	        srcBox.setPrefWidth(50);
	        srcBox.setAlignment(Pos.CENTER);
		    wrappedHSrcBox = new HBox();
		    // Sits 95 pixels to the right of the frequency field, on the same row.
		    wrappedHSrcBox.setLayoutX(getPositionX() + 95);
		    wrappedHSrcBox.setLayoutY(getPositionY());
		    wrappedHSrcBox.setPrefHeight(30);
		    wrappedHSrcBox.setPrefWidth(60);
		    wrappedHSrcBox.getChildren().add(srcBox);
			enableDisableTooltip = new Tooltip();
			Platform.runLater(new Runnable() {
				public void run() {
					
					srcBox.getStyleClass().add("variedSourceBox");
					srcBox.setDisable(true);
					Tooltip.install(wrappedHSrcBox, enableDisableTooltip); 
					enableDisableTooltip.setGraphic(TooltipHelper.loadInfoIcon());
				}
			});
			
		}
		
		hBox = new HBox();
		hBox.setLayoutY(getPositionY());
		hBox.setLayoutX(getPositionX());
		
		currentFrequencyText.setPrefWidth(width);
		currentFrequencyText.setPrefHeight(hight);
		
		hBox.setPrefHeight(24);
		hBox.setPrefWidth(width+5);
		
		currentFrequencyText.setAlignment(Pos.CENTER);
		currentFrequencyText.getStyleClass().add(sourceSyleClass);
		hBox.getChildren().add(currentFrequencyText);
		hBox.setPrefWidth(width);
		hBox.setPrefHeight(hight);
		tooltip = new Tooltip();
		
		// This tooltip's content is filled by TooltipHelper.configureTooltip whenever constraint
		// or enabled state changes.
		Tooltip.install(hBox, tooltip); 
		
		// Reloading here refreshes the shared static images that getInputPinImageView and
		// getOutputPinImageView read.
		pinInputImage = loadInputPinImage();
		pinOutputImage = loadOutputPinImage();
		
		// Holds only pin images; drawPins clears and refills its children.
		pinWrapper = new Pane();
		pinWrapper.setLayoutX(posX);
		pinWrapper.setLayoutY(posY);
		
		// Mode is still None here, so this only clears the wrapper.
		drawPins();
		

		
		// On each constraint-check change the mode is recomputed first, then the field (and box,
		// if present) switches between the source style and "textError"; the tooltip is rebuilt in
		// both branches.
		chekedConstraints.addListener(new ChangeListener<Boolean>() {
              public void changed(ObservableValue<? extends Boolean> ov,
                  Boolean oldValue, Boolean newValue) {
            	  
            	  updateSourceMode();
            	  
                  if (newValue) {
                	  Platform.runLater(new Runnable() {
		
		                  public void run() {
		                	  currentFrequencyText.getStyleClass().remove("textError");
		                	  
		                	  if (srcBox!=null){
		                		  srcBox.getStyleClass().remove("textError");
		                	  }
		                	  currentFrequencyText.getStyleClass().add(sourceSyleClass);
		                      TooltipHelper.configureTooltip(VariedSource.this, tooltip);
		                  }
                	  });
                 
                } else {
                	  Platform.runLater(new Runnable() {
		
		                  public void run() {
		                	  
		                	  // removeAll strips every copy of the source style so "textError" is
		                	  // not overridden by it.
		                	  currentFrequencyText.getStyleClass().removeAll(sourceSyleClass);
		                	  currentFrequencyText.getStyleClass().add("textError");
		                	  if (srcBox!=null){
			                		  srcBox.getStyleClass().add("textError");
			                	  }
		                	  
		                      TooltipHelper.configureTooltip(VariedSource.this, tooltip);
		                  }
                	});
                }
                   
              }
          });
    

		// Applies the disabled look once at construction, because the enabled listener below only
		// reacts to later changes.
		if( !(getEnabledProperty().get())){
			Platform.runLater(new Runnable() {
			
                public void run() {
               	  currentFrequencyText.getStyleClass().add("text-fieldDisable");
               	  if (srcBox!=null){
                		  srcBox.getStyleClass().add("text-fieldDisable");
                	  }
               	  currentFrequencyText.setDisable(true);
             	  labelName.setDisable(true);
             	  if (labelConstraint!=null){
             		labelConstraint.setDisable(true);
             	  }
                   TooltipHelper.configureTooltip(VariedSource.this, tooltip);
                   if (refParameterState != null){
		              enableDisableTooltip.setText(getDisableMessage());
		           }
                  
                }
       	  });
			
		}
		
        // Mirrors the constraint listener for the enabled state: recompute mode, then enable or
        // grey out the field, labels and box on the FX thread.
        enabledProperty.addListener(new ChangeListener<Boolean>() {
	        public void changed(ObservableValue<? extends Boolean> ov,
	            Boolean oldValue, Boolean newValue) {
      	  		updateSourceMode();
	  	          	
	  	        if (newValue) {
	  		          Platform.runLater(new Runnable() {
	  					
	  	                 public void run() {
	  	                	currentFrequencyText.getStyleClass().remove("text-fieldDisable");
	  	                	if (srcBox!=null){
		                  		srcBox.getStyleClass().remove("text-fieldDisable");
		                  	 }
	                 	  	// Fixed sources stay read-only even when enabled; only a
	                 	  	// "variedSource" field is made editable again.
	                 	  	if (sourceSyleClass.equals("variedSource")){
	  	                		currentFrequencyText.setDisable(false);
	                	  	}
	  	                	labelName.setDisable(false);
	  	                	if (labelConstraint!=null){
	  	                		labelConstraint.setDisable(false);
	  	                	}
	  	                    TooltipHelper.configureTooltip(VariedSource.this, tooltip);
	  		                if (refParameterState != null){
			                	// Re-reads the comment at each enable so the tooltip uses the
			                	// current parameter text.
			                	final String tooltipText =  rcc.getRefParameter(refParamName).getComment().split(" ")[0] + " " +enabledMessageForSource;
			                	enableDisableTooltip.setText(tooltipText);
				           }
	  		                  
	  	                }
	  	          	  });
	  		          
	        } else {
	      	  		Platform.runLater(new Runnable() {
	      				
	                    public void run() {
	                   	  	currentFrequencyText.getStyleClass().add("text-fieldDisable");
	                   	  	if (srcBox!=null){
		                  		srcBox.getStyleClass().add("text-fieldDisable");
		                  	 }
	                   	  	currentFrequencyText.setDisable(true);
	                 	  	labelName.setDisable(true);
	                 	  	if (labelConstraint!=null){
	                 		labelConstraint.setDisable(true);
	                 	  	}
		                 	if (refParameterState != null){
				           		enableDisableTooltip.setText(getDisableMessage());
				           	 }
	                       TooltipHelper.configureTooltip(VariedSource.this, tooltip);
	                      
	                    }
	           	  });
	        }
   	  	}
        });
        
		// Child order sets drawing order, later nodes on top; the box is added only when a state
		// parameter was found.
		if (srcBox!=null){
			getChildren().addAll(pinWrapper, wrappedHSrcBox,hBox,labelName,labelConstraint);
		}
		else{
			getChildren().addAll(pinWrapper ,hBox,labelName,labelConstraint);
		}
	
    	
    }
   

    /** {@inheritDoc} */
    @Override
	public void initOutPutFrequency(){
		
	   
		// use output frequency property to set initial source frequency value
		setOutputFrequency(defaultFrq);
		// Once bound, the output follows every source-frequency change, and a bound JavaFX
		// property rejects direct set calls.
		outputFrequencyProperty().bind(sourceFrequencyProperty());

	    // Each edit writes the display value into the RCC service, then reads back the raw value
	    // so the service's display-to-raw conversion decides the source frequency; the tree's
	    // error list, highlights and labels are refreshed, and an RCC event is fired, all between
	    // refreshing(true) and refreshing(false).
	    currentFrequencyText.valueProperty().addListener(new ChangeListener<Number>() {
	            public void changed(final ObservableValue<? extends Number> ov, final Number oldValue, final Number newValue) {
	            		rcc.refreshing(true);
	            	  	rcc.setParameterDisplayValue(refParameterName,newValue.toString());
	            	  	sourceFrequencyProperty().setValue(getParameterValue());
	            	  	mainClockTree.refreshErronousElementList();
		      	        mainClockTree.highlightErronousElementList();
		      	      	mainClockTree.updateLabelsState();
		      	      	rcc.fireRCCEvent();
		      	      	rcc.refreshing(false);
	 
	            }
	      });
	    
        
	}
	
	/**
	 * Re-evaluates the parameter range and switches between varied and fixed styling; an unbounded
	 * or missing parameter leaves the element unchanged.
	 */
	@Override
	public void updateElement(){
		
		RefParameter refParameter = rcc.getRefParameter(refParameterName);
		
		if(refParameter!=null && refParameter.getMin()>Double.NEGATIVE_INFINITY && refParameter.getMax()<Double.POSITIVE_INFINITY){
			
			if(refParameter.getMin()!=refParameter.getMax()){
				final String constraintText = (int)refParameter.getNoRoundDisplayMin()+"-"+(int)refParameter.getNoRoundDisplayMax()+(refParameter.getUnit()); 
				Platform.runLater(new Runnable() {
			           public void run() {
			        	   currentFrequencyText.getStyleClass().remove("fixedSource");
			        	   currentFrequencyText.getStyleClass().add("variedSource");
			        	   labelConstraint.setText(constraintText);
			        	   sourceSyleClass="variedSource";
			        	   // A varied field is made editable only if the source is enabled,
			        	   // matching the enabled listener's rule.
			        	   if (enabledProperty.get()) {currentFrequencyText.setDisable(false);} 
			           } 
			    });
				
			}else{
				final String constraintText = (refParameter.getUnit());
				// A fixed parameter has min equal to max, so the field is set to that single value
				// before it is locked.
				currentFrequencyText.setValue(refParameter.getNoRoundDisplayMax());
				Platform.runLater(new Runnable() {
			           public void run() {
			        	  labelConstraint.setText(constraintText);
			        	  currentFrequencyText.getStyleClass().remove("variedSource");
			        	  currentFrequencyText.getStyleClass().add("fixedSource");
			        	  currentFrequencyText.setStyle("-fx-effect: null;");
			        	  sourceSyleClass="fixedSource";
			        	  currentFrequencyText.setDisable(true);
			          } 
			    });
				
			}
		}
	}
	
	 /**
	  * Only External mode names the source with the parameter's comment; every other mode,
	  * including None, gives "Input frequency".
	  */
	 private String getLabelNameText(){
       if (mode.equals(PinoutMode.HSE_Bypass) || mode.equals(PinoutMode.LSE_Bypass)){
       		return "Input frequency";
       } else if (mode.equals(PinoutMode.HSE_ExternalCrystal) || mode.equals(PinoutMode.LSE_ExternalCrystal)){
       		return "Input frequency";
       } else if (mode.equals(PinoutMode.External)) {
       		RefParameter refParameter = rcc.getParameter(refParameterName);
       		return refParameter.getComment();
       } return "Input frequency";
       
    }
	    /**
	     * Mode comes from the suffix of the state parameter's value, e.g. a value ending
	     * "HSE_BYPASS" gives HSE_Bypass and one ending "LSE_ON" gives LSE_ExternalCrystal; an
	     * unmatched suffix gives None, no state parameter gives External, and a disabled source
	     * always gives None.
	     */
	    public void updateSourceMode(){
    	   if (enabledProperty.getValue() ){
	    	   RefParameter refParameterState = getStateRefParameter();
	           if (refParameterState != null){
	              String oscillatorState=rcc.getParameterValue(refParameterState);
	              if (oscillatorState.endsWith("HSE_ON") ){
	                 mode=PinoutMode.HSE_ExternalCrystal;
	              }else if (oscillatorState.endsWith("HSE_BYPASS")){
	                 mode=PinoutMode.HSE_Bypass;
	              }else if (oscillatorState.endsWith("LSE_ON")){
	                 mode=PinoutMode.LSE_ExternalCrystal;
	              }else if (oscillatorState.endsWith("LSE_BYPASS")){
	                 mode=PinoutMode.LSE_Bypass;
	    	   }else{mode=PinoutMode.None;}	
	           }else{ 
	           	mode=PinoutMode.External;}
           }else{ mode=PinoutMode.None;}
	    	   
	      // Pins and the name label are refreshed after every mode decision, even when the mode
	      // did not change.
	      drawPins();
	      Platform.runLater(new Runnable() {  		         	
	      	public void run() {
	               TooltipHelper.configureTooltip(VariedSource.this, tooltip);
	               labelName.setText(getLabelNameText());
	      	}
	      });
	   }
    
    /**
     * Does nothing when the parameter name is empty; otherwise writes the display value and lets
     * checkDependencies react to that parameter.
     */
    public void setParameterValue(String newValue) {
       if (!refParameterName.isEmpty()) {
          rcc.setParameterDisplayValue(refParameterName, newValue);
          checkDependencies(refParameterName);
       }
    }
    
    
   
    
    /**
     * Returns 0 when the name is empty or the service gives a null or empty display string; a
     * non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    public double getParameterDisplayValue(){
    	
    	String displayValue="";
    	
    	if (!refParameterName.isEmpty()) {
           RefParameter refParam = rcc.getParameter(refParameterName);
           
           displayValue=rcc.getParameterDisplayValue(refParam);
        }
    	
    	if (displayValue!=null && !displayValue.isEmpty()){;
    		
    		return Double.parseDouble(displayValue);
    	
    	} else { return 0;}
    	
    	
    }
    /**
     * Same rules as getParameterDisplayValue but on the raw value, which the edit listener stores
     * as the source frequency.
     */
    public double getParameterValue(){
    	
    	String displayValue="";
    	
    	if (!refParameterName.isEmpty()) {
           RefParameter refParam = rcc.getParameter(refParameterName);
           
           displayValue=rcc.getParameterValue(refParam);
           
        }
    	
    	if (displayValue!=null && !displayValue.isEmpty()){;
    		
    		return Double.parseDouble(displayValue);
    	
    	} else { return 0;}
    	
    	
    }
    
    /**
     * Looks up the parameter named by the comment's first word plus "State", e.g. "HSE clock"
     * gives "HSEState"; returns null when the name is empty or the source parameter is missing.
     */
    public RefParameter getStateRefParameter(){
    	
    	String stateRefParameter="";
    	
    	if (!refParameterName.isEmpty()) {
           RefParameter refParam = rcc.getParameter(refParameterName);
           
           // the state parameter is named after the first word of the source comment
           if(refParam!=null){
        	   stateRefParameter=refParam.getComment().split(" ")[0]+"State";
           }
           
           if (!stateRefParameter.isEmpty()){
        	  return  rcc.getParameter(stateRefParameter);
           }
        }
    	
    	return null;
    	
    }
    
   
   /**
    * A state value ending "OFF" disables the oscillator outright; otherwise any enable parameter
    * whose value parses as true enables it, all false disables it, and an empty list enables it.
    */
   @Override
   public boolean isEnabledOscillator(){
    	
    	
    	RefParameter refParameterState = getStateRefParameter();

  		if (refParameterState != null){
		   String oscillatorState=rcc.getParameterValue(refParameterState);
		   
		   if(oscillatorState.endsWith("OFF") ){
		   
			  return false;
		   
		   }
  		}
		
  		
  		if (!refEnableParamList.isEmpty()) {
  			
  			for (String paramName : refEnableParamList){
  				RefParameter enableParam = rcc.getParameter(paramName);
  				
  				// Boolean.parseBoolean ignores case and treats anything but "true", including
  				// null, as false.
  				boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));
  				
  				if(enableParamValue) return true;
  			}
  			return false;
  		}
  		
  		return true;
    	
    	
    }
    
    /**
     * Enabled state is defined purely by the oscillator and enable-parameter checks.
     */
    @Override
    public boolean isEnabled(){
    	return isEnabledOscillator();
    }
    
    public PinoutMode getSourceMode(){
    	return mode;
    }
   
    /**
     * Runs on the FX thread and rebuilds the wrapper: crystal modes show an input and an output
     * pin, bypass and External modes show one input pin, None shows nothing.
     */
    private void drawPins(){
      Platform.runLater(new Runnable() {
  	  
           public void run() {
           switch(mode){
	           case HSE_ExternalCrystal :
	        	  ImageView oscInPin = getInputPinImageView();
	              // Every pin sits at x = layoutX + 27 + 28 = layoutX + 55; the input pin y offset
	              // is 10/5 = 2.
	              oscInPin.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	              oscInPin.setLayoutY(VariedSource.this.getLayoutY()+pinHight/5);
	              
	              ImageView oscOutPin = VariedSource.getOutputPinImageView();
	              oscOutPin.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	              // Output pin y offset is 27/2 + 20/5 = 13 + 4 = 17, placing it below the input
	              // pin.
	              oscOutPin.setLayoutY(VariedSource.this.getLayoutY()+hight/2+pinHight*2/5);
	              
	              pinWrapper.getChildren().clear();
	              
	              pinWrapper.getChildren().addAll(oscInPin,oscOutPin);
	              break;
	        	              
	          case LSE_ExternalCrystal :
	        	  ImageView lseInPin = getInputPinImageView();
	        	  lseInPin.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	              lseInPin.setLayoutY(VariedSource.this.getLayoutY()+pinHight/5);
	              
	              ImageView lseOutPin = VariedSource.getOutputPinImageView();
	              lseOutPin.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	              lseOutPin.setLayoutY(VariedSource.this.getLayoutY()+hight/2+pinHight*2/5);
	              
	              pinWrapper.getChildren().clear();
	              
	              pinWrapper.getChildren().addAll(lseInPin,lseOutPin);
	              
	              break;
	
	           case HSE_Bypass :
	        	  ImageView oscInput = VariedSource.getInputPinImageView();
	                  oscInput.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	                  oscInput.setLayoutY(VariedSource.this.getLayoutY()+pinHight/5);
	                  
	                  pinWrapper.getChildren().clear();
	                  
	                  pinWrapper.getChildren().addAll(oscInput);
	                  break;
	        	              
	              case LSE_Bypass :
	        	  ImageView lseInput = VariedSource.getInputPinImageView();
	                  lseInput.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	                  lseInput.setLayoutY(VariedSource.this.getLayoutY()+pinHight/5);
	                  
	                  pinWrapper.getChildren().clear();
	                  
	                  pinWrapper.getChildren().addAll(lseInput);
	                  break;
	              
	              case External :
	        	  ImageView input = VariedSource.getInputPinImageView();
	              input.setLayoutX(VariedSource.this.getLayoutX()+width/2+pinWidth);
	              // External input is lowered to 30/5 + 3 = 9, between the two crystal pin rows.
	              input.setLayoutY(VariedSource.this.getLayoutY()+(pinHight*3/5)+3);
	              
	              pinWrapper.getChildren().clear();
	              
	              pinWrapper.getChildren().addAll(input);
	              break;
	              
	          case None:
	              pinWrapper.getChildren().clear();
	          }
      }
   });
  }
    
  
    /** Load the external crystal input pin image for all varied Source elements. */
    private static Image loadInputPinImage() {
        Image image =null;
        // Loaded through ImageLoader with this class as the resource anchor.
        image = ImageLoader.loadImage(VariedSource.class, "inputPin.jpg");
        return image;
    }
    
    /** Load the external crystal output pin image for all varied Source elements. */
    private static Image loadOutputPinImage() {
        Image image = null;
        image = ImageLoader.loadImage(VariedSource.class, "outputPin.jpg");

        return image;
    }
    
    /** Return the external crystal input pin image view for all varied Source elements. */
    private static ImageView getInputPinImageView() {

        // Each call makes a new view of the shared image scaled to 7 by 27 pixels; null when the
        // image did not load.
        if (pinInputImage!=null){
            ImageView imageView = new ImageView(pinInputImage);
            imageView.setFitHeight(pinHight-3);
            imageView.setFitWidth(pinWidth-1);
            return imageView;
        }

        return null;
    }
    
    /** Return the external crystal output pin image view for all varied Source elements. */
    private static ImageView getOutputPinImageView() {
        // Same sizing as the input pin view: 7 by 27 pixels, or null when the image did not load.
        if (pinOutputImage!=null){
        ImageView imageView = new ImageView(pinOutputImage);
        imageView.setFitHeight(pinHight-3);
        imageView.setFitWidth(pinWidth-1);

        return imageView;
        }

        return null;
    }
  


}
