/*
 * Shows one level of the province, city and area hierarchy as a list and reports clicks to its
 * host activity. newInstance stores the level type and a parentId in the arguments, and onCreate
 * reads them back. onViewCreated starts a CursorLoader whose loader id is the type. onCreateLoader
 * picks the table from that id and filters cities by province code, or areas by city code, equal
 * to parentId. The finished cursor is swapped into PCAAdapter, whose row clicks pass level, _ID
 * and code to the activity.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevex.classroom.CursorRecyclerViewAdapter;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.provider.table.AreaListTable;
import com.ralvevex.classroom.account.provider.table.CityListTable;
import com.ralvevex.classroom.account.provider.table.ProvienceListTable;
import com.ralvevex.classroom.discovery.DividerItemDecoration;

public class PCAFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    PCAAdapter pcaadapter;
    /**
     * Level numbers for the three tables; the switches in onCreateLoader and PCAAdapter compare
     * against the literals 0, 1 and 2 directly.
     */
    public final int type_provience = 0;
    public final int type_city = 1;
    public final int type_area = 2;
    private int type = 0;
    private int parentId = 0;

    /**
     * Values go into the arguments bundle instead of fields so the framework can restore them when
     * it recreates the fragment.
     */
    public static PCAFragment newInstance(int type, int parentId) {

        Bundle args = new Bundle();
        PCAFragment fragment = new PCAFragment();
        args.putInt("type", type);
        args.putInt("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was created through newInstance.
        type = getArguments().getInt("type");
        parentId = getArguments().getInt("parentId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);
        // Binds against the inflated view because a fragment's views are not reachable through the
        // fragment itself.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pcaadapter = new PCAAdapter(getContext(), null, type);
        // The cast throws ClassCastException if the host activity does not implement
        // OnPCAItemClickListener.
        pcaadapter.setOnPcaItemClickListener((OnPCAItemClickListener) getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pcaadapter);
        // The loader id doubles as the level, since onCreateLoader switches on it. initLoader
        // reuses an existing loader with the same id, so a recreated view gets the already loaded
        // cursor.
        getLoaderManager().initLoader(type, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields when the view goes away; the fragment itself may live on in the
        // back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Any id other than 0, 1 or 2 leaves cursorLoader null.
        switch (id) {
            case 0: {
                cursorLoader = new CursorLoader(getContext(), ProvienceListTable.CONTENT_URI, null, null, null, null);
                break;
            }
            case 1: {
                // For example, parentId 11 loads only the city rows whose province code column
                // equals 11.
                cursorLoader = new CursorLoader(getContext(), CityListTable.CONTENT_URI, null, CityListTable.COLUMN_PROVIENCE_CODE + "=" + parentId, null, null);
                break;
            }
            case 2: {
                cursorLoader = new CursorLoader(getContext(), AreaListTable.CONTENT_URI, null, AreaListTable.COLUMN_CITY_CODE + "=" + parentId, null, null);
                break;
            }
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Handing the loaded rows to the adapter is what fills the list.
        pcaadapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader's data is no longer available.
        pcaadapter.swapCursor(null);
    }

    /**
     * Implemented by the host activity. type is the level, id is the row's _ID, and code is the
     * row's code column, which the next level uses as its parent.
     */
    public interface OnPCAItemClickListener {
        void onItemClick(int type, int id, int code);
    }

    /**
     * The type must match the level the cursor was loaded for, because the column names read in
     * onBindViewHolder are chosen by it.
     */
    public static class PCAAdapter extends CursorRecyclerViewAdapter<PCAAdapter.ViewHolder> {
        private OnPCAItemClickListener onPcaItemClickListener;
        private int type = 0;

        public PCAAdapter(Context context, Cursor cursor, int type) {
            super(context, cursor);
            this.type = type;
        }

        public void setOnPcaItemClickListener(OnPCAItemClickListener onPcaItemClickListener) {
            this.onPcaItemClickListener = onPcaItemClickListener;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, Cursor cursor) {
            // For an unknown type, the row shows an empty name and reports id 0 and code 0.
            int code = 0;
            String name = "";
            final int id;
            switch (type) {
                case 0:
                    code = cursor.getInt(cursor.getColumnIndex(ProvienceListTable.COLUMN_PROVIENCE_CODE));
                    id = cursor.getInt(cursor.getColumnIndex(ProvienceListTable._ID));
                    name = cursor.getString(cursor.getColumnIndex(ProvienceListTable.COLUMN_PROVIENCE_NAME));
                    break;
                case 1:
                    code = cursor.getInt(cursor.getColumnIndex(CityListTable.COLUMN_CITY_CODE));
                    id = cursor.getInt(cursor.getColumnIndex(CityListTable._ID));
                    name = cursor.getString(cursor.getColumnIndex(CityListTable.COLUMN_CITY_NAME));
                    break;
                case 2:
                    code = cursor.getInt(cursor.getColumnIndex(AreaListTable.COLUMN_AREA_CODE));
                    id = cursor.getInt(cursor.getColumnIndex(AreaListTable._ID));
                    name = cursor.getString(cursor.getColumnIndex(AreaListTable.COLUMN_AREA_NAME));
                    break;
                default:
                    id = 0;
                    break;
            }
            viewHolder.name.setText(name);
            viewHolder.id = id;
            final int finalCode = code;
            // A new listener is attached on every bind, so a recycled row reports its current
            // values. The listener field is read at click time, so a listener set after binding
            // still applies.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPcaItemClickListener != null) {
                        onPcaItemClickListener.onItemClick(type, id, finalCode);
                    }
                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            /**
             * Row _ID stored on each bind; the click listener uses its own captured copy.
             */
            int id = 0;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }

        }
    }
}
