/*
 * Handles a tap on one option of a picker, where mode picks the kind of screen held in target and
 * how index is used: 2 sets an icon shape, 1 a folder cover, 0 a swatch color, and any other mode
 * loads a background. target is cast to the type its mode expects, so the two must always be
 * passed together to match.
 */
package app.ui.picker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.ShapeStyle;
import app.launcher.DataStore;

import app.task.CallbackDispatcher;

import app.settings.SelectionTarget;
import dialog.ColorDialog;
import folder.CoverOptionView;
import folder.FolderCoverPanel;
import app.iconsettings.IconSettingsPage;
import app.iconsettings.SelectableView;
import app.iconsettings.DockLayout;
import app.launcher2.AppIconView;
import shortcut.ShortcutView;
import background.BackgroundOptions;
import background.LoadBackgroundTask;

public final class OptionClickListener implements View.OnClickListener
{
	public final int index, mode;

	public final SelectionTarget target;

	public OptionClickListener(SelectionTarget target, int index, int mode)
	{
		this.mode = mode;

		this.target = target;

		this.index = index;
	}

	@Override
	public final void onClick(View view)
	{
		switch (mode)
		{
			// update all icons styles
			case 2:

				IconSettingsPage page = (IconSettingsPage) target;

				// Marks only the tapped view as selected among the page's selectable views.
				for (SelectableView v : (Iterable<SelectableView>) page.extra)
				{
					v.setSelected(v == view);
				}

				ViewGroup workspace = (DockLayout) page.iconGrid;

				int count = workspace.getChildCount();

				// The shape index is kept in both the Launcher and settings. Then each app icon
				// and shortcut in the grid is invalidated so it redraws with that shape, and other
				// children are left alone.
				Launcher.instance.iconShapeNumber = index;

				DataStore.getInstance().settings.putInt(R.string.pref_key__icon_shape_number, index);

				for (int i = 0; i < count; i++)
				{
					View child = workspace.getChildAt(i);

					if (child instanceof AppIconView || child instanceof ShortcutView)
					{
						child.invalidate();
					}
				}

				break;

			case 1:

				FolderCoverPanel p = (FolderCoverPanel) target;

				// A cover choice takes effect only when the preview's folder style is COVER;
				// otherwise the tap changes nothing.
				if (p.folderPreview.getFolderStyle().equals(ShapeStyle.COVER))
				{
					// select current view
					for (CoverOptionView v : (Iterable<CoverOptionView>) p.coverViews)
					{
						v.setSelectedCover(v == view);
					}

					p.folderPreview.setGroupCoverNumber(index);
				}

				break;

			case 0:

				ColorSwatchPanel sp = (ColorSwatchPanel) target;

				// index 11 opens the color dialog
				if (index == 11)
				{
					// Index 11 never reads colors, so the list need not have an entry there. The
					// dialog starts at gray and gets a CallbackDispatcher built from this listener
					// and 20.
					Launcher.instance.hideBannerAd();

					new ColorDialog(sp.launcher, Color.GRAY, new CallbackDispatcher(this, 20)).dialog.show();
				}
				else
				{
					// Any other index takes its color from colors and shows it in both the swatch
					// preview and the folder preview.
					sp.selectedColor = sp.colors.get(index);

					sp.colorPreview.setBgColor(sp.selectedColor);

					sp.folderPreview.setBgColor(sp.selectedColor);
				}

				break;

			default:

				BackgroundOptions bgo = (BackgroundOptions) target;

				// Starts loading the background at index in the target's list.
				new LoadBackgroundTask(bgo, bgo.backgrounds.get(index)).execute();

				break;
		}
	}
}
