package helpers;

import android.content.Context;
import android.content.res.Configuration;

import com.ts.utils.SharedPref;

import java.util.Locale;

/** Wraps an activity's base context in the language chosen in the settings (none chosen: the system's). */
public class ContextHelper {

    public static Context wrap(Context base) {
        String language = new SharedPref(base).getLanguage();
        if (language.isEmpty()) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }
}
