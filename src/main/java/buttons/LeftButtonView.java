package buttons;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

/**
 * The left button of the edit bar: opens the widget list.
 */
public final class LeftButtonView extends EditBarButton {
    public LeftButtonView(Launcher launcher, int width, int height) {
        super(launcher, width, height, R.drawable.add);
    }
}
