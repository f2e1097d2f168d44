/*
 * A one-argument conversion from In to Out that may throw IOException.
 */
package app.io;

import java.io.IOException;

public interface IoFunction<In, Out> {
    Out apply(In input) throws IOException;
}
