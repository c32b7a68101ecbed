/*
 * App-wide java.util.Observable singleton, created eagerly at class load; setChanged is widened to
 * public so outside code can flag a change before notifying observers.
 */
package com.dalsaria.education.receiver.observer;

import java.util.Observable;

public class TimeChangeObservable extends Observable {

    private static TimeChangeObservable INSTANCE = new TimeChangeObservable();

    private TimeChangeObservable() {
    }

    public static TimeChangeObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
