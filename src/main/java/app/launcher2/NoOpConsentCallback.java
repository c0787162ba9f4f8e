/*
 * Event listener whose handler reads the launcher's static bitmap cache and does nothing else.
 */
package app.launcher2;

import com.obvonia.animalauralauncher.Launcher;

import app.state.EventData;
import app.state.EventListener;

import java.util.HashMap;

public final class NoOpConsentCallback implements EventListener {
        @Override
    public void onEvent(EventData event) {
            HashMap map = Launcher.bitmapCache;
        }
    }
