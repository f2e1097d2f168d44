// Stand-in for ijkplayer (hl.productor fork, native, not served): the media info of a prepared
// player; only its metadata is read.
package hl.productor.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta;
}
