package hiddenapps;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

/**
 * Buttons of the hidden-apps page. 3, back: from the picker back to the list (loaded again, as
 * the picker may have hidden apps), else the page closes and saves. 4, the menu button: loads the
 * list again.
 */
public final class HiddenAppsClickListener implements View.OnClickListener {

    public final HiddenAppsPage page;
    public final int id;

    public HiddenAppsClickListener(HiddenAppsPage page, int id) {
        this.page = page;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsPage page = this.page;
        if (id == 3) {
            if (page.pickerRecycler != null && page.pickerRecycler.getVisibility() == View.VISIBLE) {
                page.pickerRecycler.setVisibility(View.GONE);
                page.addButton.setVisibility(View.VISIBLE);
                new LoadHiddenAppsTask(page, 0).execute();
                return;
            }
            page.saveChanges();
            Launcher.instance.popScreen();
            return;
        }
        new LoadHiddenAppsTask(page, 0).execute();
    }
}
