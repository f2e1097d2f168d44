/*
 * Stores Runnables for another thread to run. post adds non-null ones to a thread-safe queue,
 * dealMessage runs them on its caller's thread, and flush drops any that are still pending.
 */
package hl.productor.aveditor;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TimelineEventHandler {
        public void  dealMessage() {
            // Only the count present at the start is run, so Runnables posted during draining wait
            // for the next call.
            int mTotalMsg = mGLQueue.size();
            for (int i = 0; i < mTotalMsg && mGLQueue.size() > 0; i++) {
                final Runnable mRunnable = mGLQueue.poll();

                if (mRunnable != null) {
                    mRunnable.run();
                }
            }
        }

        public void flush() {
            mGLQueue.clear();
        }

        public void post(final Runnable mRunnable) {
            if (mRunnable != null) {
                mGLQueue.add(mRunnable);
            }
        }

        private Queue<Runnable> mGLQueue = new LinkedBlockingQueue<Runnable>();
    };
