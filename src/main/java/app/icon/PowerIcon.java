/*
 * Draws a ring and a triangle in three styles, using the shared cy, radius, angle, startX, startY,
 * arcBounds, path and paint fields from BaseIcon. drawRing and drawBars each reset path and draw
 * one closed shape, and every style calls drawBars last. drawRing, drawMainIcon and
 * drawDetailedIcon raise cy by 1% of size, but drawBars stays on bounds.centerY(). drawMainIcon
 * first builds a backing path of a circle plus a four-point outline under a gradient shader, then
 * draws ring and triangle in colorHex.
 */
package app.icon;

import drawing.PathHelper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import base.BaseIcon;
import app.config.IconConfig;

public final class PowerIcon extends BaseIcon {

  /**
   * Traces a thick C as one closed path. The outer arc (0.49 of size) starts at 52° and sweeps
   * 284° counter-clockwise to 128°, and a line drops to the inner radius (0.24 of size) at 130°.
   * The inner arc then runs 280° clockwise to 50°, and close() joins back to the outer start.
   * Android measures these angles clockwise from the positive x axis with y pointing down, so the
   * opening spans roughly 50° to 130°, centred straight below the centre.
   */
  public final void drawRing(Canvas canvas) {
    cy = bounds.centerY() - size * 0.01f;
    path.reset();

    radius = size * 0.49f;
    angle = 52.0;
    startX = (float) CanvasUtils.polarX(angle, radius, bounds.centerX());
    startY = (float) CanvasUtils.polarY(angle, radius, cy);
    path.moveTo(startX, startY);
    arcBounds.set(bounds.centerX() - radius, cy - radius, bounds.centerX() + radius, cy + radius);
    path.arcTo(arcBounds, 52f, -284f);

    radius = size * 0.24f;
    angle = 130.0;
    startX = (float) CanvasUtils.polarX(angle, radius, bounds.centerX());
    startY = (float) CanvasUtils.polarY(angle, radius, cy);
    path.lineTo(startX, startY);
    arcBounds.set(bounds.centerX() - radius, cy - radius, bounds.centerX() + radius, cy + radius);
    path.arcTo(arcBounds, 130f, 280f);
    path.close();

    canvas.drawPath(path, paint);
  }

  public final void drawBars(Canvas canvas) {
    path.reset();
    // Closed triangle: apex at 0.11 of size on the centre line, base corners 0.29 of size either
    // side at 0.49; with size 100 the base is 58 wide.
    PathHelper.moveToBelow(size, 0.11f, bounds.centerY(), path, bounds.centerX());
    PathHelper.lineToBelow(size, 0.49f, bounds.centerY(), path, bounds.centerX() + size * 0.29f);
    PathHelper.lineToBelow(size, 0.49f, bounds.centerY(), path, bounds.centerX() - size * 0.29f);
    CanvasUtils.addLineBelow(size, 0.11f, bounds.centerY(), path, bounds.centerX());
    canvas.drawPath(path, paint);
  }

  @Override
  public final void drawMainIcon(Canvas canvas) {
    // Horizontal gradient symmetric about the centre, 0.25 of size each way.
    setupGradient(
        bounds.centerX() - size * 0.25f, bounds.centerY(),
        bounds.centerX() + size * 0.25f, bounds.centerY(),
        0f,
        1f);
    paint.setShader(shader);

    radius = size * 0.24f;
    cy = bounds.centerY() - size * 0.01f;
    arcBounds.set(bounds.centerX() - radius, cy - radius, bounds.centerX() + radius, cy + radius);
    path.reset();
    path.addArc(arcBounds, 0f, 360f);

    // Four-point outline added to the same path as the circle, 0.58 of size wide at 0.49 and 0.68
    // wide at 0.15; it is not closed explicitly.
    PathHelper.moveToBelow(size, 0.49f, bounds.centerY(), path, bounds.centerX() - size * 0.29f);
    PathHelper.lineToBelow(size, 0.15f, bounds.centerY(), path, bounds.centerX() - size * 0.34f);

    PathHelper.lineToBelow(size, 0.15f, bounds.centerY(), path, bounds.centerX() + size * 0.34f);
    PathHelper.lineToBelow(size, 0.49f, bounds.centerY(), path, bounds.centerX() + size * 0.29f);

    // The backing path is passed to drawFlaggedAndStartColor, whose returned StringBuilder is
    // completed with colorHex and parsed into the colour that drawRing and drawBars then use.
    paint.setColor(Color.parseColor(CanvasUtils.drawFlaggedAndStartColor(canvas, path, paint, true, "#")
        .append(colorHex)
        .toString()));
    drawRing(canvas);
    drawBars(canvas);
  }

  @Override
  public final void drawDetailedIcon(Canvas canvas) {
    cy = bounds.centerY() - size * 0.01f;
    // Inset by half of offset; size 100 with offset 4 gives radius 47.
    radius = size * 0.49f - offset / 2f;
    CanvasUtils.applyColor(new StringBuilder("#"), colorHex, paint);
    paint.setStrokeCap(Paint.Cap.ROUND);
    arcBounds.set(bounds.centerX() - radius, cy - radius, bounds.centerX() + radius, cy + radius);
    // Open arc from 140° sweeping 260° to 40°, leaving the 40° to 140° gap below the centre;
    // useCenter false keeps it from becoming a wedge.
    canvas.drawArc(arcBounds, 140f, 260f, false, paint);

    CanvasUtils.applyColor(new StringBuilder("#"), secondaryColor, paint);
    // Round joins apply to the triangle drawn next in secondaryColor.
    paint.setStrokeJoin(Paint.Join.ROUND);
    drawBars(canvas);
  }

  @Override
  public final void drawSimpleIcon(Canvas canvas) {
    // Sets no colour or shader itself, so both shapes use whatever paint already holds.
    drawRing(canvas);
    drawBars(canvas);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawForStyle(canvas);
  }

  @Override
  public void setColorForIP13(Canvas canvas) {
    setIp13Colors(42, 45);
  }

  public PowerIcon(Context context, IconConfig iconConfig) {
    super(context, iconConfig);
  }
}
