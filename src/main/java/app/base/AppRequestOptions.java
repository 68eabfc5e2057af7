package app.base;

import f.b.a.n.n;
import f.b.a.n.s;
import f.b.a.n.u.k_2;
import f.b.a.n.w.c.m_2;
import f.b.a.r.a;

/**
 * Overrides each chained setter to cast its result to this type, so fluent calls keep returning
 * AppRequestOptions.
 */
public final class AppRequestOptions extends f.b.a.r.g_2 implements Cloneable {

    @Override
    public a b(a options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public a c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // clone returns the result of the e_5 call rather than calling Object.clone.
        return (AppRequestOptions) super.e_5();
    }

    @Override
    public a d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public a e_5() {
        return (AppRequestOptions) super.e_5();
    }

    @Override
    public a f(Class resourceClass) {
        return (AppRequestOptions) super.f(resourceClass);
    }

    @Override
    public a g(k_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public a h(m_2 strategy) {
        return (AppRequestOptions) super.h(strategy);
    }

    // marks these options as locked
    @Override
    public a j() {
        // Sets the lock flag directly instead of calling super.j(), and always returns this same
        // instance.
        u = true;
        return this;
    }

    @Override
    public a k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public a l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public a m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public a o(int width, int height) {
        return (AppRequestOptions) super.o(width, height);
    }

    @Override
    public a p(f.b.a.f_2 priority) {
        return (AppRequestOptions) super.p(priority);
    }

    @Override
    public a r(n option, Object value) {
        return (AppRequestOptions) super.r(option, value);
    }

    @Override
    public a s(f.b.a.n.m_2 key) {
        return (AppRequestOptions) super.s(key);
    }

    @Override
    public a t(boolean flag) {
        return (AppRequestOptions) super.t(flag);
    }

    @Override
    public a u(s transformation) {
        // Applies the transformation through v with true rather than super.u, passing that flag
        // explicitly.
        return (AppRequestOptions) v(transformation, true);
    }

    @Override
    public a z(boolean flag) {
        return (AppRequestOptions) super.z(flag);
    }

    /**
     * Copies the given options into this instance; AppRequestManager.r uses it to wrap foreign
     * options.
     */
    public AppRequestOptions withBaseOptions(a<?> options) {
        return (AppRequestOptions) super.b(options);
    }

}
