// Stand-in for Apache POI's Sheet (obfuscated): b(index) creates a row, a(column, width) sets a
// column's width; hands on to the real org.apache.poi Sheet.
package org.apache.a.e.b;

import org.apache.poi.ss.usermodel.Sheet;

public class h {
    private final Sheet sheet;

    public h(Sheet sheet) {
        this.sheet = sheet;
    }

    public g b(int rowIndex) {
        return new g(sheet.createRow(rowIndex));
    }

    public void a(int columnIndex, int width) {
        sheet.setColumnWidth(columnIndex, width);
    }
}
