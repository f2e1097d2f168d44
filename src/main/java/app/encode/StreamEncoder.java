/*
 * Serializes one object into a Writer. Each call builds a new RomInfo from the provider's object
 * encoders, value encoders, fallback encoder and null-skipping flag, adds the object, closes it
 * and flushes the writer.
 */
package app.encode;

import encoding.WriterEncoder;

import java.io.IOException;
import java.io.Writer;

public class StreamEncoder implements WriterEncoder {
    public final AppContextProvider config;

    public StreamEncoder(AppContextProvider appContextProvider) {
        this.config = appContextProvider;
    }

    @Override
    public void write(Object obj, Writer writer) throws IOException {
        AppContextProvider appContextProvider = this.config;
        // A new instance for each call means no encoding state carries over between writes.
        RomInfo jsonValueEncoderBuilder = new RomInfo(writer, appContextProvider.objectEncoders, appContextProvider.valueEncoders, appContextProvider.fallbackEncoder, appContextProvider.ignoreNullValues);
        jsonValueEncoderBuilder.add(obj, false);
        jsonValueEncoderBuilder.close();
        // Flushing last makes sure everything written has been pushed into the caller's Writer
        // before write returns.
        jsonValueEncoderBuilder.writer.flush();
    }
}
