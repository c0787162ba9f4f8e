package appbase;

import androidx.activity.ComponentActivity;

/**
 * The project's activity base: the real androidx ComponentActivity, which gives the launcher its
 * saved-state registry, context-available listeners and activity-result registry.
 */
public class BaseActivity extends ComponentActivity {
}
