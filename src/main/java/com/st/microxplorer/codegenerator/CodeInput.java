package com.st.microxplorer.codegenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contain a Map of objects which will be pass to the code engine.
 */
public class CodeInput {
    private Map<String, List> dataModels;
    private String template;
    private String outputFile;

    private List<String> includeFiles = null;

    private List<Variable> variables = null;

    /**
     * @param _components the components list
     * @param _template the template file name
     * @param _outputFile the output file name 
     */
    public CodeInput(Map<String, List> _components, String _template,
            String _outputFile) {
        // The map is kept by reference, so addData and addComponents change the caller's map. It
        // must be mutable.
        dataModels = _components;
        template = _template;
        outputFile = _outputFile;
    }

    /**
     * @param _components the components list
     * @param _template the template file name
     * @param _outputFile the output file name 
     * @param _variables a variable item list
     */
    public CodeInput(Map<String, List> _components, String _template,
            String _outputFile, List<Variable> _variables) {
        dataModels = _components;
        template = _template;
        outputFile = _outputFile;

        // variables stays null for a null or empty list, so getVariables can return null.
        // Otherwise the items go into a new list, so later changes to the caller's list are not
        // seen.
        if (_variables != null && !_variables.isEmpty()) {
            if (variables == null) {
                variables = new ArrayList<Variable>();

            }
            Iterator<Variable> it = _variables.iterator();
            while (it.hasNext()) {

                variables.add(it.next());
            }

        }
    }

    /**
     * add data
     * 
     * @param key variable name
     * @param datas list of objects to be added in the data model
     * 
     */
    public void addData(String key, List datas) {
        // A key that is already present has its list replaced, not merged.
        dataModels.put(key, datas);
    }

    /**
     * Return the map of components items
     * 
     * @return the components items
     */
    public Map<String, List> getComponents() {
        return dataModels;
    }

    /**
     * @param components the components list to set
     */
    public void setComponents(Map<String, List> components) {
        this.dataModels = components;
    }

    /**
     * @return the template
     */
    public String getTemplate() {
        return template;
    }

    /**
     * @param template the template to set
     */
    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * @return the outputFile
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * @param outputFile the outputFile to set
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * @return get a list of includes files
     */
    public List<String> getIncludeFiles() {
        // This is null until setIncludeFiles is called.
        return includeFiles;
    }

    /**
     * @param includeFiles the includeFiles to set
     */
    public void setIncludeFiles(List<String> includeFiles) {
        this.includeFiles = includeFiles;
    }

    /**
     * @return the variables
     */
    public List<Variable> getVariables() {
        return variables;
    }

    /**
     * @param variables the variables to set
     */
    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    /**
     * Add a components list
     * 
     * @param components the components to add
     */
    void addComponents(Map<String, List> components) {
        // Entries whose keys already exist are replaced by those in components.
        dataModels.putAll(components);
    }

}
