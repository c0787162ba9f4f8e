package buttons;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

/**
 * The widget screen's edit button: turns edit mode on.
 */
public final class CenterButtonView extends EditBarButton {
    public CenterButtonView(Launcher launcher, int width, int height) {
        super(launcher, width, height, R.drawable.ic_edit);
    }
}
