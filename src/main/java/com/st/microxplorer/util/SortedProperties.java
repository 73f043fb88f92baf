/*
 * Each entrySet call copies the entries into a new TreeMap and returns a read-only view of that
 * copy, so later changes don't show in it.
 */
package com.st.microxplorer.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Properties that are stored and listed in key order.
 */
public class SortedProperties extends java.util.Properties {

    private static final long serialVersionUID = 1L;

    private Map<Object, Object> sorted() {
        // Keys are ordered by their toString, so two keys with the same text keep only the one
        // copied last.
        Map<Object, Object> map = new TreeMap<Object, Object>(Comparator.comparing(Object::toString));
        for (Map.Entry<Object, Object> e : super.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return Collections.unmodifiableMap(sorted()).entrySet();
    }
}
