package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.kotlin.IllegalBindStateException;
import request.DefaultTransition;
import request.ImageRequest;
import res.AppContext;
import size.EmptySize;
import size.ImageViewSize;
import size.SizePrecision;
import size.SizeResolver;
import target.ImageViewTarget;

public abstract class RequestUtils {
    public static final DefaultTransition defaultTarget = new DefaultTransition();

    /**
     * Ordinal 0 always returns false and ordinal 1 always returns true. Ordinal 2 returns true
     * only for an EmptySize resolver, or when the target and the resolver share the same
     * ImageView.
     */
    public static final boolean canReuseTarget(ImageRequest imageRequest) {
        SizePrecision precision = imageRequest.precision;
        ImageViewTarget imageViewTarget = imageRequest.target;
        SizeResolver sizeResolver = imageRequest.sizeResolver;
        // Ordinals 0, 1 and 2 are the only precision values.
        switch (precision.ordinal()) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                if (sizeResolver instanceof EmptySize) {
                    return true;
                }
                // instanceof is false for null, so a null target or resolver returns false.
                if (!(imageViewTarget instanceof ImageViewTarget) || !(sizeResolver instanceof ImageViewSize)) {
                    return false;
                }
                ImageView view = imageViewTarget.view;
                // Compares by identity. A null target view returns false even when the resolver's
                // view is also null.
                return view != null && view == ((ImageViewSize) sizeResolver).view;
            default:
                throw new IllegalBindStateException();
        }
    }

    /**
     * A null or 0 resId yields null. A nonzero id that does not load throws IllegalStateException
     * with the id in its message.
     */
    public static final Drawable loadPlaceholderDrawable(ImageRequest imageRequest, Integer resId) {
        if (resId != null) {
            if (resId.intValue() == 0) {
                return null;
            }
            Context context = imageRequest.context;
            int intValue = resId;
            Drawable drawable = AppContext.getDrawable(context, intValue);
            if (drawable == null) {
                String message = io.agora.base.internal.video.a_2.g(intValue, "Invalid resource ID: ");
                throw new IllegalStateException(message.toString());
            }
            return drawable;
        }
        return null;
    }

    /**
     * The same rule as canReuseTarget for a coil request: EXACT is false and INEXACT true.
     * AUTOMATIC is true when no size resolver was set, or when the target and the resolver share
     * the same view.
     */
    public static final boolean allowsInexactSize(coil.request.ImageRequest request) {
        switch (request.getPrecision()) {
            case EXACT:
                return false;
            case INEXACT:
                return true;
            default:
                if (request.getDefined().getSizeResolver() == null
                        && !(request.getSizeResolver() instanceof coil.size.ViewSizeResolver)) {
                    return true;
                }
                return request.getTarget() instanceof coil.target.ViewTarget
                        && request.getSizeResolver() instanceof coil.size.ViewSizeResolver
                        && ((coil.target.ViewTarget<?>) request.getTarget()).getView()
                        == ((coil.size.ViewSizeResolver<?>) request.getSizeResolver()).getView();
        }
    }
}
