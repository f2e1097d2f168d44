/*
 * Reads exactly one JSON value from a Gson JsonReader into a JsonElement tree. It maps the
 * reader's low-level failures onto Gson's syntax and I/O exception types.
 */
package app.json.binding;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

import com.google.gson.JsonParseException;

public final class JsonStreams {
    public static JsonElement readElement(JsonReader reader) throws JsonParseException {
        // Stays true until the first token has been peeked
        boolean isEmpty = true;
        try {
            // Peeking forces the first token, so an end of input before any token can be told
            // apart from one in the middle of a value.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An empty document reads as a JSON null
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            // End of input after the first token means truncated JSON and is reported as a syntax
            // error.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures from the underlying reader become JsonIOException.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // Numbers that cannot be parsed are treated as malformed JSON.
            throw new JsonSyntaxException(e);
        }
    }
}
