// Stand-in for Picasso's MemoryPolicy (obfuscated): NO_CACHE skips reading the memory cache, NO_STORE
// skips writing to it.
package com.c.a;

public enum r {
    NO_CACHE,
    NO_STORE
}
