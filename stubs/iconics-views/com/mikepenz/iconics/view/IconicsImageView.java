// Stand-in for iconics-views' IconicsImageView: the only served iconics-views (4.0.2) does not
// work with the served iconics-core 5.3.0, so this small working replacement shows an
// IconicsDrawable in an ImageView, with the members the app calls.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.IconicsDrawable;

public class IconicsImageView extends AppCompatImageView {
    public IconicsImageView(Context context) {
        super(context);
    }

    public IconicsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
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
