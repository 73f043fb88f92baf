/*
 * Holds one reference mode: the name, comment, base mode, abstract flag, HAL mode and optional
 * group set at construction, plus BSP dependencies, configuration names and a map from each
 * parameter name to its allowed values. The map is a LinkedHashMap, so parameters keep insertion
 * order. getParameters caches the key list and rebuilds it only after addParameterPossibleValue
 * has set the dirty flag.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefMode {

    private String name = "";
    private String comment = "";
    private String baseMode = "";
    private boolean _abstract;
    private String halmode = "";
    private String group = null;
    private List<BspDependency> listofBspDependency = new ArrayList<>();
    /**
     * True at first so the first getParameters call builds the list. Changes made directly to the
     * public map or to the map from its getter leave this unset, and the cached list then goes
     * stale.
     */
    private boolean durty = true;
    private List<String> params;
    public Map<String, List<String>> parametersPossibleValues;
    /**
     * addConfigs appends to this list, keeping duplicates.
     */
    public List<String> configs = new ArrayList<>();

    public String getName() {
        return name;
    }

    void addBspDependency(String bspName, String bspComment, String bspIPname, String bspModeName) {
        listofBspDependency.add(new BspDependency(bspName, bspComment, bspIPname, bspModeName));
    }

    public Map<String, List<String>> getParametersPossibleValues() {
        return parametersPossibleValues;
    }

    /**
     * A name already present has its value list replaced, and it keeps its original position in
     * the LinkedHashMap.
     */
    public void addParameterPossibleValue(String paramName, List<String> values) {
        durty = true;
        parametersPossibleValues.put(paramName, values);
    }

    public RefMode(String ioName, String comment, String basicMode, boolean abstr, String hal) {
        // The group defaults to null.
        this(ioName, comment, basicMode, abstr, hal, null);
    }

    public RefMode(String ioName, String comment, String basicMode, boolean abstr, String hal, String grp) {
        listofBspDependency = new ArrayList<BspDependency>();
        name = ioName;
        this.comment = comment;
        this._abstract = abstr;
        this.baseMode = basicMode;
        this.parametersPossibleValues = new LinkedHashMap<String, List<String>>();
        this.halmode = hal;
        this.group = grp;
    }

    public String getComment() {
        return comment;
    }

    public String getBaseMode() {
        return baseMode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String grp) {
        this.group = grp;
    }

    public boolean isAbstract() {
        return _abstract;
    }

    public List<BspDependency> getBspDependencies() {
        return listofBspDependency;
    }

    /**
     * An unknown name gets a fresh empty list, so adding to it leaves this mode unchanged.
     */
    public List<String> getParameterPossibleValues(String paramName) {
        if (parametersPossibleValues.containsKey(paramName)) {
            return parametersPossibleValues.get(paramName);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the cached list itself; changes a caller makes to it last until the next rebuild.
     */
    public List<String> getParameters() {

        if (durty) {
            params = new ArrayList<>();
            String[] keys = (parametersPossibleValues.keySet().toArray(new String[parametersPossibleValues.size()]));
            params.addAll(Arrays.asList(keys));
            durty = false;

        }
        return params;
    }

    public List<String> getConfigs() {
        return configs;
    }

    public void addConfigs(List<String> confs) {
        configs.addAll(confs);
    }

    public String getHalMode() {
        return halmode;
    }

    public void setHalMode(String hal) {
        halmode = hal;
    }

}
