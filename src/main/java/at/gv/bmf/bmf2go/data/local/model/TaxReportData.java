/*
 * Bundles one year's tax report inputs: the owner, partner, occupation group, children and tax
 * holders, both as a whole and keyed by person id. The constructor stores the given lists and map
 * as they are, without copying them. The second set of getters returns the same fields under the
 * names the forecast mapping uses, and countQualifyingEntries is a static helper over the
 * children.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.util.List;
import java.util.Map;

public class TaxReportData {

  private int year;
  private UserEntity owner;
  private OccupationGroupEntity summary;
  private PartnerEntity details;
  private List<ChildEntity> entries;
  private List<TaxHolder> taxHolders;
  private Map<Long, List<TaxHolder>> taxHoldersByPerson;

  public TaxReportData(final int year, final UserEntity owner,
      final OccupationGroupEntity summary, final PartnerEntity details,
      final List<ChildEntity> entries, final List<TaxHolder> taxHolders,
      final Map<Long, List<TaxHolder>> taxHoldersByPerson) {
    this.year = year;
    this.owner = owner;
    this.summary = summary;
    this.details = details;
    this.entries = entries;
    this.taxHolders = taxHolders;
    this.taxHoldersByPerson = taxHoldersByPerson;
  }

  /**
   * Counts children with an allowance whose month span, counted inclusively, is at least 7. A
   * missing from defaults to 0 and a missing to defaults to 11, so an open span counts 12. For
   * example, from 3 with to null gives 11 - 3 + 1 = 9 and counts, while from 6 to 11 gives 6 and
   * does not. An empty list yields 0, and a null list throws NullPointerException in the loop.
   */
  public static int countQualifyingEntries(List<ChildEntity> children) {
    int result = 0;

    for (ChildEntity childEntity : children) {
      if (childEntity.isAllowance()) {
        int monthFrom = childEntity.getFrom() != null
            ? childEntity.getFrom() : 0;
        int monthTo = childEntity.getTo() != null ? childEntity.getTo() : 11;

        int months = monthTo - monthFrom + 1;

        if (months >= 7) {
          result++;
        }
      }
    }

    return result;
  }

  public List<TaxHolder> getTaxHolders() {
    return taxHolders;
  }

  public List<ChildEntity> getEntries() {
    return entries;
  }

  public Map<Long, List<TaxHolder>> getTaxHoldersByPerson() {
    return taxHoldersByPerson;
  }

  public OccupationGroupEntity getSummary() {
    return summary;
  }

  public PartnerEntity getDetails() {
    return details;
  }

  public UserEntity getOwner() {
    return owner;
  }

  public int getYear() {
    return year;
  }

  // The names the forecast mapping uses

  public UserEntity getUser() {
    return owner;
  }

  public PartnerEntity getPartner() {
    return details;
  }

  public List<ChildEntity> getChildren() {
    return entries;
  }

  public OccupationGroupEntity getOccupationGroup() {
    return summary;
  }

  public Map<Long, List<TaxHolder>> getChildTaxHolders() {
    return taxHoldersByPerson;
  }
}
