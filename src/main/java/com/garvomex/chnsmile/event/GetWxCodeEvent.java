/*
 * Event object carrying one code string in the public wxCode field.
 */
package com.garvomex.chnsmile.event;

public class GetWxCodeEvent {
    public GetWxCodeEvent(String code) {
        wxCode = code;
    }

    public String wxCode;
}
