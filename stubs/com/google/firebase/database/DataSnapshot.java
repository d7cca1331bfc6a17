// Stand-in for the Firebase Realtime Database (DataSnapshot): a node of the JSON tree, read
// through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(value, valueType);
    }

    public Object getValue() {
        // Whole numbers come back as Double in this stub, unlike Firebase, which gives them as
        // Long.
        return value == null ? null : GSON.fromJson(value, Object.class);
    }
}
