/*
 * Shows a list of chat strings in a RecyclerView, placing them by position parity: even rows use
 * the right bubble and odd rows the left bubble. An odd row holding an empty string is a pending
 * reply. For that row both bubbles are hidden, a reply container appears after 500 ms and the chat
 * list scrolls to it, and a three-dot animation runs on the adapter's shared Handler. Each
 * bubble's time is the clock time at bind. Every row inflates the same layout, and the view type
 * only decides which containers are visible.
 */
package com.garrorel.callsanta.prankcall.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.ui.chat.ChatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChatAdapter2 extends RecyclerView.Adapter<ChatAdapter2.ItemViewHolder> {

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter. It is used only by the dot animation.
     */
    private final Handler handler = new Handler();
    private final int delay = 500;
    /**
     * Current step of the dot animation, from 0 to 3; it is kept across restarts.
     */
    private int currentState = 0;
    private final ArrayList<String> listChat;
    private final Activity mContext;
    OnClickItemSave itemClickListener;

    public interface OnClickItemSave {
        void onClickItem(int position);
    }
    public ChatAdapter2(Activity context, ArrayList<String> listChat, OnClickItemSave itClickListener) {
        this.listChat = listChat;
        this.mContext = context;
        this.itemClickListener = itClickListener;
    }

    boolean loadingActive = false;

    /**
     * Cycles through four states, one step every delay (500 ms). The dots appear one by one over
     * three steps, and the fourth step hides all of them. Each run reposts itself while the holder
     * is still bound by this adapter and the activity lives. currentState belongs to the adapter,
     * not to a holder, so a new start replaces the running cycle.
     */
    private void startLoadingAnimation(ItemViewHolder holder) {
        // A null token removes every callback and message on this handler. currentState is not
        // reset, so the new cycle resumes at the old step. For example, if the old cycle stopped
        // at 2, the new holder's first run shows only the third dot.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (currentState) {
                    case 0:
                        holder.firstDot.setVisibility(View.VISIBLE);
                        currentState = 1;
                        break;
                    case 1:
                        holder.secondDot.setVisibility(View.VISIBLE);
                        currentState = 2;
                        break;
                    case 2:
                        holder.thirdDot.setVisibility(View.VISIBLE);
                        currentState = 3;
                        break;
                    case 3:
                        holder.firstDot.setVisibility(View.INVISIBLE);
                        holder.secondDot.setVisibility(View.INVISIBLE);
                        holder.thirdDot.setVisibility(View.INVISIBLE);
                        currentState = 0;
                        break;
                }
                if (holder.getBindingAdapter() == ChatAdapter2.this && !mContext.isDestroyed()) {
                    handler.postDelayed(this, delay);
                }
            }
        });

    }



    /**
     * Formats now as a 12-hour time with an AM/PM marker in the default locale; for example, 14:05
     * gives "02:05 PM" in an English locale.
     */
    public String getCurrentTime() {
        // Lấy thời gian hiện tại
        Date currentTime = new Date();

        // Định dạng thời gian theo yêu cầu
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

        // Chuyển đổi thời gian thành chuỗi
        return sdf.format(currentTime);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (listChat.size() != 0) {
            // View type 1 means an odd position, which is drawn in the left bubble.
            if (getItemViewType(position) == 1) {
                // An empty string marks a reply still being typed; a null element would throw
                // here.
                if(listChat.get(position).equals("")){
                    holder.rightContainer.setVisibility(View.GONE);
                    holder.leftContainer.setVisibility(View.GONE);

                    // Uses a new Handler rather than the shared one, so the reset in
                    // startLoadingAnimation does not cancel it. The position is captured at bind,
                    // and scrolling goes through ChatActivity's static list.
                    new Handler().postDelayed(() -> {
                        holder.replyContainer.setVisibility(View.VISIBLE);
                        ChatActivity.rvChat.scrollToPosition(position);
                    }, 500);
                    // Starts right away, so the dots may change before the container becomes
                    // visible 500 ms later.
                    startLoadingAnimation(holder);
                } else {
                    holder.rightContainer.setVisibility(View.GONE);
                    holder.leftContainer.setVisibility(View.VISIBLE);
                    // The holder may be reused from a placeholder row, so the reply container has
                    // to be hidden again.
                    holder.replyContainer.setVisibility(View.GONE);

                    holder.textLeft.setText(listChat.get(position));
                    // The time is read at each bind, so rebinding a row, for example after
                    // scrolling back, shows the current time, not when the message arrived.
                    holder.timeLeft.setText(getCurrentTime());
                }
            } else {
                holder.rightContainer.setVisibility(View.VISIBLE);
                holder.leftContainer.setVisibility(View.GONE);

                holder.textRight.setText(listChat.get(position));
                holder.timeRight.setText(getCurrentTime());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listChat.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2 and 4 give type 0, and positions 1 and 3 give type 1.
        if (position % 2 == 0) return 0;
        else return 1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate item_chat_1; viewType is not read.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_1, parent, false));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rightContainer, leftContainer;
        TextView timeLeft, textLeft;
        TextView textRight, timeRight;
        ConstraintLayout replyContainer;
        TextView firstDot, secondDot, thirdDot;


        public ItemViewHolder(@NonNull View v) {
            super(v);
            leftContainer = v.findViewById(R.id.clLeft);
            rightContainer = v.findViewById(R.id.clRight);
            timeLeft = v.findViewById(R.id.tvTime);
            timeRight = v.findViewById(R.id.tvTimeRight);
            textLeft = v.findViewById(R.id.tvLeft);
            textRight = v.findViewById(R.id.tvRight);
            replyContainer = v.findViewById(R.id.clReply);
            firstDot = v.findViewById(R.id.dot1);
            secondDot = v.findViewById(R.id.dot2);
            thirdDot = v.findViewById(R.id.dot3);

        }
    }


}
