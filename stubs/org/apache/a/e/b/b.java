// Stand-in for Apache POI's Cell (obfuscated): a(style) sets its style, a(text) its value; hands on
// to the real Cell.
package org.apache.a.e.b;

import org.apache.poi.ss.usermodel.Cell;

public class b {
    private final Cell cell;

    public b(Cell cell) {
        this.cell = cell;
    }

    public void a(c style) {
        cell.setCellStyle(style.style);
    }

    public void a(String value) {
        cell.setCellValue(value);
    }
}
