// Stand-in for Google Sign-In (GoogleSignInResult): the account signed in, or the failure status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class b {

    private final GoogleSignInAccount account;
    private final Status status;

    public b(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean c() {
        return status.d();
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status b() {
        return status;
    }

    @Override
    public String toString() {
        return "GoogleSignInResult{" + status + "}";
    }
}
