/*
 * Wraps a supplier or customer as one contact with an id and a name. Only the name has a setter.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ContactHolder {

    private long id;

    @Setter
    private String name;
    /**
     * Starts as true, so the no-argument and supplier constructors give a supplier; only the
     * customer constructor sets it to false.
     */
    private boolean isSupplier = true;

    public ContactHolder() {

    }

    public ContactHolder(CustomerEntity customerEntity) {
        this.id = customerEntity.getId();
        this.name = customerEntity.getName();
        isSupplier = false;
    }

    public ContactHolder(SupplierEntity contact) {
        this.id = contact.getId();
        this.name = contact.getName();
    }


}
