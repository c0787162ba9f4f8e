package app.indicator;

/**
 * A page indicator that ViewCollector resumes and releases along with the icons.
 */
public interface PageIndicatorController {
    void resume();

    void release();
}
