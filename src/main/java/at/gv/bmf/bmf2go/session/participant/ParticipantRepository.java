/*
 * Loads the signed-in participant's data from the API and publishes each result as LiveData. Each
 * public request method writes request data into a MutableLiveData that is a source of the
 * matching result MediatorLiveData. The mediator's callback then builds and queues the Volley GET,
 * and its response or error listener writes a parsed result or an error result back into that same
 * LiveData. A 302 from any data call means the server session has ended: the URL is stored as a
 * pending action and sessionExpired turns TRUE, and establishSession then asks for a new session,
 * with sessionEstablished reporting the outcome. All setValue calls need the main thread, which
 * Volley's default delivery provides.
 */
package at.gv.bmf.bmf2go.session.participant;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.domain.repository.ApiClient;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.conveyances.ConveyancesRequestData;
import at.gv.bmf.bmf2go.conveyances.ParticipantConveyancesResponse;
import at.gv.bmf.bmf2go.participant.indication.IndicationRequestData;
import at.gv.bmf.bmf2go.participant.indication.ParticipantTaxIndicationResponse;
import at.gv.bmf.bmf2go.participant.ParticipantRequestData;
import at.gv.bmf.bmf2go.participant.ParticipantResponse;
import at.gv.bmf.bmf2go.participant.parser.ParticipantResponseParser;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantRepository {

    private static ParticipantRepository instance;

    private MutableLiveData<ParticipantRequestData> docketRequest = new MutableLiveData<>();
    private MediatorLiveData<ParticipantResponse> docketResult = new MediatorLiveData<>();

    private MutableLiveData<IndicationRequestData> taxIndicationRequest = new MutableLiveData<>();
    private MediatorLiveData<ParticipantTaxIndicationResponse> taxIndicationResult = new MediatorLiveData<>();

    private MutableLiveData<ConveyancesRequestData> conveyanceRequest = new MutableLiveData<>();
    private MediatorLiveData<ParticipantConveyancesResponse> conveyanceResult = new MediatorLiveData<>();

    /**
     * sessionEstablished is TRUE after a session request got its 302 and null otherwise; nothing
     * here sets it to FALSE.
     */
    private MediatorLiveData<Boolean> sessionEstablished = new MediatorLiveData<>();
    /**
     * sessionExpired has three states: TRUE when a data call got a 302, FALSE when a session
     * request failed, and null when it was cleared or a session was established.
     */
    private MediatorLiveData<Boolean> sessionExpired = new MediatorLiveData<>();
    /**
     * TRUE while a participant request is on its way, FALSE once its answer or error is handled.
     */
    private MediatorLiveData<Boolean> loadingState = new MediatorLiveData<>();

    private ApiClient client;

    private ParticipantRepository(ApiClient client) {
        this.client = client;
        // A mediator observes its sources only while it has an active observer itself, so a
        // request value set while nobody observes the result is sent once an observer appears.
        docketResult.addSource(docketRequest,this::sendParticipantRequest);
        taxIndicationResult.addSource(taxIndicationRequest, this::sendTaxIndicationRequest);
        conveyanceResult.addSource(conveyanceRequest, this::sendConveyanceRequest);
    }

    /**
     * Only the first call's client is kept; later calls get the same instance whatever they pass.
     */
    public static synchronized ParticipantRepository getInstance(ApiClient client) {
        if (instance == null) {
            instance = new ParticipantRepository(client);
        }
        return instance;
    }

    public LiveData<ParticipantResponse> requestDocket(String shortName) {
        ParticipantRequestData requestData = new ParticipantRequestData();
        if (StringUtils.isNotEmpty(shortName)) {
            // A non-numeric shortName makes Long.valueOf throw NumberFormatException before
            // anything is queued; an empty or null one leaves subjektId unset.
            requestData.setSubjektId(Long.valueOf(shortName));
        }
        docketRequest.setValue(requestData);
        // The returned LiveData is the shared docketResult, so it also carries earlier and later
        // docket results, not only the answer to this call.
        return docketResult;
    }

    public void requestTaxIndication(String year, String shortName) {
        // An empty or null year sends nothing and sets the result to null instead; a non-numeric
        // year or shortName throws NumberFormatException from Long.valueOf.
        if (StringUtils.isNotEmpty(year)) {
            IndicationRequestData indicationRequestData = new IndicationRequestData();
            indicationRequestData.setYear(Long.valueOf(year));
            if (StringUtils.isNotEmpty(shortName)) {
                indicationRequestData.setSubjektId(Long.valueOf(shortName));
            }
            this.taxIndicationRequest.setValue(indicationRequestData);
        }
        else {
            this.taxIndicationResult.setValue(null);
        }
    }

    public void requestConveyance(String year, String shortName) {
        if (StringUtils.isNotEmpty(year)) {
            ConveyancesRequestData conveyancesRequestData = new ConveyancesRequestData();
            conveyancesRequestData.setYear(Long.valueOf(year));
            if (StringUtils.isNotEmpty(shortName)) {
                conveyancesRequestData.setSubjektId(Long.valueOf(shortName));
            }
            // This filter becomes the query string of the URL, so year 19 gives base +
            // "/participant/conveyances/19?filter=dockets".
            conveyancesRequestData.setFilter("dockets");
            this.conveyanceRequest.setValue(conveyancesRequestData);
        }
        else {
            this.conveyanceResult.setValue(null);
        }
    }

    public MediatorLiveData<ParticipantResponse> getDocketResult() {
        return this.docketResult;
    }

    public MediatorLiveData<ParticipantTaxIndicationResponse> getTaxIndicationResult() {
        return this.taxIndicationResult;
    }

    public MediatorLiveData<ParticipantConveyancesResponse> getConveyanceResult() {
        return this.conveyanceResult;
    }

    public MediatorLiveData<Boolean> getSessionEstablished() {
        return sessionEstablished;
    }

    public MediatorLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MediatorLiveData<Boolean> getSessionExpired() {
        return sessionExpired;
    }

    /**
     * Clears the three results and sessionEstablished, but leaves sessionExpired and loadingState
     * as they are; sessionExpired has its own reset below.
     */
    public void resetAll() {
        this.docketResult.setValue(null);
        this.taxIndicationResult.setValue(null);
        this.conveyanceResult.setValue(null);
        this.sessionEstablished.setValue(null);
    }

    public void resetSessionExpired() {
        this.sessionExpired.setValue(null);
    }

    /**
     * The session URL is expected to answer with a 302. The shared client does not follow
     * redirects and Volley treats the 302 as an error, so the outcome is handled in
     * onSessionResponse and the success listener only logs.
     */
    public void establishSession(String sessionUrl) {
        JsonObjectRequest sessionRequest = new JsonObjectRequest(
            Request.Method.GET,
            sessionUrl,
            null,
            response -> {
                // No 200 is ever returned for session
                Timber.w("No 200 is ever returned for session");
            },
            this::onSessionResponse){
            @Override
            public Map<String, String> getHeaders() {
                return client.getHeaders();
            }
        };
        client.addToRequestQueue(sessionRequest);
    }

    private JsonObjectRequest createParticipantRequest() {
        // Built fresh on each send from the client's base URL; the same string goes to the error
        // listener, so a 302 can store it as the pending action.
        String authorizationEndpoint = client.getBaseUrl() + "/participant";
        return new JsonObjectRequest(
            Request.Method.GET,
            authorizationEndpoint,
            null,
            this::onParticipantResponse,
            error -> onParticipantError(authorizationEndpoint, error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return client.getHeaders();
            }
        };
    }

    private void sendParticipantRequest(ParticipantRequestData participantRequestData) {
        // loadingState is one flag for all three request kinds, so it turns FALSE on the first
        // answer, even while another request is still running.
        loadingState.setValue(Boolean.TRUE);
        client.addToRequestQueue(createParticipantRequest());
    }

    private JsonObjectRequest createTaxIndicationRequest(IndicationRequestData indicationRequestData) {
        // The year becomes a path segment, so year 19 gives base +
        // "/participant/taxIndication/19".
        String authorizationEndpoint = client.getBaseUrl() + "/participant/taxIndication/" + indicationRequestData.getYear();
        return new JsonObjectRequest(
            Request.Method.GET,
            authorizationEndpoint,
            null,
            this::onTaxIndicationResponse,
            error -> onTaxIndicationError(authorizationEndpoint, error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return client.getHeaders();
            }
        };
    }

    private void sendTaxIndicationRequest(IndicationRequestData requestData) {
        loadingState.setValue(Boolean.TRUE);
        client.addToRequestQueue(createTaxIndicationRequest(requestData));
    }

    private JsonObjectRequest createConveyanceRequest(ConveyancesRequestData conveyancesRequestData) {
        String authorizationEndpoint = client.getBaseUrl() + "/participant/conveyances/" + conveyancesRequestData.getYear() + "?filter=" + conveyancesRequestData.getFilter();
        return new JsonObjectRequest(
            Request.Method.GET,
            authorizationEndpoint,
            null,
            this::onConveyanceResponse,
            error -> onConveyanceError(authorizationEndpoint, error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return client.getHeaders();
            }
        };
    }

    private void sendConveyanceRequest(ConveyancesRequestData conveyancesRequestData) {
        loadingState.setValue(Boolean.TRUE);
        client.addToRequestQueue(createConveyanceRequest(conveyancesRequestData));
    }

    /**
     * A parse failure (JSONException or com.google.gson.JsonSyntaxException) becomes a response with a null status and one
     * APP-0900 entry holding the exception message. Other runtime exceptions are not caught here.
     */
    private void onParticipantResponse(final JSONObject response) {
        loadingState.setValue(Boolean.FALSE);
        try {
            // toString(4) can throw JSONException, which is why the log line sits inside the try;
            // loadingState is already FALSE before observers see the result.
            Timber.d("Response: %s", response.toString(4));
            this.docketResult.setValue(parseParticipant(response));
        } catch (JSONException | com.google.gson.JsonSyntaxException e) {
            Timber.e(e,"Response could not be parsed");
            ErrorDataList errorData = ErrorHandler.fromException(e);
            this.docketResult.setValue(buildParticipantResult(null, errorData));
        }
    }

    /**
     * Same flow as onParticipantResponse, writing the tax indication result or a parse error into
     * taxIndicationResult.
     */
    private void onTaxIndicationResponse(final JSONObject response) {
        loadingState.setValue(Boolean.FALSE);
        try {
            Timber.d("Response: %s", response.toString(4));
            this.taxIndicationResult.setValue(parseTaxIndication(response));
        } catch (JSONException | com.google.gson.JsonSyntaxException e) {
            Timber.e(e,"Response could not be parsed");
            ErrorDataList errorData = ErrorHandler.fromException(e);
            this.taxIndicationResult.setValue(buildTaxIndicationResult(null, errorData));
        }
    }

    private void onConveyanceResponse(final JSONObject response) {
        loadingState.setValue(Boolean.FALSE);
        try {
            Timber.d("Response: %s", response.toString(4));
            this.conveyanceResult.setValue(parseConveyance(response));
        } catch (JSONException | com.google.gson.JsonSyntaxException e) {
            Timber.e(e,"Response could not be parsed");
            ErrorDataList errorData = ErrorHandler.fromException(e);
            this.conveyanceResult.setValue(buildConveyanceResult(null, errorData));
        }
    }

    private void onParticipantError(final String requestUrl, VolleyError error) {
        loadingState.setValue(Boolean.FALSE);
        Timber.d(error.getCause());
        NetworkResponse response = error.networkResponse;
        // A redirect means the session is over: remember the request and ask for a new session
        if (response != null && response.statusCode == 302) {
            // The stored URL is the full request URL, including any query such as ?filter=dockets.
            // No result is set in this branch, so observers of docketResult get no value for this
            // request.
            AppConfig.getInstance().setPendingAction(requestUrl);
            Timber.w("Session is over or binding certificate is expired, request new session");
            this.sessionExpired.setValue(Boolean.TRUE);
        }
        else {
            // statusCode is null when no response arrived, for example on a timeout or a lost
            // connection, and ErrorHandler then picks the fixed app code for that case.
            Integer statusCode = getStatusCode(error);
            ErrorDataList errorData = ErrorHandler.toErrorData(error);
            this.docketResult.setValue(buildParticipantResult(statusCode, errorData));
        }
    }

    /**
     * Same handling as onParticipantError, but the error result goes to taxIndicationResult.
     */
    private void onTaxIndicationError(final String requestUrl, VolleyError error) {
        loadingState.setValue(Boolean.FALSE);
        Timber.d(error.getCause());
        NetworkResponse response = error.networkResponse;
        // A redirect means the session is over: remember the request and ask for a new session
        if (response != null && response.statusCode == 302) {
            AppConfig.getInstance().setPendingAction(requestUrl);
            Timber.w("Session is over or binding certificate is expired, request new session");
            this.sessionExpired.setValue(Boolean.TRUE);
        }
        else {
            Integer statusCode = getStatusCode(error);
            ErrorDataList errorData = ErrorHandler.toErrorData(error);
            this.taxIndicationResult.setValue(buildTaxIndicationResult(statusCode, errorData));
        }
    }

    /**
     * Same handling as onParticipantError, but the error result goes to conveyanceResult.
     */
    private void onConveyanceError(final String requestUrl, VolleyError error) {
        loadingState.setValue(Boolean.FALSE);
        Timber.d(error.getCause());
        NetworkResponse response = error.networkResponse;
        // A redirect means the session is over: remember the request and ask for a new session
        if (response != null && response.statusCode == 302) {
            AppConfig.getInstance().setPendingAction(requestUrl);
            Timber.w("Session is over or binding certificate is expired, request new session");
            this.sessionExpired.setValue(Boolean.TRUE);
        }
        else {
            Integer statusCode = getStatusCode(error);
            ErrorDataList errorData = ErrorHandler.toErrorData(error);
            this.conveyanceResult.setValue(buildConveyanceResult(statusCode, errorData));
        }
    }

    /**
     * Receives every failed answer of establishSession; a 302 is the expected outcome, because the
     * client does not follow redirects.
     */
    private void onSessionResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.statusCode==302) {
            // Everything is ok, session is established after redirect to user
            Timber.d("Session established");
            this.sessionEstablished.setValue(Boolean.TRUE);
            // Clearing sessionExpired means a TRUE left over from the failed data call is not
            // delivered again to observers that attach later.
            this.sessionExpired.setValue(null);
        }
        else {
            Timber.d(error);
            // Any other answer, including one with no response at all, gives FALSE here, which
            // differs from the null that resetSessionExpired and a successful session set.
            this.sessionExpired.setValue(Boolean.FALSE);
            this.sessionEstablished.setValue(null);
        }
    }

    private ParticipantResponse parseParticipant(JSONObject response) {
        ParticipantResponseParser parser = new ParticipantResponseParser();
        return parser.parseDeclarationResponse(response);
    }

    private ParticipantTaxIndicationResponse parseTaxIndication(JSONObject response) {
        ParticipantResponseParser parser = new ParticipantResponseParser();
        return parser.parseParticipantTaxIndication(response);
    }

    private ParticipantConveyancesResponse parseConveyance(JSONObject response) {
        ParticipantResponseParser parser = new ParticipantResponseParser();
        return parser.parseIndicationResponse(response);
    }

    /**
     * Builds an error-only result: the status may be null and only the error list is set, with no
     * other setters called.
     */
    private ParticipantResponse buildParticipantResult(Integer statusCode, ErrorDataList errorDataList) {
        ParticipantResponse response = new ParticipantResponse();
        response.setHttpStatus(statusCode);
        response.setErrorData(errorDataList);
        return response;
    }

    private ParticipantTaxIndicationResponse buildTaxIndicationResult(Integer statusCode, ErrorDataList errorDataList) {
        ParticipantTaxIndicationResponse response = new ParticipantTaxIndicationResponse();
        response.setHttpStatus(statusCode);
        response.setErrorData(errorDataList);
        return response;
    }

    private ParticipantConveyancesResponse buildConveyanceResult(Integer statusCode, ErrorDataList errorDataList) {
        ParticipantConveyancesResponse response = new ParticipantConveyancesResponse();
        response.setHttpStatus(statusCode);
        response.setErrorData(errorDataList);
        return response;
    }

    /**
     * Returns null rather than 0 when there is no error or no response, as on a timeout, so a
     * missing status is not mistaken for a real one.
     */
    private Integer getStatusCode(VolleyError error) {
        if (error != null) {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                    return response.statusCode;
            }
        }
        return null;
    }

}
