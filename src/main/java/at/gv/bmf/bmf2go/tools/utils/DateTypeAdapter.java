/*
 * Converts java.util.Date values to and from JSON strings for Gson using one shared formatter, so
 * it can be registered as both serializer and deserializer. Both directions use the same pattern
 * and the device's default time zone.
 */
package at.gv.bmf.bmf2go.tools.utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter implements com.google.gson.JsonSerializer<Date>, com.google.gson.JsonDeserializer<Date> {
    /**
     * Shared by both directions. SimpleDateFormat keeps mutable state, which is why both methods
     * are synchronized on this adapter. The trailing 'Z' is quoted, so it is written and matched
     * as a literal letter, and times are read and written in the default zone, not UTC.
     */
    private final DateFormat isoFormat;

    public DateTypeAdapter() {
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public synchronized Date deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
        // A string that does not fit the pattern surfaces to Gson as a JsonParseException wrapping
        // the ParseException.
        try {
            return isoFormat.parse(json.getAsString());
        } catch (ParseException e) {
            throw new com.google.gson.JsonParseException(e);
        }
    }

    @Override
    public synchronized com.google.gson.JsonElement serialize(Date src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        String dateFormatAsString = isoFormat.format(src);
        return new com.google.gson.JsonPrimitive(dateFormatAsString);
    }
}
