// Stand-in for the simulation library's button element: a JButton that runs its action. The
// library's icons are not shipped, so an image shows as its file's base name.
package org.colos.ejs.library.control.swing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  private final JButton button = new JButton();

  public ControlButton() { button.addActionListener(e -> changed(null, "action")); }

  @Override
  public Object getObject() { return button; }

  @Override
  protected void apply(String property, Object value) {
    if (property.equals("image")) showImage(button, String.valueOf(value));
    else super.apply(property, value);
  }

  /** Shows the image "/a/b/play.gif" as the text "play", small to fit an icon's room, and whole in
   *  the tooltip where it is cut */
  static void showImage(JButton button, String path) {
    String file = path.substring(path.lastIndexOf('/') + 1);
    button.setText(file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file);
    button.setBorder(BorderFactory.createLineBorder(Color.GRAY));
    button.setFont(button.getFont().deriveFont(9f));
    button.setToolTipText(button.getText());
  }
}
