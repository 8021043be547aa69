// Stand-in for the numerics library's ODE: a state array and the rate of change of a state.
package org.opensourcephysics.numerics;

public interface ODE {
  double[] getState();

  void getRate(double[] state, double[] rate);
}
