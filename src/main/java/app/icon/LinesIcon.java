/*
 * Draws an icon made of stepped line paths around a central square, in three styles, on a Canvas.
 * It reuses the shared radius, cx, cy, squareHalf, path and paint fields from BaseIcon. drawLines
 * builds four mirrored open paths, one per quadrant, and leaves radius, cx and cy set for its
 * callers, so drawMainIcon and drawSimpleIcon must call it before sizing the square from radius.
 * drawDetailedIcon sets its own radius and draws a centre outline in colorHex, then four corner
 * strokes in secondaryColor. onDraw runs the base drawing and then drawForStyle.
 */
package app.icon;

import drawing.PathHelper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import base.BaseIcon;
import app.config.IconConfig;

public final class LinesIcon extends BaseIcon {
  /**
   * Each path is a stepped polyline whose points are fractions of radius measured from cy, with x
   * given directly: it starts at 0.95 with x offset 0.95, steps to 0.1, across to x offset 0.625,
   * out to 0.625, across to x offset 0.1 and out to 0.95 again. The second path negates the x
   * offsets of the first, and the last two repeat both with the Below helpers, so the four
   * quadrants mirror each other. path is reset before each one so the strokes don't join.
   */
  public final void drawLines(Canvas canvas) {
    // With size 100 this gives radius 50, so the outer points sit 47.5 from the centre and the
    // innermost 5.
    radius = size * 0.5f;
    cx = bounds.centerX();
    cy = bounds.centerY();

    path.reset();
    PathHelper.moveToAbove(radius, 0.95f, cy, path, cx - radius * 0.95f);
    PathHelper.lineToAbove(radius, 0.1f, cy, path, cx - radius * 0.95f);
    PathHelper.lineToAbove(radius, 0.1f, cy, path, cx - radius * 0.625f);
    PathHelper.lineToAbove(radius, 0.625f, cy, path, cx - radius * 0.625f);
    PathHelper.lineToAbove(radius, 0.625f, cy, path, cx - radius * 0.1f);
    CanvasUtils.addLineAbove(radius, 0.95f, cy, path, cx - radius * 0.1f);
    canvas.drawPath(path, paint);

    path.reset();
    PathHelper.moveToAbove(radius, 0.95f, cy, path, cx + radius * 0.95f);
    PathHelper.lineToAbove(radius, 0.1f, cy, path, cx + radius * 0.95f);
    PathHelper.lineToAbove(radius, 0.1f, cy, path, cx + radius * 0.625f);
    PathHelper.lineToAbove(radius, 0.625f, cy, path, cx + radius * 0.625f);
    PathHelper.lineToAbove(radius, 0.625f, cy, path, cx + radius * 0.10f);
    CanvasUtils.addLineAbove(radius, 0.95f, cy, path, cx + radius * 0.10f);
    canvas.drawPath(path, paint);

    path.reset();
    PathHelper.moveToBelow(radius, 0.95f, cy, path, cx + radius * 0.95f);
    PathHelper.lineToBelow(radius, 0.10f, cy, path, cx + radius * 0.95f);
    PathHelper.lineToBelow(radius, 0.10f, cy, path, cx + radius * 0.625f);
    PathHelper.lineToBelow(radius, 0.625f, cy, path, cx + radius * 0.625f);
    PathHelper.lineToBelow(radius, 0.625f, cy, path, cx + radius * 0.10f);
    CanvasUtils.addLineBelow(radius, 0.95f, cy, path, cx + radius * 0.10f);
    canvas.drawPath(path, paint);

    path.reset();
    PathHelper.moveToBelow(radius, 0.95f, cy, path, cx - radius * 0.95f);
    PathHelper.lineToBelow(radius, 0.10f, cy, path, cx - radius * 0.95f);
    PathHelper.lineToBelow(radius, 0.10f, cy, path, cx - radius * 0.625f);
    PathHelper.lineToBelow(radius, 0.625f, cy, path, cx - radius * 0.625f);
    PathHelper.lineToBelow(radius, 0.625f, cy, path, cx - radius * 0.10f);
    CanvasUtils.addLineBelow(radius, 0.95f, cy, path, cx - 0.10f * radius);
    canvas.drawPath(path, paint);
  }

  @Override
  public final void drawMainIcon(Canvas canvas) {
    // Horizontal gradient from 0.25 of size left of centre to 0.2 of size right, so with size 100
    // it runs from cx-25 to cx+20.
    setupGradient(
        bounds.centerX() - size * 0.25f, bounds.centerY(),
        bounds.centerX() + size * 0.2f, bounds.centerY(),
        0f,
        1f);
    paint.setColor(Color.parseColor("#" + colorHex));
    drawLines(canvas);
    // The shader is attached only after drawLines has drawn, so the gradient is meant for the
    // square rather than the line paths.
    paint.setShader(shader);
    // Depends on radius, cx and cy left by drawLines; size 100 gives radius 50, squareHalf 14 and
    // a 28-wide square centred on the icon.
    squareHalf = radius * 0.28f;
    canvas.drawRect(cx - squareHalf, cy - squareHalf, cx + squareHalf, cy + squareHalf, paint);
    // Clearing the paint drops the shader and colour so later drawing doesn't inherit the
    // gradient; anti-aliasing is switched back on because reset clears it.
    paint.reset();
    paint.setAntiAlias(true);
  }

  @Override
  public final void drawDetailedIcon(Canvas canvas) {
    CanvasUtils.applyColor(new StringBuilder("#"), colorHex, paint);
    paint.setStrokeCap(Paint.Cap.ROUND);

    // 0.45 of size instead of drawLines' 0.5, so corner strokes at 0.99 radius land 44.55 from
    // centre when size is 100, inside half the size.
    radius = size * 0.45f;
    cx = bounds.centerX();
    cy = bounds.centerY();
    path.reset();
    // Centre outline: left side from 0.395 radius on the Above side down to 0.375 on the Below
    // side, across, then back up the right side; the path is not closed.
    PathHelper.moveToAbove(radius, 0.395f, cy, path, cx - radius * 0.41f);
    PathHelper.lineToBelow(radius, 0.375f, cy, path, cx - radius * 0.41f);
    PathHelper.lineToBelow(radius, 0.375f, cy, path, cx + radius * 0.40f);
    CanvasUtils.addLineAbove(radius, 0.395f, cy, path, cx + radius * 0.40f);
    // Draws the centre outline in colorHex, then switches to secondaryColor and clears the path for the
    // corner strokes.
    CanvasUtils.applyColorResetPath(
        CanvasUtils.drawAndStartColor(canvas, path, paint, "#"), secondaryColor, paint, path);

    // Corner stroke: a vertical run from 0.2 to 0.99 radius at the outer x, then a horizontal run
    // back toward the centre ending at x offset 0.2.
    PathHelper.moveToAbove(radius, 0.2f, cy, path, cx - radius * 0.99f);
    PathHelper.lineToAbove(radius, 0.99f, cy, path, cx - radius * 0.99f);
    PathHelper.lineToAbove(radius, 0.99f, cy, path, cx - radius * 0.20f);
    canvas.drawPath(path, paint);

    path.reset();
    PathHelper.moveToAbove(radius, 0.2f, cy, path, cx + radius * 0.99f);
    PathHelper.lineToAbove(radius, 0.99f, cy, path, cx + radius * 0.99f);
    PathHelper.lineToAbove(radius, 0.99f, cy, path, cx + radius * 0.20f);
    canvas.drawPath(path, paint);

    path.reset();
    // The lower pair reaches 0.9825 rather than 0.99 and ends 0.105 radius from centre rather than
    // 0.2, so they are not exact mirrors of the upper pair.
    PathHelper.moveToBelow(radius, 0.2f, cy, path, cx - radius * 0.99f);
    PathHelper.lineToBelow(radius, 0.9825f, cy, path, cx - radius * 0.99f);
    PathHelper.lineToBelow(radius, 0.9825f, cy, path, cx - radius * 0.105f);
    canvas.drawPath(path, paint);

    path.reset();
    PathHelper.moveToBelow(radius, 0.2f, cy, path, cx + radius * 0.99f);
    PathHelper.lineToBelow(radius, 0.9825f, cy, path, cx + radius * 0.99f);
    PathHelper.lineToBelow(radius, 0.9825f, cy, path, cx + radius * 0.105f);
    CanvasUtils.drawPath(canvas, path, paint, true);
  }

  @Override
  public final void drawSimpleIcon(Canvas canvas) {
    // Same line paths and square as drawMainIcon, but with no gradient step and no paint reset
    // afterwards.
    drawLines(canvas);
    squareHalf = radius * 0.28f;
    canvas.drawRect(cx - squareHalf, cy - squareHalf, cx + squareHalf, cy + squareHalf, paint);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawForStyle(canvas);
  }

  @Override
  public void setColorForIP13(Canvas canvas) {
    setIp13Colors(20, 0);
  }

  public LinesIcon(Context context, IconConfig iconConfig) {
    super(context, iconConfig);
  }
}
