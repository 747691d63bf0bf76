/*
 * Shows one page of the hosting SurveyActivity's report. The fragment stores only its page index
 * and, each time its view is made, builds a SurveyDetailsAdapter from the activity's state, that
 * page's rows and the shared shown-file paths. The activity reaches back through the public
 * mAdapter to redraw the page after edits, so mAdapter stays null until the view exists.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.SurveyActivity;
import com.example.tjhd.project_details.project_reconnaissance.look_report.adapter.SurveyDetailsAdapter;

/**
 * One page of a survey report: the rows of page "index" of the hosting SurveyActivity, editable
 * unless the activity is read-only.
 */
public class SurveyFragment extends Fragment {
    public SurveyDetailsAdapter mAdapter;
    private int index;

    public static SurveyFragment newInstance(int index) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_survey, container, false);
        // Without arguments the fragment shows page 0.
        index = getArguments() == null ? 0 : getArguments().getInt("index");
        // The cast requires the host to be a SurveyActivity.
        SurveyActivity survey = (SurveyActivity) getActivity();
        RecyclerView recycler = v.findViewById(R.id.fragment_survey_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(survey));
        mAdapter = new SurveyDetailsAdapter(survey, survey.state, index, this, survey.localist);
        // The adapter is given the activity's own row list for this page, not a copy built here.
        mAdapter.updataList(survey.page(index));
        recycler.setAdapter(mAdapter);
        return v;
    }
}
