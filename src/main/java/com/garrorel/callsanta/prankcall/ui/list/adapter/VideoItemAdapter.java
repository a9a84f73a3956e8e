/*
 * Shows VideoCall entries as in a plain thumbnail list, but also highlights one selected row kept
 * in clickPos. When setClick is true, a tap moves the selection, scrolls the RecyclerView
 * horizontally so the row is centered, and rebinds the old and new rows. Whatever setClick is, a
 * tap on a row still showing the loading text gives a toast; any other tap reaches the callback.
 * setData lets outside code move the highlight without scrolling or invoking the callback.
 */
package com.garrorel.callsanta.prankcall.ui.list.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.databinding.ItemVideoCallDialogBinding;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;

import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.UserViewHolder> {
    private final Activity activity;
    private final Context context;
    private final List<VideoCall> itemLists;
    private final RecyclerView    recyclerView;
    /**
     * Fixed at construction from a Boolean argument. Unboxing means passing null throws a
     * NullPointerException in the constructor.
     */
    private final boolean setClick;
    /**
     * Index that gets the selected background. It is not range-checked, so a value outside the
     * list highlights nothing.
     */
    private       int             clickPos;
    OnClickItem clickListener;

    public VideoItemAdapter(Activity activity, Context context, List<VideoCall> itemList, RecyclerView recyclerView, Boolean setClick, int clickPos, OnClickItem clickListener) {
        this.activity = activity;
        this.context = context;
        this.recyclerView = recyclerView;
        this.itemLists = itemList;
        this.setClick = setClick;
        this.clickPos = clickPos;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (itemLists != null) {
            return itemLists.size();
        }
        return 0;
    }

    /**
     * Moves the highlight from code. Example: with clickPos 2, setData(5) rebinds rows 5 and 2, so
     * row 5 becomes highlighted and row 2 is reset. If the new and old index are the same, that
     * row is notified twice.
     */
    public void setData(int newClickPos) {
        int preClickPos = this.clickPos;
        this.clickPos = newClickPos;
        notifyItemChanged(newClickPos);
        notifyItemChanged(preClickPos);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoCall videoCall = itemLists.get(position);
        // Each bind starts a new Glide request. The listener only toggles ivLoading and returns
        // false, so Glide still puts the result into ivItem.
        Glide.with(context)
                .load(videoCall.getUrl_image())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        holder.binding.ivLoading.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        holder.binding.ivLoading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.binding.ivItem);
        holder.binding.tvItem.setText(videoCall.getName());
        holder.binding.clItem.setOnClickListener(view -> {
            if (setClick) {
                // The old index is kept so its row can be rebound without the highlight after
                // clickPos changes.
                int currentClickPos = clickPos;
                clickPos = position;

                // Scroll so the tapped item ends up centered in the list
                int halfWidth = recyclerView.getWidth() / 2;
                // Example: width 800 gives halfWidth 400. An item spanning 100–300 has its center
                // at 200, so scrollX is -200 and the list scrolls back until that center sits at
                // 400.
                int scrollX = (holder.itemView.getLeft() + holder.itemView.getRight()) / 2 - halfWidth;

                recyclerView.smoothScrollBy(scrollX, 0);
                notifyItemChanged(currentClickPos);
                notifyItemChanged(position);
            }
            // This check runs whether or not setClick allowed the selection to move, so the
            // highlight can move even when the toast is shown.
            if (holder.binding.tvItem.getText().equals(context.getResources().getString(R.string.loading))) {
                Toast.makeText(context, activity.getString(R.string.loading_data_please_try_again_in_a_few_seconds), Toast.LENGTH_SHORT).show();
            } else {
                clickListener.onClickItem(position);
            }
        });
        // Both branches set a background because recycled views may still hold the other state.
        if (clickPos == position) {
            holder.binding.clItem.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_video_sl));
        } else {
            holder.binding.clItem.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_video));
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes from its XML are not
        // applied; RecyclerView gives the view default layout params.
        ItemVideoCallDialogBinding binding = ItemVideoCallDialogBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new UserViewHolder(binding);
    }

    public interface OnClickItem {
        void onClickItem(int position);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        ItemVideoCallDialogBinding binding;

        public UserViewHolder(ItemVideoCallDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
