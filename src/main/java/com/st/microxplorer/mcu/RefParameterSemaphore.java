/*
 * Reports as 1 or 0 whether a parameter of an IP currently holds a given value, under a name whose
 * instance part is replaced for that IP.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;

public class RefParameterSemaphore implements IMXSemaphore
{
	private String name;
	private RefParameter refParameter;
	private IP ip;
	private String valueToMatch;
	private String id;

	public RefParameterSemaphore(IP curIp, String curName, RefParameter curRefParameter, String curValueToMatch)
	{
		name = IP.replaceInstance(curName, curIp.getName(), curIp.getInstanceName());
		ip = curIp;
		refParameter = curRefParameter;
		valueToMatch = curValueToMatch;
	}

	@Override
	public String getName()
	{
		return name;
	}
	
	public String getRefParameterName()
	{
		return refParameter.getName();
	}

	@Override
	public double getValue()
	{
		// Reads the value with the id from setId, which is null until set.
		String val = ip.getParameterValue(refParameter.getName(),id);
		if (val!=null && val.equals(valueToMatch)) return 1;
		else return 0;
	}

	public void setId (String id)
	{
		this.id = id;
	}
	
}
