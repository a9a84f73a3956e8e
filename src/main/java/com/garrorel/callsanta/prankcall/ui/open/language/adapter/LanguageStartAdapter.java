package com.garrorel.callsanta.prankcall.ui.open.language.adapter;

import android.content.Context;

import com.garrorel.callsanta.prankcall.ui.open.language.interfaces.IClickLanguage;
import com.garrorel.callsanta.prankcall.ui.open.language.model.LanguageModel;

import java.util.List;

/**
 * The language list of the first run; it shows and ticks rows the same way as LanguageAdapter.
 */
public class LanguageStartAdapter extends LanguageAdapter {
    public LanguageStartAdapter(List<LanguageModel> languages, IClickLanguage clickLanguage, Context context) {
        super(languages, clickLanguage, context);
    }
}
