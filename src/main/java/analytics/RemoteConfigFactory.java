package analytics;

import app.billing.model.FunctionBase;
import functions.Producer;

/**
 * Producer for the lazy holder. Each invoke builds a new RemoteConfigHelper.
 */
public final class RemoteConfigFactory extends FunctionBase implements Producer {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    public RemoteConfigFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RemoteConfigHelper();
    }
}
