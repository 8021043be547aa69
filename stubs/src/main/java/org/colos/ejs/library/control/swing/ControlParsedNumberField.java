// Stand-in for the simulation library's number field: a JTextField that shows its variable with a
// decimal format. Typing blocks the variable so that the running view does not overwrite the
// text; Enter parses it and runs the view's chain, or, when it is not a number, shows the value
// again.
package org.colos.ejs.library.control.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.JTextField;

import org.colos.ejs.library.control.ControlElement;

public class ControlParsedNumberField extends ControlElement {
  private final JTextField field = new JTextField();
  private DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
  private Object value = 0.0;

  public ControlParsedNumberField() {
    field.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent event) {
        if (field.isEditable() && event.getKeyChar() != '\n') getControl().blockVariable(getProperty("variable"));
      }
    });
    field.addActionListener(e -> {
      if (!field.isEditable()) return;
      String text = field.getText().trim();
      ParsePosition position = new ParsePosition(0);
      Number number = format.parse(text, position);
      if (number != null && position.getIndex() == text.length()) changed(number.doubleValue(), "action");
      else {
        getControl().read(getProperty("variable"));
        show();
      }
    });
  }

  @Override
  public Object getObject() { return field; }

  private void show() { field.setText(format.format(value)); }

  @Override
  protected void apply(String property, Object value) {
    switch (property) {
      case "variable" -> { this.value = value; show(); }
      case "format" -> { format = new DecimalFormat(String.valueOf(value), DecimalFormatSymbols.getInstance(Locale.US)); show(); }
      case "columns" -> field.setColumns(Integer.parseInt(String.valueOf(value)));
      case "editable" -> field.setEditable(Boolean.parseBoolean(String.valueOf(value)));
      default -> super.apply(property, value);
    }
  }
}
