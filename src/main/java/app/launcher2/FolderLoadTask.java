/*
 * Depending on taskType, fills a folder icon's list of icon bitmaps or only picks a refresh type.
 * It then posts a ViewRefreshTask for the same view to the launcher's UI thread.
 */
package app.launcher2;

import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import factory.ItemViewFactory;

import com.obvonia.animalauralauncher.Launcher;

public final class FolderLoadTask implements Runnable {
    public final int taskType;
    public final FolderIconView folderView;

    public FolderLoadTask(final FolderIconView folderView, final int taskType) {
        this.taskType = taskType;
        this.folderView = folderView;
    }

    @Override
    public final void run() {
        final FolderIconView folderView = this.folderView;
        int refreshType;
        // Types 0 and 1 add no icons and only map to refresh types 2 and 3.
        switch (this.taskType) {
            // Type 2 adds one icon made from the folder's cover.
            case 2: {
                folderView.icons.add(WidgetUtils.createIcon(ItemViewFactory.resolveIcon(folderView.item.coverNumber)));
                refreshType = 0;
                break;
            }
            case 1: {
                refreshType = 3;
                break;
            }
            case 0: {
                refreshType = 2;
                break;
            }
            default: {
                // Any other type adds one cached bitmap per folder child, keyed by its component
                // key, in child order.
                for (int i = 0; i < folderView.item.items.size(); ++i) {
                    folderView.icons.add(DataStore.getInstance().appWidgets.getCachedBitmap(((LauncherItem)folderView.item.items.get(i)).getComponentKey()));
                }
                refreshType = 1;
                break;
            }
        }
        Launcher.instance.runOnUiThread(new ViewRefreshTask(folderView, refreshType));
    }
}
