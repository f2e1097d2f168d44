/*
 * A single callback for seeking on a view, with start and end ints, a flag and a timestamp.
 */
package app.dormenex;

import android.view.View;

public interface WaveSeekListener {
    void onWaveSeek(View view, int start, int end, boolean flag, long timestamp);
}
