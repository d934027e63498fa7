package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

/**
 * 捐助记录 tab of KnqzDetailActivity; like SalvagedFragment it only shows its layout.
 */
public class DonateRecordFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donate_record, container, false);
    }
}
