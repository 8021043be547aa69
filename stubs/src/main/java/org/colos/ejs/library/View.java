// Stand-in for the simulation library's View: what the simulation and the model call on a view.
package org.colos.ejs.library;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  Component getComponent(String name);

  ControlElement getElement(String name);

  void update();

  void reset();

  void initialize();

  void clearData();

  void read();

  void read(String variable);

  void propagateValues();

  void blockVariable(String variable);
}
