/*
 * Draws an icon made of a row of three square badges near the top of bounds and groups of
 * bar-shaped paths placed around the vertical center, in three styles that share one geometry.
 * Each badge is its square built on the shared path, followed by a shape method that adds contours
 * to that same path and fills it with the even-odd rule, so the shape shows as a hole in the
 * square. The shape methods set the path to EVEN_ODD and paint to FILL and leave them that way for
 * anything drawn later. onDraw runs the parent's drawing and then drawForStyle.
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
import app.launcher2.ViewUtils;

public final class MultiStrokeIcon extends BaseIcon
{
    // Only builds the square; the following fill call draws it together with its inner shape.
    public final void drawSquareOutline(float f, float f1, float f2, Canvas canvas)
    {
        Path path = this.path;
        path.reset();
        path.moveTo(f - f2, f1 - f2);
        path.lineTo(f + f2, f1 - f2);
        path.lineTo(f + f2, f1 + f2);
        path.lineTo(f - f2, f1 + f2);
        path.close();
    }

    /**
     * Must follow drawSquareOutline without a reset: the first contour is added to the square
     * already on the path, so the even-odd fill punches it out of the square. All coordinates are
     * percentages of f2, the square's half-side, around the center (f, f1). With f2 = 10.2 the
     * cut-out's left edge is at f-4.386 and its top at f1-6.018, inside the square's f±10.2 and
     * f1±10.2.
     */
    public final void drawShapeFill(float f, float f1, float f2, Canvas canvas)
    {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        Path path = this.path;
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        path.moveTo(f - (f2 * 43F) / 100F, f1 - (f2 * 59F) / 100F);
        path.lineTo(f, f1 - (f2 * 59F) / 100F);
        path.quadTo(f + (f2 * 40F) / 100F, f1 - (f2 * 59F) / 100F, ViewUtils.scaleProductOffset(f2, 39F, 100F, f), ViewUtils.subtractProduct(f2, 30F, 100F, f1));
        path.quadTo(f + (f2 * 40F) / 100F, f1 - (f2 * 10F) / 100F, ViewUtils.scaleProductOffset(f2, 23F, 100F, f), ViewUtils.subtractProduct(f2, 4F, 100F, f1));
        path.quadTo((f2 * 47F) / 100F + f, f1 + (f2 * 5F) / 100F, ViewUtils.scaleProductOffset(f2, 45F, 100F, f), ViewUtils.scaleProductOffset(f2, 25F, 100F, f1));
        path.quadTo(f + (f2 * 43F) / 100F, f1 + (f2 * 59F) / 100F, f, ViewUtils.scaleProductOffset(f2, 58F, 100F, f1));
        path.lineTo(f - (f2 * 43F) / 100F, ViewUtils.scaleProductOffset(f2, 58F, 100F, f1));
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        // Path.reset keeps the EVEN_ODD fill type. The two closed contours built next lie inside
        // the cut-out and are filled in the paint color over the hole.
        path.reset();
        path.moveTo(f - (f2 * 21F) / 100F, f1 - (f2 * 40F) / 100F);
        path.lineTo(f, f1 - (f2 * 40F) / 100F);
        path.quadTo(f + (f2 * 20F) / 100F, ViewUtils.subtractProduct(f2, 37F, 100F, f1), ViewUtils.scaleProductOffset(f2, 15F, 100F, f), f1 - (f2 * 20F) / 100F);
        path.quadTo((f2 * 11F) / 100F + f, f1 - (f2 * 11F) / 100F, f, f1 - (f2 * 11F) / 100F);
        path.lineTo(f - (f2 * 21F) / 100F, f1 - (f2 * 11F) / 100F);
        path.close();
        path.moveTo(f - (f2 * 21F) / 100F, f1 + (f2 * 38F) / 100F);
        path.lineTo(f + (f2 * 5F) / 100F, f1 + (f2 * 38F) / 100F);
        path.quadTo((f2 * 24F) / 100F + f, ViewUtils.scaleProductOffset(f2, 33F, 100F, f1), f + (f2 * 20F) / 100F, ViewUtils.scaleProductOffset(f2, 17F, 100F, f1));
        path.quadTo((f2 * 16F) / 100F + f, ViewUtils.scaleProductOffset(f2, 9F, 100F, f1), f + (f2 * 5F) / 100F, ViewUtils.scaleProductOffset(f2, 7F, 100F, f1));
        path.lineTo(f - (f2 * 21F) / 100F, ViewUtils.scaleProductOffset(f2, 7F, 100F, f1));
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Builds one four-point bar outline whose left and right edges sit at left+0.155*size and
     * left+0.395*size, a width of 0.24*size. The vertical offsets 0.05 and 0.29 are passed as
     * fractions of size relative to centerY.
     */
    public final void drawLeftStrokes(Canvas canvas)
    {
        Path path = this.path;
        path.reset();
        RectF rectF = bounds;
        PathHelper.moveTo(size, 0.05F, rectF.centerY(), path, rectF.left + size * 0.155F);
        PathHelper.lineTo(size, 0.05F, rectF.centerY(), path, rectF.left + size * 0.395F);
        PathHelper.lineTo(size, 0.29F, rectF.centerY(), path, rectF.left + size * 0.395F);
        CanvasUtils.lineToMirror(size, 0.29F, rectF.centerY(), path, rectF.left + size * 0.155F);
        canvas.drawPath(path, paint);
    }

    /**
     * Builds two bar outlines as separate contours on one path and draws them with a single call.
     * The wide one runs from left+0.45*size to left+0.845*size and the narrower one from
     * left+0.45*size to left+0.595*size, with vertical fractions 0.2/0.19 and 0.245/0.485 of size.
     */
    public final void drawRightStrokes(Canvas canvas)
    {
        Path path = this.path;
        path.reset();
        RectF rectF = bounds;
        PathHelper.moveToAbove(size, 0.2F, rectF.centerY(), path, rectF.left + size * 0.45F);
        PathHelper.lineToAbove(size, 0.2F, rectF.centerY(), path, rectF.left + size * 0.845F);
        PathHelper.lineTo(size, 0.19F, rectF.centerY(), path, rectF.left + size * 0.845F);
        CanvasUtils.lineToMirror(size, 0.19F, rectF.centerY(), path, rectF.left + size * 0.45F);
        PathHelper.moveTo(size, 0.245F, rectF.centerY(), path, rectF.left + size * 0.45F);
        PathHelper.lineTo(size, 0.245F, rectF.centerY(), path, rectF.left + size * 0.595F);
        PathHelper.lineTo(size, 0.485F, rectF.centerY(), path, rectF.left + size * 0.595F);
        CanvasUtils.lineToMirror(size, 0.485F, rectF.centerY(), path, rectF.left + size * 0.45F);
        canvas.drawPath(path, paint);
    }

    /**
     * Must follow drawSquareOutline without a reset, like drawShapeFill. addArc starts a new
     * contour on an inner oval of radius 0.35*f2, stretched 1.2 times on the right and 1.1/1.05
     * vertically, and runs it from 42 to 317 degrees clockwise. arcTo then draws a straight line
     * out to the outer oval (radius 0.55*f2, center 0.07*f2 further left) and runs it 250 degrees
     * back counter-clockwise, and close() joins the ends into a curved band that the even-odd fill
     * cuts from the square. With f2 = 10.2 the radii are 3.57 and 5.61.
     */
    public final void drawArcShape(float f, float f1, float f2, Canvas canvas)
    {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        Path path = this.path;
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        radius = (f2 * 35F) / 100F;
        RectF rectF = arcBounds;
        rectF.set((f + (f2 * 10F) / 100F) - radius, f1 - (radius * 1.1F), (f + (f2 * 10F) / 100F) + radius * 1.2F, f1 + radius * 1.05F);
        path.addArc(rectF, 42F, 275F);
        radius = (f2 * 55F) / 100F;
        float f3 = f + (f2 * 10F) / 100F - (f2 * 7F) / 100F;
        rectF.set(f3 - radius, f1 - radius * 1.1F, f3 + radius * 1.2F, f1 + radius * 1.05F);
        path.arcTo(rectF, 305F, -250F);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void drawMainIcon(Canvas canvas)
    {
        RectF rectF = bounds;
        originX = rectF.centerX();
        originY = rectF.centerY();
        // originX, originY and radius are shared fields; drawArcShape overwrites radius later in
        // this call, leaving it at 55 percent of the badge half-side.
        radius = size * 0.5F;
        setupGradient(rectF.centerX(), rectF.top + size * 0.01F, rectF.centerX(), rectF.top + size * 0.21F, 0.5F, 1.0F);
        applyRadialGradient(rectF.left + size * 0.845F, rectF.centerY() + size * 0.05F, rectF.left + size * 0.45F, rectF.centerY() + size * 0.05F, 0.5F, 1.0F);
        paint.setColor(Color.parseColor((new StringBuilder()).append("#").append(colorHex).toString()));
        drawLeftStrokes(canvas);
        drawRightStrokes(canvas);
        // The shader is set only after the bars are drawn, so it applies to the three badges.
        paint.setShader(shader);
        float f = rectF.left;
        float f1 = size;
        // Badge row: centers at left+0.254*size, centerX+0.004*size and right-0.246*size, all at
        // top+0.111*size, with half-side 0.102*size. For size 100 and bounds from 0 to 100 the
        // centers are at x = 25.4, 50.4 and 75.4, each square 20.4 wide.
        drawSquareOutline(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.left;
        f1 = size;
        drawShapeFill(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawSquareOutline(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawShapeFill(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawSquareOutline(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawArcShape(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        // reset drops the shader, the FILL style and the anti-alias flag, so anti-aliasing is
        // restored here.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawDetailedIcon(Canvas canvas)
    {
        Paint paint1 = paint;
        // In this style the bars use secondaryColor and are all built on one path that is drawn
        // once. Compared with drawLeftStrokes and drawRightStrokes, the left bar sits 0.02*size
        // further left, the right bars 0.02*size further right, and the lower right bar's vertical
        // fractions grow by 0.04 to 0.285/0.525.
        CanvasUtils.appendPaintColor(new StringBuilder("#"), secondaryColor, paint1);
        Path path = this.path;
        path.reset();
        RectF rectF = bounds;
        PathHelper.moveTo(size, 0.05F, rectF.centerY(), path, rectF.left + size * 0.135F);
        PathHelper.lineTo(size, 0.05F, rectF.centerY(), path, rectF.left + size * 0.375F);
        PathHelper.lineTo(size, 0.29F, rectF.centerY(), path, rectF.left + size * 0.375F);
        CanvasUtils.lineToMirror(size, 0.29F, rectF.centerY(), path, rectF.left + size * 0.135F);
        PathHelper.moveToAbove(size, 0.2F, rectF.centerY(), path, rectF.left + size * 0.47F);
        PathHelper.lineToAbove(size, 0.2F, rectF.centerY(), path, rectF.left + size * 0.865F);
        PathHelper.lineTo(size, 0.19F, rectF.centerY(), path, rectF.left + size * 0.865F);
        CanvasUtils.lineToMirror(size, 0.19F, rectF.centerY(), path, rectF.left + size * 0.47F);
        PathHelper.moveTo(size, 0.285F, rectF.centerY(), path, rectF.left + size * 0.47F);
        PathHelper.lineTo(size, 0.285F, rectF.centerY(), path, rectF.left + size * 0.615F);
        PathHelper.lineTo(size, 0.525F, rectF.centerY(), path, rectF.left + size * 0.615F);
        CanvasUtils.lineToMirror(size, 0.525F, rectF.centerY(), path, rectF.left + size * 0.47F);
        canvas.drawPath(path, paint1);
        // The badges then use colorHex, with the same geometry as drawMainIcon.
        CanvasUtils.appendPaintColor(CanvasUtils.applyStyle(paint1, android.graphics.Paint.Style.FILL, "#"), colorHex, paint1);
        float f = rectF.left;
        float f1 = size;
        drawSquareOutline(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.left;
        f1 = size;
        drawShapeFill(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawSquareOutline(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawShapeFill(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawSquareOutline(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawArcShape(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        paint1.reset();
        paint1.setAntiAlias(true);
    }

    @Override
    public final void drawSimpleIcon(Canvas canvas)
    {
        // Draws the badges before the bars, so the bars get the paint and path state the shape
        // methods leave behind: FILL style and an EVEN_ODD fill type.
        Paint paint1 = paint;
        CanvasUtils.appendPaintColor(new StringBuilder("#"), colorHex, paint1);
        RectF rectF = bounds;
        float f = rectF.left;
        float f1 = size;
        drawSquareOutline(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.left;
        f1 = size;
        drawShapeFill(f + f1 * 0.254F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawSquareOutline(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.centerX();
        f1 = size;
        drawShapeFill(f + f1 * 0.004F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawSquareOutline(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        f = rectF.right;
        f1 = size;
        drawArcShape(f - f1 * 0.246F, rectF.top + f1 * 0.111F, f1 * 0.102F, canvas);
        drawLeftStrokes(canvas);
        drawRightStrokes(canvas);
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
        setIp13Colors(19, 45);
    }

    public MultiStrokeIcon(Context context, IconConfig iconconfig)
    {
        super(context, iconconfig);
    }
}
