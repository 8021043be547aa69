// Stand-in for the numerics library's solver interface: what ODEInterpolatorEventSolver needs of a
// solver, which is made by reflection from a class with an (ODE) constructor.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;

public interface ODESolverInterpolator {
  /** The ODE this solver was made for */
  ODE getODE();

  /** A commons-math3 integrator of this method, with the largest step and the tolerances given */
  AdaptiveStepsizeIntegrator getIntegrator(double maximumStep, double absoluteTolerance, double relativeTolerance);

  /** The error estimate of the integrator's last step, relative to its tolerances */
  double getErrorEstimate();
}
