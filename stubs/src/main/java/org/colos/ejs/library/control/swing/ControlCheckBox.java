// Stand-in for the simulation library's check box element: a JCheckBox bound to a boolean variable.
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

public class ControlCheckBox extends ControlElement {
  private final JCheckBox box = new JCheckBox();

  public ControlCheckBox() { box.addActionListener(e -> changed(box.isSelected(), "action")); }

  @Override
  public Object getObject() { return box; }

  @Override
  protected void apply(String property, Object value) {
    if (property.equals("variable")) box.setSelected(Boolean.parseBoolean(String.valueOf(value)));
    else if (property.equals("text")) box.setText(String.valueOf(value));
    else super.apply(property, value);
  }
}
