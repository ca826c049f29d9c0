package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.model.Table;
import at.gv.bmf.bmf2go.tools.utils.money.AmountFormatter;

import c.e.c.f.l.i_2;
import c.e.c.f.l.m;

import java.io.IOException;

public final class ItemPainter {


  public static void drawItem(c.e.c.f.e_2 cs, ReportHolder model,ChartConfig chart,Table config,Boolean useFrame){
    final i_2 f = m.q;
    // raw "(€) Tj" operator: 0x80 is the euro sign in WinAnsiEncoding
    byte[] euroSign = ("(x) Tj ".getBytes());
    euroSign[1] = -128;
    try {
      // Padding plus value size puts the baseline one text height below the previous line.
      Cursor2.moveBy(chart.getData().getPadding()+config.getValueSize());
      cs.w();
      cs.z0(0);
      cs.x0(f,config.getValueSize());
      cs.u0((float) chart.getData().getHeight2()+config.getTitleSize(), Cursor2.y);
      cs.B0(model.getTitle());
      cs.z0(0);
      cs.x0(f,config.getValueSize());
      float stringWidth = f.i(String.valueOf(model.getAmount())) / 1000f * config.getValueSize();
      // Measured from the title start, so with the 10-unit euro gap the amount ends at height −
      // height2, e.g. 516 for height 600. drawTotal ends at the same edge.
      cs.u0(chart.getHeight()-(2*chart.getData().getHeight2())-config.getTitleSize()-stringWidth-10, 0);
      cs.v(euroSign);
      cs.u0(10, 0);
      cs.B0(AmountFormatter.formatAmount(model.getAmount()));
      cs.h0();
      // The frame line is drawn one padding below the text.
      Cursor2.moveBy(chart.getData().getPadding());
      drawFrame(cs,chart,config,useFrame);
    } catch (IOException e) {
      l.a.a_2.d(e);
    }
  }

  private static void drawFrame(c.e.c.f.e_2 cs, ChartConfig chart, Table config,Boolean useFrame) {
    try {
      // useFrame must not be null, because it is unboxed here. False draws a borderWidth-thin bar
      // in chart colour under the item text. True draws a gridWidth line across the page between
      // the size margins.
      if (!useFrame) {
        cs.A0(chart.getColor()[0], chart.getColor()[1], chart.getColor()[2]);
        cs.c((float) chart.getData().getHeight2()+config.getTitleSize(), Cursor2.y, (float) chart.getHeight() - (chart.getSize() + chart.getData().getHeight2()+config.getTitleSize()*2), config.getBorderWidth());
      } else {
        cs.z0(0);
        cs.c(chart.getSize(), Cursor2.y, chart.getHeight() - (chart.getSize() * 2f), config.getGridWidth());
      }
      cs.i0();
    } catch (IOException e) {
      l.a.a_2.d(e);
    }
  }


  public static void drawTotal(c.e.c.f.e_2 cs,ReportHolder model,ChartConfig chart,Table config,Boolean useFrame){
    final i_2 f = m.r;
    // raw "(€) Tj" operator: 0x80 is the euro sign in WinAnsiEncoding
    byte[] euroSign = ("(x) Tj ".getBytes());
    euroSign[1] = -128;
    try {
      Cursor2.moveBy(chart.getData().getPadding()+config.getLabelSize());
      cs.w();
      cs.z0(0);
      cs.x0(f,config.getLabelSize());
      cs.u0(chart.getData().getHeight2(), Cursor2.y);
      cs.B0(model.getTitle());
      cs.z0(0);
      cs.x0(f,config.getValueSize());
      float stringWidth = f.i(String.valueOf(model.getAmount())) / 1000f * config.getValueSize();
      cs.u0(chart.getHeight()-(2*chart.getData().getHeight2())-(stringWidth)-10, 0);
      cs.v(euroSign);
      cs.u0(10, 0);
      cs.B0(AmountFormatter.formatAmount(model.getAmount()));
      cs.h0();
      // Totals get only the full-width line, never the coloured bar.
      if(useFrame){
        Cursor2.moveBy(chart.getData().getPadding());
        drawFrame(cs,chart,config,useFrame);
      }
    } catch (IOException e) {
      l.a.a_2.d(e);
    }
  }

}
