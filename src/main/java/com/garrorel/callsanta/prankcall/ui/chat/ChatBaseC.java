/*
 * Empty abstract class; it adds nothing to what Object provides.
 */
package com.garrorel.callsanta.prankcall.ui.chat;

public abstract class ChatBaseC {
}
