// Stand-in for Picasso's Callback (com.squareup.picasso, obfuscated): told whether a load succeeded.
package com.c.a;

public interface e {
    void onSuccess();

    void onError();
}
