/*
 * Outcome of a declaration send: a success flag on a reply, or status and errors on failure.
 */
package at.gv.bmf.bmf2go.domain.repository.sync;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;

import lombok.Data;

@Data
public class TaxDeclarationResponse {

    private boolean success;

    private Integer httpStatus;

    private ErrorDataList errorData;

}
