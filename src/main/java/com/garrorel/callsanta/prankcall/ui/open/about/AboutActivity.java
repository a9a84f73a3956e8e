/*
 * Shows an about screen with the app's version text, a back button, and a policy link that opens
 * WebviewActivity through a shared result launcher. A restart flag is set in onRestart and cleared
 * by an OK result. onResume reads it to decide whether to launch WelcomeBackActivity when ads are
 * enabled.
 */
package com.garrorel.callsanta.prankcall.ui.open.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ads.sapp.util.CheckAds;
import com.garrorel.callsanta.prankcall.BuildConfig;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityAboutBinding;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;

public class AboutActivity extends BaseActivitty<ActivityAboutBinding> {
    private boolean countFirst = true;
    /**
     * Registered in the constructor because registration must happen before the activity is
     * started. It serves both the policy screen and the welcome-back screen.
     */
    ActivityResultLauncher resultLauncher;
    boolean wasRestarted = false;

    public AboutActivity() {
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Results are delivered before onResume, so an OK result from a launched
                        // screen clears the flag set by onRestart and keeps onResume from opening
                        // the welcome-back screen.
                        wasRestarted = false;
                    }
                });
    }

    @Override
    public ActivityAboutBinding getBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
        binding.ivBack.setOnClickListener(v -> onBack());
        binding.tvPolicy.setOnClickListener(v -> {
            FirebaseHelper.logEvent(this, "setting_policy_click");
            resultLauncher.launch(new Intent(this, WebviewActivity.class));
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        binding.tvVersion.setText(getString(R.string.version) + " " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from outside, such as another app, leaves this true when onResume runs, so
        // the welcome-back screen opens if ads are allowed.
        wasRestarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasRestarted && CheckAds.getInstance().isShowAds(this)) {
            resultLauncher.launch(new Intent(this, WelcomeBackActivity.class));
        }
    }
}
