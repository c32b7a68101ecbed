/*
 * Holds integer identifiers for two theme styles, applied by id.
 */
package com.zenderex.cymelia.letv;

public final class R$style {
    public static final int AppTheme = 2131558408;
    public static final int Transparent = 2131558709;

    private R$style() {
    }
}
