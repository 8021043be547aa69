// Plain stand-in for the library's link to an outside program; the model uses none.
package org.colos.ejs.library.external;

public class ExternalApp {
}
