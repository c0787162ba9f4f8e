/*
 * Builds one page per WidgetSpec in panel.pages on demand: a vertical, centred LinearLayout
 * holding a live preview widget made for the spec and a label with its name and cell size. Pages
 * are not cached; destroyItem removes the view, and the next instantiateItem builds it anew.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import addwidget.WidgetAddPanel;
import app.launcher.LauncherItem;
import widget.BaseWidget;
import widgetspec.WidgetSpec;

/**
 * The pages of the add-widget panel: one per catalogue entry, a preview of the widget at its
 * size (panel.itemSize per cell) with its name and size in cells under it.
 */
public final class WidgetPagerAdapter extends PagerAdapter {
    public final WidgetAddPanel panel;

    public WidgetPagerAdapter(WidgetAddPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        // A panel with no pages list shows an empty pager instead of throwing.
        return panel.pages == null ? 0 : panel.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = (Context) panel.hostContext;
        WidgetSpec spec = (WidgetSpec) panel.pages.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        LauncherItem item = WidgetAddPanel.createItem(panel, spec);
        BaseWidget preview = com.bumptech.glide.WidgetFactory.createWidget(spec.spanX, context, item, true, true);
        // When no widget can be made for the spec, the page shows only the label.
        if (preview != null) {
            // The preview is spec.rows cells wide and spec.columns cells tall. For example,
            // itemSize 100 and a 2 x 4 spec give 200 x 400 px, labelled "(2 x 4)".
            preview.setLayoutParams(new LinearLayout.LayoutParams(spec.rows * panel.itemSize, spec.columns * panel.itemSize));
            preview.setBackgroundColor(Color.parseColor("#1A000000"));
            page.addView(preview);
        }
        TextView label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // A quarter cell of space between the preview and the label, which is 25 px for itemSize
        // 100.
        label.setPadding(0, panel.itemSize / 4, 0, 0);
        label.setGravity(Gravity.CENTER);
        // textColor is a hex string without its leading '#'. Color.parseColor throws
        // IllegalArgumentException on any string it cannot read.
        label.setTextColor(Color.parseColor("#" + panel.textColor));
        label.setText(spec.label + " (" + spec.rows + " x " + spec.columns + ")");
        page.addView(label);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
