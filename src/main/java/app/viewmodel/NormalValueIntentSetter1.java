/*
 * Same Intent callback as EqualizerStateIntentSetter: it stores its captured boolean under the
 * "NORMAL_VALUE" extra and returns ga.n_2.a.
 */
package app.viewmodel;

import android.content.Intent;

public final class NormalValueIntentSetter1 extends sa.j_2 implements ra.l_2 {
    public final boolean normalValue;

    public Object invoke(Object value) {
        Intent intent = (Intent)value;
        bb.i0_2.f(intent, "it");
        intent.putExtra("NORMAL_VALUE", this.normalValue);
        return ga.n_2.a;
    }

    public NormalValueIntentSetter1(boolean normalValue) {
        super(1);
        this.normalValue = normalValue;
    }
}
