/*
 * Holds two fixed int arrays of resource attribute identifiers: 13 in themeAttrs and 11 in
 * styleAttrs. Callers pick entries by index, so reordering either array changes which value each
 * index yields.
 */
package res;

public final class AttrIds {

    public static final int[] themeAttrs = new int[] {
            2130968701,
            2130968702,
            2130968715,
            2130969018,
            2130969019,
            2130969020,
            2130969070,
            2130969251,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969403
    };

    public static final int[] styleAttrs = new int[] {
            2130968978,
            2130969038,
            2130969039,
            2130969041,
            2130969181,
            2130969244,
            2130969367,
            2130969368,
            2130969480,
            2130969509,
            2130969521
    };
}
