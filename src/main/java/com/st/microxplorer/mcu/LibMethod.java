/*
 * Describes a library method by its name, a comment, an optimizable flag, a callback string, a
 * status string and a list of argument copies. Arguments are copied on every insertion.
 * updateStatus derives the status from the statuses the arguments report for an IP name, and
 * isEqualTo checks whether another method's arguments are all matched here.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class LibMethod { 	
	    private String name ="";
	    private String comment;
	    private List <Argument> arguments;
	    private	boolean optimizale = false;
	    /**
	     * Both the callback flag and the status are held as strings, defaulting to "false" and
	     * "OK".
	     */
	    private  String callBackMethod = "false";
	    private String status = "OK";
	    
	public LibMethod (String _name, String _comment)
	{
		name = _name;
		comment = _comment;
	}
	    
	public LibMethod (String _name, String _comment,boolean _optimizale,ArrayList<Argument> _arguments,String _valid,String _callBackMethod   )
	{
		name = _name;
		comment = _comment;
		optimizale = _optimizale;
		status = _valid ;
		callBackMethod = _callBackMethod ;
		// The list stays null when no arguments are given or the list is empty. Callers such as
		// getSelectedArgument must handle that.
		if (_arguments != null) {
			Iterator<Argument> it = _arguments.iterator();
			Argument arg;
			while(it.hasNext())
			{
				arg = it.next();
				if(arguments == null )
					arguments = new ArrayList<Argument>();
				Argument newarg = new Argument(arg);
				arguments.add(newarg);
			}
		}
	}

	    
    public String getName() {
		return name;
	}
    public void setName(String name) {
		this.name = name;
	}
    public String getComment() {
		return comment;
	}
    public void setComment(String comment) {
		this.comment = comment;
	}
    public boolean isOptimizale() {
		return optimizale;
	}
    public void setOptimizale(boolean optimizale) {
		this.optimizale = optimizale;
	}
    public void setCallBackMethod( String _callBackMethod )
    {
    	callBackMethod = _callBackMethod;
    }
    
    public String getCallBackMethod(  ){
    	return callBackMethod;
    }
    
    public List<Argument> getArguments() {
		return arguments;
	}
    /**
     * Appends copies to any existing arguments instead of replacing them.
     */
    public void setArguments(  List<Argument> _arguments ) {
    	Iterator<Argument> argumentIt = _arguments.iterator();
    	Argument tmpArgument;
    	while(argumentIt.hasNext()){
    		tmpArgument = argumentIt.next();
    		if(arguments == null )
    			arguments = new ArrayList<Argument>();
    		arguments.add(new Argument(tmpArgument));
    	}
    	
    }
    
    /**
     * Replaces every argument with a matching name by a copy. Using set is not a structural
     * change, so the iterator keeps going.
     */
    public void setArgument(Argument newArgument) {
    	if (arguments != null) {
    		Iterator<Argument> argIt = arguments.iterator();
    		Argument tmp;
    		int i = 0;
    		while(argIt.hasNext()){
    			tmp = argIt.next();
    			if (Objects.equals(tmp.getName(), newArgument.getName()))
    				arguments.set(i, new Argument(newArgument));
    			i++;
    		}
    	}
    }
    
    public String getStatus() {
    	return status ;
    	}
    public void updateStatus(String ipName) {
    	if (name.equals("HAL_NOR_Init"))
    		System.out.println("debug");
    	// The status starts at "OK" and only moves to "WARNING" or "KO". "clockIgnore" or
    	// "WARNING" outrank "KO". For example, statuses "KO" and "WARNING" give "WARNING", while
    	// "OK" and "KO" give "KO".
    	status = "OK";
    	List<String> statusList = new ArrayList<String>();
    	if (arguments != null) {
    		Iterator<Argument> it = arguments.iterator();
    		Argument tmp;
    		while(it.hasNext())	{
    			tmp = it.next();
    			statusList.add(tmp.argStatus(ipName));
    		}
    		
    		if (statusList.contains("clockIgnore")) {
				status = "WARNING";
			}
    		else if (statusList.contains("WARNING")) {
				status = "WARNING";
			}
			else if (statusList.contains("KO")) {
				status = "KO";
			}
			else if(statusList.contains("OK")) {
				status = "OK";
			}
			else if(!statusList.contains("NULL")) {
				status = "OK" ;
			}
    	}
    }
    public void addArgument(Argument newArgument) {
    	if(arguments == null )
			arguments = new ArrayList<Argument>();
		arguments.add(new Argument(newArgument));
    }
	    /**
	     * Objects.equals lets null names match null.
	     */
	    public boolean argumentExists(String argName)  {
		boolean result = false;
		if (arguments != null) {
			Iterator<Argument> argIt = arguments.iterator();
			while(argIt.hasNext())        	
				if (Objects.equals(argIt.next().getName(), argName))
					result =true;
		}
		return result;
	}
	    /**
	     * Returns the last argument with the name, or null if none has it.
	     */
	    public  Argument getSelectedArgument(String argName)  {
		Argument result = null;
		Iterator<Argument> argIt = arguments.iterator();
		Argument tmp;
		while(argIt.hasNext())
        {  
			tmp = argIt.next();
			if (Objects.equals(tmp.getName(), argName))  
				result = tmp;
		}
        return result;
	}
	    /**
	     * The check runs one way: each argument of the given method must exist here and be equal,
	     * while extra arguments here are ignored.
	     */
	    public boolean isEqualTo(LibMethod method)  {
		boolean result = true;
		Argument tmpArg;
		String argName;
		if (name.equals(method.getName()))
        {
        	Iterator<Argument> argIt = method.getArguments().iterator();
          	while(argIt.hasNext())
            {
          		tmpArg = argIt.next();
         		argName = tmpArg.getName();
                 if (!argumentExists(argName))
                     return false;
                 else
                 {
                 	if (!tmpArg.isEqualTo (getSelectedArgument(argName)))
               			return false;
                 }
            }
   		}
		else
			result= false;
      	return result;
	}


}
