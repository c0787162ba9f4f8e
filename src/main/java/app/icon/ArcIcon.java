/*
 * Draws an icon from a closed loop and an open hook, in one of three styles, sized from the
 * inherited size field and placed around the center of bounds. Every drawing method reuses the
 * inherited path and arcBounds objects and writes the shared radius field, so each one resets the
 * path before building its own shape. onDraw runs the parent's drawing and then drawForStyle.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import base.BaseIcon;
import app.config.IconConfig;
import drawing.PathHelper;

public final class ArcIcon extends BaseIcon
{
    /**
     * Builds a line to the start of an arc, then turns the arc 175 degrees counter-clockwise from
     * the bottom of a circle of radius 0.205*size whose bottom sits at centerY+0.32*size. For size
     * 100 the oval spans centerX+8.5 to centerX+49.5 and centerY-9 to centerY+32. The path is left
     * open.
     */
    public final void drawHook(Canvas canvas)
    {
        Path path = this.path;
        path.reset();
        RectF rectF = this.bounds;
        PathHelper.moveTo(size, 0.32F, rectF.centerY(), path, rectF.centerX());
        PathHelper.lineTo(size, 0.32F, rectF.centerY(), path, rectF.centerX() + size * 0.29F);
        radius = size * 0.205F;
        RectF rectF1 = arcBounds;
        rectF1.set((rectF.centerX() + size * 0.29F) - radius, (rectF.centerY() + size * 0.32F) - radius * 2.0F, (rectF.centerX() + size * 0.29F) + radius, rectF.centerY() + size * 0.32F);
        path.arcTo(rectF1, 90F, -175F);
        canvas.drawPath(path, paint);
    }

    /**
     * After the line, the two arcs both run counter-clockwise and close() returns to the start
     * point. The first oval has radius 0.31*size and spans centerY-0.32*size to centerY+0.30*size.
     * The second is 0.505*size wide but 0.5025*size tall.
     */
    public final void drawLoop(Canvas canvas)
    {
        Path path = this.path;
        path.reset();
        RectF rectF = this.bounds;
        PathHelper.moveTo(size, 0.32F, rectF.centerY(), path, rectF.centerX());
        radius = size * 0.31F;
        path.lineTo(rectF.centerX() + size * 0.29F, rectF.centerY() + size * 0.3F - radius);
        RectF rectF1 = arcBounds;
        rectF1.set((rectF.centerX() + size * 0.0075F) - radius, rectF.centerY() - size * 0.32F, rectF.centerX() + size * 0.0075F + radius, (rectF.centerY() - size * 0.32F) + radius * 2.0F);
        path.arcTo(rectF1, 340F, -126F);
        radius = size * 0.2525F;
        rectF1.set(rectF.centerX() - size * 0.4975F, rectF.centerY() - size * 0.1825F, (rectF.centerX() - size * 0.4975F) + radius * 2.0F, rectF.centerY() + size * 0.32F);
        path.arcTo(rectF1, 268F, -180F);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void drawMainIcon(Canvas canvas)
    {
        RectF rectF = bounds;
        setupGradient(rectF.centerX(), rectF.bottom, rectF.centerX(), rectF.centerY() - size * 0.1F, 0.4F, 0.8F);
        paint.setColor(Color.parseColor((new StringBuilder()).append("#").append(colorHex).toString()));
        drawLoop(canvas);
        paint.setShader(shader);
        drawHook(canvas);
        // reset clears the shader and the anti-alias flag, so anti-aliasing is turned back on for
        // whatever draws next.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawDetailedIcon(Canvas canvas)
    {
        RectF rectF = bounds;
        // Overwrites the shared size field, so later draws of any style also use 95 percent of the
        // bounds width.
        size = rectF.width() * 0.95F;
        Paint paint1 = paint;
        CanvasUtils.appendPaintColor(new StringBuilder("#"), colorHex, paint1);
        Path path = this.path;
        path.reset();
        RectF rectF1 = arcBounds;
        rectF1.set((rectF.centerX() + size * 0.2775F) - size * 0.195F, (rectF.centerY() + size * 0.12F) - size * 0.205F, rectF.centerX() + size * 0.2775F + size * 0.195F, rectF.centerY() + size * 0.12F + size * 0.195F);
        path.addArc(rectF1, 270F, 180F);
        PathHelper.lineTo(size, 0.195F, rectF.centerY() + size * 0.12F, path, rectF.left + size * 0.25F);
        rectF1.set((rectF.centerX() - size * 0.2725F) - size * 0.245F, rectF.centerY() + size * 0.12F - size * 0.3F, (rectF.centerX() - size * 0.2725F) + size * 0.245F, rectF.centerY() + size * 0.12F + size * 0.195F);
        path.arcTo(rectF1, 90F, 165F);
        float f = CanvasUtils.applyColorAndReset(CanvasUtils.drawAndStartColor(canvas, path, paint1, "#"), secondaryColor, paint1, path, rectF) - size * 0.3F;
        rectF1.set(f, rectF.centerY() - size * 0.315F, rectF.centerX() + size * 0.315F, rectF.centerY() + size * 0.315F);
        path.arcTo(rectF1, 214F, 123F);
        canvas.drawPath(path, paint1);
    }

    @Override
    public final void drawSimpleIcon(Canvas canvas)
    {
        drawLoop(canvas);
        drawHook(canvas);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawForStyle(canvas);
    }

    @Override
    public void setColorForIP13(Canvas canvas)
    {
        setIp13Colors(31, 90);
    }

    public ArcIcon(Context context, IconConfig iconconfig)
    {
        super(context, iconconfig);
    }
}
