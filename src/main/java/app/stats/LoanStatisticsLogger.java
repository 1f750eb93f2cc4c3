/*
 * Posts function-click analytics to the "/stat" path of the loan-statistics service, through one
 * shared instance. logFunctionEvent starts from the object returned by the inherited
 * createBaseParams and adds five fields. It then passes that object through wrapParams and queues
 * the request. Responses and errors are only logged.
 */
package app.stats;

import com.android.volley.VolleyError;
import com.quavafen.carlife.bean.ServiceItemInfo;

import app.base.net.AppJsonRequest;
import app.base.net.BaseNetModel;
import app.http.core.ResponseCallbacks;
import lib.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanStatisticsLogger extends BaseNetModel {

    public static volatile LoanStatisticsLogger instance;

    /**
     * Same double-checked locking as CashStatisticsLogger: the volatile field and the second null
     * test inside the lock give callers a single instance.
     */
    public static LoanStatisticsLogger getInstance() {
        if (instance == null) {
            synchronized (LoanStatisticsLogger.class) {
                if (instance == null) {
                    instance = new LoanStatisticsLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "loan-statistics";
    }

    public void logFunctionEvent(final ServiceItemInfo func, String viewName, String action, String page, int position) {
        // With no request queue, the event is dropped before any JSON is built.
        if (null == requestQueue) {
            return;
        }

        try {
            JSONObject object = createBaseParams();
            object.put("page", viewName);
            // A position of -1 is sent as "", and any other position is sent as a number, so 3
            // becomes 3 rather than "3".
            object.put("position", -1 == position ? "" : position);
            // Keys don't follow the argument names: viewName fills page, page fills ck_module and
            // action fills log_type.
            object.put("log_type", action);
            object.put("ck_module", page);
            // A null func sends an empty function id rather than leaving the key out.
            object.put("functionid", null != func ? func.getName() : "");

            // The service name here is passed as a literal, the same string getServiceName
            // returns.
            AppJsonRequest request = new AppJsonRequest(getUrlForService("loan-statistics", "/stat"), wrapParams(object),
                    new ResponseCallbacks.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DebugLog.log(response.toString());
                        }
                    }, new ResponseCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logError(error);
                }
            });
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logLegacyEvent(String view,
                               String event,
                               String finance_product_id,
                               int how_much_money,
                               String money) {
    }
}
