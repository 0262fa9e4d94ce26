/*
 * A centered navigation item that picks a vertical or horizontal layout from its orientation
 * attribute. It then fills the inflated title and icon from the NavigationBottomItem styleable
 * attributes, and setIcon can swap the image later.
 */
package com.bradeto.digipostal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeto.digipostal.R;

public class NavigationBottomItem extends LinearLayout {

    public NavigationBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // These apply to this outer layout; the inflated layout chosen below arranges the title
        // and icon.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NavigationBottomItem,
                0, 0
        );

        // attribute indices: 2 = title, 0 = icon, 1 = orientation
        String title = a.getString(2);
        Drawable icon = a.getDrawable(0);
        // Any value other than vertical, in any letter case, selects the horizontal layout; the
        // attribute has to be present since its string is lowercased directly.
        boolean vertical = a.getString(1).toLowerCase().equals("vertical");
        a.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate((vertical ? R.layout.view_navigation_bottom_item_vertical : R.layout.view_navigation_bottom_item_horizantal), this, true);

        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView imgIcon = findViewById(R.id.imgIcon);

        txtTitle.setText(title);
        imgIcon.setImageDrawable(icon);
    }

    /**
     * Changes only the image; the new resource id isn't kept.
     */
    public void setIcon(int drawable){
        ((ImageView) findViewById(R.id.imgIcon)).setImageResource(drawable);
    }
}
