// Stand-in for Apache POI's HSSFWorkbook (org.apache.poi.hssf.usermodel, obfuscated): hands on to the
// real org.apache.poi HSSFWorkbook, so the statement is a real .xls file.
package org.apache.a.c.c;

import org.apache.a.e.b.c;
import org.apache.a.e.b.h;
import org.apache.a.e.b.i;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;

public class v implements i {
    private final HSSFWorkbook workbook = new HSSFWorkbook();

    @Override
    public h c(String name) {
        return new h(workbook.createSheet(name));
    }

    @Override
    public c h() {
        return new c(workbook.createCellStyle());
    }

    @Override
    public void a(OutputStream out) throws IOException {
        workbook.write(out);
    }
}
