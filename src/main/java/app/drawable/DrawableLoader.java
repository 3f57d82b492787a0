/*
 * Loads drawable resources, preferring AppCompat's loader, which applies an optional theme through
 * a wrapper context, and falling back to the framework ResourcesCompat loader. Both public entry
 * points go through loadDrawable: the first uses one context for both roles and takes a theme,
 * while the second loads from a separate target context with no theme. A process-wide flag records
 * when AppCompat classes turn out to be missing, so later calls go straight to the framework
 * loader.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableLoader {
    /**
     * Volatile so that one thread's switch to false is seen by other threads; nothing sets it back
     * to true.
     */
    private static volatile boolean appcompatAvailable = true;

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return DrawableLoader.loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawableWithContext(Context context, Context targetContext, int resId) {
        return DrawableLoader.loadDrawable(context, targetContext, resId, null);
    }

    private static Drawable loadAppCompatDrawable(Context context, int resId, Resources.Theme theme) {
        // A given theme is applied by wrapping the context, because the AppCompat loader takes
        // only a context.
        Context themedContext = theme != null ? new ContextThemeWrapper(context, theme) : context;
        return AppCompatResources.getDrawable(themedContext, resId);
    }

    // Tries the AppCompat loader first and falls back to the framework loader when it is missing or fails
    private static Drawable loadDrawable(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (appcompatAvailable) {
                return DrawableLoader.loadAppCompatDrawable(targetContext, resId, theme);
            }
        }
        catch (NoClassDefFoundError noClassDefFoundError) {
            appcompatAvailable = false;
            return DrawableLoader.loadFrameworkDrawable(targetContext, resId, theme == null ? targetContext.getTheme() : theme);
        }
        catch (Resources.NotFoundException notFoundException) {
        }
        catch (IllegalStateException illegalStateException) {
            // An IllegalStateException for a context in the caller's own package is rethrown; only
            // a foreign package's context is retried with ContextCompat, and the theme is dropped.
            if (context.getPackageName().equals(targetContext.getPackageName())) throw illegalStateException;
            return ContextCompat.getDrawable(targetContext, resId);
        }
        // Reached when the flag is already false or AppCompat threw NotFoundException; a null
        // theme is replaced by the target context's own theme.
        return DrawableLoader.loadFrameworkDrawable(targetContext, resId, theme == null ? targetContext.getTheme() : theme);
    }

    private static Drawable loadFrameworkDrawable(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }
}
