/*
 * Participant request carrying a year; Lombok equality ignores the inherited fields because
 * callSuper is false.
 */
package at.gv.bmf.bmf2go.participant.indication;

import at.gv.bmf.bmf2go.participant.ParticipantRequestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class IndicationRequestData extends ParticipantRequestData {

    private Long year;

}
