/*
 * Posted by FolderLoadTask to the UI thread, it invalidates the folder icon so it redraws with its
 * updated icons; every taskType value leads to the same invalidate call.
 */
package app.launcher2;

public final class ViewRefreshTask implements Runnable {
    public final int taskType;
    public final FolderIconView targetView;

    public ViewRefreshTask(final FolderIconView targetView, final int taskType) {
        this.taskType = taskType;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            default: {
                this.targetView.invalidate();
                break;
            }
            case 2: {
                this.targetView.invalidate();
                break;
            }
            case 1: {
                this.targetView.invalidate();
                break;
            }
            case 0: {
                this.targetView.invalidate();
                break;
            }
        }
    }
}
