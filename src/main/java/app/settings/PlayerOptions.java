/*
 * Options type with a full constructor and a shorter one taking path, coder ids, app id and the
 * web flag; neither stores an argument.
 */
package app.settings;

public class PlayerOptions {
	public PlayerOptions(String path, String coderId, String localCoderId, String appId, String songName, String ChannelId, boolean isFromWeb, int isWebEncrypted, int filesizeInKbs) {

	}

	public PlayerOptions(String path, String coderId, String localCoderId, String appId, boolean isFromWeb) {

	}
}
