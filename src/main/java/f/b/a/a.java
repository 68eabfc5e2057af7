package f.b.a;

import android.content.Context;

import app.base.AppRequestManager;

import f.b.a.o.l_2;
import f.b.a.o.m_2;

public final class a implements l_2.b_2 {
  @Override
  public j_2 a(c_2 glide, f.b.a.o.h_2 lifecycle, m_2 treeNode,
      Context context) {
    // Each call builds a new AppRequestManager from these arguments.
    return new AppRequestManager(glide, lifecycle, treeNode, context);
  }
}
