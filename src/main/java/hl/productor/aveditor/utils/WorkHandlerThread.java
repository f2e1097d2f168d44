/*
 * Wraps an Android HandlerThread running at urgent-audio priority, so callers can post, delay or
 * synchronously invoke work on one serial looper. Most entry points check workThread.isAlive().
 * Once quitThread or finalize has stopped the thread, work runs inline on the caller instead, or
 * on the main looper for postDelayed and getWorkLooper. An optional KeepAliver keeps a
 * self-rescheduling message on the work queue.
 */
package hl.productor.aveditor.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Callable;

//控制工作线程，串行执行程序同步从工作线程从执行
public class WorkHandlerThread {
    public static final String TAG = "workHThread";
    /**
     * A shared suffix for thread names, read and incremented under the class lock in the
     * constructor, so names stay distinct: SyncThread1, then SyncThread2.
     */
    public static int s_index = 1;
    private HandlerThread workThread = null;
    private Handler workHandler = null;
    private Handler mainHandler = null;
    private KeepAliver keepAliver;

    public WorkHandlerThread(String name) {
        this(name, true, 5000);
    }

    /**
     * Quits a thread that is still running when the wrapper is garbage-collected.
     */
    @Override
    public void finalize() {

        "".equals(this + "finalize");
        if (workThread != null && workThread.isAlive()) {
            workThread.quit();
            workThread = null;
        }

    }

    /**
     * 构造函数,name 为空则使用 "SyncThread"
     *
     * @param name
     * @param keepAlive         <boolean> 是否定时发送keep-alive 信号
     * @param keepAlivePeriodMs keep-alive 信号间隔 ms
     */
    public WorkHandlerThread(String name, boolean keepAlive, int keepAlivePeriodMs) {
        if (TextUtils.isEmpty(name)) {
            name = "SyncThread";
        }
        synchronized (WorkHandlerThread.class) {
            workThread = new HandlerThread(name + s_index, Process.THREAD_PRIORITY_URGENT_AUDIO);
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            s_index++;
        }

        if (keepAlive) {
            keepAliver = new KeepAliver(workHandler, keepAlivePeriodMs);
        }

    }

    public void quitThread() {
        if (workThread != null) {
            if (workThread.isAlive()) {
                workThread.quit();
            }

        }
    }

    /**
     * 获取Handler对象
     */
    public Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * When the thread is no longer alive, the runnable runs immediately on the caller's thread
     * instead of being queued.
     */
    public void post(Runnable runnable) {
        try {
            if (workThread.isAlive()) {
                workHandler.post(runnable);
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
    }

    /**
     * When the thread is dead, the delayed runnable goes to the main looper instead of
     * workHandler.
     */
    public void postDelayed(Runnable runnable, long delayTime) {
        try {
            if (workThread.isAlive()) {
                workHandler.postDelayed(runnable, delayTime);
            } else {
                mainHandler.postDelayed(runnable, delayTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        workHandler.removeCallbacks(runnable);
    }

    /**
     * Runs inline when the caller is already on the work thread, rather than queuing behind
     * pending messages. It also runs inline once the thread is dead, because getWorkLooper then
     * returns the main looper and the isAlive check fails.
     */
    public void runOnWorkThread(Runnable runnable) {
        try {
            if (Thread.currentThread() != getWorkLooper().getThread() && workThread.isAlive()) {
                workHandler.post(runnable);
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
    }

    public void invokeAtFrontUninterruptibly(Runnable runnable) {
        try {
            if (workThread.isAlive()) {
                ThreadUtils.invokeAtFrontUninterruptibly(workHandler, runnable);
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
    }

    /**
     * Any exception from ThreadUtils or from the inline call is printed and null is returned, so a
     * null result can mean either a failure or a null value from the callable.
     */
    public <V> V invokeAtFrontUninterruptibly(Callable<V> callable) {
        V v = null;
        try {
            if (workThread.isAlive()) {
                v = ThreadUtils.invokeAtFrontUninterruptibly(workHandler, callable);
            } else {
                v = callable.call();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
        return v;
    }

    public Looper getWorkLooper() {
        if (workThread.isAlive()) {
            return workThread.getLooper();
        } else {
            return Looper.getMainLooper();
        }
    }

    /**
     * Posts itself after periodMs and re-posts on every run, so a message stays pending on the
     * work looper for as long as that looper runs. A null handler makes it inert.
     */
    public static class KeepAliver implements Runnable {
        private Handler handler;
        private int periodMs;

        public KeepAliver(Handler workHandler, int keepAlivePeriodMs) {
            this.handler = workHandler;
            this.periodMs = keepAlivePeriodMs;

            if (workHandler != null) {
                workHandler.postDelayed(this, periodMs);
            }
        }

        @Override
        public void run() {
            if (handler != null)
                handler.postDelayed(this, periodMs);
        }
    }
}
