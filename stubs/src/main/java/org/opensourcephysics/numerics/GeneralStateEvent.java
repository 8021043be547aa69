// Stand-in for the numerics library's state event: it happens where evaluate(state) changes sign,
// located within getTolerance() in at most getMaxIterations() iterations; action() then runs on
// the ODE's state at that point.
package org.opensourcephysics.numerics;

public interface GeneralStateEvent {
  int getTypeOfEvent();

  int getRootFindingMethod();

  int getMaxIterations();

  double getTolerance();

  double evaluate(double[] state);

  boolean action();
}
