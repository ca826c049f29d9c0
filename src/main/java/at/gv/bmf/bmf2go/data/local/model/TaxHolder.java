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

  // The names the tax screens and the forecast mapping use

  public long getId() {
    return categoryId;
  }

  public String getDescription() {
    return categoryName;
  }

  public String getFieldCode() {
    return code;
  }

  // A category with a sum for the year
  public boolean isActive() {
    return amount != null;
  }

  public boolean isEnabled() {
    return normalCategory;
  }
}
