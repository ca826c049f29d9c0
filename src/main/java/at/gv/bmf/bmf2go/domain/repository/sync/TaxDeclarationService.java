/*
 * Sends tax declarations and pre-calculations as JSON POST requests through the ApiClient queue
 * and publishes results through LiveData. submitTaxDeclaration stores the request in
 * taxDeclarationRequest, and a mediator observer queues it, so sending happens only while
 * getTaxDeclarationResponse has an active observer. Callbacks route results by the request's
 * preCalculation flag. A 302 on a declaration saves the URL as pending action and sets
 * newSessionRequired; requestSession then logs in and reports through sessionResponse.
 */
package at.gv.bmf.bmf2go.domain.repository.sync;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.domain.repository.ApiClient;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.forecast.JsonBodyRequest;
import at.gv.bmf.bmf2go.forecast.mapping.TaxForecastMapper;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;

import com.google.gson.JsonSyntaxException;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxDeclarationService {

    private ApiClient requestService;

    /**
     * Holds the latest submitted request; as the mediator's source, each new value triggers
     * sendRequest.
     */
    private MutableLiveData<TaxDeclarationRequest> taxDeclarationRequest = new MutableLiveData<>();

    private MediatorLiveData<TaxDeclarationResponse> taxDeclarationResponse = new MediatorLiveData<>();
    private MediatorLiveData<PreCalculationResponse> preCalculationResponse = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> sessionResponse = new MediatorLiveData<>();
    /**
     * True asks the UI to start a new session; null means none is pending, and false means the
     * session request failed.
     */
    private MediatorLiveData<Boolean> newSessionRequired = new MediatorLiveData<>();

    private static TaxDeclarationService instance;

    /**
     * Creates the service on the first call only; later calls return that instance and ignore
     * their ApiClient argument.
     */
    public static synchronized TaxDeclarationService getInstance(ApiClient requestService) {
        if(instance == null) {
            instance = new TaxDeclarationService(requestService);
        }
        return instance;
    }

    private TaxDeclarationService(ApiClient requestService) {

        this.requestService = requestService;

        TaxDeclarationService service = this;

        // every new declaration request is sent right away
        taxDeclarationResponse.addSource(taxDeclarationRequest, new Observer<TaxDeclarationRequest>() {
            @Override
            public void onChanged(TaxDeclarationRequest request) {
                service.sendRequest(request);
            }
        });

    }

    private TaxDeclarationResponse buildDeclarationError(Integer statusCode, ErrorDataList errors) {

        TaxDeclarationResponse response = new TaxDeclarationResponse();
        response.setHttpStatus(statusCode);
        response.setErrorData(errors);

        return response;

    }

    private PreCalculationResponse buildPreCalculationError(Integer statusCode, ErrorDataList errors) {

        PreCalculationResponse response = new PreCalculationResponse();
        response.setHttpStatus(statusCode);
        response.setErrorData(errors);
        return response;

    }

    /**
     * Parses the payload string into the body, falling back to an empty JSON object when it cannot
     * be parsed. For year Y the URL becomes base/participant/taxDeclaration/Y/preCalculation, or
     * base/participant/taxDeclaration/Y?finalConveyance=true or false; a null flag is appended as
     * the text null.
     */
    private JsonBodyRequest buildRequest(TaxDeclarationRequest request) {

        JSONObject mapped = new JSONObject();
        try {
            mapped = new JSONObject(request.getPayloadJSON());
            Timber.d(mapped.toString(4));
        } catch (JSONException | JsonSyntaxException e) {
            Timber.e(e, "could not create JSONObject from String");
        }

        String baseUrl = requestService.getBaseUrl() + "/participant/taxDeclaration/" + request.getYear();

        if (request.isPreCalculation()) {
            baseUrl = baseUrl + "/preCalculation";
        } else {
            baseUrl = baseUrl + "?finalConveyance=" + request.getFinalDeclaration();
        }

        final String url = baseUrl;

        // Both callbacks capture this request, so each result is routed by its own preCalculation
        // flag; headers are read from the ApiClient whenever the request asks for them.
        return new JsonBodyRequest(Method.POST, url, mapped, response -> handleDeclarationResponse(request, response),
                error -> handleRequestError(url, request, error)) {

            @Override
            public Map<String, String> getHeaders() {
                return requestService.getHeaders();
            }

        };

    }

    /**
     * Returns null when no server reply arrived, so error results can carry a null httpStatus.
     */
    private Integer extractStatusCode(VolleyError error) {

        if (error != null && error.networkResponse != null) return error.networkResponse.statusCode;

        return null;

    }

    /**
     * Volley reports non-2xx replies as errors, so the expected 302 redirect arrives here and
     * counts as success.
     */
    private void handleSessionResponse(VolleyError error) {

        // a redirect means the session was established
        if (error.networkResponse != null && error.networkResponse.statusCode == 302) {
            Timber.d("Session established");
            sessionResponse.setValue(true);
            newSessionRequired.setValue(null);
        } else {
            Timber.d(error);
            newSessionRequired.setValue(false);
            sessionResponse.setValue(false);
        }

    }

    private void handleDeclarationResponse(TaxDeclarationRequest request, JSONObject response) {

        if (request.isPreCalculation()) {
            preCalculationResponse.setValue(parsePreCalculation(response));
        } else {
            taxDeclarationResponse.setValue(parseTaxDeclaration(response));
        }

    }

    private void handleRequestError(String requestUrl, TaxDeclarationRequest request, VolleyError error) {

        Timber.d(error.getCause());

        // A redirect means the session ended: the URL is stored as pending action, and no result
        // is published to either response LiveData for this request.
        if (error.networkResponse != null && error.networkResponse.statusCode == 302) {
            AppConfig.getInstance().setPendingAction(requestUrl);
            Timber.w("Session is over or binding certificate is expired, request new session");
            newSessionRequired.setValue(true);
            return;
        }

        // The status code is null when no server response exists; the error details come from
        // ErrorHandler.
        if (request.isPreCalculation()) {
            preCalculationResponse.setValue(buildPreCalculationError(extractStatusCode(error), ErrorHandler.toErrorData(error)));
            return;
        }

        taxDeclarationResponse.setValue(buildDeclarationError(extractStatusCode(error), ErrorHandler.toErrorData(error)));

    }

    private PreCalculationResponse parsePreCalculation(JSONObject jsonResponse) {
        PreCalculationResponseParser parser = new PreCalculationResponseParser();
        return parser.parse(jsonResponse);
    }

    private TaxDeclarationResponse parseTaxDeclaration(JSONObject jsonResponse) {
        TaxDeclarationResponseParser parser = new TaxDeclarationResponseParser();
        return parser.parse(jsonResponse);
    }

    private void sendRequest(TaxDeclarationRequest request) {

        requestService.addToRequestQueue(buildRequest(request));

    }

    public void requestSession(String path) {

        newSessionRequired.setValue(null); // the login is done: a screen opened meanwhile must not start it again
        // Session results come only through the error callback, since the expected reply is a
        // redirect.
        JsonObjectRequest sessionRequest = new JsonObjectRequest(Method.GET, path, null, response -> {
            // this won't happen, no 200 ever returned for session
            Timber.w("No 200 is ever returned for session");
        }, error -> {
            handleSessionResponse(error);
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return requestService.getHeaders();
            }

        };

        requestService.addToRequestQueue(sessionRequest);

    }

    public MediatorLiveData<Boolean> getNewSessionRequired() {
        return newSessionRequired;
    }

    public MediatorLiveData<PreCalculationResponse> getPreCalculationResponse() {
        return preCalculationResponse;
    }

    public MediatorLiveData<Boolean> getSessionResponse() {
        return sessionResponse;
    }

    public MediatorLiveData<TaxDeclarationResponse> getTaxDeclarationResponse() {
        return taxDeclarationResponse;
    }

    /**
     * Resets the three result holders so old values are not delivered again; observers receive
     * null and must handle it, while newSessionRequired is left unchanged.
     */
    public void clearResponses() {

        taxDeclarationResponse.setValue(null);
        preCalculationResponse.setValue(null);
        sessionResponse.setValue(null);

    }

    /**
     * Maps the report data to JSON and overwrites any payload already on the request before
     * publishing it; the request goes out once getTaxDeclarationResponse is observed, and setValue
     * requires the main thread.
     */
    public void submitTaxDeclaration(TaxDeclarationRequest request, TaxReportData taxReportData) {

        TaxForecastMapper mapper = new TaxForecastMapper();
        String mappedString = mapper.toJson(taxReportData);

        request.setPayloadJSON(mappedString);
        taxDeclarationRequest.setValue(request);

    }

}
