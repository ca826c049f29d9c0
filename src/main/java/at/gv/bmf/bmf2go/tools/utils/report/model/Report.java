/*
 * Report carries the data for the summary graphic: an image, the three amounts, their labels,
 * three RGB colors, label size and row height. Values are set only through ReportBuilder, and
 * SummaryPainter reads them, using colors 0, 1 and 2 for the three amounts.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class Report extends Element2 {

  private String balanceLabel;
  private long balance;
  private ArrayList<int[]> colors;
  private String expenseLabel;
  private long income;
  private String incomeLabel;
  private long expenses;
  private int labelSize;
  private int rowHeight;
  private Bitmap image;


  private Report(){
    super();
  }

  public String getBalanceLabel() {
    return balanceLabel;
  }

  @SuppressWarnings("WeakerAccess")
  public long getBalance() {
    return balance;
  }

  public ArrayList<int[]> getColors() {
    return colors;
  }

  public String getExpenseLabel() {
    return expenseLabel;
  }

  @SuppressWarnings("WeakerAccess")
  public long getIncome() {
    return income;
  }

  public String getIncomeLabel() {
    return incomeLabel;
  }

  public long getExpenses() {
    return expenses;
  }

  public int getLabelSize() {
    return labelSize;
  }

  public int getRowHeight() {
    return rowHeight;
  }

  public Bitmap getImage() {
    return image;
  }

  @SuppressWarnings({"unused"})
  public static class ReportBuilder {

    private long income;
    private long expenses;
    private long balance;
    private Bitmap image;
    private int labelSize;
    private int rowHeight;
    private ArrayList<int[]> colors;
    private String expenseLabel;
    private String incomeLabel;
    private String balanceLabel;

    // The balance label is picked here from the sign of balance, so a balance of exactly 0 counts
    // as a shortfall. chooseBalanceLabel later replaces it with the same test. The three default
    // colors are RGB triples in the range 0 to 255.
    public ReportBuilder(Bitmap image, long expenses, long income, long balance) {
      this.income = income;
      this.expenses = expenses;
      this.balance = balance;
      this.image = image;
      labelSize = 12;
      rowHeight = 20;
      colors = new ArrayList<>();
      colors.add(new int[] {0, 255, 0});
      colors.add(new int[] {0, 0, 0});
      colors.add(new int[] {0, 0, 255});
      expenseLabel = "AUSGABEN";
      incomeLabel = "EINNAHMEN";
      balanceLabel = balance > 0 ? "Cash-Überschuss" : "Cash-Bedarf";
    }

    // Parses "#RRGGBB" or "#AARRGGBB" (alpha is skipped) into {r, g, b}.
    private int[] parseColor(String colorString) {
      colorString = colorString.replace("#", "");
      int offset = 0;
      // Only strings longer than 7 characters after the '#' is removed skip two leading
      // characters. For example, "#FF112233" gives {17, 34, 51} and "#102030" gives {16, 32, 48}.
      // Fewer than six characters throws StringIndexOutOfBoundsException, and non-hex digits throw
      // NumberFormatException.
      if (colorString.length() > 7) {
        offset = 2;
      }
      int[] color = new int[3];
      color[0] = Integer.valueOf(colorString.substring(offset, 2 + offset), 16);
      color[1] = Integer.valueOf(colorString.substring(2 + offset, 4 + offset), 16);
      color[2] = Integer.valueOf(colorString.substring(4 + offset, 6 + offset), 16);
      return color;
    }

    public Report build() {
      final Report retval = new Report();
      retval.image = image;
      retval.balanceLabel = balanceLabel;
      retval.expenseLabel = expenseLabel;
      retval.incomeLabel = incomeLabel;
      retval.income = income;
      retval.expenses = expenses;
      retval.balance = balance;
      retval.labelSize = labelSize;
      retval.rowHeight = rowHeight;
      // The Report gets the builder's own list instance, so calling setColors after build also
      // changes the colors of Reports already built.
      retval.colors = colors;
      return retval;
    }

    // clear() runs first so the list always ends with exactly three entries, which SummaryPainter
    // needs because it reads indices 0 to 2. Any one bad string throws partway through, after the
    // list is already cleared.
    public ReportBuilder setColors(String color1, String color2, String color3) {
      colors.clear();
      colors.add(parseColor(color1));
      colors.add(parseColor(color2));
      colors.add(parseColor(color3));
      return this;
    }

    // balance > 0 picks surplusLabel. Zero or a negative balance picks shortLabel, matching the
    // constructor's default.
    public ReportBuilder chooseBalanceLabel(String surplusLabel, String shortLabel) {
      if (balance > 0) {
        this.balanceLabel = surplusLabel;
      } else {
        this.balanceLabel = shortLabel;
      }
      return this;
    }
  }
}
