package verify;

/**
 * The purchase-verification server's answer; callers only check that one was parsed.
 */
public final class VerifyResponse {
}
