/*
 * Base request carrying only subjektId; the conveyances request extends it.
 */
package at.gv.bmf.bmf2go.participant;

import lombok.Data;

@Data
public class ParticipantRequestData {
    
    private Long subjektId;
}
