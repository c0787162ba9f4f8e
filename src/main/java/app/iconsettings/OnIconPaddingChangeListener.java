package app.iconsettings;

/**
 * Marks the listener of the icon size slider; IconSizeSlider applies the padding itself and
 * reads the page it serves from the listener.
 */
public interface OnIconPaddingChangeListener {
}
