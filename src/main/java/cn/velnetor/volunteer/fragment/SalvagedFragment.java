/*
 * Inflates the fragment_salvaged layout and returns it as this fragment's view, with no data
 * loading or event handling.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

public class SalvagedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salvaged,null);

        return view;
    }
}
