package com.garrorel.callsanta.prankcall.ui.open.language.model;

/**
 * One entry of the language lists: its display name, its code and whether it is the ticked one.
 */
public class LanguageModel {
    private final String name;
    private final String code;
    private boolean active;

    public LanguageModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
