/*
 * Holds one error's code, message, title, category and details as an immutable value that can
 * cross a Parcel and convert to and from ErrorDataObject records. Writing and reading the Parcel
 * use the same five-field order, each field as a Serializable, so null fields come back as null.
 * toRecord and fromRecord pair title with Meldungscode and details with Uid. The list helpers
 * apply these one element at a time, in iteration order.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.os.Parcel;
import android.os.Parcelable;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.session.error.ErrorDataObject;

import java.util.ArrayList;
import java.util.List;

public class ErrorInfo implements Parcelable {

    private final String errorCode;

    private final String message;

    private final String title;

    private final Integer category;

    private final String details;

    /**
     * Lets the platform rebuild instances from a Parcel through the Parcel constructor, and
     * allocate typed arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ErrorInfo createFromParcel(Parcel p) {
            return new ErrorInfo(p);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };

    public ErrorInfo(String errorCode,
                     String message,
                     String title,
                     Integer category,
                     String details) {
        this.errorCode = errorCode;
        this.title = title;
        this.message = message;
        this.category = category;
        this.details = details;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
     * would shift values into the wrong fields and make the casts fail, for example an Integer
     * cast on a String.
     */
    public ErrorInfo(Parcel p) {
        this.errorCode = (String) p.readSerializable();
        this.message = (String) p.readSerializable();
        this.title = (String) p.readSerializable();
        this.category = (Integer) p.readSerializable();
        this.details = (String) p.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCategory() {
        return category;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(getErrorCode());
        out.writeSerializable(getMessage());
        out.writeSerializable(getTitle());
        out.writeSerializable(getCategory());
        out.writeSerializable(getDetails());
    }

    /**
     * The title goes into Meldungscode and the details into Uid, the same pairing fromRecord reads
     * back, so a round trip keeps all five values.
     */
    public ErrorDataObject toRecord() {
        ErrorDataObject record = new ErrorDataObject();
        record.setCode(getErrorCode());
        record.setMessage(getMessage());
        record.setMeldungscode(getTitle());
        record.setType(getCategory());
        record.setUid(getDetails());
        return record;
    }

    public static ErrorInfo fromRecord(ErrorDataObject record) {
        return new ErrorInfo(
                record.getCode(),
                record.getMessage(),
                record.getMeldungscode(),
                record.getType(),
                record.getUid()
        );
    }

    /**
     * Builds a new record for each element. An empty list gives an empty ErrorDataList, and a null
     * list throws.
     */
    public static ErrorDataList toRecords(List<ErrorInfo> errors) {
        ErrorDataList records = new ErrorDataList();
        for (ErrorInfo error : errors) {
            records.add(error.toRecord());
        }
        return records;
    }

    public static List<ErrorInfo> fromRecords(ErrorDataList records) {
        List<ErrorInfo> errors = new ArrayList<>();
        for (ErrorDataObject record : records) {
            errors.add(fromRecord(record));
        }
        return errors;
    }

}
