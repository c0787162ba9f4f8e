package pager;

/**
 * Page events of a PagedView: scroll offset and position, the selected page, and the scroll state.
 */
public interface PageChangeListener {
    /**
     * Offset comes before position, unlike ViewPager's own callback.
     */
    void onPageScrolled(float offset, int position);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
