/*
 * Builds the password-setup page from LockPage's column: two password fields and an OK button. All
 * checking is done in the button's click handler, which reads both fields only when the button is
 * pressed.
 */
package lock;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;

/**
 * First step of the locked-apps setting: the app-lock password, typed twice. Saving it marks the
 * lock as set up and opens the locked-apps list.
 */
public final class PasswordSetupDialog extends LockPage {

    public String password;
    public String confirmPassword;
    public String hint;
    public String question;

    public final View build() {
        buildColumn(R.string.lock_set_password);
        final EditText first = addPasswordField(R.string.lock_set_password);
        final EditText second = addPasswordField(R.string.lock_confirm_password);
        addButton(R.string.lock_ok).setOnClickListener(view -> {
            password = first.getText().toString();
            confirmPassword = second.getText().toString();
            // An empty first entry or any mismatch between the fields shows a toast and returns
            // before anything is stored, so the page stays open.
            if (password.isEmpty() || !password.equals(confirmPassword)) {
                Toast.makeText(launcher, R.string.lock_passwords_differ, Toast.LENGTH_SHORT).show();
                return;
            }
            prefs.putString(R.string.pref_key__app_lock_password, password);
            prefs.putBoolean(R.string.pref_key__is_app_lock_done, true);
            launcher.popScreen();
            // A null item is enough here, because unlocked() reads item only for the "uninstall"
            // and "open" purposes.
            WidgetUtils.showPanel(new DialogFragmentBuilder().build(null, "locked_app_fragment"), "LOCKED_SCREEN_VIEW");
        });
        launcher.activeFragment = this;
        return root;
    }
}
