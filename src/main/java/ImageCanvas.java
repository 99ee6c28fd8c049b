/*
 * Canvas that draws one AWT image at its top-left corner and resizes itself to that image. A URL
 * is loaded through the toolkit; setImage blocks on a MediaTracker until loading ends.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class ImageCanvas extends Canvas {

    private Image image;
    private URL url;
 
    public ImageCanvas() {
        image = null;
        url = null;
    }

    public ImageCanvas(URL u) {
        setURL(u);
    }

    public ImageCanvas(Image img) {
        setImage(img);
    }

    public void setURL(URL u) {
        url = u;
        Image img = getToolkit().getImage(url);
        if (img != null) {
            setImage(img);
            repaint();
        }
    }

    public void setImage(Image img) {
        image = img;
        if (image != null) {
            try {
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(image, 0);
                // An interrupt is ignored, so the width and height below can still be -1 if
                // loading had not finished.
                tracker.waitForID(0);
            } 
            catch (InterruptedException e) {
            }
            resize(image.getWidth(this), image.getHeight(this));
        } 
        else {
            repaint();
        }
    }

    public Image getImage() {
        return image;
    }

    public void paint(Graphics g) {
        if (image != null) {
            // Clipping to the canvas size keeps a larger image from drawing past the component.
            g.clipRect(0, 0, size().width, size().height);
            g.drawImage(image, 0, 0, this);
        }
    }

}
