/*
 * Turns any failure from a network call into an ApiError that carries a numeric code and a
 * user-facing message. For an HTTP failure, the server's error body is used when it parses as an
 * ApiError; otherwise the HTTP status code is used. Parse failures map to code 1001, connection
 * and TLS handshake failures to 1003, and read timeouts to 1002. Anything else maps to 1000.
 */
package app.media;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import app.viewmodel.launch.ApiError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ErrorMapper
{
    public static final ApiError toApiError(Throwable throwable)
    {
        ApiError apiError = new ApiError();
        if (throwable instanceof HttpException)
        {
            HttpException httpException = (HttpException) throwable;
            try
            {
                ResponseBody responseBody = null;
                Response response = httpException.response();
                if (response != null) {
                    responseBody = response.errorBody();
                }
                String errorResponseBody = null;
                if (responseBody != null) {
                    // OkHttp error bodies are one-shot streams, so reading it here consumes it. A
                    // second mapping of the same exception cannot reparse it and ends in the
                    // status-code fallback.
                    errorResponseBody = responseBody.string();
                }
                boolean blank;
                if (errorResponseBody != null && !kotlin.text.StringsKt.isBlank(errorResponseBody))
                {
                    blank = false;
                }
                else
                {
                    blank = true;
                }

                if (!blank)
                {
                    Gson gson = new Gson();
                    // A body such as {"code":7,"message":"x"} replaces the default object
                    // wholesale. A JSON literal null yields null, so the default is kept.
                    Object parsed = gson.fromJson(errorResponseBody, ApiError.class);
                    if (parsed != null)
                    {
                        apiError = (ApiError) parsed;
                    }
                }
            }
            catch (Exception exception)
            {
                // Read and parse failures are swallowed. This leaves apiError as the empty
                // default, so the status-code fallback below applies.
                throwable.toString();
            }

            // Only an empty message triggers the fallback. A 500 with a blank body becomes code
            // 500 plus the fixed message. A parsed body with no message keeps its other fields,
            // but its code is overwritten by the status.
            if (TextUtils.isEmpty(apiError.message)) {
                if (httpException.code() == 404) {
                    apiError.code = httpException.code();
                    apiError.message = "网络连接超时";
                } else {
                    apiError.code = httpException.code();
                    apiError.message = "网络连接超时";
                }
            }
        }
        else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                || throwable instanceof ParseException)
        {
            apiError = new ApiError(1001, "解析错误");
        }
        else if (throwable instanceof ConnectException || throwable instanceof SSLHandshakeException)
        {
            // Connection refusal and TLS handshake failure share code 1003, kept apart from read
            // timeouts at 1002.
            apiError = new ApiError(1003, " 网络连接超时");
        }
        else if (throwable instanceof SocketTimeoutException)
        {
            apiError = new ApiError(1002, " 网络连接超时");

        }
        else
        {
            apiError = new ApiError(1000, "网络连接超时");

        }

        throwable.toString();
        apiError.toString();
        return apiError;
    }
}
