/*
 * Maps an integer barcode type constant to a display label and a length, both chosen once in the
 * constructor and never changed afterwards. decode goes the other way, turning a label back into
 * its constant, or -1 if nothing matches. Any id without its own case falls through to the "EAN
 * 13" label and length 13. So for an unknown id x, decode(new BarcodeType(x).getName()) returns
 * EAN13 (0) rather than x. The label strings in the constructor and in decode must stay identical
 * for that round trip to hold.
 */
package com.fenmeria.print;

/**
 * Tipos de codigo de barras, con su nombre y su longitud.
 */
public class BarcodeType {
    /**
     * Ids run 0 to 12 with no gaps; these values are what the constructor accepts and what decode
     * returns.
     */
    public static final int EAN13 = 0;
    public static final int CODE128 = 1;
    public static final int EAN128 = 2;
    public static final int CODE39 = 3;
    public static final int DATAMATRIX = 4;
    public static final int INT2OF5 = 5;
    public static final int ITF14 = 6;
    public static final int PDF417 = 7;
    public static final int EAN8 = 8;
    public static final int UPCA = 9;
    public static final int UPCE = 10;
    public static final int CODABAR = 11;
    public static final int GTIN = 12;

    private int typeId;
    /**
     * For Code 39, Datamatrix, ITF, PDF417 and Codabar this is 1; for Code 128 and EAN 128 it is
     * 128.
     */
    private int length;
    private String label;

    public BarcodeType(int typeId) {
        this.typeId = typeId;
        // EAN13 has no case of its own and is handled by default, together with any unmatched id
        // such as 13 or -1.
        switch (this.typeId) {
            case CODE128:
                this.label = "Code 128";
                this.length = 128;
                break;
            case EAN128:
                this.label = "EAN 128";
                this.length = 128;
                break;
            case CODE39:
                this.label = "Code 39";
                this.length = 1;
                break;
            case DATAMATRIX:
                this.label = "Datamatrix";
                this.length = 1;
                break;
            case INT2OF5:
                this.label = "ITF";
                this.length = 1;
                break;
            case ITF14:
                this.label = "DUN 14";
                this.length = 14;
                break;
            case PDF417:
                this.label = "PDF417";
                this.length = 1;
                break;
            case EAN8:
                this.label = "EAN 8";
                this.length = 8;
                break;
            case UPCA:
                this.label = "UPC A";
                this.length = 12;
                break;
            case UPCE:
                this.label = "UPC E";
                this.length = 8;
                break;
            case CODABAR:
                this.label = "Codabar";
                this.length = 1;
                break;
            case GTIN:
                this.label = "GTIN";
                this.length = 14;
                break;
            default:
                this.label = "EAN 13";
                this.length = 13;
                break;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "ean 13" or "EAN 13 " returns -1.
     */
    public static int decode(String text) {
        int intRet = -1;

        // This check is needed because a switch on a null String throws NullPointerException.
        if (text == null) {
            return intRet;
        }

        switch (text) {
            case "GTIN":
                intRet = GTIN;
                break;
            case "Codabar":
                intRet = CODABAR;
                break;
            case "Code 128":
                intRet = CODE128;
                break;
            case "EAN 128":
                intRet = EAN128;
                break;
            case "Code 39":
                intRet = CODE39;
                break;
            case "Datamatrix":
                intRet = DATAMATRIX;
                break;
            case "ITF":
                intRet = INT2OF5;
                break;
            case "DUN 14":
                intRet = ITF14;
                break;
            case "PDF417":
                intRet = PDF417;
                break;
            case "EAN 8":
                intRet = EAN8;
                break;
            case "UPC A":
                intRet = UPCA;
                break;
            case "UPC E":
                intRet = UPCE;
                break;
            case "EAN 13":
                intRet = EAN13;
                break;
            default:
                intRet = -1;
                break;
        }

        return intRet;
    }

    /**
     * Returns the id exactly as passed; for new BarcodeType(42), getId() is 42 while getName() is
     * "EAN 13".
     */
    public int getId() {
        return this.typeId;
    }

    public String getName() {
        return this.label;
    }

    public int getLength() {
        return this.length;
    }
}// fin: BarcodeType
