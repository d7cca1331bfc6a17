// Stand-in for Gson under its obfuscated name (com.google.gson.Gson): hands on to the real Gson.
package com.google.a;

import com.google.gson.Gson;

public class f {

    private final Gson gson = new Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
