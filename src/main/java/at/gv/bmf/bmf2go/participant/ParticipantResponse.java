/*
 * Wraps participant data with the HTTP status and any error list returned.
 */
package at.gv.bmf.bmf2go.participant;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import lombok.Data;

@Data
public class ParticipantResponse {

    private ParticipantResponseData responseData;

    private Integer httpStatus;

    private ErrorDataList errorData;
    
}
