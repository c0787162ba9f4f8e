package app.widget.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceResetListener;

public final class CalendarView extends BaseWidget implements TypefaceResetListener {
   public final RectF textBounds;
   public final Typeface titleFont;
   public final TextPaint textPaint;
   public final Path textPath;
   public final boolean preview;
   public float touchDownX;
   public float touchDownY;
   public String yearText = "";
   public String monthText = "";
   public boolean attached = false;

   @Override
   public final void prepare() {
   }

   @Override
   public final void apply(Typeface typeface) {
   }

   @Override
   public final void release() {
      this.yearText = WidgetUtils.formatDate("yyyy");
      this.monthText = WidgetUtils.formatDate("MMMM");
      if (this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void initWidgetType() {
      this.widgetType = WidgetType.CALENDER;
   }

   public CalendarView(Context context, LauncherItem item, boolean editable, boolean preview) {
      super(context, item);
      this.preview = preview;
      this.textBounds = new RectF();
      Typeface assetFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
      Typeface boldFont = Typeface.create(assetFont, 1);
      this.titleFont = boldFont;
      this.textPaint = new TextPaint('\u0001');
      Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // Previews show fixed sample text and do not react to touches.
      if (preview) {
         this.yearText = "2024";
         this.monthText = "Dec";
      } else {
         this.setOnTouchListener(this);
      }

      this.textPath = new Path();
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (!this.preview) {
         this.attached = true;
         (new Handler()).postDelayed(new WidgetRefreshRunnable(this, 10), 350L);
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.attached = false;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      RectF bounds = this.bounds;
      bounds.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
      RectF text = this.textBounds;
      text.left = bounds.width() * 0.08F;
      text.top = bounds.height() * 0.1F;
      text.right = ViewUtils.widthScaledOffset(bounds, 0.92F, text.left);
      text.bottom = ViewUtils.heightScaledOffset(bounds, 0.8F, text.top);
      TextPaint paint = this.textPaint;
      paint.setStyle(android.graphics.Paint.Style.FILL);
      paint.setTextAlign(android.graphics.Paint.Align.LEFT);
      paint.setTypeface(this.titleFont);
      float textSize = text.height();
      paint.setTextSize(textSize * 0.39F);
      paint.setColor(Color.BLACK);
      Path path = this.textPath;
      path.reset();
      float startX = ViewUtils.widthScaledOffset(text, 0.02F, text.left);
      path.moveTo(startX, text.top);
      float endX = ViewUtils.insetFromWidth(text, 0.02F, text.right);
      path.lineTo(endX, text.top);
      float monthOffset = text.height();
      canvas.drawTextOnPath(this.monthText, path, 0.0F, monthOffset * 0.45F, paint);
      textSize = text.height() * 0.36F;
      paint.setTextSize(textSize);
      float hOffset = 0.0F;
      float vOffset = text.height() * 0.95F;
      canvas.drawTextOnPath(this.yearText, path, hOffset, vOffset, paint);
      drawOverlay(canvas);
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
         return super.onTouch(view, event);
      } else {
         handled: {
            int action = event.getAction();
            if (action == 0) {
               this.touchDownX = event.getX();
               this.touchDownY = event.getY();
            } else if (action == 1) {
               float x = event.getX();
               float y = event.getY();
               boolean tapped = WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false);
               RectF bounds = this.textBounds;
               if (tapped && this.touchDownX > bounds.left && this.touchDownX < bounds.right && this.touchDownY > bounds.top && this.touchDownY < bounds.bottom) {
                  WidgetUtils.openCalendar();
                  break handled;
               }
            }

         }

         return false;
      }
   }

}
