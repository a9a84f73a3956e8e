/*
 * Binds each LanguageModel to a row showing its name, a flag chosen by flagOf from its code and a
 * background picked by its active flag. A tap first calls setCheck, which rewrites active on every
 * model of the list and redraws all rows, then reports the code to the IClickLanguage listener.
 * The list passed in is kept as is, so the caller's own models are the ones being ticked.
 */
package com.garrorel.callsanta.prankcall.ui.open.language.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.databinding.ItemLanguageBinding;
import com.garrorel.callsanta.prankcall.ui.open.language.interfaces.IClickLanguage;
import com.garrorel.callsanta.prankcall.ui.open.language.model.LanguageModel;

import java.util.List;

/**
 * Language rows with a flag; a tap ticks that row alone and reports its code.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final List<LanguageModel> languages;
    private final IClickLanguage clickLanguage;
    private final Context context;

    public LanguageAdapter(List<LanguageModel> languages, IClickLanguage clickLanguage, Context context) {
        this.languages = languages;
        this.clickLanguage = clickLanguage;
        this.context = context;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click listener below captures this model rather than the position, so a tap reports
        // the code of the row as it was bound.
        LanguageModel language = languages.get(position);
        holder.binding.tvLang.setText(language.getName());
        holder.binding.icLang.setImageDrawable(ContextCompat.getDrawable(context, flagOf(language.getCode())));
        holder.binding.layoutItem.setBackground(ContextCompat.getDrawable(context,
                language.getActive() ? R.drawable.bg_lang_item_s : R.drawable.bg_lang_item_sn));
        holder.binding.layoutItem.setOnClickListener(v -> {
            // Runs before the callback so the list is already re-ticked when the listener sees the
            // code.
            setCheck(language.getCode());
            clickLanguage.onClickItemLanguage(language.getCode());
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    /**
     * Ticks the row with this code and unticks every other one.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCheck(String code) {
        for (LanguageModel language : languages) {
            // Example: tapping fr in [en, fr, es] leaves only fr active; models sharing that code
            // would all be ticked.
            language.setActive(language.getCode().equals(code));
        }
        // A full refresh, since at least the old and the new ticked rows change background.
        notifyDataSetChanged();
    }

    /**
     * Unlisted codes, such as en or ja, fall to the English flag; de uses ic_lang_ge. A null code
     * throws NullPointerException from the string switch.
     */
    private static int flagOf(String code) {
        switch (code) {
            case "zh":
                return R.drawable.ic_lang_zh;
            case "in":
                return R.drawable.ic_lang_in;
            case "fr":
                return R.drawable.ic_lang_fr;
            case "de":
                return R.drawable.ic_lang_ge;
            case "hi":
                return R.drawable.ic_lang_hi;
            case "pt":
                return R.drawable.ic_lang_pt;
            case "es":
                return R.drawable.ic_lang_es;
            default:
                return R.drawable.ic_lang_en;
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ItemLanguageBinding binding;

        public LanguageViewHolder(ItemLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
