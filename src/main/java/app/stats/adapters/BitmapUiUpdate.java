/*
 * Carries a decoded bitmap and the stats row holder that should show it, and sets it as the player
 * icon when run; it touches a view, so it must run on the UI thread.
 */
package app.stats.adapters;

import android.graphics.Bitmap;

import welrerex.coc._coc_stats.adapters.Stats_Adapter;

public final class BitmapUiUpdate implements Runnable {
    public final Stats_Adapter.StatRankHolder holder;
    public final Bitmap bitmap;

    public BitmapUiUpdate(Stats_Adapter.StatRankHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        holder.icon_player.setImageBitmap(bitmap);
    }
}
