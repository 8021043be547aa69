// Plain stand-in for the library's applet launcher, the web-page host of a model: it keeps what it
// is given.
package org.colos.ejs.library;

public class LauncherApplet {
  private Model model;
  private String window;

  public void captureWindow(Model model, String window) {
    this.model = model;
    this.window = window;
  }
}
