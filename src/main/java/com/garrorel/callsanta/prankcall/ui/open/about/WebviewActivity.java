/*
 * Displays the privacy policy page in a WebView when the network check passes; otherwise it hides
 * the WebView and shows a no-internet layout. The same check runs in initView and again on every
 * onResume, so returning to the screen after reconnecting loads the page.
 */
package com.garrorel.callsanta.prankcall.ui.open.about;

import android.view.View;

import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityWebBinding;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;

public class WebviewActivity extends BaseActivitty<ActivityWebBinding>{
    private final String linkPolicy = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Privacy Policy asy113 107.html?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    @Override
    public ActivityWebBinding getBinding() {
        return ActivityWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
        binding.ivBack.setOnClickListener(v -> onBack());
    }

    @Override
    public void initView() {
        if (IsNetWork.checkNetworkPolicy(this)){
            binding.llNoInternet.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(linkPolicy);
        }else {
            binding.webView.setVisibility(View.GONE);
            binding.llNoInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBack() {
        // RESULT_OK lets AboutActivity clear its restart flag, so closing this screen does not
        // trigger the welcome-back screen there.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsNetWork.checkNetworkPolicy(this)){
            binding.llNoInternet.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(linkPolicy);
        }else {
            binding.webView.setVisibility(View.GONE);
            binding.llNoInternet.setVisibility(View.VISIBLE);
        }
    }
}
