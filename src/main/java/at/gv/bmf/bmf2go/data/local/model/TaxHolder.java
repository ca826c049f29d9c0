package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

import lombok.Data;

@Data
public class TaxHolder {
  private long categoryId;
  private String categoryName;
  private String code;
  private PrivateCategoryEntity.Type type;
  /**
   * Boxed types, so personId and amount may be null, unlike categoryId.
   */
  private Long personId;
  private Integer amount;
  private boolean normalCategory;
}
