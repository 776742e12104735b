/*
 * Function3 used as a text-field content slot. It forwards the stored string and focus state, plus
 * the incoming Function2, Composer and int, to one of six field-content functions picked by mode.
 * Mode 0 uses IpEditeViewKt.decorateOctetField, and modes 1 to 4 use the email, password,
 * password-error and common title-field contents in TitleEditeViewKt. Any other value uses
 * CommonEditeNoTitleFieldContent.
 */
package com.evdatro.aero.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EditViewContentLambda implements Function3 {
    public final int mode;
    public final String $modifyContent;
    public final MutableState $isFocusedState$delegate;

    /**
     * Every branch gets the same string and state, so one instance renders one field kind for its
     * lifetime.
     */
    public EditViewContentLambda(String str, MutableState mutableState, int i) {
        this.mode = i;
        this.$modifyContent = str;
        this.$isFocusedState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                // The first invoke argument is cast to Function2 and the third is unboxed from
                // Integer, so a null third argument throws NullPointerException.
                return IpEditeViewKt.decorateOctetField(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return TitleEditeViewKt.EmailEditeFieldContent(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return TitleEditeViewKt.PasswordEditeFieldContent(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return TitleEditeViewKt.PasswordEditeErrorFieldContent(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return TitleEditeViewKt.CommonEditeTextFieldContent(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TitleEditeViewKt.CommonEditeNoTitleFieldContent(this.$modifyContent, this.$isFocusedState$delegate, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
