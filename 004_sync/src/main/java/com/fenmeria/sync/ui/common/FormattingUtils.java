package com.fenmeria.sync.ui.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.jetbrains.annotations.NotNull;

/*  This class contains utilities for calendar operations.
*   USAGE: Main functions in this class include:
*
*   public static String longMonthName(String isoDate) - Returns sent Date's full Month name
*   public static String shortMonthName(String isoDate) - Returns sent Date's short Month name
*   public static String monthDayNumber(String isoDate) - Returns sent Date's MonthDay numerically
*/

public final class FormattingUtils {
    //IP address pattern and ISO date parser
    private static final Pattern PATTERN = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    /**
     * Every ISO parse and format in this class goes through this one instance. The trailing Z is
     * matched as literal text, and times are read and written in UTC.
     */
    private static SimpleDateFormat isoToDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    static {
        isoToDateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    //Private method for parsing the isoDate/selected mask, allowing different formats
    private static String dateFromIsoString(@NotNull String isoDate, @NotNull String dateFieldExtractorMask) {
        //According to the mask, converts the "isoDate" sent to the selected format. null if error.
        String dateString = null;
        // Any parse failure returns null. Callers that concatenate the result then render it as
        // the text "null".
        try {
            Date date = isoToDateParser.parse(isoDate);
            SimpleDateFormat formatter = new SimpleDateFormat(dateFieldExtractorMask, Locale.getDefault());
            dateString = formatter.format(date);
        } catch (ParseException e) {
            // Broken Date
        }
        return dateString;
    }


    //Private method for converting the isoDate to milliseconds
    private static long dateFromIsoToMillis(@NotNull String isoDate) {
        //Converts the "isoDate" sent to epoch milliseconds. 0 if error.
        long dateMillis = 0;
        // Returns 0 on failure, which is the same value as the epoch itself.
        try {
            Date date = isoToDateParser.parse(isoDate);
            dateMillis = date.getTime();
        } catch (ParseException e) {
            // Broken Date
        }
        return dateMillis;
    }


    //Private method for parsing the textDate/selected mask, allowing different formats
    private static String dateFromStringToISO(@NotNull String textDate, @NotNull String dateFieldExtractorMask) {
        //According to the mask, converts the "textDate" sent to the ISO format. null if error.
        String IsoDateString = null;
        // The mask is used only for reading the input. The output is always in the ISO pattern
        // above.
        try {
            SimpleDateFormat stringDate = new SimpleDateFormat(dateFieldExtractorMask, Locale.getDefault());
            Date date = stringDate.parse(textDate);
            IsoDateString = isoToDateParser.format(date);
        } catch (ParseException e) {
            // Broken Date
        }
        return IsoDateString;
    }

    //Returns full month name if successfully parsed "isoDate".
    public static String longMonthName(@NotNull String isoDate) {
        //Selects only Month long name
        return dateFromIsoString(isoDate, "MMMM");
    }

    //Returns short month name if successfully parsed "isoDate".
    public static String shortMonthName(@NotNull String isoDate) {
        //Selects only Month short name
        return dateFromIsoString(isoDate, "MMM");
    }

    //Returns month and day name if successfully parsed "isoDate".
    public static String monthAndDayNumber(@NotNull String isoDate) {
        //Selects only Month and Day number
        return dateFromIsoString(isoDate, "MMMM d");
    }

    //Returns day number if successfully parsed "isoDate".
    public static String monthDayNumber(@NotNull String isoDate) {
        //Selects only Day number
        return dateFromIsoString(isoDate, "d");
    }

    //Returns time of day if successfully parsed "isoDate".
    public static String timeOfDay(@NotNull String isoDate) {
        //Selects only Time number in HH:mm format
        return dateFromIsoString(isoDate, "HH:mm");
    }

    //Returns full event date name if successfully parsed "isoDate".
    public static String timeofEvent(@NotNull String isoDate, @NotNull String isoDate2) {
        //Selects only Event Date + Start Hour + End Hour name
        return dateFromIsoString(isoDate, "EEEE, MMMM d\n@ H:mm") + dateFromIsoString(isoDate2, " - H:mm");
    }

    //Returns full event date name if successfully parsed "isoDate" dateStart/End.
    public static String timeofEventDetails(@NotNull String isoDate, @NotNull String isoDate2) {
        //Selects only Event Date + Start Hour + End Hour
        StringBuilder resultDate = new StringBuilder();
        // Both times are formatted as H:mm without leading zeros, and the date part comes only
        // from isoDate.
        resultDate.append(dateFromIsoString(isoDate, "EEEE, MMMM d, yyyy")).append(" from ");
        resultDate.append(dateFromIsoString(isoDate, "H:mm")).append(" to ").append(dateFromIsoString(isoDate2, "H:mm"));
        return resultDate.toString();
    }

    //Returns new assigned assignment date.
    public static String dateOfNewAssignment(@NotNull String isoDate, @NotNull String isoDate2) {
        //Selects only Event Date and Start Hour end End Hour name.
        String day = dateFromIsoString(isoDate, "d");
        return dateFromIsoString(isoDate, "MMMM d") + (day == null ? "" : getDayOfMonthSuffix(Integer.parseInt(day))) +
                dateFromIsoString(isoDate, " @ H:mm") + dateFromIsoString(isoDate2, " - H:mm");
    }


    //Returns true if first Date compared is before the second. False otherwise.
    public static boolean compareDate(@NotNull String isoDate, @NotNull String isoDate2) {
        //True if startD is before endDate,false otherwise or for exceptions.
        boolean result = false;
        try {
            Date date = isoToDateParser.parse(isoDate);
            Date date2 = isoToDateParser.parse(isoDate2);
            // The comparison is strict, so two equal dates give false. If either string fails to
            // parse, the result is also false.
            result = date.before(date2);
        } catch (ParseException e) {
            //Broken dates - gets false in result.
        }
        return result;
    }

    //Returns short month name and day number, e.g. "Jan. 5"
    public static String loadDetailsDate(@NotNull String isoDate) {
        return dateFromIsoString(isoDate, "MMM") + ". " + dateFromIsoString(isoDate, "d");
    }

    public static String hour(@NotNull String isoDate) {
        //Selects only time in HH:mm format
        return dateFromIsoString(isoDate, "HH:mm");
    }

    //Function returning sent value suffix in string format (st,nd,rd,th)
    private static String getDayOfMonthSuffix(final int n) {
        // Days 11 to 13 take "th" even though they end in 1 to 3. For example, 11th, 12th and
        // 13th, but 21st, 22nd and 23rd.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static String cleanPhoneNumber(@NotNull String stringToClean) {
        StringBuilder buffer = new StringBuilder();
        // Keeps only characters that Character.isDigit accepts, so digits from other Unicode
        // scripts are kept too. An empty or digit-free input gives "".
        for (int i = 0; i < stringToClean.length(); i++) {
            char currentChar = stringToClean.charAt(i);
            if (Character.isDigit(currentChar)) {
                buffer.append(currentChar);
            }
        }
        return buffer.toString();
    }

    public static String stringToISODate(@NotNull String stringDate) {
        return dateFromStringToISO(stringDate, "MMMM dd yyyy");
    }

    public static String stringDateTimeToISODate(@NotNull String stringDate) {
        return dateFromStringToISO(stringDate, "MMMM dd, yyyy HH:mm");
    }

    public static long ISOStringToMillisDate(@NotNull String stringDate) {
        return dateFromIsoToMillis(stringDate);
    }

    //Valid when the password contains at least one digit and one uppercase letter.
    public static boolean isValidPassword(@NotNull String password) {
        // Both flags must be set, so an empty string is invalid. Length and any other characters
        // are not checked.
        boolean isValid = false;
        boolean hasDigit = false;
        boolean hasCaps = false;
        for (int i = 0; i < password.length(); i++) {
            char currentChar = password.charAt(i);
            if (Character.isDigit(currentChar)) {
                hasDigit = true;
            }
            if (Character.isUpperCase(currentChar)) {
                hasCaps = true;
            }
        }
        if (hasDigit && hasCaps) {
            isValid = true;
        }
        return isValid;
    }

    //Fills the '#' placeholders of the mask, from the right, with the digits of the input.
    public static String getFormattedNumber(@NotNull String mask, @NotNull String inputString) {
        StringBuilder formattedPhone;
        String cleanNumber = cleanPhoneNumber(inputString);
        formattedPhone = new StringBuilder();

        //Position in the cleaned number, starting from the end.
        int inputCharIndex = cleanNumber.length() - 1;
        //Position in the mask, starting from the end.
        int maskCharIndex = mask.length() - 1;
        //Add the parts and dashes in.
        while (maskCharIndex >= 0) {
            // Digits fill the '#' slots from the right. Other mask characters are always copied.
            // For example, mask "(###) ###-####" with "555.1234" gives "() 555-1234". Extra
            // leading digits beyond the '#' count are dropped.
            if ((mask.charAt(maskCharIndex) == '#') && (inputCharIndex > -1)) {
                formattedPhone.insert(0, cleanNumber.charAt(inputCharIndex--));
                maskCharIndex--;
            } else if ((mask.charAt(maskCharIndex) == '#') && (inputCharIndex == -1)) {
                // A '#' with no digit left to fill it is dropped rather than padded.
                maskCharIndex--;
            } else {
                //Add everything else except the #s.
                formattedPhone.insert(0, mask.charAt(maskCharIndex--));
            }
        }
        //Return the phone String.
        return formattedPhone.toString();
    }

    public static boolean validateIp(String ip) {
        return ip.equals("localhost") || PATTERN.matcher(ip).matches();
    }

    public static void addTextFieldLimiter(TextField tf, int maxLength) {
        tf.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
                // setText fires this listener again. On that second call the text is within the
                // limit, so it stops. Pasted text longer than the limit keeps its first maxLength
                // characters.
                if (tf.getText().length() > maxLength) {
                    String s = tf.getText().substring(0, maxLength);
                    tf.setText(s);
                }
            }
        });
    }


    /**
     * Same truncation as the TextField version, including the re-entrant call caused by setText.
     */
    public static void addTextAreaLimiter(TextArea ta, int maxLength) {
        ta.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
                if (ta.getText().length() > maxLength) {
                    String s = ta.getText().substring(0, maxLength);
                    ta.setText(s);
                }
            }
        });
    }
}
