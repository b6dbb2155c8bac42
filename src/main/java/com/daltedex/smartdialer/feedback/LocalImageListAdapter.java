/*
 * Binds a list of MediaItem entries to thumbnail rows on the feedback screen. Items of type 1 show
 * their image path and a remove button. An item of type 2 shows an add icon. Tapping that icon
 * checks storage read/write permissions, then either calls FeedBackActivity.addLockPic directly or
 * shows a PermissionGuideDialog that requests them first. Removals change the same List object the
 * caller passed in, after which the owning FeedBackActivity is told to refresh its button text.
 * One layout and one holder type serve every row.
 */
package com.daltedex.smartdialer.feedback;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.ui.PermissionGuideDialog;
import com.daltedex.matrixbase.permission.PermissionListener;
import com.daltedex.matrixbase.permission.PermissionUtil;
import com.earn.matrix_callervideo.R;

import java.util.Arrays;
import java.util.List;

public class LocalImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating and Glide, and, when it is a FeedBackActivity, for calling back into that
     * screen.
     */
    Context mContext;
    /**
     * Shared with the caller rather than copied; null is counted as zero items.
     */
    List<MediaItem> mImageList;


    public LocalImageListAdapter(Context mContext, List<MediaItem> imageList) {
        this.mContext = mContext;
        this.mImageList = imageList;
    }

    @Override
    public int getItemCount() {
        return mImageList == null ? 0 : mImageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MediaItem media = mImageList.get(position);

        if (holder instanceof ViewHolder) {
            final ViewHolder h = (ViewHolder) holder;
            // type 2 is the "add" placeholder, type 1 is a picked image
            Glide.with(mContext).load(media.type == 2 ? (Object) R.drawable.icon_place_add : (Object) media.getImageUrl()).into(h.ivIcon);
            // Only type 1 gets the remove button; type 2 and any other value hide it.
            if (media.type == 1) {
                h.ivRmove.setVisibility(View.VISIBLE);
            } else {
                h.ivRmove.setVisibility(View.GONE);
            }
            h.ivRmove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the caller's list in place; notifyDataSetChanged rebinds every
                    // row, so each remove listener is re-created with its current position.
                    mImageList.remove(position);
                    notifyDataSetChanged();
                    // Button text is refreshed only when the adapter lives inside
                    // FeedBackActivity; any other context just gets the list change.
                    if (mContext instanceof FeedBackActivity) {
                        ((FeedBackActivity) mContext).notifyBtnTextStatus();
                    }
                }
            });

            h.ivIcon.setOnClickListener(v -> {
                // Taps on picked images (type 1) are ignored; only the add placeholder reacts.
                if (media.type != 2) {
                    return;
                }
                if (mContext instanceof FeedBackActivity) {
                    // Both permissions must be granted to skip the guide; if either is missing,
                    // the guide dialog is shown.
                    if (PermissionUtil.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtil.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ((FeedBackActivity) mContext).addLockPic();
                    } else {
                        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The third argument is the purpose text the guide dialog displays to the
                        // user.
                        new PermissionGuideDialog(mContext, Arrays.asList(permission), "添加反馈截图") {
                            @Override
                            public void onPositiveClick() {
                                // addLockPic runs only from the granted callback; the completion
                                // and denial callbacks do nothing, so a refusal leaves the list
                                // unchanged.
                                PermissionUtil.requestPermission(permission, new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(String s) {
                                        ((FeedBackActivity) mContext).addLockPic();
                                    }

                                    @Override
                                    public void onRequestComplete(List<String> list, List<String> list1) {

                                    }

                                    @Override
                                    public void onPermissionDenied(String s) {

                                    }
                                });
                            }

                            // Declining the guide does nothing and requests no permission.
                            @Override
                            public void onNegativeClick() {

                            }
                        }.show();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference, possibly with null, and redraws all rows.
     */
    public void setmImageList(List<MediaItem> mImageList) {
        this.mImageList = mImageList;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            if (mContext != null) {
                // Clearing the Glide request stops an earlier load from landing in a holder that
                // is reused for another item.
                Glide.with(mContext).clear(((ViewHolder) holder).ivIcon);
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Looks up both image views once at construction, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivRmove;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            ivRmove = view.findViewById(R.id.iv_remove);
        }

    }
}
