// Stand-in for the Google Drive Android API (Drive): the API, its scopes and the DriveApi.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class a_2 {

    public static final Api<Object> f = new Api<>("Drive.API");

    public static final Scope b = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final Scope c = new Scope("https://www.googleapis.com/auth/drive.appdata");

    public static final b h = new b();
}
