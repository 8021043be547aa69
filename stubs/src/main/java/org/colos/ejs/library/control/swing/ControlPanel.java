// Stand-in for the simulation library's panel element: a JPanel with a layout given as "border",
// "BORDER:h,v", "GRID:rows,cols,h,v" or "FLOW:align,h,v", and an etched border.
package org.colos.ejs.library.control.swing;

import static java.lang.Integer.parseInt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.colos.ejs.library.control.ControlElement;

public class ControlPanel extends ControlElement {
  private final JPanel panel = new JPanel(new BorderLayout());

  @Override
  public Object getObject() { return panel; }

  @Override
  protected void apply(String property, Object value) {
    String text = String.valueOf(value);
    if (property.equals("layout")) panel.setLayout(layout(text));
    else if (property.equals("borderType")) panel.setBorder(BorderFactory.createEtchedBorder(text.startsWith("RAISED") ? EtchedBorder.RAISED : EtchedBorder.LOWERED));
    else super.apply(property, value);
  }

  static LayoutManager layout(String text) {
    String[] parts = text.split("[:,]");
    switch (parts[0].toLowerCase()) {
      case "grid": return new GridLayout(parseInt(parts[1]), parseInt(parts[2]), parseInt(parts[3]), parseInt(parts[4]));
      case "flow":
        int align = parts[1].equalsIgnoreCase("left") ? FlowLayout.LEFT : parts[1].equalsIgnoreCase("right") ? FlowLayout.RIGHT : FlowLayout.CENTER;
        return new FlowLayout(align, parseInt(parts[2]), parseInt(parts[3]));
      // Any layout name other than grid or flow gives a BorderLayout in this stub, while the
      // library also offers other layouts such as hbox and vbox.
      default: return parts.length > 2 ? new BorderLayout(parseInt(parts[1]), parseInt(parts[2])) : new BorderLayout();
    }
  }
}
