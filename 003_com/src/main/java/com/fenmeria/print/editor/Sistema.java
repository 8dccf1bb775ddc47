package com.fenmeria.print.editor;

/**
 * Where the editor runs. On a PC it connects to the database and lets the user pick a label
 * format; on the scale it edits the template it is handed.
 */
public final class Sistema {

    private Sistema() {
    }

    /**
     * True unless the system property fenmeria.pc is "false", which the scale sets when it starts
     * the editor.
     */
    public static boolean isPc() {
        return !"false".equalsIgnoreCase(System.getProperty("fenmeria.pc"));
    }
}
