package com.music.player.VsCommunity.Api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Random;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Request helpers of VSCommunityRequest: a fresh request id, and whether a network is up.
 */
public final class VSCommunityUtils {
    private static final Random RANDOM = new Random();

    private VSCommunityUtils() {
    }

    /** The request time in nanoseconds followed by a random number below 10000. */
    public static String getRequestID(Context context) {
        return System.nanoTime() + "" + RANDOM.nextInt(10000);
    }

    /** True when the device has a connected network; otherwise false, with a toast if showTip. */
    public static boolean isConnectNetWork(Context context, boolean showTip) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            Toast.makeText(context, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
