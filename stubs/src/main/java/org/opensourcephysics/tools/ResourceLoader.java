// Stand-in for the tools library's resource loader: the search paths are kept; resources load from
// the class path.
package org.opensourcephysics.tools;

import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>();

  /**
   * The paths are only stored here and no load searches them, unlike the library's loader.
   */
  public static void addSearchPath(String path) { searchPaths.add(path); }
}
