package welrerex._activities.base_editor;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.base.AppUtils;
import app.floatview.touch.FloatViewServiceMover;
import app.floatview.touch.FloatViewServiceResizer;
import app.prinonia.CocUtils;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

/**
 * The service form of FloatViewManager: started with the image uri as the intent's data, it shows
 * the same floating window, which lives as long as the service. The close button stops the
 * service.
 */
public class FloatViewManager_Service extends Service {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    public ImageView imgFloat;
    public int posX = 0;
    public int posY = 0;
    public int customWidth;
    public int customHeight;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Uri uri = intent != null ? intent.getData() : null;
            if (uri == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            // A second start shows its image in the window already open.
            if (rootView == null) {
                show();
            }
            if (rootView == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            Glide.with(getApplicationContext()).load(uri).into(imgFloat);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return START_NOT_STICKY;
    }

    public void show() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Starts at two thirds of the screen width with a 4:3 shape, in pixels, as the resizer
        // needs.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        customWidth = metrics.widthPixels * 2 / 3;
        customHeight = customWidth * 3 / 4;

        View view = LayoutInflater.from(this).inflate(R.layout.float_view, null);

        // The overlay types are tried in CocUtils's order until the window manager accepts one.
        for (int type : CocUtils.getOverlayWindowTypes()) {
            try {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(customWidth, customHeight, type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = posX;
                params.y = posY;
                windowManager.addView(view, params);
                layoutParams = params;
                rootView = view;
                break;
            } catch (Exception ignored) {
            }
        }
        if (rootView == null) return;

        // The touch handlers read rootView's layout parameters, so they are made after addView.
        imgFloat = rootView.findViewById(R.id.imgFloat);
        imgFloat.setOnTouchListener(new FloatViewServiceMover(this));
        rootView.findViewById(R.id.btnFloatResize).setOnTouchListener(new FloatViewServiceResizer(this));
        rootView.findViewById(R.id.btnFloatClose).setOnClickListener(v -> stopSelf());
    }

    @Override
    public void onDestroy() {
        try {
            if (rootView != null) {
                windowManager.removeView(rootView);
                rootView = null;
            }
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        super.onDestroy();
    }
}
