/*
 * A mutable report entry holding a title, an integer amount and a report area.
 */
package at.gv.bmf.bmf2go.data.local.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReportHolder {
    private String title;
    private int amount;
    private int reportArea;
}
