// Stand-in for the simulation library's label element: a JLabel whose text may name the symbols
// $\Omega$ and $\mu$.
package org.colos.ejs.library.control.swing;

import javax.swing.JLabel;

import org.colos.ejs.library.control.ControlElement;

public class ControlLabel extends ControlElement {
  private final JLabel label = new JLabel();

  @Override
  public Object getObject() { return label; }

  @Override
  protected void apply(String property, Object value) {
    if (property.equals("text")) label.setText(String.valueOf(value).replace("$\\Omega$", "\u03a9").replace("$\\mu$", "\u03bc"));
    else super.apply(property, value);
  }
}
