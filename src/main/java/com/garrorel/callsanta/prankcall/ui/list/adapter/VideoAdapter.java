/*
 * Shows a list of VideoCall entries, each with a thumbnail and a name, and has no selection state.
 * Binding starts a Glide image load into ivItem. A listener on that load shows ivLoading when the
 * load fails and hides it once an image is ready. A tap first rebinds the row. If the row's
 * displayed name equals the loading string, it shows a toast; otherwise it forwards the position
 * to the callback.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.databinding.ItemVideoCallBinding;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.UserViewHolder> {
    private final Activity        activity;
    /**
     * Used for Glide and for reading the loading string. The activity is used only for the toast
     * message text.
     */
    private final Context         context;
    private final List<VideoCall> itemLists;
    OnClickItem clickListener;

    public VideoAdapter(Activity activity, Context context, List<VideoCall> itemLists, OnClickItem clickListener) {
        this.activity = activity;
        this.context = context;
        this.itemLists = itemLists;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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
    public void onBindViewHolder(@NonNull UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoCall videoCall = itemLists.get(position);
        // Each bind starts a new request tied to this context's lifecycle. Both listener methods
        // return false, so Glide still applies its own handling of the result to ivItem.
        Glide.with(context)
                .load(videoCall.getUrl_image())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        // On failure ivLoading is made visible, so the row keeps showing its
                        // loading indicator instead of a thumbnail.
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
        holder.binding.mcvItem.setOnClickListener(view -> {
            // Rebinding this row runs onBindViewHolder again, which restarts the image load for
            // it.
            notifyItemChanged(position);
            // A row whose shown text equals the loading string resource counts as not ready, and
            // the callback is not called for it.
            if (holder.binding.tvItem.getText().equals(context.getResources().getString(R.string.loading))) {
                Toast.makeText(context, activity.getString(R.string.loading_data_please_try_again_in_a_few_seconds), Toast.LENGTH_SHORT).show();
            } else {
                clickListener.onClickItem(position);
            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the root's layout params;
        // RecyclerView attaches the view itself.
        ItemVideoCallBinding binding = ItemVideoCallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    public interface OnClickItem {
        void onClickItem(int position);
    }


    /**
     * Keeps the binding so bind code reaches ivItem, ivLoading, tvItem and mcvItem directly.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        ItemVideoCallBinding binding;

        public UserViewHolder(ItemVideoCallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
