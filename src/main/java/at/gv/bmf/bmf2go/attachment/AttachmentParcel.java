/*
 * Carries one attachment's id, file path, file name, type and empty flag between Android
 * components as a Parcelable. Values come either from an AttachmentEntity, which picks the
 * thumbnail or the full file, or straight from the caller. writeToParcel and the Parcel
 * constructor must keep the same field order, so that CREATOR can rebuild an equal instance.
 */
package at.gv.bmf.bmf2go.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;

import java.io.File;

public class AttachmentParcel implements Parcelable {

  public static final Creator CREATOR = new Creator() {
    @Override
    public AttachmentParcel createFromParcel(Parcel in) {
      return new AttachmentParcel(in);
    }

    @Override
    public AttachmentParcel[] newArray(int size) {
      return new AttachmentParcel[size];
    }
  };

  private final String id;
  private final String path;
  private final String fileName;
  private final int type;
  private final boolean empty;

  /**
   * Reads the fields in exactly the order writeToParcel writes them: id, path, fileName, type,
   * then a one-element boolean array. Changing one side alone misaligns every later value.
   */
  public AttachmentParcel(Parcel in) {
    id = in.readString();
    path = in.readString();
    fileName = in.readString();
    type = in.readInt();
    boolean[] boolArr = new boolean[1];
    in.readBooleanArray(boolArr);
    empty = boolArr[0];
  }

  /**
   * With thumbnail true, the id and path come from the thumbnail hash and path; otherwise they
   * come from the file hash and path. The type is always 0, and an entity whose id is 0 is marked
   * empty.
   */
  public AttachmentParcel(AttachmentEntity attachment,
      boolean thumbnail) {
    id = thumbnail ? attachment.getThumbnailHash()
        : attachment.getFileHash();
    path = thumbnail ? attachment.getThumbnailPath()
        : attachment.getFilePath();
    // The name is the last segment of the chosen path, so a path ending in att/abc.jpg gives
    // abc.jpg.
    fileName = new File(getPath()).getName();
    type = 0;
    empty = attachment.getId() == 0;
  }

  public AttachmentParcel(String id, String fileName, String path,
      boolean empty, int type) {
    this.id = id;
    this.fileName = fileName;
    this.path = path;
    this.type = type;
    this.empty = empty;
  }

  public String getId() {
    return id;
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getPath() {
    return path;
  }

  public int getType() {
    return type;
  }

  public boolean isEmpty() {
    return empty;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getId());
    dest.writeString(getPath());
    dest.writeString(getFileName());
    dest.writeInt(getType());
    dest.writeBooleanArray(new boolean[]{isEmpty()});
  }
}
