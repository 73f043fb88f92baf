package com.st.microxplorer.plugins.updater.gui;

/**
 * Constants shared by the updater windows and the classes that drive them; none is needed yet.
 */
public interface GuiConstants {
}
