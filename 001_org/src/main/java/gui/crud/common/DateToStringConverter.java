/*
 * Formats dates as zero-padded day/month/four-digit year with 24-hour time for Beans Binding, and
 * parses text in that same pattern back into a Date.
 */
package gui.crud.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.beansbinding.Converter;

public class DateToStringConverter extends Converter<Date, String> {
    private DateToStringConverter() {
    }
    public static DateToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Date value1) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state while
        // this single instance is shared by every binding.
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return format1.format(value1);
    }
    @Override
    public Date convertReverse(String value2) {
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            // parse reads from the start of the text and ignores anything after a full match; it
            // is lenient by default, so an out-of-range month such as 13 rolls into the next year.
            return format1.parse(value2);
        } catch (ParseException ex) {
            // Bad text is logged as SEVERE and reported as a failed conversion.
            Logger.getLogger(DateToStringConverter.class.getName()).
                    log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException(ex);
        }
    }

    private static final class InstanceHolder {

        private static final DateToStringConverter INSTANCE = new DateToStringConverter();
    }
}
