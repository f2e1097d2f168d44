/*
 * Callbacks for a UI to build itself once and then refresh for a given pos.
 */
package com.music.player.VsCommunity.Api;

public interface VSCommunityUI {
    void OnVideoShowInitUI();

    void OnVideoShowUpdateUI(int pos);
}
