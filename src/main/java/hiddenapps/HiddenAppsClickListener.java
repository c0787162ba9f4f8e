package hiddenapps;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

/**
 * Buttons of the hidden-apps page. 3, back: from the picker back to the list (loaded again, as
 * the picker may have hidden apps), else the page closes and saves. 4, the menu button: sets up
 * the page's lock with the device credential (request 241, which Launcher records as done) or,
 * once it is set up, loads the list again.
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
        if (!page.prefs.getBoolean(R.string.pref_key__is_hidden_app_lock_done, false)) {
            KeyguardManager keyguard = (KeyguardManager) page.activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard.isKeyguardSecure()) {
                page.activity.startActivityForResult(keyguard.createConfirmDeviceCredentialIntent("Authentication required", "password"), 241);
            } else {
                Toast.makeText(page.activity, "No any security setup done by user(pattern or password or pin or fingerprint", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        new LoadHiddenAppsTask(page, 0).execute();
    }
}
