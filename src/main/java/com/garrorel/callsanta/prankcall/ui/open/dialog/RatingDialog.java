/*
 * Builds its view binding in the constructor and attaches it in onCreate, where it hides or keeps
 * Not now, ties the face image to the rating bar and routes button taps to the listener set by
 * init. init has to run before any button is tapped, because the click handlers call that listener
 * directly.
 */
package com.garrorel.callsanta.prankcall.ui.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.databinding.DialogRatingAppBinding;

/**
 * Asks for a star rating. Four or five stars go to rate(), fewer to send(), Not now to later().
 */
public class RatingDialog extends Dialog {
    /**
     * Indexed by the rounded rating, so entries 0 to 5 cover a bar whose rating rounds into 0..5;
     * e.g. 2.5 rounds to 3 and shows rating_3.
     */
    private static final int[] RATING_IMAGES = {R.drawable.rating_0, R.drawable.rating_1, R.drawable.rating_2,
            R.drawable.rating_3, R.drawable.rating_4, R.drawable.rating_5};
    private final DialogRatingAppBinding binding;
    private final boolean showNotNow;
    private IClickDialogRate iClickDialogRate;

    /**
     * showNotNow keeps the Not now button; without it the dialog can only be answered with a rating.
     */
    public RatingDialog(Context context, boolean showNotNow) {
        super(context, R.style.BaseDialog);
        this.showNotNow = showNotNow;
        binding = DialogRatingAppBinding.inflate(getLayoutInflater());
    }

    public void init(IClickDialogRate iClickDialogRate) {
        this.iClickDialogRate = iClickDialogRate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.btnNotNow.setVisibility(showNotNow ? View.VISIBLE : View.GONE);
        binding.rtb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
                binding.imgIcon.setImageResource(RATING_IMAGES[Math.round(rating)]));
        binding.btnRateUs.setOnClickListener(v -> {
            // Uses the same rounding: 3.5 becomes 4 and goes to rate(), 3.4 becomes 3 and goes to
            // send().
            if (getRating() >= 4) {
                iClickDialogRate.rate();
            } else {
                iClickDialogRate.send();
            }
        });
        binding.btnNotNow.setOnClickListener(v -> iClickDialogRate.later());
    }

    public int getRating() {
        return Math.round(binding.rtb.getRating());
    }
}
