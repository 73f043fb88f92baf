package com.st.microxplorer.plugins.power.api;

/**
 * Appended directly to the install path, so the leading and trailing slashes must stay.
 */
public interface ApiConstants
{
    // Define user power different directories
    String PowerUserDirCte = "/plugins/power/";
}
