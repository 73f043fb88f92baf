/*
 * Models one argument of a generated function call: either a leaf holding a string value, or a
 * struct whose member list holds nested arguments. It is built from a parsed configuration
 * ArgumentType or deep-copied from another Argument. It is then filled either from a Pin's GPIO
 * parameters or from an IP's parameters, with DMA values taken from the MCU's DMA service, and
 * flagged mandatory when the parameter belongs to a mode in use. isValid, isEqualTo and argStatus
 * walk the member tree recursively to check, compare and grade the filled values.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.codegenerator.IPConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Argument 
{
    private String name = "";
    private String genericType = "";
    private String typeName = "";
    private Integer arraySize = 0;
    private String comment = "";
    /**
     * Stays null until a setArgumentValue call fills it; argStatus treats both null and "N/A" as
     * unset.
     */
    private String value = null;
    private boolean addressOf = false;   
    /**
     * Null after the no-argument constructor, and after the ArgumentType constructor unless the
     * type is a struct with at least one member. The copy constructor always makes a list.
     * getSubArgument, isValid, argStatus and the struct branches of setArgumentValue all require
     * it to be non-null.
     */
    private List<Argument> argument = null;
    /**
     * The ArgumentType constructor overwrites this default, with "" when the field cannot be read.
     */
    private String mergeCondition= "equal";
    private String parameterName="";
    private boolean mandatory; // This boolean is true if it's a mandatory argument 
                                    // for CMSIS HAL functions based on the selected mode 
    private String optional = "false";
    /**
     * Replaced by the reference parameter's base when an Array argument is filled from an IP.
     */
    private String base= "10";
    /**
     * Becomes "false" when the configuration context carries NOT_INIT.
     */
    private String init="true";
    /**
     * Becomes "true" when the configuration context carries RETURN_VALUE.
     */
    private String returnValue="false";
    /**
     * After parsing, it keeps only the text before the first ';' whenever a NOT_INIT or
     * RETURN_VALUE marker was present.
     */
    private String context = "";
    private String arraySeparator="";
    /**
     * Holds the last result of argStatus.
     */
    private String status="OK";
    
     
    public Argument(){};
    
    /**
     * Copy Constructor
     */
    public Argument(Argument refArgument){
        
        this.name= refArgument.getName();
        this.genericType= refArgument.getGenericType();
        this.typeName= refArgument.getTypeName();
        this.arraySize= refArgument.getArraySize(); 
        this.comment= refArgument.getComment();
        this.parameterName=refArgument.getParameterName();
        this.value= refArgument.getValue();
        this.mandatory= refArgument.getMandatory();
        this.context= refArgument.getContext();
        this.init= refArgument.getInit();
        this.returnValue=refArgument.getReturnValue();
        this.mandatory= refArgument.getMandatory();
        this.context= refArgument.getContext();
        this.optional= refArgument.getOptional();
        this.init=refArgument.getInit();
        this.base=refArgument.getBase();
        this.status=refArgument.getStatus();
        this.arraySeparator=refArgument.getArraySeparator();
        
        try
        {
            this.addressOf=refArgument.getAddressOf(); 
        }
        catch(Exception e)
        {
            //Failed to parse the addressOf field of an argument.
            this.addressOf=false;
        }
        
        // A fresh list is always created, so even a non-struct copy has an empty, non-null member
        // list, which isValid and argStatus then treat as a leaf.
        this.argument= new ArrayList();
        this.mergeCondition=refArgument.getMergeCondition();
        // Each member is copied through this same constructor, so nested structs are deep-copied
        // to any depth and the copy owns its own member tree.
        if(refArgument.getGenericType().equalsIgnoreCase("struct")  && refArgument.getArgument()!=null)
        {
            for(Argument tmpArgument: refArgument.getArgument()) 
            {
                argument.add(new Argument(tmpArgument));
            }
        }
    }
    
    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }
        
    public void setInit(String init) {
        this.init = init;
    }
    
    /**
     * Constructor to instantiate an Argument out of an ArgumentType
     * @param refArgument the ArgumentType
     */
    public Argument(ArgumentType refArgument)
    {
        //Getting the necessary field to parse the ArgumentType in order to construct the Argument
        this.name= refArgument.Name.getValue();
        this.genericType = refArgument.GenericType.getValue();
        // parameterName is the key later used to look up pin and IP values. typeName also starts
        // as Name and is replaced by TypeName below when that field can be read.
        this.parameterName=refArgument.Name.getValue();
        this.typeName= refArgument.Name.getValue();        
        if(refArgument.Optional.exists())
        {
            this.optional = refArgument.Optional.getValue();
        }
        if(refArgument.Context.exists())
        {
            this.context = refArgument.Context.getValue();
            // For a context "X;NOT_INIT", init becomes "false" and context keeps only "X".
            if(this.context.contains("NOT_INIT"))
            {
                init="false";
                String[] elements=this.context.split(";");
                this.context=elements[0];
            }
            // This test runs on the full context, so "X;NOT_INIT;RETURN_VALUE" also sets
            // returnValue to "true".
            if(refArgument.Context.getValue().contains("RETURN_VALUE"))
            {
                returnValue="true";
                String[] elements=this.context.split(";");
                this.context=elements[0];
            }
        }
        try
        {
            this.typeName=refArgument.TypeName.getValue();    
        }
        catch (Exception e)
        {
            //Failed to parse the typeName field of an argument.
            this.typeName="";
        }
        try
        {
            // A missing or non-numeric ArraySize lands in the catch and leaves the size at 0.
            this.arraySize=Integer.parseInt(refArgument.ArraySize.getValue());    
        }
        catch (Exception e)
        {
            //Failed to parse the arraySize field of an argument.
            this.arraySize=0;
        }
        try
        {
            this.mergeCondition=refArgument.OptimizationCondition.getValue();   //TODO check the default value
        }
        catch (Exception e)
        {
            //Failed to parse the optimizationCondition field of an argument.
            this.mergeCondition="";
        }
        try
        {
           this.comment=refArgument.Comment.getValue();   
        }
        catch (Exception e)
        {
            //Failed to parse the comment field of an argument.
            this.comment="";
        }
        // Values never come from the configuration; they are filled later by setArgumentValue.
        this.value=null;
        try
        {
           this.addressOf=refArgument.AddressOf.getValue();     
        }
        catch(Exception e)
        {
            //Failed to parse the addressOf field of an argument.
            this.addressOf=false;
        }
        
        
        //Instantiating a sublist of argument if it is a struct
        if(refArgument.GenericType.getValue().equalsIgnoreCase("struct"))
        {
            // Members are converted recursively. The list is created lazily on the first member,
            // so a struct with no members keeps a null list.
            ArgumentType.MemberElement_Argument.MemberElement_Argument_Iterator iterator = (ArgumentType.MemberElement_Argument.MemberElement_Argument_Iterator) refArgument.Argument.iterator();
            while(iterator.hasNext())
            { 
                if(this.argument==null)
                {
                   this.argument=new ArrayList<Argument>(); 
                }
                ArgumentType tmp= (ArgumentType) iterator.next();
                argument.add(new Argument(tmp));
            }
        }else{
                this.argument=null;
        }       
        
    }
    
    /**
     * Print an argument
     */
    
    public void printArgument()
    {
        // Prints one line for this argument and, for a struct, one line per direct member; deeper
        // nesting is not printed.
        System.out.println("Argument : "+ this.name+"value: "+ this.value);
        if(this.genericType.equalsIgnoreCase("struct"))
        {
        System.out.println("\t sub Args: ");
        Iterator<Argument> argumentIt = this.argument.iterator();
        while(argumentIt.hasNext())
        {
            Argument tmp= argumentIt.next();
            System.out.println("\t sub Args: "+ tmp.getName()+"value: "+ tmp.getValue());
        }
        }
    }  

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getInit() {
        return init;
    }
    
     /**
     * Set the value of the argument 
     * @param val the argument value
     */
    public void setArgumentValue(String val) {
            this.value = val;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }


    /**
     * Parse the pin arguments to set their value  
     * or call the method on their arguments if they are struct
     * @param pin 
     */
    public void setArgumentValue(Pin pin) {
       // A leaf takes the pin's GPIO parameter named by parameterName. A struct sets its direct
       // members the same way, one level deep only, so a member that is itself a struct gets a
       // value by its own name rather than being descended into.
       if(!this.genericType.equalsIgnoreCase("struct"))
       {  
           String argName = this.getParameterName();
           String newVal = pin.getGPIOParameterValue(argName);
           this.setArgumentValue(newVal);
           if(isParamOfMode(pin, argName))
               this.setMandatory(true); 
           else
               this.setMandatory(false); 
       }
       else
       {
           Iterator<Argument> argumentsIt = this.argument.iterator();
           while(argumentsIt.hasNext())
           {
               Argument tmp= argumentsIt.next();
               String argName = tmp.getParameterName();
               String newVal =pin.getGPIOParameterValue(argName);
               tmp.setArgumentValue(newVal);
                if(tmp.isParamOfMode(pin,argName))
                    tmp.setMandatory(true); 
                else
                    tmp.setMandatory(false);
           }
       }
    }
    
    /**
     * ipMode is not read here; it is only handed on to nested struct members.
     */
    public void setArgumentValue(IP ip, String ipMode, UserDMARequest dmaRequest, String modeId)
    {
       if(!this.getGenericType().equalsIgnoreCase("struct"))
       {  
           String argName = this.getParameterName();
           RefParameter tmpRefParam = ip.getRefParameterWithoutDependencyCheck(argName, modeId);     
           // For Array arguments, the size, separator, element type and base are refreshed from
           // the reference parameter, which must then be non-null.
           if(this.genericType.equalsIgnoreCase("Array"))
            {
                this.setGenericType("Array");
                this.setArraySize(tmpRefParam.getArraySize());
                this.setArraySeparator(tmpRefParam.getSeparator());
                this.setTypeName(tmpRefParam.getArrayTypeElement());
                this.setBase(tmpRefParam.getBase());
            }
           String newVal="";
           // For the DMA IP, the value comes from the given DMA request through the MCU's DMA
           // service instead of from the IP's parameter table.
           if(!(ip.getName().equals("DMA")))
           {
             newVal = ip.getParameterValue(tmpRefParam, modeId);   
           }
           else
           {
            DMAService ipDma = Mcu.getMcu().getDmaService();
            newVal = ipDma.getDMARequestParameterValue(dmaRequest, this.parameterName);
           }
           this.setArgumentValue(newVal);
           if(isParamOfMode(ip, argName))
               this.setMandatory(true);
           else
               this.setMandatory(false); 
       }
       else
       {
           Iterator<Argument> argumentsIt = this.argument.iterator();
           while(argumentsIt.hasNext())
           {
               Argument tmp= argumentsIt.next();
               // Members that are structs recurse through this method with the same IP, mode and
               // DMA request, so nested structs are filled at any depth; leaf members are handled
               // inline.
               if(!tmp.genericType.equalsIgnoreCase("struct"))
               {
               String argName = tmp.getParameterName();
               String newVal =null;
               RefParameter tmpRefParam = ip.getRefParameterWithoutDependencyCheck(argName, modeId);
               if(tmp.genericType.equalsIgnoreCase("Array"))
                {
                    tmp.setGenericType("Array");
                    tmp.setArraySize(tmpRefParam.getArraySize());
                    tmp.setArraySeparator(tmpRefParam.getSeparator());
                    tmp.setTypeName(tmpRefParam.getArrayTypeElement());
                    tmp.setBase(tmpRefParam.getBase());
                }
               // ADC reads the mode-specific value, RCC reads it without a mode, and DMA reads it
               // from the request. For any other IP, a missing reference parameter leaves the
               // value null.
               if(ip.getName().equals("DMA") || ip.getName().equals("ADC") || ip.getName().equals("RCC"))
               {
                   if(ip.getName().equals("ADC"))
                   {   
                        newVal = ip.getParameterValue(tmpRefParam, modeId);
                   }
                   else if (ip.getName().equals("RCC"))
                   {  
                       newVal = ip.getParameterValue(tmpRefParam);
                   }
                   else 
                   {
                    DMAService ipDma = Mcu.getMcu().getDmaService();
                    newVal = ipDma.getDMARequestParameterValue(dmaRequest, argName);
                   }
               }
               else
               {  
                   if(tmpRefParam != null) 
                   newVal = ip.getParameterValue(tmpRefParam, modeId);    
               }
                                             
               tmp.setArgumentValue(newVal);
               if(tmp.isParamOfMode(ip,argName))
                   tmp.setMandatory(true); 
               else
               tmp.setMandatory(false);  
               }
               else {tmp.setArgumentValue(ip, ipMode, dmaRequest, modeId); }
           }
       }
    }
    
    
    /**
     * The first GPIO parameter whose name matches decides the result. For GPIO_Speed and
     * GPIO_OType the answer depends on the pin's GPIO_Mode; every other matching name gives true,
     * and no match gives false.
     */
    public boolean isParamOfMode(Pin pin, String paramName){
        boolean result = false;      
        Iterator<RefParameter> refParamsIt = pin.getGPIOParameters().iterator();
        while(refParamsIt.hasNext())
        {
            RefParameter tmp= refParamsIt.next();
            if(tmp.getName().equals(paramName)){
                if(paramName.equals("GPIO_Speed") || paramName.equals("GPIO_OType"))
                    result=workAroundForInputAnalogMode(pin);
                else
                    result=true; 
              return result;
            }
        }
        return result;       
    }
    
     /**
      * Gathers the reference parameters of every mode in use and reports whether any is named
      * paramName. Modes come from the IP's set modes; for names ending in ADC, from
      * IPConfigManager.adcUsedModes; and for DMA, from the mode of each user request in the MCU's
      * DMA service.
      */
     public boolean isParamOfMode(IP ip, String paramName){
        boolean result = false;     
        List<RefParameter> params = new ArrayList<RefParameter>();
        if(!ip.getName().equals("DMA"))
        {
            List<Mode> modesUsed=new ArrayList<Mode>();
            if(!ip.getName().endsWith("ADC")){
                modesUsed= ip.getModesSet();   
            }
            else
            {
                modesUsed=IPConfigManager.adcUsedModes(ip);
            }
            for(Mode mode:modesUsed){
                params.addAll(ip.getRefParameters(mode.getInternalName()));
            }
        }
        else
        {
           List<UserDMARequest> modesUsed=new ArrayList<UserDMARequest>();
           modesUsed= Mcu.getMcu().getDmaService().getUserRequests();
            for(UserDMARequest mode:modesUsed){
                params.addAll(ip.getRefParameters(mode.getMode().getInternalName()));
            }
        }
        Iterator<RefParameter> refParamsIt = params.iterator();
        while(refParamsIt.hasNext())
        {
            RefParameter tmp= refParamsIt.next();
            if(tmp.getName().equals(paramName)){
                result=true ;
              break;
            }
        }
        return result;
    }
    
    
    /**
     * Returns false, and writes "N/A" into the pin's parameter for this argument, when GPIO_Mode
     * is one of the listed input or analog modes. Otherwise, including when GPIO_Mode is unset, it
     * returns true. Example: GPIO_Mode "GPIO_MODE_INPUT" makes GPIO_Speed not mandatory and stores
     * N/A for it.
     */
    private boolean workAroundForInputAnalogMode(Pin pin) {
        boolean result = true;
        //input and analog modes: the parameter does not apply and is set to N/A
         if(pin.getGPIOParameterValue("GPIO_Mode")!=null)
         if(
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_AIN")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IN_FLOATING")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IPD")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IPU")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_IN")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_Mode_AN")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_MODE_INPUT")||
                 pin.getGPIOParameterValue("GPIO_Mode").equals("GPIO_MODE_ANALOG")){
             pin.setGPIOParameterValue(this.parameterName, "N/A");
             result=false;
         }
         return result;
    }

    /**
     * Update arguments values with value set in given argument list
     * @param argument 
     */
    public void updateArgumentValue(Argument argument) {
        // Copies the value. Then, for each member of the given argument, it finds this argument's
        // member with the same name and updates it recursively. Source members are copied first,
        // so the given tree is left untouched. Every source member needs a same-named member here,
        // because the lookup result is used directly.
        this.value = argument.value;
        Iterator<Argument> argumentIt = argument.getArgument().iterator();
        Argument refArgument= new Argument();
        Argument targetArgument= new Argument();
        while(argumentIt.hasNext())
        {
            refArgument = new Argument(argumentIt.next());
            String argName = refArgument.getName();
            targetArgument= this.getSubArgument(argName);
            targetArgument.updateArgumentValue(refArgument);
        }   
    }
        /**
     * get the parameterName 
     * @return the parameterName as a String
     */
    public String getParameterName()
    {
        return this.parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }
    
    /**
     * Get the argument which has the name "name" from the struct
     * @param name 
     */

     public Argument getSubArgument (String name){
         
         // Scans every member and keeps the last match, so with duplicate names the later member
         // wins. It returns null when nothing matches, and a null name matches only a null name.
         Argument result = null ;
         Iterator<Argument> argumentIT = this.argument.iterator();
         while(argumentIT.hasNext())
         {
            Argument currentArg= argumentIT.next();
            if(Objects.equals(currentArg.getName(), name))
                result=currentArg;
         }     
         return result;   
     }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
    
    public String getGenericType() {
        return genericType;
    }

    public void setGenericType(String genericType) {
        this.genericType = genericType;
    }

    public String getTypeName() {
        return typeName;
    }
    
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMergeCondition() {
        return mergeCondition;
    }
    
    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public void setMergeCondition(String mergeCondition) {
        this.mergeCondition = mergeCondition;
    }

    public Integer getArraySize() {
        return arraySize;
    }

    public void setArraySize(Integer arraySize) {
        this.arraySize = arraySize;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getAddressOf() {
        return addressOf;
    }

    public void setAddressOf(boolean addressOf) {
        this.addressOf = addressOf;
    }

    public List<Argument> getArgument() {
        return argument;
    }

    public void setArgument(List<Argument> argument) {
        this.argument = argument;
    }        
    
    public String getArraySeparator() {
        return arraySeparator;
    }

    public void setArraySeparator(String arraySeparator) {
        this.arraySeparator = arraySeparator;
    }
    
    /**
     * Equal means the names and values match and, for a struct with members, every member here has
     * a same-named, recursively equal member in refArgument. Members found only in refArgument are
     * not checked, so the test is one-directional.
     */
    public boolean isEqualTo(Argument refArgument)
    {
        boolean result=true;
        
        // Values are compared null-safely.
        if(!(this.name.equals(refArgument.getName()) && Objects.equals(this.value, refArgument.getValue())))
        {
            result=false;
        }
        else
        {
            if(this.genericType.equalsIgnoreCase("struct") && (this.argument!=null))
            {
                Iterator<Argument> it= this.argument.iterator();
                while(it.hasNext())
                {
                    Argument tmpArg= it.next();
                    Argument refSubArg= refArgument.getSubArgument(tmpArg.getName());
                    if(refSubArg==null || !tmpArg.isEqualTo(refSubArg))
                    {
                        result=false;
                        break;
                    }
                }
            }
        }
       return result;
    }
    
       /*Class method to check if an argument is good */
    
    public boolean isValid() {
        boolean result = true ;
        // A leaf is one with an empty member list, which must be non-null. It is valid exactly
        // when its value is neither null nor empty; both visibility branches give false for "".
        if (this.getArgument().size() == 0) {
            if (this.value == null) {
                result = false;
            } else if (this.value.equals("")) {
                // Reached only for an empty value; it looks up the GPIO service's reference
                // parameter by this argument's name.
                if (Mcu.getMcu().getGpioService().getRefParameter(name).isVisible()) {
                    result = !this.value.equals("");} 
                  else { result = false;}
                } 
            else {result = true;}
        } else {
            // A struct is valid only when every member is valid, recursively; the first invalid
            // member stops the scan.
            Iterator<Argument> it = this.getArgument().iterator();
            while (it.hasNext()) {
                Argument tmp = it.next();
                if (!tmp.isValid()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * This method is used to set the status of any argument passed to it
     * @status = {"OK", "KO", "WARNING", "NULL", "clockIgnore"}
     * @return the status of the argument
     */
    public String argStatus(String ipName)
    {   
        IP ip = Mcu.getMcu().getIP(ipName);
        if(ipName.equals("Clock"))
            ip = Mcu.getMcu().getIP("RCC");    
        // Leaf grading works as follows. A null or "N/A" value gives NULL when optional is "true"
        // and WARNING otherwise. An empty or single-space value gives KO. Anything else gives OK.
        if(this.getArgument().isEmpty())
        {  
            if(this.value==null || this.value.equals("N/A"))
            {              
                if(this.optional.equals("true")) this.setStatus("NULL");
                else this.setStatus("WARNING");
            }
            else
            {
                if(this.value.equals(" ") || this.value.equals("")) this.setStatus("KO");
                else this.setStatus("OK");
            }
        }
        else
        {  
            // Every member's status is computed and stored on that member first. The struct then
            // takes the first status found in the order clockIgnore, KO, OK. Otherwise optional
            // "true" gives NULL, "output" gives OK, and anything else gives WARNING. Example:
            // members OK and WARNING give OK, and members KO and OK give KO.
            List<String> statusList = new ArrayList<String>();
            Iterator<Argument> it = this.getArgument().iterator(); 
            while(it.hasNext())
            { 
                Argument tmp = it.next();
                statusList.add(tmp.argStatus(ipName)) ;
            }
            if(statusList.contains("clockIgnore")) this.setStatus("clockIgnore");
            else if(statusList.contains("KO") ) this.setStatus("KO");           
            else if(statusList.contains("OK") ) this.setStatus("OK");                                                
            else if(this.optional.equals("true")) this.setStatus("NULL");
            else{
                if(this.optional.equals("output")) this.setStatus("OK");
                else this.setStatus("WARNING");}
      
        }
        return this.getStatus();
        
    }
    
    /**
     * Returns true only for the ClockType parameter with an empty value. The IP's reference
     * parameter is looked up first, so the IP must know this parameter name.
     */
    public boolean isdefaultValue(IP ip){
        RefParameter refParam = ip.getParameter(getParameterName());
        String defaultValue = refParam.getDefaultValue();
        if(parameterName.equals("ClockType") && value.equals(""))
            return true;
        else
           return false;
    }
    
}
