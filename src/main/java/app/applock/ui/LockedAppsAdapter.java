/*
 * Shows LauncherItems in a RecyclerView, one row per item, each row made of an AppTileView and a
 * lock icon. onCreateViewHolder builds the row in code and derives every size from the width
 * passed in. onBindViewHolder tags the row with its position and locked flag and picks the lock or
 * unlock drawable. LockToggleHolder reads those tags and flips them on tap.
 */
package app.applock.ui;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;

import app.launcher2.ViewUtils;

import app.launcher.view.TouchListener;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class LockedAppsAdapter extends BaseAdapter
{
    public final Activity activity;
    /**
     * A raw list of LauncherItem; lock toggles write straight into these items.
     */
    public final List apps;
    /**
     * A hex colour without the leading '#', which is added before every parse.
     */
    public final String colorHex;
    public final int width;
    public final Context context;

    public LockedAppsAdapter(Launcher context, Launcher activity, ArrayList apps, int width, String colorHex)
    {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.width = width;
        this.colorHex = colorHex;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView)
    {
        Context context = this.context;
        LinearLayout row = new LinearLayout(context);
        // Rows are 96% of the width wide and wrap their height (-2 is WRAP_CONTENT), and the 2%
        // shift centres them; for a width of 1000 the row is 960 wide at offset 20 and the tile is
        // 780 by 200.
        row.setLayoutParams(new LinearLayout.LayoutParams(width * 96 / 100, -2));
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setX(width * 2 / 100.0f);
        row.setBackgroundColor(Color.TRANSPARENT);

        int tileWidth = width * 78 / 100;
        int tileHeight = width / 5;

        AppTileView tile = new AppTileView(context);
        // Clears the will-not-draw flag so that onDraw is called for this tile.
        tile.setWillNotDraw(false);
        tile.tileWidth = tileWidth;
        tile.tileHeight = tileHeight;

        // This paint starts as a white stroke, but onDraw resets it with applyDefaultPaint and
        // sets FILL before drawing the badge.
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tile.badgePaint = borderPaint;
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        tile.iconBounds = new RectF();

        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tile.labelPaint = labelPaint;
        Launcher.launcherLock.getClass();
        // The base size is 12 + fontSize dp, and onDraw replaces it with 15 + fontSize dp before
        // any text is drawn.
        labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + Launcher.instance.fontSize, tile.getResources().getDisplayMetrics()));
        ViewUtils.setPaintColor(new StringBuilder("#"), colorHex, labelPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // For a tileHeight of 200 this gives iconPadding 50, iconSize 150 and, with integer
        // division, badgeRadius 22.
        tile.iconPadding = tileHeight * 25 / 100;
        tile.iconSize = tileHeight - tile.iconPadding;
        tile.badgeRadius = tile.iconSize * 15 / 100;
        int innerIconSize = tile.iconSize * 65 / 100;
        // the inset starts as a ratio of the icon size and becomes pixels here
        tile.padding = tile.iconSize * tile.padding;
        tile.iconDest = new RectF();
        tile.setOnTouchListener(new TouchListener(context, tile, 14));
        RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams((int) (width * 0.78), -2);
        tile.setLayoutParams(tileParams);
        tile.setBackgroundColor(Color.TRANSPARENT);

        row.addView(tile);

        // The lock icon is a square 11% of the width, 110 px for a width of 1000, so the 78% tile
        // plus the 11% icon fit inside the 96% row.
        int imgWidth = 11 * width / 100;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        row.addView(imageView);
        return new LockToggleHolder(this, row);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position)
    {
        LockToggleHolder lockHolder = (LockToggleHolder) holder;
        // Uses the holder's current adapter position rather than the parameter; that position is
        // -1 when the holder is not bound, and the guard below rejects it.
        int pos = lockHolder.getAdapterPosition();
        List apps = this.apps;

        if (apps == null || pos < 0 || pos >= apps.size()) return;

        Integer posTag = pos;
        View itemView = lockHolder.itemView;

        itemView.setTag(R.string.TAG_POSITION, posTag);

        // Both branches store the same locked flag and differ only in showing ic_lock or
        // ic_unlock.
        if (((LauncherItem) apps.get(pos)).locked)
        {
            itemView.setTag(R.string.TAG_TRUE_FALSE, Boolean.valueOf(((LauncherItem) apps.get(pos)).locked));
            lockHolder.lockIcon.setImageResource(R.drawable.ic_lock);
            lockHolder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
        }
        else
        {
            itemView.setTag(R.string.TAG_TRUE_FALSE, Boolean.valueOf(((LauncherItem) apps.get(pos)).locked));
            lockHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
            lockHolder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
        }
        LauncherItem app = (LauncherItem) apps.get(pos);
        lockHolder.tile.setConfiguredApp(app);
    }


    @Override
    public final int getItemCount()
    {
        return apps.size();
    }
}
