package users.eckerd.coxaj.circuits.RlcCircuit_pkg;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.external.ExternalApp;
import org.colos.ejs.library.external.ExternalAppsHandler;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.GeneralStateEvent;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;
import org.opensourcephysics.tools.ToolForData;
import org.opensourcephysics.tools.ToolForDataFull;

public class RlcCircuit extends Model {
  // Registers the full data tool
  static {
    ToolForData.setTool(new ToolForDataFull());
  }

  public RlcCircuitSimulation _simulation = null;
  public RlcCircuitView _view = null;

  @Override
  public Simulation _getSimulation() {
    return _simulation;
  }

  @Override
  public View _getView() {
    return _view;
  }

  public RlcCircuit _model = this;
  /** Returns the name of the xml file describing the model */
  public static String _getEjsModel() {
    return "users/eckerd/coxaj/circuits/RlcCircuit.xml";
  }
  /** Returns the name of the base directory for this model */
  public static String _getModelDirectory() {
    return "users/eckerd/coxaj/circuits/";
  }
  /** This is the dimension of the applet's canvas */
  public static Dimension _getEjsAppletDimension() {
    return new Dimension(770,415);
  }
  /** This method is used to dynamically get the resources of a model */
  public static Set<String> _getEjsResources() {
    Set<String> result = new HashSet<String>();
    result.add("users/eckerd/coxaj/circuits/RlcCircuit/RlcCircuit.html");
    result.add("users/eckerd/coxaj/circuits/RlcCircuit/ejsPage.css");
    result.add("users/eckerd/coxaj/circuits/RlcCircuit/rlc.jpg");
    result.add("users/eckerd/coxaj/circuits/RlcCircuit/RlcCircuitOld.html");
    result.add("users/eckerd/coxaj/circuits/RlcCircuit/rlc_ode_eqn.gif");
    return result;
  }

  public static void _common_initialization(String[] _args) {
    // Process some options from the arguments
    String _lookAndFeel = null;
    boolean _decorateWindows = true;
    if(_args!=null) {
      for(int _i=0; _i<_args.length; _i++) {
        // This option takes the following argument as the look-and-feel name.
        if(_args[_i].equals("-_lookAndFeel")) {
          _i++;
          _lookAndFeel = _args[_i];
        } else if(_args[_i].equals("-_decorateWindows")) {
          _decorateWindows = true;
        } else if(_args[_i].equals("-_doNotDecorateWindows")) {
          _decorateWindows = false;
        }
      }
    }
    if(_lookAndFeel!=null) OSPRuntime.setLookAndFeel(_decorateWindows,_lookAndFeel);
    ResourceLoader.addSearchPath("users/eckerd/coxaj/circuits/");
    boolean _ejsLibRegistered = false;
    try {
      if(System.getProperty("osp_ejs")!=null) {
        Simulation.setPathToLibrary("C:/EJS_4.2/bin/config/");  // Register version of EJS library
        _ejsLibRegistered = true;
      }
    } catch(Exception _e) { /* Error while getting "osp_ejs" property */ }
    // The "screen" property is optional; a missing or non-integer value leaves the default screen.
    try { EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); }
    catch(Exception _e) { /* The property does not exist or is not valid */ }
    // The library path is registered in either case, here when the "osp_ejs" branch did not
    // register it.
    if(!_ejsLibRegistered) Simulation.setPathToLibrary("C:/EJS_4.2/bin/config/");
  }
  /** Entry point when launched from the command line */
  public static void main(String[] _args) {
    _common_initialization(_args);
    new RlcCircuit(_args);
  }
  /** Returns a JComponent containing the model's view */
  public static JComponent getModelPane(String[] _args, JFrame _frame) {
    _common_initialization(_args);
    RlcCircuit _model = new RlcCircuit("mainFrame",_frame,null,null,_args,true);
    // The component registered as "mainFrame" holds the whole view.
    return (JComponent) _model._getView().getComponent("mainFrame");
  }

  /** Constructor for this simulation without a target frame */
  public RlcCircuit() {
    this(null,null,null,null,null, false);
  }

  /** Constructor for this simulation when launched from a command line */
  public RlcCircuit(String[] _args) {
    this(null,null,null,null,_args, true);
  }

  /** Generic constructor for this simulation */
  public RlcCircuit(String _windowName, Frame _frame, URL _codeBase, LauncherApplet _applet, String[] _args, boolean _resetFirst) {
    __theArguments = _args;
    __theApplet = _applet;
    // Ensures that decimals use periods instead of commas, regardless of the regional preferences
    NumberFormat _formatter = NumberFormat.getInstance();
    if(_formatter instanceof DecimalFormat) {
      DecimalFormatSymbols _symbols = ((DecimalFormat) _formatter).getDecimalFormatSymbols();
      _symbols.setDecimalSeparator('.');
      ((DecimalFormat) _formatter).setDecimalFormatSymbols(_symbols);
    }

    _simulation = new RlcCircuitSimulation(_model,_windowName,_frame,_codeBase,_resetFirst); // build the simulation
    _view = (RlcCircuitView) _simulation.getView();
    // Launches the simulation, taking the arguments as parameters or as a configuration file to load
    _simulation.processArguments(_args);
  }

  /** Returns the preferred number of steps per display */
  public int _getPreferredStepsPerDisplay() { return 2; }

  /** Resets the model to its initial conditions */
  public void _resetModel() {
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_evolution2 = true;
    L = 0.002;
    scaledL = L*1000;
    R = 100;
    C = 0.000003;
    scaledC = C *1000000;
    f = 1900;
    scaledF = f *0.001;
    omega = 2*Math.PI*f;
    tol = 0.000001;
    squareWave = false;
    VR = 0;
    VC = 0;
    VL = 0;
    VS = 0;
    V0 = 10;
    phase = 0;
    Q = 0;
    I = 0;
    t = 0;
    dt = 0.000005;
    _ODEi_evolution1 = new _ODE_evolution1();
  }

  /** Initializes the solvers */
  public void _initializeSolvers() {
    for(__PrivateODE ode : _privateOdesList.values()) {
      ode.__initializeSolver();
    }
  }

  /** Initializes all the elements of the model */
  public void _initializeModel() {
    _resetSolvers();
  }

  /** Resets the solvers */
  public void _resetSolvers() {
    _ODEi_evolution1.__resetSolver();
    _external.resetIC();
  }

  /** Step the models in all ODEs */
  public void _stepModel() {
    if(_isEnabled_evolution1)  _ODEi_evolution1.__stepODE();
    if(_isEnabled_evolution2)  _evolution2();
  }

  /** Updates the model */
  public void _updateModel() {
  }

  /** Frees allocated memory */
  public void _freeMemory() {
    _ODEi_evolution1 = null;
    System.gc();
  }

  // -----------------------------
  // ODE stuff
  // -----------------------------

  protected Hashtable<String,__PrivateODE> _privateOdesList = new Hashtable<String,__PrivateODE>();

  /** Returns the event solver to access the solvers */
  public ODEInterpolatorEventSolver _getEventSolver(String _name) {
    try {
      // An unknown name gives null, because the failed lookup's exception is caught.
      return _privateOdesList.get(_name).__getEventSolver();
    } catch (Exception _exc) { return null; }
  }

  /** Sets the solver class of this ODE, where solverClass must implement ODESolverInterpolator */
  public void _setSolverClass(String _name, Class<?> solverClass) {
    try {
      _privateOdesList.get(_name).__setSolverClass(solverClass);
    } catch (Exception _exc) {
      System.err.println("There is no ODE with this name "+_name);
    }
  }
  // -----------
  // Externals
  // -----------

  // To be implemented if the model uses external programs

  public String _externalInitCommand(String _name) { return null; }

  public void _externalSetValues(boolean _oldState, ExternalApp _params) { }

  public void _externalGetValues(boolean _oldState, ExternalApp _params) { }

  private ExternalAppsHandler _external = new ExternalAppsHandler(RlcCircuit.this);

  /**
   * Physical values are in SI units. The scaled copies hold the units shown in the fields: 0.002 H
   * is 2 mH, 0.000003 F is 3 μF and 1900 Hz is 1.9 kHz. The field and slider actions convert them
   * back.
   */
  public double L = 0.002;
  public double scaledL = L*1000;
  public double R = 100;
  public double C = 0.000003;
  public double scaledC = C *1000000;
  public double f = 1900;
  public double scaledF = f *0.001;
  public double omega = 2*Math.PI*f;
  public double tol = 0.000001;
  public boolean squareWave = false;
  public double VR = 0;
  public double VC = 0;
  public double VL = 0;
  public double VS = 0;
  public double V0 = 10;
  public double phase = 0;
  public double Q = 0;
  public double I = 0;
  public double t = 0;
  public double dt = 0.000005;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_evolution1_Event1 = true;
  private boolean _isEnabled_evolution2 = true;
  private _ODE_evolution1 _ODEi_evolution1;

  /** Enables or disables a page of the model */
  public void _setPageEnabled(String _pageName, boolean _enabled) {
    boolean _found = false;
    if("ODE Solver method".equals(_pageName)) {
      _found = true;
      _isEnabled_evolution1 = _enabled;
      _resetSolvers();
    }
    // Page names must match exactly as spelled here.
    if("Sqare Wave Crossing".equals(_pageName)) {
      _found = true;
      _isEnabled_evolution1_Event1 = _enabled;
      _ODEi_evolution1.__initializeSolver();
    }
    if("Compute Voltage".equals(_pageName)) {
      _found = true;
      _isEnabled_evolution2 = _enabled;
    }
    if(!_found) System.out.println("_setPageEnabled() warning. Page not found: "+_pageName);
  }

  /** ODE: evolution1 */
  private class _ODE_evolution1 implements __PrivateODE {

    private ODESolverInterpolator __solver = null;
    private ODEInterpolatorEventSolver __eventSolver = null;
    private Class<?> __solverClass = null;
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    private boolean __mustReinitialize = true;


    /**
     * Registers under the name used by _setPageEnabled, _getEventSolver and _setSolverClass; a
     * later instance replaces this entry.
     */
    _ODE_evolution1() {
      __solverClass = CashKarp45.class;
      __instantiateSolver();
      _privateOdesList.put("ODE Solver method",this);
    }

    /** Returns the event solver to access all solver methods */
    @Override
    public ODEInterpolatorEventSolver __getEventSolver() { return __eventSolver; }

    /** Sets the solver class to the new class, which must implement ODESolverInterpolator */
    @Override
    public void __setSolverClass(Class<?> solverClass) {
      __solverClass = solverClass;
      __instantiateSolver();
      __initializeSolver();
    }

    private void __instantiateSolver() {
      // The state has three entries in the order Q, I, t. getRate, evaluate and action all read
      // them in this order.
      __state = new double[3];
      __pushState();

      try {
        // The solver class needs a constructor taking an ODE. If creation fails, the trace is
        // printed and __solver keeps its previous value, which is null on first use.
        __solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(ODE.class).newInstance(this);
      } catch (Exception _exc) { _exc.printStackTrace(); }

      __eventSolver = new ODEInterpolatorEventSolver(__solver);
    }

    /** Initializes the solver */
    @Override
    public void __initializeSolver() {
      __eventSolver.initialize(dt);
      __eventSolver.setBestInterpolation(false);
      // The crossing event is added only while its page is enabled; _setPageEnabled calls this
      // again when that changes.
      if(_isEnabled_evolution1_Event1) {
        __eventSolver.addEvent(new _ODE_evolution1_Event1());
      }
      __eventSolver.setEstimateFirstStep(false);
      __eventSolver.setEnableExceptions(false);
    __eventSolver.setTolerances(tol,tol);
      __mustReinitialize = true;
    }

    private void __pushState() {
      int i=0;
      // Copies the model fields into the solver state. Any value changed outside the solver, such
      // as t set to 0 by resetTime, marks the solver for reinitialization.
      if(__state[i]!=Q) __mustReinitialize = true;
      __state[i++] = Q;
      if(__state[i]!=I) __mustReinitialize = true;
      __state[i++] = I;
      if(__state[i]!=t) __mustReinitialize = true;
      __state[i++] = t;
    }

    /** Resets the solver */
    public void __resetSolver() {
      __mustReinitialize = true;
    }

    private void __errorAction() {
      if(__ignoreErrors) return;
      Component parent = _view.getComponent(_simulation.getMainWindow());
      String msg1 = __eventSolver.getErrorMessage();
      String msg2 = RlcCircuitSimulation.getEjsString("ODEError.Continue");
      String msg3 = RlcCircuitSimulation.getEjsString("Error");
      System.err.println(msg1);
      int answer = JOptionPane.showConfirmDialog(parent,msg2,msg3,JOptionPane.YES_NO_CANCEL_OPTION);
      if(answer==JOptionPane.YES_OPTION) __ignoreErrors = true;
      else if(answer==JOptionPane.CANCEL_OPTION) _pause();
    }

    /** Steps the time */
    void __stepODE() {
      // Step size and tolerance are reread on every step, so edits take effect without a reset.
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
      __eventSolver.setTolerances(tol,tol);

      // The state is pushed before the reinitialize check so the solver restarts from values
      // edited between steps.
      __pushState();
      if (__mustReinitialize) {
        __eventSolver.reinitialize();
        __mustReinitialize = false;
      }

      double error = __eventSolver.step();
      int i = 0;
      // Results are copied back into the model fields in the same order they were pushed.
      Q = __state[i++];
      I = __state[i++];
      t = __state[i++];
      // A NaN error opens a dialog. Yes stops further prompts for this ODE object, Cancel pauses,
      // and No just continues.
      if(Double.isNaN(error)) { __errorAction(); }
    }

    /** Returns the state of the ODE to be evolved */
    @Override
    public double[] getState() { return __state; } // Returns the state of the ODE to be evolved

    /** Returns the rate of the state */
    @Override
    public void getRate(double[] state, double[] rate) {
      rate[rate.length-1] = 0.0; // Clears the last rate before computing
      int j = 0;
      double Q = state[j++];
      double I = state[j++];
      double t = state[j++];
      j = 0;
      rate[j++] = I;
      // Kirchhoff's voltage law solved for dI/dt: L dI/dt = VS − R·I − Q/C. L and C must be
      // nonzero; the L and C field actions keep them at least 1e-4 H and 1e-7 F.
      rate[j++] = -R*I/L-Q/L/C+voltageSource(t)/L;
      // Time is part of the state with rate 1, so voltageSource sees the solver's intermediate
      // times.
      rate[j++] = 1;
    }
    // Class for event Sqare Wave Crossing - Event1
    private class _ODE_evolution1_Event1 implements GeneralStateEvent {
      /** Returns the type of the event */
      public int getTypeOfEvent() { return 1; }

      /** Returns the root-finding method */
      public int getRootFindingMethod() { return 1; }

      /** Gives the maximum number of iterations in case of using an internal rootfinder */
      public int getMaxIterations() { return 100; }

      /** Returns the string associated to this event */
      public String toString() { return "Sqare Wave Crossing"; }

      /** Return the maximum tolerance accepted for asking when an event might happen */
      public double getTolerance() { return tol; }

      /** Evaluates the event function */
      public double evaluate(double[] state) {
        int i = 0;
        double Q = state[i++];
        double I = state[i++];
        double t = state[i++];
        // Only in square-wave mode does this change sign, once every half period of omega. The
        // constant 1.0 never crosses zero, so the event cannot fire for a sine source.
        if(squareWave) return Math.sin(omega*t+phase);
        else return 1.0;
      }
      /** Executes the action triggered by this event */
      public boolean action() {
        int i = 0;
        Q = __state[i++];
        I = __state[i++];
        t = __state[i++];
        boolean result = userDefinedAction();
        i = 0;
        __state[i++] = Q;
        __state[i++] = I;
        __state[i++] = t;
        return result;
      }
      // User defined actions
      private boolean userDefinedAction() {
        // Flipping the sign of the constant source at each crossing turns it into a square wave of
        // amplitude |V0|. V0 keeps its flipped sign afterwards.
        V0 = -V0;
        return true;
      }
    }

  }

  /** Interface common to all ODEs */
  private interface __PrivateODE extends ODE {

    ODEInterpolatorEventSolver __getEventSolver();

    void __setSolverClass(Class<?> solverClass);

    void __initializeSolver();

  }

  /** evolution2 */
  public void _evolution2() {
    // Compute Voltage
    VR = I*R;
    // VL comes from the loop rule rather than from L·dI/dt.
    VC = Q/C;
    VS = voltageSource(t);
    VL = VS-VR-VC; 
  }

  /**
   * Resets the time
   */
  public void resetTime() { 
    // Returns the circuit to rest at time zero and recomputes the voltages for that state. The
    // changed t makes the next step reinitialize the solver.
    t = 0.0; 
    // Reset charge and current
    Q=0.0; 
    I=0.0;
    // Compute voltages on devices with zero time
    VR = I*R;     // resistor voltage
    VC = Q/C;     // capacitor voltage
    VS = voltageSource(t); 				// source voltage      
    VL = VS-VR-VC; 
    
    // Restarts the source phase, which adjustFrequency may have left nonzero.
    phase = 0;
    _view.clearData();
  }
  
  /** 
   * Defines the voltage source
   */
  public double voltageSource(double t){
    if(squareWave){
      return V0;
    }
    else{
      return V0*Math.sin(omega*t+phase);
    }
  }
  
  public void adjustFrequency() {
    // Keeps the source waveform continuous when f changes: the new phase makes omega*t+phase equal
    // the old argument modulo 2π. Example: at t = 0.001 s, going from 1.9 kHz to 1 kHz with phase
    // 0, the old argument is 0.9·2π and the new omega*t is 0 modulo 2π, so phase becomes 0.9·2π.
    double oldphase = (omega*t+phase)%(2*Math.PI);
    // Clamps the field value to 0–10 kHz before converting; at 0 the sine source is constant.
    scaledF = Math.max(scaledF,0);
    scaledF = Math.min(scaledF,10.0);// limits f to 10 kHz
    f = scaledF*1000.0;
    omega = 2*Math.PI*f;
    phase = oldphase-(omega*t)%(2*Math.PI);
  }

  /* Method for voltagePlottingPanel.maximumX */
  public double _method_for_voltagePlottingPanel_maximumX() {
    // The x axis spans 200 steps: 200 × 5e-6 s = 1 ms at the default dt.
    return 200*dt  ;
  }

  /* Method for voltagePlottingPanel.minimumY */
  public double _method_for_voltagePlottingPanel_minimumY() {
    // The y-axis minimum follows the amplitude |V0|; the square wave flips the sign of V0.
    return -Math.abs(V0)  ;
  }

  /* Method for voltagePlottingPanel.maximumY */
  public double _method_for_voltagePlottingPanel_maximumY() {
    return Math.abs(V0)  ;
  }

  /* Method for startStopButton.actionOn */
  public void _method_for_startStopButton_actionOn() {
    _play() ;
  } 

  /* Method for startStopButton.actionOff */
  public void _method_for_startStopButton_actionOff() {
    _pause() ;
  } 

  /* Method for stepButton.action */
  public void _method_for_stepButton_action() {
    _step() ;
  } 

  /* Method for resetTimeButton.action */
  public void _method_for_resetTimeButton_action() {
    resetTime();
  } 

  /* Method for resetButton.action */
  public void _method_for_resetButton_action() {
    _reset() ;
  } 

  /* Method for fSlider.dragaction */
  public void _method_for_fSlider_dragaction() {
    adjustFrequency();
  } 

  /* Method for fField.action */
  public void _method_for_fField_action() {
    adjustFrequency();
  } 

  /* Method for LField.action */
  public void _method_for_LField_action() {
    // The field value is in mH; the 0.1 mH floor keeps L away from zero in the rate equation.
    scaledL = Math.max(scaledL,0.1); //L cannot be very small
    L = scaledL*0.001;
  } 

  /* Method for RField.action */
  public void _method_for_RField_action() {
    // A negative resistance is replaced by 0.
    R = Math.max(0,R);
  } 

  /* Method for CField.action */
  public void _method_for_CField_action() {
    // The field value is in μF; the 0.1 μF floor keeps C away from zero in the rate equation and
    // in VC.
    scaledC = Math.max(scaledC,0.1); //C cannot be very small
    C = scaledC*0.000001;
  } 

  /* Method for QField.variable */
  public double _method_for_QField_variable() {
    // Charge is shown in μC.
    return Q*1E6;
  } 

  /* Method for IField.variable */
  public double _method_for_IField_variable() {
    // Current is shown in mA.
    return I*1000;
  } 

}
