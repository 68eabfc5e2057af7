package app.base;

import android.content.Context;
import android.net.Uri;

import f.b.a.o.m_2;

/**
 * Request manager that hands out AppRequest builders in place of the default request type.
 */
public class AppRequestManager extends f.b.a.j_2
{

    public AppRequestManager(f.b.a.c_2 glide, f.b.a.o.h_2 lifecycle, m_2 requestManagerTreeNode, Context context)
    {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // wraps foreign options so the stored options are always AppRequestOptions
    @Override
    public void r(f.b.a.r.g_2 toSet)
    {
        if (toSet instanceof AppRequestOptions)
        {
            super.r(toSet);
        }
        else
        {
            super.r(new AppRequestOptions().withBaseOptions(toSet));
        }
    }

    @Override
    public f.b.a.i_2 d(Class resourceClass) {
        // Every typed request is built as AppRequest, which the overrides below rely on when they
        // cast.
        return new AppRequest<>(b, this, resourceClass, c_4);
    }

    @Override
    public f.b.a.i_2 f() {
        return (AppRequest) super.f();
    }

    @Override
    public f.b.a.i_2 k() {
        return (AppRequest) super.k();
    }

    @Override
    public f.b.a.i_2 m(Uri uri) {
        // The request is built first and loaded second; the cast holds only because k() returns a
        // request created by d().
        f.b.a.i_2 request = k();
        request.I(uri);
        return (AppRequest) request;
    }

    @Override
    public f.b.a.i_2 n(Integer data) {
        // This relies on J returning the same request object, since that result is what gets cast.
        return (AppRequest) k().J(data);
    }

    @Override
    public f.b.a.i_2 o(String data) {
        f.b.a.i_2 request = k();
        request.L(data);
        return (AppRequest) request;
    }

}
