/*
 * Shows one place passed as the "location" extra: a marker with its title and address, the camera
 * moved there at zoom 16, and the same text below the map. The MapView's own onCreate, onResume,
 * onPause and onDestroy are called from the matching activity callbacks.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.MapInfoModel;

/**
 * 在地图上查看一个位置（location）
 */
public class LocationMapActivity extends BaseActivity {
    public MapView mapView;
    public MapInfoModel location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.location_map, null));
        getTitleView().setText(R.string.title_location);
        mapView = findViewById(R.id.map_view);
        // The map view gets its own onCreate before getMap is used below.
        mapView.onCreate(savedInstanceState);
        location = getIntent().getParcelableExtra("location");
        // Without the extra the map stays at its default view and the labels keep their layout
        // text.
        if (location != null) {
            LatLng latLng = new LatLng(location.latitude, location.longitude);
            mapView.getMap().addMarker(new MarkerOptions().position(latLng).title(location.title).snippet(location.address));
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            ((TextView) findViewById(R.id.location_title)).setText(location.title);
            ((TextView) findViewById(R.id.location_address)).setText(location.address);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
