// Stand-in for the simulation library's EjsControl, the base of a view: it holds the view's
// variables and named elements, binds element properties to variables or %expressions%, and runs
// the action strings of the controls on their targets.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.opensourcephysics.drawing2d.ElementTrail;

public abstract class EjsControl implements View {
  private static int defaultScreen;

  private final Simulation simulation;
  final String reference;
  private final Frame hostFrame;
  final Map<String, Object> values = new HashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private final Map<String, Object> targets = new HashMap<>();
  private final Map<String, List<String>> listeners = new HashMap<>();
  private boolean updateSimulation = true;
  private URL userCodebase;

  /** reference names the element that is embedded, not opened as a window; frame hosts it */
  public EjsControl(Simulation simulation, String reference, Frame frame) {
    this.simulation = simulation;
    this.reference = reference;
    this.hostFrame = frame;
  }

  /** Frames open on this screen when it exists */
  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  /** The bounds of the default screen, or of the first one when it does not exist */
  static Rectangle screenBounds() {
    var screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    return screens[defaultScreen >= 0 && defaultScreen < screens.length ? defaultScreen : 0].getDefaultConfiguration().getBounds();
  }

  public void setUserCodebase(URL codebase) { userCodebase = codebase; }

  public void setUpdateSimulation(boolean update) { updateSimulation = update; }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  public void addListener(String variable, String call) {
    listeners.computeIfAbsent(variable, k -> new ArrayList<>()).add(call);
  }

  /** Stores the value and pushes it to every property bound to the variable */
  public void setValue(String variable, Object value) {
    values.put(variable, value);
    for (ControlElement element : elements.values()) {
      element.bound.forEach((property, name) -> { if (name.equals(variable)) element.apply(property, value); });
    }
  }

  public double getDouble(String variable) { return ((Number) values.get(variable)).doubleValue(); }

  public boolean getBoolean(String variable) { return (Boolean) values.get(variable); }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    element.name = name;
    elements.put(name, element);
    element.added();
    return element;
  }

  @Override
  public ControlElement getElement(String name) { return elements.get(name); }

  @Override
  public Component getComponent(String name) { return (Component) getElement(name).getObject(); }

  /** A control changed its variable: the value is stored, then the variable's listeners, the
   *  control's actions and its second action run, unless simulation updates are off. */
  void changed(ControlElement element, String variable, Object value, String... actions) {
    if (variable != null) setValue(variable, value);
    if (!updateSimulation) return;
    if (variable != null) listeners.getOrDefault(variable, List.of()).forEach(this::call);
    for (String action : actions) call(element.getProperty(action));
    call(element.getProperty("_ejs_SecondAction_"));
  }

  /** Calls "target.method()" or "method(\"argument\")", the latter on this view */
  Object call(String call) {
    if (call == null) return null;
    int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
    Object target = dot < 0 ? this : targets.get(call.substring(0, dot).trim());
    String method = call.substring(dot + 1, open).trim(), argument = call.substring(open + 1, call.lastIndexOf(')')).trim();
    Object[] arguments = argument.isEmpty() ? new Object[0] : new Object[] { argument.replace("\"", "") };
    for (Method candidate : target.getClass().getMethods()) {
      if (!candidate.getName().equals(method) || candidate.getParameterCount() != arguments.length) continue;
      try {
        return candidate.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Error in " + call, e.getCause());
      } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    throw new IllegalArgumentException("No method for " + call);
  }

  public void apply(String variable) { read(variable); }

  public void updateAfterModelAction() { simulation.updateAfterModelAction(); }

  /** Pushes the model's values, then evaluates the expressions, takes the trails' points and
   *  repaints */
  @Override
  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.expressions.forEach((property, call) -> element.apply(property, call(call)));
    for (ControlElement element : elements.values()) element.update();
  }

  @Override
  public void initialize() { clearData(); }

  @Override
  public void clearData() {
    for (ControlElement element : elements.values()) {
      if (element.getObject() instanceof ElementTrail) ((ElementTrail) element.getObject()).clear();
    }
  }

  @Override
  public void reset() { clearData(); }

  /** A right-click on the main window's content opens a menu of the description pages */
  public void addElementsMenuEntries() {
    Component main = getComponent(simulation.getMainWindow());
    Component content = main instanceof RootPaneContainer ? ((RootPaneContainer) main).getContentPane() : main;
    content.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        if (!SwingUtilities.isRightMouseButton(event)) return;
        JPopupMenu menu = new JPopupMenu();
        for (Simulation.DescriptionPage page : simulation.getDescriptionPages()) {
          menu.add(new JMenuItem(page.title())).addActionListener(e -> showPage(page));
        }
        menu.show(event.getComponent(), event.getX(), event.getY());
      }
    });
  }

  private void showPage(Simulation.DescriptionPage page) {
    JEditorPane html = new JEditorPane();
    html.setEditable(false);
    try {
      html.setPage(EjsControl.class.getClassLoader().getResource(page.path()));
    } catch (IOException e) { html.setText("The page " + page.path() + " cannot be read"); }
    JDialog window = new JDialog(hostFrame, page.title());
    window.add(new JScrollPane(html));
    window.setSize(page.width(), page.height());
    window.setVisible(true);
  }
}
