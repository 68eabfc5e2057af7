package welrerex._activities.base_editor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating window's state as FloatViewServiceMover and FloatViewServiceResizer read and move
 * it: the window manager, the window's layout parameters and root view, its position and size.
 */
public class FloatViewManager_Service extends Service {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    /**
     * Position starts at 0,0; width and height stay 0 until something sets them.
     */
    public int posX = 0;
    public int posY = 0;
    public int customWidth;
    public int customHeight;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; null means no client can bind to this service.
        return null;
    }
}
