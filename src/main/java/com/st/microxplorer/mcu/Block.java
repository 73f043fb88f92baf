package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of pins and signals. Entries are unique by name, not by object identity.
 */
public class Block {

        public String name="";
        
        private Boolean defaultRemap=false;
	private ArrayList<Pin> listOfPins = null;
	private ArrayList<Signal> listOfSignals = null;

        
        public Boolean getDefaultRemap() {
            return defaultRemap;
        }

        public void setDefaultRemap(Boolean defaultRemap) {
            this.defaultRemap = defaultRemap;
        }
        
	public Block(String n){
                    this.name=n;
                    listOfPins= new ArrayList<Pin>();
                    listOfSignals= new ArrayList<Signal>();
                }
        
        /* Check if a pin already exist in the block listOfPins*/
	
        public boolean contains(Pin pin){
            // Any exception during the scan, such as a null name, is reported as not contained.
            try{   
                for(int i=0 ; i < listOfPins.size();i++){
                    if(listOfPins.get(i).name.equals(pin.name))
		    return true;
                }
		return false;
            }catch(Exception e){ return false;}
	}
	
        /* Check if a signal already exist in the block listOfSignals*/
	
        public boolean contains(Signal sig){
            try{   
                for(int i=0 ; i < listOfSignals.size();i++){
                    if(listOfSignals.get(i).name.equals(sig.name))
		    return true;
                }
		return false;
            }catch(Exception e){ return false;}
	}
        
        /* Check if a pin with name pinName already exist in the block listOfPins*/

        public boolean containsPin(String pinName){
            try{   
                for(int i=0 ; i < listOfPins.size();i++){
                    Pin curpin=listOfPins.get(i);
                    if(curpin.name.equals(pinName))
		    return true;
                }
		return false;
            }catch(Exception e){ return false;}
	}
        
        /* Check if all pins are already exist in the block listOfPins*/

        public boolean containsPinsList(ArrayList<String> pins)
        {
            // An empty list yields true.
            Iterator<String> iter = pins.iterator();
            while (iter.hasNext())
            {
                String pinName = iter.next();
                if (!containsPin(pinName))
                    return false;
            }
            return true;
        }
        
        
        /* Check if a signal with name signalName already exist in the block listOfSignals*/

        public boolean containsSignal(String signalName){
            try{   
                for(int i=0 ; i < listOfSignals.size();i++){
                    if(listOfSignals.get(i).name.equals(signalName))
		    return true;
                }
		return false;
            }catch(Exception e){ return false;}
	}


        
        /* Check if a signal and pins list already exist in the block*/

        public int contains(Signal signal, List<Pin> pinList){
            // Returns the index of the first pin in pinList that is also in the block. Returns -1
            // if the signal is absent, no pin matches, or an exception occurs.
            try{   
        	if(this.contains(signal)){	
        		for(int i=0 ; i < pinList.size();i++){
                            if(this.contains(pinList.get(i)))
                                return i;
                	}
        	}
        	return -1;
            }catch(Exception e){ return -1;}}

        /* add a pin in the block*/
	
        public void add(Pin pin)
	{
            // A pin whose name is already present is ignored.
            if(!this.contains(pin))
                listOfPins.add(pin);
	}

        /* add a signal in the block*/
	
        public void add(Signal sig)
	{
            if(!this.contains(sig))
                listOfSignals.add(sig);
        }

	/**
	 * Return an array of pin, in order to keep the order of selection
	 * @param mode contains signals in correct order
	 * @return an array of Pin with correct order
	 */
	public ArrayList<Pin> toList(Mode mode)
	{
            // For each signal of the mode, in order, this adds the first of its alternate pins
            // that is in the block. A signal with no such pin adds nothing, so the result can be
            // shorter than the signal list.
            ArrayList<Pin> ret = new ArrayList<Pin>();
            Iterator<Signal> itersig =  mode.listOfSignals.iterator();
            while(itersig.hasNext())
            {
                Signal signal=itersig.next();
                Iterator<Pin> iterpin = signal.getAlternatePins().iterator();
               
                while (iterpin.hasNext()) {
                    Pin pn = iterpin.next();
                    if (this.contains(pn)) {
                        ret.add(pn);
                        break;
                    }
                }
            }
            return ret;
        }
        
	/**
         * Return the names of the pins of the block, in their order in the block
         */
        public ArrayList<String> toList(){
            ArrayList<String> ret = new ArrayList<String>();
            for( int i=0;i < listOfPins.size();i++){
                ret.add(listOfPins.get(i).name);
            }
        return ret;
        }      
	
	/**
	 * Verify if a list contains a pin
	 * @param list list of block
	 * @param pin
	 * @return null if doesn't match
	 */
	public static Block listContains(List<Block> list, Pin pin){
            // A null list yields null. The first block containing the pin wins.
            for(int i=0;(list!=null) && (i < list.size());i++){
                if( list.get(i).contains(pin)) return list.get(i); 
            }
            return null;
	}
	/**
	 * Verify if a list contains a signal
	 * @param list list of block
	 * @param sig
	 * @return null if doesn't match
	 */
	public static Block listContains(List<Block> list, Signal sig)
	{
            for(int i=0;(list!=null) && (i < list.size());i++){
                if( list.get(i).contains(sig)) return list.get(i); 
            }
            return null;
	}

	public ArrayList<Pin> getPins() {
		// This is the block's own list. Adding to it directly skips the duplicate-name check in
		// add.
		return listOfPins;
	}
	
	
	public ArrayList<Signal> getSignals() {
		return listOfSignals;
	}
}
