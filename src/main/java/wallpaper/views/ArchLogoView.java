package wallpaper.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import drawing.PathHelper;

import app.launcher2.ViewUtils;

import widget.BaseWidget;
import widget.WidgetType;

import geometry.RectMath;

/**
 * Launcher widget that draws "SE" on the left and "ARCH" on the right with an open stroked box
 * between them; a tap inside the text band opens search.
 */
public final class ArchLogoView extends BaseWidget {

    // A reusable rectangle used to store the text bounding box
    public final Rect textBounds = new Rect();

    // Paint objects for stroke and text drawing
    public final Paint strokePaint;
    public final TextPaint textPaint;

    // Path object used for drawing text baselines and the box
    public final Path path;

    // RectF used to define a target area for drawing
    public final RectF bounds;

    // Typeface for loading the custom font
    public final Typeface typeface;

    // Variables to store the measured width of the text segments
    public int seWidth;
    public int archWidth;

    // Variables to store the coordinates of the last touch event
    public float downX, downY;

    // Constructor: sets up the view and registers for touch events if needed
    public ArchLogoView(Context context, LauncherItem info, boolean isRTL, boolean forPreview) {
        super(context, info);

        this.context = context;  // Store the context for drawing

        // Initialize paint objects and path
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();

        // Load a custom font from assets
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");

        // If not in preview mode, enable touch input
        if (!forPreview) {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 1) Call super to allow default drawing to proceed
        super.onDraw(canvas);

        // 2) Grab a rectangle representing the total drawable area, then define a smaller bounding rectangle for text
        final RectF rect = super.bounds;
        rect.set(0, 0, getWidth(), getHeight());

        // The text band starts at 27.5% of the view height and spans its full width
        RectF target = bounds;
        target.left = rect.left;
        // For a 200 px tall view the band runs from 55 to 145 px, giving a 90 px text size.
        target.top = rect.top + (rect.height() * 0.275f);
        target.right = target.left + rect.width();

        // The text band is 45% of the view height tall
        target.bottom = ViewUtils.heightScaledOffset(rect, 0.45f, target.top);

        // Step 3) Setup paint for "SE" text
        TextPaint textPaint = this.textPaint;
        textPaint.setColor(Color.parseColor("#d77c4f"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(target.height());
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));

        // The path where we draw the text: a horizontal line from bounds.left to bounds.right at bounds.bottom
        Path textPath = path;
        textPath.reset();
        textPath.moveTo(target.left, target.bottom);
        textPath.lineTo(target.right, target.bottom);

        // Draw "SE" left-aligned
        textPaint.setTextAlign(Paint.Align.LEFT);
        final String seText = "SE";
        // Shift it up by ~12.5% of the bounding height
        canvas.drawTextOnPath(seText, textPath, 0, -(target.height() * 12.5f) / 100f, textPaint);

        // Save the text width for "SE" so the box can start after it
        textPaint.getTextBounds(seText, 0, seText.length(), textBounds);
        seWidth = textBounds.width();

        // Step 4) Draw "ARCH" right-aligned
        textPaint.setTextAlign(Paint.Align.RIGHT);
        final String archText = "ARCH";
        // Right alignment pins "ARCH" to the band's right end.
        canvas.drawTextOnPath(archText, textPath, 0, -(target.height() * 12.5f) / 100f, textPaint);

        // Save archText width
        textPaint.getTextBounds(archText, 0, archText.length(), textBounds);
        archWidth = textBounds.width();

        // Step 5) Set up a stroke-based paint for the box
        Paint strokePaint = this.strokePaint;
        strokePaint.setColor(Color.parseColor("#d77c4f"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is about 10.75% of bounding height
        strokePaint.setStrokeWidth((target.height() * 10.75f) / 100f);

        // Step 6) Build and draw an open box between "SE" and "ARCH"
        textPath.reset();
        // The box starts 1% of the width to the left of where "SE" ends and runs to the left edge
        // of "ARCH", adjusted by 3% of the width. Its top is 18.5% of the band height below the
        // band top, and its bottom is set from the band bottom by 18% of the height.
        textPath.moveTo(target.left + seWidth - target.width() / 100f, RectMath.addHeightPercent(target, 18.5f, 100f, target.top));
        textPath.lineTo(RectMath.addPart(target, 3f, 100f, target.right - archWidth), RectMath.addHeightPercent(target, 18.5f, 100f, target.top));
        textPath.lineTo(RectMath.addPart(target, 3f, 100f, target.right - archWidth), PathHelper.subtractVerticalPart(target, 18f, 100f, target.bottom));
        // No close is called, so the stroke draws three sides and leaves the left side open.
        textPath.lineTo(target.left + seWidth - target.width() / 100f, PathHelper.subtractVerticalPart(target, 18f, 100f, target.bottom));
        canvas.drawPath(textPath, strokePaint);

        drawOverlay(canvas);
    }

    // onTouch handles when a user taps on this view
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode the touch goes to the base widget, so search does not open.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Record where the screen was initially touched
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // On release, check whether this was a tap
                float upX = event.getX();
                float upY = event.getY();

                // Check that the gesture counts as a click
                if (WidgetUtils.isClick(downX, upX, downY, upY, false, false)) {
                    // Check if the tap is in the widget's bounds
                    if ((downX > bounds.left && downX < bounds.right) && (downY > bounds.top && downY < bounds.bottom)) {
                        // If valid, open search
                        WidgetUtils.openSearch();
                    }
                }
                break;
        }
        // Return false to avoid consuming the event entirely
        return false;
    }
}
