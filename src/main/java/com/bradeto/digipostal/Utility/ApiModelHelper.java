/*
 * Static wrappers that each make one platform call needing a newer API level, marked with
 * @RequiresApi so a caller must check Build.VERSION.SDK_INT first; ContextUtility does this before
 * calling createLocaleList.
 */
package com.bradeto.digipostal.Utility;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class ApiModelHelper {

    @SuppressLint("WrongConstant")
    @RequiresApi(26)
    public static ExifInterface createExifInterface(InputStream fis) throws IOException {
        return new ExifInterface(fis);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void setJustificationMode(TextInputEditText textInputEditText, int mode) {
        textInputEditText.setJustificationMode(mode);
    }

    public static void doNothing() {
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static LocaleList createLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }

    public static void doNothingElse() {
    }
}
