/*
 * Shows the weekday and the date as two centered lines of text, and calls WidgetUtils.openCalendar
 * on a tap. updateDate refreshes the three text fields from the current time, and release runs it
 * and redraws only while attached. Once the widget is attached outside preview, a
 * WidgetRefreshRunnable is created with this widget and run at once. onDraw only reads the text
 * fields, so the shown text changes only after updateDate runs. Preview instances keep fixed
 * sample text and get no touch listener.
 */
package app.widgets3;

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

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidget extends BaseWidget implements TypefaceResetListener
{
    // ON DRAW OBJECTS
    public final RectF bounds;
    public final TextPaint textPaint;
    public final Path textPath;
    public float pathY;
    public final Typeface dateTypeface;
    public final Typeface typeface;

    // ON DRAW TEXT
    public String dayOfMonth;
    public String dayName;
    public String dateText;
    public final boolean preview;
    public Date today;
    public Calendar calendar;
    public SimpleDateFormat dayFormat;
    public Handler handler;
    public WidgetRefreshRunnable refreshTask;

    // TOUCH HANDLING VARS
    public float downX, downY;
    /**
     * detached and attached are set together on attach and detach, so after the first attach each
     * is the negation of the other. In preview both stay false.
     */
    public boolean detached;
    public boolean attached;

    //
    // CONSTRUCTOR
    //
    public CalendarWidget(final Context context, LauncherItem item, final boolean animate, final boolean preview)
    {
        super(context, item);
        this.dayName = "";
        this.dateText = "";
        this.detached = false;
        this.attached = false;
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.bounds = new RectF();
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp5.ttf");
        this.dateTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp5.ttf");
        this.today = new Date();
        this.calendar = Calendar.getInstance();
        this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // Only dayOfMonth is set here; dayName and dateText stay empty until updateDate runs, so
        // before then the upper line reads "TODAY'S " alone.
        this.dayOfMonth = this.dayFormat.format(this.calendar.getTime());

        if (preview)
        {
            this.dateText = "09/06/2023";
            this.dayOfMonth = "15";
            this.dayName = "Sunday";
        }

        else
        {
            this.setOnTouchListener(this);
        }
    }

    @Override
    public final void release()
    {
        // The text is refreshed first, and the view is redrawn only while attached.
        updateDate();

        if (attached)
        {
            invalidate();
        }
    }
    @Override
    public final void initWidgetType()
    {
        widgetType = WidgetType.CALENDER;
    }

    public final void updateDate()
    {
        today = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayOfMonth = dayFormat.format(calendar.getTime());
        calendar.setTime(today);
        // dayOfMonth and dayText both come from a fresh Calendar at the current time, so they
        // differ only if the day rolls over between the two calls; in that case the view is
        // redrawn early.
        String dayText = dayFormat.format(calendar.getTime());

        if (dayOfMonth != null && !dayOfMonth.trim().equals(dayText.trim()) && attached)
        {
            invalidate();
        }

        // The weekday name is upper-cased here and again in onDraw. The date is
        // day/month/four-digit year, with day and month zero-padded to two digits.
        dayName = WidgetUtils.formatDate("EEEE").toUpperCase();
        dateText = WidgetUtils.formatDate("dd/MM/yyyy");
    }


    //
    // LIFECYCLE
    //
    @Override
    public final void prepare() {}
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (!preview)
        {
            attached = true;
            detached = false;
            handler = new Handler();
            // run() is called directly during attach rather than being posted.
            refreshTask = new WidgetRefreshRunnable(this, 18);
            refreshTask.run();
        }
    }

    @Override
    public final void apply(Typeface typeface) {}
    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        detached = true;
        attached = false;
    }


    //
    // ON DRAW
    //
    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        super.bounds.set(0f, 0f, this.getWidth(), this.getHeight());

        // BOUNDS
        bounds.left = super.bounds.left;
        // The text band is the middle 60% of the height: for a 200 px tall view it spans y 40 to
        // 160, with height 120 and pathY at 100.
        bounds.top = super.bounds.top + (super.bounds.height() * .2f);
        bounds.right = bounds.left + super.bounds.width();
        bounds.bottom = bounds.top + (super.bounds.height() * .6f);

        // MID
        pathY = bounds.centerY();

        // INIT TEXT
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // UPPER TEXT
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bounds.height() * .425f);

        // TEXT PATH
        textPath.reset();
        // The path is a horizontal line inset 1% from each side. With center alignment,
        // drawTextOnPath centers each line on the path's midpoint, which is the view's horizontal
        // center.
        textPath.moveTo(bounds.left + (bounds.width() * .01f), pathY);
        textPath.lineTo(bounds.right - (bounds.width() * .01f), pathY);

        // UPPER TEXT
        textPaint.setTypeface(dateTypeface);
        String upperText = "TODAY'S " + dayName.toUpperCase();
        // The negative vertical offset lifts the baseline above pathY: with a band height of 120,
        // the text is 51 px and its baseline sits at y 88.
        canvas.drawTextOnPath(upperText, textPath, 0f, (bounds.height() * -.1f), textPaint);

        // LOWER TEXT
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bounds.height() * .35f);

        StringBuilder sb = new StringBuilder();
        sb.append("|| ");
        sb.append(dateText);
        sb.append(" ||");

        String lowerText = sb.toString();
        // The lower line is 42 px, with its baseline 36 px below pathY, at y 136 for the same 120
        // px band.
        canvas.drawTextOnPath(lowerText, textPath, 0f, (bounds.height() * .3f), textPaint);

        drawOverlay(canvas);
    }


    //
    // ON TOUCH
    //
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (Launcher.launcherLock.getWorkspace().getInEditMode())
        {
            return super.onTouch(view, event);
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN ->
            {
                downX = event.getX();
                downY = event.getY();
            }

            case MotionEvent.ACTION_UP ->
            {
                boolean vert = false;
                boolean horz = false;

                // Taps count only inside the text band, so a tap in the top or bottom 20% of the
                // view does not open the calendar.
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), vert, horz))
                {
                    if (downX > bounds.left && downX < bounds.right)
                    {
                        if (downY > bounds.top && downY < bounds.bottom)
                        {
                            WidgetUtils.openCalendar();
                        }
                    }
                }
            }
        }

        return false;
    }
}
