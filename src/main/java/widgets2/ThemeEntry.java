/*
 * Plain mutable holder grouping a title, subtitle, bitmap icon and color code.
 */
package widgets2;

import android.graphics.Bitmap;

public final class ThemeEntry {
    public String title;
    public String subtitle;
    public Bitmap icon;
    public String colorCode;
}
