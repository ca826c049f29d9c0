/*
 * Result holder for a tax pre-calculation: Gson fills the result from the reply, and error
 * handling sets the status and errors instead.
 */
package at.gv.bmf.bmf2go.domain.repository.sync;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.taxdeclaration.PreCalculationResult;

import lombok.Data;

@Data
public class PreCalculationResponse {

    private PreCalculationResult taxDeclarationPreCalculationResponse;

    private Integer httpStatus;

    private ErrorDataList errorData;

}
