/*
 * Draws a two-segment pill toggle. A rounded background uses the theme surface colour, the
 * selected half is highlighted in leftColor, and each label is centred in its half. Geometry is
 * recomputed from the view's current size on every draw, so leftRect, rightRect, paint and
 * leftColor must be assigned before the first draw, because the constructor creates none of them.
 * setSelectedTab stores the index and redraws, while the tab listener is only stored here.
 */
package colorpalette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import drawing.PathHelper;

public final class TabToggleView extends View {
    public String leftLabel;
    public String rightLabel;
    public int selectedIndex;
    public RectF leftRect;
    public RectF rightRect;
    public float halfWidth;
    public float padding;
    public Paint paint;
    public float leftTextSize;
    public float rightTextSize;
    public TabChangeListener tabChangeListener;
    public String leftColor;

    public TabToggleView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Padding is 10% of the height. For example, at 400×100 the padding is 10 and halfWidth is
        // (400−10)/2 = 195.
        this.padding = getHeight() * 0.1f;
        this.halfWidth = (getWidth() - this.padding) / 2.0f;

        RectF leftRectF = this.leftRect;
        float leftPadding = this.padding;
        // With those numbers the left segment spans x 10..185 and y 10..90.
        leftRectF.set(leftPadding, leftPadding, this.halfWidth - leftPadding, getHeight() - this.padding);

        RectF rightRectF = this.rightRect;
        float rightPadding = this.padding;
        float half = this.halfWidth;
        // The right segment runs from padding+halfWidth to 2×halfWidth, which equals
        // width−padding: for 400×100 that is x 205..390.
        rightRectF.set(rightPadding + half, rightPadding, half * 2.0f, getHeight() - this.padding);

        Paint paint = this.paint;
        StringBuilder sb = new StringBuilder("#");
        sb.append(com.bumptech.glide.ThemeStatics.surfaceColor);
        // The theme colour is kept without '#', so one is prefixed before parsing.
        paint.setColor(Color.parseColor(sb.toString()));

        canvas.drawRoundRect(0.0f, 0.0f, getWidth(), getHeight(), getHeight() * 0.5f, getHeight() * 0.5f, this.paint);

        // Highlight the selected tab
        int selected = this.selectedIndex;
        String highlight = this.leftColor;
        // Only indices 0 and 1 draw a highlight; any other value leaves both segments plain.
        if (selected == 0) {
            paint.setColor(Color.parseColor(highlight));
            canvas.drawRoundRect(this.leftRect, this.leftRect.width() * 0.5f, this.leftRect.width() * 0.5f, this.paint);
        } else if (selected == 1) {
            paint.setColor(Color.parseColor(highlight));
            canvas.drawRoundRect(this.rightRect, this.rightRect.width() * 0.5f, this.rightRect.width() * 0.5f, this.paint);
        }

        // The helper receives the theme text colour and the segment rectangle and returns the x
        // position for the left label.
        float tx = PathHelper.prepareTextX(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, this.paint, this.leftRect);
        // Subtracting the mean of descent and ascent centres the glyphs vertically: with ascent
        // −20 and descent 5, the baseline sits 7.5 px below centerY.
        float ty = this.leftRect.centerY() - ((this.paint.descent() + this.paint.ascent()) / 2.0f);
        canvas.drawText(this.leftLabel, tx, ty, this.paint);

        float tx2 = PathHelper.prepareTextX(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, this.paint, this.rightRect);
        float ty2 = this.rightRect.centerY() - ((this.paint.descent() + this.paint.ascent()) / 2.0f);
        canvas.drawText(this.rightLabel, tx2, ty2, this.paint);
    }

    public void setOnTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setSelectedTab(int index) {
        this.selectedIndex = index;
        invalidate();
    }
}
