// Stand-in for the drawing library's plotting panel, a renderer: a plain Java2D panel that draws its
// trails against titled axes. With autoscale an axis spans the points and at least the bounds set
// on it; yMarginPercentage widens Y by that percentage.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

/**
 * This stub takes no mouse input, so it has no popup menu, zoom or coordinate readout like the
 * library's plotting panels.
 */
public class PlottingPanel2D extends JPanel {
  private static final int LEFT = 70, RIGHT = 30, TOP = 20, BOTTOM = 45, TICKS = 5;

  public final List<ElementTrail> trails = new CopyOnWriteArrayList<>();
  public String titleX = "", titleY = "";
  public boolean autoscaleX, autoscaleY;
  public double maximumX = Double.NaN, minimumY = Double.NaN, maximumY = Double.NaN, yMarginPercentage;

  public PlottingPanel2D() { setBackground(Color.WHITE); }

  /** The range {low, high} of one axis: the bounds set on it, and the points when it autoscales */
  private double[] range(int axis, boolean autoscale, double... bounds) {
    double low = Double.POSITIVE_INFINITY, high = Double.NEGATIVE_INFINITY;
    for (double bound : bounds) {
      if (Double.isNaN(bound)) continue;
      low = Math.min(low, bound);
      high = Math.max(high, bound);
    }
    for (ElementTrail trail : trails) {
      for (double[] point : autoscale ? trail.getPoints() : new double[0][]) {
        low = Math.min(low, point[axis]);
        high = Math.max(high, point[axis]);
      }
    }
    if (low > high) return new double[] { 0, 1 };
    return low == high ? new double[] { low - 1, high + 1 } : new double[] { low, high };
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    double[] x = range(0, autoscaleX, maximumX), y = range(1, autoscaleY, minimumY, maximumY);
    double margin = (y[1] - y[0]) * yMarginPercentage / 200;
    y[0] -= margin;
    y[1] += margin;
    int width = getWidth() - LEFT - RIGHT, height = getHeight() - TOP - BOTTOM;
    g.setColor(Color.BLACK);
    g.drawRect(LEFT, TOP, width, height);
    // Ticks here are always five equal divisions of each range, labeled to three significant
    // digits, while the library's axes choose round tick spacings.
    for (int i = 0; i <= TICKS; i++) {
      String labelX = String.format("%.3g", x[0] + (x[1] - x[0]) * i / TICKS), labelY = String.format("%.3g", y[0] + (y[1] - y[0]) * i / TICKS);
      int px = LEFT + width * i / TICKS, py = TOP + height - height * i / TICKS;
      g.drawLine(px, TOP + height, px, TOP + height - 4);
      g.drawString(labelX, px - g.getFontMetrics().stringWidth(labelX) / 2, TOP + height + 15);
      g.drawLine(LEFT, py, LEFT + 4, py);
      g.drawString(labelY, LEFT - 5 - g.getFontMetrics().stringWidth(labelY), py + 5);
    }
    g.drawString(titleX, LEFT + (width - g.getFontMetrics().stringWidth(titleX)) / 2, getHeight() - 8);
    AffineTransform transform = g.getTransform();
    g.rotate(-Math.PI / 2);
    g.drawString(titleY, -TOP - (height + g.getFontMetrics().stringWidth(titleY)) / 2, 15);
    g.setTransform(transform);
    g.clipRect(LEFT, TOP, width, height);
    for (ElementTrail trail : trails) {
      Path2D.Double path = new Path2D.Double();
      for (double[] point : trail.getPoints()) {
        double px = LEFT + width * (point[0] - x[0]) / (x[1] - x[0]), py = TOP + height - height * (point[1] - y[0]) / (y[1] - y[0]);
        if (path.getCurrentPoint() == null) path.moveTo(px, py);
        else path.lineTo(px, py);
      }
      g.setColor(trail.color);
      g.setStroke(trail.stroke);
      g.draw(path);
    }
    g.dispose();
  }
}
