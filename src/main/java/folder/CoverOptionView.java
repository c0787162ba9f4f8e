package folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One folder cover on the folder cover panel: a tile in the cover's own colour with its number,
 * ringed while selected.
 */
public final class CoverOptionView extends View {
    public final int coverNumber;
    public boolean selectedCover;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public CoverOptionView(Context context, int coverNumber) {
        super(context);
        this.coverNumber = coverNumber;
        setWillNotDraw(false);
    }

    public final void setSelectedCover(boolean selected) {
        selectedCover = selected;
        invalidate();
    }

    /** The colour of cover n: the 36 covers go once round the colour wheel. */
    public static int coverColor(int number) {
        // The hue steps 10 degrees per cover: cover 0 is hue 0, cover 35 hue 350, and cover 36
        // repeats cover 0.
        return Color.HSVToColor(new float[]{(number * 10) % 360, 0.55F, 0.85F});
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 10% of the width on every side; the ring width below is half of it.
        float inset = getWidth() * 0.1F;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = rect.width() * 0.22F;
        // Fill is set again each frame because the selection ring leaves the paint in STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(coverColor(coverNumber));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rect.height() * 0.3F);
        // Shown numbers start at 1 while coverNumber starts at 0; a third of the text size below
        // centre roughly centres the digits.
        canvas.drawText(String.valueOf(coverNumber + 1), rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
        if (selectedCover) {
            paint.setStyle(Paint.Style.STROKE);
            // A 100 px view has a 10 px inset and a 5 px ring, whose outer half lies in the
            // margin.
            paint.setStrokeWidth(inset / 2);
            paint.setColor(Color.parseColor("#0C9EF7"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
