/*
 * Builds and sends after-load tracking pings for one ad response. The caller must set the public
 * requestStartTime, an uptime in milliseconds, before calling trackAfterLoad, or nothing is sent.
 * trackAfterLoad maps the load error to a number and turns it into a string through
 * ErrorCodes.fromErrorCode. It then fills the duration and result macros in the response's
 * after-load URLs and passes the list to TrackingRequest.
 */
package adtracking;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.MoPubError;
import com.mopub.network.AdResponse;
import com.mopub.network.TrackingRequest;

import java.util.ArrayList;
import java.util.List;

import codes.ErrorCodes;

public class AdLoadTracker {
    public AdResponse adResponse;
    public Long requestStartTime = null;

    public AdLoadTracker(AdResponse adResponse) {
        Preconditions.checkNotNull(adResponse);

        this.adResponse = adResponse;
    }

    /**
     * A null error or code 0 gives 1, code 1 gives 2, code 2 gives 3, and any other code gives 4.
     */
    public final int mapErrorCode(MoPubError error) {
        if (error == null) {
            return 1;
        }
        switch (error.getIntCode()) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
        }
        return 4;
    }

    public final List<String> replaceLoadMacros(List<String> urlList, String loadResult) {
        // Returns null rather than an empty list when there are no URLs or no start time.
        if (urlList == null || urlList.isEmpty() || this.requestStartTime == null) {
            return null;
        }

        List<String> macrosReplacedUrlList = new ArrayList<>();
        for (String url : urlList) {
            // Uptime is read again for each URL, so later URLs in one call can get a slightly
            // larger duration; for example, a start of 1000 and a current uptime of 1350 gives
            // 350. The result string is URI-encoded before it replaces its macro.
            String urlWithTimeParam = url.replace("%%LOAD_DURATION_MS%%", String.valueOf(SystemClock.uptimeMillis() - this.requestStartTime));
            urlWithTimeParam = urlWithTimeParam.replace("%%LOAD_RESULT%%", Uri.encode(loadResult));
            macrosReplacedUrlList.add(urlWithTimeParam);
        }

        return macrosReplacedUrlList;
    }

    public void trackAfterLoad(Context context, MoPubError error) {
        if (context == null || requestStartTime == null) return;
        int errorCode = this.mapErrorCode(error);
        List<String> urlList = replaceLoadMacros(adResponse.getAfterLoadUrls(), ErrorCodes.fromErrorCode(errorCode));
        TrackingRequest.makeTrackingHttpRequest(urlList, context);
    }
}
