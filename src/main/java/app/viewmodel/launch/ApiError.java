package app.viewmodel.launch;

/**
 * A failure as the view models report it: a code and a message (ErrorMapper fills them, also from
 * a server's JSON error body).
 */
public class ApiError {
    public int code;
    public String message;

    public ApiError() {
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiError(code=" + code + ", message=" + message + ")";
    }
}
