/* Stand-in for the Adjust SDK (attribution; no Adjust server is reachable here): only what the app calls. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, INFO
}
