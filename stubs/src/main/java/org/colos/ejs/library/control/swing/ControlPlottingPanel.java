// Stand-in for the simulation library's plotting panel element: a PlottingPanel2D whose child
// elements are the trails it draws, repainted at every update.
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

public class ControlPlottingPanel extends ControlElement {
  private final PlottingPanel2D panel = new PlottingPanel2D();

  @Override
  public Object getObject() { return panel; }

  @Override
  protected void add(ControlElement child) { panel.trails.add((ElementTrail) child.getObject()); }

  @Override
  protected void update() { panel.repaint(); }

  @Override
  protected void apply(String property, Object value) {
    String text = String.valueOf(value);
    switch (property) {
      case "titleX" -> panel.titleX = text;
      case "titleY" -> panel.titleY = text;
      case "autoscaleX" -> panel.autoscaleX = Boolean.parseBoolean(text);
      case "autoscaleY" -> panel.autoscaleY = Boolean.parseBoolean(text);
      case "maximumX" -> panel.maximumX = Double.parseDouble(text);
      case "minimumY" -> panel.minimumY = Double.parseDouble(text);
      case "maximumY" -> panel.maximumY = Double.parseDouble(text);
      case "yMarginPercentage" -> panel.yMarginPercentage = Double.parseDouble(text);
      default -> super.apply(property, value);
    }
    panel.repaint();
  }
}
