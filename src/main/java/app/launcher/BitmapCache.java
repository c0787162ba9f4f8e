/*
 * LruCache sized in kilobytes of pixel data: a bitmap of 100 rows of 400 bytes counts as
 * 40000/1024 = 39.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    @Override // android.util.LruCache
    public final int sizeOf(Object obj, Object obj2) {
        String str = (String) obj;
        Bitmap bitmap = (Bitmap) obj2;
        return (bitmap.getHeight() * bitmap.getRowBytes()) / 1024;
    }

    public BitmapCache(int i) {
        super(i);
    }
}
