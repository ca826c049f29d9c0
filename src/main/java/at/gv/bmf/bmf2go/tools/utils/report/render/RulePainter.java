package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.Label;

import c.e.c.f.l.m;

import java.io.IOException;

public final class RulePainter {


  public static void drawRule(c.e.c.f.e_2 cs, ChartConfig chart) {
    final m f = m.r;
    final Label config = chart.getLabel();
    // Top margin of chart size before the title.
    Cursor2.moveBy(chart.getSize());
    try {
      cs.w();
      cs.A0(0,0,0);
      cs.x0(f,config.getTitleSize());
      cs.u0(chart.getSize(), Cursor2.y);
      cs.B0(config.getTitle());
      cs.x0(f,config.getSubtitleSize());
      cs.u0(0, -config.getSubtitleSize() - (config.getSubtitleSize() / 2f));
      cs.B0(config.getSubtitle());
      cs.h0();
      // Integer division here: subtitle size 9 moves the cursor 13, while the text moved 13.5.
      Cursor2.moveBy( config.getSubtitleSize() + (config.getSubtitleSize() / 2));
    } catch (IOException e) {
      l.a.a_2.d(e);
    }
  }

}
