/*
 * Builds the cells of an app grid and keeps the apps they show. The constructor fixes one cell
 * width from the available width and column count; each new cell is sized from it and gets a touch
 * listener that records where it was touched. setApps replaces the whole list and redraws. Binding
 * hands each cell the app at its adapter position.
 */
package gridlist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.launcher.LauncherItem;
import appgrid.AppIconView;
import appgrid.AppViewHolder;
import recycler.BaseAdapter;
import recycler.BaseViewHolder;

/**
 * A grid of app cells (appgrid.AppIconView), columns per row as the launcher's drawer grid: a tap
 * on a cell's icon opens the app (handler.ItemHolder id 13).
 */
public final class AppGridAdapter extends BaseAdapter {

    public final Context context;
    public final List<LauncherItem> apps = new ArrayList<>();
    /**
     * Whole pixels per column, the same for every cell this adapter creates.
     */
    public final int cellWidth;

    public AppGridAdapter(Context context, int width, int columns) {
        this.context = context;
        // Math.max keeps zero or negative columns from dividing by zero; those cases use the full
        // width as one column.
        this.cellWidth = width / Math.max(1, columns);
    }

    public final void setApps(List<LauncherItem> list) {
        // The list is cleared and refilled from the caller's list, so later changes to that list
        // do not reach the grid.
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent) {
        AppIconView view = new AppIconView(context);
        view.setWillNotDraw(false);
        view.width = cellWidth;
        // Worked with 1080 pixels and 4 columns: cellWidth 270, cellSize 81, iconSize 189, top 28,
        // height 84 + 283 = 367.
        view.cellSize = cellWidth * 30 / 100;
        view.iconSize = cellWidth - view.cellSize;
        view.top = view.iconSize * 15 / 100;
        view.height = view.top * 3 + view.iconSize * 3 / 2;
        view.padding = view.iconSize * view.padding;
        view.iconRect = new RectF();
        view.iconBounds = new RectF();
        view.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        view.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        view.labelPaint.setColor(0xFFFFFFFF);
        view.labelPaint.setTextAlign(Paint.Align.CENTER);
        // The layout size must be set here, before the RecyclerView measures the cell.
        view.setLayoutParams(new RecyclerView.LayoutParams(view.width, view.height));
        // the click opens the app under the last touch (AppIconView.appAt)
        view.setOnTouchListener((v, event) -> {
            view.touchX = event.getX();
            view.touchY = event.getY();
            // Returning false lets the touch go on, so the cell's click still fires after the
            // position is stored.
            return false;
        });
        return new AppViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AppViewHolder cell = (AppViewHolder) holder;
        // The holder's own position is checked against the list, and nothing is bound when it
        // falls outside, such as -1.
        int pos = cell.getAdapterPosition();
        if (pos >= 0 && pos < apps.size()) {
            cell.view.setConfiguredApp(apps.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
