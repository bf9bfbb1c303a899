package com.app.wantlist;

/**
 * Binding field ids; the layouts declare no variables, so only the "all fields" id exists.
 */
public class BR {
    public static final int _all = 0;
}
