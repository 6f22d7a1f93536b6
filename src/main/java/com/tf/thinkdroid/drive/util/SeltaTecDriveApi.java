/*
 * Wraps each drive server operation in one static call that builds a request URL from the
 * account's base URL, sends it with the session header and turns the JSON reply into app data
 * objects. Most calls go through executeGet or postRequest, which read the whole body into a
 * string. Content and thumbnail calls use executeGetStream and hand back the open stream, while
 * uploadFile writes its own multipart body over HttpURLConnection. Every parsed reply first passes
 * its "code" through checkResultCode, whose bit mask decides which error groups raise a
 * SeltaTecException and which fall through as success. A session object from login or a token
 * login must exist before the account calls, and the only mutable static state is the thumbnail
 * endpoint that getThumbnail caches on first use.
 */
package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.text.TextUtils;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.BandwidthUsage;
import com.tf.thinkdroid.drive.data.CollectionContent;
import com.tf.thinkdroid.drive.data.CollectionFile;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.EntryRef;
import com.tf.thinkdroid.drive.data.FileInfo;
import com.tf.thinkdroid.drive.data.Listing;
import com.tf.thinkdroid.drive.data.Owner;
import com.tf.thinkdroid.drive.data.StorageUsage;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.seltatec.io.FileUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static client for the drive's mobile HTTP API. A ContentRequest returned by login or
 * loginWithToken carries the session: description is the server base URL, title is the session id
 * sent as x-zeropc-mapi-sid, and mimeType is the account type. Calls that take an account throw
 * SeltaTecException(13) when it is null, 0 when the reply cannot be parsed or a value cannot be
 * encoded, and 1000 when the HTTP exchange fails.
 */
public class SeltaTecDriveApi {
	/** log tag */
	private static final String TAG = SeltaTecDriveApi.class.getSimpleName();

	/***********************************************************************************************
	 * Think Free Drive Api
	 **********************************************************************************************/

	/** cached thumbnail server end point */
	private static String thumbnailServerUrl = null;

	/**
	 * Sends the new account type as a form field and, once the result code passes, writes it into
	 * the same account object and returns that object. If anything throws, the account keeps its
	 * old mimeType, because the field is assigned only after checkResultCode returns.
	 */
	public static ContentRequest setUserAccountType(ContentRequest account, String mimeType)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The value goes into a form body, and postRequest's UrlEncodedFormEntity encodes it, so
		// the caller passes it raw.
		params.add(new BasicNameValuePair("accountType", mimeType));
		String requestUrl = account.description + "/mobile/user/setAccountType";
		// A transport failure here surfaces as SeltaTecException(1000) before any parsing starts.
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[setUserAccountType]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			// A reply that is not a JSON object, or that lacks a "code" key, throws JSONException
			// here and so ends as code 0. The same holds for every call below that parses a reply
			// this way.
			json = new JSONObject(result);
			// Mask 4368 (0x1110) allows the 03, 05, 06, 07, 09 and 10 error groups.
			checkResultCode((String) json.get("code"), 4368);
			account.mimeType = mimeType;
			return account;
		} catch (JSONException exception) {
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Uploads localFile as a single multipart part to the upload endpoint, then parses the reply's
	 * "result" object into a TFOnlineFile. Unlike the other calls, it drives HttpURLConnection
	 * directly so the file can be streamed in chunks. A failure while building or writing the
	 * request ends as code 0, a failure while reading the reply ends as 1000, and a bad or
	 * incomplete reply ends as code 0.
	 */
	public static TFOnlineFile uploadFile(
			ContentRequest account, 
			File localFile, 
			String remoteFileName, 
			String remoteFilePath) throws SeltaTecException 
	{
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile" + "/upload";
		String encodedFileName = null;
		try {
			// The encoded name is used twice, in the query string and in the part header, so both
			// carry the same text.
			encodedFileName = UrlCodec.encode(remoteFileName);
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		// The boundary changes with every call. It must appear unchanged in the Content-Type
		// header, at the start of the part and in the closing "--boundary--" line.
		String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
		// These are declared outside the try so the catch block can close whatever was opened
		// before a failure.
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		DataInputStream inStream = null;
		FileInputStream fileInputStream = null;
		String result = null;
		try {
			// Only the file name is URL-encoded here. remoteFilePath goes into the query exactly
			// as the caller passes it.
			requestUrl += "?path=" + remoteFilePath + "&name=" + encodedFileName;
			URL url = new URL(requestUrl);
			// openConnection only prepares the connection. Nothing goes over the network until the
			// output stream is requested.
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// setDoOutput(true) together with POST lets getOutputStream return a body stream.
			// Without it, that call throws.
			conn.setRequestMethod("POST");
			conn.setRequestProperty("x-zeropc-mapi-sid", account.title);
			conn.setRequestProperty("Connection", "Keep-Alive");
			// The header must be set before getOutputStream(). After that call, the request
			// headers can no longer be changed.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			// The file is opened before the output stream, so a missing or unreadable local file
			// fails before any connection is made. That FileNotFoundException is caught below and
			// reported as code 0.
			fileInputStream = new FileInputStream(localFile);
			outStream = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low byte of each char, so these header lines hold plain
			// ASCII text. The file name placed in them is already URL-encoded.
			outStream.writeBytes("--" + boundary + "\r\n");
			outStream.writeBytes("Content-Disposition: form-data; name=\"file\";file=\"" + encodedFileName + "\"\r\n");
			outStream.writeBytes("Content-Disposition: form-data; name=\"file\"" + "\r\n");
			outStream.writeBytes("Content-Type: application/octet-stream" + "\r\n");
			// The empty line ends the part headers. Everything after it, up to the closing
			// delimiter, is the file's bytes.
			outStream.writeBytes("\r\n");
			// The file is copied in chunks of at most 1 MiB, each sized by available(). A 2.5 MiB
			// file goes out as 1 MiB, 1 MiB and 0.5 MiB writes. An empty file gives a zero-length
			// buffer, so only the part headers and the closing boundary are sent.
			int initialBufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
			byte[] buffer = new byte[initialBufferSize];
			int bytesRead = fileInputStream.read(buffer, 0, initialBufferSize);
			while (bytesRead > 0) {
				outStream.write(buffer, 0, bytesRead);
				// The loop ends when available() reports 0. A read with length 0 returns 0 rather
				// than -1, so the loop never waits for end of stream.
				bytesRead = fileInputStream.read(buffer, 0, Math.min(fileInputStream.available(), 1024 * 1024));
			}
			// The CRLF before the closing delimiter belongs to the delimiter, so the server does
			// not count it as file content.
			outStream.writeBytes("\r\n");
			outStream.writeBytes("--" + boundary + "--" + "\r\n");
			outStream.flush();
			// The body is finished and closed before getInputStream() is called. That call is what
			// sends the request and waits for the reply.
			outStream.close();
			fileInputStream.close();
		} catch (Exception exception) {
			// Catching Exception covers a malformed URL, a missing file and write errors alike.
			// Each case releases what was opened and is reported as code 0, not 1000.
			exception.printStackTrace();
			FileUtils.close(outStream);
			FileUtils.close(fileInputStream);
			if (null != conn)
				conn.disconnect();
			throw new SeltaTecException(0);
		}
		try {
			// For a 4xx or 5xx status, HttpURLConnection throws IOException here, so server errors
			// end as code 1000 without their body being read.
			inStream = new DataInputStream(conn.getInputStream());
			result = FileUtils.readAsString(inStream);
			inStream.close();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		} finally {
			// inStream may already have been closed in the try block. This second pass covers the
			// case where reading threw before that close.
			try {
				if (null != inStream)
					inStream.close();
			} catch (IOException exception2) {
				exception2.printStackTrace();
			}
			// Disconnects only after the reply has been read into result, because closing the
			// connection first would cut off the response.
			conn.disconnect();
		}
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[uploadFile]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		// The object is filled and returned only after the result code passes and every listed key
		// is present. A missing key throws JSONException and becomes code 0.
		TFOnlineFile seltaTecFile = new TFOnlineFile();
		try {
			JSONObject json = new JSONObject(result);
			// Mask 16 sets only the 0x10 bit, so besides the always-checked 01.00x codes, only the
			// 03 group raises here. For example, "03.001" throws code 20.
			checkResultCode((String) json.get("code"), 16);
			// getJSONObject requires "result" to be a nested object. Anything else ends the call
			// with code 0.
			JSONObject object = json.getJSONObject("result");
			seltaTecFile.setName(object.getString("name"));
			seltaTecFile.setDirectory(object.getBoolean("dir"));
			seltaTecFile.setOnlineId(object.getString("id"));
			seltaTecFile.setLastModified(object.getLong("gmtModified"));
			seltaTecFile.setCreatedTime(object.getLong("gmtCreated"));
			seltaTecFile.setSize(object.getLong("size"));
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return seltaTecFile;
	}

	/**
	 * Searches under searchScope, which is appended to the path without encoding. Results are
	 * ordered by last modified, folders are excluded and only owned files are requested.
	 * firstOption, secondOption, startTime and endTime are not sent. A count of 0 or less leaves
	 * the count parameter out.
	 */
	public static Listing search(ContentRequest account, String searchScope, String searchRoot, String phrase,
			boolean firstOption, boolean secondOption, long startTime, long endTime, int start, int count)
			throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		// Example with scope "ALL", phrase "a b", no searchRoot, start 0 and count 20:
		// <base>/mobile/search/ALL?phrase=<encoded>&nocache=true&orderBy=M_LAST_MODIFIED&start=0&count=20&fullText=true&ownedFilesOnly=true&nofolders=true.
		String requestUrl = account.description + "/mobile/search";
		try {
			requestUrl += "/" + searchScope + "?phrase=" + UrlCodec.encode(phrase);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new SeltaTecException(0);
		}
		// start is always sent, so 0 asks for results from the beginning.
		requestUrl += "&nocache=true&orderBy=M_LAST_MODIFIED&start=" + start;
		if (count > 0) {
			requestUrl += "&count=" + count;
		}
		requestUrl += "&fullText=true";
		// the date range is never set, so this filter is not sent
		final long utcStartDate = 0L;
		final long utcEndDate = 0L;
		if (utcStartDate > 0L && utcEndDate > 0L) {
			requestUrl += "&utcStartDate=" + utcStartDate + "&utcEndDate=" + utcEndDate;
		}
		// TextUtils.isEmpty is true for both null and "", so either one leaves searchRoot out of
		// the query.
		if (!TextUtils.isEmpty(searchRoot)) {
			try {
				requestUrl += "&searchRoot=" + UrlCodec.encode(searchRoot);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw new SeltaTecException(0);
			}
		}
		requestUrl += "&ownedFilesOnly=true";
		requestUrl += "&nofolders=true";
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[search]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		// A section whose key is missing from the reply stays as the Listing constructor left it.
		Listing searchResult = new Listing();
		try {
			JSONObject json = new JSONObject(result);
			// Under mask 16, only the 01 and 03 groups raise. A 02, 04 or 06 code passes, and the
			// sections are parsed as if the search had succeeded.
			checkResultCode((String) json.get("code"), 16);
			if (json.has("folders")) {
				JSONObject folderObj = json.getJSONObject("folders");
				JSONArray dataArray = folderObj.getJSONArray("data");
				// Paging figures are copied exactly as the server reports them, before any entry
				// is read.
				searchResult.folders.page = folderObj.getInt("index");
				searchResult.folders.pageSize = folderObj.getInt("count");
				searchResult.folders.total = folderObj.getInt("totalCount");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject fileObject = dataArray.getJSONObject(i);
					TFOnlineFile seltaTecFile = new TFOnlineFile();
					// Numeric fields come back as strings and are parsed with Long.parseLong. A
					// non-numeric value throws NumberFormatException, which the JSONException
					// handler below does not catch.
					seltaTecFile.setOnlineId(fileObject.getString("M_NATIVE_ID"));
					seltaTecFile.setName(fileObject.getString("M_NAME"));
					seltaTecFile.setThumbnailUrl(fileObject.getString("M_SOURCE_AND_SID_COMBINED"));
					// Boolean.parseBoolean gives true only for "true", ignoring case. Any other
					// value, including "1", gives false.
					seltaTecFile.setDirectory(Boolean.parseBoolean(fileObject.getString("M_IS_DIRECTORY")));
					// Size stays 0 when the entry has no SIZE field.
					seltaTecFile.setSize(0L);
					if (fileObject.has("M_CREATED")) {
						seltaTecFile.setCreatedTime(Long.parseLong(fileObject.getString("M_CREATED")));
					}
					if (fileObject.has("SIZE")) {
						seltaTecFile.setSize(Long.parseLong(fileObject.getString("SIZE")));
					}
					if (fileObject.has("M_LAST_MODIFIED")) {
						seltaTecFile.setLastModified(Long.parseLong(fileObject.getString("M_LAST_MODIFIED")));
					}
					if (fileObject.has("PATH")) {
						seltaTecFile.setPath(fileObject.getString("PATH"));
					}
					searchResult.folders.entries.add(seltaTecFile);
				}
			}
			// The files section is parsed the same way as folders, field for field. The only
			// difference is the storage filter below.
			if (json.has("files")) {
				JSONObject filesObj = json.getJSONObject("files");
				JSONArray dataArray = filesObj.getJSONArray("data");
				searchResult.files.page = filesObj.getInt("index");
				searchResult.files.pageSize = filesObj.getInt("count");
				searchResult.files.total = filesObj.getInt("totalCount");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject fileObject = dataArray.getJSONObject(i);
					// Unlike folder entries, file entries whose M_SOURCE the registry does not
					// support are dropped. files.count and totalCount still hold the server's
					// figures, so they can exceed items.size().
					if (StorageRegistry.isKnownStorage(fileObject.getString("M_SOURCE"))) {
						TFOnlineFile seltaTecFile = new TFOnlineFile();
						seltaTecFile.setOnlineId(fileObject.getString("M_NATIVE_ID"));
						seltaTecFile.setName(fileObject.getString("M_NAME"));
						seltaTecFile.setThumbnailUrl(fileObject.getString("M_SOURCE_AND_SID_COMBINED"));
						seltaTecFile.setDirectory(Boolean.parseBoolean(fileObject.getString("M_IS_DIRECTORY")));
						seltaTecFile.setSize(0L);
						if (fileObject.has("M_CREATED")) {
							seltaTecFile.setCreatedTime(Long.parseLong(fileObject.getString("M_CREATED")));
						}
						if (fileObject.has("SIZE")) {
							seltaTecFile.setSize(Long.parseLong(fileObject.getString("SIZE")));
						}
						if (fileObject.has("M_LAST_MODIFIED")) {
							seltaTecFile.setLastModified(Long.parseLong(fileObject.getString("M_LAST_MODIFIED")));
						}
						if (fileObject.has("PATH")) {
							seltaTecFile.setPath(fileObject.getString("PATH"));
						}
						searchResult.files.entries.add(seltaTecFile);
					}
				}
			}
			// The Listing is returned with whichever of the two sections the reply contained. A
			// reply with neither key still returns it, untouched by parsing.
			return searchResult;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Sends one POST with a fresh client from createHttpClient and returns the full response body
	 * as a string. The status code is not looked at, so an error body comes back as text and fails
	 * later at JSON parsing with code 0. Errors while sending or reading become code 1000. A form
	 * value that cannot be encoded becomes code 0.
	 */
	public static String postRequest(String url, String sid, String contentType, ArrayList<BasicNameValuePair> params)  throws SeltaTecException {
		HttpClient client = createHttpClient();
		HttpPost httpPost = new HttpPost(url);
		// Several callers pass null here and rely on this fallback to form encoding.
		if (contentType != null) {
			httpPost.setHeader("Content-Type", contentType);
		} else {
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		}
		// The login, sign-up and password-reset calls pass null because they run before a session
		// exists, so their requests carry no session header.
		if (sid != null) {
			httpPost.setHeader("x-zeropc-mapi-sid", sid);
		}
		// With null params, no entity is set and the POST has an empty body. logout and
		// createQuickShareUrl send this way.
		if (params != null) {
			try {
				// UrlEncodedFormEntity percent-encodes names and values as UTF-8, so callers hand
				// in raw values rather than UrlCodec output.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw new SeltaTecException(0);
			}
		}
		String result = null;
		try {
			// Each call builds and uses its own client, so no connection state carries over from
			// one request to the next.
			HttpResponse response = client.execute(httpPost);
			InputStream inputStream = response.getEntity().getContent();
			result = FileUtils.readAsString(inputStream);
		} catch (ClientProtocolException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		}
		return result;
	}

	/**
	 * Lists the connected storage services. context is used only to give "MyStorage" its localized
	 * display name.
	 */
	public static ArrayList<UserInfo> getServices(ContentRequest account, Context context) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		// The services endpoint needs no query. The session header alone selects the account.
		String requestUrl = account.description + "/mobile/services";
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getServices]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 4097 raises the 02, 04 and 07 groups. A 03 or 05 code is not raised, and the
			// services array is parsed as usual.
			checkResultCode((String) json.get("code"), 4097);
			JSONArray serviceArray = json.getJSONArray("services");
			ArrayList<UserInfo> services = new ArrayList<UserInfo>();
			for (int i = 0; i < serviceArray.length(); i++) {
				JSONObject serviceObj = (JSONObject) serviceArray.get(i);
				String name = (String) serviceObj.get("name");
				String prefix = serviceObj.getString("prefix");
				// sessionId is read as an int and stored as its decimal string, so 7 becomes "7".
				int sessionId = serviceObj.getInt("sessionId");
				JSONArray categoryArray = serviceObj.getJSONArray("categories");
				// There is one Owner per category string, in array order. An empty categories
				// array gives a zero-length array, not null.
				Owner categories[] = new Owner[categoryArray.length()];
				for (int j = 0; j < categoryArray.length(); j++) {
					String category = categoryArray.getString(j);
					categories[j] = new Owner(category);
				}
				String displayName = serviceObj.getString("displayName");
				// Only the service named exactly "MyStorage" (case-sensitive) gets its label from
				// resources. Every other service keeps the server's displayName.
				if (name.equals("MyStorage")) {
					displayName = context.getString(R.string.cloud_1drive);
				}
				UserInfo userInfo = new UserInfo();
				userInfo.name = name;
				// The prefix becomes the id and the session id text becomes kind. getFolderContent
				// later joins this object's name and kind into each child's thumbnail field.
				userInfo.id = prefix;
				userInfo.displayName = displayName;
				userInfo.kind = String.valueOf(sessionId);
				userInfo.owners = categories;
				services.add(userInfo);
			}
			return services;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Lists a folder's children. Every child gets fileEntry as its parent. The folder id is
	 * URL-encoded, and an empty data array yields an empty list.
	 */
	public static ArrayList<FileEntry> getFolderContent(ContentRequest account, FileEntry fileEntry, UserInfo ownership)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/list/ALL";
		String folderId = fileEntry.getId();
		try {
			// Encoding keeps characters such as & or = in the id from splitting the query string.
			folderId = UrlCodec.encode(folderId);
			requestUrl += "?folderId=" + folderId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new SeltaTecException(0);
		}
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getFolderContent] folderId : " + fileEntry.getId());
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Under mask 16, only the 01 and 03 groups raise. Any other non-success code is
			// treated as success, and the data array is still read.
			checkResultCode((String) json.get("code"), 16);
			// A missing data key throws JSONException and ends the call as code 0.
			JSONArray folderContents = json.getJSONArray("data");
			ArrayList<FileEntry> contents = new ArrayList<FileEntry>();
			for (int i = 0; i < folderContents.length(); i++) {
				TFOnlineFile seltaTecFile = new TFOnlineFile();
				JSONObject fileObject = (JSONObject) folderContents.get(i);
				seltaTecFile.setName(fileObject.getString("name"));
				seltaTecFile.setDirectory(fileObject.getBoolean("dir"));
				seltaTecFile.setOnlineId(fileObject.getString("id"));
				// gmtModified, gmtCreated and size must be numbers or numeric strings. Otherwise
				// getLong throws, and the whole listing fails with code 0, not just this entry.
				seltaTecFile.setLastModified(fileObject.getLong("gmtModified"));
				seltaTecFile.setCreatedTime(fileObject.getLong("gmtCreated"));
				seltaTecFile.setSize(fileObject.getLong("size"));
				// Every child refers to the same fileEntry instance, so a later change to it is
				// seen through each child's parent.
				seltaTecFile.setParent(fileEntry);
				// Stores "name:sessionId" in the same field that search fills from
				// M_SOURCE_AND_SID_COMBINED. For example, name "MyStorage" and session "5" give
				// "MyStorage:5".
				seltaTecFile.setThumbnailUrl(ownership.name + ":" + ownership.kind);
				contents.add(seltaTecFile);
			}
			return contents;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Registers a new account on the global login server. It takes no session and returns nothing,
	 * so success is simply the absence of an exception.
	 */
	public static void createUser(String email, String password)  throws SeltaTecException {
		// Unlike most calls here, the email and the raw result are logged even when debug logging
		// is off.
		String requestUrl = DriveConfig.serverUrl + "/login/mobile/createUser";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		// Every account created by this call gets the fixed type "FREEMIUM".
		params.add(new BasicNameValuePair("accountType", "FREEMIUM"));
		String result = postRequest(requestUrl, null, "application/x-www-form-urlencoded", params);
		DriveUtils.log(TAG, "[createUser]");
		DriveUtils.log(TAG, "email : " + email);
		DriveUtils.log(TAG, "result : " + result);
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 4112 is the same one used by the two token-based sign-up calls below.
			checkResultCode((String) json.get("code"), 4112);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Authenticates with email and password against DriveConfig.serverUrl and returns a new
	 * session object. The account's own server base URL comes back in the reply and is used by
	 * every later account call instead of the global URL.
	 */
	public static ContentRequest login(String email, String password)  throws SeltaTecException {
		String requestUrl = DriveConfig.serverUrl + "/login/mobile/login";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", email));
		params.add(new BasicNameValuePair("password", password));
		// device and application_keyword are sent with the password login here, and in the same
		// form by loginWithToken.
		params.add(new BasicNameValuePair("device", AndroidUtils.getDeviceId()));
		params.add(new BasicNameValuePair("application_keyword", "TFDrive"));
		String result = postRequest(requestUrl, null, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[login]");
			DriveUtils.log(TAG, "device : " + AndroidUtils.getDeviceId());
			DriveUtils.log(TAG, "application_keyword : TFDrive");
			DriveUtils.log(TAG, "result : " + result);
		}
		// The object is built before the reply is checked. If any later step throws, it is dropped
		// and never returned.
		ContentRequest requestObj = ContentRequest.of(email);
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 1 enables only the 02 group besides 01, so 02.001 to 02.005 map to codes 10 to
			// 14. For example, "02.003" throws 12.
			checkResultCode((String) json.get("code"), 1);
			// All three keys are required. A reply missing any of them fails with code 0, even
			// though the result code passed.
			requestObj.title = json.getString("session_id");
			requestObj.description = json.getString("server_url");
			requestObj.mimeType = json.getString("account_type");
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return requestObj;
	}

	/**
	 * Ends the session on the server. It returns true or throws, never false, and leaves the
	 * account object as it was.
	 */
	public static boolean logout(ContentRequest account) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/logout";
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", null);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[logout]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 1);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return true;
	}

	/**
	 * The caller owns the returned stream and must close it. Because the status is not checked, an
	 * error response body also comes back as this stream.
	 */
	public static InputStream getFileContent(ContentRequest account, String documentId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/content";
		String fileId = documentId;
		try {
			fileId = UrlCodec.encode(fileId);
			requestUrl += "?fileId=" + fileId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new SeltaTecException(0);
		}
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getFileContent]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
		}
		// No JSON parsing or result-code check happens here, because the body is the file itself.
		return executeGetStream(requestUrl, account.title);
	}

	/**
	 * Fetches one item's metadata and copies each key that is present into a new FileInfo. Missing
	 * keys leave FileInfo's defaults in place.
	 */
	public static FileInfo getFileInfo(ContentRequest account, String fileId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/iteminfo";
		try {
			requestUrl += "?fileId=" + UrlCodec.encode(fileId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getFileInfo] fileId : " + fileId);
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		try {
			JSONObject json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 16);
			// The info object is required. Without it, the call fails with code 0 even after a
			// passing result code.
			JSONObject infoObj = json.getJSONObject("info");
			FileInfo fileInfo = new FileInfo();
			if (infoObj.has("isdir")) {
				fileInfo.directory = infoObj.getBoolean("isdir");
			}
			if (infoObj.has("name")) {
				fileInfo.fileName = infoObj.getString("name");
			}
			if (infoObj.has("source")) {
				fileInfo.source = infoObj.getString("source");
			}
			if (infoObj.has("description")) {
				fileInfo.description = infoObj.getString("description");
			}
			if (infoObj.has("path")) {
				fileInfo.path = infoObj.getString("path");
			}
			if (infoObj.has("lastModified")) {
				fileInfo.lastModified = infoObj.getLong("lastModified");
			}
			if (infoObj.has("type")) {
				fileInfo.type = infoObj.getString("type");
			}
			if (infoObj.has("alternateLink")) {
				fileInfo.alternateLink = infoObj.getString("alternateLink");
			}
			if (infoObj.has("thumbnailLink")) {
				fileInfo.thumbnailLink = infoObj.getString("thumbnailLink");
			}
			if (infoObj.has("embedLink")) {
				fileInfo.embedLink = infoObj.getString("embedLink");
			}
			if (infoObj.has("size")) {
				fileInfo.size = infoObj.getLong("size");
			}
			// without a name, take the last segment of the path
			if (fileInfo.fileName == null && fileInfo.path != null) {
				// With path "a/b/report.doc" the name becomes "report.doc". A path with no "/"
				// leaves name null. A path ending in "/" gives an empty name.
				int lastIndexOf = fileInfo.path.lastIndexOf("/");
				if (lastIndexOf >= 0) {
					fileInfo.fileName = fileInfo.path.substring(lastIndexOf + 1, fileInfo.path.length());
				}
			}
			return fileInfo;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Returns the live thumbnail stream for a folder. As with getFileContent, the caller must
	 * close it, and no result code is checked.
	 */
	public static InputStream getFolderThumbnail(ContentRequest account, String folderId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/getFolderThumbnail";
		try {
			folderId = UrlCodec.encode(folderId);
			requestUrl += "?folderId=" + folderId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new SeltaTecException(0);
		}
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getFolderThumbnail]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
		}
		return executeGetStream(requestUrl, account.title);
	}

	/**
	 * Needs the thumbnail server endpoint first. The first call therefore makes one extra request,
	 * and later calls reuse the cached value.
	 */
	public static InputStream getThumbnail(ContentRequest account, String fileId, int width, int height) throws SeltaTecException {
	    if (null == account) {
            throw new SeltaTecException(13);
        }
	    // If the endpoint lookup throws, no thumbnail request is made and that exception reaches
	    // the caller.
	    String serverUrl = getThumbnailServerEndPoint(account);
	    InputStream inputStream = getThumbnailFromServer(serverUrl, account, fileId, width, height);
		return inputStream;
	}

	/**
	 * Returns the cached endpoint when present, without looking at account. Two threads calling
	 * this for the first time at once can each fetch and store it. Mask 0 means only the "01.00x"
	 * codes raise here.
	 */
	private static String getThumbnailServerEndPoint(ContentRequest account) throws SeltaTecException {
		if (thumbnailServerUrl != null) {
			return thumbnailServerUrl;
		} else {
			if (null == account) {
				throw new SeltaTecException(13);
			}
			// The lookup uses this account's server and session. The answer is then kept in the
			// static field for later calls.
			String requestUrl = account.description + "/mobile/thServerUrl";
			String result = executeGet(requestUrl, account.title);
			// These two log lines run whatever the debug setting.
			DriveUtils.log(TAG, "[getThumbnailServerEndPoint]");
			DriveUtils.log(TAG, "result : " + result);
			JSONObject json;
			try {
				json = new JSONObject(result);
				checkResultCode((String) json.get("code"), 0);
				// The value is stored only after the code check passes and the url key exists. A
				// failed lookup leaves the cache null, so the next call asks again.
				thumbnailServerUrl = json.getString("url");
				return thumbnailServerUrl;
			} catch (JSONException exception) {
				exception.printStackTrace();
				throw new SeltaTecException(0);
			}
		}
	}
	
	/**
	 * Builds the image request on the given endpoint and returns the open stream. account supplies
	 * only its session header, not its base URL.
	 */
	private static InputStream getThumbnailFromServer(String server, ContentRequest account, String fileId, int width, int height) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		// server is a full endpoint, so the query is appended directly. A width of 200 and a
		// height of 150 give "?fileId=<encoded>&w=200&h=150&noMargin=true&source=original".
		String requestUrl = server + "?fileId=";
		try {
	        fileId = UrlCodec.encode(fileId);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
			throw new SeltaTecException(0);
        }
        requestUrl += fileId;
        requestUrl += "&w=" + String.valueOf(width);
        requestUrl += "&h=" + String.valueOf(height);
        requestUrl += "&noMargin=true";
        requestUrl += "&source=original";
        if (DebugLog.isDebugEnabled()) {
            DriveUtils.log(TAG, "[getThumbnail]");
            DriveUtils.log(TAG, "requestUrl : " + requestUrl);
        }
        return executeGetStream(requestUrl, account.title);
	}
	/**
	 * An empty drawerId asks for items from all drawers, so each item also records which drawer it
	 * belongs to.
	 */
	public static ArrayList<CollectionContent> getAllDrawerItems(ContentRequest account) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/list";
		requestUrl += "?drawerId=";
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getDrawerContents]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		ArrayList<CollectionContent> collectionContents = new ArrayList<CollectionContent>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			String resultCode = json.getString("code");
			// Mask 256 sets only the 0x100 bit, so apart from 01, only the 06 group raises. For
			// example, "06.003" throws 62.
			checkResultCode(resultCode, 256);
			int totalCount = json.getInt("totalCount");
			JSONArray dataArray = json.getJSONArray("data");
			// The loop runs to totalCount, not to the array length. If totalCount is larger than
			// the data array, get(i) throws and the call fails with code 0.
			for (int i = 0; i < totalCount; i++) {
				JSONObject resultObj = (JSONObject) dataArray.get(i);
				CollectionContent collectionContent = new CollectionContent();
				// The record id goes into name, the time it was added into lastModified, and the
				// owning drawer's id into path.
				collectionContent.name = resultObj.getString("id");
				collectionContent.lastModified = resultObj.getLong("addedGmt");
				collectionContent.path = resultObj.getString("drawerId");
				// The nested data object describes the file itself and is handed to
				// CollectionFile.fromJson. A missing data key fails the call with code 0.
				resultObj = resultObj.getJSONObject("data");
				CollectionFile collectionFile = CollectionFile.fromJson(resultObj);
				collectionContent.file = collectionFile;
				collectionContents.add(collectionContent);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return collectionContents;
	}

	/**
	 * drawerId is appended without encoding. Items here do not get drawerId set, unlike
	 * getAllDrawerItems.
	 */
	public static ArrayList<CollectionContent> getDrawerItems(ContentRequest account, String drawerId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/list";
		requestUrl += "?drawerId=";
		// A null drawerId is appended as the text "null". An empty one gives the same request as
		// getAllDrawerItems.
		requestUrl += drawerId;
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getDrawerContents]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		ArrayList<CollectionContent> collectionContents = new ArrayList<CollectionContent>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			String resultCode = json.getString("code");
			checkResultCode(resultCode, 256);
			int totalCount = json.getInt("totalCount");
			JSONArray dataArray = json.getJSONArray("data");
			// This loop is also bounded by totalCount, so the same rule against the array's size
			// applies here.
			for (int i = 0; i < totalCount; i++) {
				JSONObject resultObj = (JSONObject) dataArray.get(i);
				CollectionContent collectionContent = new CollectionContent();
				collectionContent.name = resultObj.getString("id");
				collectionContent.lastModified = resultObj.getLong("addedGmt");
				resultObj = resultObj.getJSONObject("data");
				CollectionFile collectionFile = CollectionFile.fromJson(resultObj);
				collectionContent.file = collectionFile;
				collectionContents.add(collectionContent);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return collectionContents;
	}

	/**
	 * Reads the account's storage figures from one GET into a StorageUsage.
	 */
	public static StorageUsage getStorageUsage(ContentRequest account) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/zeroPCStorageSpace";
		String result = executeGet(requestUrl, account.title);
		JSONObject json;
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getSeltaTecStorageUsage]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		try {
			json = new JSONObject(result);
			// Mask 1 raises only the 02 group besides 01.
			checkResultCode((String) json.get("code"), 1);
			StorageUsage storageUsage = new StorageUsage();
			// All three numbers must be present. Any missing one fails the whole call with code 0.
			storageUsage.storageQuota = json.getLong("storageQuota");
			storageUsage.totalQuota = json.getLong("totalQuota");
			storageUsage.storageUsed = json.getLong("storageUsed");
			return storageUsage;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * quota is kept as a string, while bandwidth is read as a number.
	 */
	public static BandwidthUsage getBandwidthUsage(ContentRequest account) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		// Reads two figures from the bandwidth endpoint into a BandwidthUsage. Both keys are
		// required, and mask 1 applies as in getStorageUsage.
		String requestUrl = account.description + "/mobile/bandwidth";
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getBandwidthUsage]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 1);
			BandwidthUsage bandwidthUsage = new BandwidthUsage();
			bandwidthUsage.totalQuota = json.getString("quota");
			bandwidthUsage.remainQuota = json.getLong("bandwidth");
			return bandwidthUsage;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Lists the account's drawers, building one Collection2 per element of data with
	 * Collection2.fromJson. An empty data array gives an empty list.
	 */
	public static ArrayList<Collection2> getDrawers(ContentRequest account) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/getDrawers";
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getDrawers]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 256 raises the 06 group, as in the other drawer calls.
			checkResultCode((String) json.get("code"), 256);
			JSONArray drawersArray = json.getJSONArray("data");
			ArrayList<Collection2> collections = new ArrayList<Collection2>();
			for (int i = 0; i < drawersArray.length(); i++) {
				JSONObject collectionObj = (JSONObject) drawersArray.get(i);
				Collection2 collection = Collection2.fromJson(collectionObj);
				collections.add(collection);
			}
			return collections;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Deletes all given items in one request. It returns true or throws, never false.
	 */
	public static boolean deleteItems(ContentRequest account, String[] sources)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/delete";
		// Builds a JSON-style array of quoted ids. For example, {"a","b"} becomes ["a","b"], and
		// an empty array becomes [].
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < sources.length; i++) {
			sb.append("\"" + sources[i] + "\"");
			if (i < sources.length - 1) {
				sb.append(",");
			}
		}
		sb.append("]");
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The array text is sent as one form field named sources. Form encoding then
		// percent-encodes its brackets and quotes.
		params.add(new BasicNameValuePair("sources", sb.toString()));
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[deleteItem]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 16);
			return true;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Renames one item by id and returns true or throws. Nothing in the reply beyond its code is
	 * read.
	 */
	public static boolean rename(ContentRequest account, String fileId, String newName)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/rename";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("currentFileId", fileId));
		params.add(new BasicNameValuePair("destinationName", newName));
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[rename]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 16);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return true;
	}

	/**
	 * Creates a drawer with the given name and color and returns it as the server reports it.
	 */
	public static Collection2 createDrawer(ContentRequest account, String name, String color)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/create";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("color", color));
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[createDrawer]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 256);
			// The Collection2 is built from the top-level reply object, not from a nested field as
			// in getDrawers.
			return Collection2.fromJson(json);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Updates a drawer's name, color or both, and returns the drawer as the reply describes it.
	 */
	public static Collection2 renameDrawer(ContentRequest account, String drawerId, String newName, String color)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/rename";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// String.valueOf on a String returns it unchanged, except that null becomes the text
		// "null".
		params.add(new BasicNameValuePair("drawerId", String.valueOf(drawerId)));
		// An empty or null name or color is left out, so a call can change only the color or only
		// the name.
		if (!TextUtils.isEmpty(newName)) {
			params.add(new BasicNameValuePair("name", newName));
		}
		if (!TextUtils.isEmpty(color)) {
			params.add(new BasicNameValuePair("color", color));
		}
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[renameDrawer]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 256);
			return Collection2.fromJson(json);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Deletes a drawer by id. It returns true or throws, never false.
	 */
	public static boolean deleteDrawer(ContentRequest account, String drawerId)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/delete";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("drawerId", String.valueOf(drawerId)));
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[deleteDrawer]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 256);
			return true;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * 
	 * @param account
	 * @param path
	 * @return the "exists" flag of the server response for <code>path</code>
	 */
	public static boolean existsFile(ContentRequest account, String path) throws SeltaTecException {
		String requestUrl = account.description + "/mobile/exists";
		try {
			requestUrl += "?path=" + UrlCodec.encode(path);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[existsFile] path : " + path);
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Under mask 16, a passing code without an exists key fails with code 0 rather than
			// returning false.
			checkResultCode((String) json.get("code"), 16);
			return json.getBoolean("exists");
		} catch (JSONException exception) {
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Adds one or more files to a drawer and returns the records the server created. Each record
	 * is parsed like a getDrawerItems entry, without drawerId.
	 */
	public static ArrayList<CollectionContent> addToDrawer(ContentRequest account, String drawerId, String[] documentId)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/addTo";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("drawerId", drawerId));
		// Several ids are joined as [a,b,c] with no quotes, unlike deleteItems. A single id goes
		// out bare, so {"x"} is sent as x.
		if (documentId.length > 1) {
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			for (int i = 0; i < documentId.length; i++) {
				String id = documentId[i];
				if (i == documentId.length - 1) {
					sb.append(id);
				} else {
					sb.append(id + ",");
				}
			}
			sb.append("]");
			params.add(new BasicNameValuePair("fileId", sb.toString()));
		} else {
			params.add(new BasicNameValuePair("fileId", documentId[0]));
		}
		// A null content type here makes postRequest use form encoding.
		String result = postRequest(requestUrl, account.title, null, params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[addToDrawer]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		ArrayList<CollectionContent> collectionContents = new ArrayList<CollectionContent>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 256);
			// Records are read from result, and this loop follows the array's own length rather
			// than a totalCount field.
			JSONArray resultArray = json.getJSONArray("result");
			for (int i = 0; i < resultArray.length(); i++) {
				CollectionContent content = new CollectionContent();
				JSONObject collectionObj = (JSONObject) resultArray.get(i);
				content.name = collectionObj.getString("id");
				content.lastModified = collectionObj.getLong("addedGmt");
				collectionObj = collectionObj.getJSONObject("data");
				content.file = CollectionFile.fromJson(collectionObj);
				collectionContents.add(content);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return collectionContents;
	}

	/**
	 * Removes one record from a drawer. Success is the absence of an exception.
	 */
	public static void deleteFromDrawer(ContentRequest account, String drawerId, String recordId)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/drawers/deleteFrom";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("drawerId", drawerId));
		params.add(new BasicNameValuePair("recordId", recordId));
		String result = postRequest(requestUrl, account.title, null, params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[deleteFromDrawer]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 256);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * controller is appended to the query without encoding. Only prefix is encoded, and if
	 * encoding fails the raw prefix is sent.
	 */
	public static EntryRef getConnectionUrl(ContentRequest account, String controller, String prefix) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/oauth/open";
		requestUrl += "?serviceName=" + controller;
		String _pre = prefix;
		try {
			_pre = UrlCodec.encode(prefix);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		requestUrl += "&sessionName=" + _pre;
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getConnectionUrl]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 4097 raises the 02, 04 and 07 groups here.
			checkResultCode((String) json.get("code"), 4097);
			// EntryRef's fields are reused: id holds the session id, name holds the URL to open
			// and type holds the timeout value.
			EntryRef item = new EntryRef();
			item.id = json.getString("sessionId");
			item.name = json.getString("url");
			item.type = json.getInt("timeout");
			return item;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Creates folderName under baseDirId and returns the new folder as the server reports it.
	 */
	public static TFOnlineFile createFolder(ContentRequest account, String baseDirId, String folderName)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/createFolder";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("parentFolderId", baseDirId));
		params.add(new BasicNameValuePair("folderName", folderName));
		String result = postRequest(requestUrl, account.title, "application/x-www-form-urlencoded", params);
		TFOnlineFile seltaTecFile = new TFOnlineFile();
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 16: only the 01 and 03 groups raise.
			checkResultCode((String) json.get("code"), 16);
			// The new folder is read from result using the same six fields uploadFile reads.
			JSONObject object = (JSONObject) json.get("result");
			seltaTecFile.setName(object.getString("name"));
			seltaTecFile.setDirectory(object.getBoolean("dir"));
			seltaTecFile.setOnlineId(object.getString("id"));
			seltaTecFile.setLastModified(object.getLong("gmtModified"));
			seltaTecFile.setCreatedTime(object.getLong("gmtCreated"));
			seltaTecFile.setSize(object.getLong("size"));
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return seltaTecFile;
	}

	/**
	 * Returns null when fileId cannot be encoded or the reply is not valid JSON. Result-code
	 * errors still throw, and mask 4096 only lets the 07 group through.
	 */
	public static String createQuickShareUrl(ContentRequest account, String fileId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/shares/quick/add";
		try {
			fileId = UrlCodec.encode(fileId);
			requestUrl += "?fileId=" + fileId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// Both arguments are null, so the request goes out form-typed with no body. The encoded
		// fileId in the query is the only data sent.
		String result = postRequest(requestUrl, account.title, null, null);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[share]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json = null;
		String shareUrl = null;
		try {
			json = new JSONObject(result);
			// With mask 4096, a 07 code raises, so "07.002" throws 71. A "03.001" code passes
			// through, and the url key is read as if the call had succeeded.
			checkResultCode((String) json.get("code"), 4096);
			shareUrl = json.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shareUrl;
	}

	/**
	 * Fetches a public URL for a file and returns the reply's url text.
	 */
	public static String getEvernoteUrl(ContentRequest account, String fileId) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/evernote/publicUrl";
		try {
			fileId = UrlCodec.encode(fileId);
			requestUrl += "?fileId=" + fileId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String result = executeGet(requestUrl, account.title);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getEvernoteUrl]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 4097 raises the 02, 04 and 07 groups.
			checkResultCode((String) json.get("code"), 4097);
			String url = json.getString("url");
			return url;
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
	}

	/**
	 * Clears a connected service's session on the server. It returns true on success and false
	 * only when the reply cannot be parsed. Result-code errors still throw.
	 */
	public static boolean disconnectCloudService(ContentRequest account, String serviceName, String sessionId)  throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/oauth/clear";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("serviceName", serviceName));
		params.add(new BasicNameValuePair("sessionId", sessionId));
		String result = postRequest(requestUrl, account.title, null, params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[disconnectCloudService]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 4097);
			return true;
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates an account from a token on the global login server and returns true or throws.
	 */
	public static boolean signupUsingFacebook(String token)  throws SeltaTecException {
		String requestUrl = DriveConfig.serverUrl + "/login/mobile/fbTokenCreateUser";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("accountType", "FREEMIUM"));
		params.add(new BasicNameValuePair("device", AndroidUtils.getDeviceId()));
		// autoLogin is sent as false, and no session is read from the reply. Logging in is a
		// separate call.
		params.add(new BasicNameValuePair("autoLogin", "false"));
		String result = postRequest(requestUrl, null, "application/x-www-form-urlencoded", params);
		DriveUtils.log(TAG, "[signupUsingFacebook]");
		DriveUtils.log(TAG, "result : " + result);
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 4112 raises the 03, 05 and 07 groups, as in createUser.
			checkResultCode((String) json.get("code"), 4112);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return true;
	}

	/**
	 * The three token logins differ only in their endpoint. Parsing and session setup are shared
	 * in loginWithToken.
	 */
	public static ContentRequest loginUsingFacebook(String token) throws SeltaTecException {
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[loginUsingFacebook]");
		}
		return loginWithToken(DriveConfig.serverUrl + "/login/mobile/fbTokenLogin", token);
	}

	/**
	 * This is the same flow as the other token logins, sent to its own endpoint.
	 */
	public static ContentRequest loginUsingSeltatec(String token) throws SeltaTecException {
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[loginUsingSeltatec]");
		}
		return loginWithToken(DriveConfig.serverUrl + "/login/mobile/seltaTecTokenLogin", token);
	}

	/**
	 * This is the same flow as the other token logins, sent to its own endpoint.
	 */
	public static ContentRequest loginUsingGoogle(String token) throws SeltaTecException {
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[loginUsingGoogle]");
		}
		return loginWithToken(DriveConfig.serverUrl + "/login/mobile/googleTokenLogin", token);
	}

	/**
	 * Sends the same request fields as signupUsingFacebook to a different endpoint and returns
	 * true or throws.
	 */
	public static boolean createUserFromGoogle(String token)  throws SeltaTecException {
		String requestUrl = DriveConfig.serverUrl + "/login/mobile/googleTokenCreateUser";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("accountType", "FREEMIUM"));
		params.add(new BasicNameValuePair("device", AndroidUtils.getDeviceId()));
		params.add(new BasicNameValuePair("autoLogin", "false"));
		String result = postRequest(requestUrl, null, "application/x-www-form-urlencoded", params);
		DriveUtils.log(TAG, "[signupUsingGoogle]");
		DriveUtils.log(TAG, "result : " + result);
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 4112);
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return true;
	}

	/**
	 * Common body of the token logins. Unlike login, the account email comes from the reply's
	 * user_email rather than from the caller. The token itself is never logged.
	 */
	private static ContentRequest loginWithToken(String requestUrl, String token)  throws SeltaTecException {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("device", AndroidUtils.getDeviceId()));
		params.add(new BasicNameValuePair("application_keyword", "TFDrive"));
		String result = postRequest(requestUrl, null, "application/x-www-form-urlencoded", params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "accessToken : ****");
			DriveUtils.log(TAG, "result : " + result);
		}
		// The variable stays null until the result code passes. On any parse failure, the method
		// throws instead of returning null.
		ContentRequest requestObj = null;
		JSONObject json;
		try {
			json = new JSONObject(result);
			// Mask 1, as in login, so 02.00x codes map to 10 through 14.
			checkResultCode((String) json.get("code"), 1);
			// user_email is required along with session_id, server_url and account_type. Any one
			// missing fails with code 0.
			requestObj = ContentRequest.of(json.getString("user_email"));
			requestObj.title = json.getString("session_id");
			requestObj.description = json.getString("server_url");
			requestObj.mimeType = json.getString("account_type");
		} catch (JSONException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(0);
		}
		return requestObj;
	}

	/**
	 * Asks the global login server to reset the password for userEmail. No session is needed, and
	 * the call returns true or throws.
	 */
	public static boolean resetPassword(String userEmail)  throws SeltaTecException {
		String requestUrl = DriveConfig.serverUrl + "/login/mobile/resetPassword";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("email", userEmail));
		// A null content type here means postRequest sends the form-encoded default.
		String result = postRequest(requestUrl, null, null, params);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[resetPassword]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
			DriveUtils.log(TAG, "result : " + result);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			checkResultCode((String) json.get("code"), 1);
		} catch (JSONException e) {
			throw new SeltaTecException(0);
		}
		return true;
	}

	/**
	 * Requests a page image for a converted file on the account's server and returns the open
	 * stream without checking a result code.
	 */
	public static InputStream getTfConversionThumbnail(ContentRequest account, String sessionId, int pageNumber) throws SeltaTecException {
		if (null == account) {
			throw new SeltaTecException(13);
		}
		String requestUrl = account.description + "/mobile/thumbnails/image";
		try {
			// The sessionId argument is sent as the fileId query parameter.
			sessionId = UrlCodec.encode(sessionId);
			requestUrl += "?fileId=" + sessionId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new SeltaTecException(0);
		}

		// always requests the first page
		requestUrl += "&pageNumber=" + String.valueOf(1);
		if (DebugLog.isDebugEnabled()) {
			DriveUtils.log(TAG, "[getThumbnailTFConversion]");
			DriveUtils.log(TAG, "requestUrl : " + requestUrl);
		}
		// The caller owns the returned stream and must close it, as with the other stream calls.
		return executeGetStream(requestUrl, account.title);
	}

	/**
	 * Every request gets a new client. 20000 ms applies to the connect timeout, the socket read
	 * timeout and the wait for a pooled connection.
	 */
	private static HttpClient createHttpClient() {
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();
		// One value serves all three timeouts. A request can wait up to 20 seconds to connect and
		// up to 20 seconds between reads.
		int CONNECTION_TIMEOUT = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, CONNECTION_TIMEOUT);
		ConnManagerParams.setTimeout(httpParameters, CONNECTION_TIMEOUT);
		return client;
	}

	/**
	 * Reads the whole body into a string. A transport or protocol failure becomes
	 * SeltaTecException(1000). The status code is not checked, so callers see error bodies at
	 * JSON parse time.
	 */
	private static String executeGet(String url, String sid)  throws SeltaTecException {
		HttpClient client = createHttpClient();
		HttpGet httpGet = createHttpGet(url, sid);
		String result = null;
		try {
			HttpResponse response = client.execute(httpGet);
			InputStream inputStream = response.getEntity().getContent();
			result = FileUtils.readAsString(inputStream);
		} catch (ClientProtocolException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		}
		return result;
	}

	/**
	 * Returns the live entity stream without reading it. The caller must consume and close it.
	 */
	private static InputStream executeGetStream(String url, String sid)  throws SeltaTecException {
		HttpClient client = createHttpClient();
		HttpGet httpGet = createHttpGet(url, sid);
		InputStream inputStream = null;
		try {
			HttpResponse response = client.execute(httpGet);
			inputStream = response.getEntity().getContent();
		} catch (ClientProtocolException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new SeltaTecException(1000);
		}
		return inputStream;
	}

	/**
	 * Builds a GET for requestUrl and attaches the session header when sid is given. Both
	 * executeGet and executeGetStream build their requests with it.
	 */
	private static HttpGet createHttpGet(String requestUrl, String sid) {
		HttpGet httpGet = new HttpGet(requestUrl);
		// A null sid sends the request without the session header.
		if (sid != null) {
			httpGet.addHeader("x-zeropc-mapi-sid", sid);
		}
		return httpGet;
	}

	// "01.000" is success; other codes are mapped to error numbers for the request kinds set in err_overlab
	private static void checkResultCode(String resultCode, int err_overlab) throws SeltaTecException {
		// Success returns at once, whatever the mask. A failure code that is outside every enabled
		// group, or not listed at all, falls out of the method, and the caller carries on as if it
		// had succeeded.
		if (!resultCode.equalsIgnoreCase("01.000")) {
			// The three 01.00x failures raise under every mask, including 0.
			if (resultCode.equalsIgnoreCase("01.001"))			{ throw new SeltaTecException(1);}
			else if (resultCode.equalsIgnoreCase("01.002"))	{ throw new SeltaTecException(2);}
			else if (resultCode.equalsIgnoreCase("01.003"))	{ throw new SeltaTecException(3);}
			else if ((err_overlab & 0x1) == 0x1) {
				if (resultCode.equalsIgnoreCase("02.001")) {
					throw new SeltaTecException(10);
				} else if (resultCode.equalsIgnoreCase("02.002"))	{ throw new SeltaTecException(11);}
				else if (resultCode.equalsIgnoreCase("02.003"))		{ throw new SeltaTecException(12);}
				else if (resultCode.equalsIgnoreCase("02.004"))		{ throw new SeltaTecException(13);}
				else if (resultCode.equalsIgnoreCase("02.005"))		{ throw new SeltaTecException(14);}
			}
			// Bit 0x10 alone enables the 03 group, and masks 16, 4112 and 4368 set it. For
			// example, "03.004" with mask 16 throws 23.
			if ((err_overlab & 0x10) == 0x10) {
				if (resultCode.equalsIgnoreCase("03.001")) {
					throw new SeltaTecException(20);
				} else if (resultCode.equalsIgnoreCase("03.002"))	{ throw new SeltaTecException(21);}
				else if (resultCode.equalsIgnoreCase("03.003"))		{ throw new SeltaTecException(22);}
				else if (resultCode.equalsIgnoreCase("03.004"))		{ throw new SeltaTecException(23);}
				else if (resultCode.equalsIgnoreCase("03.005"))		{ throw new SeltaTecException(24);}
			}
			// This group needs both the 0x1000 and the 0x1 bits. For example, 4097 (0x1001)
			// enables the 02, 04 and 07 groups. 16 (0x10) enables neither, so a "04.00x" code
			// passes through as if it were success.
			if ((err_overlab & 0x1001) == 0x1001) {
				if (resultCode.equalsIgnoreCase("04.001"))
					throw new SeltaTecException(40);
				else if (resultCode.equalsIgnoreCase("04.002")) {
					throw new SeltaTecException(41);
				} else if (resultCode.equalsIgnoreCase("04.003")) {
					throw new SeltaTecException(42);
				} else if (resultCode.equalsIgnoreCase("04.004")) {
					throw new SeltaTecException(43);
				} else if (resultCode.equalsIgnoreCase("04.005")) {
					throw new SeltaTecException(44);
				} else if (resultCode.equalsIgnoreCase("04.006")) {
					throw new SeltaTecException(45);
				} else if (resultCode.equalsIgnoreCase("04.007")) {
					throw new SeltaTecException(46);
				} else if (resultCode.equalsIgnoreCase("04.008")) {
					throw new SeltaTecException(47);
				} else if (resultCode.equalsIgnoreCase("04.009")) {
					throw new SeltaTecException(48);
				}
			}
			// Needs both 0x1000 and 0x10. 4112 (0x1010) therefore enables the 03, 05 and 07
			// groups. 4096 (0x1000) enables only 07.
			if ((err_overlab & 0x1010) == 0x1010) {
				if (resultCode.equalsIgnoreCase("05.001"))			{ throw new SeltaTecException(50);}
				else if (resultCode.equalsIgnoreCase("05.002"))		{ throw new SeltaTecException(51);}
				else if (resultCode.equalsIgnoreCase("05.003"))		{ throw new SeltaTecException(52);}
				else if (resultCode.equalsIgnoreCase("05.004"))		{ throw new SeltaTecException(53);}
				else if (resultCode.equalsIgnoreCase("05.005"))		{ throw new SeltaTecException(54);}
			}
			// Bit 0x100 enables the 06 group, and masks 256 and 4368 set it.
			if ((err_overlab & 0x100) == 0x100) {
				if (resultCode.equalsIgnoreCase("06.001"))			{ throw new SeltaTecException(60);}
				else if (resultCode.equalsIgnoreCase("06.002"))		{ throw new SeltaTecException(61);}
				else if (resultCode.equalsIgnoreCase("06.003"))		{ throw new SeltaTecException(62);}
				else if (resultCode.equalsIgnoreCase("06.004"))		{ throw new SeltaTecException(63);}
				else if (resultCode.equalsIgnoreCase("06.005"))		{ throw new SeltaTecException(64);}
			}
			// Bit 0x1000 alone enables the 07 group, and masks 4096, 4097, 4112 and 4368 set it.
			if ((err_overlab & 0x1000) == 0x1000) {
				if (resultCode.equalsIgnoreCase("07.001"))			{ throw new SeltaTecException(70);}
				else if (resultCode.equalsIgnoreCase("07.002"))		{ throw new SeltaTecException(71);}
			}
			// Needs both 0x1000 and 0x100. 4368 (0x1110) sets 0x10, 0x100 and 0x1000, so it
			// enables groups 03, 05, 06, 07, 09 and 10. It leaves out 02 and 04, because 0x1 is
			// clear.
			if ((err_overlab & 0x1100) == 0x1100) {
				if (resultCode.equalsIgnoreCase("09.001"))			{ throw new SeltaTecException(90);}
				else if (resultCode.equalsIgnoreCase("09.002"))		{ throw new SeltaTecException(91);}
			}
			// All three bits are needed. Of the masks passed in this class, only 4368 has them, so
			// only setUserAccountType can raise 101 or 102.
			if ((err_overlab & 0x1110) == 0x1110) {
				if (resultCode.equalsIgnoreCase("10.001"))			{ throw new SeltaTecException(101);}
				else if (resultCode.equalsIgnoreCase("10.002"))		{ throw new SeltaTecException(102);}
			}
		}
	}
}
