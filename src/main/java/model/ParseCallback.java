package model;

/**
 * What the playlist dispatcher reports to its task.
 */
public interface ParseCallback {
    void onStart();

    void onError(Throwable ex);
}
