/*
 * Pairs a display label with the intent slug used in quick-link JSON.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class QuickLink {
    private String label;
    private String intent;
}
