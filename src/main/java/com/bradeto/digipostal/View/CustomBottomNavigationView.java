/*
 * A BottomNavigationView that takes menu items in code, each with a title and an Iconics icon
 * padded by 2 dp; addItem returns the view, so calls can be chained.
 */
package com.bradeto.digipostal.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

public class CustomBottomNavigationView extends BottomNavigationView {

    public CustomBottomNavigationView(@NonNull Context context) {
        super(context);
    }

    public CustomBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomBottomNavigationView addItem(int itemId, String title, IIcon icon) {
        // Converts 2 dp to pixels for the screen density, so a density of 1.5 gives 3 px and 2.0
        // gives 4 px.
        var px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
        // Every item uses group 0 and order 0; itemId is the id the menu reports for that item.
        getMenu()
                .add(0, itemId, 0, title)
                .setIcon(new IconicsDrawable(getContext(), icon).apply(iconicsDrawable -> {
                    iconicsDrawable.setPaddingPx(px);
                    // apply takes a Kotlin function that returns Unit, so the Java lambda must
                    // return null.
                    return null;
                }));

        return this;
    }
}
