/*
 * Builds and starts the simulation that drives an RlcCircuit model. The constructor links the
 * model to this simulation and to a new RlcCircuitView, sets the frame rate and the steps per
 * display, resets, and adds a description page. setViewLocale then gives the named view elements
 * their titles, sizes, number formats, unit labels and button images.
 */
package users.eckerd.coxaj.circuits.RlcCircuit_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.colos.ejs.library.utils.VideoUtilClass;

class RlcCircuitSimulation extends Simulation {
  public RlcCircuitSimulation(RlcCircuit _model, String _windowName, Frame _frame, URL _codeBase, boolean _resetFirst ) {
    translatorUtil = new TranslatorUtil();
    videoUtil      = new VideoUtilClass();
    // Running-under-EJS mode is on only when the osp_ejs property is exactly "true"; if reading
    // the property throws, it is off.
    try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); }
    catch(Exception _exc) { setUnderEjs(false); }
    setCodebase(_codeBase);
    setModel(_model);
    // Set here as well as by the model's constructor, which only assigns the field after this
    // constructor returns, so the model already refers to this simulation when reset() runs below.
    _model._simulation = this;
    setView(_model._view = new RlcCircuitView(this,_windowName,_frame));
    if(_model._isApplet()) _model._getApplet().captureWindow(_model,"mainFrame");
    setFPS(20);
    // The model prefers 2 steps per display, so at 20 frames per second it steps 40 times each
    // second; with the reset dt of 0.000005 s that is 0.2 ms of circuit time per second.
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches leave autoplay off and the model reset; only the order differs, with autoplay
    // cleared before the reset when _resetFirst is true.
    if(_resetFirst) {
      setAutoplay(false);
      reset();
    } else { reset(); setAutoplay(false); }
    addDescriptionPage("RLC Circuit", "users/eckerd/coxaj/circuits/RlcCircuit/RlcCircuit.html"  ,558,355);
  }

  public List<String> getWindowsList() {
    List<String> result = new ArrayList<String>();
    result.add("mainFrame");
    return result;
  }
  
  @Override
    public String getMainWindow() { return "mainFrame"; }


  @Override
  protected void setViewLocale() {
    // The 780 by 425 frame is 10 pixels wider and taller than the 770 by 415 applet canvas the
    // model reports.
    getView().getElement("mainFrame").setProperty("title","LRC Circuit").setProperty("size","780,425");
    getView().getElement("voltagePlottingPanel").setProperty("titleX","time").setProperty("titleY","voltage");
      // These elements are only looked up, with no properties set, so they keep their current
      // values.
      getView().getElement("VSTrail");
      getView().getElement("VLTrail");
      getView().getElement("VRTrail");
      getView().getElement("VCTrail");
      getView().getElement("controlPanel");
    getView().getElement("buttonPanel").setProperty("size","160,22");
    getView().getElement("startStopButton").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif");
    getView().getElement("resetTimeButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif");
    getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
      getView().getElement("fPanel");
    getView().getElement("fLabel").setProperty("text","   f = ");
      getView().getElement("fSlider");
      getView().getElement("fieldPanel");
    getView().getElement("fField").setProperty("format","0.00").setProperty("size","0,23");
    getView().getElement("fUnitsLabel").setProperty("text","KHz  ");
    getView().getElement("squareWaveCheck").setProperty("text"," square wave");
      getView().getElement("circuitPanel");
      getView().getElement("LPanel");
    getView().getElement("LLabel").setProperty("text"," L = ");
    getView().getElement("LField").setProperty("format","0.00");
    getView().getElement("LUnitsLabel").setProperty("text","mH");
      getView().getElement("RPanel");
    getView().getElement("RLabel").setProperty("text"," R = ");
    getView().getElement("RField").setProperty("format","0.0");
    getView().getElement("RUnitsLabel").setProperty("text","$\\Omega$");
      getView().getElement("CPanel");
    getView().getElement("CLabel").setProperty("text"," C = ");
    getView().getElement("CField").setProperty("format","0.00");
    getView().getElement("CUnitsLabel").setProperty("text","$\\mu$F");
      getView().getElement("QPanel");
    getView().getElement("QLabel").setProperty("text"," Q = ");
    getView().getElement("QField").setProperty("format","0.00").setProperty("tooltip","Charge on capacitor.");
    getView().getElement("QUnitsLabel").setProperty("text","$\\mu$C");
      getView().getElement("IPanel");
    getView().getElement("ILabel").setProperty("text"," I = ");
    getView().getElement("IField").setProperty("format","0.00").setProperty("tooltip","Current through components.");
    getView().getElement("IUnitsLabel").setProperty("text","mA");

    // Runs after the element properties above are set.
    super.setViewLocale();
  }

}
