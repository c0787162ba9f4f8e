/*
 * Draws a radial icon in three forms on the inherited bounds, size, path and paint. The main and
 * simple forms trace six rounded segments spaced 60 degrees apart around the centre through
 * drawRow and drawShape. The detailed form strokes six spokes, then two multi-point paths. Every
 * draw writes the inherited scratch fields radius, angle, px, py, ctrlX and ctrlY and reuses the
 * single path object, so each figure resets the path before building it.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import base.BaseIcon;
import app.config.IconConfig;

public final class HashtagIcon extends BaseIcon {

    @Override
    public final void drawDetailedIcon(Canvas canvas) {
        // strokePaint is the inherited paint object itself, not a copy, so the cap and colour set
        // here stay on it for the rest of the method.
        Paint strokePaint = paint;
        CanvasUtils.applyColor(CanvasUtils.buildTint(strokePaint, Paint.Cap.ROUND, "#"), secondaryColor, strokePaint);

        Path path1 = path;
        // The loop runs for 270, 330, 390, 450, 510 and 570, giving six spokes 60 degrees apart;
        // 630 fails the test against 610.
        for (int i = 270; i < 610; i += 60) {
            // The path is shared, so each spoke must clear the previous one or every drawPath
            // would redraw all earlier spokes.
            path1.reset();
            // Each spoke runs from 0.18 to 0.37 of size along the same angle; with size 100 that
            // is from radius 18 to 37.
            radius = size * 0.18f;
            angle = i;
            px = (float) CanvasUtils.pointX(angle, radius, bounds.centerX());
            py = (float) CanvasUtils.pointY(angle, radius, bounds.centerY());
            path1.moveTo(px, py);
            radius = size * 0.37f;
            angle = i;
            px = (float) CanvasUtils.pointX(angle, radius, bounds.centerX());
            py = (float) CanvasUtils.pointY(angle, radius, bounds.centerY());
            path1.lineTo(px, py);
            canvas.drawPath(path1, strokePaint);
        }

        // The returned float becomes the top reference, and the lower coordinate is derived from
        // it by subtracting 0.495 of size.
        float top = CanvasUtils.applyColorAndReset(new StringBuilder("#"), colorHex, strokePaint, path1, bounds);
        float bottom = top - 0.495f * size;
        float left = bounds.centerX() - 0.495f * size;
        float middleV = bounds.centerY();
        drawing.PathHelper.moveToAbove(size, 0.02f, middleV, path1, bottom);
        float range = 0.495f;
        drawing.PathHelper.lineToAbove(size, range, middleV, path1, left);
        float offset = bounds.centerX() - size * 0.19f;
        drawing.PathHelper.lineToAbove(size, range, middleV, path1, offset);
        
        // The float returned after the first path is drawn is the base for the second path's right
        // coordinate, 0.495 of size beyond it.
        float bound = CanvasUtils.drawFrame(canvas, path1, strokePaint, bounds);
		float right = bound + 0.495f * size;
        float middleVV = bounds.centerY();
        drawing.PathHelper.moveToBelow(size, 0.02f, middleVV, path1, right);
        float leftx = bounds.centerX() + 0.495f * size;
        float middleVVV = bounds.centerY();
        drawing.PathHelper.lineToBelow(size, 0.495f, middleVVV, path1, leftx);
        float off = bounds.centerX() + size * 0.19f;
        float middleBottom = bounds.centerY();
        drawing.PathHelper.lineToBelow(size, 0.495f, middleBottom, path1, off);
        
        // The path field is the same object as path1, so this draws the second path built above.
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public final void drawMainIcon(Canvas canvas) {
        // The gradient spans from slightly up-left to further down-right of the centre, scaled by
        // size.
        float x0 = bounds.centerX() - (0.2f * size), y0 = bounds.centerY() - (0.15f * size);
        float x1 = bounds.centerX() + (0.3f * size), y1 = bounds.centerY() + (0.2f * size);
        setupGradient(x0, y0, x1, y1, 0.0f, 1.0f);
        
        CanvasUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStyle(Paint.Style.FILL);
        cx = bounds.centerX(); cy = bounds.centerY();
        // All six segments are first filled flat, then the gradient shader is applied and the
        // first three are drawn again over them.
        drawRow(canvas);
        paint.setShader(shader);
        // The loop covers 30, 90 and 150; 210 fails the test against 160.
        for(float i = 30; i <  160; i += 60.0f) {
            drawShape(canvas, i);
        }
        // Reset clears the shader and fill style, and anti-aliasing is switched back on so later
        // drawing with this paint starts from a known state.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawSimpleIcon(Canvas canvas) {
        cx = bounds.centerX(); cy = bounds.centerY();
        drawRow(canvas);
    }

    public final void drawRow(Canvas canvas) {
        // Angles 30, 90, 150, 210, 270 and 330 give six segments; 390 ends the loop.
        for(float i = 30; i < 390; i += 60.0f) {
            drawShape(canvas, i);
        }
    }

    // Traces one rounded segment centred on the given angle around (cx, cy).
    public final void drawShape(Canvas canvas, float i) {
        Path path5 = path;
        path5.reset();
        // The outer edge runs from i-7 to i+7 at 0.475 of size and bulges through a control at
        // 0.51 of size on angle i. For i = 30 its ends lie at 23 and 37 degrees.
        radius = size * 0.475f;
        angle = i - 7.0f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.moveTo(px, py);
        radius = size * 0.51f;
        angle = i;
        ctrlX = (float) CanvasUtils.pointX(angle, radius, cx);
        ctrlY = (float) CanvasUtils.pointY(angle, radius, cy);
        radius = size * 0.475f;
        angle = i + 7.0f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.quadTo(ctrlX, ctrlY, px, py);
        radius = size * 0.47f;
        angle = i + 8.75f;
        ctrlX = (float) CanvasUtils.pointX(angle, radius, cx);
        ctrlY = (float) CanvasUtils.pointY(angle, radius, cy);
        radius = size * 0.45f;
        angle = i + 10.0f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.quadTo(ctrlX, ctrlY, px, py);
        // The sides reach inward to 0.2 of size at i±15.75, so the segment widens toward the
        // centre.
        radius = size * 0.2f;
        angle = i + 15.75f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.lineTo(px, py);
        // The inner edge curves from i+15.75 to i-15.75 and passes near 0.147 of size on angle i,
        // using controls at i±15.
        radius = size * 0.147f;
        angle = i;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        radius = size * 0.15f;
        angle = i + 15.0f;
        ctrlX = (float) CanvasUtils.pointX(angle, radius, cx);
        float ctrlY2 = (float) CanvasUtils.pointY(angle, radius, cy);
        ctrlY = ctrlY2;
        path5.quadTo(ctrlX, ctrlY, px, py);
        radius = size * 0.2f;
        angle = i - 15.75f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        radius = size * 0.15f;
        angle = i - 15.0f;
        ctrlX = (float) CanvasUtils.pointX(angle, radius, cx);
        float ctrlY3 = (float) CanvasUtils.pointY(angle, radius, cy);
        ctrlY = ctrlY3;
        path5.quadTo(ctrlX, ctrlY, px, py);
        radius = size * 0.45f;
        angle = i - 10.0f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.lineTo(px, py);
        radius = size * 0.47f;
        angle = i - 8.75f;
        ctrlX = (float) CanvasUtils.pointX(angle, radius, cx);
        ctrlY = (float) CanvasUtils.pointY(angle, radius, cy);
        radius = size * 0.475f;
        angle = i - 7.0f;
        px = (float) CanvasUtils.pointX(angle, radius, cx);
        py = (float) CanvasUtils.pointY(angle, radius, cy);
        path5.quadTo(ctrlX, ctrlY, px, py);
        // Closing the path lets the paint's fill style fill the outline.
        path5.close();
        canvas.drawPath(path5, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawForStyle runs only after the base class has finished its own drawing.
        drawForStyle(canvas);
    }

    @Override
    public void setColorForIP13(Canvas canvas) {
        // The canvas argument is not used here.
        setIp13Colors(10, 0);
    }

    public HashtagIcon(Context context, IconConfig config) {
        super(context, config);
    }
}
