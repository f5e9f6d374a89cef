package com.syreno.andengineextensions;

/**
 * Container for basic log strings
 */
public class LogStrings {

    /**
     * Shared tag so that texture log lines can be filtered together.
     */
    public static final String TEXTURE = "TEXTURE";

}
