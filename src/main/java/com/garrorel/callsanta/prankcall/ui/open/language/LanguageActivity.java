/*
 * Lets the user change the app language after setup. It lists eight languages, checks the stored
 * one, and records each tapped code in selectedLanguage. Done saves that code and restarts at
 * MainActivity with the task cleared, while Back returns RESULT_OK and closes. When the screen
 * comes back from the background, onRestart and onResume can open WelcomeBackActivity if CheckAds
 * allows it.
 */
package com.garrorel.callsanta.prankcall.ui.open.language;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ads.sapp.util.CheckAds;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityLanguageBinding;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.open.language.adapter.LanguageAdapter;
import com.garrorel.callsanta.prankcall.ui.open.language.model.LanguageModel;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivitty<ActivityLanguageBinding> {

    List<LanguageModel> languages;
    String selectedLanguage;
    /**
     * Set by onRestart and read by onResume. Activity results are delivered before onResume, so an
     * OK from WelcomeBackActivity clears the flag that the return just set, and the screen is not
     * reopened at once.
     */
    boolean needsAdCheck = false;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts.
     */
    ActivityResultLauncher<Intent> welcomeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    needsAdCheck = false;
                }
            });

    @Override
    public ActivityLanguageBinding getBinding() {
        return ActivityLanguageBinding.inflate(getLayoutInflater());
    }

    /**
     * The list order here is the display order. Each code must match a SlideAdapter constant, or
     * "es" for its default branch.
     */
    private void initData() {
        languages = new ArrayList<>();
        languages.add(new LanguageModel("Chinese", "zh"));
        languages.add(new LanguageModel("English", "en"));
        languages.add(new LanguageModel("French", "fr"));
        languages.add(new LanguageModel("German", "de"));
        languages.add(new LanguageModel("Hindi", "hi"));
        languages.add(new LanguageModel("Indonesia", "in"));
        languages.add(new LanguageModel("Portuguese", "pt"));
        languages.add(new LanguageModel("Spanish", "es"));
    }

    @Override
    public void bindView() {
        binding.ivDone.setOnClickListener(view -> {
            // Saves only at Done, so backing out leaves the stored language unchanged.
            SystemUtil.saveLocale(getBaseContext(), selectedLanguage);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finishAffinity also closes every activity below this one in the task, so the back
            // stack holds only the new MainActivity.
            finishAffinity();
        });
        binding.ivBack.setOnClickListener(v -> onBack());
    }

    @Override
    public void initView() {
        initData();
        // Starts from the stored language, the one shown checked, so tapping Done without a new
        // pick keeps it.
        selectedLanguage = SystemUtil.getPreLanguage(getBaseContext());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The callback only records the code, and nothing is saved until Done.
        LanguageAdapter languageAdapter = new LanguageAdapter(languages, languageCode -> {
            selectedLanguage = languageCode;
        }, this);
        // Marks the stored code as checked, so it matches the initial selectedLanguage.
        languageAdapter.setCheck(SystemUtil.getPreLanguage(getBaseContext()));
        binding.rcvLang.setLayoutManager(manager);
        binding.rcvLang.setAdapter(languageAdapter);
    }

    @Override
    public void onBack() {
        // Reports RESULT_OK to whatever launched this screen, including on a plain back.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        needsAdCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only when the screen came back from a stop rather than a first start.
        if (needsAdCheck) {
            if (CheckAds.getInstance().isShowAds(this)) {
                welcomeLauncher.launch(new Intent(this, WelcomeBackActivity.class));
            }
        }
    }
}
