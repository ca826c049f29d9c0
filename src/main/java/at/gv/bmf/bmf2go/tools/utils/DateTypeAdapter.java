package at.gv.bmf.bmf2go.tools.utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as yyyy-MM-dd'T'HH:mm:ss'Z'. The literal 'Z' means values are interpreted
 * in the device's default time zone.
 */
public class DateTypeAdapter implements c.c.d.t<Date>, c.c.d.k_2<Date> {
    private final DateFormat isoFormat;

    public DateTypeAdapter() {
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Synchronized because the single SimpleDateFormat field is not thread-safe. A parse failure
     * is rethrown wrapped.
     */
    @Override
    public synchronized Date a(c.c.d.l_2 json, Type typeOfT, c.c.d.j_2 context) {
        try {
            return isoFormat.parse(json.g());
        } catch (ParseException e) {
            throw new c.c.d.p(e);
        }
    }

    @Override
    public synchronized c.c.d.l_2 b(Date src, Type typeOfSrc, c.c.d.s context) {
        String dateFormatAsString = isoFormat.format(src);
        return new c.c.d.r(dateFormatAsString);
    }
}
