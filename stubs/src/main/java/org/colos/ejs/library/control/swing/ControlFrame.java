// Stand-in for the simulation library's frame element: a JFrame around a content panel, or the
// panel alone when the view embeds it. With exit set, closing the window runs its onExit call.
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;

public class ControlFrame extends ControlElement {
  private final JPanel content = new JPanel(new BorderLayout());
  private JFrame frame;

  @Override
  protected void added() {
    if (isEmbedded()) return;
    frame = new JFrame();
    frame.setContentPane(content);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        if ("true".equals(getProperty("exit"))) changed(null, "onExit");
      }
    });
  }

  @Override
  public Object getObject() { return frame != null ? frame : content; }

  @Override
  protected Container getContainer() { return content; }

  @Override
  protected void apply(String property, Object value) {
    String text = String.valueOf(value);
    if (property.equals("layout")) content.setLayout(ControlPanel.layout(text));
    else if (property.equals("title")) { if (frame != null) frame.setTitle(text); }
    else if (property.equals("size") && frame != null) frame.setSize(numbers(text)[0], numbers(text)[1]);
    else super.apply(property, value);
  }
}
