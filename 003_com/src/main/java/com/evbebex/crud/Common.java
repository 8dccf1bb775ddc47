package com.evbebex.crud;

import com.evbebex.swingplus.ModalResult;
import com.evbebex.util.Logger;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;

/**
 * Settings and dialog helpers kept in static fields. Every value is shared by all callers in the
 * application.
 */
public class Common {

    
    public static final String SYSTEM_EDITABLE = "@";
    public static final String SYSTEM_PROTECTED = "#";
    
    // Scheme's color
    private static final Color defaultGray = new Color(239,239,239);
    /**
     * Defaults for the mutable color fields below. The setters replace those fields and leave
     * these constants unchanged.
     */
    private static final Color orange = new Color(251,169,25);
    private static final Color white = new Color(255,255,255);
    private static final Color green = new Color(0,153,0);
    private static final Color blue = new Color(45,135,239);
    private static final Color red = new Color(174,25,62);
    
    //dimensions
    private static int width = 800;
    /**
     * setWidth affects only the two dialogs that call getWidth(). The other dialogs use a fixed
     * width of 800. Every dialog reads the height.
     */
    private static int height = 480;
    
    private static Color bgColor = defaultGray;
    private static Color findButtonBgColor = orange;
    private static Color findButtonFgColor = white;
    private static Color saveButtonBgColor = green;
    private static Color saveButtonFgColor = white;
    private static Color newButtonBgColor = blue;
    private static Color newButtonFgColor = white;
    private static Color delButtonBgColor = red;
    private static Color delButtonFgColor = white;
    
    /**
     * Like the other colors, these setters store whatever they get, null included, without a
     * check.
     */
    private static Color p1Color = new Color(255,0,102);
    private static Color p2Color = new Color(255,153,51);
    private static Color p3Color = new Color(0,102,102);
    private static Color p4Color = new Color(255,102,102);
    private static Color p5Color = new Color(153,0,153);
    private static Color p6Color = new Color(51,153,153);
    private static Color p7Color = new Color(255,153,204);
    private static Color p8Color = new Color(153,102,153);
    private static Color p9Color = new Color(255,204,0);
    private static Color p10Color = new Color(153,204,0);

    /**
     * Retrieves the color P1
     * @return the P1 color
     */
    public static Color getP1Color() {
        return p1Color;
    }

    /**
     * Sets the color P1
     * @param p1Color the new P1 color
     */
    public static void setP1Color(Color p1Color) {
        Common.p1Color = p1Color;
    }

    /**
     * Retrieves the color P2
     * @return the P2 color
     */
    public static Color getP2Color() {
        return p2Color;
    }

    /**
     * Sets the color P2
     * @param p2Color the new P2 color
     */
    public static void setP2Color(Color p2Color) {
        Common.p2Color = p2Color;
    }

    /**
     * Retrieves the color P3
     * @return the P3 color
     */
    public static Color getP3Color() {
        return p3Color;
    }

    /**
     * Sets the color P3
     * @param p3Color the new P3 color
     */
    public static void setP3Color(Color p3Color) {
        Common.p3Color = p3Color;
    }

    /**
     * Retrieves the color P4
     * @return the P4 color
     */
    public static Color getP4Color() {
        return p4Color;
    }

    /**
     * Sets the color P4
     * @param p4Color the new P4 color
     */
    public static void setP4Color(Color p4Color) {
        Common.p4Color = p4Color;
    }
    public static Color getP5Color() {
        return p5Color;
    }

    public static void setP5Color(Color p5Color) {
        Common.p5Color = p5Color;
    }

    public static Color getP6Color() {
        return p6Color;
    }

    public static void setP6Color(Color p6Color) {
        Common.p6Color = p6Color;
    }

    public static Color getP7Color() {
        return p7Color;
    }

    public static void setP7Color(Color p7Color) {
        Common.p7Color = p7Color;
    }

    public static Color getP8Color() {
        return p8Color;
    }

    public static void setP8Color(Color p8Color) {
        Common.p8Color = p8Color;
    }

    public static Color getP9Color() {
        return p9Color;
    }

    public static void setP9Color(Color p9Color) {
        Common.p9Color = p9Color;
    }

    public static Color getP10Color() {
        return p10Color;
    }

    public static void setP10Color(Color p10Color) {
        Common.p10Color = p10Color;
    }

    
    /**
     * Null until the constructor or setEntityManager runs, so getEntityManager can return null.
     */
    private static EntityManager entityManager = null;
    private static Logger logger;
    
    /**
     * An instance only writes the shared static fields. A later construction replaces the entity
     * manager and logger for every caller.
     */
    public Common(EntityManager entityManager, Logger log){
        Common.entityManager=entityManager;
        Common.logger = log;
    }
    /**
     * Get the shared Entity Manager
     * @return an Entity Manager
     */
    public static EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * Set the shared Entity Manager
     * @param entityManager Entity Manager object to set the default object
     */
    public static void setEntityManager(EntityManager entityManager) {
        Common.entityManager = entityManager;
    }

    /**
     * Get the default logger
     * @return the default application logger
     */
    public static Logger getLogger() {
        return logger;
    }

    /**
     * Set the default logger for this application
     * @param logger valid logger to be used in this application
     */
    public static void setLogger(Logger logger) {
        Common.logger = logger;
    }

    /**
     * Get the application background color
     * @return default Color of this application
     */
    public static Color getBgColor() {
        return bgColor;
    }

    /**
     * Set Application default background color
     * @param bgColor default background color
     */
    public static void setBgColor(Color bgColor) {
        Common.bgColor = bgColor;
    }

    /**
     * Get the default background find button color
     * @return background findButton color
     */
    public static Color getFindButtonBgColor() {
        return findButtonBgColor;
    }

    /**
     * Set the default background find button color
     * @param findButtonBgColor new background color to set find button
     */
    public static void setFindButtonBgColor(Color findButtonBgColor) {
        Common.findButtonBgColor = findButtonBgColor;
    }

    /**
     * Get find button foreground color
     * @return find button foreground color
     */
    public static Color getFindButtonFgColor() {
        return findButtonFgColor;
    }

    /**
     * Set find button foreground color
     * @param findButtonFgColor find button foreground color to be set
     */
    public static void setFindButtonFgColor(Color findButtonFgColor) {
        Common.findButtonFgColor = findButtonFgColor;
    }

    /**
     * Get background save button color 
     * @return default Save button background color
     */
    public static Color getSaveButtonBgColor() {
        return saveButtonBgColor;
    }

    /**
     * Set the save button background color
     * @param saveButtonBgColor button background color save
     */
    public static void setSaveButtonBgColor(Color saveButtonBgColor) {
        Common.saveButtonBgColor = saveButtonBgColor;
    }

    /**
     * Get the save button foreground color
     * @return button foreground color
     */
    public static Color getSaveButtonFgColor() {
        return saveButtonFgColor;
    }

    /**
     * Set the save button foreground color
     * @param saveButtonFgColor default foreground button color
     */
    public static void setSaveButtonFgColor(Color saveButtonFgColor) {
        Common.saveButtonFgColor = saveButtonFgColor;
    }

    /**
     * Get the new button background color
     * @return Background button color
     */
    public static Color getNewButtonBgColor() {
        return newButtonBgColor;
    }

    /**
     * Set new button background color
     * @param newButtonBgColor new color you want to set the button background
     */
    public static void setNewButtonBgColor(Color newButtonBgColor) {
        Common.newButtonBgColor = newButtonBgColor;
    }

    /**
     * Get new button foreground color 
     * @return default foreground color button
     */
    public static Color getNewButtonFgColor() {
        return newButtonFgColor;
    }

    /**
     * Set new button foreground color 
     * @param newButtonFgColor the new foreground button color to set.
     */
    public static void setNewButtonFgColor(Color newButtonFgColor) {
        Common.newButtonFgColor = newButtonFgColor;
    }

    /**
     * Get the delete button background color
     * @return delete button background color
     */
    public static Color getDelButtonBgColor() {
        return delButtonBgColor;
    }

    /**
     * Set the delete background button color
     * @param delButtonBgColor the color to set the delete button
     */
    public static void setDelButtonBgColor(Color delButtonBgColor) {
        Common.delButtonBgColor = delButtonBgColor;
    }

    /**
     * Get delete button foreground color
     * @return the foreground color delete button
     */
    public static Color getDelButtonFgColor() {
        return delButtonFgColor;
    }

    /**
     * Set the new delete button foreground color
     * @param delButtonFgColor is the color to set delete button foreground
     */
    public static void setDelButtonFgColor(Color delButtonFgColor) {
        Common.delButtonFgColor = delButtonFgColor;
    }

    /**
     * Get the default width of the application
     * @return application width
     */
    public static int getWidth() {
        return width;
    }

    /**
     * Set width specified
     * @param width setting width
     */
    public static void setWidth(int width) {
        Common.width = width;
    }

    /**
     * Retrieves the application height
     * @return application height
     */
    public static int getHeight() {
        return height;
    }

    /**
     * Sets the app height
     * @param height gets the height app
     */
    public static void setHeight(int height) {
        Common.height = height;
    }

    /**
     * Show messages that the applications sends to display
     * @param title show the title for the message on the message dialog box
     * @param message contains the message for the user
     */
        public static void showMessage(String title, String message ){
        com.evbebex.swingplus.MessageDialog m;
        // The cast selects the constructor that takes a Frame owner. Passing true makes the dialog
        // modal, so setVisible below blocks until it closes.
        m = new com.evbebex.swingplus.MessageDialog((Frame)null, title, true);
        // Only the third button shows, though the first two still receive their texts.
        m.setFirstButtonVisible(false);
        m.setSecondButtonVisible(false);
        m.setThirdButtonVisible(true);
        // getBundle throws MissingResourceException when the bundle is absent, and getString
        // throws it when a key is absent. In that case the dialog is never shown.
        m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
        m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        // Here the single button yields OK. In showMessageMod it yields YES.
        m.setThirdButtonModalResult(ModalResult.OK);
                m.setMessage(message);
        // The dialog sits at the screen origin with a fixed width of 800, so setWidth does not
        // change it.
        m.setBounds(0, 0, 800, Common.getHeight());
        m.setVisible(true);
        m.dispose();
    }
    
    /**
     * Show message in the message dialog
     * @param title message title that show in the message dialog
     * @param message the application message to the user
     * @param modality Modal Type information about the type of modality of the dialogue box
     */
    public static void showMessage(String title, String message,Dialog.ModalityType modality ){
        com.evbebex.swingplus.MessageDialog m;
        // Whether setVisible blocks depends on the modality passed in. The width comes from
        // getWidth, unlike the overload above.
        m = new com.evbebex.swingplus.MessageDialog(null, title, modality);
        m.setFirstButtonVisible(false);
        m.setSecondButtonVisible(false);
        m.setThirdButtonVisible(true);
        m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
        m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        m.setThirdButtonModalResult(ModalResult.OK);
        m.setMessage(message);
        m.setBounds(0, 0, Common.getWidth(), Common.getHeight());
        m.setVisible(true);
        if (modality != null && modality != Dialog.ModalityType.MODELESS) {
            m.dispose();
        }
    }

    /**
     * Show message in the message dialog placed at the given bounds
     * @param title message title that show in the message dialog
     * @param message the application message to the user
     * @param bounds position and size of the message dialog
     */
    public static void showMessage(String title, String message, java.awt.Rectangle bounds){
        com.evbebex.swingplus.MessageDialog m;
        m = new com.evbebex.swingplus.MessageDialog((Frame)null, title, true);
        m.setFirstButtonVisible(false);
        m.setSecondButtonVisible(false);
        m.setThirdButtonVisible(true);
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        m.setThirdButtonModalResult(ModalResult.OK);
        m.setMessage(message);
        m.setBounds(bounds);
        m.setVisible(true);
        m.dispose();
    }

    /**
     * Display the message on the screen to inform the user about actions or events
     * @param parent the parent dialog
     * @param title is the title to display on the dialog Message
     * @param message Contains the information showed on the dialog box Message
     * @return a Modal result to determine user options
     */
       public static ModalResult showMessageMod(Dialog parent, String title, String message ){
                com.evbebex.swingplus.MessageDialog m;
                m = new com.evbebex.swingplus.MessageDialog(parent,title, Dialog.ModalityType.APPLICATION_MODAL);
                m.setFirstButtonVisible(false);
                m.setSecondButtonVisible(false);
                m.setThirdButtonVisible(true);
                m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
                m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
                m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
                m.setFirstButtonModalResult(ModalResult.CANCEL);
                m.setSecondButtonModalResult(ModalResult.NO);
                // The only visible button yields YES, unlike the OK used by showMessage.
                m.setThirdButtonModalResult(ModalResult.YES);
                m.setMessage(message);
                m.setBounds(0, 0, Common.getWidth(), Common.getHeight());
                m.setVisible(true);
                m.dispose();
                // The result is read after dispose(), so MessageDialog has to keep it past
                // disposal.
                return m.getModalResult();                
    }
    
    /**
     * Show and return a confirm dialog object
     * @param title message title on message dialog
     * @param message information shows to the user in message dialog
     * @return return true or false
     */
    public static boolean showConfirmDialog(String title, String message ){
            com.evbebex.swingplus.MessageDialog m;
            // Document-modal with no owner, so setVisible blocks the caller until the dialog
            // closes.
            m = new com.evbebex.swingplus.MessageDialog((java.awt.Dialog)null, title, Dialog.ModalityType.DOCUMENT_MODAL);
            m.setFirstButtonVisible(true);
            // The second button's visibility is not set here and stays as MessageDialog leaves it.
            m.setThirdButtonVisible(true);
            m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
            m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
            m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
            m.setFirstButtonModalResult(ModalResult.CANCEL);
            m.setSecondButtonModalResult(ModalResult.NO);
            m.setThirdButtonModalResult(ModalResult.YES);
            // The message is shown unchanged, as the other helpers show theirs.
            m.setMessage(message);
            m.setBounds(0, 0, 800, Common.getHeight());
            m.setVisible(true);
            // Only YES returns true. NO, CANCEL or any other result returns false.
            if(ModalResult.YES.equals(m.getModalResult())){
                m.dispose();
                return true;
            }
            m.dispose();
            return false;
    }
    
    /**
     * show confirm dialog that display a question modal to the user
     * @param parent the parent JDialog modal to represent the action that user takes
     * @param title The title to display on the dialog 
     * @param message The message contains information shown on the dialog
     * @return a Modal result to determine user options
     */ 
    public static ModalResult showConfirmDialogModRes(Dialog parent, String title, String message ){        
                com.evbebex.swingplus.MessageDialog m;
                // Application-modal and owned by parent. The first and third buttons show, and the
                // second keeps MessageDialog's own visibility.
                m = new com.evbebex.swingplus.MessageDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
                m.setFirstButtonVisible(true);
                m.setThirdButtonVisible(true);
                m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
                m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
                m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
                m.setFirstButtonModalResult(ModalResult.CANCEL);
                m.setSecondButtonModalResult(ModalResult.NO);
                m.setThirdButtonModalResult(ModalResult.YES);
                m.setMessage(message);
                m.setBounds(0, 0, 800, Common.getHeight());
                m.setVisible(true);
                m.dispose();
                return m.getModalResult();                
    }
    
    /**
     * show confirm dialog that display a question modal to the user, with only Yes and no options
     * @param parent the parent JDialog modal to represent the action that user takes
     * @param title The title to display on the dialog 
     * @param message The message contains information shown on the dialog
     * @return a Modal result to determine user options
     */
    public static ModalResult showConfirmDialogModResYesNo(Dialog parent, String title, String message ){
        com.evbebex.swingplus.MessageDialog m;
        m = new com.evbebex.swingplus.MessageDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
        // Hides the cancel button. The second button's visibility is left as MessageDialog sets
        // it.
        m.setFirstButtonVisible(false);
        m.setThirdButtonVisible(true);
        m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
        m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        m.setFirstButtonModalResult(ModalResult.CANCEL);
        m.setSecondButtonModalResult(ModalResult.NO);
        m.setThirdButtonModalResult(ModalResult.YES);
        m.setMessage(message);
        m.setBounds(0, 0, 800, Common.getHeight());
        m.setVisible(true);
        m.dispose();
        return m.getModalResult();
    }
    
    /**
     * show confirm dialog and returns the user's choice
     * @param title
     * @param message
     * @return a Modal result to determine user options
     */
    public static ModalResult showConfirmDialogModRes(String title, String message ){
        com.evbebex.swingplus.MessageDialog m;
        // The null owner is cast to Dialog to pick that constructor overload.
        m = new com.evbebex.swingplus.MessageDialog((java.awt.Dialog)null, title, Dialog.ModalityType.APPLICATION_MODAL);
        m.setFirstButtonVisible(true);
        m.setThirdButtonVisible(true);
        m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
        m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        m.setFirstButtonModalResult(ModalResult.CANCEL);
        m.setSecondButtonModalResult(ModalResult.NO);
        m.setThirdButtonModalResult(ModalResult.YES);
        m.setMessage(message);
        m.setBounds(0, 0, 800, Common.getHeight());
        m.setVisible(true);
        m.dispose();
        return m.getModalResult();
    }
    
    
    
    /**
     * Show and return a confirm dialog object with parent form
     * @param parent a Jdialog that will be parent of this JDialog
     * @param title a message title on dialog message
     * @param message the information show to the user on the message
     * @return true or false depending on the user selection
     */
    public static boolean showConfirmDialog(Dialog parent, String title, String message ){
       
        {
            com.evbebex.swingplus.MessageDialog m;
            // Like the parentless showConfirmDialog, but application-modal, owned by parent, and
            // showing the message as given.
            m = new com.evbebex.swingplus.MessageDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
            m.setFirstButtonVisible(true);
            m.setThirdButtonVisible(true);
            m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
            m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
            m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
            m.setFirstButtonModalResult(ModalResult.CANCEL);
            m.setSecondButtonModalResult(ModalResult.NO);
            m.setThirdButtonModalResult(ModalResult.YES);
            m.setMessage(message);
            m.setBounds(0, 0, 800, Common.getHeight());
            m.setVisible(true);
            // Only YES returns true, and the dialog is disposed on both paths.
            if(ModalResult.YES.equals(m.getModalResult())){
                m.dispose();
                return true;
            }
            m.dispose();
            return false;
        }
    }
        
    /**
     * Show and return a confirm dialog object with parent form with Yes OR No
     * @param parent a Jdialog that will be parent of this JDialog
     * @param title a message title on dialog message
     * @param message the information show to the user on the message
     * @return true or false depending on the user selection
     */
        public static boolean showConfirmDialogYesNo(Dialog parent, String title, String message ){
        com.evbebex.swingplus.MessageDialog m;
        m = new com.evbebex.swingplus.MessageDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
        // The cancel button is hidden. YES returns true and any other result returns false.
        m.setFirstButtonVisible(false);
        m.setThirdButtonVisible(true);
        m.setFirstButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("CANCELAR"));
        m.setSecondButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("NO"));
        m.setThirdButtonText(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("ACEPTAR"));
        m.setFirstButtonModalResult(ModalResult.CANCEL);
        m.setSecondButtonModalResult(ModalResult.NO);
        m.setThirdButtonModalResult(ModalResult.YES);
        m.setMessage(message);
            m.setBounds(0, 0, 800, Common.getHeight());
            m.setVisible(true);
            if(ModalResult.YES.equals(m.getModalResult())){
                m.dispose();
                return true;
            }
        m.dispose();
        return false;
    }
}
