// Stand-in for Apache POI's Workbook (org.apache.poi.ss.usermodel, obfuscated): c(name) creates a
// sheet, h() a cell style, a(out) writes the workbook.
package org.apache.a.e.b;

import java.io.IOException;
import java.io.OutputStream;

public interface i {
    h c(String name);

    c h();

    void a(OutputStream out) throws IOException;
}
