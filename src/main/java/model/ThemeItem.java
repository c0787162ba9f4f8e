package model;

/**
 * One entry of the theme list; the number names the preview asset ss/theme<number>.jpg.
 */
public final class ThemeItem {
    public final int number;

    public ThemeItem(int number) {
        // This goes straight into the asset path, e.g. 3 gives ss/theme3.jpg.
        this.number = number;
    }
}
