package wallpaper.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceResetListener;

import java.util.Locale;

/**
 * Launcher widget that draws a fixed "WELCOME!" line over the current weekday name; a tap inside
 * its drawn area opens the calendar.
 */
public final class WelcomeDayView extends BaseWidget implements TypefaceResetListener {

    // Stores the day name to display (updated on release)
    public String dayName = "";

    // Paint object used for drawing text
    public final TextPaint textPaint;

    // Path used for drawing text along a line
    public final Path path;

    // Rect bounds for layout calculation
    public final RectF bounds;

    // Flag to determine if view is attached to window
    public boolean attached = false;

    // Indicates whether this is in preview mode (true) or live mode
    public final boolean previewMode;

    // Touch coordinates for detecting clicks
    public float downX, downY;

    // Typeface used for the greeting line (replaceable)
    public Typeface typeface;

    // Typeface used for the day name (loaded once)
    public final Typeface boldTypeface;

    // Constructor: initializes paint, path, fonts, and sets day name if in preview
    public WelcomeDayView(Context context, LauncherItem launcherItem, boolean isPreview, boolean isPreviewMode) {
        super(context, launcherItem);
        this.context = context;
        // In preview mode the view never registers for touch and never sets attached, so the
        // sample text stays and invalidate calls are skipped.
        this.previewMode = isPreviewMode;

        // Initialize paint, path, and bounds
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();

        // Load typefaces from assets
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp15.ttf");

        // Show sample text if in preview mode, otherwise set touch listener
        if (isPreviewMode) {
            dayName = "Monday";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
        // No preparation needed for this view
    }

    @Override
    public final void apply(Typeface typeface) {
        this.typeface = typeface;
        // Redraws only while attached; a detached view picks up the new typeface on its next draw.
        if (attached) invalidate();
    }

    // Refreshes the day name
    @Override
    public final void release() {
        // The "EEEE" pattern yields the full weekday name; onDraw lowercases it before drawing.
        dayName = WidgetUtils.formatDate("EEEE");
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!previewMode) {
            attached = true;
            Handler handler = new Handler();
            // The first real day name arrives 350 ms after attach; until then dayName is the empty
            // string and only the greeting shows.
            handler.postDelayed(() -> release(), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super so later release or apply calls stop invalidating a detached view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final RectF rect = super.bounds;
        // Calculate target drawing bounds
        RectF target = bounds;
        // The frame is refilled from the current size on every draw, so bounds always matches the
        // latest layout, which onTouch then tests against.
        rect.set(0, 0, getWidth(), getHeight());
        target.left = rect.left;
        target.top = rect.top;
        target.right = target.left + rect.width();
        target.bottom = target.top + rect.height();

        // Set up paint for drawing large title text
        TextPaint p = textPaint;
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        // Title size is 13% of the height, so a 200 px tall view gives 26 px text.
        p.setTextSize((target.height() * 13f) / 100f);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        p.setLetterSpacing(1.6f);

        // Draw "WELCOME" text near top using path
        Path curvePath = path;
        curvePath.reset();
        curvePath.moveTo(target.left, target.top);
        curvePath.lineTo(target.right, target.top);
        // The path runs along the top edge, so the 20% vertical offset pushes the baseline down
        // into the view: 40 px for a 200 px height.
        canvas.drawTextOnPath("WELCOME!", curvePath, 0, (target.height() * 20f) / 100f, p);

        // Update paint for drawing day name
        p.setTextSize(target.height() * 0.525f);
        p.setTypeface(boldTypeface);
        p.setLetterSpacing(0.3f);
        p.setColor(Color.parseColor("#d77c4f"));

        // Draw day name text near bottom using path
        curvePath.reset();
        curvePath.moveTo(target.left, target.bottom);
        curvePath.lineTo(target.right, target.bottom);
        // The path runs along the bottom edge, so the negative 7% offset lifts the baseline above
        // it, 14 px for a 200 px height, keeping descenders inside the view.
        canvas.drawTextOnPath(dayName.toLowerCase(Locale.ROOT), curvePath, 0, -(target.height() * 7f) / 100f, p);

        drawOverlay(canvas);
    }

    // Handle click to open the calendar if clicked inside bounds
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode the touch goes to the base widget, so no calendar opens while items are
        // being arranged.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Capture touch-down position
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // Check if it's a clean tap and inside the bounds
                if (WidgetUtils.isClick(downX, upX, downY, upY, false, false) &&
                        (downX > bounds.left && downX < bounds.right) &&
                        (downY > bounds.top && downY < bounds.bottom)) {

                    // View is clicked, open calendar
                    WidgetUtils.openCalendar();
                }
                break;
        }
        // Always returns false so the event is not consumed here.
        return false;
    }
}
