/*
 * Lets the user type a place name and returns it together with the device's last known
 * coordinates. initView wires the back and confirm buttons. It then reads the last location at
 * once if coarse location is already granted, or asks for the permission and reads after a grant
 * arrives. Confirm rejects an empty name and otherwise finishes with RESULT_OK and three string
 * extras. The coordinates stay "0" when there is no grant or no provider has a fix.
 */
package com.jalvinix.main.circle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;

/**
 * 所在位置：上次定位的经纬度，地点由用户填写或确认
 */
public class MapActivity extends BaseActivity {

    private EditText etMapLocation;
    /**
     * Stored as strings because they are returned as string extras. "0" is sent when no fix was
     * found.
     */
    private String location_lat = "0";
    private String location_long = "0";

    @Override
    public int initLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        etMapLocation = (EditText) findViewById(R.id.et_map_location);
        ImageView back = (ImageView) findViewById(R.id.img_item_title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_item_title_name)).setText("所在位置");
        findViewById(R.id.tv_map_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a name made only of spaces is rejected too.
                String location = etMapLocation.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    showToast(MapActivity.this, "请填写所在位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("my_location", location);
                intent.putExtra("location_lat", location_lat);
                intent.putExtra("location_long", location_long);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        } else {
            // The answer arrives in onRequestPermissionsResult, and until then the coordinates
            // stay at "0".
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested. A denial
        // leaves the defaults in place.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        }
    }

    /**
     * Reached only after the grant check in initView or a granted result.
     */
    @SuppressWarnings("MissingPermission")
    private void getLastLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are tried, and the first one with a cached fix wins. No fresh fix
        // is requested, so a device with no cached location keeps "0".
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                location_lat = String.valueOf(location.getLatitude());
                location_long = String.valueOf(location.getLongitude());
                return;
            }
        }
    }
}
