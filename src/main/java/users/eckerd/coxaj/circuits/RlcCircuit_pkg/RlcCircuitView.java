/*
 * Builds and drives the Swing window of an RLC circuit simulation, and keeps twenty named control
 * variables in step with the fields of the RlcCircuit model. The constructor links view and model,
 * builds the element tree on the event dispatch thread, then registers one listener per variable.
 * Values flow out through propagateValues, which copies model fields into the controls, and back
 * through read, which copies one control value into the model. blockVariable, read and reset share
 * one boolean flag per variable, which decides whether propagateValues may overwrite that control.
 * reset also reapplies the literal look properties of the named elements.
 */
package users.eckerd.coxaj.circuits.RlcCircuit_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlSlider;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.colos.ejs.library.control.swing.JSliderDouble;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * Serves as both the EJS control for the simulation and its View; each instance holds one model
 * and makes that model point back to it.
 */
class RlcCircuitView extends EjsControl implements View {
	/**
	 * Supplies the play and pause state that propagateValues writes on every pass, and is
	 * registered as the "_simulation" target.
	 */
	private RlcCircuitSimulation _simulation;
	/**
	 * The object that all twenty variables are read from and written to; its fields are accessed
	 * directly, not through getters.
	 */
	private RlcCircuit _model;

	// Variables ================================
	private boolean __L_canBeChanged__ = true, __scaledL_canBeChanged__ = true, __R_canBeChanged__ = true, __C_canBeChanged__ = true, __scaledC_canBeChanged__ = true, __f_canBeChanged__ = true, __scaledF_canBeChanged__ = true, __omega_canBeChanged__ = true, __tol_canBeChanged__ = true, __squareWave_canBeChanged__ = true, __VR_canBeChanged__ = true, __VC_canBeChanged__ = true, __VL_canBeChanged__ = true, __VS_canBeChanged__ = true, __V0_canBeChanged__ = true, __phase_canBeChanged__ = true, __Q_canBeChanged__ = true, __I_canBeChanged__ = true, __t_canBeChanged__ = true, __dt_canBeChanged__ = true;

	// Elements ====================================
	public Component mainFrame;
	/**
	 * The public element handles are filled by createControl from each element's getObject and
	 * stay null until it has run; the constructor runs it before returning.
	 */
	public PlottingPanel2D voltagePlottingPanel;
	/**
	 * One trail per voltage, each plotted against t.
	 */
	public ElementTrail VSTrail, VLTrail, VRTrail, VCTrail;
	public JPanel controlPanel, buttonPanel;
	public JButton startStopButton, stepButton, resetTimeButton, resetButton;
	public JPanel fPanel;
	public JLabel fLabel;
	public JSliderDouble fSlider;
	public JPanel fieldPanel;
	public JTextField fField;
	public JLabel fUnitsLabel;
	public JCheckBox squareWaveCheck;
	public JPanel circuitPanel, LPanel;
	public JLabel LLabel;
	public JTextField LField;
	public JLabel LUnitsLabel;
	public JPanel RPanel;
	public JLabel RLabel;
	public JTextField RField;
	public JLabel RUnitsLabel;
	public JPanel CPanel;
	public JLabel CLabel;
	public JTextField CField;
	public JLabel CUnitsLabel;
	public JPanel QPanel;
	public JLabel QLabel;
	/**
	 * QField and IField only display values; their variable property is bound to model methods and
	 * they are not editable.
	 */
	public JTextField QField;
	public JLabel QUnitsLabel;
	public JPanel IPanel;
	public JLabel ILabel;
	public JTextField IField;
	public JLabel IUnitsLabel;

	public RlcCircuitView(RlcCircuitSimulation simulation, String _reference, Frame _frame) {
		super(simulation, _reference, _frame);
		_simulation = simulation;
		// The cast assumes getModel returns an RlcCircuit; any other model type makes construction
		// fail with a ClassCastException.
		_model = (RlcCircuit) simulation.getModel();
		// The back-reference is set before _resetModel and initialize run, so model code called
		// from them can already reach this view.
		_model._view = this;
		// Registering the targets under these names lets the action strings in createControl, such
		// as "_model._onExit()", name these objects.
		addTarget("_simulation", _simulation);
		addTarget("_model", _model);
		// Model state is reset before any control exists, so the values pushed out later start
		// from the reset state.
		_model._resetModel();
		initialize();
		// Turned off while the controls are built, and turned back on only at the end of
		// construction.
		setUpdateSimulation(false);
		try {
			// When jnlp.codebase is unset, getProperty returns null and the URL constructor
			// throws; the empty catch then leaves the codebase unset. A malformed value is ignored
			// the same way.
			setUserCodebase(new URL(System.getProperty("jnlp.codebase")));
		} catch (Exception ex) {
		}
		// This is the first of two update calls; this one runs before createControl has built any
		// element.
		update();
		// Swing components must be built on the event dispatch thread. If the constructor already
		// runs there, it builds directly, because invokeAndWait called from that thread throws an
		// Error.
		if (SwingUtilities.isEventDispatchThread()) {
			createControl();
		} else {
			try {
				// invokeAndWait blocks the constructing thread until createControl finishes, so
				// the element fields are set before addElementsMenuEntries runs.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						createControl();
					}
				});
			} catch (InvocationTargetException e) {
				// A failure inside createControl, or an interrupt while waiting, is only printed;
				// construction goes on with whatever elements were built.
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		addElementsMenuEntries();
		// Solvers are initialized only after the controls exist, and the second update then runs
		// with both the model and the controls in place.
		_model._initializeSolvers();
		update();
		// Re-enabled only here, after both update calls.
		setUpdateSimulation(true);
		// Each listener ties a variable name to an action string that calls apply with that same
		// name. The twenty entries match the twenty names handled by read, propagateValues,
		// blockVariable and reset, so a new variable needs an entry in all five places plus its
		// own flag.
		addListener("L", "apply(\"L\")");
		addListener("scaledL", "apply(\"scaledL\")");
		addListener("R", "apply(\"R\")");
		addListener("C", "apply(\"C\")");
		addListener("scaledC", "apply(\"scaledC\")");
		addListener("f", "apply(\"f\")");
		addListener("scaledF", "apply(\"scaledF\")");
		addListener("omega", "apply(\"omega\")");
		addListener("tol", "apply(\"tol\")");
		addListener("squareWave", "apply(\"squareWave\")");
		addListener("VR", "apply(\"VR\")");
		addListener("VC", "apply(\"VC\")");
		addListener("VL", "apply(\"VL\")");
		addListener("VS", "apply(\"VS\")");
		addListener("V0", "apply(\"V0\")");
		addListener("phase", "apply(\"phase\")");
		addListener("Q", "apply(\"Q\")");
		addListener("I", "apply(\"I\")");
		addListener("t", "apply(\"t\")");
		addListener("dt", "apply(\"dt\")");
	}

	/**
	 * In this class, values reach the model only through the read overload that takes a variable
	 * name.
	 */
	@Override
	public void read() {
	}

	/**
	 * Copies the named control value into the matching model field and sets that variable's flag
	 * back to true, so later propagateValues calls write it again. The checks are separate ifs on
	 * exact, case-sensitive names: an unknown or null name changes nothing, and "l" does not match
	 * "L".
	 */
	@Override
	public void read(String _vName) {
		if ("L".equals(_vName)) {
			_model.L = getDouble("L");
			__L_canBeChanged__ = true;
		}
		if ("scaledL".equals(_vName)) {
			_model.scaledL = getDouble("scaledL");
			__scaledL_canBeChanged__ = true;
		}
		if ("R".equals(_vName)) {
			_model.R = getDouble("R");
			__R_canBeChanged__ = true;
		}
		if ("C".equals(_vName)) {
			_model.C = getDouble("C");
			__C_canBeChanged__ = true;
		}
		if ("scaledC".equals(_vName)) {
			_model.scaledC = getDouble("scaledC");
			__scaledC_canBeChanged__ = true;
		}
		if ("f".equals(_vName)) {
			_model.f = getDouble("f");
			__f_canBeChanged__ = true;
		}
		if ("scaledF".equals(_vName)) {
			_model.scaledF = getDouble("scaledF");
			__scaledF_canBeChanged__ = true;
		}
		if ("omega".equals(_vName)) {
			_model.omega = getDouble("omega");
			__omega_canBeChanged__ = true;
		}
		if ("tol".equals(_vName)) {
			_model.tol = getDouble("tol");
			__tol_canBeChanged__ = true;
		}
		if ("squareWave".equals(_vName)) {
			// squareWave is the only boolean among the twenty variables, so it is read with
			// getBoolean; every other one uses getDouble.
			_model.squareWave = getBoolean("squareWave");
			__squareWave_canBeChanged__ = true;
		}
		if ("VR".equals(_vName)) {
			_model.VR = getDouble("VR");
			__VR_canBeChanged__ = true;
		}
		if ("VC".equals(_vName)) {
			_model.VC = getDouble("VC");
			__VC_canBeChanged__ = true;
		}
		if ("VL".equals(_vName)) {
			_model.VL = getDouble("VL");
			__VL_canBeChanged__ = true;
		}
		if ("VS".equals(_vName)) {
			_model.VS = getDouble("VS");
			__VS_canBeChanged__ = true;
		}
		if ("V0".equals(_vName)) {
			_model.V0 = getDouble("V0");
			__V0_canBeChanged__ = true;
		}
		if ("phase".equals(_vName)) {
			_model.phase = getDouble("phase");
			__phase_canBeChanged__ = true;
		}
		if ("Q".equals(_vName)) {
			_model.Q = getDouble("Q");
			__Q_canBeChanged__ = true;
		}
		if ("I".equals(_vName)) {
			_model.I = getDouble("I");
			__I_canBeChanged__ = true;
		}
		if ("t".equals(_vName)) {
			_model.t = getDouble("t");
			__t_canBeChanged__ = true;
		}
		if ("dt".equals(_vName)) {
			_model.dt = getDouble("dt");
			__dt_canBeChanged__ = true;
		}
	}

	/**
	 * Model values win on every pass: each variable whose flag is still true has its control
	 * overwritten with the current model field.
	 */
	@Override
	public void propagateValues() {
		// Play and pause state are written on every call, with no flag; startStopButton uses
		// _isPaused as its variable.
		setValue("_isPlaying", _simulation.isPlaying());
		setValue("_isPaused", _simulation.isPaused());
		// For example, after blockVariable("L") and before read("L") or reset, this branch is
		// skipped, so the L control keeps its own value even if _model.L changes meanwhile.
		if (__L_canBeChanged__) {
			setValue("L", _model.L);
		}
		if (__scaledL_canBeChanged__) {
			setValue("scaledL", _model.scaledL);
		}
		if (__R_canBeChanged__) {
			setValue("R", _model.R);
		}
		if (__C_canBeChanged__) {
			setValue("C", _model.C);
		}
		if (__scaledC_canBeChanged__) {
			setValue("scaledC", _model.scaledC);
		}
		if (__f_canBeChanged__) {
			setValue("f", _model.f);
		}
		if (__scaledF_canBeChanged__) {
			setValue("scaledF", _model.scaledF);
		}
		if (__omega_canBeChanged__) {
			setValue("omega", _model.omega);
		}
		if (__tol_canBeChanged__) {
			setValue("tol", _model.tol);
		}
		if (__squareWave_canBeChanged__) {
			setValue("squareWave", _model.squareWave);
		}
		if (__VR_canBeChanged__) {
			setValue("VR", _model.VR);
		}
		if (__VC_canBeChanged__) {
			setValue("VC", _model.VC);
		}
		if (__VL_canBeChanged__) {
			setValue("VL", _model.VL);
		}
		if (__VS_canBeChanged__) {
			setValue("VS", _model.VS);
		}
		if (__V0_canBeChanged__) {
			setValue("V0", _model.V0);
		}
		if (__phase_canBeChanged__) {
			setValue("phase", _model.phase);
		}
		if (__Q_canBeChanged__) {
			setValue("Q", _model.Q);
		}
		if (__I_canBeChanged__) {
			setValue("I", _model.I);
		}
		if (__t_canBeChanged__) {
			setValue("t", _model.t);
		}
		if (__dt_canBeChanged__) {
			setValue("dt", _model.dt);
		}
	}

	/**
	 * Sets the named variable's flag to false, so propagateValues stops overwriting that control;
	 * only read for the same name or reset sets it back. As in read, an unknown or null name does
	 * nothing, and blocking a name twice has the same effect as blocking it once.
	 */
	@Override
	public void blockVariable(String _vName) {
		if ("L".equals(_vName)) {
			__L_canBeChanged__ = false;
		}
		if ("scaledL".equals(_vName)) {
			__scaledL_canBeChanged__ = false;
		}
		if ("R".equals(_vName)) {
			__R_canBeChanged__ = false;
		}
		if ("C".equals(_vName)) {
			__C_canBeChanged__ = false;
		}
		if ("scaledC".equals(_vName)) {
			__scaledC_canBeChanged__ = false;
		}
		if ("f".equals(_vName)) {
			__f_canBeChanged__ = false;
		}
		if ("scaledF".equals(_vName)) {
			__scaledF_canBeChanged__ = false;
		}
		if ("omega".equals(_vName)) {
			__omega_canBeChanged__ = false;
		}
		if ("tol".equals(_vName)) {
			__tol_canBeChanged__ = false;
		}
		if ("squareWave".equals(_vName)) {
			__squareWave_canBeChanged__ = false;
		}
		if ("VR".equals(_vName)) {
			__VR_canBeChanged__ = false;
		}
		if ("VC".equals(_vName)) {
			__VC_canBeChanged__ = false;
		}
		if ("VL".equals(_vName)) {
			__VL_canBeChanged__ = false;
		}
		if ("VS".equals(_vName)) {
			__VS_canBeChanged__ = false;
		}
		if ("V0".equals(_vName)) {
			__V0_canBeChanged__ = false;
		}
		if ("phase".equals(_vName)) {
			__phase_canBeChanged__ = false;
		}
		if ("Q".equals(_vName)) {
			__Q_canBeChanged__ = false;
		}
		if ("I".equals(_vName)) {
			__I_canBeChanged__ = false;
		}
		if ("t".equals(_vName)) {
			__t_canBeChanged__ = false;
		}
		if ("dt".equals(_vName)) {
			__dt_canBeChanged__ = false;
		}
	}

	/**
	 * Builds the element tree once. Each element's name string is also its key in reset's
	 * getElement calls, in parent properties and in the trail inputs, so renaming one means
	 * changing every place it appears. In this method, each parent is added before the elements
	 * that name it, and every element after the first gets updateAfterModelAction() as its second
	 * action.
	 */
	@SuppressWarnings("all")
	private void createControl() {
		// An invisible 100x100 frame that is added first; no element below names it as a parent.
		addElement(new ControlFrame(), "_TOP_SECRET_").setProperty("waitForReset", "true").setProperty("visible", "false").setProperty("background", "green").setProperty("size", "100,100");
		// Closing this frame exits and runs _model._onExit(). Its border layout holds the plot in
		// the center, the control strip to the south and the circuit strip to the north.
		mainFrame = (Component) addElement(new ControlFrame(), "mainFrame").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("exit", "true").setProperty("onExit", "_model._onExit()").setProperty("waitForReset", "true").setProperty("title", "LRC Circuit").setProperty("layout", "border").setProperty("visible", "true").setProperty("location", "41,-11").setProperty("size", "780,425").getObject();
		// The plot autoscales. Its bounds come from model methods, with a 10 percent vertical margin.
		voltagePlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(), "voltagePlottingPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "mainFrame").setProperty("autoscaleX", "true").setProperty("autoscaleY", "true").setProperty("maximumX", "%_model._method_for_voltagePlottingPanel_maximumX()%").setProperty("minimumY", "%_model._method_for_voltagePlottingPanel_minimumY()%").setProperty("maximumY", "%_model._method_for_voltagePlottingPanel_maximumY()%").setProperty("yMarginPercentage", "10").setProperty("titleX", "time").setProperty("titleY", "voltage").getObject();
		// The trails take their points from the variables t and VS (and VL, VR, VC below), not
		// from model fields, so they show what propagateValues last wrote. Each trail keeps at
		// most 500 points.
		VSTrail = (ElementTrail) addElement(new ControlTrail2D(), "VSTrail").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "voltagePlottingPanel").setProperty("inputX", "t").setProperty("inputY", "VS").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "GRAY").setProperty("lineWidth", "2").getObject();
		// The line colors match the label colors in the circuit strip: red for L, green (0,191,0)
		// for R, blue for C, and gray for the source.
		VLTrail = (ElementTrail) addElement(new ControlTrail2D(), "VLTrail").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "voltagePlottingPanel").setProperty("inputX", "t").setProperty("inputY", "VL").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "RED").setProperty("lineWidth", "2").getObject();
		VRTrail = (ElementTrail) addElement(new ControlTrail2D(), "VRTrail").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "voltagePlottingPanel").setProperty("inputX", "t").setProperty("inputY", "VR").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "0,191,0,255").setProperty("lineWidth", "2").getObject();
		VCTrail = (ElementTrail) addElement(new ControlTrail2D(), "VCTrail").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "voltagePlottingPanel").setProperty("inputX", "t").setProperty("inputY", "VC").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "BLUE").setProperty("lineWidth", "2").getObject();
		// The control strip holds the buttons to the west, the frequency controls in the center
		// and the square-wave box to the east.
		controlPanel = (JPanel) addElement(new ControlPanel(), "controlPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "south").setProperty("parent", "mainFrame").setProperty("layout", "BORDER:0,0").setProperty("borderType", "LOWERED_ETCHED").getObject();
		// A grid of one row and four columns, 160 pixels wide, gives each of the four buttons a
		// 40-pixel cell, filled in the order the buttons are added below.
		buttonPanel = (JPanel) addElement(new ControlPanel(), "buttonPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "controlPanel").setProperty("layout", "GRID:1,4,0,0").setProperty("size", "160,22").getObject();
		// A two-state button bound to _isPaused, which propagateValues sets from the simulation on
		// every pass. The model methods named in actionOn and actionOff are the actions for its
		// two states.
		startStopButton = (JButton) addElement(new ControlTwoStateButton(), "startStopButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "buttonPanel").setProperty("variable", "_isPaused").setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif").setProperty("actionOn", "_model._method_for_startStopButton_actionOn()").setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif").setProperty("actionOff", "_model._method_for_startStopButton_actionOff()").getObject();
		stepButton = (JButton) addElement(new ControlButton(), "stepButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "buttonPanel").setProperty("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action", "_model._method_for_stepButton_action()").getObject();
		resetTimeButton = (JButton) addElement(new ControlButton(), "resetTimeButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "buttonPanel").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("action", "_model._method_for_resetTimeButton_action()").getObject();
		resetButton = (JButton) addElement(new ControlButton(), "resetButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "north").setProperty("parent", "buttonPanel").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action", "_model._method_for_resetButton_action()").getObject();
		fPanel = (JPanel) addElement(new ControlPanel(), "fPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "controlPanel").setProperty("layout", "BORDER:0,0").getObject();
		fLabel = (JLabel) addElement(new ControlLabel(), "fLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "fPanel").setProperty("text", "   f = ").getObject();
		// The slider and fField are both bound to scaledF, so each one changes the same variable.
		// The slider spans 0 to 10, and dragaction names the model method it calls while being
		// dragged.
		fSlider = (JSliderDouble) addElement(new ControlSlider(), "fSlider").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "fPanel").setProperty("variable", "scaledF").setProperty("minimum", "0").setProperty("maximum", "10").setProperty("dragaction", "_model._method_for_fSlider_dragaction()").getObject();
		fieldPanel = (JPanel) addElement(new ControlPanel(), "fieldPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "fPanel").setProperty("layout", "border").getObject();
		// The format 0.00 shows two decimals, so 2.5 appears as 2.50; the model method in action
		// runs after an edit.
		fField = (JTextField) addElement(new ControlParsedNumberField(), "fField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "fieldPanel").setProperty("variable", "scaledF").setProperty("format", "0.00").setProperty("action", "_model._method_for_fField_action()").setProperty("columns", "4").setProperty("size", "0,23").getObject();
		fUnitsLabel = (JLabel) addElement(new ControlLabel(), "fUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "fieldPanel").setProperty("text", "KHz  ").getObject();
		// Bound to squareWave, the one boolean variable, which read takes with getBoolean.
		squareWaveCheck = (JCheckBox) addElement(new ControlCheckBox(), "squareWaveCheck").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "controlPanel").setProperty("variable", "squareWave").setProperty("text", " square wave").getObject();
		circuitPanel = (JPanel) addElement(new ControlPanel(), "circuitPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "north").setProperty("parent", "mainFrame").setProperty("layout", "FLOW:center,10,0").setProperty("borderType", "LOWERED_ETCHED").getObject();
		LPanel = (JPanel) addElement(new ControlPanel(), "LPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "circuitPanel").setProperty("layout", "BORDER:0,0").getObject();
		LLabel = (JLabel) addElement(new ControlLabel(), "LLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "LPanel").setProperty("text", " L = ").setProperty("foreground", "RED").getObject();
		// LField edits scaledL, not L, and CField below edits scaledC, not C; the model methods
		// named in their action properties run after an edit.
		LField = (JTextField) addElement(new ControlParsedNumberField(), "LField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "LPanel").setProperty("variable", "scaledL").setProperty("format", "0.00").setProperty("action", "_model._method_for_LField_action()").setProperty("columns", "4").getObject();
		LUnitsLabel = (JLabel) addElement(new ControlLabel(), "LUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "LPanel").setProperty("text", "mH").setProperty("foreground", "RED").getObject();
		RPanel = (JPanel) addElement(new ControlPanel(), "RPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "circuitPanel").setProperty("layout", "BORDER:0,0").getObject();
		RLabel = (JLabel) addElement(new ControlLabel(), "RLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "RPanel").setProperty("text", " R = ").setProperty("foreground", "0,191,0,255").getObject();
		// R is edited directly rather than through a scaled variable, with one decimal, so 12.345
		// shows as 12.3.
		RField = (JTextField) addElement(new ControlParsedNumberField(), "RField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "RPanel").setProperty("variable", "R").setProperty("format", "0.0").setProperty("action", "_model._method_for_RField_action()").setProperty("columns", "4").getObject();
		RUnitsLabel = (JLabel) addElement(new ControlLabel(), "RUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "RPanel").setProperty("text", "$\\Omega$").setProperty("foreground", "0,191,0,255").getObject();
		CPanel = (JPanel) addElement(new ControlPanel(), "CPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "circuitPanel").setProperty("layout", "BORDER:0,0").getObject();
		CLabel = (JLabel) addElement(new ControlLabel(), "CLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "CPanel").setProperty("text", " C = ").setProperty("foreground", "BLUE").getObject();
		CField = (JTextField) addElement(new ControlParsedNumberField(), "CField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "CPanel").setProperty("variable", "scaledC").setProperty("format", "0.00").setProperty("action", "_model._method_for_CField_action()").setProperty("columns", "4").getObject();
		CUnitsLabel = (JLabel) addElement(new ControlLabel(), "CUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "CPanel").setProperty("text", "$\\mu$F").setProperty("foreground", "BLUE").getObject();
		QPanel = (JPanel) addElement(new ControlPanel(), "QPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "circuitPanel").setProperty("layout", "BORDER:0,0").getObject();
		QLabel = (JLabel) addElement(new ControlLabel(), "QLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "QPanel").setProperty("text", " Q = ").getObject();
		// The variable property itself comes from a model method, and editable false makes the
		// field display-only, so Q changes only through the model.
		QField = (JTextField) addElement(new ControlParsedNumberField(), "QField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "QPanel").setProperty("variable", "%_model._method_for_QField_variable()%").setProperty("format", "0.00").setProperty("editable", "false").setProperty("columns", "4").setProperty("tooltip", "Charge on capacitor.").getObject();
		QUnitsLabel = (JLabel) addElement(new ControlLabel(), "QUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "QPanel").setProperty("text", "$\\mu$C").getObject();
		IPanel = (JPanel) addElement(new ControlPanel(), "IPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "circuitPanel").setProperty("layout", "BORDER:0,0").getObject();
		ILabel = (JLabel) addElement(new ControlLabel(), "ILabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "IPanel").setProperty("text", " I = ").getObject();
		// Same pattern as QField: the variable comes from a model method, and the field is
		// read-only.
		IField = (JTextField) addElement(new ControlParsedNumberField(), "IField").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "IPanel").setProperty("variable", "%_model._method_for_IField_variable()%").setProperty("format", "0.00").setProperty("editable", "false").setProperty("columns", "4").setProperty("tooltip", "Current through components.").getObject();
		IUnitsLabel = (JLabel) addElement(new ControlLabel(), "IUnitsLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "IPanel").setProperty("text", "mA").getObject();
	}

	/**
	 * Reapplies the literal look properties from createControl, such as titles, colors, formats,
	 * images and tooltips. Bindings, parents, layouts, positions and actions are not set again,
	 * and all flags are restored before super.reset runs.
	 */
	@Override
	public void reset() {
		// The frame's location and size are not among the properties restored here, so a moved or
		// resized window keeps its place and size.
		getElement("mainFrame").setProperty("title", "LRC Circuit").setProperty("visible", "true");
		getElement("voltagePlottingPanel").setProperty("autoscaleX", "true").setProperty("autoscaleY", "true").setProperty("yMarginPercentage", "10").setProperty("titleX", "time").setProperty("titleY", "voltage");
		// The trail limits and colors are set again here and must match createControl, or a reset
		// changes how the plot looks.
		getElement("VSTrail").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "GRAY").setProperty("lineWidth", "2");
		getElement("VLTrail").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "RED").setProperty("lineWidth", "2");
		getElement("VRTrail").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "0,191,0,255").setProperty("lineWidth", "2");
		getElement("VCTrail").setProperty("maximumPoints", "500").setProperty("norepeat", "true").setProperty("lineColor", "BLUE").setProperty("lineWidth", "2");
		getElement("controlPanel").setProperty("borderType", "LOWERED_ETCHED");
		getElement("buttonPanel").setProperty("size", "160,22");
		// Only the two images are restored; the button's binding to _isPaused and its two actions
		// stay as createControl set them.
		getElement("startStopButton").setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");
		getElement("stepButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif");
		getElement("resetTimeButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset1.gif");
		getElement("resetButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif");
		getElement("fPanel");
		getElement("fLabel").setProperty("text", "   f = ");
		// Only the slider's range is restored; its position follows scaledF through its binding.
		getElement("fSlider").setProperty("minimum", "0").setProperty("maximum", "10");
		getElement("fieldPanel");
		getElement("fField").setProperty("format", "0.00").setProperty("columns", "4").setProperty("size", "0,23");
		getElement("fUnitsLabel").setProperty("text", "KHz  ");
		getElement("squareWaveCheck").setProperty("text", " square wave");
		getElement("circuitPanel").setProperty("borderType", "LOWERED_ETCHED");
		getElement("LPanel");
		getElement("LLabel").setProperty("text", " L = ").setProperty("foreground", "RED");
		getElement("LField").setProperty("format", "0.00").setProperty("columns", "4");
		getElement("LUnitsLabel").setProperty("text", "mH").setProperty("foreground", "RED");
		getElement("RPanel");
		getElement("RLabel").setProperty("text", " R = ").setProperty("foreground", "0,191,0,255");
		getElement("RField").setProperty("format", "0.0").setProperty("columns", "4");
		getElement("RUnitsLabel").setProperty("text", "$\\Omega$").setProperty("foreground", "0,191,0,255");
		getElement("CPanel");
		getElement("CLabel").setProperty("text", " C = ").setProperty("foreground", "BLUE");
		getElement("CField").setProperty("format", "0.00").setProperty("columns", "4");
		getElement("CUnitsLabel").setProperty("text", "$\\mu$F").setProperty("foreground", "BLUE");
		getElement("QPanel");
		getElement("QLabel").setProperty("text", " Q = ");
		getElement("QField").setProperty("format", "0.00").setProperty("editable", "false").setProperty("columns", "4").setProperty("tooltip", "Charge on capacitor.");
		getElement("QUnitsLabel").setProperty("text", "$\\mu$C");
		getElement("IPanel");
		getElement("ILabel").setProperty("text", " I = ");
		getElement("IField").setProperty("format", "0.00").setProperty("editable", "false").setProperty("columns", "4").setProperty("tooltip", "Current through components.");
		getElement("IUnitsLabel").setProperty("text", "mA");
		// The twenty flags are all set back to true here, one line per variable, so nothing
		// blocked before a reset stays blocked after it; a new variable needs its own line here
		// too.
		__L_canBeChanged__ = true;
		__scaledL_canBeChanged__ = true;
		__R_canBeChanged__ = true;
		__C_canBeChanged__ = true;
		__scaledC_canBeChanged__ = true;
		__f_canBeChanged__ = true;
		__scaledF_canBeChanged__ = true;
		__omega_canBeChanged__ = true;
		__tol_canBeChanged__ = true;
		__squareWave_canBeChanged__ = true;
		__VR_canBeChanged__ = true;
		__VC_canBeChanged__ = true;
		__VL_canBeChanged__ = true;
		__VS_canBeChanged__ = true;
		__V0_canBeChanged__ = true;
		__phase_canBeChanged__ = true;
		__Q_canBeChanged__ = true;
		__I_canBeChanged__ = true;
		__t_canBeChanged__ = true;
		__dt_canBeChanged__ = true;
		// Called last, once every element property and every flag has been restored.
		super.reset();
	}
}
