/*
 * Models a stored attachment file, a JPEG or PDF with its thumbnail, content hashes, group, import
 * flag, inbox and optional links to a sale invoice, purchase invoice or private expense. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString. New attachments come from
 * Builder, copies from the copy constructor, and Android passes instances between components
 * through the Parcelable methods. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and the two enums are stored by their integer values.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
public class AttachmentEntity implements Parcelable {

    /**
     * Requires file path, thumbnail path and file type up front; the other fields have defaults,
     * and id, creation time and the three link ids are not set by the builder.
     */
    public static class Builder {

        @NonNull
        private String filePath;

        @NonNull
        private String thumbnailPath;

        @NonNull
        private FileType fileType;

        private String fileHash = "";

        private String thumbnailHash = "";

        private long groupId;

        private boolean imported = false;

        private AttachmentEntity.Inbox inbox = AttachmentEntity.Inbox.BOTH;

        public Builder(String filePath, String thumbnailPath, FileType fileType) {
            this.filePath = filePath;
            this.thumbnailPath = thumbnailPath;
            this.fileType = fileType;
        }

        /**
         * Copies each builder field into a fresh entity; created keeps the time set when that
         * entity is constructed, and the link ids stay null.
         */
        public AttachmentEntity build() {
            AttachmentEntity entity = new AttachmentEntity();
            entity.filePath = this.filePath;
            entity.thumbnailPath = this.thumbnailPath;
            entity.fileType = this.fileType;
            entity.fileHash = this.fileHash;
            entity.thumbnailHash = this.thumbnailHash;
            entity.groupId = this.groupId;
            entity.imported = this.imported;
            entity.inbox = inbox;

            return entity;
        }

        public Builder fileHash(String fileHash) {
            this.fileHash = fileHash;
            return this;
        }

        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Takes a boxed Boolean; passing null throws a NullPointerException when it is unboxed
         * into the primitive field.
         */
        public Builder imported(Boolean imported) {
            this.imported = imported;
            return this;
        }

        public Builder inbox(AttachmentEntity.Inbox inbox) {
            this.inbox = inbox;
            return this;
        }

        // The with-names the import screens use

        public Builder withFileHash(String fileHash) {
            return fileHash(fileHash);
        }

        public Builder withThumbnailHash(String thumbnailHash) {
            return thumbnailHash(thumbnailHash);
        }

        public Builder withGroupId(long groupId) {
            return groupId(groupId);
        }

        public Builder withImported(Boolean imported) {
            return imported(imported);
        }

        public Builder withInbox(AttachmentEntity.Inbox inbox) {
            return inbox(inbox);
        }

        public Builder thumbnailHash(String thumbnailHash) {
            this.thumbnailHash = thumbnailHash;
            return this;
        }
    };

    /**
     * The integer value is what goes into the parcel; forInt turns it back, so forInt(1) gives PDF
     * and forInt(2) throws IllegalArgumentException.
     */
    public enum FileType {
        JPEG(0), PDF(1);

        private int value;

        private FileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FileType forInt(int value) {
            for (FileType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid AttachmentEntity FileType");
        }
    }

    /**
     * Stored in parcels by value; forInt(2) gives PRIVATE, and any value outside 0 to 2 throws
     * IllegalArgumentException.
     */
    public enum Inbox {
        BOTH(0),
        BUSINESS(1),
        PRIVATE(2);

        private int value;

        private Inbox(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Inbox forInt(int value) {
            for (Inbox type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid AttachmentEntity Inbox");
        }
    }

    private long id;

    private long groupId;

    /**
     * Initialised when the object is created, through DateUtils.nowWithoutMillis.
     */
    private Date created = DateUtils.nowWithoutMillis();

    private String filePath = "";

    private String fileHash = "";

    private String thumbnailPath = "";

    private String thumbnailHash = "";

    private boolean imported = false;

    private FileType fileType = FileType.JPEG;

    /**
     * The three link ids are boxed so they can be null, and writeValue and readValue carry that
     * null through a parcel.
     */
    private Long saleInvoiceId;

    private Long purchaseInvoiceId;

    private Long privateExpenseId;

    private AttachmentEntity.Inbox inbox = AttachmentEntity.Inbox.BOTH;

    /**
     * Used by Android to rebuild instances and arrays from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AttachmentEntity createFromParcel(Parcel in) {
            return new AttachmentEntity(in);
        }

        @Override
        public AttachmentEntity[] newArray(int size) {
            return new AttachmentEntity[size];
        }
    };

    public AttachmentEntity() {
    }

    // Copy constructor
    public AttachmentEntity(AttachmentEntity that) {
        // The created Date object is shared with the source rather than cloned, so changing it in
        // place affects both copies.
        this.id = that.getId();
        this.groupId = that.getGroupId();
        this.created = that.getCreated();
        this.filePath = that.getFilePath();
        this.fileHash = that.getFileHash();
        this.thumbnailPath = that.getThumbnailPath();
        this.thumbnailHash = that.getThumbnailHash();
        this.imported = that.isImported();
        this.fileType = that.getFileType();
        this.saleInvoiceId = that.getSaleInvoiceId();
        this.purchaseInvoiceId = that.getPurchaseInvoiceId();
        this.privateExpenseId = that.getPrivateExpenseId();
        // Passing through forInt with the value yields the same constant as the source's inbox.
        this.inbox = AttachmentEntity.Inbox.forInt(that.getInbox().getValue());
    }

    /**
     * Reads in the same order writeToParcel writes; a null string fails requireNonNull, and an
     * unknown file type or inbox value throws IllegalArgumentException.
     */
    public AttachmentEntity(Parcel in) {
        this.id = in.readLong();
        this.groupId = in.readLong();
        this.created = new Date(in.readLong());
        this.filePath = Objects.requireNonNull(in.readString());
        this.fileHash = Objects.requireNonNull(in.readString());
        this.thumbnailPath = Objects.requireNonNull(in.readString());
        this.thumbnailHash = Objects.requireNonNull(in.readString());
        // imported is written with writeValue, so it comes back as a boxed Boolean and is unboxed
        // here.
        this.imported = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fileType = FileType.forInt(in.readInt());
        this.saleInvoiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.purchaseInvoiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.privateExpenseId = (Long) in.readValue(Long.class.getClassLoader());
        this.inbox = AttachmentEntity.Inbox.forInt(in.readInt());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format; any change must be mirrored in the parcel
        // constructor, and created must not be null.
        dest.writeLong(this.id);
        dest.writeLong(this.groupId);
        dest.writeLong(this.created.getTime());
        dest.writeString(this.filePath);
        dest.writeString(this.fileHash);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.thumbnailHash);
        dest.writeValue(this.imported);
        dest.writeInt(this.fileType.getValue());
        dest.writeValue(this.saleInvoiceId);
        dest.writeValue(this.purchaseInvoiceId);
        dest.writeValue(this.privateExpenseId);
        dest.writeInt(this.inbox.getValue());
    }

}
