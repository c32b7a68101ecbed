/*
 * Carries no data, so only its type tells a receiver anything.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.event;

import java.io.Serializable;

public class PlayerSwitchEvent implements Serializable {
}
