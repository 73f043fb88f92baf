package com.st.microxplorer.maingui;

import java.util.prefs.Preferences;

/* Class to manage all tool preferences storage  */
public class ToolPreferences {

        /* The entry key is the path of the user preferences node */
        private String toolKey;

        Preferences prefs;

        /**
         * The entry key is a path under the user root. The node is created if it does not exist
         * yet.
         */
        ToolPreferences(String EntryKey) 
        {
                toolKey = EntryKey;
                prefs = Preferences.userRoot().node(toolKey);                
        }

        public void writeString(String key, String value)
        {
                prefs.put(key, value);
        }

        public String readString(String key, String def)
        {
                // Returns def when the key has no stored value.
                return prefs.get(key, def);
        }

}
