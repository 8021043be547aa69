// Plain stand-in for the library's translation support; the model translates nothing.
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
