package com.bradeto.digipostal.View.GravitySnapHelper;

/**
 * The app's name for the served gravitysnaphelper library's snap helper.
 */
public class GravitySnapHelper extends com.github.rubensousa.gravitysnaphelper.GravitySnapHelper {
    /**
     * gravity is handed to the library's snap helper unchanged.
     */
    public GravitySnapHelper(int gravity) {
        super(gravity);
    }
}
