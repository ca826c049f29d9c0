package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.model.Legend;

import c.e.c.f.l.i_2;
import c.e.c.f.l.m;

import java.io.IOException;

public final class HeaderPainter {


  public static void drawHeader(c.e.c.f.e_2 cs, ChartConfig chart, Legend config) {
    i_2 f = m.r;
    Cursor2.moveBy(config.getLabelSize() + config.getSpacing());
    try {
      cs.A0(chart.getColor()[0], chart.getColor()[1], chart.getColor()[2]);
      // The band spans the page between the size margins, starts at the cursor and is spacing
      // tall.
      cs.c(chart.getSize(), Cursor2.y, chart.getHeight() - (chart.getSize() * 2f), config.getSpacing());
      cs.i0();
      cs.w();
      cs.z0(255);
      cs.x0(f, config.getFontSize());
      float stringWidth = f.e().b() / 1000f * config.getFontSize();
      // Centres the text vertically: half the band height minus half the scaled f.e().b().
      cs.u0(chart.getData().getHeight2(), Cursor2.y + ((config.getSpacing() / 2f) - (stringWidth / 2f)));
      cs.B0(config.getText());
      cs.h0();
    } catch (IOException e) {
      l.a.a_2.d(e);
    }
  }

}
