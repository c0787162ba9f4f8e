package desktop;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;

import database.AppDatabaseHelper;

import app.launcher.LauncherItem;
import model.ResourceHolder;

import app.launcher2.FolderIconView;
import app.launcher2.ItemView;

/**
 * Overlay for an open group. It holds the background, title, name editor, and the sizes and pivot
 * needed to shrink back onto the item.
 */
public final class ThemeManager extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout labelContainer;
    public TextView titleView;
    public EditText nameEditor;
    public ImageView icon;
    public GroupBackgroundView groupBackDesign;
    public LauncherItem item;
    public ItemView itemView;
    public View leftDragView;
    public View rightDragView;
    public ItemView contentView;
    public PageIndicator indicator;
    public float touchStartX;
    public float touchStartY;
    public float originalWidth;
    public float originalHeight;
    public float pivotX;
    public float pivotY;
    public DesktopPager desktop;
    public boolean editing;
    public int pageIndex;
    public String folderName;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public int itemIndex;

    public ThemeManager(Context context) {
        super(context);
    }

    public final DesktopPager getDesktop() {
        return this.desktop;
    }

    public final GroupBackgroundView getGroupBackDesign() {
        return this.groupBackDesign;
    }

    public final LauncherItem getItem() {
        return this.item;
    }

    public final View getItemViewGrp() {
        return this.itemView;
    }

    public final View getLeftDragViewGrp() {
        return this.leftDragView;
    }

    public final View getRightDragViewGrp() {
        return this.rightDragView;
    }

    @Override
    public final void onClick(View view) {
        animateOpen();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Shrinks the group background back onto the item view it came from.
    public final void animateOpen() {
        this.editing = false;
        ResourceHolder.hideKeyboard();
        // Paging is turned back on as the group closes.
        Launcher.instance.wallpaperPager.setPagingEnabled(true);
        View view2 = this.contentView;
        float viewWidth;
        // The target size is a folder icon's own width, or the launcher's icon area size for any
        // other view.
        if (view2 instanceof FolderIconView) {
            viewWidth = ((FolderIconView) view2).getViewWidth();
        } else {
            viewWidth = Launcher.instance.iconAreaSize;
        }

        GroupBackgroundView groupBackDesign = this.groupBackDesign;
        ItemView itemView2 = this.contentView;
        float f = this.pivotX;
        float f2 = this.pivotY;
        float f3 = this.originalWidth;
        float f4 = this.originalHeight;
        ImageView imageView = this.icon;
        // The label is saved first, while nameEditor still holds the typed name.
        saveLabel();
        groupBackDesign.setVisibility(View.INVISIBLE);
        showTitle();
        this.titleView.setVisibility(View.GONE);
        this.labelContainer.setVisibility(View.GONE);
        // Scale factors shrink the open size to icon size: a 160 px icon over an 800 px open width
        // gives 0.2. Type 0 is Animation.ABSOLUTE, so the pivot is in pixels.
        float f5 = viewWidth / f3;
        groupBackDesign.scaleAnimation = new ScaleAnimation(1.0f, f5, 1.0f, viewWidth / f4, 0, f, 0, f2);
        // Moves the pivot point to targetX and targetY over the same 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, groupBackDesign.targetX - f, 0, 0.0f, 0, groupBackDesign.targetY - f2);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(groupBackDesign.scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // Fill-after keeps the shrunk state once the run ends, until ItemAnimationListener hides
        // the overlay.
        animationSet.setFillAfter(true);
        animationSet.setDuration(200L);
        groupBackDesign.startAnimation(animationSet);

        // The listener is set after startAnimation. The animation only begins on a later frame, so
        // the start callback still arrives.
        animationSet.setAnimationListener(new ItemAnimationListener(imageView, itemView2, this));
    }

    /**
     * A null or empty editor leaves the label untouched, and whitespace-only text becomes
     * "Folder". The home table is written only when the name actually changed.
     */
    public final void saveLabel() {
        EditText editText = this.nameEditor;
        if (editText == null || editText.getText().toString().isEmpty()) {
            return;
        }
        String folderName = this.nameEditor.getText().toString();
        if (folderName.trim().equals("") || folderName.trim().isEmpty()) {
            folderName = "Folder";
        }
        if (!folderName.equals(this.item.label)) {
            this.titleView.setText(folderName);
            this.item.label = folderName;
            AppDatabaseHelper appDatabaseHelper = Launcher.dbHelper;
            // sqlEscapeString adds the enclosing single quotes and doubles any inner ones.
            String sqlEscapeString = DatabaseUtils.sqlEscapeString(folderName);
            String uuid = this.item.uuid;
            String str = "update home set label = " + sqlEscapeString + " where id = '" + uuid + "';";
            SQLiteDatabase sQLiteDatabase = appDatabaseHelper.db;
            sQLiteDatabase.execSQL(str);
        }
    }

    public final void startEditing() {
        this.titleView.setVisibility(View.GONE);
        this.nameEditor.setText(this.folderName);
        this.nameEditor.setPadding(0, 0, 0, 0);
        // Text size steps down as the grid widens: 11 at 7 or more columns, 14 at 5 or 6, and 17
        // below that.
        if (Launcher.instance.getColumnCount() >= 7) {
            this.nameEditor.setTextSize(11.0f);
        } else {
            if (Launcher.instance.getColumnCount() >= 5) {
                this.nameEditor.setTextSize(14.0f);
            } else {
                this.nameEditor.setTextSize(17.0f);
            }
        }
        this.labelContainer.setVisibility(View.VISIBLE);
    }

    public final void showTitle() {
        this.labelContainer.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(this.folderName);
    }
}
