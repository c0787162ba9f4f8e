/*
 * Draws one icon in three styles onto an Android Canvas. Every shape is placed as fractions of the
 * inherited size around the center of the inherited bounds. The main and detailed styles each fill
 * a plate outline and then a smaller accent outline, reusing one inherited Path, which is reset
 * before each shape, and one Paint. The main style shades the accent with a horizontal gradient,
 * and the detailed style fills it with a second color. The simple style traces a four-petal
 * outline from polar points held in inherited fields. onDraw lets the base class draw first and
 * then calls drawForStyle.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import base.BaseIcon;
import app.config.IconConfig;
import drawing.PathHelper;

/**
 * Declares no fields. Each draw method writes to the path and paint inherited from BaseIcon, so
 * the shape from one call is lost once the next call resets the path.
 */
public final class StyledIcon extends BaseIcon {
    // Base plate in the primary color, then the accent layer drawn with the gradient shader.
    @Override
    public final void drawMainIcon(Canvas canvas) {
        RectF bounds = this.bounds;
        // The gradient runs horizontally along the center line, from 0.05 size left of center to
        // 0.15 size right of it. With size 100 and center (50, 50), that is x 45 to x 65 at y 50.
        float bodyLeft = bounds.centerX() - size * 0.05F;
        float top = bounds.centerY();
        float centerX = bounds.centerX();
        setupGradient(bodyLeft, top, size * 0.15F + centerX, bounds.centerY(), 0.0F, 1.0F);

        Paint paint = this.paint;
        CanvasUtils.setPaintColor(new StringBuilder("#"), colorHex, paint);
        Path path = this.path;
        // Resetting first keeps segments from an earlier draw call from being joined onto the
        // plate outline.
        path.reset();
        float centerX1 = bounds.centerX();
        float centerY1 = bounds.centerY();
        // Each PathHelper call receives the size, a fraction of it, the center y, the path and an
        // x. The x values come from bounds.centerX() plus or minus multiples of size: for example,
        // 0.25 size right of a center at 50 with size 100 is x 75.
        PathHelper.moveToAbove(size, 0.2475F, centerY1, path, centerX1);
        float centerX2 = bounds.centerX();
        float centerY2 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.4975F, centerY2, path, centerX2);
        float centerX3 = bounds.centerX();
        float rightX = size * 0.25F + centerX3;
        float centerY3 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.25F, centerY3, path, rightX);
        float centerX4 = bounds.centerX();
        // lineToCenter receives the path and returns a float that becomes the base of the next x.
        // These calls must stay in this order because edgeX feeds edgeX2, which feeds lowerRightX.
        float edgeX = CanvasUtils.lineToCenter(bounds, path, size * 0.25F + centerX4);
        float edgeX2 = CanvasUtils.lineToCenter(bounds, path, size * 0.4975F + edgeX);
        float lowerRightX = size * 0.25F + edgeX2;
        float centerY4 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.25F, centerY4, path, lowerRightX);
        float centerX5 = bounds.centerX();
        float centerY5 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.25F, centerY5, path, centerX5);
        float centerX6 = bounds.centerX();
        float centerY6 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.4975F, centerY6, path, centerX6);
        float centerX7 = bounds.centerX();
        float centerY7 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.4975F, centerY7, path, centerX7);
        float lowerLeftX = bounds.centerX() - size * 0.25F;
        float centerY8 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.25F, centerY8, path, lowerLeftX);
        // The nested calls run innermost first. The result for centerX minus 0.25 size, less
        // 0.4975 size, goes to the outer lineToCenter, and 0.25 size is subtracted from its result
        // to give upperLeftX.
        float upperLeftX = CanvasUtils.lineToCenter(bounds, path, CanvasUtils.lineToCenter(bounds, path, bounds.centerX() - size * 0.25F) - size * 0.4975F) - size * 0.25F;
        float centerY9 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.25F, centerY9, path, upperLeftX);
        float centerX8 = bounds.centerX();
        float centerY10 = bounds.centerY();
        CanvasUtils.closeAbove(size, 0.25F, centerY10, path, centerX8);
        // The plate is drawn before the shader is attached, so it uses the plain color set above.
        canvas.drawPath(path, paint);

        // From here on, the paint carries the gradient prepared by setupGradient, so the accent is
        // shaded while the plate was not. The same Paint object stays in use after this method
        // returns.
        paint.setShader(shader);
        path.reset();
        float centerX9 = bounds.centerX();
        float centerY11 = bounds.centerY();
        // The accent outline uses smaller fractions of size (0.135, 0.04 and 0.0375) around the
        // same center as the plate.
        PathHelper.moveToAbove(size, 0.135F, centerY11, path, centerX9);
        float centerX10 = bounds.centerX();
        float accentRightX = size * 0.0375F + centerX10;
        float centerY12 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.04F, centerY12, path, accentRightX);
        float centerX11 = bounds.centerX();
        float edgeX3 = CanvasUtils.lineToCenter(bounds, path, size * 0.135F + centerX11);
        float accentLowerRightX = size * 0.0375F + edgeX3;
        float centerY13 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.04F, centerY13, path, accentLowerRightX);
        float centerX12 = bounds.centerX();
        float centerY14 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.135F, centerY14, path, centerX12);
        float accentLowerLeftX = bounds.centerX() - size * 0.0375F;
        float centerY15 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.04F, centerY15, path, accentLowerLeftX);
        float accentUpperLeftX = CanvasUtils.lineToCenter(bounds, path, bounds.centerX() - size * 0.135F) - size * 0.0375F;
        float centerY16 = bounds.centerY();
        CanvasUtils.closeAbove(size, 0.04F, centerY16, path, accentUpperLeftX);
        CanvasUtils.drawPath(canvas, path, paint, true);
    }

    // Base plate in the primary color, then the accent layer in the secondary color.
    @Override
    public final void drawDetailedIcon(Canvas canvas) {
        Paint paint = this.paint;
        CanvasUtils.setPaintColor(new StringBuilder("#"), colorHex, paint);
        Path path = this.path;
        path.reset();
        RectF bounds = this.bounds;
        // Most x positions here sit 0.0025 size left of center, for example x 49.75 for size 100
        // with center 50. This offsets the plate slightly from the main style's version.
        float startX = bounds.centerX() - size * 0.0025F;
        float centerY = bounds.centerY();
        PathHelper.moveToAbove(size, 0.21F, centerY, path, startX);
        float topX = bounds.centerX() - size * 0.0025F;
        float centerY1 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.465F, centerY1, path, topX);
        float centerX = bounds.centerX();
        float rightX = size * 0.23F + centerX;
        float centerY2 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.23F, centerY2, path, rightX);
        float centerX1 = bounds.centerX();
        float rightX2 = size * 0.23F + centerX1;
        float centerY3 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.0025F, centerY3, path, rightX2);
        float centerX2 = bounds.centerX();
        float farRightX = size * 0.465F + centerX2;
        float centerY4 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.0025F, centerY4, path, farRightX);
        float centerX3 = bounds.centerX();
        float lowerRightX = size * 0.23F + centerX3;
        float centerY5 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.2325F, centerY5, path, lowerRightX);
        float lowerX = bounds.centerX() - size * 0.0025F;
        float centerY6 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.2325F, centerY6, path, lowerX);
        float bottomX = bounds.centerX() - size * 0.0025F;
        float centerY7 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.4675F, centerY7, path, bottomX);
        float bottomX2 = bounds.centerX() - size * 0.0025F;
        float centerY8 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.4675F, centerY8, path, bottomX2);
        float lowerLeftX = bounds.centerX() - size * 0.2325F;
        float centerY9 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.2325F, centerY9, path, lowerLeftX);
        float leftX = bounds.centerX() - size * 0.2325F;
        float centerY10 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.0025F, centerY10, path, leftX);
        float farLeftX = bounds.centerX() - size * 0.4625F;
        float centerY11 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.0025F, centerY11, path, farLeftX);
        float upperLeftX = bounds.centerX() - size * 0.2325F;
        float centerY12 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.2325F, centerY12, path, upperLeftX);
        float upperX = bounds.centerX() - size * 0.0025F;
        float centerY13 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.2325F, centerY13, path, upperX);
        canvas.drawPath(path, paint);

        // The plate has already been drawn above, so whatever applyStyle and applyColorAndReset do
        // to the shared paint and path affects only the accent. The float returned by
        // applyColorAndReset becomes the accent's starting x.
        float accentX = CanvasUtils.applyColorAndReset(CanvasUtils.applyStyle(paint, Paint.Style.FILL, "#"), secondaryColor, paint, path, bounds);
        float centerY14 = bounds.centerY();
        PathHelper.moveToAbove(size, 0.135F, centerY14, path, accentX);
        float centerX4 = bounds.centerX();
        float accentRightX = size * 0.0375F + centerX4;
        float centerY15 = bounds.centerY();
        PathHelper.lineToAbove(size, 0.04F, centerY15, path, accentRightX);
        float centerX5 = bounds.centerX();
        // Unlike the main style's accent, the side offsets here use 0.13 of size instead of 0.135.
        float edgeX = CanvasUtils.lineToCenter(bounds, path, size * 0.13F + centerX5);
        float accentLowerRightX = size * 0.0375F + edgeX;
        float centerY16 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.04F, centerY16, path, accentLowerRightX);
        float centerX6 = bounds.centerX();
        float centerY17 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.135F, centerY17, path, centerX6);
        float accentLowerLeftX = bounds.centerX() - size * 0.0375F;
        float centerY18 = bounds.centerY();
        PathHelper.lineToBelow(size, 0.04F, centerY18, path, accentLowerLeftX);
        float accentUpperLeftX = CanvasUtils.lineToCenter(bounds, path, bounds.centerX() - size * 0.13F) - size * 0.0375F;
        float centerY19 = bounds.centerY();
        CanvasUtils.closeAbove(size, 0.04F, centerY19, path, accentUpperLeftX);
        canvas.drawPath(path, paint);
    }

    // Four-petal outline built from polar points around the center, one quarter per pass.
    @Override
    public final void drawSimpleIcon(Canvas canvas) {
        RectF bounds = this.bounds;
        // The origin is stored in fields once per call, and every polar point below is measured
        // from it.
        originX = bounds.centerX();
        originY = bounds.centerY();
        Path path = this.path;
        path.reset();
        // roundness0 is reused as the current radius for each polar point. The start point has
        // radius 0.05 size at angle 360, which is radius 5 for size 100.
        float radius = roundness0 = size * 0.05F;
        angle = 360.0;
        pointX = (float) CanvasUtils.polarX(360.0, radius, originX);
        pointY = (float) CanvasUtils.polarY(angle, roundness0, originY);
        path.moveTo(pointX, pointY);
        int i = 0;
        // i advances by 90 inside the body, so the loop makes four passes, with i at 0, 90, 180
        // and 270. Each pass adds a line out to radius 0.47 size and two quadratic curves.
        while (i < 360) {
            roundness0 = size * 0.47F;
            angle = i;
            pointX = (float) CanvasUtils.polarX(angle, roundness0, originX);
            pointY = (float) CanvasUtils.polarY(angle, roundness0, originY);
            path.lineTo(pointX, pointY);
            // The first curve has its control point at angle i+27 and radius 0.545 size, and ends
            // at angle i+45 and radius 0.37 size. For size 100, that is control radius 54.5 and
            // end radius 37.
            roundness0 = size * 0.545F;
            angle = i + 27;
            pointX = (float) CanvasUtils.polarX(angle, roundness0, originX);
            pointY = (float) CanvasUtils.polarY(angle, roundness0, originY);
            roundness0 = size * 0.37F;
            angle = i + 45;
            endX = (float) CanvasUtils.polarX(angle, roundness0, originX);
            endY = (float) CanvasUtils.polarY(angle, roundness0, originY);
            path.quadTo(pointX, pointY, endX, endY);
            // The second curve has its control point at angle i+85 and radius 0.265 size, and ends
            // at radius 0.05 size at angle i+90. On the last pass that angle is 360, the same
            // arguments as the start point, so the outline ends where it began.
            roundness0 = size * 0.265F;
            angle = i + 85;
            pointX = (float) CanvasUtils.polarX(angle, roundness0, originX);
            pointY = (float) CanvasUtils.polarY(angle, roundness0, originY);
            roundness0 = size * 0.05F;
            i += 90;
            angle = i;
            endX = (float) CanvasUtils.polarX(angle, roundness0, originX);
            endY = (float) CanvasUtils.polarY(angle, roundness0, originY);
            path.quadTo(pointX, pointY, endX, endY);
            // The rectangle and path are drawn inside the loop. After four passes, arcBounds has
            // been drawn four times, and the earlier segments have been painted again with each
            // later pass.
            RectF rect = this.arcBounds;
            Paint paint = this.paint;
            canvas.drawRect(rect, paint);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The base drawing happens first, so anything drawForStyle paints lands on top of it.
        super.onDraw(canvas);
        drawForStyle(canvas);
    }

    @Override
    public void setColorForIP13(Canvas canvas) {
        setIp13Colors(22, 90);
    }

    public StyledIcon(Context context, IconConfig config) {
        // The constructor keeps no state of its own, so anything set from the context and config
        // is set by BaseIcon.
        super(context, config);
    }
}
