package app.launcher2;

import android.view.View;
import android.view.ViewGroup;

import desktop.DesktopPager;
import pager.BasePageAdapter;
import pager.PagedView;

/**
 * Makes the cell pages of a pager and hands them to it: the desktop's pages, sized from the
 * desktop's grid and offsets, or an open folder's 3x3 pages.
 */
public final class PageFactory extends BasePageAdapter {
    public final PagedView pager;

    public PageFactory(PagedView pager) {
        this.pager = pager;
    }

    public final java.util.List pages() {
        // The pager must be a DesktopView or a DesktopPager; any other PagedView throws
        // ClassCastException.
        if (this.pager instanceof DesktopView) {
            return ((DesktopView) this.pager).pages;
        }
        return ((DesktopPager) this.pager).pageViews;
    }

    // Adds an empty page at the end.
    public final PageLayout createPage() {
        PageLayout page = new PageLayout(this.pager.getContext());
        if (this.pager instanceof DesktopView) {
            DesktopView desktop = (DesktopView) this.pager;
            page.setGridSize(desktop.cols, desktop.rows);
            page.setPadding(desktop.cellHeight, desktop.cellWidth, desktop.pageSpacing, desktop.scrollOffset);
            page.pageHeight = desktop.lastScrollX;
        } else {
            DesktopPager folder = (DesktopPager) this.pager;
            int inset = folder.pageInset;
            page.setGridSize(3, 3);
            page.setPadding(inset, inset, inset, inset);
            page.pageHeight = folder.pageSize;
        }
        // The pager is notified after the add so that it sees the new count.
        pages().add(page);
        notifyDataSetChanged();
        return page;
    }

    @Override
    public final int getCount() {
        return pages().size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages().get(position);
        // A view can have only one parent, so a page still attached elsewhere is detached first;
        // otherwise addView would throw.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Pages removed from the list are dropped by the pager.
    @Override
    public final int getItemPosition(Object object) {
        int index = pages().indexOf(object);
        // A kept page reports its current index, so a moved page is repositioned rather than
        // rebuilt.
        return index == -1 ? POSITION_NONE : index;
    }
}
