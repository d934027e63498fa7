/*
 * Builds the dialog body by hand around an EditText that it creates itself. Callers prefill it
 * through content(String) and read the typed text back through getEditText().
 */
package cn.velnetor.volunteer.ext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * An alert dialog whose content is an EditText, prefilled by content(String).
 */
public class EditDialog extends BaseAlertDialog<EditDialog> {
    private final EditText editText;

    public EditDialog(Context context) {
        super(context);
        // Created in the constructor, so content(String) can fill it before onCreateView runs.
        editText = new EditText(context);
    }

    @Override
    public EditDialog content(String content) {
        editText.setText(content);
        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public View onCreateView() {
        // The order of addView calls sets the vertical layout: title, divider, input field, button
        // row.
        mLlContainer.addView(mTvTitle);
        // The divider fills the width and is 2 pixels high.
        mLlContainer.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mLlContainer.addView(editText);
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }
}
