/*
 * Holds one supplier name and its usage counter as a Lombok @Data bean. It has four constructors:
 * empty, full, copying and name-only.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;

@Data
public class SupplierEntity {

    private long id;

    private Date created = DateUtils.nowWithoutMillis();

    private Date modified = DateUtils.nowWithoutMillis();

    private boolean deleted = false;

    private String name = "";

    private int usageCount = 0;

    public SupplierEntity() {
    }

    /**
     * Sets only id, name and usageCount; created and modified still come from the field
     * initializers, and deleted stays false.
     */
    public SupplierEntity(long id, String name, int usageCount) {
        this.id = id;
        this.name = name;
        this.usageCount = usageCount;
    }

    /**
     * Copies all six fields, so the original's timestamps replace the ones the initializers just
     * generated.
     */
    public SupplierEntity(SupplierEntity orig) {
        id = orig.getId();

        created = orig.getCreated();
        modified = orig.getModified();
        deleted = orig.isDeleted();
        name = orig.getName();
        usageCount = orig.getUsageCount();
    }

    /**
     * Delegates with id 0 and usageCount 0.
     */
    public SupplierEntity(String newSupplierName) {
        this(0L, newSupplierName, 0);
    }
}
