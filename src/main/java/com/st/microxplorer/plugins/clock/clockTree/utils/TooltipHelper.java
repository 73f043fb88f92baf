/*
 * Sets a clock tree element's tooltip text and icon based on its state. A disabled element gets
 * its disable message. An enabled element that breaks constraints gets an error icon and a
 * constraint message. Any other element gets an info icon and descriptive text.
 */
package com.st.microxplorer.plugins.clock.clockTree.utils;

import java.io.InputStream;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplexer;
import com.st.microxplorer.plugins.clock.clockTree.element.VariedSource;

import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class TooltipHelper {

    /**
     * The name is looked up relative to this class's package. Any failure while reading or
     * decoding prints a message and returns null, so the tooltip then has no graphic.
     */
    private static ImageView loadIcon(String iconName) {
        Image imgIcon = null;
        try (InputStream iconStream = TooltipHelper.class.getResourceAsStream(iconName)) {
            imgIcon = new Image(iconStream);
        } catch (Exception ex) {
            System.err.println("Couldn't find file: " + iconName);
            return null;
        }
        ImageView imageView = new ImageView(imgIcon);
        imageView.setFitHeight(20);
        imageView.setFitWidth(20);
        return imageView;
    }
    
    public static ImageView loadErrorIcon(){
    	return loadIcon("not.png");
    	
    }
    public static ImageView loadInfoIcon(){
    	return loadIcon("about.gif");
    }
    /*Allows configuring tooltips for clock tree components*/
    public static void configureTooltip(Element element,Tooltip tooltip){
  	 // Each call sets both text and graphic, so a reused tooltip never keeps text or an icon from
  	 // an earlier state.
  	 tooltip.setMinWidth(30);
    	 if(element.getEnabledProperty().getValue()){
        	   if(element.isChekedConstraints()){
        		   if(element instanceof VariedSource){
        			  VariedSource source=(VariedSource)element;
        			  getTooltipTextForSource(source);
        			  tooltip.setText(getTooltipTextForSource(source));
        		   }else{
        			   // For an element that isn't a source, its parameter comment is shown if it
        			   // has one, otherwise its name.
        			   RefParameter refParam=element.getRefParameter();
        			   if(refParam!=null){
	        			   tooltip.setText(refParam.getComment());
        			   }else{
        				   tooltip.setText(element.getElementName());
        			   }
        		   }
            	   tooltip.setGraphic(TooltipHelper.loadInfoIcon());
               }else{
            	   // Multiplexers all share one fixed message rather than the element's own
            	   // constraint message.
            	   if (element instanceof Multiplexer){
            		   tooltip.setText(Multiplexer.getErronousMessageForDisabledRadios());
            	   }else{
	               	tooltip.setText(element.getConstraintsMessage());
            	   }
            	   tooltip.setGraphic(TooltipHelper.loadErrorIcon());
               }
           }else{
          	 tooltip.setText(element.getDisableMessage());
          	 tooltip.setGraphic(TooltipHelper.loadInfoIcon());
           }
    }
   /**
    * Bypass modes are tested first, then crystal modes. Other modes fall back to the parameter
    * comment, or to "Source" when the element has no parameter.
    */
   private static String getTooltipTextForSource(VariedSource sourceClock){
	   if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.HSE_Bypass)
				|| sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_Bypass)){
			return "Source configured in BYPASS Mode";
		}else{
			if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_ExternalCrystal)
					|| sourceClock.getSourceMode().equals(VariedSource.PinoutMode.HSE_ExternalCrystal)){
				return "Source configured in Crystal Mode";
			}else{
				RefParameter refParam=sourceClock.getRefParameter();
				if(refParam!=null){
					return refParam.getComment();
				}else{
					return "Source";
				}
			}
		}
		
	   
   }
}
