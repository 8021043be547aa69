// Plain stand-in for the library's video capture; the model records nothing.
package org.colos.ejs.library.utils;

public class VideoUtilClass {
}
