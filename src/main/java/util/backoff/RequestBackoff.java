/*
 * Throttles network requests by HTTP response code. Callers check canRetry before a request and
 * report each response code to onResponseCode, which resets or counts failures and sets the next
 * allowed time.
 */
package util.backoff;

import androidx.annotation.GuardedBy;

import java.util.concurrent.TimeUnit;

import time.Clock;

public class RequestBackoff {
  public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
  public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);

  /**
   * 网络访问失败次数
   */
  @GuardedBy("this")
  public int failureCount;

  /**
   * 下一次允许网络访问的时间
   */
  @GuardedBy("this")
  public long nextRetryTime;

  public final Clock clock;

  public RequestBackoff() {
    clock = Clock.getInstance();
  }

  /**
   * 返回是否可以发起网络访问
   */
  public synchronized boolean canRetry() {
    // With no recorded failures a request is allowed at once, whatever nextRetryTime holds.
    return failureCount == 0 || clock.currentTimeMillis() > nextRetryTime;
  }

  /**
   * 根据HTTP返回码设置下一次访问的时间
   *
   * @param responseCode HTTP相关回应码
   */
  public synchronized void onResponseCode(int responseCode) {
    long delay;

    // Success codes, 401 and 404 clear the count without touching nextRetryTime.
    if ((responseCode >= 200 && responseCode < 300) || responseCode == 401 || responseCode == 404) {
      synchronized (this) {
        failureCount = 0;
      }

      return;
    }

    failureCount++;

    synchronized (this) {
      boolean retry = responseCode == 429 || (responseCode >= 500 && responseCode < 600);
      if (retry) {
        // Example: a third failure with 503 gives 8 ms plus 0 to 999 ms of random jitter, never
        // above MAX_BACKOFF_MILLIS.
        delay = Math.min((long) (Math.pow(2, failureCount) + ((long) (Math.random() * 1000))), MAX_BACKOFF_MILLIS);
      } else {
        // Any other error code: wait a full day before the next attempt
        delay = DAY_MILLIS;
      }
    }

    nextRetryTime = clock.currentTimeMillis() + delay;
  }
}
