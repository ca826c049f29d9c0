package at.gv.bmf.bmf2go.tools.network;

import at.gv.bmf.bmf2go.forecast.JsonObjectRequest;
import at.gv.bmf.bmf2go.forecast.XorDecoder;
import at.gv.bmf.bmf2go.model.Answer;
import at.gv.bmf.bmf2go.model.InputModel;
import at.gv.bmf.bmf2go.ui.home.AttachmentActionListener;

import c.a.a.k_2;
import c.c.d.f_2;
import c.c.d.u;

import java.util.HashMap;
import java.util.Map;

import l.a.a_2;

import org.json.JSONException;

public abstract class ServerRequestFactory {
    /**
     * Requests answer from server
     *
     * @param inputData is the InputModel with required data
     */
    public static JsonObjectRequest createRequest(InputModel inputData, AttachmentActionListener listener) {
        a_2.a("Create new request to server interface!");
        f_2 gson = new f_2();
        a_2.a(gson.s(inputData));
        return new JsonObjectRequest(
                "https://calculator.example/api/2019/json",
                gson.s(inputData),
                response -> {
                    try {
                        a_2.a("Response: %s", response.toString(4));
                        int year = inputData.getKalenderjahr();
                        Answer answer = gson.j(response.toString(), Answer.class);
                        listener.onResult(year, answer);
                    } catch (JSONException | u e) {
                        a_2.e(e, "Response could not be parsed");
                    }
                },
                error -> {
                    a_2.c("Error: %s", error.getMessage());
                    k_2 response = error.a;
                    listener.onAttachmentRemoved(response != null ? response.a : 500);
                }
        ) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> m() {
                Map<String, String> headerParams = new HashMap<>();
                String password = XorDecoder.decode("", "");
                headerParams.put("Authorization", "Bearer " + password);
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }
        };
    }
}
