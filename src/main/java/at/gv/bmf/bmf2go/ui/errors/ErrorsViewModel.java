/*
 * Turns a list of error records and an optional HTTP status into one error type. It then publishes
 * a timestamp, plus the codes and display texts of only the records that match that type.
 * Classification tests the type predicates in a fixed precedence, and filterErrors reuses the same
 * predicates through matchesType, so the codes, messages and report all cover the same records.
 * setErrorData must be called first, because classification and createReport read the stored list.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.session.error.ErrorDataObject;
import at.gv.bmf.bmf2go.tools.function.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * ViewModel for error reporting.
 * Used by {@link ErrorsActivity}.
 */
public class ErrorsViewModel extends ViewModel {
    /**
     * Codes listed here get a local text resource in place of the message carried by the record.
     */
    private static final Map<String, Integer> errorTextResIds = new HashMap<String, Integer>() {{
        put("APP-0900", R.string.error_generic_0900_text);
        put("APP-0901", R.string.error_0901_text);
        put("APP-0902", R.string.error_0902_text);
        put("ERR-0010", R.string.error_0010_text);
    }};

    /**
     * Exact codes treated as network errors, whatever the HTTP status.
     */
    private static final List<String> networkErrorCodes = Arrays.asList(
            "APP-0100",
            "APP-0101",
            "APP-0210",
            "APP-0215"
    );

    /**
     * Used only to resolve the text resources above.
     */
    private final Context context;
    private ErrorDataList errorInfos;
    /**
     * Null when no status was passed. Then no ERR-04 or ERR-05 code can match any type, so a list
     * made only of such records is classified TECHNICAL by the fallback, with empty code and
     * message lists.
     */
    private Integer httpStatus;

    private MutableLiveData<ErrorType> errorType = new MutableLiveData<>();
    private MutableLiveData<List<CharSequence>> errorMessages = new MutableLiveData<>();
    private MutableLiveData<List<String>> errorCodes = new MutableLiveData<>();
    private MutableLiveData<Date> lastUpdated = new MutableLiveData<>();

    private final AttachmentService reportGenerator;

    public enum ErrorType {
        NETWORK,
        TECHNICAL,
        LOGICAL_1,
        LOGICAL_2,
        LOGICAL_3
    }

    public ErrorsViewModel(Context context, AttachmentService reportGenerator) {
        this.context = context;
        this.reportGenerator = reportGenerator;
    }

    /**
     * Precedence is network, technical, logical 2, logical 1, logical 3, then TECHNICAL when
     * nothing matches. Example: APP-0100 with ERR-0141 gives NETWORK, and only APP-0100 ends up in
     * the codes; ERR-0420 with status 503 gives TECHNICAL. The timestamp and type are set before
     * the codes and messages, so observers that react to the type still see the previous codes and
     * messages during that callback.
     */
    private void classifyError() {
        ErrorType type;
        if (anyMatch(errorInfos, httpStatus, ErrorsViewModel::isNetworkError)) {
            type = ErrorType.NETWORK;
        } else if (anyMatch(errorInfos, httpStatus, ErrorsViewModel::isTechnicalError)) {
            type = ErrorType.TECHNICAL;
        } else if (anyMatch(errorInfos, httpStatus, ErrorsViewModel::isLogical2Error)) {
            type = ErrorType.LOGICAL_2;
        } else if (anyMatch(errorInfos, httpStatus, ErrorsViewModel::isLogical1Error)) {
            type = ErrorType.LOGICAL_1;
        } else if (anyMatch(errorInfos, httpStatus, ErrorsViewModel::isLogical3Error)) {
            type = ErrorType.LOGICAL_3;
        } else {
            type = ErrorType.TECHNICAL;
        }
        lastUpdated.setValue(new Date());
        this.errorType.setValue(type);
        errorCodes.setValue(codesForType(type));
        errorMessages.setValue(getErrorMessages(type));
    }

    /**
     * Stops at the first record the predicate accepts. An empty list gives false.
     */
    private static boolean anyMatch(List<ErrorDataObject> errors, Integer status, Function2<Integer, ErrorDataObject, Boolean> predicate) {
        for (ErrorDataObject error : errors) {
            if (predicate.apply(status, error)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes keep list order and duplicates, and records of other types are left out.
     */
    private List<String> codesForType(ErrorType errorType) {
        List<String> codes = new ArrayList<>();
        List<ErrorDataObject> errors = filterErrors(errorType);
        for (ErrorDataObject error : errors) {
            codes.add(error.getCode());
        }
        return codes;
    }

    private List<ErrorDataObject> filterErrors(ErrorType errorType) {
        List<ErrorDataObject> filtered = new ArrayList<>();
        for (ErrorDataObject error : errorInfos) {
            if (matchesType(error, httpStatus, errorType)) {
                filtered.add(error);
            }
        }
        return filtered;
    }

    /**
     * Mapped codes use the local resource text. Any other code, or a missing mapping, falls back
     * to the record's own message.
     */
    private CharSequence getErrorMessage(ErrorDataObject error) {
        // has known error code with "convenience" texts?
        if (errorTextResIds.containsKey(error.getCode())) {
            Integer textResId = errorTextResIds.get(error.getCode());
            if (textResId != null) {
                return context.getText(textResId);
            }
        }
        return error.getMessage();
    }

    private List<CharSequence> getErrorMessages(ErrorType errorType) {
        List<CharSequence> texts = new ArrayList<>();
        List<ErrorDataObject> errors = filterErrors(errorType);
        for (ErrorDataObject error : errors) {
            texts.add(getErrorMessage(error));
        }
        return texts;
    }

    private boolean isSingleGenericError() {
        List<String> errorCodes = getErrorCodes().getValue();
        // True only when exactly one code was published and that code is ERR-0010.
        return errorCodes != null && errorCodes.size() == 1 && StringUtils.equals(errorCodes.get(0), "ERR-0010");
    }

    private boolean isTechnicalAppError() {
        // Only TECHNICAL results qualify, and the codes checked are those already filtered to that
        // type.
        if (getErrorType().getValue() == ErrorType.TECHNICAL) {
            List<String> errorCodes = getErrorCodes().getValue();
            return allStartWithApp02(errorCodes);
        }
        return false;
    }

    private boolean allStartWithApp02(List<String> errorCodes) {
        // Null codes give false. An empty list passes the loop and gives true, so a TECHNICAL
        // fallback with no matching records counts as a technical app error.
        if (errorCodes == null) {
            return false;
        }
        for (String code : errorCodes) {
            if (!code.startsWith("APP-02")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both branches call the same category check. A null status, or one outside 400 to 499,
     * rejects the record.
     */
    private static boolean isLogical1Error(Integer httpStatus, ErrorDataObject error) {
        /*
         * category 1 errors:
         * - ERR-04xx and ERR-05xx with an HTTP status code in the range 400-499 (client-side)
         */
        if (error.getCode().startsWith("ERR-04") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            return ErrorCategories.isCategoryOne(error);
        } else if (error.getCode().startsWith("ERR-05") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            return ErrorCategories.isCategoryOne(error);
        } else {
            return false;
        }
    }

    private static boolean isLogical2Error(Integer httpStatus, ErrorDataObject error) {
        /*
         * category 2 errors:
         * - ERR-0141
         * - ERR-04xx and ERR-05xx with an HTTP status code in the range 400-499 (client-side)
         */
        if (error.getCode().startsWith("ERR-01")) {
            // must have exactly ERR-0141
            return error.getCode().endsWith("0141");
        } else if (error.getCode().startsWith("ERR-04") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            // With a 4xx status, ERR-04 and ERR-05 codes go to ErrorCategories. Other prefixes and
            // statuses give false.
            return ErrorCategories.isOtherCategory(error);
        } else if (error.getCode().startsWith("ERR-05") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            return ErrorCategories.isOtherCategory(error);
        } else {
            return false;
        }
    }

    private static boolean isLogical3Error(Integer httpStatus, ErrorDataObject error) {
        /*
         * category 3 errors:
         * - ERR-04xx and ERR-05xx with an HTTP status code in the range 400-499 (client-side)
         */
        if (error.getCode().startsWith("ERR-04") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            // Uses the same prefix and status gate as the other logical categories and differs
            // only in the category check.
            return ErrorCategories.isCategoryThree(error);
        } else if (error.getCode().startsWith("ERR-05") && httpStatus != null && httpStatus >= 400 && httpStatus <= 499) {
            return ErrorCategories.isCategoryThree(error);
        } else {
            return false;
        }
    }

    private static boolean isNetworkError(Integer httpStatus, ErrorDataObject error) {
        // The status argument is ignored, and only an exact code match counts.
        return networkErrorCodes.contains(error.getCode());
    }

    private static boolean isTechnicalError(Integer httpStatus, ErrorDataObject error) {
        // Prefix rules are tried in order, so the first matching prefix decides. Example: APP-0210
        // starts with APP-0 but is a network code, so it gives false. ERR-0215 gives true.
        // ERR-0510 gives true with status 502, false with 404, and false with no status.
        if (error.getCode().startsWith("APP-0")) {
            return !isNetworkError(httpStatus, error);
        } else if (error.getCode().startsWith("ERR-00")) {
            return !isNetworkError(httpStatus, error);
        } else if (error.getCode().startsWith("ERR-01")) {
            // ERR-0141 is a logical error (category 2)
            return !error.getCode().endsWith("0141");
        } else if (error.getCode().startsWith("ERR-02")) {
            return true;
        } else if (error.getCode().startsWith("ERR-03")) {
            return true;
        } else if (error.getCode().startsWith("ERR-04") && httpStatus != null) {
            return httpStatus >= 500 && httpStatus <= 599;
        } else if (error.getCode().startsWith("ERR-05") && httpStatus != null) {
            return httpStatus >= 500 && httpStatus <= 599;
        } else {
            return false;
        }
    }

    private boolean matchesType(ErrorDataObject error, Integer httpStatus, ErrorType type) {
        // Maps each type to the predicate classifyError used to choose it, which keeps filtering
        // consistent with classification.
        switch (type) {
            case NETWORK:
                return isNetworkError(httpStatus, error);
            case TECHNICAL:
                return isTechnicalError(httpStatus, error);
            case LOGICAL_1:
                return isLogical1Error(httpStatus, error);
            case LOGICAL_2:
                return isLogical2Error(httpStatus, error);
            case LOGICAL_3:
                return isLogical3Error(httpStatus, error);
        }
        return false;
    }

    /**
     * False for TECHNICAL errors whose codes all start with APP-02 and for a lone ERR-0010, and
     * true otherwise.
     */
    public boolean isReportable() {
        return !isTechnicalAppError() && !isSingleGenericError();
    }

    public MutableLiveData<List<String>> getErrorCodes() {
        return errorCodes;
    }

    /**
     * Create the error report from the current error data.
     * @return LiveData with file.
     */
    public LiveData<File> createReport() {
        // Each record of the current type becomes a code and uid pair. The pairs go with the
        // classification timestamp to exportByDate, whose LiveData delivers the file.
        List<Pair<String, String>> ids = new ArrayList<>();
        List<ErrorDataObject> filtered = filterErrors(this.errorType.getValue());
        for (ErrorDataObject error : filtered) {
            ids.add(new Pair<>(error.getCode(), error.getUid()));
        }
        return reportGenerator.exportByDate(ids, lastUpdated.getValue());
    }

    public MutableLiveData<Date> getLastUpdated() {
        return lastUpdated;
    }

    public MutableLiveData<ErrorType> getErrorType() {
        return errorType;
    }

    public MutableLiveData<List<CharSequence>> getErrorMessagesLive() {
        return errorMessages;
    }

    public void setErrorData(Integer httpStatus, ErrorDataList errorInfos) {
        // Both values are replaced together and classification runs at once. The LiveData setValue
        // calls inside require the main thread.
        this.httpStatus = httpStatus;
        this.errorInfos = errorInfos;
        classifyError();
    }
}
