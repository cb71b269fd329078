/*
 * Converts the dp radius to pixels once at construction; each transform then centre-crops the
 * source to the requested size and rounds the corners of that cropped bitmap, both through Glide's
 * pooled TransformationUtils. equals, hashCode and updateDiskCacheKey all depend only on the pixel
 * radius, so instances with the same radius share cache entries.
 */
package com.bralavia.cashier.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to the target size from the centre, then rounds its
 * corners. The radius is given in dp. The crop is done here because RequestOptions.transform
 * replaces an earlier centerCrop().
 */
public class RoundTransform extends BitmapTransformation {
    private static final String ID = "com.bralavia.cashier.utils.RoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;

    public RoundTransform(Context context, int radiusDp) {
        // Example: 8 dp at density 1.5 gives Math.round(12.0) = 12 px, and 7 dp at density 1.75
        // gives 12.25, which also rounds to 12 px.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the radius apply to the final outWidth by outHeight bitmap rather
        // than to the source image.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as four big-endian bytes, so different radii produce different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
