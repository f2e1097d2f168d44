/*
 * Coroutine body that puts one value under a string key into the object passed as scope. create
 * and invoke each build a fresh instance carrying the same value and key and store the scope
 * argument on it. invoke then runs invokeSuspend on that instance at once and returns the unit
 * value. invokeSuspend casts scope to r0.a_2 and calls d on it. The key comes from a d.a_2 method
 * chosen by the value's runtime type.
 */
package app.util;

@bd.e_2(c = "com.music.player.utils.DataStoreUtils$put$2", f = "DataStoreUtils.kt", l = {}, m = "invokeSuspend")
public final class DataStorePutContinuation extends bd.h_2 implements gd.p_2 {
    public Object scope;
    public final Object value;
    public final String key;

    public DataStorePutContinuation(Object obj, String str, zc.d_2 continuation) {
        super(2, continuation);
        this.value = obj;
        this.key = str;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object scope, zc.d_2<?> completion) {
        DataStorePutContinuation continuation = new DataStorePutContinuation(this.value, this.key, completion);
        continuation.scope = scope;
        return (zc.d_2<wc.k_2>) (zc.d_2) continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DataStorePutContinuation continuation = new DataStorePutContinuation(this.value, this.key, (zc.d_2) completion);
        continuation.scope = scope;
        wc.k_2 unit = wc.k_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        r0.a_2 mutablePreferences = (r0.a_2) this.scope;
        Object value = this.value;
        // A Short goes through the same p key as Integer, with its value widened to Integer; for
        // example, (short) 7 is stored as Integer 7.
        if (value instanceof Short) {
            mutablePreferences.d(d.a_2.p(this.key), new Integer(((Number) this.value).shortValue()));
        } else if (value instanceof Integer) {
            mutablePreferences.d(d.a_2.p(this.key), this.value);
        } else if (value instanceof Long) {
            mutablePreferences.d(d.a_2.q(this.key), this.value);
        } else if (value instanceof Double) {
            mutablePreferences.d(d.a_2.l(this.key), this.value);
        } else if (value instanceof Float) {
            mutablePreferences.d(d.a_2.m(this.key), this.value);
        } else if (value instanceof Boolean) {
            mutablePreferences.d(d.a_2.a(this.key), this.value);
        } else if (value instanceof String) {
            mutablePreferences.d(d.a_2.s(this.key), this.value);
        } else {
            // Any other type, and a null value (instanceof is false for null), ends here with an
            // IllegalArgumentException instead of a write.
            throw new IllegalArgumentException("This type can be saved into DataStore");
        }
        return wc.k_2.a;
    }
}
