// Stand-in for the JScape Widgets Pro group box (COM.jscape.widgetspro.GroupBoxPanel),
// which no package registry serves: a Panel that paints a framed box with its title
// on the top edge. Only the members that SettingDialog calls.
package COM.jscape.widgetspro;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class GroupBoxPanel extends Panel {
	String text = "";
	Color textColor = Color.black;

	public void setText(String s) {
		text = s;
		repaint();
	}

	public void setTextColor(Color c) {
		textColor = c;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int top = fm.getAscent() / 2 + 2;
		int w = size().width;
		int h = size().height;
		g.setColor(Color.gray);
		g.drawRect(0, top, w - 2, h - top - 2);
		g.setColor(Color.white);
		g.drawRect(1, top + 1, w - 2, h - top - 2);
		g.setColor(getBackground());
		g.fillRect(6, 0, fm.stringWidth(text) + 6, fm.getHeight());
		g.setColor(textColor);
		g.drawString(text, 9, fm.getAscent());
	}
}
