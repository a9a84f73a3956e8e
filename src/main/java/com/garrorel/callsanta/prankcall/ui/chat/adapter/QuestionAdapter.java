/*
 * Shows each question string from listQuestion in its own item_question row. A click on a row's
 * frame reports that row's position to the click listener. After that, clicks on every row are
 * ignored for 3 seconds. Every touch on a row is passed to the touch listener without consuming
 * it.
 */
package com.garrorel.callsanta.prankcall.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.R;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ItemViewHolder> {

    private final ArrayList<String> listQuestion;
    private final Activity mContext;
    OnClickItemSave itemClickListener;

    public interface OnClickItemSave {
        void onClickItem(int position);
    }
    OnTouchItemSave touchListener;

    public interface OnTouchItemSave {
        void onClickItem(View v, MotionEvent event);
    }
    public QuestionAdapter(ArrayList<String> listQuestion, Activity context, OnClickItemSave itClickListener, OnTouchItemSave touchClickListener) {
        this.listQuestion = listQuestion;
        this.mContext = context;
        this.itemClickListener = itClickListener;
        this.touchListener = touchClickListener;

    }


    @Override
    public int getItemCount() {
        return listQuestion.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position gets type 1 and all others type 0; with 4 items, position 3 is type 1.
        // onCreateViewHolder inflates the same layout for both types.
        if (position == listQuestion.size() - 1) return 1;
        else return 0;
    }

    /**
     * A single flag at adapter level, so one click locks every row, not just the row that was
     * clicked.
     */
    boolean clickLocked = false;

    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.questionText.setText(listQuestion.get(position));

        holder.itemFrame.setOnClickListener(view -> {
            if(!clickLocked){
                // Reports the position captured at bind time, not the holder's current adapter
                // position.
                itemClickListener.onClickItem(position);
                clickLocked = true;
                // The lock is released 3000 ms after the click on a new Handler, which uses the
                // looper of the thread running the click.
                new Handler().postDelayed(() -> clickLocked = false, 3000);
            }
        });

        holder.itemView.setOnTouchListener((view, motionEvent) -> {
            touchListener.onClickItem(view, motionEvent);
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs after the listener.
            return false;
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        FrameLayout itemFrame;

        public ItemViewHolder(@NonNull View v) {
            super(v);

            itemFrame = v.findViewById(R.id.flItemQuestion);
            questionText = v.findViewById(R.id.tvItemQuestion);
        }
    }
}
