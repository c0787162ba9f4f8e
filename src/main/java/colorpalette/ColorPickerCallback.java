package colorpalette;

/**
 * Result of the colour dialog: the colour the user confirmed, as an ARGB int.
 */
public interface ColorPickerCallback {
    void onColorSelected(int color);
}
