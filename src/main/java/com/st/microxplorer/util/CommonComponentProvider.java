package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;

/**
 * Gives the panel it shares with the parameter dialog of other IPs (registered in
 * CommonComponent under a key such as "DMA" or "NVIC").
 */
public interface CommonComponentProvider {

    /** The panel for ip, or null when ip has none. */
    Component getCommonComponent(IP ip);

    ActionDoneListener getActionDoneListener();

    String getCommonComponentState(IP ip);

    boolean isCommonComponentSupported(IP ip);
}
