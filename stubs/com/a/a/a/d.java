// Stand-in for the Play Install Referrer library (ReferrerDetails, obfuscated): never made, since
// the referrer service stand-in is unavailable.
package com.a.a.a;

public abstract class d {

    public abstract String a();

    public abstract long b();

    public abstract long c();
}
