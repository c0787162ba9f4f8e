/*
 * A PagedView of top-level launcher pages whose RelativeLayouts live in pagesViewList;
 * LauncherPagerAdapter fills that list and uses layoutsAssigned to hand out pages. Touch handling
 * depends on the app pager and the folder overlay. On page 1 the edge strips and the area from the
 * page indicator down are left to children. Paging is off while a folder overlay is open, and on
 * page 0 it is allowed only when the app pager is on its first or last page. While page 1 is
 * scrolling, onTouchEvent forwards touches to the app pager unless the gesture came from the
 * desktop.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.launcher.WidgetUtils;
import pager.PagedView;
import util.ColorSource;

import com.obvonia.animalauralauncher.Launcher;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class LauncherPager extends PagedView {
    public final ArrayList<RelativeLayout> pagesViewList;
    public boolean fromDesktopTouch;
    public boolean pagingEnabled;
    public int scrollState;
    public int layoutsAssigned;

    /**
     * Reads the blurred wallpaper from the app's private file and stores it on the launcher even
     * when reading fails, in which case null is stored.
     */
    public static void loadBlurredWallpaper() {
        final Launcher launcher = Launcher.instance;
        final Context context = Launcher.instance;
        final ColorSource colorSource = WidgetUtils.colorSource;
        Bitmap blurredWallpaper = null;
        try {
            final FileInputStream openFileInput = context.openFileInput("blurrywallpaper.jpg");
            blurredWallpaper = BitmapFactory.decodeStream(openFileInput);
            openFileInput.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        launcher.blurredWallpaper = blurredWallpaper;
        // With blur applied the widget background image is cleared; otherwise it shows the
        // launcher's blurred wallpaper.
        if (Launcher.instance.isBlurWallpaperApplied()) {
            if (Launcher.instance.widgetBackground != null) {
                Launcher.instance.widgetBackground.setImageDrawable(null);
            }
        }
        else if (Launcher.instance.widgetBackground != null) {
            Launcher.instance.widgetBackground.setImageBitmap(Launcher.instance.getBlurredWallpaper());
        }
    }

    public final RelativeLayout getCurrentPageView() {
        // Throws IndexOutOfBoundsException if the current index is beyond the list.
        return this.pagesViewList.get(this.getCurrentItem());
    }

    public final List<RelativeLayout> getPagesViewList() {
        return this.pagesViewList;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + LauncherPager.class.getSimpleName());
        boolean pagingEnabled = false;
        // Cleared when a gesture begins only: the desktop marks it on the down, and a later move
        // that this pager takes over must still see that mark.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.fromDesktopTouch = false;
        }
        // On page 1, touches within half the side margin of either edge are not intercepted: with
        // a side margin of 40, x below 20 or above screenWidth minus 20.
        if (this.getCurrentItem() == 1) {
            if (motionEvent.getX() < Launcher.instance.sideMargin / 2) {
                return false;
            }
            if (motionEvent.getX() > Launcher.instance.screenWidth - Launcher.instance.sideMargin / 2) {
                return false;
            }
            // With a dock present, touches at or below the page indicator's top are left alone;
            // with no indicator that line is 0, so any touch with y of 0 or more passes through.
            if (Launcher.instance.dock != null) {
                final float y = motionEvent.getY();
                int n;
                if (Launcher.instance.pageIndicator != null) {
                    n = (int)Launcher.instance.pageIndicator.getY();
                }
                else {
                    n = 0;
                }
                if (y >= n) {
                    return false;
                }
            }
        }
        if (Launcher.instance.folderOverlay.isOpen) {
            this.pagingEnabled = false;
        }
        else if (this.getCurrentItem() == 0) {
            if (Launcher.instance.appPager.getCurrentItem() == 0) {
                this.pagingEnabled = true;
            }
            else if (this.getCurrentItem() == 0) {
                final int currentItem = Launcher.instance.appPager.getCurrentItem();
                if (currentItem == Launcher.instance.appPager.getPageViewList().size() - 1) {
                    this.pagingEnabled = true;
                }
                else if (this.getCurrentItem() == 1 || this.getCurrentItem() == 2) {
                    this.pagingEnabled = true;
                }
                else {
                    this.pagingEnabled = false;
                }
            }
            else if (this.getCurrentItem() == 1 || this.getCurrentItem() == 2) {
                this.pagingEnabled = true;
            }
            else {
                this.pagingEnabled = false;
            }
        }
        else if (this.getCurrentItem() == 1 || this.getCurrentItem() == 2) {
            this.pagingEnabled = true;
        }
        else {
            this.pagingEnabled = false;
        }
        try {
            // Intercepts only when paging is enabled and the base pager also wants the gesture; an
            // exception from the base class counts as an interception.
            if (this.pagingEnabled && super.onInterceptTouchEvent(motionEvent)) {
                pagingEnabled = true;
            }
            return pagingEnabled;
        }
        catch (Exception ex) {
            return true;
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + LauncherPager.class.getSimpleName() + ", getCurrentItem():" + this.getCurrentItem() + ", scrollState:" + this.scrollState + ", fromDesktopTouch:" + this.fromDesktopTouch);
        // While page 1 is mid-scroll and the gesture didn't start on the desktop, this pager's
        // scroll is reset to 0 and the event goes to the app pager instead.
        if (this.getCurrentItem() == 1 && this.scrollState != 0 && !this.fromDesktopTouch) {
            this.setScrollX(0);
            return Launcher.instance.appPager.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setFromDesktopTouch(final boolean fromDesktopTouch) {
        this.fromDesktopTouch = fromDesktopTouch;
    }

    public void setPagingEnabled(final boolean b) {
        this.pagingEnabled = b;
    }

    public LauncherPager(final Launcher launcher) {
        super(launcher);
        this.layoutsAssigned = 0;
        this.pagingEnabled = true;
        this.pagesViewList = new ArrayList<>();
        this.scrollState = 0;
    }
}
