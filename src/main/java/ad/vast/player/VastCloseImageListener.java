/*
 * Receives the result of loading a close-button image for a video ad and applies it to the given
 * widget. A load that yields a bitmap sets it on the widget's b view and raises its d flag; a
 * missing bitmap, a null b, or a failed load only writes a log entry.
 */
package ad.vast.player;

import android.graphics.Bitmap;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.VastVideoCloseButtonWidget;
import com.mopub.network.MoPubImageLoader;
import com.mopub.network.MoPubNetworkError;

public class VastCloseImageListener
        implements MoPubImageLoader.ImageListener {
    public final VastVideoCloseButtonWidget closeButtonWidget;

    public final String imageUrl;

    public VastCloseImageListener(final VastVideoCloseButtonWidget closeButtonWidget,
            final String imageUrl) {
        this.closeButtonWidget = closeButtonWidget;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResponse(final MoPubImageLoader.ImageContainer response, final boolean isImmediate) {
        final Bitmap bitmap = response.getBitmap();
        // Both checks must pass before b is touched. isImmediate is not read, so both delivery
        // paths are handled the same way.
        if (bitmap != null && closeButtonWidget.b != null) {
            closeButtonWidget.b.setImageBitmap(bitmap);
            closeButtonWidget.d = true;
        } else {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format("%s returned null bitmap", imageUrl));
        }
    }

    @Override
    public void onErrorResponse(final MoPubNetworkError error) {
        MoPubLog.log(MoPubLog.SdkLogEvent.ERROR_WITH_THROWABLE, "Failed to load image.", error);
    }

    @Override
    public void onResponse(final Object response) {
        ca.d_2.b(this, response);
    }
}
