/*
 * Lets the user choose one map location. It opens a map at the incoming lat/lng or at a fixed
 * fallback point, keeps a single marker in markers, and on OK returns that marker's coordinates as
 * lat and lng extras. onCreate builds the map fragment and requests the map; onMapReady then
 * places the starting marker and attaches the handlers that replace or follow it.
 */
package com.bradeto.digipostal.text_card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.views.ActionBarButton;

import java.util.ArrayList;

public class EditMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private double lat;
    private double lng;

    private AppCompatActivity activity;
    private GoogleMap map;
    /**
     * Zoom used for every camera update after the map loads; the initial camera uses 13.
     */
    private float zoom = 15.5f;

    /**
     * Holds at most one marker: onMapReady adds one, and the handler below swaps in a new list
     * holding one.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_map);
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lat = extras.getDouble("lat", 0d);
            lng = extras.getDouble("lng", 0d);
        }

        ActionBarButton backButton = findViewById(R.id.btnBack);
        LinearLayout okButton = findViewById(R.id.btnOk);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no marker placed yet, OK does nothing and the screen stays open.
                if (markers.size() == 0)
                    return;

                LatLng point = markers.get(0).getPosition();

                Intent i = new Intent();
                i.putExtra("lat", point.latitude);
                i.putExtra("lng", point.longitude);
                activity.setResult(RESULT_OK, i);
                finish();
            }
        });

        LatLng homePoint = new LatLng(35.69974157271089, 51.33801128715277);

        // A zero in either coordinate counts as no saved location, so the fallback point is used.
        LatLng initialPoint = lat == 0 || lng == 0 ? homePoint : new LatLng(lat, lng);

        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(CameraPosition.fromLatLngZoom(initialPoint, 13));
        options.e(false);
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.s(true);
        options.t(true);
        options.u(true);
        options.x(true);
        options.y(true);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.j(R.id.map, mapFragment);
        transaction.e();

        // Registers onMapReady, which runs once the map is available; lat and lng are already set
        // above.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Uses the same zero test as onCreate, so a fallback start shows no marker, and OK does
        // nothing until the handler below adds one.
        if (lat != 0 && lng != 0) {
            LatLng center = new LatLng(lat, lng);
            markers.add(map.addMarker(createMarker(center)));
            map.b(CameraUpdateFactory.newLatLngZoom(center, zoom));
        }

        map.g(new GoogleMap.a() {

            @Override
            public void s(LatLng latLng) {
                // The handler body replaces markers with a fresh list holding only a new marker at
                // the given point, then passes a zoom update centred on that point.
                map.c();
                markers = new ArrayList<>();
                markers.add(map.addMarker(createMarker(latLng)));
                map.b(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            }
        });

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            @Override
            public void a(Marker marker) {

            }

            @Override
            public void b(Marker marker) {
                LatLng markerPosition = marker.getPosition();
                // Reads the marker's current position and builds a zoom update centred there at
                // the field zoom.
                map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(markerPosition.latitude, markerPosition.longitude), zoom));
            }

            @Override
            public void c(Marker marker) {

            }
        });
    }

    private MarkerOptions createMarker(LatLng center) {
        // The cast requires the marker drawable to be a bitmap resource.
        BitmapDrawable bitmapdraw = (BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.marker);
        Bitmap b = bitmapdraw.getBitmap();
        // Scaled to a fixed 120 by 120 pixels regardless of screen density, without filtering.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 120, 120, false);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(center);
        markerOptions.c(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
        return markerOptions;
    }
}
