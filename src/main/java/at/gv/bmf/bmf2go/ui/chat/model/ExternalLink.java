/*
 * Holds a link's label, parsed URL and target text, any of which may be null.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.net.URL;

@Data
@AllArgsConstructor
public class ExternalLink {
    private String label;
    private URL url;
    private String target;
}
