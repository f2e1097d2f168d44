/*
 * Implements the encoder interface in two modes, chosen by kind. Mode 0 rejects any value with an
 * EncodingException that names the value's class. Every other mode treats the value as a Map.Entry
 * and writes its key and then its value into the EncoderContext, under the MAP_KEY and MAP_VALUE
 * field descriptors.
 */
package app.encode;

import descriptors.FieldDescriptors;
import encoding.Encoder;
import encoding.EncoderContext;
import encoding.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {

    public static final MapEntryEncoder UNSUPPORTED = new MapEntryEncoder(0);
    /**
     * Any nonzero kind acts like this instance; for example, new MapEntryEncoder(2) also writes
     * map entries.
     */
    public static final MapEntryEncoder MAP_ENTRY = new MapEntryEncoder(1);
    // 0: rejects every value; any other value: writes a map entry's key and value
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                EncoderContext objectEncoderContext = (EncoderContext) context;
                AppContextProvider.Defaults defaults = AppContextProvider.DEFAULTS;
                // A null value throws NullPointerException here instead of EncodingException,
                // because getClass is called on it.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            default:
                // A value that is not a Map.Entry, or a context that is not an EncoderContext,
                // fails with ClassCastException.
                Map.Entry entry = (Map.Entry) value;
                EncoderContext encoderContext = (EncoderContext) context;
                encoderContext.add(FieldDescriptors.MAP_KEY, entry.getKey());
                encoderContext.add(FieldDescriptors.MAP_VALUE, entry.getValue());
                return;
        }
    }
}
