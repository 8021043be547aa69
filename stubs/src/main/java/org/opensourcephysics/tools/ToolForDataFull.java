// Plain stand-in for the tools library's full data-analysis application, which no job here opens.
package org.opensourcephysics.tools;

public class ToolForDataFull extends ToolForData {
}
