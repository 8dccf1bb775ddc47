/*
 * A Swing panel that paints an optional image at its top-left corner behind its BorderLayout
 * children. The image comes either from a given Image or from a classpath resource. With autosize
 * on, setting the image or enabling autosize sets the preferred size to the image's size. The
 * Observer callback does the same on any notification.
 */
package org.fenmeria.ui.components;

import com.fenmeria.print.editor.TemplateEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class BackgroundPanel extends JPanel implements Observer {

    private Image bgImage = null;
    private String imgPath;
    private boolean autosize;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        // getResourceAsStream resolves the path relative to this class's package unless it begins
        // with a slash. A missing resource becomes an IOException that is caught below, which
        // keeps the previous image while imgPath is still updated.
        try (InputStream in = getClass().getResourceAsStream(imgPath)) {
            if (in == null)
                throw new IOException("Resource not found: " + imgPath);
            // ImageIO.read returns null when no reader matches the data, and that null clears the
            // image.
            setBgImage(ImageIO.read(in));
        } catch (IOException ex) {
            if (!TemplateEditor.isRunInPc)
                Logger.getLogger(BackgroundPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.imgPath = imgPath;
    }

    public boolean isAutosize() {
        return autosize;
    }

    public void setAutosize(boolean autosize) {
        this.autosize = autosize;
        if (autosize) {
            resizeToImage();
        }
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
        if (autosize) {
            resizeToImage();
        }
    }

    private void resizeToImage() {
        if (bgImage != null) {
            // getWidth(this) and getHeight(this) report -1 while the image's dimensions are still
            // unknown.
            setPreferredSize(new Dimension(
                    bgImage.getWidth(this),
                    bgImage.getHeight(this)));
        }
    }

    public BackgroundPanel(Image bgImage) {
        this.bgImage = bgImage;
        initLayout();
    }

    public BackgroundPanel() throws IOException {
        initLayout();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (bgImage != null) {
            g.drawImage(bgImage, 0, 0, null);
        }
    }

    private void initLayout() {
        setLayout(new BorderLayout());
    }

    @Override
    public void update(Observable o, Object arg) {
        resizeToImage();
    }
}
