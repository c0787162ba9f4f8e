package app.launcher.dock;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;

import app.ui.swipe.SwipeUpView;

/**
 * The drawer's content under the search box: the app list (category blocks in grid or list form)
 * and, while a search is typed, the search results over it. A downward drag on a list that is
 * already at its top is handed to the swipe-up panel, which closes the drawer.
 */
public final class DockPanel extends FrameLayout {

    public RecyclerView appListView;
    public RecyclerView searchResultView;

    public DockPanel(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SwipeUpView topPanel = Launcher.instance.topPanel;
        // the panel follows LauncherBaseView.currentY, the finger in screen terms
        float y = Launcher.instance.getLauncherBaseView().getCurrentY();
        // DOWN always goes to the top panel, in screen Y, so it records touchStartY. Returning
        // false still lets the list have the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            MotionEvent down = MotionEvent.obtain(event);
            down.setLocation(event.getX(), y);
            topPanel.onTouchEvent(down);
            down.recycle();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the list that is showing decides.
            RecyclerView list = searchResultView.getVisibility() == VISIBLE ? searchResultView : appListView;
            // Take the gesture only when that list is at its top and the finger has moved down
            // more than slop.
            return !list.canScrollVertically(-1) && y - topPanel.touchStartY > topPanel.slop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the gesture is taken, each event goes to the top panel in screen Y. The copy is
        // recycled after use.
        MotionEvent moved = MotionEvent.obtain(event);
        moved.setLocation(event.getX(), Launcher.instance.getLauncherBaseView().getCurrentY());
        boolean handled = Launcher.instance.topPanel.onTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
