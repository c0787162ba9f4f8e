/*
 * Models one launcher entry: where it sits (area, grid position, span), what it opens (package,
 * class, component string) and how it looks (label, color, style, badge). Equality and hashing
 * rest only on uuid, so moving or relabelling an item leaves its set and map membership unchanged.
 * The two factories preset type 3 and type 2 items.
 */
package app.launcher;

import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class LauncherItem {
    public ScreenArea area;
    public int column;
    public int columns;
    public String componentName;
    public int gridX;
    public int gridY;
    public boolean locked;
    public int order;
    public int row;
    public int rows;
    public int spanX;
    public int spanY;
    public UserHandle user;
    public boolean visible;
    public int type = 0;
    public String label = "";
    /**
     * A fresh random value per object, so two separately built items differ unless one's uuid is
     * copied onto the other.
     */
    public String uuid = UUID.randomUUID().toString();
    public String className;
    // Six hex digits, no "#"; app icons draw their bitmap with it, so it starts opaque.
    public String color = "FFFFFF";
    public String packageName;
    public ArrayList children = null;
    public ShapeStyle folderStyle;
    /** Folder cover picture number; 0 when the folder has no cover. */
    public int coverNumber = 0;
    /** Notification count drawn on the icon's badge. */
    public int badgeCount = 0;
    public int iconSize = 0;
    public int rotation = 0;
    public int alpha = 0;
    public List items = null;

    /**
     * Every item starts with a 1 by 1 span.
     */
    public LauncherItem() {
        this.rows = 1;
        this.columns = 1;
    }

    /**
     * Gets an empty items list and the DEFAULT_4X4 style. Its packageName, className and
     * componentName stay null.
     */
    public static LauncherItem createDefault() {
        LauncherItem launcherItem = new LauncherItem();
        launcherItem.type = 3;
        launcherItem.label = "";
        launcherItem.rows = 1;
        launcherItem.columns = 1;
        launcherItem.color = "FF00FF";
        launcherItem.items = new ArrayList();
        launcherItem.folderStyle = ShapeStyle.DEFAULT_4X4;
        return launcherItem;
    }

    /**
     * str is a "package/class" string, str2 the label and str3 the color hex.
     */
    public static LauncherItem createShortcut(String str, String str2, String str3) {
        LauncherItem launcherItem = new LauncherItem();
        launcherItem.type = 2;
        launcherItem.label = str2;
        launcherItem.rows = 1;
        launcherItem.columns = 1;
        launcherItem.setComponentName(str);
        launcherItem.color = str3;
        launcherItem.gridX = 1;
        launcherItem.order = 0;
        return launcherItem;
    }

    /**
     * The key is built once and cached. With both parts null it yields "null/null". Later edits to
     * packageName or className are not seen until componentName is set back to null.
     */
    public final String getComponentKey() {
        if (this.componentName == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.packageName);
            sb.append("/");
            sb.append(this.className);
            this.componentName = sb.toString();
        }
        return this.componentName;
    }

    public final void setComponentName(String str) {
        String[] split;
        this.componentName = str;
        // A null argument clears componentName but keeps the old package and class. Example:
        // "pkg/cls" gives packageName "pkg" and className "cls"; "pkg" alone leaves className as
        // it was.
        if (str == null || (split = str.split("/")) == null || split.length <= 0) {
            return;
        }
        this.packageName = split[0];
        if (split.length > 1) {
            this.className = split[1];
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof LauncherItem) {
            // This compares uuid contents, so a deserialized copy with the same uuid text is
            // equal. hashCode is overridden to match.
            return Objects.equals(this.uuid, ((LauncherItem) obj).uuid);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hashCode(this.uuid);
    }
}
