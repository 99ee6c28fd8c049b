import java.awt.Frame;
import java.awt.Event;
import java.awt.Rectangle;
import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * The help window: shows the HTML page at target.
 */
public class WmHelpFrame extends Frame {
	JEditorPane editorPage;
	JScrollPane scrollPage;

	/**
	 * @param target URL of the help page.
	 * @param parent The WmDemo frame.
	 */
	public WmHelpFrame(String target, Frame parent) {
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 560, insets().top + insets().bottom + 420);
		setTitle("WmDemo Help");

		editorPage = new JEditorPane();
		editorPage.setEditable(false);
		scrollPage = new JScrollPane(editorPage);
		scrollPage.reshape(insets().left, insets().top, 560, 420);
		add(scrollPage);
		try {
			editorPage.setPage(target);
		} catch (IOException e) {
			new MsgDialog(
				parent,
				"WmDemo Error Message",
				"Unable to read the help page!",
				target).show();
		}

		Rectangle frameRect = parent.bounds();
		setLocation(frameRect.x + 40, frameRect.y + 40);
	}

	/**
	 * Closes the help window only.
	 * @param event Event instance.
	 */
	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY && event.target == this) {
			hide();
			dispose();
			return true;
		}
		return super.handleEvent(event);
	}
}
