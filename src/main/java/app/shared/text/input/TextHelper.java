/*
 * Returns an EditText's current text as a String. A null field fails first in Kotlin's Intrinsics
 * check, with a NullPointerException whose message carries name.
 */
package app.shared.text.input;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * Text of an input field, as the screens read it.
 */
public final class TextHelper {
    /** The field's text; name is the field's name for the null check's message. */
    public static String textOf(EditText field, String name) {
        Intrinsics.checkNotNullExpressionValue(field, name);
        return field.getText().toString();
    }
}
