/*
 * Turns failures into ErrorDataList values, which are lists of code and message entries, for the
 * repositories. toErrorData first checks the Volley error type and maps pin failures, timeouts and
 * other network errors to fixed app codes. Only otherwise does it read the server's JSON error
 * body with Gson, and a body it cannot read falls back to APP-0900 entries. fromException wraps a
 * plain exception the same way, and getErrorType hands a list to ErrorsViewModel to get its error
 * type.
 */
package at.gv.bmf.bmf2go.domain.repository;

import android.content.Context;

import at.gv.bmf.bmf2go.auth.AuthErrors;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.session.error.ErrorDataObject;
import at.gv.bmf.bmf2go.ui.errors.ErrorsViewModel;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang3.StringUtils;

public class ErrorHandler {

	public static ErrorDataList buildErrorData(final String appCode, final String serverCode, final String message) {
		return AuthErrors.errorListFor(appCode, serverCode, message);
	}

	public static ErrorDataList toErrorData(VolleyError error) {
		// Order matters: Volley's NoConnectionError is a NetworkError, so the pin check has to run
		// before isRequestError, or a pin failure would come out as APP-0100.
		if (isPinFailure(error)) {
			return singleError("APP-0902", "error_0902_text");
		}
		else if (isServerError(error)) {
			return singleError("APP-0901", "error_0901_text");
		}
		else if (isRequestError(error)) {
			return singleError("APP-0100", "error_auth_0100_title");
		}

		NetworkResponse response = error.networkResponse;
		if (response != null) {
			byte[] responseData = response.data;
			if (responseData != null && responseData.length > 0) {
				try {
					// The charset comes from the Content-Type header, with utf-8 when none is
					// given; because ErrorDataList is a list, Gson expects the body to be a JSON
					// array of error objects.
					String jsonResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					Gson gson = new Gson();
					return gson.fromJson(jsonResponse, ErrorDataList.class);
				} catch (UnsupportedEncodingException ex) {
					// After a failed decode the list holds two APP-0900 entries: first the Volley
					// error message, then the reason the body could not be read.
					ErrorDataList errorList = genericError(error.getMessage());
					ErrorDataObject errorData = new ErrorDataObject();
					errorData.setCode("APP-0900");
					errorData.setMessage("Error parsing JSON, unsupported encoding: " + ex.getMessage());
					errorList.add(errorData);
					return errorList;
				} catch (Exception ex) {
					ErrorDataList errorList = genericError(error.getMessage());
					ErrorDataObject errorData = new ErrorDataObject();
					errorData.setCode("APP-0900");
					errorData.setMessage("Error parsing JSON, unknown error: " + ex.getMessage());
					errorList.add(errorData);
					return errorList;
				}
			}
		}

		// Reached when there is no response or the body is empty, for example a server error with
		// no content, giving one APP-0900 entry whose message may be null.
		return genericError(error.getMessage());
	}

	public static ErrorDataList fromException(Exception exception) {
		ErrorDataList errorList = new ErrorDataList();
		ErrorDataObject errorData = new ErrorDataObject();
		errorData.setCode("APP-0900");
		errorData.setMessage(exception.getMessage());
		errorList.add(errorData);
		return errorList;
	}

	private static ErrorDataList singleError(String appCode, String message) {
		ErrorDataObject errorData = new ErrorDataObject();
		errorData.setCode(appCode);
		errorData.setMessage(message);
		ErrorDataList errorList = new ErrorDataList();
		errorList.add(errorData);
		return errorList;
	}

	private static ErrorDataList genericError(String message) {
		return singleError("APP-0900", message);
	}

	public static ErrorsViewModel.ErrorType getErrorType(Context context, Integer statusCode, ErrorDataList errorData) {
		// A fresh view model is built only to run its classification, and the value returned is
		// whatever getErrorType holds right after setErrorData returns.
		ErrorsViewModel errorsViewModel = new ErrorsViewModel(context, null);
		errorsViewModel.setErrorData(statusCode, errorData);
		return errorsViewModel.getErrorType().getValue();
	}

	/**
	 * True only for an NoConnectionError whose cause is an SSLHandshakeException with a message matching "Pin
	 * verification failed".
	 */
	private static boolean isPinFailure(VolleyError error) {
		if (!(error instanceof NoConnectionError)) {
			return false;
		}

		Throwable cause = error.getCause();
		if (cause instanceof SSLHandshakeException) {
			String message = cause.getMessage();
			if (StringUtils.contains(message, "Pin verification failed")) {
				return true;
			}
		}
		return false;
	}

	private static boolean isRequestError(VolleyError error) {
		return (error instanceof NetworkError);
	}

	private static boolean isServerError(VolleyError error) {
		return (error instanceof TimeoutError);
	}

}
