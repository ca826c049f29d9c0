/*
 * Builds the JSON request that sends an input model to the calculator service and passes the
 * outcome to an AttachmentActionListener. The body is the Gson serialization of the model. A
 * parsed Answer goes to onAnswerSelected together with getKalenderjahr, and a request error goes
 * to onAttachmentRemoved with a status code.
 */
package at.gv.bmf.bmf2go.tools.network;

import at.gv.bmf.bmf2go.forecast.JsonObjectRequest;
import at.gv.bmf.bmf2go.forecast.XorDecoder;
import at.gv.bmf.bmf2go.model.Answer;
import at.gv.bmf.bmf2go.model.InputModel;
import at.gv.bmf.bmf2go.ui.home.AttachmentActionListener;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import org.json.JSONException;

public abstract class ServerRequestFactory {
    /**
     * Requests answer from server
     *
     * @param inputData is the InputModel with required data
     */
    public static JsonObjectRequest createRequest(InputModel inputData, AttachmentActionListener listener) {
        Timber.d("Create new request to server interface!");
        Gson gson = new Gson();
        Timber.d(gson.toJson(inputData));
        // The endpoint comes from the bmf2go.url.calculator system property, falling back to a
        // built-in default.
        return new JsonObjectRequest(
                System.getProperty("bmf2go.url.calculator", "https://calculator.example/api/2019/json"),
                gson.toJson(inputData),
                response -> {
                    try {
                        Timber.d("Response: %s", response.toString(4));
                        int year = inputData.getKalenderjahr();
                        // Parses the response string again into an Answer. If parsing fails, the
                        // error is only logged and the listener is never called.
                        Answer answer = gson.fromJson(response.toString(), Answer.class);
                        listener.onAnswerSelected(year, answer);
                    } catch (JSONException | JsonSyntaxException e) {
                        Timber.e(e, "Response could not be parsed");
                    }
                },
                error -> {
                    Timber.e("Error: %s", error.getMessage());
                    NetworkResponse response = error.networkResponse;
                    // When there is no network response, for example when no reply arrives, 500 is
                    // passed instead of a real status code.
                    listener.onAttachmentRemoved(response != null ? response.statusCode : 500);
                }
        ) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // Builds the headers anew for every call, with a bearer token from XorDecoder and
                // a JSON content type.
                Map<String, String> headerParams = new HashMap<>();
                String password = XorDecoder.decode("", "");
                headerParams.put("Authorization", "Bearer " + password);
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }
        };
    }
}
