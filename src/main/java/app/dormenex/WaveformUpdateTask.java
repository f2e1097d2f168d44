package app.dormenex;

import ga.n_2;

import ha.i_2;
import ha.o_2;

import java.util.ArrayList;
import java.util.Collection;

import app.billing.model.y_2;

/**
 * Merges new frames into the view's beatPoints, sets their display heights, then resets the
 * visible range, drag handles and scroll state.
 */
public final class WaveformUpdateTask implements Runnable {
    public final y_2 tmpFrames;
    public final long startPosition;
    public final long endPosition;
    public final y_2 audioFrameMeta;
    public final DormeNexView owner;

    public final void run() {
        DormeNexView dormeNexView = owner;
        long start = startPosition;
        long end = endPosition;
        y_2 meta = audioFrameMeta;
        y_2 frames = tmpFrames;
        dormeNexView.recalculateLayout();
        synchronized (dormeNexView.beatPoints) {
            // With a positive sample count, a new scaleFactor is computed and applied to all
            // points, old and new. Otherwise the existing factor is applied only to the incoming
            // frames. For example, frameHeight 200, maxFrameHeightScale 0.8 and sampleCount 400
            // give 0.4, so a 250-sample frame is 100 tall.
            if (((AudioFrame) meta.c).sampleCount > 0) {
                dormeNexView.beatPoints.addAll((Collection) frames.c);
                dormeNexView.scaleFactor = (float) (dormeNexView.frameHeight * dormeNexView.maxFrameHeightScale / ((AudioFrame) meta.c).sampleCount);
                Iterable<AudioFrame> points = dormeNexView.beatPoints;
                Collection mapped = new ArrayList(i_2.H((Iterable) points, 10));
                for (AudioFrame data : points) {
                    data.scaledHeight = (int) (((float) data.sampleCount) * dormeNexView.scaleFactor);
                    mapped.add(n_2.a);
                }
            } else {
                Iterable<AudioFrame> pending = (Iterable) frames.c;
                Collection mapped = new ArrayList(i_2.H(pending, 10));
                for (AudioFrame data : pending) {
                    data.scaledHeight = (int) (((float) data.sampleCount) * dormeNexView.scaleFactor);
                    mapped.add(n_2.a);
                }
                dormeNexView.beatPoints.addAll((Collection) frames.c);
            }
        }
        // A negative visibleStartTime means no origin yet. The first point's timestamp then
        // becomes both start and timeOrigin, so beatPoints must not be empty here.
        if (dormeNexView.visibleStartTime < 0) {
            dormeNexView.visibleStartTime = dormeNexView.beatPoints.get(0).timestamp;
            dormeNexView.timeOrigin = dormeNexView.visibleStartTime;
        }
        dormeNexView.visibleEndTime = o_2.Q(dormeNexView.beatPoints).timestamp;
        // A zero start or end means no stored selection, so that handle falls back to the visible
        // range.
        dormeNexView.leftDragTime = start == 0L ? dormeNexView.visibleStartTime : start;
        dormeNexView.rightDragTime = end == 0L ? dormeNexView.visibleEndTime : end;
        dormeNexView.setBeats(dormeNexView.beats);
        dormeNexView.maxScroll = dormeNexView.beatPoints.size();
        dormeNexView.scrollOffset = dormeNexView.beatPoints.size();
        // Integer division by 600 makes the scale step once per 600 points, clamped to 0.1 through
        // 1.0. 1,800 points give 0.3, and anything under 1,200 gives 0.1.
        dormeNexView.scrollScale = Math.min(Math.max(0.1f * ((float) (dormeNexView.beatPoints.size() / 600)), 0.1f), 1.0f);
        dormeNexView.requestLayout();
    }

    public WaveformUpdateTask(DormeNexView owner, long startPosition, long endPosition, y_2 audioFrameMeta, y_2 tmpFrames) {
        this.owner = owner;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.audioFrameMeta = audioFrameMeta;
        this.tmpFrames = tmpFrames;
    }
}
