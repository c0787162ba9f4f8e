package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's CustomTarget for a bitmap, handing the loaded bitmap on without its transition.
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {
    /**
     * Subclasses get the bitmap as a plain Object and no transition. They still owe CustomTarget's
     * onLoadCleared.
     */
    public abstract void onResourceReady(Object resource);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceReady((Object) resource);
    }
}
