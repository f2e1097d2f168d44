/*
 * Reads all the text from the source through j() and passes it with s_2.class to c() on the shared
 * static instance, returning that result.
 */
package app.io;

import java.io.IOException;

import t8.j_2;
import t8.k_2;
import t8.s_2;

import zd.h0_2;

public class JsonParser implements IoFunction {
    public static final j_2 gson = new k_2().a();

    @Override
    public Object apply(Object source) throws IOException {
        h0_2 reader = ((h0_2) source);
        try {
            String json = reader.j();
            return gson.c(json, s_2.class);
        } finally {
            reader.close();
        }
    }
}
