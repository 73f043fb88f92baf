/*
 * Evaluates logical conditions over named semaphores and IP parameters with the inherited math
 * parser, where a nonzero result counts as true. Semaphores are mirrored into parser variables,
 * with hyphens turned into underscores, and update keeps those variables in step. evaluate loads
 * parameter values from an IP into variables just before parsing. Both checkCondition methods take
 * a spin lock because they share one expression and one variable set. rewriteCondition maps value
 * names to indexes and collects dependencies without evaluating anything.
 */
package com.st.microxplorer.util;

import com.altatix.mathparser.IMathParser;
import com.altatix.mathparser.IVariableResolver;
import com.altatix.mathparser.MathParserImpl;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogicalParser extends MathParserImpl {

    private Mcu mcu;
    /**
     * Installed as the resolver in the constructor, so a name that was never set, such as a token
     * that evaluate skips, reads as 0.
     */
    class UnknownVariable implements IVariableResolver {

        @Override
        public double getValue(IMathParser parser, String varName) { //force unknown var to 0
            return 0;
        }
    }
    /**
     * Groups are keyed by the name given to addSemaphore, and that name with underscores is the
     * parser variable holding the group's value.
     */
    private HashMap<String, MXSemaphore> listofSemaphore;

    public LogicalParser(Mcu m) {
        super();
        listofSemaphore = new HashMap<String, MXSemaphore>();
        mcu = m;
        this.setVariableResolver(new UnknownVariable());
    }

    /**
     * A second source under an existing name joins that group. The variable is set from the new
     * source's own value, and the group's combined value is written on the next update pass if it
     * differs.
     */
    public synchronized void addSemaphore(String name, IMXSemaphore isem) {
        MXSemaphore sem = listofSemaphore.get(name);
        if(sem == null) {
            listofSemaphore.put(name, new MXSemaphore(name, isem));
        } else {
            sem.add(isem);
        }
        try {
            this.setVariable(name.replaceAll("-", "_"), isem.getValue());
        } catch (Exception ex) {
            Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keys are already unique, so the contains check only matters if two groups report the same
     * name.
     */
    public List<String> getSemaphoreUsedByMW() {
        List<String> ipsUsedByMW = new ArrayList<String>();
        String key;
        MXSemaphore sem;
        for (Iterator<String> it = listofSemaphore.keySet().iterator(); it.hasNext();) {
            key = it.next();
            sem = listofSemaphore.get(key);
            if (sem.getName().contains("MW_") && (sem.getValue() == 1)) {
                String semName = sem.getName();
                if(!ipsUsedByMW.contains(semName)) {
                    ipsUsedByMW.add(semName);
                }
            }
        }
        return ipsUsedByMW;
    }
    
    public synchronized void removeSemaphore(String name) {
        MXSemaphore sem = listofSemaphore.get(name);
        if (sem != null) {
            listofSemaphore.remove(name);
            deleteVar(sem.getName().replaceAll("-", "_"));
        }
    }

    /**
     * Writes each group's combined value only when it differs from the stored variable, and
     * reports whether any write happened; a failing group is logged and the rest are still
     * processed.
     */
    public synchronized boolean do_Update() {
        boolean changing = false;
        for (String key : listofSemaphore.keySet()) {
            MXSemaphore sem = listofSemaphore.get(key);
            if (sem != null) {
                try {
                    String varName = sem.getName().replaceAll("-", "_");
                    double prev = this.getVariable(varName);
                    double cur = sem.getValue();
                    if (prev != cur) {
                        changing = true;
                        this.setVariable(sem.getName().replaceAll("-", "_"), cur);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return changing;
    }

    private AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Repeats passes until one changes nothing. A call made while a loop is running returns at
     * once instead of waiting.
     */
    public void update() {
        if (updating.compareAndSet(false, true)) {
            while (do_Update()) {
            }
            updating.set(false);
        }
    }
    
    /**
     * The id reaches the group's parameter-backed sources before the value is re-read.
     */
    public void update(String key,String id) {
        MXSemaphore sem = listofSemaphore.get(key);
        if (sem != null) {
            try {
                sem.setId(id);
                this.setVariable(sem.getName().replaceAll("-", "_"), sem.getValue());
            } catch (Exception ex) {
                Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    private AtomicBoolean checking = new AtomicBoolean(false);
    private Thread curThread=null;
    /**
     * Waits in 1 ms steps until the flag is free, then records the owner; the owning thread passes
     * straight through.
     */
    private void waitAndSet() {
        if((curThread==null)||(curThread!=Thread.currentThread())) {
            while (!checking.compareAndSet(false, true)) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
            }
            curThread=Thread.currentThread();
        }
    }
    /**
     * Each checkCondition runs this after waitAndSet even when parsing fails.
     */
    private void reset() {
        curThread=null;
        checking.set(false);
    }
    /**
     * Parses the text as is, with no parameter lookup; an error is logged and gives false.
     */
    public boolean checkCondition(String expression ) {
        boolean ret = false;
        waitAndSet();
        try {
            this.setExpression(expression);
            ret=getValue()!=0;
        } catch (Exception ex) {
            Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, "expression "+expression, ex);
        }
        reset();
        return ret;
    }

    public void clear(){
        listofSemaphore.clear();
        deleteAllVars();
    }

    public boolean checkCondition(String expression, IP ip, String id) {
        boolean ret = false;
        waitAndSet();
        try {
            ret = evaluate(expression, ip, id)!=0;
        } catch (Exception ex) {
            Logger.getLogger(LogicalParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        reset();
        return ret;
    }

    /**
     * Each distinct token is resolved before parsing. A prefix names another IP, as in X:p. In the
     * final text ':' and '$' become '_', so I2C1:Mode$2 reads Mode with id 2 into I2C1_Mode_2.
     */
    public double evaluate(String expression, IP ip,String id) throws Exception {
        IP curip;
        String paramName;
        double val;
        for(String var:getVariables(expression,true)) {
            curip = ip;
            paramName = var;
            if (var.contains(":")) {//check if expression is for Instance
                String[] newVar = var.split(":");
                curip = mcu.getIP(newVar[0]);
                if (curip == null) continue; // we can have a false positive detected
                paramName=newVar[1];
            }
            if(var.toLowerCase().startsWith("$modeexist_")) {
                // Drops everything up to the first underscore, so $modeexist_Foo checks mode Foo
                // on the given IP.
                String mode=var.replaceFirst("[^_]*_", "");
                if(ip.getMode(mode)!=null) {
                    // The backslash makes the leading $ literal; otherwise replaceFirst would read
                    // it as an end anchor.
                    expression=expression.replaceFirst("\\" + var, "1");
                } else {
                    expression = expression.replaceFirst("\\" + var, "0");
                }
            } else {
                if(var.contains("$")){
                    String[] vars = paramName.split("\\$");
                    val=curip.getParameterValueForParser(vars[0], vars[1]);
                } else {
                    val=curip.getParameterValueForParser(paramName, id);
                }
                // Negative infinity means the parameter gave no value, so the token is refreshed
                // as a semaphore key instead.
                if(val>Double.NEGATIVE_INFINITY) {
                    this.setVariable(var.replaceAll("[:$]", "_"), val);
                } else {
                    update(var, id);
                }
            }
        }
        setExpression(expression.replaceAll("[:$]", "_"));
        return this.getValue();
    }
    /**
     * The key is the unique flag plus the condition text. Entries are never evicted, and callers
     * share the cached list.
     */
    private HashMap<String,ArrayList<String>> conditionVars=new HashMap<String,ArrayList<String>>();

    private ArrayList<String> getVariables(String condition,boolean unique) {
        if(conditionVars.containsKey(unique+condition)) { return conditionVars.get(unique+condition);}
        ArrayList<String> ret = new ArrayList<String>();
        // Keeps tokens that contain a letter, so "A==1 && B:x" gives A and B:x. A leading
        // delimiter yields an empty first token.
        String[] keywords = condition.split("[^\\w:\\$]++"); //empty char added by split, so we are naive !
        for(String key: keywords) {
            if(!key.isEmpty() && key.matches(".*[a-zA-Z].*") && (!unique ||!ret.contains(key))) ret.add(key);
        }
        conditionVars.put(unique+condition, ret);
        return ret;
    }

    /**
     * A parameter name followed by one of its possible values gets that value replaced by its
     * 1-based position, so "Mode = Master" with values Slave, Master becomes "Mode = 2". Declared
     * dependencies are added with any "X:" prefix.
     */
    public String rewriteCondition(String expression, List<RefParameter> params, HashSet<String> dependencies, String instanceName) {
        String prev="";
        IP savedip= mcu.getIP(instanceName);
        IP curip=savedip;
        expression = IP.replaceInstance(expression, curip.getName(), instanceName);
        boolean foundValue=false;
        boolean skipvar=false;
        // Tokens keep their order and repeats here, because a value is recognised by the name just
        // before it.
        for (String var : getVariables(expression,false)) {
            // Set when a free expression's right side is a name, so that name is not analysed as a
            // parameter.
            if (skipvar) { //do not analyse value
                skipvar = false;
                continue;
            }
            String paramName = var;
            String prefix="";
            if (var.contains(":")) {//check if expression is for Instance
                String[] newVar = var.split(":");
                curip = mcu.getIP(newVar[0]);
                if(curip != null) {
                    paramName = newVar[1];
                    prefix=newVar[0]+":";
                }
            }
            //var is param now (or free expression)
            if(curip != null) {
                for(RefParameter param:curip.getAllRefParameters()) {
                    String dependency=param.getDependency(paramName);
                    if(dependency!=null) {
                        dependencies.add(prefix+dependency);
                    } else {
                        int pos = 1;
                        // Once a value has been replaced for this token, the remaining parameters
                        // are not searched.
                        if(!foundValue){
                            for(RefParameter.ParamValue val:param.getPossibleValues()) {
                                if(prev.equals(param.getName()) && var.equals(val.getValue())) {
                                    expression=expression.replace(var, ""+pos);
                                    foundValue=true;
                                    break;
                                }
                                pos++;
                            }
                        }
                    }
                }
            } else { //var is free expression
                // If the text after "var =" starts with a letter, the next token is that
                // right-hand name.
                String tmp=expression.substring(expression.indexOf(var)).replaceFirst(var+" *= *","");
                if(tmp.matches("[a-zA-Z].*")) { //name is on the right
                    skipvar=true;
                }
                // For example "X:y = ABC" with no instance X becomes 0.
                expression=expression.replaceFirst(var+" *= *[a-zA-Z0-9]*", "0");
            }
            curip=savedip;
            foundValue=false;
            prev=paramName;
        }
        return expression;
    }
}
