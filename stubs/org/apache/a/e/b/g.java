// Stand-in for Apache POI's Row (obfuscated): c(index) creates a cell; hands on to the real Row.
package org.apache.a.e.b;

import org.apache.poi.ss.usermodel.Row;

public class g {
    private final Row row;

    public g(Row row) {
        this.row = row;
    }

    public b c(int columnIndex) {
        return new b(row.createCell(columnIndex));
    }
}
