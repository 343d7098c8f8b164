package com.norvovel.android.tuba40.eventbean;

/**
 * Posted when a payment of uploaded work or drying records succeeded.
 */
public class PayByAreaSucEvent {
}
