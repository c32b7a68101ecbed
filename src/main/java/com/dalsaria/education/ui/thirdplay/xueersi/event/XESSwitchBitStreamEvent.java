/*
 * Immutable event holding a name and a bit-stream string, both fixed by the constructor, where
 * only the bit-stream string has a getter.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.event;

import java.io.Serializable;

public class XESSwitchBitStreamEvent implements Serializable {
    private final String name;
    private final String bitStreamStr;

    public XESSwitchBitStreamEvent(String name, String bitStreamStr) {
        this.name = name;
        this.bitStreamStr = bitStreamStr;
    }

    public String getBitStreamStr() {
        return bitStreamStr;
    }

}
