/*
 * Converts values between the Java types the entities use and the plain columns stored in the
 * database. Dates become epoch-millisecond longs, and enum types become integers or strings, with
 * null kept as null. The DAO implementation calls dateToLong and privateCategoryTypeToInteger when
 * binding a row, and longToDate and integerToPrivateCategoryType when reading one back, so each
 * pair must stay inverse for values to survive a save and a load. Delivery and diet types store
 * their defaults FULL and NONE as an empty column.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Converters {

    /**
     * A new formatter is made on each call, so no formatter state is shared between callers.
     * Seconds are the finest field in the pattern, so milliseconds are dropped on conversion.
     */
    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    // Stores the local wall-clock time of the date as if it were UTC.
    public static Long dateToLong(Date date) {
        try {
            if (date != null) {
                SimpleDateFormat format = createDateFormat();
                final String dateString = format.format(date);
                // The string was formatted in the default zone, and switching to UTC before
                // parsing reads that same wall-clock text as UTC. For example, 10:30:15.500 local
                // time in a UTC+2 zone becomes the millis of 10:30:15 UTC.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(dateString).getTime();
            } else {
                return null;
            }
        } catch (ParseException e) {
            return null;
        }
    }

    // Same as dateToLong, under the name the fiscal year DAO uses.
    public static Long dateToTimestamp(Date date) {
        return dateToLong(date);
    }

    // Same as longToDate, under the name the fiscal year DAO uses.
    public static Date fromTimestamp(Long value) {
        return longToDate(value);
    }

    // Reads a value written by dateToLong back as local wall-clock time.
    public static Date longToDate(Long value) {
        try {
            if (value != null) {
                SimpleDateFormat format = createDateFormat();
                // Formatting in UTC recovers the wall-clock text that dateToLong stored, and
                // parsing it below in the default zone gives that local time again. The round trip
                // therefore holds only while the default zone is the same at write and read.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String dateString = format.format(new Date(value));
                format.setTimeZone(TimeZone.getDefault());
                return format.parse(dateString);
            } else {
                return null;
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public static Integer privateCategoryTypeToInteger(PrivateCategoryEntity.Type type) {
        return type != null ? type.getValue() : null;
    }

    public static PrivateCategoryEntity.Type integerToPrivateCategoryType(Integer value) {
        return value != null ? PrivateCategoryEntity.Type.forInt(value) : null;
    }

    public static String deliveryTypeToString(TaxReturnEntity.TaxReturnDeliveryType type) {
        // FULL is written as null, and stringToDeliveryType maps null or empty back to FULL, so
        // that default never appears as text in the column.
        return (type != null && type != TaxReturnEntity.TaxReturnDeliveryType.FULL) ? type.getText() : null;
    }

    public static TaxReturnEntity.TaxReturnDeliveryType stringToDeliveryType(String value) {
        return (value != null && !value.isEmpty()) ? TaxReturnEntity.TaxReturnDeliveryType.fromString(value) : TaxReturnEntity.TaxReturnDeliveryType.FULL;
    }

    public static String dietTypeToString(PersonEntity.DietType type) {
        return (type != null && type != PersonEntity.DietType.NONE) ? type.getText() : null;
    }

    public static PersonEntity.DietType stringToDietType(String value) {
        return (value != null && !value.isEmpty()) ? PersonEntity.DietType.fromString(value) : PersonEntity.DietType.NONE;
    }

    public static Integer inboxToInteger(AttachmentEntity.Inbox folder) {
        return folder != null ? folder.getValue() : null;
    }

    public static AttachmentEntity.Inbox integerToInbox(Integer value) {
        return value != null ? AttachmentEntity.Inbox.forInt(value) : null;
    }

    public static Integer fileTypeToInteger(AttachmentEntity.FileType type) {
        return type != null ? type.getValue() : null;
    }

    public static AttachmentEntity.FileType integerToFileType(Integer value) {
        return value != null ? AttachmentEntity.FileType.forInt(value) : null;
    }

}
