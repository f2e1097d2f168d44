/*
 * Connects the app's network code to a local server and helps tests wait for results. start()
 * launches the server, writes its host into the four PlayConfig host fields and replaces
 * RequestManager.requestService, so it must run before the code under test sends its first
 * request. await polls a LiveData while draining the main looper. ServiceCommands collects the
 * intents of MusicServiceEvent posts once it is registered on EventBus.
 */
package net;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.datastore.PlayConfig;

import event.MusicServiceEvent;

import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.OnlineStandInServer;

/**
 * Points the app's network settings at the stand-in server: the hosts become 127.0.0.1, the
 * request service is built as BaseApplication builds it, over a client that trusts the server's
 * certificate.
 */
public final class StandInNetwork {
    private StandInNetwork() {
    }

    public static OnlineStandInServer start() throws Exception {
        OnlineStandInServer server = OnlineStandInServer.start();
        PlayConfig.apiHost = server.host();
        PlayConfig.soundCloudHost = server.host();
        PlayConfig.popularHost = server.host();
        PlayConfig.lyricHost = server.host();
        SSLContext context = server.clientContext();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (java.io.FileInputStream in = new java.io.FileInputStream(server.trustStore())) {
            ks.load(in, server.storePassword().toCharArray());
        }
        tmf.init(ks);
        // OkHttp's sslSocketFactory overload needs the trust manager as well as the socket
        // factory; the first one from the default factory, loaded with the server's trust store,
        // is used.
        X509TrustManager trust = (X509TrustManager) tmf.getTrustManagers()[0];
        // Sets the JVM-wide default, so HttpsURLConnection instances created from now on also
        // accept the server's certificate, not only the OkHttp client below.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(context.getSocketFactory(), trust).build();
        // Replaces the static service the app's requests go through, so every later caller uses
        // the client built above.
        RequestManager.requestService = new Retrofit.Builder()
                .baseUrl("https://www.google.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(RequestService.class);
        return server;
    }

    /** Runs the main looper until the live data holds a value that is not `skip`, or a minute passes. */
    public static <T> T await(LiveData<T> data, T skip) throws InterruptedException {
        // Each round idles the looper, checks, then sleeps 20 ms, so a posted value is seen within
        // about 20 ms plus one idle.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            // skip is compared by reference: pass the exact object the live data held before the
            // action; an equal but different object counts as a new value.
            if (value != null && value != skip) {
                return value;
            }
            Thread.sleep(20);
        }
        // On timeout the current value is returned as it is, which may be null or skip, so callers
        // must check it.
        return data.getValue();
    }

    /** The commands sent to the player service (register it on EventBus), in the order sent. */
    public static class ServiceCommands {
        /**
         * FIFO and thread-safe, so commands posted from any thread keep the order in which they
         * were sent.
         */
        public final BlockingQueue<Intent> intents = new LinkedBlockingQueue<>();

        @Subscribe
        public void onCommand(MusicServiceEvent event) {
            intents.add(event.getIntent());
        }

        public Intent get(int index) {
            // Copies the queue into a list so that it can be indexed; after three commands, get(2)
            // is the last one sent, and get(3) throws IndexOutOfBoundsException.
            return new java.util.ArrayList<>(intents).get(index);
        }

        public int size() {
            return intents.size();
        }

        public boolean isEmpty() {
            return intents.isEmpty();
        }

        public void clear() {
            intents.clear();
        }
    }
}
