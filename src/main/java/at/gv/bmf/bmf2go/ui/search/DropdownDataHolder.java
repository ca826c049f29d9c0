/*
 * Lombok-generated value holder for one dropdown row: type, icon resource, label.
 */
package at.gv.bmf.bmf2go.ui.search;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DropdownDataHolder {
  private DropdownItemType itemType;
  private int imageResourceId;
  private String text;
}
