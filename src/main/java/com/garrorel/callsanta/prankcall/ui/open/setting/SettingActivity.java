/*
 * Settings screen where the user toggles three persisted on/off preferences (flash, sound,
 * vibrate), opens the about and language screens, shares the app, and rates it. initView reads the
 * stored flags and the saved language code to set up the switch icons and the language label.
 * bindView wires each click to flip the in-memory flag, write it to SPUtils and swap the icon.
 * Every child screen goes through one result launcher, whose callback re-arms isStartActivity and
 * clears isRestarted. Together with onRestart and onResume, that keeps the welcome-back screen
 * from opening on return from a child screen.
 */
package com.garrorel.callsanta.prankcall.ui.open.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.ads.sapp.util.CheckAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivitySettingBinding;
import com.garrorel.callsanta.prankcall.ui.open.about.AboutActivity;
import com.garrorel.callsanta.prankcall.ui.open.dialog.IClickDialogRate;
import com.garrorel.callsanta.prankcall.ui.open.dialog.RatingDialog;
import com.garrorel.callsanta.prankcall.ui.open.language.LanguageActivity;
import com.garrorel.callsanta.prankcall.ui.open.language.model.LanguageModel;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.SPUtils;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivitty<ActivitySettingBinding> {


    /**
     * Filled in initView only to map the saved language code to a display name for tvNameLang.
     */
    List<LanguageModel> languageList;
    /**
     * Cleared when the language screen is launched and set back to true by the launcher callback,
     * so clLang works again after any launched screen returns.
     */
    private boolean isStartActivity = true;
    /**
     * These start as true but are overwritten in initView from SPUtils, also defaulting to true,
     * before any click can read them.
     */
    private boolean isFlash = true;
    private boolean isSound = true;
    private boolean isVibrate = true;
    /**
     * Set by rate() when the review request succeeds. reviewInfo is then passed straight to
     * launchReviewFlow.
     */
    ReviewInfo reviewInfo;
    ReviewManager reviewManager;


    /**
     * Used for every screen or chooser this activity starts, so that each return runs the same
     * callback.
     */
    public ActivityResultLauncher<Intent> resultLauncher;


    public SettingActivity() {
        // Registered in the constructor because androidx requires launchers to be registered
        // before the activity is started. The callback ignores the result code and runs for every
        // launched screen.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Activity results are delivered before onResume, so clearing this here stops onResume
            // from treating a return from a child screen as an app restart.
            isRestarted = false;
            isStartActivity = true;
        });
    }


    @Override
    public ActivitySettingBinding getBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {

        // onBack returns RESULT_OK and finishes, so the back icon and the overridden back handling
        // behave the same.
        binding.ivBack.setOnClickListener(v -> onBack());

        binding.ivSwFlash.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_flash_click");
            // The flag is flipped, stored under "FLASH" and then drawn. For example, a stored
            // false becomes true after one tap, is saved as true and shows ic_sw_on.
            isFlash = !isFlash;
            SPUtils.setBoolean(SettingActivity.this, "FLASH", isFlash);
            if (isFlash) {
                binding.ivSwFlash.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_on));
            } else {
                binding.ivSwFlash.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_off));
            }
        });

        // Same toggle pattern as flash, stored under the "SOUND" key.
        binding.ivSwSound.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_sound_click");
            isSound = !isSound;
            SPUtils.setBoolean(SettingActivity.this, "SOUND", isSound);
            if (isSound) {
                binding.ivSwSound.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_on));
            } else {
                binding.ivSwSound.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_off));
            }
        });

        // Same toggle pattern, stored under the "VIBRATE" key.
        binding.ivSwVibrate.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_vibrate_click");
            isVibrate = !isVibrate;
            SPUtils.setBoolean(SettingActivity.this, "VIBRATE", isVibrate);
            if (isVibrate) {
                binding.ivSwVibrate.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_on));
            } else {
                binding.ivSwVibrate.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_sw_off));
            }
        });

        binding.clAbout.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_about_click");
            Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
            // Launched through resultLauncher without the isStartActivity guard, so it does not
            // block the language row.
            resultLauncher.launch(intent);
        });

        binding.clLang.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_language_click");
            // Guards against opening the language screen twice before a result comes back
            if (isStartActivity) {
                Intent intent = new Intent(SettingActivity.this, LanguageActivity.class);
                resultLauncher.launch(intent);
                isStartActivity = false;
            }
        });

        binding.clShare.setOnClickListener(v -> {
            FirebaseHelper.logEvent(SettingActivity.this, "setting_share_click");
            shareApp();
        });

        // Two analytics events are logged for one tap, one with extra parameters and one named for
        // the setting.
        binding.clRate.setOnClickListener(v -> {
            FirebaseHelper.logEvent(this, "rate_show", "kịch bản ads", "1.0.0");
            FirebaseHelper.logEvent(SettingActivity.this, "setting_rate_click");

            rateApp();
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through the
     * later, rate and send callbacks.
     */
    private void rateApp() {
        RatingDialog ratingDialog = new RatingDialog(this, true);
        ratingDialog.setCancelable(false);
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.init(new IClickDialogRate() {
            @Override
            public void later() {
                ratingDialog.dismiss();
            }

            @Override
            public void rate() {
                // The Play review request is asynchronous. The dialog stays open until the request
                // fails or the launched flow succeeds.
                reviewManager = ReviewManagerFactory.create(SettingActivity.this);
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(SettingActivity.this, reviewInfo);
                        // The Play success listener fires when the flow finishes, which does not
                        // mean a review was submitted. The row is hidden and the rated flag is
                        // stored either way.
                        flow.addOnSuccessListener(result -> {
                            binding.clRate.setVisibility(View.GONE);
                            SharePrefUtils.forceRated(SettingActivity.this);
                            ratingDialog.dismiss();
                        });
                    } else {
                        ratingDialog.dismiss();
                    }

                });
            }

            @Override
            public void send() {
                // The rate row is hidden and the dialog dismissed before the mail intent is built.
                binding.clRate.setVisibility(View.GONE);
                ratingDialog.dismiss();
                // A mailto URI carries the subject and a body holding the star rating read from
                // the dialog, with an empty Content line left for the user to fill in.
                Uri uri = Uri.parse("mailto:" + SharePrefUtils.email + "?subject=Review for " + SharePrefUtils.subject + "&body=" + SharePrefUtils.subject + "" + "\nRate : " + ratingDialog.getRating() + "\n" + "Content: ");
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(uri);
                try {
                    // The chooser goes through resultLauncher, so coming back from the mail app
                    // also runs the callback that clears isRestarted. forceRated runs only if the
                    // launch did not throw.
                    resultLauncher.launch(Intent.createChooser(intent, getString(R.string.Send_Email)));
                    SharePrefUtils.forceRated(SettingActivity.this);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SettingActivity.this, getString(R.string.There_is_no), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // show() throws BadTokenException if the activity's window is no longer valid, for example
        // while finishing. The exception is only logged.
        try {
            ratingDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store link is built from the running package name, so it follows whatever
        // application id the build uses.
        intent.putExtra(Intent.EXTRA_TEXT, "Download application :" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        resultLauncher.launch(Intent.createChooser(intent, "Share with"));
    }

    @Override
    public void initView() {

        FirebaseHelper.logEvent(SettingActivity.this, "setting_view");
        // A missing key reads as true, so every switch starts on for a fresh install.
        isFlash = SPUtils.getBoolean(this, "FLASH", true);
        isSound = SPUtils.getBoolean(this, "SOUND", true);
        isVibrate = SPUtils.getBoolean(this, "VIBRATE", true);
        if (isFlash) {
            binding.ivSwFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
        } else {
            binding.ivSwFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off));
        }
        if (isSound) {
            binding.ivSwSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
        } else {
            binding.ivSwSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off));
        }
        if (isVibrate) {
            binding.ivSwVibrate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
        } else {
            binding.ivSwVibrate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off));
        }
        // Hides the rate row on entry once any path has recorded a rating.
        if (SharePrefUtils.isRated(SettingActivity.this)) {
            binding.clRate.setVisibility(View.GONE);
        }
        languageList = new ArrayList<>();
        languageList.add(new LanguageModel("Chinese", "zh"));
        languageList.add(new LanguageModel("English", "en"));
        languageList.add(new LanguageModel("Portuguese", "pt"));
        languageList.add(new LanguageModel("Spanish", "es"));
        languageList.add(new LanguageModel("German", "de"));
        languageList.add(new LanguageModel("French", "fr"));
        languageList.add(new LanguageModel("Hindi", "hi"));
        languageList.add(new LanguageModel("Indonesia", "in"));
        String preLanguage = SystemUtil.getPreLanguage(this);
        // The first entry whose code equals the saved code sets the label. If none matches,
        // tvNameLang keeps its layout text.
        for (int i = 0; i < languageList.size(); i++) {
            LanguageModel language = languageList.get(i);
            if (preLanguage.equals(language.getCode())) {
                binding.tvNameLang.setText(language.getName());
                break;
            }
        }
    }

    @Override
    public void onBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Set in onRestart and cleared by the launcher callback, so it stays true only when the
     * activity comes back without a launched screen having returned.
     */
    boolean isRestarted = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the background with ads enabled opens WelcomeBackActivity through the
        // launcher, and that launcher's callback clears the flag again.
        if (isRestarted && (CheckAds.getInstance().isShowAds(this))){
            Intent intent = new Intent(SettingActivity.this, WelcomeBackActivity.class);
            resultLauncher.launch(intent);
        }
    }


}
