/*
 * Wraps an upstream Flow so that collecting it hands the upstream flow a collector wrapper built
 * from the downstream collector, a key and a value, with index choosing which of thirty wrapper
 * types is built. The constructor only records its four arguments. collect() reads index, builds
 * that wrapper, delegates to flow.collect with the caller's continuation, and turns the result
 * into suspension or Unit. Nothing is mutated after construction, and a fresh wrapper is created
 * on each collect call. DelegatedFlow follows the same pattern with its own wrapper set.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchedFlow implements Flow<Object> {

    /**
     * Upstream flow; its collect receives the wrapper, and only its suspension status is passed
     * back.
     */
    public final Flow flow;
    /**
     * Forwarded unchanged to the wrapper in every branch of collect().
     */
    public final String key;
    /**
     * Typed as Object; branches that cast it need the matching boxed type at runtime, or collect()
     * throws before upstream collection begins.
     */
    public final Object value;
    /**
     * Read only by collect(): 0 through 28 have their own branches, and anything else, including
     * 29 and negatives, uses the default wrapper.
     */
    public final int index;

    /**
     * Every branch assigns the same three fields in the same way. Index 0 and values above 29
     * reach the default branch and are stored identically. Only collect() reads index, so a new mapping
     * is added there, not here.
     */
    public SwitchedFlow(Flow flow, String key, Object value, int index) {
        this.index = index;
        switch (index) {
            case 1:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 2:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 3:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 4:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 5:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 6:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 7:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 8:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 9:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 10:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 11:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 12:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 13:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 14:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 15:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 16:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 17:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 18:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 19:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 20:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 21:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 22:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 23:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 24:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 25:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 26:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 27:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 28:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            case 29:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
            // Negative indexes also land here; the constructor stores them the same way and
            // collect() maps them to its default branch.
            default:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
        }
    }

    /**
     * Chooses the wrapper for index, wraps flowCollector with key and value, and delegates to
     * flow.collect with the same continuation, so suspension and emission come from upstream. For
     * example, index 2 casts value to Long; an Integer value throws ClassCastException even though
     * both are numbers.
     */
    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Held so the upstream result can be checked against the suspension marker once delegation
        // returns.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object x;
        switch (index) {
            // Index 0 has its own branch here although the constructor sends it to default. The
            // Boolean cast rejects other types but lets null through.
            case 0:
                x = flow.collect(new BooleanPreferenceCollector(flowCollector, key, (Boolean) value), continuation);
                break;
            case 1:
                // String cast; a non-String value fails before the upstream flow is collected.
                x = flow.collect(new StringPreferenceCollector(flowCollector, key, (String) value), continuation);
                break;
            case 2:
                // Long cast; boxed numbers are not converted, so an Integer value fails here.
                x = flow.collect(new LongPrefMapper2(flowCollector, key, (Long) value), continuation);
                break;
            case 3:
                // No cast from here on; value reaches the wrapper as a plain Object.
                x = flow.collect(new FloatPrefFlow7(flowCollector, key, value), continuation);
                break;
            case 4:
                x = flow.collect(new StringPrefMapper3(flowCollector, key, value), continuation);
                break;
            case 5:
                x = flow.collect(new IntPrefMapper4(flowCollector, key, value), continuation);
                break;
            case 6:
                x = flow.collect(new DoublePrefFlow4(flowCollector, key, value), continuation);
                break;
            case 7:
                x = flow.collect(new BooleanPrefMapper4(flowCollector, key, value), continuation);
                break;
            case 8:
                x = flow.collect(new StringPrefFlowA2(flowCollector, key, value), continuation);
                break;
            case 9:
                x = flow.collect(new LongPrefFlowMapper1(flowCollector, key, value), continuation);
                break;
            case 10:
                x = flow.collect(new PlayConfigFloatFlow124(flowCollector, key, value), continuation);
                break;
            case 11:
                x = flow.collect(new StringPrefMap126(flowCollector, key, value), continuation);
                break;
            case 12:
                x = flow.collect(new LongPrefFlow(flowCollector, key, value), continuation);
                break;
            case 13:
                x = flow.collect(new StringPrefFlow8(flowCollector, key, value), continuation);
                break;
            case 14:
                x = flow.collect(new PrefValueCollector(flowCollector, key, value), continuation);
                break;
            case 15:
                // Integer cast, one of the few later branches that enforce a type here.
                x = flow.collect(new IntPrefMapperB(flowCollector, key, (Integer) value), continuation);
                break;
            case 16:
                x = flow.collect(new DoublePrefFlow3(flowCollector, key, value), continuation);
                break;
            case 17:
                x = flow.collect(new BooleanPrefMapper2(flowCollector, key, value), continuation);
                break;
            case 18:
                x = flow.collect(new IntPrefMapperB2(flowCollector, key, value), continuation);
                break;
            case 19:
                x = flow.collect(new LongPrefFlowA(flowCollector, key, value), continuation);
                break;
            case 20:
                x = flow.collect(new FloatPrefMapper5(flowCollector, key, value), continuation);
                break;
            case 21:
                x = flow.collect(new StringPrefFlowB2(flowCollector, key, value), continuation);
                break;
            case 22:
                x = flow.collect(new LongPrefFlowMapper2(flowCollector, key, value), continuation);
                break;
            case 23:
                x = flow.collect(new PlayConfigFloatFlow148(flowCollector, key, value), continuation);
                break;
            case 24:
                x = flow.collect(new LongPrefFlowAlt(flowCollector, key, value), continuation);
                break;
            case 25:
                x = flow.collect(new IntPrefMapper(flowCollector, key, value), continuation);
                break;
            case 26:
                // Double cast; a Float value throws, since no widening happens between boxed
                // types.
                x = flow.collect(new DoublePrefFlow(flowCollector, key, (Double) value), continuation);
                break;
            case 27:
                // Boolean cast, like index 0 but with BooleanPrefFlowCollector.
                x = flow.collect(new BooleanPrefFlowCollector(flowCollector, key, (Boolean) value), continuation);
                break;
            case 28:
                // Last numbered branch, with an Integer cast; index 29 reaches the default below.
                x = flow.collect(new IntPrefMapperC(flowCollector, key, (Integer) value), continuation);
                break;
            // Used by 29 and any index outside 0 through 28, so an out-of-range index builds
            // DoublePrefFlowAlt3 without any error.
            default:
                x = flow.collect(new DoublePrefFlowAlt3(flowCollector, key, value), continuation);
                break;
        }
        // The suspended marker is passed up unchanged so the caller suspends too. Any other result
        // collapses to Unit.INSTANCE, and the upstream return value is dropped.
        return x == coroutineSingletons ? x : Unit.INSTANCE;
    }
}
