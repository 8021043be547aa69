// Stand-in for the simulation library's 2D trail element: an ElementTrail that takes the point
// (inputX, inputY) at every update of the view.
package org.colos.ejs.library.control.drawing2d;

import java.awt.BasicStroke;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.ElementTrail;

public class ControlTrail2D extends ControlElement {
  private final ElementTrail trail = new ElementTrail();
  private double x, y;

  @Override
  public Object getObject() { return trail; }

  @Override
  protected void update() { trail.addPoint(x, y); }

  @Override
  protected void apply(String property, Object value) {
    String text = String.valueOf(value);
    switch (property) {
      case "inputX" -> x = ((Number) value).doubleValue();
      case "inputY" -> y = ((Number) value).doubleValue();
      case "maximumPoints" -> trail.maximumPoints = Integer.parseInt(text);
      case "norepeat" -> trail.noRepeat = Boolean.parseBoolean(text);
      case "lineColor" -> trail.color = color(text);
      case "lineWidth" -> trail.stroke = new BasicStroke(Float.parseFloat(text));
      default -> super.apply(property, value);
    }
  }
}
