package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out AppRequest builders in place of the default request type.
 */
public class AppRequestManager extends RequestManager
{

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context)
    {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // wraps foreign options so the stored options are always AppRequestOptions
    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet)
    {
        if (toSet instanceof AppRequestOptions)
        {
            super.setRequestOptions(toSet);
        }
        else
        {
            super.setRequestOptions(new AppRequestOptions().withBaseOptions(toSet));
        }
    }

    @Override
    public <ResourceType> AppRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request is built as AppRequest, which the overrides below rely on when they
        // cast.
        return new AppRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequest<Bitmap> asBitmap() {
        return (AppRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequest<Drawable> asDrawable() {
        return (AppRequest<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequest<Drawable> load(Uri uri) {
        // The request is built first and loaded second, and that same request is returned.
        AppRequest<Drawable> request = asDrawable();
        request.load(uri);
        return request;
    }

    @Override
    public AppRequest<Drawable> load(Integer data) {
        // This relies on load returning the same request object, since that result is what gets
        // cast.
        return (AppRequest<Drawable>) asDrawable().load(data);
    }

    @Override
    public AppRequest<Drawable> load(String data) {
        AppRequest<Drawable> request = asDrawable();
        request.load(data);
        return request;
    }

}
