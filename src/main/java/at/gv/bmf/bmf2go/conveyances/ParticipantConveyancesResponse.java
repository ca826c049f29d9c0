/*
 * Wraps a conveyances payload together with the HTTP status and any error list.
 */
package at.gv.bmf.bmf2go.conveyances;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import lombok.Data;

@Data
public class ParticipantConveyancesResponse {

    private ConveyancesResponseData responseData;

    private Integer httpStatus;

    private ErrorDataList errorData;
    
}
