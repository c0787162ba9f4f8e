/*
 * Draws one launcher item on a canvas: an app-style icon with an optional remove mark, or a folder
 * tile of up to nine child drawables. Both kinds get an unread-count badge and an optional label.
 * layoutBounds fixes iconRect, which onDraw and onTouch both read. onDraw reads badge counts from
 * AppState by package name and writes them back into item.badgeCount on every draw. loadIcon fills
 * iconBitmap from the shared cache, and onTouch removes the item when the remove mark is tapped in
 * edit mode.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.contract.ActionCallback;
import app.icon.CanvasUtils;
import app.launcher.AppPrefs;
import app.launcher.AppState;
import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import util.BitUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppIconView extends ItemView implements ActionCallback, View.OnTouchListener {
    /**
     * When true, onDraw paints the remove mark (a grey circle with a black bar) at the icon's
     * top-left corner.
     */
    public boolean removeIconVisible = false;
    public int itemCount;
    public final RectF badgeRect;
    public final Rect badgeTextBounds;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final TextPaint labelPaint;
    public final TextPaint badgePaint;
    public Bitmap iconBitmap = null;
    /**
     * Drawables for folder children, indexed in step with item.items; drawFolderItem skips an
     * index missing from either list.
     */
    public final ArrayList itemDrawables = new ArrayList<>();
    public int labelGap;
    public float iconPadding;
    /**
     * Radius of the count badge and remove mark, set to 1.5 × the launcher's leftPadding (10 px
     * gives 15 px).
     */
    public float badgeRadius;
    public boolean showLabel = true;
    /**
     * Position of the last ACTION_DOWN, kept so ACTION_UP can judge movement and hit-test the
     * remove mark.
     */
    public float touchDownX;
    public float touchDownY;

    public AppIconView(Context context, LauncherItem info, boolean showLabel) {
        super(context);
        this.context = context;
        this.item = info;
        this.showLabel = showLabel;
        new RectF();
        this.badgeRect = new RectF();
        this.badgeTextBounds = new Rect();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int labelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Launcher.instance.fontSize + 11, getResources().getDisplayMetrics());
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextSize(labelSize);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setShadowLayer(5.0f, 1.0f, 1.0f, Color.BLACK);
        this.badgePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int badgeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, getResources().getDisplayMetrics());
        this.badgePaint.setColor(Color.WHITE);
        this.badgePaint.setTextSize(badgeTextSize);
        Launcher launcher = Launcher.instance;
        // Sizes come from the item's span in grid cells, so a 1×1 item gets one columnWidth and
        // one iconAreaSize.
        layoutBounds(launcher.columnWidth * info.rows, launcher.columnWidth * info.columns, launcher.iconAreaSize * info.rows);
        setOnTouchListener(this);
    }

    @Override
    public final void apply() {
        loadIcon();
    }

    /**
     * With labels shown outside the dock, the icon is centred horizontally and its top sits at
     * labelGap. Otherwise the square uses the same inset on both axes. For example, width 200 and
     * iconSize 120 give (40,40,160,160), or (40,10,160,130) with labelGap 10.
     */
    public final void layoutBounds(int width, int height, int iconSize) {
        this.itemWidth = width;
        this.itemHeight = height;
        this.badgeRadius = 1.5f * ((float) Launcher.instance.leftPadding);
        this.labelGap = Launcher.instance.leftPadding;
        int halfWidth = width / 2;
        int halfIcon = iconSize / 2;
        if (Launcher.instance.isAppNameVisible && this.item != null && this.item.area != null && !this.item.area.equals(ScreenArea.Dock)) {
            float left = (float) (halfWidth - halfIcon);
            float right = (float) (halfWidth + halfIcon);
            this.iconRect.set(left, (float) this.labelGap, right, (float) (this.labelGap + iconSize));
            float bottom = this.iconRect.bottom;
            return;
        }
        float start = (float) (halfWidth - halfIcon);
        float end = (float) (halfWidth + halfIcon);
        this.iconRect.set(start, start, end, end);
    }

    /**
     * Looks the bitmap up in the shared cache by component key. A miss stores null, so onDraw
     * skips the bitmap. A redraw is requested only on a hit.
     */
    public final void loadIcon() {
        AppPrefs.instance.getString(R.string.pref_key__iconpack_xml_name, "white_appfilter").equals("ios_appfilter");
        IconLoader iconLoader = DataStore.getInstance().appWidgets;
        String key = this.item.getComponentKey();
        Bitmap bitmap = iconLoader.getCachedBitmap(key);
        this.iconBitmap = bitmap;
        if (bitmap != null) {
            invalidate();
        }
    }

    /**
     * Draws child `index` as a miniIconSize square whose top-left is (x, y). save/restore undoes
     * the translate, so the next child is placed in icon coordinates again.
     */
    public final void drawFolderItem(float x, float y, int index, Canvas canvas) {
        if (this.item.items.size() > index && index >= 0 && this.itemDrawables.size() > index) {
            Paint paint = this.fillPaint;
            // Prefixes alpha 0x80 to the theme name; Color.parseColor throws if the result is not
            // a valid colour string.
            StringBuilder sb = new StringBuilder("#80");
            sb.append(Launcher.instance.getThemeName());
            paint.setColor(Color.parseColor(sb.toString()));
            if (this.itemDrawables.get(index) != null) {
                canvas.save();
                canvas.translate(x, y);
                int size = (int) this.miniIconSize;
                ((Drawable) this.itemDrawables.get(index)).setBounds(0, 0, size, size);
                ((Drawable) this.itemDrawables.get(index)).draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // iconPadding is a fraction of the icon width: width 120 and fraction 0.1 give 12, so the
        // bitmap below is inset 6 px on each side.
        this.iconMargin.size = (int) (this.iconRect.width() * 0.05f);
        this.labelPaint.setTypeface(Launcher.instance.typeface = Typeface.DEFAULT);
        this.iconPadding = this.iconRect.width() * Launcher.instance.getIconPadding();
        Paint paint = this.fillPaint;
        // App-like items: bitmap, optional remove mark, and a badge count looked up by this item's
        // own package.
        if (BitUtils.matches(this.item.type, 2) || BitUtils.matches(this.item.type, 1)) {
            CanvasUtils.applyColor(CanvasUtils.applyStyle(paint, Paint.Style.FILL, "#"), this.item.color, paint);
            Launcher.instance.getIconShapeNumber();
            if (this.iconBitmap != null) {
                this.bitmapRect.left = this.iconRect.left + this.iconPadding / 2.0f;
                this.bitmapRect.top = this.iconRect.top + this.iconPadding / 2.0f;
                this.bitmapRect.right = this.iconRect.right - this.iconPadding / 2.0f;
                this.bitmapRect.bottom = this.iconRect.bottom - this.iconPadding / 2.0f;
                canvas.drawBitmap(this.iconBitmap, null, this.bitmapRect, paint);
            }
            if (this.removeIconVisible) {
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setColor(Color.parseColor("#D0D0D0"));
                // The mark's centre is 0.6 × badgeRadius in from the top-left corner, so the
                // circle overhangs the icon edge a little.
                canvas.drawCircle(this.iconRect.left + (this.badgeRadius * 0.6f), this.iconRect.top + (this.badgeRadius * 0.6f), this.badgeRadius, this.strokePaint);
                this.strokePaint.setStrokeWidth(this.badgeRadius * 0.2f);
                this.strokePaint.setColor(Color.BLACK);
                // The bar runs from the centre minus 0.6r to the centre plus 0.6r, with a stroke
                // 0.2r thick, giving a horizontal dash.
                canvas.drawLine((this.iconRect.left + (this.badgeRadius * 0.6f)) - (this.badgeRadius * 0.6f), this.iconRect.top + (this.badgeRadius * 0.6f), this.iconRect.left + (this.badgeRadius * 0.6f) + (this.badgeRadius * 0.6f), this.iconRect.top + (this.badgeRadius * 0.6f), this.strokePaint);
            }
            if (this.item.packageName != null && AppState.badgeCounts != null && AppState.badgeCounts.get(this.item.packageName) != null) {
                this.item.badgeCount = (Integer) AppState.badgeCounts.get(this.item.packageName);
            } else {
                // Reset to zero so a count that has gone away stops showing on the next draw.
                this.item.badgeCount = 0;
            }
        } else if (BitUtils.matches(this.item.type, 3)) {
            this.itemCount = this.item.items.size();
            // Each child cell is 21% of the padded width: 108 px gives about 22.7 px. Columns
            // start at centre −1.75s, −0.5s and +0.75s, leaving 0.25s gaps around a centred middle
            // cell.
            this.miniIconSize = (this.iconRect.width() - this.iconPadding) * 21.0f / 100.0f;
            paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
            // Corner radius is 22.37% of the tile width, shared by every folder tile.
            canvas.drawRoundRect(this.iconRect, this.iconRect.width() * 0.2237f, this.iconRect.width() * 0.2237f, paint);
            // Up to nine child icons laid out in a 3x3 grid
            if (this.itemCount > 0) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 1.75f), this.iconRect.centerY() - (this.miniIconSize * 1.75f), 0, canvas);
            }
            if (this.itemCount > 1) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 0.5f), this.iconRect.centerY() - (this.miniIconSize * 1.75f), 1, canvas);
            }
            if (this.itemCount > 2) {
                drawFolderItem(this.iconRect.centerX() + (this.miniIconSize * 0.75f), this.iconRect.centerY() - (this.miniIconSize * 1.75f), 2, canvas);
            }
            if (this.itemCount > 3) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 1.75f), this.iconRect.centerY() - (this.miniIconSize * 0.5f), 3, canvas);
            }
            if (this.itemCount > 4) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 0.5f), this.iconRect.centerY() - (this.miniIconSize * 0.5f), 4, canvas);
            }
            if (this.itemCount > 5) {
                drawFolderItem(this.iconRect.centerX() + (this.miniIconSize * 0.75f), this.iconRect.centerY() - (this.miniIconSize * 0.5f), 5, canvas);
            }
            if (this.itemCount > 6) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 1.75f), this.iconRect.centerY() + (this.miniIconSize * 0.75f), 6, canvas);
            }
            if (this.itemCount > 7) {
                drawFolderItem(this.iconRect.centerX() - (this.miniIconSize * 0.5f), this.iconRect.centerY() + (this.miniIconSize * 0.75f), 7, canvas);
            }
            if (this.itemCount > 8) {
                drawFolderItem(this.iconRect.centerX() + (this.miniIconSize * 0.75f), this.iconRect.centerY() + (this.miniIconSize * 0.75f), 8, canvas);
            }
            // A folder's badge is the sum of its children's counts; children without a package or
            // an entry add nothing.
            int total = 0;
            if (this.item != null) {
                for (LauncherItem child : (List<LauncherItem>) this.item.items) {
                    if (!(child.packageName == null || AppState.badgeCounts == null || AppState.badgeCounts.get(child.packageName) == null)) {
                        total += ((Integer) AppState.badgeCounts.get(child.packageName)).intValue();
                    }
                }
            }
            this.item.badgeCount = total;
        }
        if (this.item.badgeCount > 0) {
            this.badgePaint.setStyle(Paint.Style.FILL);
            StringBuilder sb = new StringBuilder("#");
            sb.append(Launcher.instance.getNotificationColor());
            this.badgePaint.setColor(Color.parseColor(sb.toString()));
            if (Launcher.instance.showBadgeCount) {
                // Needed width is the text width plus 0.8r. With r 15, "7" (about 8 px) needs 20
                // and fits the 30 px circle, while "128" (about 24 px) needs 36 and gets a 36
                // px-wide pill.
                float measureText = this.badgePaint.measureText(String.valueOf(this.item.badgeCount)) + (this.badgeRadius * 0.8f);
                if (measureText > this.badgeRadius * 2.0f) {
                    this.badgeRect.set((this.iconRect.right - (this.badgeRadius * 0.6f)) - (measureText / 2.0f), (this.iconRect.top + (this.badgeRadius * 0.6f)) - this.badgeRadius, this.iconRect.right - (this.badgeRadius * 0.6f) + (measureText / 2.0f), this.iconRect.top + (this.badgeRadius * 0.6f) + this.badgeRadius);
                    canvas.drawRoundRect(this.badgeRect, this.badgeRadius, this.badgeRadius, this.badgePaint);
                } else {
                    canvas.drawCircle(this.iconRect.right - (this.badgeRadius * 0.6f), this.iconRect.top + (this.badgeRadius * 0.6f), this.badgeRadius, this.badgePaint);
                }
                this.badgePaint.setColor(Color.WHITE);
                String valueOf = String.valueOf(this.item.badgeCount);
                float right = this.iconRect.right - (this.badgeRadius * 0.6f);
                float top = this.iconRect.top + (this.badgeRadius * 0.6f);
                this.badgePaint.getTextBounds(valueOf, 0, valueOf.length(), this.badgeTextBounds);
                // Subtracting the text bounds' exact centre centres the digits on the badge centre
                // both ways.
                canvas.drawText(valueOf, right - this.badgeTextBounds.exactCenterX(), top - this.badgeTextBounds.exactCenterY(), this.badgePaint);
            } else {
                // With counts hidden, a plain dot of radius 0.6r marks that a count exists.
                canvas.drawCircle(this.iconRect.right - (this.badgeRadius * 0.6f), this.iconRect.top + (this.badgeRadius * 0.6f), this.badgeRadius * 0.6f, this.badgePaint);
            }
        }
        if (Launcher.instance.isAppNameVisible && this.item != null && this.item.area != null && !this.item.area.equals(ScreenArea.Dock)) {
            // The label is cut with an ellipsis to the view width minus 10 px before drawing; the
            // baseline sits 1.5 × labelGap plus the descent below the icon.
            String label = TextUtils.ellipsize(this.item.label, this.labelPaint, (float) (getWidth() - 10), TextUtils.TruncateAt.END).toString();
            if (this.showLabel) {
                canvas.drawText(label, this.iconRect.centerX(), this.labelGap * 1.5f + this.iconRect.bottom + this.labelPaint.descent(), this.labelPaint);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean movedY;
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions fall through to return false.
        if (action != 0) {
            if (action == 1) {
                // A move of more than 80 px on either axis counts as a drag, not a tap.
                boolean movedX = Math.abs(this.touchDownX - motionEvent.getX()) > 80.0f;
                if (Math.abs(this.touchDownY - motionEvent.getY()) > 80.0f) {
                    movedY = true;
                } else {
                    movedY = false;
                }
                // A tap on the remove badge in the top-left corner while editing removes the item
                if (!movedX && !movedY && Launcher.instance.getLauncherBaseView().getInEditMode() && this.item != null && this.item.type != 0 && BitUtils.matches(this.item.type, 2) && this.touchDownX > (this.iconRect.left + (this.badgeRadius * 0.6f)) - this.badgeRadius && this.touchDownX < (this.iconRect.left + (this.badgeRadius * 0.6f)) + this.badgeRadius && this.touchDownY > (this.iconRect.top + (this.badgeRadius * 0.6f)) - this.badgeRadius && this.touchDownY < (this.iconRect.top + (this.badgeRadius * 0.6f)) + this.badgeRadius) {
                    WidgetUtils.removeItem(this.item);
                    return true;
                }
            }
        } else {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        }
        // Returning false lets the view's own touch handling (clicks, long presses, drags)
        // proceed.
        return false;
    }

    public void setItem(LauncherItem item) {
        this.item = item;
    }

    public void setLabel(String label) {
        // Does nothing when no item is bound.
        LauncherItem item = this.item;
        if (item != null) {
            item.label = label;
        }
    }

    public void setRemoveIconVisibility(boolean visible) {
        this.removeIconVisible = visible;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        // Recomputes bounds with the same span-based sizes as the constructor, then redraws.
        layoutBounds(Launcher.instance.columnWidth * this.item.rows, Launcher.instance.columnWidth * this.item.columns, Launcher.instance.iconAreaSize * this.item.rows);
        invalidate();
    }
}
