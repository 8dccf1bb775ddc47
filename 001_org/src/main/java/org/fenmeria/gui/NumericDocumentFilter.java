package org.fenmeria.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.fenmeria.CuoraNeoApp;

/**
 * Document for a number field: digits only, with at most the given number of integer digits,
 * decimal separators (CuoraNeoApp.Setup.SEP_DECIMALES) and decimal digits. An edit that would
 * break one of these limits is refused as a whole, so the text always stays a valid number.
 */
public class NumericDocumentFilter extends PlainDocument {

    private final int maxIntegers;
    private final int maxSeparators;
    private final int maxDecimals;

    /**
     * @param maxIntegers most digits before the separator
     * @param maxSeparators 0 for whole numbers, 1 to allow a decimal separator
     * @param maxDecimals most digits after the separator
     */
    public NumericDocumentFilter(int maxIntegers, int maxSeparators, int maxDecimals) {
        this.maxIntegers = maxIntegers;
        this.maxSeparators = maxSeparators;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String current = getText(0, getLength());
        if (isValidNumber(current.substring(0, offs) + str + current.substring(offs))) {
            super.insertString(offs, str, a);
        }
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        String current = getText(0, getLength());
        if (isValidNumber(current.substring(0, offs) + current.substring(offs + len))) {
            super.remove(offs, len);
        }
    }

    private boolean isValidNumber(String text) {
        String sep = CuoraNeoApp.Setup.SEP_DECIMALES;
        int separators = 0;
        int integers = 0;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                if (separators == 0) {
                    integers++;
                } else {
                    decimals++;
                }
            } else if (sep.length() == 1 && c == sep.charAt(0)) {
                separators++;
            } else {
                return false;
            }
        }
        return separators <= maxSeparators && integers <= maxIntegers && decimals <= maxDecimals;
    }
}
