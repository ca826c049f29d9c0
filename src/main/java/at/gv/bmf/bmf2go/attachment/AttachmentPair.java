/*
 * Holds two attachment parcels as a fixed pair, set once in the constructor and read back through
 * getFirst and getSecond.
 */
package at.gv.bmf.bmf2go.attachment;

/**
 * Pair of attachment parcels.
 */
public class AttachmentPair {

  private final AttachmentParcel second;
  private final AttachmentParcel first;

  public AttachmentPair(AttachmentParcel first, AttachmentParcel second) {
    this.second = second;
    this.first = first;
  }

  public AttachmentParcel getFirst() {
    return first;
  }

  public AttachmentParcel getSecond() {
    return second;
  }
}
