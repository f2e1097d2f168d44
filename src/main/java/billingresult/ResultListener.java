package billingresult;

/**
 * Receives the outcome of one billing flow: code 0 paid, -2 paid and being verified, 1 cancelled or
 * failed, 2 not supported or disconnected; message is the billing debug message and info a short
 * description.
 */
public interface ResultListener {
    void onPurchaseResult(int code, String message, String info);
}
