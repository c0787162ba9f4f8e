/*
 * Center-crops every bitmap Glide loads to the requested output size. Equality, the hash code and
 * the disk cache key come from a fixed byte array rather than any instance state, so all instances
 * count as the same transformation.
 */
package app.imaging;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation of the gallery tiles: the picture is cropped to fill the tile.
 */
public final class ImageTransformation extends BitmapTransformation {

    private static final byte[] ID = "app.imaging.ImageTransformation".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        // The length of the fixed bytes is the same for every instance, which keeps hashCode
        // consistent with equals.
        return ID.length;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
