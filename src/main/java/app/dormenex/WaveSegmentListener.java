/*
 * Callbacks for a waveform view. One reports a side's new position and the other a pair of ints
 * for a side. Each carries the HorizontalSide involved and a timestamp.
 */
package app.dormenex;

import android.view.View;

import com.music.player.mvvm.ui.view.customwaveview.HorizontalSide;

public interface WaveSegmentListener {
    void onWaveSegmentChanged(View view, HorizontalSide horizontalSide, int position, long timestamp);

    void onWaveSegmentUpdated(View view, HorizontalSide horizontalSide, int first, int second, long timestamp);
}
