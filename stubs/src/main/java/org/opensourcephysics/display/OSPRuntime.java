// Stand-in for the display library's runtime settings: the Swing look and feel, chosen by its
// installed name or class name, and whether it decorates the windows.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  public static void setLookAndFeel(boolean decorateWindows, String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo installed : UIManager.getInstalledLookAndFeels()) {
      if (installed.getName().equalsIgnoreCase(name)) className = installed.getClassName();
    }
    try {
      UIManager.setLookAndFeel(className);
    } catch (Exception e) { System.err.println("Look and feel " + name + " not set: " + e); }
    JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
    JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
  }
}
