/*
 * Runs API requests and image uploads off the UI thread with AsyncTask and reports each outcome to
 * a RequestCallback on the UI thread. call and the upload methods that start a task first call
 * callback.onStart and then run a task. The task's doInBackground calls WebServiceClient, decrypts
 * with the request keys when present, and returns either response text or a short L-code. Its
 * onPostExecute turns L-codes into error callbacks; other text is parsed as JSON (leading "{") or
 * as key=value pairs via parse, then sent to onSuccess for code "00", onSpecialError for codes in
 * ERROR_SPECIAL_CASE, or onError. When a signed request throws, RequestTask and the three
 * request-based upload tasks poll GET_TRANSACTION_INFO for the order until its code is not W04.
 */
package vn.dalriza.sdk.ws;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import java.io.File;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import app.peltarix.model.InfoItem;
import app.peltarix.model.RequestBuilder;

import org.json.JSONObject;

import rh.NetworkException;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.model.response.EmptyResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;

/**
 * Service to work with webservice API
 * 
 */
@Keep
public class WebService {
	
	private static final String TAG = "API";
	
	public static final boolean SUPPORT_FINGER_PRINT = true;
	
	/**
	 * Timeout in seconds that the two-argument call passes through RequestTask to
	 * WebServiceClient.callSoapOperator.
	 */
	public static final int TIMEOUT_DEFAULT = 20;

	/**
	 * User-facing text paired with L1, L2 and L3 when a task reports them through onSpecialError
	 * or onError.
	 */
	public static final String ERROR_COMMON = "Lỗi kết nối. Vui lòng thử lại sau ít phút.";

	/**
	 * Number of GET_TRANSACTION_INFO polls after a signed request throws. Each poll uses a 3
	 * second call timeout and then sleeps 3 seconds, so 10 polls can take about 10 × (3 + 3) = 60
	 * seconds.
	 */
	private static final int MAX_RETRY = 10;
	/**
	 * Returned by doInBackground when WebServiceClient gives back null instead of a body.
	 */
	public static final String ERROR_NULL_RESULT = "L2";
	public static final String[] ERROR_CODE = {
			"407,408,U1,U51,U5,U39,U45,U48,U15,U18,U6,U44,U25,U27,U46,U47,U19,U20,U29,U35,U36,U7,U8,U12,U10,U49,U50,U16,U43,U30,U21,U9,U11,U13,U14,U17,U71,U38,U34,U3,U26,U40,U37,U32,U33,U72,U31,U04,U28,U01,U01,U01,U02,U02,U02,U03,U03,U03,U5,U45,U15,U18,U6,U44,U27,U47,U20,U29,U35,U28,U8,U10,U50,U43,U21,U11,U04,U32,U33,U72,U31,U34,U1,U51,U39,U48,U25,U46,U19,U36,U7,U12,U49,U16,U30,U9,U13,U17,U38,U3,U26,U40,U37,U27,U47,U29,U28,U50,U45,U18,U44,U20,U14,U71,U35,U8,U10,U21,U14,U71,U3,U26,U40,U37,U32,U33,U72,U31,U5,U11,U34,U43,U1,U6,U51,U39,U48,U25,U46,U19,U36,U7,U12,U49,U16,U30,U9,U13,U17,U38,U04,U15"
	};
	/**
	 * Returned when the content is empty after the optional decryption step.
	 */
	public static final String ERROR_CANNOT_DECRYPT_CONTENT = "L1";
	/**
	 * Catch-all code for bad task arguments, an empty encoded query, or any exception other than a
	 * timeout or network exception.
	 */
	public static final String ERROR_EXCEPTION_COMMON = "L3";
	/**
	 * Returned when the failing exception is a SocketTimeoutException or a NetworkException.
	 */
	public static final String ERROR_EXCEPTION_TIMEOUT = "L4";
	/**
	 * User-facing text paired with L4.
	 */
	public static final String ERROR_TIMEOUT = "Giao dịch chưa có kết quả. Vui lòng không thực hiện lại giao dịch. Chi tiết liên hệ 1800-0000.";
	
	public static boolean isVIP_PHONE = false;

	/**
	 * Execute a request asynchronously
	 * @param request the request to execute
	 * @param callback the callback called on return
	 * @param timeout request timeout in seconds
	 */
	public static <T extends Response> void call(RequestBuilder request, int timeout, RequestCallback<T> callback) {
		// onStart runs on the caller's thread before the task is queued, so it always comes before
		// the task's onComplete.
		callback.onStart();
		// THREAD_POOL_EXECUTOR lets several requests run at once. The upload methods use plain
		// execute(), which runs their tasks one after another on AsyncTask's serial executor. The
		// three arguments must stay in this order because doInBackground checks them by index.
		new RequestTask<T>().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, timeout, callback);
	}
	
	/**
	 * Execute a request asynchronously with a default 20 seconds timeout
	 * @param request the request to execute
	 * @param callback the callback called on return
	 */
	 static <T extends Response> void call(RequestBuilder request, RequestCallback<T> callback) {
		// Uses TIMEOUT_DEFAULT, 20 seconds.
		call(request, TIMEOUT_DEFAULT, callback);
	}
	
	public static void uploadImageVeryfi(final File file,
			RequestCallback<EmptyResponse2> callback, InfoItem... params) {

	}

	/**
	 * Parse a raw "key=value&key=value" response into an object of the given type.
	 * Keys without a matching public field are kept as extra data.
	 */
	 private static <T extends Response> T parse(String content, Class<T> type) throws IllegalAccessException, InstantiationException {
		// The type needs an accessible no-argument constructor, because newInstance throws
		// otherwise. Example: "response_code=00&error_code_detail=OK&x=1" sets code "00" and
		// message "OK". Then x goes to a public field named x or its camel-case form, or else into
		// extra data.
		T ret = type.newInstance();
		// Pairs are split on every "&", so a value that itself contains "&" is cut at that point.
		String[] items = content.split("&");
		for (String item : items) {
			// The limit of 2 keeps any further "=" inside the value. For example, "k=a=b" gives
			// the key "k" and the value "a=b".
			String[] pair = item.split("=", 2);
			// A pair with no "=" or with a blank value is skipped, so the matching field keeps its
			// default.
			if (pair.length < 2 || "".equals(pair[1].trim()))
				continue;
			
			String field = Toolbox.toCamelCase(pair[0]);
			// The switch uses the raw key, not the camel-case name. These four keys fill the base
			// Response fields directly.
			switch (pair[0]) {
			case "error_code_detail":
				ret.message = pair[1];
				break;
			case "error_location":
				ret.errorLocation = pair[1];
				break;
			case "response_code":
				ret.code = pair[1];
				break;
			case "cc_phone":
				ret.ccPhone = pair[1];
				break;
			default:
				Field f = null;
				try {
					// The raw key is tried as a public field name first, then the
					// Toolbox.toCamelCase form. Only when both are missing is the pair stored as
					// extra data under the camel-case name.
					f = ret.getClass().getField(pair[0]);
				} catch (NoSuchFieldException e) {
					try {
						f = ret.getClass().getField(field);
					} catch (NoSuchFieldException e1) {
						log("Field " + pair[0] + " added to the non-mapped list");
						ret.addExtraData(new InfoItem(field, pair[1]));
					}
				}
							
				if (f != null) {
					// Only String, int, boolean and long fields are set. A value that fails to
					// parse is logged and leaves the field at its default.
					if (f.getType().equals(String.class)) {
						f.set(ret, pair[1]);
					} else if (f.getType().equals(int.class)) {
						try {
							f.set(ret, Integer.parseInt(pair[1]));								
						} catch (Exception e) {
							log("Object " + type.getName() + " field " + f.getName() + " cannot be parsed into int.");
						}
					} else if (f.getType().equals(boolean.class)) {
						try {
							// A boolean is read as an integer: "1" or "2" gives true and "0" gives
							// false. A value such as "true" throws in parseInt, so the field stays
							// false.
							f.set(ret, Integer.parseInt(pair[1]) != 0);								
						} catch (Exception e) {
							log("Object " + type.getName() + " field " + f.getName() + " cannot be parsed into bool.");
						}
					} else if (f.getType().equals(long.class)) {
						try {
							f.set(ret, Long.parseLong(pair[1]));
						} catch (Exception e) {
							log("Object " + type.getName() + " field " + f.getName() + " cannot be parsed into long.");
						}
					} else {
						log("Object " + type.getName() + " field " + f.getName() + ": unsupported type " + f.getType().getName());
					}
				}
				break;
			}
		}
		return ret;
	}
	 
	private static void log(String message) {
	}
	
	// Select the production environment
	public static void setup() {
		// Passes "PRODUCT" to WebServiceClient.setEnvironment.
		WebServiceClient.setEnvironment("PRODUCT");
	}
	
	 
	/**
	 * Runs one request from call. doInBackground fills the request, timeout and callback fields on
	 * a worker thread, and onPostExecute and onCancelled read them later on the UI thread, so the
	 * fields must be set before any result is produced.
	 */
	private static class RequestTask<T extends Response> extends AsyncTask<Object, Void, String> {
		RequestCallback<T> callback;
		RequestBuilder request;
		int timeout;

		@Override
		protected String doInBackground(Object... params) {
			// The arguments must be a RequestBuilder, an Integer timeout and a RequestCallback, in
			// that order, which is how call passes them. Any mismatch returns L3.
			if (params.length < 3 || !(params[0] instanceof RequestBuilder) || !(params[1] instanceof Integer) || !(params[2] instanceof RequestCallback))
				return ERROR_EXCEPTION_COMMON;
			
			try {
				request = (RequestBuilder) params[0];
				timeout = (Integer) params[1];
				callback = (RequestCallback<T>) params[2];
				// A query that could not be signed or encoded is left empty and is not sent.
				if (Toolbox.isEmpty(request.encodedQuery))
					return ERROR_EXCEPTION_COMMON;
				
				// The start and end times feed only the elapsed-time log message.
				Date startTime = new Date();
				log(request.action + "--> Start");
				String content = WebServiceClient.callSoapOperator(request.action, request.encodedQuery, request.secureQuery, timeout);
				Date endTime = new Date();
				log(request.action + "--> Original Time: " + (endTime.getTime()-startTime.getTime()) + " ms");

				if (content == null) {
					return ERROR_NULL_RESULT;
				}
				log(request.action + "--> Decrypting");
				// Decrypt
				if (request.keys != null) {
					content = Toolbox.decryptContent(content, request.keys);
				}
				// Validate content after decrypt
				if (Toolbox.isEmpty(content)) {
					return ERROR_CANNOT_DECRYPT_CONTENT;
				}
				
				// Removing the literal "&recv_branch=null" keeps parse from storing the text
				// "null" into a recv_branch field. The field is left unset instead.
				content = content.replace("&recv_branch=null", "");
				log(request.action + " --> Data: " + content);

				return content;

			} catch (Exception e) {
				log(request.action + "--> Exception");
				e.printStackTrace();
				// For a signed request, the task does not resend the failed call. It builds a
				// GET_TRANSACTION_INFO query for request.orderId and returns whatever that query
				// reports as the result.
				if (request.signed) {
					RequestBuilder requestNew = null;
					// Actions listed in SdkConstants.SMS_SERVICE_CODES add is_new=1 to the status
					// query.
					if (Arrays.asList(SdkConstants.SMS_SERVICE_CODES).contains(request.action)) {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId),
								new InfoItem("is_new", "1")
						);
					}else {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId));
					}
					// The loop returns the first decrypted reply whose code is not W04, and
					// onPostExecute then parses it as the original request's result. Example:
					// replies W04, W04, 00 return on the third poll after two 3 second sleeps.
					for (int i = 0 ; i < MAX_RETRY ; i ++){
						log(request.action + "--> Retry#" + i);
						try {
							String content = WebServiceClient.callSoapOperator(requestNew.action, requestNew.encodedQuery, requestNew.secureQuery, 3);
							if (!Toolbox.isEmpty(content) && requestNew.keys != null) {
								content = Toolbox.decryptContent(content, requestNew.keys);
							}
							
							if (!Toolbox.isEmpty(content)) {
								content = content.replace("&recv_branch=null", "");
								Response r = null;
								// In this status check, only nested JSON objects are copied into
								// extra data, whereas onPostExecute copies every key.
								if (content.startsWith("{")) {
									r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, Response.class);
									JSONObject jsonObject = new JSONObject(content);
									Iterator keys = jsonObject.keys();
									while (keys.hasNext()){
										String key = (String) keys.next();
										if (jsonObject.get(key) instanceof JSONObject) {
											r.addExtraData(new InfoItem(key,jsonObject.get(key).toString()));
										}
									}
								}
								else
									r = parse(content, Response.class);
								
								// If the reply has no code, equals throws and the catch below
								// treats the poll like a failed one: it sleeps and tries again.
								if (!r.code.equals("W04")) {
									return content;
								}
							}
							// The task also sleeps when content is empty, so every poll that does
							// not return waits 3 seconds.
							Thread.sleep(3000);
						} catch (Exception e3) {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				} else {if (e instanceof SocketTimeoutException || e instanceof NetworkException) {return ERROR_EXCEPTION_TIMEOUT;}
					return ERROR_EXCEPTION_COMMON;
				}
				// This is reached only after all MAX_RETRY polls end without a non-W04 reply. The
				// original exception then decides between L4 and L3.
				if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
					return ERROR_EXCEPTION_TIMEOUT;
				}
				return ERROR_EXCEPTION_COMMON;
			}
		}
		
		@Override
		protected void onPostExecute(String content) {
			// onComplete runs before the controller check, so it is delivered even when the result
			// itself is dropped.
			callback.onComplete();
			
			// If the callback's controller reports it is no longer valid, no result callback is
			// made.
			if (callback.controller != null && !callback.controller.isValid())
				return;
			// The L-codes returned by doInBackground are told apart from response text by an exact
			// string match.
			switch (content) {
			case ERROR_EXCEPTION_TIMEOUT:
				callback.onSpecialError(content, ERROR_TIMEOUT);
				return;
			case ERROR_NULL_RESULT:
			case ERROR_CANNOT_DECRYPT_CONTENT:
			case ERROR_EXCEPTION_COMMON:
				callback.onSpecialError(content, ERROR_COMMON);
				return;
			default:
				// Parse the content
				T r = null;
				try {
					if (content.startsWith("{")) {
						// The JSON is mapped onto the callback's generic class, and then every
						// top-level key is also stored as extra data in its string form.
						r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, callback.getGenericClass());
						JSONObject jsonObject = new JSONObject(content);
						Iterator keys = jsonObject.keys();
						while (keys.hasNext()){
							String key = (String) keys.next();
							r.addExtraData(new InfoItem(key,jsonObject.get(key).toString()));
						}
					}
					else
						r = parse(content, callback.getGenericClass());
					
					// "00".equals keeps a missing code from throwing here; such a response falls
					// through to the later branches.
					if ("00".equals(r.code)) {
						callback.onSuccess(r);
					} else if (RequestCallback.ERROR_SPECIAL_CASE.contains(r.code)) {
						callback.onSpecialError(r.code, r.message);
					} else { // Error
						// A missing server message is replaced with a fixed fallback text before
						// onError is called.
						callback.onError(r.code, r.message != null ? r.message : "Lỗi dữ liệu", r.errorLocation, r.ccPhone, r);
					}
				} catch (Exception e) {
					// A failure while parsing or mapping the response goes to onException instead
					// of the result callbacks.
					callback.onException(e);
				}
			}
		}

		/**
		 * When the task is cancelled, onPostExecute is not called, so onComplete is delivered here
		 * instead.
		 */
		protected void onCancelled(String result) {
			callback.onComplete();
			log(request.action + "--> Cancelled");
		};

		@Override
		protected void onCancelled() {
			callback.onComplete();
			log(request.action + "--> Cancelled");
		}
	}
	
	/**
	 * Uploads one image file. The upload key is made by encrypting the session id, "###" and the
	 * device UUID with the stored public key. The reply is not decrypted, and a failure is not
	 * followed by a status poll.
	 */
	private static class UploadImageTask extends AsyncTask<Object, Void, String> {
	
		RequestCallback<EmptyResponse2> callback;
		File file;
		
		@Override
		protected String doInBackground(Object... params) {
			log("Upload Image --> Start");
			// The arguments must be a File and then a RequestCallback, in the order uploadImage
			// passes them; otherwise L3 is returned.
			if (params.length < 2 || !(params[0] instanceof File) || !(params[1] instanceof RequestCallback))
				return ERROR_EXCEPTION_COMMON;

			try {
				file = (File) params[0];
				callback = (RequestCallback<EmptyResponse2>) params[1];

				Date startTime = new Date();
				// Encrypt with sessionID and UUID
				String keys = RsaCrypto.encryptWithPublicKey(UserSession.getInstance().sessionId + "###" + Toolbox.getUUID(), PrefsStore.getKeys().encryptKey, false);
				// The encrypted key string and a 0 are passed to WebServiceClient.uploadImage
				// along with the file.
				String content = WebServiceClient.uploadImage(file, keys, 0);
				Date endTime = new Date();
				log("Upload image --> Time: "+ (endTime.getTime()-startTime.getTime()) + " ms");

				if (content == null) {
					return ERROR_NULL_RESULT;
				}
				log("Upload image  --> Data: " + content);
				return content;

			} catch (Exception e) {
				log("Upload image --> Exception");
				// L3 is returned, so onPostExecute reports it as a common error on the UI thread.
				e.printStackTrace();
			}
			// This line is reached only when the try block throws, so every exception here becomes
			// L3.
			return ERROR_EXCEPTION_COMMON;
		}
		
		@Override
		@SuppressWarnings("unchecked")
		protected void onPostExecute(String content) {
			callback.onComplete();
			
			// Only L2 and L3 can come from this task's doInBackground. Both go to onError with
			// location "2", and every other string is parsed.
			switch (content) {
			case ERROR_NULL_RESULT:
			case ERROR_EXCEPTION_COMMON:
				// This task maps only L2 and L3 to onError, with error location "2"; every other
				// string goes through parsing.
				callback.onError(content, ERROR_COMMON, "2", null, null);
				return;
			default:
				// Parse the content
				EmptyResponse2 r = null;
				try {
					if (content.startsWith("{")) {
						r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, callback.getGenericClass());
						JSONObject jsonObject = new JSONObject(content);
						Iterator keys = jsonObject.keys();
						while (keys.hasNext()){
							String key = (String) keys.next();
							r.addExtraData(new InfoItem(key,jsonObject.get(key).toString()));
						}
					}
					else
						r = parse(content, callback.getGenericClass());
					// r.code.equals throws when the code is missing. That exception lands in the
					// catch below and goes to onException.
					if (r.code.equals("00")) {
						callback.onSuccess(r);
					} else if (RequestCallback.ERROR_SPECIAL_CASE.contains(r.code)) {
						callback.onSpecialError(r.code, r.message);
					} else { // Error
						callback.onError(r.code, r.message, r.errorLocation, r.ccPhone, r);
					}
				} catch (Exception e) {
					// A parse failure is logged and reported through onException.
					e.printStackTrace();
					log("Upload image --> Exception at parsing time");
					callback.onException(e);
				}
			}
		}

		@Override
		protected void onCancelled(String result) {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}

		@Override
		protected void onCancelled() {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}
	}
	/**
	 * Upload image
	 */
	public static void uploadImage(File image, RequestCallback<EmptyResponse2> callback) {
		callback.onStart();
		// The image and the callback are passed in the order UploadImageTask checks them.
		new UploadImageTask().execute(image, callback);
	}

	public static void uploadImageVeryfi(File[] imageArrray, RequestCallback<EmptyResponse2> callback, RequestBuilder request) {
		callback.onStart();
		// The files, callback and request are passed in the order UploadVeryfiImagesTask checks
		// them by index.
		new UploadVeryfiImagesTask().execute(imageArrray, callback, request);
	}

	public static void uploadBillSharingImage(File[] images, RequestCallback<EmptyResponse2> callback,int timeout, RequestBuilder request) {
		callback.onStart();
		// The images, callback and request are passed in the index order that
		// UploadBillSharingImageTask reads.
		new UploadBillSharingImageTask().execute(images, callback, request);
	}

	public static void uploadBillSharingWithoutImage(RequestCallback<EmptyResponse2> callback, int timeout, RequestBuilder request) {
		callback.onStart();
		// Here the callback comes first and the request second, which is the order
		// UploadBillSharingTask reads them by index.
		new UploadBillSharingTask().execute(callback, request);
	}
	/**
	 * Sends several files with a signed request query through WebServiceClient.uploadImageVerify.
	 * The reply is then trimmed to its encrypted part, decrypted and cleaned the same way as in
	 * RequestTask, with the same status poll on failure.
	 */
	static class UploadVeryfiImagesTask extends AsyncTask<Object, Void, String> {

		File[] files;
		RequestCallback<EmptyResponse2> callback;
		private RequestBuilder request;

		@Override
		protected String doInBackground(Object... params) {
			log("Upload Image --> Start");
			// The arguments must be a File[], a RequestCallback and a RequestBuilder, in that
			// order; otherwise L3 is returned.
			if (params.length < 3 || !(params[0] instanceof File[]) || !(params[1] instanceof RequestCallback) || !(params[2] instanceof RequestBuilder))
				return ERROR_EXCEPTION_COMMON;

			try {
				files = (File[]) params[0];
				request = (RequestBuilder) params[2];
				callback = (RequestCallback<EmptyResponse2>) params[1];

				Date startTime = new Date();
				String content = WebServiceClient.uploadImageVerify(files, request.encodedQuery, request.secureQuery);
				Date endTime = new Date();
				log("Upload image --> Time: "+ (endTime.getTime()-startTime.getTime()) + " ms");
				log("Upload image --> content: "+ content);

				// Strip anything before the encrypted payload
				if (content != null && !content.startsWith("encrypted=")){
					String replace = "encrypted=";
					int pos = content.indexOf(replace);
					content = content.substring(pos, content.length());
				}

				log("Upload image --> content: "+ content);

				// When keys is null, the trimmed reply goes on without decryption.
				if (request.keys != null){
					content = Toolbox.decryptContent(content, request.keys);
				}
				// Validate content after decrypt
				if (Toolbox.isEmpty(content)) {
					return ERROR_CANNOT_DECRYPT_CONTENT;
				}

				content = content.replace("&recv_branch=null", "");
				log(request.action + " --> Data: " + content);

				return content;

			} catch (Exception e) {
				log("Upload image --> Exception");

				// The status poll matches RequestTask's, except that for JSON replies every
				// top-level key is added to extra data.
				if (request.signed) {
					RequestBuilder requestNew = null;
					if (Arrays.asList(SdkConstants.SMS_SERVICE_CODES).contains(request.action)) {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId),
								new InfoItem("is_new", "1")
						);
					}else {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId));
					}
					for (int i = 0 ; i < MAX_RETRY ; i ++){
						log(request.action + "--> Retry#" + i);
						try {
							String content = WebServiceClient.callSoapOperator(requestNew.action, requestNew.encodedQuery, requestNew.secureQuery, 3);
							if (!Toolbox.isEmpty(content) && requestNew.keys != null) {
								content = Toolbox.decryptContent(content, requestNew.keys);
							}

							if (!Toolbox.isEmpty(content)) {
								content = content.replace("&recv_branch=null", "");
								Response r = null;
								if (content.startsWith("{")) {
									r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, Response.class);
									JSONObject jsonObject = new JSONObject(content);
									Iterator keys = jsonObject.keys();
									while (keys.hasNext()){
										String key = (String) keys.next();
										r.addExtraData(new InfoItem(key,jsonObject.get(key).toString()));
									}
								}
								else
									r = parse(content, Response.class);

								// A missing code makes equals throw, and the catch below sleeps
								// and moves on to the next poll.
								if (!r.code.equals("W04")) {
									return content;
								}
							}
							Thread.sleep(3000);
						} catch (Exception e3) {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				} else {
					if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
						return ERROR_EXCEPTION_TIMEOUT;
					}
					return ERROR_EXCEPTION_COMMON;
				}
				// This is reached after all polls end without a non-W04 reply; the original
				// exception then decides between L4 and L3.
				if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
					return ERROR_EXCEPTION_TIMEOUT;
				}
				return ERROR_EXCEPTION_COMMON;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			callback.onComplete();

			// Unlike RequestTask, this task has no controller check, and every L-code, including
			// L4, goes to onError with location "2" instead of onSpecialError.
			switch (content) {
				case ERROR_EXCEPTION_TIMEOUT:
					callback.onError(content, ERROR_TIMEOUT, "2", null, null);
					return;
				case ERROR_NULL_RESULT:
				case ERROR_CANNOT_DECRYPT_CONTENT:
				case ERROR_EXCEPTION_COMMON:
					callback.onError(content, ERROR_COMMON, "2", null, null);
					return;
				default:
					// Parse the content
					EmptyResponse2 r = null;
					try {
						log("Upload content --> " + content);
						if (content.startsWith("{")) {
							r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, callback.getGenericClass());
							JSONObject jsonObject = new JSONObject(content);
							Iterator keys = jsonObject.keys();
							while (keys.hasNext()){
								String key = (String) keys.next();
								r.addExtraData(new InfoItem(key,jsonObject.get(key).toString()));
							}
						}
						else
							r = parse(content, callback.getGenericClass());
						// A reply without a code throws here, and the catch reports it through
						// onException.
						if (r.code.equals("00")) {
							callback.onSuccess(r);
						} else if (RequestCallback.ERROR_SPECIAL_CASE.contains(r.code)) {
							callback.onSpecialError(r.code, r.message);
						} else { // Error
							callback.onError(r.code, r.message, r.errorLocation, r.ccPhone, r);
						}
					} catch (Exception e) {
						e.printStackTrace();
						log("Upload image --> Exception at parsing time");
						callback.onException(e);
					}
			}
		}

		@Override
		protected void onCancelled(String result) {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}

		@Override
		protected void onCancelled() {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}
	}
	/**
	 * Works like UploadVeryfiImagesTask but sends the files through
	 * WebServiceClient.uploadBillSharingFiles. It uses the same trimming, decryption, status poll
	 * and result mapping.
	 */
	static class UploadBillSharingImageTask extends AsyncTask<Object, Void, String> {

		File[] files;
		RequestCallback<EmptyResponse2> callback;
		private RequestBuilder request;

		@Override
		protected String doInBackground(Object... params) {
			log("Upload Image --> Start");
			// The arguments are checked by type at indices 0 to 2, in the order
			// uploadBillSharingImage passes them.
			if (params.length < 1 || !(params[0] instanceof File[]) || !(params[1] instanceof RequestCallback) || !(params[2] instanceof RequestBuilder))
				return ERROR_EXCEPTION_COMMON;

			try {
				files = (File[]) params[0];
				request = (RequestBuilder) params[2];
				callback = (RequestCallback<EmptyResponse2>) params[1];

				Date startTime = new Date();
				String content = WebServiceClient.uploadBillSharingFiles(files, request.encodedQuery, request.secureQuery);
				Date endTime = new Date();
				log("Upload image --> Time: " + (endTime.getTime() - startTime.getTime()) + " ms");
				log("Upload image --> content: " + content);

				// Strip anything before the encrypted payload
				if (content != null && !content.startsWith("encrypted=")) {
					String replace = "encrypted=";
					int pos = content.indexOf(replace);
					content = content.substring(pos, content.length());
				}

				log("Upload image --> content: " + content);

				if (request.keys != null) {
					content = Toolbox.decryptContent(content, request.keys);
				}
				// Validate content after decrypt
				if (Toolbox.isEmpty(content)) {
					return ERROR_CANNOT_DECRYPT_CONTENT;
				}

				content = content.replace("&recv_branch=null", "");
				log(request.action + " --> Data: " + content);

				return content;

			} catch (Exception e) {
				log("Upload image --> Exception");

				// A signed request polls GET_TRANSACTION_INFO for its order id, using the same
				// rules as RequestTask. An unsigned request is classified right away.
				if (request.signed) {
					RequestBuilder requestNew = null;
					if (Arrays.asList(SdkConstants.SMS_SERVICE_CODES).contains(request.action)) {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId),
								new InfoItem("is_new", "1")
						);
					} else {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId));
					}
					for (int i = 0; i < MAX_RETRY; i++) {
						log(request.action + "--> Retry#" + i);
						try {
							String content = WebServiceClient.callSoapOperator(requestNew.action, requestNew.encodedQuery, requestNew.secureQuery, 3);
							if (!Toolbox.isEmpty(content) && requestNew.keys != null) {
								content = Toolbox.decryptContent(content, requestNew.keys);
							}

							if (!Toolbox.isEmpty(content)) {
								content = content.replace("&recv_branch=null", "");
								Response r = null;
								if (content.startsWith("{")) {
									r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, Response.class);
									JSONObject jsonObject = new JSONObject(content);
									Iterator keys = jsonObject.keys();
									while (keys.hasNext()) {
										String key = (String) keys.next();
										r.addExtraData(new InfoItem(key, jsonObject.get(key).toString()));
									}
								} else
									r = parse(content, Response.class);

								if (!r.code.equals("W04")) {
									return content;
								}
							}
							Thread.sleep(3000);
						} catch (Exception e3) {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				} else {
					if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
						return ERROR_EXCEPTION_TIMEOUT;
					}
					return ERROR_EXCEPTION_COMMON;
				}
				if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
					return ERROR_EXCEPTION_TIMEOUT;
				}
				return ERROR_EXCEPTION_COMMON;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			callback.onComplete();

			// Every L-code goes to onError with location "2". Only other text is parsed and routed
			// by its code.
			switch (content) {
				case ERROR_EXCEPTION_TIMEOUT:
					callback.onError(content, ERROR_TIMEOUT, "2", null, null);
					return;
				case ERROR_NULL_RESULT:
				case ERROR_CANNOT_DECRYPT_CONTENT:
				case ERROR_EXCEPTION_COMMON:
					callback.onError(content, ERROR_COMMON, "2", null, null);
					return;
				default:
					// Parse the content
					EmptyResponse2 r = null;
					try {
						log("Upload content --> " + content);
						if (content.startsWith("{")) {
							r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, callback.getGenericClass());
							JSONObject jsonObject = new JSONObject(content);
							Iterator keys = jsonObject.keys();
							while (keys.hasNext()) {
								String key = (String) keys.next();
								r.addExtraData(new InfoItem(key, jsonObject.get(key).toString()));
							}
						} else
							r = parse(content, callback.getGenericClass());
						if (r.code.equals("00")) {
							callback.onSuccess(r);
						} else if (RequestCallback.ERROR_SPECIAL_CASE.contains(r.code)) {
							callback.onSpecialError(r.code, r.message);
						} else { // Error
							callback.onError(r.code, r.message, r.errorLocation, r.ccPhone, r);
						}
					} catch (Exception e) {
						e.printStackTrace();
						log("Upload image --> Exception at parsing time");
						callback.onException(e);
					}
			}
		}

		@Override
		protected void onCancelled(String result) {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}

		@Override
		protected void onCancelled() {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}
	}
	/**
	 * Sends the signed request query alone through WebServiceClient.uploadBillSharing, with no
	 * files. The reply then goes through the same trimming, decryption, status poll and result
	 * mapping as the file upload tasks.
	 */
	static class UploadBillSharingTask extends AsyncTask<Object, Void, String> {

		RequestCallback<EmptyResponse2> callback;
		private RequestBuilder request;

		@Override
		protected String doInBackground(Object... params) {
			log("Upload Image --> Start");

			try {
                // The arguments are not type-checked here. The callback is read from index 0 and
                // the request from index 1, and a wrong type throws ClassCastException inside the
                // try block.
                request = (RequestBuilder) params[1];
                callback = (RequestCallback<EmptyResponse2>) params[0];

				Date startTime = new Date();
				String content = WebServiceClient.uploadBillSharing( request.encodedQuery, request.secureQuery);
				Date endTime = new Date();
				log("Upload image --> Time: " + (endTime.getTime() - startTime.getTime()) + " ms");
				log("Upload image --> content: " + content);

				// Strip anything before the encrypted payload
				if (content != null && !content.startsWith("encrypted=")) {
					String replace = "encrypted=";
					int pos = content.indexOf(replace);
					content = content.substring(pos, content.length());
				}

				log("Upload image --> content: " + content);

				if (request.keys != null) {
					content = Toolbox.decryptContent(content, request.keys);
				}
				// Validate content after decrypt
				if (Toolbox.isEmpty(content)) {
					return ERROR_CANNOT_DECRYPT_CONTENT;
				}

				content = content.replace("&recv_branch=null", "");
				log(request.action + " --> Data: " + content);

				return content;

			} catch (Exception e) {
				log("Upload image --> Exception");

				// A signed request polls GET_TRANSACTION_INFO up to MAX_RETRY times, 3 seconds
				// apart, and returns the first reply whose code is not W04.
				if (request.signed) {
					RequestBuilder requestNew = null;
					if (Arrays.asList(SdkConstants.SMS_SERVICE_CODES).contains(request.action)) {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId),
								new InfoItem("is_new", "1")
						);
					} else {
						requestNew = new RequestBuilder("GET_TRANSACTION_INFO",
								new InfoItem("otp_order_id", request.orderId));
					}
					for (int i = 0; i < MAX_RETRY; i++) {
						log(request.action + "--> Retry#" + i);
						try {
							String content = WebServiceClient.callSoapOperator(requestNew.action, requestNew.encodedQuery, requestNew.secureQuery, 3);
							if (!Toolbox.isEmpty(content) && requestNew.keys != null) {
								content = Toolbox.decryptContent(content, requestNew.keys);
							}

							if (!Toolbox.isEmpty(content)) {
								content = content.replace("&recv_branch=null", "");
								Response r = null;
								if (content.startsWith("{")) {
									r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, Response.class);
									JSONObject jsonObject = new JSONObject(content);
									Iterator keys = jsonObject.keys();
									while (keys.hasNext()) {
										String key = (String) keys.next();
										r.addExtraData(new InfoItem(key, jsonObject.get(key).toString()));
									}
								} else
									r = parse(content, Response.class);

								if (!r.code.equals("W04")) {
									return content;
								}
							}
							Thread.sleep(3000);
						} catch (Exception e3) {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				} else {
					if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
						return ERROR_EXCEPTION_TIMEOUT;
					}
					return ERROR_EXCEPTION_COMMON;
				}
				if (e instanceof SocketTimeoutException || e instanceof NetworkException) {
					return ERROR_EXCEPTION_TIMEOUT;
				}
				return ERROR_EXCEPTION_COMMON;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			callback.onComplete();

			// L4 goes to onError with the timeout text, and L1, L2 and L3 go to onError with the
			// common text. Both use location "2".
			switch (content) {
				case ERROR_EXCEPTION_TIMEOUT:
					callback.onError(content, ERROR_TIMEOUT, "2", null, null);
					return;
				case ERROR_NULL_RESULT:
				case ERROR_CANNOT_DECRYPT_CONTENT:
				case ERROR_EXCEPTION_COMMON:
					callback.onError(content, ERROR_COMMON, "2", null, null);
					return;
				default:
					// Parse the content
					EmptyResponse2 r = null;
					try {
						log("Upload content --> " + content);
						if (content.startsWith("{")) {
							r = Toolbox.gsonDisableHtmlEscaping().fromJson(content, callback.getGenericClass());
							JSONObject jsonObject = new JSONObject(content);
							Iterator keys = jsonObject.keys();
							while (keys.hasNext()) {
								String key = (String) keys.next();
								r.addExtraData(new InfoItem(key, jsonObject.get(key).toString()));
							}
						} else
							r = parse(content, callback.getGenericClass());
						// Routing by code matches the other tasks: "00" goes to onSuccess, codes
						// in ERROR_SPECIAL_CASE go to onSpecialError, and all other codes go to
						// onError with the parsed response.
						if (r.code.equals("00")) {
							callback.onSuccess(r);
						} else if (RequestCallback.ERROR_SPECIAL_CASE.contains(r.code)) {
							callback.onSpecialError(r.code, r.message);
						} else { // Error
							callback.onError(r.code, r.message, r.errorLocation, r.ccPhone, r);
						}
					} catch (Exception e) {
						e.printStackTrace();
						log("Upload image --> Exception at parsing time");
						callback.onException(e);
					}
			}
		}

		@Override
		protected void onCancelled(String result) {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}

		@Override
		protected void onCancelled() {
			callback.onComplete();
			log("Upload image --> Cancelled");
		}
	}
}
