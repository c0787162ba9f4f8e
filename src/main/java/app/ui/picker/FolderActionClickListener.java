/*
 * Handles a tap on a control of a color swatch panel: action 0 closes the panel, action 1 pops the
 * Launcher screen, and any other value applies the panel's color.
 */
package app.ui.picker;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;

public final class FolderActionClickListener implements View.OnClickListener
{
	public final int action;

	public final ColorSwatchPanel panel;

	public FolderActionClickListener(ColorSwatchPanel panel, int action)
	{
		this.action = action;

		this.panel = panel;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
			case 0:

				panel.close();

				break;

			case 1:

				Launcher.instance.popScreen();

				break;

			default:

				// save the picked color with its transparency
				String color = "#" + panel.transparency + panel.selectedColor;

				// The combined string is kept in the Launcher field and in settings, and only then
				// is the screen reset, so the reset reads the new value.
				Launcher.instance.dockFolderBgColor = color;

				DataStore.getInstance().settings.putString(R.string.pref_key__dock_folder_bg_color, color);

				Launcher.instance.resetScreen();

				break;
		}
	}
}
