// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not in the build; the
// real one fetches from Google's servers). Values are the defaults the app sets, replaced by what
// fetchAndActivate reads from the config server a run or test names (setConfigServer: a URL that
// answers the values as a JSON object, directly or inside the API envelope's "ret"); without one,
// fetchAndActivate answers at once, true when there are values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private volatile String configServer;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Where fetchAndActivate reads the values; null: no server, the defaults stay. */
    public void setConfigServer(String url) {
        configServer = url;
    }

    public Task<Boolean> fetchAndActivate() {
        String server = configServer;
        if (server == null) {
            return Tasks.forResult(!values.isEmpty());
        }
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("ret") && json.get("ret").isJsonObject()) {
                        json = json.getAsJsonObject("ret");
                    }
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        JsonElement v = e.getValue();
                        values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } finally {
                    connection.disconnect();
                }
                source.setResult(true);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }
}
