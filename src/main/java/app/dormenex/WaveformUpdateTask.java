/*
 * A Runnable that merges a batch of new frames into a DormeNexView and refreshes its state. Under
 * a lock on beatPoints it sets scaled heights and appends the frames. It then fixes the visible
 * time range and drag handles, resets the scroll values and requests layout.
 */
package app.dormenex;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Ref;

public final class WaveformUpdateTask implements Runnable {
    public final Ref.ObjectRef tmpFrames;
    public final long startPosition;
    public final long endPosition;
    public final Ref.ObjectRef audioFrameMeta;
    public final DormeNexView owner;

    public final void run() {
        DormeNexView dormeNexView = owner;
        long start = startPosition;
        long end = endPosition;
        Ref.ObjectRef meta = audioFrameMeta;
        Ref.ObjectRef frames = tmpFrames;
        dormeNexView.recalculateLayout();
        synchronized (dormeNexView.beatPoints) {
            // With a positive meta sampleCount, the scale is recomputed and applied to every
            // stored point, old and new. Otherwise the existing scaleFactor is applied only to the
            // new frames, which are then appended.
            if (((AudioFrame) meta.element).sampleCount > 0) {
                dormeNexView.beatPoints.addAll((Collection) frames.element);
                // Example: if frameHeight times maxFrameHeightScale is 100 and the meta
                // sampleCount is 50, scaleFactor becomes 2, and a frame with sampleCount 30 gets
                // scaledHeight 60.
                dormeNexView.scaleFactor = (float) (dormeNexView.frameHeight * dormeNexView.maxFrameHeightScale / ((AudioFrame) meta.element).sampleCount);
                Iterable<AudioFrame> points = dormeNexView.beatPoints;
                Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) points, 10));
                for (AudioFrame data : points) {
                    data.scaledHeight = (int) (((float) data.sampleCount) * dormeNexView.scaleFactor);
                    mapped.add(Unit.INSTANCE);
                }
            } else {
                Iterable<AudioFrame> pending = (Iterable) frames.element;
                Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(pending, 10));
                for (AudioFrame data : pending) {
                    data.scaledHeight = (int) (((float) data.sampleCount) * dormeNexView.scaleFactor);
                    mapped.add(Unit.INSTANCE);
                }
                dormeNexView.beatPoints.addAll((Collection) frames.element);
            }
        }
        // A negative visibleStartTime means no origin yet. The first point's timestamp then
        // becomes both start and baseTime, so beatPoints must not be empty here.
        if (dormeNexView.visibleStartTime < 0) {
            dormeNexView.visibleStartTime = dormeNexView.beatPoints.get(0).timestamp;
            dormeNexView.baseTime = dormeNexView.visibleStartTime;
        }
        dormeNexView.visibleEndTime = CollectionsKt.last(dormeNexView.beatPoints).timestamp;
        // A start or end of 0 means no requested position, so that handle falls back to the edge
        // of the visible range. For example, start 0 puts leftDragTime at visibleStartTime.
        dormeNexView.leftDragTime = start == 0L ? dormeNexView.visibleStartTime : start;
        dormeNexView.rightDragTime = end == 0L ? dormeNexView.visibleEndTime : end;
        dormeNexView.setBeats(dormeNexView.beats);
        dormeNexView.maxScroll = dormeNexView.beatPoints.size();
        dormeNexView.scrollOffset = dormeNexView.beatPoints.size();
        // size/600 is integer division, so scrollScale is 0.1 for up to 1199 points and 0.2 for
        // 1200 to 1799. It reaches the 1.0 cap at 6000 points.
        dormeNexView.scrollScale = Math.min(Math.max(0.1f * ((float) (dormeNexView.beatPoints.size() / 600)), 0.1f), 1.0f);
        dormeNexView.requestLayout();
    }

    public WaveformUpdateTask(DormeNexView owner, long startPosition, long endPosition, Ref.ObjectRef audioFrameMeta, Ref.ObjectRef tmpFrames) {
        this.owner = owner;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.audioFrameMeta = audioFrameMeta;
        this.tmpFrames = tmpFrames;
    }
}
