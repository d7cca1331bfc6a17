// Stand-in for Picasso's MemoryPolicy: NO_CACHE skips reading the memory cache, NO_STORE
// skips writing to it.
package com.squareup.picasso;

public enum MemoryPolicy {
    NO_CACHE,
    NO_STORE
}
