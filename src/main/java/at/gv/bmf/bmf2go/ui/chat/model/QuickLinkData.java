/*
 * Groups quick links with the style and input-blocking flag read from "visual_style" and
 * "block_text_input".
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class QuickLinkData {
    private List<QuickLink> links;
    private String style;
    private boolean blockTextInput;
}
