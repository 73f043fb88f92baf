package com.st.microxplorer.plugins.updater.engine;

/**
 * Constants shared by the updater plug-in and its main engine; none is needed yet.
 */
public interface UpdaterConstants {
}
