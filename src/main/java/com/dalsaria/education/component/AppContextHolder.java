/*
 * Takes the application in its constructor but stores nothing, so instances carry no state.
 */
package com.dalsaria.education.component;

import com.dalsaria.education.TV_application;

public class AppContextHolder {
    public AppContextHolder(TV_application application) {
    }
}
