/*
 * Holds one software IP's configuration for code generation: a list of defines whose names are
 * unique ignoring case, and a list of variables without repeats. setValue fills values later from
 * a middleware's parameters, looking defines up with no id and variables with a running numeric
 * id.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Middleware;

import java.util.ArrayList;
import java.util.List;

public class SWIPConfigModel {

	private String ipName = "";
	private String fileName = "";
	private String version = "";
	/**
	 * Running id for variable lookups in setValue; it is never reset, so a second setValue call
	 * continues from where the first stopped.
	 */
	private int index = 0;
	private List<Define> defines = new ArrayList<Define> ();
	private List<Variable> variables = new ArrayList<Variable> ();
	
	public SWIPConfigModel(String _ipName, String _fileName) {
		ipName = _ipName;
		fileName = _fileName;
		
	}
	
	
	public String getIpName() {
		return ipName;
	}


	public List<Define> getDefines() {
		return defines;
	}

	/**
	 * Membership uses equals through contains, so a variable already held is skipped and the
	 * existing order is kept.
	 */
	public void addVariables(List<Variable> _variables) {
		for (int i = 0; i<_variables.size(); i ++) {
			if (!variables.contains(_variables.get(i))) {
				variables.add(_variables.get(i));
			}
		}
	}

	public List<Variable> getVariables() {
		return variables;
	}


	public String getFileName() {
		return fileName;
	}
	
	public void setVersion(String _version) {
		version = _version;
	}
	
	public String getVersion() {
		return version;
	}

	/**
	 * Creates and appends a define only when no stored define has the same name ignoring case, and
	 * returns true if one was added. Example: with "USE_DMA" stored, adding "use_dma" returns
	 * false and the stored entry is unchanged. An empty list skips the scan and always adds.
	 */
	public boolean addDefine(String name, String comments, String description, String value, String defaultValue, String type) {
		boolean res = false;
		boolean exist = false;	
		Define define = null;
		String _name;

		if (!defines.isEmpty()) {
			int i=0;
			for (i=0; i<defines.size(); i++) {
				_name = defines.get(i).getName();
				if (_name.equalsIgnoreCase(name)) { 
					// config exists. 
					exist = true;
					break;
				}
			}

			if (!exist) {
				define = new Define(name);
				define.setComments (comments);
				define.setDescription (description);
				define.setValue (value);
				define.setDefaultValue(defaultValue);				
				define.setType(type);
				res = true;
			}

		} else {
			define = new Define(name);
			define.setComments (comments);
			define.setDescription (description);
			define.setValue (value);
			define.setDefaultValue(defaultValue);
			define.setType(type);
			res = true;
		}

		if (res) {
			defines.add(define);
		}

		return res;
	}

	/**
	 * Follows the same name rule as the other overload, but stores the given object itself.
	 */
	public boolean addDefine(Define define) {

		boolean res = false;
		boolean exist = false;	

		String _name;

		if (!defines.isEmpty()) {
			int i=0;
			for (i=0; i<defines.size(); i++) {
				_name = defines.get(i).getName();
				if (_name.equalsIgnoreCase(define.getName())) { 
					// config exists. 
					exist = true;
					break;
				}
			}

			if (!exist) {
				res = true;
			}

		} else {
			res = true;
		}

		if (res) {
			defines.add(define);
		}

		return res;
	}

	/**
	 * Does nothing for a null middleware. Example: with index 0 and variables v1 and v2, v1 is
	 * looked up with id "0" and v2 with id "1", leaving index at 2.
	 */
	public void setValue (Middleware middleware) {

		String id = null;
		if (middleware != null) {
			for (int i = 0; i <defines.size(); i++ ) {
				String name = defines.get(i).getName();
				String value = middleware.getParameterValue (name, null);
				defines.get(i).setValue(value);
			}
			
			for (int i = 0; i <variables.size(); i++ ) {
				id = String.valueOf(index);
				String name = variables.get(i).getName();
				String value = middleware.getParameterValue (name, id);
				variables.get(i).setValue(value);
				index++;
			}		
		}
	}
}
