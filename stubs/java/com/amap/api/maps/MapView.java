// Stand-in for AMap's MapView (the AMap SDK is not served here; a plain stand-in): no tiles, a
// plain background with the centre and each marker's position written out.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Locale;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub; the AMap MapView needs
     * onCreate(savedInstanceState) before its map works, and the other calls pass the activity's
     * lifecycle on to its map engine.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onDestroy() {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        if (map.centre != null) {
            canvas.drawText("centre " + format(map.centre), getWidth() / 2f, y, paint);
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) continue;
            y += paint.getTextSize() * 1.5f;
            canvas.drawText("● " + format(marker.getPosition()), getWidth() / 2f, y, paint);
        }
    }

    private static String format(LatLng latLng) {
        return String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude);
    }
}
