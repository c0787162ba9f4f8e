/*
 * Draws a folder tile on a page: a dock-coloured background, a preview of the children's bitmaps
 * laid out by folderStyle, a notification badge summed over the children, and an ellipsized label.
 * Sizing flows from the cell span through setItemSize into iconRect, which onDraw reads for every
 * shape. The icons list is filled by the background FolderLoadTask that refreshPreview starts, and
 * the list is cleared first, so draws made before the task fills it show only the background.
 * Launcher.instance must exist before a tile is built, because the constructor and every sizing
 * step read its metrics.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.contract.ActionCallback;
import app.launcher.AppState;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.ShapeStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile of a folder: a rounded square with a preview of the children's icons (2x2, 3x3, on a
 * circle, or a cover), and the folder's label. The preview bitmaps are gathered by FolderLoadTask;
 * a tap opens the folder overlay.
 */
public final class FolderIconView extends ItemView implements ActionCallback, View.OnClickListener {
    /**
     * Preview bitmaps by slot. Drawing skips slots that are missing or null, so a short or partly
     * filled list draws without error.
     */
    public final ArrayList icons = new ArrayList<>();
    public ShapeStyle folderStyle = ShapeStyle.DEFAULT_4X4;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF miniRect = new RectF();
    public final TextPaint badgePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF badgeRect = new RectF();
    public final Rect badgeTextBounds = new Rect();
    /**
     * Gap between the icon and the top of the cell, and the unit for the label's baseline offset.
     * It is read again from the launcher's leftPadding on each resize.
     */
    public int labelGap;

    public FolderIconView(Context context, LauncherItem item) {
        super(context);
        this.item = item;
        if (item.folderStyle != null) {
            this.folderStyle = item.folderStyle;
        }
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setShadowLayer(5.0f, 1.0f, 1.0f, Color.BLACK);
        // Label size follows the user's font setting (11 dip plus fontSize), while the badge text
        // below stays at a fixed 11 dip.
        this.labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11 + Launcher.instance.fontSize, getResources().getDisplayMetrics()));
        this.badgePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, getResources().getDisplayMetrics()));
        Launcher launcher = Launcher.instance;
        // The tile spans item.rows cells across and item.columns cells down, the same order in
        // which setCellBounds stores the span.
        setItemSize(launcher.columnWidth * item.rows, launcher.columnWidth * item.columns);
        refreshPreview();
    }

    public final void setItem(LauncherItem item) {
        this.item = item;
    }

    // The preview is drawn from the children, so a changed child list needs it built again.
    @Override
    public final void loadIcon() {
        refreshPreview();
    }

    public final void setLabel(String label) {
        // With no item the label is dropped, but the view still redraws.
        if (this.item != null) {
            this.item.label = label;
        }
        invalidate();
    }

    public final ShapeStyle getFolderStyle() {
        return this.folderStyle;
    }

    public final void setFolderStyle(ShapeStyle style) {
        this.folderStyle = style;
        invalidate();
    }

    public final void setGroupCoverNumber(int number) {
        this.item.coverNumber = number;
        // Other styles do not draw the cover, so the number is only stored for later and no reload
        // is started.
        if (this.folderStyle == ShapeStyle.COVER) {
            refreshPreview();
        }
    }

    // Lays the folder out over a new span of cells: a 2x2 folder gets twice the cell and icon size.
    public final void setCellBounds(int cellX, int cellY, int spanX, int spanY) {
        // Cell position goes into item.rotation and item.alpha and the span into rows and columns;
        // the constructor reads rows and columns back to size the tile.
        this.item.rotation = cellX;
        this.item.alpha = cellY;
        this.item.rows = spanX;
        this.item.columns = spanY;
        Launcher launcher = Launcher.instance;
        setItemSize(launcher.columnWidth * spanX, launcher.columnWidth * spanY);
        requestLayout();
    }

    public final void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
        Launcher launcher = Launcher.instance;
        // The icon grows with the smaller side of the span. For example, a 2x3 span with
        // columnWidth 120 gives min(240, 360) / 120 = 2, so the icon is twice iconAreaSize. The
        // inner max keeps a zero columnWidth from dividing by zero, and the outer one keeps the
        // icon at least one cell wide.
        int span = Math.max(1, Math.min(width, height) / Math.max(1, launcher.columnWidth));
        int iconSize = launcher.iconAreaSize * span;
        this.labelGap = launcher.leftPadding;
        float left = (width - iconSize) / 2.0f;
        // As for app icons, a shown label pushes the icon down by the gap; in the dock it is centred.
        float top = showsLabel() ? this.labelGap : (height - iconSize) / 2.0f;
        this.iconRect.set(left, top, left + iconSize, top + iconSize);
        invalidate();
    }

    // Gathers the preview bitmaps again (children's icons, or the cover) off the main thread.
    public final void refreshPreview() {
        // Cleared before the task is queued, so stale bitmaps are not drawn while the new ones
        // load.
        this.icons.clear();
        // The task is told which preview to gather: 2 for a cover, 3 for any other style.
        int type = this.folderStyle == ShapeStyle.COVER ? 2 : 3;
        Launcher.backgroundExecutor.execute(new FolderLoadTask(this, type));
    }

    // A tap opens the folder in the overlay.
    @Override
    public final void onClick(View view) {
        Launcher.instance.folderOverlay.open(this);
    }

    // ActionCallback.apply: icons changed (icon pack), so the preview is rebuilt.
    @Override
    public final void apply() {
        refreshPreview();
    }

    private boolean showsLabel() {
        // True only when names are shown globally and the item has an area other than the dock; a
        // null item or area hides the label.
        return Launcher.instance.isAppNameVisible && this.item != null && this.item.area != null && !this.item.area.equals(ScreenArea.Dock);
    }

    private void drawIcon(Canvas canvas, int index, float centerX, float centerY, float size) {
        // Out-of-range or null slots are left blank instead of throwing.
        if (index < this.icons.size() && this.icons.get(index) != null) {
            this.miniRect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
            canvas.drawBitmap((Bitmap) this.icons.get(index), null, this.miniRect, this.paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = this.iconRect;
        // The corner radius is a fixed 0.2237 of the icon width. The background is a circle for
        // CIRCLE, a rounded square for the grid styles, and nothing for COVER, whose bitmap fills
        // the rect itself.
        float radius = rect.width() * 0.2237f;
        this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
        if (this.folderStyle == ShapeStyle.CIRCLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, this.paint);
        } else if (this.folderStyle != ShapeStyle.COVER) {
            canvas.drawRoundRect(rect, radius, radius, this.paint);
        }
        switch (this.folderStyle) {
            case COVER:
                if (this.icons.size() > 0 && this.icons.get(0) != null) {
                    canvas.drawBitmap((Bitmap) this.icons.get(0), null, rect, this.paint);
                }
                break;
            case CIRCLE: {
                // Up to six icons round the centre.
                float size = rect.width() * 0.26f;
                for (int i = 0; i < 6; i++) {
                    // Six slots 60 degrees apart on a circle of 0.3 of the width. They start to
                    // the right of the centre and go clockwise on screen.
                    double angle = Math.PI * 2 * i / 6;
                    drawIcon(canvas, i, rect.centerX() + (float) Math.cos(angle) * rect.width() * 0.3f,
                            rect.centerY() + (float) Math.sin(angle) * rect.width() * 0.3f, size);
                }
                break;
            }
            default: {
                // GRID_9X9 gives a 3x3 preview and every other grid style 2x2. With a 100 px rect
                // and 2x2, each cell is 42, the start is 8, centres fall at 29 and 71, and icons
                // are 33.6 px. With 3x3, cells are 28, centres fall at 22, 50 and 78, and icons
                // are 22.4 px.
                int count = this.folderStyle == ShapeStyle.GRID_9X9 ? 3 : 2;
                float cell = rect.width() * 0.84f / count;
                float start = rect.left + rect.width() * 0.08f;
                float top = rect.top + rect.height() * 0.08f;
                for (int i = 0; i < count * count; i++) {
                    drawIcon(canvas, i, start + cell * (i % count) + cell / 2, top + cell * (i / count) + cell / 2, cell * 0.8f);
                }
                break;
            }
        }
        // The badge is the sum of the children's notification counts, drawn where and as an app
        // icon draws its own (AppIconView): a circle, or a pill for a wider number.
        int total = 0;
        // Recounted on every draw from AppState.badgeCounts, and the sum is written back to
        // item.badgeCount. Children with no package name or no entry add zero.
        for (LauncherItem child : (List<LauncherItem>) this.item.items) {
            Integer count = child.packageName == null ? null : AppState.badgeCounts.get(child.packageName);
            total += count == null ? 0 : count;
        }
        this.item.badgeCount = total;
        if (total > 0) {
            // With leftPadding 10 the radius is 15, and the badge centre sits 9 px left of and 9
            // px below the icon's top-right corner.
            float badgeRadius = 1.5f * Launcher.instance.leftPadding;
            float x = rect.right - badgeRadius * 0.6f;
            float y = rect.top + badgeRadius * 0.6f;
            String text = String.valueOf(total);
            this.badgePaint.setColor(Color.parseColor("#" + Launcher.instance.getNotificationColor()));
            if (Launcher.instance.showBadgeCount) {
                // The pill is never narrower than a circle, and wider text widens it. For example,
                // 30 px of text with radius 15 gives a half-width of (30 + 12) / 2 = 21 instead of
                // 15.
                float half = Math.max(badgeRadius, (this.badgePaint.measureText(text) + badgeRadius * 0.8f) / 2);
                this.badgeRect.set(x - half, y - badgeRadius, x + half, y + badgeRadius);
                canvas.drawRoundRect(this.badgeRect, badgeRadius, badgeRadius, this.badgePaint);
                this.badgePaint.setColor(Color.WHITE);
                this.badgePaint.getTextBounds(text, 0, text.length(), this.badgeTextBounds);
                // Subtracting the text bounds' exact centre centres the digits on the badge both
                // across and down.
                canvas.drawText(text, x - this.badgeTextBounds.exactCenterX(), y - this.badgeTextBounds.exactCenterY(), this.badgePaint);
            } else {
                // When counts are not shown, a smaller plain dot of 0.6 times the radius marks the
                // folder.
                canvas.drawCircle(x, y, badgeRadius * 0.6f, this.badgePaint);
            }
        }
        if (showsLabel()) {
            // Ellipsized to the view width less 10 px and drawn centred under the icon, with its
            // baseline 1.5 gaps plus the descent below the icon's bottom.
            String label = TextUtils.ellipsize(this.item.label, this.labelPaint, (float) (getWidth() - 10), TextUtils.TruncateAt.END).toString();
            canvas.drawText(label, rect.centerX(), this.labelGap * 1.5f + rect.bottom + this.labelPaint.descent(), this.labelPaint);
        }
    }
}
