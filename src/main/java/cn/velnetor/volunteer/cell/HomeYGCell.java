/*
 * Shows a notice image entry. A click opens TopCharityNoticeActivity when UserService reports a
 * logged-in user; otherwise it hands over to UserService's login jump.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.TopCharityNoticeActivity;
import cn.velnetor.volunteer.ext.UserService;

import com.telnonix.app.RecordViewHolder;

public class HomeYGCell extends RecordViewHolder {

    private ImageView yg_img;
    private static final String TAG = "HomeYGCell=====";

    public HomeYGCell(View itemView) {
        super(itemView);
        yg_img = (ImageView) itemView.findViewById(R.id.yg_img);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent=new Intent(v.getContext(),TopCharityNoticeActivity.class);
        // The Intent is built before the login check but is started only on the logged-in branch.
        if (UserService.service(v.getContext()).isLogin()) {
            v.getContext().startActivity(intent);
        }
        else {
            UserService.service(v.getContext()).jumpLogin();
        }
    }
}
