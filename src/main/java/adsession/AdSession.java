/*
 * Runs one ad measurement session. The constructor picks a publisher from the creative type in
 * context, calls its setup, adds the session to SessionRegistry.allSessions and sends "init" with
 * the config payload through the publisher's bridge view. start joins activeSessions; when it is
 * the first active session, start also enables AppStateTracker, starts ViewScanner, and publishes
 * and watches the system volume. finish undoes that global work when the last active session
 * leaves, then tears the publisher down and nulls it, so start has to come before finish.
 */
package adsession;

import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import base.SessionBase;
import config.AdSessionConfig;
import internal.AppStateTracker;
import internal.SdkManager;
import internal.SessionCommandSender;
import internal.SessionRegistry;
import internal.VerificationResource;
import publisher.ScriptPublisher;
import publisher.StatePublisher;
import publisher.WebViewPublisher;
import viewref.WebViewRef;
import tracking.ScannerCleanupTask;
import tracking.ViewScanner;
import volume.VolumeObserver;

public class AdSession extends SessionBase {
    static {
        // The compiled pattern is not kept
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    // Verification resources of this session
    public final List<VerificationResource> verifications = new ArrayList<>();
    // Flag indicating if the session has been started
    public boolean started = false;
    // Flag indicating if the session has been finished
    public boolean finished = false;
    /**
     * Random UUID string, distinct for each instance.
     */
    public final String sessionId;
    public final com.google.android.material.datepicker.b_2 context;
    /**
     * Starts as a reference to no View; registerAdView replaces it, and other sessions may clear
     * it.
     */
    public WebViewRef adView;
    /**
     * Set once by the constructor and nulled at the end of finish.
     */
    public StatePublisher sessionAgent;

    public AdSession(final AdSessionConfig config, final com.google.android.material.datepicker.b_2 context) {
        super(2);
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();

        this.adView = new WebViewRef((View) null);

        StatePublisher sessionAgent = null;

        // HTML and JAVASCRIPT creatives use a WebViewPublisher on the WebView cast from context.c.
        // Any other type, such as NATIVE, gets a ScriptPublisher built from context.c() and the
        // string in context.f. A wrong runtime type makes the cast throw ClassCastException.
        if (context.i == CreativeType.HTML || context.i == CreativeType.JAVASCRIPT) {
            WebView webView;
            switch (context.a) {
                case 1:
                    webView = (WebView) (context.c);
                    break;
                default:
                    webView = (WebView) (context.c);
                    break;
            }
            sessionAgent = new WebViewPublisher(webView);
        } else {
            Map javaScriptResources;
            javaScriptResources = context.c();
            String omidJsServiceUrl;
            switch (context.a) {
                case 1:
                    omidJsServiceUrl = (String) (context.f);
                    break;
                default:
                    omidJsServiceUrl = (String) (context.f);
                    break;
            }
            sessionAgent = new ScriptPublisher(javaScriptResources, omidJsServiceUrl);
        }

        this.sessionAgent = sessionAgent;

        // setup runs before the bridge view is used for the "init" command below.
        sessionAgent.setup();

        // The session joins allSessions right away, before start, so registerAdView in other
        // sessions can already see its View.
        SessionRegistry.instance.allSessions.add(this);

        SessionCommandSender.instance.send(sessionAgent.getBridgeView(), "init", config.toPayload());
    }

    @Override
    public void finish() {
        // Repeat calls return here, so the finishSession command and teardown run only once.
        if (finished) return;

        // Clear out any ad View reference
        adView.clear();

        // Drop the verification resources
        if (!finished) {
            verifications.clear();
        }

        // Mark the session as finished
        finished = true;

        // Tell the publisher's view that the session finished
        SessionCommandSender.instance.send(sessionAgent.getBridgeView(), "finishSession");

        SessionRegistry omidAppState = SessionRegistry.instance;
        // Captured before removal so the global shutdown runs only when active sessions go from
        // some to none. Finishing a session that never started while none were active skips the
        // shutdown; finishing the last started one runs it.
        boolean appWasActive = omidAppState.hasActiveSessions();
        omidAppState.allSessions.remove(this);
        omidAppState.activeSessions.remove(this);
        if (appWasActive && !omidAppState.hasActiveSessions()) {
            SdkManager omsdk = SdkManager.getInstance();
            ViewScanner state = ViewScanner.instance;
            Handler timerHandler = ViewScanner.timerHandler;
            // The handler is null when no scan timer is pending; otherwise its queued tick is
            // removed and the handler cleared.
            if (timerHandler != null) {
                timerHandler.removeCallbacks(ViewScanner.tickRunnable);
                ViewScanner.timerHandler = null;
            }
            state.entries.clear();
            ViewScanner.mainHandler.post(new ScannerCleanupTask(state));

            AppStateTracker tracker = AppStateTracker.instance;
            tracker.enabled = false;
            tracker.pending = false;
            tracker.listener = null;

            VolumeObserver volumeContentObserver = omsdk.volumeObserver;
            // Undoes the volume observer registration made by the first start.
            volumeContentObserver.context.getContentResolver().unregisterContentObserver(volumeContentObserver);
        }

        // Teardown comes after finishSession is sent, since that command goes through the
        // publisher's bridge view.
        sessionAgent.teardown();
        sessionAgent = null;
    }

    @Override
    public void start() {
        // Start the session
        if (started) return;

        // Mark session as started
        started = true;

        SessionRegistry state = SessionRegistry.instance;

        // Example: with two sessions, the first start finds none active and switches tracking on;
        // the second only joins activeSessions.
        boolean wasActive = state.hasActiveSessions();
        state.activeSessions.add(this);

        if (!wasActive) {
            SdkManager omsdk = SdkManager.getInstance();
            AppStateTracker tracker = AppStateTracker.instance;
            tracker.listener = omsdk;
            tracker.enabled = true;
            tracker.pending = false;
            tracker.refresh();

            ViewScanner sRunner = ViewScanner.instance;
            sRunner.startScanning();

            VolumeObserver observer = omsdk.volumeObserver;
            // The current volume is stored and published before the observer registers on
            // Settings.System, with descendant URIs included.
            observer.lastVolume = observer.readVolume();
            observer.publishVolume();
            observer.context.getContentResolver().
                    registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }

        // Read on every start, so a session that joins later gets the app's current volume.
        float appVolume = SdkManager.getInstance().volume;

        sessionAgent.setVolume(appVolume);
        sessionAgent.startSession(this, context);
    }

    /**
     * Ignored after finish, and when the same View object is already held; the comparison is by
     * identity.
     */
    public void registerAdView(View adView) {
        if (finished) {
            return;
        }

        if (getAdView() == adView) {
            return;
        }

        // Update the reference to the ad View
        this.adView = new WebViewRef(adView);

        StatePublisher sessionAgent = this.sessionAgent;
        // A new View resets the publisher's state to idle and stamps the time in nanoseconds.
        sessionAgent.stateTimestamp = System.nanoTime();
        sessionAgent.adState = StatePublisher.AdState.AD_STATE_IDLE;

        // Check for cross ad contamination (sessions with the same View)
        Collection<AdSession> allSessions = SessionRegistry.instance.getAllSessions();
        if (allSessions == null || allSessions.isEmpty()) {
            return;
        }

        // Loop through all the other sessions
        for (AdSession session : allSessions) {
            // Don't bother checking with the same session
            // We are only checking with other sessions
            if (session == this) {
                continue;
            }
            // Inform any session that has this AdView
            // to release it
            if (session.getAdView() == adView) {
                session.adView.clear();
            }
        }
    }

    /**
     * Returns what the reference holds: null before any registration or after another session
     * cleared it.
     */
    public View getAdView() {
        return adView.get();
    }
}
