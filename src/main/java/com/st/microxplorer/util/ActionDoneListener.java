package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

/**
 * Told which button closed or refreshed an IP's parameter dialog, so that a panel shared with
 * that dialog (DMA requests, NVIC interrupts) applies or drops its changes.
 */
public interface ActionDoneListener {

    String CANCEL = "Cancel";
    String APPLY = "Apply";
    String OK = "OK";
    String UPDATE = "Update";

    void done(Object action, IP ip);
}
