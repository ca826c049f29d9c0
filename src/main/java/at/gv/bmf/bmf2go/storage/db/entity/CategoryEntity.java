/*
 * Holds one category as a Lombok data object whose generated equals and hashCode compare every
 * field, including created and modified. Every constructor sets both timestamps to the current
 * time without milliseconds through the field initializers.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CategoryEntity {

    private long id;
    private Date created = DateUtils.nowWithoutMillis();
    private Date modified = DateUtils.nowWithoutMillis();
    private boolean assetCategory = false;
    private int assetDuration = 0;
    private boolean deleted = false;
    private String code = "";
    private int usageCount = 0;
    private String name = "";
    private String tags = "";
    private String description = "";
    private boolean saleCategory = false;

    /**
     * Delegates with usageCount 0, so the asset flag stays false and assetDuration stays 0.
     */
    public CategoryEntity(long id, String code, String name, String tags, String description, boolean saleCategory) {
        this(id, code, name, tags, description, saleCategory, 0);
    }

    public CategoryEntity(long id, String code, String name, String tags, String description,
                          boolean saleCategory, int usageCount) {
        this.id = id;
        this.usageCount = usageCount;
        this.code = code;
        this.name = name;
        this.tags = tags;
        this.description = description;
        this.saleCategory = saleCategory;
    }

    /**
     * usageCount is not a parameter here and keeps its initializer value 0. Passing null for any
     * string argument replaces the empty-string default.
     */
    public CategoryEntity(long id, String code, String name, String tags, String description,
                          boolean saleCategory, boolean assetCategory, int assetDuration) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.tags = tags;
        this.description = description;
        this.saleCategory = saleCategory;
        this.assetCategory = assetCategory;
        this.assetDuration = assetDuration;

    }
}
