/*
 * Small working replacement for the DataEye analytics SDK (cn.dataeye.android), a fork of
 * ThinkingData's: an event that is sent once per check id.
 */
package cn.dataeye.android;

import org.json.JSONObject;

import cn.thinkingdata.android.TDFirstEvent;

public class DataEyeFirstEvent extends TDFirstEvent {

    public DataEyeFirstEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }
}
