package colorpalette;

import callbacks.ActionCallback;

import com.obvonia.animalauralauncher.Launcher;

/**
 * One class serves many callback roles; type chooses the role, and value must hold the matching
 * object for the method called: type 0 wraps a ThemeEditorPanel (palette colour choice), type 1 a
 * ColorPaletteView (colour dialog result). The Glide, GMS and Material roles that R8 merged into
 * this class are left out: those libraries carry their own.
 */
public final class TypedWrapper implements ColorPickerCallback, ColorSelectListener, ActionCallback {
    // Selects which role this instance plays and how value is interpreted
    public int type;
    public final Object value;

    public TypedWrapper(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void onAction() {
        Launcher.launcherLock.getClass();
        Launcher.instance.refreshAdBanner();
    }

    @Override
    public final void onColorSelected(int color) {
        // The alpha byte is dropped, so 0xFF20B2AA becomes "#20B2AA" and then "20B2AA".
        int rgb = color & 16777215;
        String userColorHex = String.format("#%06X", Integer.valueOf(rgb));
        ColorPaletteView colorPalette = (ColorPaletteView) this.value;
        String substring = userColorHex.substring(1);
        colorPalette.getClass();
        ((TypedWrapper) colorPalette.colorSelectListener).updateColorHex(substring);
    }

    public final void updateColorHex(String str) {
        ThemeEditorPanel themeEditorPanel = (ThemeEditorPanel) this.value;
        themeEditorPanel.savedColor = str;
        // The colour is built as '#' plus the alpha hex plus the six-digit RGB.
        ThemeEditorPanel.applyColor(themeEditorPanel, "#" + themeEditorPanel.alphaHex + themeEditorPanel.savedColor);
    }
}
