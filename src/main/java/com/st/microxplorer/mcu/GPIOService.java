/*
 * Stores the GPIO ports, blocks and a keyed map of per-port, per-pin and per-signal parameter
 * entries. The static getSpecificParameterKey overloads build the keys, addSpecificParameter
 * stores entries under them, and getGPIOParameterDefaultValue and getGPIOParameters probe the map
 * in a fixed order of keys built from the pin, its port, its current signal and its remap block
 * name. When no key matches, they fall back to the service-level values and the plain reference
 * parameters.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GPIOService extends Service {
	
	/**
	 * Kept in insertion order with no deduplication, so the name lookups below return the first
	 * match.
	 */
	List<Port> ports;
	
  	class Port {
    	String name = "";
    	String clockEnableMode="";

        	public Port(String name, String clock_Enable)
        	{
        		this.name = name;
        		this.clockEnableMode = clock_Enable;
        	}
        	
        	/**
        	 * Only names are compared, so two ports with the same name but a different
        	 * clock-enable mode count as equal to list methods such as contains or remove.
        	 */
        	@Override
		    public boolean equals(Object other) {
		    	Port otherPort = (Port)other;
		        return name.equals(otherPort.name);
		    }
    }

  	public enum KeyType {SIGNAL,PORT,PIN};  	
    /**
     * Maps each built key to an entry holding a default value and a list of possible values. A
     * later put with the same key replaces the earlier entry.
     */
    public Map<String, IP.SpecificParameter > ioSpecificParameters = new HashMap<String, IP.SpecificParameter>();

	
	public GPIOService(String serviceName, String instance, String vers) {
		super(serviceName, instance, vers);
		ports = new ArrayList<Port>();
		// The blocks list is created here even though its field is declared below, because
		// getBlock and clearData iterate it.
		blocks  = new ArrayList<Block>();

	}
	   public List<Block> blocks;

	   /**
	    * Matches the name exactly and case-sensitively, returning the first matching block or
	    * null.
	    */
	   public Block getBlock(String blockName)
	   {
	   	Iterator<Block> iterator = blocks.iterator();
	   	while (iterator.hasNext())
	   	{
	   		Block block = iterator.next();
	   		if (block .name .compareTo(blockName) == 0)
	   			return block;
	   	}
	   	return null;
	   	
	   }
 	/**
 	 * Each kind of key gets its own prefix, so a port, a pin and a signal with the same name never
 	 * collide. For example, (PORT, "X", "Mode") gives "PO&X&Mode".
 	 */
 	public static String getSpecificParameterKey(GPIOService.KeyType keytype ,String typeName ,String param)
        {
        	
        	switch (keytype)
        	{
        	case SIGNAL:
        		return "S&"+typeName+"&"+param;
         	case PORT:
         		return "PO&"+typeName+"&"+param;
        	case PIN:
         		return "PI&"+typeName+"&"+param;
        	}
			// The compiler requires this return because it does not treat the switch as covering
			// every value.
			return "";        	
        }
        
 	/**
 	 * For example, ("P", "S", "Mode") gives "PS&P&S&Mode".
 	 */
 	public static String getSpecificParameterKey(String pinName ,String sigName ,String param)
        {
        	return "PS&"+pinName+"&"+sigName+"&"+param;
        }
        
 	public static String getSpecificParameterKey(String pinName ,String sigName ,String blockName,String param)
        {
        	return "PSB&"+pinName+"&"+sigName+"&"+blockName+"&"+param;
        }
        
        
        @Override
	public void clearData()
	{
		super.clearData();
		ports.clear();
		blocks.clear();
	}


	public boolean containsPort(String portName)
	{
		Iterator<Port> iterator = ports.iterator();
		while (iterator.hasNext())
		{
			Port port = iterator.next();
			if (port.name .compareTo(portName) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Returns "" when no port has that name.
	 */
	public String getPortClockEnableMode(String portName)
	{
		Port port = getPort(portName);
		if (port != null)
			return port.clockEnableMode;
		return "";
	}
	
        /**
         * Tries keys in this order: port, then pin+signal+block and the friend signals with the
         * block (only when there is a remap block), then pin+signal and the friend signals, then
         * pin, then signal and the friend signals. At a matching key, a single possible value
         * wins; otherwise a non-empty default wins. If neither holds, the search moves on to the
         * next key.
         */
        public String getGPIOParameterDefaultValue(Pin p, String paramName)
        {
    		Signal signal = p.GetCurrentSignal();
    		// Without a current signal the method returns "" before any lookup, so even port-level
    		// entries are ignored.
    		if (signal == null)
    			return "";
    		
    		String key = getSpecificParameterKey(KeyType.PORT, p .getPortName() ,paramName);
    		IP.SpecificParameter specificparam ;
    	    if (ioSpecificParameters.containsKey(key))
    	    {
    	    	specificparam = ioSpecificParameters .get(key);
    	    	if (specificparam.possibleValues .size() == 1)
    	    		return specificparam.possibleValues .get(0);
    	    	if (!specificparam.defaultValue .isEmpty())
    	    		return specificparam.defaultValue ;
    	    }
    	    	// if parameter is not a simple port parameter 
    	    String remapBlockName = p.getRemapBlockName();

    	    // Block-qualified keys are built only when the pin has a non-empty remap block name.
    	    if (!remapBlockName.isEmpty())
        	{
    		    	key = getSpecificParameterKey(p .getName() ,signal.getName() ,remapBlockName ,paramName);
    		    	if (ioSpecificParameters.containsKey(key))
    		    	{
       		    	specificparam = ioSpecificParameters .get(key);
       	    	    	if (specificparam.possibleValues .size() == 1)
       	    	    		return specificparam.possibleValues .get(0);
          		    	if (!specificparam.defaultValue .isEmpty())
          		    		return specificparam.defaultValue ;
    		    	}
    		    	
        	    // The friend signals of a shared signal are tried in list order, after the
        	    // signal's own key.
        	    if (signal instanceof SharedSignal)
        	    {
        		    SharedSignal sl = (SharedSignal)(signal);
        	    	for (int i = 0; i < sl.getFriendSignals() .size (); i++)
        	    	{
        		    	Signal sig2 = sl.getFriendSignals() .get (i);
        		    	key = getSpecificParameterKey(p .getName() ,sig2.getName() ,remapBlockName ,paramName);
        		    	if (ioSpecificParameters.containsKey(key))
        		    	{
           		    	specificparam = ioSpecificParameters .get(key);
           	    	    	if (specificparam.possibleValues .size() == 1)
           	    	    		return specificparam.possibleValues .get(0);
              		    	if (!specificparam.defaultValue .isEmpty())
              		    		return specificparam.defaultValue ;
         		    	}	 		    		   
        	    	}
        	    }
     	    }
    	     		
	    	key = getSpecificParameterKey(p .getName() ,signal.getName() ,paramName);
		    if (ioSpecificParameters.containsKey(key))
		    {
    	    	specificparam = ioSpecificParameters .get(key);

    	    	if (specificparam.possibleValues .size() == 1)
    	    		return specificparam.possibleValues .get(0);
       	    	if (!specificparam.defaultValue .isEmpty())
       	    		return specificparam.defaultValue ;
    		}
    	    
    	    if (signal instanceof SharedSignal)
    	    {
    		    SharedSignal sl = (SharedSignal)(signal);
    	    	for (int i = 0; i < sl.getFriendSignals() .size (); i++)
    	    	{
    		    	Signal sig2 = sl.getFriendSignals() .get (i);
    		    	key = getSpecificParameterKey(p .getName() ,sig2.getName() ,paramName);
        		    if (ioSpecificParameters.containsKey(key))
        		    {
       	    	    	specificparam = ioSpecificParameters .get(key);
       	    	    	if (specificparam.possibleValues .size() == 1)
       	    	    		return specificparam.possibleValues .get(0);
          	    	    	if (!specificparam.defaultValue .isEmpty())
          	    	    		return specificparam.defaultValue ;
        		    }	 		    		   
        	    }
    	    }
    	    
		    
		    	
		    	// The pin-level key is used regardless of which signal is active.
		    	key = getSpecificParameterKey(GPIOService.KeyType.PIN ,p .getName() ,paramName);
        		    if (ioSpecificParameters.containsKey(key))
        		    {
       	    	    	specificparam = ioSpecificParameters .get(key);
       	    	    	if (specificparam.possibleValues .size() == 1)
       	    	    		return specificparam.possibleValues .get(0);
          	    	    	if (!specificparam.defaultValue .isEmpty())
          	    	    		return specificparam.defaultValue ;
        		    }
       		    
		    key = getSpecificParameterKey(GPIOService.KeyType.SIGNAL ,signal.getName() ,paramName);
		    if (ioSpecificParameters.containsKey(key))
		    {
    	    	specificparam = ioSpecificParameters .get(key);
  	    	    	if (specificparam.possibleValues .size() == 1)
  	    	    		return specificparam.possibleValues .get(0);
     	    	    	if (!specificparam.defaultValue .isEmpty())
     	    	    		return specificparam.defaultValue ;
		    	 }

    	    if (signal instanceof SharedSignal)
    	    {
    		    SharedSignal sl = (SharedSignal)(signal);
    	    	for (int i = 0; i < sl.getFriendSignals() .size (); i++)
    	    	{
    		    	Signal sig2 = sl.getFriendSignals() .get (i);
    		    	key = getSpecificParameterKey(GPIOService.KeyType.SIGNAL ,sig2.getName()  ,paramName);
        		    if (ioSpecificParameters.containsKey(key))
        		    {
       	    	    	specificparam = ioSpecificParameters .get(key);
       	    	    	if (specificparam.possibleValues .size() == 1)
       	    	    		return specificparam.possibleValues .get(0);
          	    	    	if (!specificparam.defaultValue .isEmpty())
          	    	    		return specificparam.defaultValue ;
        		    }	 		    		   
        	    }
    	    }
		    
		    // No key gave a usable value, so the result comes from the service-level values for
		    // the signal's IO mode.
		    return getGPIODefaultValue( p,paramName);
        	
        }
		
        /**
         * Builds one entry per reference parameter of the signal's IO mode. Each entry comes from
         * the first key present, in this order: port, pin+signal, pin+signal+block (only with a
         * remap block), pin, signal. Unlike the default-value lookup, a present key is used even
         * when its default is empty, and friend signals are not consulted.
         */
        public List<RefParameter> getGPIOParameters(Pin p) {
    		List<RefParameter> refparams = new ArrayList<RefParameter>();
    		Mode mode = p.getMappedMode();
    		Signal signal = p.GetCurrentSignal();
    		if (signal == null)
    			return refparams;
    		String IOMode = signal.getIOMode(mode);

    		// An empty IO mode yields an empty list.
    		if (!IOMode.isEmpty()) {
    			List<RefParameter> refParamsforMode = getRefParameters(IOMode);
    			Iterator<RefParameter> iter = refParamsforMode.iterator();
    			while (iter.hasNext()) {
    				RefParameter refp = iter.next();
    		    	String key = getSpecificParameterKey(KeyType.PORT, p .getPortName() ,refp.getName());
    		    	IP.SpecificParameter specificparam ;
    		    	if (ioSpecificParameters.containsKey(key))
    		    	{
    	    	    	specificparam = ioSpecificParameters .get(key);
    	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
    		    	}
    		    	else
    		    	{
        		    	key = getSpecificParameterKey(p .getName() ,signal.getName() ,refp.getName());
        		    	if (ioSpecificParameters.containsKey(key))
        		    	{
        	    	    	specificparam = ioSpecificParameters .get(key);
        	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
        		    	}
        		    	else 
        		    	{
        		    		// if parameter is not a simple port parameter 
                			String remapBlockName = p.getRemapBlockName();
                			if (!remapBlockName.isEmpty())
                			{
                		    	 key = getSpecificParameterKey(p .getName() ,signal.getName() ,remapBlockName ,refp.getName());
                		    	if (ioSpecificParameters.containsKey(key))
                		    	{
                	    	    	specificparam = ioSpecificParameters .get(key);
                	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
                		    	 }
                		    	
                		    	 else
                      		    	{
                      		    		key = getSpecificParameterKey(KeyType.PIN, p .getName() ,refp.getName());
                      		    		if (ioSpecificParameters.containsKey(key))
                      		    		{
                      	    	    	specificparam = ioSpecificParameters .get(key);
                      	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
                      		    		}
                      		    		else
                      		    		{
                          		    	key = getSpecificParameterKey(KeyType.SIGNAL ,signal.getName() ,refp.getName());
                          		    	if (ioSpecificParameters.containsKey(key))
                          		    	{
                          	    	    	specificparam = ioSpecificParameters .get(key);
                          	    	    	// A signal-level match also writes the default into
                          	    	    	// refp itself, the object returned by
                          	    	    	// getRefParameters, before wrapping it.
                          	    	    	refp .defaultValue = specificparam.defaultValue ;
                          	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
                          		    	}
                          		    	else
                          	    		{
                          	    			// With no matching key, the original reference
                          	    			// parameter is added unchanged.
                          	    			refparams .add (refp);	
                          	    		}
                      		    		}
                		    	 }              		
                			}
                			else
                			{
                  		    		key = getSpecificParameterKey(KeyType.PIN, p .getName() ,refp.getName());
      	            		    		if (ioSpecificParameters.containsKey(key))
      	            		    		{
      	            	    	    	specificparam = ioSpecificParameters .get(key);
      	            	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
      	            		    		}
                				else
                				{
                    		    	key = getSpecificParameterKey(KeyType.SIGNAL ,signal.getName() ,refp.getName());
                    		    	if (ioSpecificParameters.containsKey(key))
                    		    	{
                    	    	    	specificparam = ioSpecificParameters .get(key);
                    	    	    	refp .defaultValue = specificparam.defaultValue ;
                    	    	    	refparams .add (new RefParameter(refp,specificparam.defaultValue ,specificparam.possibleValues));
                    		    	}
                    		    	else 
                    	    		{
                    	    			refparams .add (refp);	
                    	    		}
                				}
                			}
            		    	
        		    	}
       		    
    		    	}
    			}
    		}
    		return refparams;
    	}

    
    public void addPort(String name, String clock_Enable)
    {
    	// Duplicate names are accepted, and getPort then sees only the first one.
    	ports.add(new Port(name, clock_Enable));
    	
    }

    /**
     * Returns a new list of port names in insertion order.
     */
    public List<String> getPorts()
    {
    	List <String> portlist = new ArrayList<String>();
    	
		Iterator<Port> iterator = ports.iterator();
		while (iterator.hasNext())
		{
			Port p = iterator.next();
			portlist .add (p.name);
		}
		return portlist;
    }
    
    @Override
    public void addSpecificParameter(String finalKey, String paramDefaultValue, List<String> possibleValues)
    {
		IP.SpecificParameter sparam = new IP.SpecificParameter(paramDefaultValue, possibleValues);
		ioSpecificParameters.put(finalKey, sparam);
    	
    }
    
    private  String getGPIODefaultValue(Pin p, String paramName) {
    	Mode mode = p.getMappedMode();
		Signal signal = p.GetCurrentSignal();
		if (signal == null)
			return "";

		String IOMode = signal.getIOMode(mode);

    	// A single possible value for this IO mode wins; otherwise the service's default for the
    	// parameter is returned.
    	List<String> possibleValues  = getParameterPossibleValues(IOMode,paramName );
    	if (possibleValues.size() == 1)
    		return possibleValues.get(0);
    	return getParameterDefaultValue( paramName);
		
    }	


    private Port getPort(String portName)
    {
		Iterator<Port> iterator = ports.iterator();
		while (iterator.hasNext())
		{
			Port port = iterator.next();
			if (port.name .compareTo(portName) == 0)
				return port;
		}
		return null;
    }
}
