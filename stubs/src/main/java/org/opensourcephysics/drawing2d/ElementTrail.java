// Stand-in for the drawing library's trail: the last maximumPoints points of a curve, drawn by the
// panel that holds it in its color and stroke.
package org.opensourcephysics.drawing2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.ArrayDeque;

public class ElementTrail {
  public int maximumPoints = Integer.MAX_VALUE;
  public boolean noRepeat;
  public Color color = Color.BLACK;
  public Stroke stroke = new BasicStroke(1);
  private final ArrayDeque<double[]> points = new ArrayDeque<>();

  /** Adds the point, dropping the oldest beyond maximumPoints; with noRepeat, not a repeat of the last */
  public synchronized void addPoint(double x, double y) {
    double[] last = points.peekLast();
    if (noRepeat && last != null && last[0] == x && last[1] == y) return;
    points.add(new double[] { x, y });
    while (points.size() > maximumPoints) points.removeFirst();
  }

  public synchronized void clear() { points.clear(); }

  /** A copy of the points, each {x, y} */
  public synchronized double[][] getPoints() { return points.toArray(new double[0][]); }
}
