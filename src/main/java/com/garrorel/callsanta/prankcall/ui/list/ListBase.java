/*
 * Empty abstract base class with no fields or methods.
 */
package com.garrorel.callsanta.prankcall.ui.list;

public abstract class ListBase {
}
