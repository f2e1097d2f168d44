package app.retriever;

import android.media.MediaMetadataRetriever;

/** The metadata retriever of the export's size probe. */
public class VideoMetadataRetriever extends MediaMetadataRetriever {
}
