package com.ixtenix.funnetworks.exceptions;

/**
 * Stand-in for the maker's crash callback type (not served).
 */
public interface OnTopExceptionCallback {
    void safelyCloseAndFinish();
}
