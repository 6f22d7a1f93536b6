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

	/** A refused e-mail or password throws SeltaTecException (10, 11), a transport failure (1000). */
	public boolean loginWithPassword(String email, String password) throws SeltaTecException {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "password"));
		params.add(new BasicNameValuePair("username", email));
		params.add(new BasicNameValuePair("password", password));
		String result = SeltaTecDriveApi.postRequest(DriveConfig.serverUrl + "/login/mobile/oauth/token", null, null, params);
		try {
			JSONObject json = new JSONObject(result);
			String code = json.optString("code");
			if (!"01.000".equals(code)) {
				// the sign-in server's codes for a wrong e-mail (02.001) or password (02.002)
				throw new SeltaTecException("02.001".equals(code) ? 10 : "02.002".equals(code) ? 11 : 1);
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
