/*
 * Collection record built from server JSON and matched during sync by its online id and
 * modification time. fromJson requires "name", "id", "createdGmt" and "color", and it stores
 * createdGmt as lastModified. It replaces the default color and the "USER" collection type only
 * when the JSON supplies values for them. setColor ignores 0, so a color that parses to 0 leaves
 * the default in place.
 */
package com.tf.thinkdroid.drive.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.sync.SyncEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Collection class.
 */
public class Collection2 implements SyncEntry {

    /**
     * Name
     */
    public String name;

    /**
     * Color
     */
    public int color = -10193273; //FF647687

    /**
     * Last Modified
     */
    public long lastModified;

    /**
     * Online id
     */
    public String onlineId;

    /**
     * Collection description
     */
    public String description;

    /*
     * Collection type
     */
    public String collectionType = "USER";

    /**
     * Collection의 내장 type이 아닌, 사용자 생성을 타나내는 USER type를 서버를 통해 색상까지 반환 받는 경우 해당 데이터를 처리.
     *
     */
    public static Collection2 fromJson(JSONObject collectionData) throws JSONException {
        Collection2 collection = new Collection2();
        collection.name     = collectionData.getString("name");
        collection.onlineId = collectionData.getString("id");
        collection.lastModified = collectionData.getLong("createdGmt");
        // getString throws JSONException when "color" is absent; an empty string keeps the default
        // color, and Color.parseColor throws IllegalArgumentException for text it cannot parse.
        String color = collectionData.getString("color");
        if(!TextUtils.isEmpty(color)){
            collection.setColor(Color.parseColor(color));
        }
        // drawerType is optional, so its absence keeps "USER".
        if(collectionData.has("drawerType")){
            collection.collectionType = collectionData.getString("drawerType");
        }
        return collection;
    }

    /**
     * A color value of 0 is ignored.
     */
    public final void setColor(int color) {
        // 0 is fully transparent black, so that value can never be stored and the previous color
        // stays.
        if(color != 0){
            this.color = color;
        }
    }

    @Override
    public final long getLastModified() {
        return lastModified;
    }

    @Override
    public final String getOnlineId() {
        return onlineId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("name =").append(name);
        sb.append(", color=").append(color);
        sb.append(", onlineId=").append(onlineId);
        sb.append(", lastModified=").append(lastModified);
        sb.append(", collectionType=").append(collectionType);
        return sb.toString();
    }
    
}
