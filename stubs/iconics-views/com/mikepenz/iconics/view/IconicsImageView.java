// Stand-in for iconics-views' IconicsImageView: the only served iconics-views (4.0.2) does not
// work with the served iconics-core 5.3.0, so this small working replacement shows an
// IconicsDrawable in an ImageView, with the members the app calls. On inflating it reads the
// layout's app:iiv_icon (an icon name such as "cmd-arrow-left", found through iconics-core's
// registered fonts) and app:iiv_color, as iconics-views does; setIcon replaces that icon.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bradeto.digipostal.R;
import com.mikepenz.iconics.IconicsDrawable;

public class IconicsImageView extends AppCompatImageView {
    public IconicsImageView(Context context) {
        super(context);
    }

    public IconicsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconicsImageView);
        String icon = a.getString(R.styleable.IconicsImageView_iiv_icon);
        ColorStateList color = a.getColorStateList(R.styleable.IconicsImageView_iiv_color);
        a.recycle();
        if (icon != null) {
            IconicsDrawable drawable = new IconicsDrawable(context, icon);
            if (color != null) drawable.setColorList(color);
            setIcon(drawable);
        }
    }

    /** The icon shown, or null when the view shows no IconicsDrawable. */
    @Nullable
    public IconicsDrawable getIcon() {
        Drawable drawable = getDrawable();
        return drawable instanceof IconicsDrawable ? (IconicsDrawable) drawable : null;
    }

    public void setIcon(@Nullable IconicsDrawable icon) {
        setImageDrawable(icon);
    }
}
