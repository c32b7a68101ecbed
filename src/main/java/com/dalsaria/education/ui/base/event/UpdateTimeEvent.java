/*
 * Event with no data; its type alone is the message.
 */
package com.dalsaria.education.ui.base.event;

import java.io.Serializable;

public class UpdateTimeEvent implements Serializable{

    public UpdateTimeEvent(){}
}
