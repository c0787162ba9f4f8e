package base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.config.IconConfig;

/**
 * A vector icon of the launcher's own icon packs (app/icon), drawn by hand in one of three styles
 * that the pack chooses (IconConfig.style): a gradient style, a two-colour stroked style and a
 * plain filled style. Each design implements the three styles; drawForStyle, called from the
 * design's onDraw, picks one.
 */
public abstract class BaseIcon extends View {
    // the pack number whose icons take their colours from setColorForIP13
    public static final int PACK_OWN_COLOURS = 13;

    public final IconConfig config;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    // the square the icon is drawn in, and its side
    public final RectF bounds = new RectF();
    public float size;
    // scratch rectangle for arcs
    public final RectF arcBounds = new RectF();
    // set by setupGradient / applyRadialGradient, put on the paint by the gradient style
    public Shader shader;
    // the two colours, six hex digits without '#'
    public String colorHex;
    public String secondaryColor;
    // stroke width of the two-colour style
    public float offset;

    // scratch values the designs keep between path steps
    public float radius;
    public double angle;
    public double angleDeg;
    public float cx, cy, px, py, ctrlX, ctrlY, startX, startY;
    public float originX, originY, pointX, pointY, controlX, controlY, endX, endY;
    public float offsetX, offsetY, squareHalf, roundness0, petalRadius, strokeInset, innerRadius;
    public float toothX, toothY, rosetteCenterX, rosetteCenterY, gearCenterX, gearCenterY;

    public BaseIcon(Context context, IconConfig config) {
        super(context);
        this.config = config;
        colorHex = config.primaryColor;
        secondaryColor = config.secondaryColor;
    }

    // gradient style
    public abstract void drawMainIcon(Canvas canvas);

    // two-colour style: stroked outlines in colorHex and secondaryColor
    public abstract void drawDetailedIcon(Canvas canvas);

    // plain style: every shape filled in colorHex
    public abstract void drawSimpleIcon(Canvas canvas);

    // sets this design's colours for the pack that gives each icon its own (setIp13Colors)
    public abstract void setColorForIP13(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
        bounds.set((w - size) / 2F, (h - size) / 2F, (w + size) / 2F, (h + size) / 2F);
    }

    /** Draws the icon in the style of its pack, from a fresh paint. */
    public final void drawForStyle(Canvas canvas) {
        if (size <= 0F) {
            return;
        }
        if (config.number == PACK_OWN_COLOURS) {
            setColorForIP13(canvas);
        }
        size = bounds.width();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setShader(null);
        path.reset();
        path.setFillType(Path.FillType.WINDING);
        paint.setColor(Color.parseColor("#" + colorHex));
        switch (config.style) {
            case IconConfig.STYLE_GRADIENT:
                paint.setStyle(Paint.Style.FILL);
                drawMainIcon(canvas);
                break;
            case IconConfig.STYLE_TWO_COLOUR:
                offset = size * 0.06F;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(offset);
                drawDetailedIcon(canvas);
                break;
            default:
                paint.setStyle(Paint.Style.FILL);
                drawSimpleIcon(canvas);
                break;
        }
    }

    /** Linear gradient from colorHex to secondaryColor between the two points, at the two stops. */
    public final void setupGradient(float x0, float y0, float x1, float y1, float stop0, float stop1) {
        shader = new LinearGradient(x0, y0, x1, y1, gradientColors(), new float[]{stop0, stop1}, Shader.TileMode.CLAMP);
    }

    /** Radial gradient around (x0, y0) reaching (x1, y1), with the same colours and stops. */
    public final void applyRadialGradient(float x0, float y0, float x1, float y1, float stop0, float stop1) {
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        shader = new RadialGradient(x0, y0, Math.max(r, 1F), gradientColors(), new float[]{stop0, stop1}, Shader.TileMode.CLAMP);
    }

    private int[] gradientColors() {
        return new int[]{Color.parseColor("#" + colorHex), Color.parseColor("#" + secondaryColor)};
    }

    /**
     * Colours of the pack whose icons each have their own: colorHex takes the given hue (degrees),
     * secondaryColor the hue turned on by sweep degrees (0 gives one colour).
     */
    public final void setIp13Colors(int hue, int sweep) {
        colorHex = toHex(Color.HSVToColor(new float[]{hue % 360, 0.85F, 0.95F}));
        secondaryColor = toHex(Color.HSVToColor(new float[]{(hue + sweep) % 360, 0.85F, 0.95F}));
    }

    private static String toHex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }
}
