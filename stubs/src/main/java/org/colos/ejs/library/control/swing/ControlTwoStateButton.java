// Stand-in for the simulation library's two-state button: a JButton bound to a boolean variable.
// True shows imageOn and a click runs actionOn; false shows imageOff and runs actionOff.
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlTwoStateButton extends ControlElement {
  private final JButton button = new JButton();
  private boolean on = true;

  public ControlTwoStateButton() { button.addActionListener(e -> changed(null, on ? "actionOn" : "actionOff")); }

  @Override
  public Object getObject() { return button; }

  @Override
  protected void apply(String property, Object value) {
    if (property.equals("variable")) on = Boolean.parseBoolean(String.valueOf(value));
    else if (!property.startsWith("image")) super.apply(property, value);
    String image = getProperty(on ? "imageOn" : "imageOff");
    if (image != null) ControlButton.showImage(button, image);
  }
}
