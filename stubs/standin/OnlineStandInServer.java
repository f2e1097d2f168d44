/*
 * Stand-in for the online services the app calls (radio-browser API, SoundCloud search / stream /
 * HLS, the popular-songs server, megalobiz lyric search and pages, purchase verification): one
 * local HTTP(S) server over the JDK's com.sun.net.httpserver. Every answer is computed from the
 * small data below by the request's parameters. Purchase verification answers paid only for a
 * purchase a caller registered with addPurchase. HTTPS uses a self-signed certificate for
 * 127.0.0.1 made with the JDK's keytool; trustStore() names the PKCS12 file that holds it.
 *
 * Manual run: java -cp <app classes and dependencies> standin.OnlineStandInServer [httpsPort] [httpPort]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class OnlineStandInServer {
    /** The seeds the app derives its request keys from (see keys.KeyDeriver). */
    static final String POPULAR_SEED = "PRIVATE_KEY_SEED";
    static final String VERIFY_SEED = "YOUR_ENCRYPTION_KEY";
    static final String COMMUNITY_SEED = "YOUR_PUBLIC_KEY";
    static final String STORE_PASSWORD = "standin";

    // ---- data ----
    static final class Station {
        final String name, country, countrycode, state, tags;
        final int clickcount;
        Station(String name, String country, String countrycode, String state, String tags, int clickcount) {
            this.name = name; this.country = country; this.countrycode = countrycode; this.state = state;
            this.tags = tags; this.clickcount = clickcount;
        }
        /**
         * Built from the name, so it is the same on every start; a radio-browser stationuuid is
         * assigned by the service.
         */
        String uuid() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString(); }
    }

    /**
     * Eight fixed stations take the place of radio-browser's live directory, so every listing,
     * filter and country count below comes from them.
     */
    static final List<Station> STATIONS = List.of(
            new Station("Jazz Corner", "United States", "US", "California", "jazz,smooth", 812),
            new Station("Blues Highway", "United States", "US", "Texas", "blues", 455),
            new Station("Radio Paris Classique", "France", "FR", "Ile-de-France", "classical", 390),
            new Station("Berlin Beats", "Germany", "DE", "Berlin", "electronic,techno", 1210),
            new Station("Hamburg Hafenradio", "Germany", "DE", "Hamburg", "news,pop", 230),
            new Station("Tokyo Lo-Fi", "Japan", "JP", "Tokyo", "lofi,chill", 977),
            new Station("Rio Samba FM", "Brazil", "BR", "", "samba", 640),
            new Station("London Talk", "United Kingdom", "GB", "England", "talk,news", 150));

    static final class Track {
        final int id; final String title, artist; final int seconds; final Integer trackCount;
        Track(int id, String title, String artist, int seconds, Integer trackCount) {
            this.id = id; this.title = title; this.artist = artist; this.seconds = seconds; this.trackCount = trackCount;
        }
    }

    static final List<Track> TRACKS = List.of(
            new Track(1001, "Morning Coffee", "Anna Lee", 3, null),
            new Track(1002, "Night Drive", "The Roadsters", 3, null),
            new Track(1003, "Summer Rain", "Anna Lee", 3, null),
            new Track(1004, "City Lights", "Neon Park", 3, null),
            new Track(1005, "Ocean Waves", "Blue Harbor", 3, null),
            new Track(1006, "Anna Lee Best Of", "Anna Lee", 9, 3));

    static final int SEGMENTS = 3;

    /** Popular-song weeks: type id, name, publication date; the songs of a week follow from its id. */
    static final String[][] WEEKS = {
            {"1", "Week 1", "2026-12-01"}, {"2", "Week 2", "2026-12-08"},
            {"3", "Week 3", "2026-12-15"}, {"4", "Week 4", "2026-12-22"}, {"5", "Week 5", "2026-12-29"}};

    /** Lyrics: artist, title, timed text. */
    static final String[][] LYRICS = {
            {"Anna Lee", "Morning Coffee", "[00:00.50]Wake up slow[00:03.00]Coffee on the stove[00:06.00]Morning light"},
            {"The Roadsters", "Night Drive", "[00:01.00]Headlights on the road[00:04.00]Radio low[00:07.00]Drive all night"},
            {"Anna Lee", "Summer Rain", "[00:00.80]Summer rain falls down[00:03.50]Over the town"}};

    /** Purchases this server knows as paid: "productId|purchaseToken". Empty unless a caller adds one. */
    final Set<String> purchases = Collections.synchronizedSet(new HashSet<>());

    final Gson gson = new Gson();
    HttpsServer https;
    HttpServer http;
    File trustStore;

    // ---- start / stop ----
    public static OnlineStandInServer start() throws Exception {
        return start(0, 0);
    }

    public static OnlineStandInServer start(int httpsPort, int httpPort) throws Exception {
        OnlineStandInServer s = new OnlineStandInServer();
        File dir = java.nio.file.Files.createTempDirectory("standin").toFile();
        s.trustStore = new File(dir, "standin.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", s.trustStore.getPath(), "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = s.keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        // The certificate is self-signed, so a client reaches this side only through clientContext
        // or the trust store, unlike the public services, whose certificates a default client
        // trusts.
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        s.https.createContext("/", s::handle);
        s.https.setExecutor(Executors.newFixedThreadPool(4));
        s.https.start();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        return ks;
    }

    /** A client context that trusts this server's certificate. */
    public SSLContext clientContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        return c;
    }

    public File trustStore() { return trustStore; }

    public String storePassword() { return STORE_PASSWORD; }

    /** host:port of the HTTPS side, the form the app's host settings take. */
    public String host() { return "127.0.0.1:" + https.getAddress().getPort(); }

    /** Base URL of the plain HTTP side, ending in "/". */
    public String httpBase() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void addPurchase(String productId, String purchaseToken) { purchases.add(productId + "|" + purchaseToken); }

    public void stop() {
        https.stop(0);
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        OnlineStandInServer s = start(httpsPort, httpPort);
        System.out.println("stand-in server: https host " + s.host() + ", http base " + s.httpBase());
        System.out.println("trust store (PKCS12, password " + STORE_PASSWORD + "): " + s.trustStore());
    }

    // ---- dispatch ----
    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + "127.0.0.1:" + ex.getLocalAddress().getPort();
            // The routes of all imitated services share this one host and are told apart by path
            // alone, while the real services run on separate hosts.
            if (path.equals("/json/stations")) {
                json(ex, stations(STATIONS, q, base));
            } else if (path.startsWith("/json/stations/by")) {
                String rest = path.substring("/json/stations/by".length());
                int slash = rest.indexOf('/');
                String type = slash < 0 ? rest : rest.substring(0, slash);
                String search = slash < 0 ? "" : rest.substring(slash + 1);
                json(ex, stations(filter(type, search), q, base));
            } else if (path.equals("/json/countries")) {
                json(ex, countries(q));
            } else if (path.startsWith("/radio/")) {
                String uuid = path.substring("/radio/".length()).replace(".wav", "");
                Station st = STATIONS.stream().filter(s -> s.uuid().equals(uuid)).findFirst().orElse(null);
                if (st == null) { send(ex, 404, "text/plain", "no station".getBytes()); return; }
                // Answers a two-second WAV tone whose pitch follows the station's place in
                // STATIONS, where a radio-browser station URL leads to the station's own live
                // stream.
                send(ex, 200, "audio/x-wav", wav(220 + STATIONS.indexOf(st) * 55, 2));
            } else if (path.equals("/search")) {
                json(ex, soundCloudSearch(q, base));
            } else if (path.startsWith("/media/soundcloud:tracks:")) {
                String id = path.substring("/media/soundcloud:tracks:".length(), path.indexOf("/stream"));
                Track t = track(id);
                if (t == null || !authorization(t).equals(q.get("track_authorization"))) {
                    send(ex, 401, "application/json", "{\"error\":\"unauthorized\"}".getBytes());
                    return;
                }
                JsonObject o = new JsonObject();
                o.addProperty("url", base + "/hls/" + t.id + "/playlist.m3u8");
                json(ex, o);
            } else if (path.startsWith("/hls/")) {
                String[] parts = path.split("/");
                Track t = track(parts[2]);
                if (t == null) { send(ex, 404, "text/plain", "no track".getBytes()); return; }
                if (parts[3].equals("playlist.m3u8")) {
                    send(ex, 200, "application/vnd.apple.mpegurl", playlist(t).getBytes(StandardCharsets.UTF_8));
                } else {
                    int n = Integer.parseInt(parts[3].replace("seg", "").replace(".ts", ""));
                    send(ex, 200, "video/mp2t", segment(t, n));
                }
            } else if (path.endsWith("/musicClient/getMusicTypeList.htm")) {
                decrypt(ex, POPULAR_SEED);
                json(ex, musicTypes());
            } else if (path.endsWith("/musicClient/getMusics.htm")) {
                JsonObject req = JsonParser.parseString(decrypt(ex, POPULAR_SEED)).getAsJsonObject();
                json(ex, musics(req.get("typeId").getAsInt(), base));
            } else if (path.endsWith("/googlePay/verifyPurchaseVip.html")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                JsonObject req;
                try {
                    req = JsonParser.parseString(decrypt(body, VERIFY_SEED)).getAsJsonObject();
                } catch (Exception e) {
                    req = JsonParser.parseString(decrypt(body, COMMUNITY_SEED)).getAsJsonObject();
                }
                json(ex, verify(req));
            } else if (path.equals("/search/all")) {
                send(ex, 200, "text/html; charset=utf-8", lyricSearch(q.getOrDefault("qry", "")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/lrc/maker/")) {
                String page = lyricPage(path.substring("/lrc/maker/".length()));
                if (page == null) { send(ex, 404, "text/html", "<html><body>not found</body></html>".getBytes()); return; }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no route " + path).getBytes());
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    // ---- radio ----
    List<Station> filter(String type, String search) {
        String s = search.toLowerCase(Locale.ROOT);
        List<Station> out = new ArrayList<>();
        for (Station st : STATIONS) {
            boolean match;
            switch (type) {
                case "name": match = st.name.toLowerCase(Locale.ROOT).contains(s); break;
                case "nameexact": match = st.name.equalsIgnoreCase(search); break;
                case "country": match = st.country.toLowerCase(Locale.ROOT).contains(s); break;
                case "countryexact": match = st.country.equalsIgnoreCase(search); break;
                case "countrycodeexact": match = st.countrycode.equalsIgnoreCase(search); break;
                case "state": match = st.state.toLowerCase(Locale.ROOT).contains(s); break;
                case "stateexact": match = st.state.equalsIgnoreCase(search); break;
                case "tag": match = st.tags.contains(s); break;
                case "tagexact": match = List.of(st.tags.split(",")).contains(s); break;
                default: match = false;
            }
            if (match) out.add(st);
        }
        return out;
    }

    List<Map<String, Object>> stations(List<Station> list, Map<String, String> q, String base) {
        List<Station> sorted = new ArrayList<>(list);
        String order = q.getOrDefault("order", "name");
        switch (order) {
            case "clickcount": sorted.sort(Comparator.comparingInt((Station s) -> s.clickcount)); break;
            case "state": sorted.sort(Comparator.comparing((Station s) -> s.state)); break;
            case "country": sorted.sort(Comparator.comparing((Station s) -> s.country)); break;
            case "random": Collections.shuffle(sorted, new Random()); break;
            default: sorted.sort(Comparator.comparing((Station s) -> s.name));
        }
        if ("true".equals(q.get("reverse"))) Collections.reverse(sorted);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Station st : page(sorted, q)) {
            // Only part of a radio-browser station record; fields such as bitrate and votes are
            // left out, and favicon is always empty.
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stationuuid", st.uuid());
            m.put("name", st.name);
            m.put("url", base + "/radio/" + st.uuid() + ".wav");
            m.put("url_resolved", base + "/radio/" + st.uuid() + ".wav");
            m.put("favicon", "");
            m.put("tags", st.tags);
            m.put("country", st.country);
            m.put("countrycode", st.countrycode);
            m.put("state", st.state);
            m.put("codec", "WAV");
            m.put("clickcount", st.clickcount);
            out.add(m);
        }
        return out;
    }

    List<Map<String, Object>> countries(Map<String, String> q) {
        Map<String, Map<String, Object>> byName = new java.util.TreeMap<>();
        for (Station st : STATIONS) {
            Map<String, Object> m = byName.computeIfAbsent(st.country, k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("name", st.country);
                n.put("iso_3166_1", st.countrycode);
                n.put("stationcount", 0);
                return n;
            });
            m.put("stationcount", (Integer) m.get("stationcount") + 1);
        }
        List<Map<String, Object>> list = new ArrayList<>(byName.values());
        if ("stationcount".equals(q.get("order"))) list.sort(Comparator.comparingInt(m -> (Integer) m.get("stationcount")));
        if ("true".equals(q.get("reverse"))) Collections.reverse(list);
        return page(list, q);
    }

    static <T> List<T> page(List<T> list, Map<String, String> q) {
        int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(q.getOrDefault("limit", "100000"));
        if (offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + Math.max(0, limit))));
    }

    // ---- SoundCloud ----
    static Track track(String id) {
        for (Track t : TRACKS) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    static String authorization(Track t) {
        return Integer.toHexString((t.id + ":" + t.title).hashCode());
    }

    /**
     * No client_id is read or checked here, while SoundCloud's api-v2 requires one.
     */
    JsonObject soundCloudSearch(Map<String, String> q, String base) {
        String query = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        List<Track> found = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Track t : TRACKS) {
                String text = (t.title + " " + t.artist).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : query.split("\\s+")) all &= text.contains(w);
                if (all) found.add(t);
            }
        }
        List<Track> shown = page(found, Map.of("offset", q.getOrDefault("offset", "0"), "limit", q.getOrDefault("limit", "20")));
        com.google.gson.JsonArray collection = new com.google.gson.JsonArray();
        for (Track t : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("kind", t.trackCount == null ? "track" : "playlist");
            o.addProperty("title", t.title);
            o.addProperty("duration", t.seconds * 1000);
            // Points at /art/, which handle answers with a 404, while SoundCloud artwork URLs
            // serve images.
            o.addProperty("artwork_url", base + "/art/" + t.id + ".jpg");
            o.addProperty("track_authorization", authorization(t));
            o.addProperty("urn", "soundcloud:tracks:" + t.id);
            if (t.trackCount != null) o.addProperty("track_count", t.trackCount);
            JsonObject pm = new JsonObject();
            pm.addProperty("artist", t.artist);
            o.add("publisher_metadata", pm);
            JsonObject media = new JsonObject();
            com.google.gson.JsonArray transcodings = new com.google.gson.JsonArray();
            if (t.trackCount == null) {
                // The one transcoding is a WAV file cut into byte ranges, where SoundCloud's HLS
                // transcodings carry MP3, Opus or AAC audio.
                JsonObject tr = new JsonObject();
                tr.addProperty("url", base + "/media/soundcloud:tracks:" + t.id + "/stream/hls");
                tr.addProperty("duration", t.seconds * 1000);
                tr.addProperty("preset", "wav_0_0");
                tr.addProperty("quality", "sq");
                tr.addProperty("snipped", false);
                JsonObject format = new JsonObject();
                format.addProperty("mime_type", "audio/x-wav");
                format.addProperty("protocol", "hls");
                tr.add("format", format);
                transcodings.add(tr);
            }
            media.add("transcodings", transcodings);
            o.add("media", media);
            collection.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("collection", collection);
        r.addProperty("total_results", found.size());
        r.addProperty("query_urn", "soundcloud:search:" + Integer.toHexString(query.hashCode()));
        // Always empty, even when offset and limit leave results unshown; SoundCloud puts the next
        // page's URL here, or null on the last page.
        r.addProperty("next_href", "");
        return r;
    }

    static String playlist(Track t) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append((t.seconds + SEGMENTS - 1) / SEGMENTS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) {
            sb.append("#EXTINF:").append(String.format(Locale.ROOT, "%.3f", t.seconds / (double) SEGMENTS)).append(",\n")
                    .append("seg").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The track's WAV cut into SEGMENTS byte ranges; joined in order they give the whole file. */
    static byte[] segment(Track t, int n) {
        // Each segment is a plain byte slice of one WAV file, not separately encoded audio as in
        // SoundCloud's HLS segments.
        byte[] all = wav(330 + (t.id % 10) * 40, t.seconds);
        int size = (all.length + SEGMENTS - 1) / SEGMENTS;
        int from = Math.min(all.length, n * size);
        return java.util.Arrays.copyOfRange(all, from, Math.min(all.length, from + size));
    }

    /** A mono 8 kHz 16-bit PCM WAV tone. */
    static byte[] wav(int hz, int seconds) {
        int rate = 8000, samples = rate * seconds, dataLen = samples * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }

    // ---- popular songs ----
    JsonObject musicTypes() {
        com.google.gson.JsonArray types = new com.google.gson.JsonArray();
        for (String[] w : WEEKS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(w[0]));
            o.addProperty("name", w[1]);
            o.addProperty("des", "Popular songs of " + w[1]);
            o.addProperty("icon_url", "");
            o.addProperty("ios_icon_url", "");
            o.addProperty("music_count", TRACKS.size() - 1);
            o.addProperty("music_type", 1);
            o.addProperty("pub_time", w[2]);
            o.addProperty("ver_code", 1);
            types.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 1);
        r.addProperty("retMsg", "ok");
        r.addProperty("nextStartId", 0);
        r.add("musicTaglist", new com.google.gson.JsonArray());
        r.add("musicTypelist", types);
        return r;
    }

    /** The songs of week typeId: every single track, rotated by the week number. */
    JsonObject musics(int typeId, String base) {
        List<Track> singles = new ArrayList<>();
        for (Track t : TRACKS) if (t.trackCount == null) singles.add(t);
        JsonObject r = new JsonObject();
        boolean known = false;
        for (String[] w : WEEKS) known |= w[0].equals(String.valueOf(typeId));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        if (known) {
            Collections.rotate(singles, typeId - 1);
            for (Track t : singles) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(t.id));
                o.addProperty("item_id", base + "/media/soundcloud:tracks:" + t.id + "/stream/hls?track_authorization=" + authorization(t));
                o.addProperty("material_name", t.title);
                o.addProperty("material_author", t.artist);
                o.addProperty("material_paper", "Singles");
                o.addProperty("material_thumbnail", base + "/art/" + t.id + ".jpg");
                o.addProperty("material_timeLength", String.valueOf(t.seconds * 1000));
                o.addProperty("down_zip_url", base + "/media/soundcloud:tracks:" + t.id + "/stream/hls?track_authorization=" + authorization(t));
                o.addProperty("material_type", 7);
                list.add(o);
            }
        }
        r.addProperty("retCode", known ? 1 : 0);
        r.addProperty("retMsg", known ? "ok" : "unknown type");
        r.add("materiallist", list);
        r.addProperty("materiallistSize", list.size());
        r.addProperty("nextStartId", 0);
        return r;
    }

    // ---- purchase verification ----
    JsonObject verify(JsonObject req) {
        String product = req.has("productId") ? req.get("productId").getAsString()
                : req.has("purchaseId") ? req.get("purchaseId").getAsString() : "";
        String token = req.has("purchaseToken") ? req.get("purchaseToken").getAsString() : "";
        boolean paid = purchases.contains(product + "|" + token);
        JsonObject r = new JsonObject();
        if (req.has("actionId")) r.add("actionId", req.get("actionId"));
        r.addProperty("retCode", paid ? 1 : 0);
        r.addProperty("retMsg", paid ? "ok" : "no such purchase");
        r.addProperty("productId", product);
        r.addProperty("isVip", paid ? 1 : 0);
        return r;
    }

    // ---- megalobiz-style lyrics ----
    static String slug(String[] l) {
        return (l[0] + "-" + l[1]).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    static String lyricSearch(String qry) {
        String q = qry.toLowerCase(Locale.ROOT).trim();
        StringBuilder sb = new StringBuilder("<html><body><div class=\"search_results\">");
        if (!q.isEmpty()) {
            for (int i = 0; i < LYRICS.length; i++) {
                String[] l = LYRICS[i];
                String text = (l[0] + " " + l[1]).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : q.split("\\s+")) all &= text.contains(w);
                if (all) {
                    sb.append("<div class=\"entity_full_member_image\"><a href=\"/lrc/maker/").append(slug(l)).append('.').append(i)
                            .append("\" title=\"").append(l[0]).append(" - ").append(l[1]).append("\"></a></div>");
                }
            }
        }
        return sb.append("</div></body></html>").toString();
    }

    static String lyricPage(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        int i;
        try { i = Integer.parseInt(name.substring(dot + 1)); } catch (NumberFormatException e) { return null; }
        if (i < 0 || i >= LYRICS.length || !slug(LYRICS[i]).equals(name.substring(0, dot))) return null;
        String[] l = LYRICS[i];
        return "<html><head><title>" + l[0] + " - " + l[1] + "</title></head><body><div class=\"lyrics_details\"><span>"
                + l[2] + "</span></div></body></html>";
    }

    // ---- plumbing ----
    String decrypt(HttpExchange ex, String seed) throws Exception {
        return decrypt(ex.getRequestBody().readAllBytes(), seed);
    }

    static String decrypt(byte[] body, String seed) throws Exception {
        byte[] key = keys.KeyDeriver.derive(seed, 3, "UTF-8").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
