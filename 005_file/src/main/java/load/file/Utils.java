package load.file;

/**
 * Helpers of the importer.
 */
public class Utils {

    /**
     * @return true when the text is a number (optional sign, digits, optional decimal part).
     */
    public static boolean isNumeric(String text) {
        return text != null && text.trim().matches("[-+]?\\d+([.,]\\d+)?");
    }

    /**
     * Item of the device list: shows a label and carries the device entry as its value.
     */
    public static class ListItemDevices {
        private final String label;
        private final String value;

        public ListItemDevices(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
