/*
 * Starts the RLC circuit program and drives it only through its Swing controls: buttons are
 * clicked, text is typed into fields, and mouse events are fired. Each test then checks the
 * model's fields against the view's texts. Every action runs on the event dispatch thread through
 * onScreen, so an assertion made afterwards sees its effects. The find helper walks the component
 * tree, and waitFor polls for results that arrive later. Each model that start() builds is
 * recorded, so that after every test its simulation is paused and all windows are disposed.
 */
package users.eckerd.coxaj.circuits.RlcCircuit_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;
import org.opensourcephysics.drawing2d.PlottingPanel2D;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.rk.CashKarp45;

/** Each job of the circuit, run through the controls of the program as main builds it. */
public class RlcCircuitTest {
  /**
   * Holds every model built by start(), so that closeWindows can stop each one's simulation timer.
   */
  private final List<RlcCircuit> started = new ArrayList<>();

  /** Starts the program as main does, keeping the model */
  private RlcCircuit start(String... args) {
    // The static setup runs before the constructor. The view is then reached through the model's
    // _view field.
    RlcCircuit._common_initialization(args);
    RlcCircuit model = new RlcCircuit(args);
    started.add(model);
    return model;
  }

  @After
  public void closeWindows() throws Exception {
    // Pausing first stops each simulation's Swing timer, so no frame updates a view after its
    // windows are gone. Window.getWindows also returns dialogs and host frames that the tests made
    // themselves.
    onScreen(() -> {
      started.forEach(RlcCircuit::_pause);
      for (Window window : Window.getWindows()) window.dispose();
    });
  }

  /**
   * invokeAndWait blocks until the action has run on the event dispatch thread, and wraps anything
   * the action throws, so a failed assertion inside still fails the test. It must not be called
   * from that thread itself.
   */
  private static void onScreen(Runnable action) throws Exception { SwingUtilities.invokeAndWait(action); }

  /**
   * A hold time of zero skips the default press delay of doClick().
   */
  private static void click(AbstractButton button) throws Exception { onScreen(() -> button.doClick(0)); }

  /** Types the text over the field's own, as a user does, without pressing Enter */
  private static void type(JTextField field, String text) throws Exception {
    onScreen(() -> {
      // Selecting all first makes the typed characters replace the old text instead of being
      // inserted at the caret. KEY_TYPED events must carry VK_UNDEFINED, with the character as
      // their only content.
      field.selectAll();
      for (char key : text.toCharArray()) field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
    });
  }

  private static void enter(JTextField field, String text) throws Exception {
    type(field, text);
    // postActionEvent fires the field's action listeners, as pressing Enter does.
    onScreen(field::postActionEvent);
  }

  /**
   * Depth-first search that includes root itself. It returns the first component of the given type
   * that passes the test, or null when none does.
   */
  private static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
    if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        T found = find(child, type, test);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Polls up to 100 times, 50 ms apart, about five seconds in all. Callers turn a false condition
   * into null, as the description page check does with its text.
   */
  private static <T> T waitFor(Callable<T> value) throws Exception {
    for (int i = 0; i < 100; i++) {
      T result = value.call();
      if (result != null) return result;
      Thread.sleep(50);
    }
    throw new AssertionError("Timed out");
  }

  // Build and start

  @Test
  public void theWindowShowsTheModelsValues() throws Exception {
    RlcCircuitView view = start()._view;
    onScreen(() -> {
      JFrame frame = (JFrame) view.mainFrame;
      assertTrue(frame.isShowing());
      assertEquals("LRC Circuit", frame.getTitle());
      assertEquals(new Dimension(780, 425), frame.getSize());
      assertEquals("time", view.voltagePlottingPanel.titleX);
      assertEquals("voltage", view.voltagePlottingPanel.titleY);
      assertEquals("2.00", view.LField.getText());
      assertEquals("100.0", view.RField.getText());
      assertEquals("\u03a9", view.RUnitsLabel.getText());
      assertEquals("3.00", view.CField.getText());
      assertEquals("\u03bcF", view.CUnitsLabel.getText());
      assertEquals("0.00", view.QField.getText());
      assertFalse(view.QField.isEditable());
      assertEquals("0.00", view.IField.getText());
      assertEquals("1.90", view.fField.getText());
      assertEquals(1.9, view.fSlider.getDoubleValue(), 1e-9);
      assertFalse(view.squareWaveCheck.isSelected());
      assertEquals("play", view.startStopButton.getText());
    });
  }

  // Run the circuit

  @Test
  public void playRunsTheCircuitAndPauseStopsIt() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    click(view.startStopButton);
    // Play only starts the timer, so the test sleeps to let several frames run.
    Thread.sleep(500);
    double[] t = new double[1];
    onScreen(() -> {
      assertEquals("pause", view.startStopButton.getText());
      assertTrue(model.t > 0);
      assertEquals(model.I * 1000, Double.parseDouble(view.IField.getText()), 0.005);
      assertTrue(view.VSTrail.getPoints().length > 2);
      view.startStopButton.doClick();
      // t is recorded at the moment of pausing, and must be unchanged 300 ms later.
      t[0] = model.t;
    });
    Thread.sleep(300);
    onScreen(() -> {
      assertEquals(t[0], model.t, 0);
      assertEquals("play", view.startStopButton.getText());
    });
  }

  @Test
  public void eachStepMovesTwoTimeStepsAndTheCurrentSettlesAtV0OverZ() throws Exception {
    RlcCircuit model = start();
    click(model._view.stepButton);
    // One press of the step button advances t by two solver steps.
    assertEquals(2 * model.dt, model.t, 1e-15);
    double peak = 0;
    while (model.t < 0.002) {
      click(model._view.stepButton);
      // Samples after 1 ms only, so the start-up transient is left out of the peak.
      if (model.t > 0.001) peak = Math.max(peak, Math.abs(model.I));
    }
    assertEquals(model.VS, model.VR + model.VC + model.VL, 1e-12);
    // Z = hypot(R, ωL − 1/(ωC)) with ω = 2π·1900 ≈ 11938: ωL ≈ 23.9 and 1/(ωC) ≈ 27.9, so Z ≈
    // 100.1 and the expected peak is 10/Z ≈ 0.0999 A, within 1%.
    double omega = 2 * Math.PI * 1900, z = Math.hypot(100, omega * 0.002 - 1 / (omega * 0.000003));
    assertEquals(10 / z, peak, 0.01 * 10 / z);
  }

  @Test
  public void theSquareWaveFlipsAtEachHalfPeriod() throws Exception {
    RlcCircuit model = start();
    click(model._view.squareWaveCheck);
    assertTrue(model.squareWave);
    int flips = 0;
    while (model.t < 0.0015) {
      double before = model.V0;
      click(model._view.stepButton);
      // A square source is always ±10 V, never a value in between.
      assertEquals(10, Math.abs(model.VS), 0);
      if (model.V0 != before) flips++;
      double halfPeriods = model.t * 2 * model.f;
      // Skips the sign check when t lies within tol of a half-period boundary, where a step can
      // land on either side of the flip.
      if (Math.abs(halfPeriods - Math.rint(halfPeriods)) / (2 * model.f) > model.tol) {
        assertEquals(Math.signum(Math.sin(model.omega * model.t)) * 10, model.VS, 0);
      }
    }
    // Half a period at 1900 Hz is 1/3800 s, and t < 0.0015 covers 0.0015·3800 ≈ 5.7 half periods,
    // so exactly 5 boundaries are crossed.
    assertEquals(5, flips);
  }

  @Test
  public void aFailedSolverStepAsksAndCancelPauses() throws Exception {
    // With L = 0 the first solver step is expected to fail and to open a modal question.
    RlcCircuit model = start("L=0");
    JOptionPane[] asked = new JOptionPane[1];
    // The modal dialog still dispatches timer events, so this timer can find the option pane and
    // press Cancel. The button is matched by the look and feel's own text for Cancel.
    Timer answer = new Timer(50, e -> {
      for (Window window : Window.getWindows()) {
        JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, p -> true) : null;
        if (pane == null) continue;
        asked[0] = pane;
        find(pane, JButton.class, b -> b.getText().equals(UIManager.getString("OptionPane.cancelButtonText"))).doClick();
      }
    });
    answer.start();
    click(model._view.startStopButton);
    JOptionPane pane = waitFor(() -> asked[0]);
    answer.stop();
    assertEquals(RlcCircuitSimulation.getEjsString("ODEError.Continue"), pane.getMessage());
    assertEquals("Error", ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle());
    onScreen(() -> assertTrue(model._simulation.isPaused()));
    // Cancel pauses the simulation before any time is taken.
    assertEquals(0, model.t, 0);
  }

  // Edit the circuit, the frequency, and reset

  @Test
  public void aCircuitFieldSetsItsValueOnEnterAndKeepsTheTypingMeanwhile() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    // Typing without Enter must survive a view update, then Enter sets L to 5 mH (0.005 H) and
    // reformats the field to "5.00".
    type(view.LField, "5");
    onScreen(view::update);
    assertEquals("5", view.LField.getText());
    onScreen(view.LField::postActionEvent);
    assertEquals(0.005, model.L, 1e-15);
    assertEquals("5.00", view.LField.getText());
  }

  @Test
  public void theFieldsClampTheirValuesAndRefuseText() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    // Each value is clamped: L to at least 0.1 mH, R to at least 0, and C to at least 0.1 μF.
    enter(view.LField, "0.01");
    assertEquals(0.0001, model.L, 1e-15);
    assertEquals("0.10", view.LField.getText());
    enter(view.RField, "-5");
    assertEquals(0, model.R, 0);
    assertEquals("0.0", view.RField.getText());
    enter(view.CField, "0");
    assertEquals(0.0000001, model.C, 1e-18);
    assertEquals("0.10", view.CField.getText());
    enter(view.RField, "120");
    // Text that is not a number, or is empty, leaves R at 120, and the field goes back to "120.0".
    for (String refused : new String[] { "abc", "", "12abc" }) {
      enter(view.RField, refused);
      assertEquals(120, model.R, 0);
      assertEquals("120.0", view.RField.getText());
    }
  }

  @Test
  public void theFrequencyFieldAndSliderChangeFKeepingTheSourceContinuous() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    // 12 kHz is clamped to the 10 kHz maximum, and the slider follows.
    enter(view.fField, "12");
    assertEquals(10000, model.f, 1e-9);
    assertEquals("10.00", view.fField.getText());
    assertEquals(10, view.fSlider.getDoubleValue(), 1e-9);
    for (int i = 0; i < 30; i++) click(view.stepButton);
    double source = model.voltageSource(model.t);
    // The slider's integer 500 stands for 5.00 kHz, so one unit is 10 Hz.
    onScreen(() -> view.fSlider.setValue(500));
    assertEquals(5000, model.f, 1e-9);
    assertEquals("5.00", view.fField.getText());
    // At the same t the source voltage is unchanged, so changing f keeps the wave continuous
    // rather than jumping.
    assertEquals(source, model.voltageSource(model.t), 1e-9);
  }

  @Test
  public void resetTimeRestartsTheCircuitAndClearsThePlot() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    enter(view.fField, "3");
    for (int i = 0; i < 20; i++) click(view.stepButton);
    click(view.resetTimeButton);
    // The values are checked as one sum. The frequency set before is kept, unlike a full reset.
    assertEquals(0, model.t + model.Q + model.I + model.phase, 0);
    assertEquals(1, view.VSTrail.getPoints().length);
    assertEquals(3000, model.f, 1e-9);
  }

  @Test
  public void resetBringsBackEveryInitialValueAndPauses() throws Exception {
    RlcCircuit model = start();
    RlcCircuitView view = model._view;
    enter(view.RField, "50");
    enter(view.fField, "3");
    click(view.squareWaveCheck);
    // Reset is pressed while the simulation plays; afterwards it must be paused.
    click(view.startStopButton);
    Thread.sleep(300);
    click(view.resetButton);
    onScreen(() -> {
      assertTrue(model._simulation.isPaused());
      assertEquals(100, model.R, 0);
      assertEquals(1900, model.f, 0);
      assertEquals(10, model.V0, 0);
      assertFalse(model.squareWave);
      assertEquals(0, model.t, 0);
      assertEquals("100.0", view.RField.getText());
      assertEquals(1.9, view.fSlider.getDoubleValue(), 1e-9);
      assertFalse(view.squareWaveCheck.isSelected());
      assertEquals(1, view.VSTrail.getPoints().length);
    });
  }

  // Description page, embedding, arguments and the model's calls

  @Test
  public void aRightClickOpensTheDescriptionPage() throws Exception {
    RlcCircuitView view = start()._view;
    onScreen(() -> {
      Component content = ((JFrame) view.mainFrame).getContentPane();
      // The press carries BUTTON3, so the right-click listener on the main window's content builds
      // the popup. The popup is then the first element of the menu selection path.
      content.dispatchEvent(new MouseEvent(content, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3));
      JMenuItem page = (JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0);
      assertEquals("RLC Circuit", page.getText());
      page.doClick();
    });
    JDialog window = waitFor(() -> {
      for (Window open : Window.getWindows()) if (open instanceof JDialog && ((JDialog) open).getTitle().equals("RLC Circuit")) return (JDialog) open;
      return null;
    });
    assertEquals(new Dimension(558, 355), window.getSize());
    JEditorPane html = find(window, JEditorPane.class, p -> true);
    // setPage may load the page asynchronously, so the test waits for a phrase of its text.
    waitFor(() -> html.getText().contains("L dI/dt") ? true : null);
  }

  @Test
  public void theModelPaneHoldsTheWholeViewAndRunsInAnotherFrame() throws Exception {
    JFrame host = new JFrame("host");
    // Given a host frame, the model opens none of its own windows; the whole view goes into the
    // returned pane.
    JComponent pane = RlcCircuit.getModelPane(new String[0], host);
    onScreen(() -> {
      host.add(pane);
      host.pack();
      host.setVisible(true);
      for (Window window : Window.getWindows()) assertFalse(window.isShowing() && window != host);
      assertNotNull(find(pane, PlottingPanel2D.class, p -> true));
      assertNotNull(find(pane, JTextField.class, f -> f.getText().equals("2.00")));
      find(pane, JButton.class, b -> b.getText().equals("play")).doClick();
    });
    Thread.sleep(400);
    // The only field that is not editable is the charge field. After play it must have left
    // "0.00".
    onScreen(() -> assertFalse(find(pane, JTextField.class, f -> !f.isEditable()).getText().equals("0.00")));
  }

  @Test
  public void argumentsAndArgumentFilesSetTheModelsVariables() throws Exception {
    File file = File.createTempFile("rlc", ".txt");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "scaledL=4\nL=0.004\n");
    // "Metal" is skipped as the value of -_lookAndFeel. The file's lines then set scaledL and L,
    // just as the name=value arguments set R and squareWave.
    RlcCircuit model = start("-_lookAndFeel", "Metal", "R=50", "squareWave=true", file.getPath());
    onScreen(() -> {
      assertEquals(50, model.R, 0);
      assertEquals("50.0", model._view.RField.getText());
      assertTrue(model._view.squareWaveCheck.isSelected());
      assertEquals(0.004, model.L, 0);
      assertEquals("4.00", model._view.LField.getText());
    });
  }

  @Test
  public void thePagesOfTheModelTurnItsPartsOffAndOn() throws Exception {
    RlcCircuit model = start();
    click(model._view.squareWaveCheck);
    model._setPageEnabled("Sqare Wave Crossing", false);
    model._setPageEnabled("Compute Voltage", false);
    while (model.t < 0.0006) click(model._view.stepButton);
    assertEquals(10, model.V0, 0);
    assertEquals(0, Math.abs(model.VR) + Math.abs(model.VC) + Math.abs(model.VS) + Math.abs(model.VL), 0);
    assertTrue(model.I != 0);
    // With the solver page off, a step leaves t unchanged.
    model._setPageEnabled("ODE Solver method", false);
    double t = model.t;
    click(model._view.stepButton);
    assertEquals(t, model.t, 0);
    model._setPageEnabled("ODE Solver method", true);
    model._setPageEnabled("Sqare Wave Crossing", true);
    assertNull(model._getEventSolver("no such page"));
    ODEInterpolatorEventSolver before = model._getEventSolver("ODE Solver method");
    // Replacing the solver class builds a new event solver object.
    model._setSolverClass("ODE Solver method", CashKarp45.class);
    assertTrue(model._getEventSolver("ODE Solver method") != before);
    while (model.t < 0.0009) click(model._view.stepButton);
    // By 0.9 ms, 0.0009·3800 ≈ 3.4 half periods have passed: an odd number of flips, which leaves
    // V0 at −10.
    assertEquals(-10, model.V0, 0);
  }
}
