package app.indicator;

/**
 * A page indicator that the view collector wakes when the launcher resumes and when icons or the
 * theme are applied again (the dock's PagerTileView).
 */
public interface PageIndicatorController {
    void resume();

    void release();
}
