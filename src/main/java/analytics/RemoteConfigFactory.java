/*
 * Zero-argument Kotlin function object that builds a new RemoteConfigHelper, used by that class's
 * synchronized lazy holder.
 */
package analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigFactory extends Lambda<RemoteConfigHelper> implements Function0<RemoteConfigHelper> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    public RemoteConfigFactory() {
        super(0);
    }

    @Override
    public RemoteConfigHelper invoke() {
        return new RemoteConfigHelper();
    }
}
