// Stand-in for ijkplayer (hl.productor fork, native, not served): stream metadata; only the
// rotation in degrees is read.
package hl.productor.ijk.media.player;

public class IjkMediaMeta {
    public int rotate;
}
