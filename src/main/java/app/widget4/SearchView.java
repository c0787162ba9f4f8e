/*
 * Draws a search bar widget: a white rounded box with a logo at its left, a search icon at its
 * right and a centred fixed label between them. A tap that lands inside the bar's region opens
 * search. onDraw recomputes textBounds and boxBounds from the view size each frame and stores the
 * icon centres in logoX, x and y, which also anchor the label's path. onTouch compares the
 * touch-down point with textBounds as last drawn.
 */
package app.widget4;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import app.launcher2.ViewUtils;

import androidx.core.content.res.ResourcesCompat;

public final class SearchView extends BaseWidget {
    public final Path textPath;
    public final RectF boxBounds;
    /**
     * Horizontal centre of the logo, set in onDraw; the label's path starts here.
     */
    public float logoX;
    public final RectF textBounds;
    public final TextPaint textPaint;
    public final Typeface typeface;
    public final Drawable searchIcon;
    public final Drawable logoIcon;
    public final Paint paint;
    /**
     * Touch-down position from ACTION_DOWN, used on ACTION_UP for both the tap test and the hit
     * test.
     */
    public float touchX;
    public float touchY;
    /**
     * Centre of the search icon. x is also the end of the label's path, and y is the vertical
     * middle shared by both icons.
     */
    public float x;
    public float y;

    public SearchView(Context context, LauncherItem item, boolean preview, boolean customFlag) {
        super(context, item);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.boxBounds = new RectF();
        this.textBounds = new RectF();
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        this.searchIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.search_black, context.getTheme());
        this.logoIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_google_logo_search, context.getTheme());
        // When customFlag is true, no touch listener is set, so taps never open search from this
        // view.
        if (!customFlag) {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.textBounds;
        // The tappable region spans from the view's left edge; in a view 100 px tall its top sits
        // at 20 px.
        rectF2.left = 0.0f;
        rectF2.top = rectF.height() * 0.2f;
        rectF2.right = ViewUtils.addWidth(rectF, 0.8f, rectF2.left);
        rectF2.bottom = ViewUtils.addHeight(rectF, 0.5f, rectF2.top);
        Paint paint = this.paint;
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        paint.setColor(Color.WHITE);
        RectF rectF3 = this.boxBounds;
        // boxBounds is textBounds inset by small fractions on each side, so the white box sits
        // just inside the tappable region.
        rectF3.set(ViewUtils.addWidth(rectF2, 0.01f, rectF2.left), ViewUtils.addHeight(rectF2, 0.05f, rectF2.top), ViewUtils.subtractWidth(rectF2, 0.01f, rectF2.right), ViewUtils.heightOffsetFrom(rectF2, 0.05f, rectF2.bottom));
        // The corner radius is 0.45 of the region height, close to half, so the ends look nearly
        // round; a 50 px region uses 22.5 px.
        canvas.drawRoundRect(rectF3, rectF2.height() * 0.45f, rectF2.height() * 0.45f, paint);
        this.x = ViewUtils.subtractWidth(rectF2, 0.1f, rectF2.right);
        this.y = rectF2.centerY();
        // Half-size of the search icon: a 50 px region gives a square about 20.5 px wide around
        // (x, y).
        float height = rectF2.height() * 0.205f;
        // Each drawable is drawn only if its resource loaded.
        if (this.searchIcon != null) {
            Drawable drawable = this.searchIcon;
            drawable.setBounds((int) (this.x - height), (int) (this.y - height), (int) (this.x + height), (int) (this.y + height));
            drawable.draw(canvas);
        }
        this.logoX = ViewUtils.addWidth(rectF2, 0.1f, rectF2.left);
        // The logo is a little larger, with a half-size of 0.25 of the region height.
        float height2 = rectF2.height() * 0.25f;
        if (this.logoIcon != null) {
            Drawable drawable2 = this.logoIcon;
            drawable2.setBounds((int) (this.logoX - height2), (int) (this.y - height2), (int) (this.logoX + height2), (int) (this.y + height2));
            drawable2.draw(canvas);
        }
        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(style);
        textPaint.setColor(Color.BLACK);
        // With centre alignment, the label is centred on the path between the two icon centres,
        // not on the whole box.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(this.typeface);
        textPaint.setTextSize(rectF2.height() * 0.325f);
        textPaint.setLetterSpacing(0.03f);
        Path path = this.textPath;
        path.reset();
        path.moveTo(this.logoX, rectF2.centerY());
        path.lineTo(this.x, rectF2.centerY());
        // The offset moves the baseline down by a third of the text size, so the glyphs sit around
        // the centre line rather than above it.
        canvas.drawTextOnPath("Google Search", path, 0.0f, textPaint.getTextSize() / 3.0f, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode the event goes to BaseWidget.onTouch instead.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN; only ACTION_UP (1) can trigger search, and other actions are
        // ignored.
        if (action != 0) {
            if (action == 1 && WidgetUtils.isTap(this.touchX, motionEvent.getX(), this.touchY, motionEvent.getY(), false, false)) {
                float f = this.touchX;
                RectF rectF = this.textBounds;
                // A strict bounds test on the down point: touches outside textBounds, such as in
                // the top fifth of the view, do nothing.
                if (f > rectF.left && f < rectF.right && this.touchY > rectF.top && this.touchY < rectF.bottom) {
                    WidgetUtils.openSearch();
                }
            }
        } else {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
        }
        // Always returns false, so the event is not consumed.
        return false;
    }
}
