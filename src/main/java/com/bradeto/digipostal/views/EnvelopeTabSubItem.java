/*
 * A vertical, centered tab item that inflates a layout holding an icon, a title and a rounded
 * button. init reads the title and icon from the EnvelopeTabSubItem styleable attributes and puts
 * them into the inflated views. setIcon and setTitle replace them later from resource ids and
 * update the stored copies that getIcon and getTitle return.
 */
package com.bradeto.digipostal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradeto.digipostal.R;

public class EnvelopeTabSubItem extends LinearLayout {

    private Drawable icon;
    private String title;

    /**
     * Created from code, so init receives no XML attributes for title and icon.
     */
    public EnvelopeTabSubItem(Context context){
        super(context);
        this.init(context, null);
    }

    public EnvelopeTabSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EnvelopeTabSubItem,
                0, 0
        );

        // attribute indices: 1 = title, 0 = icon
        title = a.getString(1);
        icon = a.getDrawable(0);
        // Recycled before inflating, once both values have been copied out.
        a.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_envelope_sub_tab_item, this, true);

        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView imgIcon = findViewById(R.id.imgIcon);

        txtTitle.setText(title);
        imgIcon.setImageDrawable(icon);
    }

    /**
     * Takes a drawable resource id, not a Drawable; the stored icon is what getIcon then returns.
     */
    public EnvelopeTabSubItem setIcon(int drawable){
        icon = ContextCompat.getDrawable(getContext(), drawable);

        ImageView imgIcon = findViewById(R.id.imgIcon);
        imgIcon.setImageDrawable(icon);

        return this;
    }

    /**
     * Takes a string resource id and stores the resolved text for getTitle.
     */
    public EnvelopeTabSubItem setTitle(int resource){
        title = getContext().getString(resource);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        return this;
    }

    public Drawable getIcon(){
        return icon;
    }

    public String getTitle(){
        return title;
    }

    /**
     * Attaches to the btnRounded view inside the layout, not to the item itself.
     */
    public void setOnClickRoundedButtonListener(View.OnClickListener listener){
        findViewById(R.id.btnRounded).setOnClickListener(listener);
    }
}
