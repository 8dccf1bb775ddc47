package com.fenmeria.print.editor;

import javax.persistence.EntityManager;

/**
 * Main window of the template editor. This part holds the settings that the template model and
 * renderer (com.fenmeria.print) read; the window itself comes with the editor.
 */
public class TemplateEditor extends javax.swing.JFrame {

    /**
     * True on a desktop PC, false on the embedded device; errors are logged only when false.
     */
    public static boolean isRunInPc;

    /**
     * The editor's connection to the local database, or null when there is none.
     */
    public static EntityManager emLocalETK;
}
