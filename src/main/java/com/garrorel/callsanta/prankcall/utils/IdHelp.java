package com.garrorel.callsanta.prankcall.utils;

/**
 * Intent extra keys shared by the call screens.
 */
public class IdHelp {
    /**
     * The caller's position in the list, as text.
     */
    public static final String USER_POS = "USER_POS";
    /**
     * The call duration shown on the end screen, e.g. "02:05".
     */
    public static final String TIME_END = "TIME_END";
}
