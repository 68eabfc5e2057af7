package app.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request type AppRequestManager hands out (Glide's generated request class).
 */
public class AppRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{

    /**
     * Package-private, so only code in app.base creates these requests.
     */
    AppRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

}
