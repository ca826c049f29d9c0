/*
 * Holds one sale invoice as a Lombok @Data bean. It has no copy constructor, so only the implicit
 * no-argument constructor exists.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;

@Data
public class SaleInvoiceEntity {

    private long id;

    private Date created = DateUtils.nowWithoutMillis();
    private Date modified = DateUtils.nowWithoutMillis();
    private boolean deleted = false;

    private Date paymentDate;
    private int amount;
    /**
     * Starts as an empty string rather than null.
     */
    private String description = "";
    private int attachmentCount = 0;
    private boolean complete = false;

    private Long customerId;
    private Long categoryId;
    private long fiscalYearId;

    private Long journalId;
}
