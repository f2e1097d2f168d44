package app.io;

import java.io.IOException;

import zd.h0_2;

public class StreamCloser implements IoFunction {
    @Override
    public Object apply(Object closeable) throws IOException {
        h0_2 reader = ((h0_2) closeable);
        reader.close();
        return null;
    }
}
