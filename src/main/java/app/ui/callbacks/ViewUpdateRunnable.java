/*
 * Loads a resource id into the avatarImage view of the activity's binding when run, for example
 * after being posted to a view or handler. run passes value to ImageLoader.loadResourceId. kind
 * only selects a switch branch, and both branches perform the same steps.
 */
package app.ui.callbacks;

import app.imageloader.ImageLoader;
import app.ui.binding.MainScreenBinding;

import com.music.player.ui.activity.GroupDetailNormalActivity;

public final class ViewUpdateRunnable implements Runnable {
    public final GroupDetailNormalActivity activity;
    /**
     * Resource id passed to ImageLoader.loadResourceId.
     */
    public final int value;
    /**
     * Branch selector for run; 0 and every other value reach identical steps.
     */
    public final int kind;

    public ViewUpdateRunnable(GroupDetailNormalActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        GroupDetailNormalActivity groupDetailNormalActivity;
        switch (kind) {
            case 0:
                groupDetailNormalActivity = activity;
                int i = value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupDetailNormalActivity, "this$0");
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                MainScreenBinding mainScreenBinding = groupDetailNormalActivity.binding;
                // run must not execute before the activity's binding is set; a null binding ends
                // in an exception instead of a load.
                if (mainScreenBinding == null) {
                    bb.i0_2.p("binding");
                    throw null;
                }
                imageLoader.loadResourceId(mainScreenBinding.avatarImage, i);
                break;
            default:
                groupDetailNormalActivity = activity;
                int i2 = value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupDetailNormalActivity, "this$0");
                ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                MainScreenBinding mainScreenBinding2 = groupDetailNormalActivity.binding;
                if (mainScreenBinding2 == null) {
                    bb.i0_2.p("binding");
                    throw null;
                }
                imageLoader2.loadResourceId(mainScreenBinding2.avatarImage, i2);
                break;
        }
    }
}
