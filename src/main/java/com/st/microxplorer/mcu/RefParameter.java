/*
 * Describes one configurable parameter of an IP: its type, default value, numeric bounds, allowed
 * values with their comments, array layout and display condition. Bounds, defaults and display
 * values may be expressions, evaluated on demand through the owning IP's parser, so results can
 * change as other parameters change. Validation goes through isPossibleValue, which dispatches on
 * the type string. getDefaultValue and getInitialValue resolve "="-prefixed expressions and
 * "+"-prefixed concatenations before checking the allowed values. ParamValue holds one allowed
 * value with its comment, and named semaphores let callers test whether this parameter holds a
 * given value.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RefParameter implements Cloneable
{
	private String name = "";		// PARAM_ name
	private boolean visible = true;		// FALSE/TRUE
	private String type = "list";		// List,Integer,Double,Array
	protected String defaultValue = null;		// Default Value
	private String comment = "";		// Long comment
	/**
	 * Stays negative infinity when the constructor's min string is absent, unparsable or an "="
	 * expression.
	 */
	private double min = Double.NEGATIVE_INFINITY; 	//Minimum value
	private double max = Double.POSITIVE_INFINITY; //Maximum value
	/**
	 * Raw bound text; a leading "=" marks an expression that getMin re-evaluates on every call.
	 */
	private String minString = null;	//Minimum value
	private String maxString = null;	//Maximum value
	protected String condition = null;		// expression validating the display
	private String diagnostic = null;		// diagnostic message to display if not in use
	/**
	 * Names of the parameters the condition reads; getRefDependencies resolves them against the
	 * IP.
	 */
	private HashSet<String> dependencies = new HashSet<String>(); // Hashset containing the dependencies of the condition

	private String display = null;		// expression to transform the value for display/save	
	private String unit = null;		// unit of the parameter
	private String ipowner = null;		// ip owner of the parameter
	private String id = null;			// ID number if any
	private IP ip = null;				// reference to the IP
	private String mode = null;
	private String tabName = null;
	/**
	 * Allowed values in declaration order; a "list" parameter accepts only these, and the
	 * default-value getters check against them when there are two or more.
	 */
	List<ParamValue> possibleValues = new ArrayList<>();
	private String group;
	private String arrayTypeElement = "int";
	/**
	 * Radix used to parse array elements in isPossibleValue, taken from the part after ";" in the
	 * element-type string.
	 */
	private String base = "10";
	/**
	 * Number of elements an array value must split into.
	 */
	private int arraySize = 0;
	private List<String> arrayValues;
	private  String separator = ":";
	/**
	 * Keyed by semaphore name, so adding one with an existing name replaces it.
	 */
	private HashMap<String,RefParameterSemaphore> semaphores = new HashMap<String,RefParameterSemaphore>();
	private String description;


	/**
	 * Create a copy of the given RefParameter with a new default Value and a new List of possibleValues
	 * @param rparam
	 * @param defValue
	 * @param possibleVals
	 */
	public RefParameter(RefParameter rparam, String defValue, List<String> possibleVals)
	{
		// Only the fields assigned here are carried over; display, unit, ipowner, id and
		// semaphores keep their field defaults, while dependencies and arrayValues are the same
		// objects as in rparam.
		name = rparam.name;
		visible = rparam.visible;
		type = rparam.type;
		condition = rparam.condition;
		diagnostic = rparam.diagnostic;
		dependencies = rparam.dependencies;
		description = rparam.description;
		ip = rparam.ip;
		// A null or empty defValue keeps rparam's default.
		if (defValue != null && !defValue.isEmpty()) defaultValue = defValue;
		else defaultValue = rparam.defaultValue;
		comment = rparam.comment;
		min = rparam.min;
		max = rparam.max;
		minString = rparam.minString;
		maxString = rparam.maxString;
		group = rparam.group;
		tabName = rparam.tabName;
		mode = rparam.mode;
		arrayTypeElement = rparam.arrayTypeElement;
		base = rparam.base;
		arraySize = rparam.arraySize;
		arrayValues = rparam.arrayValues;
		separator = rparam.separator;
		possibleValues = new ArrayList<ParamValue>();
		// Each new value takes the comment it had in rparam, or "" when rparam has no such value;
		// possibleVals must not be null.
		Iterator<String> iter = possibleVals.iterator();
		while (iter.hasNext())
		{
			String value = iter.next();
			String text = rparam.getComment(value);
			addValue(value, text);
		}
	}


	/**
	 * Reference Parameter
	 * @param ip
	 * @param _name
	 * @param _type
	 * @param _defaultValue
	 * @param _ComentString
	 * @param _assisted visibility of the parameter
	 * @param _min
	 * @param _max
	 * @param group
	 * @param _arraySize
	 * @param _arrayElem array element type, optionally followed by ";" and the base
	 * @param sep
	 */
	public RefParameter(IP ip, String _name,String _type, String _defaultValue, 
			String _ComentString,Boolean _assisted, String _min, String _max, String group, int _arraySize, String _arrayElem, String sep)
	{
		// Assign parameter name
		name = _name;

		type = _type;
		defaultValue = _defaultValue;

		comment = _ComentString;	
		// possible values of the parameter Default is no limitation
		possibleValues = new ArrayList<>();
		// _assisted is unboxed, so it must not be null.
		visible = _assisted;
		minString = _min;
		maxString = _max;
		// A failed parse is ignored and the bound stays infinite; "=" strings are left unparsed
		// for getMin and getMax to evaluate.
		try {
			if (minString!=null && !minString.startsWith("=")) min	= Double.parseDouble(minString);
		} catch (Exception e) {
		}
		try {
			if (maxString!=null && !maxString.startsWith("=")) max	= Double.parseDouble(maxString);
		} catch (Exception e) {
		}
		this.group = group;
		this.ip = ip;
		//Now initialize values
		this.arraySize = _arraySize;
		// For example "uint16_t;16" gives element type uint16_t and base 16; any other form, such
		// as a bare type, is taken whole and base stays "10". _arrayElem must not be null.
		String [] elements = _arrayElem.split(";");
		if(elements.length==2){
			this.arrayTypeElement = elements[0];
			this.base=elements[1];
		} else {
			this.arrayTypeElement = _arrayElem;
		}
		this.separator = sep;
		this.arrayValues = new ArrayList<String>();
	}


	@Override
	public RefParameter clone() 
	{
		// The constructor rebuilds min and max from their strings; possibleValues, arrayValues and
		// dependencies set below refer to this object's own collections rather than copies, and
		// semaphores start empty.
		RefParameter ret = new RefParameter(ip,name,type,defaultValue,comment,visible,minString,maxString,group,arraySize,arrayTypeElement,separator);
		ret.condition = condition;
		ret.diagnostic = diagnostic;
		ret.dependencies = dependencies;
		ret.display = display;
		ret.unit=unit;
		ret.ipowner = ipowner;
		ret.group = group;
		ret.id = id;
		ret.possibleValues = possibleValues;
		ret.arrayValues = arrayValues;
		ret.mode = mode;
		ret.tabName = tabName;
		ret.description = description;
		// Base is re-assigned because the constructor received only the element type without a
		// ";base" suffix and would leave base at "10".
		ret.arrayTypeElement=arrayTypeElement;
		ret.base=base;
		return ret;
	}


	/**
	 * @return the list of possible values of the parameter
	 */
	public List<ParamValue> getPossibleValues()
	{
		return possibleValues;
	}
	
	/**
	 * @return the Unit of the parameter or <code>null</code> if not defined
	 */
	public String getUnit()
	{
		return unit;
	}
	
	/**
	 * @param unit the Unit to set to the parameter
	 */
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	

	/**
	 * @return the Owner of the parameter
	 */
	public String getIpOwner()
	{
		return ipowner;
	}
	
	/**
	 * @param ipOwner the Owner to set to the parameter
	 */
	public void setIpOwner(String ipOwner)
	{
		this.ipowner = ipOwner;
	}
	
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}


	/**
	 * Set while a condition is being evaluated, so a nested call on this parameter during that
	 * evaluation returns true instead of recursing.
	 */
	private boolean inUseInProgress = false;
	public boolean isInUse(String id)
	{
		// Without a condition or a parser the parameter counts as in use.
		if (condition==null || ip.parser==null || inUseInProgress) return true;
		// Use the condition defined in the reference parameter
		inUseInProgress = true;
		boolean ret = ip.parser.checkCondition(condition, ip, id);
		inUseInProgress = false;
		return ret;
	}

	public void setCondition (String cond, String diag)
	{
		condition = cond;
		diagnostic = diag;
	}

	public String getCondition ()
	{
		return condition;
	}

	public void setDependencies (HashSet<String> dep) 
	{
		dependencies = dep;
	}

	public HashSet<String> getDependencies ()
	{
		return dependencies;
	}
	
	/**
	 * Collects the IP's required parameters whose names are in dependencies. A later entry with an
	 * id replaces an earlier one of the same name, and an entry is taken only if its id or this id
	 * is null, or both match. Example: with this id "1", entries A (no id) then A (id "1") leave A
	 * with id "1"; with this id "2" the first A stays. Result order follows the HashMap, not the
	 * IP's list.
	 */
	public List<RefParameter> getRefDependencies(){
		HashMap<String,RefParameter> hash= new HashMap<String,RefParameter>();
		ArrayList<RefParameter> ret = new ArrayList<RefParameter>();
		// We need to check also parameters that are not displayed !!!
		for (RefParameter ref: ip.getAllRequiredRefParametersVariable())
		{	
			// 	1 is it in the dependencies list?
			//	2 is it not collected yet, or does it carry an id?
			//  3 does its id match the id of this parameter?
			if(dependencies.contains(ref.getName())  && (!hash.containsKey(ref.getName()) || ref.getId()!=null)  && (ref.getId()==null || getId()== null || ref.getId().equals(getId()))){
				hash.put(ref.getName(), ref);
			}
		}
		for(String key: hash.keySet()){
			ret.add(hash.get(key));
		}
		return ret;
	}
	

	/**
	 * @return the display expression
	 */
	public String getDisplay()
	{
		return display;
	}
	
	/**
	 * Store the display string for this parameter
	 * @param display the display expression
	 */
	public void setDisplay(String display)
	{
		this.display = display;
	}
	
	void setName (String name)
	{
		this.name = name;
	}
	
	
	/**
	 * Same order as getReferenceValues, so index i of each describes the same value.
	 */
	public List<String> getCommentValues()
	{
		List<String> cmtvalues = new ArrayList<String>();
		
		for(Iterator<ParamValue> iterator = possibleValues.iterator(); iterator.hasNext();) 
		{
			ParamValue paramval = iterator.next();
			cmtvalues.add(paramval.comment);
		}
		return cmtvalues;
	}
	



	public String getMode() {
		return mode;
	}



	public void setMode(String mode) {
		this.mode = mode;
	}



	public String getTabName() {
		return tabName;
	}



	public void setTabName(String tabName) {
		this.tabName = tabName;
	}



	public void setDescription(String value) {
		description=value;
	}
	
	
	public String getDescription() {
		return description;
	}



	/**
	 * Compares name, id, the stored min and max fields (not evaluated expressions), type,
	 * visibility, the unresolved default and array values element by element; possible values,
	 * comments, condition and group are ignored.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (! (o instanceof RefParameter)) return false;
		RefParameter ref = (RefParameter) o;
		if (!ref.name.equals(name)) return false;
		if (!((ref.id==null && id==null) || (ref.id!=null && ref.id.equals(id)))) return false;
		if (ref.min!=min || ref.max!=max) return false;
		if (!ref.type.equals(type)) return false;
		if (ref.visible!=visible) return false;

		if (defaultValue!=null)
		{
			if (ref.defaultValue==null || !ref.defaultValue.equals(defaultValue)) return false;
		}
		else
		{
			if (ref.defaultValue!=null) return false;
		}
		if (arrayValues.size()!=ref.arrayValues.size()) return false;
		for (int i=0;i < arrayValues.size();i++)
		{
			if (!(arrayValues.get(i).equals(ref.arrayValues.get(i)))) return false;
		}
		return true;
	}

	/**
	 * Pre-filters by name and id, then requires full equality; a null list gives false.
	 */
	public boolean existsIn(List<RefParameter> refparamList)
	{
		if (refparamList!=null)
		{
			for(RefParameter refparam:refparamList)
			{
				if (   name.equals(refparam.name)
								&& (   (id==null && refparam.id==null)
										|| (id!=null && id!=null && id.equals(refparam.id)))
				) {
					if(equals(refparam)) return true;}
			}
		}
		
		return false;
	}

	//--------------------------------------------------------------------------------
	// ParamValue inner class
	//--------------------------------------------------------------------------------

	public class ParamValue
	{
		String comment = "";
		String value = "";

		
		public String getComment()
		{
			return comment;
		}

		public String getValue()
		{
			return value;
		}

		/**
		 * The literal "null" becomes a null value, which getComment and the "list" check in
		 * isPossibleValue match through Objects.equals.
		 */
		public ParamValue(String name, String text)
		{	
			// the literal "null" stands for a null value
			if (name.equals("null")) value = null;
			else value = name;
			comment = text;
		}
	}


	/**
	 * Negative sizes are ignored, keeping the previous size.
	 */
	public void setArraySize(int _arraySize){
		if(_arraySize>=0){
			this.arraySize = _arraySize;
		}
	}
	public int getArraySize(){
		return this.arraySize;
	}
	
	public String getSeparator(){
		return this.separator;
	}

	/**
	 * Same split as the constructor; null is ignored, and a bare type leaves base unchanged.
	 */
	public void setArrayTypeElement(String _arrayElem){
		if(_arrayElem!=null){
			String [] elements = _arrayElem.split(";");
			if(elements.length==2){
				this.arrayTypeElement = elements[0];
				this.base=elements[1];
			} else {
				this.arrayTypeElement = _arrayElem;
			}
		}
	}
	public String getArrayTypeElement(){
		return arrayTypeElement;
	}
	
	public String getBase(){
		return base;
	}

	/**
	 * @return the diagnostic string
	 */
	public String getDiagnostic()
	{
		return diagnostic;
	}

	/**
	 * A "=" bound is evaluated on each call with this parameter's id; if evaluation throws, the
	 * stored min is returned, still negative infinity because the constructor skipped parsing it.
	 */
	public double getMin()
	{
		if (minString!=null && minString.startsWith ("="))
		{
			try {
				return ip.parser.evaluate(minString.substring(1),ip,id);
			} catch (Exception e) {
			}
		}
		return min;
	}

	/**
	 * Replaces any "=" expression with a plain number, e.g. 5 gives minString "5.0", so getMin
	 * stops evaluating.
	 */
	public void setMin (double dMin)
	{
		min = dMin;
		minString = String.valueOf(min);
	}

	/**
	 * Same rules as getMin, falling back to positive infinity.
	 */
	public double getMax()
	{
		if (maxString!=null && maxString.startsWith ("="))
		{
			try {
				return ip.parser.evaluate(maxString.substring(1),ip,id);
			} catch (Exception e) {
			}
		}
		return max;
	}

	public String getMinString() {
		return minString;
	}
	
	public String getMaxString() {
		return maxString;
	}
	
	public void setMax (double dMax)
	{
		max = dMax;
		maxString = String.valueOf(max);
	}

	/**
	 * Evaluates the display expression with the input as variable "value" and rounds to a whole
	 * number; any error returns the input unchanged. It sets the expression on the IP's shared
	 * parser, replacing whatever it held.
	 */
	private double getDisplay (double i)
	{
		if (display!=null)
		{
			try
			{
				ip.parser.setExpression(display);
				ip.parser.setVariable("value",i);
				return (int)Math.round(ip.parser.evaluate());
			}
			catch (Exception e)
			{
				return i;
			}
		}
		else return i;
	}
	
	/**
	 * Same as getDisplay but keeps the fractional part of the result.
	 */
	private double getNoRoundDisplay (double i)
	{
		if (display!=null)
		{
			try
			{
				ip.parser.setExpression(display);
				ip.parser.setVariable("value",i);
				return ip.parser.evaluate();
			}
			catch (Exception e)
			{
				return i;
			}
		}
		else return i;
	}

	public double getDisplayMin ()
	{
		return getDisplay(getMin());
	}

	public double getDisplayMax ()
	{
		return getDisplay(getMax());
	}
	
	
	
	
	public double getNoRoundDisplayMin ()
	{
		return getNoRoundDisplay(getMin());
	}
	
	public double getNoRoundDisplayMax ()
	{
		return getNoRoundDisplay(getMax());
	}

	// Getters and setters
	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}


	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}


	/**
	 * Types matching no case fall through and accept any value.
	 */
	public boolean isPossibleValue (String value)
	{
		switch (type.toLowerCase()) {
		case "list":
			for (ParamValue val : possibleValues)
			{
				if (Objects.equals(val.getValue(), value)) return true;
			}
			return false;		
		// The value must parse as a base-10 long; any failure, including a null value, returns
		// false.
		case "decimal":
		case "integer":
			try{
				long intval = Long.valueOf(value);
				return((intval <= getMax()) && (intval >= getMin()));
			}
			catch (Exception e){
				return false;
			}
		case "double":
			try {
				double intval = Double.valueOf(value);
				return ((intval <= getMax()) && (intval >= getMin()));
			}catch (Exception e){
				return false;
			}
		// Example: "1F" parses to 31, which is then checked against getMin and getMax.
		case "hexadecimal":
			try{
				int intval = Integer.valueOf(value,16);
				return((intval <= getMax()) && (intval >= getMin()));
			}
			catch (Exception e){
				return false;
			}
		// Bounds are the element type's range narrowed by getMin and getMax; an unknown element
		// type uses the int8_t range.
		case "array":
			try{
				int amax = 0;
				int amin = 0;
				switch (this.arrayTypeElement){
				case "int8_t" :
					amin  = (int) Math.max ( getMin(), - Math.pow(2, 7));
					amax = (int) Math.min( getMax(), Math.pow(2, 7) - 1);
					break;
				case "uint8_t":
					amin = (int) Math.max ( getMin(), 0);
					amax = (int) Math.min( getMax(), Math.pow(2, 8) - 1);
					break;
				case "int16_t":
					amin = (int) Math.max ( getMin(), - Math.pow(2, 15));
					amax = (int) Math.min( getMax(), Math.pow(2, 15) - 1);
					break;
				case "uint16_t":
					amin = (int) Math.max ( getMin(), 0);
					amax = (int) Math.min( getMax(), Math.pow(2, 16) - 1);
					break;
				case "int32_t":
					amin = (int) Math.max ( getMin(), - Math.pow(2, 31));
					amax = (int) Math.min( getMax(), Math.pow(2,31) - 1);
					break;
				case "uint32_t":
					amin = (int) Math.max ( getMin(), 0);
					// 2^32-1 does not fit an int; the cast saturates, so amax becomes
					// Integer.MAX_VALUE.
					amax = (int) Math.min( getMax(), Math.pow(2, 32) - 1);
					break;
					default:
					amin  = (int) Math.max ( getMin(), - Math.pow(2, 7));
					amax = (int) Math.min( getMax(), Math.pow(2, 7) - 1);
					break;
				}

				// The separator is escaped so it matches literally. Example: separator ":",
				// arraySize 2, base "16", uint8_t with no min or max: "0A:FF" gives 10 and 255,
				// both within 0..255, so it is accepted; three elements would be rejected.
				String [] elements = value.split("\\"+separator);
				boolean correctValue = false;
				if(elements.length == arraySize){
					correctValue = true;
					for(int i = 0; (correctValue && i< elements.length);i++){
						int decimalElementValue = 0;
						// Falls back to radix 16 when base does not parse as an integer.
						int  iBase = 16;
						try {
							iBase = Integer.parseInt(base);
						}catch (Exception e ){
							System.out.println ("Format Base "+base+"for param "+name+" is invalid");
						}

						// An element that does not parse in this radix throws, and the outer catch
						// returns false.
						decimalElementValue=Integer.parseInt((elements[i]),iBase);
						
						if(decimalElementValue>amax || decimalElementValue < amin){
							correctValue=false;
						}
					}
				}
				return correctValue;

			}
			catch (Exception e){
				return false;
			}
		}

		return true;
	}

	/**
	 * Types other than "double" are rounded first, then a trailing ".0" is stripped: 3.7 for an
	 * integer gives "4", 2.0 for a double gives "2", 2.5 stays "2.5".
	 */
	public String getStringValue(double d)
	{
		double v = d;
		if(!type.equals("double")){		
			v = Math.round(v);
		}
		
		//remove trailing .0 if any
		return (""+v).replaceFirst("\\.0++$","");
	}
	
	/**
	 * Joins "+"-separated tokens. A leading "|" is inserted before a token only when something is
	 * already collected; "IP:name" looks the name up in that IP when it exists; "name$id" passes
	 * an id. A parameter token contributes its value, skipped when empty; any other token is
	 * copied literally. Example: "A+|B", with A holding "x" and B not a parameter, gives "x|B"; if
	 * A is empty the result is "B".
	 */
	private String getConcatenatedValue(String expression) {
		String ret = "";
		for (String token:expression.split("\\+")) {
			IP curip = ip;
			String start = "";
			if (token.startsWith("|"))
			{
				start = "|";
				token = token.substring(1);
			}
			if (token.contains(":"))
			{
				String newVar[] = token.split(":");
				// If no IP has that name, the token keeps its colon and is looked up whole on the
				// current IP.
				curip = Mcu.getMcu().getIP(newVar[0]);
				if (curip!=null) token = newVar[1]; 
				else curip = ip;
			}
			String id = null;
			if (token.contains("$"))
			{
				id = token.substring(token.indexOf("$")+1);
				token = token.substring(0,token.indexOf("$"));
			}
			RefParameter param = curip.getParameter(token,id);
			if (param!=null)
			{
				String paramValue = curip.getParameterValue(param, id);
				if (!paramValue.isEmpty())
				{
					if (!ret.isEmpty()) ret += start;
					ret += paramValue;
				}
			}
			else
			{
				if (!ret.isEmpty()) ret += start;
				if (!token.isEmpty()) ret += token;
			}
		}
		return ret;
	}

	/**
	 * Resolves the default like getDefaultValue, but with exactly one possible value returns the
	 * stored default rather than that value, and prints an error when resolution throws.
	 */
	public String getInitialValue ()
	{
		try {
			if (defaultValue==null) return null;
			// Expressions are evaluated with a null id; if the parser yields 6.0 for an integer
			// parameter the result is "6". Without a parser the "=" string falls through to the
			// later checks.
			if (defaultValue.startsWith ("=") && ip.parser!=null)
			{
				return getStringValue(ip.parser.evaluate(defaultValue.substring(1),ip,null));
			}
			if (defaultValue.startsWith("+")) return getConcatenatedValue(defaultValue.substring(1));
			// The default must pass isPossibleValue only when there are at least two allowed
			// values; otherwise it is returned as is.
			if (!possibleValues.isEmpty() && possibleValues.size() > 1)
			{
				if (!isPossibleValue(defaultValue)) return "";
				return defaultValue;
			}
		} catch (Exception e) {
			System.out.println("[ERROR] Cannot retrieve the initial parameter value");
		}
		return defaultValue;
	}
	
	/**
	 * Any exception is swallowed and the stored default returned.
	 */
	public String getDefaultValue()
	{
		try {
			if (defaultValue==null) return null;
			if (defaultValue.startsWith ("=") && ip.parser!=null)
			{
				return getStringValue(ip.parser.evaluate(defaultValue.substring(1),ip,null));
			}
			if (defaultValue.startsWith("+")) return getConcatenatedValue(defaultValue.substring(1));
			if (!possibleValues.isEmpty()) 
			{
				// With two or more values the default must pass isPossibleValue or "" is returned;
				// a single value is returned whatever the stored default.
				if (possibleValues.size() > 1)
				{
					if (isPossibleValue(defaultValue)) return defaultValue;
					else return "";
				}
				else return possibleValues.get(0).getValue();
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Returns the comment of the first matching value, or "" when none matches.
	 */
	public String getComment(String item)
	{

		Iterator<ParamValue> iter = possibleValues.iterator();
		while (iter.hasNext())
		{
			ParamValue pv = iter.next();
			if (Objects.equals(pv.value, item)) return pv.comment;
		}
		return "";
	}

	public List<String> getReferenceValues()
	{
		List<String> refvalues = new ArrayList<String>();
		
		for(Iterator<ParamValue> iterator = possibleValues.iterator(); iterator.hasNext();) 
		{
			ParamValue paramval = iterator.next();
			refvalues.add(paramval.value);
		}
		return refvalues;
	}
	
	public void addValue(String value, String comment)
	{
		possibleValues.add(new ParamValue(value,comment));
	}
	
	/**
	 * Appends to the existing array values rather than replacing them, and uses the separator as
	 * an unescaped regular expression. The loop stops at the first element failing
	 * isCompatibleValue; result turns true once any element is appended, and if none is, the whole
	 * list, earlier values included, is cleared. A non-decimal element throws
	 * NumberFormatException out of this method.
	 */
	public boolean addArrayValue(String value){
		boolean result = false;
		String [] paramElem = value.split(separator);
		if(paramElem.length==arraySize){
			for(int i=0; i< paramElem.length && isCompatibleValue(paramElem[i]);i++){
				arrayValues.add(paramElem[i]);
				result = true;
			}
		}
		if(!result) {
			arrayValues.clear();	
		} 
		return result;
	}
	
	/**
	 * Checks a decimal string against the element type's range only, ignoring min and max; an
	 * unknown type uses the int8_t range.
	 */
	private boolean isCompatibleValue(String s){
		boolean result = false;
		int lmax = Integer.MAX_VALUE;
		int lmin = Integer.MIN_VALUE;
		int value = 0;
		// Compute bound
		switch (this.arrayTypeElement){
		case "int8_t" :
			lmin  = (int) Math.max ( lmin, - Math.pow(2, 7));
			lmax = (int) Math.min( lmax, Math.pow(2, 7) - 1);
			break;
		case "uint8_t":
			lmin = Math.max ( lmin, 0);
			lmax = (int) Math.min( lmax, Math.pow(2, 8) - 1);
			break;
		case "int16_t":
			lmin = (int) Math.max ( lmin, - Math.pow(2, 15));
			lmax = (int) Math.min( lmax, Math.pow(2, 15) - 1);
			break;
		case "uint16_t":
			lmin = Math.max ( lmin, 0);
			lmax = (int) Math.min( lmax, Math.pow(2, 16) - 1);
			break;
		case "int32_t":
			lmin = (int) Math.max ( lmin, - Math.pow(2, 31));
			lmax = (int) Math.min( lmax, Math.pow(2,31) - 1);
			break;
		case "uint32_t":
			lmin = Math.max ( lmin, 0);
			// For uint32_t the cast saturates, so lmax is Integer.MAX_VALUE.
			lmax = (int) Math.min( lmax, Math.pow(2, 32) - 1);
			break;
		default:
			lmin  = (int) Math.max ( lmin, - Math.pow(2, 7));
			lmax = (int) Math.min( lmax, Math.pow(2, 7) - 1);
			break;
		}
		value=Integer.parseInt(s);
		if(value >= lmin && value <= lmax) result = true;
		
		return result;
	}


	public List<String> getArrayValue() {
		return arrayValues;
	}


	public String getComment() {
		return comment;
	}

	@Override
	public String toString()
	{
		if (name!=null) return name;
		else return "Unknown RefParameter";
	}

	public void addSemaphore(RefParameterSemaphore cur) {
		semaphores.put(cur.getName(),cur);		
	}


	public HashMap<String, RefParameterSemaphore> getSemaphores() {
		return semaphores;
	}


	/**
	 * Returns this parameter's name when the variable is that name or the name of one of its
	 * semaphores, otherwise null.
	 */
	public String getDependency(String variable)
	{
		if (variable.equals(name)) return name;
		for (String key: semaphores.keySet())
		{
			if (variable.equals(semaphores.get(key).getName())) return name; 
		}
		return null;
	}
}
