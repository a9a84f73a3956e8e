/*
 * Callback that reports the chosen language string when a language item is clicked.
 */
package com.garrorel.callsanta.prankcall.ui.open.language.interfaces;

public interface IClickLanguage {
    void onClickItemLanguage(String language);
}
