/*
 * Immutable holder for one track's key, name, path, URI, play state, album, artist, genre and
 * duration, each set once by the constructor.
 */
package app.settings;

import com.music.player.data.PlayState;

// data holder class for track information
public class TrackInfo {
	/**
	 * Most parameters are Strings in a fixed order, so swapped arguments such as path and uri
	 * still compile; call sites must follow this order.
	 */
	public TrackInfo(String key, String name, String path, String uri, PlayState state, String album, String artist, String genre, int duration) {
		this.key = key;
		this.name = name;
		this.path = path;
		this.uri = uri;
		this.state = state;
		this.album = album;
		this.artist = artist;
		this.genre = genre;
		this.duration = duration;
	}

	public final String key;
	public final String name;
	public final String path;
	public final String uri;
	public final PlayState state;
	public final String album;
	public final String artist;
	public final String genre;
	public final int duration;
}
