/*
 * Employer record linked to a user by userId, with a name, an address and a from/to period. Both
 * dates start from nowWithoutMillis when the object is built.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import java.util.Date;

import static at.gv.bmf.bmf2go.tools.utils.DateUtils.nowWithoutMillis;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EmployerEntity {
    private long id;
    private Long userId;
    private String name = "";
    private String address = "";
    private Date from = nowWithoutMillis();
    private Date to = nowWithoutMillis();
}
