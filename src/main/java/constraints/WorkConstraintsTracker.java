/*
 * Decides whether a piece of work may run by asking a fixed set of constraint controllers, and
 * keeps those controllers pointed at the current work. replaceWorkSpecs gives every controller the
 * new work specs and makes this tracker its listener. canRun then returns false as soon as a
 * controller whose current value is constraining also tracks the id. reset empties the
 * controllers' id lists. All three share the controller array and run under one lock, so a check
 * never sees a half-replaced set.
 */
package constraints;

import android.content.Context;

import controllers.ConstraintController;
import controllers.ConstraintTypeController;
import controllers.ConstraintsListener;
import controllers.DeviceStateController;
import controllers.NetworkStateController;

import executor.TaskExecutor;

import trackers.TrackerContext;
import trackers.TrackerRepository;

import java.util.ArrayList;
import java.util.Collection;

import host.LauncherHost;

public final class WorkConstraintsTracker implements ConstraintsListener {
    public static final String TAG = LauncherHost.createTag("WorkConstraintsTracker");
    public final WorkConstraintsListener listener;
    /**
     * Guards the controller array for canRun, replaceWorkSpecs and reset, which each hold it for
     * their whole run.
     */
    public final Object lock;
    public final ConstraintController[] trackers;

    public WorkConstraintsTracker(Context context, TaskExecutor workManagerTaskExecutor, WorkConstraintsListener callback) {
        this.listener = callback;
        Context applicationContext = context.getApplicationContext();
        // Seven controllers: five ConstraintTypeController instances built with the numbers 0, 1,
        // 4, 2 and 3, then a network state controller and a device state controller that share the
        // tracker context from TrackerRepository.getInstance. canRun checks them in this order, so
        // the order decides which controller is named in the log when several would block.
        this.trackers = new ConstraintController[]{new ConstraintTypeController(applicationContext, workManagerTaskExecutor, 0), new ConstraintTypeController(applicationContext, workManagerTaskExecutor, 1), new ConstraintTypeController(applicationContext, workManagerTaskExecutor, 4), new ConstraintTypeController(applicationContext, workManagerTaskExecutor, 2), new ConstraintTypeController(applicationContext, workManagerTaskExecutor, 3), new NetworkStateController((TrackerContext) TrackerRepository.getInstance(applicationContext, workManagerTaskExecutor).trackerContext), new DeviceStateController((TrackerContext) TrackerRepository.getInstance(applicationContext, workManagerTaskExecutor).trackerContext)};
        this.lock = new Object();
    }

    public final boolean canRun(String workSpecId) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllerArr = this.trackers;
            int length = constraintControllerArr.length;
            int i = 0;
            while (i < length) {
                ConstraintController constraintController = constraintControllerArr[i];
                Object obj = constraintController.currentValue;
                // A controller with no value yet (null) never blocks, and otherwise it blocks only
                // ids it tracks. Example: a controller whose value is constraining but whose list
                // lacks the id lets the loop move on to the next controller.
                if (obj != null && constraintController.isConstrained(obj) && constraintController.workSpecIds.contains(workSpecId)) {
                    LauncherHost.getLogger().warning(TAG, String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName()));
                    return false;
                }
                i++;
            }
            // Reached only when no controller blocked, including when no controller tracks the id
            // at all.
            return true;
        }
    }

    // Detaches every controller, hands it the new work specs, then attaches this tracker again.
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllers = this.trackers;
            int length = constraintControllers.length;
            int i = 0;
            while (true) {
                ConstraintsListener constraintsListener = null;
                if (i >= length) {
                    break;
                }
                ConstraintController constraintController = constraintControllers[i];
                // Only controllers that still have a listener are detached. The field is cleared
                // before update runs, so update sees the null listener together with the unchanged
                // current value.
                if (constraintController.currentListener != null) {
                    constraintController.currentListener = null;
                    constraintController.update(constraintsListener, constraintController.currentValue);
                }
                i++;
            }
            // Runs between the detach and attach passes, while every controller's currentListener
            // is null.
            for (ConstraintController constraintController2 : this.trackers) {
                constraintController2.replaceWorkSpecs(workSpecs);
            }
            ConstraintController[] constraintControllers2 = this.trackers;
            int length2 = constraintControllers2.length;
            int i2 = 0;
            while (i2 < length2) {
                ConstraintController constraintController3 = constraintControllers2[i2];
                // The field is set before update runs, and a controller already listening to this
                // tracker is skipped, so it gets no second update.
                if (constraintController3.currentListener != this) {
                    constraintController3.currentListener = this;
                    constraintController3.update(this, constraintController3.currentValue);
                }
                i2++;
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            ConstraintController[] constraintControllerArr = this.trackers;
            int length = constraintControllerArr.length;
            int i = 0;
            while (i < length) {
                ConstraintController constraintController = constraintControllerArr[i];
                ArrayList arrayList = constraintController.workSpecIds;
                // Controllers whose list is already empty are left alone and nothing is reported
                // for them. A cleared controller reports through its own listener field, not
                // through this tracker.
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                    constraintController.listener.onConstraintChanged(constraintController);
                }
                i++;
            }
        }
    }
}
