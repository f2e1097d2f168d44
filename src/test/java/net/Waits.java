package net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.entity.PlayQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The tests' waits: database work off the main thread, and the main looper idled until a condition holds. */
public final class Waits {
    private Waits() {
    }

    /** Room refuses the main thread, as the app's view models use the IO dispatcher. */
    public static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The song ids of the saved play queue, in its order. */
    public static List<Long> queuedIds() throws Exception {
        return io(() -> {
            List<Long> ids = new ArrayList<>();
            for (PlayQueue entry : RepositoryProvider.getPlayQueueRepository().getQueue()) {
                ids.add(entry.getMusicId());
            }
            return ids;
        });
    }

    /** Runs the main looper until the condition holds, or a minute (3000 x 20 ms) passes, then once more. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
