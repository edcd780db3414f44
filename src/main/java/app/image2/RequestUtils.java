package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.kotlin.IllegalBindStateException;
import coil.request.ImageRequest;
import coil.transition.NoneTransition;
import androidx.appcompat.content.res.AppCompatResources;
import coil.size.DisplaySizeResolver;
import coil.size.Precision;
import coil.size.SizeResolver;
import coil.size.ViewSizeResolver;
import coil.target.ImageViewTarget;
import coil.target.Target;

public abstract class RequestUtils {
    public static final NoneTransition.Factory defaultTarget = new NoneTransition.Factory();

    /**
     * Ordinal 0 always returns false and ordinal 1 always returns true. Ordinal 2 returns true
     * only for the default DisplaySizeResolver, or when the target and the resolver share the same
     * ImageView.
     */
    public static final boolean canReuseTarget(ImageRequest imageRequest) {
        Precision precision = imageRequest.getPrecision();
        Target imageViewTarget = imageRequest.getTarget();
        SizeResolver sizeResolver = imageRequest.getSizeResolver();
        // Ordinals 0, 1 and 2 are the only precision values.
        switch (precision.ordinal()) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                if (sizeResolver instanceof DisplaySizeResolver) {
                    return true;
                }
                // instanceof is false for null, so a null target or resolver returns false.
                if (!(imageViewTarget instanceof ImageViewTarget) || !(sizeResolver instanceof ViewSizeResolver)) {
                    return false;
                }
                ImageView view = ((ImageViewTarget) imageViewTarget).getView();
                // Compares by identity. A null target view returns false even when the resolver's
                // view is also null.
                return view != null && view == ((ViewSizeResolver<?>) sizeResolver).getView();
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
            Context context = imageRequest.getContext();
            int intValue = resId;
            Drawable drawable = AppCompatResources.getDrawable(context, intValue);
            if (drawable == null) {
                String message = "Invalid resource ID: " + intValue;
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
