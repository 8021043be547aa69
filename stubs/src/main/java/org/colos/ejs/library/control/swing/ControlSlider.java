// Stand-in for the simulation library's slider element: a JSliderDouble bound to a double variable
// over minimum..maximum. A move by the user runs dragaction, and action once it is let go; values
// the program sets run nothing.
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;

public class ControlSlider extends ControlElement {
  private final JSliderDouble slider = new JSliderDouble();
  private boolean setting;
  private double value;

  public ControlSlider() {
    slider.addChangeListener(e -> {
      if (!setting) changed(slider.getDoubleValue(), "dragaction", slider.getValueIsAdjusting() ? null : "action");
    });
  }

  @Override
  public Object getObject() { return slider; }

  @Override
  protected void apply(String property, Object value) {
    switch (property) {
      case "variable" -> this.value = ((Number) value).doubleValue();
      case "minimum" -> slider.minimum = Double.parseDouble(String.valueOf(value));
      case "maximum" -> slider.maximum = Double.parseDouble(String.valueOf(value));
      default -> { super.apply(property, value); return; }
    }
    setting = true;
    slider.setDoubleValue(this.value);
    setting = false;
  }
}
