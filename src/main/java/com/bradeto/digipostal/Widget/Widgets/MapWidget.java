/*
 * Map widget that stores a location as latitude and longitude strings plus a title and address,
 * and renders it as a fixed-zoom map with a centered marker. create reads the context and the
 * parsed fields, so setContext and then setData must run before it. getSettingHandle returns a
 * view built by create, and showSetting needs the fragment manager from setContext. Settings are
 * edited in MapDialog, which receives the current getData JSON; getData and setData use the same
 * three keys.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetMapBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class MapWidget implements IWidget {
    private ItemWidgetMapBinding binding;
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * Latitude at index 0 and longitude at index 1, both as strings; null until setData reads the
     * array.
     */
    public String[] coordinate;
    public String title;
    public String address;

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_map_and_navigation;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_map_marker_outline;
    }

    @Override
    public int getWidgetType() {
        return 5;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public void setData(JSONObject data) {
        // Fields are filled in order, and a JSONException stops at the first missing key: with a
        // coordinate but no "title", coordinate is set while title and address keep their earlier
        // values.
        try {
            JSONArray jsonArray = data.getJSONArray("coordinate");
            coordinate = new String[jsonArray.length()];
            // length holds the last index, so the loop copies every element; an empty array gives
            // an empty coordinate array.
            int length = jsonArray.length() - 1;
            for (int i = 0; i <= length; i++)
                coordinate[i] = jsonArray.getString(i);
            title = data.getString("title");
            address = data.getString("address");
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void setData(String data) {
        try {
            // Unparseable text is ignored and leaves every field unchanged.
            setData(new JSONObject(data));
        } catch (JSONException ignore) {
        }
    }

    @Override
    public String getData() {
        // Gson writes the String[] as a JSON array, the shape setData expects under "coordinate".
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> jsonItem = new HashMap<>();
        jsonItem.put("coordinate", coordinate);
        jsonItem.put("title", title);
        jsonItem.put("address", address);
        return jsonItem;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View create(WidgetThemeModel theme) {
        // Inflated without a parent; the caller attaches the returned root.
        binding = ItemWidgetMapBinding.inflate(LayoutInflater.from(context));

        Configuration.getInstance().setUserAgentValue("myket");

        // Add custom tile source
        XYTileSource customTileSource = new XYTileSource(
                "Map",
                8,
                20,
                256,
                ".png",
                new String[]{GlobalValue.getMapTileUrl()}
        );
        binding.map.setTileSource(customTileSource);
        // Zoom is locked to a single level
        double ZOOM_MAP = 17.5;
        binding.map.setMinZoomLevel(ZOOM_MAP);
        binding.map.setMaxZoomLevel(ZOOM_MAP);
        binding.map.getController().setZoom(ZOOM_MAP);

        // Load and scale the marker
        @SuppressLint("UseCompatLoadingForDrawables") Drawable markerDrawable = ContextCompat.getDrawable(context, R.drawable.marker_icon);
        // Same marker as in MapDialog: 36 dp wide, proportional height, its bottom middle drawn at
        // the view center.
        if (markerDrawable != null) {
            Bitmap bitmap = ((BitmapDrawable) markerDrawable).getBitmap();
            float scaledSize = context.getResources().getDisplayMetrics().density * 36f;
            int scaledWidth = (int) scaledSize;
            int scaledHeight = (int) (bitmap.getHeight() * (scaledSize / bitmap.getWidth()));
            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            // Add overlay to draw marker in center
            binding.map.getOverlays().add(new Overlay() {
                @Override
                public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                    if (shadow) return;
                    int centerX = mapView.getWidth() / 2;
                    int centerY = mapView.getHeight() / 2;

                    canvas.drawBitmap(
                            smallMarker,
                            centerX - (smallMarker.getWidth() / 2f),
                            centerY - smallMarker.getHeight(),
                            null
                    );
                }
            });
        }
        // Relies on setData having filled coordinate with at least two parseable entries, and
        // title and address with non-null strings.
        GeoPoint coordinateGeoPoint = new GeoPoint(Double.parseDouble(coordinate[0]), Double.parseDouble(coordinate[1]));
        binding.map.getController().setCenter(coordinateGeoPoint);

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(theme.text_color);
        // An empty title or address hides its row instead of leaving a blank line.
        binding.txtTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);

        binding.txtAddress.setText(address);
        binding.txtAddress.setTextColor(theme.text_color);
        binding.txtAddress.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);

        binding.txtRoute.setTextColor(theme.text_color);

        return binding.getRoot();
    }

    @Override
    public View getSettingHandle() {
        // The overlay view from create; it exists only after create has run.
        return binding.overlay;
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // The edited data comes back through the fragment results MapDialog posts, not through
        // this object.
        MapDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }
}
