/*
 * A Runnable that performs one of two drawer actions on the main activity, picked by type.
 */
package android;

import com.selvirel.audioskazki.activity.MainActivity;

/**
 * A drawer action: 0 shows About, 1 runs the activity's pending action (none when a later
 * selection cleared it).
 */
public class DrawerAction implements Runnable {

    public MainActivity activity;
    public int type;

    public DrawerAction(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        // Any type other than 0 takes the pending-action branch.
        if (type == 0) {
            IntentHelper.showAbout(activity);
        } else if (activity.pendingAction != null) {
            activity.pendingAction.run();
        }
    }
}
