// Stand-in for the simulation library's Model: the base of a model, whose controls go to its
// simulation.
package org.colos.ejs.library;

public abstract class Model {
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;

  public abstract Simulation _getSimulation();

  public abstract View _getView();

  public abstract void _resetModel();

  public abstract void _initializeSolvers();

  public abstract void _initializeModel();

  public abstract void _stepModel();

  public abstract void _updateModel();

  public abstract void _freeMemory();

  public void _play() { _getSimulation().play(); }

  public void _pause() { _getSimulation().pause(); }

  public void _step() { _getSimulation().step(); }

  public void _reset() { _getSimulation().reset(); }

  /** The main window's onExit: stops the model, frees it and ends the program */
  public void _onExit() {
    _pause();
    _freeMemory();
    System.exit(0);
  }

  public boolean _isApplet() { return __theApplet != null; }

  public LauncherApplet _getApplet() { return __theApplet; }
}
