/*
 * Paints the bitmap of an item being dragged or shown in a popup, on top of the launcher. All
 * state lives in the LauncherBaseView passed in: touch point, drag offset, start position, and
 * popup, drag, folder and animation flags. onDraw picks a placement from those flags and repaints
 * itself every frame while a drag is active. onTouchEvent closes the popup when the user touches
 * down outside a drag.
 */
package app.launcher2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.LauncherBaseView;

import anim.AnimationConstants;

public final class DragOverlayView extends View 
{
    public final LauncherBaseView launcherView;

    public DragOverlayView(LauncherBaseView launcherBaseView) 
    {
        super(launcherBaseView.getContext());
        this.launcherView = launcherBaseView;
        // Makes sure onDraw is invoked for this view.
        this.setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
        // A touch point of (−1,−1) means no touch is active, so nothing is drawn.
        if (canvas == null || AnimationConstants.dragBitmap == null || this.launcherView.touchPoint.equals(-1.0f, -1.0f)) {
            return;
        }
        float touchX = this.launcherView.touchPoint.x;
        float touchY = this.launcherView.touchPoint.y;
        if (this.launcherView.popupVisible && !this.launcherView.editMode) {
            this.launcherView.paint.setColor(Color.parseColor("#FFFFFF"));
            // Dims everything behind the popup with 50% black.
            canvas.drawColor(Color.parseColor("#80000000"));
            if (this.launcherView.dragging) {
                // While dragging, the bitmap tracks the finger minus the grab offset: touch
                // (300,500) with offset (40,60) puts it at (260,440).
                this.launcherView.startX = touchX - this.launcherView.dragOffset.x;
                this.launcherView.startY = touchY - this.launcherView.dragOffset.y;
            } else {
                this.launcherView.startX = this.launcherView.draggedViewX;
                this.launcherView.startY = this.launcherView.draggedViewY;
            }
            if (!this.launcherView.inFolder) {
                canvas.drawBitmap(AnimationConstants.dragBitmap, this.launcherView.startX, this.launcherView.startY, this.launcherView.paint);
            }
            Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", _overlayPopupShowing first cond-->" + this.launcherView.startX + ", " + this.launcherView.startY);
        }
        // Reached also while the popup shows, so the placement animation or the folder case can
        // draw the bitmap a second time.
        if (!this.launcherView.dragging || this.launcherView.popupVisible) {
            if (this.launcherView.placeViewAnimating) {
                this.launcherView.paint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(AnimationConstants.dragBitmap, this.launcherView.startX, this.launcherView.startY, this.launcherView.paint);
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ",placeViewAnimationRunning --> " + this.launcherView.startX + ", " + this.launcherView.startY);
            } else if (this.launcherView.inFolder) {
                this.launcherView.paint.setColor(Color.parseColor("#FFFFFF"));
                if (this.launcherView.dragging) {
                    canvas.drawBitmap(AnimationConstants.dragBitmap, this.launcherView.startX, this.launcherView.startY, this.launcherView.paint);
                } else {
                    canvas.drawBitmap(AnimationConstants.dragBitmap, this.launcherView.draggedViewX, this.launcherView.draggedViewY, this.launcherView.paint);
                }
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", fromAppList--> " + this.launcherView.startX + ", " + this.launcherView.startY);
            }
        } else {
            // Alpha 0xCC on the paint draws the dragged bitmap at about 80% opacity.
            this.launcherView.paint.setColor(Color.parseColor("#CCFFFFFF"));
            canvas.drawColor(Color.TRANSPARENT);
            this.launcherView.startX = touchX - this.launcherView.dragOffset.x;
            this.launcherView.startY = touchY - this.launcherView.dragOffset.y;
            // Scales 5% about the bitmap's top-left, enlarging the picked-up item slightly.
            canvas.scale(1.05f, 1.05f, this.launcherView.startX, this.launcherView.startY);
            canvas.drawBitmap(AnimationConstants.dragBitmap, this.launcherView.startX, this.launcherView.startY, this.launcherView.paint);
            Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", _overlayPopupShowing--> " + this.launcherView.startX + ", " + this.launcherView.startY);
        }
        if (this.launcherView.dragging) {
            // Requests another frame so the bitmap keeps following the finger until the drag ends.
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + DragOverlayView.class.getSimpleName());
        if (event != null) {
            int action = event.getActionMasked();
            // A touch down while the popup is open and nothing is dragged closes the popup and
            // consumes the event.
            if (action == 0 && !this.launcherView.dragging && this.launcherView.popupVisible) {
                this.launcherView.dismissPopup();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
