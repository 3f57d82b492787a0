/*
 * Assembles a query string that always starts with app_name and has imei and order_id after the
 * caller's parameters, then produces its transport forms. With SignKeys, secureQuery gets an RSA
 * signature and encodedQuery an RSA-encrypted copy; without keys, only an encoded copy is made.
 * The instance constructors read the device id, order id, session and stored keys themselves and
 * update session preference markers. The static builders take imei and order id from the caller
 * and fill a blank instance through the private constructor. buildSigned can also append an
 * HMAC-SHA1 pass_word. Any failure while signing or encoding leaves both outputs as empty strings.
 */
package app.peltarix.model;

import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.obritec.util.AuthenticationKey;

import java.net.URLEncoder;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.LocalFileStore;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.RsaCrypto;

/**
 * Builds a query of the form "app_name=DALRIZA&name=value&...imei=...&order_id=...", then
 * either signs and encrypts it with the keys or only encodes it.
 */
public class RequestBuilder {

	private final static char[] hexDigits = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Plain query before signing or encoding, for example
	 * "app_name=DALRIZA&a=1&imei=X&order_id=Y".
	 */
	public String query;
	/**
	 * Holds the RSA-encrypted query when keys exist, otherwise its encoded form; it is empty after
	 * a failure.
	 */
	public String encodedQuery;
	/**
	 * Holds the RSA signature when keys exist; it is null when there are no keys and empty after a
	 * failure.
	 */
	public String secureQuery;
	public String action;
	public String orderId;
	public SignKeys keys;
	/**
	 * Set from the constructor's signed argument or from isPost in the static builders.
	 */
	public boolean signed = false;
	
	/**
	 * Used only by the static builders, which then assign every instance field themselves.
	 */
	private RequestBuilder() {
		
	}

	/**
	 * Builds exactly like the three-argument form, then overrides the signed flag.
	 */
	public RequestBuilder(String action, SignKeys keys, boolean signed, InfoItem... args) {
		this(action, keys, args);
		this.signed = signed;
	}

	public RequestBuilder(String action, SignKeys keys, InfoItem... args) {

		// action selects the GET_VERSION path below. The imei value sent comes from
		// Toolbox.getUUID().
		this.action = action;
		this.keys = keys;

		// Each instance draws a fresh order id, which is also sent as the order_id parameter.
		orderId = Toolbox.getOrderId();
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("app_name=DALRIZA&");
		if (args != null && args.length > 0) {
			for (InfoItem item : args) {
				// Empty values are dropped, except for tid_number, which is always written, even
				// as "tid_number=" with nothing after it.
				if ("tid_number".equals(item.name) || !Toolbox.isEmpty(item.value)) {
					// Each kept pair ends with '&', so the imei pair appended next needs no
					// separator of its own.
					queryBuilder.append(item.name).append("=").append(item.value).append("&");
				}
			}
		}
		queryBuilder.append("imei=").append(Toolbox.getUUID());
		queryBuilder.append("&order_id=").append(orderId);

		if (UserSession.getSession() != null && !Toolbox.isEmpty(UserSession.getSession().sessionId)) {
			queryBuilder.append("&session_id=").append(UserSession.getSession().sessionId);
		}

		if (UserSession.getSession() != null && !Toolbox.isEmpty(UserSession.getSession().sessionId)) {
			// Under the same live-session check, first_session is stored when the install file
			// reads "1" and the first-login flag is set. session_begin is stored in any case. Each
			// marker is written only while it is empty, so repeated requests leave it unchanged.
			if ("1".equals(LocalFileStore.readInstallFile()) && "first_login".equals(PrefsStore.getFirstLogin())) {
				if (Toolbox.isEmpty(PrefsStore.getFirstSession())) {
					PrefsStore.setFirstSession("first_session");
				}
			}

			if (Toolbox.isEmpty(PrefsStore.getSessionBegin())) {
				PrefsStore.setSessionBegin("session_begin_correct");
			}
		}
		query = queryBuilder.toString().trim();

		try {
			// The signature and the ciphertext both cover the same plain query.
			if (keys != null) {
				secureQuery = RsaCrypto.sign(query, keys.signKey, false);
				encodedQuery = RsaCrypto.encrypt(query, keys.encryptKey, false);
			} else {
				// GET_VERSION sends the query with '&' escaped instead of URL-encoded
				if ("GET_VERSION".equals(action)) {
					encodedQuery = query.replace("&", "&amp;");
				} else {
					// The whole query is escaped, so "a=1&b=2" becomes "a%3D1%26b%3D2".
					encodedQuery = URLEncoder.encode(query, "utf-8");
				}
				secureQuery = null;
			}
		} catch (Exception e) {
			// An exception from signing, encryption or encoding blanks both outputs, so callers
			// see empty strings rather than partial results.
			e.printStackTrace();
			encodedQuery = "";
			secureQuery = "";
		}
	}

	public RequestBuilder(String action, InfoItem... args) {
		// Uses the keys stored in preferences; a null result sends the query down the unkeyed
		// encoding path.
		this(action, PrefsStore.getKeys(), args);
	}

	// Base64 HMAC-SHA1 of the query, keyed with the given secret
	public static String sign(String queryString, String secretKey) throws SignatureException {
		try {
			// Key and query bytes use the platform default charset.
			SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(queryString.getBytes());
			// Flag 0 is Base64.DEFAULT, which ends the 28-character encoding of the 20-byte digest
			// with a newline. buildSigned's final trim removes that newline because pass_word is
			// the last parameter.
			return new String(Base64.encode(rawHmac, 0));
		} catch (Exception e) {
			// Any failure, including a null key, is rethrown as SignatureException.
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}

	/**
	 * Builds the same parameter layout as buildSession, adds an optional pass_word and makes no
	 * session or preference changes.
	 */
	public static RequestBuilder buildSigned(String imei, String orderId, String action, SignKeys keys,
											 boolean isPost, boolean withPassword, InfoItem... params) {
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.action = action;
		requestBuilder.keys = keys;
		requestBuilder.orderId = orderId;
		requestBuilder.signed = isPost;
		requestBuilder.query = "";

		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("app_name=DALRIZA&");
		if (params != null && params.length > 0) {
			for (InfoItem entry : params) {
				if ("tid_number".equals(entry.name) || !Toolbox.isEmpty(entry.value)) {
					queryBuilder.append(entry.name).append("=").append(entry.value).append("&");
				}
			}
		}

		queryBuilder.append("imei=").append(imei);
		queryBuilder.append("&order_id=").append(orderId);

		if (withPassword) {
			// The HMAC covers the query up to order_id, before pass_word is added. If the app
			// password is empty or signing fails, pass_word is left out and the request still
			// proceeds.
			String appPassword = AuthenticationKey.checkAPP(Utils.getApp());
			String queryString = queryBuilder.toString();
			if (!Toolbox.isEmpty(appPassword)) {
				String passWord = null;
				try {
					passWord = sign(queryString, appPassword);
				} catch (SignatureException e) {
					e.printStackTrace();
				}

				if (passWord != null) {
					queryBuilder.append("&pass_word=").append(passWord);
				}

			}
		}
		requestBuilder.query = queryBuilder.toString().trim();
		try {
			if (keys != null) {
				requestBuilder.secureQuery = RsaCrypto.sign(requestBuilder.query, keys.signKey, false);
				requestBuilder.encodedQuery = RsaCrypto.encrypt(requestBuilder.query, keys.encryptKey, false);
			} else {
				// The unkeyed path always URL-encodes here; the constructor's GET_VERSION escaping
				// is not applied.
				requestBuilder.encodedQuery = URLEncoder.encode(requestBuilder.query, "utf-8");
				requestBuilder.secureQuery = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestBuilder.encodedQuery = "";
			requestBuilder.secureQuery = "";
		}

		return requestBuilder;
	}


	/**
	 * Builds the query without session_id even when a session exists, yet still updates the
	 * session markers afterward.
	 */
	public static RequestBuilder buildSession(String imei, String orderId, String action, SignKeys keys,
			boolean isPost, InfoItem... params) {
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.action = action;
		requestBuilder.keys = keys;
		requestBuilder.orderId = orderId;
		requestBuilder.signed = isPost;
		requestBuilder.query = "";

		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("app_name=DALRIZA&");

		if (params != null && params.length > 0) {
			for (InfoItem entry : params) {
				if ("tid_number".equals(entry.name) || !Toolbox.isEmpty(entry.value)) {
					queryBuilder.append(entry.name).append("=").append(entry.value).append("&");
				}
			}
		}
		queryBuilder.append("imei=").append(imei);
		queryBuilder.append("&order_id=").append(orderId);

		requestBuilder.query = queryBuilder.toString().trim();
		try {
			if (keys != null) {
				requestBuilder.secureQuery = RsaCrypto.sign(requestBuilder.query, keys.signKey, false);
				requestBuilder.encodedQuery = RsaCrypto.encrypt(requestBuilder.query, keys.encryptKey, false);
			} else {
				requestBuilder.encodedQuery = URLEncoder.encode(requestBuilder.query, "utf-8");
				requestBuilder.secureQuery = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestBuilder.encodedQuery = "";
			requestBuilder.secureQuery = "";
		}

		// The marker updates run after the outputs are computed and swallow their own exceptions,
		// so a preference failure cannot change the returned builder.
		if (UserSession.getSession() != null && !Toolbox.isEmpty(UserSession.getSession().sessionId)) {
			try {
				if ("1".equals(LocalFileStore.readInstallFile()) && "first_login".equals(PrefsStore.getFirstLogin())) {
					if (Toolbox.isEmpty(PrefsStore.getFirstSession()))
						PrefsStore.setFirstSession("first_session");
				}

				if (Toolbox.isEmpty(PrefsStore.getSessionBegin()))
					PrefsStore.setSessionBegin("session_begin_correct");
			} catch (Exception e) {
				// ignored
			}
		}

		return requestBuilder;
	}

	/**
	 * Shorthand for buildSession with signed set to false.
	 */
	public static RequestBuilder build(String imei, String orderId, String action, SignKeys keys, InfoItem... params) {
		return buildSession(imei, orderId, action, keys, false, params);
	}
}
