/*
 * Draws a search bar: a white search icon near the right end, a two-word label in white and then
 * the accent color, and an underline along the bottom. The bar rectangle is recomputed in every
 * onDraw from the view size, and onTouch reads it again to open search when a tap that started
 * inside it is released. A preview gets no touch listener. The widget keeps no timer or refresh
 * state, and its attach and detach only call BaseWidget.
 */
package widgets3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import drawing.PathHelper;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import drawables.DrawableUtils;
import widget.BaseWidget;
import widget.WidgetType;
import geometry.RectMath;

public final class SearchBarWidget extends BaseWidget {

    public final RectF searchRect;
    public float touchX;
    public float touchY;
    public final Typeface typeface;
    public final TextPaint textPaint;
    public final Paint paint;
    public float textSize;
    public final Path path;
    public final Drawable searchIcon;
    /**
     * Reused box measuring the first word, so the second word can start after it.
     */
    public final Rect textBounds = new Rect();

    public SearchBarWidget(Context context, LauncherItem componentKey, boolean embed, boolean preview) {
        super(context, componentKey);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        searchRect = new RectF();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        // Starts from BaseWidget's unit, truncated to an int; onDraw overwrites it with a
        // bar-relative value before the icon uses it.
        textSize  = (int) (unit * 2.25F);
        searchIcon = context.getResources().getDrawable(R.drawable.search);

        if(!preview){
            setOnTouchListener(this);
        }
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
        bounds.set(0,0,getWidth(),getHeight());
        searchRect.left = 0;
        // The bar starts 27.5% down the view at the left edge; its width and height come from 0.7
        // and 0.45 of the bounds through ViewUtils.
        searchRect.top = bounds.height()*0.275F;
        searchRect.right = ViewUtils.widthScaledOffset(bounds, 0.7F, searchRect.left);
        searchRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.45F, searchRect.top);
        textSize = searchRect.height()*0.325F;
        // The icon is centered on the bar's vertical center and on the point ViewUtils gives for
        // 95 of 100 across the bar, reaching textSize in each direction. A 90 px bar gives
        // textSize 29.25 and a square of about 58 px after int truncation.
        searchIcon.setBounds((int) (ViewUtils.widthScaledDivide(searchRect, 95f, 100f)-textSize), (int) (searchRect.centerY()-textSize), (int) (ViewUtils.widthScaledDivide(searchRect, 95f, 100f)+textSize), (int) (searchRect.centerY()+textSize));
        // Tinted white on every frame, before it is drawn.
        DrawableUtils.tint(searchIcon, Color.WHITE);
        searchIcon.draw(canvas);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(searchRect.height()*0.45F);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        path.reset();
        path.moveTo(searchRect.left, searchRect.centerY());
        path.lineTo(searchRect.right, searchRect.centerY());
        // The baseline is the bar's center line moved down by a third of the text size, for
        // example 13.5 px for a 90 px bar with 40.5 px text.
        canvas.drawTextOnPath("Google", path, 0, searchRect.height()*0.45F/3.0F, textPaint);
        String goog = "Google";
        // The first word is measured with the same paint; the second word starts after that width
        // plus a further 3/100 offset computed by RectMath.
        textPaint.getTextBounds(goog, 0, goog.length(), textBounds);
        // Only the color changes here, so the size and typeface carry over from the first word.
        textPaint.setColor(Color.parseColor("#7fa6b6"));
        path.reset();
        path.moveTo(RectMath.offsetX(searchRect, 3f, 100f, searchRect.left+textBounds.width()), searchRect.centerY());
        path.lineTo(searchRect.right, searchRect.centerY());
        canvas.drawTextOnPath("Now", path, 0, searchRect.height()*0.45F/3.0F, textPaint);
        paint.setColor(Color.parseColor("#7fa6b6"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(searchRect.height()*5/100f);
        // The underline is 5% of the bar height thick and placed near the bottom edge by
        // PathHelper.
        canvas.drawLine(searchRect.left, PathHelper.subtractVerticalPart(searchRect, 5f, 100f, searchRect.bottom), searchRect.right, PathHelper.subtractVerticalPart(searchRect, 5f, 100f, searchRect.bottom), paint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode, the base widget handles the touch.
        if(Launcher.instance.getLauncherBaseView().getInEditMode()) return super.onTouch(view, event);
        // Remember where the touch started; on release inside the bar, open search
        switch (event.getAction()) {
            case 0:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            case 1:
                // The start point must lie strictly inside the bar from the last draw, so before
                // any draw the all-zero rectangle matches nothing.
                if (WidgetUtils.isTapInside(touchX, event.getX(), touchY, event.getY(), false, false)) {
                    if (touchX > searchRect.left && touchX < searchRect.right && touchY > searchRect.top && touchY < searchRect.bottom)
                        WidgetUtils.openSearch();
                }
        }
        // Other actions, and the release itself, return false.
        return false;
    }
}
