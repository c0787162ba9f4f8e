package folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.launcher.ShapeStyle;

/**
 * One folder style on the folder cover panel, drawn as a small folder in that style: 2x2 or 3x3
 * icons, icons on a circle, or a cover. View.setSelected rings it.
 */
public final class FolderStyleOption extends View {
    public final ShapeStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public FolderStyleOption(Context context, ShapeStyle style) {
        super(context);
        this.style = style;
        setWillNotDraw(false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The preview square is 70% of the shorter side, centred: 200x100 gives 70 px at left 65,
        // top 15.
        float size = Math.min(getWidth(), getHeight()) * 0.7F;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        float radius = size * 0.22F;
        // Fill is set again each frame because the selection ring leaves the paint in STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        switch (style) {
            case DEFAULT_4X4:
                // DEFAULT_4X4 shows 2 icons per side and GRID_9X9 shows 3.
                drawGrid(canvas, 2);
                break;
            case GRID_9X9:
                drawGrid(canvas, 3);
                break;
            case CIRCLE:
                for (int i = 0; i < 6; i++) {
                    // Six dots 60 degrees apart on a circle of radius 0.3 * size, starting at the
                    // right and running clockwise on screen.
                    double angle = Math.PI * 2 * i / 6;
                    canvas.drawCircle(rect.centerX() + (float) Math.cos(angle) * size * 0.3F,
                            rect.centerY() + (float) Math.sin(angle) * size * 0.3F, size * 0.08F, paint);
                }
                break;
            // Every other style, COVER included, shows the colour of cover 0 inset by 10%.
            default:
                paint.setColor(CoverOptionView.coverColor(0));
                float inset = size * 0.1F;
                canvas.drawRoundRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset,
                        radius, radius, paint);
                break;
        }
        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring is 5% of the square: 3.5 px on a 70 px square.
            paint.setStrokeWidth(size * 0.05F);
            paint.setColor(Color.parseColor("#0C9EF7"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    private void drawGrid(Canvas canvas, int count) {
        // Each icon is 60% of its cell and centred in it: a 90 px square with 3 per side gives 30
        // px cells and 18 px icons, 6 px in.
        float cell = rect.width() / count;
        float dot = cell * 0.6F;
        for (int row = 0; row < count; row++) {
            for (int col = 0; col < count; col++) {
                float x = rect.left + col * cell + (cell - dot) / 2;
                float y = rect.top + row * cell + (cell - dot) / 2;
                canvas.drawRoundRect(x, y, x + dot, y + dot, dot * 0.25F, dot * 0.25F, paint);
            }
        }
    }
}
