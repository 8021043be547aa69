// Plain stand-in for the tools library's registry of the data-analysis application: it keeps the
// tool it is given.
package org.opensourcephysics.tools;

public class ToolForData {
  private static ToolForData tool;

  public static void setTool(ToolForData tool) { ToolForData.tool = tool; }
}
