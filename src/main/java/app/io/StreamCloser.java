/*
 * Closes the given OkHttp ResponseBody and returns null. Any other input type fails the cast.
 */
package app.io;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StreamCloser implements IoFunction {
    @Override
    public Object apply(Object closeable) throws IOException {
        ResponseBody reader = ((ResponseBody) closeable);
        reader.close();
        return null;
    }
}
