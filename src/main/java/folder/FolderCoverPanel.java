package folder;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;

import app.launcher.LauncherItem;
import app.launcher.ShapeStyle;
import app.launcher.WidgetUtils;
import app.launcher2.FolderIconView;
import app.settings.SelectionTarget;

/**
 * Folder style and cover page ("FOLDER_SETTING", from the folder popup). The choices are made on
 * a preview built on the folder's own item; back and the close button apply them to the folder
 * on the page and save the layout.
 */
public final class FolderCoverPanel extends SelectionTarget {
    public LauncherItem item;
    /** The folder on the home screen. */
    public FolderIconView folderView;
    public FolderIconView folderPreview;
    public ArrayList<FolderStyleOption> coverOptions;
    public ArrayList styleOptions = new ArrayList<>();
    public ArrayList<CoverOptionView> coverViews;
    public ArrayList coverIndices = new ArrayList<>();

    @Override
    public final boolean handleBack() {
        // The preview holds the choices; back copies them to the item and the folder on the page.
        ShapeStyle style = folderPreview.getFolderStyle();
        item.folderStyle = style;
        // With no folder view the item still takes the style and the home screen is still
        // refreshed.
        if (folderView != null) {
            folderView.setFolderStyle(style);
            // A cover number gathers the cover itself; other styles gather the children's icons.
            if (style == ShapeStyle.COVER) {
                folderView.setGroupCoverNumber(item.coverNumber);
            } else {
                folderView.refreshPreview();
            }
        }
        Launcher launcher = Launcher.instance;
        // Runs in every case, so the changed item reaches the pages and the dock.
        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
        launcher.popScreen();
        // true marks back as handled here.
        return true;
    }
}
