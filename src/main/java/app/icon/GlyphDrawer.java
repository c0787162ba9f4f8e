/*
 * Draws a glyph made of beveled square tiles onto an Android Canvas, as a subclass of BaseIcon
 * with a main, a simple and a detailed variant. drawUp paints the left column, the upper-right
 * tiles, two middle tiles and two notched tiles, and drawLow paints the three tiles along the
 * bottom. Each tile is a translucent outer square, an opaque inner square and two open stroked
 * polylines joining their corners. All positions are fractions of size measured from bounds.left
 * and bounds.top, or from bounds.right for one notched tile. Every method writes into the
 * inherited paint, path and offsetX/offsetY fields, so colour and style carry from one call to the
 * next until drawMainIcon resets the paint.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import base.BaseIcon;
import app.config.IconConfig;

/**
 * No fields are declared here; bounds, size, paint, path, shader, offsetX, offsetY, colorHex and
 * secondaryColor are inherited and are read or overwritten by every drawing method, so calls on
 * one instance have to run one at a time.
 */
public final class GlyphDrawer extends BaseIcon {
    public GlyphDrawer(Context context, IconConfig config) {
        super(context, config);
    }

    @Override
    public final void drawMainIcon(Canvas canvas) {
        final RectF iconRect= bounds;
        final float cx= iconRect.centerX() ;
        final float cy= iconRect.centerY() ;
        // W and H are a point 0.4*size right of and 0.3*size below the centre, not a width and
        // height; with size 100 and centre (50,50) they are (90,80).
        float W=iconRect.centerX() +size*0.4f;;
        float H=iconRect.centerY()+size*0.3f;
        final float a1=0.0f;
        final float a2=1.0f;
        setupGradient(cx,cy,W,H,a1,a2);
        // Color.parseColor throws IllegalArgumentException unless colorHex is six or eight hex
        // digits.
        paint.setColor(Color.parseColor("#"+colorHex));
        drawUp(canvas);
        // The shader is attached only after drawUp returns, so in this call it affects only
        // drawLow's shapes, while drawUp paints with whatever shader paint already held.
        paint.setShader(shader);
        drawLow(canvas);

        // reset clears the shader, colour and STROKE style left by drawLow, and also
        // anti-aliasing, which is turned back on so later drawing starts from a plain anti-aliased
        // paint.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawSimpleIcon(Canvas canvas)
    {
        // Draws with whatever shader and colour paint currently holds, unlike drawMainIcon, which
        // sets them up first.
        drawUp(canvas);
        // paint is not reset afterwards, so it stays in STROKE style with the opaque colour of the
        // last tile drawn.
        drawLow(canvas);
    }
    @Override
    public final void drawDetailedIcon(Canvas canvas)
    {
        // Inner squares only, without frames or bevels
        for(int i=0; i<3;i++)
        {
            // offsetX is a shared field rewritten before each use; at size 100 the squares' left
            // edges land at 29.5, 54.5 and 79.5.
            offsetX=size*0.25f;
            // Only the three bottom-row squares use secondaryColor. The colour set at line 61
            // stays in effect for every later shape in this method.
            paint.setColor(Color.parseColor("#" + secondaryColor ));
            // No style is set in this method, so the squares are filled or only outlined according
            // to the style paint already holds, such as STROKE after drawUp or drawLow.
            path.reset();
            path.moveTo( bounds.left +0.295f*size+offsetX*i,bounds.top + 0.79f*size);
            path.lineTo( bounds.left +0.295f*size+offsetX*i,bounds.top + 0.958f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.958f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.79f*size);
            path.close();
            canvas.drawPath(path,paint);
        }
        for(int i=0; i<4;i++)
        {
            offsetY=size*0.25f;
            paint.setColor(Color.parseColor("#" + colorHex ));
            path.reset();
            path.moveTo( bounds.left + size*0.04f,bounds.top + size*0.04f+offsetY*i);
            path.lineTo(bounds.left +size*0.04f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f,bounds.top+ size*0.04f+offsetY*i);
            path.close();
            canvas.drawPath(path,paint);
        }
        for(int i=0; i<2;i++)
        {
            // The pair steps left from x 0.66*size, giving left edges 66 and 42 at size 100.
            offsetX=size*0.24f;
            offsetY=size*0.245f;

            path.reset();
            path.moveTo( bounds.left +0.66f*size-offsetX*i,bounds.top + 0.185f*size);
            path.lineTo( bounds.left +0.66f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.185f*size);
            path.close();
            canvas.drawPath(path,paint);

        }

        // This square reuses the x range of the right pair's first square, moved down by
        // 0.24*size.
        offsetY=size*0.24f;

        path.reset();
        path.moveTo( bounds.left +0.66f*size, bounds.top +offsetY+ 0.185f*size);
        path.lineTo( bounds.left +0.66f*size, bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.817f*size, bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.817f*size, bounds.top + offsetY+ 0.185f*size);
        path.close();
        canvas.drawPath(path,paint);

        // Taking 0.255*size off the bottom-row y values puts this square just above the first
        // bottom square, from 53.5 to 70.3 at size 100.
        offsetY=size*0.255f;

        path.reset();
        path.moveTo( bounds.left +0.295f*size,bounds.top + 0.79f*size-offsetY);
        path.lineTo( bounds.left +0.295f*size,bounds.top + 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.79f*size-offsetY);
        path.close();
        canvas.drawPath(path,paint);


        // Only the two left points shift; the notch points are absolute, giving an L shape from x
        // 0.295 to 0.46 with its lower-right corner cut away below y 0.14.
        offsetX=size*0.255f;

        path.reset();
        path.moveTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.208f*size);
        path.lineTo( bounds.left +0.37f*size,bounds.top + 0.208f*size);
        path.lineTo( bounds.left +0.37f*size,bounds.top + 0.14f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.14f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.04f*size);
        path.close();
        canvas.drawPath(path,paint);

        path.reset();
        // Measured from bounds.right, so this square lines up with the others only when bounds is
        // size wide.
        path.moveTo( bounds.right-size*0.04f,bounds.top + 0.54f*size);
        path.lineTo( bounds.right-size*0.04f,bounds.top + 0.706f*size);
        path.lineTo( bounds.right-size*0.21f, bounds.top+0.706f*size);
        path.lineTo( bounds.right-size*0.21f,bounds.top + 0.706f*size);
        path.lineTo( bounds.right-size*0.21f,bounds.top + 0.638f*size);
        path.lineTo( bounds.right-size*0.13f,bounds.top + 0.638f*size);
        path.lineTo( bounds.right-size*0.13f,bounds.top + 0.54f*size);
        path.close();
        canvas.drawPath(path,paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Base drawing runs first, so anything drawForStyle paints lands on top of it.
        super.onDraw(canvas);
        drawForStyle(canvas);
    }

    @Override
    public void setColorForIP13(Canvas canvas)
    {
        setIp13Colors(10, 45);
    }
    /**
     * Draws three tiles across the bottom, 0.25*size apart, and leaves paint in STROKE style with
     * the opaque colorHex colour.
     */
    public final void drawLow(Canvas canvas)
    {
        for(int i=0; i< 3;i++)
        {
            offsetX=size*0.25f;
            // With a six-digit colorHex, B3 becomes the alpha byte of #AARRGGBB, 179 of 255, so
            // the outer frame is translucent behind the opaque inner square drawn next.
            paint.setColor(Color.parseColor("#B3" + colorHex ));
            // FILL has to be set on every pass because the previous pass ended in STROKE for its
            // bevels.
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            // At size 100 the third tile, i=2, has its frame from x 75.6 to 99.5 and y 75 to 99.9.
            path.moveTo(bounds.left + size*0.256f + offsetX * i, bounds.top + size*0.75f);
            path.lineTo(bounds.left + size*0.256f + offsetX * i, bounds.top + size*0.999f);
            path.lineTo(bounds.left + size*0.495f + offsetX * i, bounds.top + size*0.999f);
            path.lineTo(bounds.left + size*0.495f + offsetX * i, bounds.top + size*0.75f);
            path.close();
            canvas.drawPath(path,paint);
            paint.setColor(Color.parseColor("#" + colorHex ));
            path.reset();
            path.moveTo( bounds.left +0.295f*size+offsetX*i,bounds.top + 0.79f*size);
            path.lineTo( bounds.left +0.295f*size+offsetX*i,bounds.top + 0.958f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.958f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.79f*size);
            path.close();
            canvas.drawPath(path,paint);
            // The bevel paths are never closed, so each strokes only the three segments running
            // from the outer corners through the inner edge.
            paint.setStyle(Paint.Style.STROKE);
            // bevel edges
            path.reset();

            path.moveTo( bounds.left +0.256f*size+offsetX*i,bounds.top +0.751f*size);
            path.lineTo( bounds.left +0.295f*size+offsetX*i, bounds.top+ 0.79f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.79f*size);
            path.lineTo( bounds.left +0.495f*size+offsetX*i,bounds.top +  0.751f*size);

            canvas.drawPath(path,paint);
            path.reset();
            path.moveTo( bounds.left +0.256f*size+offsetX*i,bounds.top +0.999f*size);
            path.lineTo( bounds.left +0.295f*size+offsetX*i, bounds.top+ 0.958f*size);
            path.lineTo( bounds.left +0.461f*size+offsetX*i,bounds.top + 0.958f*size);
            path.lineTo( bounds.left +0.495f*size+offsetX*i,bounds.top +0.999f*size);
            canvas.drawPath(path,paint);
        }
    }
    /**
     * Draws every tile above the bottom row; each block sets its own colour and FILL style before
     * filling, so the caller's paint state matters only for shader, stroke width and any other
     * settings not set here.
     */
    public final void drawUp(Canvas canvas)
    {
        // Left column of four tiles
        for(int i=0; i<4;i++)
        {
            // At size 100 tile i spans y 0.5+25i to 24.8+25i, so the fourth tile reaches 99.8,
            // just short of the bottom edge.
            offsetY=size*0.25f;
            paint.setColor(Color.parseColor("#B3" + colorHex ));
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(bounds.left + size*0.001f,bounds.top + size *0.005f+offsetY*i);
            path.lineTo(bounds.left + size*0.001f,bounds.top + size *0.248f+offsetY*i);
            path.lineTo(bounds.left + size*0.248f,bounds.top + size *0.248f+offsetY*i);
            path.lineTo(bounds.left + size*0.248f,bounds.top + size *0.005f+offsetY*i);
            path.close();
            canvas.drawPath(path,paint);

            paint.setColor(Color.parseColor("#" + colorHex ));
            path.reset();
            path.moveTo( bounds.left + size*0.04f,bounds.top + size*0.04f+offsetY*i);
            path.lineTo(bounds.left +size*0.04f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f,bounds.top+ size*0.04f+offsetY*i);
            path.close();
            canvas.drawPath(path,paint);
            paint.setStyle(Paint.Style.STROKE);
            // bevel edges
            path.reset();
            path.moveTo( bounds.left +size*0.001f, bounds.top+size*0.005f+offsetY*i);
            path.lineTo( bounds.left +size*0.04f, bounds.top+size*0.04f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f, bounds.top+size*0.04f+offsetY*i);
            path.lineTo( bounds.left +size*0.248f, bounds.top+size*0.005f+offsetY*i);
            canvas.drawPath(path,paint);
            path.reset();
            path.moveTo( bounds.left +size*0.001f, bounds.top+size*0.249f+offsetY*i);
            path.lineTo( bounds.left +size*0.04f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.21f, bounds.top+size*0.208f+offsetY*i);
            path.lineTo( bounds.left +size*0.248f, bounds.top+size*0.249f+offsetY*i);
            canvas.drawPath(path,paint);
        }
        for(int i=0; i<2;i++)
        {
            // Only offsetX moves these two tiles, leftward: at size 100 the frames span x 62.5 to
            // 85.5 and then 38.5 to 61.5.
            offsetX=size*0.24f;
            offsetY=size*0.245f;
            paint.setColor(Color.parseColor("#B3" + colorHex ));
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo( bounds.left +0.625f*size-offsetX*i,bounds.top + 0.15f*size);
            path.lineTo( bounds.left +0.625f*size-offsetX*i,bounds.top + 0.38f*size);
            path.lineTo( bounds.left +0.855f*size-offsetX*i,bounds.top + 0.38f*size);
            path.lineTo( bounds.left +0.855f*size-offsetX*i,bounds.top + 0.15f*size);
            path.close();
            canvas.drawPath(path,paint);
            paint.setColor(Color.parseColor("#" + colorHex ));
            path.reset();
            path.moveTo( bounds.left +0.66f*size-offsetX*i,bounds.top + 0.185f*size);
            path.lineTo( bounds.left +0.66f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.185f*size);
            path.close();
            canvas.drawPath(path,paint);
            paint.setStyle(Paint.Style.STROKE);
            path.reset();

            path.moveTo( bounds.left +0.625f*size-offsetX*i,bounds.top +  0.151f*size);
            path.lineTo( bounds.left +0.66f*size-offsetX*i,bounds.top +  0.185f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.185f*size);
            path.lineTo( bounds.left +0.855f*size-offsetX*i,bounds.top +  0.151f*size);

            canvas.drawPath(path,paint);
            path.reset();
            path.moveTo( bounds.left +0.625f*size-offsetX*i,bounds.top + 0.38f*size);
            path.lineTo( bounds.left +0.66f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.817f*size-offsetX*i,bounds.top +  0.35f*size);
            path.lineTo( bounds.left +0.855f*size-offsetX*i,bounds.top + 0.38f*size);
            canvas.drawPath(path,paint);
        }

        // The i=0 tile of the pair above, moved down by 0.24*size, so at size 100 its frame spans
        // y 39 to 62.
        offsetY=size*0.24f;
        paint.setColor(Color.parseColor("#B3" + colorHex ));
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo( bounds.left +0.625f*size,bounds.top + offsetY + 0.15f*size);
        path.lineTo( bounds.left +0.625f*size,bounds.top + offsetY + 0.38f*size);
        path.lineTo( bounds.left +0.855f*size,bounds.top + offsetY + 0.38f*size);
        path.lineTo( bounds.left +0.855f*size,bounds.top + offsetY + 0.15f*size);
        path.close();
        canvas.drawPath(path,paint);
        paint.setColor(Color.parseColor("#" + colorHex ));
        path.reset();
        path.moveTo( bounds.left +0.66f*size, bounds.top +offsetY+ 0.185f*size);
        path.lineTo( bounds.left +0.66f*size, bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.817f*size, bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.817f*size, bounds.top + offsetY+ 0.185f*size);
        path.close();
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();

        path.moveTo( bounds.left +0.625f*size,bounds.top + offsetY +0.151f*size);
        path.lineTo( bounds.left +0.66f*size,bounds.top + offsetY+ 0.185f*size);
        path.lineTo( bounds.left +0.817f*size,bounds.top + offsetY+ 0.185f*size);
        path.lineTo( bounds.left +0.855f*size,bounds.top +offsetY+ 0.151f*size);

        canvas.drawPath(path,paint);
        path.reset();
        path.moveTo( bounds.left +0.625f*size,bounds.top +offsetY+ 0.38f*size);
        path.lineTo( bounds.left +0.66f*size,bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.817f*size,bounds.top + offsetY+ 0.35f*size);
        path.lineTo( bounds.left +0.855f*size,bounds.top +offsetY+ 0.38f*size);
        canvas.drawPath(path,paint);



        // Subtracting 0.255*size from the bottom-row y values places this tile above the first
        // bottom tile, from 49.5 to 74.4 at size 100.
        offsetY=size*0.255f;
        paint.setColor(Color.parseColor("#B3" + colorHex ));
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo( bounds.left +0.256f*size,bounds.top + 0.75f*size-offsetY);
        path.lineTo( bounds.left +0.256f*size,bounds.top + 0.999f*size-offsetY);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.999f*size-offsetY);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.75f*size-offsetY);
        path.close();
        canvas.drawPath(path,paint);
        paint.setColor(Color.parseColor("#" + colorHex ));
        path.reset();
        path.moveTo( bounds.left +0.295f*size,bounds.top + 0.79f*size-offsetY);
        path.lineTo( bounds.left +0.295f*size,bounds.top + 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.79f*size-offsetY);
        path.close();
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();

        path.moveTo( bounds.left +0.256f*size,bounds.top +0.751f*size-offsetY);
        path.lineTo( bounds.left +0.295f*size, bounds.top+ 0.79f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.79f*size-offsetY);
        path.lineTo( bounds.left +0.495f*size,bounds.top +  0.751f*size-offsetY);

        canvas.drawPath(path,paint);
        path.reset();
        path.moveTo( bounds.left +0.256f*size,bounds.top +0.999f*size-offsetY);
        path.lineTo( bounds.left +0.295f*size, bounds.top+ 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.461f*size,bounds.top + 0.958f*size-offsetY);
        path.lineTo( bounds.left +0.495f*size,bounds.top +0.999f*size-offsetY);
        canvas.drawPath(path,paint);
        offsetX=size*0.255f;

        // Notched tile: only its left edge follows the horizontal offset
        paint.setColor(Color.parseColor("#B3" + colorHex ));
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo( bounds.left +0.001f*size+offsetX,bounds.top + 0.005f*size);
        path.lineTo( bounds.left +0.001f*size+offsetX,bounds.top + 0.248f*size);
        path.lineTo( bounds.left +0.376f*size,bounds.top + 0.248f*size);
        // The step at x 0.376 and y 0.143 cuts the lower-right corner so the frame clears the left
        // tile of the upper-right pair, which starts at x 0.385 and y 0.15.
        path.lineTo( bounds.left +0.376f*size,bounds.top + 0.143f*size);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.143f*size);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.005f*size);
        path.close();
        canvas.drawPath(path,paint);

        paint.setColor(Color.parseColor("#" + colorHex ));
        path.reset();
        path.moveTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.208f*size);
        path.lineTo( bounds.left +0.37f*size,bounds.top + 0.208f*size);
        path.lineTo( bounds.left +0.37f*size,bounds.top + 0.14f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.14f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.04f*size);
        path.close();
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        path.reset();

        // Only the top edge gets a bevel here; nothing is stroked along the notched lower edge.
        path.moveTo( bounds.left +0.001f*size+offsetX,bounds.top + 0.005f*size);
        path.lineTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.005f*size);
        canvas.drawPath(path,paint);
        path.reset();
        path.moveTo( bounds.left +0.001f*size+offsetX,bounds.top + 0.005f*size);
        path.lineTo( bounds.left +0.04f*size+offsetX,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.46f*size,bounds.top + 0.04f*size);
        path.lineTo( bounds.left +0.495f*size,bounds.top + 0.005f*size);
        canvas.drawPath(path,paint);


        paint.setColor(Color.parseColor("#B3" + colorHex ));
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // At size 100 with bounds 100 wide the frame spans x 75.2 to 99.9 and y 50.9 to 74.3, with
        // its upper-left corner cut left of x 86.4 down to y 63, which clears the middle right
        // tile ending at x 85.5 and y 62.
        path.moveTo( bounds.right-size*0.001f,bounds.top + 0.509f*size);
        path.lineTo( bounds.right-size*0.001f, bounds.top+ 0.743f*size);
        path.lineTo( bounds.right-size*0.248f, bounds.top+ 0.743f*size);
        path.lineTo( bounds.right-size*0.248f, bounds.top+ 0.63f*size);
        path.lineTo( bounds.right-size*0.136f,bounds.top + 0.63f*size);
        path.lineTo( bounds.right-size*0.136f,bounds.top + 0.509f*size);
        path.close();
        canvas.drawPath(path,paint);

        paint.setColor(Color.parseColor("#" + colorHex ));
        path.reset();
        path.moveTo( bounds.right-size*0.04f,bounds.top + 0.54f*size);
        path.lineTo( bounds.right-size*0.04f,bounds.top + 0.706f*size);
        path.lineTo( bounds.right-size*0.21f, bounds.top+0.706f*size);
        path.lineTo( bounds.right-size*0.21f,bounds.top + 0.706f*size);
        path.lineTo( bounds.right-size*0.21f,bounds.top + 0.638f*size);
        path.lineTo( bounds.right-size*0.13f,bounds.top + 0.638f*size);
        path.lineTo( bounds.right-size*0.13f,bounds.top + 0.54f*size);
        path.close();
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        path.reset();

        // This bevel follows the right edge instead of the top and bottom, and the second stroke
        // adds only the lower-left diagonal.
        path.moveTo( bounds.right-size*0.001f,bounds.top + 0.509f*size);
        path.lineTo( bounds.right-size*0.04f,bounds.top + 0.54f*size);
        path.lineTo( bounds.right-size*0.04f,bounds.top + 0.707f*size);
        path.lineTo( bounds.right-size*0.001f,bounds.top + 0.743f*size);
        canvas.drawPath(path,paint);
        path.reset();
        path.moveTo( bounds.right-size*0.248f, bounds.top+ 0.743f*size);
        path.lineTo( bounds.right-size*0.21f, bounds.top+ 0.707f*size);

        canvas.drawPath(path,paint);
    }

}
