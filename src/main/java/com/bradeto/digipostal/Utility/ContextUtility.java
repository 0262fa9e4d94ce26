/*
 * Applies the language code in GlobalValue.LANG to a context's resources and returns a wrapped
 * context carrying that locale. On API 24 and later it sets both the single locale and a one-entry
 * LocaleList, makes that list the process default, and returns a context built from the new
 * configuration. Older versions set the default Locale and the configuration's locale field, then
 * wrap the original context.
 */
package com.bradeto.digipostal.Utility;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.bradeto.digipostal.GlobalValue;

import java.util.Locale;

public class ContextUtility extends ContextWrapper {

    public ContextUtility(Context base) {
        super(base);
    }

    public static ContextWrapper updateLocale(Context context) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale mLocal = new Locale(GlobalValue.LANG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(mLocal);
            ApiModelHelper.doNothing();
            LocaleList localeList = ApiModelHelper.createLocaleList(mLocal);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            // Layout direction follows the locale, so a right-to-left language also flips layouts.
            configuration.setLayoutDirection(mLocal);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            context = context.createConfigurationContext(configuration);
        } else {
            Locale.setDefault(mLocal);
            configuration.locale = mLocal;
            configuration.setLayoutDirection(mLocal);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return new ContextUtility(context);
    }
}
