// Stand-in for the numerics library's event solver: each step advances the ODE's state array by the
// step size through the solver's commons-math3 integrator, which locates each event where its
// function changes sign. The state there is copied into the ODE's state array before the event's
// action, and the step goes on from the state that the action leaves.
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.events.EventHandler;
import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;

public class ODEInterpolatorEventSolver {
  /** A step that takes more rate evaluations than this fails, as one whose rate is not a number does */
  private static final int MAXIMUM_EVALUATIONS = 100000;
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<>();
  private double stepSize, internalStepSize, absoluteTolerance, relativeTolerance;
  private boolean enableExceptions = true;
  private String errorMessage;

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) { this.solver = solver; }

  /** Sets the step size and drops the events added before */
  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    events.clear();
  }

  public void addEvent(GeneralStateEvent event) { events.add(event); }

  public void setTolerances(double absoluteTolerance, double relativeTolerance) {
    this.absoluteTolerance = absoluteTolerance;
    this.relativeTolerance = relativeTolerance;
  }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  /** The largest internal step of the integrator */
  public void setInternalStepSize(double internalStepSize) { this.internalStepSize = internalStepSize; }

  /** When false, a failed step returns NaN instead of throwing */
  public void setEnableExceptions(boolean enableExceptions) { this.enableExceptions = enableExceptions; }

  /** commons-math3 interpolates every step alike; there is no choice to make */
  public void setBestInterpolation(boolean best) { }

  /** commons-math3 estimates the first step of every integration itself */
  public void setEstimateFirstStep(boolean estimate) { }

  /** Every step starts a new integration from the ODE's state array, so no state is kept to drop */
  public void reinitialize() { }

  public String getErrorMessage() { return errorMessage; }

  /** Advances the ODE's state by the step size; returns the error estimate, or NaN on failure */
  public double step() {
    ODE ode = solver.getODE();
    double[] state = ode.getState(), y = state.clone();
    errorMessage = null;
    try {
      AdaptiveStepsizeIntegrator integrator = solver.getIntegrator(internalStepSize, absoluteTolerance, relativeTolerance);
      integrator.setMaxEvaluations(MAXIMUM_EVALUATIONS);
      for (GeneralStateEvent event : events) {
        integrator.addEventHandler(new EventHandler() {
          @Override
          public void init(double t0, double[] y0, double t) { }

          @Override
          public double g(double t, double[] y) { return event.evaluate(y); }

          @Override
          public Action eventOccurred(double t, double[] y, boolean increasing) {
            System.arraycopy(y, 0, state, 0, y.length);
            event.action();
            return Action.RESET_STATE;
          }

          @Override
          public void resetState(double t, double[] y) { System.arraycopy(state, 0, y, 0, y.length); }
        }, internalStepSize, event.getTolerance(), event.getMaxIterations());
      }
      integrator.integrate(new FirstOrderDifferentialEquations() {
        @Override
        public int getDimension() { return y.length; }

        @Override
        public void computeDerivatives(double t, double[] y, double[] rate) { ode.getRate(y, rate); }
      }, 0, y, stepSize, y);
    } catch (RuntimeException e) {
      return fail("The ODE solver failed: " + e.getMessage(), e);
    }
    double error = solver.getErrorEstimate();
    if (Double.isNaN(error)) return fail("The ODE solver's error estimate is not a number: the rate cannot be computed", null);
    System.arraycopy(y, 0, state, 0, y.length);
    return error;
  }

  private double fail(String message, RuntimeException cause) {
    if (enableExceptions) throw new IllegalStateException(message, cause);
    errorMessage = message;
    return Double.NaN;
  }
}
