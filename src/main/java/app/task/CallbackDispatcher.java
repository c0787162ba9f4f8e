package app.task;

import app.ui.picker.ColorSwatchPanel;
import app.ui.picker.OptionClickListener;
import colorpalette.ColorPickerCallback;

/**
 * Colour dialog results, built as (owner, id). Id 20: the "more colour" swatch of the dock-folder
 * colour page (an OptionClickListener on a ColorSwatchPanel); the picked colour becomes the
 * page's selected colour as a swatch pick would.
 */
public final class CallbackDispatcher implements ColorPickerCallback {
    public final Object owner;
    public final int id;

    public CallbackDispatcher(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onColorSelected(int color) {
        switch (id) {
            case 20:
            default: {
                // Every id takes this path; owner has to be an OptionClickListener whose target is
                // a ColorSwatchPanel.
                ColorSwatchPanel panel = (ColorSwatchPanel) ((OptionClickListener) owner).target;
                // The page keeps colours as six hex digits; its alpha comes from the slider.
                panel.selectedColor = String.format("%06X", color & 0xFFFFFF);
                // Both previews are repainted so they show the new selection at once.
                panel.colorPreview.setBgColor(panel.selectedColor);
                panel.folderPreview.setBgColor(panel.selectedColor);
                return;
            }
        }
    }
}
