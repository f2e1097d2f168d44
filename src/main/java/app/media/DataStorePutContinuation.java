/*
 * Writes one key-value pair into a DataStore MutablePreferences, choosing the typed preference key
 * from the runtime type of the value. create copies the captured value and key into a fresh
 * instance and stores the preferences object it is given. invoke calls create and then runs
 * invokeSuspend at once, so on that path the preferences field is set before invokeSuspend reads
 * it.
 */
package app.media;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.music.player.utils.DataStoreUtils$put$2", f = "DataStoreUtils.kt", l = {}, m = "invokeSuspend")
public final class DataStorePutContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the MutablePreferences passed to create. It stays null on an instance built only by
    // the constructor.
    public Object preferences;
    public final Object value;
    public final String key;

    public DataStorePutContinuation(Object obj, String str, Continuation continuation) {
        super(2, continuation);
        this.value = obj;
        this.key = str;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any failure carried in the resumed result before anything is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // A Short has no DataStore key type of its own, so it is widened and stored under an int
        // key. For example, (short) 7 is written as Integer 7 and must be read back with an int
        // key of the same name.
        if (this.value instanceof Short) {
            Preferences.Key<Integer> intKey = PreferencesKeys.intKey(this.key);
            mutablePreferences.set(
                    intKey, Integer.valueOf(((Number) this.value).shortValue()));
        } else if (this.value instanceof Integer) {
            mutablePreferences.set(PreferencesKeys.intKey(this.key), (Integer) this.value);
        } else if (this.value instanceof Long) {
            mutablePreferences.set(PreferencesKeys.longKey(this.key), (Long) this.value);
        } else if (this.value instanceof Double) {
            mutablePreferences.set(PreferencesKeys.doubleKey(this.key), (Double) this.value);
        } else if (this.value instanceof Float) {
            mutablePreferences.set(PreferencesKeys.floatKey(this.key), (Float) this.value);
        } else if (this.value instanceof Boolean) {
            mutablePreferences.set(PreferencesKeys.booleanKey(this.key), (Boolean) this.value);
        } else if (this.value instanceof String) {
            mutablePreferences.set(PreferencesKeys.stringKey(this.key), (String) this.value);
        } else {
            // Any other type ends here, including a null value or a Set, which matches none of the
            // instanceof checks. The method throws and nothing is written.
            throw new IllegalArgumentException("This type can be saved into DataStore");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        DataStorePutContinuation copy = new DataStorePutContinuation(this.value, this.key, completion);
        copy.preferences = value;
        return (Continuation) copy;
    }

    @Override
    public Object invoke(Object mutablePreferences, Object continuation) {
        // The Unit passed to invokeSuspend acts as a success result, so throwOnFailure lets it
        // through.
        return ((DataStorePutContinuation) (Object) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
