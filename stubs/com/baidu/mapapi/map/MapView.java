// Stand-in for Baidu Map SDK's MapView: no map tiles; draws a plain background, one dot per marker
// around the current centre, and the info window's view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * No tiles or marker icons are drawn, unlike the Baidu SDK: only a plain background, a fixed-size
 * dot per marker placed by a flat degrees-to-pixels scale around the centre, and the info window's
 * view centred above its point.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.rgb(0xE0, 0x40, 0x30));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There is no engine to resume, pause or release here. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEC, 0xE8, 0xDF));
        LatLng centre = map.centre;
        if (centre == null) {
            return;
        }
        // Pixels per degree at this zoom, as on a 256-pixel tile world map.
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (OverlayOptions overlay : map.getOverlays()) {
            LatLng p = overlay instanceof MarkerOptions ? ((MarkerOptions) overlay).getPosition() : null;
            if (p != null) {
                canvas.drawCircle(x(p, centre, scale), y(p, centre, scale), radius, dotPaint);
            }
        }
        InfoWindow window = map.infoWindow;
        if (window != null && window.view != null && window.position != null) {
            View v = window.view;
            v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            canvas.save();
            canvas.translate(x(window.position, centre, scale) - v.getMeasuredWidth() / 2f,
                    y(window.position, centre, scale) + window.yOffset - v.getMeasuredHeight());
            v.draw(canvas);
            canvas.restore();
        }
    }

    private float x(LatLng p, LatLng centre, double scale) {
        return (float) (getWidth() / 2.0 + (p.longitude - centre.longitude) * scale);
    }

    private float y(LatLng p, LatLng centre, double scale) {
        return (float) (getHeight() / 2.0 - (p.latitude - centre.latitude) * scale);
    }
}
