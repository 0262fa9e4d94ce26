/*
 * A centered drawer entry that inflates a fixed layout and fills its title and icon once from the
 * NavigationDrawerItem styleable attributes.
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

public class NavigationDrawerItem extends LinearLayout {

    public NavigationDrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NavigationDrawerItem,
                0, 0
        );

        // attribute indices: 1 = title, 0 = icon
        String title = a.getString(1);
        Drawable icon = a.getDrawable(0);
        // Recycled only after both values have been copied out, before inflation.
        a.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_navigation_drawer_item, this, true);

        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView imgIcon = findViewById(R.id.imgIcon);

        // Title and icon are set once here; the class offers no setters to change them later.
        txtTitle.setText(title);
        imgIcon.setImageDrawable(icon);
    }
}
