// Stand-in for the Google Drive Android API (MetadataBuffer): the items a query found.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.List;

public class MetadataBuffer {

    private final List<i> items;

    MetadataBuffer(List<i> items) {
        this.items = new ArrayList<>(items);
    }

    public int b() {
        return items.size();
    }

    public i b(int index) {
        return items.get(index);
    }

    public void a() {
        items.clear();
    }
}
