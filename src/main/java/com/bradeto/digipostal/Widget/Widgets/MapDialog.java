/*
 * Shows a near full-screen map dialog for editing a map widget's location, title and address. The
 * widget JSON arrives in the fragment arguments and is parsed by a MapWidget that acts only as a
 * data holder. That data centers the map. A marker is drawn fixed at the view center, so the
 * chosen location is whatever point the user pans under it. Typing in the search box either
 * recenters on a typed "lat,lng" pair or queries the location search API, and picking a result
 * recenters the map and fills the text fields. Submit and delete post fragment results to the
 * parent fragment manager and close the dialog.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.LocationModel;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetMapBinding;
import com.bradeto.digipostal.databinding.ItemLocationBinding;

import java.util.List;
import java.util.Timer;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import retrofit2.Call;

public class MapDialog extends DialogFragment {
    /**
     * Zoom level applied on open, after a typed coordinate and after a picked search result; it
     * lies inside the 8 to 20 range set in initMap.
     */
    public static final double ZOOM_MAP = 17.5;

    private FragmentWidgetMapBinding binding;
    /**
     * Set in onAttach and used for the adapter, the marker drawable and the input method service,
     * so those steps need the fragment attached.
     */
    private Context mContext;
    private String mJson;
    private boolean mAllowDelete;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Search request in flight, if any; kept so a newer keystroke or onDestroy can cancel it
     * before its callback touches the views.
     */
    private Call<JsonResult<List<LocationModel>>> mCall;
    /**
     * Delayed lookup returned by Utility.setTimeOut; cancelled and replaced on each text change so
     * only the latest text is acted on.
     */
    private Timer mTimer;
    /**
     * Holds the server's search results shown in the dropdown; refilled on each non-empty
     * successful response.
     */
    private SearchAdapter mAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Packs the widget JSON and the delete flag into fragment arguments, which the framework
     * restores when it re-creates the fragment, unlike constructor parameters.
     */
    public static MapDialog newInstance(String json, boolean allowDelete) {
        MapDialog fragment = new MapDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mJson stays null and mAllowDelete stays false, hiding the delete
        // button.
        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || getActivity() == null)
            return;
        // Sizes the window to the full display width and 95% of its height; on a 1080 x 2400
        // display the dialog becomes 1080 x 2280.
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(width, (int) (height * 0.95));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentWidgetMapBinding.inflate(inflater, container, false);
        // MapWidget is used here only to parse and re-serialize the JSON; it is never given a
        // context or asked for a view.
        MapWidget map = new MapWidget();
        map.setData(mJson);

        // Fallback center used when the stored coordinate is missing or its first entry is empty;
        // the stored pair is two strings in latitude, longitude order.
        GeoPoint defaultGeoPoint = new GeoPoint(35.69979085412715, 51.33798480033875);
        GeoPoint coordinate = map.coordinate != null && !map.coordinate[0].isEmpty()
                ? new GeoPoint(Double.parseDouble(map.coordinate[0]), Double.parseDouble(map.coordinate[1]))
                : defaultGeoPoint;

        // initMap must run before anything reads the map, and initSearch before the first text
        // change, because getData uses mAdapter.
        initMap(coordinate);
        initSearch();
        // A null or empty title falls back to the generic location string, so the field opens with
        // text.
        binding.txtTitle.setText(map.title != null && !map.title.isEmpty() ? map.title : getString(R.string.abc_location));
        binding.txtAddress.setText(map.address);

        // The saved point is the map center, where the overlay draws the marker, not the last
        // search result; it is stored as two strings to match what setData reads back.
        binding.btnSubmit.setOnClickListener(v -> {
            GeoPoint center = (GeoPoint) binding.map.getMapCenter();
            map.coordinate = new String[]{String.valueOf(center.getLatitude()), String.valueOf(center.getLongitude())};
            map.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            map.address = binding.txtAddress.getText() != null ? binding.txtAddress.getText().toString().trim() : "";
            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, map.getData());
            // Only a listener registered on the parent fragment manager under this key receives
            // the new JSON.
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        // Delete is shown only when the caller allows it; it posts an empty bundle, so the
        // listener reacts to the key alone.
        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(v -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });
        return binding.getRoot();
    }

    private void initSearch() {
        mAdapter = new MapDialog.SearchAdapter(mContext);
        binding.txtSearch.setAdapter(mAdapter);
        // Threshold 1 lets the dropdown open from the first character, while getData itself
        // ignores text shorter than two characters.
        binding.txtSearch.setThreshold(1);

        binding.txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; getData cancels any earlier pending lookup before scheduling
                // one for this text.
                getData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.txtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // Reopens the dropdown on regaining focus only when there is text and the adapter
            // still holds results; posting runs showDropDown on a later pass of the UI thread,
            // after the focus change is handled.
            if (hasFocus && !binding.txtSearch.getText().toString().trim().isEmpty() && mAdapter.getCount() > 0)
                binding.txtSearch.post(() -> binding.txtSearch.showDropDown());
        });
    }

    /**
     * Accepts two decimal numbers separated by a comma, each with an optional leading minus and
     * fraction, spaces allowed around them: "35.7, 51.3" and "-12,40" match, while "35.,51",
     * "+35,51" and a single number do not.
     */
    private boolean isCoordinate(String value) {
        return value.matches("^\\s*-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?\\s*$");
    }

    /**
     * Each call first cancels the pending timer and request, so only the latest text can move the
     * map or fill the list.
     */
    private void getData(String text) {
        if (this.mTimer != null)
            this.mTimer.cancel();
        if (this.mCall != null)
            this.mCall.cancel();
        if (getActivity() == null)
            return;
        // Null text, or text of zero or one character, clears the results and hides the dropdown
        // and the spinner, scheduling nothing.
        if (text == null || text.length() < 2) {
            mAdapter.clear();
            binding.txtSearch.dismissDropDown();
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        // The scheduled work is posted to the UI thread because it touches views; coordinate text
        // only moves the map and never reaches the search API.
        this.mTimer = Utility.setTimeOut(500, () -> getActivity().runOnUiThread(() -> {
            // Check if text is coordinate
            if (isCoordinate(text)) {
                String[] coordinate = text.split(",");
                double latitude = Double.parseDouble(coordinate[0].trim());
                double longitude = Double.parseDouble(coordinate[1].trim());
                // Out-of-range pairs such as "95, 10" are ignored silently: no move and no search.
                if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180)
                    return;
                GeoPoint geoPoint = new GeoPoint(latitude, longitude);
                binding.map.getController().setZoom(ZOOM_MAP);
                binding.map.getController().setCenter(geoPoint);
                return;
            }
            binding.progressBar.setVisibility(View.VISIBLE);
            // The call is stored before enqueue so the next keystroke or onDestroy can cancel it.
            this.mCall = mApiService.searchLocation(text);
            this.mCall.enqueue(new ServiceCallback<JsonResult<List<LocationModel>>>() {
                @Override
                public void onSuccess(JsonResult<List<LocationModel>> response) {
                    binding.progressBar.setVisibility(View.GONE);
                    List<LocationModel> data = response.getData();
                    // Non-empty results replace the whole list; with no results only the dropdown
                    // is hidden.
                    if (data != null && !data.isEmpty()) {
                        mAdapter.clear();
                        mAdapter.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        binding.txtSearch.showDropDown();
                    } else
                        binding.txtSearch.dismissDropDown();
                }
            });
        }));
    }


    private void initMap(GeoPoint latLng) {
        // Sets the osmdroid user agent sent with tile requests before the tile source is attached.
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
        // The tile source serves levels 8 to 20 as 256-pixel PNG tiles from the single base URL
        // from GlobalValue.getMapTileUrl; the zoom limits below match those levels.
        binding.map.setTileSource(customTileSource);
        binding.map.setMultiTouchControls(true);
        double MIN_ZOOM = 8.0;
        binding.map.setMinZoomLevel(MIN_ZOOM);
        double MAX_ZOOM = 20.0;
        binding.map.setMaxZoomLevel(MAX_ZOOM);
        binding.map.getController().setZoom(ZOOM_MAP);
        // Load and scale the marker
        Drawable markerDrawable = ContextCompat.getDrawable(mContext, R.drawable.marker_icon);
        // marker_icon must be a bitmap drawable for the cast to succeed. The marker is scaled to
        // 36 dp wide, its height kept in proportion: at density 2.0 a 100 x 150 bitmap becomes 72
        // x 108 pixels.
        if (markerDrawable != null) {
            Bitmap bitmap = ((BitmapDrawable) markerDrawable).getBitmap();
            float scaledSize = getResources().getDisplayMetrics().density * 36f;
            int scaledWidth = (int) scaledSize;
            int scaledHeight = (int) (bitmap.getHeight() * (scaledSize / bitmap.getWidth()));
            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            // Add overlay to draw marker in center
            binding.map.getOverlays().add(new Overlay() {
                @Override
                public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                    // Skipping the shadow pass draws the marker once per frame. The bitmap's
                    // bottom edge sits at the view center, centered horizontally, so its bottom
                    // middle marks the point getMapCenter returns on submit.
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
        // Centering after the zoom is set places the given point under the marker.
        binding.map.getController().setCenter(latLng);
    }

    @Override
    public void onResume() {
        super.onResume();
        // osmdroid's MapView expects the host to forward onResume and onPause to it.
        binding.map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late timer or network callback from touching views after the
        // fragment is destroyed.
        if (this.mTimer != null)
            this.mTimer.cancel();
        if (this.mCall != null)
            this.mCall.cancel();
    }

    /**
     * Non-static so rows can reach the dialog's binding and context. Resource id 0 is passed
     * because getView inflates its own row binding and never uses it.
     */
    private class SearchAdapter extends ArrayAdapter<LocationModel> {
        public SearchAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ItemLocationBinding adapterBinding;
            // Recycled rows keep their ItemLocationBinding in the view tag, so only new rows
            // inflate.
            if (convertView == null) {
                adapterBinding = ItemLocationBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                convertView = adapterBinding.getRoot();
                convertView.setTag(adapterBinding);
            } else {
                adapterBinding = (ItemLocationBinding) convertView.getTag();
            }

            LocationModel item = getItem(position);
            if (item == null)
                return convertView;

            adapterBinding.txtTitle.setText(item.getTitle());
            adapterBinding.txtAddress.setText(item.getAddress());

            // The listener is reset on every bind, so a recycled row always acts on its current
            // item.
            convertView.setOnClickListener(v -> {
                // Hide dropdown and close keyboard
                binding.txtSearch.dismissDropDown();
                binding.txtSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(binding.txtSearch.getWindowToken(), 0);

                // The item coordinate is a "lat,lng" string. The map centers on it at ZOOM_MAP,
                // and the item's title and address replace the form fields. The value saved on
                // submit is still the map center at that moment.
                String[] coordinate = item.getCoordinate().split(",");
                GeoPoint geoPoint = new GeoPoint(Double.parseDouble(coordinate[0]), Double.parseDouble(coordinate[1]));
                binding.map.getController().setCenter(geoPoint);
                binding.map.getController().setZoom(ZOOM_MAP);
                binding.txtTitle.setText(item.getTitle());
                binding.txtAddress.setText(item.getAddress());
            });

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // Dropdown rows use the same layout and click handling as getView.
            return getView(position, convertView, parent);
        }

        @Override
        public Filter getFilter() {
            // Filtering does nothing: performFiltering returns empty results and publishResults
            // only refreshes. The list shown is exactly what the server returned, not filtered
            // locally against the typed text.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    return new FilterResults();
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    notifyDataSetChanged();
                }
            };
        }

    }
}
