/*
 * Shows where a downloaded image was saved: it reads the img_path and text extras, strips the
 * storage prefix from the path and fills two bound text views, with a native ad when ads are
 * enabled. The screen closes when the layout cannot be set, or when the path is missing or empty
 * after stripping.
 */
package welrerex._activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.NativeAdLoader;
import app.base.AppUtils;
import app.base.ToolbarActivity;

import com.codevelop.pro.cocmaps.R;

public class ImageDownloadActivity extends ToolbarActivity {

    public String imagePath = null;

    @BindView(R.id.txtPath)
    public TextView txtPath;

    @BindView(R.id.txtText)
    public TextView txtText;
    public String text = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // The layout is set before super.onCreate, and the failure branch still calls super
            // before finish.
            boolean layoutSet = AppUtils.setLayoutSafely(this, R.layout.activity_image_download);
            if (!layoutSet) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }

            super.onCreate(savedInstanceState);
            // Binding fills txtPath and txtText and needs the layout set above, otherwise the
            // required views are not found.
            ButterKnife.bind(this);

            if (AppUtils.shouldShowAds(this)) {
                NativeAdLoader.load(this, getString(R.string.ad_id_na_2), R.id.neAdview1, R.layout.ad_unified_large, null);
            }

            super.setTitleText("Download Photo");

            imagePath = getIntent().getStringExtra("img_path");
            if (imagePath == null) {
                finish();
                return;
            }
            // Strips the first four emulated-storage prefixes so the shown path is relative, for
            // example "/storage/emulated/0/Pictures/a.jpg" becomes "Pictures/a.jpg"; a missing
            // extra has closed the screen above.
            imagePath = imagePath.replace("/storage/emulated/0/", "");
            imagePath = imagePath.replace("/storage/emulated/1/", "");
            imagePath = imagePath.replace("/storage/emulated/2/", "");
            imagePath = imagePath.replace("/storage/emulated/3/", "");
            text = getIntent().getStringExtra("text");

            // A path that was only a prefix ends up empty and closes the screen, for example
            // "/storage/emulated/0/" becomes "".
            if (TextUtils.isEmpty(imagePath)) {
                finish();
                return;
            }
            txtPath.setText(imagePath);
            txtText.setText(text);

        } catch (OutOfMemoryError ignored) {

        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }
}
