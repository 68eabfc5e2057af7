/*
 * Binds and releases ImageDownloadActivity's two text views: the constructor looks up each id in
 * the source view and assigns it, and unbind sets both to null once.
 */
package welrerex._activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

public class ImageDownloadActivity_ViewBinding implements Unbinder {
    public ImageDownloadActivity target;

    public ImageDownloadActivity_ViewBinding(ImageDownloadActivity target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView makes this lookup throw, so the binding
        // fails.
        target.txtPath = Utils.findRequiredViewAsType(source, R.id.txtPath, "field 'txtPath'", TextView.class);
        target.txtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'txtText'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageDownloadActivity target = this.target;
        // The target is set to null below, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPath = null;
        target.txtText = null;
    }
}
