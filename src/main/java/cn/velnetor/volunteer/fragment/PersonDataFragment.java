/*
 * Loads one person's details and shows them in fragment_person_data. onCreateView inflates the
 * layout and calls initView. initView looks up every view, then sends a Volley GET for
 * PovertyFamily/PersonalData using the id taken from KnqzDetailActivity.ID. The response is parsed
 * with Gson into KnqzPersonBean and written into the views, mostly as hints, with stringNum
 * turning missing values into the placeholder 无. Failures are only logged.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.KnqzDetailActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.KnqzPersonBean;
import cn.velnetor.volunteer.ext.Apis;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.nutz.lang.Strings;

public class PersonDataFragment extends Fragment {
    private ImageView personImg;
    private TextView salvation, donation, person_reason;
    private TextView name;
    private TextView age;
    private TextView gender;
    private TextView browse;
    /**
     * This value is copied from the static KnqzDetailActivity.ID once, when the fragment instance
     * is constructed, so a later change to that static does not reach an existing instance.
     */
    String ID = KnqzDetailActivity.ID;
    private TextView tv_idCardNum;
    private TextView tv_born;
    private TextView tv_age;
    private TextView tv_onlyChild;
    private TextView tv_twodaughter;
    private TextView tv_education;
    private TextView tv_healthy;
    private TextView tv_labour;
    private TextView tv_jobTime;
    private TextView tv_medical;
    private TextView tv_address;
    private TextView tv_politics;
    private TextView tv_onStudy;
    private TextView tv_job;
    private TextView tv_soldier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params from the XML root are not resolved against the
        // container, and the view is returned unattached for the framework to add.
        View view = inflater.inflate(R.layout.fragment_person_data, null);
        initView(view);

        return view;
    }

    /**
     * Maps null and the empty string to 无 and returns anything else unchanged, so whitespace such
     * as "  " passes straight through.
     */
    public String stringNum(String s) {
        if (s == null) {
            s = "无";
        } else if (s.equals("")) {
            s = "无";
        }
        return s;
    }

    private void initView(View view) {

        personImg = (ImageView) view.findViewById(R.id.personImg);
        name = (TextView) view.findViewById(R.id.name);
        age = (TextView) view.findViewById(R.id.age);
        gender = (TextView) view.findViewById(R.id.gender);

        browse = (TextView) view.findViewById(R.id.browse);
        salvation = (TextView) view.findViewById(R.id.salvation);
        donation = (TextView) view.findViewById(R.id.donation);
        person_reason = (TextView) view.findViewById(R.id.person_reason);

        tv_idCardNum = (TextView) view.findViewById(R.id.tv_idCardNum);
        tv_born = (TextView) view.findViewById(R.id.tv_born);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_onlyChild = (TextView) view.findViewById(R.id.tv_onlyChild);
        tv_education = (TextView) view.findViewById(R.id.tv_education);
        tv_healthy = (TextView) view.findViewById(R.id.tv_healthy);
        tv_labour = (TextView) view.findViewById(R.id.tv_labour);
        tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
        tv_medical = (TextView) view.findViewById(R.id.tv_medical);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_twodaughter = (TextView) view.findViewById(R.id.tv_twodaughter);
        tv_politics = (TextView) view.findViewById(R.id.tv_politics);
        tv_onStudy = (TextView) view.findViewById(R.id.tv_onStudy);
        tv_job = (TextView) view.findViewById(R.id.tv_job);
        tv_soldier = (TextView) view.findViewById(R.id.tv_soldier);


        // String.format inserts ID verbatim, so a null ID produces id=null in the query.
        String url = Apis.API_BASE + String.format("/api/PovertyFamily/PersonalData?id=%s", ID);
        Log.e("=====url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        KnqzPersonBean bean = gson.fromJson(response, KnqzPersonBean.class);
                        // The response can arrive after the fragment has detached. Without an
                        // activity, Glide.with and getResources cannot be used, so the update is
                        // skipped; a response without data is skipped too.
                        if (getActivity() == null || bean.getData() == null) {
                            return;
                        }

                        // Only an exactly empty photo path falls back to ic_picture. Any other
                        // value, null included, is handed to Glide to load into personImg.
                        if (!"".equals(bean.getData().getPhotoMain())) {
                            Glide.with(PersonDataFragment.this.getActivity()).load(bean.getData().getPhotoMain()).into(personImg);
                        } else {
                            personImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture));
                        }


                        name.setText(stringNum(bean.getData().getName()));
                        // Apart from name, values are written as hints, and a TextView shows its
                        // hint only while its text is empty.
                        person_reason.setHint(stringNum(bean.getData().getIntro()));
                        // For age "12" both this line and the next yield 12岁. For a null or empty
                        // age only this line applies, and it yields 无岁.
                        age.setHint(stringNum(bean.getData().getAge()) + "岁");
                        if (bean.getData().getAge() != null && !bean.getData().getAge().equals("")) {
                            age.setHint(bean.getData().getAge() + "岁");
                        }
                        gender.setHint(stringNum(bean.getData().getGender()));
                        // Strings.isBlank covers both null and whitespace, so either shows a view
                        // count of 0, while a pv of "35" shows 浏览35次.
                        if (!Strings.isBlank(bean.getData().getPv())) {
                            browse.setHint("浏览" + bean.getData().getPv() + "次");
                        } else {
                            browse.setHint("浏览0次");
                        }

                        if (!Strings.isBlank(bean.getData().getSalvationMoney())) {
                            salvation.setHint("捐款总额" + bean.getData().getSalvationMoney() + "元");
                        } else {
                            salvation.setHint("捐款总额0元");
                        }

                        // There is no else branch, so with a blank count the donation view keeps
                        // whatever hint the layout gave it.
                        if (!Strings.isBlank(bean.getData().getSalvationCount())) {
                            donation.setHint("被救助" + bean.getData().getSalvationCount() + "次");
                        }


                        // Each detail view shows exactly the getter passed to it here, whatever
                        // its id suggests; tv_onlyChild, for example, receives the disability card
                        // number.
                        tv_idCardNum.setHint(stringNum(bean.getData().getIdNumber()));
                        tv_born.setHint(stringNum(bean.getData().getBirthDay()));
                        tv_age.setHint(stringNum(bean.getData().getAge()));
                        tv_onlyChild.setHint(stringNum(bean.getData().getDisabilityCardNo()));

                        tv_twodaughter.setHint(stringNum(bean.getData().getHaveLabor()));
                        tv_education.setHint(stringNum(bean.getData().getHealthStatus()));
                        tv_healthy.setHint(stringNum(bean.getData().getPoorType()));
                        tv_labour.setHint(stringNum(bean.getData().getWorkUnit()));
                        tv_jobTime.setHint(stringNum(bean.getData().getPv() + ""));
                        tv_medical.setHint(stringNum(bean.getData().getTelphone()));
                        tv_address.setHint(stringNum(bean.getData().getAddress()));
                        tv_politics.setHint(stringNum(bean.getData().getMaritalStatus()));

                        tv_onStudy.setHint(stringNum(bean.getData().getPoorReason()));
                        tv_job.setHint(stringNum(bean.getData().getAddTime()));
                        tv_soldier.setHint(stringNum("" + bean.getData().getSalvationMoney()));


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, so the views keep their layout defaults.
                        Log.i("=====PersonDataFragment", error.toString());
                    }
                });


        // The request goes onto the queue owned by the application object, not one held by this
        // fragment.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
