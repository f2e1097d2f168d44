/*
 * Flow adapter laid out like PrefKeyLoaderA but mapping the same variant numbers to a different
 * set of collector wrappers and casts, so variant 3 here and variant 3 there build different
 * wrapper classes. Construction only records the upstream flow, key, value and variant, treating
 * every variant alike; the choice of wrapper waits until collect. Every collect call creates a new
 * wrapper around the downstream collector with the key and value, passes it to the upstream flow,
 * and turns that call's outcome into the suspend-function return form.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Implements Flow directly with no caching, so each collection of this object triggers a fresh
 * collection of the upstream flow.
 */
public final class PrefKeyLoaderB implements Flow<Object> {

    /**
     * Picks the wrapper in collect: values 0 to 28 each have a case, and any other int, including
     * 29 and negatives, falls to the LongPrefFlow7 default.
     */
    public final int variant;
    /**
     * Upstream flow, collected once per call to collect and never replaced.
     */
    public final Flow source;
    /**
     * Passed through unchanged to the wrapper chosen by variant.
     */
    public final String key;
    /**
     * Untyped; variants 8 and 22 cast it to Long, 9 to Float and 21 to String when collect runs,
     * so a mismatched non-null value throws ClassCastException only then; null passes these casts.
     */
    public final Object value;

    /**
     * Accepts any variant and any arguments without checks; an out-of-range variant only steers
     * collect to its default branch.
     */
    public PrefKeyLoaderB(Flow flow, String key, Object value, int variant) {
        this.variant = variant;
        // All branches store the same three values, so for example variant 0 and variant 42 differ
        // only in the variant field.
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

            // Case 29 has an empty body and no return, so it exits the switch and runs the
            // assignments after it, which equal those in every other branch.
            case 29: 
        }
        source = flow;
        this.key = key;
        this.value = value;
    }

    // Collects the source through the collector picked by variant; yields Unit unless suspended.
    @Override
    public Object collect(FlowCollector flowcollector, Continuation continuation) {
        // Kept in a local so the upstream result can be tested against the suspension marker by
        // identity after the switch.
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result;
        // Selection runs on each collect call, binding a new wrapper to that call's downstream
        // collector; failures thrown by the upstream flow or a wrapper constructor propagate to
        // the caller unhandled.
        switch(variant) {
            // Taken for any variant not listed, for instance 29 or 1000.
            default: {
                result = source.collect(new LongPrefFlow7(flowcollector, key, value), continuation);
                break;
            }

            // Cases 0 through 7 hand value over as Object, so its type is not checked here.
            case 0: {
                result = source.collect(new BooleanPrefMapperD(flowcollector, key, value), continuation);
                break;
            }

            case 1: {
                result = source.collect(new IntPrefFlowA(flowcollector, key, value), continuation);
                break;
            }

            case 2: {
                result = source.collect(new DoublePrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 3: {
                result = source.collect(new BooleanPrefMapper1(flowcollector, key, value), continuation);
                break;
            }

            case 4: {
                result = source.collect(new PlayConfigIntegerFlow169(flowcollector, key, value), continuation);
                break;
            }

            case 5: {
                result = source.collect(new LongPrefMap170(flowcollector, key, value), continuation);
                break;
            }

            case 6: {
                result = source.collect(new FloatPrefFlow2(flowcollector, key, value), continuation);
                break;
            }

            case 7: {
                result = source.collect(new StringPrefCollector(flowcollector, key, value), continuation);
                break;
            }

            case 8: {
                // Long cast: an Integer such as 7 fails here, because a cast never widens a boxed
                // number.
                result = source.collect(new LongPrefFlow2(flowcollector, key, (Long) value), continuation);
                break;
            }

            case 9: {
                // Float cast: a stored Double such as 1.5 throws ClassCastException rather than
                // being narrowed.
                result = source.collect(new FloatPrefMapper(flowcollector, key, (Float) value), continuation);
                break;
            }

            // Cases 10 through 20 pass value uncast.
            case 10: {
                result = source.collect(new PlayConfigBooleanFlow17(flowcollector, key, value), continuation);
                break;
            }

            case 11: {
                result = source.collect(new IntPrefFlow4(flowcollector, key, value), continuation);
                break;
            }

            case 12: {
                result = source.collect(new DoublePrefMapper4(flowcollector, key, value), continuation);
                break;
            }

            case 13: {
                result = source.collect(new BooleanPrefFlow5(flowcollector, key, value), continuation);
                break;
            }

            case 14: {
                result = source.collect(new StringMapPrefFlow(flowcollector, key, value), continuation);
                break;
            }

            case 15: {
                result = source.collect(new IntPrefMap1(flowcollector, key, value), continuation);
                break;
            }

            case 16: {
                result = source.collect(new DoublePrefFlow7(flowcollector, key, value), continuation);
                break;
            }

            case 17: {
                result = source.collect(new BooleanPrefMapper2(flowcollector, key, value), continuation);
                break;
            }

            case 18: {
                result = source.collect(new PlayConfigIntegerFlow25(flowcollector, key, value), continuation);
                break;
            }

            case 19: {
                result = source.collect(new DoublePrefMap27(flowcollector, key, value), continuation);
                break;
            }

            case 20: {
                result = source.collect(new BoolPrefMapperAlt(flowcollector, key, value), continuation);
                break;
            }

            case 21: {
                // String cast; of the four casting branches in this switch it is the only one not
                // targeting a boxed number.
                result = source.collect(new StringPrefFlow4(flowcollector, key, (String) value), continuation);
                break;
            }

            case 22: {
                // Same Long cast as case 8, feeding a different wrapper.
                result = source.collect(new LongPreferenceCollector(flowcollector, key, (Long) value), continuation);
                break;
            }

            case 23: {
                // Cases 23 through 28 pass value uncast again.
                result = source.collect(new FloatPrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 24: {
                result = source.collect(new StringPrefFlowAlt(flowcollector, key, value), continuation);
                break;
            }

            case 25: {
                result = source.collect(new LongPrefMapper22(flowcollector, key, value), continuation);
                break;
            }

            case 26: {
                result = source.collect(new DoublePrefMapperAlt(flowcollector, key, value), continuation);
                break;
            }

            case 27: {
                result = source.collect(new BooleanPrefFlow6(flowcollector, key, value), continuation);
                break;
            }

            case 28: {
                result = source.collect(new FloatPrefFlow8(flowcollector, key, value), continuation);
                break;
            }
        }
        // Identity comparison with the marker: a suspended upstream returns the marker so the
        // caller suspends and later resumes through continuation, while any other value means the
        // collection completed.
        if (result == coroutinesingletons) {
            return result;
        } else {
            // The shared Unit.INSTANCE is returned for every completed collection, whatever the
            // upstream call returned.
            return Unit.INSTANCE;
        }
    }
}
