/*
 * Group keeps a list of child blocks and two layout numbers the painters read: height2, 84 by
 * default, and a padding of 14.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class Group extends ChartConfig {

  private ArrayList<Block> children;

  @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
  private int height2 = 84;

  @SuppressWarnings("WeakerAccess")
  public Group(Block... children){
    // The varargs are copied into a new list, so a call with no arguments gives an empty list, not
    // null; getChildren hands out this live list.
    this.children = new ArrayList<>();
    this.children.addAll(Arrays.asList(children));
  }

  public int getHeight2() {
    return height2;
  }

  public int getPadding() {
    return 14;
  }

  public ArrayList<Block> getChildren() {
    return children;
  }
}
