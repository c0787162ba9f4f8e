package buttons;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

/**
 * The right button of the edit bar: opens the settings.
 */
public final class RightButtonView extends EditBarButton {
    public RightButtonView(Launcher launcher, int width, int height) {
        super(launcher, width, height, R.drawable.ic_setting);
    }
}
