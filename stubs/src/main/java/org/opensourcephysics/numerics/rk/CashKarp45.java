// Stand-in for the numerics library's Cash-Karp 4(5) solver, an embedded Runge-Kutta method.
// commons-math3 serves no Cash-Karp tableau, so the integration goes to its embedded Runge-Kutta
// 4(5) integrator (Dormand-Prince), whose error estimate of each step is kept.
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class CashKarp45 implements ODESolverInterpolator {
  private final ODE ode;
  private double errorEstimate;

  public CashKarp45(ODE ode) { this.ode = ode; }

  @Override
  public ODE getODE() { return ode; }

  @Override
  public AdaptiveStepsizeIntegrator getIntegrator(double maximumStep, double absoluteTolerance, double relativeTolerance) {
    return new DormandPrince54Integrator(0, maximumStep, absoluteTolerance, relativeTolerance) {
      @Override
      protected double estimateError(double[][] yDotK, double[] y0, double[] y1, double h) {
        // The estimate comes from the Dormand-Prince tableau, not from a Cash-Karp one.
        return errorEstimate = super.estimateError(yDotK, y0, y1, h);
      }
    };
  }

  @Override
  public double getErrorEstimate() { return errorEstimate; }
}
