/*
 * Wraps an upstream Flow so that collecting it hands the upstream flow a collector wrapper built
 * from the downstream collector, a key and a value, with index choosing which of thirty wrapper
 * types is built. The constructor only stores the four arguments. collect() reads index, builds
 * the matching wrapper, delegates to flow.collect with the caller's continuation, and reports
 * either suspension or Unit. No field changes after construction, and each collect call builds a
 * fresh wrapper. SwitchedFlow has the same structure with a different set of wrappers per index.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatedFlow implements Flow<Object> {

    /**
     * Upstream flow; collect() passes it the wrapper and relays only whether its collect
     * suspended.
     */
    public final Flow flow;
    /**
     * Handed unchanged to whichever wrapper collect() builds, for every index.
     */
    public final String key;
    /**
     * Kept as Object; a few branches of collect() cast it, so its runtime type must suit the
     * branch that index selects, or that cast throws.
     */
    public final Object value;
    /**
     * Picks the wrapper in collect(): 0 through 28 each have their own branch, and 29, negatives
     * and larger values all take the default branch.
     */
    public final int index;

    /**
     * Every branch assigns the same three fields identically. Index 0 and values above 29 go to
     * the default branch with the same effect. Only collect() depends on index, so changing which
     * wrapper an index uses is done there.
     */
    public DelegatedFlow(Flow flow, String key, Object value, int index) {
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
            // Also reached by negative indexes; construction treats them exactly like 0, and only
            // collect() tells them apart.
            default:
                this.flow = flow;
                this.key = key;
                this.value = value;
                break;
        }
    }

    /**
     * Builds the wrapper for index around flowCollector, key and value, then delegates to
     * flow.collect with the same continuation, so the upstream flow drives emission and any
     * suspension. For example, index 14 casts value to String and builds StringPrefMapper2; an
     * Integer value would throw ClassCastException before upstream collection starts.
     */
    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Captured once so the upstream result can be compared against the suspension marker at
        // the end.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object x;
        switch (index) {
            // Index 0 is the only value the constructor sends to its default branch yet gets a
            // dedicated branch here. The Boolean cast throws ClassCastException for another type,
            // while a null value passes the cast.
            case 0:
                x = this.flow.collect(new BooleanPrefFlow2(flowCollector, this.key, (Boolean) this.value), continuation);
                break;
            case 1:
                // Integer cast; a Long or Double value fails here even though it is numeric.
                x = this.flow.collect(new IntPrefMapper2(flowCollector, this.key, (Integer) this.value), continuation);
                break;
            case 2:
                // Value goes to the wrapper as a plain Object, with no cast at this level.
                x = this.flow.collect(new DoublePrefFlow2(flowCollector, this.key, this.value), continuation);
                break;
            case 3:
                x = this.flow.collect(new BooleanPrefFlow4(flowCollector, this.key, this.value), continuation);
                break;
            case 4:
                x = this.flow.collect(new FloatPrefFlow(flowCollector, this.key, this.value), continuation);
                break;
            case 5:
                x = this.flow.collect(new LongPrefFlow5(flowCollector, this.key, this.value), continuation);
                break;
            case 6:
                x = this.flow.collect(new FloatPrefFlow9(flowCollector, this.key, this.value), continuation);
                break;
            case 7:
                x = this.flow.collect(new BooleanPrefMapper3(flowCollector, this.key, this.value), continuation);
                break;
            case 8:
                x = this.flow.collect(new IntPrefFlowMapper1(flowCollector, this.key, this.value), continuation);
                break;
            case 9:
                x = this.flow.collect(new PlayConfigDoubleFlow123(flowCollector, this.key, this.value), continuation);
                break;
            case 10:
                x = this.flow.collect(new BooleanPrefMap125(flowCollector, this.key, this.value), continuation);
                break;
            case 11:
                x = this.flow.collect(new IntPrefFlow(flowCollector, this.key, this.value), continuation);
                break;
            case 12:
                x = this.flow.collect(new DoublePrefMapper(flowCollector, this.key, this.value), continuation);
                break;
            case 13:
                // Float cast; a Double value throws here, since boxed numbers are not converted.
                x = this.flow.collect(new FloatPrefFlow5(flowCollector, this.key, (Float) this.value), continuation);
                break;
            case 14:
                // String cast; any non-String value fails before the upstream flow is touched.
                x = this.flow.collect(new StringPrefMapper2(flowCollector, this.key, (String) this.value), continuation);
                break;
            case 15:
                x = this.flow.collect(new LongPrefFlow3(flowCollector, this.key, this.value), continuation);
                break;
            case 16:
                x = this.flow.collect(new FloatPrefFlowAlt2(flowCollector, this.key, this.value), continuation);
                break;
            case 17:
                x = this.flow.collect(new StringPrefMapper4(flowCollector, this.key, this.value), continuation);
                break;
            case 18:
                // Integer cast, the same constraint as index 1 with a different wrapper.
                x = this.flow.collect(new IntPrefFlow2(flowCollector, this.key, (Integer) this.value), continuation);
                break;
            case 19:
                x = this.flow.collect(new DoublePrefFlow5(flowCollector, this.key, this.value), continuation);
                break;
            case 20:
                x = this.flow.collect(new BooleanPrefFlow7(flowCollector, this.key, this.value), continuation);
                break;
            case 21:
                x = this.flow.collect(new IntPrefFlowMapper2(flowCollector, this.key, this.value), continuation);
                break;
            case 22:
                x = this.flow.collect(new PlayConfigDoubleFlow147(flowCollector, this.key, this.value), continuation);
                break;
            case 23:
                x = this.flow.collect(new BooleanPrefMap149(flowCollector, this.key, this.value), continuation);
                break;
            case 24:
                x = this.flow.collect(new StringPrefFlow(flowCollector, this.key, this.value), continuation);
                break;
            case 25:
                x = this.flow.collect(new LongPrefMapper(flowCollector, this.key, this.value), continuation);
                break;
            case 26:
                // Float cast, as in index 13 but building a different wrapper.
                x = this.flow.collect(new FloatPrefFlowAlt(flowCollector, this.key, (Float) this.value), continuation);
                break;
            case 27:
                // String cast, as in index 14 but with StringPrefMapperB.
                x = this.flow.collect(new StringPrefMapperB(flowCollector, this.key, (String) this.value), continuation);
                break;
            case 28:
                // Highest numbered branch; index 29 already falls through to the default below.
                x = this.flow.collect(new NullableLongPrefFlow(flowCollector, this.key, this.value), continuation);
                break;
            // Taken by 29 and any index outside 0 through 28, including negatives, so an
            // out-of-range index builds DoublePrefMap15 without any error.
            default:
                x = this.flow.collect(new DoublePrefMap15(flowCollector, this.key, this.value), continuation);
                break;
        }
        // The suspended marker is returned untouched so suspension propagates to the caller. On
        // completion the upstream result is replaced by Unit.INSTANCE.
        return x == coroutineSingletons ? x : Unit.INSTANCE;
    }
}
