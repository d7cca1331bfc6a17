// Stand-in for Picasso's Callback: told whether a load succeeded.
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError();
}
