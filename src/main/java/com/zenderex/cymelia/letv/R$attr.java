/*
 * Holds integer identifiers for three custom view attributes, which R$styleable collects into
 * arrays.
 */
package com.zenderex.cymelia.letv;

public final class R$attr {
    public static final int freezesAnimation = 2130903241;
    public static final int gifSource = 2130903243;
    public static final int isOpaque = 2130903281;

    private R$attr() {
    }
}
