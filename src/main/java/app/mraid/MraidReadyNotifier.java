/*
 * Runnable that, when run, makes a fixed series of calls on the controller's q member. It passes
 * flag values, the library's store-picture check on controller.b, the values of controller.j(), n
 * and i, and the viewable state of the web view in q.c. It sends the script string
 * "mraidbridge.notifyReadyEvent();" last, after all the other values.
 */
package app.mraid;

import com.mopub.mraid.MraidBridge;
import com.mopub.mraid.MraidController;
import com.mopub.mraid.MraidNativeCommandHandler;

public class MraidReadyNotifier implements Runnable {
    public final MraidController controller;

    public MraidReadyNotifier(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The first three arguments are always the literal false; only the fourth and fifth depend
        // on runtime state.
        controller.q.h(
                false,
                false,
                false,
                MraidNativeCommandHandler.isStorePictureSupported(controller.b),
                controller.j()
        );
        controller.q.i(controller.n);
        controller.q.g(controller.i);
        MraidBridge.MraidWebView webView = controller.q.c;
        // When q.c is null, false is passed instead of dereferencing the web view, so running
        // before a view exists does not throw here.
        controller.q.j(webView != null && webView.isMraidViewable());
        controller.q.e("mraidbridge.notifyReadyEvent();");
    }
}
