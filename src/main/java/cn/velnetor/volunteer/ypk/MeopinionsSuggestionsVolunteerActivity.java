/*
 * Reads the trimmed feedback. If it is blank it warns and stops; otherwise it POSTs the text as
 * the "Content" parameter. The server's message is toasted either way, and the screen closes only
 * on success.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;

import org.nutz.lang.Strings;

/**
 * 意见和建议: sends the text typed as website feedback.
 */
public class MeopinionsSuggestionsVolunteerActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.suggestion_content)
    EditText suggestion_content;
    @Gum(resId = R.id.suggestion_submit)
    Button suggestion_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meopinions_suggestions_volunteer);
    }

    @Override
    public void onClick(View v) {
        // Calling super first keeps the base class's click handling; any view other than the
        // submit button stops here.
        super.onClick(v);
        if (v != suggestion_submit) {
            return;
        }
        // The trimmed text is also what gets sent.
        String content = suggestion_content.getText().toString().trim();
        // Blank input never reaches the server.
        if (Strings.isBlank(content)) {
            TastyToast.makeText(getBaseContext(), "请输入您的意见和建议", Toast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        AntsPost post = new AntsPost();
        post.setUrl(Apis.API_SUGGESTION);
        post.param("Content", content);
        // The submit button is handed to the progress hook of this request.
        post.setProgress(new PostProgress(this, suggestion_submit));
        post.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, success ? TastyToast.SUCCESS : TastyToast.ERROR);
                if (success) {
                    // Closing only on success keeps the typed text on screen after a failure, so
                    // the user can retry.
                    finish();
                }
            }
        });
        post.setAntsQueue(antsQueue());
        post.request();
    }
}
