/*
 * Participant payload combining subject id, person data, contact and bank details, and fastnr.
 */
package at.gv.bmf.bmf2go.participant;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class ParticipantResponseData {

    /**
     * Unlike the request's Long subjektId, this id arrives as a string under subjectId.
     */
    @SerializedName("subjectId")
    private String subjectId = null;

    @SerializedName("personData")
    private CommonPersonData personData = null;

    @SerializedName("contactInfos")
    private ContactInfos contactInfos = null;

    @SerializedName("bankConnections")
    private BankConnections bankConnections = null;

    @SerializedName("fastnr")
    private Integer fastnr = null;

}
