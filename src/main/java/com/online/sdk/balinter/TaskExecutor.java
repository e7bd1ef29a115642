package com.online.sdk.balinter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background work, and its requests to the ad server. */
public final class TaskExecutor {
    /** Setting that holds the ad server's address. */
    static final String KEY_SERVER_URL = "api_url";
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /**
     * Asks the ad server for a slot's config and offers: the server address from the settings,
     * then the request's query. The callback gets the reply body, or "" when it fails.
     */
    public static void executeAdRequest(final Context context, final String placeId, final String slotId,
                                        final ResultCallback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                String body = "";
                try {
                    String server = SharedPrefsStore.getString(context, KEY_SERVER_URL, "");
                    if (server.startsWith("http://") || server.startsWith("https://")) {
                        String query = RequestUrlBuilder.buildRequestUrl(context, placeId, slotId, 10);
                        body = new String(get(server + (server.contains("?") ? "&" : "?") + query), "UTF-8");
                    } else {
                        Logger.logDebug("no ad server set");
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                callback.onText(body);
            }
        });
    }

    /** The body of an HTTP GET; throws on a failure or a status other than 200. */
    static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
