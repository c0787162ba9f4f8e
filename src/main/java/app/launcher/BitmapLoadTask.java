/*
 * Background task that produces a placeholder bitmap for a string key and feeds it into a shared
 * bitmap cache. doInBackground looks the key up in BitmapCacheHolder's LruCache. On a miss, it
 * turns the number before the first underscore into a drawable and renders it at the task's width
 * and height. onPostExecute, which AsyncTask runs on the main thread, stores the new bitmap under
 * the key and tells the adapter to redraw.
 */
package app.launcher;

import android.graphics.Color;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;

import com.obvonia.animalauralauncher.Launcher;

import recycler.BaseAdapter;
import cache.BitmapCacheHolder;
import catalog.AnimationConstants;
import androidx.core.content.res.ResourcesCompat;
import drawables.ResourceCache;

public final class BitmapLoadTask extends AsyncTask {
    public final BaseAdapter callback;
    public final BitmapCacheHolder bitmapCache;
    public final int height;
    public String key;
    public Bitmap result = null;
    public final int width;

    public BitmapLoadTask(BaseAdapter baseAdapter, int w, int h) {
        this.callback = baseAdapter;
        // The holder is created once and kept in the static field, so every later task reads and
        // writes the same cache.
        if (BitmapCacheHolder.instance == null) {
            BitmapCacheHolder.instance = new BitmapCacheHolder(29, 0);
        }
        this.bitmapCache = BitmapCacheHolder.instance;
        this.width = w;
        this.height = h;
    }

    /**
     * Needs Launcher.instance for resources. Returns null when no drawable comes back. Otherwise
     * it returns an ARGB_8888 bitmap i2 wide and i3 high, with the drawable stretched over a black
     * fill.
     */
    public static Bitmap createPlaceholder(int i, int i2, int i3) {
        Launcher.launcherLock.getClass();
        Resources resources = Launcher.instance.getResources();
        ThreadLocal threadLocal = ResourceCache.cache;
        Drawable loadDrawable = ResourcesCompat.getDrawable(resources, i, null);
        if (loadDrawable == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(i2, i3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(Color.BLACK);
        loadDrawable.setBounds(0, 0, i2, i3);
        loadDrawable.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0.0f, 0.0f, i2, i3);
        paint.setColor(Color.WHITE);
        // The stroke straddles the bitmap edge, so only about half of its 4 pixels shows inside.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        canvas.drawRect(rectF, paint);
        return createBitmap;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        this.key = strArr[0];
        BitmapCacheHolder bitmapCacheHolder = this.bitmapCache;
        String str = this.key;
        Object obj = null;
        if (str != null) {
            obj = ((LruCache) bitmapCacheHolder.cache).get(str);
        }
        // On a cache hit nothing is built and result stays null.
        if (((Bitmap) obj) == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 0;
            try {
                // Example: key "12_a" parses to 12. A key with a non-numeric prefix, or a null
                // key, throws here, and the catch leaves result null.
                int parseInt = Integer.parseInt(strArr[0].split("_")[0]);
                this.result = createPlaceholder(AnimationConstants.toResourceId(parseInt), this.width, this.height);
            } catch (Exception e) {
            }
        }
        return this.result;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // A non-null bitmap means the parse succeeded, so key is non-null for the cache calls
        // below.
        if (bitmap != null) {
            String str = this.key;
            BitmapCacheHolder bitmapCacheHolder = this.bitmapCache;
            LruCache lruCache = (LruCache) bitmapCacheHolder.cache;
            // An entry already stored under the key is kept; the adapter is still notified.
            if (lruCache != null && ((LruCache) bitmapCacheHolder.cache).get(str) == null) {
                ((LruCache) bitmapCacheHolder.cache).put(str, bitmap);
            }
            BaseAdapter baseAdapter = this.callback;
            if (baseAdapter != null) {
                baseAdapter.notifyChanged();
            }
        }
    }
}
