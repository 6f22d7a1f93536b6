package com.tf.thinkdroid.drive.util;

import com.tf.thinkdroid.drive.DriveConfig;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Password grant against the drive's sign-in server (DriveConfig.serverUrl +
 * "/login/mobile/oauth/token"): e-mail and password give an access token, which
 * SeltaTecDriveApi.loginUsingSeltatec then turns into a session.
 */
public class SeltaTecOAuth {
	private String accessToken;

	/** A refused e-mail or password throws SeltaTecException(1), a transport failure (1000). */
	public boolean loginWithPassword(String email, String password) throws SeltaTecException {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "password"));
		params.add(new BasicNameValuePair("username", email));
		params.add(new BasicNameValuePair("password", password));
		String result = SeltaTecDriveApi.postRequest(DriveConfig.serverUrl + "/login/mobile/oauth/token", null, null, params);
		try {
			JSONObject json = new JSONObject(result);
			if (!"01.000".equals(json.optString("code"))) {
				throw new SeltaTecException(1);
			}
			accessToken = json.getString("access_token");
			return true;
		} catch (JSONException e) {
			throw new SeltaTecException(0);
		}
	}

	public String getAccessToken() {
		return accessToken;
	}
}
