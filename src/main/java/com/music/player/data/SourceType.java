package com.music.player.data;

public enum SourceType {
    /**
     * Local: The music is come from local storage
     * Other: The music is come from network
     */
    LOCAL,
    /**
     * YOUTUBE and SOUNDCLOUD are the network sources the LOCAL comment calls Other.
     */
    YOUTUBE,
    SOUNDCLOUD
}
