// Stand-in for the simulation library's Simulation: runs a model on a Swing timer and keeps its
// view up to date, resets both, takes the start arguments and holds the description pages.
package org.colos.ejs.library;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.colos.ejs.library.utils.VideoUtilClass;

public abstract class Simulation {
  private static final Map<String, String> TEXTS = Map.of("Error", "Error",
      "ODEError.Continue", "The ODE solver failed. Ignore further errors? (Yes: ignore, No: continue, Cancel: pause)");
  private static String pathToLibrary;

  /** A description page: its title in the menu, its resource and the size of its window */
  public record DescriptionPage(String title, String path, int width, int height) { }

  protected TranslatorUtil translatorUtil;
  protected VideoUtilClass videoUtil;
  private boolean underEjs, autoplay, inFrame;
  private URL codebase;
  private Model model;
  private View view;
  private int stepsPerDisplay = 1;
  private final Timer timer = new Timer(100, e -> frame());
  private final List<DescriptionPage> descriptionPages = new ArrayList<>();

  public static void setPathToLibrary(String path) { pathToLibrary = path; }

  public static String getEjsString(String key) { return TEXTS.getOrDefault(key, key); }

  public void setUnderEjs(boolean underEjs) { this.underEjs = underEjs; }

  public void setCodebase(URL codebase) { this.codebase = codebase; }

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  /** Sets the view, then its texts */
  public void setView(View view) {
    this.view = view;
    setViewLocale();
  }

  public View getView() { return view; }

  protected void setViewLocale() { }

  public abstract String getMainWindow();

  public void setFPS(int fps) {
    timer.setDelay(1000 / fps);
    timer.setInitialDelay(1000 / fps);
  }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  public void play() { timer.start(); }

  public void pause() { timer.stop(); }

  public boolean isPlaying() { return timer.isRunning(); }

  public boolean isPaused() { return !isPlaying(); }

  /** Pauses and runs one frame */
  public void step() {
    pause();
    frame();
  }

  /** Steps the model stepsPerDisplay times, stopping if it pauses itself, then shows it. Ticks
   *  that arrive while a frame waits on a dialog are dropped. */
  private void frame() {
    if (inFrame) return;
    inFrame = true;
    boolean playing = isPlaying();
    for (int i = 0; i < stepsPerDisplay && isPlaying() == playing; i++) model._stepModel();
    updateAfterModelAction();
    inFrame = false;
  }

  public void reset() {
    pause();
    model._resetModel();
    model._initializeSolvers();
    model._initializeModel();
    view.reset();
    updateAfterModelAction();
    if (autoplay) play();
  }

  public void updateAfterModelAction() {
    model._updateModel();
    view.update();
  }

  public void addDescriptionPage(String title, String path, int width, int height) {
    descriptionPages.add(new DescriptionPage(title, path, width, height));
  }

  public List<DescriptionPage> getDescriptionPages() { return descriptionPages; }

  /**
   * Sets each name=value argument as the view's read(name) does; any other argument that is not an
   * option of the model's start names a file of name=value lines. The view then shows the values.
   */
  public void processArguments(String[] args) {
    if (args == null) return;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("-_lookAndFeel")) i++;
      else if (args[i].contains("=")) setVariable(args[i]);
      else if (!args[i].startsWith("-_")) {
        try {
          for (String line : Files.readAllLines(Paths.get(args[i]))) if (line.contains("=")) setVariable(line);
        } catch (IOException e) { System.err.println("Cannot read the arguments file " + args[i] + ": " + e); }
      }
    }
    view.update();
  }

  private void setVariable(String assignment) {
    String name = assignment.substring(0, assignment.indexOf('=')).trim();
    String value = assignment.substring(assignment.indexOf('=') + 1).trim();
    boolean isBoolean = value.equals("true") || value.equals("false");
    ((EjsControl) view).setValue(name, isBoolean ? (Object) Boolean.valueOf(value) : Double.valueOf(value));
    view.read(name);
  }
}
