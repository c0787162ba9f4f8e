/*
 * Draws a white disc with the assistant icon rotated over it, and calls WidgetUtils.openAssistant
 * when the widget is tapped outside edit mode. The constructor loads the icon and, for non-preview
 * instances, registers the widget as its own touch listener. onDraw recomputes the bounds field
 * from the view size on every pass, and onTouch reads that same field to decide whether a tap
 * landed inside. Until the first draw the bounds are all zero, so no tap can pass the inside test.
 */
package app.widgets3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;

public final class AssistantWidget extends BaseWidget
{
    // ON DRAW OBJECTS
    public final RectF bounds;
    public final Paint paint;
    /**
     * Recomputed on each draw as 40% of the height and used as half the side of the icon's square.
     */
    public float cornerRadius;
    public final Drawable icon;

    // TOUCH HANDLING VARIABLES
    public float downX, downY;


    public AssistantWidget(Context context, LauncherItem item, final boolean animate, final boolean preview)
    {
        super(context, item);

        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
        this.icon = context.getResources().getDrawable(R.drawable.ic_google_assistant_new);

        // Previews get no touch listener, so they never open the assistant.
        if (!preview)
        {
            setOnTouchListener(this);
        }
    }


    @Override
    public final void initWidgetType()
    {
        widgetType = WidgetType.CUSTOMVIEW;
    }


    //
    // LIFECYCLE
    //
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }
    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }


    //
    // ON DRAW
    //
    @Override
    public final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        super.bounds.set(0f, 0f, this.getWidth(), this.getHeight());

        // BOUNDS
        bounds.left = super.bounds.left;
        bounds.top = super.bounds.top;
        bounds.right = bounds.left + super.bounds.width();
        bounds.bottom = bounds.top + super.bounds.height();
        // For a 100 px tall view this gives 40, so the icon spans 80x80 px around the center,
        // while the disc drawn below has radius 35.
        cornerRadius = bounds.height() * .4f;

        // CIRCLE
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() * .35f, paint);

        // Save and restore confine the 80-degree rotation to the icon, so the overlay drawn
        // afterwards is not rotated.
        canvas.save();
        canvas.rotate(80f, bounds.centerX(), bounds.centerY());

        icon.setBounds(
            (int) (bounds.centerX() - cornerRadius),
            (int) (bounds.centerY() - cornerRadius),
            (int) (bounds.centerX() + cornerRadius),
            (int) (bounds.centerY() + cornerRadius)
        );

        icon.draw(canvas);
        canvas.restore();

        drawOverlay(canvas);
    }


    //
    // ON TOUCH
    //
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // In edit mode the event goes to the base class handler, and the assistant is never
        // opened.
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

                // Besides passing isClick, the down point must lie strictly inside the bounds set
                // by the last draw, which here cover the whole view.
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), vert, horz))
                {
                    if (downX > bounds.left && downX < bounds.right)
                    {
                        if (downY > bounds.top && downY < bounds.bottom)
                        {
                            WidgetUtils.openAssistant();
                        }
                    }
                }
            }
        }

        return false;
    }
}
