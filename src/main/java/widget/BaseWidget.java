package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.CellLayoutParams;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;

/**
 * The base of every home-screen widget. A widget is an item view whose item is a custom view: the
 * catalogue number sits in item.spanX, its width in cells in item.rows and its height in
 * item.columns.
 *
 * Subclasses set widgetType in initWidgetType (called from this constructor), lay out from
 * bounds (the whole view) in onDraw, end onDraw with drawOverlay, and hand touches to onTouch
 * here while the launcher is in edit mode. There a long press lifts the widget (its drag listener
 * moves it) and a drag that starts on the corner handle resizes it by whole cells.
 */
public abstract class BaseWidget extends ItemView implements View.OnTouchListener {
    public WidgetType widgetType;
    /** The whole view, 0,0 to width,height; sized from the item's cells at once, then kept to the view size. */
    public final RectF bounds = new RectF();
    /** A fortieth of the width, the step the widgets lay their parts out by. */
    public float unit;
    /** Set by the page while it shows its items for editing, so the edit frame is drawn. */
    public boolean editing;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF handleRect = new RectF();
    public float editDownX;
    public float editDownY;
    public boolean resizing;

    public BaseWidget(Context context, LauncherItem item) {
        super(context);
        this.context = context;
        this.item = item;
        setWillNotDraw(false);
        // Several widgets size their text from bounds in their constructor, before any layout.
        Launcher launcher = Launcher.instance;
        // With no launcher or item yet, bounds stay empty and unit is 0 until onSizeChanged gives
        // the real size.
        if (launcher != null && item != null) {
            bounds.set(0, 0, launcher.columnWidth * item.rows, launcher.rowHeight * item.columns);
        }
        // For example, 4 cells of 180 px give bounds 720 px wide and a unit of 18.
        unit = bounds.width() / 40;
        setCellSize(bounds.width(), bounds.height());
        framePaint.setStyle(Paint.Style.STROKE);
        // initWidgetType runs before subclass field initialisers and constructor bodies, so it
        // must only set widgetType and read no subclass fields.
        initWidgetType();
    }

    public abstract void initWidgetType();

    public final WidgetType getWidgetType() {
        return widgetType;
    }

    public final RectF getViewRect() {
        return bounds;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Float division; w / 40 in ints would drop the fraction, e.g. 730 / 40 = 18 instead of
        // 18.25.
        unit = w / 40f;
        setCellSize(w, h);
    }

    /** A widget's body is the whole view: the drag code centres on it and the page measures from it. */
    public final void setCellSize(float width, float height) {
        // The casts truncate, so a 359.8 px width becomes an item width of 359.
        itemWidth = (int) width;
        itemHeight = (int) height;
        iconRect.set(0, 0, width, height);
        bitmapRect.set(iconRect);
    }

    /**
     * Draws the edit frame over the widget while its page is being edited: a white outline with
     * a green handle in the bottom-right corner, red while a resize is under way.
     */
    public void drawOverlay(Canvas canvas) {
        if (!editing) {
            return;
        }
        // For example, a 300 x 200 view gets a stroke of 200 / 60 = 3.3 px; any side under 120 px
        // gets the 2 px floor.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 60f);
        framePaint.setStrokeWidth(stroke);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole line
        // inside the view.
        canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, framePaint);
        float size = handleSize();
        handleRect.set(getWidth() - size, getHeight() - size, getWidth(), getHeight());
        framePaint.setStyle(Paint.Style.FILL);
        // Opaque green.
        framePaint.setColor(resizing ? Color.RED : 0xFF00FF00);
        canvas.drawCircle(handleRect.centerX(), handleRect.centerY(), size / 3, framePaint);
    }

    public final float handleSize() {
        // Never smaller than 24 dp, so small widgets keep a touchable handle; a 500 x 300 view
        // gets 60 px where that is more.
        return Math.max(WidgetUtils.dp(24f), Math.min(getWidth(), getHeight()) / 5f);
    }

    /**
     * Edit-mode touches. A drag from the corner handle resizes the widget on release, to the
     * whole cells nearest the finger, when that area of the page is free; any other touch is left
     * unconsumed so the long press lifts the widget for moving.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editDownX = event.getX();
                editDownY = event.getY();
                float size = handleSize();
                // The hit area is the bottom-right square of handleSize, whether or not the frame
                // is drawn. Resizing needs a PageLayout parent because resizeTo works on its
                // cells.
                resizing = editing && editDownX >= getWidth() - size && editDownY >= getHeight() - size
                        && getParent() instanceof PageLayout;
                if (resizing) {
                    // The pagers above must not take the drag for a page swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                // True claims the rest of the gesture for the resize. False leaves it to the long
                // press that lifts the widget.
                return resizing;
            case MotionEvent.ACTION_MOVE:
                return resizing;
            case MotionEvent.ACTION_UP:
                if (resizing) {
                    resizing = false;
                    // The target size is the current size plus the finger's travel. For example,
                    // 360 x 180 dragged by +100, +20 gives 460 x 200; with 180 px cells that
                    // rounds to 3 x 1.
                    resizeTo(getWidth() + event.getX() - editDownX, getHeight() + event.getY() - editDownY);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag drops the resize without changing the size.
                resizing = false;
                invalidate();
                return false;
            default:
                return false;
        }
    }

    /** Sets the spans nearest the given size if the cells are free, then lays out and saves the page. */
    public final void resizeTo(float width, float height) {
        ViewParent parent = getParent();
        if (!(parent instanceof PageLayout) || !(getLayoutParams() instanceof CellLayoutParams)) {
            return;
        }
        PageLayout page = (PageLayout) parent;
        CellLayoutParams params = (CellLayoutParams) getLayoutParams();
        // Cells have no size before the page is laid out, and dividing by them would give no
        // usable span.
        if (page.cellWidth <= 0 || page.cellHeight <= 0) {
            return;
        }
        // Rounds to the nearest whole cell and never below one cell either way.
        int spanX = Math.max(1, Math.round(width / page.cellWidth));
        int spanY = Math.max(1, Math.round(height / page.cellHeight));
        if (spanX == params.spanX && spanY == params.spanY) {
            return;
        }
        // The widget's own cells are freed first so the check does not count it against itself. On
        // a clash they are marked again and nothing changes.
        page.setOccupied(false, params);
        if (page.isAreaOccupied(params.cellX, params.cellY, spanX, spanY)) {
            page.setOccupied(true, params);
            return;
        }
        params.spanX = spanX;
        params.spanY = spanY;
        page.setOccupied(true, params);
        // rows holds the width span and columns the height span, following the item's naming.
        item.rows = spanX;
        item.columns = spanY;
        page.requestLayout();
        Launcher launcher = Launcher.instance;
        WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
    }
}
