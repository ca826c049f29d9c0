/*
 * Adds a year and a filter string to the inherited participant request fields.
 */
package at.gv.bmf.bmf2go.conveyances;

import at.gv.bmf.bmf2go.participant.ParticipantRequestData;
import lombok.Data;

@Data
public class ConveyancesRequestData extends ParticipantRequestData {

    private Long year;

    private String filter;

}
