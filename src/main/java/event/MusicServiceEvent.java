package event;

import android.content.Intent;

/**
 * A command for AudioPlayerService: the intent carries a TO_* action and its extras. Posted on the
 * default EventBus by PlayerUtils.startPlayerService, the receivers and the screens.
 */
public class MusicServiceEvent {
    private final Intent intent;

    public MusicServiceEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
