/*
 * Shows a horizontal row of second counts as labels such as "15s" and keeps one of them selected.
 * The selected index lives in clickPos, which both the tap handler and onBindViewHolder read. A
 * tap updates clickPos, scrolls the RecyclerView so the tapped label is centered, and rebinds the
 * old and new rows. That rebind moves the highlighted background to the new row, and then the
 * position is passed to the callback.
 */
package com.garrorel.callsanta.prankcall.ui.list.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.databinding.ItemTimeBinding;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.UserViewHolder> {
    private final Activity activity;
    private final List<Integer> itemLists;
    private final RecyclerView recyclerView;
    private final boolean       setClick  = true;
    /**
     * Index drawn with the selected background. Its first value comes from the constructor and is
     * not range-checked, so a value outside the list highlights no row.
     */
    private       int           clickPos;
    private       int           previousClickPos;
    OnClickItem clickListener;
    public TimeAdapter(Activity activity, List<Integer> itemLists, RecyclerView recyclerView, int clickPos, OnClickItem clickListener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.itemLists = itemLists;
        this.clickPos = clickPos;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        if (itemLists != null) {
            return itemLists.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int seconds = itemLists.get(position);
        holder.binding.tvTime.setText(seconds + "s");
        holder.binding.tvTime.setOnClickListener(view -> {
            // The old index must be saved before clickPos is overwritten, or its row would never
            // be rebound and would stay highlighted.
            previousClickPos = clickPos;
            clickPos = position;
            // Scroll so the tapped item ends up centered in the list
            int halfWidth = recyclerView.getWidth() / 2;
            // Example: a list 1000 px wide gives halfWidth 500. An item spanning 700–900 has its
            // center at 800, so scrollX is 300, which moves that center to 500.
            int scrollX = (holder.itemView.getLeft() + holder.itemView.getRight()) / 2 - halfWidth;
            recyclerView.smoothScrollBy(scrollX, 0);
            notifyItemChanged(previousClickPos);
            notifyItemChanged(position);
            clickListener.onClickItem(position);
        });
        // Both branches set a background because row views are recycled, and a reused view may
        // still carry the other state.
        if (clickPos == position) {
            holder.binding.tvTime.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_time_sl));
        } else {
            holder.binding.tvTime.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_time));
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTimeBinding binding = ItemTimeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    /**
     * Receives the tapped position after the selection and scroll have been updated.
     */
    public interface OnClickItem {
        void onClickItem(int position);
    }

    /**
     * Holds the generated binding so the bind code can reach tvTime directly.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        ItemTimeBinding binding;
        public UserViewHolder(ItemTimeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
