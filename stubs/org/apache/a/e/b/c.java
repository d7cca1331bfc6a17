// Stand-in for Apache POI's CellStyle (obfuscated): e(colour index) fill colour, c(pattern) fill
// pattern, a(alignment) horizontal and b(alignment) vertical alignment, by POI's numeric codes;
// hands on to the real CellStyle.
package org.apache.a.e.b;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class c {
    final CellStyle style;

    public c(CellStyle style) {
        this.style = style;
    }

    public void e(short colorIndex) {
        style.setFillForegroundColor(colorIndex);
    }

    public void c(short fillPattern) {
        style.setFillPattern(FillPatternType.forInt(fillPattern));
    }

    public void a(short alignment) {
        style.setAlignment(HorizontalAlignment.forInt(alignment));
    }

    public void b(short verticalAlignment) {
        style.setVerticalAlignment(VerticalAlignment.forInt(verticalAlignment));
    }
}
