/*
 * Turns a JSON request callback into one process call: it reads resultCode, resultMessage and body
 * from the response record and hands them on, while failures go to the request's progress handler.
 */
package cn.velnetor.volunteer.ext;

import com.telnonix.ants.Request;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;

public abstract  class BurroPostResponse extends JsonResponse {
    public static final String RD_CODE="resultCode";
    public static final String RD_BODY="body";
    public static final String RD_MSG="resultMessage";

    public static final int RD_OK =1;
    public static final int RD_FAIL=0;


    public void onRequestSuccess(Request req, Record response) {
        int code = response.getInt(RD_CODE);
        // Success means any code other than RD_FAIL, so 1 and also 2 count as success; only 0 is a
        // failure.
        process(code!=RD_FAIL,response.getString(RD_MSG),response,response.getRecord(RD_BODY));
    }

    @Override
    public void onRequestFailure(Request req, Throwable e) {

        // Failures never reach process; with no progress attached, the error stops here.
        if(req.getProgress()!=null)
        req.getProgress().onRequestFailure(req,e);
    }

    public abstract void process(boolean success,String msg,Record response,Record body);




}
