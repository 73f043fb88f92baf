package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the providers of shared panels by key, in the order they registered. A key with
 * no provider gives null (false for isCommonComponentSupported).
 */
public class CommonComponent {

    private static final Map<String, CommonComponentProvider> providers = new LinkedHashMap<String, CommonComponentProvider>();

    /** A provider registered again under the same key replaces the earlier one. */
    public static synchronized void addProvider(String key, CommonComponentProvider provider) {
        providers.put(key, provider);
    }

    private static synchronized CommonComponentProvider get(String key) {
        return providers.get(key);
    }

    public static Component getCommonComponent(String key, IP ip) {
        CommonComponentProvider provider = get(key);
        return provider == null ? null : provider.getCommonComponent(ip);
    }

    public static ActionDoneListener getActionDoneListener(String key) {
        CommonComponentProvider provider = get(key);
        return provider == null ? null : provider.getActionDoneListener();
    }

    public static String getCommonComponentState(String key, IP ip) {
        CommonComponentProvider provider = get(key);
        return provider == null ? null : provider.getCommonComponentState(ip);
    }

    public static boolean isCommonComponentSupported(String key, IP ip) {
        CommonComponentProvider provider = get(key);
        return provider != null && provider.isCommonComponentSupported(ip);
    }

    public static synchronized List<String> getCommonComponentList() {
        return new ArrayList<String>(providers.keySet());
    }
}
