// Stand-in for the Google Drive Android API (MetadataBuffer): the items a query found.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.List;

public class MetadataBuffer {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    public void release() {
        items.clear();
    }
}
