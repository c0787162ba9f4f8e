/*
 * Draws a pill-shaped search bar: a "G" glyph and prompt text on the left, and on the right a
 * light rounded block holding four coloured vertical bars. Every position is recomputed from the
 * view size on each onDraw. A tap whose down point lies inside the bar calls
 * WidgetUtils.openSearch(), except in edit mode, where touches go to BaseWidget. In preview mode
 * no touch listener is set.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import drawing.PathHelper;
import geometry.RectMath;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import widget.BaseWidget;
import widget.WidgetType;

public final class SearchWidget extends BaseWidget {
    public final Paint strokePaint;
    public final Path path;
    /**
     * Two typefaces are loaded from assets in the constructor: one for the "G" and one for the
     * prompt text.
     */
    public final Typeface googleFont, regularFont;
    public final RectF bounds;
    public final TextPaint textPaint;
    /**
     * Down position saved on ACTION_DOWN for the tap test on ACTION_UP.
     */
    public float downX, downY;

    public SearchWidget(Context context, LauncherItem model, boolean registerTypefaceReset, boolean previewMode) {
        super(context, model);
        // Stores the context in the context field inherited from BaseWidget.
        this.context = context;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.bounds = new RectF();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.googleFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        if (!previewMode)
        	setOnTouchListener(this);
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // BaseWidget's RectF is reused as the full view rectangle; the local bounds holds the
        // inset bar.
        var actualBounds = super.bounds;
        actualBounds.set(0, 0, getWidth(), getHeight());

        // The bar starts 5% in from the left and 1% down. On a 300x80 view that gives left 15 and
        // top 0.8.
        bounds.left = actualBounds.width() * 0.05f;
        bounds.top = actualBounds.height() * 0.01f;
        bounds.right = ViewUtils.widthScaledOffset(actualBounds,0.90f,bounds.left);
        bounds.bottom = ViewUtils.heightScaledOffset(actualBounds,0.75f,bounds.top);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setColor(Color.parseColor("#ad857b"));

        // The fill style and zero width apply to the draw below; the colour set just above is
        // kept.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(0f);
        // A corner radius of half the bar height rounds both ends fully, giving a pill.
        canvas.drawRoundRect(bounds,
        		bounds.height() / 2f, bounds.height() / 2f, strokePaint);
        
        strokePaint.setColor(Color.parseColor("#eae6db"));
        // Spans from 25% to 5% of width in from the right edge, and 30% of height above and below
        // the centre line.
        canvas.drawRoundRect(RectMath.subtractWidthPercent(bounds,25f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,30f,100f,bounds.centerY()), RectMath.subtractWidthPercent(bounds,5f,100f,bounds.right), RectMath.addHeightPercent(bounds,30f,100f,bounds.centerY()),
        		ViewUtils.heightScaledDivide(bounds,30f,100f), ViewUtils.heightScaledDivide(bounds,30f,100f), strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        // A width of 10% of height with round caps turns each line into a rounded bar.
        strokePaint.setStrokeWidth( (10f * bounds.height()) / 100f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint.setColor(Color.parseColor("#000000"));
        // The bars stand 16.5%, 14%, 11.5% and 9% of width in from the right. Their half-lengths
        // are 5%, 11%, 8% and 5% of height around the centre line, and each has its own colour.
        canvas.drawLine(RectMath.subtractWidthPercent(bounds,16.5f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,5f,100f,bounds.centerY()), RectMath.subtractWidthPercent(bounds,16.5f,100f,bounds.right),
        		RectMath.addHeightPercent(bounds,5f,100f,bounds.centerY()), strokePaint);

        strokePaint.setColor(Color.parseColor("#ad857b"));
        canvas.drawLine(RectMath.subtractWidthPercent(bounds,14f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,11f,100f,bounds.centerY()), RectMath.subtractWidthPercent(bounds,14f,100f,bounds.right),
        		RectMath.addHeightPercent(bounds,11f,100f,bounds.centerY()), strokePaint);
        strokePaint.setColor(Color.parseColor("#b1a098"));
        canvas.drawLine(RectMath.subtractWidthPercent(bounds,11.5f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,8f,100f,bounds.centerY()), RectMath.subtractWidthPercent(bounds,11.5f,100f,bounds.right),
        		RectMath.addHeightPercent(bounds,8f,100f,bounds.centerY()), strokePaint);
        strokePaint.setColor(Color.parseColor("#ddc7c1"));
        canvas.drawLine(RectMath.subtractWidthPercent(bounds,9f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,5f,100f,bounds.centerY()), RectMath.subtractWidthPercent(bounds,9f,100f,bounds.right),
        		RectMath.addHeightPercent(bounds,5f,100f,bounds.centerY()), strokePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize( (50f * bounds.height()) / 100f);
        textPaint.setColor(Color.parseColor("#3a372f"));
        textPaint.setTypeface(googleFont);
        path.reset();
        // One path from 3% in to the right edge carries both the "G" and the prompt text.
        path.moveTo(bounds.left + ((3f * bounds.width()) / 100f) , bounds.centerY());
        path.lineTo(bounds.right , bounds.centerY());
        // A vOffset of one third of the text size lowers the baseline, so the glyph sits about
        // centred on the bar's middle line.
        canvas.drawTextOnPath("G", path, 0f, ((50f * bounds.height()) / 100f) / 3f, textPaint);
        textPaint.setTypeface(regularFont);
        textPaint.setTextSize( (20f * bounds.height()) / 100f);
        // The prompt is drawn at 20% of height and starts 11% of width along the path, past the
        // "G".
        canvas.drawTextOnPath("Search or Say \"Ok Google\"", path, ((11f * bounds.width()) / 100f), ((20f * bounds.height()) / 100f) / 3f, textPaint);

        // Drawn last, so the overlay sits above all bar content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
		// In edit mode events go to BaseWidget.onTouch and the tap logic is skipped.
		if (Launcher.instance.getLauncherBaseView().getInEditMode())
			return super.onTouch(v, evt);

		switch (evt.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            downX = evt.getX();
	            downY = evt.getY();
	       	}
	        break;

	        case MotionEvent.ACTION_UP: {
	            var upX = evt.getX();
	            var upY = evt.getY();

	            // A tap that started inside the search bar opens search
	            if (
	            		WidgetUtils.isClick(
	            			downX,upX,downY,upY,
	            			false,false
	        			)
	            		)  {
	            	// Only the down point is tested. Before the first onDraw, bounds is all zeros,
	            	// so no tap can pass.
	            	if ((downX > bounds.left) && (downX < bounds.right) &&
							(downY > bounds.top) && (downY < bounds.bottom)) {
	                            WidgetUtils.openSearch();
	                            return false;
	                    }
	            }
	       	}
	        break;
		}
		// Every handled event returns false, so the view's own touch handling still runs.
		return false;
	}
}
