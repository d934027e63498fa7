/*
 * Shows the courier number saved for the wish whose id arrives in the "id" extra, and sends a new
 * one. onCreate fires a GET with that wishID and copies data.courierNumber into the field when it
 * succeeds. onClick checks the trimmed input, then POSTs wishID and courierNumber together. It
 * toasts the server's message and closes on success. Both requests run on the activity's
 * antsQueue(), and id is read in onCreate before either request can use it.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;

import org.nutz.lang.Strings;

/**
 * The courier (tracking) number of my claimed wish (extra "id"): shows the one saved and submits
 * a new one.
 */
public class CourierNumberActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.courier_number)
    EditText courier_number;
    @Gum(resId = R.id.courier_submit)
    Button courier_submit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_number);
        // Kept in a field because both the initial GET and every later submit send it as wishID.
        id = getIntent().getStringExtra("id");
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        get.setUrl(Apis.API_GetCourierNumber);
        get.param("wishID", id);
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                if (success) {
                    // The reply nests the number under data.courierNumber. On failure nothing is
                    // written, so the field keeps its layout content and the user can still type a
                    // number.
                    courier_number.setText(response.getRecord("data").getString("courierNumber"));
                }
            }
        });
        get.setAntsQueue(antsQueue());
        get.request();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == courier_submit) {
            String number = courier_number.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as blank and no request is
            // sent.
            if (Strings.isBlank(number)) {
                TastyToast.makeText(getBaseContext(), "请输入快递单号", Toast.LENGTH_SHORT, TastyToast.WARNING);
                return;
            }
            AntsPost post = new AntsPost();
            post.setUrl(Apis.API_CourierNumber);
            post.param("wishID", id);
            post.param("courierNumber", number);
            post.setProgress(new PostProgress(this, courier_submit));
            post.setResponse(new BurroPostResponse() {
                @Override
                public void process(boolean success, String msg, Record response, Record body) {
                    // msg is the server's own text in both outcomes; only the toast style follows
                    // success.
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, success ? TastyToast.SUCCESS : TastyToast.ERROR);
                    if (success) {
                        // The screen closes only on success, so after an error the typed number
                        // stays on screen for another try.
                        finish();
                    }
                }
            });
            post.setAntsQueue(antsQueue());
            post.request();
        }
    }
}
