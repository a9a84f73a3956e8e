/*
 * Runs a scripted chat with one character and is the starting point for a video call screen.
 * initView reads a character index and a VideoCall from the starting intent and loads the matching
 * question and answer lists. It then wires a bottom sheet whose question list adds the tapped
 * question to the chat, and adds that question's answer three seconds later. The video-call button
 * goes through pop-up, overlay, camera and exact-alarm permission dialogs before it launches the
 * call screen; below API 31 an interstitial may be shown first. Banner and interstitial loading,
 * local broadcasts and the isRestarted flag decide when the banner reloads and when a welcome-back
 * screen opens on return.
 */
package com.garrorel.callsanta.prankcall.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApAdError;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.ads.sapp.util.CheckAds;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityChatBinding;
import com.garrorel.callsanta.prankcall.databinding.DialogPermissionBinding;
import com.garrorel.callsanta.prankcall.databinding.DialogPermissionInHomeBinding;
import com.garrorel.callsanta.prankcall.databinding.DialogPermissionsBinding;
import com.garrorel.callsanta.prankcall.ui.chat.adapter.ChatAdapter2;
import com.garrorel.callsanta.prankcall.ui.chat.adapter.QuestionAdapter;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.receiver.VideoReceiver;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SPUtils;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen whose layout comes from getBinding. initView fills the fields below, and click handlers,
 * launcher callbacks and lifecycle methods read them afterwards.
 */
public class ChatActivity extends BaseActivitty<ActivityChatBinding> {
    /**
     * Controller for bottomSheet. It is created in bottomSheetMethod and stays null until then,
     * which is why hideBottomSheetKeypad checks it.
     */
    public BottomSheetBehavior behavior;
    public View bottomSheet;
    /**
     * Counts question taps; nothing in this class reads it back.
     */
    public int sumMes = 0;
    /**
     * Set with findViewById in initView; the chat code in this class works through binding.rvChat.
     */
    public static RecyclerView rvChat;
    ChatAdapter2 chatAdapter;
    /**
     * Holds the chat as question, answer, question, answer. During the three-second wait an empty
     * string sits in the answer slot.
     */
    ArrayList<String> chatMessages;
    ArrayList<String> tempMessages;
    /**
     * questions and answers are parallel lists: answers.get(i) replies to questions.get(i). Each
     * character's pair of loaders adds the same number of entries to both.
     */
    ArrayList<String> questions;
    ArrayList<String> answers;
    QuestionAdapter questionAdapter;
    /**
     * Character index as a decimal string from the intent. initView parses it to choose the lists,
     * and the video-call handler passes it on to the call screen.
     */
    String userPos = "0";
    VideoCall videoCall = null;
    private ImageView ivBs;

    /**
     * Preloaded interstitial. It stays null until loadInterAll's request returns, and is set back
     * to null after an ad closes.
     */
    ApInterstitialAd interstitialAd;
    private RecyclerView rvQuestion;
    /**
     * bindingPer and dialogPerHome are replaced on every showDialogPermission call. The overlay
     * launcher, the permission result and onResume refresh the switches of whichever dialog is
     * current.
     */
    private DialogPermissionInHomeBinding bindingPer;
    private Dialog dialogPerHome;
    /**
     * onRestart sets this flag, and every result callback and receiver clears it. onResume
     * therefore opens the welcome-back screen only when nothing has cleared the flag by then.
     */
    boolean isRestarted = false;
    /**
     * Stops the permission dialog from being shown twice at once; the dialog's dismiss listener
     * resets it.
     */
    private boolean isShowDialog = false;
    /**
     * onRequestPermissionsResult matches against this code, so the camera request must use it.
     */
    private final int REQUEST_CODE_CAMERA_PERMISSION = 124;
    /**
     * Counts camera denials for which the rationale check returned false. The count is stored
     * under the key CAMERA and reloaded each time the permission dialog opens.
     */
    private int countCamera = 0;
    private boolean isShowDialogGoToSetting = false;
    private String ModelName;
    private boolean isStartActivity = false;
    /**
     * Read from the COUNT_INT extra, with 1 as the default. onBack uses it to choose between a
     * plain finish and closing the whole task.
     */
    private int countInt = 1;
    /**
     * True while a banner reload may start. It is cleared before a reload and set again in
     * reloadBanner's posted runnable, so triggers that overlap start only one reload.
     */
    private boolean isReloadBanner = true;
    /**
     * Registered in initView for the local CLOSE_CHAT_ACTIVITY action. It returns RESULT_OK to the
     * caller and closes this screen.
     */
    private final BroadcastReceiver closeChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRestarted = false;
            ChatActivity.this.setResult(Activity.RESULT_OK);
            finish();
        }
    };
    /**
     * Registered for BACK_CHAT_ACTIVITY. It reloads the banner unless a reload is already running.
     */
    private final BroadcastReceiver backChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRestarted = false;
            // While the flag is false a reload is already under way, so this broadcast does
            // nothing.
            if (isReloadBanner) {
                isReloadBanner = false;
                reloadBanner();
            }
        }
    };
    /**
     * Obtained in initView. The API 31+ call path asks it whether exact alarms are allowed.
     */
    private AlarmManager alarmManager;

    /**
     * Receives the return from the overlay settings page. Only a RESULT_OK result updates the
     * switches here, and onResume refreshes them again on return anyway. isRestarted is cleared
     * whatever the result, because result callbacks run before onResume and the return must not
     * count as the user coming back.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private final ActivityResultLauncher<Intent> overlayLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            // Hiển thị nút bật (On) cho trường hợp có quyền
                            if (dialogPerHome != null && dialogPerHome.isShowing()) {
                                checkSwStorage(bindingPer);
                                checkSwCam(bindingPer);
                                // The dialog closes only when overlay and camera are both granted.
                                // If one is still missing, it stays open and shows the updated
                                // switches.
                                if (checkOverlayPermission() && checkCameraPer()) {
                                    dialogPerHome.dismiss();
                                }
                            }
                            // This line runs even when the dialog was dismissed just above;
                            // bindingPer still points at that dialog's views.
                            bindingPer.tvRead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
                        } else {
                            // Hiển thị nút tắt (Off) cho trường hợp không có quyền
                            bindingPer.tvRead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off1));
                        }
                    } else {
                        // Hiển thị nút bật (On) cho các phiên bản Android cũ hơn (trước Android M)
                        bindingPer.tvRead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
                    }
                }
                isRestarted = false;
            });

    /**
     * Reads the current runtime grant state, so it reflects changes made in system settings as
     * soon as it is called.
     */
    private boolean checkCameraPer() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the camera switch image to on or off from the current grant state. It is called
     * wherever the dialog may be out of date.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void checkSwCam(DialogPermissionInHomeBinding binding) {
        if (checkCameraPer()) {
            binding.ivCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));


        } else {
            binding.ivCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off1));

        }

    }

    /**
     * Does the same for the overlay switch, tvRead. It uses checkOverlayPermission, which counts
     * overlay as granted below API 23.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void checkSwStorage(DialogPermissionInHomeBinding binding) {
        if (checkOverlayPermission()) {
            binding.tvRead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));


        } else {
            binding.tvRead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off1));

        }

    }

    /**
     * Shared launcher for the call screen, the exact-alarm settings page and the app-settings
     * page. On RESULT_OK it reloads the banner if no reload is running. Whatever the result, it
     * clears isRestarted so onResume skips the welcome-back screen, and clears isStartActivity so
     * the call button works again.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Reload banner ads in this activity
                    if (isReloadBanner) {
                        isReloadBanner = false;
                        reloadBanner();
                    }
                }
                isRestarted = false;
                isStartActivity = false;
            }
    );

    /**
     * Attaches the back and video-call click handlers. The handlers read ModelName, alarmManager,
     * userPos and videoCall, which initView fills.
     */
    @Override
    public void bindView() {


        binding.ivBack.setOnClickListener(v -> {
            FirebaseHelper.logEvent(ChatActivity.this,"chat_back_click");
            onBack();
        });

        binding.ivVideoCall.setOnClickListener(v -> {
            // ModelName holds Build.MANUFACTURER. On a device that reports this exact manufacturer
            // name, each tap shows the pop-up permission prompt and returns until the user presses
            // the prompt's Settings button; the flag it stores then lets later taps skip this
            // check.
            if (ModelName.equals("Xiaomi") && !SPUtils.getBoolean(this, "POP_WINDOWS_PERMISSION", false)) {
                // Before starting the call, ensure the System Alert Windows permission is granted.
                XiaomiBackGroundPapWindowsPermission();
                return;
            }
            // Kiểm tra và xin quyền SYSTEM_ALERT_WINDOW và CAMERA
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this) || !checkCameraPer()) {
                    showDialogPermission();
                    return;
                }
            }
            // Kiểm tra và xin quyền đặt báo thức chính xác (SCHEDULE_EXACT_ALARM) cho API 31+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    // Quyền đã được cấp, bắt đầu cuộc gọi
                    if (!isStartActivity) {
                        FirebaseHelper.logEvent(ChatActivity.this,"chat_video_call_click");
                        Intent intent = new Intent(this, VideoCallScreenActivity.class);
                        intent.putExtra(IdHelp.USER_POS, userPos);
                        intent.putExtra("videoCall", videoCall);
                        // No interstitial on this path, so the call screen rings at once.
                        VideoCallScreenActivity.setShouldPlaySound(true);
                        resultLauncher.launch(intent);
                    }
                } else {
                    // Nếu quyền chưa được cấp, hiển thị Dialog
                    showDialog();
                }
            } else {
                // Đối với các phiên bản cũ hơn, luôn bắt đầu cuộc gọi
                if (!isStartActivity) {
                    // Below API 31 the launch goes through startActitvityWithAds, which may show
                    // an interstitial first. isStartActivity then blocks a second launch until
                    // resultLauncher reports back.
                    FirebaseHelper.logEvent(ChatActivity.this,"chat_video_call_click");
                    Intent intent = new Intent(this, VideoCallScreenActivity.class);
                    intent.putExtra(IdHelp.USER_POS, userPos);
                    intent.putExtra("videoCall", videoCall);
                    startActitvityWithAds(intent);
                }
            }

        });

    }

    @SuppressLint("ClickableViewAccessibility")
    public void bottomSheetMethod() {
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Hideable is turned on around setPeekHeight and off again afterwards. The sheet ends up
        // collapsing to the peek height, and the user cannot swipe it away.
        behavior.setHideable(true);
        // The cast applies to the product, so a density of 2.75 gives 187 px and 3.0 gives 204 px.
        int peekHeightInPixels = (int) (getResources().getDisplayMetrics().density * 68); // Change the peek height value here (in dp)
        behavior.setPeekHeight(peekHeightInPixels, true); // Set peekHeight in pixels
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every state change resets the container to transparent and visible; only
                // STATE_HIDDEN removes it from the layout.
                binding.coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
                binding.coordinatorLayout.setVisibility(View.VISIBLE);
                Log.e("TAG", "onStateChanged: "+newState );
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:

                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        binding.coordinatorLayout.setVisibility(View.GONE);
                        break;
                }
            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Tapping the question at pos adds the question and an empty placeholder, redraws the chat
        // and collapses the sheet. After three seconds the placeholder is replaced with
        // answers.get(pos). Example: with an empty chat and pos 2 the list becomes [q2, ""] and
        // scrolls to index 1; when the timer finishes, index 1 is removed and a2 added, giving
        // [q2, a2].
        questionAdapter = new QuestionAdapter(questions, ChatActivity.this, pos -> {
            sumMes += 1;
            FirebaseHelper.logEvent(ChatActivity.this,"chat_question_item_click");
            chatMessages.add(questions.get(pos));
            chatMessages.add("");
            // A new adapter and layout manager are set on every change instead of notifying the
            // existing adapter, so the whole list is bound again each time.
            chatAdapter = new ChatAdapter2(this, chatMessages, position -> {

            });
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(ChatActivity.this, RecyclerView.VERTICAL, false);

            binding.rvChat.setLayoutManager(layoutManager1);
            binding.rvChat.setAdapter(chatAdapter);

            // Scroll to the bottom of the RecyclerView
            binding.rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);

            // Collapses the sheet so the new messages show above it.
            hideBottomSheetKeypad();


            // The answer appears when this timer finishes, three seconds after the tap. The timer
            // captures pos, so it adds the answer to the question that was tapped.
            CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
                // 3000 milliseconds (3 seconds) total duration, update interval every 1000 milliseconds (1 second)

                public void onTick(long millisUntilFinished) {
                    // This will be empty and have no action as we are not using the time here.
                }

                public void onFinish() {
                    // Callback when the countdown is finished
                    chatMessages.remove(chatMessages.size() - 1);
                    // The last entry removed just above is the placeholder added on tap, so the
                    // answer takes its slot right after its question.
                    chatMessages.add(answers.get(pos));

                    chatAdapter = new ChatAdapter2(ChatActivity.this, chatMessages, position -> {
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ChatActivity.this, RecyclerView.VERTICAL, false);
                    binding.rvChat.setLayoutManager(layoutManager);
                    binding.rvChat.setAdapter(chatAdapter);

                    // Scroll to the bottom of the RecyclerView
                    binding.rvChat.scrollToPosition(chatMessages.size() - 1);
                }
            };
            countDownTimer.start();

        }, (v, event) -> {
            // This second callback passed to QuestionAdapter receives touches on items. A press
            // locks sheet dragging and a release or cancel unlocks it, so dragging across items
            // scrolls the list instead of moving the sheet.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disable BottomSheet dragging
                    behavior.setDraggable(false);
                    return;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Enable BottomSheet dragging
                    behavior.setDraggable(true);
                    return;
            }
        });

        // Vertical list of the loaded questions in their resource order, so item position equals
        // the index into answers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvQuestion.setLayoutManager(layoutManager);
        rvQuestion.setAdapter(questionAdapter);
        // Listen for touch events on rvQuestion RecyclerView

        rvQuestion.setOnTouchListener((v, event) -> {
            // Does the same for touches on the list itself. Returning false leaves the event to
            // the RecyclerView, so the list still scrolls.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disable BottomSheet dragging when touching rvQuestion
                    behavior.setDraggable(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Enable BottomSheet dragging when touch ends or cancels
                    behavior.setDraggable(true);
                    break;
            }
            return false;
        });

    }

    /**
     * Below API 23 overlays need no runtime grant, so the method reports true there.
     */
    public boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Dưới API 23, không cần kiểm tra quyền này
            return true;
        }
        return Settings.canDrawOverlays(this);
    }

    /**
     * Each getList method replaces the answers or questions field with a new list built from
     * string resources, and also returns it. initView relies on the field being set and ignores
     * the return value. The dog set has 13 answers, one per dog question.
     */
    public ArrayList<String> getListAnswerDog() {
        answers = new ArrayList<>();
        answers.add(getString(R.string.tv_dog_an_01));
        answers.add(getString(R.string.tv_dog_an_02));
        answers.add(getString(R.string.tv_dog_an_03));
        answers.add(getString(R.string.tv_dog_an_04));
        answers.add(getString(R.string.tv_dog_an_05));
        answers.add(getString(R.string.tv_dog_an_06));
        answers.add(getString(R.string.tv_dog_an_07));
        answers.add(getString(R.string.tv_dog_an_08));
        answers.add(getString(R.string.tv_dog_an_09));
        answers.add(getString(R.string.tv_dog_an_10));
        answers.add(getString(R.string.tv_dog_an_11));
        answers.add(getString(R.string.tv_dog_an_12));
        answers.add(getString(R.string.tv_dog_an_13));

        return answers;

    }

    /**
     * 15 answers, paired by index with getListQuestionMrSanta; initView also uses this pair as its
     * default.
     */
    public ArrayList<String> getListAnswerMrSanta() {
        answers = new ArrayList<>();
        answers.add(getString(R.string.tv_mr_santa_an_01));
        answers.add(getString(R.string.tv_mr_santa_an_02));
        answers.add(getString(R.string.tv_mr_santa_an_03));
        answers.add(getString(R.string.tv_mr_santa_an_04));
        answers.add(getString(R.string.tv_mr_santa_an_05));
        answers.add(getString(R.string.tv_mr_santa_an_06));
        answers.add(getString(R.string.tv_mr_santa_an_07));
        answers.add(getString(R.string.tv_mr_santa_an_08));
        answers.add(getString(R.string.tv_mr_santa_an_09));
        answers.add(getString(R.string.tv_mr_santa_an_10));
        answers.add(getString(R.string.tv_mr_santa_an_11));
        answers.add(getString(R.string.tv_mr_santa_an_12));
        answers.add(getString(R.string.tv_mr_santa_an_13));
        answers.add(getString(R.string.tv_mr_santa_an_14));
        answers.add(getString(R.string.tv_mr_santa_an_15));

        return answers;

    }

    /**
     * 15 answers, paired by index with getListQuestionMrsSanta; initView picks them when userPos
     * is 6.
     */
    public ArrayList<String> getListAnswerMrsSanta() {
        answers = new ArrayList<>();
        answers.add(getString(R.string.tv_mrs_santa_an_01));
        answers.add(getString(R.string.tv_mrs_santa_an_02));
        answers.add(getString(R.string.tv_mrs_santa_an_03));
        answers.add(getString(R.string.tv_mrs_santa_an_04));
        answers.add(getString(R.string.tv_mrs_santa_an_05));
        answers.add(getString(R.string.tv_mrs_santa_an_06));
        answers.add(getString(R.string.tv_mrs_santa_an_07));
        answers.add(getString(R.string.tv_mrs_santa_an_08));
        answers.add(getString(R.string.tv_mrs_santa_an_09));
        answers.add(getString(R.string.tv_mrs_santa_an_10));
        answers.add(getString(R.string.tv_mrs_santa_an_11));
        answers.add(getString(R.string.tv_mrs_santa_an_12));
        answers.add(getString(R.string.tv_mrs_santa_an_13));
        answers.add(getString(R.string.tv_mrs_santa_an_14));
        answers.add(getString(R.string.tv_mrs_santa_an_15));

        return answers;

    }

    /**
     * 13 answers, paired by index with getListQuestionPenguin; initView picks them when userPos is
     * 11.
     */
    public ArrayList<String> getListAnswerPenguin() {
        answers = new ArrayList<>();
        answers.add(getString(R.string.tv_penguin_an_01));
        answers.add(getString(R.string.tv_penguin_an_02));
        answers.add(getString(R.string.tv_penguin_an_03));
        answers.add(getString(R.string.tv_penguin_an_04));
        answers.add(getString(R.string.tv_penguin_an_05));
        answers.add(getString(R.string.tv_penguin_an_06));
        answers.add(getString(R.string.tv_penguin_an_07));
        answers.add(getString(R.string.tv_penguin_an_08));
        answers.add(getString(R.string.tv_penguin_an_09));
        answers.add(getString(R.string.tv_penguin_an_10));
        answers.add(getString(R.string.tv_penguin_an_11));
        answers.add(getString(R.string.tv_penguin_an_12));
        answers.add(getString(R.string.tv_penguin_an_13));

        return answers;

    }

    /**
     * 13 answers, paired by index with getListQuestionReedeer; initView picks them when userPos is
     * 14.
     */
    public ArrayList<String> getListAnswerReedeer() {
        answers = new ArrayList<>();
        answers.add(getString(R.string.tv_Reedeer_an_01));
        answers.add(getString(R.string.tv_Reedeer_an_02));
        answers.add(getString(R.string.tv_Reedeer_an_03));
        answers.add(getString(R.string.tv_Reedeer_an_04));
        answers.add(getString(R.string.tv_Reedeer_an_05));
        answers.add(getString(R.string.tv_Reedeer_an_06));
        answers.add(getString(R.string.tv_Reedeer_an_07));
        answers.add(getString(R.string.tv_Reedeer_an_08));
        answers.add(getString(R.string.tv_Reedeer_an_09));
        answers.add(getString(R.string.tv_Reedeer_an_10));
        answers.add(getString(R.string.tv_Reedeer_an_11));
        answers.add(getString(R.string.tv_Reedeer_an_12));
        answers.add(getString(R.string.tv_Reedeer_an_13));

        return answers;

    }


    /**
     * These 13 questions reach QuestionAdapter in this order; the question at position i is
     * answered by entry i of getListAnswerDog.
     */
    public ArrayList<String> getListQuestionDog() {
        questions = new ArrayList<>();
        questions.add(getString(R.string.tv_dog_01));
        questions.add(getString(R.string.tv_dog_02));
        questions.add(getString(R.string.tv_dog_03));
        questions.add(getString(R.string.tv_dog_04));
        questions.add(getString(R.string.tv_dog_05));
        questions.add(getString(R.string.tv_dog_06));
        questions.add(getString(R.string.tv_dog_07));
        questions.add(getString(R.string.tv_dog_08));
        questions.add(getString(R.string.tv_dog_09));
        questions.add(getString(R.string.tv_dog_10));
        questions.add(getString(R.string.tv_dog_11));
        questions.add(getString(R.string.tv_dog_12));
        questions.add(getString(R.string.tv_dog_13));
        return questions;

    }

    /**
     * 15 questions matched one for one with getListAnswerMrSanta.
     */
    public ArrayList<String> getListQuestionMrSanta() {
        questions = new ArrayList<>();
        questions.add(getString(R.string.tv_mr_santa_01));
        questions.add(getString(R.string.tv_mr_santa_02));
        questions.add(getString(R.string.tv_mr_santa_03));
        questions.add(getString(R.string.tv_mr_santa_04));
        questions.add(getString(R.string.tv_mr_santa_05));
        questions.add(getString(R.string.tv_mr_santa_06));
        questions.add(getString(R.string.tv_mr_santa_07));
        questions.add(getString(R.string.tv_mr_santa_08));
        questions.add(getString(R.string.tv_mr_santa_09));
        questions.add(getString(R.string.tv_mr_santa_10));
        questions.add(getString(R.string.tv_mr_santa_11));
        questions.add(getString(R.string.tv_mr_santa_12));
        questions.add(getString(R.string.tv_mr_santa_13));
        questions.add(getString(R.string.tv_mr_santa_14));
        questions.add(getString(R.string.tv_mr_santa_15));
        return questions;

    }

    /**
     * 15 questions matched one for one with getListAnswerMrsSanta.
     */
    public ArrayList<String> getListQuestionMrsSanta() {
        questions = new ArrayList<>();
        questions.add(getString(R.string.tv_mrs_santa_01));
        questions.add(getString(R.string.tv_mrs_santa_02));
        questions.add(getString(R.string.tv_mrs_santa_03));
        questions.add(getString(R.string.tv_mrs_santa_04));
        questions.add(getString(R.string.tv_mrs_santa_05));
        questions.add(getString(R.string.tv_mrs_santa_06));
        questions.add(getString(R.string.tv_mrs_santa_07));
        questions.add(getString(R.string.tv_mrs_santa_08));
        questions.add(getString(R.string.tv_mrs_santa_09));
        questions.add(getString(R.string.tv_mrs_santa_10));
        questions.add(getString(R.string.tv_mrs_santa_11));
        questions.add(getString(R.string.tv_mrs_santa_12));
        questions.add(getString(R.string.tv_mrs_santa_13));
        questions.add(getString(R.string.tv_mrs_santa_14));
        questions.add(getString(R.string.tv_mrs_santa_15));
        return questions;

    }


    /**
     * 13 questions matched one for one with getListAnswerPenguin.
     */
    public ArrayList<String> getListQuestionPenguin() {
        questions = new ArrayList<>();
        questions.add(getString(R.string.tv_penguin_01));
        questions.add(getString(R.string.tv_penguin_02));
        questions.add(getString(R.string.tv_penguin_03));
        questions.add(getString(R.string.tv_penguin_04));
        questions.add(getString(R.string.tv_penguin_05));
        questions.add(getString(R.string.tv_penguin_06));
        questions.add(getString(R.string.tv_penguin_07));
        questions.add(getString(R.string.tv_penguin_08));
        questions.add(getString(R.string.tv_penguin_09));
        questions.add(getString(R.string.tv_penguin_10));
        questions.add(getString(R.string.tv_penguin_11));
        questions.add(getString(R.string.tv_penguin_12));
        questions.add(getString(R.string.tv_penguin_13));

        return questions;

    }


    /**
     * 13 questions matched one for one with getListAnswerReedeer.
     */
    public ArrayList<String> getListQuestionReedeer() {
        questions = new ArrayList<>();
        questions.add(getString(R.string.tv_Reedeer_01));
        questions.add(getString(R.string.tv_Reedeer_02));
        questions.add(getString(R.string.tv_Reedeer_03));
        questions.add(getString(R.string.tv_Reedeer_04));
        questions.add(getString(R.string.tv_Reedeer_05));
        questions.add(getString(R.string.tv_Reedeer_06));
        questions.add(getString(R.string.tv_Reedeer_07));
        questions.add(getString(R.string.tv_Reedeer_08));
        questions.add(getString(R.string.tv_Reedeer_09));
        questions.add(getString(R.string.tv_Reedeer_10));
        questions.add(getString(R.string.tv_Reedeer_11));
        questions.add(getString(R.string.tv_Reedeer_12));
        questions.add(getString(R.string.tv_Reedeer_13));

        return questions;

    }

    /**
     * Returns the sheet to its peek height. The null check covers calls made before
     * bottomSheetMethod has created behavior.
     */
    public void hideBottomSheetKeypad() {

        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    /**
     * Order matters here: ad loading and receiver registration come first, then the intent extras,
     * then the character lists that the sheet adapter needs, then the sheet itself, then the chat
     * list.
     */
    @Override
    public void initView() {
        FirebaseHelper.logEvent(ChatActivity.this,"chat_view");

        // Preloads the interstitial that startActitvityWithAds may show when the call button is
        // tapped.
        loadInterAll();

        // The new thread only posts to the UI thread, so the network check and the banner load
        // both run on the main thread. The banner shows only when there is a connection, the
        // banner id is not empty and the remote flag is on.
        new Thread(() -> runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.banner_all.isEmpty() && RemoteConfig.banner_all) {
                Admob.getInstance().loadBannerFloor(this, CommonAdsApi.banner_all);
                binding.rlBanner.setVisibility(View.VISIBLE);
            } else {
                binding.rlBanner.setVisibility(View.GONE);
            }
        })).start();
        // Local broadcasts reach only receivers in this process. Both receivers are unregistered
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeChatReceiver, new IntentFilter("CLOSE_CHAT_ACTIVITY"));
        LocalBroadcastManager.getInstance(this).registerReceiver(backChatReceiver, new IntentFilter("BACK_CHAT_ACTIVITY"));

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        ModelName = android.os.Build.MANUFACTURER;
        Intent intent = getIntent();
        // USER_POS must be a decimal string and the videoCall extra must be present, because
        // parseInt and the getter calls below use them directly.
        userPos = intent.getStringExtra(IdHelp.USER_POS);
        videoCall = intent.getParcelableExtra("videoCall");
        countInt = intent.getIntExtra("COUNT_INT", 1);
        Log.e("đsdfffff", countInt + "");
        // If the image fails to load, Glide shows the fallback avatar drawable.
        Glide.with(this).load(videoCall.getUrl_image()).error(R.drawable.ic_no_avatar_item).into(binding.ivAvatar);
        // An empty name leaves the layout's default text in place.
        if (!(videoCall.getName().isEmpty())) {
            binding.tvName.setText(videoCall.getName());
        }
        // The character index chooses the lists: 11 penguin, 12 dog, 14 Reedeer, 6 Mrs Santa,
        // anything else Mr Santa. Example: "12" loads the 13 dog pairs, and "3" falls to the
        // default with its 15 pairs.
        switch (Integer.parseInt(userPos)) {
            case 11:
                getListQuestionPenguin();
                getListAnswerPenguin();
                break;
            case 12:
                getListQuestionDog();
                getListAnswerDog();
                break;
            case 14:
                getListQuestionReedeer();
                getListAnswerReedeer();
                break;
            case 6:
                getListQuestionMrsSanta();
                getListAnswerMrsSanta();
                break;
            default:
                getListQuestionMrSanta();
                getListAnswerMrSanta();
        }
        // The question list and the sheet's image are looked up inside the sheet view before
        // bottomSheetMethod uses them.
        bottomSheet = binding.bottomSheet;
        rvQuestion = bottomSheet.findViewById(R.id.rvQuestion);
        ivBs = bottomSheet.findViewById(R.id.ivBs);
        bottomSheetMethod();
        // Must follow bottomSheetMethod, because it uses the behavior created there.
        showBottomSheetKeypad();


        rvChat = findViewById(R.id.rvChat);
        // chatMessages starts empty; question taps add to it.
        tempMessages = new ArrayList<>();
        chatMessages = new ArrayList<>();

        chatAdapter = new ChatAdapter2(ChatActivity.this, chatMessages, pos -> {
            // Lắng nghe sự kiện click trên từng item

        });
    }

    /**
     * With COUNT_INT absent, countInt is 1, so the screen finishes normally and returns RESULT_OK.
     * With 0 or less, the task is removed and every activity in its affinity is finished.
     */
    @Override
    public void onBack() {
        if (countInt > 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finishAndRemoveTask();
            finishAffinity();
        }

    }

    /**
     * Removes the two receivers registered in initView, so they no longer receive broadcasts after
     * this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeChatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backChatReceiver);
    }

    /**
     * Only the first grant result is read, because the request names only CAMERA. A grant
     * refreshes the open dialog and closes it if overlay is also granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // Xử lý kết quả của yêu cầu cấp quyền CAMERA
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền CAMERA đã được cấp thành công

                if (dialogPerHome != null && dialogPerHome.isShowing()) {
                    checkSwCam(bindingPer);
                    checkSwStorage(bindingPer);
                    if (checkCameraPer() && checkOverlayPermission()) {
                        dialogPerHome.dismiss();
                    }
                }
            }
            // Người dùng đã từ chối cấp quyền CAMERA
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial also refreshes both switches, so the camera switch shows off.
                checkSwStorage(bindingPer);
                checkSwCam(bindingPer);

                // Kiểm tra xem có cần hiển thị thông báo "Don't Ask Again" không (API 23+)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // countCamera was loaded from storage when the dialog opened, so the count
                        // survives restarts. Example: with 0 stored, the first such denial stores
                        // 1 and shows nothing; the next one stores 2 and opens the settings
                        // dialog.
                        SPUtils.setInt(this, "CAMERA", ++countCamera);
                        // Người dùng đã chọn "Don't Ask Again"
                        // Dẫn hướng đến trang cài đặt ứng dụng để người dùng tự cấp quyền
                        if (countCamera > 1) {
                            showDialogGotoSetting();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks that the activity is coming back from being stopped; onResume reads this flag.
        isRestarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Result callbacks and receivers that fire on the way back clear isRestarted before this
        // point. So only a return without one of them opens the welcome-back screen, and only if
        // the ad helper allows ads.
        if (isRestarted) {
            if (CheckAds.getInstance().isShowAds(this)) {
                welcomeBackLauncher.launch(new Intent(this, WelcomeBackActivity.class));
            }
        }
        // Permissions may have changed in system settings while the user was away. Both switches
        // are refreshed, and the dialog closes once both are granted.
        if (dialogPerHome != null && dialogPerHome.isShowing()) {
            checkSwStorage(bindingPer);
            checkSwCam(bindingPer);
            if (checkOverlayPermission() && checkCameraPer()) {
                dialogPerHome.dismiss();
            }
        }
    }

    /**
     * Replaces the banner container's content with a newly inflated ad layout from the ads
     * library, then loads a banner into it under the same conditions as initView. isReloadBanner
     * is set back to true in both branches, so a later trigger can reload again.
     */
    public void reloadBanner() {
        binding.rlBanner.removeAllViews();
        @SuppressLint("InflateParams")
        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(this).inflate(com.ads.sapp.R.layout.layout_banner_control, null, false);
        binding.rlBanner.addView(adLayout);

        new Thread(() -> runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.banner_all.isEmpty() && RemoteConfig.banner_all) {
                Admob.getInstance().loadBannerFloor(this, CommonAdsApi.banner_all);
                findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);
                isReloadBanner = true;
            } else {
                findViewById(R.id.rlBanner).setVisibility(View.GONE);
                isReloadBanner = true;
            }
        })).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showBottomSheetKeypad() {

        binding.coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);

        binding.coordinatorLayout.setVisibility(View.VISIBLE);

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


    }

    @Override
    public ActivityChatBinding getBinding() {
        return ActivityChatBinding.inflate(getLayoutInflater());
    }

    /**
     * Used for the welcome-back screen and the manufacturer permission page. Any result only
     * clears isRestarted, so onResume does not open the welcome-back screen again on return.
     */
    private ActivityResultLauncher welcomeBackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        isRestarted = false;
    });

    /**
     * Requests an interstitial only when the device is online, no ad is held, the id is non-null
     * and non-empty, and the remote flag is on. The checks run on a background thread, while the
     * request and the assignment to interstitialAd are posted to the UI thread.
     */
    private void loadInterAll() {

        new Thread(() -> {
            if (IsNetWork.haveNetworkConnection(this)) {
                if (interstitialAd == null) {
                    if (CommonAdsApi.inter_function != null && !CommonAdsApi.inter_function.isEmpty() && RemoteConfig.inter_function) {

                        runOnUiThread(() -> interstitialAd = CommonAd.getInstance().getInterstitialAds(this, CommonAdsApi.inter_function));
                    }

                }
            }
        }).start();
    }

    private void showCall(int pos, VideoCall videoCall, int duration) {

        Intent intent = new Intent(this, VideoReceiver.class);
        intent.putExtra(IdHelp.USER_POS, String.valueOf(pos));
        intent.putExtra("videoCall", videoCall);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);
        }
        Toast.makeText(this, getString(R.string.the_call_will_start_in_a_few_seconds), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for exact-alarm access. Agree opens the system exact-alarm settings through
     * resultLauncher, whose callback clears isRestarted; Cancel only closes. The dialog is not
     * cancelable, so Back does not close it.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(this);
        SystemUtil.setLocale(this);

        DialogPermissionsBinding binding = DialogPermissionsBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());


        // requireNonNull throws NullPointerException if the dialog has no window, before any
        // window settings are applied.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        binding.btnPerCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        binding.btnPerAgree.setOnClickListener(view -> {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);

            resultLauncher.launch(intent);

            dialog.dismiss();
        });


        dialog.show();

    }

    /**
     * Opened after repeated permanent camera denials. Agree opens this app's system details page,
     * where the camera can be granted. isShowDialogGoToSetting stops dialogs from stacking, and
     * the dismiss listener resets it.
     */
    private void showDialogGotoSetting() {
        Dialog dialog = new Dialog(this);
        SystemUtil.setLocale(this);

        DialogPermissionBinding binding = DialogPermissionBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        binding.tvStay.setOnClickListener(view -> {
            dialog.dismiss();
        });
        binding.tvAgree.setOnClickListener(view -> {
            // Tạo Intent để mở trang cài đặt của ứng dụng
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package scheme with this app's package name makes the settings page open for
            // this app.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            dialog.dismiss();
            resultLauncher.launch(intent);
        });
        dialog.setOnDismissListener(dialog1 -> {
            isShowDialogGoToSetting = false;

        });
        if (!isShowDialogGoToSetting) {
            dialog.show();
            isShowDialogGoToSetting = true;
        }

    }

    /**
     * Builds the combined overlay and camera dialog. It reloads countCamera from storage so the
     * denial count carries over, rebuilds the dialog and its binding, sets each switch from the
     * current state, and shows the dialog only when isShowDialog is false.
     */
    private void showDialogPermission() {
        countCamera = SPUtils.getInt(this, "CAMERA", 0);
        dialogPerHome = new Dialog(this);
        SystemUtil.setLocale(this);

        bindingPer = DialogPermissionInHomeBinding.inflate(getLayoutInflater());
        dialogPerHome.setContentView(bindingPer.getRoot());
        if (dialogPerHome.getWindow() != null) {
            dialogPerHome.getWindow().setGravity(Gravity.CENTER);

            dialogPerHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogPerHome.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogPerHome.setCancelable(false);
        dialogPerHome.setCanceledOnTouchOutside(false);
        checkSwStorage(bindingPer);
        checkSwCam(bindingPer);
        // Opens this app's overlay settings page only while overlay is not granted;
        // overlayLauncher handles the return.
        bindingPer.tvRead.setOnClickListener(view -> {
            if (!checkOverlayPermission()) {
                // Hiển thị dialog yêu cầu quyền SYSTEM_ALERT_WINDOW.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                overlayLauncher.launch(intent);
            }
        });
        // Requests the runtime camera permission only while it is missing; the answer arrives in
        // onRequestPermissionsResult with code 124.
        bindingPer.ivCamera.setOnClickListener(view -> {
            if (!checkCameraPer()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            }
        });
        dialogPerHome.setOnDismissListener(dialog -> {

            isShowDialog = false;
        });
        // OK closes the dialog whatever the grant state; the next call tap checks the permissions
        // again.
        bindingPer.tvOk.setOnClickListener(view -> {
            dialogPerHome.dismiss();


        });
        if (!isShowDialog) {
            dialogPerHome.show();
            isShowDialog = true;
        }

    }

    /**
     * Launches intent through resultLauncher. The preloaded interstitial is shown first only when
     * every check passes: online, inter id not empty, remote flag on, enough time since the start
     * reference and enough time since the last ad. Every other branch launches at once and sets
     * the call screen to play sound.
     */
    private void startActitvityWithAds(Intent intent) {
        runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(this)) {
                if (!CommonAdsApi.inter_function.isEmpty() && RemoteConfig.inter_function) {
                    // The intervals are in seconds and the timestamps in milliseconds, hence the
                    // 1000L factor, which also keeps the product in long arithmetic. Example: with
                    // an interval of 30, the check passes only after more than 30000 ms.
                    if (System.currentTimeMillis() - RemoteConfig.interval_interstitial_from_start > RemoteConfig.remote_interval_interstitial_from_start_old * 1000L) {
                        if (System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
                            try {
                                if (interstitialAd != null) {
                                    // The ad helper takes over here: onNextAction launches the
                                    // call screen, and onAdClosedByTime records when the ad closed
                                    // and preloads another.
                                    CommonAd.getInstance().forceShowInterstitialByTime(this, interstitialAd, new CommonAdCallback() {
                                        @Override
                                        public void onAdClosedByTime() {
                                            super.onAdClosedByTime();
                                            // Tạo và gửi Broadcast khi quảng cáo bị đóng
                                            Intent broadcastIntent = new Intent("ACTION_AD_CLOSED_BY_VIDEO_CALL");
                                            // This goes through Context.sendBroadcast, not
                                            // LocalBroadcastManager. Setting time_interval_old
                                            // restarts the wait before the next interstitial.
                                            sendBroadcast(broadcastIntent);
                                            RemoteConfig.time_interval_old = System.currentTimeMillis();
                                            // Clearing the field lets loadInterAll request a new
                                            // ad, because it skips loading while one is held.
                                            interstitialAd = null;
                                            loadInterAll();
                                        }

                                        @Override
                                        public void onAdFailedToShow(@Nullable ApAdError adError) {
                                            super.onAdFailedToShow(adError);
                                            // If the ad cannot be shown, the call screen is told
                                            // to play its sound.
                                            VideoCallScreenActivity.setShouldPlaySound(true);
                                        }

                                        @Override
                                        public void onNextAction() {
                                            super.onNextAction();
                                            // The flag is set before the launch, so further taps
                                            // do nothing until resultLauncher reports back.
                                            isStartActivity = true;
                                            resultLauncher.launch(intent);
                                            Log.e("sldkflsdkf", 1 + "");

                                        }
                                    }, true);
                                } else {
                                    // No ad is loaded yet, so the call screen launches now and a
                                    // load is started for the next time.
                                    isStartActivity = true;
                                    resultLauncher.launch(intent);
                                    interstitialAd = null;
                                    loadInterAll();
                                    VideoCallScreenActivity.setShouldPlaySound(true);
                                }
                            } catch (Exception exception) {
                                // Any exception from the ad helper falls back to launching the
                                // call screen directly.
                                isStartActivity = true;
                                resultLauncher.launch(intent);
                                VideoCallScreenActivity.setShouldPlaySound(true);
                            }
                        } else {
                            // Too soon after the last interstitial, so the call screen launches
                            // without one.
                            isStartActivity = true;
                            resultLauncher.launch(intent);
                            VideoCallScreenActivity.setShouldPlaySound(true);
                        }
                    } else {
                        // Too soon after the start reference time, so the call screen launches
                        // without an interstitial.
                        isStartActivity = true;
                        resultLauncher.launch(intent);
                        VideoCallScreenActivity.setShouldPlaySound(true);
                    }

                } else {
                    // The inter id is empty or the remote flag is off, so the call screen launches
                    // without an interstitial.
                    isStartActivity = true;
                    resultLauncher.launch(intent);
                    VideoCallScreenActivity.setShouldPlaySound(true);
                }
            } else {
                // The device is offline, so the call screen launches without trying an ad.
                isStartActivity = true;
                resultLauncher.launch(intent);
                VideoCallScreenActivity.setShouldPlaySound(true);
            }

        });


    }

    /**
     * Asks for the background pop-up permission on one manufacturer's devices. Settings stores
     * POP_WINDOWS_PERMISSION before launching, so the call button's check passes from then on even
     * if the launch fails. If the target component is missing, launching throws; the exception is
     * caught and a toast tells the user.
     */
    public void XiaomiBackGroundPapWindowsPermission() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission");
        builder.setMessage("Please Allow permission 'Display pop-up windows while running in the background'");
        builder.setCancelable(true);
        builder.setPositiveButton("Settings", (dialog, which) -> {
            dialog.cancel();
            SPUtils.setBoolean(this, "POP_WINDOWS_PERMISSION", true);
            Intent intent = null;
            try {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());
                // Launched through welcomeBackLauncher, whose callback clears isRestarted, so
                // returning from this page does not open the welcome-back screen.
                welcomeBackLauncher.launch(intent);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.your_device_does_not_support_this_permission_please_try_again_later), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
        // Cancel leaves POP_WINDOWS_PERMISSION unset, so the prompt appears again on the next call
        // tap.
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();

    }
}
