// Stand-in for Picasso's BitmapHunter (not served) under its shrunk name: the finished load of one
// request. c = the loader, h = the request (h.b its uri), k = its single action, l = further actions
// joined to it, m = the bitmap, o = where it was loaded from.
package ij;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

public class d_2 {
    public static final class Request {
        public final Uri b;

        public Request(Uri uri) {
            this.b = uri;
        }
    }

    public final ImageLoader c;
    public final Request h;
    public n_2 k;
    public List<n_2> l;
    public Bitmap m;
    public int o;

    public d_2(ImageLoader loader, Request request, n_2 action) {
        this.c = loader;
        this.h = request;
        this.k = action;
    }
}
