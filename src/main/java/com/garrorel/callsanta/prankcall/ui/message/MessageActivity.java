/*
 * Lists the callers from the server in a two-column grid and opens a chat with the tapped caller.
 * Six placeholder cards show until the list arrives and replaces them. isStartActivity blocks
 * further taps until the chat returns. isRestarted makes onResume open the welcome-back screen
 * only after a return from outside the app, because the launcher callback clears it when the chat
 * or welcome-back screen returns.
 */
package com.garrorel.callsanta.prankcall.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ads.sapp.util.CheckAds;
import com.garrorel.callsanta.prankcall.CallApiAds.ApiService;
import com.garrorel.callsanta.prankcall.MyApplication;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityMessageBinding;
import com.garrorel.callsanta.prankcall.ui.chat.ChatActivity;
import com.garrorel.callsanta.prankcall.ui.list.adapter.VideoAdapter;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The callers to chat with; a tap opens the chat with that caller.
 */
public class MessageActivity extends BaseActivitty<ActivityMessageBinding> {
    /**
     * Placeholder cards shown until the server answers; with two columns they fill three rows.
     */
    private static final int LOADING_CARDS = 6;
    private final List<VideoCall> videoCalls = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private Disposable disposable;
    /**
     * Set by openChat and cleared by the launcher's callback, so quick repeated taps open one
     * chat.
     */
    private boolean isStartActivity = false;
    /**
     * Set in onRestart; the result callback arrives before onResume and clears it for returns from
     * screens launched here.
     */
    private boolean isRestarted = false;

    /**
     * Every screen started here goes through this launcher, so its callback always resets both
     * flags.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                isRestarted = false;
                isStartActivity = false;
            });

    @Override
    public ActivityMessageBinding getBinding() {
        return ActivityMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "message_view");
        for (int i = 0; i < LOADING_CARDS; i++) {
            // Placeholders carry the loading name and empty fields until the reply arrives.
            videoCalls.add(new VideoCall(getString(R.string.loading), "", ""));
        }
        videoAdapter = new VideoAdapter(this, this, videoCalls, this::openChat);
        binding.rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvVideo.setAdapter(videoAdapter);
        // Runs on the io scheduler; both callbacks switch to the UI thread because they change the
        // list, its adapter or show a Toast.
        disposable = ApiService.apiService.getCartoonFilesRx(ApiService.APP_KEY)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> runOnUiThread(() -> {
                    // Clearing first replaces the placeholders rather than adding after them.
                    videoCalls.clear();
                    videoCalls.addAll(list);
                    videoAdapter.notifyDataSetChanged();
                }), error -> runOnUiThread(() -> Toast.makeText(this,
                        getString(R.string.loading_data_please_try_again_in_a_few_seconds), Toast.LENGTH_SHORT).show()));
    }

    private void openChat(int position) {
        // Ignores taps while a chat is already being opened.
        if (isStartActivity) {
            return;
        }
        FirebaseHelper.logEvent(this, "message_item_click");
        isStartActivity = true;
        Intent intent = new Intent(this, ChatActivity.class);
        // The position travels as a String under USER_POS, along with the chosen VideoCall.
        intent.putExtra(IdHelp.USER_POS, String.valueOf(position));
        intent.putExtra("videoCall", videoCalls.get(position));
        intent.putExtra("COUNT_INT", MyApplication.getActivityReferences());
        resultLauncher.launch(intent);
    }

    @Override
    public void bindView() {
        binding.ivBack.setOnClickListener(v -> onBack());
    }

    @Override
    public void onBack() {
        // Tells the calling screen that this one closed normally.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes through resultLauncher so the welcome-back screen's return clears isRestarted and
        // does not reopen it.
        if (isRestarted && CheckAds.getInstance().isShowAds(this)) {
            resultLauncher.launch(new Intent(this, WelcomeBackActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server callbacks from running against a destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
