/*
 * Hands Glide the app's own request manager type: each build call returns a new AppRequestManager
 * wired to the same glide, lifecycle, tree node and context that Glide passed in.
 */
package f.b.a;

import android.content.Context;

import app.base.AppRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    return new AppRequestManager(glide, lifecycle, treeNode, context);
  }
}
