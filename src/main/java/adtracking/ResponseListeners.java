/*
 * Two static hooks, one passing a response and one passing a network error to p_2.e, each with a
 * label naming the value; the listener argument is not read.
 */
package adtracking;

import a4.p_2;

import com.mopub.network.MoPubNetworkError;
import com.mopub.network.MoPubResponse;

public final class ResponseListeners {

    public static void checkResponse(MoPubResponse.Listener listener, Object response) {
        p_2.e(response, "response");
    }

    public static void checkNetworkError(MoPubResponse.Listener listener,
                                                     MoPubNetworkError networkError) {
        p_2.e(networkError, "networkError");
    }

}
