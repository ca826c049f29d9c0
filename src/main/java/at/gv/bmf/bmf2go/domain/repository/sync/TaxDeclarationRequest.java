/*
 * Describes one declaration send: the payload becomes the body, year and flags form the URL, and
 * preCalculation defaults to false.
 */
package at.gv.bmf.bmf2go.domain.repository.sync;

import lombok.Data;

@Data
public class TaxDeclarationRequest {

    private Long subjektId;

    private Boolean finalDeclaration;

    private String payloadJSON;

    private Integer year;

    private boolean preCalculation = false;

}
