/*
 * Glide transformation that rounds bitmap corners by a radius converted once, at construction,
 * from dp to pixels. equals, hashCode and updateDiskCacheKey all depend on the ID and the pixel
 * radius, so Glide's memory and disk caches keep one entry per radius.
 */
package com.daltedex.matrixbase.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds an image's corners; the radius is in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.daltedex.matrixbase.view.GlideRoundTransform";
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // For example, 8 dp at density 2.75 gives 22 px.
        mRadius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Appends the radius as four big-endian bytes, so transforms with different radii give
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
