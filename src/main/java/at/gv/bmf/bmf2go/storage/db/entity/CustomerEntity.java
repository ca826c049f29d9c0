/*
 * Customer record with a name, a usage counter and a deleted flag. Both timestamps are set from
 * nowWithoutMillis when the object is built, and Lombok adds the accessors.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import java.util.Date;

import static at.gv.bmf.bmf2go.tools.utils.DateUtils.nowWithoutMillis;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CustomerEntity {
    private long id;
    private Date created = nowWithoutMillis();
    private Date modified = nowWithoutMillis();
    private boolean deleted = false;
    private String name = "";
    private int usageCount = 0;

    public CustomerEntity() {
    }

    public CustomerEntity(long id, String name, int usageCount) {
        this.id = id;
        this.name = name;
        this.usageCount = usageCount;
    }

    /**
     * Starts with id 0 and usageCount 0; the timestamps come from the field initialisers.
     */
    public CustomerEntity(String name) {
        this(0, name, 0);
    }
}
