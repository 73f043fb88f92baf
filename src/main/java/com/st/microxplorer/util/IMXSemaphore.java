package com.st.microxplorer.util;

/**
 * A named value the condition parser reads as a variable (1 when in use, 0 otherwise).
 */
public interface IMXSemaphore {

    String getName();

    double getValue();
}
