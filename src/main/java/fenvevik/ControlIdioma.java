package fenvevik;

import java.util.Locale;

public class ControlIdioma {
    /** The device's language (es, en...), the language of the office's texts that the pages show. */
    public String IdiomaActual = Locale.getDefault().getLanguage();
}
