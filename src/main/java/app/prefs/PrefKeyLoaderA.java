/*
 * Flow adapter that routes an upstream flow into one of twenty-nine numbered collector wrappers,
 * or a fallback, according to an integer variant fixed at construction. The constructor keeps the
 * upstream flow, a string key and an untyped value identically whatever the variant, so the
 * variant matters only when collect runs. Each collect call builds a fresh wrapper from the
 * downstream collector, the key and the value, then hands it to the upstream flow, so separate
 * collections never share a wrapper instance. No field changes after construction.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Implements Flow directly with no caching, so every collection of this object starts a new
 * collection of the upstream flow.
 */
public final class PrefKeyLoaderA implements Flow<Object> {

    /**
     * Chooses the wrapper in collect: 0 to 28 each map to their own class; every other int,
     * including 29 and negatives, takes the default IntPrefFlow6 branch.
     */
    public final int variant;
    /**
     * Upstream flow; source.collect is called exactly once per call to collect on this object.
     */
    public final Flow source;
    /**
     * Handed unchanged to whichever wrapper is built; not read anywhere else here.
     */
    public final String key;
    /**
     * Untyped; variants 8 and 22 cast it to Integer, 9 and 23 to Double, 10 to Boolean, all at
     * collect time, so a wrong non-null type throws ClassCastException then rather than here; null
     * passes those casts.
     */
    public final Object value;

    /**
     * Performs no validation, so a variant outside 0 to 29 is accepted and changes behavior only
     * in collect.
     */
    public PrefKeyLoaderA(Flow flow, String key, Object value, int variant) {
        this.variant = variant;
        // Every branch assigns identical values, so variant 3 and variant 100, for example, yield
        // objects differing only in variant; no argument is checked for null.
        switch(variant) {
            default: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 0: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 1: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 2: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 3: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 4: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 5: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 6: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 7: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 8: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 9: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 10: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 11: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 12: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 13: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 14: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 15: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 16: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 17: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 18: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 19: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 20: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 21: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 22: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 23: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 24: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 25: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 26: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 27: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            case 28: {
                source = flow;
                this.key = key;
                this.value = value;
                return;
            }

            // Case 29 has no body and no return, so control leaves the switch and reaches the
            // three assignments after it, which match the other branches.
            case 29: 
        }
        source = flow;
        this.key = key;
        this.value = value;
    }

    // Collects the source through the collector picked by variant; yields Unit unless suspended.
    @Override
    public Object collect(FlowCollector flowcollector, Continuation continuation) {
        // Read before the switch so the outcome of source.collect can be compared against the
        // suspension marker by identity afterwards.
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result;
        // Dispatch happens per collect call, not at construction, so each wrapper is new and bound
        // to this call's downstream collector; exceptions from the upstream or a wrapper
        // constructor are not caught and reach the caller.
        switch(variant) {
            // Reached for any variant outside 0 to 28, such as 29 or -1.
            default: {
                result = source.collect(new IntPrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 0: {
                // Cases 0 through 7 pass value as Object, so any type or null reaches the wrapper
                // uncast.
                result = source.collect(new FloatPrefMapper2(flowcollector, key, value), continuation);
                break;
            }

            case 1: {
                result = source.collect(new StringPrefFlowA(flowcollector, key, value), continuation);
                break;
            }

            case 2: {
                result = source.collect(new LongPrefMapper4(flowcollector, key, value), continuation);
                break;
            }

            case 3: {
                result = source.collect(new FloatPrefFlow10(flowcollector, key, value), continuation);
                break;
            }

            case 4: {
                result = source.collect(new StringPrefMapper(flowcollector, key, value), continuation);
                break;
            }

            case 5: {
                result = source.collect(new FloatPrefFlowSecond(flowcollector, key, value), continuation);
                break;
            }

            case 6: {
                result = source.collect(new SearchTagTask(flowcollector, key, value), continuation);
                break;
            }

            case 7: {
                result = source.collect(new SearchViewModel(flowcollector, key, value), continuation);
                break;
            }

            case 8: {
                // The cast is deferred until here: a stored Long, for instance, throws
                // ClassCastException only when collection starts.
                result = source.collect(new IntPrefFlowAlt(flowcollector, key, (Integer) value), continuation);
                break;
            }

            case 9: {
                // A stored Integer such as 5 fails this Double cast, since boxed types are never
                // converted by a cast.
                result = source.collect(new DoublePreferenceCollector(flowcollector, key, (Double) value), continuation);
                break;
            }

            case 10: {
                // Boolean cast; a null value still passes and reaches the wrapper as null.
                result = source.collect(new BooleanPrefMapper(flowcollector, key, (Boolean) value), continuation);
                break;
            }

            case 11: {
                // From 11 onward only cases 22 and 23 cast; the others pass value as Object.
                result = source.collect(new StringPrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 12: {
                result = source.collect(new LongPrefMapper3(flowcollector, key, value), continuation);
                break;
            }

            case 13: {
                result = source.collect(new FloatPrefMapper4(flowcollector, key, value), continuation);
                break;
            }

            case 14: {
                result = source.collect(new StringPrefFlowB(flowcollector, key, value), continuation);
                break;
            }

            case 15: {
                result = source.collect(new IntPrefFlowB(flowcollector, key, value), continuation);
                break;
            }

            case 16: {
                result = source.collect(new LongPrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 17: {
                result = source.collect(new FloatPrefFlowMapper(flowcollector, key, value), continuation);
                break;
            }

            case 18: {
                result = source.collect(new PlayConfigStringFlow24(flowcollector, key, value), continuation);
                break;
            }

            case 19: {
                result = source.collect(new LongPrefMap26(flowcollector, key, value), continuation);
                break;
            }

            case 20: {
                result = source.collect(new FloatPrefFlow3(flowcollector, key, value), continuation);
                break;
            }

            case 21: {
                result = source.collect(new LongPrefMapper23(flowcollector, key, value), continuation);
                break;
            }

            case 22: {
                // Same Integer cast as case 8, paired with a different wrapper.
                result = source.collect(new IntPreferenceCollector(flowcollector, key, (Integer) value), continuation);
                break;
            }

            case 23: {
                // Same Double cast as case 9, with its own wrapper.
                result = source.collect(new DoublePrefMapper2(flowcollector, key, (Double) value), continuation);
                break;
            }

            case 24: {
                result = source.collect(new BooleanPrefFlow3(flowcollector, key, value), continuation);
                break;
            }

            case 25: {
                result = source.collect(new IntPrefMapper3(flowcollector, key, value), continuation);
                break;
            }

            case 26: {
                result = source.collect(new SecondDoublePrefMapper(flowcollector, key, value), continuation);
                break;
            }

            case 27: {
                result = source.collect(new FloatPrefFlowAlt3(flowcollector, key, value), continuation);
                break;
            }

            case 28: {
                result = source.collect(new StringPrefFlowC(flowcollector, key, value), continuation);
                break;
            }
        }
        // Identity check on the marker: when the upstream suspends, returning the marker lets the
        // calling coroutine suspend and resume later through continuation; any other return,
        // whatever its value, means collection finished.
        if (result == coroutinesingletons) {
            return result;
        } else {
            // Unit.INSTANCE is the single Unit value, so callers get the same object for every
            // completed collection.
            return Unit.INSTANCE;
        }
    }
}
