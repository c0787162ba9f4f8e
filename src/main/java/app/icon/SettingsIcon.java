/*
 * Draws a gear-shaped settings icon on an Android Canvas in three variants, each a method that
 * builds shapes from the inherited paint, path, bounds and size. onDraw lets the base class draw
 * first and then calls the inherited drawForStyle. All coordinates are fractions of size placed
 * around the bounds centre, so the figure scales with the icon. The methods share inherited
 * scratch fields such as radius, angleDeg, pointX and pointY and overwrite them step by step, so
 * each value must be set just before the call that reads it. setColorForIP13 only forwards two
 * fixed numbers to setIp13Colors.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import app.config.IconConfig;
import drawing.PathHelper;
import base.BaseIcon;
import app.launcher2.ViewUtils;

public final class SettingsIcon extends BaseIcon{

    public SettingsIcon(Context context, IconConfig iconConfig){
        super(context,iconConfig);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Canvas paints in call order, so whatever the base class draws here ends up beneath the
        // figure that drawForStyle draws next.
        super.onDraw(canvas);
        this.drawForStyle(canvas);
    }

    @Override
    public final void drawMainIcon(Canvas canvas){
        // Prepares the gradient for the inner ring drawn last; its endpoints run from 0.1·size
        // left of centre to 0.2·size right of it, tilted by only ±0.01·size vertically.
        setupGradient(this.bounds.centerX() - this.size * 0.1f, this.bounds.centerY() - this.size * 0.01f, this.bounds.centerX() + this.size * 0.2f, this.bounds.centerY() + this.size * 0.01f,0f, 1f);

        CanvasUtils.setPaintColor(new StringBuilder("#"), colorHex, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);

        // For size 100 the outer ring has radius 33.5 and a 13-wide stroke, so it covers radii 27
        // to 40; the petals below start at radius 40, right at its outer edge.
        this.paint.setStrokeWidth(this.size * 0.13f);
        this.radius = this.size * 0.335f;
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), this.radius, this.paint);

        this.paint.setStrokeWidth(this.size * 0.01f);
        this.paint.setStyle(Paint.Style.FILL);
        rosetteCenterX = this.bounds.centerX();
        rosetteCenterY = this.bounds.centerY();

        // one petal every 45 degrees, built from lines and quadratic curves
        for(int i = 0; i < 360; i += 45){
            // Each petal is drawn on its own at the end of the iteration, so the path is cleared
            // first. The petal for step i spans angles i−15 to i+30, exactly one 45-degree step,
            // so its end point (i+30 at 0.40·size) is the next petal's start point and the eight
            // petals join into one rim.
            this.path.reset();

            this.petalRadius = this.size * 0.4f;
            this.angleDeg = i - 15;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            // From here the outline climbs from radius 0.40 to 0.46·size, curves up to a flat top
            // at 0.50·size between i−7 and i+7, then falls back through 0.46 and 0.41 to
            // 0.40·size.
            this.path.moveTo(this.pointX, this.pointY);

            this.petalRadius = this.size * 0.46f;
            this.angleDeg = i - 13;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            this.path.lineTo(this.pointX, this.pointY);

            this.petalRadius = this.size * 0.5f;
            this.angleDeg = i - 12;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius - this.size * 0.01f, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius - this.size * 0.01f, rosetteCenterY);
            this.angleDeg = i - 7;
            this.controlX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.controlY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            // quadTo takes the control point first, so pointX/pointY act as the control point
            // (0.49·size at i−12) and controlX/controlY as the end point (0.50·size at i−7).
            this.path.quadTo(this.pointX, this.pointY, this.controlX, this.controlY);

            this.angleDeg = i + 7;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            this.path.lineTo(this.pointX, this.pointY);

            this.petalRadius = this.size * 0.46f;
            this.angleDeg = i + 13;
            // Adding 0.04·size to 0.46·size puts this control point at radius 0.50·size, so the
            // right shoulder rounds off from the same height as the flat top.
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius + this.size * 0.04f, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius + this.size * 0.04f, rosetteCenterY);
            this.angleDeg = i + 14;
            this.controlX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.controlY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius,rosetteCenterY);
            this.path.quadTo(this.pointX, this.pointY, this.controlX, this.controlY);

            this.petalRadius = this.size * 0.41f;
            this.angleDeg = i + 16;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            this.path.lineTo(this.pointX, this.pointY);

            this.petalRadius = this.size * 0.4f;
            this.angleDeg = i + 22;
            // This control point dips to 0.36·size between i+16 and i+30, which cuts a concave
            // notch between neighbouring petals; the fill closes the open contour back to the
            // start point.
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius - this.size * 0.04f, rosetteCenterX);
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius - this.size * 0.04f, rosetteCenterY);
            this.angleDeg = i + 30;
            this.controlX = (float)CanvasUtils.circleX(this.angleDeg, this.petalRadius, rosetteCenterX);
            this.controlY = (float)CanvasUtils.circleY(this.angleDeg, this.petalRadius, rosetteCenterY);
            this.path.quadTo(this.pointX, this.pointY, this.controlX, this.controlY);

            canvas.drawPath(this.path, this.paint);
        }

        // The gradient from setupGradient is applied only to this inner ring; the outer ring and the
        // petals above use the plain primary color.
        this.paint.setShader(this.shader);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.size * 0.1f);
        // For size 100 the inner ring has radius 22 and a 10-wide stroke, so it covers radii 17 to
        // 27 and its outer edge meets the outer ring's inner edge at 27.
        this.radius = this.size * 0.22f;
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), this.radius, this.paint);
    }
    @Override
    public final void drawDetailedIcon(Canvas canvas){
        CanvasUtils.setPaintColor(new StringBuilder("#"), secondaryColor, this.paint);
        // The secondaryColor disc of radius 0.2·size sits half a size left of the right edge and
        // 0.51·size below the top. It is painted before the arcs and the gear, so they cover it
        // wherever they overlap.
        canvas.drawCircle(this.bounds.right - this.size * 0.5f, this.bounds.top + this.size * 0.51f, this.size * 0.2F, this.paint);

        CanvasUtils.setPaintColor(new StringBuilder("#"), colorHex, this.paint);
        this.path.reset();
        this.strokeInset = this.size * 0.149f;
        // arcBounds is inset by 0.149·size on every side, so the arcs below lie on a circle of
        // radius width/2 − 0.149·size.
        this.arcBounds.set(this.bounds.left + this.strokeInset, this.bounds.top + this.strokeInset, this.bounds.right - this.strokeInset, this.bounds.bottom - this.strokeInset);

        // Draws eight arcs, starting at 14, 59, 104 … 329 degrees, each sweeping 16.5 degrees;
        // useCenter false draws only the curved segment, not a wedge to the centre.
        for(int i = 14; i < 360; i += 45){
            canvas.drawArc(arcBounds, i, 16.5f, false, this.paint);
        }

        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.path.reset();
        gearCenterX = this.bounds.centerX();
        gearCenterY = this.bounds.centerY();
        // For a bounds width of 100 and size 100, the tooth tips reach 50.5 − 1 = 49.5 and the
        // tooth roots sit at innerRadius 33.3.
        radius = this.bounds.width() / 2.0f + this.size * 0.005f;
        innerRadius = this.bounds.width() / 2.0f- this.size * 0.167f;

        // one tooth every 45 degrees; angles are converted to radians
        for(float angleDeg = 17.8f; angleDeg < 360f; angleDeg += 45f){
            // The loop visits 17.8, 62.8 … 332.8, which gives eight teeth. The local float
            // angleDeg is in degrees, while the field this.angleDeg receives the radian value that
            // cosOffset and sinOffset are called with.
            this.angleDeg = angleDeg * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.innerRadius, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.innerRadius, gearCenterY);
            // Each tooth is its own subpath. It starts at the root at angle a, steps outward over
            // a−5 to a−11, runs along a flat top from a−11 to a−25, and comes down over a−27 to
            // a−36 to the root again. The next tooth starts at a+45, so 9 degrees of root level
            // lie between teeth.
            this.path.moveTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 5f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.05f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.05f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 6f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.03f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.03f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 6.9) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.02f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.02f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 9f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 11f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 25f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 27f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.01f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 29f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.02f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.02f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 30f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.03f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.03f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 31f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.radius - this.size * 0.05f, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.radius - this.size * 0.05f, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);

            this.angleDeg = (angleDeg - 36f) * Math.PI / 180.0;
            this.toothX = (float)ViewUtils.cosOffset(this.angleDeg, this.innerRadius, gearCenterX);
            this.toothY = (float)PathHelper.sinOffset(this.angleDeg, this.innerRadius, gearCenterY);
            this.path.lineTo(this.toothX, this.toothY);
        }

        // All eight teeth share one path and are drawn with this single call; the round join set
        // above applies to the corners between their segments when stroked.
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final void drawSimpleIcon(Canvas canvas){
        // i runs from 270 through 630 inclusive in 45-degree steps. Each tooth is a closed
        // five-point outline: base points at 0.33·size at i and i+20 (the first with its y taken
        // at 0.30·size), tips at 0.49·size at i+8 and i−8, and a base point at 0.34·size at i−20.
        // The base therefore spans 40 degrees and the tip 16.
        for(int i = 270; i <= 630; i += 45){
            this.radius = this.size * 0.33f;
            this.angleDeg = i;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.radius, this.bounds.centerX());
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.radius - this.size * 0.03, this.bounds.centerY());
            this.path.moveTo(this.pointX, this.pointY);

            this.angleDeg = i + 20;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.radius, this.bounds.centerX());
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.radius, this.bounds.centerY());
            this.path.lineTo(this.pointX, this.pointY);

            this.radius = this.size * 0.49f;
            this.angleDeg = i + 8;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.radius, this.bounds.centerX());
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.radius, this.bounds.centerY());
            this.path.lineTo(this.pointX, this.pointY);

            this.angleDeg = i - 8;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.radius, this.bounds.centerX());
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.radius, this.bounds.centerY());
            this.path.lineTo(this.pointX, this.pointY);

            this.radius = this.size * 0.34f;
            this.angleDeg = i - 20;
            this.pointX = (float)CanvasUtils.circleX(this.angleDeg, this.radius, this.bounds.centerX());
            this.pointY = (float)CanvasUtils.circleY(this.angleDeg, this.radius, this.bounds.centerY());
            this.path.lineTo(this.pointX, this.pointY);

            this.path.close();

            canvas.drawPath(this.path, this.paint);
        }

        this.path.reset();
        this.radius = this.size * 0.37f;
        // The ring's x-coordinate is the value returned by PathHelper.prepareTextX, whose
        // arguments include the result of CanvasUtils.applyStyle called with STROKE and the "#"
        // prefix, plus colorHex; the y-coordinate is the bounds centre.
        float centerX = PathHelper.prepareTextX(CanvasUtils.applyStyle(this.paint, Paint.Style.STROKE, "#"), colorHex, this.paint, this.bounds);
        this.path.addCircle(centerX, this.bounds.centerY(), this.radius, Path.Direction.CW);

        canvas.drawPath(this.path, this.paint);

        // The 0.37·size circle stays in the path, so once the 0.15·size circle is added the filled
        // area for size 100 covers radii 15 to 37, a solid band around an empty centre.
        this.radius = this.size * 0.15f;
        this.paint.setStyle(Paint.Style.FILL);
        // even-odd fill cuts the inner circle out of the ring
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.path.addCircle(this.bounds.centerX(), this.bounds.centerY(), this.radius, Path.Direction.CW);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void setColorForIP13(Canvas canvas){
        // The arguments are passed as they are; their meaning rests on setIp13Colors.
        setIp13Colors(21, 270);
    }


}
