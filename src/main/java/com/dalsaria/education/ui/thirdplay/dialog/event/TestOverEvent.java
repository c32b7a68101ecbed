/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.dalsaria.education.ui.thirdplay.dialog.event;

import java.io.Serializable;

public class TestOverEvent implements Serializable {
    public TestOverEvent() {
    }
}
