// Stand-in for the simulation library's ControlElement: a named object of a view, set up by string
// properties. A property value that names a stored variable is bound to it, one between % signs is
// an expression called at every update, anything else is a constant.
package org.colos.ejs.library.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public abstract class ControlElement {
  EjsControl control;
  String name;
  private final Map<String, String> properties = new HashMap<>();
  final Map<String, String> bound = new HashMap<>();
  final Map<String, String> expressions = new HashMap<>();

  /** Returns the Swing or drawing object of this element */
  public abstract Object getObject();

  public ControlElement setProperty(String property, String value) {
    properties.put(property, value);
    bound.remove(property);
    expressions.remove(property);
    Object current = value;
    if (value.length() > 2 && value.startsWith("%") && value.endsWith("%")) {
      expressions.put(property, value.substring(1, value.length() - 1));
      current = control.call(expressions.get(property));
    } else if (control.values.containsKey(value)) {
      bound.put(property, value);
      current = control.values.get(value);
    }
    apply(property, current);
    return this;
  }

  protected String getProperty(String property) { return properties.get(property); }

  protected EjsControl getControl() { return control; }

  /** Whether this element is the one the view embeds instead of opening as a window */
  protected boolean isEmbedded() { return name.equals(control.reference); }

  /** Called once the element is added to its view */
  protected void added() { }

  /** Called at each update of the view, after the values and expressions are applied */
  protected void update() { }

  /** The user changed the value: runs the view's chain for this element's variable and actions */
  protected void changed(Object value, String... actions) {
    control.changed(this, value == null ? null : getProperty("variable"), value, actions);
  }

  /** Where the children of this element go */
  protected Container getContainer() { return (Container) getObject(); }

  /** Adds a child element at its position */
  protected void add(ControlElement child) {
    String position = child.getProperty("position");
    getContainer().add((Component) child.getObject(), position == null ? null : position.substring(0, 1).toUpperCase() + position.substring(1));
    getContainer().revalidate();
  }

  /** Applies a property's value: a constant string, or the value of its variable or expression */
  protected void apply(String property, Object value) {
    String text = String.valueOf(value);
    switch (property) {
      case "parent" -> control.getElement(text).add(this);
      case "position" -> { if (getProperty("parent") != null) control.getElement(getProperty("parent")).add(this); }
      case "size" -> {
        JComponent component = (JComponent) getObject();
        int[] size = numbers(text);
        component.setPreferredSize(null);
        Dimension own = component.getPreferredSize();
        component.setPreferredSize(new Dimension(size[0] > 0 ? size[0] : own.width, size[1] > 0 ? size[1] : own.height));
        component.revalidate();
      }
      case "location" -> {
        Rectangle screen = EjsControl.screenBounds();
        int[] location = numbers(text);
        ((Component) getObject()).setLocation(screen.x + location[0], screen.y + location[1]);
      }
      case "visible" -> ((Component) getObject()).setVisible(Boolean.parseBoolean(text));
      case "tooltip" -> ((JComponent) getObject()).setToolTipText(text);
      case "foreground" -> ((Component) getObject()).setForeground(color(text));
      case "background" -> ((Component) getObject()).setBackground(color(text));
      default -> { }
    }
  }

  /** The integers of a list such as "780,425" */
  protected static int[] numbers(String list) {
    return Arrays.stream(list.split(",")).mapToInt(number -> Integer.parseInt(number.trim())).toArray();
  }

  /** A color by name, such as RED, or as "r,g,b,a" */
  protected static Color color(String text) {
    if (text.contains(",")) {
      int[] c = numbers(text);
      return new Color(c[0], c[1], c[2], c.length > 3 ? c[3] : 255);
    }
    try {
      return (Color) Color.class.getField(text.trim()).get(null);
    } catch (ReflectiveOperationException e) { throw new IllegalArgumentException("No color " + text); }
  }
}
