package fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the picked wallpaper and keeps the bitmap for the Apply button.
 */
public final class FragmentHost extends ImageView {
    public Bitmap bitmap;

    public FragmentHost(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }
}
