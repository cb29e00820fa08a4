/*
 * Empty event type with no fields; only its class carries meaning.
 */
package com.kk.dict.bean;

public class ExitBaseModeEvent {

    public ExitBaseModeEvent() {

    }
}
