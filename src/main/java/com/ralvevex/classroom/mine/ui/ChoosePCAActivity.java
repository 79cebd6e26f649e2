/*
 * Walks the user through three list levels, province, then city, then area, each shown by a
 * PCAFragment in mainLayout. Each click from a fragment records the id for its level. Below the
 * area level, a click also pushes the next level, filtered by the clicked row's code, onto the
 * back stack, so back returns to the previous level. An area click finishes with RESULT_OK and
 * provience, city and area extras.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class ChoosePCAActivity extends AppCompatActivity implements PCAFragment.OnPCAItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Ids chosen so far at each level; each stays 0 until that level has been clicked.
     */
    int provience;
    int city;
    int area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pca);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts at the province level. parentId 0 is not used for type 0. A recreated screen
        // keeps its restored level and the choices made so far.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, PCAFragment.newInstance(0, 0)).commit();
        } else {
            provience = savedInstanceState.getInt("provience");
            city = savedInstanceState.getInt("city");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Province and city are kept across recreation so a later area click still reports them.
        outState.putInt("provience", provience);
        outState.putInt("city", city);
    }

    @Override
    public void onItemClick(int type, int id, int code) {
        // For example, a province click with id 5 and code 11 stores 5 and opens the city list
        // filtered by code 11. A city click then stores its id and opens the areas for its own
        // code.
        if (type == 0) {
            provience = id;
        }
        if (type == 1) {
            city = id;
        }
        if (type == 2) {
            area = id;
            setResult(RESULT_OK, new Intent().putExtra("provience", provience).putExtra("city", city).putExtra("area", area));
            finish();
        } else {
            // type + 1 moves one level down, and the clicked code, not the id, becomes the child
            // list's parentId.
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, PCAFragment.newInstance(type + 1, code)).addToBackStack(null).commit();
        }

    }
}
