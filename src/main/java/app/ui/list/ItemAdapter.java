/*
 * Builds each list row in code, a fixed 200 by 46 dp horizontal strip with a tinted icon and a
 * label, and fills it from the shared static items list. onCreateViewHolder lays out the two views
 * and stores them in an ItemViewHolder; onBindViewHolder later sets them from an ItemInfo's icon
 * and string resource ids. context must be set before rows are created or bound.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.ActionClickListener;

import com.bumptech.glide.ThemeStatics;

import handler.ItemHolder;

import java.util.ArrayList;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import app.launcher.WidgetUtils;

public final class ItemAdapter extends BaseAdapter {

    /**
     * Each row's click listener captures this when the row is created; reassigning it later does
     * not reach existing rows.
     */
    public ItemHolder clickListener;
    public Context context;

    /**
     * Items must be ItemInfo instances; getItemCount reads this with no null check, so it must be
     * set before the list is laid out.
     */
    public static ArrayList items;

    @Override
    public BaseViewHolder onCreateViewHolder(final RecyclerView r) {

        Context context = this.context;

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(WidgetUtils.dpToPx(200), WidgetUtils.dpToPx(46)));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        ImageView i = new ImageView(context);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(WidgetUtils.dpToPx(20), WidgetUtils.dpToPx(20));
        l.setMargins(WidgetUtils.dpToPx(14), 0, 0, 0);
        i.setLayoutParams(l);
        // textColor must be hex digits without #, since parseColor throws IllegalArgumentException
        // otherwise.
        i.setColorFilter(Color.parseColor("#" + 
         ThemeStatics.textColor));
        layout.addView(i);

        TextView t = new TextView(context);
        // Weight 1 gives the label all the width left after the icon.
        LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        l2.setMargins(WidgetUtils.dpToPx(14), 0, 0, 0);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setLayoutParams(l2);
        t.setTextColor(Color.parseColor("#" + ThemeStatics.textColor));
        layout.addView(t);

        ItemHolder clickListener = this.clickListener;
        ItemViewHolder iv = new ItemViewHolder(layout);
        // Indexes follow the addView order above: 0 is the icon, 1 is the label.
        iv.icon = (ImageView) layout.getChildAt(0);
        iv.label = (TextView) layout.getChildAt(1);
        layout.setOnClickListener(new ActionClickListener(1, iv, clickListener));
        return iv;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder h, final int p) {

        ItemViewHolder i = (ItemViewHolder) h;

        // Uses the holder's own position, not p; if that position is out of range, the row keeps
        // whatever it showed before.
        int position = i.getAdapterPosition();

        if (items == null || position < 0 || position >= items.size()) {
            return;
        }

        // Icon
        int is = ((ItemInfo) items.get(position)).iconRes;
        i.icon.setImageResource(is);
        
        // Label
        int id = ((ItemInfo) items.get(position)).labelRes;
        String label = context.getString(id);
        i.label.setText(label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
