/*
 * Static pass-throughs that hand each argument unchanged to the matching setter or constructor of
 * WindowInsets.Builder or ShortcutInfo.Builder and return nothing but the builder they create, so
 * callers reach these platform builder methods through one class.
 */
package compat;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Abstract with only static members, so it is never instantiated and holds no state.
 */
public abstract class CompatHelper {

	public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setSystemGestureInsets(insets);
	}

	public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setMandatorySystemGestureInsets(insets);
	}

	public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setTappableElementInsets(insets);
	}

	public static WindowInsets.Builder newBuilder() {
		return new WindowInsets.Builder();
	}

	/**
	 * The new builder starts from a copy of the given insets' values, so the setters above change
	 * only the builder and never the source WindowInsets.
	 */
	public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
		return new WindowInsets.Builder(insets);
	}

	public static void setLocusId(ShortcutInfo.Builder builder, LocusId id) {
		builder.setLocusId(id);
	}
	
	public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
		builder.setLongLived(longLived);
	}

	public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
		builder.setPersons(persons);
	}

	public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setSystemWindowInsets(insets);
	}

	public static void setDisplayCutout(WindowInsets.Builder builder, DisplayCutout cutout) {
		builder.setDisplayCutout(cutout);
	}

	public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setStableInsets(insets);
	}
}
