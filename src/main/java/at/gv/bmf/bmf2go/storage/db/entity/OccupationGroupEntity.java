package at.gv.bmf.bmf2go.storage.db.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * Model object representing an occupation group.
 *
 */
@Data
@NoArgsConstructor
public class OccupationGroupEntity {

    /**
     * Database ID
     */
    private long id;
    /**
     * Name of the group
     */
    private String name = "";
    /**
     * Description of the group
     */
    private String description = "";
    /**
     * Percentage
     */
    private Double percentage = 0.0;
    /**
     * Maximum amount
     */
    private Integer maxAmount = 0;
    /**
     * Minimal amount
     */
    private Integer minAmount = 0;

    /**
     * Arguments replace the defaults as given. A null percentage or amount stays null and throws
     * when unboxed, unlike the 0.0 and 0 defaults of the no-args constructor.
     */
    public OccupationGroupEntity(long id, String name, String description, Double percentage, Integer maxAmount, Integer minAmount) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.percentage = percentage;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
    }
}
