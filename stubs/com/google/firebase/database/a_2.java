// Stand-in for the Firebase Realtime Database (DataSnapshot): a node of the JSON tree, read
// through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class a_2 {

    private static final Gson GSON = new Gson();

    private final JsonElement value;

    a_2(JsonElement value) {
        this.value = value;
    }

    public a_2 a(String path) {
        JsonElement node = value;
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
        }
        return new a_2(node);
    }

    public <T> T a(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(value, valueType);
    }

    public Object a() {
        return value == null ? null : GSON.fromJson(value, Object.class);
    }
}
